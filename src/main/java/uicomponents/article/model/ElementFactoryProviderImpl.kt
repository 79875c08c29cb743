/*
 * Registers one factory per placeholder type name, so a caller can pick the factory for a
 * placeholder by its type string.
 */
package uicomponents.article.model

import javax.inject.Inject
import uicomponents.model.article.ArticleElement

class ElementFactoryProviderImpl @Inject constructor() : ElementFactoryProvider {
    /**
     * Keys are exact, case-sensitive strings, and a type not listed here has no entry, so a lookup
     * for it returns null. Each factory is created once per provider instance.
     */
    override val factoryMap: Map<String, ElementFactory<out ArticleElement>> = mapOf(
            "image" to ImageFactory(),
            "video" to BrightCoveVideoFactory(),
            "iframe" to IframeFactory(),
            "omny" to OmnyFactory(),
            "instagram" to InstagramFactory(),
            "facebook" to FacebookFactory(),
            "twitter" to TweetElementFactory(),
            "infogram" to InfogramFactory(),
            "youtube" to YoutubeFactory(),
            "quote" to QuoteFactory(),
            "leadImage" to LeadImageFactory(),
            "callout" to CallOutFactory(),
            "domainListing" to DomainListingFactory(),
            "domainCalculator" to DomainCalculatorFactory()
    )
}
