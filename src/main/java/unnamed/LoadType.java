/*
 * Three load kinds, with their entries cached in declaration order.
 */
package unnamed;

import kotlin.enums.EnumEntries;

public enum LoadType {
    FIRST_LOAD,
    MORE_LOAD,
    LAST_LOAD;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
