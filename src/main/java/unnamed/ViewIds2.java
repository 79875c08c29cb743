/*
 * Maps view identifier names to integer values, one public static int field per name, with no
 * methods. The fields are not final, so they are not compile-time constants: they cannot be switch
 * case labels, they are read at run time rather than inlined, and any code can reassign them.
 */
package unnamed;

public abstract class ViewIds2 {
    /**
     * Fields are sorted by name in character order, and their values rise in the same order. The
     * first field here has the smallest value and zoom the largest.
     */
    public static int accessibility_action_clickable_span = 2131361815;
    /**
     * The 32 custom action fields sort by name as text, so suffix 2 comes after 19.
     * accessibility_custom_action_2 holds 2131361828, twelve above _0 rather than two, so a value
     * cannot be found by adding the suffix to _0's value.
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
     * Outside the few unbroken runs, neighbouring names have gaps between their values, such as
     * 2131361873 then 2131361879, so no value can be worked out from a neighbour.
     */
    public static int action_container = 2131361873;
    public static int action_divider = 2131361879;
    public static int action_image = 2131361890;
    public static int action_text = 2131361929;
    public static int actions = 2131361937;
    public static int always = 2131361987;
    public static int async = 2131362043;
    public static int blocking = 2131362089;
    public static int bottom = 2131362094;
    public static int center = 2131362178;
    public static int chronometer = 2131362207;
    public static int dialog_button = 2131362544;
    /**
     * The fifty exo_ fields run without gaps from 2131362689 to 2131362738, in name order.
     */
    public static int exo_ad_overlay = 2131362689;
    public static int exo_artwork = 2131362690;
    public static int exo_audio_track = 2131362691;
    public static int exo_basic_controls = 2131362692;
    public static int exo_bottom_bar = 2131362693;
    public static int exo_buffering = 2131362694;
    public static int exo_center_controls = 2131362695;
    public static int exo_check = 2131362696;
    public static int exo_content_frame = 2131362697;
    public static int exo_controller = 2131362698;
    public static int exo_controller_placeholder = 2131362699;
    public static int exo_controls_background = 2131362700;
    public static int exo_duration = 2131362701;
    public static int exo_error_message = 2131362702;
    public static int exo_extra_controls = 2131362703;
    public static int exo_extra_controls_scroll_view = 2131362704;
    /**
     * exo_ffwd and exo_ffwd_with_amount hold consecutive values, as do exo_rew and
     * exo_rew_with_amount, because each _with_amount name sorts right after its base.
     */
    public static int exo_ffwd = 2131362705;
    public static int exo_ffwd_with_amount = 2131362706;
    public static int exo_fullscreen = 2131362707;
    public static int exo_icon = 2131362708;
    public static int exo_image = 2131362709;
    public static int exo_main_text = 2131362710;
    public static int exo_minimal_controls = 2131362711;
    public static int exo_minimal_fullscreen = 2131362712;
    public static int exo_next = 2131362713;
    public static int exo_overflow_hide = 2131362714;
    public static int exo_overflow_show = 2131362715;
    public static int exo_overlay = 2131362716;
    /**
     * exo_pause, exo_play and exo_play_pause hold three consecutive values, 2131362717 to
     * 2131362719.
     */
    public static int exo_pause = 2131362717;
    public static int exo_play = 2131362718;
    public static int exo_play_pause = 2131362719;
    public static int exo_playback_speed = 2131362720;
    public static int exo_position = 2131362721;
    public static int exo_prev = 2131362722;
    public static int exo_progress = 2131362723;
    public static int exo_progress_placeholder = 2131362724;
    public static int exo_repeat_toggle = 2131362725;
    public static int exo_rew = 2131362726;
    public static int exo_rew_with_amount = 2131362727;
    public static int exo_settings = 2131362728;
    public static int exo_settings_listview = 2131362729;
    public static int exo_shuffle = 2131362730;
    public static int exo_shutter = 2131362731;
    public static int exo_sub_text = 2131362732;
    public static int exo_subtitle = 2131362733;
    public static int exo_subtitles = 2131362734;
    public static int exo_text = 2131362735;
    public static int exo_time = 2131362736;
    public static int exo_track_selection_view = 2131362737;
    public static int exo_vr = 2131362738;
    public static int fill = 2131362761;
    public static int fit = 2131362774;
    public static int fixed_height = 2131362781;
    public static int fixed_width = 2131362782;
    public static int forever = 2131362813;
    /**
     * icon and icon_group are next to each other in name order but differ by four in value.
     */
    public static int icon = 2131362941;
    public static int icon_group = 2131362945;
    public static int info = 2131362993;
    public static int italic = 2131363004;
    public static int item_touch_helper_previous_elevation = 2131363028;
    /**
     * line1 and line3 hold consecutive values, 2131363113 and 2131363114, despite the gap in their
     * names.
     */
    public static int line1 = 2131363113;
    public static int line3 = 2131363114;
    public static int never = 2131363407;
    public static int none = 2131363420;
    public static int normal = 2131363424;
    /**
     * The three notification_ fields hold consecutive values, 2131363426 to 2131363428.
     */
    public static int notification_background = 2131363426;
    public static int notification_main_column = 2131363427;
    public static int notification_main_column_container = 2131363428;
    public static int off = 2131363438;
    public static int right_icon = 2131363978;
    public static int right_side = 2131363979;
    public static int spherical_gl_surface_view = 2131364141;
    public static int surface_view = 2131364258;
    /**
     * The tag_ fields mostly rise by one but skip some values, for example from 2131364283 to
     * 2131364295 and from 2131364297 to 2131364299.
     */
    public static int tag_accessibility_actions = 2131364280;
    public static int tag_accessibility_clickable_spans = 2131364281;
    public static int tag_accessibility_heading = 2131364282;
    public static int tag_accessibility_pane_title = 2131364283;
    public static int tag_on_apply_window_listener = 2131364295;
    public static int tag_on_receive_content_listener = 2131364296;
    public static int tag_on_receive_content_mime_types = 2131364297;
    public static int tag_screen_reader_focusable = 2131364299;
    /**
     * tag_state_description and tag_transition_group differ by two, and from there the tag_ fields
     * run consecutively up to 2131364305.
     */
    public static int tag_state_description = 2131364300;
    public static int tag_transition_group = 2131364302;
    public static int tag_unhandled_key_event_manager = 2131364303;
    public static int tag_unhandled_key_listeners = 2131364304;
    public static int tag_window_insets_animation_callback = 2131364305;
    public static int text = 2131364348;
    public static int text2 = 2131364350;
    public static int texture_view = 2131364382;
    public static int time = 2131364395;
    public static int title = 2131364399;
    /**
     * Because values follow name order, related names sit far apart: surface_view, texture_view
     * and video_decoder_gl_surface_view hold 2131364258, 2131364382 and 2131364621.
     */
    public static int video_decoder_gl_surface_view = 2131364621;
    public static int view_tree_lifecycle_owner = 2131364630;
    public static int when_playing = 2131364651;
    public static int zoom = 2131364679;
}
