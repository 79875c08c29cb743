/*
 * Four states covering SDK enablement and data-tracking consent. entries stores
 * EnumEntriesFactory.of applied to values() once, when the class loads.
 */
package unnamed;

import kotlin.enums.EnumEntries;

public enum TrackingConsentState {

    SDK_ENABLED,
    SDK_DISABLED,
    DATA_TRACKING_OPTED_OUT,
    DATA_TRACKING_OPTED_IN;

    private static final EnumEntries entries = EnumEntriesFactory.of(values());
}
