/*
 * Checks how DeepLinkResolver turns a link into an article id, a post id and a page url, which it
 * hands to a callback. A link on the configured host gives an article id together with the link. A
 * link naming a section, or matching a force-web pattern, gives only the link. A null link or
 * another host gives three nulls.
 */
package unnamed

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkResolverTest {

    private val host = "www.metro.example"
    /**
     * A regex: any path with an /interactive/ segment goes to the web.
     */
    private val forceWeb = listOf(".*/interactive/.*")

    private fun resolve(link: String?): Triple<String?, String?, String?> {
        // The callback must run before resolve returns, since the result is read straight after;
        // the !! fails the test if it never runs.
        var resolved: Triple<String?, String?, String?>? = null
        DeepLinkResolver.resolve(link?.let(Uri::parse), host, forceWeb) { id, post, url -> resolved = Triple(id, post, url) }
        return resolved!!
    }

    @Test
    fun articleLinksGiveTheirIdAndOtherSiteLinksOpenAsPages() {
        val article = "https://www.metro.example/national/a1001"
        assertEquals(Triple("a1001", null, article), resolve(article))
        // The host matches regardless of case, and the url handed back keeps the link's own
        // casing.
        assertEquals(Triple("a1001", null, "https://WWW.metro.example/national/a1001"), resolve("https://WWW.metro.example/national/a1001"))
        // A section, and a page the config sends to the web, are pages of the site
        assertEquals(Triple(null, null, "https://www.metro.example/national"), resolve("https://www.metro.example/national"))
        val interactive = "https://www.metro.example/interactive/election-map"
        // The path matches the forceWeb pattern, so no id is given.
        assertEquals(Triple(null, null, interactive), resolve(interactive))
    }

    @Test
    fun noLinkOrAnotherHostGivesNothing() {
        assertEquals(Triple(null, null, null), resolve(null))
        assertEquals(Triple(null, null, null), resolve("https://example.org/national/a1001"))
    }
}
