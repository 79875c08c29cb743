/*
 * Changes the gaps a settings RecyclerView puts around its items, and only when its adapter is a
 * SettingsAdapter. Each spacing method reads the item at the position, and for the top gap also
 * the item before it. It then returns a fixed size for matched ToolbarItem cases and otherwise the
 * base decoration's value. Any exception, such as a null item list or a position out of range, is
 * reported through ReaderManager and also falls back to the base value.
 */
package com.sollario.timessdk.ui.widget

import androidx.recyclerview.widget.RecyclerView
import com.sollario.configlib.model.ToolbarItem
import com.sollario.psreadersdk.widget.ItemOffsetDecoration
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.ui.adapter.SettingsAdapter

open class SettingsMenuItemDecoration : ItemOffsetDecoration
{
    // Extra spacing unit used after a login button in its default state; only the first
    // constructor sets it, so the other leaves it at 0.
    protected open var mExtraTall = 0

    constructor(hSpacing: Int, vSpacing: Int, includeEdge: Boolean, extraTall: Int) : super(hSpacing, vSpacing, includeEdge)
    {
        mExtraTall = extraTall
    }

    constructor(hSpacing: Int, vSpacing: Int, includeEdge: Boolean, multiSpanItems: Boolean) : super(hSpacing, vSpacing, includeEdge, multiSpanItems)


    // The returns inside the let blocks are inline, so each returns from this method directly.
    override fun getBottomSpacingForItem(itemPos: Int, parent: RecyclerView?): Int
    {
        try
        {
            parent?.let { recyclerView ->
                recyclerView.adapter?.let { adapter ->
                    if (adapter is SettingsAdapter)
                    {
                        // A null list throws here; the catch reports it and the method returns the
                        // base spacing.
                        adapter.getItems()!!.let { items ->
                            if (items.isNotEmpty())
                            {
                                items[itemPos]?.let { item ->
                                    if (item is ToolbarItem)
                                    {
                                        val toolbarItem = item
                                        val state = toolbarItem.currentItemState
                                        // A disabled item gets no bottom gap even if it is also a
                                        // divider.
                                        if (state != null && !state.enabled)
                                        {
                                            //No spacing when disabled
                                            return 0
                                        }
                                        if (toolbarItem.itemType == "divider")
                                        {
                                            //No spacing on divider
                                            return 0
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (e: Throwable)
        {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }

        // Reached for non-ToolbarItems, other adapters, empty lists and after any caught
        // exception.
        return super.getBottomSpacingForItem(itemPos, parent)
    }

    // Checks run in order and the first match wins: disabled item, restore-purchases button, then
    // the previous item.
    override fun getTopSpacingForItem(itemPos: Int, parent: RecyclerView?): Int
    {
        try
        {
            parent?.let { recyclerView ->
                recyclerView.adapter?.let { adapter ->
                    if (adapter is SettingsAdapter)
                    {
                        adapter.getItems()!!.let { items ->
                            if (items.isNotEmpty())
                            {
                                // An itemPos outside the list throws, and the catch falls back to
                                // the base spacing.
                                items[itemPos].let { item ->
                                    if (item is ToolbarItem)
                                    {
                                        val toolbarItem = item
                                        val state = toolbarItem.currentItemState
                                        if (state != null && !state.enabled)
                                        {
                                            //No spacing when disabled
                                            return 0
                                        }
                                        // The isButton flag is compared with true, so a null flag
                                        // counts as not a button.
                                        if (toolbarItem.isButton == true)
                                        {
                                            if (toolbarItem.action == "restorePurchases")
                                            {
                                                //Vertical spacing above restore
                                                return mVerticalSpacing
                                            }
                                        }
                                    }

                                    // The first item has no previous item, so it skips these rules
                                    // and gets the base spacing.
                                    if (itemPos > 0)
                                    {
                                        //Spacing depends on the previous item
                                        items[itemPos - 1]?.let { preItem ->
                                            if (preItem is ToolbarItem)
                                            {
                                                if (preItem.itemType == "divider")
                                                {
                                                    //Vertical spacing after divider
                                                    return mVerticalSpacing
                                                }
                                                else if (preItem.isButton == true)
                                                {
                                                    if (preItem.action == "login")
                                                    {
                                                        // With mExtraTall 8 the default-state case gives 24;
                                                        // with the four-argument multiSpanItems constructor
                                                        // it gives 0.
                                                        if (preItem.currentState === PSConfigItemState.ITEM_STATE.DEFAULT)
                                                        {
                                                            //Extra tall space after login item
                                                            return mExtraTall * 3
                                                        }
                                                        else
                                                        {
                                                            //Vertical spacing after login item
                                                            return mVerticalSpacing
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (e: Throwable)
        {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
        // Also the result when a previous item exists but matches none of the rules above.
        return super.getTopSpacingForItem(itemPos, parent)
    }
}
