/*
 * Two-valued enum, HAS_EXECUTED or HAS_NOT_EXECUTED, with cached entries.
 */
package unnamed;

import kotlin.enums.EnumEntries;

public enum ExecutionState {
    HAS_EXECUTED,
    HAS_NOT_EXECUTED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
