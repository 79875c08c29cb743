/*
 * Hosts bookmark screens inside a tabbed activity and turns broadcast actions into navigation and
 * edit commands. setupArguments reads the page type and an optional edition from the launching
 * intent, setupComponents registers the activity with the shared action manager, and handleAction
 * then opens popups or bookmarked pages in a reader, closes the screen, or toggles a contextual
 * edit mode on long press. The edit mode's menu sends delete actions back out through the same
 * action manager, tagged with the selected tab. Observer registration follows the lifecycle:
 * enabled after resume, disabled on pause, removed on destroy. Most methods catch Throwable and
 * report it as a ContentException instead of letting it propagate.
 */
package com.sollario.psreadersdk.activity.bookmarks;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.sollario.psreadersdk.adapter.bookmarks.PSBookmarksAdapter;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.TabbedFragmentsActivity;
import com.sollario.reader_sdk.adapter.PSContentAdapter;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.fragment.reader.IReader;
import com.sollario.utilities.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BookmarksContainerActivity extends TabbedFragmentsActivity implements IActionListener {

    /**
     * Page type used for the adapter and for popup lookups. setupArguments sets it from the intent
     * and falls back to "normal" when the extra is missing or empty.
     */
    protected String mPageType;
    /**
     * Edition passed through the intent, or null when none was sent. Its presence decides between
     * the whole-library and per-edition remove-all actions, and it is the first entry handed to
     * updateItems.
     */
    protected ReaderEdition mEdition;
    private static final String TAG = "PS_" + BookmarksContainerActivity.class.getSimpleName();
    /**
     * Non-null only while the contextual edit mode is open: onCreateActionMode sets it and
     * onDestroyActionMode clears it, so toggleEditMode uses it to decide whether to start or
     * finish the mode.
     */
    protected ActionMode mActionMode;

    @Override
    public PSContentAdapter getAdapter() {
        // Passes the current mPageType to the adapter; if this runs before setupArguments, the
        // field is still null.
        return new PSBookmarksAdapter(getSupportFragmentManager(), null, mPageType);
    }

    /**
     * Returns true for the five action names handled here, even when their parameters are missing
     * or of the wrong type and nothing is opened. Unknown names return false, and so does any
     * thrown error, after it has been reported.
     */
    @Override
    public boolean handleAction(Action action) {
        try {
            if (action != null) {
                final Action.ActionName actionName = action.getName();
                final HashMap<Action.ActionParam, Object> params = action.getParams();
                switch (actionName) {
                    case OPEN_POPUP:
                        // The popup id must be a String; otherwise no lookup happens, but the
                        // action still counts as handled.
                        if (params.containsKey(Action.ActionParam.POPUP_ID)) {
                            final Object popupIdO = params.get(Action.ActionParam.POPUP_ID);
                            if (popupIdO instanceof String) {
                                // Lookup the page in the db
                                ContentOptions options = new ContentOptions();
                                options.pageType = mPageType;
                                options.pageId = (String) popupIdO;
                                // The lookup is asynchronous: the reader is launched from
                                // deliverContent, after this method has already returned true.
                                ReaderManagerInstance.getInstance().getContentManager().getPageFromDb(options, new IContentManager.IContentListener<BaseReaderPage>() {
                                    @Override
                                    public void deliverContent(BaseReaderPage page) {
                                        try {
                                            // Obtain edition guid and page number
                                            if (page instanceof PopupPage) {
                                                PopupPage popupPage = (PopupPage) page;

                                                // Open the popup in its own reader
                                                String editionGuid = popupPage.getEditionGuid();
                                                // The options copy the popup's own page type and
                                                // number rather than mPageType. They route the load
                                                // through the popup activity class and through the
                                                // fragment class and layout target from the
                                                // overridable getters.
                                                ContentOptions options1 = new ContentOptions();
                                                options1.pageId = (String) popupIdO;
                                                options1.pageNum = popupPage.getPageNum();
                                                options1.pageType = popupPage.getPageType();
                                                options1.activityClass = ReaderManagerInstance.getInstance().getClassManager().getPopupActivityClass();
                                                options1.layoutId = getTargetLayoutId();
                                                options1.fragmentClass = getTargetFragmentClass();
                                                options1.wasLoadedFromReader = true;
                                                // No load listener is passed, so this path never
                                                // calls hideProgressBar.
                                                ReaderManagerInstance.getInstance().loadReader(BookmarksContainerActivity.this, editionGuid, options1, null);
                                            }
                                        } catch (Throwable t) {
                                            // This callback runs after handleAction has returned,
                                            // so its errors are caught and reported here rather
                                            // than by the outer catch.
                                            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, getTag());
                                            e.setInternalException(t);
                                            ReaderManager.reportError(e);
                                        }
                                    }

                                    @Override
                                    public void failed(ContentException e) {
                                        // Lookup failures are only logged, not reported.
                                        Log.w(getTag(), "failed: " + e);
                                    }
                                });
                            }
                        }
                        Log.d(TAG, "Action: " + actionName);
                        return true;


                    case OPEN_BOOKMARK:
                        if (params != null) {
                            final Object pageGuidO = params.get(Action.ActionParam.BOOKMARK);
                            final Object pageTypeO = params.get(Action.ActionParam.PAGE_TYPE);
                            final Object pageNumO = params.get(Action.ActionParam.PAGE_NUM);
                            final Object editionGuidO = params.get(Action.ActionParam.EDITION_GUID);
                            // Only a String edition guid and a String page type lead to a load.
                            // The page guid is cast without a type check, and a null PAGE_NUM
                            // throws on unboxing; the outer catch reports that error and the
                            // method returns false.
                            if (editionGuidO instanceof String && pageTypeO instanceof String) {

                                final ContentOptions options = new ContentOptions();
                                options.pageNum = (int) pageNumO;
                                options.pageId = (String) pageGuidO;
                                options.pageType = (String) pageTypeO;

                                // Both callbacks hide the progress bar, and a failure also passes
                                // its ContentException on to onContentException.
                                ReaderManagerInstance.getInstance().loadReader(BookmarksContainerActivity.this, (String) editionGuidO, options, new ReaderLoadListener() {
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


                    case CLOSE_VIEW:
                        // Delegates to the normal back handling, so a close action behaves like
                        // the back button.
                        onBackPressed();
                        Log.d(TAG, "Action: " + actionName);
                        return true;


                    case LONG_PRESS_BOOKMARK:
                        // A long press on a bookmark opens edit mode, or closes it if it is
                        // already open.
                        toggleEditMode();
                        Log.d(TAG, "Action: " + actionName);
                        return true;


                    case NOT_SUPPORTED:
                        // Unsupported actions go to the action manager's shared handler, with this
                        // activity as context.
                        ReaderManagerInstance.getInstance().getActionManager().handleNotSupported(this, action);
                        return true;


                    default:
                        break;
                }
            }
        } catch (Throwable t1) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t1);
            ReaderManager.reportError(e);
        }
        return false;
    }

    @Override
    public void loadContent() {
        try {
            // Builds a two-entry list, mEdition followed by null, and hands it to updateItems,
            // which also signals the load callback. mEdition itself may be null when the intent
            // carried no edition.
            List<IContent> emptyPrefetchMenuItems = new ArrayList<>(1);
            emptyPrefetchMenuItems.add(mEdition);
            emptyPrefetchMenuItems.add(null);
            updateItems(emptyPrefetchMenuItems);
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    @Override
    public void onContentLoaded() {
        //Not doing anything here
    }

    @Override
    public void onContentUpdated() {
        //Not doing anything here
    }

    /**
     * Hides the tab strip and turns off swiping, so the user cannot move between pager pages by
     * tab or by swipe. Both views must exist, which is why setupViews calls this after
     * super.setupViews. PSDownloadsContainerActivity overrides this to keep its tabs visible.
     */
    protected void modifyTabLayout() {
        try {
            if (mTabLayout != null && mViewPager != null) {
                mTabLayout.setVisibility(View.GONE);
                mViewPager.enablePageSwipe(false);
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Selects tab 0 and then calls onTabSelected directly. TabLayout reports selecting an
     * already-selected tab as a reselect, so without the direct call the handler might not run on
     * first load.
     */
    @Override
    public void onFirstLoad() {
        try {
            if (mTabLayout != null) {
                TabLayout.Tab tab = mTabLayout.getTabAt(0);
                if (tab != null) {
                    tab.select();

                    // Call onTabSelected manually
                    onTabSelected(tab);
                }
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Stop listening for actions
            ReaderManagerInstance.getInstance().getActionManager().removeObserver(this);
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
        // Observer removal happens before super.onDestroy, while the activity is still intact.
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        try {
            // The observer is disabled rather than removed, so doPostOnResume can re-enable it
            // without registering again.
            ReaderManagerInstance.getInstance().getActionManager().disableObserver(this);
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
        super.onPause();
    }

    @Override
    protected void doPostOnResume(boolean wasDown) {
        super.doPostOnResume(wasDown);
        try {
            // Re-enables the observer after the superclass resume work, pairing with the disable
            // in onPause.
            ReaderManagerInstance.getInstance().getActionManager().enableObserver(this);
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    protected void cancelActionMode() {
        try {
            // Broadcasts CANCEL_ACTION_MODE to the other action observers. onDestroyActionMode
            // calls this whenever the edit mode ends, however it was closed.
            Action action = new Action(Action.ActionName.CANCEL_ACTION_MODE, TAG);
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Overridable menu resource that is inflated into the edit mode. onActionItemClicked reacts
     * only to items with the delete and deleteAll ids.
     */
    protected int getBookmarkActionModeLayout() {
        return com.sollario.reader_sdk.R.menu.actionmode_bookmarks;
    }

    /**
     * If the class manager lookup throws, the error is reported and null is returned, so the popup
     * options then carry a null fragment class.
     */
    protected Class<? extends IReader<? extends PageCollection>> getTargetFragmentClass() {
        try {
            return ReaderManagerInstance.getInstance().getClassManager().getPopupsClass();
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
            return null;
        }
    }

    protected int getTargetLayoutId() {
        return com.sollario.reader_sdk.R.id.reader_fragment_target;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Do nothing
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Do nothing
    }

    /**
     * Reads arg_page_type and the edition object from the intent after the superclass setup. A
     * missing or empty page type becomes "normal". A courier object that is not a ReaderEdition
     * leaves mEdition unchanged.
     */
    @Override
    public void setupArguments() {
        super.setupArguments();
        try {
            final Intent intent = getIntent();
            if (intent != null) {
                String pageType = intent.getStringExtra("arg_page_type");
                if (!TextUtils.isEmpty(pageType)) {
                    mPageType = pageType;
                } else {
                    mPageType = "normal";
                }
                final Object objectFromIntent = ReaderManagerInstance.getInstance().getCourierManager().obtainObjectFromIntent(intent);
                if (objectFromIntent instanceof ReaderEdition) {
                    mEdition = (ReaderEdition) objectFromIntent;
                }
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    @Override
    public void setupComponents() {
        super.setupComponents();
        try {
            // The observer is registered once here. onPause and doPostOnResume only toggle this
            // registration, and onDestroy removes it.
            ReaderManagerInstance.getInstance().getActionManager().addObserver(this);
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Icons are tinted white in dark mode and black otherwise, and items without an icon are
     * skipped. SRC_ATOP keeps each icon's alpha shape and replaces its colour. mutate() gives each
     * icon its own drawable state, so the filter does not reach other users of the same drawable
     * resource.
     */
    protected void applyColoursToActionMode(final Menu menu) {
        try {
            final int size = menu.size();
            if (size > 0) {
                // Tint every menu icon to match the theme
                int normalColor;
                if (DeviceUtils.isInDarkMode(this)) {
                    normalColor = Color.WHITE;
                } else {
                    normalColor = Color.BLACK;
                }
                PorterDuffColorFilter filter = new PorterDuffColorFilter(normalColor, PorterDuff.Mode.SRC_ATOP);
                for (int i = 0; i < size; i++) {
                    MenuItem item = menu.getItem(i);
                    if (item.getIcon() != null) {
                        item.getIcon().mutate().setColorFilter(filter);
                    }
                }
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Asks for confirmation before removing everything. Only the positive button calls
     * removeAllSaved, and both buttons dismiss the dialog.
     */
    protected void promptRemoveAllSaved() {
        try {
            new AlertDialog.Builder(this).setTitle(com.sollario.reader_sdk.R.string.delete_all_title)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        removeAllSaved();
                        dialog.cancel();
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                    .show();
        } catch (Throwable e) {
            ContentException ee = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ee.setInternalException(e);
            ReaderManager.reportError(ee);
        }
    }

    /**
     * Sends REMOVE_ALL_BOOKMARKS when no edition was passed in, and
     * REMOVE_ALL_BOOKMARKS_FOR_EDITION otherwise, with the selected tab index as TAB_NUM; for
     * example, with tab 1 selected, TAB_NUM is 1. It then finishes the edit mode, whose destroy
     * callback also broadcasts CANCEL_ACTION_MODE.
     */
    protected void removeAllSaved() {
        try {
            Action action = new Action();

            if (mEdition == null) {
                action.setName(Action.ActionName.REMOVE_ALL_BOOKMARKS);
            } else {
                action.setName(Action.ActionName.REMOVE_ALL_BOOKMARKS_FOR_EDITION);
            }
            action.setOrigin(TAG);

            int tab = mTabLayout.getSelectedTabPosition();
            action.addParam(Action.ActionParam.TAB_NUM, tab);
            ReaderManagerInstance.getInstance().getActionManager().notify(action);

            mActionMode.finish();
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Asks observers to act on their current selection for the selected tab. Unlike
     * removeAllSaved, it leaves the edit mode open.
     */
    protected void removeSelected() {
        try {
            Action action = new Action(Action.ActionName.ACT_ON_SELECTION, TAG);

            int tab = mTabLayout.getSelectedTabPosition();
            action.addParam(Action.ActionParam.TAB_NUM, tab);
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        try {
            // Tab layout changes wait until super.setupViews has created the views.
            modifyTabLayout();
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Starts the contextual edit mode on the toolbar, or finishes it if one is already open.
     * mActionMode is assigned in onCreateActionMode, not from the return value of startActionMode.
     */
    protected void toggleEditMode() {
        try {
            if (mActionMode == null) {
                mToolbar.startActionMode(new ActionMode.Callback() {
                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        // Delete acts on the current selection immediately, while deleteAll goes
                        // through a confirmation dialog first. Any other item returns false and is
                        // left unhandled.
                        if (item.getItemId() == com.sollario.reader_sdk.R.id.delete) {
                            removeSelected();
                            return true;
                        } else if (item.getItemId() == com.sollario.reader_sdk.R.id.deleteAll) {
                            promptRemoveAllSaved();
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        mActionMode = mode;
                        // Inflate a menu resource providing context menu items
                        MenuInflater inflater = mode.getMenuInflater();
                        inflater.inflate(getBookmarkActionModeLayout(), menu);
                        // Tints the freshly inflated icons to match the current light or dark
                        // theme.
                        applyColoursToActionMode(menu);
                        return true;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                        // Clearing the field lets the next long press start a fresh edit mode.
                        mActionMode = null;
                        cancelActionMode();
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        // Returning false tells the framework that the menu was not changed.
                        return false;
                    }
                });
            } else {
                mActionMode.finish();
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    @Override
    public void updateItems(List<IContent> content) {
        // After the superclass handles the items, the load callback, if one is set, is told that
        // loading succeeded.
        super.updateItems(content);
        try {
            if (mContentLoadCallback != null) {
                mContentLoadCallback.loaded(true);
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Static so that the anonymous callbacks can call it. PSDownloadsContainerActivity declares
     * its own static getTag, which hides this one inside that class's callbacks.
     */
    static String getTag() {
        return TAG;
    }
}
