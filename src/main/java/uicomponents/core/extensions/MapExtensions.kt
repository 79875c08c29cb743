/*
 * Converts a string-keyed map into an Android Bundle, picking a typed putter from each value's
 * runtime class, plus a destructuring entry walk and a lookup that treats a stored Unit like a
 * missing key.
 */
package uicomponents.core.extensions

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

inline fun <K, V> Map<K, V>.forEachEntry(action: (K, V) -> Unit) {
    for ((key, value) in this) {
        action.invoke(key, value)
    }
}

/**
 * Returns defaultValue for an absent key or a Unit value, but a key mapped to null still returns
 * null.
 */
fun <T> Map<T, Any?>.getOrUnit(key: T, defaultValue: Any? = Unit): Any? =
    if (containsKey(key) && get(key) != Unit)
        get(key)
    else defaultValue

/**
 * The method copies all entries to a [Bundle]. The types of each value is inspected to determine the correct putter
 * method
 */
fun <V> Map<String, V>.toBundle(bundle: Bundle = Bundle()): Bundle = bundle.apply {
    forEachEntry { key, value ->
        when (value) {
            // Order matters: String and Bundle are tested before the broader CharSequence and
            // Parcelable, and Serializable comes last because boxed primitives, arrays and String
            // also implement it; a null value is stored with putString(key, null).
            null -> putString(key, null)
            is Boolean -> putBoolean(key, value)
            is Byte -> putByte(key, value)
            is Char -> putChar(key, value)
            is Double -> putDouble(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Short -> putShort(key, value)
            is String -> putString(key, value)
            is Bundle -> putBundle(key, value)
            is CharSequence -> putCharSequence(key, value)
            is Parcelable -> putParcelable(key, value)

            is ByteArray -> putByteArray(key, value)
            is CharArray -> putCharArray(key, value)
            is FloatArray -> putFloatArray(key, value)
            is ShortArray -> putShortArray(key, value)

            is Serializable -> putSerializable(key, value)
            else -> throw IllegalArgumentException("$value is of a type that is not currently supported")
        }
    }
}
