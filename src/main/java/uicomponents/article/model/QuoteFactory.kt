/*
 * Builds a Quote element from the placeholder's "quote", "quoteByline" and "type" values. Only
 * type is read as nullable here, and all three are passed through unchanged.
 */
package uicomponents.article.model

import uicomponents.model.article.Placeholder
import uicomponents.model.article.Quote

class QuoteFactory : ElementFactory<Quote> {
    override fun create(placeholder: Placeholder): Quote {
        val quote: String = placeholder.getValue("quote")
        val quoteByline: String = placeholder.getValue("quoteByline")
        val type: String? = placeholder.getValue("type")
        return Quote(quote = quote, quoteByline = quoteByline, type = type)
    }
}
