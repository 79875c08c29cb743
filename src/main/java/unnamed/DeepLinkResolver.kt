package unnamed

import android.net.Uri

/**
 * Reads a link to the brand's site. On the site an article's path ends with the article's id
 * (/section/id) and a section's path is the section alone (/section).
 */
object DeepLinkResolver {

    /**
     * Calls [onResolved] once with (article id, post id, link):
     * - an article link on [host] gives its id and the link;
     * - any other link on [host], and one that matches a pattern of [forceWebPatterns] (none before
     *   the config is stored), gives the link alone, to be opened as a web page;
     * - no link, or a link to another host, gives nothing.
     */
    fun resolve(
        uri: Uri?,
        host: String,
        forceWebPatterns: List<*>?,
        onResolved: (articleId: String?, postId: String?, link: String?) -> Unit,
    ) {
        if (uri == null || !host.equals(uri.host, ignoreCase = true)) {
            onResolved(null, null, null)
            return
        }
        val link = uri.toString()
        val segments = uri.pathSegments
        val forcedToWeb = forceWebPatterns.orEmpty().any { Regex(it.toString()).matches(link) }
        if (forcedToWeb || segments.size < 2) {
            onResolved(null, null, link)
        } else {
            onResolved(segments.last(), null, link)
        }
    }
}
