/*
 * Builds the rows of a menu list from config items, choosing a header, top or simple row for each
 * item and binding it with a per-row display state. getItemViewType reads the item's type string,
 * getLayout and getViewHolder turn that view type into a layout and a matching holder, and
 * onBindViewHolder binds the holder. The state for each row comes from a sparse array keyed by
 * adapter position, with DEFAULT used for any position that has no entry. Failures in lookup,
 * binding or construction are wrapped in a ContentException and reported rather than thrown.
 */
package com.sollario.reader_sdk.adapter;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigMenuSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.viewholders.MenuViewBaseVH;
import com.sollario.reader_sdk.component.viewholders.MenuViewHeaderVH;
import com.sollario.reader_sdk.component.viewholders.MenuViewSimpleVH;
import com.sollario.reader_sdk.component.viewholders.MenuViewTopVH;

public class MenuAdapter extends BaseRecyclerViewAdapter<IConfigItem, MenuViewBaseVH> {
    private final static String TAG = "PS_" + MenuAdapter.class.getSimpleName();

    private PSConfigMenuSettings mConfigMenuSettings;
    /**
     * Keyed by adapter position; when null or empty, every row is bound with the DEFAULT state.
     */
    private SparseArray<PSConfigItemState.ITEM_STATE> mStates;

    /**
     * Leaves mStates null, so all rows use DEFAULT until updateStates is called.
     */
    public MenuAdapter(View.OnClickListener listener, PSConfigMenuSettings configMenuSettings) {
        super(listener);
        this.mConfigMenuSettings = configMenuSettings;
    }

    @Override
    public int getItemViewType(int position) {

        try {
            IConfigItem item = mList.get(position);
            if (item != null) {
                // Comparisons ignore case, so "Header" and "MENUTOP" also match; a null type
                // throws inside the try and ends at 100.
                if (item.getType().equalsIgnoreCase("header") || item.getType().equalsIgnoreCase("overflowHeader")) {
                    return 1;
                } else if (item.getType().equalsIgnoreCase("menutop")) {
                    return 2;
                } else {
                    return 3;
                }
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

        // Returned for a null item or a caught failure; getLayout and getViewHolder both treat 100
        // as a simple row.
        return 100;
    }

    @Override
    public int getLayout(int viewType) {
        if (viewType == 1) {
            return R.layout.menu_header_vh;
        } else if (viewType == 2) {
            return R.layout.menu_top_vh;
        } else if (viewType == 3) {
            return R.layout.menu_simple_vh;
        } else {
            // Any unknown view type, including the 100 fallback, uses the simple layout so it
            // matches the simple holder built in getViewHolder.
            return R.layout.menu_simple_vh;
        }
    }

    /**
     * Only replaces the reference; rows already on screen keep their old state until they are
     * bound again.
     */
    public void updateStates(SparseArray<PSConfigItemState.ITEM_STATE> states) {
        this.mStates = states;
    }

    @Override
    protected MenuViewBaseVH getViewHolder(View v, int viewType) {
        if (viewType == 2) {
            return new MenuViewTopVH(v, mItemClickListener, mConfigMenuSettings);
        } else if (viewType == 1) {
            return new MenuViewHeaderVH(v, mItemClickListener, mConfigMenuSettings);
        } else {
            //Simple / Normal View
            return new MenuViewSimpleVH(v, mItemClickListener, mConfigMenuSettings);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull MenuViewBaseVH holder, int position) {
        try {
            IConfigItem item = mList.get(position);
            if (item != null) {
                PSConfigItemState.ITEM_STATE reqState = null;
                // For example, if mStates has no key at position 4, get returns null and the row
                // falls back to DEFAULT below.
                if (this.mStates != null && this.mStates.size() > 0) {
                    reqState = this.mStates.get(position);
                }
                if (reqState == null) {
                    reqState = PSConfigItemState.ITEM_STATE.DEFAULT;
                }

                PSConfigItemState state = item.getState(reqState);
                // The item may not define the requested state, so the row retries with DEFAULT and
                // logs the mismatch.
                if (state == null) {
                    Log.e(TAG, "State: " + reqState.name() + " requested for type:" + item.getType() + " at menu item index: " + position + " was not found, using " + PSConfigItemState.ITEM_STATE.DEFAULT.name());
                    state = item.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                }
                // If DEFAULT is missing too, the holder is left unbound and keeps whatever a
                // recycled row last showed.
                if (state != null) {
                    holder.bindDataToViewHolder(state, position);
                }
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public MenuAdapter(PSConfigMenuSettings settings, SparseArray<PSConfigItemState.ITEM_STATE> states, View.OnClickListener listener) {
        super(listener);
        try {
            this.mConfigMenuSettings = settings;
            this.mStates = states;
        } catch (Throwable e){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }
}
