/*
 * Pairs attribute-ID arrays with index constants for styled view attributes. Each int[] lists the
 * attribute IDs of one group, and each int named Group_attr holds the position of that attribute
 * in the Group array, so a value can be found by position instead of by ID. An index is only
 * meaningful against its own array, because the same attribute sits at different positions in
 * different groups. The constants and arrays are non-final statics, so none is a compile-time
 * constant: each use reads the field at run time, and none can serve as a switch case label.
 */
package unnamed;

public abstract class StyleableIds {
    /**
     * AspectRatioFrameLayout has one entry, so its only index is 0; the same resize_mode attribute
     * is at 28 in PlayerView, which shows why an index cannot be carried from one group to
     * another.
     */
    public static int AspectRatioFrameLayout_resize_mode = 0;
    /**
     * Capability has two entries, queryPatterns at 0 and shortcutMatchRequired at 1, matching the
     * order of its array.
     */
    public static int Capability_queryPatterns = 0;
    public static int Capability_shortcutMatchRequired = 1;
    /**
     * The ColorStateListItem indexes are declared by name, not by position. The three android_
     * constants (color 0, alpha 1, lStar 2) point at the numeric literals at the front of the
     * array, and alpha 3 and lStar 4 point at the two R.attr entries after them. For example,
     * ColorStateListItem_alpha = 3 selects R.attr.alpha, the fourth element, while
     * ColorStateListItem_android_alpha = 1 selects the second literal.
     */
    public static int ColorStateListItem_alpha = 3;
    public static int ColorStateListItem_android_alpha = 1;
    public static int ColorStateListItem_android_color = 0;
    public static int ColorStateListItem_android_lStar = 2;
    public static int ColorStateListItem_lStar = 4;
    /**
     * DefaultTimeBar has fourteen indexes, 0 to 13, one per element and in attribute-name order,
     * just like its array. Inserting an attribute in the middle of the array would shift every
     * later index, so the constants and the array must change together.
     */
    public static int DefaultTimeBar_ad_marker_color = 0;
    public static int DefaultTimeBar_ad_marker_width = 1;
    public static int DefaultTimeBar_bar_gravity = 2;
    public static int DefaultTimeBar_bar_height = 3;
    public static int DefaultTimeBar_buffered_color = 4;
    public static int DefaultTimeBar_played_ad_marker_color = 5;
    public static int DefaultTimeBar_played_color = 6;
    public static int DefaultTimeBar_scrubber_color = 7;
    public static int DefaultTimeBar_scrubber_disabled_size = 8;
    public static int DefaultTimeBar_scrubber_dragged_size = 9;
    public static int DefaultTimeBar_scrubber_drawable = 10;
    public static int DefaultTimeBar_scrubber_enabled_size = 11;
    public static int DefaultTimeBar_touch_target_height = 12;
    public static int DefaultTimeBar_unplayed_color = 13;
    /**
     * In FontFamilyFont the five android_ indexes, 0 to 4, point at numeric literals that rise in
     * value across those positions. Their order follows the literals rather than the names:
     * android_font is 0, android_fontWeight 1, android_fontStyle 2, android_ttcIndex 3 and
     * android_fontVariationSettings 4. Indexes 5 to 9 point at the R.attr entries in name order,
     * from font at 5 to ttcIndex at 9.
     */
    public static int FontFamilyFont_android_font = 0;
    public static int FontFamilyFont_android_fontStyle = 2;
    public static int FontFamilyFont_android_fontVariationSettings = 4;
    public static int FontFamilyFont_android_fontWeight = 1;
    public static int FontFamilyFont_android_ttcIndex = 3;
    public static int FontFamilyFont_font = 5;
    public static int FontFamilyFont_fontStyle = 6;
    public static int FontFamilyFont_fontVariationSettings = 7;
    public static int FontFamilyFont_fontWeight = 8;
    public static int FontFamilyFont_ttcIndex = 9;
    /**
     * FontFamily has eight indexes, 0 to 7. Every element is an R.attr reference in name order,
     * from fontProviderAuthority at 0 to fontProviderSystemFontFamily at 7.
     */
    public static int FontFamily_fontProviderAuthority = 0;
    public static int FontFamily_fontProviderCerts = 1;
    public static int FontFamily_fontProviderFallbackQuery = 2;
    public static int FontFamily_fontProviderFetchStrategy = 3;
    public static int FontFamily_fontProviderFetchTimeout = 4;
    public static int FontFamily_fontProviderPackage = 5;
    public static int FontFamily_fontProviderQuery = 6;
    public static int FontFamily_fontProviderSystemFontFamily = 7;
    /**
     * GradientColorItem has two literal entries, android_color at 0 and android_offset at 1. The
     * literal at its position 0 has the same value as the one at position 0 of ColorStateListItem,
     * where the index is also named android_color.
     */
    public static int GradientColorItem_android_color = 0;
    public static int GradientColorItem_android_offset = 1;
    /**
     * All twelve GradientColor elements are numeric literals in ascending order of value, while
     * the constants are declared alphabetically, so their values jump around. For example,
     * startColor is 0, endColor 1, type 2, centerX 3, centerY 4, gradientRadius 5, tileMode 6,
     * centerColor 7, startX 8 and endY 11. GradientColor_android_tileMode = 6 therefore picks the
     * seventh literal.
     */
    public static int GradientColor_android_centerColor = 7;
    public static int GradientColor_android_centerX = 3;
    public static int GradientColor_android_centerY = 4;
    public static int GradientColor_android_endColor = 1;
    public static int GradientColor_android_endX = 10;
    public static int GradientColor_android_endY = 11;
    public static int GradientColor_android_gradientRadius = 5;
    public static int GradientColor_android_startColor = 0;
    public static int GradientColor_android_startX = 8;
    public static int GradientColor_android_startY = 9;
    public static int GradientColor_android_tileMode = 6;
    public static int GradientColor_android_type = 2;
    /**
     * LegacyPlayerControlView has twenty-three indexes, 0 to 22, and shares many names with
     * DefaultTimeBar. Extra entries such as controller_layout_id at 5 push later ones back, so
     * played_ad_marker_color is 5 in DefaultTimeBar but 6 here, and unplayed_color moves from 13
     * to 22.
     */
    public static int LegacyPlayerControlView_ad_marker_color = 0;
    public static int LegacyPlayerControlView_ad_marker_width = 1;
    public static int LegacyPlayerControlView_bar_gravity = 2;
    public static int LegacyPlayerControlView_bar_height = 3;
    public static int LegacyPlayerControlView_buffered_color = 4;
    public static int LegacyPlayerControlView_controller_layout_id = 5;
    public static int LegacyPlayerControlView_played_ad_marker_color = 6;
    public static int LegacyPlayerControlView_played_color = 7;
    public static int LegacyPlayerControlView_repeat_toggle_modes = 8;
    public static int LegacyPlayerControlView_scrubber_color = 9;
    public static int LegacyPlayerControlView_scrubber_disabled_size = 10;
    public static int LegacyPlayerControlView_scrubber_dragged_size = 11;
    public static int LegacyPlayerControlView_scrubber_drawable = 12;
    public static int LegacyPlayerControlView_scrubber_enabled_size = 13;
    public static int LegacyPlayerControlView_show_fastforward_button = 14;
    public static int LegacyPlayerControlView_show_next_button = 15;
    public static int LegacyPlayerControlView_show_previous_button = 16;
    public static int LegacyPlayerControlView_show_rewind_button = 17;
    public static int LegacyPlayerControlView_show_shuffle_button = 18;
    public static int LegacyPlayerControlView_show_timeout = 19;
    public static int LegacyPlayerControlView_time_bar_min_update_interval = 20;
    public static int LegacyPlayerControlView_touch_target_height = 21;
    public static int LegacyPlayerControlView_unplayed_color = 22;
    /**
     * PlayerControlView has forty-three indexes, 0 to 42. Tracing one attribute across the groups
     * shows how much positions differ: scrubber_color is 7 in DefaultTimeBar, 9 in
     * LegacyPlayerControlView, 21 here and 30 in PlayerView.
     */
    public static int PlayerControlView_ad_marker_color = 0;
    public static int PlayerControlView_ad_marker_width = 1;
    public static int PlayerControlView_animation_enabled = 2;
    public static int PlayerControlView_bar_gravity = 3;
    public static int PlayerControlView_bar_height = 4;
    public static int PlayerControlView_buffered_color = 5;
    public static int PlayerControlView_controller_layout_id = 6;
    public static int PlayerControlView_fastforward_icon = 7;
    public static int PlayerControlView_fullscreen_enter_icon = 8;
    public static int PlayerControlView_fullscreen_exit_icon = 9;
    public static int PlayerControlView_next_icon = 10;
    public static int PlayerControlView_pause_icon = 11;
    public static int PlayerControlView_play_icon = 12;
    public static int PlayerControlView_played_ad_marker_color = 13;
    public static int PlayerControlView_played_color = 14;
    public static int PlayerControlView_previous_icon = 15;
    public static int PlayerControlView_repeat_all_icon = 16;
    public static int PlayerControlView_repeat_off_icon = 17;
    public static int PlayerControlView_repeat_one_icon = 18;
    public static int PlayerControlView_repeat_toggle_modes = 19;
    public static int PlayerControlView_rewind_icon = 20;
    public static int PlayerControlView_scrubber_color = 21;
    public static int PlayerControlView_scrubber_disabled_size = 22;
    public static int PlayerControlView_scrubber_dragged_size = 23;
    public static int PlayerControlView_scrubber_drawable = 24;
    public static int PlayerControlView_scrubber_enabled_size = 25;
    public static int PlayerControlView_show_fastforward_button = 26;
    public static int PlayerControlView_show_next_button = 27;
    public static int PlayerControlView_show_previous_button = 28;
    public static int PlayerControlView_show_rewind_button = 29;
    public static int PlayerControlView_show_shuffle_button = 30;
    public static int PlayerControlView_show_subtitle_button = 31;
    public static int PlayerControlView_show_timeout = 32;
    public static int PlayerControlView_show_vr_button = 33;
    public static int PlayerControlView_shuffle_off_icon = 34;
    public static int PlayerControlView_shuffle_on_icon = 35;
    public static int PlayerControlView_subtitle_off_icon = 36;
    public static int PlayerControlView_subtitle_on_icon = 37;
    public static int PlayerControlView_time_bar_min_update_interval = 38;
    public static int PlayerControlView_time_bar_scrubbing_enabled = 39;
    public static int PlayerControlView_touch_target_height = 40;
    public static int PlayerControlView_unplayed_color = 41;
    public static int PlayerControlView_vr_icon = 42;
    /**
     * PlayerView is the largest group, with fifty-three indexes from 0 to 52. The last index,
     * vr_icon at 52, is the array length minus one, which is a quick check that the constants and
     * the array still agree in count.
     */
    public static int PlayerView_ad_marker_color = 0;
    public static int PlayerView_ad_marker_width = 1;
    public static int PlayerView_animation_enabled = 2;
    public static int PlayerView_artwork_display_mode = 3;
    public static int PlayerView_auto_show = 4;
    public static int PlayerView_bar_gravity = 5;
    public static int PlayerView_bar_height = 6;
    public static int PlayerView_buffered_color = 7;
    public static int PlayerView_controller_layout_id = 8;
    public static int PlayerView_default_artwork = 9;
    public static int PlayerView_fastforward_icon = 10;
    public static int PlayerView_fullscreen_enter_icon = 11;
    public static int PlayerView_fullscreen_exit_icon = 12;
    public static int PlayerView_hide_during_ads = 13;
    public static int PlayerView_hide_on_touch = 14;
    public static int PlayerView_image_display_mode = 15;
    public static int PlayerView_keep_content_on_player_reset = 16;
    public static int PlayerView_next_icon = 17;
    public static int PlayerView_pause_icon = 18;
    public static int PlayerView_play_icon = 19;
    public static int PlayerView_played_ad_marker_color = 20;
    public static int PlayerView_played_color = 21;
    public static int PlayerView_player_layout_id = 22;
    public static int PlayerView_previous_icon = 23;
    public static int PlayerView_repeat_all_icon = 24;
    public static int PlayerView_repeat_off_icon = 25;
    public static int PlayerView_repeat_one_icon = 26;
    public static int PlayerView_repeat_toggle_modes = 27;
    public static int PlayerView_resize_mode = 28;
    public static int PlayerView_rewind_icon = 29;
    public static int PlayerView_scrubber_color = 30;
    public static int PlayerView_scrubber_disabled_size = 31;
    public static int PlayerView_scrubber_dragged_size = 32;
    public static int PlayerView_scrubber_drawable = 33;
    public static int PlayerView_scrubber_enabled_size = 34;
    public static int PlayerView_show_buffering = 35;
    public static int PlayerView_show_shuffle_button = 36;
    public static int PlayerView_show_subtitle_button = 37;
    public static int PlayerView_show_timeout = 38;
    public static int PlayerView_show_vr_button = 39;
    public static int PlayerView_shuffle_off_icon = 40;
    public static int PlayerView_shuffle_on_icon = 41;
    public static int PlayerView_shutter_background_color = 42;
    public static int PlayerView_subtitle_off_icon = 43;
    public static int PlayerView_subtitle_on_icon = 44;
    public static int PlayerView_surface_type = 45;
    public static int PlayerView_time_bar_min_update_interval = 46;
    public static int PlayerView_time_bar_scrubbing_enabled = 47;
    public static int PlayerView_touch_target_height = 48;
    public static int PlayerView_unplayed_color = 49;
    public static int PlayerView_use_artwork = 50;
    public static int PlayerView_use_controller = 51;
    public static int PlayerView_vr_icon = 52;
    /**
     * RecyclerView again puts its three android_ indexes on the literal positions in an order that
     * is not alphabetical: orientation 0, clipToPadding 1, descendantFocusability 2. The R.attr
     * entries take 3 to 11 in name order, for example layoutManager 8 and spanCount 10.
     */
    public static int RecyclerView_android_clipToPadding = 1;
    public static int RecyclerView_android_descendantFocusability = 2;
    public static int RecyclerView_android_orientation = 0;
    public static int RecyclerView_fastScrollEnabled = 3;
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static int RecyclerView_layoutManager = 8;
    public static int RecyclerView_reverseLayout = 9;
    public static int RecyclerView_spanCount = 10;
    public static int RecyclerView_stackFromEnd = 11;
    /**
     * The order of elements in each array fixes the index constants above, and each array's length
     * equals the number of constants with its prefix. For example, AspectRatioFrameLayout has one
     * element and one index.
     */
    public static int[] AspectRatioFrameLayout = {R.attr.resize_mode};
    public static int[] Capability = {R.attr.queryPatterns, R.attr.shortcutMatchRequired};
    /**
     * ColorStateListItem holds three numeric literals followed by R.attr.alpha and R.attr.lStar,
     * which are the positions 3 and 4 named by the alpha and lStar indexes.
     */
    public static int[] ColorStateListItem = {16843173, 16843551, 16844359, R.attr.alpha, R.attr.lStar};
    public static int[] DefaultTimeBar = {R.attr.ad_marker_color, R.attr.ad_marker_width, R.attr.bar_gravity, R.attr.bar_height, R.attr.buffered_color, R.attr.played_ad_marker_color, R.attr.played_color, R.attr.scrubber_color, R.attr.scrubber_disabled_size, R.attr.scrubber_dragged_size, R.attr.scrubber_drawable, R.attr.scrubber_enabled_size, R.attr.touch_target_height, R.attr.unplayed_color};
    public static int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFallbackQuery, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily};
    /**
     * FontFamilyFont holds five ascending literals followed by five R.attr entries, giving the
     * split between indexes 0 to 4 and 5 to 9.
     */
    public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
    /**
     * GradientColor holds only literals, in rising numeric order, so every index in this group
     * names an android_ attribute.
     */
    public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    /**
     * The second literal here is the one GradientColorItem_android_offset = 1 selects.
     */
    public static int[] GradientColorItem = {16843173, 16844052};
    public static int[] LegacyPlayerControlView = {R.attr.ad_marker_color, R.attr.ad_marker_width, R.attr.bar_gravity, R.attr.bar_height, R.attr.buffered_color, R.attr.controller_layout_id, R.attr.played_ad_marker_color, R.attr.played_color, R.attr.repeat_toggle_modes, R.attr.scrubber_color, R.attr.scrubber_disabled_size, R.attr.scrubber_dragged_size, R.attr.scrubber_drawable, R.attr.scrubber_enabled_size, R.attr.show_fastforward_button, R.attr.show_next_button, R.attr.show_previous_button, R.attr.show_rewind_button, R.attr.show_shuffle_button, R.attr.show_timeout, R.attr.time_bar_min_update_interval, R.attr.touch_target_height, R.attr.unplayed_color};
    public static int[] PlayerControlView = {R.attr.ad_marker_color, R.attr.ad_marker_width, R.attr.animation_enabled, R.attr.bar_gravity, R.attr.bar_height, R.attr.buffered_color, R.attr.controller_layout_id, R.attr.fastforward_icon, R.attr.fullscreen_enter_icon, R.attr.fullscreen_exit_icon, R.attr.next_icon, R.attr.pause_icon, R.attr.play_icon, R.attr.played_ad_marker_color, R.attr.played_color, R.attr.previous_icon, R.attr.repeat_all_icon, R.attr.repeat_off_icon, R.attr.repeat_one_icon, R.attr.repeat_toggle_modes, R.attr.rewind_icon, R.attr.scrubber_color, R.attr.scrubber_disabled_size, R.attr.scrubber_dragged_size, R.attr.scrubber_drawable, R.attr.scrubber_enabled_size, R.attr.show_fastforward_button, R.attr.show_next_button, R.attr.show_previous_button, R.attr.show_rewind_button, R.attr.show_shuffle_button, R.attr.show_subtitle_button, R.attr.show_timeout, R.attr.show_vr_button, R.attr.shuffle_off_icon, R.attr.shuffle_on_icon, R.attr.subtitle_off_icon, R.attr.subtitle_on_icon, R.attr.time_bar_min_update_interval, R.attr.time_bar_scrubbing_enabled, R.attr.touch_target_height, R.attr.unplayed_color, R.attr.vr_icon};
    /**
     * The fifty-three PlayerView entries run in attribute-name order, with resize_mode at 28, the
     * position PlayerView_resize_mode holds.
     */
    public static int[] PlayerView = {R.attr.ad_marker_color, R.attr.ad_marker_width, R.attr.animation_enabled, R.attr.artwork_display_mode, R.attr.auto_show, R.attr.bar_gravity, R.attr.bar_height, R.attr.buffered_color, R.attr.controller_layout_id, R.attr.default_artwork, R.attr.fastforward_icon, R.attr.fullscreen_enter_icon, R.attr.fullscreen_exit_icon, R.attr.hide_during_ads, R.attr.hide_on_touch, R.attr.image_display_mode, R.attr.keep_content_on_player_reset, R.attr.next_icon, R.attr.pause_icon, R.attr.play_icon, R.attr.played_ad_marker_color, R.attr.played_color, R.attr.player_layout_id, R.attr.previous_icon, R.attr.repeat_all_icon, R.attr.repeat_off_icon, R.attr.repeat_one_icon, R.attr.repeat_toggle_modes, R.attr.resize_mode, R.attr.rewind_icon, R.attr.scrubber_color, R.attr.scrubber_disabled_size, R.attr.scrubber_dragged_size, R.attr.scrubber_drawable, R.attr.scrubber_enabled_size, R.attr.show_buffering, R.attr.show_shuffle_button, R.attr.show_subtitle_button, R.attr.show_timeout, R.attr.show_vr_button, R.attr.shuffle_off_icon, R.attr.shuffle_on_icon, R.attr.shutter_background_color, R.attr.subtitle_off_icon, R.attr.subtitle_on_icon, R.attr.surface_type, R.attr.time_bar_min_update_interval, R.attr.time_bar_scrubbing_enabled, R.attr.touch_target_height, R.attr.unplayed_color, R.attr.use_artwork, R.attr.use_controller, R.attr.vr_icon};
    /**
     * RecyclerView holds three literals followed by nine R.attr entries, so stackFromEnd, the last
     * one, sits at 11.
     */
    public static int[] RecyclerView = {16842948, 16842987, 16842993, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd};
}
