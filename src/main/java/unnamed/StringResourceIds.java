/*
 * Holds a table of 369 public static int fields, each pairing a name with a fixed hexadecimal id.
 * Every value shares the upper half 0x7f13, and only the lower 16 bits differ, from 0x0009 up to
 * 0x09e3. Values rise strictly from the first field to the last, so listing order matches numeric
 * order. The steps between neighbours vary, though, and many ids in the range have no field. The
 * class has no methods; its only state is these fields, which the static initializer sets when the
 * class is first used.
 */
package unnamed;

/**
 * The class is abstract and has only static fields, so it cannot be instantiated directly and each
 * value is read through the class name. None of the fields is final, so Java does not inline them
 * as compile-time constants. Every read fetches the field's current value at run time, and none
 * can appear as a case label in a switch statement.
 */
public abstract class StringResourceIds {
    /**
     * Lowest value in the table. In decimal, 0x7f130009 is 2131951616 (0x7f130000) plus 9, giving
     * 2131951625, which is how it appears when the int is printed with Integer.toString or joined
     * into a string.
     */
    public static int abc_action_bar_home_description = 0x7f130009;
    public static int abc_action_bar_up_description = 0x7f13000a;
    public static int abc_action_menu_overflow_description = 0x7f13000b;
    public static int abc_action_mode_done = 0x7f13000c;
    public static int abc_activity_chooser_view_see_all = 0x7f13000d;
    public static int abc_activitychooserview_choose_application = 0x7f13000e;
    public static int abc_capital_off = 0x7f13000f;
    public static int abc_capital_on = 0x7f130010;
    public static int abc_menu_alt_shortcut_label = 0x7f130011;
    public static int abc_menu_ctrl_shortcut_label = 0x7f130012;
    public static int abc_menu_delete_shortcut_label = 0x7f130013;
    public static int abc_menu_enter_shortcut_label = 0x7f130014;
    public static int abc_menu_function_shortcut_label = 0x7f130015;
    public static int abc_menu_meta_shortcut_label = 0x7f130016;
    public static int abc_menu_shift_shortcut_label = 0x7f130017;
    public static int abc_menu_space_shortcut_label = 0x7f130018;
    public static int abc_menu_sym_shortcut_label = 0x7f130019;
    public static int abc_prepend_shortcut_label = 0x7f13001a;
    public static int abc_search_hint = 0x7f13001b;
    public static int abc_searchview_description_clear = 0x7f13001c;
    public static int abc_searchview_description_query = 0x7f13001d;
    public static int abc_searchview_description_search = 0x7f13001e;
    public static int abc_searchview_description_submit = 0x7f13001f;
    public static int abc_searchview_description_voice = 0x7f130020;
    public static int abc_shareactionprovider_share_with = 0x7f130021;
    public static int abc_shareactionprovider_share_with_application = 0x7f130022;
    /**
     * Ends the opening run: the 27 fields from the top through this one hold every id from
     * 0x7f130009 to 0x7f130023, one apart with none skipped.
     */
    public static int abc_toolbar_collapse_description = 0x7f130023;
    /**
     * Jumps from 0x23 to 0x27, so no field here holds 0x7f130024, 0x7f130025 or 0x7f130026. Gaps
     * like this recur, so a field's id cannot be worked out by adding one to its neighbour's.
     */
    public static int accessibility_ad_learn_more = 0x7f130027;
    public static int accessibility_video_player_action_click = 0x7f130028;
    /**
     * Steps 45 past the previous id (0x28 to 0x55). The next four fields then step by 17, 6, 80
     * and 2, which shows how uneven the spacing becomes.
     */
    public static int action_settings = 0x7f130055;
    public static int advertisement = 0x7f130066;
    public static int androidx_startup = 0x7f13006c;
    /**
     * In decimal, 0x7f1300bc is 2131951616 + 188 = 2131951804.
     */
    public static int app_name = 0x7f1300bc;
    public static int appbar_scrolling_view_behavior = 0x7f1300be;
    public static int bottom_sheet_behavior = 0x7f1300db;
    public static int bottomsheet_action_expand_halfway = 0x7f1300de;
    /**
     * Starts a run of eight consecutive ids, 0x7f1300e0 to 0x7f1300e7. The run then skips
     * 0x7f1300e8 and resumes at 0x7f1300e9 on the field after those eight.
     */
    public static int brightcove_arrow_down = 0x7f1300e0;
    public static int brightcove_arrow_down_1 = 0x7f1300e1;
    public static int brightcove_arrow_down_2 = 0x7f1300e2;
    public static int brightcove_arrow_down_3 = 0x7f1300e3;
    public static int brightcove_arrow_up = 0x7f1300e4;
    public static int brightcove_audio_track_selection = 0x7f1300e5;
    public static int brightcove_caption_selection = 0x7f1300e6;
    public static int brightcove_captioning_title = 0x7f1300e7;
    /**
     * Opens a run of thirteen consecutive ids, 0x7f1300e9 through 0x7f1300f5, which ends at the
     * field just above the next gap.
     */
    public static int brightcove_controls_audio_tracks = 0x7f1300e9;
    public static int brightcove_controls_audio_tracks_tv = 0x7f1300ea;
    public static int brightcove_controls_captions = 0x7f1300eb;
    public static int brightcove_controls_captions_tv = 0x7f1300ec;
    public static int brightcove_controls_close = 0x7f1300ed;
    public static int brightcove_controls_enter_full_screen = 0x7f1300ee;
    public static int brightcove_controls_exit_full_screen = 0x7f1300ef;
    public static int brightcove_controls_fast_backward = 0x7f1300f0;
    public static int brightcove_controls_fast_forward = 0x7f1300f1;
    public static int brightcove_controls_live = 0x7f1300f2;
    public static int brightcove_controls_pause = 0x7f1300f3;
    public static int brightcove_controls_play = 0x7f1300f4;
    public static int brightcove_controls_player_options = 0x7f1300f5;
    /**
     * Skips 0x7f1300f6 after the previous field. The next few fields also skip 0x7f1300f9 and
     * 0x7f1300fd, so this stretch advances in short runs of two, three and then one.
     */
    public static int brightcove_controls_rewind = 0x7f1300f7;
    public static int brightcove_controls_vr_mode = 0x7f1300f8;
    public static int brightcove_picture_in_picture_off = 0x7f1300fa;
    public static int brightcove_picture_in_picture_on = 0x7f1300fb;
    public static int brightcove_settings = 0x7f1300fc;
    public static int broughtby_copy_format = 0x7f1300fe;
    /**
     * 0x7f130100 follows 0x7f1300fe and skips 0x7f1300ff. The low part now needs three hex digits,
     * and in decimal this id is 2131951616 + 256 = 2131951872.
     */
    public static int browse_todays_paper = 0x7f130100;
    /**
     * Steps 13 from 0x100 to 0x10d, then 19 more to reach the next field's 0x120.
     */
    public static int bullet_type = 0x7f13010d;
    /**
     * Begins fifteen fields in a row, 0x7f130120 through 0x7f13012e, each one above the last.
     */
    public static int captioning_background_color = 0x7f130120;
    public static int captioning_background_opacity = 0x7f130121;
    public static int captioning_custom_options_title = 0x7f130122;
    public static int captioning_edge_color = 0x7f130123;
    public static int captioning_edge_type = 0x7f130124;
    public static int captioning_foreground_color = 0x7f130125;
    public static int captioning_foreground_opacity = 0x7f130126;
    public static int captioning_preset = 0x7f130127;
    public static int captioning_preview_characters = 0x7f130128;
    public static int captioning_preview_text = 0x7f130129;
    public static int captioning_standard_options_title = 0x7f13012a;
    public static int captioning_text_size = 0x7f13012b;
    public static int captioning_typeface = 0x7f13012c;
    public static int captioning_window_color = 0x7f13012d;
    public static int captioning_window_opacity = 0x7f13012e;
    /**
     * Three consecutive ids, 0x7f130162 to 0x7f130164, follow a step of 52 from 0x7f13012e.
     */
    public static int character_counter_content_description = 0x7f130162;
    public static int character_counter_overflowed_content_description = 0x7f130163;
    public static int character_counter_pattern = 0x7f130164;
    public static int clear_text_end_icon_content_description = 0x7f13016b;
    /**
     * Ten consecutive ids, 0x7f130178 through 0x7f130181, cover this field and the nine below it.
     * Between 0x17f and 0x180 the hex digits carry, but the step is still one.
     */
    public static int color_black = 0x7f130178;
    public static int color_blue = 0x7f130179;
    public static int color_custom = 0x7f13017a;
    public static int color_cyan = 0x7f13017b;
    public static int color_green = 0x7f13017c;
    public static int color_magenta = 0x7f13017d;
    public static int color_none = 0x7f13017e;
    public static int color_red = 0x7f13017f;
    public static int color_white = 0x7f130180;
    public static int color_yellow = 0x7f130181;
    /**
     * Eighteen fields from here hold every id from 0x7f1301a8 through 0x7f1301b9, with none
     * skipped.
     */
    public static int common_google_play_services_enable_button = 0x7f1301a8;
    public static int common_google_play_services_enable_text = 0x7f1301a9;
    public static int common_google_play_services_enable_title = 0x7f1301aa;
    public static int common_google_play_services_install_button = 0x7f1301ab;
    public static int common_google_play_services_install_text = 0x7f1301ac;
    public static int common_google_play_services_install_title = 0x7f1301ad;
    public static int common_google_play_services_notification_channel_name = 0x7f1301ae;
    public static int common_google_play_services_notification_ticker = 0x7f1301af;
    public static int common_google_play_services_unknown_issue = 0x7f1301b0;
    public static int common_google_play_services_unsupported_text = 0x7f1301b1;
    public static int common_google_play_services_update_button = 0x7f1301b2;
    public static int common_google_play_services_update_text = 0x7f1301b3;
    public static int common_google_play_services_update_title = 0x7f1301b4;
    public static int common_google_play_services_updating_text = 0x7f1301b5;
    public static int common_google_play_services_wear_update_text = 0x7f1301b6;
    public static int common_open_on_phone = 0x7f1301b7;
    public static int common_signin_button_text = 0x7f1301b8;
    public static int common_signin_button_text_long = 0x7f1301b9;
    /**
     * Steps 20 past 0x7f1301b9 to 0x7f1301cd, and the next field steps a further 78 to 0x7f13021b.
     */
    public static int contributor = 0x7f1301cd;
    public static int copy = 0x7f13021b;
    public static int copy_toast_msg = 0x7f13021c;
    /**
     * 0x7f130242 is 38 past the previous id, and the next field is 39 further on at 0x7f130269.
     */
    public static int date_latest_post_format = 0x7f130242;
    /**
     * Starts eleven consecutive ids, 0x7f130269 through 0x7f130273. Then 0x7f130274 is skipped,
     * and three more fields take 0x7f130275 to 0x7f130277.
     */
    public static int desc_audio_tracks = 0x7f130269;
    public static int desc_captions = 0x7f13026a;
    public static int desc_close = 0x7f13026b;
    public static int desc_enter_full_screen = 0x7f13026c;
    public static int desc_exit_full_screen = 0x7f13026d;
    public static int desc_fast_forward = 0x7f13026e;
    public static int desc_live = 0x7f13026f;
    public static int desc_pause = 0x7f130270;
    public static int desc_picture_in_picture = 0x7f130271;
    public static int desc_play = 0x7f130272;
    public static int desc_player_options = 0x7f130273;
    public static int desc_rewind = 0x7f130275;
    public static int desc_video_player = 0x7f130276;
    public static int desc_vr_mode = 0x7f130277;
    /**
     * Steps 188 from 0x7f130277 to 0x7f130333, the largest step between neighbours so far in the
     * table.
     */
    public static int domain_error = 0x7f130333;
    /**
     * 0x7f130372 is 63 past 0x7f130333. After the next field, 0x7f130374 and 0x7f130375 are
     * skipped before four consecutive ids, 0x7f130376 to 0x7f130379.
     */
    public static int error_account_locked = 0x7f130372;
    public static int error_account_locked_message = 0x7f130373;
    public static int error_ad_internal = 0x7f130376;
    public static int error_ad_invalid_request = 0x7f130377;
    public static int error_ad_network = 0x7f130378;
    public static int error_ad_no_fill = 0x7f130379;
    /**
     * Steps 21 from 0x7f130379 to 0x7f13038e. The next four fields sit at 0x7f130393, 0x7f130394,
     * 0x7f130398 and 0x7f130399.
     */
    public static int error_icon_content_description = 0x7f13038e;
    public static int error_loading_full_screen_subtitle = 0x7f130393;
    public static int error_loading_full_screen_title = 0x7f130394;
    public static int error_loading_subtitle = 0x7f130398;
    public static int error_loading_title = 0x7f130399;
    /**
     * Three consecutive ids, 0x7f1303ad to 0x7f1303af, follow a step of 20. The next field is 18
     * further on, at 0x7f1303c1.
     */
    public static int error_network = 0x7f1303ad;
    public static int error_network_unavailable = 0x7f1303ae;
    public static int error_network_unavailable_try_again = 0x7f1303af;
    public static int error_service = 0x7f1303c1;
    /**
     * Three consecutive ids, 0x7f1303c7 through 0x7f1303c9, end just below the next field's
     * 0x7f1303cc.
     */
    public static int error_unknown = 0x7f1303c7;
    public static int error_unknown_sentence = 0x7f1303c8;
    public static int error_unknown_try_again = 0x7f1303c9;
    /**
     * Skips 0x7f1303ca and 0x7f1303cb, then starts the longest unbroken run in the table. This
     * field and the 31 below it hold every id from 0x7f1303cc through 0x7f1303eb.
     */
    public static int melvalor_scheme = 0x7f1303cc;
    public static int exo_controls_cc_disabled_description = 0x7f1303cd;
    public static int exo_controls_cc_enabled_description = 0x7f1303ce;
    public static int exo_controls_custom_playback_speed = 0x7f1303cf;
    public static int exo_controls_fastforward_description = 0x7f1303d0;
    public static int exo_controls_fullscreen_enter_description = 0x7f1303d1;
    public static int exo_controls_fullscreen_exit_description = 0x7f1303d2;
    public static int exo_controls_hide = 0x7f1303d3;
    public static int exo_controls_next_description = 0x7f1303d4;
    public static int exo_controls_overflow_hide_description = 0x7f1303d5;
    public static int exo_controls_overflow_show_description = 0x7f1303d6;
    public static int exo_controls_pause_description = 0x7f1303d7;
    public static int exo_controls_play_description = 0x7f1303d8;
    public static int exo_controls_playback_speed = 0x7f1303d9;
    public static int exo_controls_previous_description = 0x7f1303da;
    public static int exo_controls_repeat_all_description = 0x7f1303db;
    public static int exo_controls_repeat_off_description = 0x7f1303dc;
    public static int exo_controls_repeat_one_description = 0x7f1303dd;
    public static int exo_controls_rewind_description = 0x7f1303de;
    public static int exo_controls_seek_bar_description = 0x7f1303df;
    public static int exo_controls_settings_description = 0x7f1303e0;
    public static int exo_controls_show = 0x7f1303e1;
    public static int exo_controls_shuffle_off_description = 0x7f1303e2;
    public static int exo_controls_shuffle_on_description = 0x7f1303e3;
    public static int exo_controls_stop_description = 0x7f1303e4;
    public static int exo_controls_time_placeholder = 0x7f1303e5;
    public static int exo_controls_vr_description = 0x7f1303e6;
    public static int exo_download_completed = 0x7f1303e7;
    public static int exo_download_description = 0x7f1303e8;
    public static int exo_download_downloading = 0x7f1303e9;
    public static int exo_download_failed = 0x7f1303ea;
    public static int exo_download_notification_channel_name = 0x7f1303eb;
    /**
     * Skips 0x7f1303ec to 0x7f1303ee, then nineteen fields hold every id from 0x7f1303ef through
     * 0x7f130401.
     */
    public static int exo_download_removing = 0x7f1303ef;
    public static int exo_item_list = 0x7f1303f0;
    public static int exo_track_bitrate = 0x7f1303f1;
    public static int exo_track_mono = 0x7f1303f2;
    public static int exo_track_resolution = 0x7f1303f3;
    public static int exo_track_role_alternate = 0x7f1303f4;
    public static int exo_track_role_closed_captions = 0x7f1303f5;
    public static int exo_track_role_commentary = 0x7f1303f6;
    public static int exo_track_role_supplementary = 0x7f1303f7;
    public static int exo_track_selection_auto = 0x7f1303f8;
    public static int exo_track_selection_none = 0x7f1303f9;
    public static int exo_track_selection_title_audio = 0x7f1303fa;
    public static int exo_track_selection_title_text = 0x7f1303fb;
    public static int exo_track_selection_title_video = 0x7f1303fc;
    public static int exo_track_stereo = 0x7f1303fd;
    public static int exo_track_surround = 0x7f1303fe;
    public static int exo_track_surround_5_point_1 = 0x7f1303ff;
    /**
     * The low part carries from 0x3ff to 0x400 between the previous field and this one, which is
     * still a step of one.
     */
    public static int exo_track_surround_7_point_1 = 0x7f130400;
    public static int exo_track_unknown = 0x7f130401;
    /**
     * Steps 3 past 0x7f130401. From here the next twelve fields step by 2, 8, 1, 3, 1, 1, 33, 13,
     * 8, 2, 3 and 18.
     */
    public static int expand_button_title = 0x7f130404;
    public static int exposed_dropdown_menu_content_description = 0x7f130406;
    public static int fab_transformation_scrim_behavior = 0x7f13040e;
    public static int fab_transformation_sheet_behavior = 0x7f13040f;
    public static int fallback_menu_item_copy_link = 0x7f130412;
    public static int fallback_menu_item_open_in_browser = 0x7f130413;
    public static int fallback_menu_item_share_link = 0x7f130414;
    public static int from_our_partners = 0x7f130435;
    public static int go_to_google_play = 0x7f130442;
    public static int hello_world = 0x7f13044a;
    public static int hide_bottom_view_on_scroll_behavior = 0x7f13044c;
    public static int icon_content_description = 0x7f13044f;
    public static int invalid_credentials_error = 0x7f130461;
    public static int invalid_field_error = 0x7f130462;
    /**
     * Five consecutive ids, 0x7f130466 through 0x7f13046a, run from this field through the four
     * below it.
     */
    public static int item_view_role_description = 0x7f130466;
    public static int joda_time_android_date_time = 0x7f130467;
    public static int joda_time_android_preposition_for_date = 0x7f130468;
    public static int joda_time_android_preposition_for_time = 0x7f130469;
    public static int joda_time_android_relative_time = 0x7f13046a;
    /**
     * The trailing underscore is part of the field name, and a reference must spell it exactly,
     * since Java matches identifiers character by character. Its id, 0x7f13048f, is 37 past
     * 0x7f13046a.
     */
    public static int kicker_text_margin_ = 0x7f13048f;
    /**
     * Six consecutive ids, 0x7f130491 through 0x7f130496, start here after 0x7f130490 is skipped.
     */
    public static int label_or = 0x7f130491;
    public static int last_updated = 0x7f130492;
    public static int last_updated_date = 0x7f130493;
    public static int last_updated_format = 0x7f130494;
    public static int latest_posts_label = 0x7f130495;
    public static int latest_posts_last_updated = 0x7f130496;
    /**
     * Fifteen fields from here hold every id from 0x7f1304a5 through 0x7f1304b3.
     */
    public static int m3_ref_typeface_brand_medium = 0x7f1304a5;
    public static int m3_ref_typeface_brand_regular = 0x7f1304a6;
    public static int m3_ref_typeface_plain_medium = 0x7f1304a7;
    public static int m3_ref_typeface_plain_regular = 0x7f1304a8;
    public static int m3_sys_motion_easing_emphasized = 0x7f1304a9;
    public static int m3_sys_motion_easing_emphasized_accelerate = 0x7f1304aa;
    public static int m3_sys_motion_easing_emphasized_decelerate = 0x7f1304ab;
    public static int m3_sys_motion_easing_emphasized_path_data = 0x7f1304ac;
    public static int m3_sys_motion_easing_legacy = 0x7f1304ad;
    public static int m3_sys_motion_easing_legacy_accelerate = 0x7f1304ae;
    public static int m3_sys_motion_easing_legacy_decelerate = 0x7f1304af;
    public static int m3_sys_motion_easing_linear = 0x7f1304b0;
    public static int m3_sys_motion_easing_standard = 0x7f1304b1;
    public static int m3_sys_motion_easing_standard_accelerate = 0x7f1304b2;
    public static int m3_sys_motion_easing_standard_decelerate = 0x7f1304b3;
    /**
     * Steps 70 from 0x7f1304b3. Further down, 0x7f1304fb and 0x7f130507 are skipped, which splits
     * the ids from 0x7f1304f9 to 0x7f13050e into runs of two, eleven and seven.
     */
    public static int material_clock_display_divider = 0x7f1304f9;
    public static int material_clock_toggle_content_description = 0x7f1304fa;
    public static int material_hour_selection = 0x7f1304fc;
    public static int material_hour_suffix = 0x7f1304fd;
    public static int material_minute_selection = 0x7f1304fe;
    public static int material_minute_suffix = 0x7f1304ff;
    public static int material_motion_easing_accelerated = 0x7f130500;
    public static int material_motion_easing_decelerated = 0x7f130501;
    public static int material_motion_easing_emphasized = 0x7f130502;
    public static int material_motion_easing_linear = 0x7f130503;
    public static int material_motion_easing_standard = 0x7f130504;
    public static int material_slider_range_end = 0x7f130505;
    public static int material_slider_range_start = 0x7f130506;
    public static int material_timepicker_am = 0x7f130508;
    public static int material_timepicker_clock_mode_description = 0x7f130509;
    public static int material_timepicker_hour = 0x7f13050a;
    public static int material_timepicker_minute = 0x7f13050b;
    public static int material_timepicker_pm = 0x7f13050c;
    public static int material_timepicker_select_time = 0x7f13050d;
    public static int material_timepicker_text_input_mode_description = 0x7f13050e;
    /**
     * Steps 96 from 0x7f13050e, then 14 more to the next field's 0x7f13057c.
     */
    public static int mtrl_badge_numberless_content_description = 0x7f13056e;
    /**
     * From 0x7f13057c to 0x7f1305a3, single values are skipped at 0x7f130581, 0x7f130583,
     * 0x7f13058a, 0x7f13058f, 0x7f130598 and 0x7f13059f. A field's id therefore cannot be found by
     * counting lines from another one.
     */
    public static int mtrl_chip_close_icon_content_description = 0x7f13057c;
    public static int mtrl_exceed_max_badge_number_content_description = 0x7f13057d;
    public static int mtrl_exceed_max_badge_number_suffix = 0x7f13057e;
    public static int mtrl_picker_a11y_next_month = 0x7f13057f;
    public static int mtrl_picker_a11y_prev_month = 0x7f130580;
    public static int mtrl_picker_announce_current_selection = 0x7f130582;
    public static int mtrl_picker_cancel = 0x7f130584;
    public static int mtrl_picker_confirm = 0x7f130585;
    public static int mtrl_picker_date_header_selected = 0x7f130586;
    public static int mtrl_picker_date_header_title = 0x7f130587;
    public static int mtrl_picker_date_header_unselected = 0x7f130588;
    public static int mtrl_picker_day_of_week_column_header = 0x7f130589;
    public static int mtrl_picker_invalid_format = 0x7f13058b;
    public static int mtrl_picker_invalid_format_example = 0x7f13058c;
    public static int mtrl_picker_invalid_format_use = 0x7f13058d;
    public static int mtrl_picker_invalid_range = 0x7f13058e;
    public static int mtrl_picker_navigate_to_year_description = 0x7f130590;
    public static int mtrl_picker_out_of_range = 0x7f130591;
    public static int mtrl_picker_range_header_only_end_selected = 0x7f130592;
    public static int mtrl_picker_range_header_only_start_selected = 0x7f130593;
    public static int mtrl_picker_range_header_selected = 0x7f130594;
    public static int mtrl_picker_range_header_title = 0x7f130595;
    public static int mtrl_picker_range_header_unselected = 0x7f130596;
    public static int mtrl_picker_save = 0x7f130597;
    public static int mtrl_picker_text_input_date_hint = 0x7f130599;
    public static int mtrl_picker_text_input_date_range_end_hint = 0x7f13059a;
    public static int mtrl_picker_text_input_date_range_start_hint = 0x7f13059b;
    public static int mtrl_picker_text_input_day_abbr = 0x7f13059c;
    public static int mtrl_picker_text_input_month_abbr = 0x7f13059d;
    public static int mtrl_picker_text_input_year_abbr = 0x7f13059e;
    public static int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1305a0;
    public static int mtrl_picker_toggle_to_day_selection = 0x7f1305a1;
    public static int mtrl_picker_toggle_to_text_input_mode = 0x7f1305a2;
    public static int mtrl_picker_toggle_to_year_selection = 0x7f1305a3;
    /**
     * Steps 12 from 0x7f1305a3 to 0x7f1305af, then 11 to the next field's 0x7f1305ba.
     */
    public static int mtrl_timepicker_confirm = 0x7f1305af;
    /**
     * Five consecutive ids, 0x7f1305ba through 0x7f1305be, cover this field and the four below it.
     */
    public static int native_body = 0x7f1305ba;
    public static int native_headline = 0x7f1305bb;
    public static int native_media_view = 0x7f1305bc;
    public static int nav_app_bar_navigate_up_description = 0x7f1305bd;
    public static int nav_app_bar_open_drawer_description = 0x7f1305be;
    /**
     * Another run of five, 0x7f1305cb through 0x7f1305cf, starts 13 after 0x7f1305be.
     */
    public static int no_network_error = 0x7f1305cb;
    public static int no_network_full_screen_subtitle = 0x7f1305cc;
    public static int no_network_full_screen_title = 0x7f1305cd;
    public static int no_network_subtitle = 0x7f1305ce;
    public static int no_network_title = 0x7f1305cf;
    public static int not_now = 0x7f1305d6;
    public static int not_set = 0x7f1305d8;
    /**
     * Three consecutive ids, 0x7f1305dc to 0x7f1305de, are followed 12 later by a run of seven
     * from 0x7f1305ea to 0x7f1305f0.
     */
    public static int notifications_permission_confirm = 0x7f1305dc;
    public static int notifications_permission_decline = 0x7f1305dd;
    public static int notifications_permission_title = 0x7f1305de;
    public static int offline_notification_text = 0x7f1305ea;
    public static int offline_notification_title = 0x7f1305eb;
    public static int offline_opt_in_confirm = 0x7f1305ec;
    public static int offline_opt_in_confirmation = 0x7f1305ed;
    public static int offline_opt_in_decline = 0x7f1305ee;
    public static int offline_opt_in_message = 0x7f1305ef;
    public static int offline_opt_in_title = 0x7f1305f0;
    /**
     * Steps 78 from 0x7f1305f0. The next field is 4 further on, at 0x7f130642, and starts five
     * consecutive ids through 0x7f130646.
     */
    public static int partner_copy_format = 0x7f13063e;
    public static int password_toggle_content_description = 0x7f130642;
    public static int path_password_eye = 0x7f130643;
    public static int path_password_eye_mask_strike_through = 0x7f130644;
    public static int path_password_eye_mask_visible = 0x7f130645;
    public static int path_password_strike_through = 0x7f130646;
    /**
     * Steps 47 from 0x7f130646, then 8 and 8 again across the next two fields, to 0x7f13067d and
     * 0x7f130685.
     */
    public static int placeholder_section_header = 0x7f130675;
    public static int placeholder_tile_headline = 0x7f13067d;
    public static int play_store_subscription_url = 0x7f130685;
    public static int preference_copied = 0x7f1306b8;
    public static int premium = 0x7f1306b9;
    /**
     * Steps 108 from 0x7f1306b9 to 0x7f130725, and the next field is 72 further on, at 0x7f13076d.
     */
    public static int quick_navigation_icon = 0x7f130725;
    public static int register_login_error = 0x7f13076d;
    /**
     * Five consecutive ids, 0x7f130783 through 0x7f130787, then a step of 3 to the next field's
     * 0x7f13078a.
     */
    public static int relative_time_hours_ago = 0x7f130783;
    public static int relative_time_just_now = 0x7f130784;
    public static int relative_time_min_ago = 0x7f130785;
    public static int relative_time_mins_ago = 0x7f130786;
    public static int relative_time_one_hour_ago = 0x7f130787;
    public static int required_field_error = 0x7f13078a;
    /**
     * This field and the six below it hold consecutive ids, so each sN field equals 0x7f13079e
     * plus N. For example, the seventh is 0x7f13079e + 7 = 0x7f1307a5.
     */
    public static int s1 = 0x7f13079f;
    public static int s2 = 0x7f1307a0;
    public static int s3 = 0x7f1307a1;
    public static int s4 = 0x7f1307a2;
    public static int s5 = 0x7f1307a3;
    public static int s6 = 0x7f1307a4;
    public static int s7 = 0x7f1307a5;
    /**
     * Steps 21 from 0x7f1307a5, then 34 to 0x7f1307dc and 14 to 0x7f1307ea on the next two fields.
     */
    public static int search_menu_title = 0x7f1307ba;
    public static int server_error = 0x7f1307dc;
    public static int settings_key_font_size = 0x7f1307ea;
    /**
     * Steps 32 to 0x7f13080a. The next field is one higher, and the one after that is 3 higher, at
     * 0x7f13080e.
     */
    public static int share_chooser_title = 0x7f13080a;
    public static int share_mime_type = 0x7f13080b;
    public static int shortlist_button_content_desc = 0x7f13080e;
    public static int smh_variant = 0x7f130824;
    /**
     * Three consecutive ids, 0x7f13083e through 0x7f130840, start 26 past the previous field's
     * 0x7f130824.
     */
    public static int sponsor_copy_format = 0x7f13083e;
    public static int sponsor_text = 0x7f13083f;
    public static int sponsored = 0x7f130840;
    /**
     * Steps 31 from 0x7f130840, then 12 to 0x7f13086b and 25 to 0x7f130884 over the next two
     * fields.
     */
    public static int status_bar_notification_info_overflow = 0x7f13085f;
    public static int summary_collapsed_preference_list = 0x7f13086b;
    public static int textinput_hint_email = 0x7f130884;
    public static int textinput_hint_password = 0x7f130885;
    public static int tile_image_content_desc = 0x7f130889;
    /**
     * Three consecutive ids, 0x7f13088b through 0x7f13088d, followed by steps of 17, 6 and 4
     * across the next three fields.
     */
    public static int time_latest_post_format = 0x7f13088b;
    public static int time_placeholder = 0x7f13088c;
    public static int time_separator = 0x7f13088d;
    public static int title_homepage = 0x7f13089e;
    public static int todays_paper_description = 0x7f1308a4;
    public static int todays_paper_icon = 0x7f1308a8;
    /**
     * Steps 310 from 0x7f1308a8 to 0x7f1309de, the widest gap between neighbours anywhere in the
     * table.
     */
    public static int v7_preference_off = 0x7f1309de;
    public static int v7_preference_on = 0x7f1309df;
    /**
     * Highest value in the table. 0x7f1309e3 is 2131951616 + 2531 = 2131954147 in decimal, and
     * 2522 above the first field's 0x7f130009. That span of 2523 ids holds only 369 fields, so
     * most values in the range have no field here.
     */
    public static int watermark_label_prefix = 0x7f1309e3;
}
