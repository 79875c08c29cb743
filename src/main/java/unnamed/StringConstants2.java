/*
 * Holds one public, non-final static string, so any code can reassign it.
 */
package unnamed;

public abstract class StringConstants2 {

    public static String identifier = "frd";

}
