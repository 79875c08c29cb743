/*
 * Static helpers, callable from Java through @JvmStatic, that read resources through ContextCompat
 * and ResourcesCompat; color and getColor give the same result.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/**
 * Colours, drawables, fonts and sizes of a context's resources.
 */
object ContextResources {

    @JvmStatic
    fun color(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    @JvmStatic
    fun getDrawable(context: Context, drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)

    @JvmStatic
    fun font(context: Context, fontRes: Int): Typeface? = ResourcesCompat.getFont(context, fontRes)

    /**
     * At density 2.0, 16 dp gives 32 px; toInt drops the fraction, so 1 dp at density 1.5 gives 1.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}
