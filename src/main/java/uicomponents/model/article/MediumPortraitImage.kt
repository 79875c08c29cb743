/*
 * Inline portrait image that carries accompanying article elements in texts, which defaults to
 * empty, and reports view type 19.
 */
package uicomponents.model.article

class MediumPortraitImage(
    assetData: ArticleImageAssetData,
    val texts: List<ArticleElement> = mutableListOf<ArticleElement>()
) : InlineImage(assetData) {
    override val viewType: Int
        get() = 19
}
