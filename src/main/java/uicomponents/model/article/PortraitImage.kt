/*
 * Reuses InlineImage's asset data but reports viewType 3 to pick its own layout.
 */
package uicomponents.model.article

class PortraitImage(assetData: ArticleImageAssetData): InlineImage(assetData) {
    override val viewType get() = 3
}
