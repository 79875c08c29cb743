/*
 * Base view holder for the SDK's lists. It loads the primary and secondary fonts for subclasses,
 * makes the whole item clickable, and forwards each click to an optional listener, adding the
 * adapter position when that listener is an OnClickedIndexListener.
 */
package com.sollario.reader_sdk.component.viewholders;

import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.listener.OnClickedIndexListener;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class BaseRecyclerViewVH extends RecyclerView.ViewHolder implements View.OnClickListener
{
    private static final String TAG = BaseRecyclerViewVH.class.getSimpleName();

    protected Typeface mPrimaryFont;
    protected Typeface mSecondaryFont;

    protected View.OnClickListener mClickListener;

    public BaseRecyclerViewVH(@NonNull View itemView) {
        super(itemView);
        // init is overridable and runs from this constructor, before any subclass field
        // initializers or constructor body.
        init(itemView);
    }

    public BaseRecyclerViewVH(@NonNull View itemView, View.OnClickListener clickListener) {
        super(itemView);
        // Stored before init so an overriding init already sees the listener.
        mClickListener = clickListener;
        init(itemView);
    }

    protected void init(View itemView)
    {
        try {
            // Either font may be null; subclasses check them for null before applying them.
            mPrimaryFont = ReaderManagerInstance.getInstance().getStylingManager().getPrimaryFont();
            mSecondaryFont = ReaderManagerInstance.getInstance().getStylingManager().getSecondaryFont();

            // Assign a click listener to the view.
            itemView.setOnClickListener(this);
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onClick(View clickedView)
    {
        try {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
            // current position, such as during removal, so index listeners may receive -1. With no
            // listener the click is ignored.
            if(mClickListener instanceof OnClickedIndexListener) {

                ((OnClickedIndexListener) mClickListener).onClick(clickedView, getAdapterPosition());
            }
            else if (mClickListener != null) {

                mClickListener.onClick(clickedView);
            }
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Does nothing here; subclasses override it to fill the item from data for the given view
     * type.
     */
    public void bindDataToViewHolder(Object data, int viewType)
    {
        // To be overridden in child class.
    }

    /**
     * Called when a ViewHolder is recycled.
     */
    public void recycleViewHolder()
    {
        // To be overridden in child class.
    }
}
