package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Turns a model date string ("yyyy-MM-dd") into the text that the puzzles show.
 */
object DateFormats {

    @JvmStatic
    fun format(date: String): String {
        val locale = Locale.getDefault()
        return try {
            val parsed = SimpleDateFormat(PUZZLE_DATE_PATTERN, locale).parse(date) ?: return date
            SimpleDateFormat(PUZZLE_DISPLAY_PATTERN, locale).format(parsed)
        } catch (e: ParseException) {
            date
        }
    }
}
