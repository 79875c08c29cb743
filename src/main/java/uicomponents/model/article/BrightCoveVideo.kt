/*
 * Mutable article element for a video with ref, id, list position and playing flag, view type 8.
 */
package uicomponents.model.article

data class BrightCoveVideo(var ref: String = "", var id: String = "", var position: Int = 0,
                           var isPlaying: Boolean = false) : ArticleElement {
    override val viewType: Int
        get() = 8
}
