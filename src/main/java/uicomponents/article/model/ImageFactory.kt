/*
 * Wraps a placeholder's image data and picks a landscape or portrait element based on its
 * orientation.
 */
package uicomponents.article.model

import uicomponents.model.article.ArticleImageAssetData
import uicomponents.model.article.InlineImage
import uicomponents.model.article.LandscapeImage
import uicomponents.model.article.Placeholder
import uicomponents.model.article.PortraitImage

class ImageFactory : ElementFactory<InlineImage> {
    override fun create(placeholder: Placeholder): InlineImage? {
        val imageAssetData = ArticleImageAssetData(placeholder)

        // Any image data whose isLandscape flag is false becomes a portrait image.
        return when {
            imageAssetData.isLandscape -> LandscapeImage(imageAssetData)
            else -> PortraitImage(imageAssetData)
        }
    }
}
