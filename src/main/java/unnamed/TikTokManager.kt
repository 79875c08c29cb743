package unnamed

import android.net.Uri
import javax.inject.Inject

/**
 * TikTok links in article embeds: a video page (www.tiktok.com/@user/video/<id>) is shown through
 * TikTok's embed player page.
 */
class TikTokManager @Inject constructor() {

    fun isTikTokUrl(url: String): Boolean =
        Uri.parse(url).host?.let { it == "tiktok.com" || it.endsWith(".tiktok.com") } ?: false

    /** The player page of the video, or null when the link names no video. */
    fun getEmbedUrl(url: String): String? =
        VIDEO_ID.find(url)?.groupValues?.get(1)?.let { "https://www.tiktok.com/embed/v2/$it" }

    private companion object {
        val VIDEO_ID = Regex("/video/(\\d+)")
    }
}
