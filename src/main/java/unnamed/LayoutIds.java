/*
 * Holds public static int fields, one per layout name, read wherever code refers to those names.
 * The fields are not final, so they are not compile-time constants: any code can reassign them,
 * and they cannot serve as case labels in a switch statement.
 */
package unnamed;

public abstract class LayoutIds {
    /**
     * The abc_ fields take consecutive values from 2131558400 to 2131558427, one per field in
     * listed order.
     */
    public static int abc_action_bar_title_item = 2131558400;
    public static int abc_action_bar_up_container = 2131558401;
    public static int abc_action_menu_item_layout = 2131558402;
    public static int abc_action_menu_layout = 2131558403;
    public static int abc_action_mode_bar = 2131558404;
    public static int abc_action_mode_close_item_material = 2131558405;
    public static int abc_activity_chooser_view = 2131558406;
    public static int abc_activity_chooser_view_list_item = 2131558407;
    public static int abc_alert_dialog_button_bar_material = 2131558408;
    public static int abc_alert_dialog_material = 2131558409;
    public static int abc_alert_dialog_title_material = 2131558410;
    public static int abc_cascading_menu_item_layout = 2131558411;
    public static int abc_dialog_title_material = 2131558412;
    public static int abc_expanded_menu_layout = 2131558413;
    public static int abc_list_menu_item_checkbox = 2131558414;
    public static int abc_list_menu_item_icon = 2131558415;
    public static int abc_list_menu_item_layout = 2131558416;
    public static int abc_list_menu_item_radio = 2131558417;
    public static int abc_popup_menu_header_item_layout = 2131558418;
    public static int abc_popup_menu_item_layout = 2131558419;
    public static int abc_screen_content_include = 2131558420;
    public static int abc_screen_simple = 2131558421;
    public static int abc_screen_simple_overlay_action_mode = 2131558422;
    public static int abc_screen_toolbar = 2131558423;
    public static int abc_search_dropdown_item_icons_2line = 2131558424;
    public static int abc_search_view = 2131558425;
    public static int abc_select_dialog_material = 2131558426;
    public static int abc_tooltip = 2131558427;
    /**
     * Values jump between groups, for example from 2131558427 to 2131558466, so the fields cover
     * only some integers in their range.
     */
    public static int admob_empty_layout = 2131558466;
    public static int ads_divider = 2131558467;
    /**
     * The brightcove_ values mostly step by one but skip 2131558499 and 2131558508, which no field
     * in this class holds.
     */
    public static int brightcove_ad_player = 2131558496;
    public static int brightcove_ad_player_controls = 2131558497;
    public static int brightcove_audio_tracks_button = 2131558498;
    public static int brightcove_captions_button = 2131558500;
    public static int brightcove_close_button = 2131558501;
    public static int brightcove_current_time_button = 2131558502;
    public static int brightcove_end_time_button = 2131558503;
    public static int brightcove_full_screen_button = 2131558504;
    public static int brightcove_live_button = 2131558505;
    public static int brightcove_picture_in_picture_button = 2131558506;
    public static int brightcove_play_button = 2131558507;
    public static int brightcove_rewind_button = 2131558509;
    public static int brightcove_seek_bar = 2131558510;
    public static int brightcove_time_separator_button = 2131558511;
    public static int brightcove_vr_button = 2131558512;
    public static int browser_actions_context_menu_page = 2131558513;
    public static int browser_actions_context_menu_row = 2131558514;
    public static int caption_prefs_activity = 2131558522;
    public static int captioning_preview = 2131558523;
    public static int carousel_story_tile = 2131558527;
    public static int close_layout = 2131558536;
    public static int color_picker_item = 2131558540;
    public static int column_story_tile = 2131558546;
    public static int custom_dialog = 2131558598;
    public static int custom_native_ads = 2131558600;
    public static int default_media_controller = 2131558601;
    /**
     * The design_ fields run on consecutive values from 2131558606 to 2131558620.
     */
    public static int design_bottom_navigation_item = 2131558606;
    public static int design_bottom_sheet_dialog = 2131558607;
    public static int design_layout_snackbar = 2131558608;
    public static int design_layout_snackbar_include = 2131558609;
    public static int design_layout_tab_icon = 2131558610;
    public static int design_layout_tab_text = 2131558611;
    public static int design_menu_item_action_area = 2131558612;
    public static int design_navigation_item = 2131558613;
    public static int design_navigation_item_header = 2131558614;
    public static int design_navigation_item_separator = 2131558615;
    public static int design_navigation_item_subheader = 2131558616;
    public static int design_navigation_menu = 2131558617;
    public static int design_navigation_menu_item = 2131558618;
    public static int design_text_input_end_icon = 2131558619;
    public static int design_text_input_start_icon = 2131558620;
    public static int dialog_loading = 2131558630;
    public static int divider_todays_paper = 2131558639;
    /**
     * exo_list_divider sits at 2131558645; the remaining exo_ fields resume at 2131558648 and run
     * consecutively to 2131558657.
     */
    public static int exo_list_divider = 2131558645;
    public static int exo_player_control_view = 2131558648;
    public static int exo_player_view = 2131558649;
    public static int exo_styled_player_control_ffwd_button = 2131558650;
    public static int exo_styled_player_control_rewind_button = 2131558651;
    public static int exo_styled_player_control_view = 2131558652;
    public static int exo_styled_player_view = 2131558653;
    public static int exo_styled_settings_list = 2131558654;
    public static int exo_styled_settings_list_item = 2131558655;
    public static int exo_styled_sub_settings_list_item = 2131558656;
    public static int exo_track_selection_dialog = 2131558657;
    public static int expand_button = 2131558658;
    public static int fragment_homepage = 2131558689;
    public static int grid_picker_dialog = 2131558749;
    public static int hero_item_news_feed = 2131558750;
    public static int image_frame = 2131558754;
    public static int include_lead_image_square_medium_kicker = 2131558760;
    public static int include_progress_bar_footer = 2131558761;
    public static int include_related_article_elements = 2131558762;
    public static int include_story_footer = 2131558763;
    public static int item_bespoke = 2131558769;
    public static int item_custom_native_ad = 2131558770;
    public static int item_domain_stories = 2131558776;
    public static int item_grid_stories = 2131558777;
    public static int item_header_default = 2131558778;
    public static int item_header_empty = 2131558779;
    public static int item_header_strong = 2131558780;
    public static int item_header_takeover = 2131558781;
    public static int item_horizontal_3_by_2_image_right_no_woff = 2131558783;
    public static int item_latest_post_item = 2131558785;
    public static int item_lead_image_portrait_large = 2131558786;
    public static int item_lead_image_portrait_medium = 2131558787;
    public static int item_lead_image_square_medium = 2131558788;
    public static int item_list_footer = 2131558789;
    public static int item_live_article_live_posts_story_tile = 2131558790;
    public static int item_news_feed = 2131558797;
    public static int item_one_story_image_lead = 2131558799;
    public static int item_one_story_image_lead_no_kicker = 2131558800;
    public static int item_one_story_large = 2131558801;
    public static int item_one_story_medium = 2131558802;
    public static int item_opinion_with_kicker_and_image_story_tile_medium = 2131558803;
    public static int item_opinion_with_kicker_and_image_story_tile_small = 2131558804;
    public static int item_opinion_with_kicker_story_tile = 2131558805;
    public static int item_quick_navigation = 2131558807;
    public static int item_simple_story = 2131558810;
    public static int item_square_image_lead = 2131558811;
    public static int item_stacked_image_lead_with_woff_story_tile = 2131558812;
    public static int item_stacked_image_load_headline_20_v2 = 2131558813;
    public static int item_stacked_opinion_stories = 2131558814;
    public static int item_stacked_stories = 2131558815;
    public static int item_standard_no_woff = 2131558816;
    public static int item_standard_story_tile_medium = 2131558817;
    public static int item_standard_story_tile_small = 2131558818;
    public static int item_standard_without_image_story_tile = 2131558819;
    public static int item_standard_woff = 2131558820;
    public static int item_todays_paper = 2131558839;
    public static int item_widget = 2131558841;
    public static int layout_flow_text = 2131558857;
    public static int layout_inkbutton_stack = 2131558869;
    public static int layout_kicker = 2131558871;
    public static int layout_snackbar = 2131558885;
    public static int lead_image_large_story_tile = 2131558896;
    public static int lead_image_medium_story_tile = 2131558897;
    public static int lead_image_small_story_tile = 2131558898;
    public static int lead_image_stacked_story_tile = 2131558899;
    public static int lead_opinion_story_tile = 2131558900;
    /**
     * The m3_ fields take 2131558905 to 2131558908, and the material_ fields 2131558912 to
     * 2131558925, each run without gaps.
     */
    public static int m3_alert_dialog = 2131558905;
    public static int m3_alert_dialog_actions = 2131558906;
    public static int m3_alert_dialog_title = 2131558907;
    public static int m3_auto_complete_simple_item = 2131558908;
    public static int material_chip_input_combo = 2131558912;
    public static int material_clock_display = 2131558913;
    public static int material_clock_display_divider = 2131558914;
    public static int material_clock_period_toggle = 2131558915;
    public static int material_clock_period_toggle_land = 2131558916;
    public static int material_clockface_textview = 2131558917;
    public static int material_clockface_view = 2131558918;
    public static int material_radial_view_group = 2131558919;
    public static int material_textinput_timepicker = 2131558920;
    public static int material_time_chip = 2131558921;
    public static int material_time_input = 2131558922;
    public static int material_timepicker = 2131558923;
    public static int material_timepicker_dialog = 2131558924;
    public static int material_timepicker_textinput_display = 2131558925;
    /**
     * The mtrl_ fields run on consecutive values from 2131558962 to 2131558991, ordered by name.
     */
    public static int mtrl_alert_dialog = 2131558962;
    public static int mtrl_alert_dialog_actions = 2131558963;
    public static int mtrl_alert_dialog_title = 2131558964;
    public static int mtrl_alert_select_dialog_item = 2131558965;
    public static int mtrl_alert_select_dialog_multichoice = 2131558966;
    public static int mtrl_alert_select_dialog_singlechoice = 2131558967;
    public static int mtrl_auto_complete_simple_item = 2131558968;
    public static int mtrl_calendar_day = 2131558969;
    public static int mtrl_calendar_day_of_week = 2131558970;
    public static int mtrl_calendar_days_of_week = 2131558971;
    public static int mtrl_calendar_horizontal = 2131558972;
    public static int mtrl_calendar_month = 2131558973;
    public static int mtrl_calendar_month_labeled = 2131558974;
    public static int mtrl_calendar_month_navigation = 2131558975;
    public static int mtrl_calendar_months = 2131558976;
    public static int mtrl_calendar_vertical = 2131558977;
    public static int mtrl_calendar_year = 2131558978;
    public static int mtrl_layout_snackbar = 2131558979;
    public static int mtrl_layout_snackbar_include = 2131558980;
    public static int mtrl_navigation_rail_item = 2131558981;
    public static int mtrl_picker_actions = 2131558982;
    public static int mtrl_picker_dialog = 2131558983;
    public static int mtrl_picker_fullscreen = 2131558984;
    public static int mtrl_picker_header_dialog = 2131558985;
    public static int mtrl_picker_header_fullscreen = 2131558986;
    public static int mtrl_picker_header_selection_text = 2131558987;
    public static int mtrl_picker_header_title_text = 2131558988;
    public static int mtrl_picker_header_toggle = 2131558989;
    public static int mtrl_picker_text_input_date = 2131558990;
    public static int mtrl_picker_text_input_date_range = 2131558991;
    /**
     * The notification_ fields run on consecutive values from 2131559001 to 2131559015.
     */
    public static int notification_action = 2131559001;
    public static int notification_action_tombstone = 2131559002;
    public static int notification_media_action = 2131559003;
    public static int notification_media_cancel_action = 2131559004;
    public static int notification_template_big_media = 2131559005;
    public static int notification_template_big_media_custom = 2131559006;
    public static int notification_template_big_media_narrow = 2131559007;
    public static int notification_template_big_media_narrow_custom = 2131559008;
    public static int notification_template_custom_big = 2131559009;
    public static int notification_template_icon_group = 2131559010;
    public static int notification_template_lines_media = 2131559011;
    public static int notification_template_media = 2131559012;
    public static int notification_template_media_custom = 2131559013;
    public static int notification_template_part_chronometer = 2131559014;
    public static int notification_template_part_time = 2131559015;
    public static int pip_media_controller = 2131559020;
    public static int player_option_item = 2131559021;
    /**
     * The preference_ values rise with the names but skip several integers, for example 2131559026
     * between preference_category_material and preference_color.
     */
    public static int preference = 2131559023;
    public static int preference_category = 2131559024;
    public static int preference_category_material = 2131559025;
    public static int preference_color = 2131559027;
    public static int preference_dialog_edittext = 2131559028;
    public static int preference_dropdown = 2131559030;
    public static int preference_dropdown_material = 2131559031;
    public static int preference_information = 2131559033;
    public static int preference_information_material = 2131559034;
    public static int preference_list_fragment = 2131559036;
    public static int preference_material = 2131559037;
    public static int preference_recyclerview = 2131559038;
    public static int preference_widget_checkbox = 2131559042;
    public static int preference_widget_seekbar = 2131559043;
    public static int preference_widget_seekbar_material = 2131559044;
    public static int preference_widget_switch = 2131559045;
    public static int preference_widget_switch_compat = 2131559046;
    public static int preset_picker_item = 2131559047;
    public static int related_article_story_tile = 2131559128;
    public static int related_article_story_tile_bottom_spacing = 2131559129;
    public static int select_dialog_item_material = 2131559131;
    public static int select_dialog_multichoice_material = 2131559132;
    public static int select_dialog_singlechoice_material = 2131559133;
    public static int standard_ads = 2131559136;
    public static int standard_opinion_story_tile = 2131559137;
    public static int support_simple_spinner_dropdown_item = 2131559140;
    public static int tv_media_controller = 2131559186;
    public static int tv_player_options = 2131559187;
    public static int tv_player_options_item = 2131559188;
    public static int two_lead_image_stacked_two_standard_no_woff = 2131559189;
    public static int view_byline = 2131559192;
    public static int widget_iframe_webview = 2131559228;
    /**
     * The last eight fields break the ascending order kept above; each value falls into a gap in
     * the earlier range. For example, activity_handler at 2131558441 lies between abc_tooltip and
     * admob_empty_layout, and sample_story_item at 2131559130 lies between
     * related_article_story_tile_bottom_spacing and select_dialog_item_material.
     */
    public static int activity_handler = 2131558441;
    public static int activity_slider = 2131558458;
    public static int activity_story_viewer = 2131558461;
    public static int activity_webview = 2131558465;
    public static int fragment_page = 2131558701;
    public static int item_story = 2131558822;
    public static int sample_story_item = 2131559130;
    public static int stories_view = 2131559138;
}
