/*
 * Lists three playback states and keeps a Kotlin EnumEntries view of them.
 */
package unnamed;

import kotlin.enums.EnumEntries;

enum PlaybackState2 {
    NONE,
    STARTED,
    PAUSED;

    private static final EnumEntries<PlaybackState2> entries = EnumEntriesKt.enumEntries(values());
}
