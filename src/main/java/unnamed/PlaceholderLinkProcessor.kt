/*
 * Turns x-placeholder elements in article HTML into anchor links built from per-id placeholder
 * data. process clones the root and passes the copy to fillPlaceholders, which picks an href by
 * placeholder type and swaps each match for an anchor from buildLink.
 */
package unnamed

import java.net.MalformedURLException
import java.net.URISyntaxException
import org.jsoup.nodes.Element
import uicomponents.article.utils.HtmlPostProcessor
import uicomponents.core.network.Environment
import uicomponents.model.LinkConfig
import uicomponents.model.article.Placeholder

/** An address with a scheme (https://...) is absolute; others are paths on the web site. */
private fun String.isAbsoluteUrl(): Boolean = java.net.URI(this).isAbsolute

class PlaceholderLinkProcessor(private val environment: Environment) : HtmlPostProcessor {

    // Relative URLs are prefixed with the web endpoint
    private fun resolveUrl(url: String): String {
        return try {
            // Relative paths get the web endpoint prepended, so "/news/1" becomes the endpoint
            // followed by "/news/1"; an address the URI parser rejects yields an empty string.
            if (!url.isAbsoluteUrl()) environment.getWebEndpoint() + url else url
        } catch (e: MalformedURLException) {
            url
        } catch (e: URISyntaxException) {
            ""
        }
    }

    private fun buildLink(href: String, text: String?): Element {
        val anchor = Element("a")
        anchor.attributes().put("href", href)
        anchor.text(text ?: "")
        return anchor
    }

    private fun fillPlaceholders(
        parent: Element,
        placeholderData: Map<String, Placeholder>,
        linkConfig: LinkConfig
    ) {
        // Matches x-placeholder elements under an element with the parent's tag; ids with no data
        // or a null type are left as they are.
        parent.select("${parent.tagName()} x-placeholder").forEach { element ->
            val placeholder = placeholderData[element.attr("id")]
            if (placeholder?.type != null) {
                val finalText = placeholder.data["text"] as String?
                val link = when (placeholder.type) {
                    "relatedStory", "linkArticle" -> {
                        // A missing or non-string id fails this cast and throws.
                        val id = placeholder.data["id"] as String
                        environment.getWebEndpoint() + linkConfig.url + id
                    }
                    "linkExternal" -> {
                        val url = placeholder.data["url"] as String
                        resolveUrl(url)
                    }
                    else -> ""
                }
                element.replaceWith(buildLink(link, finalText))
            }
        }
    }

    override fun process(
        root: Element,
        placeholderData: Map<*, *>,
        linkConfig: LinkConfig
    ): Element {
        if (placeholderData.isNotEmpty()) {
            val copy = root.clone()
            @Suppress("UNCHECKED_CAST")
            fillPlaceholders(copy, placeholderData as Map<String, Placeholder>, linkConfig)
            // Working on a clone leaves the caller's tree unchanged; an empty map returns the
            // original root.
            return copy
        } else {
            return root
        }
    }
}
