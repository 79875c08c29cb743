package unnamed

/**
 * An app-link entry of the podcasts sections: a titled link shown among the programs.
 */
data class ScrollTarget(
    val order: Int,
    val title: String,
    val description: String,
    val url: String,
)
