package unnamed

/**
 * A web embed's content height (in dp) as its page reported it, keyed by the embed's url.
 */
data class WebViewResizerInfo(
    val url: String,
    val height: Int,
)
