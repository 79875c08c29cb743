package unnamed

/**
 * Names from the puzzles API ("GENTLE", "EXPERT") as they are shown ("Gentle", "Expert").
 */
object DisplayNames {

    @JvmStatic
    fun toDisplayName(name: String): String = name.lowercase().replaceFirstChar { it.titlecase() }
}
