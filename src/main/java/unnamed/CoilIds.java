/*
 * Holds one public, mutable static int id named coil_request_manager.
 */
package unnamed;

public abstract class CoilIds {
    public static int coil_request_manager = 2131362239;
}
