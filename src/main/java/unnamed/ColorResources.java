/*
 * Holds a flat table of 725 named int values in public static fields, with no methods and no logic
 * of its own. Callers read an entry by name, as ColorResources.white, and get back a number; all
 * values lie between 2131099648 and 2131101226, and because they rise strictly down the list, no
 * two fields share one. Each field gets its number from its initializer when the class is
 * initialized. None is final, so any code can assign a new number, which then replaces the one
 * shared copy for every later reader. No field refers to another, so nothing here imposes an order
 * of use.
 */
package unnamed;

/**
 * Declared abstract, so it cannot be created with new, and every member is static, so no instance
 * is ever needed. Java initializes the class on the first read or write of one of these fields,
 * and that step runs the initializers from top to bottom. Because the fields are not final they
 * are not constant expressions: they cannot serve as case labels in a switch, and code compiled
 * against this class reads the field at run time rather than copying the number into its own
 * bytecode.
 */
public abstract class ColorResources {
    /**
     * The first 27 fields, down to accent_material_light, take the 27 consecutive values
     * 2131099648 to 2131099674 with no gap. Across the whole list the names are sorted by
     * character code and the values rise strictly with them, so neighbours by name are also
     * neighbours by value. Here, for example, the _dark entry holds 2131099648 and the _light
     * entry right after it holds 2131099649.
     */
    public static int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static int abc_background_cache_hint_selector_material_light = 2131099649;
    public static int abc_btn_colored_borderless_text_material = 2131099650;
    public static int abc_btn_colored_text_material = 2131099651;
    public static int abc_color_highlight_material = 2131099652;
    public static int abc_decor_view_status_guard = 2131099653;
    public static int abc_decor_view_status_guard_light = 2131099654;
    public static int abc_hint_foreground_material_dark = 2131099655;
    public static int abc_hint_foreground_material_light = 2131099656;
    public static int abc_primary_text_disable_only_material_dark = 2131099657;
    public static int abc_primary_text_disable_only_material_light = 2131099658;
    public static int abc_primary_text_material_dark = 2131099659;
    public static int abc_primary_text_material_light = 2131099660;
    /**
     * The four abc_search_url_text fields run from 2131099661 to 2131099664. The plain name sorts
     * before its _normal, _pressed and _selected extensions, because a name that is a prefix of
     * another comes first in character order.
     */
    public static int abc_search_url_text = 2131099661;
    public static int abc_search_url_text_normal = 2131099662;
    public static int abc_search_url_text_pressed = 2131099663;
    public static int abc_search_url_text_selected = 2131099664;
    public static int abc_secondary_text_material_dark = 2131099665;
    public static int abc_secondary_text_material_light = 2131099666;
    /**
     * The six abc_tint fields hold 2131099667 to 2131099672 in a row. Their suffixes go
     * btn_checkable, default, edittext, seek_thumb, spinner, switch_track, which is plain
     * alphabetical order.
     */
    public static int abc_tint_btn_checkable = 2131099667;
    public static int abc_tint_default = 2131099668;
    public static int abc_tint_edittext = 2131099669;
    public static int abc_tint_seek_thumb = 2131099670;
    public static int abc_tint_spinner = 2131099671;
    public static int abc_tint_switch_track = 2131099672;
    public static int accent_material_dark = 2131099673;
    public static int accent_material_light = 2131099674;
    /**
     * After accent_material_light at 2131099674, the next value is 2131099680, so 2131099675 to
     * 2131099679 belong to no field in this class. Smaller holes follow at 2131099681 and
     * 2131099684. Code that steps through the range by adding one to a value will therefore reach
     * numbers that match no field.
     */
    public static int ad_container_bg_color = 2131099680;
    public static int ad_container_text_color = 2131099682;
    public static int ad_placeholder_background = 2131099683;
    public static int afr_logo_fill = 2131099685;
    public static int androidx_core_ripple_material_light = 2131099686;
    public static int androidx_core_secondary_text_default_material_light = 2131099687;
    /**
     * background_button_transparent through black_semi_trans, ten fields, use 2131099720 to
     * 2131099729 without a break. Between androidx_core_secondary_text_default_material_light at
     * 2131099687 and this entry, 32 values have no field.
     */
    public static int background_button_transparent = 2131099720;
    public static int background_card_todays_paper = 2131099721;
    public static int background_floating_material_dark = 2131099722;
    public static int background_floating_material_light = 2131099723;
    public static int background_material_dark = 2131099724;
    public static int background_material_light = 2131099725;
    /**
     * All values sit close to Integer.MAX_VALUE, 2147483647, so adding two of them overflows int.
     * For example, black plus white is 2131099726 + 2131101219 = 4262200945, which wraps to
     * 4262200945 - 4294967296 = -32766351. A sum or a combined key built from these values needs
     * long arithmetic to stay exact.
     */
    public static int black = 2131099726;
    public static int black_dark = 2131099727;
    public static int black_overlay = 2131099728;
    public static int black_semi_trans = 2131099729;
    /**
     * blue_gray_ink at 2131099733 and bluey_gray at 2131099734 lead into the bmc_ block, making 15
     * consecutive values up to 2131099747. blue_gray_ink sorts first because '_' (95) comes before
     * 'y' (121).
     */
    public static int blue_gray_ink = 2131099733;
    public static int bluey_gray = 2131099734;
    /**
     * The 13 bmc_ fields fill 2131099735 to 2131099747 in name order, so bmc_seekbar_marker at
     * 2131099741 is directly followed by bmc_seekbar_marker_tv at 2131099742. The longer name
     * sorts right after the shorter one it extends.
     */
    public static int bmc_background = 2131099735;
    public static int bmc_button = 2131099736;
    public static int bmc_button_disabled = 2131099737;
    public static int bmc_live = 2131099738;
    public static int bmc_not_live = 2131099739;
    public static int bmc_seekbar_buffered = 2131099740;
    public static int bmc_seekbar_marker = 2131099741;
    public static int bmc_seekbar_marker_tv = 2131099742;
    public static int bmc_seekbar_played = 2131099743;
    public static int bmc_seekbar_thumb_center = 2131099744;
    public static int bmc_seekbar_thumb_outside = 2131099745;
    public static int bmc_seekbar_track = 2131099746;
    public static int bmc_time_text = 2131099747;
    /**
     * border_card_todays_paper takes 2131099749, leaving 2131099748 unused. The six
     * bright_foreground fields that follow start at 2131099755. Within them, each _light value is
     * its _dark partner plus one: 755/756, 757/758, 759/760.
     */
    public static int border_card_todays_paper = 2131099749;
    public static int bright_foreground_disabled_material_dark = 2131099755;
    public static int bright_foreground_disabled_material_light = 2131099756;
    public static int bright_foreground_inverse_material_dark = 2131099757;
    public static int bright_foreground_inverse_material_light = 2131099758;
    public static int bright_foreground_material_dark = 2131099759;
    public static int bright_foreground_material_light = 2131099760;
    /**
     * brightcove_black at 2131099761 sorts after every bright_foreground_ name because '_' (95) is
     * below 'c' (99). That puts it one above bright_foreground_material_light at 2131099760.
     */
    public static int brightcove_black = 2131099761;
    /**
     * The four browser_actions fields hold 2131099763 to 2131099766, and 2131099762 has no field.
     * The two button fields after them jump to 2131099771 and 2131099772.
     */
    public static int browser_actions_bg_grey = 2131099763;
    public static int browser_actions_divider_color = 2131099764;
    public static int browser_actions_text_color = 2131099765;
    public static int browser_actions_title_color = 2131099766;
    public static int button_material_dark = 2131099771;
    public static int button_material_light = 2131099772;
    /**
     * The four cardview fields run 2131099776 to 2131099779. The next field, cerulean_blue, starts
     * a new run at 2131099801, so the 21 values in between are unused here.
     */
    public static int cardview_dark_background = 2131099776;
    public static int cardview_light_background = 2131099777;
    public static int cardview_shadow_end_color = 2131099778;
    public static int cardview_shadow_start_color = 2131099779;
    public static int cerulean_blue = 2131099801;
    public static int charcoal = 2131099802;
    public static int cloudy_blue = 2131099803;
    /**
     * colorAccent, at 2131099804, sorts before color_background, at 2131099810, because the
     * capital 'A' (65) has a lower code than '_' (95). This is why the mixed-case name stands
     * apart from the other color_ entries.
     */
    public static int colorAccent = 2131099804;
    public static int color_background = 2131099810;
    public static int color_error = 2131099811;
    /**
     * From color_on_arrow at 2131099815 through colour_secondary_button_text at 2131099839, 25
     * fields take consecutive values. The color_on_ fields, 2131099815 to 2131099829, all sort
     * before color_primary, because 'o' precedes 'p'.
     */
    public static int color_on_arrow = 2131099815;
    public static int color_on_avatar = 2131099816;
    public static int color_on_background = 2131099817;
    public static int color_on_body_message = 2131099818;
    public static int color_on_bullets = 2131099819;
    public static int color_on_error = 2131099820;
    public static int color_on_external_icon = 2131099821;
    public static int color_on_headline = 2131099822;
    public static int color_on_primary = 2131099823;
    public static int color_on_red_label = 2131099824;
    public static int color_on_secondary = 2131099825;
    public static int color_on_surface = 2131099826;
    public static int color_on_tag = 2131099827;
    public static int color_on_visited_headline = 2131099828;
    public static int color_on_woff = 2131099829;
    public static int color_primary = 2131099830;
    public static int color_primary_variant = 2131099831;
    public static int color_secondary = 2131099832;
    public static int color_secondary_variant = 2131099833;
    public static int color_surface = 2131099834;
    /**
     * The colour_ spellings follow every color_ name, because at the fifth character 'u' sorts
     * above 'r'. That is why colour_primary_button_ripple, at 2131099835, directly follows
     * color_surface, at 2131099834.
     */
    public static int colour_primary_button_ripple = 2131099835;
    public static int colour_primary_button_text = 2131099836;
    public static int colour_secondary_button_border = 2131099837;
    public static int colour_secondary_button_ripple = 2131099838;
    public static int colour_secondary_button_text = 2131099839;
    /**
     * The eleven common_google_signin_btn fields fill 2131099858 to 2131099868. The dark set uses
     * 858 to 862 and the light set uses 863 to 867 in the same suffix order, so each light value
     * is its dark counterpart plus five; for example, dark_default 2131099859 becomes
     * light_default 2131099864.
     */
    public static int common_google_signin_btn_text_dark = 2131099858;
    public static int common_google_signin_btn_text_dark_default = 2131099859;
    public static int common_google_signin_btn_text_dark_disabled = 2131099860;
    public static int common_google_signin_btn_text_dark_focused = 2131099861;
    public static int common_google_signin_btn_text_dark_pressed = 2131099862;
    public static int common_google_signin_btn_text_light = 2131099863;
    public static int common_google_signin_btn_text_light_default = 2131099864;
    public static int common_google_signin_btn_text_light_disabled = 2131099865;
    public static int common_google_signin_btn_text_light_focused = 2131099866;
    public static int common_google_signin_btn_text_light_pressed = 2131099867;
    public static int common_google_signin_btn_tint = 2131099868;
    /**
     * These four fields leave one-value holes between them: 2131099892, 2131099893, then
     * 2131099895 and 2131099897, skipping 2131099894 and 2131099896.
     */
    public static int dark_blue_gray = 2131099892;
    public static int dark_gray = 2131099893;
    public static int dark_indigo = 2131099895;
    public static int davy_gray = 2131099897;
    /**
     * A run of 38 consecutive values, 2131099902 to 2131099939, covers every design_ field down to
     * design_snackbar_background_color. Inside it, the 13 design_dark_default_ fields (904 to 916)
     * and the 13 design_default_ fields (917 to 929) list the same suffixes in the same order.
     * Each design_default_ value is therefore its dark twin plus 13; for example, background moves
     * from 2131099904 to 2131099917.
     */
    public static int design_bottom_navigation_shadow_color = 2131099902;
    public static int design_box_stroke_color = 2131099903;
    public static int design_dark_default_color_background = 2131099904;
    public static int design_dark_default_color_error = 2131099905;
    public static int design_dark_default_color_on_background = 2131099906;
    public static int design_dark_default_color_on_error = 2131099907;
    public static int design_dark_default_color_on_primary = 2131099908;
    public static int design_dark_default_color_on_secondary = 2131099909;
    public static int design_dark_default_color_on_surface = 2131099910;
    public static int design_dark_default_color_primary = 2131099911;
    public static int design_dark_default_color_primary_dark = 2131099912;
    public static int design_dark_default_color_primary_variant = 2131099913;
    public static int design_dark_default_color_secondary = 2131099914;
    public static int design_dark_default_color_secondary_variant = 2131099915;
    public static int design_dark_default_color_surface = 2131099916;
    public static int design_default_color_background = 2131099917;
    public static int design_default_color_error = 2131099918;
    public static int design_default_color_on_background = 2131099919;
    public static int design_default_color_on_error = 2131099920;
    public static int design_default_color_on_primary = 2131099921;
    public static int design_default_color_on_secondary = 2131099922;
    public static int design_default_color_on_surface = 2131099923;
    public static int design_default_color_primary = 2131099924;
    public static int design_default_color_primary_dark = 2131099925;
    public static int design_default_color_primary_variant = 2131099926;
    public static int design_default_color_secondary = 2131099927;
    public static int design_default_color_secondary_variant = 2131099928;
    public static int design_default_color_surface = 2131099929;
    /**
     * design_error at 2131099930 and the seven design_fab_ fields at 2131099931 to 2131099937
     * continue the same unbroken run. There, the three shadow entries precede the four stroke
     * entries.
     */
    public static int design_error = 2131099930;
    public static int design_fab_shadow_end_color = 2131099931;
    public static int design_fab_shadow_mid_color = 2131099932;
    public static int design_fab_shadow_start_color = 2131099933;
    public static int design_fab_stroke_end_inner_color = 2131099934;
    public static int design_fab_stroke_end_outer_color = 2131099935;
    public static int design_fab_stroke_top_inner_color = 2131099936;
    public static int design_fab_stroke_top_outer_color = 2131099937;
    public static int design_icon_tint = 2131099938;
    public static int design_snackbar_background_color = 2131099939;
    /**
     * The four dim_foreground fields use 2131099942 to 2131099945, in the same dark-then-light
     * pairing seen earlier: disabled_material_dark is 942 and disabled_material_light is 943.
     */
    public static int dim_foreground_disabled_material_dark = 2131099942;
    public static int dim_foreground_disabled_material_light = 2131099943;
    public static int dim_foreground_material_dark = 2131099944;
    public static int dim_foreground_material_light = 2131099945;
    public static int dividers = 2131099947;
    /**
     * The error_color pair is 2131099962 and 2131099963. The eight exo_ fields that follow fill
     * 2131099966 to 2131099973 with no gap, so exo_white at 2131099972 sorts before
     * exo_white_opacity_70 at 2131099973.
     */
    public static int error_color_material_dark = 2131099962;
    public static int error_color_material_light = 2131099963;
    public static int exo_black_opacity_60 = 2131099966;
    public static int exo_black_opacity_70 = 2131099967;
    public static int exo_bottom_bar_background = 2131099968;
    public static int exo_edit_mode_background_color = 2131099969;
    public static int exo_error_message_background_color = 2131099970;
    public static int exo_styled_error_message_background = 2131099971;
    public static int exo_white = 2131099972;
    public static int exo_white_opacity_70 = 2131099973;
    public static int foreground_material_dark = 2131099979;
    public static int foreground_material_light = 2131099980;
    public static int fuchsia = 2131099981;
    public static int gray_ink = 2131099993;
    public static int gray_semi_trans = 2131099994;
    public static int green_almost_opaque = 2131099996;
    /**
     * highlight_primary, at 2131099998, sorts before highlighted_text_material_dark, at
     * 2131099999, because '_' (95) is below 'e' (101). The value 2131100000 on the light partner
     * only reflects the count crossing a round decimal number.
     */
    public static int highlight_primary = 2131099998;
    public static int highlighted_text_material_dark = 2131099999;
    public static int highlighted_text_material_light = 2131100000;
    /**
     * The five fields from khaki_brown to links hold 2131100010, 2131100013, 2131100015,
     * 2131100016 and 2131100017. Only the last three are consecutive.
     */
    public static int khaki_brown = 2131100010;
    public static int light_gray = 2131100013;
    public static int light_gray_ink = 2131100015;
    public static int lighter_gray = 2131100016;
    public static int links = 2131100017;
    /**
     * The m3_ fields begin here at 2131100026. A name starting with m3 sorts before material_
     * because '3' (51) is below 'a' (97), so every m3_ entry precedes every material_ entry.
     */
    public static int m3_appbar_overlay_color = 2131100026;
    public static int m3_assist_chip_icon_tint_color = 2131100027;
    public static int m3_assist_chip_stroke_color = 2131100028;
    /**
     * Ten fields take 2131100030 to 2131100039, the m3_button, m3_calendar and m3_card groups, and
     * 2131100029 has no field. The chip block that follows restarts at 2131100042.
     */
    public static int m3_button_background_color_selector = 2131100030;
    public static int m3_button_foreground_color_selector = 2131100031;
    public static int m3_button_outline_color_selector = 2131100032;
    public static int m3_button_ripple_color = 2131100033;
    public static int m3_button_ripple_color_selector = 2131100034;
    public static int m3_calendar_item_disabled_text = 2131100035;
    public static int m3_calendar_item_stroke_color = 2131100036;
    public static int m3_card_foreground_color = 2131100037;
    public static int m3_card_ripple_color = 2131100038;
    public static int m3_card_stroke_color = 2131100039;
    /**
     * 22 fields run 2131100042 to 2131100063 without a gap. The five m3_dark_ text fields (047 to
     * 051) and the five m3_dynamic_dark_ text fields (054 to 058) share suffix order, so each
     * dynamic dark value is its m3_dark_ twin plus seven; for example, hint_foreground goes from
     * 2131100050 to 2131100057.
     */
    public static int m3_chip_assist_text_color = 2131100042;
    public static int m3_chip_background_color = 2131100043;
    public static int m3_chip_ripple_color = 2131100044;
    public static int m3_chip_stroke_color = 2131100045;
    public static int m3_chip_text_color = 2131100046;
    public static int m3_dark_default_color_primary_text = 2131100047;
    public static int m3_dark_default_color_secondary_text = 2131100048;
    public static int m3_dark_highlighted_text = 2131100049;
    public static int m3_dark_hint_foreground = 2131100050;
    public static int m3_dark_primary_text_disable_only = 2131100051;
    public static int m3_default_color_primary_text = 2131100052;
    public static int m3_default_color_secondary_text = 2131100053;
    public static int m3_dynamic_dark_default_color_primary_text = 2131100054;
    public static int m3_dynamic_dark_default_color_secondary_text = 2131100055;
    public static int m3_dynamic_dark_highlighted_text = 2131100056;
    public static int m3_dynamic_dark_hint_foreground = 2131100057;
    public static int m3_dynamic_dark_primary_text_disable_only = 2131100058;
    public static int m3_dynamic_default_color_primary_text = 2131100059;
    public static int m3_dynamic_default_color_secondary_text = 2131100060;
    public static int m3_dynamic_highlighted_text = 2131100061;
    public static int m3_dynamic_hint_foreground = 2131100062;
    public static int m3_dynamic_primary_text_disable_only = 2131100063;
    public static int m3_elevated_chip_background_color = 2131100065;
    public static int m3_highlighted_text = 2131100072;
    public static int m3_hint_foreground = 2131100073;
    /**
     * The seven m3_navigation fields take 2131100075 to 2131100081, so the navigation_bar_ entries
     * sort ahead of navigation_item_ ones ('b' before 'i').
     */
    public static int m3_navigation_bar_item_with_indicator_icon_tint = 2131100075;
    public static int m3_navigation_bar_item_with_indicator_label_tint = 2131100076;
    public static int m3_navigation_bar_ripple_color_selector = 2131100077;
    public static int m3_navigation_item_background_color = 2131100078;
    public static int m3_navigation_item_icon_tint = 2131100079;
    public static int m3_navigation_item_ripple_color = 2131100080;
    public static int m3_navigation_item_text_color = 2131100081;
    public static int m3_popupmenu_overlay_color = 2131100085;
    public static int m3_primary_text_disable_only = 2131100086;
    public static int m3_radiobutton_ripple_tint = 2131100088;
    public static int m3_ref_palette_black = 2131100089;
    /**
     * Each tone series lists 13 fields with suffixes 0, 10, 100, 20, 30, 40, 50, 60, 70, 80, 90,
     * 95, 99. This is character order, not numeric order, so tone 100 comes third. In this series
     * the values, counted from tone 0 at 2131100129, sit at offsets 0, 1, 2, 5, 8, 10, 11, 13, 14,
     * 15, 17, 20, 23, leaving holes between them.
     */
    public static int m3_ref_palette_dynamic_neutral0 = 2131100129;
    public static int m3_ref_palette_dynamic_neutral10 = 2131100130;
    public static int m3_ref_palette_dynamic_neutral100 = 2131100131;
    public static int m3_ref_palette_dynamic_neutral20 = 2131100134;
    public static int m3_ref_palette_dynamic_neutral30 = 2131100137;
    public static int m3_ref_palette_dynamic_neutral40 = 2131100139;
    public static int m3_ref_palette_dynamic_neutral50 = 2131100140;
    public static int m3_ref_palette_dynamic_neutral60 = 2131100142;
    public static int m3_ref_palette_dynamic_neutral70 = 2131100143;
    public static int m3_ref_palette_dynamic_neutral80 = 2131100144;
    public static int m3_ref_palette_dynamic_neutral90 = 2131100146;
    public static int m3_ref_palette_dynamic_neutral95 = 2131100149;
    public static int m3_ref_palette_dynamic_neutral99 = 2131100152;
    /**
     * This series uses exactly the same offsets as the dynamic neutral series above, starting at
     * 2131100153. So any tone here equals the matching dynamic neutral tone plus 24; for example,
     * tone 99 is 2131100152 + 24 = 2131100176.
     */
    public static int m3_ref_palette_dynamic_neutral_variant0 = 2131100153;
    public static int m3_ref_palette_dynamic_neutral_variant10 = 2131100154;
    public static int m3_ref_palette_dynamic_neutral_variant100 = 2131100155;
    public static int m3_ref_palette_dynamic_neutral_variant20 = 2131100158;
    public static int m3_ref_palette_dynamic_neutral_variant30 = 2131100161;
    public static int m3_ref_palette_dynamic_neutral_variant40 = 2131100163;
    public static int m3_ref_palette_dynamic_neutral_variant50 = 2131100164;
    public static int m3_ref_palette_dynamic_neutral_variant60 = 2131100166;
    public static int m3_ref_palette_dynamic_neutral_variant70 = 2131100167;
    public static int m3_ref_palette_dynamic_neutral_variant80 = 2131100168;
    public static int m3_ref_palette_dynamic_neutral_variant90 = 2131100170;
    public static int m3_ref_palette_dynamic_neutral_variant95 = 2131100173;
    public static int m3_ref_palette_dynamic_neutral_variant99 = 2131100176;
    /**
     * The primary, secondary and tertiary series that follow, and the error series, each take
     * twelve consecutive values for tones 0 to 95, skip one value, and place tone 99 one step
     * further. Each series starts 14 above the previous one: primary 0 is 2131100177, secondary 0
     * is 2131100191 and tertiary 0 is 2131100205. So primary 40 at 2131100182 maps to secondary 40
     * at 2131100196.
     */
    public static int m3_ref_palette_dynamic_primary0 = 2131100177;
    public static int m3_ref_palette_dynamic_primary10 = 2131100178;
    public static int m3_ref_palette_dynamic_primary100 = 2131100179;
    public static int m3_ref_palette_dynamic_primary20 = 2131100180;
    public static int m3_ref_palette_dynamic_primary30 = 2131100181;
    public static int m3_ref_palette_dynamic_primary40 = 2131100182;
    public static int m3_ref_palette_dynamic_primary50 = 2131100183;
    public static int m3_ref_palette_dynamic_primary60 = 2131100184;
    public static int m3_ref_palette_dynamic_primary70 = 2131100185;
    public static int m3_ref_palette_dynamic_primary80 = 2131100186;
    public static int m3_ref_palette_dynamic_primary90 = 2131100187;
    public static int m3_ref_palette_dynamic_primary95 = 2131100188;
    public static int m3_ref_palette_dynamic_primary99 = 2131100190;
    public static int m3_ref_palette_dynamic_secondary0 = 2131100191;
    public static int m3_ref_palette_dynamic_secondary10 = 2131100192;
    public static int m3_ref_palette_dynamic_secondary100 = 2131100193;
    public static int m3_ref_palette_dynamic_secondary20 = 2131100194;
    public static int m3_ref_palette_dynamic_secondary30 = 2131100195;
    public static int m3_ref_palette_dynamic_secondary40 = 2131100196;
    public static int m3_ref_palette_dynamic_secondary50 = 2131100197;
    public static int m3_ref_palette_dynamic_secondary60 = 2131100198;
    public static int m3_ref_palette_dynamic_secondary70 = 2131100199;
    public static int m3_ref_palette_dynamic_secondary80 = 2131100200;
    public static int m3_ref_palette_dynamic_secondary90 = 2131100201;
    public static int m3_ref_palette_dynamic_secondary95 = 2131100202;
    public static int m3_ref_palette_dynamic_secondary99 = 2131100204;
    public static int m3_ref_palette_dynamic_tertiary0 = 2131100205;
    public static int m3_ref_palette_dynamic_tertiary10 = 2131100206;
    public static int m3_ref_palette_dynamic_tertiary100 = 2131100207;
    public static int m3_ref_palette_dynamic_tertiary20 = 2131100208;
    public static int m3_ref_palette_dynamic_tertiary30 = 2131100209;
    public static int m3_ref_palette_dynamic_tertiary40 = 2131100210;
    public static int m3_ref_palette_dynamic_tertiary50 = 2131100211;
    public static int m3_ref_palette_dynamic_tertiary60 = 2131100212;
    public static int m3_ref_palette_dynamic_tertiary70 = 2131100213;
    public static int m3_ref_palette_dynamic_tertiary80 = 2131100214;
    public static int m3_ref_palette_dynamic_tertiary90 = 2131100215;
    public static int m3_ref_palette_dynamic_tertiary95 = 2131100216;
    public static int m3_ref_palette_dynamic_tertiary99 = 2131100218;
    /**
     * The error series continues the 14-step spacing: its tone 0 at 2131100219 is tertiary 0 at
     * 2131100205 plus 14. Its tone 99 at 2131100232 likewise skips 2131100231.
     */
    public static int m3_ref_palette_error0 = 2131100219;
    public static int m3_ref_palette_error10 = 2131100220;
    public static int m3_ref_palette_error100 = 2131100221;
    public static int m3_ref_palette_error20 = 2131100222;
    public static int m3_ref_palette_error30 = 2131100223;
    public static int m3_ref_palette_error40 = 2131100224;
    public static int m3_ref_palette_error50 = 2131100225;
    public static int m3_ref_palette_error60 = 2131100226;
    public static int m3_ref_palette_error70 = 2131100227;
    public static int m3_ref_palette_error80 = 2131100228;
    public static int m3_ref_palette_error90 = 2131100229;
    public static int m3_ref_palette_error95 = 2131100230;
    public static int m3_ref_palette_error99 = 2131100232;
    /**
     * This neutral series repeats the sparse offsets of the dynamic neutral series, shifted by
     * 143. Tone 0 goes from 2131100129 to 2131100272, and tone 99 from 2131100152 to 2131100295.
     */
    public static int m3_ref_palette_neutral0 = 2131100272;
    public static int m3_ref_palette_neutral10 = 2131100273;
    public static int m3_ref_palette_neutral100 = 2131100274;
    public static int m3_ref_palette_neutral20 = 2131100277;
    public static int m3_ref_palette_neutral30 = 2131100280;
    public static int m3_ref_palette_neutral40 = 2131100282;
    public static int m3_ref_palette_neutral50 = 2131100283;
    public static int m3_ref_palette_neutral60 = 2131100285;
    public static int m3_ref_palette_neutral70 = 2131100286;
    public static int m3_ref_palette_neutral80 = 2131100287;
    public static int m3_ref_palette_neutral90 = 2131100289;
    public static int m3_ref_palette_neutral95 = 2131100292;
    public static int m3_ref_palette_neutral99 = 2131100295;
    /**
     * Unlike its dynamic counterpart, this neutral_variant series is dense: 2131100296 to
     * 2131100307, then 2131100309. A fixed gap to the neutral series therefore does not hold. Tone
     * 0 is neutral tone 0 plus 24 (272 to 296), but tone 20 is only plus 22 (277 to 299).
     */
    public static int m3_ref_palette_neutral_variant0 = 2131100296;
    public static int m3_ref_palette_neutral_variant10 = 2131100297;
    public static int m3_ref_palette_neutral_variant100 = 2131100298;
    public static int m3_ref_palette_neutral_variant20 = 2131100299;
    public static int m3_ref_palette_neutral_variant30 = 2131100300;
    public static int m3_ref_palette_neutral_variant40 = 2131100301;
    public static int m3_ref_palette_neutral_variant50 = 2131100302;
    public static int m3_ref_palette_neutral_variant60 = 2131100303;
    public static int m3_ref_palette_neutral_variant70 = 2131100304;
    public static int m3_ref_palette_neutral_variant80 = 2131100305;
    public static int m3_ref_palette_neutral_variant90 = 2131100306;
    public static int m3_ref_palette_neutral_variant95 = 2131100307;
    public static int m3_ref_palette_neutral_variant99 = 2131100309;
    /**
     * The primary series spans 2131100336 to 2131100349, while secondary starts only at
     * 2131100376. So primary and secondary are 40 apart here, although secondary and tertiary, at
     * 2131100376 and 2131100390, are 14 apart as in the dynamic series.
     */
    public static int m3_ref_palette_primary0 = 2131100336;
    public static int m3_ref_palette_primary10 = 2131100337;
    public static int m3_ref_palette_primary100 = 2131100338;
    public static int m3_ref_palette_primary20 = 2131100339;
    public static int m3_ref_palette_primary30 = 2131100340;
    public static int m3_ref_palette_primary40 = 2131100341;
    public static int m3_ref_palette_primary50 = 2131100342;
    public static int m3_ref_palette_primary60 = 2131100343;
    public static int m3_ref_palette_primary70 = 2131100344;
    public static int m3_ref_palette_primary80 = 2131100345;
    public static int m3_ref_palette_primary90 = 2131100346;
    public static int m3_ref_palette_primary95 = 2131100347;
    public static int m3_ref_palette_primary99 = 2131100349;
    public static int m3_ref_palette_secondary0 = 2131100376;
    public static int m3_ref_palette_secondary10 = 2131100377;
    public static int m3_ref_palette_secondary100 = 2131100378;
    public static int m3_ref_palette_secondary20 = 2131100379;
    public static int m3_ref_palette_secondary30 = 2131100380;
    public static int m3_ref_palette_secondary40 = 2131100381;
    public static int m3_ref_palette_secondary50 = 2131100382;
    public static int m3_ref_palette_secondary60 = 2131100383;
    public static int m3_ref_palette_secondary70 = 2131100384;
    public static int m3_ref_palette_secondary80 = 2131100385;
    public static int m3_ref_palette_secondary90 = 2131100386;
    public static int m3_ref_palette_secondary95 = 2131100387;
    public static int m3_ref_palette_secondary99 = 2131100389;
    public static int m3_ref_palette_tertiary0 = 2131100390;
    public static int m3_ref_palette_tertiary10 = 2131100391;
    public static int m3_ref_palette_tertiary100 = 2131100392;
    public static int m3_ref_palette_tertiary20 = 2131100393;
    public static int m3_ref_palette_tertiary30 = 2131100394;
    public static int m3_ref_palette_tertiary40 = 2131100395;
    public static int m3_ref_palette_tertiary50 = 2131100396;
    public static int m3_ref_palette_tertiary60 = 2131100397;
    public static int m3_ref_palette_tertiary70 = 2131100398;
    public static int m3_ref_palette_tertiary80 = 2131100399;
    public static int m3_ref_palette_tertiary90 = 2131100400;
    public static int m3_ref_palette_tertiary95 = 2131100401;
    public static int m3_ref_palette_tertiary99 = 2131100403;
    /**
     * m3_ref_palette_white, at 2131100404, sits directly after tertiary 99 at 2131100403.
     * m3_ref_palette_black is far earlier, at 2131100089, because "black" sorts before every
     * series name.
     */
    public static int m3_ref_palette_white = 2131100404;
    /**
     * These six entries are sparse: 2131100418, 2131100421, 2131100425, 2131100427, then the
     * switch pair at 2131100433 and 2131100434.
     */
    public static int m3_selection_control_ripple_color_selector = 2131100418;
    public static int m3_slider_active_track_color = 2131100421;
    public static int m3_slider_inactive_track_color = 2131100425;
    public static int m3_slider_thumb_color = 2131100427;
    public static int m3_switch_thumb_tint = 2131100433;
    public static int m3_switch_track_tint = 2131100434;
    /**
     * The 26 m3_sys_color_dark fields sit at offsets 0 to 17, 19 to 23 and 31 to 33 from
     * 2131100435. The m3_sys_color_light block further down uses the same offsets from 2131100549,
     * so each light value is its dark twin plus 114; for example, on_primary goes from 2131100444
     * to 2131100558.
     */
    public static int m3_sys_color_dark_background = 2131100435;
    public static int m3_sys_color_dark_error = 2131100436;
    public static int m3_sys_color_dark_error_container = 2131100437;
    public static int m3_sys_color_dark_inverse_on_surface = 2131100438;
    public static int m3_sys_color_dark_inverse_primary = 2131100439;
    public static int m3_sys_color_dark_inverse_surface = 2131100440;
    public static int m3_sys_color_dark_on_background = 2131100441;
    public static int m3_sys_color_dark_on_error = 2131100442;
    public static int m3_sys_color_dark_on_error_container = 2131100443;
    public static int m3_sys_color_dark_on_primary = 2131100444;
    public static int m3_sys_color_dark_on_primary_container = 2131100445;
    public static int m3_sys_color_dark_on_secondary = 2131100446;
    public static int m3_sys_color_dark_on_secondary_container = 2131100447;
    public static int m3_sys_color_dark_on_surface = 2131100448;
    public static int m3_sys_color_dark_on_surface_variant = 2131100449;
    public static int m3_sys_color_dark_on_tertiary = 2131100450;
    public static int m3_sys_color_dark_on_tertiary_container = 2131100451;
    public static int m3_sys_color_dark_outline = 2131100452;
    /**
     * outline at 2131100452 and primary at 2131100454 leave 2131100453 unused. After surface at
     * 2131100458, the seven values 2131100459 to 2131100465 are skipped before surface_variant.
     */
    public static int m3_sys_color_dark_primary = 2131100454;
    public static int m3_sys_color_dark_primary_container = 2131100455;
    public static int m3_sys_color_dark_secondary = 2131100456;
    public static int m3_sys_color_dark_secondary_container = 2131100457;
    public static int m3_sys_color_dark_surface = 2131100458;
    public static int m3_sys_color_dark_surface_variant = 2131100466;
    public static int m3_sys_color_dark_tertiary = 2131100467;
    public static int m3_sys_color_dark_tertiary_container = 2131100468;
    /**
     * The dynamic dark block keeps the static dark offsets, shifted by 34, but has only 22 fields.
     * There are no error, error_container, on_error or on_error_container entries, so their slots,
     * 2131100470, 2131100471, 2131100476 and 2131100477, stay empty. As an example, on_primary
     * moves from 2131100444 to 2131100478.
     */
    public static int m3_sys_color_dynamic_dark_background = 2131100469;
    public static int m3_sys_color_dynamic_dark_inverse_on_surface = 2131100472;
    public static int m3_sys_color_dynamic_dark_inverse_primary = 2131100473;
    public static int m3_sys_color_dynamic_dark_inverse_surface = 2131100474;
    public static int m3_sys_color_dynamic_dark_on_background = 2131100475;
    public static int m3_sys_color_dynamic_dark_on_primary = 2131100478;
    public static int m3_sys_color_dynamic_dark_on_primary_container = 2131100479;
    public static int m3_sys_color_dynamic_dark_on_secondary = 2131100480;
    public static int m3_sys_color_dynamic_dark_on_secondary_container = 2131100481;
    public static int m3_sys_color_dynamic_dark_on_surface = 2131100482;
    public static int m3_sys_color_dynamic_dark_on_surface_variant = 2131100483;
    public static int m3_sys_color_dynamic_dark_on_tertiary = 2131100484;
    public static int m3_sys_color_dynamic_dark_on_tertiary_container = 2131100485;
    public static int m3_sys_color_dynamic_dark_outline = 2131100486;
    public static int m3_sys_color_dynamic_dark_primary = 2131100488;
    public static int m3_sys_color_dynamic_dark_primary_container = 2131100489;
    public static int m3_sys_color_dynamic_dark_secondary = 2131100490;
    public static int m3_sys_color_dynamic_dark_secondary_container = 2131100491;
    public static int m3_sys_color_dynamic_dark_surface = 2131100492;
    public static int m3_sys_color_dynamic_dark_surface_variant = 2131100500;
    public static int m3_sys_color_dynamic_dark_tertiary = 2131100501;
    public static int m3_sys_color_dynamic_dark_tertiary_container = 2131100502;
    /**
     * The dynamic light block sits 34 above the dynamic dark one, with the same 22 names and the
     * same empty slots. For example, background goes from 2131100469 to 2131100503, and
     * tertiary_container from 2131100502 to 2131100536.
     */
    public static int m3_sys_color_dynamic_light_background = 2131100503;
    public static int m3_sys_color_dynamic_light_inverse_on_surface = 2131100506;
    public static int m3_sys_color_dynamic_light_inverse_primary = 2131100507;
    public static int m3_sys_color_dynamic_light_inverse_surface = 2131100508;
    public static int m3_sys_color_dynamic_light_on_background = 2131100509;
    public static int m3_sys_color_dynamic_light_on_primary = 2131100512;
    public static int m3_sys_color_dynamic_light_on_primary_container = 2131100513;
    public static int m3_sys_color_dynamic_light_on_secondary = 2131100514;
    public static int m3_sys_color_dynamic_light_on_secondary_container = 2131100515;
    public static int m3_sys_color_dynamic_light_on_surface = 2131100516;
    public static int m3_sys_color_dynamic_light_on_surface_variant = 2131100517;
    public static int m3_sys_color_dynamic_light_on_tertiary = 2131100518;
    public static int m3_sys_color_dynamic_light_on_tertiary_container = 2131100519;
    public static int m3_sys_color_dynamic_light_outline = 2131100520;
    public static int m3_sys_color_dynamic_light_primary = 2131100522;
    public static int m3_sys_color_dynamic_light_primary_container = 2131100523;
    public static int m3_sys_color_dynamic_light_secondary = 2131100524;
    public static int m3_sys_color_dynamic_light_secondary_container = 2131100525;
    public static int m3_sys_color_dynamic_light_surface = 2131100526;
    public static int m3_sys_color_dynamic_light_surface_variant = 2131100534;
    public static int m3_sys_color_dynamic_light_tertiary = 2131100535;
    public static int m3_sys_color_dynamic_light_tertiary_container = 2131100536;
    /**
     * Unlike the dynamic blocks, this static light block does include the error fields, at
     * 2131100550 and 2131100551. Like the static dark block, it holds 26 fields.
     */
    public static int m3_sys_color_light_background = 2131100549;
    public static int m3_sys_color_light_error = 2131100550;
    public static int m3_sys_color_light_error_container = 2131100551;
    public static int m3_sys_color_light_inverse_on_surface = 2131100552;
    public static int m3_sys_color_light_inverse_primary = 2131100553;
    public static int m3_sys_color_light_inverse_surface = 2131100554;
    public static int m3_sys_color_light_on_background = 2131100555;
    public static int m3_sys_color_light_on_error = 2131100556;
    public static int m3_sys_color_light_on_error_container = 2131100557;
    public static int m3_sys_color_light_on_primary = 2131100558;
    public static int m3_sys_color_light_on_primary_container = 2131100559;
    public static int m3_sys_color_light_on_secondary = 2131100560;
    public static int m3_sys_color_light_on_secondary_container = 2131100561;
    public static int m3_sys_color_light_on_surface = 2131100562;
    public static int m3_sys_color_light_on_surface_variant = 2131100563;
    public static int m3_sys_color_light_on_tertiary = 2131100564;
    public static int m3_sys_color_light_on_tertiary_container = 2131100565;
    public static int m3_sys_color_light_outline = 2131100566;
    public static int m3_sys_color_light_primary = 2131100568;
    public static int m3_sys_color_light_primary_container = 2131100569;
    public static int m3_sys_color_light_secondary = 2131100570;
    public static int m3_sys_color_light_secondary_container = 2131100571;
    public static int m3_sys_color_light_surface = 2131100572;
    public static int m3_sys_color_light_surface_variant = 2131100580;
    public static int m3_sys_color_light_tertiary = 2131100581;
    public static int m3_sys_color_light_tertiary_container = 2131100582;
    /**
     * The two m3_tabs fields are 2131100595 and 2131100597. They are followed by a 17-value run,
     * 2131100601 to 2131100617, covering the text_button, textfield and timepicker entries.
     */
    public static int m3_tabs_icon_color = 2131100595;
    public static int m3_tabs_ripple_color = 2131100597;
    public static int m3_text_button_background_color_selector = 2131100601;
    public static int m3_text_button_foreground_color_selector = 2131100602;
    public static int m3_text_button_ripple_color_selector = 2131100603;
    public static int m3_textfield_filled_background_color = 2131100604;
    public static int m3_textfield_indicator_text_color = 2131100605;
    public static int m3_textfield_input_text_color = 2131100606;
    public static int m3_textfield_label_color = 2131100607;
    public static int m3_textfield_stroke_color = 2131100608;
    public static int m3_timepicker_button_background_color = 2131100609;
    public static int m3_timepicker_button_ripple_color = 2131100610;
    public static int m3_timepicker_button_text_color = 2131100611;
    public static int m3_timepicker_clock_text_color = 2131100612;
    public static int m3_timepicker_display_background_color = 2131100613;
    public static int m3_timepicker_display_ripple_color = 2131100614;
    public static int m3_timepicker_display_text_color = 2131100615;
    public static int m3_timepicker_secondary_text_button_ripple_color = 2131100616;
    public static int m3_timepicker_secondary_text_button_text_color = 2131100617;
    public static int m3_tonal_button_ripple_color_selector = 2131100619;
    /**
     * Seven fields take 2131100632 to 2131100638, ending with material_divider_color. The
     * material_dynamic series then start at 2131100647.
     */
    public static int material_blue_grey_800 = 2131100632;
    public static int material_blue_grey_900 = 2131100633;
    public static int material_blue_grey_950 = 2131100634;
    public static int material_cursor_color = 2131100635;
    public static int material_deep_teal_200 = 2131100636;
    public static int material_deep_teal_500 = 2131100637;
    public static int material_divider_color = 2131100638;
    /**
     * 86 consecutive values, 2131100647 to 2131100732, cover everything down to
     * material_on_surface_stroke. Here each 13-tone series is dense and starts 13 above the
     * previous one: neutral 0 at 647, neutral_variant 0 at 660, primary 0 at 673, secondary 0 at
     * 686 and tertiary 0 at 699. So primary 40, at 2131100678, plus 13 gives secondary 40, at
     * 2131100691.
     */
    public static int material_dynamic_neutral0 = 2131100647;
    public static int material_dynamic_neutral10 = 2131100648;
    public static int material_dynamic_neutral100 = 2131100649;
    public static int material_dynamic_neutral20 = 2131100650;
    public static int material_dynamic_neutral30 = 2131100651;
    public static int material_dynamic_neutral40 = 2131100652;
    public static int material_dynamic_neutral50 = 2131100653;
    public static int material_dynamic_neutral60 = 2131100654;
    public static int material_dynamic_neutral70 = 2131100655;
    public static int material_dynamic_neutral80 = 2131100656;
    public static int material_dynamic_neutral90 = 2131100657;
    public static int material_dynamic_neutral95 = 2131100658;
    public static int material_dynamic_neutral99 = 2131100659;
    public static int material_dynamic_neutral_variant0 = 2131100660;
    public static int material_dynamic_neutral_variant10 = 2131100661;
    public static int material_dynamic_neutral_variant100 = 2131100662;
    public static int material_dynamic_neutral_variant20 = 2131100663;
    public static int material_dynamic_neutral_variant30 = 2131100664;
    public static int material_dynamic_neutral_variant40 = 2131100665;
    public static int material_dynamic_neutral_variant50 = 2131100666;
    public static int material_dynamic_neutral_variant60 = 2131100667;
    public static int material_dynamic_neutral_variant70 = 2131100668;
    public static int material_dynamic_neutral_variant80 = 2131100669;
    public static int material_dynamic_neutral_variant90 = 2131100670;
    public static int material_dynamic_neutral_variant95 = 2131100671;
    public static int material_dynamic_neutral_variant99 = 2131100672;
    public static int material_dynamic_primary0 = 2131100673;
    public static int material_dynamic_primary10 = 2131100674;
    public static int material_dynamic_primary100 = 2131100675;
    public static int material_dynamic_primary20 = 2131100676;
    public static int material_dynamic_primary30 = 2131100677;
    public static int material_dynamic_primary40 = 2131100678;
    public static int material_dynamic_primary50 = 2131100679;
    public static int material_dynamic_primary60 = 2131100680;
    public static int material_dynamic_primary70 = 2131100681;
    public static int material_dynamic_primary80 = 2131100682;
    public static int material_dynamic_primary90 = 2131100683;
    public static int material_dynamic_primary95 = 2131100684;
    public static int material_dynamic_primary99 = 2131100685;
    public static int material_dynamic_secondary0 = 2131100686;
    public static int material_dynamic_secondary10 = 2131100687;
    public static int material_dynamic_secondary100 = 2131100688;
    public static int material_dynamic_secondary20 = 2131100689;
    public static int material_dynamic_secondary30 = 2131100690;
    public static int material_dynamic_secondary40 = 2131100691;
    public static int material_dynamic_secondary50 = 2131100692;
    public static int material_dynamic_secondary60 = 2131100693;
    public static int material_dynamic_secondary70 = 2131100694;
    public static int material_dynamic_secondary80 = 2131100695;
    public static int material_dynamic_secondary90 = 2131100696;
    public static int material_dynamic_secondary95 = 2131100697;
    public static int material_dynamic_secondary99 = 2131100698;
    public static int material_dynamic_tertiary0 = 2131100699;
    public static int material_dynamic_tertiary10 = 2131100700;
    public static int material_dynamic_tertiary100 = 2131100701;
    public static int material_dynamic_tertiary20 = 2131100702;
    public static int material_dynamic_tertiary30 = 2131100703;
    public static int material_dynamic_tertiary40 = 2131100704;
    public static int material_dynamic_tertiary50 = 2131100705;
    public static int material_dynamic_tertiary60 = 2131100706;
    public static int material_dynamic_tertiary70 = 2131100707;
    public static int material_dynamic_tertiary80 = 2131100708;
    public static int material_dynamic_tertiary90 = 2131100709;
    public static int material_dynamic_tertiary95 = 2131100710;
    public static int material_dynamic_tertiary99 = 2131100711;
    /**
     * The grey entries sort by characters: 100, 300, 50, 600, 800, 850, 900. "50" lands after
     * "300" because '5' is above '3', so material_grey_50 holds 2131100714, between grey_300 and
     * grey_600.
     */
    public static int material_grey_100 = 2131100712;
    public static int material_grey_300 = 2131100713;
    public static int material_grey_50 = 2131100714;
    public static int material_grey_600 = 2131100715;
    public static int material_grey_800 = 2131100716;
    public static int material_grey_850 = 2131100717;
    public static int material_grey_900 = 2131100718;
    /**
     * The four material_harmonized fields hold 2131100719 to 2131100722. The ten material_on_
     * fields hold 2131100723 to 2131100732, as three groups of disabled, high and medium for
     * background, primary and surface, plus surface_stroke at the end.
     */
    public static int material_harmonized_color_error = 2131100719;
    public static int material_harmonized_color_error_container = 2131100720;
    public static int material_harmonized_color_on_error = 2131100721;
    public static int material_harmonized_color_on_error_container = 2131100722;
    public static int material_on_background_disabled = 2131100723;
    public static int material_on_background_emphasis_high_type = 2131100724;
    public static int material_on_background_emphasis_medium = 2131100725;
    public static int material_on_primary_disabled = 2131100726;
    public static int material_on_primary_emphasis_high_type = 2131100727;
    public static int material_on_primary_emphasis_medium = 2131100728;
    public static int material_on_surface_disabled = 2131100729;
    public static int material_on_surface_emphasis_high_type = 2131100730;
    public static int material_on_surface_emphasis_medium = 2131100731;
    public static int material_on_surface_stroke = 2131100732;
    /**
     * Fourteen fields, material_slider through menu_divider, fill 2131100785 to 2131100798 with no
     * gap. mid_green, which follows, jumps to 2131100808.
     */
    public static int material_slider_active_tick_marks_color = 2131100785;
    public static int material_slider_active_track_color = 2131100786;
    public static int material_slider_halo_color = 2131100787;
    public static int material_slider_inactive_tick_marks_color = 2131100788;
    public static int material_slider_inactive_track_color = 2131100789;
    public static int material_slider_thumb_color = 2131100790;
    public static int material_timepicker_button_background = 2131100791;
    public static int material_timepicker_button_stroke = 2131100792;
    public static int material_timepicker_clock_text_color = 2131100793;
    public static int material_timepicker_clockface = 2131100794;
    public static int material_timepicker_modebutton_tint = 2131100795;
    public static int medium_gray = 2131100796;
    public static int medium_less_gray = 2131100797;
    public static int menu_divider = 2131100798;
    public static int mid_green = 2131100808;
    /**
     * The mtrl_ entries take 40 consecutive values, 2131100830 to 2131100869, up to
     * mtrl_scrim_color. After that, 2131100870 to 2131100873 are unused, and the eleven remaining
     * mtrl_ fields fill 2131100874 to 2131100884.
     */
    public static int mtrl_btn_bg_color_selector = 2131100830;
    public static int mtrl_btn_ripple_color = 2131100831;
    public static int mtrl_btn_stroke_color_selector = 2131100832;
    public static int mtrl_btn_text_btn_bg_color_selector = 2131100833;
    public static int mtrl_btn_text_btn_ripple_color = 2131100834;
    public static int mtrl_btn_text_color_disabled = 2131100835;
    public static int mtrl_btn_text_color_selector = 2131100836;
    public static int mtrl_btn_transparent_bg_color = 2131100837;
    public static int mtrl_calendar_item_stroke_color = 2131100838;
    public static int mtrl_calendar_selected_range = 2131100839;
    public static int mtrl_card_view_foreground = 2131100840;
    public static int mtrl_card_view_ripple = 2131100841;
    public static int mtrl_chip_background_color = 2131100842;
    public static int mtrl_chip_close_icon_tint = 2131100843;
    public static int mtrl_chip_surface_color = 2131100844;
    public static int mtrl_chip_text_color = 2131100845;
    public static int mtrl_choice_chip_background_color = 2131100846;
    public static int mtrl_choice_chip_ripple_color = 2131100847;
    public static int mtrl_choice_chip_text_color = 2131100848;
    public static int mtrl_error = 2131100849;
    public static int mtrl_fab_bg_color_selector = 2131100850;
    public static int mtrl_fab_icon_text_color_selector = 2131100851;
    public static int mtrl_fab_ripple_color = 2131100852;
    public static int mtrl_filled_background_color = 2131100853;
    public static int mtrl_filled_icon_tint = 2131100854;
    public static int mtrl_filled_stroke_color = 2131100855;
    public static int mtrl_indicator_text_color = 2131100856;
    public static int mtrl_navigation_bar_colored_item_tint = 2131100857;
    public static int mtrl_navigation_bar_colored_ripple_color = 2131100858;
    public static int mtrl_navigation_bar_item_tint = 2131100859;
    public static int mtrl_navigation_bar_ripple_color = 2131100860;
    public static int mtrl_navigation_item_background_color = 2131100861;
    public static int mtrl_navigation_item_icon_tint = 2131100862;
    public static int mtrl_navigation_item_text_color = 2131100863;
    public static int mtrl_on_primary_text_btn_text_color_selector = 2131100864;
    public static int mtrl_on_surface_ripple_color = 2131100865;
    public static int mtrl_outlined_icon_tint = 2131100866;
    public static int mtrl_outlined_stroke_color = 2131100867;
    public static int mtrl_popupmenu_overlay_color = 2131100868;
    public static int mtrl_scrim_color = 2131100869;
    public static int mtrl_tabs_colored_ripple_color = 2131100874;
    /**
     * mtrl_tabs_icon_color_selector at 2131100875 is followed directly by
     * mtrl_tabs_icon_color_selector_colored at 2131100876. A name that extends another always
     * sorts immediately after it when no other name lies between them.
     */
    public static int mtrl_tabs_icon_color_selector = 2131100875;
    public static int mtrl_tabs_icon_color_selector_colored = 2131100876;
    public static int mtrl_tabs_legacy_text_color_selector = 2131100877;
    public static int mtrl_tabs_ripple_color = 2131100878;
    public static int mtrl_text_btn_text_color_selector = 2131100879;
    public static int mtrl_textinput_default_box_stroke_color = 2131100880;
    public static int mtrl_textinput_disabled_color = 2131100881;
    public static int mtrl_textinput_filled_box_default_background_color = 2131100882;
    public static int mtrl_textinput_focused_box_stroke_color = 2131100883;
    public static int mtrl_textinput_hovered_box_stroke_color = 2131100884;
    /**
     * navy_blue and the three notification fields take 2131100891 to 2131100894. peacock_blue then
     * jumps to 2131100910, and preference_fallback_accent_color to 2131100914.
     */
    public static int navy_blue = 2131100891;
    public static int notification_action_color_filter = 2131100892;
    public static int notification_icon_bg_color = 2131100893;
    public static int notification_material_background_media_default_color = 2131100894;
    public static int peacock_blue = 2131100910;
    public static int preference_fallback_accent_color = 2131100914;
    /**
     * Twelve primary_ fields fill 2131100922 to 2131100933 without a gap. primary_text at
     * 2131100929 precedes its longer forms primary_text_default_ and primary_text_disabled_.
     */
    public static int primary_blue_text_ink = 2131100922;
    public static int primary_button = 2131100923;
    public static int primary_dark_material_dark = 2131100924;
    public static int primary_dark_material_light = 2131100925;
    public static int primary_material_dark = 2131100926;
    public static int primary_material_light = 2131100927;
    public static int primary_ripple = 2131100928;
    public static int primary_text = 2131100929;
    public static int primary_text_default_material_dark = 2131100930;
    public static int primary_text_default_material_light = 2131100931;
    public static int primary_text_disabled_material_dark = 2131100932;
    public static int primary_text_disabled_material_light = 2131100933;
    /**
     * red_bg_ink at 2131101066 is 133 above primary_text_disabled_material_light at 2131100933.
     * That is the widest gap between neighbouring fields anywhere in the list.
     */
    public static int red_bg_ink = 2131101066;
    public static int red_text_ink = 2131101067;
    /**
     * The ripple pair is 2131101075 and 2131101076. After it, scarlet_red through
     * secondary_text_disabled_material_light take eight consecutive values, 2131101078 to
     * 2131101085.
     */
    public static int ripple_material_dark = 2131101075;
    public static int ripple_material_light = 2131101076;
    public static int scarlet_red = 2131101078;
    public static int secondary_blue_text_ink = 2131101079;
    public static int secondary_ripple = 2131101080;
    public static int secondary_text = 2131101081;
    public static int secondary_text_default_material_dark = 2131101082;
    public static int secondary_text_default_material_light = 2131101083;
    public static int secondary_text_disabled_material_dark = 2131101084;
    public static int secondary_text_disabled_material_light = 2131101085;
    /**
     * These eight entries are scattered: 2131101093, 2131101097, 2131101101, then slate_200 to
     * snackbar_background at 2131101103 to 2131101107, and status_bar_icon at 2131101110.
     */
    public static int semi_transparent_white = 2131101093;
    public static int shadow_gray = 2131101097;
    public static int sky_blue = 2131101101;
    public static int slate_200 = 2131101103;
    public static int slate_500 = 2131101104;
    public static int slate_700 = 2131101105;
    public static int smoke = 2131101106;
    public static int snackbar_background = 2131101107;
    public static int status_bar_icon = 2131101110;
    /**
     * The six switch_thumb fields hold 2131101113 to 2131101118, as three dark/light pairs in
     * which light is dark plus one.
     */
    public static int switch_thumb_disabled_material_dark = 2131101113;
    public static int switch_thumb_disabled_material_light = 2131101114;
    public static int switch_thumb_material_dark = 2131101115;
    public static int switch_thumb_material_light = 2131101116;
    public static int switch_thumb_normal_material_dark = 2131101117;
    public static int switch_thumb_normal_material_light = 2131101118;
    /**
     * thin_divider at 2131101139 and the two toolbar fields at 2131101142 and 2131101145 are
     * spaced three apart. Next comes a 57-value jump to tooltip_background_dark.
     */
    public static int thin_divider = 2131101139;
    public static int toolbar_dark_shadow = 2131101142;
    public static int toolbar_item_color = 2131101145;
    /**
     * Six fields span 2131101202 to 2131101209, but 2131101205 and 2131101206 are unused between
     * translucent and transparent_black. "translucent" sorts first because 'l' is below 'p'.
     */
    public static int tooltip_background_dark = 2131101202;
    public static int tooltip_background_light = 2131101203;
    public static int translucent = 2131101204;
    public static int transparent_black = 2131101207;
    public static int transparent_white = 2131101208;
    public static int true_green = 2131101209;
    public static int very_light_blue = 2131101214;
    public static int very_light_gray = 2131101215;
    public static int warm_gray = 2131101218;
    /**
     * white and its three extensions take 2131101219 to 2131101222. The bare name sorts first,
     * ahead of white_almost_opaque, white_semi_trans and white_smoke.
     */
    public static int white = 2131101219;
    public static int white_almost_opaque = 2131101220;
    public static int white_semi_trans = 2131101221;
    public static int white_smoke = 2131101222;
    /**
     * yellow holds the largest value in the table, 2131101226. That leaves 2147483647 - 2131101226
     * = 16382421 below Integer.MAX_VALUE, so any addition of more than 16382421 to this value
     * overflows int.
     */
    public static int yellow = 2131101226;
}
