package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates of the puzzles: the day a date falls on, and its text in a pattern ("yyyy-MM-dd" unless
 * another is given), as the puzzles API and the analytics labels take it.
 */
object DateFormatter {

    @JvmStatic
    @JvmOverloads
    fun format(date: Date, pattern: String = PUZZLE_DATE_PATTERN): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /** Midnight at the start of the date's day, in the default time zone. */
    @JvmStatic
    fun startOfDay(date: Date): Date = Calendar.getInstance().run {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        time
    }
}
