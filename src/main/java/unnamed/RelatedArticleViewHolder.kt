/*
 * Binds one related-article row from a stacked feed item, using its first item. It shows the
 * headline, stores the divider type on the row, wires clicks, and recolours the headline from a
 * visited stream. bind must run before subscribeToVisited, because visitedObservable is lateinit
 * and is set only while binding. Subscriptions are held in disposables, which unsubscribe clears,
 * as does the owner's ON_DESTROY event.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.Lazy
import uicomponents.model.DividerType
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel

class RelatedArticleViewHolder(itemView: View, private val lifecycleOwner: LifecycleOwner) : BaseViewHolder(itemView) {

    /**
     * This is replaced on each bind. A subscription made earlier keeps following the old stream
     * until unsubscribe clears it.
     */
    private lateinit var visitedObservable: Observable<Boolean>
    /**
     * The view lookup runs on first use only. Later rebinds of this holder reuse the same
     * TextView.
     */
    private val headlineLazy: Lazy<TextView> = lazy { findHeadlineView(itemView) }
    private val disposables = CompositeDisposable()
    private var lifecycleObserverAdded = false

    /**
     * adapterPosition is read at click time, so it reflects the row's current place in the
     * adapter, not its place at bind time.
     */
    private fun onArticleClick(it: NewsFeedItemModel, pageTitle: String, view: View) {
        it.handleArticleClick(pageTitle, adapterPosition, null)
    }

    private fun onHeadlineClick(it: NewsFeedItemModel, pageTitle: String, view: View) {
        it.handleHeadlineArticleClick(pageTitle, adapterPosition, null)
    }

    private fun getHeadlineView(): TextView = headlineLazy.value

    private fun findHeadlineView(itemView: View): TextView =
        itemView.findViewById(ViewIdConstants.headline_text)

    private fun updateVisitedColor(isVisited: Boolean) {
        // A visited article takes color_on_visited_headline. Otherwise the headline takes
        // color_on_headline, so a row recycled from a visited article is reset.
        getHeadlineView().setTextColor(if (isVisited) {
            ContextCompat.getColor(itemView.context, ColorResources.color_on_visited_headline)
        } else {
            ContextCompat.getColor(itemView.context, ColorResources.color_on_headline)
        })
    }

    override fun bind(item: FeedItem, pageTitle: String) {
        // Any FeedItem that is not a StackedNewsFeedItemModel throws ClassCastException here.
        bindStackedItem(item as StackedNewsFeedItemModel, pageTitle)
    }

    override fun subscribeToVisited() {
        // The stream is subscribed on the io scheduler but observed on the main thread, so
        // setTextColor runs on the UI thread. Each call adds a further subscription.
        visitedObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).let {
            disposables.add(it.subscribe { isVisited -> updateVisitedColor(isVisited) })
        }
    }

    override fun unsubscribe() {
        // clear disposes the current subscriptions but leaves the container usable for later
        // subscribeToVisited calls.
        disposables.clear()
    }

    fun bindStackedItem(item: StackedNewsFeedItemModel, pageTitle: String) {

        // The observer is added once per holder, on the first bind; it clears the disposables on
        // ON_DESTROY.
        if (!lifecycleObserverAdded) {
            lifecycleObserverAdded = true
            lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> {
                            disposables.clear()
                        }
                        else -> {
                            // ignore
                        }
                    }
                }
            })
        }

        val model = item.firstFeedItem
        // This throws ClassCastException unless the first item carries HomepageItemInfo.
        val itemInfo = model.itemInfo as ItemInfo.HomepageItemInfo
        // A missing tile falls back to DividerType.NONE, so the tag is never null.
        val dividerType: DividerType = model.tile?.dividerType ?: DividerType.NONE
        itemView.tag = dividerType
        visitedObservable = itemInfo.visited
        getHeadlineView().text = model.headline
        // The listeners are replaced on every bind, so they capture this bind's model and
        // pageTitle.
        itemView.setOnClickListener { onArticleClick(model, pageTitle, it) }
        getHeadlineView().setOnClickListener { onHeadlineClick(model, pageTitle, it) }
    }
}
