/*
 * Inline image that differs from its parent only by reporting view type 2.
 */
package uicomponents.model.article

class LandscapeImage(
    assetData: ArticleImageAssetData
) : InlineImage(assetData) {
    override val viewType: Int
        get() = 2
}
