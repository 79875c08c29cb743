/*
 * Enumerates seventeen outcome codes, SUCCESS among them, and keeps a cached entries list.
 */
package unnamed;

import kotlin.enums.EnumEntries;

public enum SuppressionReason {
    GLOBAL_DELAY,
    EXPIRY,
    INVALID_SCREEN,
    INVALID_CONTEXT,
    PERSISTENT,
    MAX_COUNT,
    CAMPAIGN_DELAY,
    BLOCKED_ON_SCREEN,
    SUCCESS,
    ORIENTATION_NOT_SUPPORTED,
    CAMPAIGN_PURPOSE_SERVED,
    CANCELLED_BEFORE_DELAY,
    MAX_NUDGES_DISPLAY_ON_SCREEN_LIMIT_REACHED,
    NUDGE_POSITION_UNAVAILABLE,
    TRIGGERED_CONDITION_SECONDARY_PATH_EXPIRED,
    TRIGGERED_CONDITION_USER_NOT_ON_APP,
    WEB_VIEW_NOT_AVAILABLE,
    ;

    /**
     * Built once when the class loads, from values(), which returns the constants in declaration
     * order.
     */
    private static final EnumEntries<SuppressionReason> entries = EnumEntryFactory.create(values());
}
