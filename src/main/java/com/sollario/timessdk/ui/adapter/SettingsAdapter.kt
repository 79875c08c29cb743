/*
 * Drives a settings menu list. Each config item picks a view type from its ToolbarItem fields, and
 * that type picks both a layout resource and a matching view holder. Binding passes the item and a
 * divider flag to the holder. Every holder is returned as SettingsMenuButtonViewHolder, so each
 * variant must subclass it. Exceptions during binding are reported rather than thrown.
 */
package com.sollario.timessdk.ui.adapter

import android.text.TextUtils
import android.view.View

import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.R
import com.sollario.timessdk.ui.viewholder.SettingsMenuButtonViewHolder
import com.sollario.timessdk.ui.viewholder.SettingsMenuDebugViewHolder
import com.sollario.timessdk.ui.viewholder.SettingsMenuDividerViewHolder
import com.sollario.timessdk.ui.viewholder.SettingsMenuEditTextViewHolder
import com.sollario.timessdk.ui.viewholder.SettingsMenuTextViewHolder
import com.sollario.timessdk.ui.viewholder.SettingsMenuToggleViewHolder
import com.sollario.timessdk.ui.viewholder.SettingsMenuViewHolder

open class SettingsAdapter : BaseRecyclerViewAdapter<IConfigItem?, SettingsMenuButtonViewHolder?>() {
    /**
     * When true, every row except the last gets a divider; when false, no row does.
     */
    var showDividers: Boolean = false
    /**
     * The checks run in order: itemType strings first, then isButton, then the image URL. For
     * example, a "toggleItem" whose isButton is true still gets LAYOUT_TOGGLE. A null isButton
     * counts as false. A null state or URL counts as empty and gives LAYOUT_NOIMAGE. A null items
     * list, items that are not ToolbarItems and toolbar items with a non-empty URL all get
     * LAYOUT_ICON.
     */
    override fun getItemViewType(position: Int): Int {
        val item = if (items != null) items!![position] else null
        if (item is ToolbarItem) {
            if (item.itemType == "editView") return LAYOUT_DEBUG_EDITVIEW
            else if (item.itemType == "textView") return LAYOUT_DEBUG_TEXTVIEW
            else if (item.itemType == "debugDetails") return LAYOUT_DEBUG
            else if (item.itemType == "toggleItem") return LAYOUT_TOGGLE
            else if (item.itemType == "divider") return LAYOUT_DIVIDER
            else if (item.isButton == true) return LAYOUT_BUTTON
            else if (TextUtils.isEmpty(item.currentItemState?.url)) return LAYOUT_NOIMAGE
        }
        return LAYOUT_ICON
    }

    /**
     * LAYOUT_ICON and any unknown type use the generic menu item layout.
     */
    override fun getLayout(viewType: Int): Int {
        return when (viewType) {
            LAYOUT_BUTTON -> R.layout.viewholder_settings_menu_button_item
            LAYOUT_TOGGLE -> R.layout.viewholder_settings_menu_toggle_item
            LAYOUT_DEBUG -> R.layout.viewholder_settings_menu_debug_item
            LAYOUT_DEBUG_TEXTVIEW -> R.layout.viewholder_settings_menu_view_text
            LAYOUT_DEBUG_EDITVIEW -> R.layout.viewholder_settings_menu_view_edittext
            LAYOUT_NOIMAGE -> R.layout.viewholder_settings_menu_noimage_item
            LAYOUT_DIVIDER -> R.layout.viewholder_settings_menu_divider
            else -> R.layout.viewholder_settings_menu_item
        }
    }

    /**
     * This must stay in step with getLayout. LAYOUT_NOIMAGE has its own layout but shares the
     * generic SettingsMenuViewHolder with LAYOUT_ICON. A null view returns no holder.
     */
    override fun getViewHolder(view: View?, viewType: Int): SettingsMenuButtonViewHolder? {
        return if (view != null) {
            when (viewType) {
                LAYOUT_BUTTON -> SettingsMenuButtonViewHolder(view, mItemClickListener)
                LAYOUT_TOGGLE -> SettingsMenuToggleViewHolder(view, mItemClickListener)
                LAYOUT_DEBUG -> SettingsMenuDebugViewHolder(view, mItemClickListener)
                LAYOUT_DEBUG_TEXTVIEW -> SettingsMenuTextViewHolder(view, mItemClickListener)
                LAYOUT_DEBUG_EDITVIEW -> SettingsMenuEditTextViewHolder(view, mItemClickListener)
                LAYOUT_DIVIDER -> SettingsMenuDividerViewHolder(view, mItemClickListener)
                else -> SettingsMenuViewHolder(view, mItemClickListener)
            }
        } else null
    }

    override fun onBindViewHolder(holder: SettingsMenuButtonViewHolder, position: Int) {
        try {
            val dataItem = if (items != null) items!![position] else null
            // A null list or a null entry skips binding, so the holder keeps whatever it showed
            // before. With five items and dividers on, positions 0 to 3 get dividers.
            if (dataItem != null) {
                // The last item never shows a divider
                holder.showDividers = 
                    if (showDividers) if (position == itemCount - 1) false else true else false
                
                // The divider flag is set before this call, so it is already current when the
                // holder binds.
                holder.bindDataToViewHolder(dataItem, position)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this.javaClass.getSimpleName(),
                    t
                )
            )
        }
    }

    /**
     * These are view-type ids, and their values only need to be distinct. getItemViewType,
     * getLayout and getViewHolder all compare against them, so a new type must be added to all
     * three.
     */
    companion object {
        protected val LAYOUT_ICON: Int = 0
        protected val LAYOUT_NOIMAGE: Int = 6
        protected val LAYOUT_BUTTON: Int = 1
        protected val LAYOUT_TOGGLE: Int = 2
        protected val LAYOUT_DEBUG: Int = 3
        protected val LAYOUT_DEBUG_TEXTVIEW: Int = 4
        protected val LAYOUT_DEBUG_EDITVIEW: Int = 5
        protected val LAYOUT_DIVIDER: Int = 7
    }
}
