/*
 * Holds a maximum show count and a show timer interval, compared by value. fromJson builds it from
 * a JSON settings object and takes any missing value from one shared default of 3 and 300.
 */
package tv.melsadex.sdk.internal

import org.json.JSONObject

internal class ExploreMoreSettings(
    val maxShowCount: Int,
    val showTimerInterval: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExploreMoreSettings) return false

        if (maxShowCount != other.maxShowCount) return false
        if (showTimerInterval != other.showTimerInterval) return false

        return true
    }

    override fun hashCode(): Int {
        var result = maxShowCount.hashCode()
        result = 31 * result + showTimerInterval.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExploreMoreSettings(maxShowCount=$maxShowCount, showTimerInterval=$showTimerInterval)"
    }

    internal companion object {
        /**
         * One shared instance, so every read of default returns this same object.
         */
        private val DEFAULT: ExploreMoreSettings = ExploreMoreSettings(3, 300)

        val default: ExploreMoreSettings
            get() = DEFAULT

        // Reads the settings from JSON, falling back to the defaults for missing keys
        fun fromJson(settings: JSONObject): ExploreMoreSettings {
            val defaultExploreMoreSettings = this.default
            // optInt and optLong fall back when a key is absent or not numeric. For example,
            // {"exploreMoreAppFrequencyCount":5} gives (5, 300) and {} gives (3, 300).
            val maxShowCount = settings.optInt(
                "exploreMoreAppFrequencyCount",
                defaultExploreMoreSettings.maxShowCount
            )
            val showTimerInterval = settings.optLong(
                "exploreMoreAppFrequencyInterval",
                defaultExploreMoreSettings.showTimerInterval
            )
            return ExploreMoreSettings(maxShowCount, showTimerInterval)
        }
    }
}
