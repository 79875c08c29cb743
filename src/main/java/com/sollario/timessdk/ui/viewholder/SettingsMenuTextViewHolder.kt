/*
 * Binds a settings menu row that adds a description line (`subText` of a `ToolbarItem`) and a
 * bottom divider to the superclass row. `init` looks both views up, and each bind fills them, with
 * failures reported rather than thrown.
 */
package com.sollario.timessdk.ui.viewholder

import android.view.View
import android.widget.TextView

import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException

open class SettingsMenuTextViewHolder(itemView: View, onClickListener: View.OnClickListener?) : SettingsMenuButtonViewHolder(itemView, onClickListener) {
    protected open var mDivider: View? = null
    protected open var mDesc: TextView? = null

    override fun bindDataToViewHolder(obj: Any?, position: Int) {
        super.bindDataToViewHolder(obj, position)

        try {
            if (obj is ToolbarItem){
                // A bind with a non-ToolbarItem object leaves whatever description a reused row
                // last showed.
                mDesc?.text = obj.subText
            }

            // Applied on every bind, whatever the object type; with `showDividers` false the
            // divider is GONE, so it takes no layout space.
            mDivider?.visibility = if(showDividers) View.VISIBLE else View.GONE

            itemView.setTag(R.id.tag_metaPosition, position)
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this::class.java.simpleName,
                    e
                )
            )
        }
    }

    override fun init(itemView: View?) {
        super.init(itemView)

        try {
            // If the layout lacks either id the field stays null, and the bind's safe calls skip
            // it.
            mDesc = itemView?.findViewById(com.sollario.timessdk.R.id.menu_desc_tv)
            mDivider = itemView?.findViewById(com.sollario.timessdk.R.id.menu_divider_bottom)
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this::class.java.simpleName,
                    e
                )
            )
        }
    }
}
