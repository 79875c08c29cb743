/*
 * A RelativeLayout that inflates the layout from getLayout into itself when it is built, except in
 * the editor preview. setup later attaches a PSMenuHelper, takes its current config, stores the
 * loading callback and marks the view as not loaded.
 */
package com.sollario.reader_sdk.component.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class PSMenuView extends RelativeLayout {
    protected LoadingCallback mLoadingCallback;
    protected PSMenuHelper mMenuHelper;
    protected IConfigMenu mConfig;
    /**
     * Cleared by setup and changed otherwise only through setLoaded; nothing here sets it to true.
     */
    protected boolean mLoaded;

    private final static String TAG = "PS_" + PSMenuView.class.getSimpleName();

    public PSMenuView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PSMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PSMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflation is skipped in edit mode, so layout preview tools show an empty view. Failures are
     * reported, not thrown.
     */
    protected void init(Context context) {
        try {
            if (!isInEditMode()) {
                View.inflate(context, getLayout(), this);
            }
        }
        catch(Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Called from the constructors through init, so an override runs before any field of a
     * subclass is initialized.
     */
    public int getLayout() {
        return R.layout.menu_layout;
    }

    public PSMenuHelper getMenuHelper() {
        return mMenuHelper;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void setLoaded(boolean loaded) {
        this.mLoaded = loaded;
    }

    /**
     * menuHelper must not be null. mConfig is the helper's config at this moment; a later
     * updateConfig on the helper does not change it.
     */
    public void setup(PSMenuHelper menuHelper, LoadingCallback callback) {
        this.mLoaded = false;
        this.mMenuHelper = menuHelper;
        this.mConfig = menuHelper.getConfig();
        this.mLoadingCallback = callback;
    }
}
