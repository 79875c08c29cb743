/*
 * Lets RecyclerView's DiffUtil compare two lists of config items. Two entries count as the same
 * item when their guids are equal, and as unchanged when equals holds. Null lists are treated as
 * empty.
 */
package com.sollario.reader_sdk.component.menu;

import androidx.recyclerview.widget.DiffUtil;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.List;

public class MenuItemsDiffCallback extends DiffUtil.Callback{

    private final static String TAG = MenuItemsDiffCallback.class.getSimpleName();
    /**
     * Either list may be null; the size methods then report 0, so DiffUtil never asks for
     * positions in it.
     */
    private List<IConfigItem> mOldList;
    private List<IConfigItem> mNewList;

    public MenuItemsDiffCallback(List<IConfigItem> oldList, List<IConfigItem> newList) {
        this.mOldList = oldList;
        this.mNewList = newList;
    }


    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // No null guard here, since DiffUtil only calls this for pairs that areItemsTheSame
        // already matched, which requires both lists to be present.
        IConfigItem oldItem = mOldList.get(oldItemPosition);
        IConfigItem newItem = mNewList.get(newItemPosition);
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Any throwable, such as a null guid or a position out of range, is reported, and the pair
        // is then treated as different items.
        try{
            if(this.mOldList != null && this.mNewList!=null) {
                IConfigItem oldItem = this.mOldList.get(oldItemPosition);
                IConfigItem newItem = this.mNewList.get(newItemPosition);
                return oldItem.getGuid().equals(newItem.getGuid());
            }
        } catch(Throwable e) {
            //report the exception and return false below
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return false;
    }

    @Override
    public int getNewListSize() {
        return this.mNewList == null ? 0 : mNewList.size();
    }

    @Override
    public int getOldListSize() {
        return this.mOldList == null ? 0 : mOldList.size();
    }
}
