package uicomponents.article.model

import uicomponents.model.article.Placeholder
import uicomponents.model.article.YouTubeVideo

/**
 * The result is declared nullable, although this body always returns a YouTubeVideo.
 */
class YoutubeFactory : ElementFactory<YouTubeVideo> {
    override fun create(placeholder: Placeholder): YouTubeVideo? {
        val url = placeholder.getValue<String>("url")
        return YouTubeVideo(url = url)
    }
}
