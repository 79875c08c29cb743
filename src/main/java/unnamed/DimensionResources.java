/*
 * Table of named int values, one public static field each, listed in alphabetical order of name,
 * with values that also rise in that same order. The class is abstract and declares no methods or
 * instance state, so it is read through its static fields. None of the fields is final: they are
 * not compile-time constants, cannot serve as switch case labels, and any code may reassign one,
 * after which every later reader in the process sees the new value.
 */
package unnamed;

public abstract class DimensionResources {
    /**
     * Values step by one where names share a prefix and jump between prefix groups; for example,
     * appbar_padding_top and appbar_title_margin are 2131165305 and 2131165306.
     */
    public static int all_sections_default_padding = 2131165293;
    public static int appbar_padding_top = 2131165305;
    public static int appbar_title_margin = 2131165306;
    public static int audio_container_margin = 2131165345;
    /**
     * The six compose_ fields run without a gap from 2131165440 to 2131165445.
     */
    public static int compose_icon_buttons_default_spacing = 2131165440;
    public static int compose_snackbar_bottom_padding = 2131165441;
    public static int compose_snackbar_horizontal_padding = 2131165442;
    public static int compose_snackbar_inner_padding_horizontal = 2131165443;
    public static int compose_snackbar_inner_padding_vertical = 2131165444;
    public static int compose_text_buttons_default_spacing = 2131165445;
    public static int default_corner_radius = 2131165470;
    public static int default_margin = 2131165475;
    public static int episode_description_line_height = 2131165594;
    public static int episode_podcast_image_size = 2131165595;
    public static int episode_tile_image_size = 2131165596;
    /**
     * The ten full_player_ fields are consecutive, from 2131165653 to 2131165662, and
     * full_screen_player_horizontal_padding follows directly at 2131165663.
     */
    public static int full_player_background_blur = 2131165653;
    public static int full_player_button_size = 2131165654;
    public static int full_player_button_size_small = 2131165655;
    public static int full_player_circular_progress_size = 2131165656;
    public static int full_player_circular_progress_stroke_width = 2131165657;
    public static int full_player_icon_padding = 2131165658;
    public static int full_player_icon_size = 2131165659;
    public static int full_player_play_button_size = 2131165660;
    public static int full_player_slider_height = 2131165661;
    public static int full_player_text_button_size = 2131165662;
    public static int full_screen_player_horizontal_padding = 2131165663;
    public static int header_divider_padding_bottom = 2131165675;
    public static int header_divider_thickness = 2131165676;
    public static int header_icon_padding_start = 2131165677;
    public static int header_padding_bottom = 2131165688;
    public static int horizontal_tiles_spacing = 2131165716;
    public static int large_margin = 2131165744;
    /**
     * The widest gap in the table falls here: large_margin is 2131165744 and medium_margin is
     * 2131166441, a difference of 697.
     */
    public static int medium_margin = 2131166441;
    public static int mini_player_elevation = 2131166454;
    public static int mini_player_progress_height = 2131166455;
    public static int mini_player_shadow_top_spacing = 2131166456;
    public static int mini_player_thumbnail_corner_radius = 2131166457;
    /**
     * navigation_appbar at 2131166690 and navigation_card_radius at 2131166694 are four apart, so
     * values sharing a prefix are not always adjacent.
     */
    public static int navigation_appbar = 2131166690;
    public static int navigation_card_radius = 2131166694;
    public static int navigation_card_radius_bottom = 2131166695;
    public static int player_peek_height = 2131166803;
    /**
     * The podcast_ fields form the longest run, twenty-one consecutive values from 2131166809 to
     * 2131166829.
     */
    public static int podcast_dropdown_item_width = 2131166809;
    public static int podcast_dropdown_trailing_icon_size = 2131166810;
    public static int podcast_episode_divider_thickness = 2131166811;
    public static int podcast_episodes_padding = 2131166812;
    public static int podcast_menu_button_size = 2131166813;
    public static int podcast_play_button_padding = 2131166814;
    public static int podcast_play_button_size = 2131166815;
    public static int podcast_speed_button_text_size = 2131166816;
    public static int podcast_survey_horizontal_padding = 2131166817;
    public static int podcast_unit_default_width = 2131166818;
    public static int podcast_unit_detail_default_height = 2131166819;
    public static int podcast_unit_extra_small_spacing = 2131166820;
    public static int podcast_unit_image_default_height = 2131166821;
    public static int podcast_unit_large_detail_default_height = 2131166822;
    public static int podcast_unit_large_image_size = 2131166823;
    public static int podcast_unit_large_spacing = 2131166824;
    public static int podcast_unit_medium_spacing = 2131166825;
    public static int podcast_unit_rail_large_detail_default_height = 2131166826;
    public static int podcast_unit_rail_large_image_size = 2131166827;
    public static int podcast_unit_small_spacing = 2131166828;
    public static int podcast_unit_xlarge_spacing = 2131166829;
    public static int refresh_indicator_size = 2131166990;
    public static int refresh_indicator_thickness = 2131166991;
    public static int small_corner_radius = 2131167033;
    public static int small_margin = 2131167035;
    public static int snackbar_shadow_elevation = 2131167055;
    public static int text_size_sub_title1_static = 2131167131;
    public static int text_size_sub_title1_static_expanded = 2131167132;
    public static int thumbnail_image_size = 2131167141;
    public static int tiles_container_horizontal_padding = 2131167144;
    /**
     * As the last field in name order, xxlarge_margin holds the highest value, 2131167251.
     */
    public static int xxlarge_margin = 2131167251;
}
