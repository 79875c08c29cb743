/*
 * Builds a TweetElement from the placeholder's "url" value, read as a String and passed through
 * unchanged.
 */
package uicomponents.article.model

import uicomponents.model.article.Placeholder
import uicomponents.model.article.TweetElement

class TweetElementFactory : ElementFactory<TweetElement> {
    override fun create(placeholder: Placeholder): TweetElement {
        val url = placeholder.getValue<String>("url")
        return TweetElement(url = url)
    }
}
