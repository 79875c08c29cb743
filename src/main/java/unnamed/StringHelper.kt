package unnamed

/**
 * String helpers of the feeds.
 */
object StringHelper {
    /** True when [value] matches any of [patterns] (each a regular expression) in full. */
    fun matchesAnyRegex(value: String, patterns: List<String>): Boolean =
        patterns.any { Regex(it).matches(value) }
}

/** A screen's title as the feed's tracking names its page ("Home" -> "home"). */
fun String.toPageTitle(): String = lowercase(java.util.Locale.ROOT)
