/*
 * Lead image element that maps each lead image type to an image asset and reports view type 16.
 */
package uicomponents.model.article

class LeadImage(val images: Map<LeadImagesType, ArticleImageAssetData>) : ArticleElement {
    override val viewType: Int
        get() = 16
}
