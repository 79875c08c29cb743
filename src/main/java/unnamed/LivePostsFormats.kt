package unnamed

import android.content.Context
import android.text.format.DateUtils
import org.joda.time.DateTime
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * How long ago a live story was last modified, e.g. "5 minutes ago"; empty for a time in the future.
 */
object RelativeTimeFormats {

    fun formatLastModified(context: Context, dateTime: DateTime): String {
        val now = System.currentTimeMillis()
        if (dateTime.millis > now) return ""
        return DateUtils.getRelativeTimeSpanString(dateTime.millis, now, DateUtils.MINUTE_IN_MILLIS).toString()
    }
}

/**
 * The badge of a live post: how long ago it was posted ("12m", "3h"), or its day ("12 Dec") once it is
 * more than a day old.
 */
fun DateFormats.formatBadge(dateTime: DateTime, context: Context, moreThanOneDay: Boolean): String? {
    if (moreThanOneDay) return SimpleDateFormat("d MMM", Locale.getDefault()).format(dateTime.toDate())
    val minutes = (System.currentTimeMillis() - dateTime.millis) / DateUtils.MINUTE_IN_MILLIS
    return if (minutes < 60) "${minutes.coerceAtLeast(0)}m" else "${minutes / 60}h"
}

/**
 * The time of a live post ("3:45pm"), with its date once it is more than a day old.
 */
fun DateFormats.formatTimestamp(dateTime: DateTime, context: Context, moreThanOneDay: Boolean): String =
    SimpleDateFormat(if (moreThanOneDay) "d MMM yyyy h:mma" else "h:mma", Locale.getDefault())
        .format(dateTime.toDate()).lowercase(Locale.getDefault())
