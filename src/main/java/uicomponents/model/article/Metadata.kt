/*
 * Article header metadata whose view type comes from articleViewType, which defaults to 1, so each
 * instance can choose its row type.
 */
package uicomponents.model.article

import uicomponents.model.SignifierType

data class Metadata(
    val categories: List<String>,
    val extraData: String = "",
    val headline: String,
    val label: String,
    val labelSignifier: SignifierType,
    val primaryTagName: String,
    val intro: String,
    val sponsor: String = "",
    val hideBottomBorder: Boolean = false,
    val headshotData: AuthorImageData? = null,
    val woodcutData: AuthorImageData? = null,
    val byline: String? = null,
    val title: String = "",
    val publishedDate: String = "",
    val hasLabel: Boolean = false,
    val avatarData: AuthorImageData? = null,
    val articleViewType: Int = 1
) : ArticleElement {
    override val viewType: Int
        get() = articleViewType

    /**
     * True when byline has text or title is non-empty; a null byline counts as empty.
     */
    fun hasBylineTitle() = !byline.isNullOrEmpty() || title.isNotEmpty()

    /**
     * Exact, case-sensitive comparison against the Chanticleer label.
     */
    fun isChanticleerLabel(): Boolean = label == "Chanticleer"
}
