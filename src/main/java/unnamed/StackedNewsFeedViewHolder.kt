/*
 * Shows up to four stacked news articles in fixed slots: a lead item, a second item and two
 * smaller items. Child views are looked up lazily, once per holder, and reused on every bind.
 * bindStackedItem must run resetLayout first, which hides every slot and sets the lead sizes, and
 * then re-shows one slot for each filtered feed item. Binding stores each slot's visited stream.
 * onAttach subscribes to those streams to recolour the headlines, and onDetach drops the streams
 * and the subscriptions.
 */
package unnamed

import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uicomponents.homepage.ui.views.KickerView
import uicomponents.homepage.ui.views.StoryTileImageView
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel

class StackedNewsFeedViewHolder(
    itemView: View,
) : BaseViewHolder(itemView) {

    /**
     * Positions in the filtered feed list. They pick which slot views a feed item is bound to and
     * which visited field bindArticleInfo writes.
     */
    private val leadIndex = 0
    private val secondIndex = 1
    private val thirdIndex = 2
    private val fourthIndex = 3

    /**
     * Each lazy lookup runs on first access and is cached for the life of the holder, so a
     * recycled holder does not search the view tree again on later binds.
     */
    private val leadLayout: LinearLayout by lazy { findLeadLayout(itemView) }
    private val smallLayout: LinearLayout by lazy { findSmallLayout(itemView) }
    /**
     * Read once from a boolean resource. It chooses between the narrow layout (stacked vertically,
     * 20sp lead headlines) and the medium layout (24sp) in resetLayout.
     */
    private val mediumBreakpoint: Boolean by lazy { readMediumBreakpoint(itemView) }

    private val firstItemView: View by lazy { findFirstItemView(itemView) }
    private val secondItemView: View by lazy { findSecondItemView(itemView) }
    private val thirdItemView: View by lazy { findThirdItemView(itemView) }
    private val fourthItemView: View by lazy { findFourthItemView(itemView) }

    /**
     * Every slot reuses the same child ids, such as headline_text, so these lookups search inside
     * one slot's view rather than itemView. Searching itemView would find the first slot's child
     * every time.
     */
    private val leadHeadline: TextView by lazy { findLeadHeadline() }
    private val secondHeadline: TextView by lazy { findSecondHeadline() }
    private val thirdHeadline: TextView by lazy { findThirdHeadline() }
    private val fourthHeadline: TextView by lazy { findFourthHeadline() }

    private val leadImage: StoryTileImageView by lazy { findLeadImage() }
    private val secondImage: StoryTileImageView by lazy { findSecondImage() }
    private val thirdImage: StoryTileImageView by lazy { findThirdImage() }
    private val fourthImage: StoryTileImageView by lazy { findFourthImage() }

    private val leadLiveIndicator: KickerView by lazy { findLeadLiveIndicator() }
    private val secondLiveIndicator: KickerView by lazy { findSecondLiveIndicator() }
    private val thirdLiveIndicator: KickerView by lazy { findThirdLiveIndicator() }
    private val fourthLiveIndicator: KickerView by lazy { findFourthLiveIndicator() }

    private val firstDivider: View by lazy { findFirstDivider(itemView) }
    private val secondDivider: View by lazy { findSecondDivider(itemView) }
    private val thirdDivider: View by lazy { findThirdDivider(itemView) }

    private val thirdFooter: LinearLayout by lazy { findThirdFooter() }
    private val fourthFooter: LinearLayout by lazy { findFourthFooter() }

    private val thirdWoffText: TextView by lazy { findThirdWoffText() }
    private val fourthWoffText: TextView by lazy { findFourthWoffText() }

    /**
     * Set from the bound items' item info. These stay null for slots with no item, so onAttach
     * skips those slots.
     */
    private var firstVisited: Observable<Boolean>? = null
    private var secondVisited: Observable<Boolean>? = null
    private var thirdVisited: Observable<Boolean>? = null
    private var fourthVisited: Observable<Boolean>? = null

    /**
     * Holds the headline-colour subscriptions. It is cleared before each re-subscribe in
     * bindStackedItem and on detach, so a recycled holder does not keep colouring headlines from
     * an earlier item.
     */
    private val subscriptions = CompositeDisposable()

    private fun findLeadLayout(itemView: View): LinearLayout {
        return itemView.findViewById(ViewIdConstants.lead_articles)
    }

    private fun findSmallLayout(itemView: View): LinearLayout {
        return itemView.findViewById(ViewIdConstants.small_articles)
    }

    private fun findThirdItemView(itemView: View): View {
        return itemView.findViewById(ViewIdConstants.item_three)
    }

    private fun findFourthItemView(itemView: View): View {
        return itemView.findViewById(ViewIdConstants.item_four)
    }

    private fun findSecondDivider(itemView: View): View {
        return itemView.findViewById(ViewIdConstants.second_divider)
    }

    private fun findSecondItemView(itemView: View): View {
        return itemView.findViewById(ViewIdConstants.item_two)
    }

    private fun findFirstItemView(itemView: View): View {
        return itemView.findViewById(ViewIdConstants.item_one)
    }

    private fun findFirstDivider(itemView: View): View {
        return itemView.findViewById(ViewIdConstants.first_divider)
    }

    private fun findThirdDivider(itemView: View): View {
        return itemView.findViewById(ViewIdConstants.third_divider)
    }

    private fun readMediumBreakpoint(itemView: View): Boolean {
        return itemView.context.resources.getBoolean(BoolRes.medium_breakpoint)
    }

    private fun findLeadHeadline(): TextView {
        return firstItemView.findViewById(ViewIdConstants.headline_text)
    }

    private fun findSecondHeadline(): TextView {
        return secondItemView.findViewById(ViewIdConstants.headline_text)
    }

    private fun findThirdHeadline(): TextView {
        return thirdItemView.findViewById(ViewIdConstants.headline_text)
    }
    private fun findFourthHeadline(): TextView {
        return fourthItemView.findViewById(ViewIdConstants.headline_text)
    }

    private fun findLeadImage(): StoryTileImageView {
        return firstItemView.findViewById(ViewIdConstants.story_image)
    }

    private fun findSecondImage(): StoryTileImageView {
        return secondItemView.findViewById(ViewIdConstants.story_image)
    }

    private fun findThirdImage(): StoryTileImageView {
        return thirdItemView.findViewById(ViewIdConstants.story_image)
    }

    private fun findFourthImage(): StoryTileImageView {
        return fourthItemView.findViewById(ViewIdConstants.story_image)
    }

    private fun findLeadLiveIndicator(): KickerView {
        return firstItemView.findViewById(ViewIdConstants.live_indicator)
    }

    private fun findSecondLiveIndicator(): KickerView {
        return secondItemView.findViewById(ViewIdConstants.live_indicator)
    }

    private fun findThirdLiveIndicator(): KickerView {
        return thirdItemView.findViewById(ViewIdConstants.live_indicator)
    }
    private fun findFourthLiveIndicator(): KickerView {
        return fourthItemView.findViewById(ViewIdConstants.live_indicator)
    }

    private fun findThirdFooter(): LinearLayout {
        return thirdItemView.findViewById(ViewIdConstants.footer_layout)
    }
    private fun findFourthFooter(): LinearLayout {
        return fourthItemView.findViewById(ViewIdConstants.footer_layout)
    }

    private fun findThirdWoffText(): TextView {
        return thirdItemView.findViewById(ViewIdConstants.woff_text)
    }

    private fun findFourthWoffText(): TextView {
        return fourthItemView.findViewById(ViewIdConstants.woff_text)
    }

    private fun bindArticleView(
        feeds: List<NewsFeedItemModel>,
        index: Int,
        layout: View,
        headline: TextView,
        liveIndicator: KickerView,
        storyImage: StoryTileImageView,
        pageTitle: String,
        printWoffText: Boolean = false,
    ) {
        // resetLayout hides every slot first, so only slots with an item are shown again here.
        layout.visibility = View.VISIBLE
        // Stores this slot's visited stream; the subscription itself happens later, in onAttach.
        bindArticleInfo(feeds, index)

        headline.text = feeds[index].headline
        // Only the third and fourth slots pass true, which gives them 16sp. The lead and second
        // sizes come from resetLayout instead.
        if (printWoffText) headline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        // The cast throws ClassCastException if the item's info is not HomepageItemInfo.
        val itemInfo = feeds[index].itemInfo as ItemInfo.HomepageItemInfo
        liveIndicator.bindKicker(itemInfo.labelSignifier)

        val homepageInfo = feeds[index].itemInfo as ItemInfo.HomepageItemInfo
        val imageUrl = homepageInfo.imageUrl
        val thumbUrl = homepageInfo.thumbnailUrl

        // Glide is given the application context, so its requests follow the application lifecycle
        // rather than an activity's.
        val requestManager = Glide.with(storyImage.context.applicationContext)
        storyImage.loadImage(imageUrl, thumbUrl, requestManager)

        // The listener captures this bind's feeds and index. Each bind of the slot replaces it.
        layout.setOnClickListener { onArticleClick(feeds, index, pageTitle) }
    }

    private fun bindArticleInfo(feeds: List<NewsFeedItemModel>, index: Int) {
        val itemInfo = feeds[index].itemInfo as ItemInfo.HomepageItemInfo
        // Index 3, and any other index not matched above, writes the fourth slot's field.
        when (index) {
            leadIndex -> firstVisited = itemInfo.visited
            secondIndex -> secondVisited = itemInfo.visited
            thirdIndex -> thirdVisited = itemInfo.visited
            else -> fourthVisited = itemInfo.visited
        }
    }

    private fun onArticleClick(feeds: List<NewsFeedItemModel>, index: Int, pageTitle: String) {
        // bindingAdapterPosition is read when the click happens, not when the item was bound.
        feeds[index].handleArticleClick(pageTitle, bindingAdapterPosition, null)
    }

    private fun filterFourLeadLarge(feeds: List<NewsFeedItemModel>): List<NewsFeedItemModel> {
        // Items whose tile is not a ContentUnitItem are dropped rather than failing the cast.
        return feeds.filter {
            val style = it.tile as? ContentUnitItem
            // A null style compares unequal to the enum, so only FOUR_LEAD_LARGE_STACKED tiles are
            // kept.
            style?.storyTileType == StoryTileType.FOUR_LEAD_LARGE_STACKED
        }
    }

    /**
     * A visited article shows warm gray; otherwise the normal headline colour.
     */
    private fun applyHeadlineColor(textView: TextView, visited: Boolean) {
        textView.setTextColor(
            if (visited) {
                // Colours are resolved from itemView's context on every emission, so they follow
                // that context's current resources.
                ContextCompat.getColor(itemView.context, R.color.warm_gray)
            } else {
                ContextCompat.getColor(itemView.context, R.color.color_on_headline)
            }
        )
    }

    // Recolours the headline whenever the article's visited state changes.
    private fun subscribeVisited(visited: Observable<Boolean>, headlineText: TextView) {
        // Work on the source stream is scheduled on the io scheduler, but results are delivered on
        // the main thread because setTextColor touches a view.
        subscriptions.add(
            visited.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isVisited ->
                    applyHeadlineColor(headlineText, isVisited)
                }
        )
    }

    /**
     * Holders are recycled, so every slot is hidden again here. Nothing in this class makes the
     * footers or the woff texts visible again.
     */
    private fun resetLayout() {
        thirdFooter.visibility = View.GONE
        fourthFooter.visibility = View.GONE
        thirdWoffText.visibility = View.GONE
        fourthWoffText.visibility = View.GONE
        firstItemView.visibility = View.GONE
        secondItemView.visibility = View.GONE
        thirdItemView.visibility = View.GONE
        fourthItemView.visibility = View.GONE

        // Narrow layout: both groups stack vertically, the first two dividers show, and the lead
        // headlines use 20sp. Medium layout: orientation and dividers keep what the layout gives
        // them, and the lead headlines use 24sp.
        if (!mediumBreakpoint) {
            leadLayout.orientation = LinearLayout.VERTICAL
            smallLayout.orientation = LinearLayout.VERTICAL
            firstDivider.visibility = View.VISIBLE
            secondDivider.visibility = View.VISIBLE
            leadHeadline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F)
            secondHeadline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F)
        } else {
            leadHeadline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F)
            secondHeadline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F)
        }
    }

    override fun bind(feedItem: FeedItem, pageTitle: String) {
        // The cast throws if a different FeedItem type reaches this holder.
        bindStackedItem(feedItem as StackedNewsFeedItemModel, pageTitle)
    }

    fun bindStackedItem(
        stackedNewsFeedItemModel: StackedNewsFeedItemModel,
        pageTitle: String,
    ) {
        resetLayout()

        // Example: 6 items, where 2 have another tile type and 1 has an empty headline, leave 3
        // feeds. Slots one to three are bound and slot four stays hidden.
        val feeds = filterFourLeadLarge(stackedNewsFeedItemModel.newsFeeds)
            .filter { it.headline.isNotEmpty() }

        // lead item
        if (feeds.isNotEmpty()) {
            // An empty list binds no slot, so all four slot views stay hidden from resetLayout.
            val leadItem = leadIndex
            bindArticleView(
                feeds = feeds,
                index = leadItem,
                layout = firstItemView,
                headline = leadHeadline,
                liveIndicator = leadLiveIndicator,
                storyImage = leadImage,
                pageTitle = pageTitle
            )
        }

        // second item
        if (feeds.size > secondIndex) {
            val secondItem = secondIndex
            bindArticleView(
                feeds = feeds,
                index = secondItem,
                layout = secondItemView,
                headline = secondHeadline,
                liveIndicator = secondLiveIndicator,
                storyImage = secondImage,
                pageTitle = pageTitle
            )
        }

        // third item
        if (feeds.size > thirdIndex) {
            val thirdItem = thirdIndex
            bindArticleView(
                feeds = feeds,
                index = thirdItem,
                layout = thirdItemView,
                headline = thirdHeadline,
                liveIndicator = thirdLiveIndicator,
                storyImage = thirdImage,
                pageTitle = pageTitle,
                printWoffText = true,
            )
        }

        // fourth item
        if (feeds.size > fourthIndex) {
            val fourthItem = fourthIndex
            bindArticleView(
                feeds = feeds,
                index = fourthItem,
                layout = fourthItemView,
                headline = fourthHeadline,
                liveIndicator = fourthLiveIndicator,
                storyImage = fourthImage,
                pageTitle = pageTitle,
                printWoffText = true,
            )
        }

        // Decided by the last item that survived filtering, which is not necessarily the fourth
        // slot.
        if (feeds.lastOrNull()?.isOlympicsIframeEnabled == true) {
            thirdDivider.visibility = View.VISIBLE
        }
        // Drops the previous bind's subscriptions before the new streams are subscribed.
        subscriptions.clear()
        // onAttach is not called again for a view that is already attached, so the new streams are
        // subscribed here in that case. Otherwise the framework's attach call does it.
        if (itemView.isAttachedToWindow) onAttach()
    }

    override fun onAttach() {
        // Only slots whose visited stream was set during binding get a subscription.
        firstVisited?.let { subscribeVisited(it, leadHeadline) }
        secondVisited?.let { subscribeVisited(it, secondHeadline) }
        thirdVisited?.let { subscribeVisited(it, thirdHeadline) }
        fourthVisited?.let { subscribeVisited(it, fourthHeadline) }
    }
    override fun onDetach() {
        // Once these are nulled, a later onAttach without a new bind subscribes nothing, and
        // headlines keep their last colour.
        firstVisited = null
        secondVisited = null
        thirdVisited = null
        fourthVisited = null
        subscriptions.clear()
    }
}
