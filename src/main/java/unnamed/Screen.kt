package unnamed

/**
 * A screen that analytics hears about: the newsstand's own screens, or a page given by its title and date.
 */
sealed class Screen {
    data object NEWSSTAND : Screen()
    data object LIBRARY : Screen()
    data object READER : Screen()

    data class Info(val title: String?, val date: String?) : Screen()
}
