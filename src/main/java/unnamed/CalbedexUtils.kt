package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Typeface
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Helpers of the stories SDK.
 */
object CalbedexUtils {
    /** An ISO 8601 UTC time ("2024-05-01T10:00:00Z", with or without milliseconds), or null. */
    fun parseDate(value: String): Date? {
        for (pattern in arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'")) {
            val format = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            try {
                return format.parse(value)
            } catch (e: ParseException) {
                // try the next form
            }
        }
        return null
    }

    /** The typeface of a font family that a widget's style names, or null when it names none. */
    fun getTypeface(context: Context, family: String?): Typeface? =
        family?.takeIf { it.isNotBlank() }?.let { Typeface.create(it, Typeface.NORMAL) }

    /** The activity that a view's context stands for, unwrapping its wrappers, or null. */
    fun findActivity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
