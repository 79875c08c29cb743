/*
 * Log severities in order from DEBUG to NONE, with a cached entries list.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE;
    
    private static final EnumEntries<LogLevel> ENTRIES = EnumEntriesKt.enumEntries(values());
}
