/*
 * Holds one resource id as a mutable static int, so it can be reassigned.
 */
package unnamed;

public abstract class ViewTreeIds {
    public static int view_tree_saved_state_registry_owner = 2131364632;
}
