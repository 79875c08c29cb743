/*
 * Collects int ids as public static fields on an abstract class, one field per name, with no
 * methods. Across the whole list the values rise from each field to the next. Some neighbouring
 * names sit on consecutive integers, and there are gaps elsewhere. Several numbered or dark/light
 * families follow fixed arithmetic steps, which the comments below trace.
 */
package unnamed;

/**
 * The class is abstract and declares no constructor, so it cannot be instantiated directly and
 * only its static fields are used. The fields are not final, so they are not compile-time constant
 * expressions and cannot serve as switch case labels. They are read at run time, and any
 * assignment anywhere changes the id seen by every later read.
 */
public abstract class DrawableIds {
    /**
     * The abc_ fields span 2131230766 to 2131230844 and rise one by one. Some integers in that
     * span are skipped, so an id here cannot be found by counting fields from the first one.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230766;
    public static int abc_action_bar_item_background_material = 2131230767;
    public static int abc_btn_borderless_material = 2131230768;
    public static int abc_btn_check_material = 2131230769;
    /**
     * The _000 and _015 fields are not adjacent to abc_btn_check_material: that field holds
     * 2131230769 and this one 2131230771, so 2131230770 is skipped.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 2131230771;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230772;
    public static int abc_btn_colored_material = 2131230773;
    public static int abc_btn_default_mtrl_shape = 2131230774;
    public static int abc_btn_radio_material = 2131230775;
    /**
     * The same one-value gap appears here: abc_btn_radio_material is 2131230775 and the _000 field
     * is 2131230777.
     */
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230777;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230778;
    /**
     * The 00001 and 00012 fields take the consecutive values 2131230779 and 2131230780 despite the
     * wide spread in their name suffixes.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230779;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230780;
    public static int abc_cab_background_internal_bg = 2131230781;
    public static int abc_cab_background_top_material = 2131230782;
    public static int abc_cab_background_top_mtrl_alpha = 2131230783;
    public static int abc_control_background_material = 2131230784;
    public static int abc_dialog_material_background = 2131230785;
    public static int abc_edit_text_material = 2131230786;
    public static int abc_ic_ab_back_material = 2131230787;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230788;
    public static int abc_ic_clear_material = 2131230789;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230790;
    public static int abc_ic_go_search_api_material = 2131230791;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230792;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230793;
    public static int abc_ic_menu_overflow_material = 2131230794;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230795;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230796;
    public static int abc_ic_menu_share_mtrl_alpha = 2131230797;
    public static int abc_ic_search_api_material = 2131230798;
    public static int abc_ic_voice_search_api_material = 2131230799;
    public static int abc_item_background_holo_dark = 2131230800;
    public static int abc_item_background_holo_light = 2131230801;
    public static int abc_list_divider_material = 2131230802;
    public static int abc_list_divider_mtrl_alpha = 2131230803;
    public static int abc_list_focused_holo = 2131230804;
    public static int abc_list_longpressed_holo = 2131230805;
    public static int abc_list_pressed_holo_dark = 2131230806;
    public static int abc_list_pressed_holo_light = 2131230807;
    public static int abc_list_selector_background_transition_holo_dark = 2131230808;
    public static int abc_list_selector_background_transition_holo_light = 2131230809;
    public static int abc_list_selector_disabled_holo_dark = 2131230810;
    public static int abc_list_selector_disabled_holo_light = 2131230811;
    public static int abc_list_selector_holo_dark = 2131230812;
    public static int abc_list_selector_holo_light = 2131230813;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230814;
    public static int abc_popup_background_mtrl_mult = 2131230815;
    public static int abc_ratingbar_indicator_material = 2131230816;
    public static int abc_ratingbar_material = 2131230817;
    public static int abc_ratingbar_small_material = 2131230818;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230819;
    /**
     * The _000 and _005 fields are consecutive, 2131230820 and 2131230821, so the value step does
     * not follow the name suffix.
     */
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230820;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230821;
    public static int abc_scrubber_primary_mtrl_alpha = 2131230822;
    public static int abc_scrubber_track_mtrl_alpha = 2131230823;
    public static int abc_seekbar_thumb_material = 2131230824;
    public static int abc_seekbar_tick_mark_material = 2131230825;
    public static int abc_seekbar_track_material = 2131230826;
    public static int abc_spinner_mtrl_am_alpha = 2131230827;
    public static int abc_spinner_textfield_background_material = 2131230828;
    /**
     * Two values are skipped before this field: abc_spinner_textfield_background_material is
     * 2131230828 and this one is 2131230831.
     */
    public static int abc_switch_thumb_material = 2131230831;
    public static int abc_switch_track_mtrl_alpha = 2131230832;
    public static int abc_tab_indicator_material = 2131230833;
    public static int abc_tab_indicator_mtrl_alpha = 2131230834;
    public static int abc_text_cursor_material = 2131230835;
    /**
     * Three values are skipped before this field: abc_text_cursor_material is 2131230835 and this
     * one is 2131230839.
     */
    public static int abc_textfield_activated_mtrl_alpha = 2131230839;
    public static int abc_textfield_default_mtrl_alpha = 2131230840;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230841;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230842;
    public static int abc_textfield_search_material = 2131230843;
    /**
     * This is the highest abc_ value. The ic_ fields resume at 2131231447, leaving a wide unused
     * range after 2131230844.
     */
    public static int abc_vector_test = 2131230844;
    /**
     * Within this dark/light pair, light is dark plus one: 2131231447 and 2131231448.
     */
    public static int ic_audiotrack_dark = 2131231447;
    public static int ic_audiotrack_light = 2131231448;
    /**
     * The ic_checked_checkbox and ic_unchecked_checkbox fields are far apart, 2131231475 here and
     * 2131231887 further down, so they are not a consecutive pair.
     */
    public static int ic_checked_checkbox = 2131231475;
    public static int ic_dialog_close_dark = 2131231511;
    public static int ic_dialog_close_light = 2131231512;
    /**
     * The sixteen collapse frames _00 to _15 are consecutive, so frame NN holds 2131231566 + NN.
     * For example, _15 is 2131231566 + 15 = 2131231581.
     */
    public static int ic_group_collapse_00 = 2131231566;
    public static int ic_group_collapse_01 = 2131231567;
    public static int ic_group_collapse_02 = 2131231568;
    public static int ic_group_collapse_03 = 2131231569;
    public static int ic_group_collapse_04 = 2131231570;
    public static int ic_group_collapse_05 = 2131231571;
    public static int ic_group_collapse_06 = 2131231572;
    public static int ic_group_collapse_07 = 2131231573;
    public static int ic_group_collapse_08 = 2131231574;
    public static int ic_group_collapse_09 = 2131231575;
    public static int ic_group_collapse_10 = 2131231576;
    public static int ic_group_collapse_11 = 2131231577;
    public static int ic_group_collapse_12 = 2131231578;
    public static int ic_group_collapse_13 = 2131231579;
    public static int ic_group_collapse_14 = 2131231580;
    public static int ic_group_collapse_15 = 2131231581;
    /**
     * The expand frames continue directly after collapse_15, with frame NN holding 2131231582 +
     * NN; _15 is 2131231597. Together the two sequences fill 32 consecutive values.
     */
    public static int ic_group_expand_00 = 2131231582;
    public static int ic_group_expand_01 = 2131231583;
    public static int ic_group_expand_02 = 2131231584;
    public static int ic_group_expand_03 = 2131231585;
    public static int ic_group_expand_04 = 2131231586;
    public static int ic_group_expand_05 = 2131231587;
    public static int ic_group_expand_06 = 2131231588;
    public static int ic_group_expand_07 = 2131231589;
    public static int ic_group_expand_08 = 2131231590;
    public static int ic_group_expand_09 = 2131231591;
    public static int ic_group_expand_10 = 2131231592;
    public static int ic_group_expand_11 = 2131231593;
    public static int ic_group_expand_12 = 2131231594;
    public static int ic_group_expand_13 = 2131231595;
    public static int ic_group_expand_14 = 2131231596;
    public static int ic_group_expand_15 = 2131231597;
    /**
     * Each media pause/play/stop pair is dark then light, with light equal to dark plus one. The
     * six fields run 2131231624 to 2131231629 without gaps.
     */
    public static int ic_media_pause_dark = 2131231624;
    public static int ic_media_pause_light = 2131231625;
    public static int ic_media_play_dark = 2131231626;
    public static int ic_media_play_light = 2131231627;
    public static int ic_media_stop_dark = 2131231628;
    public static int ic_media_stop_light = 2131231629;
    /**
     * The connected frames 00 to 30 interleave dark and light. Frame NN dark is 2131231643 + 2·NN
     * and light is one more. For NN = 7 that gives 2131231657 and 2131231658; NN = 30 gives
     * 2131231703 and 2131231704.
     */
    public static int ic_mr_button_connected_00_dark = 2131231643;
    public static int ic_mr_button_connected_00_light = 2131231644;
    public static int ic_mr_button_connected_01_dark = 2131231645;
    public static int ic_mr_button_connected_01_light = 2131231646;
    public static int ic_mr_button_connected_02_dark = 2131231647;
    public static int ic_mr_button_connected_02_light = 2131231648;
    public static int ic_mr_button_connected_03_dark = 2131231649;
    public static int ic_mr_button_connected_03_light = 2131231650;
    public static int ic_mr_button_connected_04_dark = 2131231651;
    public static int ic_mr_button_connected_04_light = 2131231652;
    public static int ic_mr_button_connected_05_dark = 2131231653;
    public static int ic_mr_button_connected_05_light = 2131231654;
    public static int ic_mr_button_connected_06_dark = 2131231655;
    public static int ic_mr_button_connected_06_light = 2131231656;
    public static int ic_mr_button_connected_07_dark = 2131231657;
    public static int ic_mr_button_connected_07_light = 2131231658;
    public static int ic_mr_button_connected_08_dark = 2131231659;
    public static int ic_mr_button_connected_08_light = 2131231660;
    public static int ic_mr_button_connected_09_dark = 2131231661;
    public static int ic_mr_button_connected_09_light = 2131231662;
    public static int ic_mr_button_connected_10_dark = 2131231663;
    public static int ic_mr_button_connected_10_light = 2131231664;
    public static int ic_mr_button_connected_11_dark = 2131231665;
    public static int ic_mr_button_connected_11_light = 2131231666;
    public static int ic_mr_button_connected_12_dark = 2131231667;
    public static int ic_mr_button_connected_12_light = 2131231668;
    public static int ic_mr_button_connected_13_dark = 2131231669;
    public static int ic_mr_button_connected_13_light = 2131231670;
    public static int ic_mr_button_connected_14_dark = 2131231671;
    public static int ic_mr_button_connected_14_light = 2131231672;
    public static int ic_mr_button_connected_15_dark = 2131231673;
    public static int ic_mr_button_connected_15_light = 2131231674;
    public static int ic_mr_button_connected_16_dark = 2131231675;
    public static int ic_mr_button_connected_16_light = 2131231676;
    public static int ic_mr_button_connected_17_dark = 2131231677;
    public static int ic_mr_button_connected_17_light = 2131231678;
    public static int ic_mr_button_connected_18_dark = 2131231679;
    public static int ic_mr_button_connected_18_light = 2131231680;
    public static int ic_mr_button_connected_19_dark = 2131231681;
    public static int ic_mr_button_connected_19_light = 2131231682;
    public static int ic_mr_button_connected_20_dark = 2131231683;
    public static int ic_mr_button_connected_20_light = 2131231684;
    public static int ic_mr_button_connected_21_dark = 2131231685;
    public static int ic_mr_button_connected_21_light = 2131231686;
    public static int ic_mr_button_connected_22_dark = 2131231687;
    public static int ic_mr_button_connected_22_light = 2131231688;
    public static int ic_mr_button_connected_23_dark = 2131231689;
    public static int ic_mr_button_connected_23_light = 2131231690;
    public static int ic_mr_button_connected_24_dark = 2131231691;
    public static int ic_mr_button_connected_24_light = 2131231692;
    public static int ic_mr_button_connected_25_dark = 2131231693;
    public static int ic_mr_button_connected_25_light = 2131231694;
    public static int ic_mr_button_connected_26_dark = 2131231695;
    public static int ic_mr_button_connected_26_light = 2131231696;
    public static int ic_mr_button_connected_27_dark = 2131231697;
    public static int ic_mr_button_connected_27_light = 2131231698;
    public static int ic_mr_button_connected_28_dark = 2131231699;
    public static int ic_mr_button_connected_28_light = 2131231700;
    public static int ic_mr_button_connected_29_dark = 2131231701;
    public static int ic_mr_button_connected_29_light = 2131231702;
    public static int ic_mr_button_connected_30_dark = 2131231703;
    public static int ic_mr_button_connected_30_light = 2131231704;
    /**
     * The connecting frames follow straight on from connected_30_light with the same two-per-frame
     * step. Frame NN dark is 2131231705 + 2·NN and light is one more; NN = 30 gives 2131231765 and
     * 2131231766.
     */
    public static int ic_mr_button_connecting_00_dark = 2131231705;
    public static int ic_mr_button_connecting_00_light = 2131231706;
    public static int ic_mr_button_connecting_01_dark = 2131231707;
    public static int ic_mr_button_connecting_01_light = 2131231708;
    public static int ic_mr_button_connecting_02_dark = 2131231709;
    public static int ic_mr_button_connecting_02_light = 2131231710;
    public static int ic_mr_button_connecting_03_dark = 2131231711;
    public static int ic_mr_button_connecting_03_light = 2131231712;
    public static int ic_mr_button_connecting_04_dark = 2131231713;
    public static int ic_mr_button_connecting_04_light = 2131231714;
    public static int ic_mr_button_connecting_05_dark = 2131231715;
    public static int ic_mr_button_connecting_05_light = 2131231716;
    public static int ic_mr_button_connecting_06_dark = 2131231717;
    public static int ic_mr_button_connecting_06_light = 2131231718;
    public static int ic_mr_button_connecting_07_dark = 2131231719;
    public static int ic_mr_button_connecting_07_light = 2131231720;
    public static int ic_mr_button_connecting_08_dark = 2131231721;
    public static int ic_mr_button_connecting_08_light = 2131231722;
    public static int ic_mr_button_connecting_09_dark = 2131231723;
    public static int ic_mr_button_connecting_09_light = 2131231724;
    public static int ic_mr_button_connecting_10_dark = 2131231725;
    public static int ic_mr_button_connecting_10_light = 2131231726;
    public static int ic_mr_button_connecting_11_dark = 2131231727;
    public static int ic_mr_button_connecting_11_light = 2131231728;
    public static int ic_mr_button_connecting_12_dark = 2131231729;
    public static int ic_mr_button_connecting_12_light = 2131231730;
    public static int ic_mr_button_connecting_13_dark = 2131231731;
    public static int ic_mr_button_connecting_13_light = 2131231732;
    public static int ic_mr_button_connecting_14_dark = 2131231733;
    public static int ic_mr_button_connecting_14_light = 2131231734;
    public static int ic_mr_button_connecting_15_dark = 2131231735;
    public static int ic_mr_button_connecting_15_light = 2131231736;
    public static int ic_mr_button_connecting_16_dark = 2131231737;
    public static int ic_mr_button_connecting_16_light = 2131231738;
    public static int ic_mr_button_connecting_17_dark = 2131231739;
    public static int ic_mr_button_connecting_17_light = 2131231740;
    public static int ic_mr_button_connecting_18_dark = 2131231741;
    public static int ic_mr_button_connecting_18_light = 2131231742;
    public static int ic_mr_button_connecting_19_dark = 2131231743;
    public static int ic_mr_button_connecting_19_light = 2131231744;
    public static int ic_mr_button_connecting_20_dark = 2131231745;
    public static int ic_mr_button_connecting_20_light = 2131231746;
    public static int ic_mr_button_connecting_21_dark = 2131231747;
    public static int ic_mr_button_connecting_21_light = 2131231748;
    public static int ic_mr_button_connecting_22_dark = 2131231749;
    public static int ic_mr_button_connecting_22_light = 2131231750;
    public static int ic_mr_button_connecting_23_dark = 2131231751;
    public static int ic_mr_button_connecting_23_light = 2131231752;
    public static int ic_mr_button_connecting_24_dark = 2131231753;
    public static int ic_mr_button_connecting_24_light = 2131231754;
    public static int ic_mr_button_connecting_25_dark = 2131231755;
    public static int ic_mr_button_connecting_25_light = 2131231756;
    public static int ic_mr_button_connecting_26_dark = 2131231757;
    public static int ic_mr_button_connecting_26_light = 2131231758;
    public static int ic_mr_button_connecting_27_dark = 2131231759;
    public static int ic_mr_button_connecting_27_light = 2131231760;
    public static int ic_mr_button_connecting_28_dark = 2131231761;
    public static int ic_mr_button_connecting_28_light = 2131231762;
    public static int ic_mr_button_connecting_29_dark = 2131231763;
    public static int ic_mr_button_connecting_29_light = 2131231764;
    public static int ic_mr_button_connecting_30_dark = 2131231765;
    public static int ic_mr_button_connecting_30_light = 2131231766;
    /**
     * The disabled and disconnected pairs take 2131231767 to 2131231770 right after the last
     * connecting frame, and ic_mr_button_grey follows at 2131231771.
     */
    public static int ic_mr_button_disabled_dark = 2131231767;
    public static int ic_mr_button_disabled_light = 2131231768;
    public static int ic_mr_button_disconnected_dark = 2131231769;
    public static int ic_mr_button_disconnected_light = 2131231770;
    public static int ic_mr_button_grey = 2131231771;
    /**
     * This value, 2131231887, jumps well past ic_mr_button_grey (2131231771), so the ic_ range has
     * unused values between them.
     */
    public static int ic_unchecked_checkbox = 2131231887;
    /**
     * The eight ic_vol_ fields occupy 2131231901 to 2131231908 with no gaps. The speaker entries
     * are not dark/light neighbours: speaker_dark is 2131231902 and speaker_light is 2131231905.
     */
    public static int ic_vol_mute = 2131231901;
    public static int ic_vol_type_speaker_dark = 2131231902;
    public static int ic_vol_type_speaker_group_dark = 2131231903;
    public static int ic_vol_type_speaker_group_light = 2131231904;
    public static int ic_vol_type_speaker_light = 2131231905;
    public static int ic_vol_type_tv_dark = 2131231906;
    public static int ic_vol_type_tv_light = 2131231907;
    public static int ic_vol_unmute = 2131231908;
    /**
     * The mr_ block has 28 fields on 28 consecutive values, from 2131232060 to 2131232087. Any mr_
     * id is therefore 2131232060 plus its position in this block.
     */
    public static int mr_button_connected_dark = 2131232060;
    public static int mr_button_connected_light = 2131232061;
    public static int mr_button_connecting_dark = 2131232062;
    public static int mr_button_connecting_light = 2131232063;
    /**
     * The _static variants sit between the plain dark and light fields. As a result mr_button_dark
     * (2131232064) and mr_button_light (2131232066) differ by two, not one.
     */
    public static int mr_button_dark = 2131232064;
    public static int mr_button_dark_static = 2131232065;
    public static int mr_button_light = 2131232066;
    public static int mr_button_light_static = 2131232067;
    public static int mr_cast_checkbox = 2131232068;
    public static int mr_cast_group_seekbar_track = 2131232069;
    public static int mr_cast_mute_button = 2131232070;
    public static int mr_cast_route_seekbar_track = 2131232071;
    public static int mr_cast_stop = 2131232072;
    public static int mr_cast_thumb = 2131232073;
    public static int mr_dialog_close_dark = 2131232074;
    public static int mr_dialog_close_light = 2131232075;
    public static int mr_dialog_material_background_dark = 2131232076;
    public static int mr_dialog_material_background_light = 2131232077;
    public static int mr_group_collapse = 2131232078;
    public static int mr_group_expand = 2131232079;
    public static int mr_media_pause_dark = 2131232080;
    public static int mr_media_pause_light = 2131232081;
    public static int mr_media_play_dark = 2131232082;
    public static int mr_media_play_light = 2131232083;
    public static int mr_media_stop_dark = 2131232084;
    public static int mr_media_stop_light = 2131232085;
    public static int mr_vol_type_audiotrack_dark = 2131232086;
    public static int mr_vol_type_audiotrack_light = 2131232087;
    /**
     * The notification fields rise from 2131232141 to 2131232154 but skip 2131232148 and
     * 2131232150, so position in the list does not give the value.
     */
    public static int notification_action_background = 2131232141;
    public static int notification_bg = 2131232142;
    public static int notification_bg_low = 2131232143;
    public static int notification_bg_low_normal = 2131232144;
    public static int notification_bg_low_pressed = 2131232145;
    public static int notification_bg_normal = 2131232146;
    public static int notification_bg_normal_pressed = 2131232147;
    public static int notification_icon_background = 2131232149;
    public static int notification_template_icon_bg = 2131232151;
    public static int notification_template_icon_low_bg = 2131232152;
    public static int notification_tile_bg = 2131232153;
    public static int notify_panel_notification_icon_bg = 2131232154;
    /**
     * The tooltip pair holds the two highest values in the class, 2131232433 and 2131232434, with
     * light equal to dark plus one.
     */
    public static int tooltip_frame_dark = 2131232433;
    public static int tooltip_frame_light = 2131232434;
}
