/*
 * Reuses the bookmark container for saved downloads: it swaps in the downloads adapter, config
 * section and layout, adds handling for OPEN_SAVED_PAGE, and keeps the tab strip visible.
 * handleAction opens saved pages itself and passes every other action to the parent, as well as
 * any action whose handling threw. Close, long-press and popup actions therefore behave as they do
 * in bookmarks. The edit-mode delete actions are inherited as they are.
 */
package com.sollario.psreadersdk.activity.bookmarks;

import android.util.Log;

import com.sollario.psreadersdk.adapter.bookmarks.PSDownloadsAdapter;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.adapter.PSContentAdapter;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PSDownloadsContainerActivity extends PSBookmarksContainerActivity {

    /**
     * A separate tag, so errors from this class, including those raised in its reader callbacks,
     * are reported under the downloads name.
     */
    private static final String TAG = "PS_" + PSDownloadsContainerActivity.class.getSimpleName();

    static String getTag() {
        return TAG;
    }

    @Override
    public PSContentAdapter getAdapter() {
        // Unlike the bookmarks adapter, this one is given no page type.
        return new PSDownloadsAdapter(getSupportFragmentManager(), null);
    }

    @Override
    protected IConfigNavigationBar getConfigFooterNavBar() {
        return getConfig().getDownloads().getFooter();
    }

    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar() {
        return getConfig().getDownloads().getHeader();
    }

    @Override
    protected PSConfigGenericViewSettings getConfigSettings() {
        return getConfig().getDownloads().getSettings();
    }

    @Override
    public int getLayout() {
        return com.sollario.psreadersdk.R.layout.ps_downloads_container_activity;
    }

    /**
     * OPEN_SAVED_PAGE returns true directly. Every other name breaks out to super.handleAction,
     * which also runs after an exception here has been reported.
     */
    @Override
    public boolean handleAction(Action action) {
        try {
            if (action != null) {
                final Action.ActionName actionName = action.getName();
                final HashMap<Action.ActionParam, Object> params = action.getParams();
                switch (actionName) {

                    case OPEN_SAVED_PAGE:
                        if (params != null) {
                            // The page is identified by PAGE_GUID, whereas the bookmark path reads
                            // the BOOKMARK key.
                            final Object pageGuidO = params.get(Action.ActionParam.PAGE_GUID);
                            final Object pageTypeO = params.get(Action.ActionParam.PAGE_TYPE);
                            final Object pageNumO = params.get(Action.ActionParam.PAGE_NUM);
                            final Object editionGuidO = params.get(Action.ActionParam.EDITION_GUID);
                            // As in the parent, only a String edition guid and a String page type
                            // lead to a load; otherwise the action is still reported as handled.
                            if (editionGuidO instanceof String && pageTypeO instanceof String) {

                                final ContentOptions options = new ContentOptions();
                                // A null PAGE_NUM throws on unboxing; the error is reported and
                                // the action is then offered to super.handleAction.
                                options.pageNum = (int) pageNumO;
                                options.pageId = (String) pageGuidO;
                                options.pageType = (String) pageTypeO;

                                // The progress bar is hidden on both outcomes, and failures also
                                // go to onContentException. Errors inside these callbacks are
                                // reported with this class's tag.
                                ReaderManagerInstance.getInstance().loadReader(PSDownloadsContainerActivity.this, (String) editionGuidO, options, new ReaderLoadListener() {
                                    @Override
                                    public void failed(final ContentException e) {
                                        try {
                                            hideProgressBar();
                                            onContentException(e);
                                        } catch (Throwable t) {
                                            ContentException ee = new ContentException(ContentException.Reason.EXCEPTION, getTag());
                                            ee.setInternalException(t);
                                            ReaderManager.reportError(ee);
                                        }
                                    }

                                    @Override
                                    public void loaded() {
                                        try {
                                            hideProgressBar();
                                        } catch (Throwable t) {
                                            ContentException ee = new ContentException(ContentException.Reason.EXCEPTION, getTag());
                                            ee.setInternalException(t);
                                            ReaderManager.reportError(ee);
                                        }
                                    }
                                });
                            }
                        }
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    default:
                        break;
                }
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
        return super.handleAction(action);
    }

    @Override
    public void loadContent() {
        try {
            // Force an empty update
            List<IContent> emptyPrefetchMenuItems = new ArrayList<>(2);
            // Passes two fresh placeholder items, a blank edition and a blank page, instead of
            // mEdition and null, so the update does not depend on what the intent carried.
            emptyPrefetchMenuItems.add(new ReaderEdition());
            emptyPrefetchMenuItems.add(new ReaderPage());
            updateItems(emptyPrefetchMenuItems);
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Keeps the tab strip visible so users switch tabs by tapping, but still disables swiping.
     * Only the pager needs to exist for this step.
     */
    @Override
    protected void modifyTabLayout() {
        try {
            if (mViewPager != null) {
                mViewPager.enablePageSwipe(false);
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }


    /**
     * Delegates to the parent, which picks the remove-all action from mEdition and reads the
     * selected tab.
     */
    @Override
    protected void removeAllSaved() {
        super.removeAllSaved();
    }

    /**
     * Delegates to the parent, which broadcasts ACT_ON_SELECTION for the selected tab.
     */
    @Override
    protected void removeSelected() {
        super.removeSelected();
    }

}
