/*
 * Manages bookmarks and saved pages for reader pages. Throughout, the isBookmark flag chooses
 * between the page's bookmarked flag and its downloaded flag. Results reach the caller only
 * through the listener passed in, because every read or write runs as a chain of asynchronous
 * content-manager callbacks; the all-bookmarks query merges three database reads in a fixed order
 * before it delivers. Add, remove and toggle calls that take a guid or page number first load the
 * edition and find the page, then hand off to the page-based overloads. Those overloads flip the
 * flag, pick a destination path and move or fetch the content; on completion they show a toast and
 * notify an action, or roll the flag back. Nearly every step catches Throwable and reports it
 * through ReaderManager.reportError instead of letting it reach the caller.
 */
package com.sollario.reader_sdk.component.bookmarks;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Besides the three managers below, the only state shared between calls is mRemovalStack, which
 * only removeBookmarks and its listener use.
 */
public class PSBookmarkManager extends BaseManager implements IBookmarkManager {
    /**
     * Source of every database query, content move, page fetch and edition lookup in this class;
     * it stays null if its lookup in the constructor threw.
     */
    protected IContentManager mContentManager;
    /**
     * Gives the destination path that add and remove start from, before that path is possibly
     * replaced by the page's own content directory.
     */
    protected IPathManager mPathManager;
    /**
     * Taken from the reader manager at construction; the action notifications below fetch the
     * action manager from mReaderManager again at call time.
     */
    protected IActionManager mActionManager;

    /**
     * Used as the log tag and as the source name for every ContentException and Action this class
     * creates.
     */
    private static final String TAG = "PS_" + PSBookmarkManager.class.getSimpleName();

    public PSBookmarkManager(IReaderManager readerManager) {
        super(readerManager);
        // The three lookups run in order inside one try, so the fields after a failing lookup stay
        // null. The error is only reported and the constructor still returns.
        try {
            mContentManager = readerManager.getContentManager();
            mPathManager = readerManager.getPathManager();
            mActionManager = readerManager.getActionManager();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Second stage of the getAllBookmarks chain. It reads bookmarked pages of type "popup",
     * appends them to the list from the first stage, and passes the result on to
     * getTemplateBookmarks. content may be null when the first stage failed or found nothing.
     */
    protected void getOtherBookmarks(final List<? extends BaseReaderPage> content, final IContentManager.IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        try {
            IContentManager.IContentListListener<List<? extends BaseReaderPage>> templateListener = new IContentManager.IContentListListener<List<? extends BaseReaderPage>>() {
                @Override
                public void deliverContent(List<? extends BaseReaderPage> list) {
                    try {
                        List<BaseReaderPage> pages = new ArrayList<>();

                        // When the earlier stage delivered pages, that list object itself is
                        // reused and grown rather than copied. Example: 3 pages from stage one and
                        // 2 popups give one list of 5, which is handed to the template stage.
                        if(content != null && content.size() > 0) {
                            pages = (List<BaseReaderPage>) content;
                        }
                        // A null or empty popup result leaves pages as it was, so the chain
                        // continues even with nothing to add.
                        if(list != null && list.size() > 0) {
                            pages.addAll(list);
                        }
                        getTemplateBookmarks(pages, contentListener);
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }

                @Override
                public void failed(ContentException e) {
                    // A failed popup read does not stop the chain; the template stage still runs
                    // and decides whether the caller gets content or an error.
                    try {
                        getTemplateBookmarks(null, contentListener);
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }
            };

            // Only bookmarked pages of type "popup" are wanted in this stage, whatever options the
            // first stage used.
            ContentOptions contentOptions = new ContentOptions();
            contentOptions.bookmarked = true;
            contentOptions.pageType = "popup";
            mContentManager.getPageListFromDb("", contentOptions, templateListener);
        } catch (Throwable t) {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
            ReaderManager.reportError(error);
            if(contentListener != null) {
                contentListener.failed(error);
            }
        }
    }

    /**
     * Last stage of the chain: it reads bookmarked pages of type "template", appends them to
     * content and delivers the merged list to contentListener. Example: 5 pages carried in plus 1
     * template page give 6 delivered. If the template read fails, the carried pages are still
     * delivered.
     */
    protected void getTemplateBookmarks(final List<? extends BaseReaderPage> content, final IContentManager.IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        try {
            IContentManager.IContentListListener<List<? extends BaseReaderPage>> templateListener = new IContentManager.IContentListListener<List<? extends BaseReaderPage>>() {
                @Override
                public void deliverContent(List<? extends BaseReaderPage> list) {
                    try {
                        // Starts as a new empty list, so with no carried pages and no template
                        // pages the caller receives an empty list, not null.
                        List<BaseReaderPage> pages = new ArrayList<>();

                        if(content != null && content.size() > 0) {
                            // As in the popup stage, the carried list object is reused and grown.
                            pages = (List<BaseReaderPage>) content;
                        }

                        if(list != null && list.size() > 0) {
                            pages.addAll(list);
                        }

                        if(contentListener != null) {
                            contentListener.deliverContent(pages);
                        }
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }

                @Override
                public void failed(ContentException e) {
                    // A failed template read still delivers whatever the earlier stages produced;
                    // only when no carried list exists at all does the caller see the failure. An
                    // empty carried list counts as content here and is delivered empty.
                    try {
                        if(contentListener != null) {
                            if(content != null) {
                                contentListener.deliverContent((List<BaseReaderPage>) content);
                            } else {
                                contentListener.failed(e);
                            }
                        }
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }
            };

            // Same query as in the popup stage, but for pages of type "template".
            ContentOptions contentOptions = new ContentOptions();
            contentOptions.bookmarked = true;
            contentOptions.pageType = "template";
            mContentManager.getPageListFromDb("", contentOptions, templateListener);
        } catch (Throwable t) {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
            ReaderManager.reportError(error);
            if(contentListener != null) {
                contentListener.failed(error);
            }
        }
    }

    /* Bookmark Handling */
    protected String getBookmarkMessage(boolean isSuccess, boolean isAdd, boolean isBookmark) {
        // Picks one of eight resource strings from the three flags: isBookmark chooses bookmark
        // wording over saved-page wording, and isSuccess with isAdd picks the case. Example:
        // (true, false, true) gives bookmarksManager_removedBookmark.
        String message = "";
        // Only the bookmark branch looks up a translation; saved-page messages always use the
        // resource string.
        String translatedMessage = "";

        try {
            if(isBookmark) {
                if(isSuccess) {
                    if(isAdd) {
                        message = mApplication.getString(R.string.bookmarksManager_addedBookmark);
                        // The translations instance is checked for null before each lookup, so
                        // without loaded translations the resource string is kept.
                        if(PSLanguageTranslations.getInstance() != null) {
                            translatedMessage = PSLanguageTranslations.getInstance().bookmarkAdded;
                        }
                    } else {
                        message = mApplication.getString(R.string.bookmarksManager_removedBookmark);
                        if(PSLanguageTranslations.getInstance() != null) {
                            translatedMessage = PSLanguageTranslations.getInstance().bookmarkRemoved;
                        }
                    }
                } else {
                    if(isAdd) {
                        message = mApplication.getString(R.string.bookmarksManager_addBookmarkFailed);
                        if(PSLanguageTranslations.getInstance() != null) {
                            translatedMessage = PSLanguageTranslations.getInstance().failedToAddBookmark;
                        }
                    } else {
                        message = mApplication.getString(R.string.bookmarksManager_removeBookmarkFailed);
                        if(PSLanguageTranslations.getInstance() != null) {
                            translatedMessage = PSLanguageTranslations.getInstance().failedToRemoveBookmark;
                        }
                    }
                }
            } else {
                if(isSuccess) {
                    if(isAdd) {
                        message = mApplication.getString(R.string.bookmarksManager_savePage);
                    } else {
                        message = mApplication.getString(R.string.bookmarksManager_deletePage);
                    }
                } else {
                    if(isAdd) {
                        message = mApplication.getString(R.string.bookmarksManager_savePageFailed);
                    } else {
                        message = mApplication.getString(R.string.bookmarksManager_deletePageFailed);
                    }
                }
            }

            // the translation wins over the resource string when there is one
            if(!TextUtils.isEmpty(translatedMessage)) {
                message = translatedMessage;
            }
        } catch (Throwable t) {
            // A throw here returns whatever message was set before it.
            t.printStackTrace();
        }
        return message;
    }

    /**
     * Shorthand that always shows the toast.
     */
    protected void handleBookmarkSuccess(PageCollection pageCollection, BaseReaderPage readerPage, boolean isAdd, boolean isBookmark, Action.ActionName actionName) {
        handleBookmarkSuccess(pageCollection, readerPage, isAdd, isBookmark, actionName, true);
    }

    /**
     * Shows the success toast only when displayToast is true but notifies the action in both
     * cases, so action listeners also learn of changes made with wasUserAction false.
     */
    protected void handleBookmarkSuccess(PageCollection pageCollection, BaseReaderPage readerPage, boolean isAdd, boolean isBookmark, Action.ActionName actionName, boolean displayToast) {
        try {
            if(displayToast) {
                final String message = getBookmarkMessage(true, isAdd, isBookmark);
                PSUtils.displayToast(mApplication, message);
            }

            // A null readerPage throws inside buildBookmarkAction and lands in the catch, so no
            // action is sent.
            Action bookmarkAction = buildBookmarkAction(pageCollection, readerPage, isAdd, actionName);
            mReaderManager.getActionManager().notify(bookmarkAction);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Shorthand that always shows the toast.
     */
    protected void handleBookmarkFailure(BaseReaderPage readerPage, boolean isAdd, boolean isBookmark, Throwable throwable) {
        handleBookmarkFailure(readerPage, isAdd, isBookmark, throwable, true);
    }

    /**
     * Shows the failure toast when asked and reports throwable wrapped in a ContentException.
     * readerPage is not read here, which is why the edition-lookup failures below can pass null.
     */
    protected void handleBookmarkFailure(BaseReaderPage readerPage, boolean isAdd, boolean isBookmark, Throwable throwable, boolean displayToast) {
        try {
            if(displayToast) {
                final String message = getBookmarkMessage(false, isAdd, isBookmark);
                PSUtils.displayToast(mApplication, message);
            }

            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG, throwable);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Builds the action notified after a successful add or remove. STATE is ACTIVE for an add and
     * DEFAULT for a remove, and the page's edition guid, id and the page object travel with it.
     * There is no try here, so a null readerPage throws to the caller.
     */
    protected Action buildBookmarkAction(PageCollection pageCollection, BaseReaderPage readerPage, boolean isAdd, Action.ActionName actionName) {
        Action action = new Action(actionName, TAG);
        if(isAdd) {
            action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.ACTIVE);
        } else {
            action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.DEFAULT);
        }
        action.addParam(Action.ActionParam.EDITION_GUID, readerPage.getEditionGuid());
        mReaderManager.getActionManager().addDefaultParams(action);
        action.addParam(Action.ActionParam.PAGE_GUID, readerPage.getId());
        action.addParam(Action.ActionParam.PAGE, readerPage);
        return action;
    }


    /* Interface methods */
    @Override
    public LiveData getLiveBookmarks() {
        // Same as getLiveBookmarksForEdition with no edition, which ends with a null edition guid
        // passed to the content manager.
        return getLiveBookmarksForEdition(null);
    }

    /**
     * A null collection gives a null guid rather than an error.
     */
    @Override
    public LiveData getLiveBookmarksForEdition(PageCollection pageCollection) {
        String editionGuid = null;
        if(pageCollection != null) {
            editionGuid = pageCollection.getEditionGuid();
        }
        return getLiveBookmarksForEditionGuid(editionGuid);
    }

    @Override
    public LiveData getLiveBookmarksForEditionGuid(String editionGuid) {
        // Unlike the list queries, this does not merge popup or template reads, and pageType keeps
        // whatever a new ContentOptions holds. The LiveData comes straight from the content
        // manager, and with no try a null mContentManager throws to the caller.
        ContentOptions contentOptions = new ContentOptions();
        contentOptions.bookmarked = true;
        return mContentManager.getLivePageListFromDb(editionGuid, contentOptions);
    }

    /**
     * First stage of the three-read chain: it reads pages with the caller's options, then hands
     * the result, or null on failure, to getOtherBookmarks. The caller's contentListener is only
     * reached at the end of the chain or on a synchronous failure.
     */
    @Override
    public void getAllBookmarks(ContentOptions contentOptions, final IContentManager.IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        try {
            IContentManager.IContentListListener<List<? extends BaseReaderPage>> popupsListener = new IContentManager.IContentListListener<List<? extends BaseReaderPage>>() {
                @Override
                public void deliverContent(List<? extends BaseReaderPage> list) {
                    try {
                        // Both outcomes continue the chain, so a failure in this first read is
                        // never passed to the caller directly.
                        getOtherBookmarks(list, contentListener);
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }

                @Override
                public void failed(ContentException e) {
                    try {
                        getOtherBookmarks(null, contentListener);
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }
            };
            mContentManager.getPageListFromDb("", contentOptions, popupsListener);
        } catch (Throwable t) {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
            ReaderManager.reportError(error);
            if(contentListener != null) {
                contentListener.failed(error);
            }
        }
    }

    @Override
    public void getAllBookmarks(IContentManager.IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        // Default options for the full chain: bookmarked pages of any type for the first read.
        ContentOptions contentOptions = new ContentOptions();
        contentOptions.bookmarked = true;
        contentOptions.pageType = null;
        getAllBookmarks(contentOptions, contentListener);
    }

    /**
     * A null pageCollection queries with a null edition guid.
     */
    @Override
    public void getBookmarksForEdition(PageCollection pageCollection, IContentManager.IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        try {
            String editionGuid = null;
            if(pageCollection != null) {
                editionGuid = pageCollection.getEditionGuid();
            }
            getBookmarksForEditionGuid(editionGuid, contentListener);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void getBookmarksForEditionGuid(String editionGuid, IContentManager.IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        // Unlike getAllBookmarks, this is a single read with no popup or template merge. A
        // synchronous throw is only reported, so contentListener is not told.
        try {
            ContentOptions contentOptions = new ContentOptions();
            contentOptions.bookmarked = true;
            contentOptions.pageType = null;
            mContentManager.getPageListFromDb(editionGuid, contentOptions, contentListener);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Removes the pages one at a time, starting the next only after the previous removal's
     * listener reports success, then delivers the original list to completionListener. A null list
     * does nothing. A failure reported by any removal stops the sequence and goes to
     * completionListener.failed.
     */
    @Override
    public void removeBookmarks(final List<BaseReaderPage> bookmarks, final PageCollection edition, final boolean isBookmark, final IContentManager.IContentListListener<List<BaseReaderPage>> completionListener) {
        if (bookmarks != null) {
            try {
                IContentManager.IContentListener<BaseReaderPage> contentListener = new IContentManager.IContentListener<BaseReaderPage>() {
                    @Override
                    public void deliverContent(BaseReaderPage readerPage) {
                        try {
                            // Each successful removal pops the next page off the shared stack and
                            // reuses this same listener, so pages are removed one after another.
                            // When the stack runs out, completionListener gets the list of
                            // bookmarks.
                            if (mRemovalStack.size() > 0) {
                                removeBookmark(mRemovalStack.pop(), edition, isBookmark, this);
                            } else if (completionListener != null) {
                                // The list handed back is the caller's own list, not the pages
                                // returned by each removal.
                                completionListener.deliverContent(bookmarks);
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));

                        }
                    }

                    @Override
                    public void failed(ContentException e) {
                        try {
                            // No further pages are removed after a failure; pages already handled
                            // stay removed.
                            completionListener.failed(e);
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                };

                // Held in the field that the listener above reads, so a second removeBookmarks
                // call before the first finishes replaces the stack the first run is still
                // popping.
                mRemovalStack = new Stack<>();
                mRemovalStack.addAll(bookmarks);
                // A Stack pops its last element first, so removal runs from the end of the list
                // back to the start. Example: [A, B, C] removes C, then B, then A, then delivers
                // [A, B, C]. An empty list makes this pop throw EmptyStackException, which is
                // caught and reported, and completionListener is not called.
                removeBookmark(mRemovalStack.pop(), edition, isBookmark, contentListener);
            } catch (Throwable t) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
    }

    /**
     * Pages still waiting to be removed in the current removeBookmarks run.
     */
    private Stack<BaseReaderPage> mRemovalStack;

    /**
     * Removes when the flag named by isBookmark is already set, otherwise adds. Example: a page
     * that is downloaded but not bookmarked is bookmarked when toggled with isBookmark true; with
     * isBookmark false its download is removed. A null page does nothing and calls no listener.
     */
    @Override
    public void toggleBookmark(BaseReaderPage readerPage, PageCollection pageCollection, boolean isBookmark, IContentManager.IContentListener<BaseReaderPage> completionListener) {
        if (readerPage != null) {
            try {
                if ((readerPage.isBookmarked() && isBookmark) || (readerPage.isDownloaded() && !isBookmark)) { //remove
                    removeBookmark(readerPage, pageCollection, isBookmark, completionListener);
                } else {
                    addBookmark(readerPage, pageCollection, isBookmark, completionListener);
                }
            } catch (Throwable t) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
    }

    /**
     * Loads the edition by guid, finds the page by its guid and toggles it through the page
     * overload. Empty guids, an edition without page groups, or an unknown page guid end without
     * any callback to completionListener.
     */
    @Override
    public void toggleBookmark(String pageGuid, String editionGuid, final boolean isBookmark, final IContentManager.IContentListener<BaseReaderPage> completionListener) {
        try {
            if (!TextUtils.isEmpty(pageGuid) && !TextUtils.isEmpty(editionGuid)) {
                IContentManager.IContentListener<PageCollection> contentListener = new IContentManager.IContentListener<PageCollection>() {
                    @Override
                    public void deliverContent(PageCollection pageCollection) {
                        try {
                            // pageCollection is used without a null check; a null delivery throws,
                            // is caught and reported, and no callback follows.
                            PageGroups pageGroups = pageCollection.getPageGroups();
                            if (pageGroups != null && !pageGroups.isEmpty()) {
                                BaseReaderPage savedPage = pageGroups.getPageById(pageGuid);

                                if (savedPage != null) {
                                    toggleBookmark(savedPage, pageCollection, isBookmark, completionListener);
                                }
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }

                    @Override
                    public void failed(ContentException e) {
                        // If the edition lookup fails, the add-failure toast for the chosen mode
                        // is shown, the error is reported, and it is passed on.
                        handleBookmarkFailure(null, true, isBookmark, e); //Add Failed
                        if (completionListener != null) {
                            completionListener.failed(e);
                        }
                    }
                };

                mContentManager.getEdition(editionGuid, contentListener);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Same as the guid version but finds the page by page number; pageNum must be at least 1 and
     * editionGuid non-empty, otherwise nothing happens.
     */
    @Override
    public void toggleBookmark(int pageNum, String editionGuid, final boolean isBookmark, final IContentManager.IContentListener<BaseReaderPage> completionListener) {
        try {
            if (pageNum > 0 && !TextUtils.isEmpty(editionGuid)) {
                IContentManager.IContentListener<PageCollection> contentListener = new IContentManager.IContentListener<PageCollection>() {
                    @Override
                    public void deliverContent(PageCollection pageCollection) {
                        try {
                            PageGroups pageGroups = pageCollection.getPageGroups();
                            if (pageGroups != null && !pageGroups.isEmpty()) {
                                BaseReaderPage savedPage = pageGroups.getPageByPnum(pageNum);

                                if (savedPage != null) {
                                    toggleBookmark(savedPage, pageCollection, isBookmark, completionListener);
                                }
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }

                    @Override
                    public void failed(ContentException e) {
                        handleBookmarkFailure(null, true, isBookmark, e); //Add Failed
                        if (completionListener != null) {
                            completionListener.failed(e);
                        }
                    }
                };

                mContentManager.getEdition(editionGuid, contentListener);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Loads the edition, finds the page by guid and adds the flag through the page overload. The
     * same silent cases apply as for the guid form of toggleBookmark.
     */
    @Override
    public void addBookmark(String pageGuid, String editionGuid, boolean isBookmark, final IContentManager.IContentListener<BaseReaderPage> completionListener) {
        try {
            if (!TextUtils.isEmpty(pageGuid) && !TextUtils.isEmpty(editionGuid)) {
                IContentManager.IContentListener<PageCollection> contentListener = new IContentManager.IContentListener<PageCollection>() {
                    @Override
                    public void deliverContent(PageCollection pageCollection) {
                        try {
                            PageGroups pageGroups = pageCollection.getPageGroups();
                            if (pageGroups != null && !pageGroups.isEmpty()) {
                                BaseReaderPage savedPage = pageGroups.getPageById(pageGuid);

                                if (savedPage != null) {
                                    addBookmark(savedPage, pageCollection, isBookmark, completionListener);
                                }
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }

                    @Override
                    public void failed(ContentException e) {
                        handleBookmarkFailure(null, true, isBookmark, e); //Add Failed
                        if (completionListener != null) {
                            completionListener.failed(e);
                        }
                    }
                };

                mContentManager.getEdition(editionGuid, contentListener);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Page-number form of addBookmark; numbers below 1 or an empty edition guid do nothing.
     */
    @Override
    public void addBookmark(int pageNum, String editionGuid, boolean isBookmark, final IContentManager.IContentListener<BaseReaderPage> completionListener) {
        try {
            if (pageNum > 0 && !TextUtils.isEmpty(editionGuid)) {
                IContentManager.IContentListener<PageCollection> contentListener = new IContentManager.IContentListener<PageCollection>() {
                    @Override
                    public void deliverContent(PageCollection pageCollection) {
                        try {
                            PageGroups pageGroups = pageCollection.getPageGroups();
                            if (pageGroups != null && !pageGroups.isEmpty()) {
                                BaseReaderPage savedPage = pageGroups.getPageByPnum(pageNum);

                                if (savedPage != null) {
                                    addBookmark(savedPage, pageCollection, isBookmark, completionListener);
                                }
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }

                    @Override
                    public void failed(ContentException e) {
                        handleBookmarkFailure(null, true, isBookmark, e); //Add Failed
                        if (completionListener != null) {
                            completionListener.failed(e);
                        }
                    }
                };

                mContentManager.getEdition(editionGuid, contentListener);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Loads the edition, finds the page by guid and clears the flag through the page overload.
     */
    @Override
    public void removeBookmark(String pageGuid, String editionGuid, boolean isBookmark, final IContentManager.IContentListener<BaseReaderPage> completionListener) {
        try {
            if (!TextUtils.isEmpty(pageGuid) && !TextUtils.isEmpty(editionGuid)) {
                IContentManager.IContentListener<PageCollection> contentListener = new IContentManager.IContentListener<PageCollection>() {
                    @Override
                    public void deliverContent(PageCollection pageCollection) {
                        try {
                            PageGroups pageGroups = pageCollection.getPageGroups();
                            if (pageGroups != null && !pageGroups.isEmpty()) {
                                BaseReaderPage savedPage = pageGroups.getPageById(pageGuid);

                                if (savedPage != null) {
                                    removeBookmark(savedPage, pageCollection, isBookmark, completionListener);
                                }
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }

                    @Override
                    public void failed(ContentException e) {
                        // Lookup failures here use the remove-failure wording, unlike the add and
                        // toggle forms.
                        handleBookmarkFailure(null, false, isBookmark, e); //Delete Failed
                        if (completionListener != null) {
                            completionListener.failed(e);
                        }
                    }
                };

                mContentManager.getEdition(editionGuid, contentListener);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Page-number form of removeBookmark; numbers below 1 or an empty edition guid do nothing.
     */
    @Override
    public void removeBookmark(int pageNum, String editionGuid, boolean isBookmark, final IContentManager.IContentListener<BaseReaderPage> completionListener) {
        try {
            if (pageNum > 0 && !TextUtils.isEmpty(editionGuid)) {
                IContentManager.IContentListener<PageCollection> contentListener = new IContentManager.IContentListener<PageCollection>() {
                    @Override
                    public void deliverContent(PageCollection pageCollection) {
                        try {
                            PageGroups pageGroups = pageCollection.getPageGroups();
                            if (pageGroups != null && !pageGroups.isEmpty()) {
                                BaseReaderPage savedPage = pageGroups.getPageByPnum(pageNum);

                                if (savedPage != null) {
                                    removeBookmark(savedPage, pageCollection, isBookmark, completionListener);
                                }
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }

                    @Override
                    public void failed(ContentException e) {
                        handleBookmarkFailure(null, false, isBookmark, e); //Delete Failed
                        if (completionListener != null) {
                            completionListener.failed(e);
                        }
                    }
                };

                mContentManager.getEdition(editionGuid, contentListener);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Treats the call as a user action, so the success toast is shown.
     */
    @Override
    public void addBookmark(BaseReaderPage readerPage, PageCollection pageCollection, boolean isBookmark, IContentManager.IContentListener<BaseReaderPage> completionListener) {
        addBookmark(readerPage, pageCollection, isBookmark, true, completionListener);
    }

    /**
     * Sets the flag first, then makes sure the page content sits at the chosen path: content
     * already present is moved there, and missing content is fetched and stored on the page first.
     * On success an add action is notified and completionListener gets readerPage. On failure the
     * flag is set back and the error goes to completionListener.
     */
    @Override
    public void addBookmark(final BaseReaderPage readerPage, final PageCollection pageCollection, final boolean isBookmark, final boolean wasUserAction, final IContentManager.IContentListener<BaseReaderPage> completionListener) {
        try {
            // Computed before the null check on readerPage, so a null page reaches
            // getUpdatedPathForContent as null. An empty path ends the call without any callback.
            String destPath = mPathManager.getUpdatedPathForContent(readerPage);

            if (!TextUtils.isEmpty(destPath) && readerPage != null) {
                final IContentManager.IContentListener<IContent> contentListener = new IContentManager.IContentListener<IContent>() {
                    @Override
                    public void deliverContent(IContent object) {
                        try {
                            // isBookmark picks BOOKMARK_ADDED over PAGE_SAVED; wasUserAction
                            // decides whether a toast appears.
                            Action.ActionName actionName = isBookmark ? Action.ActionName.BOOKMARK_ADDED : Action.ActionName.PAGE_SAVED;
                            handleBookmarkSuccess(pageCollection, readerPage, true, isBookmark, actionName, wasUserAction);

                            if (completionListener != null) {
                                completionListener.deliverContent(readerPage);
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }

                    @Override
                    public void failed(ContentException e) {
                        try {
                            // Undoes only the flag set below for this mode and leaves the other
                            // flag as it was.
                            if (isBookmark) {
                                readerPage.setIsBookmarked(false);
                            } else {
                                readerPage.setIsDownloaded(false);
                            }
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                            handleBookmarkFailure(readerPage, true, isBookmark, e);
                            if (completionListener != null) {
                                completionListener.failed(e);
                            }
                        } catch (Throwable t) {
                            // If the rollback or callback itself throws, the error is still
                            // reported and toasted, but completionListener is not told.
                            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
                            ReaderManager.reportError(error);
                            handleBookmarkFailure(readerPage, true, isBookmark, error);
                        }
                    }
                };

                // content still kept for the other flag or the edition stays in the page's own directory
                if (isBookmark) {
                    // The flag is set before the content work starts, and the failed branch above
                    // resets it.
                    readerPage.setIsBookmarked(true);
                    // Example: bookmarking a page that is already downloaded sets destPath to the
                    // page's content directory, so the content stays in place. Bookmarking a page
                    // that is neither downloaded nor in a downloaded edition moves it to the path
                    // from mPathManager.
                    if (readerPage.isDownloaded() || (pageCollection != null && pageCollection.isDownloaded())) {
                        destPath = readerPage.getContentDir();
                    }
                } else {
                    readerPage.setIsDownloaded(true);
                    if (readerPage.isBookmarked() || (pageCollection != null && pageCollection.isDownloaded())) {
                        destPath = readerPage.getContentDir();
                    }
                }

                // With content present, the move completes through contentListener; otherwise the
                // content is fetched first.
                if (readerPage.hasContent()) {
                    mContentManager.moveContent(readerPage, destPath, contentListener);
                } else { //fetch the page content first
                    IContentManager.IContentListener<SimpleContent<?>> contentSourceListener = new IContentManager.IContentListener<SimpleContent<?>>() {
                        @Override
                        public void deliverContent(SimpleContent<?> simpleContent) {
                            // The fetched content is attached to the page and the page is saved
                            // before success is reported. In this path moveContent is not called,
                            // so destPath is not used.
                            readerPage.addContent(simpleContent);
                            // If saving the page fails, the failure toast is shown here, and
                            // contentListener.failed then rolls back the flag and tells the
                            // caller.
                            mContentManager.updatePage(readerPage, new IContentManager.IContentListener<BaseReaderPage>() {
                                @Override
                                public void deliverContent(BaseReaderPage object) {
                                    // Reports success with readerPage itself, not the page object
                                    // the update returned.
                                    contentListener.deliverContent(readerPage);
                                }

                                @Override
                                public void failed(ContentException e) {
                                    handleBookmarkFailure(readerPage, true, isBookmark, e);
                                    contentListener.failed(e);
                                }
                            });
                        }

                        @Override
                        public void failed(ContentException e) {
                            // A failed fetch takes the same route: toast here, then rollback and
                            // caller notification in contentListener.failed.
                            handleBookmarkFailure(readerPage, true, isBookmark, e);
                            contentListener.failed(e);
                        }
                    };

                    // Starts the fetch; contentSourceListener then saves the page and finishes
                    // through contentListener.
                    mContentManager.getPageContent(readerPage, contentSourceListener);
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Treats the call as a user action, so the success toast is shown.
     */
    @Override
    public void removeBookmark(BaseReaderPage readerPage, PageCollection pageCollection, boolean isBookmark, IContentManager.IContentListener<BaseReaderPage> completionListener) {
        removeBookmark(readerPage, pageCollection, isBookmark, true, completionListener);
    }

    /**
     * Mirror of addBookmark: it clears the flag first, chooses the path the same way, and always
     * moves the content, since nothing needs fetching. On failure the flag is set back; on success
     * a remove action is notified.
     */
    @Override
    public void removeBookmark(final BaseReaderPage readerPage, final PageCollection pageCollection, final boolean isBookmark, final boolean wasUserAction, final IContentManager.IContentListener<BaseReaderPage> completionListener) {
        try {
            String destPath = mPathManager.getUpdatedPathForContent(readerPage);

            if (!TextUtils.isEmpty(destPath) && readerPage != null) {
                final IContentManager.IContentListener<IContent> contentListener = new IContentManager.IContentListener<IContent>() {
                    @Override
                    public void failed(ContentException e) {
                        try {
                            if (isBookmark) {
                                // Puts back the flag that was cleared below.
                                readerPage.setIsBookmarked(true);
                            } else {
                                readerPage.setIsDownloaded(true);
                            }
                            handleBookmarkFailure(readerPage, false, isBookmark, e);

                            if (completionListener != null) {
                                completionListener.failed(e);
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                    }

                    @Override
                    public void deliverContent(IContent object) {
                        try {
                            Action.ActionName actionName = isBookmark ? Action.ActionName.BOOKMARK_REMOVED : Action.ActionName.PAGE_DELETED;
                            handleBookmarkSuccess(pageCollection, readerPage, false, isBookmark, actionName, wasUserAction);

                            if (completionListener != null) {
                                // completionListener receives the object delivered by the move,
                                // whereas addBookmark hands back readerPage.
                                completionListener.deliverContent((BaseReaderPage) object);
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                };

                // content still kept for the other flag or the edition stays in the page's own directory
                if (isBookmark) {
                    readerPage.setIsBookmarked(false);
                    // Example: removing the bookmark from a page that is still downloaded leaves
                    // the content in its own directory. Removing it from a page with no other
                    // reason to be kept moves the content to the path from mPathManager.
                    if (readerPage.isDownloaded() || (pageCollection != null && pageCollection.isDownloaded())) {
                        destPath = readerPage.getContentDir();
                    }
                } else {
                    readerPage.setIsDownloaded(false);
                    if (readerPage.isBookmarked() || (pageCollection != null && pageCollection.isDownloaded())) {
                        destPath = readerPage.getContentDir();
                    }
                }

                mContentManager.moveContent(readerPage, destPath, contentListener);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Pages of type "normal" reopen the reader at their page number in currentPageCollection,
     * which must be a ReaderEdition, and then finish currentActivity. Any other type fires
     * OPEN_POPUP with the page id and edition guid. A null page or collection does nothing.
     */
    @Override
    public void openBookmarkedPage(AppCompatActivity currentActivity, AppCompatActivity readerActivity, BaseReaderPage readerPage, PageCollection currentPageCollection, ReaderLoadListener readerLoadListener) {
        if (readerPage != null && currentPageCollection != null) {
            try {
                String pageType = readerPage.getPageType();

                ContentOptions contentOptions = new ContentOptions();
                contentOptions.pageType = pageType;

                // A null page type throws here and is reported by the catch.
                if (pageType.equals("normal")) {
                    contentOptions.pageNum = readerPage.getPageNum();

                    ReaderManagerInstance.getInstance().loadReader(currentActivity, readerActivity, (ReaderEdition) currentPageCollection, contentOptions, readerLoadListener);
                    // The activity is finished right after loadReader returns, not after
                    // readerLoadListener fires.
                    currentActivity.finish();
                } else {
                    contentOptions.pageId = readerPage.getId();

                    Action openAction = new Action(Action.ActionName.OPEN_POPUP, TAG);
                    // Without a page id, no popup action is sent.
                    if (!TextUtils.isEmpty(contentOptions.pageId)) {
                        openAction.addParam(Action.ActionParam.POPUP_ID, contentOptions.pageId);
                        openAction.addParam(Action.ActionParam.EDITION_GUID, readerPage.getEditionGuid());
                        mReaderManager.getActionManager().notify(openAction);
                    }
                }
            } catch (Throwable t) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
    }

    /**
     * A null readerPage throws on the first getter and is only reported.
     */
    @Override
    public void openBookmarkedPage(AppCompatActivity currentActivity, BaseReaderPage readerPage) {
        try {
            openBookmarkedPage(currentActivity, readerPage.getId(), readerPage.getEditionGuid(), readerPage.getPageType());
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Needs all three strings non-empty, though pageType is only checked and not otherwise used.
     * With a single reader instance, it returns the edition guid as an activity result under
     * "arg_edition_id" and finishes. Otherwise it loads a new reader for the one page guid, with a
     * listener that only logs.
     */
    @Override
    public void openBookmarkedPage(final AppCompatActivity currentActivity, String pageGuid, final String editionGuid, String pageType) {
        try {
            if (!TextUtils.isEmpty(pageType) && !TextUtils.isEmpty(pageGuid) && !TextUtils.isEmpty(editionGuid)) {
                // One-element list of page guids, passed to loadReader in the multi-instance
                // branch.
                ArrayList<String> guestList = new ArrayList<String>(1);
                guestList.add(pageGuid);

                // Left at its defaults; nothing here sets a page number or type.
                ContentOptions contentOptions = new ContentOptions();

                if (ReaderManagerInstance.getInstance().getUseSingleReaderInstance()) {
                    Intent data = new Intent();
                    data.putExtra("arg_edition_id", editionGuid);
                    // Only the edition guid goes into the result; the page guid is not included.
                    currentActivity.setResult(Activity.RESULT_OK, data);
                    currentActivity.finish();
                } else {
                    ReaderManagerInstance.getInstance().loadReader(currentActivity, guestList, contentOptions, new ReaderLoadListener() {
                        @Override
                        public void loaded() {
                            Log.d(TAG, "loaded: NOT SINGLE INSTANCE");
                        }

                        @Override
                        public void failed(ContentException e) {
                            Log.d(TAG, "failed: NOT SINGLE INSTANCE");
                        }
                    });
                }
            }

        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }
}
