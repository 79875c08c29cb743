/*
 * Extends the reader container activity to choose between an overlay and a standard layout from
 * the config settings, to open the page browser, and to broadcast a BLOCK_READER_TOUCH action
 * whenever the page browser's visibility changes. The page browser opens either as a separate
 * activity supplied by the class manager or inside this activity's own container. Each method
 * catches any Throwable and reports it as a ContentException through ReaderManager. The overrides
 * then go on with the standard layout or the superclass call, so a failure here falls back to the
 * base activity's behaviour.
 */
package com.sollario.reader_sdk.activity.reader;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.misc.ActionStateHolder;
import com.sollario.reader_sdk.fragment.reader.IReader;
import com.soldebex.pdf.utils.ActionUtils;

import java.util.HashMap;

public class PSReaderContainerActivity extends ReaderContainerActivity {

    private static final String TAG = PSReaderContainerActivity.class.getSimpleName();

    public PSReaderContainerActivity(){
        super();
    }

    @Override
    public int getLayout() {
        try{
            // A missing config and navbarOverlayMode set to true both give the overlay layout.
            // Only an explicit false reaches the standard layout below, which is also what is
            // returned if reading the settings throws.
            if(getConfigSettings() == null || getConfigSettings().navbarOverlayMode){
                return R.layout.psreader_container_activity_overlay;
            }
        }catch (Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        return R.layout.psreader_container_activity;

    }

    @Override
    public boolean handleAction(Action action) {
        try{
            Log.d(TAG, "Action: "+action.getName());
            // Only OPEN_PAGEBROWSER is handled here. Every other action name falls through to
            // super.handleAction, and so does this one if building or launching the intent throws.
            switch(action.getName()){
                case OPEN_PAGEBROWSER:
                    // When a page browser class is registered, it starts with the edition guid,
                    // the current page number and a loaded-from-reader flag. Otherwise the browser
                    // is shown in place in R.id.pageBrowser_container.
                    Class<?> pageBrowserActivity = ReaderManagerInstance.getInstance().getClassManager().getPageBrowserClass();
                    if (pageBrowserActivity != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("arg_edition_id", mReaderFragment.getPageCollection().getEditionGuid());
                        bundle.putInt("pageBrowserStartPage", mReaderFragment.getCurrentPage().getPageNum());
                        bundle.putBoolean("arg_loadedFromReader", true);
                        Intent intent = new Intent(this, pageBrowserActivity);
                        intent.putExtras(bundle);
                        mActivityLauncher.launch(intent);
                        return true;
                    } else {
                        showPageBrowser();
                        return true;
                    }
            }
        }catch (Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        return super.handleAction(action);
    }

    @Override
    protected ActionStateHolder handlePageBrowserVisibilityChange(Action action, HashMap<Action.ActionParam, Object> params) {
        // The unbraced if guards the whole try, so null params skip the notification and go
        // straight to the superclass call.
        if (params != null)
        try {
            Object paramVal = params.get(Action.ActionParam.VISIBILITY);
            // A missing or non-Integer VISIBILITY value sends nothing. Only View.VISIBLE sets the
            // flag to true; INVISIBLE and GONE both clear isPageBrowserVisible and send false.
            if (paramVal instanceof Integer) {
                int visibility = (int) paramVal;
                Action psBlockAction = new Action(Action.ActionName.BLOCK_READER_TOUCH, TAG);

                if (visibility == View.VISIBLE) {
                    isPageBrowserVisible = true;
                    psBlockAction.addParam(Action.ActionParam.FLAG, true);
                } else {
                    isPageBrowserVisible = false;
                    psBlockAction.addParam(Action.ActionParam.FLAG, false);
                }

                // The edition guid is attached only when a fragment and page collection exist, so
                // listeners may receive the action without it.
                if (mReaderFragment != null && mReaderFragment.getPageCollection() != null) {
                    psBlockAction.addParam(Action.ActionParam.EDITION_GUID, mReaderFragment.getPageCollection().getEditionGuid());
                }
                ReaderManagerInstance.getInstance().getActionManager().notify(psBlockAction);
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        return super.handlePageBrowserVisibilityChange(action, params);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so a failure here is reported and the base teardown still
        // happens.
        try{
            ActionUtils.c().i(null);
        }catch (Throwable t){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        super.onDestroy();
    }


    /**
     * Does nothing when no reader fragment is attached yet.
     */
    public void showPageBrowser() {
        try {
            if (mReaderFragment != null) {
                mReaderFragment.showPageBrowser(R.id.pageBrowser_container);
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

}
