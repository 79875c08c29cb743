/*
 * Turns an Article into the flat, ordered list of elements to render. It joins the tokenized body
 * with elements built from the article's resources, participants and branding.
 */
package uicomponents.article.model

import javax.inject.Inject
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.AuthorElement
import uicomponents.model.article.BrandingElement
import uicomponents.model.article.Metadata

class ArticleParserImpl @Inject constructor(
    private val tokenizer: BodyTokenizer,
    private val metadataFactory: MetadataFactory,
    private val articleElementsProvider: ArticleElementsProvider
) : ArticleParser {

    override fun parse(article: Article): List<ArticleElement> =
        tokenizer.tokenize(article.asset.body, article.asset.bodyPlaceholders).let { elements ->
            val articleElements = articleElementsProvider.getArticleElementsFrom(article.resources)
            val authorElements = articleElementsProvider.getAuthorElementsFrom(article.participants)
            // Metadata is built after the resource and author lists because it takes both as
            // input.
            val metadata = metadataFactory.create(article, articleElements, authorElements)
            val brandingElement = articleElementsProvider.getBrandingElementFrom(article)
            mutableListOf<ArticleElement>().apply {
                // The output order is branding (only when the provider returns one), metadata,
                // resource elements, body elements, then author elements.
                brandingElement?.let { add(it) }
                add(metadata)
                addAll(articleElements)
                addAll(elements)
                addAll(authorElements)
            }
        }
}
