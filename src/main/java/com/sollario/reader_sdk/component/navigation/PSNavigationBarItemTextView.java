/*
 * Navigation bar item whose content is the TextView with id item_text from the
 * navigation_bar_text_item layout, which the base class inflates during construction.
 */
package com.sollario.reader_sdk.component.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class PSNavigationBarItemTextView extends PSNavigationBarItemView {

    private TextView mTextView;

    private static final String TAG = PSNavigationBarItemTextView.class.getSimpleName();

    public PSNavigationBarItemTextView(Context context) {
        super(context);
    }

    @Override public View getContentView() {
        return mTextView;
    }

    @Override public int getLayout() {
        return R.layout.navigation_bar_text_item;
    }

    /**
     * Runs from the superclass constructor; mTextView has no field initializer, so the view
     * assigned here survives the rest of construction.
     */
    @Override protected void init(Context context) {
        super.init(context);

        try {

            // mRootView is null in edit mode or after a failed inflation, leaving the content view
            // null.
            if (mRootView != null) {
                mTextView = mRootView.findViewById(R.id.item_text);
            }
        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
        }
    }

    public PSNavigationBarItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PSNavigationBarItemTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
