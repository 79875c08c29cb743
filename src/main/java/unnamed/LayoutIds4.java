/*
 * Maps layout names to integer identifiers, one public static int per name, with no methods.
 * Values rise in field order, but in separate runs with gaps between them, so a neighbour's value
 * cannot be used to work out a field's value.
 */
package unnamed;

public abstract class LayoutIds4 {
    /**
     * These fields are not final, so they are not compile-time constants. javac does not inline
     * them into callers, they cannot be used as switch case labels, and an assignment anywhere
     * changes the value every reader sees.
     */
    public static int brightcove_ad_player = 2131558496;
    public static int brightcove_ad_player_controls = 2131558497;
    public static int brightcove_audio_tracks_button = 2131558498;
    public static int brightcove_bumper_player = 2131558499;
    public static int brightcove_captions_button = 2131558500;
    public static int brightcove_close_button = 2131558501;
    public static int brightcove_current_time_button = 2131558502;
    public static int brightcove_end_time_button = 2131558503;
    public static int brightcove_full_screen_button = 2131558504;
    public static int brightcove_live_button = 2131558505;
    public static int brightcove_picture_in_picture_button = 2131558506;
    public static int brightcove_play_button = 2131558507;
    public static int brightcove_quality_button = 2131558508;
    public static int brightcove_rewind_button = 2131558509;
    public static int brightcove_seek_bar = 2131558510;
    public static int brightcove_time_separator_button = 2131558511;
    public static int brightcove_vr_button = 2131558512;
    /**
     * The run above ends at 2131558512 and this one starts at 2131558522. Adding one to the
     * previous field's value does not give the next field's value across such a gap.
     */
    public static int caption_prefs_activity = 2131558522;
    public static int captioning_preview = 2131558523;
    public static int close_layout = 2131558536;
    public static int color_picker_item = 2131558540;
    public static int custom_dialog = 2131558598;
    public static int default_media_controller = 2131558601;
    /**
     * The fields from exo_legacy_player_control_view to exo_track_selection_dialog are
     * consecutive, except for a jump from 2131558649 to 2131558654 before
     * exo_styled_settings_list.
     */
    public static int exo_legacy_player_control_view = 2131558644;
    public static int exo_list_divider = 2131558645;
    public static int exo_player_control_ffwd_button = 2131558646;
    public static int exo_player_control_rewind_button = 2131558647;
    public static int exo_player_control_view = 2131558648;
    public static int exo_player_view = 2131558649;
    public static int exo_styled_settings_list = 2131558654;
    public static int exo_styled_settings_list_item = 2131558655;
    public static int exo_styled_sub_settings_list_item = 2131558656;
    public static int exo_track_selection_dialog = 2131558657;
    public static int grid_picker_dialog = 2131558749;
    /**
     * The eight media3_notification_ fields are consecutive, from 2131558926 through 2131558933,
     * in the same order as their names.
     */
    public static int media3_notification_media_action = 2131558926;
    public static int media3_notification_template_big_media = 2131558927;
    public static int media3_notification_template_big_media_custom = 2131558928;
    public static int media3_notification_template_big_media_narrow = 2131558929;
    public static int media3_notification_template_big_media_narrow_custom = 2131558930;
    public static int media3_notification_template_lines_media = 2131558931;
    public static int media3_notification_template_media = 2131558932;
    public static int media3_notification_template_media_custom = 2131558933;
    /**
     * notification_action through notification_template_part_time form one unbroken run of fifteen
     * values, from 2131559001 to 2131559015.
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
    /**
     * pip_media_controller and player_option_item are consecutive, while the three tv_ fields at
     * the end form their own run from 2131559186 to 2131559188.
     */
    public static int pip_media_controller = 2131559020;
    public static int player_option_item = 2131559021;
    public static int preference_color = 2131559027;
    public static int preset_picker_item = 2131559047;
    public static int tv_media_controller = 2131559186;
    public static int tv_player_options = 2131559187;
    public static int tv_player_options_item = 2131559188;
}
