/*
 * Sealed base for inline images; the aspect ratio counts as defined only when it is non-null and
 * not 0.0.
 */
package uicomponents.model.article

sealed class InlineImage(val assetData: ArticleImageAssetData) : ArticleElement {
    fun isAspectRatioDefined(): Boolean {
        return assetData.aspect != null && assetData.aspect != 0.0
    }
}
