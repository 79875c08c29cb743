/*
 * Shows settings rows whose kind is chosen per item: toggle rows are type 1, custom-text rows type
 * 2 and plain rows type 0. Binding stores each row's position as a tag on the row view and on its
 * switch. The switch listener, attached once at holder creation, reads that tag back to find the
 * item whose toggleSwitchAction to call. Errors in binding and in the listener are reported
 * through NewsstandManager and are not rethrown.
 */
package com.sollario.readerui.component.adapter

import android.view.View

import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.SettingItem
import com.sollario.readerui.component.viewholder.SettingViewHolder

open class SettingsAdapter(clickListener: View.OnClickListener) : BaseRecyclerViewAdapter<SettingItem, SettingViewHolder>(clickListener) {

    companion object {
        val TAG: String = SettingsAdapter::class.java.simpleName
    }

    override fun getViewHolder(view: View, viewType: Int): SettingViewHolder {
        return SettingViewHolder(view, mItemClickListener).apply {
            // The listener is attached once per holder and outlives any single item, so it finds
            // the current item from the position tag on each change. A missing or non-Int tag does
            // nothing.
            mToggleSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
                try {
                    val tag = buttonView?.getTag(R.id.tag_metaPosition)
                    if (tag is Int) {
                        val item = items?.get(tag)
                        item?.toggleSwitchAction?.invoke(isChecked)
                    }
                }catch (t: Throwable) {
                    NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply {
                        internalException = t
                    })
                }
            }
        }
    }

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        try {
            val item = items?.get(position)
            holder.itemView.setTag(R.id.tag_metaPosition, position)
            item?.let {
                // An mIcon of 0 means no icon, and the view is removed from the layout. Likewise,
                // an mDescription of 0 clears the description text.
                if(item.mIcon != 0) {
                    holder.mIcon?.visibility = View.VISIBLE
                    holder.mIcon?.setImageResource(item.mIcon)
                } else {
                    holder.mIcon?.visibility = View.GONE
                }
                holder.mTitle?.setText(item.mTitle)
                holder.mDescription?.text = if (item.mDescription != 0) holder.itemView.context.getString(item.mDescription) else null
                if(item.showNextArrow) {
                    if(holder.mNextIcon?.visibility != View.VISIBLE) {
                        holder.mNextIcon?.visibility = View.VISIBLE
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the arrow's space in the layout.
                    if(holder.mNextIcon?.visibility == View.VISIBLE) {
                        holder.mNextIcon?.visibility = View.INVISIBLE
                    }
                }
                if(holder.mToggleSwitch != null) {
                    // The tag is updated before isChecked. If setting the state fires the listener
                    // on a recycled switch, it then calls this item's toggleSwitchAction with the
                    // item's own isToggled value.
                    holder.mToggleSwitch?.setTag(R.id.tag_metaPosition, position)
                    holder.mToggleSwitch?.isChecked = item.isToggled
                }
                // Custom text is fetched from customTextGetter on every bind, so it shows the
                // value at bind time. Rows without the flag leave the view's text unchanged.
                if(item.isCustomText) {
                    holder.mCustomText?.text = item.customTextGetter?.invoke()
                }
            }
        }catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG).apply {
                internalException = t
            })
        }
    }

    override fun getLayout(viewType: Int): Int {
        return when(viewType)
        {
            1 -> R.layout.ps_item_setting_toggle
            2 -> R.layout.ps_item_setting_customtext
            else -> R.layout.ps_item_setting
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items?.get(position)
        // A toggle takes precedence, so an item with both flags gets type 1. A null items list or
        // a null item gives type 0.
        return when {
            item?.isToggleSwitch == true -> 1
            item?.isCustomText == true -> 2
            else -> 0
        }
    }
}
