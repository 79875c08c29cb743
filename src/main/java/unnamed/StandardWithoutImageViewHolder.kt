/*
 * Binds a stacked news feed item that has no image into a row made of a headline, a kicker layout
 * and a second text view, styled by the item's story tile. bindStackedItem stores the item's
 * visited observable and clears old subscriptions. onAttach subscribes to that observable to
 * recolour the headline, onDetach clears it, and a lifecycle observer clears it on ON_DESTROY, so
 * all three share the disposables group.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers as UiSchedulers
import io.reactivex.disposables.CompositeDisposable as DisposableGroup
import io.reactivex.schedulers.Schedulers as BackgroundSchedulers
import uicomponents.homepage.ui.views.KickerLayout
import uicomponents.model.DividerType
import uicomponents.model.SignifierType
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.StackedNewsFeedItemModel

open class StandardWithoutImageViewHolder(itemView: View, private val lifecycleOwner: LifecycleOwner) :
    BaseViewHolder(itemView) {

    protected val headlineView by lazy { itemView.findViewById<TextView>(R.id.headline_text) }

    protected val kickerLayout by lazy { itemView.findViewById<KickerLayout>(R.id.live_indicator) }

    private val woffView by lazy { itemView.findViewById<TextView>(R.id.woff_text) }

    protected val disposables = DisposableGroup()

    /**
     * Uses clear rather than dispose, so the group stays usable when the holder is bound and
     * attached again.
     */
    private val destroyObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            disposables.clear()
        }
    }

    /**
     * Set only in bindStackedItem; calling onAttach before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var visitedObservable: Observable<Boolean>

    protected lateinit var storyTile: StoryTileType

    override fun bind(item: FeedItem, pageTitle: String) {
        // Any FeedItem that is not a StackedNewsFeedItemModel makes this cast throw
        // ClassCastException.
        bindStackedItem(item as StackedNewsFeedItemModel, pageTitle)
    }

    /**
     * Colours the headline by visited state on the main thread. The subscription lives in
     * disposables until stopObserving, the next bind or ON_DESTROY.
     */
    override fun onAttach() {
        disposables.add(
            visitedObservable
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribe { visited ->
                    if (visited) {
                        headlineView.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.color_on_visited_headline
                            )
                        )
                    } else {
                        headlineView.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_on_headline))
                    }
                }
        )
    }

    override fun onDetach() {
        disposables.clear()
    }

    open fun setLabelSignifier(labelSignifier: SignifierType) {
        kickerLayout.bind(labelSignifier)
    }

    open fun bindStackedItem(item: StackedNewsFeedItemModel, pageTitle: String) {
        // The holder's single lifecycle observer is added once per owner; it clears the
        // subscriptions when the owner is destroyed.
        lifecycleOwner.lifecycle.addObserver(destroyObserver)
        val newsFeedItemModel = item.firstFeedItem
        val itemInfo = newsFeedItemModel.itemInfo as ItemInfo.HomepageItemInfo

        val contentUnitItem = newsFeedItemModel.tile
        // Falls back to BLANK when the tile is null or is not a ContentUnitItem, so the
        // tile-driven styling below always has a value.
        storyTile = (contentUnitItem as? ContentUnitItem)?.storyTileType ?: StoryTileType.BLANK
        val dividerType = newsFeedItemModel.tile?.dividerType ?: DividerType.NONE

        // The divider type is kept on the view's tag, where it can be read from the view itself.
        itemView.tag = dividerType
        visitedObservable = itemInfo.visited
        // Drops the previous item's subscription before resubscribing, so an old visited stream
        // cannot recolour the headline of a recycled row.
        disposables.clear()
        // When the view is already attached, it subscribes now instead of waiting for the next
        // onAttach.
        if (itemView.isAttachedToWindow) onAttach()
        headlineView.text = newsFeedItemModel.headline
        headlineView.visibility = if (newsFeedItemModel.headline.isEmpty()) View.GONE else View.VISIBLE
        // A zero or negative size keeps the current text size; for example, a tile size of 18 sets
        // the headline to 18 sp.
        if (storyTile.textSize > 0) {
            headlineView.textSize = storyTile.textSize * 1f
        }

        setLabelSignifier(itemInfo.labelSignifier)

        itemView.setOnClickListener {
            // adapterPosition is read when the click happens, not at bind time, so it reflects the
            // row's position at that moment.
            newsFeedItemModel.handleArticleClick(pageTitle, adapterPosition, null)
        }

        val gravity = storyTile.gravity
        kickerLayout.setGravity(gravity)
        headlineView.gravity = gravity
        woffView.gravity = gravity

        headlineView.typeface =
            ResourcesCompat.getFont(
                headlineView.context,
                storyTile.fontResId,
            )
        headlineView.setOnClickListener { newsFeedItemModel.handleHeadlineArticleClick(pageTitle, adapterPosition, null) }

        woffView.text = itemInfo.woff
        // Shown only when the text has non-blank content and the tile allows it; otherwise GONE
        // frees its space.
        woffView.visibility =
            if (itemInfo.woff.isNotBlank() && storyTile.showWoff) View.VISIBLE else View.GONE
    }
}
