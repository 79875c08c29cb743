/*
 * Adds a share button to the download row. init finds it during base construction, and the field
 * initializer looks it up again afterwards.
 */
package com.sollario.readerui.component.viewholder

import android.view.View
import android.widget.ImageView
import com.sollario.readerui.R

open class BookmarkViewHolder(itemView: View, onClickListener: View.OnClickListener?) :
    DownloadViewHolder(itemView, onClickListener) {

    var mShareButton: ImageView? = itemView.findViewById(R.id.ps_item_shareButton) as ImageView?

    override fun init(v: View) {
        super.init(v)
        mShareButton = v.findViewById(R.id.ps_item_shareButton) as ImageView?
    }

}
