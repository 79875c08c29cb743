/*
 * Shows an Outbrain response as a scrollable grid of two or three columns and passes taps to a
 * delegate. setupWidget installs the adapter, a grid layout manager whose span lookup asks that
 * adapter which rows fill the full width, and a spacing decoration. Click listeners look up the
 * tapped item and call the delegate only for matching item types.
 */
package com.calbevel.ink.metro.modules.outbrain

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbevel.ink.metro.R
import unnamed.ContextUtils
import unnamed.ItemAdapter
import unnamed.ItemSpacingDecoration
import unnamed.OutBrainAboutItem
import unnamed.OutBrainArticle
import unnamed.OutBrainArticleItem
import unnamed.OutBrainResponse
import unnamed.OutBrainUtils

class OutBrainWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Read on each tap, so it may be set before or after setupWidget; while it is null, taps are
     * ignored.
     */
    var delegate: OutBrainDelegate? = null

    interface OutBrainDelegate {
        fun onItemClicked(article: OutBrainArticle)

        fun onAboutClicked(url: String)
    }

    init {
        // Lets items draw and scroll into the padding area instead of being clipped at it.
        clipToPadding = false
    }

    companion object {
        fun setupWidget(outBrainWidget: OutBrainWidget, obResponse: OutBrainResponse, threeColumns: Boolean) {
            // The same count sizes both the grid spans and the spacing decoration.
            val columns = if (threeColumns) 3 else 2

            val outBrainAdapter = OutBrainAdapter(obResponse, outBrainWidget.context)
            outBrainAdapter.setOnItemClickListener { adapter, _, position ->
                onOutbrainItemClick(outBrainWidget, adapter, position)
            }
            outBrainAdapter.setOnAboutClickListener { adapter, _, position ->
                onAboutClick(outBrainWidget, adapter, position)
            }
            outBrainAdapter.setHeaderId(R.id.outbrain_header_logo)
            outBrainWidget.adapter = outBrainAdapter

            val gridLayoutManager = GridLayoutManager(outBrainWidget.context, columns)
            gridLayoutManager.spanSizeLookup = OutBrainSpanSizeLookup(outBrainWidget, columns)
            outBrainWidget.layoutManager = gridLayoutManager

            // Skips adding spacing when any decoration already exists, so calling setupWidget
            // again does not stack margins.
            if (outBrainWidget.itemDecorationCount == 0) {
                val spaceBetweenItems = ContextUtils.dimenPixels(outBrainWidget.context, R.dimen.large_margin)
                outBrainWidget.addItemDecoration(ItemSpacingDecoration(columns, spaceBetweenItems))
            }
        }

        private fun onOutbrainItemClick(outBrainWidget: OutBrainWidget, adapter: ItemAdapter, position: Int) {
            val delegate = outBrainWidget.delegate ?: return

            val outBrainItem = adapter.getItem(position)
            if (outBrainItem is OutBrainArticleItem) {
                delegate.onItemClicked(outBrainItem.article())
            }
        }

        private fun onAboutClick(outBrainWidget: OutBrainWidget, adapter: ItemAdapter, position: Int) {
            val delegate = outBrainWidget.delegate ?: return

            val outBrainItem = adapter.getItem(position)
            if (outBrainItem is OutBrainAboutItem) {
                // Taps on the about item do nothing unless its link is enabled.
                if (outBrainItem.isAboutLinkEnabled) {
                    val url = OutBrainUtils.outbrainAboutURL
                    delegate.onAboutClicked(url)
                }
            }
        }

        private class OutBrainSpanSizeLookup(private val widget: OutBrainWidget, private val spanCount: Int,) :
            GridLayoutManager.SpanSizeLookup() {

            override fun getSpanSize(position: Int): Int {
                // Expects the adapter installed by setupWidget; any other adapter type fails this
                // cast.
                val outbrainAdapter = widget.adapter as OutBrainAdapter
                // With three columns, a full-span item takes all 3 spans and every other item
                // takes 1, so three of those share a row.
                return if (outbrainAdapter.isFullSpan(position)) spanCount else 1
            }
        }
    }
}
