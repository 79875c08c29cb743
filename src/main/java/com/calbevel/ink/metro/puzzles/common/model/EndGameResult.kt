/*
 * Parcelable end-of-game outcome whose toString returns its text, and for every constant that text
 * equals the constant's name. The creator is built lazily on first access.
 */
package com.calbevel.ink.metro.puzzles.common.model

import android.os.Parcelable
import com.calbevel.ink.metro.puzzles.common.parcelableCreator
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class EndGameResult(val text: String) : Parcelable {

    NOT_ENDED("NOT_ENDED"), REVEALED("REVEALED"), FINISHED_SOLVED("FINISHED_SOLVED"), FINISHED_NOT_SOLVED(
        "FINISHED_NOT_SOLVED"
    );

    override fun toString(): String {
        return text
    }

    companion object {
        val creator: Parcelable.Creator<EndGameResult> by lazy { parcelableCreator<EndGameResult>() }
    }
}
