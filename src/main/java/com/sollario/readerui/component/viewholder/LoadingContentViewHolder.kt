/*
 * Content row that adds a loading spinner and a touch blocker view. Clicks on the blocker go to
 * blockedClickedListener, which is kept apart from the row's own click listener. Both init and the
 * init block attach it because of the construction order.
 */
package com.sollario.readerui.component.viewholder

import android.view.View
import android.widget.ProgressBar
import com.sollario.readerui.R

class LoadingContentViewHolder(
    view: View,
    clickListener: View.OnClickListener,
    val blockedClickedListener: View.OnClickListener? = null
) : ContentViewHolder(view,clickListener) {

    var mLoadingSpinner: ProgressBar? = null
    var mTouchBlocker: View? = null

    init {
        // init(v) runs from the super constructor before blockedClickedListener is assigned
        mTouchBlocker?.setOnClickListener(blockedClickedListener)
    }

    override fun init(v: View) {
        super.init(v)
        mTouchBlocker = v.findViewById(R.id.ps_item_touchBlocker) as View?
        mTouchBlocker?.setOnClickListener(blockedClickedListener)
        mLoadingSpinner = v.findViewById(R.id.ps_item_progressSpinner) as ProgressBar?
    }

}
