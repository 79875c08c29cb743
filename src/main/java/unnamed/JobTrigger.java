/*
 * Lists the two kinds of job trigger: a scheduled run, or a performed event.
 */
package unnamed;

import kotlin.enums.EnumEntries;

public enum JobTrigger {
    SCHEDULED_JOB,
    EVENT_PERFORMED;

    private static final EnumEntries ENTRIES = EnumEntriesHelper.create(values());
}
