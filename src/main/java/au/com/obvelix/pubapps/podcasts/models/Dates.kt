/*
 * Holds an item's modified and published timestamps as raw strings and converts them to Date
 * values on request. The companion writes dates as UTC strings ending in a literal Z. It parses
 * them with OffsetDateTime on API 26 and later, or with a shared SimpleDateFormat on older
 * versions, and any parse failure gives null.
 */
package au.com.obvelix.pubapps.podcasts.models

import android.os.Build
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class Dates(
    @SerializedName("modified")
    internal val modified: String?,
    @SerializedName("published")
    internal val published: String? = null
) {

    companion object {
        private const val utcFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        private val utcTimezone: TimeZone by lazy { TimeZone.getTimeZone("UTC") }
        /**
         * This shared formatter is used only by the pre-O branch of parse. formatUtc builds its
         * own formatter on each call.
         */
        private val format = SimpleDateFormat(utcFormat, Locale.UK).apply { timeZone = utcTimezone }

        internal fun formatUtc(date: Date): String {
            val formatter = SimpleDateFormat(utcFormat, Locale.UK)
            formatter.timeZone = utcTimezone
            return formatter.format(date)
        }

        fun parse(isoString: String): Date? {
            return try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // OffsetDateTime also accepts offsets such as +10:00, but the fallback pattern
                    // only matches a literal Z.
                    Date.from(OffsetDateTime.parse(isoString).toInstant())
                } else {
                    format.parse(isoString)
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    fun getLastModified(): Date? {
        if (modified.isNullOrBlank()) {
            return null
        }
        return parse(modified)
    }

    fun getLastPublished(): Date? {
        if (published.isNullOrBlank()) {
            return null
        }
        return parse(published)
    }

}
