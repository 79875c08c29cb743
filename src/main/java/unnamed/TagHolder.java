/*
 * Holds one public mutable static string that any code can reassign.
 */
package unnamed;

public abstract class TagHolder {

  public static String tag = "xz7";
}
