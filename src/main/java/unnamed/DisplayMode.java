/*
 * Two display modes, TOAST and EMBEDDED, with a cached entries list.
 */
package unnamed;

import kotlin.enums.EnumEntries;

public enum DisplayMode {
    TOAST,
    EMBEDDED;
    
    private static final EnumEntries<DisplayMode> entries = EnumEntriesKt.enumEntries(values());
}
