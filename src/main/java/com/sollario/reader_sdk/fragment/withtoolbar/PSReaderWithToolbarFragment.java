/*
 * Customises the toolbar reader so that it can open the page browser in two ways: as a separate
 * activity when the class manager supplies a page browser class, or inline inside the reader
 * fragment otherwise. It also tells the action manager to block or unblock reader touches when the
 * page browser's visibility changes. Every override catches any Throwable, reports it as a
 * ContentException, and then still hands control to the superclass method. This lets base
 * behaviour run even when the custom step fails.
 */
package com.sollario.reader_sdk.fragment.withtoolbar;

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

public class PSReaderWithToolbarFragment extends ReaderWithToolbarFragment
{

    @Override
    public boolean handleAction(Action action)
    {
        try
        {
            Log.d(TAG, "Action: " + action.getName());
            // Only OPEN_PAGEBROWSER is handled here. Any other action name leaves the switch and
            // goes to super.handleAction below.
            switch (action.getName())
            {
                case OPEN_PAGEBROWSER :
                    // A page browser class returned by the class manager takes priority over the
                    // inline page browser. A null class means no separate screen is used.
                    Class pageBrowserClass = ReaderManagerInstance.getInstance().getClassManager().getPageBrowserClass();
                    if (pageBrowserClass != null)
                    {
                        // The extras carry the edition GUID, the reader's current page number as
                        // the start page, and a flag marking that the launch came from the reader.
                        Bundle args = new Bundle();
                        args.putString("arg_edition_id", mReaderFragment.getPageCollection().getEditionGuid());
                        args.putInt("pageBrowserStartPage", mReaderFragment.getCurrentPage().getPageNum());
                        args.putBoolean("arg_loadedFromReader", true);

                        Intent i = new Intent(getActivity(), pageBrowserClass);
                        i.putExtras(args);

                        // The intent is started through mActivityLauncher rather than started
                        // directly.
                        mActivityLauncher.launch(i);
                    }
                    else
                    {
                        showPageBrowser();
                    }
                    // Returning true stops the superclass from handling the same action a second
                    // time. The super call is only reached if this point is not.
                    return true;
            }
        }
        catch (Throwable e)
        {
            // After a failure is reported, execution falls through to super.handleAction, so the
            // action still reaches the base class.
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);

            ReaderManager.reportError(ce);
        }
        return super.handleAction(action);
    }

    @Override
    protected ActionStateHolder handlePageBrowserVisibilityChange(Action action, HashMap<Action.ActionParam, Object> params)
    {
        try
        {
            if (params != null)
            {
                Object objVisibility = params.get(Action.ActionParam.VISIBILITY);
                // The instanceof test also rejects a missing VISIBILITY key, because get returns
                // null for it. In that case no touch-blocking action is sent.
                if (objVisibility instanceof Integer)
                {
                    int visibility = (Integer) objVisibility;
                    Action visibilityAction = new Action(Action.ActionName.BLOCK_READER_TOUCH, TAG);

                    // View.VISIBLE sets FLAG to true, which blocks reader touch. INVISIBLE, GONE
                    // or any other integer sets it to false.
                    if (visibility == View.VISIBLE)
                    {
                        visibilityAction.addParam(Action.ActionParam.FLAG, true);
                    }
                    else
                    {
                        visibilityAction.addParam(Action.ActionParam.FLAG, false);
                    }

                    // The edition GUID is added only when both the reader fragment and its page
                    // collection exist. Otherwise the action is sent without it.
                    if (mReaderFragment != null && mReaderFragment.getPageCollection() != null)
                    {
                        visibilityAction.addParam(Action.ActionParam.EDITION_GUID, mReaderFragment.getPageCollection().getEditionGuid());
                    }

                    ReaderManagerInstance.getInstance().getActionManager().notify(visibilityAction);
                }
            }
        }
        catch (Throwable e)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);

            ReaderManager.reportError(ce);
        }

        // The superclass is called in every case: with params, without params, or after a reported
        // failure.
        return super.handlePageBrowserVisibilityChange(action, params);
    }

    @Override
    public void onDestroy()
    {
        // The call is wrapped so that a failure in it cannot prevent super.onDestroy from running.
        try
        {
            ActionUtils.c().i(null);
        }
        catch (Throwable e)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);

            ReaderManager.reportError(ce);
        }
        super.onDestroy();

    }

    /**
     * Shows the page browser inside R.id.pageBrowser_container of the reader fragment. It does
     * nothing when no reader fragment is attached.
     */
    public void showPageBrowser()
    {
        try
        {
            if (mReaderFragment != null)
            {
                mReaderFragment.showPageBrowser(R.id.pageBrowser_container);
            }
        }
        catch (Throwable e)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);

            ReaderManager.reportError(ce);
        }
    }
}
