package unnamed

import androidx.compose.animation.core.Easing

sealed class AnimationConfig {
    /**
     * The setter is private, so the delay can only change inside this class.
     */
    var delayMillis: Int = 0
        private set

    var durationMillis: Int = 300

    /**
     * Built once per instance when the object is constructed.
     */
    val entries: AnimationEntryMap = createEntryMap()

    // Applies the easing to the entry and returns the same entry
    fun withEasing(entry: AnimationEntry, easing: Easing): AnimationEntry {
        entry.easing = easing
        return entry
    }
}
