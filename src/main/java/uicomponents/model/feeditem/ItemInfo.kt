/*
 * Models the data needed to render a feed item as one of three variants: an article with only a
 * pop-out icon flag, a rich homepage entry, or a blank entry. Since the class is sealed, a `when`
 * over it can cover every case without an else branch.
 */
package uicomponents.model.feeditem

import androidx.annotation.DrawableRes
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import uicomponents.model.BylineAuthor
import uicomponents.model.Link
import uicomponents.model.SignifierType
import io.reactivex.subjects.PublishSubject

/**
 * Type hierarchy for item information required to render UI
 */
sealed class ItemInfo {
    class ArticleItemInfo(
        val displayPopOutIcon: Boolean
    ) : ItemInfo()

    /**
     * lastModified is the only mutable field. The last three parameters default to null, so
     * callers may omit them.
     */
    class HomepageItemInfo(
        val targetLayout: String,
        val hasExternalIcon: Boolean,
        val assetType: String,
        val subType: String,
        val assetIndex: Int,
        val heading: String,
        val byline: List<BylineAuthor>,
        val primaryTag: String,
        val woff: String,
        var lastModified: String,
        val imageUrl: String?,
        val thumbnailUrl: String?,
        val label: String,
        val visited: Observable<Boolean>,
        val labelSignifier: SignifierType,
        val headerClickSubject: PublishSubject<Link>?,
        val link: Link?,
        @DrawableRes val logo: Int?,
        val headingLink: String? = null,
        val headerClick: ((Link) -> Unit)? = null,
        val visitedFlow: Flow<Boolean>? = null
    ) : ItemInfo()

    /**
     * A single shared instance with no data stands for every blank item.
     */
    object BlankItemInfo : ItemInfo()
}
