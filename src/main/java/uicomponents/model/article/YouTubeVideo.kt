/*
 * Video article element holding a URL and a mutable position, always reporting view type 15.
 */
package uicomponents.model.article

data class YouTubeVideo constructor(
    val url: String,
    var position: Float = 0F
) : ArticleElement {

    override val viewType: Int
        get() = 15

}
