package com.calbevel.ink.metro.modules.recommendations

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementRecommendations

import unnamed.GridSpacingItemDecoration
import unnamed.RecommendationFeed
import unnamed.RecommendationsAdapter
import unnamed.RecommendationsResponse
import unnamed.dimensionPixelSize

/**
 * Generates a recommendations list using the given [RecommendationsResponse].
 */
class RecommendationsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Something which handles events from this [RecommendationsWidget].
     */
    interface Delegate {

        /**
         * Handle selection of a feed item.
         */
        fun onFeedSelected(item: RecommendationFeed)

        /**
         * Handle selection of a AdChoices message.
         */
        fun onAdChoicesSelected(url: String)
    }

    init {
        // Grid spacing decorations and padding can push items into the padding area; with clipping
        // off they stay drawn instead of being cut at the edge.
        clipToPadding = false
    }

    /**
     * The current [Delegate] for events from this [RecommendationsWidget].
     */
    var delegate: RecommendationsWidget.Delegate? = null

    companion object {

        /**
         * Bind this [RecommendationsWidget] to the given [RecommendationsResponse] to populate the feed,
         * and decide to use three columns based on [threeColumns].
         */
        @Suppress("unused")
        fun bindRecommendations(
            recommendationsWidget: RecommendationsWidget,
            recommendationsResponse: RecommendationsResponse,
            threeColumns: Boolean,
        ) {
            val columns = if (threeColumns) 3 else 2
            val context = recommendationsWidget.context
            recommendationsWidget.adapter = RecommendationsAdapter(recommendationsResponse, context).apply {
                // Item clicks only report feed entries; header rows are ignored here even though
                // they share the same adapter.
                setOnItemClickListener { adapter, _, position ->
                    recommendationsWidget.delegate?.let { delegate ->
                        val item = adapter.getItem(position)
                        if (item is RecommendationsFeedItem) {
                            delegate.onFeedSelected(item.feed)
                        }
                    }
                }

                setOnItemChildClickListener { adapter, _, position ->
                    recommendationsWidget.delegate?.let { delegate ->
                        val item = adapter.getItem(position)
                        // AdChoices is only reported for headers marked visible, so hidden headers
                        // never open the URL.
                        if (item is RecommendationsHeaderItem && item.isVisible) {
                            delegate.onAdChoicesSelected(MelsadexAdPlacementRecommendations.getAdChoicesURL())
                        }
                    }
                }

                // Registers the header logo view id with the adapter; the child click listener
                // above reacts to presses on these child views.
                addChildClickViewIds(R.id.recommendations_header_logo)
            }
            recommendationsWidget.layoutManager = GridLayoutManager(context, columns).apply {
                setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The adapter is read at lookup time rather than captured, so it follows
                        // whatever adapter this widget holds when the layout asks.
                        val adapter = recommendationsWidget.adapter as RecommendationsAdapter
                        val isHeader = adapter.isHeader(position)
                        // Header rows span every column; with three columns a header takes 3 spans
                        // and each feed item takes 1.
                        return if (isHeader) columns else 1
                    }
                })
            }
            // Binding can run repeatedly on the same widget, and each added decoration would stack
            // extra spacing, so it is added only once.
            if (recommendationsWidget.itemDecorationCount == 0) {
                val spanSpacing = context.dimensionPixelSize(R.dimen.large_margin)
                recommendationsWidget.addItemDecoration(GridSpacingItemDecoration(columns, spanSpacing))
            }
        }
    }
}
