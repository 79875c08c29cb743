/*
 * Stores an enum as its ordinal Int, writing -1 for null; a missing key or -1 reads back as the
 * given default.
 */
package uicomponents.core.extensions

import android.content.SharedPreferences

inline fun <reified T : Enum<T>> SharedPreferences.getEnum(key: String, default: T): T =
    getInt(key, -1).takeIf { it >= 0 }?.let { enumValues<T>()[it] } ?: default

fun <T : Enum<T>> SharedPreferences.Editor.putEnum(key: String, value: T?): SharedPreferences.Editor =
    putInt(key, value?.ordinal ?: -1)
