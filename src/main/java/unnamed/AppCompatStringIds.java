/*
 * Holds one public static int per named string id; the fields are not final, so any code can
 * reassign them at runtime.
 */
package unnamed;

public abstract class AppCompatStringIds {
    /**
     * The values from here down to abc_toolbar_collapse_description rise by exactly one per field,
     * in the order the fields are declared.
     */
    public static int abc_action_bar_home_description = 2132017161;
    public static int abc_action_bar_up_description = 2132017162;
    public static int abc_action_menu_overflow_description = 2132017163;
    public static int abc_action_mode_done = 2132017164;
    public static int abc_activity_chooser_view_see_all = 2132017165;
    public static int abc_activitychooserview_choose_application = 2132017166;
    public static int abc_capital_off = 2132017167;
    public static int abc_capital_on = 2132017168;
    public static int abc_menu_alt_shortcut_label = 2132017169;
    public static int abc_menu_ctrl_shortcut_label = 2132017170;
    public static int abc_menu_delete_shortcut_label = 2132017171;
    public static int abc_menu_enter_shortcut_label = 2132017172;
    public static int abc_menu_function_shortcut_label = 2132017173;
    public static int abc_menu_meta_shortcut_label = 2132017174;
    public static int abc_menu_shift_shortcut_label = 2132017175;
    public static int abc_menu_space_shortcut_label = 2132017176;
    public static int abc_menu_sym_shortcut_label = 2132017177;
    public static int abc_prepend_shortcut_label = 2132017178;
    public static int abc_search_hint = 2132017179;
    public static int abc_searchview_description_clear = 2132017180;
    public static int abc_searchview_description_query = 2132017181;
    public static int abc_searchview_description_search = 2132017182;
    public static int abc_searchview_description_submit = 2132017183;
    public static int abc_searchview_description_voice = 2132017184;
    public static int abc_shareactionprovider_share_with = 2132017185;
    public static int abc_shareactionprovider_share_with_application = 2132017186;
    public static int abc_toolbar_collapse_description = 2132017187;
    /**
     * search_menu_title does not continue the consecutive run above; its value stands apart from
     * it.
     */
    public static int search_menu_title = 2132019130;
}
