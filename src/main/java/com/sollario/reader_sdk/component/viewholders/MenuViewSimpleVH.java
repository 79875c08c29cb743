/*
 * Fills one menu row from a PSConfigItemState: label, text color, font size, typeface, horizontal
 * alignment, an optional icon loaded from a URL, and the divider color from the menu settings. The
 * constructor looks up the title, icon and divider views once. bindDataToViewHolder runs the base
 * bind first, then styles those cached views. recycleViewHolder empties the text and icon so a
 * reused row shows no stale content. Each step catches any Throwable, wraps it in a
 * ContentException and reports it through ReaderManager, so a bad item or layout does not crash
 * the list.
 */
package com.sollario.reader_sdk.component.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigMenuSettings;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.styling.PSStylingManager;

public class MenuViewSimpleVH extends MenuViewBaseVH {
    private static final String TAG = MenuViewSimpleVH.class.getSimpleName();
    /**
     * Each of these stays null if the inflated layout lacks its id, and every later use checks for
     * null before touching it.
     */
    private TextView mTitleTV;
    private ImageView mIconIV;
    private View mDividerBottomV;
    /**
     * The click listener and menu settings go to the base class. The lookups sit inside try, so a
     * failure leaves the remaining fields null and is only reported.
     */
    public MenuViewSimpleVH(@NonNull View itemView, View.OnClickListener onClickListener, PSConfigMenuSettings menuSettings) {
        super(itemView, onClickListener, menuSettings);
        try{
            mTitleTV = itemView.findViewById(R.id.menu_title_tv);
            mIconIV = itemView.findViewById(R.id.menu_icon_iv);
            mDividerBottomV = itemView.findViewById(R.id.menu_divider_bottom);

        } catch (Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void bindDataToViewHolder(Object object, int position) {
        // The base bind runs first. The styling below only applies when the item is a
        // PSConfigItemState, so any other object leaves these views as the base left them.
        super.bindDataToViewHolder(object, position);
        try{
            if(object instanceof PSConfigItemState){
                PSConfigItemState stateItem = (PSConfigItemState)object;
                if(mTitleTV != null) {
                    mTitleTV.setText(stateItem.label);
                    // A textColor of 0 counts as unset and keeps the color from the layout.
                    if(stateItem.textColor != 0){
                        mTitleTV.setTextColor(stateItem.textColor);
                    }
                    // A size of zero or less keeps the layout size. setTextSize(float) reads the
                    // value as scaled pixels (sp), so 16 gives 16sp.
                    if(stateItem.fontSize > 0){
                        mTitleTV.setTextSize(stateItem.fontSize);
                    }

                    String font = stateItem.font;
                    int fontType = stateItem.fontStyle;
                    // Only a name equal, ignoring case, to the secondary font name selects
                    // mSecondaryFont. Null, empty or any other name falls back to mPrimaryFont,
                    // always with fontStyle as the style.
                    if(!TextUtils.isEmpty(font)) {
                        if (PSStylingManager.FONT_NAME.SECONDARY.getFontName().equalsIgnoreCase(font)) {
                            mTitleTV.setTypeface(mSecondaryFont, fontType);
                        } else {
                            mTitleTV.setTypeface(mPrimaryFont, fontType);
                        }
                    }
                    else{
                        mTitleTV.setTypeface(mPrimaryFont, fontType);
                    }

                    if(!TextUtils.isEmpty(stateItem.mTextAlignment)){
                        // The cast needs the title to sit directly in a ConstraintLayout;
                        // otherwise it throws and the outer catch reports it. The bias moves the
                        // title between its horizontal constraints: "start" gives 0, "end" gives
                        // 1, and anything else gives 0.5.
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)mTitleTV.getLayoutParams();
                        switch (stateItem.mTextAlignment){
                            case "start":
                                //Horizontal start
                                layoutParams.horizontalBias = 0;
                                break;
                            case "center":
                            // Grouping default with center means an unrecognised value, such as
                            // "left", centers the title rather than leaving the old bias.
                            default:
                                //Center
                                layoutParams.horizontalBias = 0.5f;
                                break;
                            case "end":
                                //Horizontal end
                                layoutParams.horizontalBias = 1;
                                break;
                        }
                        // The params are set again so the changed bias is applied to the layout.
                        mTitleTV.setLayoutParams(layoutParams);
                    }
                }

                String url = stateItem.url;
                if(mIconIV != null){
                    // The icon is made visible and loaded only for a non-empty URL. An empty URL
                    // leaves the icon's visibility as it was.
                    if(!TextUtils.isEmpty(url)){
                        mIconIV.setVisibility(View.VISIBLE);
                        IContentManager.IContentListener<ByteContent> byteListener = new IContentManager.IContentListener<ByteContent>() {
                            @Override
                            public void deliverContent(ByteContent content) {

                            }

                            @Override
                            public void failed(ContentException exception) {

                            }
                        };

                        // The view is tagged with the URL it is loading. Then the view, the URL
                        // and the listener go to the shared image manager.
                        mIconIV.setTag(R.id.tag_imageUrl, url);
                        ReaderManagerInstance.getInstance().getImageManager().loadImage(mIconIV, url, byteListener);
                    }
                }

                // The divider color comes from the menu-wide settings, not from the item state, so
                // every row using these settings gets the same color.
                if(mDividerBottomV != null && mSettings != null){
                    mDividerBottomV.setBackgroundColor(mSettings.dividerColor);
                }
            }
        }catch (Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void recycleViewHolder() {
        try{
            // Only text and icon image are cleared. Color, size, typeface, bias and icon
            // visibility keep their last values until a later bind changes them.
            if(mTitleTV != null){
                mTitleTV.setText("");
            }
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
