/*
 * Five tabs, each holding a tag string that getTag returns; for example, TODAYS_PAPER gives
 * "today's paper".
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum NavigationTab {
    HOME("home"),
    MY_NEWS("my news"),
    BROWSE("browse"),
    PODCASTS("podcasts"),
    TODAYS_PAPER("today's paper");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String tag;

    NavigationTab(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return tag;
    }
}
