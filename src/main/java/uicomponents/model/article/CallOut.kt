/*
 * Article element for a callout with title, body and nested article elements, view type 22.
 */
package uicomponents.model.article

data class CallOut(val title: String = "", val body: String = "", val elements: List<ArticleElement> = arrayListOf<ArticleElement>()) : ArticleElement {
    override val viewType: Int
        get() = 22

}
