/*
 * Holds one article's feed data and turns user taps into ArticleClick events. Each tap method
 * builds an ArticleClick and sends it to an optional callback and then to an optional
 * PublishSubject, so a listener may use either or both. Headline and image taps notify their own
 * channels first and then run the general article click, so the general listener sees every tap.
 * The tile, position, ad and iframe flag can be reassigned after construction.
 */
package uicomponents.model.feeditem

import org.joda.time.DateTime
import uicomponents.model.MobileAppCustomComponentIframe
import uicomponents.model.ads.NewsFeedAd
import uicomponents.model.extensions.appendIsMobileAppFlag
import io.reactivex.subjects.PublishSubject

data class NewsFeedItemModel(
    override val id: String,
    val itemType: Int,
    var tile: BaseTile?,
    val sectionName: String,
    val headline: String,
    val publishedDateTime: DateTime,
    val lastModifiedDateTime: DateTime,
    val firstPublished: DateTime?,
    val url: String,
    var position: Int,
    val clickSubject: PublishSubject<ArticleClick>?,
    val imageClickSubject: PublishSubject<ArticleClick>?,
    val headlineClickSubject: PublishSubject<ArticleClick>?,
    val itemInfo: ItemInfo,
    var newsFeedAd: NewsFeedAd?,
    val contentUnitGroupName: String?,
    val customComponent: MobileAppCustomComponentIframe? = null,
    val click: ((ArticleClick) -> Unit)? = null,
    val imageClick: ((ArticleClick) -> Unit)? = null,
    val headlineClick: ((ArticleClick) -> Unit)? = null,
    var isOlympicsIframeEnabled: Boolean = false
) : FeedItem {

    /**
     * The tile's type wins whenever a tile is set; itemType is used only when tile is null.
     */
    override val feedItemType: Int get() = tile?.tileType ?: itemType

    /**
     * Handles a collection article click event that notifies both the click callback and the click subject.
     *
     * @param pageTitle title of the current page
     * @param position position of the article item in the current list
     * @param urlItem article url, falls back to the item's own url when null
     */
    fun handleArticleClick(pageTitle: String, position: Int, urlItem: String?) {
        // The url gets appendIsMobileAppFlag whether it comes from urlItem or from the item's own
        // url; with urlItem null, this.url is flagged and used instead. No layoutName is set here.
        click?.invoke(
            ArticleClick(
                articleId = id,
                sectionName = sectionName,
                url = urlItem?.appendIsMobileAppFlag() ?: this.url.appendIsMobileAppFlag(),
                pageTitle = pageTitle,
                headline = headline,
                lastModified = lastModifiedDateTime,
                position = position
            )
        )
        // A separate but equal ArticleClick goes to the subject after the callback has run, so
        // callback listeners are always notified first.
        clickSubject?.onNext(
            ArticleClick(
                articleId = id,
                sectionName = sectionName,
                url = urlItem?.appendIsMobileAppFlag() ?: this.url.appendIsMobileAppFlag(),
                pageTitle = pageTitle,
                headline = headline,
                lastModified = lastModifiedDateTime,
                position = position
            )
        )
    }

    /**
     * Unlike the general click, the url passes through without the mobile app flag. layoutName is
     * the target layout only when itemInfo is a HomepageItemInfo; otherwise it is null.
     */
    fun handleHeadlineArticleClick(pageTitle: String, position: Int, urlItem: String?) {
        headlineClick?.invoke(
            ArticleClick(
                articleId = id,
                sectionName = sectionName,
                url = urlItem ?: this.url,
                pageTitle = pageTitle,
                headline = headline,
                lastModified = lastModifiedDateTime,
                position = position,
                layoutName = (itemInfo as? ItemInfo.HomepageItemInfo)?.targetLayout
            )
        )

        headlineClickSubject?.onNext(
            ArticleClick(
                articleId = id,
                sectionName = sectionName,
                url = urlItem ?: this.url,
                pageTitle = pageTitle,
                headline = headline,
                lastModified = lastModifiedDateTime,
                position = position,
                layoutName = (itemInfo as? ItemInfo.HomepageItemInfo)?.targetLayout
            )
        )

        // This runs after the headline channels, so one headline tap also reaches click and
        // clickSubject, there with the flagged url and no layoutName.
        handleArticleClick(pageTitle, position, urlItem)
    }

    /**
     * Mirrors the headline handler but uses the image channels; the url and layoutName rules are
     * the same.
     */
    fun handleImageArticleClick(pageTitle: String, position: Int, urlItem: String?) {
        imageClick?.invoke(
            ArticleClick(
                articleId = id,
                sectionName = sectionName,
                url = urlItem ?: this.url,
                pageTitle = pageTitle,
                headline = headline,
                lastModified = lastModifiedDateTime,
                position = position,
                layoutName = (itemInfo as? ItemInfo.HomepageItemInfo)?.targetLayout
            )
        )

        imageClickSubject?.onNext(
            ArticleClick(
                articleId = id,
                sectionName = sectionName,
                url = urlItem ?: this.url,
                pageTitle = pageTitle,
                headline = headline,
                lastModified = lastModifiedDateTime,
                position = position,
                layoutName = (itemInfo as? ItemInfo.HomepageItemInfo)?.targetLayout
            )
        )

        // This runs after the image channels, so one image tap also reaches click and
        // clickSubject.
        handleArticleClick(pageTitle, position, urlItem)
    }

    /**
     * Returns true for an empty id, for article info that asks for the pop-out icon, or for blank
     * info. For example, an ArticleItemInfo with displayPopOutIcon true and id "42" is blank. The
     * smart cast works because itemInfo is a val.
     */
    fun isBlank(): Boolean {
        return id.isEmpty() ||
                (itemInfo is ItemInfo.ArticleItemInfo && itemInfo.displayPopOutIcon) ||
                itemInfo is ItemInfo.BlankItemInfo
    }

}
