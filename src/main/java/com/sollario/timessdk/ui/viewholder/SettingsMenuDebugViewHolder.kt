/*
 * Extends the button row with a nested vertical RecyclerView that lists a toolbar item's child
 * items. init finds the nested list, gives it a layout manager and a SettingsAdapter with dividers
 * on, and attaches the adapter. Binding then loads the bound item's children into that adapter and
 * refreshes it. The adapter is created with the holder's own click listener, but each bind
 * replaces it with one that copies tapped textView items to the clipboard. Spacing between child
 * items is added only when setupItemDecoration is called.
 */
package com.sollario.timessdk.ui.viewholder

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollario.configlib.model.ToolbarItem
import com.sollario.psreadersdk.widget.ItemOffsetDecoration
import com.sollario.reader_sdk.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.timessdk.ui.adapter.SettingsAdapter

open class SettingsMenuDebugViewHolder(
    itemView: View,
    onClickListener: View.OnClickListener?
) : SettingsMenuButtonViewHolder(itemView, onClickListener) {

    protected open var mAdapter: SettingsAdapter? = null
    protected open var mRecyclerView: RecyclerView? = null

    @SuppressLint("WrongConstant")
    override fun bindDataToViewHolder(obj: Any?, position: Int) {
        super.bindDataToViewHolder(obj, position)
        try {
            if (obj is ToolbarItem) {
                // The same adapter instance is refilled on every bind, and notifyDataSetChanged
                // below redraws it with the new children.
                mAdapter?.setItems(obj.items)
                mRecyclerView?.let { rv ->
                    rv.adapter = mAdapter?.also { adapter ->
                        // Tapping a text item copies its text to the clipboard
                        adapter.setItemClickListener { view ->
                            view?.let { v ->
                                when (val reference = v.getTag(R.id.tag_metaPosition)) {
                                    is Int -> {
                                        // The tapped child's tag must be an Int position; a
                                        // missing or non-Int tag is ignored, and the index is
                                        // looked up in the adapter's items at tap time, not at
                                        // bind time.
                                        val currentItems = adapter.getItems()
                                        val currentItem = currentItems?.get(reference)
                                        if(currentItem is ToolbarItem){
                                            if(currentItem.itemType == "textView"){
                                                PSUtils.copyToClipboard(
                                                    mRecyclerView?.context,
                                                    currentItem.text,
                                                    currentItem.subText
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                mAdapter?.notifyDataSetChanged()
            }
            itemView.setTag(R.id.tag_metaPosition, position)
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    protected open fun getAdapter() : SettingsAdapter{
        val iAdapter = SettingsAdapter()
        // This listener stays in effect only until the first bind, which swaps in the clipboard
        // handler.
        iAdapter.setItemClickListener(mClickListener)
        return iAdapter
    }

    protected open fun getLayoutManager()  : RecyclerView.LayoutManager? {
        // Takes the nested list's context, so mRecyclerView has to be assigned before this is
        // called, as init does.
        return LinearLayoutManager(mRecyclerView?.context, LinearLayoutManager.VERTICAL, false)
    }

    override fun init(itemView: View?) {
        super.init(itemView)
        try {
            mRecyclerView = itemView?.findViewById(com.sollario.timessdk.R.id.item_subItem_container)
            mRecyclerView?.layoutManager = getLayoutManager()
            mAdapter = getAdapter()
            mAdapter?.let { adapter ->
                adapter.showDividers = true
            }

            mRecyclerView?.adapter = mAdapter
            // Clears any click listener on the row itself, leaving taps to the nested list's
            // items.
            itemView?.setOnClickListener(null)
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    /**
     * Setup context dependant RecyclerView item spacing
     */
    protected open fun setupItemDecoration() {
        try {
            mRecyclerView?.let { rv ->
                rv.context?.let { context ->
                    context.resources?.let { resources ->
                        val paddingRes =
                            resources.getDimensionPixelSize(com.soldebex.pdf.tools.R.dimen.padding_large)
                        val itemDecoration = ItemOffsetDecoration(0, paddingRes, false)
                        // Each call adds another decoration, so calling this more than once stacks
                        // the spacing.
                        rv.addItemDecoration(itemDecoration)
                    }
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }
}
