/*
 * Contract for building article metadata, with shared defaults for classifying labels and spotting
 * later edits; implementers supply only create.
 */
package uicomponents.article.model

import org.joda.time.DateTime
import org.joda.time.Minutes

import uicomponents.model.SignifierType
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.AuthorElement
import uicomponents.model.article.Metadata

interface MetadataFactory {
    /**
     * Matching ignores case but keeps the label as given, so "Breaking" becomes
     * SIGNIFIER("Breaking") and unknown labels fall through to DEFAULT.
     */
    fun getSignifierType(label: String): SignifierType {
        return when (label.lowercase()) {
            in listOf("breaking", "exclusive") -> SignifierType.SIGNIFIER(label)
            in listOf("live") -> SignifierType.LIVE()
            in listOf("sponsored") -> SignifierType.SPONSORED()
            else -> SignifierType.DEFAULT(label)
        }
    }

    /**
     * Counts whole minutes only: 59 seconds apart gives 0, so not updated; 90 seconds gives 1, so
     * updated.
     */
    fun isArticleUpdated(firstPublished: DateTime, published: DateTime): Boolean =
        Minutes.minutesBetween(firstPublished, published).minutes >= 1

    fun create(
        article: Article,
        resourcesElements: List<ArticleElement> = emptyList(),
        authors: List<AuthorElement> = emptyList()
    ): Metadata
}
