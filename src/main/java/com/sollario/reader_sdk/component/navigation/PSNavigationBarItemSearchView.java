/*
 * Navigation bar item that wraps an AppCompat SearchView from the navigation_bar_search_item
 * layout, which the base class inflates during construction. Colouring is driven by
 * updateTintColour: it stores the given config and walks the search view's whole view tree, giving
 * every EditText the config's text colour for both text and hint and tinting every ImageView's
 * drawable with the tint colour. A colour value of 0 means leave that part unchanged. The last
 * EditText met during the walk is kept in mSearchQueryText.
 */
package com.sollario.reader_sdk.component.navigation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class PSNavigationBarItemSearchView extends PSNavigationBarItemView {

    private SearchView mSearchView;
    private PSConfigItemState mConfig;
    private EditText mSearchQueryText;

    private static final String TAG = PSNavigationBarItemSearchView.class.getSimpleName();

    public PSNavigationBarItemSearchView(Context context) {
        super(context);
    }

    /**
     * Recursive walk over the view tree; EditText and ImageView are leaves and ViewGroups recurse
     * into each child. mConfig must already be set, which updateTintColour does before calling;
     * with a null config the access throws and is caught and reported.
     */
    protected void changeSearchViewTextColor(View pSearchView) {

        if (pSearchView != null) {

            try {

                if (pSearchView instanceof EditText) {

                    // With several EditText leaves, the one visited last in child order remains
                    // stored.
                    mSearchQueryText = (EditText) pSearchView;

                    if (mConfig.textColor != 0) {

                        mSearchQueryText.setTextColor(mConfig.textColor);
                        mSearchQueryText.setHintTextColor(mConfig.textColor);
                    }

                } else if (pSearchView instanceof ImageView) {

                    // SRC_ATOP paints the tint only over the drawable's opaque pixels, keeping the
                    // icon's shape; a null drawable throws here and is reported without stopping
                    // sibling views.
                    if (mConfig.tintColor != 0) {
                        ((ImageView)pSearchView).getDrawable().setColorFilter(mConfig.tintColor, PorterDuff.Mode.SRC_ATOP);
                    }
                } else if (pSearchView instanceof ViewGroup) {

                    ViewGroup tViewGroup  = (ViewGroup) pSearchView;
                    // Each child is handled in its own call with its own try block, so a failure
                    // in one child does not skip the remaining children.
                    for (int tTicker = 0; tTicker < tViewGroup.getChildCount(); tTicker ++) {
                        changeSearchViewTextColor(tViewGroup.getChildAt(tTicker));
                    }
                }

            } catch (Throwable pThrowable) {

                ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                tException.setInternalException(pThrowable);
                ReaderManager.reportError(tException);
            }
        }
    }

    @Override public View getContentView() {
        return mSearchView;
    }

    @Override public int getLayout() {
        return R.layout.navigation_bar_search_item;
    }

    /**
     * Called from the superclass constructor before this class's fields are initialised;
     * mSearchView has no initializer, so the view found here is kept.
     */
    @Override protected void init(Context context) {
        super.init(context);

        try {

            if (mRootView != null) {
                mSearchView = mRootView.findViewById(R.id.search_item);
            }
        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
        }
    }

    /**
     * A null config is ignored and the previous colours stay; calling this before the search view
     * exists only stores the config.
     */
    public void updateTintColour(PSConfigItemState pConfig) {

        if (pConfig != null) {

            try {
                mConfig = pConfig;

                if (mSearchView != null) {
                    changeSearchViewTextColor(mSearchView);
                }

            } catch (Throwable pThrowable) {
                ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                tException.setInternalException(pThrowable);
                ReaderManager.reportError(tException);
            }
        }
    }

    public PSNavigationBarItemSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PSNavigationBarItemSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
