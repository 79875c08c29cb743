package unnamed;

import kotlin.enums.EnumEntries;

/**
 * Layout direction: left-to-right or right-to-left.
 */
public enum LayoutDirection {
    Ltr,
    Rtl;

    /**
     * Entries follow declaration order: Ltr, then Rtl.
     */
    private static final EnumEntries ENTRIES = EnumEntriesUtil.enumEntries(values());
}
