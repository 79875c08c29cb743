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
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.StackedNewsFeedItemModel

/**
 * The text story tile: the headline and its woff; a tap opens the story. The headline takes the
 * visited colour while the tile is attached and its story has been read.
 */
open class DefaultStoryViewHolder(itemView: View, lifecycleOwner: LifecycleOwner) : BaseViewHolder(itemView) {

    private val headline: TextView by lazy { itemView.findViewById(ViewIdConstants.headline_text) }
    private val woff: TextView? by lazy { itemView.findViewById(ViewIdConstants.woff_text) }
    private val disposables = CompositeDisposable()
    private var visited: Observable<Boolean> = Observable.empty()

    init {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) disposables.clear()
        })
    }

    override fun bind(item: FeedItem, pageTitle: String) = bindModel(item as StackedNewsFeedItemModel, pageTitle)

    open fun bindModel(item: StackedNewsFeedItemModel, pageTitle: String) {
        val story = item.firstFeedItem
        val info = story.itemInfo as? ItemInfo.HomepageItemInfo
        itemView.tag = story.tile?.dividerType
        headline.text = story.headline
        woff?.text = info?.woff
        woff?.visibility = if (info?.woff.isNullOrEmpty()) View.GONE else View.VISIBLE
        visited = info?.visited ?: Observable.empty()
        disposables.clear()
        if (itemView.isAttachedToWindow) onAttach()
        itemView.setOnClickListener { story.handleArticleClick(pageTitle, story.position, null) }
    }

    override fun onAttach() {
        disposables.add(visited.observeOn(AndroidSchedulers.mainThread()).subscribe { read ->
            headline.setTextColor(
                ContextCompat.getColor(itemView.context, if (read) R.color.color_on_visited_headline else R.color.color_on_headline)
            )
        })
    }

    override fun onDetach() = disposables.clear()
}
