/*
 * Builds display elements from article data using the injected factory provider and fixed rules. A
 * resource is dropped when no factory exists for its type or when the factory returns null.
 * Authors are filtered and flagged by position and count, branding depends on the first category,
 * and sources are filtered against an exclusion list and joined into one readable string.
 */
package uicomponents.article.model

import javax.inject.Inject
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.AuthorElement
import uicomponents.model.article.BrandingElement
import uicomponents.model.article.Participants
import uicomponents.model.article.Placeholder
import uicomponents.model.article.Sources
import uicomponents.model.article.SourcesElement
import unnamed.DrawableResources

class ArticleElementsProviderImpl @Inject constructor(
        private val elementFactoryProvider: ElementFactoryProvider
) : ArticleElementsProvider {

    override fun getArticleElementsFrom(resources: List<Placeholder>): List<ArticleElement> {
        val articleResourceElements = mutableListOf<ArticleElement>()
        resources.forEach {
            elementFactoryProvider.getFactory(it.type)?.create(it)?.let { element ->
                articleResourceElements.add(element)
            }
        }
        return articleResourceElements
    }

    /**
     * Returns an empty list when participants or their authors are null, and drops authors with a
     * blank bio or name. isSingleAuthor counts the unfiltered list, and the first flag compares
     * each author by equality with the unfiltered list's first entry. So if that first author is
     * filtered out, no element is marked first.
     */
    override fun getAuthorElementsFrom(participants: Participants?): List<AuthorElement> {
        participants?.authors?.let { authors ->
            return authors
                    .filter { author -> author.bio.isNotBlank() && author.name.isNotBlank() }
                    .map { author ->
                        val isSingleAuthor = participants.authors?.size == 1
                        val authorImageUrl = author.featuredImages?.woodcut?.data?.id
                        // The woodcut image id is passed only for a lone author with a non-blank
                        // id; every other author gets null.
                        AuthorElement(
                                author,
                                isSingleAuthor,
                                author == authors.getOrNull(0),
                                authorImageUrl.takeIf { isSingleAuthor && !it.isNullOrBlank() }
                        )
                    }
        }
        return emptyList()
    }

    /**
     * Branding is added only when the first category equals "property", ignoring case; later
     * categories are never checked.
     */
    override fun getBrandingElementFrom(article: Article): BrandingElement? {
        // Empty categories give null.
        return if (article.categories.firstOrNull().equals("property", ignoreCase = true)) {
            BrandingElement(
                    article = article,
                    logo = DrawableResources.domain_banner_logo
            )
        } else null
    }

    /**
     * Drops agencies whose id is in the exclusion list, joins the remaining names with ", ", and
     * turns only the first separator into " and ". Example: names A, B and C give "A and B, C",
     * while a single name is left unchanged. The first comma is searched in the joined text, so a
     * comma inside a name would be the one replaced.
     */
    override fun getSourcesElementFrom(sources: List<Sources>): SourcesElement {
        val excludedAgencySources = listOf(
            "afr",
            "afr-contributor",
            "fairfax-media-australia",
            "fairfax-contributor",
            "sponsored-content",
            "the-new-york-times"
        )
        val allowedSources = sources.filter { agency ->
            agency.id !in excludedAgencySources
        }
        val agencySources = allowedSources.joinToString { agency ->
            agency.name
        }
        // Replaces the ", " separator with " and "
        val agencies = agencySources.indexOf(",").let {
            if (it != -1) agencySources.replaceRange(it..it + 1, " and ") else agencySources
        }
        return SourcesElement(agencies)
    }
}
