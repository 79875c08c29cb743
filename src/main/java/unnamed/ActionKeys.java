/*
 * Holds a fixed lookup from short action keys to action names, built once when the class loads and
 * returned as the same map instance by its getter.
 */
package unnamed;

import java.util.HashMap;

public abstract class ActionKeys {

    private static final HashMap actionNames;

    static {
        // Two keys, m_track and m_set, both map to "track"; looking up an absent key on the
        // HashMap yields null.
        actionNames = kotlin.collections.MapsKt.hashMapOf(PairFactory.of("m_nav", "navigate"), PairFactory.of("m_track", "track"), PairFactory.of("m_share", "share"), PairFactory.of("m_call", "call"), PairFactory.of("m_copy", "copy"), PairFactory.of("m_set", "track"), PairFactory.of("m_remind_exact", "snooze"), PairFactory.of("m_remind_inexact", "remindLater"), PairFactory.of("m_custom", "custom"));
    }

    public static final HashMap getActionNames() {
        return actionNames;
    }
}
