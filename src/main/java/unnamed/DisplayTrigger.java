/*
 * Two constants, APP_OPEN and IMMEDIATE; ENTRIES caches values() once.
 */
package unnamed;

import kotlin.enums.EnumEntries;

public enum DisplayTrigger {
    APP_OPEN,
    IMMEDIATE;

    private static final EnumEntries ENTRIES = EnumEntriesUtil.enumEntries(values());
}
