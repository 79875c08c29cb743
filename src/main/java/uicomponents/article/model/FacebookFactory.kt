package uicomponents.article.model

import java.net.URL
import uicomponents.model.article.FacebookElement
import uicomponents.model.article.FacebookPost
import uicomponents.model.article.FacebookVideo
import uicomponents.model.article.Placeholder

class FacebookFactory : ElementFactory<FacebookElement>{
    override fun create(placeholder: Placeholder): FacebookElement? {
        /**
         *  The embed type is told apart only by the URL path:
         *  a path like /page/videos/id is a video, anything else is a post.
         */
        return try {
            val url = typedGet<String>(key = "url", typedMap = placeholder.data)
            val urlParts = URL(url)
            val path = urlParts.path

            // For a path such as /page/videos/123, split gives ["", "page", "videos", "123"], so
            // index 2 holds "videos".
            when (path.split("/")[2]) {
                "videos" -> FacebookVideo(url = url)
                else -> FacebookPost(url = url)
            }

        }catch (e: Exception) {
            // A malformed URL, a missing url or a path with fewer than three segments all end
            // here, so the embed is dropped instead of failing the article.
            null
        }
    }
}
