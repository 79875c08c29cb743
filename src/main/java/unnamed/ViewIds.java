/*
 * Static table of int values, one public field per name, covering accessibility actions, action
 * bar and menu parts, search and notification parts, tags and single-word names such as async,
 * none and wrap_content. Fields appear in case-sensitive ASCII order of their names and the values
 * rise strictly in that same order, so no value repeats. The class is abstract with only static
 * fields, so it is read without an instance.
 */
package unnamed;

public abstract class ViewIds {
	/**
	 * The custom action entries follow their names as text, not the number in them: _0 is
	 * 2131361816, _1 is 2131361817, _10 is 2131361818 and _2 is 2131361828, so action n is not the
	 * _0 value plus n.
	 */
	public static int accessibility_action_clickable_span = 2131361815;
	public static int accessibility_custom_action_0 = 2131361816;
	public static int accessibility_custom_action_1 = 2131361817;
	public static int accessibility_custom_action_10 = 2131361818;
	public static int accessibility_custom_action_11 = 2131361819;
	public static int accessibility_custom_action_12 = 2131361820;
	public static int accessibility_custom_action_13 = 2131361821;
	public static int accessibility_custom_action_14 = 2131361822;
	public static int accessibility_custom_action_15 = 2131361823;
	public static int accessibility_custom_action_16 = 2131361824;
	public static int accessibility_custom_action_17 = 2131361825;
	public static int accessibility_custom_action_18 = 2131361826;
	public static int accessibility_custom_action_19 = 2131361827;
	public static int accessibility_custom_action_2 = 2131361828;
	public static int accessibility_custom_action_20 = 2131361829;
	public static int accessibility_custom_action_21 = 2131361830;
	public static int accessibility_custom_action_22 = 2131361831;
	public static int accessibility_custom_action_23 = 2131361832;
	public static int accessibility_custom_action_24 = 2131361833;
	public static int accessibility_custom_action_25 = 2131361834;
	public static int accessibility_custom_action_26 = 2131361835;
	public static int accessibility_custom_action_27 = 2131361836;
	public static int accessibility_custom_action_28 = 2131361837;
	public static int accessibility_custom_action_29 = 2131361838;
	public static int accessibility_custom_action_3 = 2131361839;
	public static int accessibility_custom_action_30 = 2131361840;
	public static int accessibility_custom_action_31 = 2131361841;
	public static int accessibility_custom_action_4 = 2131361842;
	public static int accessibility_custom_action_5 = 2131361843;
	public static int accessibility_custom_action_6 = 2131361844;
	public static int accessibility_custom_action_7 = 2131361845;
	public static int accessibility_custom_action_8 = 2131361846;
	public static int accessibility_custom_action_9 = 2131361847;
	/**
	 * action0 is its own entry, not part of the action_ group; it sorts before action_bar because
	 * the digit 0 comes before an underscore in ASCII.
	 */
	public static int action0 = 2131361848;
	/**
	 * Values skip numbers from here on, as 2131361848 to 2131361858, so no field can be reached
	 * from its neighbour by a fixed step.
	 */
	public static int action_bar = 2131361858;
	public static int action_bar_activity_content = 2131361859;
	public static int action_bar_container = 2131361860;
	public static int action_bar_root = 2131361861;
	public static int action_bar_spinner = 2131361862;
	public static int action_bar_subtitle = 2131361863;
	public static int action_bar_title = 2131361864;
	public static int action_container = 2131361873;
	public static int action_context_bar = 2131361874;
	public static int action_divider = 2131361879;
	public static int action_image = 2131361890;
	public static int action_menu_divider = 2131361897;
	public static int action_menu_presenter = 2131361898;
	public static int action_mode_bar = 2131361899;
	public static int action_mode_bar_stub = 2131361900;
	public static int action_mode_close_button = 2131361901;
	public static int action_text = 2131361929;
	public static int actions = 2131361937;
	public static int activity_chooser_view_content = 2131361938;
	public static int add = 2131361953;
	public static int alertTitle = 2131361978;
	/**
	 * Single-word names such as async, blocking and bottom sit in the same alphabetical run as
	 * compound names rather than in a group of their own.
	 */
	public static int async = 2131362043;
	public static int blocking = 2131362089;
	public static int bottom = 2131362094;
	public static int box_count = 2131362110;
	/**
	 * The five browser_actions_ entries hold consecutive values, 2131362117 through 2131362121, in
	 * the same order as their names.
	 */
	public static int browser_actions_header_text = 2131362117;
	public static int browser_actions_menu_item_icon = 2131362118;
	public static int browser_actions_menu_item_text = 2131362119;
	public static int browser_actions_menu_items = 2131362120;
	public static int browser_actions_menu_view = 2131362121;
	public static int button = 2131362128;
	public static int buttonPanel = 2131362133;
	public static int cancel_action = 2131362149;
	public static int cancel_button = 2131362150;
	public static int center = 2131362178;
	public static int checkbox = 2131362197;
	public static int checked = 2131362198;
	public static int chronometer = 2131362207;
	public static int com_facebook_device_auth_instructions = 2131362277;
	public static int com_facebook_fragment_container = 2131362278;
	public static int com_facebook_login_fragment_progress_bar = 2131362279;
	public static int com_facebook_smart_instructions_0 = 2131362280;
	public static int com_facebook_smart_instructions_or = 2131362281;
	public static int confirmation_code = 2131362299;
	/**
	 * content and contentPanel are separate fields, 2131362313 and 2131362315; camelCase and
	 * snake_case spellings both appear, so code must use each name exactly as written.
	 */
	public static int content = 2131362313;
	public static int contentPanel = 2131362315;
	public static int custom = 2131362504;
	public static int customPanel = 2131362507;
	public static int decor_content_parent = 2131362523;
	public static int default_activity_button = 2131362524;
	public static int dialog_button = 2131362544;
	public static int edit_query = 2131362634;
	public static int end = 2131362656;
	public static int end_padder = 2131362661;
	public static int expand_activities_button = 2131362739;
	public static int expanded_menu = 2131362741;
	public static int forever = 2131362813;
	public static int group_divider = 2131362870;
	public static int home = 2131362920;
	public static int icon = 2131362941;
	public static int icon_group = 2131362945;
	public static int image = 2131362957;
	public static int info = 2131362993;
	public static int inline = 2131362996;
	public static int italic = 2131363004;
	public static int left = 2131363108;
	/**
	 * line1 and line3 hold adjacent values, 2131363113 and 2131363114, so a digit in a name is not
	 * an offset from another field.
	 */
	public static int line1 = 2131363113;
	public static int line3 = 2131363114;
	/**
	 * listMode comes before list_item because an uppercase M sorts before an underscore in ASCII;
	 * the same rule places titleDividerNoCustom before title_template.
	 */
	public static int listMode = 2131363132;
	public static int list_item = 2131363133;
	public static int media_actions = 2131363206;
	public static int message = 2131363237;
	public static int multiply = 2131363356;
	public static int none = 2131363420;
	public static int normal = 2131363424;
	/**
	 * The three notification_ entries are consecutive, 2131363426 to 2131363428.
	 */
	public static int notification_background = 2131363426;
	public static int notification_main_column = 2131363427;
	public static int notification_main_column_container = 2131363428;
	public static int off = 2131363438;
	public static int on = 2131363448;
	public static int open_graph = 2131363463;
	public static int page = 2131363498;
	public static int parentPanel = 2131363557;
	public static int progress_bar = 2131363677;
	public static int progress_circular = 2131363681;
	public static int progress_horizontal = 2131363682;
	public static int radio = 2131363860;
	public static int right = 2131363976;
	public static int right_icon = 2131363978;
	public static int right_side = 2131363979;
	public static int screen = 2131364017;
	public static int scrollIndicatorDown = 2131364019;
	public static int scrollIndicatorUp = 2131364020;
	public static int scrollView = 2131364021;
	/**
	 * The ten search_ fields span 2131364026 to 2131364044 but are not contiguous: search_button
	 * is 2131364028 and search_close_btn is 2131364031.
	 */
	public static int search_badge = 2131364026;
	public static int search_bar = 2131364027;
	public static int search_button = 2131364028;
	public static int search_close_btn = 2131364031;
	public static int search_edit_frame = 2131364032;
	public static int search_go_btn = 2131364033;
	public static int search_mag_icon = 2131364035;
	public static int search_plate = 2131364036;
	public static int search_src_text = 2131364040;
	public static int search_voice_btn = 2131364044;
	public static int select_dialog_listview = 2131364074;
	public static int shortcut = 2131364090;
	public static int spacer = 2131364137;
	public static int split_action_bar = 2131364148;
	/**
	 * src_atop, src_in and src_over take three consecutive values, 2131364153 to 2131364155.
	 */
	public static int src_atop = 2131364153;
	public static int src_in = 2131364154;
	public static int src_over = 2131364155;
	public static int standard = 2131364167;
	public static int start = 2131364170;
	public static int status_bar_latest_event_content = 2131364188;
	public static int submenuarrow = 2131364230;
	public static int submit_area = 2131364231;
	public static int tabMode = 2131364269;
	/**
	 * The four tag_accessibility_ entries run consecutively from 2131364280 to 2131364283; the
	 * other four tag_ entries start after a gap, at 2131364299.
	 */
	public static int tag_accessibility_actions = 2131364280;
	public static int tag_accessibility_clickable_spans = 2131364281;
	public static int tag_accessibility_heading = 2131364282;
	public static int tag_accessibility_pane_title = 2131364283;
	public static int tag_screen_reader_focusable = 2131364299;
	public static int tag_transition_group = 2131364302;
	public static int tag_unhandled_key_event_manager = 2131364303;
	public static int tag_unhandled_key_listeners = 2131364304;
	/**
	 * text is 2131364348 and text2 is 2131364350; the 2 matches the difference here, but as with
	 * line1 and line3 no value is derived from a digit in a name.
	 */
	public static int text = 2131364348;
	public static int text2 = 2131364350;
	public static int textSpacerNoButtons = 2131364352;
	public static int textSpacerNoTitle = 2131364353;
	public static int time = 2131364395;
	public static int title = 2131364399;
	public static int titleDividerNoCustom = 2131364401;
	public static int title_template = 2131364405;
	public static int top = 2131364505;
	public static int topPanel = 2131364507;
	/**
	 * Like every field here these are public and not final, so they are not compile-time
	 * constants: they cannot be switch case labels, and a reassignment anywhere is seen by every
	 * later reader.
	 */
	public static int unchecked = 2131364581;
	public static int uniform = 2131364585;
	public static int unknown = 2131364589;
	public static int up = 2131364591;
	/**
	 * wrap_content sorts last and holds the largest value, 2131364665, in line with values rising
	 * alongside names.
	 */
	public static int wrap_content = 2131364665;
}
