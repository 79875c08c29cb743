/*
 * Abstract FrameLayout base for navigation bar items. Every constructor calls init, which outside
 * edit mode inflates the subclass's getLayout() into this view and keeps the result in mRootView
 * so subclasses can find their content view. The other fields are simple holders for the item's
 * action, URL, priority, height percentage, parent view and click listener, filled by callers.
 * updateLayoutDirection resets a subtree so its layout and text direction follow the parent.
 */
package com.sollario.reader_sdk.component.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.config.PSConfigAction;
import com.sollario.reader_sdk.component.object.content.ContentException;

public abstract class PSNavigationBarItemView extends FrameLayout {

    private View.OnClickListener mOnClickListener;
    private ViewGroup mParentView;
    private Action mAction;
    private String mUrl;

    private int mPriority;
    private int mHeightPercentage;
    protected View mRootView;

    private static final String TAG = PSNavigationBarItemView.class.getSimpleName();

    public PSNavigationBarItemView(Context context) {
        super(context);
        // init runs inside the constructor, so overrides of init and getLayout execute before
        // subclass field initializers and must not rely on subclass state set there.
        init(context);
    }

    private View inflateRootView(Context context) {

        try {
            // With this as root, inflate attaches the layout to this FrameLayout and returns the
            // root, so mRootView ends up being this view itself; on failure null is returned and
            // reported.
            return inflate(context, getLayout(), this);

        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
            return null;
        }
    }

    public abstract View getContentView();

    public Action getAction() {
        return mAction;
    }

    public int getHeightPercentage() {
        return mHeightPercentage;
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public ViewGroup getParentView() {
        return mParentView;
    }

    public int getPriority() {
        return mPriority;
    }

    public abstract int getLayout();

    public String getUrl() {
        return mUrl;
    }

    protected void init(Context context) {

        try {

            // In the layout editor nothing is inflated and mRootView stays null.
            if(!isInEditMode()) {
                mRootView = inflateRootView(context);
            }
        } catch (Throwable pThrowable) {
            ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            tException.setInternalException(pThrowable);
            ReaderManager.reportError(tException);
        }
    }

    /**
     * Wraps the configuration in a new Action, replacing any action set before.
     */
    public void setAction(PSConfigAction pAction) { mAction = new Action(pAction); }

    public void setAction(Action pAction) {
        mAction = pAction;
    }

    public void setHeightPercentage(int pHeight) {
        mHeightPercentage = pHeight;
    }

    /**
     * The listener is also kept here because View offers no public getter for it.
     */
    @Override public void setOnClickListener(@SuppressWarnings("NullableProblems") OnClickListener l) {

        super.setOnClickListener(l);
        mOnClickListener = l;
    }

    public void setParentView(ViewGroup pView) {
        mParentView = pView;
    }

    public void setPriority(int pPriority) {
        mPriority = pPriority;
    }

    public void setUrl(String pUrl) {
        mUrl = pUrl;
    }

    /**
     * Recurses through the subtree setting layout direction to inherit on every view; text
     * direction is set only on TextViews that are not ViewGroups.
     */
    public void updateLayoutDirection(View pView) {

        if (pView != null) {
            try {
                pView.setLayoutDirection(LAYOUT_DIRECTION_INHERIT);

                if (pView instanceof ViewGroup) {
                    ViewGroup tViewGroup = (ViewGroup) pView;

                    for (int tTicker = 0; tTicker < tViewGroup.getChildCount(); tTicker++) {
                        updateLayoutDirection(tViewGroup.getChildAt(tTicker));
                    }
                } else {

                    if (pView instanceof TextView) {

                        TextView tTextView = (TextView) pView;
                        tTextView.setTextDirection(View.TEXT_DIRECTION_INHERIT);
                    }
                }

            } catch (Throwable pThrowable) {
                ContentException tException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                tException.setInternalException(pThrowable);
                ReaderManager.reportError(tException);
            }
        }
    }

    public PSNavigationBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PSNavigationBarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
