package com.calbevel.ink.metro.puzzles.common

import android.os.Parcelable

/**
 * The CREATOR that the parcelize plugin writes into a @Parcelize class, looked up by name.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> parcelableCreator(): Parcelable.Creator<T> =
    T::class.java.getField("CREATOR").get(null) as Parcelable.Creator<T>
