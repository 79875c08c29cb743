/*
 * Base holder for menu rows styled from configuration. It keeps the menu settings and the screen
 * density, and when bound to a PSConfigItemState it applies height, background and border in that
 * order. It then stores the state on the item view under tag_itemConfig until the holder is
 * recycled. Subclasses add their own views and override the apply steps.
 */
package com.sollario.reader_sdk.component.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigMenuSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class MenuViewBaseVH extends BaseRecyclerViewVH
{
    private static final String TAG = MenuViewBaseVH.class.getSimpleName();

    protected float mScreenDensity;
    protected PSConfigMenuSettings mSettings;

    public MenuViewBaseVH(@NonNull View itemView, PSConfigMenuSettings settings) {
        // The base constructor runs init before the assignments below, so an overriding init sees
        // mSettings as null and mScreenDensity as 0.
        super(itemView);
        try {
            mSettings = settings;
            // Pixels per dp; for example, 2.0 on an xhdpi screen, where 16 dp is 32 px.
            mScreenDensity = itemView.getContext().getResources().getDisplayMetrics().density;
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    public MenuViewBaseVH(@NonNull View itemView, View.OnClickListener clickListener, PSConfigMenuSettings settings) {
        super(itemView, clickListener);
        try {
            mSettings = settings;
            mScreenDensity = itemView.getContext().getResources().getDisplayMetrics().density;
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    protected void applyBackground(PSConfigItemState itemConfig)
    {
        // A null state leaves the current background; otherwise backgroundColor is used as a
        // packed ARGB color int.
        if(itemConfig != null) {
            try {
                itemView.setBackgroundColor(itemConfig.backgroundColor);
            } catch (Throwable ex) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(ex);
                ReaderManager.reportError(contentException);
            }
        }
    }

    protected void applyHeight(PSConfigItemState itemConfig)
    {
        try {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)itemView.getLayoutParams();

            itemView.setLayoutParams(layoutParams);
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Empty hook that bindDataToViewHolder calls after height and background.
     */
    protected void applyBorder(PSConfigItemState itemConfig)
    {
        // Handled in child class
    }

    @Override
    public void bindDataToViewHolder(Object data, int viewType)
    {
        try {
            // Other data types are ignored and leave the row as it was last bound.
            if(data instanceof PSConfigItemState) {

                PSConfigItemState itemConfig = ((PSConfigItemState) data);
                applyHeight(itemConfig);
                applyBackground(itemConfig);
                applyBorder(itemConfig);

                // Stored after styling, so anything reading the tag sees the state already
                // applied; recycleViewHolder clears it.
                itemView.setTag(R.id.tag_itemConfig, data);
            }
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void recycleViewHolder()
    {
        try {
            // Does not call the base method, which is empty.
            itemView.setTag(R.id.tag_itemConfig, null);
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }
}
