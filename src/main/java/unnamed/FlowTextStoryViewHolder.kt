/*
 * Binds a stacked news feed item to a flow-text story row, using only the item's first entry for
 * the headline, text, images, kicker, clicks and alignment. Each bind swaps in that entry's
 * visited stream, drops the previous subscription and subscribes again at once if the row is
 * already on screen. onAttach and onDetach subscribe and clear as the row enters and leaves the
 * window. The subscription recolors the headline on the main thread, and an observer on the
 * owner's lifecycle clears all subscriptions when the owner is destroyed.
 */
package unnamed

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers as UiSchedulers
import io.reactivex.disposables.CompositeDisposable as DisposableBag
import io.reactivex.schedulers.Schedulers as BackgroundSchedulers
import uicomponents.homepage.ui.views.FlowTextLayout
import uicomponents.homepage.ui.views.KickerLayout
import uicomponents.model.DividerType
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.StackedNewsFeedItemModel

open class FlowTextStoryViewHolder(itemView: View, private val lifecycleOwner: LifecycleOwner) :
        BaseViewHolder(itemView), LifecycleObserver {

    private val disposables = DisposableBag()
    /**
     * Set only in bindFeedItem, so onAttach must not run before the first bind or this access
     * throws.
     */
    private lateinit var visitedObservable: Observable<Boolean>
    private val destroyObserver = LifecycleEventObserver { source, event ->
        when(event) {
            // Uses clear rather than dispose, so the bag stays usable and later binds can still
            // add subscriptions.
            Lifecycle.Event.ON_DESTROY -> disposables.clear()
            else -> {}
        }
    }

    /** View fields  */
    private val flowTextLayout: FlowTextLayout by lazy { itemView.findViewById<FlowTextLayout>(ViewIdConstants.flow_text_content) }
    private val kickerLayout: KickerLayout by lazy { itemView.findViewById<KickerLayout>(ViewIdConstants
        .kicker_layout) }

    override fun bind(feedItem: FeedItem, pageTitle: String) {
        // Any other feed item type throws ClassCastException here.
        bindFeedItem(feedItem as StackedNewsFeedItemModel, pageTitle)
    }

    override fun onAttach() {
        disposables.add(visitedObservable
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribe {
                    // A visited story gets the visited headline color, any other story the normal
                    // headline color.
                    flowTextLayout.headerColor = ContextCompat.getColor(itemView.context, if (it) ColorResources.color_on_visited_headline else ColorResources.color_on_headline)
                })
    }

    override fun onDetach() {
        disposables.clear()
    }

    open fun bindFeedItem(item: StackedNewsFeedItemModel, pageTitle: String) {
        // The same observer instance is added on every bind, so the owner's lifecycle holds at
        // most one observer for this holder.
        lifecycleOwner.lifecycle.addObserver(destroyObserver)
        val firstFeedItem = item.firstFeedItem
        // The item info must be the homepage variant, or the cast throws.
        val itemInfo = firstFeedItem.itemInfo as ItemInfo.HomepageItemInfo

        val tile = firstFeedItem.tile
        // A null tile, or one that is not a ContentUnitItem, falls back to BLANK.
        val storyTileType = (tile as? ContentUnitItem)?.storyTileType ?: StoryTileType.BLANK
        val dividerType = firstFeedItem.tile?.dividerType ?: DividerType.NONE
        itemView.setTag(dividerType)

        // The new stream is stored before the old subscription is cleared, so a recycled row never
        // keeps taking colors from its previous story, and an attached row gets the new
        // subscription at once.
        visitedObservable = itemInfo.visited
        disposables.clear()
        if (itemView.isAttachedToWindow) onAttach()

        flowTextLayout.headerText = firstFeedItem.headline
        flowTextLayout.woffText = itemInfo.woff
        flowTextLayout.updateImageUrls(itemInfo.imageUrl, itemInfo.thumbnailUrl)
        // adapterPosition is read when the click happens, not when the row is bound.
        flowTextLayout.setOnImageClickListener { view -> firstFeedItem.handleImageArticleClick(pageTitle, adapterPosition, null) }
        flowTextLayout.wrapEnable = true

        kickerLayout.kicker = itemInfo.labelSignifier

        itemView.setOnClickListener { view ->
            firstFeedItem.handleArticleClick(pageTitle, adapterPosition, null)
        }
        // Both layouts take the same gravity from the tile type, so the kicker and text stay
        // aligned.
        kickerLayout.gravity = storyTileType.gravity
        flowTextLayout.gravity = storyTileType.gravity
        flowTextLayout.invalidate()
    }
}
