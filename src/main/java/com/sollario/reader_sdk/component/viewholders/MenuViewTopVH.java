/*
 * Header row of the menu that shows only an icon, placed beside one of two guidelines depending on
 * which side the menu opens from, and tinted once its image arrives. The constructor gives the
 * icon the click listener and clears the header's own listener. bindDataToViewHolder stores the
 * item state in the icon's tag and starts the image load, or hides the icon when there is no URL.
 * When the image is delivered, the listener calls onImageDownloaded, which reads that tag back and
 * applies the DEFAULT state's tint. Every step wraps any Throwable in a ContentException and
 * reports it through ReaderManager.
 */
package com.sollario.reader_sdk.component.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigMenuSettings;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class MenuViewTopVH extends MenuViewBaseVH {
    private static final String TAG = MenuViewTopVH.class.getSimpleName();
    /**
     * guideline1 anchors the icon when the menu originates on the left, and guideline2 when it
     * originates on the right.
     */
    private Guideline mGuildline1, mGuildline2;
    private ImageView mIconIV;
    public MenuViewTopVH(@NonNull View headerView, View.OnClickListener onClickListener, PSConfigMenuSettings menuSettings) {
        // This base constructor takes no click listener; the listener is used only on the icon
        // below.
        super(headerView, menuSettings);
        try{
            mGuildline1 = headerView.findViewById(R.id.guideline1);
            mGuildline2 = headerView.findViewById(R.id.guideline2);
            mIconIV = headerView.findViewById(R.id.menu_icon_iv);
            if(mIconIV != null){
                mIconIV.setOnClickListener(onClickListener);
            }
            // Any click listener on the header view itself is cleared, so taps outside the icon
            // run no handler.
            headerView.setOnClickListener(null);
        } catch (Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }

    }

    @Override
    public void bindDataToViewHolder(Object object, int position) {
        super.bindDataToViewHolder(object, position);
        try {
            if (object instanceof PSConfigItemState) {
                PSConfigItemState stateItem = (PSConfigItemState) object;
                String url = stateItem.url;
                if (mIconIV != null) {
                    if (!TextUtils.isEmpty(url)) {
                        if(mSettings != null){
                            /*Anchor the icon to the guideline on the side the menu originates from*/
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)mIconIV.getLayoutParams();
                            // The comparison ignores case, so "left" and "LEFT" both match. Any
                            // other value keeps the icon's current constraints. For "Left", the
                            // icon's start is pinned to the end of guideline1 and its end
                            // constraint is released.
                            if(mSettings.originates.equalsIgnoreCase("Left")){
                                // endToStart and startToEnd are set to the guideline's id or -1 (no constraint), so
                                // one side of the icon is anchored and the other is released.
                                layoutParams.endToStart = -1;
                                layoutParams.startToEnd = mGuildline1.getId();
                            }
                            else if(mSettings.originates.equalsIgnoreCase("Right")){
                                layoutParams.endToStart = mGuildline2.getId();
                                layoutParams.startToEnd = -1;
                            }

                            // The params are set again so the changed constraints take effect.
                            mIconIV.setLayoutParams(layoutParams);
                        }
                        // This tag carries the item state to onImageDownloaded, which runs later
                        // and has only the view to go on.
                        mIconIV.setTag(R.id.tag_itemConfig, stateItem);

                        mIconIV.setVisibility(View.VISIBLE);
                        // Each callback has its own try/catch because it runs outside the bind's
                        // try block once the load completes.
                        IContentManager.IContentListener<ByteContent> byteListener = new IContentManager.IContentListener<ByteContent>() {
                            @Override
                            public void deliverContent(ByteContent content) {
                                try{
                                    onImageDownloaded(content);
                                } catch (Throwable t){
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(t);
                                    ReaderManager.reportError(contentException);
                                }
                            }

                            @Override
                            public void failed(ContentException exception) {
                                try{
                                    onImageFailed(exception);
                                } catch (Throwable t){
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(t);
                                    ReaderManager.reportError(contentException);
                                }
                            }
                        };

                        // The view is tagged with the URL it is loading. Then the view, the URL
                        // and the listener go to the shared image manager.
                        mIconIV.setTag(R.id.tag_imageUrl, url);
                        ReaderManagerInstance.getInstance().getImageManager().loadImage(mIconIV, url, byteListener);
                    } else {
                        //Hide the ImageView
                        mIconIV.setVisibility(View.GONE);
                    }
                }
                // The header row itself keeps no item config in its tag; only the icon carries it.
                itemView.setTag(R.id.tag_itemConfig, null);
            }

        } catch (Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * The delivered content is not used here. The tint comes from the item state tagged on the
     * icon at the time of delivery, so a rebind before delivery tints with the newer item. No tint
     * is applied if the tag is not an IConfigItem or the item has no DEFAULT state.
     */
    protected void onImageDownloaded(BaseContent content){
        try {
            if (mIconIV != null) {
                Object itemState = mIconIV.getTag(R.id.tag_itemConfig);
                if(itemState instanceof IConfigItem) {
                    IConfigItem stateItem = (IConfigItem)itemState;
                    PSConfigItemState itemConfig = stateItem.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                    if(itemConfig != null){
                        ReaderManagerInstance.getInstance().getStylingManager().setViewTint(mIconIV, itemConfig.tintColor);
                    }
                }
            }
        } catch (Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Hook called when the image load fails. Subclasses can override it; here a failure leaves the
     * icon as it is.
     */
    protected void onImageFailed(ContentException ce){

    }

    @Override
    public void recycleViewHolder() {
        try{
            // Only the image is cleared. The item tag, URL tag and guideline constraints stay
            // until the next bind replaces them.
            if(mIconIV != null){
                mIconIV.setImageResource(0);
            }
        } catch (Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }


}
