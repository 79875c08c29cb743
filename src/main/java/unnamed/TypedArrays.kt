package unnamed

import android.content.res.TypedArray

/** Reads of styled attributes that tell a missing attribute apart from its default. */
object TypedArrays {

    /** The attribute's boolean; IllegalArgumentException when the attribute is not set. */
    @JvmStatic
    fun getBoolean(array: TypedArray, index: Int): Boolean {
        if (!array.hasValue(index)) throw IllegalArgumentException("attribute $index is not set")
        return array.getBoolean(index, false)
    }
}
