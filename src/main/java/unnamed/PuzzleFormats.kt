package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Text helpers of the puzzles: dates travel in the models as "yyyy-MM-dd" strings and are shown as
 * "EEEE d MMMM yyyy".
 */
internal const val PUZZLE_DATE_PATTERN = "yyyy-MM-dd"

internal const val PUZZLE_DISPLAY_PATTERN = "EEEE d MMMM yyyy"

/** The singular word, with an "s" for any count other than one. */
fun String.pluralize(count: Int): String = if (count == 1) this else this + "s"

/** The number with leading zeros up to [length] digits. */
fun Int.toPaddedString(length: Int): String = toString().padStart(length, '0')

/** The model's date string of [date]. */
fun formatDate(date: Date): String = SimpleDateFormat(PUZZLE_DATE_PATTERN, Locale.getDefault()).format(date)

/** The model's date string of this date. */
fun Date.toFullDate(): String = formatDate(this)

/** A model date string as it is shown; text that is no date stays as it is. */
fun String.formatDate(): String = DateFormats.format(this)

/** Each word starts with a capital and goes on in lower case. */
fun String.formatTitle(): String =
    lowercase().split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.titlecase() } }

/** The items' texts one after the other, with no separator. */
fun <T> List<T>.join(): String = joinToString("")
