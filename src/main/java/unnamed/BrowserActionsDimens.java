/*
 * Integer IDs for the browser-actions context menu's maximum width and minimum padding dimensions.
 */
package unnamed;

public abstract class BrowserActionsDimens {
    public static int browser_actions_context_menu_max_width = 2131165362;
    public static int browser_actions_context_menu_min_padding = 2131165363;
}
