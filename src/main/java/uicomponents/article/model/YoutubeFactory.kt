package uicomponents.article.model

import uicomponents.model.article.Placeholder
import uicomponents.model.article.YouTubeVideo

/**
 * Declared nullable, although this body always returns a YouTubeVideo.
 */
class YoutubeFactory : ElementFactory<YouTubeVideo?> {
    override fun create(placeholder: Placeholder): YouTubeVideo? {
        val url = placeholder.getObject<String>("url")
        return YouTubeVideo(url = url)
    }
}
