/*
 * Base RecyclerView adapter that inflates a layout chosen per view type by the subclass, wraps it
 * in a subclass view holder, and tracks a toggleable multi-selection of positions in a
 * SparseBooleanArray. A long click goes through an internal listener, which toggles the pressed
 * position and then delegates to the caller's long-click listener. getSelection maps the selected
 * positions back to list items. Construction creates a main-looper Handler and reads the primary
 * and secondary fonts from the styling manager, and onAdapterDestroyed drops any pending Handler
 * work. Failures are reported as ContentException through ReaderManager.
 */
package com.sollario.reader_sdk.adapter;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.viewholders.BaseRecyclerViewVH;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<S> {

    private static final String TAG = BaseRecyclerViewAdapter.class.getSimpleName();
    protected View.OnClickListener mItemClickListener;
    protected View.OnLongClickListener mItemLongClickListener, mInternalLongClickListener;
    protected List<T> mList;
    protected Handler mHandler;
    protected Typeface mPrimaryFont;
    protected Typeface mSecondaryFont;
    public boolean mIsVisible = true;
    protected SparseBooleanArray mSelectedItems;
    protected int mSelectionColour, mTextColour = 0;

    /**
     * This constructor and the single-listener one leave mInternalLongClickListener null, so a
     * long click never toggles a selection with them.
     */
    public BaseRecyclerViewAdapter(){
        init();
    }

    public BaseRecyclerViewAdapter(View.OnClickListener clickListener){
        try {
            mItemClickListener = clickListener;
            init();
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    public BaseRecyclerViewAdapter(View.OnClickListener clickListener, View.OnLongClickListener longClickListener){
        try {
            mItemClickListener = clickListener;
            // The lambda reads mItemLongClickListener when the click happens, so assigning it
            // after the lambda still works. It returns false when no caller listener is set or
            // when an error is reported.
            mInternalLongClickListener = (view ->{
                try{
                    Object posObj = view.getTag(R.id.tag_metaPosition);
                    // The position tag must be an Integer set on the item view. Without it, no
                    // selection is toggled, but the caller's listener still runs.
                    if(posObj instanceof Integer){
                        selectItem((int)posObj);
                    }
                    if(mItemLongClickListener != null){
                        return mItemLongClickListener.onLongClick(view);
                    }
                } catch (Throwable t) {
                    ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    exception.setInternalException(t);
                    ReaderManager.reportError(exception);
                }
                return false;
            });
            mItemLongClickListener = longClickListener;
            init();
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    private void init() {
        mHandler = new Handler(Looper.getMainLooper());
        // Created before the font lookup, so a styling failure leaves the fonts null but selection
        // still usable.
        mSelectedItems = new SparseBooleanArray();
        try {
            mPrimaryFont = ReaderManagerInstance.getInstance().getStylingManager().getPrimaryFont();
            mSecondaryFont = ReaderManagerInstance.getInstance().getStylingManager().getSecondaryFont();
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    public abstract int getLayout(int viewType);

    protected abstract S getViewHolder(View view, int viewType);

    public void cancelSelections() {
        try {
            mSelectedItems.clear();
            notifyDataSetChanged();
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public int getItemCount() {
        if(mList != null && mList.size() > 0){
            return mList.size();
        }
        return 0;
    }

    @Override
    public abstract int getItemViewType(int position);

    public List<T> getItems(){
        return mList;
    }

    public List<T> getSelection() {
        // Returns null rather than an empty list when nothing is selected or the list is empty.
        // Keys come back in ascending order, so selecting positions 5 then 2 yields the items at 2
        // and then 5.
        if (mList != null && mList.size() > 0){
            int selectedSize = mSelectedItems.size();
            if(selectedSize > 0){
                List<T> selection = new ArrayList<>();
                for (int i = 0; i < selectedSize; i++) {
                    selection.add(mList.get(mSelectedItems.keyAt(i)));
                }
                return selection;
            }
        }
        return null;
    }

    public void onAdapterDestroyed(){
        try {
            if(mHandler != null) {
                // A null token removes every pending callback and message. Nulling the field makes
                // a second call a no-op.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }catch (Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    @NonNull
    @Override
    public S onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false gives the item correct layout params,
        // and leaves attaching to RecyclerView.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        S vh = getViewHolder(inflater.inflate(getLayout(viewType), parent, false), viewType);
        setListeners(vh);
        return vh;
    }

    @Override
    public void onViewRecycled(@NonNull S viewHolder) {
        super.onViewRecycled(viewHolder);
        try {
            // Only holders extending BaseRecyclerViewVH get their recycle hook; any other holder
            // type is left as is.
            if (viewHolder instanceof BaseRecyclerViewVH) {
                ((BaseRecyclerViewVH) viewHolder).recycleViewHolder();
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /***
     * Puts position in sparse array if not there. Removes if it is.
     * @param position position to store
     */
    public void selectItem(int position) {
        try {
            // Toggles the position: calling selectItem(3) twice first selects 3, then deletes it.
            // notifyItemChanged rebinds just that row so it can redraw its selected state.
            if (mSelectedItems.get(position)) {
                mSelectedItems.delete(position);
            } else {
                mSelectedItems.put(position, true);
            }
            notifyItemChanged(position);
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    public void setItemClickListener(View.OnClickListener clickListener){
        mItemClickListener = clickListener;
    }

    public void setItems(List<T> list){
        try {
            // Stores the caller's list reference as is. No notify call happens here.
            this.mList = list;
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    public void setListeners(S vh) {
        try {
            // The item click is wired only when the holder itself implements OnClickListener;
            // mItemClickListener is not attached in this method.
            if (vh instanceof View.OnClickListener) {
                vh.itemView.setOnClickListener((View.OnClickListener) vh);
            }
            vh.itemView.setOnLongClickListener(mInternalLongClickListener);
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }
    public void setSelectionColour(int selectionColour){
        mSelectionColour = selectionColour;
    }
    public void setTextColour(int colour){
        mTextColour = colour;
    }
}
