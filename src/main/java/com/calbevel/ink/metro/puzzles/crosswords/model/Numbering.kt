/*
 * Names a clue by number and direction, can be passed through Android parcels, and sorts by number
 * first and then by direction priority.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import android.os.Parcel
import android.os.Parcelable
import com.calbevel.ink.metro.puzzles.common.parcelableCreator
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Numbering(
        val direction: Direction,
        val value: Int
) : Parcelable, Comparable<Numbering> {
    override fun toString() = "$value: $direction"

    /**
     * For example, 3 sorts before 4 regardless of direction, while two 5s compare by their
     * directions' priority and return 0 only when those priorities are equal.
     */
    override fun compareTo(other: Numbering): Int = when {
        value < other.value -> -1
        value > other.value -> 1
        else -> {
            when {
                direction.priority < other.direction.priority -> -1
                direction.priority > other.direction.priority -> 1
                else -> 0
            }
        }
    }

    companion object {
        /**
         * Built lazily on first access.
         */
        val creator: Parcelable.Creator<Numbering> by lazy { parcelableCreator<Numbering>() }
    }
}
