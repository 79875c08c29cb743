/*
 * Parcelable game options; the only field is a nullable zoom mode, unset by default.
 */
package com.calbevel.ink.metro.puzzles.common.model

import android.os.Parcelable

import com.calbevel.ink.metro.puzzles.crosswords.model.ZoomMode

import kotlinx.android.parcel.Parcelize

@Parcelize
data class GameOptions(
    var zoomMode: ZoomMode? = null
) : Parcelable
