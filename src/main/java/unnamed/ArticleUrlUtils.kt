package unnamed

import android.net.Uri

/**
 * Article addresses on the brand's web site: the article id is the last part of the path, after
 * its last dash ("/national/rail-line-reopens-a1001" and "/national/a1001" both give "a1001";
 * a trailing ".html" is dropped).
 */
object ArticleUrlUtils {
    fun articleIdFromUrl(url: String): String {
        val segment = Uri.parse(url).lastPathSegment ?: return ""
        return segment.removeSuffix(".html").substringAfterLast('-')
    }
}

/** The referrer that a universal link names in its `referrer` query parameter, if any. */
fun extractReferrer(universalLink: String): String? =
    Uri.parse(universalLink).getQueryParameter("referrer")?.takeIf { it.isNotBlank() }

/** The key under which an embed's reported height is kept: its address without scheme, query or fragment. */
fun String.toUrlKey(): String {
    val uri = Uri.parse(this)
    return ((uri.host ?: "") + (uri.path ?: "")).trimEnd('/').lowercase()
}
