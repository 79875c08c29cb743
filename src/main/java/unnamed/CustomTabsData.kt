package unnamed

/**
 * A page to open or share: its title and its url.
 */
data class CustomTabsData(
    val title: String,
    val url: String
)
