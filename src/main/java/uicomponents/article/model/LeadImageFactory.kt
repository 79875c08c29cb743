/*
 * Collects lead image variants, one per LeadImagesType, from a placeholder's data.
 */
package uicomponents.article.model

import uicomponents.model.article.ArticleImageAssetData
import uicomponents.model.article.LeadImage
import uicomponents.model.article.LeadImagesType
import uicomponents.model.article.Placeholder

class LeadImageFactory : ElementFactory<LeadImage> {
    /**
     * Reads the "data" entry inside data[type.description], turns it into a placeholder tagged
     * with that description, and wraps it as image data. If the outer entry or "data" is missing,
     * the result is null.
     */
    private fun parseLeadImagePlaceholder(placeholder: Placeholder, type: LeadImagesType):
            ArticleImageAssetData? =
        typedGetOrNull<Map<String, Any>>(key = type.description, typedMap = placeholder.data)?.get("data")?.let { placeholderMap ->
            placeholderMap.mapSafely {
                Placeholder(it, type.description)
            }
        }.run {
            this?.let {
                ArticleImageAssetData(it)
            }
        }

    override fun create(placeholder: Placeholder): LeadImage? {
        val imagesMap = LeadImagesType.values().mapNotNull { type ->
            parseLeadImagePlaceholder(placeholder = placeholder, type = type)?.let { type to it }
        }.toMap()

        // Types with no entry are dropped, so if one type is present the map holds one entry. If
        // none are present, no lead image is returned.
        return when {
            imagesMap.isNotEmpty() -> LeadImage(images = imagesMap)
            else -> null
        }
    }
}
