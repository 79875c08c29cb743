package unnamed

/**
 * The state an audio screen's fragment keeps around its composable: its title and name, the
 * refresh flag that the screen reports (null until the first load), a pending scroll to the top,
 * and whether the description is expanded.
 */
data class PodcastsState(
    val title: String? = null,
    val name: String? = null,
    val refreshing: Boolean? = null,
    val scrollToTop: Boolean = false,
    val isExpanded: Boolean = false,
)
