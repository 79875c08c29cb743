/*
 * Holds integer view and tag identifiers as static fields, one per symbolic name. They cover
 * accessibility actions, action and notification views, text and icon views, and view tags. The
 * fields are not final, so they are not compile-time constants: they cannot be used as switch case
 * labels, and they can be reassigned at runtime. The class is abstract and has only static
 * members, so it is never instantiated itself.
 */
package unnamed;

public abstract class CommonResourceIds {
  /**
   * The value 2131361815 is followed by accessibility_custom_action_0 through _31, which fill 32
   * consecutive ids from 2131361816 to 2131361847.
   */
  public static int accessibility_action_clickable_span = 2131361815;

  /**
   * The ids follow the names' text order, not their numeric suffixes. For example, _1 is
   * 2131361817, _10 is 2131361818 and _2 is 2131361828, so an action's id cannot be computed as a
   * base plus its number.
   */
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
   * From here on, the values increase with the names but leave gaps; action_container and
   * action_divider, for example, are six apart. No id can be derived from another by an offset.
   */
  public static int action_container = 2131361873;

  public static int action_divider = 2131361879;

  public static int action_image = 2131361890;

  public static int action_text = 2131361929;

  public static int actions = 2131361937;

  public static int async = 2131362043;

  public static int blocking = 2131362089;

  public static int chronometer = 2131362207;

  public static int dialog_button = 2131362544;

  public static int edit_text_id = 2131362636;

  public static int forever = 2131362813;

  public static int hide_ime_id = 2131362917;

  public static int icon = 2131362941;

  public static int icon_group = 2131362945;

  public static int info = 2131362993;

  public static int italic = 2131363004;

  public static int line1 = 2131363113;

  public static int line3 = 2131363114;

  public static int normal = 2131363424;

  public static int notification_background = 2131363426;

  public static int notification_main_column = 2131363427;

  public static int notification_main_column_container = 2131363428;

  public static int right_icon = 2131363978;

  public static int right_side = 2131363979;

  /**
   * The tag_ values run nearly consecutively from 2131364280. There are gaps after
   * tag_compat_insets_dispatch and tag_on_receive_content_mime_types.
   */
  public static int tag_accessibility_actions = 2131364280;

  public static int tag_accessibility_clickable_spans = 2131364281;

  public static int tag_accessibility_heading = 2131364282;

  public static int tag_accessibility_pane_title = 2131364283;

  public static int tag_compat_insets_dispatch = 2131364284;

  public static int tag_on_apply_window_listener = 2131364295;

  public static int tag_on_receive_content_listener = 2131364296;

  public static int tag_on_receive_content_mime_types = 2131364297;

  public static int tag_screen_reader_focusable = 2131364299;

  public static int tag_state_description = 2131364300;

  public static int tag_system_bar_state_monitor = 2131364301;

  public static int tag_transition_group = 2131364302;

  public static int tag_unhandled_key_event_manager = 2131364303;

  public static int tag_unhandled_key_listeners = 2131364304;

  public static int tag_window_insets_animation_callback = 2131364305;

  public static int text = 2131364348;

  public static int text2 = 2131364350;

  public static int time = 2131364395;

  public static int title = 2131364399;
}
