package unnamed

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
}
