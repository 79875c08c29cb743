package unnamed;

import kotlin.enums.EnumEntries;

/**
 * The constants are declared in the order DEBUG, INFO, WARNING, ERROR, NONE.
 */
public enum LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE;
    
    private static final EnumEntries<LogLevel> ENTRIES = EnumEntriesKt.a(values());
}
