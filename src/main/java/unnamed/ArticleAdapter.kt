/*
 * Shows an article as a RecyclerView list of ArticleElement items, handing each item to a delegate
 * adapter chosen by the item's viewType from a registry filled in init, so holder creation and
 * binding for a position both go through the same delegate. articleItems is the single list read
 * by getItemCount, getItemViewType and binding. updateItems rebuilds the content, moving author
 * elements behind one corrections element and keeping any recommendations element at the end, then
 * applies the change through DiffUtil. addRecommendations appends the recommendations once. Attach
 * and detach events from the RecyclerView and from the window are passed on to the holders.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calbevel.ink.metro.module.article.model.RecommendationsElement
import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback
import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter
import com.calbevel.ink.metro.module.article.ui.adapter.DomainDelegateAdapter
import com.calbevel.ink.metro.module.article.ui.adapter.FacebookDelegateAdapter
import com.calbevel.ink.metro.module.article.ui.adapter.IframeDelegateAdapter
import com.calbevel.ink.metro.module.article.ui.adapter.InfogramDelegateAdapter
import com.calbevel.ink.metro.module.article.ui.adapter.InstagramDelegateAdapter
import com.calbevel.ink.metro.module.article.ui.adapter.TwitterDelegateAdapter
import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel
import uicomponents.article.instagram.InstagramManager
import uicomponents.core.network.NetworkMonitor
import uicomponents.model.ads.VideoAd
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.AuthorElement
import uicomponents.model.article.CorrectionsAndClarificationsElement
import uicomponents.model.article.Placeholder
import uicomponents.model.article.WebViewElement

class ArticleAdapter(
    activityContext: Context,
    articleViewModel: ArticleViewModel,
    lifecycleOwner: LifecycleOwner,
    instagramManager: InstagramManager,
    twitterManager: TwitterManager,
    tikTokManager: TikTokManager,
    networkMonitor: NetworkMonitor,
    isComscoreEnabled: Boolean,
    scrollCallback: WebViewScrollStateCallback
) : RecyclerView.Adapter<ElementViewHolder>() {

    /**
     * Always replaced by a new list, never mutated in place, so the old instance can still be
     * handed to DiffUtil as the previous state.
     */
    private var articleItems: List<ArticleElement> = emptyList()

    /**
     * Maps a viewType number to its delegate and is filled once in init, which must stay below
     * this declaration because property initializers and init blocks run in textual order.
     */
    private val delegates = DelegateAdapterRegistry()

    // Puts a corrections element right before the author elements
    private fun insertCorrectionsElements(
        allPlaceholders: MutableList<ArticleElement>,
        newCorrectionsList: List<Placeholder>
    ): MutableList<ArticleElement> {
        // A single element is built holding the whole list, and it is inserted once before the
        // authors, whatever the number of placeholders.
        if (newCorrectionsList.isNotEmpty()) {
            val correctionsForThisItem =
                CorrectionsAndClarificationsElement(newCorrectionsList)
            // Both filters keep their original order, so authors that sat between other elements
            // are gathered at the end: [Text A, Author X, Text B, Author Y] becomes [Text A, Text
            // B, Corrections, Author X, Author Y].
            val withoutAuthors = allPlaceholders.filter { it !is AuthorElement }.toMutableList()
            val authors = allPlaceholders.filter { it is AuthorElement }
            // withoutAuthors and authors are new lists, so clearing the input loses nothing; the
            // list passed in is changed in place and that same instance is returned.
            allPlaceholders.clear()
            allPlaceholders.addAll(withoutAuthors + correctionsForThisItem + authors)
        }
        return allPlaceholders
    }

    /**
     * Example: if the current list ends with a recommendations element R and newItems is [Text,
     * Author] with one placeholder, the new list is [Text, Corrections, Author, R].
     */
    fun updateItems(
        newItems: List<ArticleElement>,
        resourceList: List<Placeholder>,
        ad: VideoAd?
    ) {
        // An empty resourceList leaves newItems unchanged, with no corrections element.
        // The recommendations, loaded apart from the content, stay at the end when the content is
        // bound again.
        val result =
            insertCorrectionsElements(newItems.toMutableList(), resourceList) +
                articleItems.filterIsInstance<RecommendationsElement>()
        // The diff is worked out from the still unchanged articleItems and the new result.
        val calculateDiff = DiffUtil.calculateDiff(
            ArticleDiffCallback(articleItems, result)
        )
        // The new list is stored and the video ad is passed to the delegate under key 8 before
        // dispatchUpdatesTo, so any binding the dispatch leads to reads the new data; if that
        // entry is not a VideoAdDelegateAdapter, the ad is dropped.
        articleItems = result
        (delegates.get(8) as? VideoAdDelegateAdapter)?.setVideoAd(ad)
        calculateDiff.dispatchUpdatesTo(this)
    }

    fun addRecommendations(content: RecommendationsContent) {
        // With a recommendations element already present the call does nothing, so at most one is
        // ever added. With five items, the new one goes to position 5 and the count becomes 6.
        if (articleItems.none { it is RecommendationsElement }) {
            val updatedArticleParts = articleItems.toMutableList().apply {
                add(RecommendationsElement(content))
            }.toList()
            articleItems = updatedArticleParts
            notifyItemInserted(articleItems.size - 1)
        }
    }

    override fun getItemCount(): Int {
        return articleItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return articleItems[position].viewType
    }

    /**
     * Keys 4 and 5, and 26 and 27, each get a separate instance of the same class, and keys 2 and
     * 3 share a class differing only in its Boolean argument. Every viewType an element can report
     * needs an entry, since both lookups cast the result to a non-null delegate.
     */
    init {
        delegates.apply {
            put(1, ViewType1DelegateAdapter())
            put(30, ViewType30DelegateAdapter())
            put(28, ViewType28DelegateAdapter())
            put(29, ViewType29DelegateAdapter())
            put(16, ViewType16DelegateAdapter())
            put(4, ViewType4And5DelegateAdapter(isComscoreEnabled, articleViewModel))
            put(5, ViewType4And5DelegateAdapter(isComscoreEnabled, articleViewModel))
            put(6, ViewType6DelegateAdapter(isComscoreEnabled, articleViewModel))
            put(7, ViewType7DelegateAdapter())
            put(2, ViewType2And3DelegateAdapter(false))
            put(3, ViewType2And3DelegateAdapter(true))
            put(8, VideoAdDelegateAdapter())
            put(
                9,
                IframeDelegateAdapter(
                    lifecycleOwner,
                    articleViewModel,
                    tikTokManager,
                    networkMonitor,
                    scrollCallback
                )
            )
            put(
                10,
                TwitterDelegateAdapter(
                    articleViewModel,
                    twitterManager,
                    lifecycleOwner,
                    scrollCallback
                )
            )
            put(
                11,
                InfogramDelegateAdapter(
                    articleViewModel,
                    lifecycleOwner,
                    scrollCallback
                )
            )
            put(12, ViewType12DelegateAdapter(lifecycleOwner))
            put(
                13,
                InstagramDelegateAdapter(
                    articleViewModel,
                    instagramManager,
                    lifecycleOwner,
                    scrollCallback
                )
            )
            put(
                14,
                FacebookDelegateAdapter(
                    isComscoreEnabled,
                    articleViewModel,
                    lifecycleOwner,
                    scrollCallback
                )
            )
            put(15, ViewType15DelegateAdapter(lifecycleOwner, networkMonitor, articleViewModel))
            put(17, ViewType17DelegateAdapter())
            put(101, ViewType101DelegateAdapter(isComscoreEnabled, articleViewModel))
            put(18, ViewType18DelegateAdapter())
            put(20, ViewType20DelegateAdapter())
            put(23, ViewType23DelegateAdapter(isComscoreEnabled, articleViewModel))
            put(24, ViewType24DelegateAdapter(isComscoreEnabled, articleViewModel))
            put(25, ViewType25DelegateAdapter(isComscoreEnabled, articleViewModel))
            put(26, DomainDelegateAdapter(articleViewModel, lifecycleOwner, scrollCallback))
            put(27, DomainDelegateAdapter(articleViewModel, lifecycleOwner, scrollCallback))
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // findViewHolderForAdapterPosition returns null for positions without a laid-out holder,
        // so only holders the RecyclerView currently has receive the call.
        for (i in 0 until itemCount) {
            (recyclerView.findViewHolderForAdapterPosition(i) as ElementViewHolder?)?.onAttachedToRecyclerView(
                recyclerView
            )
        }
    }

    override fun onBindViewHolder(holder: ElementViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Same walk as on attach, reaching only holders still laid out.
        for (i in 0 until itemCount) {
            (recyclerView.findViewHolderForAdapterPosition(i) as ElementViewHolder?)?.onDetachedFromRecyclerView(
                recyclerView
            )
        }
    }

    override fun onViewAttachedToWindow(holder: ElementViewHolder) {
        onHolderAttached(holder)
    }

    override fun onViewDetachedFromWindow(holder: ElementViewHolder) {
        onHolderDetached(holder)
    }

    /**
     * The base call runs first and the holder's hook second; onHolderDetached keeps the same
     * order.
     */
    private fun onHolderAttached(holder: ElementViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttachedToWindow()
    }

    private fun onHolderDetached(holder: ElementViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetachedFromWindow()
    }

    private fun bindItem(holder: ElementViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        val delegate = delegates.get(viewType) as ArticleDelegateAdapter<ArticleElement>
        val item = articleItems[position]
        delegate.bindItem(holder, item)
    }

    // A non-empty payload only updates the height of a web view item
    private fun bindItemWithPayloads(
        holder: ElementViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // A holder that is not a WebViewViewHolder is left alone, and a non-WebViewElement
            // makes the return leave the method, so a payload never leads to a full bind.
            val element = articleItems[position] as? WebViewElement
            (holder as? WebViewViewHolder)?.updateHeight(element?.height ?: return)
        } else {
            bindItem(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElementViewHolder {
        val delegate = delegates.get(viewType) as ArticleDelegateAdapter<ArticleElement>
        return delegate.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ElementViewHolder, position: Int, payloads: List<Any>) {
        bindItemWithPayloads(holder, position, payloads)
    }
}
