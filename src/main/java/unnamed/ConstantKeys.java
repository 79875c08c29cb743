/*
 * Holds one public static string that any code can reassign.
 */
package unnamed;

public abstract class ConstantKeys {

    public static String key = "hpf";

}
