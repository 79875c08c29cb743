/*
 * Adds a content title view to the content row. init finds it during base construction, and the
 * field initializer finds it again, both from the same id.
 */
package com.sollario.readerui.component.viewholder

import android.view.View
import android.widget.TextView
import com.sollario.readerui.R

open class DownloadViewHolder(itemView: View, onClickListener: View.OnClickListener?) :
    ContentViewHolder(itemView, onClickListener) {

    var mContentTitle: TextView? = itemView.findViewById(R.id.ps_item_contentTitle) as TextView?

    override fun init(v: View) {
        super.init(v)
        mContentTitle = v.findViewById(R.id.ps_item_contentTitle) as TextView?
    }

}
