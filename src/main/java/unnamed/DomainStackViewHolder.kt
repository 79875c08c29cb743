/*
 * Shows a stacked feed item as a grid of domain tiles and an optional embedded web frame.
 * bindStackedItem keeps only the domain small or medium tiles and gives each one a child holder
 * bound to one grid cell. It hides the unused cells and stores the child holders, which onAttach
 * and onDetach then pass their calls on to. If any item asks for an iframe layout, its URL loads
 * into a WebView sized from that item's breakpoints.
 */
package unnamed

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.gridlayout.widget.GridLayout
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel

class DomainStackViewHolder(itemView: View, private val appInterface: BaseAppInterface) :
    BaseViewHolder(itemView) {
    /**
     * Has one slot for each filtered tile; a slot stays null when its tile has no grid cell.
     */
    private var childViewHolders = emptyArray<BaseViewHolder?>()

    override fun bind(item: FeedItem, pageTitle: String) {
        // Throws ClassCastException for any other FeedItem type.
        val stackedNewsFeedItemModel = item as StackedNewsFeedItemModel
        bindStackedItem(stackedNewsFeedItemModel, pageTitle)
    }

    override fun onAttach() {
        // Forwards the call to each bound child and skips null slots.
        for (baseViewHolder in this.childViewHolders) {
            baseViewHolder?.onAttach()
        }
    }

    override fun onDetach() {
        for (baseViewHolder in this.childViewHolders) {
            baseViewHolder?.onDetach()
        }
    }

    fun bindStackedItem(stackedNewsFeedItemModel: StackedNewsFeedItemModel, pageTitle: String) {
        val domainModels = stackedNewsFeedItemModel.newsFeeds
        val filteredIndices = filterDomainTiles(domainModels)
        var iframeItem: NewsFeedItemModel? = null
        // Searches every item, not just the filtered tiles, and keeps only the first one whose
        // homepage targetLayout is iframe.
        for (domainModel in domainModels) {
            val itemInfo = domainModel.itemInfo
            if ((itemInfo as? ItemInfo.HomepageItemInfo)?.targetLayout == "iframe") {
                iframeItem = domainModel
                break
            }
        }
        // Replaced on every bind, so holders from an earlier bind stop getting attach and detach
        // calls.
        val baseViewHolderArr = arrayOfNulls<BaseViewHolder>(filteredIndices.size)
        this.childViewHolders = baseViewHolderArr
        val tile = stackedNewsFeedItemModel.firstFeedItem.tile
        this.itemView.tag = tile?.dividerType
        val view = this.itemView.findViewById<GridLayout>(ViewIdConstants.gl_domain)
        val childCount = view.childCount
        for (i in 0 until childCount) {
            val childAt = view.getChildAt(i)
            val filteredCount = filteredIndices.size
            // Lead styling applies only when the first grid child has the lead id.
            val isLead = childAt.id == ViewIdConstants.item_lead && i == 0
            // Grid children beyond the filtered count are hidden (GONE). For
            // example, 3 tiles in a 5-child grid leaves children 3 and 4 hidden with null holders.
            val isVisible = i < filteredCount
            childAt.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
            // If there are more filtered tiles than grid children, the extra tiles get no holder
            // and their slots stay null.
            if (isVisible) {
                this.childViewHolders[i] = createStackedHolder(
                    childAt,
                    filteredIndices[i],
                    pageTitle,
                    isLead
                )
            }
        }
        if (iframeItem != null) {
            bindDomainIframe(iframeItem, pageTitle)
        }
    }


    private fun bindDomainIframe(
        item: NewsFeedItemModel,
        pageTitle: String
    ) {
        val llIframeHolder: LinearLayout =
            itemView.findViewById(ViewIdConstants.ll_iframe_holder)
        val wvDomainIframe: WebView = llIframeHolder.findViewById(ViewIdConstants.wv_domain_iframe)
        val llDomainError: LinearLayout =
            llIframeHolder.findViewById(ViewIdConstants.ll_domain_error)

        val breakPoints = item.customComponent?.breakPoints
        // Uses breakpoint index 1 when the medium_breakpoint boolean resource is true, and index 0
        // otherwise.
        val breakpointPosition = if (itemView.context.resources.getBoolean(BoolRes.medium_breakpoint)) {
            1
        } else {
            0
        }
        // Falls back to 215 when breakPoints, the chosen entry or its minHeight is null. For
        // example, minHeight 180 at index 1 on a medium screen gives 180 before conversion.
        val minHeight = breakPoints?.get(breakpointPosition)?.minHeight ?: 215
        val adjustedHeight = ContextResources.dpToPx(itemView.context, minHeight)

        // The WebView and the error layout get the same height, so swapping between them keeps the
        // row height.
        wvDomainIframe.layoutParams = wvDomainIframe.layoutParams.apply { height = adjustedHeight }
        llDomainError.layoutParams = llDomainError.layoutParams.apply { height = adjustedHeight }

        loadIframe(wvDomainIframe, item, pageTitle, llDomainError)
    }



    private fun loadIframe(
        wvDomainIframe: WebView,
        item: NewsFeedItemModel,
        pageTitle: String,
        llDomainError: LinearLayout
    ) {
        wvDomainIframe.settings.javaScriptEnabled = true
        // With no URL, nothing loads and the WebView's visibility is left unchanged.
        item.customComponent?.url?.let {
            wvDomainIframe.visibility = View.VISIBLE
            wvDomainIframe.loadUrl(it)
        }
        // Gets this holder so a link tap can report adapterPosition to handleArticleClick instead
        // of navigating. An HTTP error swaps in the error layout.
        wvDomainIframe.webViewClient =
            IframeWebViewClient(
                item,
                pageTitle,
                this,
                wvDomainIframe,
                llDomainError,
            )
    }



    private fun createStackedHolder(
        parent: View,
        item: NewsFeedItemModel,
        pageTitle: String,
        isLead: Boolean
    ): BaseViewHolder {
        // Wraps the single item in its own stacked model so the child binds exactly one tile.
        val viewHolder = StackedItemViewHolder(parent, appInterface, isLead)
        viewHolder.bindStackedItem(
            StackedNewsFeedItemModel(newsFeeds = listOf(item)),
            pageTitle
        )
        return viewHolder
    }

    /**
     * check which storyTileType of domain stack tile
     */
    private fun filterDomainTiles(
        list: List<NewsFeedItemModel>
    ): List<NewsFeedItemModel> = mutableListOf<NewsFeedItemModel>()
        .apply {
            // Keeps the input order and drops items whose tile is not a ContentUnitItem or has
            // another storyTileType.
            list.forEach { item ->
                val storyTileType = ((item.tile as? ContentUnitItem)?.storyTileType)
                if (storyTileType == StoryTileType.DOMAIN_SMALL_TILES || storyTileType == StoryTileType.DOMAIN_MEDIUM_TILES) {
                    add(item)
                }
            }
        }
}
