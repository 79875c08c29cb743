/*
 * Binds the views of one settings row: icon, title, description, next icon, toggle switch and
 * custom text. Both constructors call init after the base constructor. Any view missing from the
 * layout stays null.
 */
package com.sollario.readerui.component.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.viewholders.BaseRecyclerViewVH
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager

open class SettingViewHolder : BaseRecyclerViewVH {

    var mIcon: ImageView? = null
    var mTitle: TextView? = null
    var mDescription: TextView? = null
    var mNextIcon: ImageView? = null
    var mToggleSwitch: SwitchCompat? = null
    var mCustomText: TextView? = null

    constructor(itemView: View) : super(itemView) {
        init(itemView)
    }

    constructor(itemView: View, onClickListener: View.OnClickListener?) : super(
        itemView,
        onClickListener
    ) {
        init(itemView)
    }

    /**
     * A lookup that finds a view of a different type throws ClassCastException at the cast. The
     * error is reported through NewsstandManager, and the views after it are left as they were.
     */
    override fun init(itemView: View) {
        super.init(itemView)
        try {
            mIcon = itemView.findViewById(R.id.ps_settings_icon) as ImageView?
            mTitle = itemView.findViewById(R.id.ps_settings_title) as TextView?
            mDescription = itemView.findViewById(R.id.ps_settings_desc) as TextView?
            mNextIcon = itemView.findViewById(R.id.ps_settings_nextIcon) as ImageView?
            mToggleSwitch = itemView.findViewById(R.id.ps_settings_toggleSwitch) as SwitchCompat?
            mCustomText = itemView.findViewById(R.id.ps_settings_customText) as TextView?
        } catch (t: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ce.internalException = t
            NewsstandManager.reportError(ce)
        }
    }

    companion object {
        /**
         * Tag attached to the errors this holder reports.
         */
        val TAG: String = SettingViewHolder::class.java.simpleName
    }

}
