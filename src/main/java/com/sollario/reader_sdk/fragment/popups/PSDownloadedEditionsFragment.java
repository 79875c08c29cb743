/*
 * Lists the editions that have downloads and lets the user delete those downloads. loadContent
 * takes the guids keyed in the edition manager's download map and asks the content manager to load
 * those editions from the database, and a listener puts the result into the adapter. Removal comes
 * from actOnSelection or from a remove-all action whose TAB_NUM equals tabVariable. Both go
 * through removeMultipleEditions, which drops each item from the adapter list, refreshes it and
 * asks the edition manager to remove the download. Clicks and long presses use the inherited
 * PSDownloadedFragment listeners, which getAdapter hands to PSDownloadsListAdapter.
 */
package com.sollario.reader_sdk.fragment.popups;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter;
import com.sollario.reader_sdk.adapter.bookmarks.PSDownloadsListAdapter;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.DownloadEntry;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.viewholders.BookmarkVH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PSDownloadedEditionsFragment extends PSDownloadedFragment<IContent, BookmarkVH> {

    private static final String TAG = "PS_" + PSDownloadedEditionsFragment.class.getSimpleName();

    /**
     * Instance create, ensures variables are wired up
     *
     * @param content IContent (Catalog or Edition) for which content is to be loaded
     */
    public static PSDownloadedFragment newInstance(IContent content) {
        // Setup
        Bundle args = new Bundle();
        // The content is stored as a Parcelable under "arg_content"; null is stored as null, while
        // an IContent that is not Parcelable throws ClassCastException here, and this factory has
        // no catch.
        args.putParcelable("arg_content", (Parcelable) content);

        PSDownloadedEditionsFragment fragment = new PSDownloadedEditionsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Package-level accessor used by the anonymous content listener in loadContent for its log and
     * error tags.
     */
    static String getLogTag() {
        return TAG;
    }

    /**
     * Performs action on multiple selected items
     *
     * @param content list of IContent (PDFPage)
     */
    @Override
    public void actOnSelection(List<IContent> content) {
        // Base handling runs first; a null list removes nothing.
        super.actOnSelection(content);

        if (content != null) {
            try {
                removeMultipleEditions(content);
            } catch (Throwable t) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
            }
        }
    }

    /**
     * Retrieves empty adapter for implementation
     *
     * @return implemented adapter for use in recycler view
     */
    @Override
    protected BaseRecyclerViewAdapter<IContent, BookmarkVH> getAdapter() {
        return new PSDownloadsListAdapter(mItemClickListener, mItemLongClickListener);
    }

    /**
     * receives notification when action is notified
     */
    @Override
    public boolean handleAction(Action action) {
        if (action != null) {
            try {
                // Handle Action
                Action.ActionName name = action.getName();
                HashMap<Action.ActionParam, Object> params = action.getParams();

                // Both remove-all actions act only when TAB_NUM is an Integer equal to
                // tabVariable; for example TAB_NUM 1 with tabVariable 0 breaks out and goes to the
                // base handler.
                switch (name) {
                    case REMOVE_ALL_BOOKMARKS_FOR_EDITION:
                    case REMOVE_ALL_BOOKMARKS:
                        Object tabNumObj = params.get(Action.ActionParam.TAB_NUM);
                        if (tabNumObj instanceof Integer) {
                            int tabNum = (int) tabNumObj;
                            if (tabNum == tabVariable) {
                                // Remove all downloaded editions
                                removeMultipleEditions(new ArrayList<>(mAdapter.getItems()));
                                Log.d(TAG, "Action: " + name);
                                return true;
                            }
                        }
                        break;
                }
            } catch (Throwable t) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
            }
        }

        return super.handleAction(action);
    }

    /**
     * Loads the downloaded editions
     */
    @Override
    public void loadContent() {
        try {
            // Nothing is requested while the fragment is not usable.
            if (usable()) {
                // Get Content from Reader
                IContentManager contentManager = ReaderManagerInstance.getInstance().getContentManager();

                // Setup listener to receive response
                IContentManager.IContentListListener<List<IContent>> listener = new IContentManager.IContentListListener<List<IContent>>() {
                    @Override
                    public void deliverContent(List<IContent> content) {
                        // Each delivery replaces the adapter contents wholesale and refreshes the
                        // list.
                        try {
                            // Update Adapter
                            setContents(content);
                            updateItems();
                        } catch (Throwable t) {
                            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, getLogTag());
                            exception.setInternalException(t);
                            ReaderManager.reportError(exception);
                        }
                    }

                    @Override
                    public void failed(ContentException exception) {
                        // A failure is only logged, so the list keeps whatever it showed before.
                        Log.e(getLogTag(), "failed: ", exception);
                    }
                };

                // Downloaded entries keyed by edition guid
                ConcurrentHashMap<String, DownloadEntry> map = ReaderManagerInstance.getInstance().getEditionManager().getDownloads();

                // A null map sends no request and leaves the list as it was; an empty map still
                // sends an empty guid list to the database query.
                if (map != null) {
                    // Get editions
                    List<String> guids = new ArrayList<>(map.size());
                    guids.addAll(map.keySet());

                    // Fetch from DB
                    contentManager.getEditionListFromDb(guids, true, listener, null);
                }
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Each edition is removed from the adapter list, the list is reset and refreshed, and then its
     * download is removed by id, so three items mean three refreshes and three remove calls. A
     * Throwable mid-loop stops the remaining items, keeps the earlier removals, and skips the
     * selection reset.
     */
    protected void removeMultipleEditions(List<IContent> content) {
        try {
            for (IContent edition : content) {
                // Get current items
                List<IContent> currentEntries = mAdapter.getItems();
                // Removal matches by equals, so an edition not in the list leaves it unchanged but
                // its download removal is still requested.
                currentEntries.remove(edition);
                setContents(currentEntries);
                updateItems();

                // Remove the download
                ReaderManagerInstance.getInstance().getEditionManager().remove(edition.getId(), null);
            }

            if (mAdapter != null) {
                mAdapter.cancelSelections();
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Set Views on inflated fragment
     *
     * @param view to find view's from
     */
    @Override
    public void setupViews(View view) {
        // After the base views are set up, the empty-state view gets the no-saved-content text,
        // but only when it is a TextView.
        super.setupViews(view);
        try {
            // Update Custom error message
            if (mNoneAvailable instanceof TextView) {
                String error = getString(R.string.no_saved_content_for_edition);

                TextView textView = (TextView) mNoneAvailable;
                textView.setText(error);
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Should we decrypt Catalog content
     *
     * @return true = decrypt
     */
    @Override
    public boolean decrypt() {
        // Always true, so this fragment always asks for decrypted content.
        return true;
    }

}
