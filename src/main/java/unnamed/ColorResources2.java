/*
 * Maps Android color resource names to their integer IDs as public static fields, for lookups
 * through the resource APIs. Each ID follows the standard packed layout 0xPPTTEEEE: package byte
 * 0x7f, type byte 0x06 shared by every field here, and a 16-bit entry index. The fields are not
 * final, so they are not compile-time constants: they cannot serve as switch case labels, each
 * read loads the field at run time, and any code can reassign them.
 */
package unnamed;

// Android resource IDs
public abstract class ColorResources2 {
    // R.color values
    public static int abc_background_cache_hint_selector_material_dark = 0x7f060000;
    /**
     * The _dark and _light variants of one name sit on adjacent entries, dark first; here they are
     * 0x0000 and 0x0001.
     */
    public static int abc_background_cache_hint_selector_material_light = 0x7f060001;
    public static int abc_btn_colored_borderless_text_material = 0x7f060002;
    public static int abc_btn_colored_text_material = 0x7f060003;
    public static int abc_color_highlight_material = 0x7f060004;
    public static int abc_hint_foreground_material_dark = 0x7f060007;
    public static int abc_hint_foreground_material_light = 0x7f060008;
    public static int abc_primary_text_disable_only_material_dark = 0x7f060009;
    public static int abc_primary_text_disable_only_material_light = 0x7f06000a;
    public static int abc_primary_text_material_dark = 0x7f06000b;
    public static int abc_primary_text_material_light = 0x7f06000c;
    public static int abc_search_url_text = 0x7f06000d;
    public static int abc_search_url_text_normal = 0x7f06000e;
    public static int abc_search_url_text_pressed = 0x7f06000f;
    public static int abc_search_url_text_selected = 0x7f060010;
    public static int abc_secondary_text_material_dark = 0x7f060011;
    public static int abc_secondary_text_material_light = 0x7f060012;
    public static int abc_tint_btn_checkable = 0x7f060013;
    public static int abc_tint_default = 0x7f060014;
    public static int abc_tint_edittext = 0x7f060015;
    public static int abc_tint_seek_thumb = 0x7f060016;
    public static int abc_tint_spinner = 0x7f060017;
    public static int abc_tint_switch_track = 0x7f060018;
    /**
     * Entry indices grow with the names in plain string order, so accent_material_dark at
     * 0x7f060019 holds entry 0x0019, or 25, the next entry after abc_tint_switch_track.
     */
    public static int accent_material_dark = 0x7f060019;
    public static int accent_material_light = 0x7f06001a;
    /**
     * These fields only hold IDs; passing one to a resource lookup yields the color it names, and
     * an ID absent from the packaged resources makes such a lookup throw.
     */
    public static int background_floating_material_dark = 0x7f06004a;
    public static int background_floating_material_light = 0x7f06004b;
    public static int background_material_dark = 0x7f06004c;
    public static int background_material_light = 0x7f06004d;
    public static int bright_foreground_disabled_material_dark = 0x7f06006b;
    public static int bright_foreground_disabled_material_light = 0x7f06006c;
    public static int bright_foreground_inverse_material_dark = 0x7f06006d;
    public static int bright_foreground_inverse_material_light = 0x7f06006e;
    public static int bright_foreground_material_dark = 0x7f06006f;
    public static int bright_foreground_material_light = 0x7f060070;
    public static int button_material_dark = 0x7f06007b;
    public static int button_material_light = 0x7f06007c;
    public static int dim_foreground_disabled_material_dark = 0x7f060126;
    public static int dim_foreground_disabled_material_light = 0x7f060127;
    public static int dim_foreground_material_dark = 0x7f060128;
    public static int dim_foreground_material_light = 0x7f060129;
    public static int error_color_material_dark = 0x7f06013a;
    public static int error_color_material_light = 0x7f06013b;
    public static int foreground_material_dark = 0x7f06014b;
    public static int foreground_material_light = 0x7f06014c;
    public static int highlighted_text_material_dark = 0x7f06015f;
    public static int highlighted_text_material_light = 0x7f060160;
    /**
     * Ordering goes by characters: material_blue_grey_800, 900 and 950 take entries 0x3d8, 0x3d9
     * and 0x3da.
     */
    public static int material_blue_grey_800 = 0x7f0603d8;
    public static int material_blue_grey_900 = 0x7f0603d9;
    public static int material_blue_grey_950 = 0x7f0603da;
    public static int material_deep_teal_200 = 0x7f0603dc;
    public static int material_deep_teal_500 = 0x7f0603dd;
    /**
     * The same string ordering places material_grey_50 at 0x7f06042a, after 100 and 300 and before
     * 600, because the character 5 sorts after 3 and before 6.
     */
    public static int material_grey_100 = 0x7f060428;
    public static int material_grey_300 = 0x7f060429;
    public static int material_grey_50 = 0x7f06042a;
    public static int material_grey_600 = 0x7f06042b;
    public static int material_grey_800 = 0x7f06042c;
    public static int material_grey_850 = 0x7f06042d;
    public static int material_grey_900 = 0x7f06042e;
    /**
     * The mr_cast_ and mr_dynamic_dialog_ entries form one run from 0x48d to 0x49d; several of
     * them, such as the scrim and default colors here, have no dark or light partner.
     */
    public static int mr_cast_meta_black_scrim = 0x7f06048d;
    public static int mr_cast_meta_default_background = 0x7f06048e;
    public static int mr_cast_meta_default_text_color = 0x7f06048f;
    public static int mr_cast_progressbar_background_dark = 0x7f060490;
    public static int mr_cast_progressbar_background_light = 0x7f060491;
    public static int mr_cast_progressbar_progress_and_thumb_dark = 0x7f060492;
    public static int mr_cast_progressbar_progress_and_thumb_light = 0x7f060493;
    public static int mr_cast_route_divider_dark = 0x7f060494;
    public static int mr_cast_route_divider_light = 0x7f060495;
    public static int mr_dynamic_dialog_background_dark = 0x7f060496;
    public static int mr_dynamic_dialog_background_light = 0x7f060497;
    public static int mr_dynamic_dialog_header_text_color_dark = 0x7f060498;
    public static int mr_dynamic_dialog_header_text_color_light = 0x7f060499;
    public static int mr_dynamic_dialog_icon_dark = 0x7f06049a;
    public static int mr_dynamic_dialog_icon_light = 0x7f06049b;
    public static int mr_dynamic_dialog_route_text_color_dark = 0x7f06049c;
    public static int mr_dynamic_dialog_route_text_color_light = 0x7f06049d;
    /**
     * Three notification_ colors occupy consecutive entries 0x4dc to 0x4de with no dark or light
     * split.
     */
    public static int notification_action_color_filter = 0x7f0604dc;
    public static int notification_icon_bg_color = 0x7f0604dd;
    public static int notification_material_background_media_default_color = 0x7f0604de;
    /**
     * From here to the end of the table, every field again comes as a dark and light pair on
     * consecutive entries.
     */
    public static int primary_dark_material_dark = 0x7f0604fc;
    public static int primary_dark_material_light = 0x7f0604fd;
    public static int primary_material_dark = 0x7f0604fe;
    public static int primary_material_light = 0x7f0604ff;
    public static int primary_text_default_material_dark = 0x7f060502;
    public static int primary_text_default_material_light = 0x7f060503;
    public static int primary_text_disabled_material_dark = 0x7f060504;
    public static int primary_text_disabled_material_light = 0x7f060505;
    /**
     * Because each field is static and mutable, a reassignment anywhere changes what every later
     * reader of that name receives, across the whole process.
     */
    public static int ripple_material_dark = 0x7f060593;
    public static int ripple_material_light = 0x7f060594;
    public static int secondary_text_default_material_dark = 0x7f06059a;
    public static int secondary_text_default_material_light = 0x7f06059b;
    public static int secondary_text_disabled_material_dark = 0x7f06059c;
    public static int secondary_text_disabled_material_light = 0x7f06059d;
    public static int switch_thumb_disabled_material_dark = 0x7f0605b9;
    public static int switch_thumb_disabled_material_light = 0x7f0605ba;
    public static int switch_thumb_material_dark = 0x7f0605bb;
    public static int switch_thumb_material_light = 0x7f0605bc;
    public static int switch_thumb_normal_material_dark = 0x7f0605bd;
    public static int switch_thumb_normal_material_light = 0x7f0605be;
    /**
     * The tooltip_background_ pair closes the table with the highest entries listed, 0x612 and
     * 0x613.
     */
    public static int tooltip_background_dark = 0x7f060612;
    public static int tooltip_background_light = 0x7f060613;
}
