/*
 * A feed view holder that fetches a batch of custom native ads and shows them in a grid
 * RecyclerView. Only the first bind loads: bindAd sets how many ads AdLoader should fetch from the
 * AFR setting and the device type, starts the load and attaches the shared adapter. AdLoader then
 * calls back into onAdsLoaded, which stores the ads, fills the adapter and hides the layout when
 * the result is empty. The AFR setting also adds the nested divider decoration.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.core.UiComponents
import uicomponents.model.ads.CustomNativeFeedAd
import uicomponents.model.feeditem.CustomNativeAdFeedItem
import uicomponents.model.feeditem.FeedItem

class CustomNativeAdViewHolder(itemView: View, private val deviceInfo: DeviceInfo) : BaseViewHolder(itemView) {

    private val adapter = NativeAdAdapter()
    private val adLoader: AdLoader

    private val adLayout: FrameLayout = itemView.findViewById(ViewIdConstants.customNativeAdParentLayout)
    /**
     * Empty until onAdsLoaded runs, and bindAd only starts a load while it is empty.
     */
    private var ads: ArrayList<CustomNativeFeedAd> = ArrayList()

    init {
        adLoader = AdLoader(
            context = itemView.context,
            onLoaded = { loadedAds -> onAdsLoaded(loadedAds) }
        )
    }

    private fun onAdsLoaded(loadedAds: List<CustomNativeFeedAd>) {
        ErrorReporting.ErrorReporter.log("Custom Native Ad : onAdsLoaded")
        // Once a non-empty list is stored here, later binds skip loading and keep the ads already
        // shown.
        this.ads = ArrayList(loadedAds)

        // An empty result collapses the whole ad block with GONE, so it takes no space in the
        // feed.
        if (loadedAds.isEmpty()) {
            adLayout.visibility = View.GONE
            adapter.setItems(emptyList())
        } else {
            adLayout.visibility = View.VISIBLE
            adapter.setItems(loadedAds)
        }
    }

    override fun bind(item: FeedItem, pageTitle: String) {
        // The cast throws ClassCastException if any other FeedItem type is bound to this holder.
        bindAd(item as CustomNativeAdFeedItem, pageTitle)
    }

    override fun onAttach() {
        super.onAttach()
        ErrorReporting.ErrorReporter.log("Custom Native Ad : onViewAttachedToWindow")
    }

    override fun onDetach() {
        super.onDetach()
        ErrorReporting.ErrorReporter.log("Custom Native Ad : onViewDetachedToWindow")
    }

    fun bindAd(item: CustomNativeAdFeedItem, pageTitle: String) {
        if (ads.isEmpty()) {
            val nativeAd = item.newsFeedCustomNativeAd
            // Reset runs before setAdCount, so the count set below is the one used by this load.
            adLoader.reset()

            if (UiComponents.uicConfig.isAFR) {
                // For AFR, load 2 ads for the grid
                adLoader.setAdCount(adCount = 2)
            } else {
                // For Non-AFR, load 4 ads (tablet) or 3 ads (mobile)
                val adCount = if (deviceInfo.isTablet()) 4 else 3
                adLoader.setAdCount(adCount = adCount)
            }

            adLoader.load(nativeAd)
            // The adapter is attached here, right after the load starts, and stays empty until
            // onAdsLoaded fills it.
            setupRecyclerView(deviceInfo.isTablet())
        }
    }

    private fun setupRecyclerView(isTabletView: Boolean) {
        // The safe call skips all setup when the layout has no view with this id.
        itemView.findViewById<RecyclerView>(ViewIdConstants.adRecyclerView)?.apply {

            // Two columns on tablets, one otherwise
            val layoutManager = if (isTabletView) {
                GridLayoutManager(itemView.context, 2)
            } else {
                GridLayoutManager(itemView.context, 1)
            }

            this.layoutManager = layoutManager
            this.adapter = this@CustomNativeAdViewHolder.adapter

            if (UiComponents.uicConfig.isAFR) {
                addItemDecoration(GridDividerDecoration(itemView.context))
            }
        }
    }

    private class GridDividerDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

        private val divider: Drawable? = ContextCompat.getDrawable(context, DrawableResources.divider)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Each column gets an equal share of the spacing. For example, with spacing 16 and
            // spanCount 2, column 0 gets left 0 and right 8, and column 1 gets left 8 and right 0.
            // That leaves a 16-pixel gap between columns and no space at the outer edges.
            val spacing = context.resources.getDimension(R.dimen.xlarge_margin).toInt()
            val layoutManager = parent.layoutManager as? GridLayoutManager
            val spanCount = layoutManager?.spanCount ?: 1
            val column = parent.getChildAdapterPosition(view) % spanCount
            outRect.left = (column * spacing) / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
        }

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight

            // The loop stops one short of the last child, so no divider is drawn below the last
            // visible row. Each divider spans the full padded width.
            for (i in 0 until parent.childCount - 1) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + params.bottomMargin
                // If the divider drawable is missing, the height is zero and nothing is drawn.
                val bottom = top + (divider?.intrinsicHeight ?: 0)
                divider?.setBounds(left, top, right, bottom)
                divider?.draw(c)
            }
        }
    }
}
