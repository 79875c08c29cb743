/*
 * Adds a popup title view to the bookmark row. init finds it during base construction, and the
 * field initializer finds it again, both from the same id.
 */
package com.sollario.readerui.component.viewholder

import android.view.View
import android.widget.TextView
import com.sollario.readerui.R

open class PopupViewHolder(itemView: View, onClickListener: View.OnClickListener?) :
    BookmarkViewHolder(itemView, onClickListener) {

    var mPopupTitle: TextView? = itemView.findViewById(R.id.ps_item_popupTitle) as TextView?

    override fun init(v: View) {
        super.init(v)
        mPopupTitle = v.findViewById(R.id.ps_item_popupTitle) as TextView?
    }

}
