/*
 * Shows bookmarked pages in a recycled list and lets the user open or delete them. newInstance
 * puts the content id into the arguments and, for an edition, hands the edition object to the
 * courier manager keyed by its edition guid; setupArguments reads an edition back from saved state
 * into mEdition. loadContent builds a bookmarks view model and observes a live list of pages,
 * converting each emission to IContent and pushing it into the adapter. setupAdapterListeners
 * builds listeners that either post an open action or, once a long press has set isEditing, toggle
 * selection by position. actOnSelection and the two remove-all actions pass pages and mEdition to
 * the bookmark manager, and most methods report any Throwable as a ContentException instead of
 * rethrowing it.
 */
package com.sollario.reader_sdk.fragment.popups;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter;
import com.sollario.reader_sdk.adapter.bookmarks.PSBookmarksListAdapter;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.viewmodel.BookmarksViewModel;
import com.sollario.reader_sdk.component.object.viewmodel.BookmarksViewModelFactory;
import com.sollario.reader_sdk.component.viewholders.BookmarkVH;
import com.sollario.reader_sdk.fragment.content.RecycledContentFragment;

import java.util.ArrayList;
import java.util.List;

public class PSBookmarksFragment extends RecycledContentFragment<IContent, BookmarkVH> {

    /**
     * Used both as the origin of every action this fragment posts and as the tag on each reported
     * ContentException.
     */
    private static final String TAG = "PS_" + PSBookmarksFragment.class.getSimpleName();
    /**
     * Filled only by setupArguments from a saved-state bundle through the courier manager, and
     * passed to every removeBookmarks call; it stays null when no edition was restored.
     */
    protected ReaderEdition mEdition;
    /**
     * getAdapter hands the adapter whatever this field holds at that moment, so it must already be
     * set by setupAdapterListeners for long presses to reach the list items.
     */
    protected View.OnLongClickListener mItemLongClickListener;

    /**
     * Assigned anew on each loadContent call; the live lists observed there come from this view
     * model.
     */
    private BookmarksViewModel mBookmarksVM;

    /**
     * Instance create, ensures variables are wired up
     *
     * @param content IContent (Catalog or Edition) for which content is to be loaded
     */
    public static PSBookmarksFragment newInstance(IContent content) {
        // Any Throwable is reported and turns the result into null, so callers must handle a null
        // fragment; a null content still yields a fragment, just with empty arguments.
        try {
            Bundle args = new Bundle();

            if (content != null) {
                // Only the id goes into the Bundle directly; the edition itself travels through
                // the courier manager, and this step is skipped when no courier manager exists.
                args.putString("arg_contentId", content.getId());
                if (content instanceof ReaderEdition) {
                    if (ReaderManagerInstance.getInstance().getCourierManager() != null) {
                        ReaderEdition edition = (ReaderEdition) content;
                        String identifier = edition.getEditionGuid();
                        ReaderManagerInstance.getInstance().getCourierManager().passObjectViaBundle(args, edition, identifier);
                    }
                }
            }

            PSBookmarksFragment fragment = new PSBookmarksFragment();
            fragment.setArguments(args);

            return fragment;
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
            return null;
        }
    }

    /**
     * Performs action on multiple selected items
     *
     * @param content list of IContent (PDFPage)
     */
    @Override
    public void actOnSelection(List<IContent> content) {
        // The base handling runs first; bookmark removal follows in the same call.
        super.actOnSelection(content);
        try {
            // A null list skips removal but still reaches the selection reset below.
            if (content != null) {
                // Cast IContent to BaseReaderPage
                List<BaseReaderPage> readerPages = new ArrayList<>();
                // Entries that are not BaseReaderPage are dropped silently; for example three
                // selected items with one non-page give two removals.
                for (IContent cvContent : content) {
                    if (cvContent instanceof BaseReaderPage) {
                        readerPages.add((BaseReaderPage) cvContent);
                    }
                }

                // Remove the bookmarks
                ReaderManagerInstance.getInstance().getBookmarkManager().removeBookmarks(readerPages, mEdition, true, null);
            }

            // Clears the adapter's selection after the removal request, including when the passed
            // list was null.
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
     * Filters IContent items down to ReaderPage, using instanceof to safely validate
     *
     * @param contentList items that need to be converted
     */
    protected List<ReaderPage> convertIContentToPage(List<IContent> contentList) {
        // Returns null, not an empty list, for null or empty input; a non-empty list with no
        // ReaderPage entries returns an empty list.
        try {
            if (contentList != null && contentList.size() > 0) {
                List<ReaderPage> pages = new ArrayList<>();
                for (Object object : contentList) {
                    if (object instanceof ReaderPage) {
                        pages.add((ReaderPage) object);
                    }
                }
                return pages;
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        return null;
    }

    /**
     * Converts pages into IContent items, using instanceof to safely validate
     *
     * @param contentList items that need to be converted
     */
    protected List<IContent> convertPageToIContent(List<BaseReaderPage> contentList) {
        // Same contract as convertIContentToPage: loadContent relies on it, so an empty bookmark
        // emission reaches setContents as null rather than as an empty list.
        try {
            if (contentList != null && contentList.size() > 0) {
                List<IContent> content = new ArrayList<>();
                for (Object object : contentList) {
                    if (object instanceof IContent) {
                        content.add((IContent) object);
                    }
                }
                return content;
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        return null;
    }

    /**
     * Retrieves empty adapter for implementation
     *
     * @return implemented adapter for use in recycler view
     */
    @Override
    protected BaseRecyclerViewAdapter<IContent, BookmarkVH> getAdapter() {
        // Built with the current listener fields, so the listeners from setupAdapterListeners must
        // exist before this is called.
        return new PSBookmarksListAdapter(mItemClickListener, mItemLongClickListener);
    }

    /**
     * Layout resource for this fragment
     */
    @Override
    public int getLayout() {
        return R.layout.pspopups_saved_fragment;
    }

    /**
     * Bookmarks view settings from the config
     */
    @Override
    protected PSConfigGenericViewSettings getSettings() {
        try {
            // A null anywhere along this config chain throws, which is caught and reported below,
            // leaving null as the settings.
            return ReaderManagerInstance.getInstance().getConfigManager().getConfig().getBookmarks().getSettings();
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        return null;
    }

    /**
     * receives notification when action is notified
     */
    @Override
    public boolean handleAction(Action action) {
        // Both remove-all actions delete every BaseReaderPage currently in the adapter and consume
        // the action with true; a null action, any other name, or a failure falls through to the
        // base handler.
        if (action != null) {
            try {
                // Handle Action
                Action.ActionName name = action.getName();
                // A null action name makes this switch throw, which the catch reports before
                // falling through to super.
                switch (name) {
                    case REMOVE_ALL_BOOKMARKS:
                    case REMOVE_ALL_BOOKMARKS_FOR_EDITION:
                        // Cast IContent to BaseReaderPage
                        List<BaseReaderPage> readerPages = new ArrayList<>();
                        // Uses whatever the adapter is showing, which loadContent has already
                        // limited to this edition when a content id was set.
                        for (IContent content : mAdapter.getItems()) {
                            if (content instanceof BaseReaderPage) {
                                readerPages.add((BaseReaderPage) content);
                            }
                        }

                        ReaderManagerInstance.getInstance().getBookmarkManager().removeBookmarks(readerPages, mEdition, true, null);
                        Log.d(TAG, "Action: " + name);
                        return true;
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
     * Observes the bookmarks for this edition, or for the page type when no edition is set
     */
    @Override
    public void loadContent() {
        // Nothing is observed while the fragment is not usable.
        if (usable()) {
            BookmarksViewModelFactory factory = new BookmarksViewModelFactory(ReaderManagerInstance.getInstance().getApplicationContext(), ReaderManagerInstance.getInstance().getContentManager());
            // The factory takes the application context and content manager, and the view model is
            // created from the hosting activity cast to AppCompatActivity.
            mBookmarksVM = BookmarksViewModel.create((AppCompatActivity) getActivity(), factory);

            // Each emission replaces the adapter contents and refreshes the list; the raw List is
            // handed to convertPageToIContent, which keeps only IContent entries.
            Observer<List> listObserver = newData -> {
                try {
                    setContents(convertPageToIContent(newData));
                    updateItems();
                } catch (Throwable t) {
                    ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    exception.setInternalException(t);
                    ReaderManager.reportError(exception);
                }
            };

            try {
                // A null or empty content id means every bookmark of mPageType is listed;
                // otherwise only the ones of that edition. Observing with this fragment as owner
                // stops delivery once its lifecycle ends.
                if (TextUtils.isEmpty(mContentId)) {
                    // Subscribe to all the changes on list of ReaderPage objects.
                    mBookmarksVM.getLiveBookmarksForPageType(mPageType).observe(this, listObserver);
                } else {
                    // Subscribe only to bookmarks that are related to Edition represented within this fragment.
                    mBookmarksVM.getLiveBookmarksForEdition(mContentId, mPageType).observe(this, listObserver);
                }
            } catch (Throwable t) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
            }
        }
    }

    /**
     * Should configure what happens when an item is selected if needed
     */
    @Override
    protected void setupAdapterListeners() {
        try {
            // While not editing a click opens the bookmark; while editing it toggles selection of
            // the row instead.
            mItemClickListener = (View content) -> {
                try {
                    if (!isEditing) {
                        // Show Selected Content
                        Object object = content.getTag(R.id.tag_metaItem);
                        if (object instanceof ReaderPage) {
                            ReaderPage readerPage = (ReaderPage) object;
                            // Action to Open Reader to Selected Content
                            Action action = new Action();
                            // Calling equals on the literal avoids a null page type throwing; page
                            // type "normal" opens the bookmark, and any other value, null
                            // included, opens a popup whose POPUP_ID is the page id.
                            if ("normal".equals(readerPage.getPageType())) {
                                action.setName(Action.ActionName.OPEN_BOOKMARK);
                            } else {
                                action.setName(Action.ActionName.OPEN_POPUP);
                                action.addParam(Action.ActionParam.POPUP_ID, readerPage.getId());
                            }
                            action.setOrigin(TAG);
                            // These parameters are added for both action names, so receivers of
                            // either get the same bookmark, page type, edition guid and page
                            // number.
                            action.addParam(Action.ActionParam.BOOKMARK, readerPage.getId());
                            action.addParam(Action.ActionParam.PAGE_TYPE, readerPage.getPageType());
                            action.addParam(Action.ActionParam.EDITION_GUID, readerPage.getEditionGuid());
                            action.addParam(Action.ActionParam.PAGE_NUM, readerPage.getPageNum());

                            // Notify
                            ReaderManagerInstance.getInstance().getActionManager().notify(action);
                        }
                    } else {
                        // The position tag is used only when it is an Integer; otherwise the click
                        // does nothing.
                        Object position = content.getTag(R.id.tag_metaPosition);
                        if (position instanceof Integer) {
                            mAdapter.selectItem((int) position);
                        }
                    }
                } catch (Throwable t) {
                    ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    exception.setInternalException(t);
                    ReaderManager.reportError(exception);
                }
            };

            // Note: used for editing
            mItemLongClickListener = (View content) -> {
                try {
                    isEditing = true;
                    Object object = content.getTag(R.id.tag_metaItem);
                    if (object instanceof ReaderPage) {
                        ReaderPage readerPage = (ReaderPage) object;
                        // Notify that editing has started
                        Action action = new Action(Action.ActionName.LONG_PRESS_BOOKMARK, TAG);
                        action.addParam(Action.ActionParam.POPUP_ID, readerPage.getId());
                        action.addParam(Action.ActionParam.EDITION_GUID, readerPage.getEditionGuid());

                        // Notify
                        ReaderManagerInstance.getInstance().getActionManager().notify(action);

                        // Returning true consumes the long press so the view does not also treat
                        // it as a plain click; rows without a ReaderPage tag return false.
                        return true;
                    }
                } catch (Throwable t) {
                    ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    exception.setInternalException(t);
                    ReaderManager.reportError(exception);
                }

                return false;
            };
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Retrieve variables passed when creating fragment
     */
    @Override
    public void setupArguments(Bundle savedInstanceState) {
        // The base arguments are read first; the edition is read only from savedInstanceState, so
        // on a fresh creation with null state mEdition is left unchanged.
        super.setupArguments(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                if (ReaderManagerInstance.getInstance().getCourierManager() != null) {
                    // The object is type-checked, so anything that is not a ReaderEdition is
                    // ignored and mEdition keeps its previous value.
                    Object object = ReaderManagerInstance.getInstance().getCourierManager().obtainObjectFromBundle(savedInstanceState);
                    if (object instanceof ReaderEdition) {
                        mEdition = (ReaderEdition) object;
                    }
                }
            } catch (Throwable t) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
            }
        }
    }

    /**
     * Initialise UI elements ie.recyclerview etc
     */
    @Override
    public void setupComponents() {
        super.setupComponents();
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
