/*
 * Holds one non-final static string prefix that any code can read or replace.
 */
package unnamed;

public abstract class StringConstants {
    public static String prefix = "hpf";
}
