/*
 * Names three edit kinds and builds ENTRIES once from values() at class load.
 */
package unnamed;

import kotlin.enums.EnumEntries;

public enum EditOperation {
    Insert,
    Delete,
    Replace;

    private static final EnumEntries ENTRIES = EnumEntriesKt.a(values());
}
