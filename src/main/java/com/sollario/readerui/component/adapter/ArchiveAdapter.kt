/*
 * Adapts the basic newsstand adapter to archive items, giving a thumbnail height from a dimension
 * resource and choosing layouts by view type; both layouts default to the same resource.
 */
package com.sollario.readerui.component.adapter

import android.view.View

import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.readerui.R

open class ArchiveAdapter(
    protected open var archiveLayout: Int = R.layout.ps_item_archive,
    protected open var archiveLoadingLayout: Int = R.layout.ps_item_archive,
    clickListener: View.OnClickListener,
    blockedClickListener: View.OnClickListener
) : BasicNewsstandAdapter(clickListener, blockedClickListener) {
    /**
     * toString on the nullable chain gives "null" if the instance, context or resources are
     * missing.
     */
    override fun getImageHeight(): String {
        return ReaderManagerInstance.getInstance()?.applicationContext
            ?.resources
            ?.getDimensionPixelSize(R.dimen.ps_urls_thumbnails_archive_imageHeight)
            .toString()
    }

    // 1: archive item, 2: loading item
    override fun getLayout(viewType: Int): Int {
        return if (viewType == 1) {
            archiveLayout
        } else if (viewType == 2) {
            archiveLoadingLayout
        } else {
            R.layout.view_simple_text
        }
    }
}
