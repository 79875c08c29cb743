/*
 * Header row of a configured menu. After the base class applies height, background and border, it
 * sets the title's text, color, size, font, style and horizontal alignment from the bound
 * PSConfigItemState. Recycling empties the title text.
 */
package com.sollario.reader_sdk.component.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigMenuSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.styling.PSStylingManager;

public class MenuViewHeaderVH extends MenuViewBaseVH
{
    private static final String TAG = MenuViewHeaderVH.class.getSimpleName();

    private TextView mTitleTV;

    public MenuViewHeaderVH(@NonNull View itemView, View.OnClickListener clickListener, PSConfigMenuSettings settings) {
        super(itemView, clickListener, settings);
        try {
            // Looked up after the base constructor has finished, so the base's init cannot use it;
            // bind skips all title styling when the id is missing.
            mTitleTV = (TextView)itemView.findViewById(R.id.menu_title_tv);
        } catch (Throwable ex) {
        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
        contentException.setInternalException(ex);
        ReaderManager.reportError(contentException);
    }
    }

    @Override
    public void bindDataToViewHolder(Object data, int viewType)
    {
        super.bindDataToViewHolder(data, viewType);
        try {
            if(data instanceof PSConfigItemState && mTitleTV != null) {

                PSConfigItemState itemConfig = ((PSConfigItemState) data);

                // A null or empty label keeps the current text, which after recycling is the empty
                // string.
                if (!TextUtils.isEmpty(itemConfig.label)) {

                    mTitleTV.setText(itemConfig.label);
                }

                // Always applied, so every state must carry a real color int.
                mTitleTV.setTextColor(itemConfig.textColor);

                // -1 keeps the layout's size; any other value is set in scaled pixels, so 18 gives
                // 18 sp.
                if(itemConfig.fontSize != -1) {

                    mTitleTV.setTextSize(itemConfig.fontSize);
                }

                if (!TextUtils.isEmpty(itemConfig.font)) {

                    // Only the secondary font name, compared ignoring case, selects the secondary
                    // typeface; any other name, or an empty font, falls back to the primary one.
                    if(PSStylingManager.FONT_NAME.SECONDARY.getFontName().equalsIgnoreCase(itemConfig.font)) {

                        mTitleTV.setTypeface(mSecondaryFont, itemConfig.fontStyle);
                    }
                    else {

                        mTitleTV.setTypeface(mPrimaryFont, itemConfig.fontStyle);
                    }
                }
                else {

                    mTitleTV.setTypeface(mPrimaryFont, itemConfig.fontStyle);
                }

                // An empty alignment leaves the bias from the previous binding, since
                // recycleViewHolder does not reset it.
                if(!TextUtils.isEmpty(itemConfig.mTextAlignment)) {

                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)mTitleTV.getLayoutParams();

                    // The match is case-sensitive: "start" sets bias 0, "end" sets bias 1, and
                    // "center" or any other value, such as "Start", sets 0.5. Bias only takes
                    // effect when the title is constrained on both sides.
                    switch (itemConfig.mTextAlignment) {

                        case "start":
                            params.horizontalBias = 0f;
                            break;
                        case "end":
                            params.horizontalBias = 1f;
                            break;
                        case "center":
                        default:
                            params.horizontalBias = 0.5f;
                            break;
                    }

                    mTitleTV.setLayoutParams(params);
                }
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
        super.recycleViewHolder();
        try {
            if(mTitleTV != null) {

                // Only the text is reset; color, size, typeface and bias keep their last values
                // until the next bind.
                mTitleTV.setText("");
            }
        } catch (Throwable ex) {
        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
        contentException.setInternalException(ex);
        ReaderManager.reportError(contentException);
    }
    }
}
