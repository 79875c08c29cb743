/*
 * Maps sleep-timer choices to millisecond durations and string resources, and converts between
 * durations, localized labels and options.
 */
package unnamed

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * millis is null only for END_OF_EPISODE, and OFF uses 0.
 */
enum class SleepOption(val millis: Long?, val label: Int) {
    OFF(0L, R.string.sleep_off),
    MIN_5(5 * 60 * 1000L, R.string.sleep_5_min),
    MIN_10(10 * 60 * 1000L, R.string.sleep_10_min),
    MIN_15(15 * 60 * 1000L, R.string.sleep_15_min),
    MIN_30(30 * 60 * 1000L, R.string.sleep_30_min),
    MIN_45(45 * 60 * 1000L, R.string.sleep_45_min),
    END_OF_EPISODE(null, R.string.sleep_end_of_episode);

    companion object {
        @Composable
        fun getAllOptions(): List<String> {
            // Labels keep declaration order, so a list index matches the entry's ordinal.
            return entries.map { stringResource(it.label) }
        }

        // Picks the shortest timer that is at least the given duration
        fun findOptionByMillis(millis: Long?): SleepOption {
            if (millis == null) return END_OF_EPISODE
            if (millis == 0L) return OFF

            val sortedTimers = entries
                .filter { it.millis != null }
                .sortedWith(compareBy { it.millis })

            // OFF (0) sorts first, so 7 minutes (420000) gives MIN_10, a negative value matches
            // OFF, and anything over 45 minutes falls back to OFF.
            return sortedTimers.find { millis <= it.millis!! } ?: OFF
        }

        fun getMillisForLabel(label: String, context: Context): Long? {
            // Labels are resolved in the given context's locale, and the result is null when none
            // matches or when the match is END_OF_EPISODE.
            return entries.find {
                context.getString(it.label) == label
            }?.millis
        }
    }
}
