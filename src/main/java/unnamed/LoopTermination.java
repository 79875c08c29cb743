/*
 * Enum with two outcomes; ENTRIES caches values() as EnumEntries.
 */
package unnamed;

import kotlin.enums.EnumEntries;

public enum LoopTermination {
    BoundReached,
    Finished;

    private static final EnumEntries ENTRIES = EnumEntriesFactory.create(values());
}
