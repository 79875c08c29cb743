/*
 * Lists downloaded pages and lets the user delete them. loadContent asks the content manager for
 * downloaded pages and, when they arrive, passes them through setContents and updateItems.
 * Deletions use the same two calls after removing bookmarks. Pages are removed either by selection
 * through actOnSelection or all at once through a remove-all action that carries this list's tab
 * number, which onCreate sets to 1. Failures in these paths are wrapped in a ContentException and
 * reported through ReaderManager instead of being thrown.
 */
package com.sollario.reader_sdk.fragment.popups;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter;
import com.sollario.reader_sdk.adapter.bookmarks.PSDownloadsListAdapter;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.viewholders.BookmarkVH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PSDownloadedPagesFragment extends PSDownloadedFragment<IContent, BookmarkVH> {
    private static final String TAG = "PS_" + PSDownloadedPagesFragment.class.getSimpleName();

    /**
     * Stores the collection under "arg_content". The argument is cast to Parcelable, so an
     * IContent that does not implement Parcelable fails here with a ClassCastException.
     */
    public static PSDownloadedFragment newInstance(IContent pageCollection) {
        Bundle args = new Bundle();
        args.putParcelable("arg_content", (Parcelable) pageCollection);
        PSDownloadedPagesFragment fragment = new PSDownloadedPagesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void actOnSelection(List<IContent> items) {
        // Runs the base selection handling first. A null list does nothing more; otherwise the
        // steps below run inside one try, so a failure at any step is reported and the later steps
        // are skipped.
        super.actOnSelection(items);
        if(items != null) {
            try {

                List<BaseReaderPage> pgList = new ArrayList<>();
                List<IContent> newPgList = this.mAdapter.getItems();
                for (IContent item : items) {
                    if(item instanceof BaseReaderPage)
                        pgList.add((BaseReaderPage) item);
                }
                // Only the selected BaseReaderPage items go to removeBookmarks here.
                ReaderManagerInstance.getInstance().getBookmarkManager().removeBookmarks(pgList, null, false, null);
                // Every selected item leaves the list, not only the pages, so a selected entry of
                // another type is dropped even though no bookmark is removed for it.
                for (IContent item : items) {
                    newPgList.remove(item);
                }
                // The trimmed list replaces the contents and updateItems redraws it; for example,
                // with pages A, B and C listed and A and C selected, only B remains.
                setContents(newPgList);
                updateItems();
                if (this.mAdapter != null) {
                    this.mAdapter.cancelSelections();
                }
            } catch (Throwable e) {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
    }

    @Override
    protected BaseRecyclerViewAdapter<IContent, BookmarkVH> getAdapter() {
        return new PSDownloadsListAdapter(mItemClickListener, mItemLongClickListener);
    }

    @Override
    public boolean handleAction(Action action){
        if(action != null) {
            try {
                Action.ActionName name = action.getName();
                HashMap<Action.ActionParam, Object> params = action.getParams();
                switch (name) {
                    // Both remove-all actions share this branch, which clears the list only when
                    // TAB_NUM is an Integer equal to tabVariable. For example, TAB_NUM 1 matches
                    // the value set in onCreate, while TAB_NUM 0 or a missing param leaves the
                    // list alone. In every case the action counts as handled and true is returned,
                    // so super.handleAction is not reached.
                    case REMOVE_ALL_BOOKMARKS_FOR_EDITION:
                    case REMOVE_ALL_BOOKMARKS:
                        Object tNum = params.get(Action.ActionParam.TAB_NUM);
                        if (tNum instanceof Integer && (int) tNum == tabVariable) {
                            // The adapter's items are read before the list is cleared, so the loop
                            // below sees every page still listed.
                            List<BaseReaderPage> pgList = new ArrayList<>();
                            List<IContent> newPgList = this.mAdapter.getItems();
                            for (IContent item : newPgList) {
                                if(item instanceof BaseReaderPage)
                                    pgList.add((BaseReaderPage) item);
                            }
                            // Bookmarks are removed only after the list is emptied, so if
                            // removeBookmarks throws, the list stays empty, the error is reported
                            // and the action then goes on to super.handleAction.
                            setContents(new ArrayList<IContent>());
                            updateItems();
                            ReaderManagerInstance.getInstance().getBookmarkManager().removeBookmarks(pgList, null, false, null);
                            if (this.mAdapter != null) {
                                this.mAdapter.cancelSelections();
                            }
                        }
                        Log.d(TAG, "Action: " + name);
                        return true;

                }

            } catch (Throwable e) {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
        // Reached for any other action name, for a null action, or after an exception in the
        // branch above.
        return super.handleAction(action);
    }

    @Override
    public void loadContent() {
        try {
            // Delivered pages are converted to IContent and replace the list. A failure is only
            // logged, so the current list stays as it was.
            IContentManager.IContentListListener listener = new IContentManager.IContentListListener<List<? extends BaseReaderPage>>() {
                @Override
                public void deliverContent(List<? extends BaseReaderPage> content) {
                    try {
                        setContents(convertPageToIContent(content));
                        updateItems();
                    } catch (Throwable e) {
                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, getLogTag());
                        ce.setInternalException(e);
                        ReaderManager.reportError(ce);
                    }
                }

                @Override
                public void failed(ContentException ex) {
                    Log.e(getLogTag(), "failed: ", ex);
                }
            };

            ContentOptions options = new ContentOptions();
            // Limits the database query to downloaded pages.
            options.downloaded = true;
            ReaderManagerInstance.getInstance().getContentManager().getPageListFromDb("", options, listener);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate. handleAction compares an action's TAB_NUM with this value, so
        // only remove-all actions aimed at tab 1 clear this list.
        tabVariable = 1;
    }

    static String getLogTag() {
        return TAG;
    }

    @Override
    public void setupViews(View rootView) {
        super.setupViews(rootView);
        try {
            // The empty-state text is replaced only when the placeholder view is a TextView; any
            // other view type keeps what the base setup gave it.
            if (mNoneAvailable instanceof TextView) {
                String noneAvailableText = getString(R.string.no_saved_content);
                ((TextView) mNoneAvailable).setText(noneAvailableText);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public boolean decrypt() {
        return true;
    }
}
