/*
 * Holds a flat table of named integer values as public static fields with no methods, and other
 * code reads them by field name.
 */
package unnamed;

/**
 * Every field is public and non-final, so any code can reassign a value at run time and every
 * later reader sees the change.
 */
public abstract class NumericResources {
    /**
     * Values rise in declaration order but skip some numbers: 2131427329 is followed by
     * 2131427332, so code must not derive one field from another by adding an offset.
     */
    public static int abc_config_activityDefaultDur = 2131427328;
    public static int abc_config_activityShortDur = 2131427329;
    public static int app_bar_elevation_anim_duration = 2131427332;
    public static int bottom_sheet_slide_duration = 2131427334;
    public static int cancel_button_image_alpha = 2131427335;
    public static int config_navAnimTime = 2131427341;
    public static int config_tooltipAnimTime = 2131427342;
    public static int default_animation_timeout = 2131427343;
    public static int design_snackbar_text_max_lines = 2131427358;
    public static int design_tab_indicator_anim_duration_ms = 2131427359;
    public static int exo_media_button_opacity_percentage_disabled = 2131427360;
    public static int exo_media_button_opacity_percentage_enabled = 2131427361;
    /**
     * Despite its name, this holds an integer from the same rising series as its neighbours, not a
     * readable version string.
     */
    public static int google_play_services_version = 2131427363;
    public static int hide_password_duration = 2131427364;
    public static int line_spacing_multiplier = 2131427366;
    public static int m3_btn_anim_delay_ms = 2131427368;
    public static int m3_btn_anim_duration_ms = 2131427369;
    public static int m3_card_anim_delay_ms = 2131427370;
    public static int m3_card_anim_duration_ms = 2131427371;
    public static int m3_chip_anim_duration = 2131427372;
    public static int m3_sys_motion_path = 2131427389;
    /**
     * These six names take consecutive values from 2131427400 to 2131427405, yet that run is not
     * guaranteed to hold after anyone reassigns a field.
     */
    public static int material_motion_duration_long_1 = 2131427400;
    public static int material_motion_duration_long_2 = 2131427401;
    public static int material_motion_duration_medium_1 = 2131427402;
    public static int material_motion_duration_medium_2 = 2131427403;
    public static int material_motion_duration_short_1 = 2131427404;
    public static int material_motion_duration_short_2 = 2131427405;
    public static int material_motion_path = 2131427406;
    public static int mtrl_badge_max_character_count = 2131427413;
    public static int mtrl_btn_anim_delay_ms = 2131427414;
    public static int mtrl_btn_anim_duration_ms = 2131427415;
    public static int mtrl_calendar_header_orientation = 2131427416;
    public static int mtrl_calendar_selection_text_lines = 2131427417;
    public static int mtrl_calendar_year_selector_span = 2131427418;
    public static int mtrl_card_anim_delay_ms = 2131427419;
    public static int mtrl_card_anim_duration_ms = 2131427420;
    public static int mtrl_chip_anim_duration = 2131427421;
    public static int mtrl_tab_indicator_anim_duration_ms = 2131427430;
    /**
     * Because these fields are not final, they are not compile-time constants and cannot serve as
     * case labels in a switch, so compare them with if/else instead.
     */
    public static int mtrl_view_gone = 2131427431;
    public static int mtrl_view_invisible = 2131427432;
    public static int mtrl_view_visible = 2131427433;
    public static int preferences_detail_pane_weight = 2131427436;
    public static int preferences_header_pane_weight = 2131427437;
    public static int show_password_duration = 2131427443;
    public static int snackbar_duration = 2131427444;
    public static int status_bar_notification_info_maxnum = 2131427445;
}
