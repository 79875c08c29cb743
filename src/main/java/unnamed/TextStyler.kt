package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.StaticLayout
import android.text.style.TypefaceSpan
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

/**
 * Sets a font resource on a span of text, and measures the height a text takes in a text view of
 * a given width.
 */
object TextStyler {

    fun applyStyle(text: Spannable, context: Context, fontId: Int, start: Int, end: Int) {
        val typeface: Typeface = ResourcesCompat.getFont(context, fontId) ?: return
        text.setSpan(TypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun measureHeight(text: CharSequence, textView: TextView, width: Int): Int {
        if (width <= 0) return 0
        return StaticLayout.Builder.obtain(text, 0, text.length, textView.paint, width)
            .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
            .build()
            .height
    }
}
