/*
 * Parcelable, Moshi-serializable elapsed time that splits secondsElapsed into hours, minutes and
 * seconds when it is built. The string constructor first turns "mm:ss" or "hh:mm:ss" text into
 * seconds through parse. toString gives a spelled-out form and format gives a clock form. Both
 * call computeComponents first, so values assigned to the var components are overwritten from
 * secondsElapsed.
 */
package com.calbevel.ink.metro.puzzles.common.model

import android.os.Parcelable
import com.calbevel.ink.metro.puzzles.common.parcelableCreator
import com.squareup.moshi.JsonClass
import kotlin.math.floor
import kotlinx.android.parcel.Parcelize
import unnamed.pluralize
import unnamed.toPaddedString

@Parcelize
@JsonClass(generateAdapter = true)
data class Duration(val secondsElapsed: Long, var hours: Int = 0, var minutes: Int = 0, var seconds: Int = 0) :
    Parcelable {

    /**
     * Text that fails parse's checks becomes a zero duration, e.g. "5:07" has length 4 and yields
     * 0 seconds.
     */
    constructor(timeText: String) : this(parse(timeText))

    init {
        computeComponents()
    }

    /**
     * Example: 3725 seconds gives hours floor(1.03) = 1, minutes floor(125 / 60) = 2 and seconds
     * 3725 - 3600 - 120 = 5.
     */
    private fun computeComponents() {
        hours = floor((secondsElapsed / 3600F)).toInt()
        minutes = floor((secondsElapsed - (hours * 3600)) / 60F).toInt()
        seconds = (secondsElapsed - (hours * 3600) - (minutes * 60)).toInt()
    }

    /**
     * Units above the largest nonzero one are left out, but lower units print even when zero, e.g.
     * one hour and zero minutes still includes a minute part.
     */
    override fun toString(): String {
        computeComponents()
        val duration = StringBuilder()
        if (hours > 0) {
            duration.append("$hours ${HOUR.pluralize(hours)} ")
            duration.append("$minutes ${MINUTE.pluralize(minutes)} ")
            duration.append("$seconds ${SECOND.pluralize(seconds)}")
        } else {
            if (minutes > 0) {
                duration.append("$minutes ${MINUTE.pluralize(minutes)} ")
                duration.append("$seconds ${SECOND.pluralize(seconds)}")
            } else {
                duration.append("$seconds ${SECOND.pluralize(seconds)}")
            }
        }
        return duration.toString()
    }

    /**
     * Hours appear only when positive, while minutes and seconds always appear, so 65 seconds
     * yields only minute and second fields.
     */
    fun format(): String {
        computeComponents()
        return buildString {
            if (hours > 0) {
                append("${hours.toPaddedString(2)}:")
            }
            append("${minutes.toPaddedString(2)}:")
            append(seconds.toPaddedString(2))
        }
    }

    fun isZero(): Boolean = secondsElapsed == 0L

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        private const val HOUR = "hour"

        private const val MINUTE = "minute"

        private const val SECOND = "second"

        const val START_TIME_TEXT = "00:00"

        val creator: Parcelable.Creator<Duration> by lazy { parcelableCreator<Duration>() }

        /**
         * Returns the total number of seconds represented by a formatted duration string
         * or 0 if string representation does not conform to formatted string.
         *
         * Duration strings is asserted to be of the form mm:ss or hh:mm:ss with valid integer values.
         */
        fun parse(str: String): Long {

            // Only lengths 5 and 8 pass, matching two-digit fields such as "12:34" or "01:02:03".
            // Any other length returns 0.
            if (str.length == 5 || str.length == 8) {

                val clauses = str.split(":")
                if (clauses.size != 2 && clauses.size != 3) {
                    return 0L
                }

                // toLong throws NumberFormatException on a non-numeric field such as "ab:cd", so
                // the 0 fallback covers only length and field count.
                val values = clauses.map { it.toLong() }

                if (values.size == 2) {
                    // Example: "12:34" gives 12 * 60 + 34 = 754 seconds.
                    return (values[0] * 60) + values[1]
                } else {
                    return (values[0] * 3600) + (values[1] * 60) + values[2]
                }

            } else {
                return 0L
            }
        }
    }
}
