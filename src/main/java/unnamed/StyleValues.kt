package unnamed

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import kotlin.math.roundToInt

/**
 * Converts a widget configuration's values: dp to pixels (on the screen's density) and colour text to an
 * ARGB value (null for text that names no colour).
 */
object StyleValues {

    fun toPx(dp: Int?): Int? = dp?.let { (it * Resources.getSystem().displayMetrics.density).roundToInt() }

    fun parseColor(value: String): Int? = try {
        Color.parseColor(value)
    } catch (e: IllegalArgumentException) {
        null
    }
}

/**
 * Reads a stories view's style attributes; an attribute that the layout does not set gives null.
 */
object StyleAttributeUtils {

    fun getColor(array: TypedArray, index: Int): Int? = array.takeIf { it.hasValue(index) }?.getColor(index, 0)

    fun getDimensionPixelSize(array: TypedArray, index: Int): Int? =
        array.takeIf { it.hasValue(index) }?.getDimensionPixelSize(index, 0)

    fun getFloat(array: TypedArray, index: Int): Float? = array.takeIf { it.hasValue(index) }?.getDimension(index, 0f)

    fun getBoolean(array: TypedArray, index: Int): Boolean? = array.takeIf { it.hasValue(index) }?.getBoolean(index, false)

    fun getString(array: TypedArray, index: Int): String? = array.takeIf { it.hasValue(index) }?.getString(index)

    fun getInteger(array: TypedArray, index: Int): Int? = array.takeIf { it.hasValue(index) }?.getInteger(index, 0)
}

/**
 * Turns a widget's sizes in dp into pixels on the given context's screen.
 */
object DimensionResolver {

    fun toPx(context: Context, dp: Int?): Int? = dp?.let { (it * context.resources.displayMetrics.density).roundToInt() }
}
