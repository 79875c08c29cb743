/*
 * Three zoom states, parcelable so they can travel in Android Bundles and Intents.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class ZoomMode : Parcelable {
    SNAP_TO_GRID, ZOOMED_IN, ZOOMED_OUT
}
