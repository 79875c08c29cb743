/*
 * Maps named flags to fixed integer identifiers held in public static fields, with no logic of its
 * own.
 */
package unnamed;

/**
 * Abstract, so it cannot be instantiated directly; the fields are read as ConfigResourceIds.name.
 * They are not final, so any code can reassign a value at run time and every later reader sees the
 * change.
 */
public abstract class ConfigResourceIds {
    /**
     * Values rise by one per field, in declaration order, from 2131034118 here to 2131034139 at
     * the rtt flag.
     */
    public static int com_moengage_cards_ui_swipe_refresh_enabled = 2131034118;
    public static int com_moengage_core_authorization_enabled_all_users = 2131034119;
    public static int com_moengage_core_background_data_sync_enabled = 2131034120;
    public static int com_moengage_core_carrier_tracking_enabled = 2131034121;
    public static int com_moengage_core_device_attribute_tracking_enabled = 2131034122;
    public static int com_moengage_core_file_based_initialisation_enabled = 2131034123;
    public static int com_moengage_core_jwt_authorization_enabled = 2131034124;
    public static int com_moengage_core_log_enabled_for_release_build = 2131034125;
    public static int com_moengage_core_network_encryption_enabled = 2131034126;
    public static int com_moengage_core_periodic_data_sync_enabled = 2131034127;
    public static int com_moengage_core_screen_tracking_package_filtering_enabled = 2131034128;
    public static int com_moengage_core_should_cache_connection = 2131034129;
    public static int com_moengage_core_storage_encryption_enabled = 2131034130;
    public static int com_moengage_core_user_registration_enabled = 2131034131;
    public static int com_moengage_fcm_registration_enabled = 2131034132;
    public static int com_moengage_inapp_show_in_new_activity_enabled = 2131034133;
    public static int com_moengage_push_building_back_stack_enabled = 2131034134;
    public static int com_moengage_push_direct_posting_for_heads_up_enabled = 2131034135;
    public static int com_moengage_push_kit_registration_enabled = 2131034136;
    public static int com_moengage_push_large_icon_display_enabled = 2131034137;
    public static int com_moengage_push_multiple_notification_in_drawer_enabled = 2131034138;
    public static int com_moengage_rtt_background_sync_enabled = 2131034139;
    /**
     * These two start again at 2131034164, not right after the run above, so the ids in this class
     * are not one contiguous range.
     */
    public static int moeIsLand = 2131034164;
    public static int moeIsTablet = 2131034165;
}
