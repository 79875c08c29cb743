/*
 * Navigation bar item whose content is the ImageView with id item_image from the
 * navigation_bar_image_item layout, which the base class inflates during construction.
 */
package com.sollario.reader_sdk.component.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class PSNavigationBarItemImageView extends PSNavigationBarItemView {

    private ImageView mImageView;

    private static final String TAG = PSNavigationBarItemImageView.class.getSimpleName();

    public PSNavigationBarItemImageView(Context context) {
        super(context);
    }

    @Override public View getContentView() {
        return mImageView;
    }

    @Override public int getLayout() {
        return R.layout.navigation_bar_image_item;
    }

    /**
     * Runs from the superclass constructor; mImageView has no field initializer, so the value
     * assigned here is not overwritten when this class's own initialisation runs afterwards.
     */
    @Override protected void init(Context context) {
        super.init(context);

        try {

            // mRootView is null in edit mode or after a failed inflation, leaving the content view
            // null.
            if (mRootView != null) {
                mImageView = mRootView.findViewById(R.id.item_image);
            }
        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
        }
    }

    public PSNavigationBarItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PSNavigationBarItemImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
