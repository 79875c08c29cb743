/*
 * Picks the row layout by view type: 1 gives the magazine item, 2 gives a loading row, and any
 * other value gives a plain text view. Reports the magazine thumbnail height in pixels as a
 * string.
 */
package com.sollario.readerui.component.adapter

import android.view.View

import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.readerui.R

open class MagazinesAdapter(clickListener: View.OnClickListener, blockedClickListener: View.OnClickListener) : BasicNewsstandAdapter(clickListener, blockedClickListener)
{
    override fun getLayout(viewType: Int): Int
    {
        return when(viewType) {
            1 -> R.layout.ps_item_magazine
            2 -> R.layout.ps_item_magazine_loading
            else -> R.layout.view_simple_text
        }
    }

    override fun getImageHeight(): String {
        return ReaderManagerInstance.getInstance().applicationContext.resources.getDimensionPixelSize(R.dimen.ps_urls_thumbnails_magazines_imageHeight).toString()
    }
}
