/*
 * Runs the shared loading and error flow for reader pages shown as fragments. A load starts in the
 * listener-taking loadContent, which queues a delayed progress bar, checks the host's unique id
 * and submits a task. That task either uses the PageGroup already in mContent or fetches one by id
 * through loadPage and getPage from the content manager's database. loadPageContent then fetches
 * content for the group's left and right pages, retries with altered URLs when a fetch fails, and
 * hands the group to the caller's listener. Failures converge on onPageLoadFailed, which shows the
 * error card, logs to Firebase Crashlytics when a Firebase app exists, hides the progress bar and
 * tells mPageCallback; onPageContentLoaded is the matching success path into loadCompleted.
 */
package com.sollario.reader_sdk.fragment.page;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sollario.downloads.components.BaseError;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager.IContentListener;
import com.sollario.reader_sdk.component.listener.PageCallback;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.component.viewholders.ErrorCardVH;
import com.sollario.reader_sdk.fragment.ActionContentFragment;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.NetworkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Future;

import com.android.volley.NetworkResponse;

/**
 * Abstract Page Fragment class that should be extended from.
 * <p>
 * Provides generic page loading flow handling as well as standard page implementation functionality.
 */
public abstract class PageFragment extends ActionContentFragment<PageGroup> {
    /**
     * Used as the source of every ContentException this class creates, so reported errors can be
     * traced back to this class.
     */
    private static final String TAG = "PS_" + PageFragment.class.getSimpleName();

    /**
     * Read from the "arg_edition_id" argument in setupArguments; stays null when the key is
     * absent.
     */
    protected String mEditionGuid;
    /**
     * Filled from "arg_last_modified" in setupArguments (0 when the key is absent) or later
     * through setLastModified.
     */
    protected long mLastModified;

    protected FrameLayout mErrorContainer;
    protected ErrorCardVH mErrorCardVH;
    protected ProgressBar mProgressBar;
    /**
     * Holds the task submitted by loadContent so onDestroyView can cancel it with an interrupt;
     * loadCompleted sets it back to null.
     */
    protected Future<?> mPageProcessFuture;
    /**
     * onDestroyView removes any posts of this runnable from mHandler; this class never posts or
     * assigns it.
     */
    protected Runnable mPageRunnable;

    /**
     * Informed on every load success through onPageContentLoaded and on every failure through
     * onPageLoadFailed; null means nobody is told.
     */
    public PageCallback mPageCallback;

    public abstract void loadPageContent(File file);

    public abstract View getContentView();

    /**
     * Compared case-insensitively with the host's id in checkValidUniqueId and passed as the first
     * argument to getPageFromDb, so it must be available before a load starts.
     */
    protected abstract String getUniqueId();

    @Override
    public abstract void loadContent();

    /**
     * Lets the host report which item it currently expects; when that id differs from getUniqueId,
     * loadContent refuses to start a load.
     */
    public interface Listener_UniqueIdChecker {
        String getCurrentUniqueId();
    }

    public Listener_UniqueIdChecker mUniqueIdChecker;

    /**
     * Supplies the page type given to ContentOptions in getPage and to the content manager when
     * fetching page content; subclasses can override it.
     */
    protected String getPageTypeDef() {
        return mPageType;
    }

    /**
     * get a full path to a Uri
     */
    public String getFullPath(String baseUrl, String relativeUrl) {
        Uri base = Uri.parse(baseUrl);
        Uri full = Uri.withAppendedPath(base, relativeUrl);
        return full.getPath();
    }

    /**
     * Get the unique id of the displayed page(s)
     */
    @Override
    protected String getItemId() {
        try {
            if (mContent != null) {
                IContent left = mContent.getLeft();

                if (left != null) {
                    String id = left.getId();

                    if (mContent.hasBoth()) {
                        IContent right = mContent.getRight();

                        if (right != null) {
                            return PSUtils.insertSeparator(id, right.getId());
                        }
                        return id;
                    }
                }

            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

        return super.getItemId();
    }

    /**
     * Ensure that any updates to this page fragment are valid
     */
    protected boolean checkValidUniqueId() {
        try {
            if (mUniqueIdChecker != null) {
                String host_uniqueId = mUniqueIdChecker.getCurrentUniqueId();
                String this_uniqueId = getUniqueId();

                // An empty id on either side counts as a match, so an unknown id never blocks a
                // load. Case is ignored, so "ABC1" and "abc1" match.
                return TextUtils.isEmpty(host_uniqueId) || TextUtils.isEmpty(this_uniqueId) || host_uniqueId.equalsIgnoreCase(this_uniqueId);
            } else {
                // Without a checker there is nothing to compare, so loading always proceeds; an
                // exception below also ends in true.
                return true;
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return true;
    }

    /**
     * Load the specified page
     */
    public void loadPage(final String id, final IContentListener<PageGroup> pageListener) {

        try {
            if (!TextUtils.isEmpty(id)) {
                getPage(id, new IContentListener<PageGroup>() {

                    @Override
                    public void failed(ContentException error) {
                        try {
                            if (pageListener != null) {
                                pageListener.failed(error);
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }

                    @Override
                    public void deliverContent(PageGroup object) {
                        try {
                            if (pageListener != null) {
                                pageListener.deliverContent(object);
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                });
            } else {
                ContentException error = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                error.setInternalException(new Exception("Content ID is null or empty when calling loadPage()"));
                onPageLoadFailed(error);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Get the specified page
     */
    public void getPage(String id, final IContentListener<PageGroup> pageListener) {

        try {
            if (usable()) {
                ContentOptions options = new ContentOptions();
                options.pageId = id;
                options.pageType = getPageTypeDef();
                // The database lookup is keyed by this fragment's unique id plus the page id and
                // type in the options; results come back through the listener below.
                ReaderManagerInstance.getInstance().getContentManager().getPageFromDb(getUniqueId(), options, new IContentListener<BaseReaderPage>() {
                    @Override
                    public void deliverContent(BaseReaderPage page) {
                        try {

                            if (page != null) {
                                //Wrap Page with PageGroup to continue flow...
                                boolean hasLeft = page.getPageNum() != 1;
                                PageGroup group = new PageGroup(page, hasLeft);
                                if (pageListener != null) {
                                    pageListener.deliverContent(group);
                                }
                            } else {
                                if (pageListener != null) {
                                    // A missing page in the database is reported to the caller as
                                    // INVALID_ARTICLES rather than as a null delivery.
                                    pageListener.failed(new ContentException(ContentException.Reason.INVALID_ARTICLES, TAG));
                                }
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }

                    @Override
                    public void failed(ContentException error) {
                        try {
                            if (pageListener != null) {
                                pageListener.failed(error);
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                });
            } else {
                // When the fragment is not usable, the caller's listener is never called; the
                // failure goes straight to the error card path instead.
                ContentException error = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                error.setInternalException(new Exception("Called getPage() when not usable()"));
                onPageLoadFailed(error);
            }
        } catch (Throwable t) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Get the content for the specified page
     */
    public void getPageContent(final BaseReaderPage page, final IContentListener<BaseReaderPage> pageContentListener) {

        try {
            if (page != null) {
                final SimpleContent<?> pageContent = page.getPageContent();

                IContentListener<SimpleContent<?>> contentListener = new IContentListener<SimpleContent<?>>() {
                    @Override
                    public void deliverContent(SimpleContent<?> content) {
                        try {
                            // Needs both fetched content and a current mContent to merge into; if
                            // either is missing, the error card is shown and pageContentListener
                            // gets neither callback.
                            if (content != null && mContent != null) {
                                boolean updated = mContent.addContent(content);
                                if (updated) {
                                    ReaderManagerInstance.getInstance().getContentManager().insertPage(page, null);
                                }
                                if (pageContentListener != null) {
                                    pageContentListener.deliverContent(page);
                                }
                            } else {
                                onPageLoadFailed(new ContentException(ContentException.Reason.UNKNOWN, TAG));
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }

                    @Override
                    public void failed(ContentException error) {
                        try {
                            if (pageContentListener != null) {
                                pageContentListener.failed(error);
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                };

                // A null content marks a page that still has to be fetched; cached content skips
                // the network and database entirely.
                if (pageContent == null) {
                    ReaderManagerInstance.getInstance().getContentManager().getPageContent(page, getPageTypeDef(), contentListener);
                } else {
                    if (pageContentListener != null) {
                        pageContentListener.deliverContent(page);
                    }
                }

            } else {
                ContentException error = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                error.setInternalException(new Exception("getPageContent: page content is null"));
                onPageLoadFailed(error);
            }

        } catch (Exception e) {
            // onPageLoadFailed(Throwable) wraps the exception as an EXCEPTION ContentException and
            // reports it before showing the card.
            onPageLoadFailed(e);
        }
    }

    /**
     * Get the content for the left and right pages of the specified group.
     * <p>
     * The group is delivered once it has content.
     */
    public void getPageContent(final PageGroup pageGroup, final IContentListener<PageGroup> pageContentListener) {
        try {
            if (pageGroup.hasLeft()) {
                getPageContent(pageGroup.getLeft(), new IContentListener<BaseReaderPage>() {
                    @Override
                    public void deliverContent(BaseReaderPage page) {
                        if (pageGroup.hasContent()) {
                            pageContentListener.deliverContent(pageGroup);
                        }
                    }

                    @Override
                    public void failed(ContentException error) {
                        pageContentListener.failed(error);
                    }
                });
            }
            if (pageGroup.hasRight()) {
                getPageContent(pageGroup.getRight(), new IContentListener<BaseReaderPage>() {
                    @Override
                    public void deliverContent(BaseReaderPage page) {
                        if (pageGroup.hasContent()) {
                            pageContentListener.deliverContent(pageGroup);
                        }
                    }

                    @Override
                    public void failed(ContentException error) {
                        pageContentListener.failed(error);
                    }
                });
            }
        } catch (Throwable t) {
            onPageLoadFailed(t);
        }
    }

    /**
     * Tracked when the Page has been viewed
     */
    public Action createPageViewedAction() {
        Action action = new Action(Action.ActionName.PAGE_VIEWED, TAG);
        ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(action);
        action.addParam(Action.ActionParam.PAGE, mContent);

        try {
            if (ReaderManagerInstance.getInstance() != null) {
                String pubGuid = mContent.getPage().getPubGuid();
                if (!TextUtils.isEmpty(pubGuid)) {
                    action.addParam(Action.ActionParam.PUBLICATION_GUID, pubGuid);
                    action.addParam(Action.ActionParam.PUBLICATION_NAME, ReaderManagerInstance.getInstance().getPublicationNameFromGuid(pubGuid));
                }
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }

        return action;
    }

    /**
     * Utilising the Android Print Framework to print the specified page.
     * <p>
     * Displays error toast if cannot be printed.
     */
    public void printPage() {

        try {
            if (mContent != null) {
                if (mContent.getPage() != null) {
                    if (getActivity().getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_PRINTING)) {
                        printPage(mContent.getPage().getPageContent());
                    } else {
                        Toast.makeText(getActivity(), com.sollario.reader_sdk.R.string.error_print_featureNotAvailable, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ContentException e = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                    e.setInternalException(new Exception("Page is null when trying to print"));
                    onPageLoadFailed(e);
                }
            } else {
                ContentException e = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                e.setInternalException(new Exception("Content is null when trying to print"));
                onPageLoadFailed(e);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Configure the fragment with the correct content
     */
    @Override
    public boolean update(PageGroup content) {
        boolean updated = super.update(content);

        if (updated) {
            try {
                updateOrientation();
                loadContent();
            } catch (Throwable t) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
        return updated;
    }

    @Override
    protected void doOnPostResume(boolean isVisible) {
        super.doOnPostResume(isVisible);
        if (isVisible && mContent != null) {
            onPageViewed();
        } else {
            mPostLoadPageView = true;
        }
    }

    @Override
    public void loadCompleted() {
        super.loadCompleted();
        mPageProcessFuture = null;
        if (mContent != null && mPostLoadPageView) {
            mPostLoadPageView = false;
            onPageViewed();
        }
    }

    /**
     * Set by doOnPostResume when the view event could not be logged yet; consumed and cleared by
     * loadCompleted.
     */
    protected boolean mPostLoadPageView = false;

    /**
     * Sends the page-viewed action to the action manager, then adds a Crashlytics breadcrumb with
     * the content id. The breadcrumb is written only when at least one Firebase app is initialised
     * for this context.
     */
    public void onPageViewed() {
        try {
            ReaderManagerInstance.getInstance().getActionManager().notify(createPageViewedAction());
            if(!FirebaseApp.getApps(getContext()).isEmpty()) {
                FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + ".onPageViewed: " + mContent.getId());
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Load the page content
     */
    protected void loadContent(IContentListener<PageGroup> contentListener) {
        try {
            showProgressBar();
            boolean canProceed = checkValidUniqueId();
            if (canProceed) {
                // mContent and mContentId are read when the task runs, not when it is submitted. A
                // group set in the meantime is therefore used, and the returned future is kept for
                // cancellation in onDestroyView.
                mPageProcessFuture = PSThreadManager.getInstance().submitPageProcessTask(() -> {
                    if (mContent != null) {
                        loadPageContent(mContent, contentListener);
                    } else if (!TextUtils.isEmpty(mContentId)) {
                        loadPage(mContentId, new IContentListener<PageGroup>() {
                            @Override
                            public void deliverContent(PageGroup object) {
                                try {
                                    if (object != null) {
                                        // Storing the fetched group in mContent lets later code
                                        // that reads mContent (getItemId, the retry path in
                                        // loadPageContent, page-view logging) see this group.
                                        mContent = object;
                                        loadPageContent(mContent, contentListener);
                                    } else {
                                        ContentException e = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                                        e.setInternalException(new Exception("Failed to deliver content"));
                                        onPageLoadFailed(e);
                                    }
                                } catch (Throwable t) {
                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
                            }

                            @Override
                            public void failed(ContentException error) {
                                try {
                                    onPageLoadFailed(error);
                                } catch (Throwable t) {
                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
                            }
                        });
                    } else {
                        ContentException e = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                        e.setInternalException(new Exception("Content ID is null or empty"));
                        onPageLoadFailed(e);
                    }
                });
            } else {
                ContentException e = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                e.setInternalException(new Exception("canProceed:" + canProceed));
                onPageLoadFailed(e);
            }
        } catch (Throwable t) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Load the page content
     */
    public void loadPageContent(PageGroup pageGroup, IContentListener<PageGroup> contentListener) {
        try {
            if (pageGroup != null) {
                getPageContent(pageGroup, new IContentListener<PageGroup>() {
                            @Override
                            public void deliverContent(PageGroup object) {
                                try {
                                    if (contentListener != null) {
                                        contentListener.deliverContent(object);
                                    }
                                } catch (Throwable t) {
                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
                            }

                            @Override
                            public void failed(ContentException error) {
                                try {
                                    // The retry path only applies when the left or right page URL
                                    // of mContent contains the substring "lm"; any other failure
                                    // goes straight to the error card.
                                    if ((mContent.getLeft() != null && mContent.getLeft().getUrl().contains("lm")) ||
                                            (mContent.getRight() != null && mContent.getRight().getUrl().contains("lm"))) {
                                        boolean stripped = false;
                                        if (mContent.getLeft() != null) {
                                            String lastModified = PSUtils.convertTimeStampToDate(mContent.getLeft().getLastModified());
                                            String url = PSUtils.stripLastModified(mContent.getLeft().getUrl(), lastModified);
                                            // The OR keeps stripped true once any side changed.
                                            // For example, an unchanged left URL and a changed
                                            // right URL give false | true = true, so a retry
                                            // follows.
                                            stripped |= !TextUtils.equals(url, mContent.getLeft().getUrl());
                                            mContent.getLeft().setUrl(url);
                                        }

                                        if (mContent.getRight() != null) {
                                            String lastModified = PSUtils.convertTimeStampToDate(mContent.getRight().getLastModified());
                                            String url = PSUtils.stripLastModified(mContent.getRight().getUrl(), lastModified);
                                            stripped |= !TextUtils.equals(url, mContent.getRight().getUrl());
                                            mContent.getRight().setUrl(url);
                                        }
                                        // The retry uses mContent, not pageGroup, so the URLs just
                                        // changed on mContent are the ones fetched. If no URL
                                        // changed, the error card is shown instead.
                                        if (stripped) {
                                            loadPageContent(mContent, contentListener);
                                        } else {
                                            onPageLoadFailed(error);
                                        }
                                    } else {
                                        onPageLoadFailed(error);
                                    }
                                } catch (Throwable t) {
                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
                            }
                        }
                );
            } else {
                ContentException e = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                e.setInternalException(new Exception("pageGroup is not a pagegroup"));
                onPageLoadFailed(e);
            }
        } catch (Throwable t) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }


    /**
     * Handle when the device orientation changes.
     *
     * @param newConfig The new device configuration.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            if (mErrorCardVH != null) {
                mErrorCardVH.onConfigurationChanged(newConfig);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

    }

    /**
     * Read the current device orientation
     */
    public void updateOrientation() {
        // Any failure here is handled with report set to false, so it hides the progress bar and
        // informs the callback without showing the error card.
        try {
            Configuration configuration = getResources().getConfiguration();
            int orientation = configuration.orientation;
        } catch (Throwable t) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t), false);
        }
    }

    /**
     * Handle click event on the error container
     */
    protected void onErrorCardTapped(View view) {

    }

    /**
     * Handle click event from error container that the user has forced a refresh sequence
     */
    protected void onErrorCardRefreshed(View view) {
        // The refresh action restarts the whole load through the subclass's loadContent, including
        // the unique-id check and the progress bar.
        try {
            loadContent();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Handle click event from error container that the user has dismissed this error
     */
    protected void onErrorCardDismissed(View view) {
        try {
            // Dismissal is ignored once the fragment is no longer usable, since the hide would
            // touch a detached view.
            if (usable()) {
                hideErrorCard();
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Manually hide the progress bar
     */
    protected void hideProgressBar() {
        try {
            // Removing the pending show first stops a delayed showProgressBar(true) from making
            // the bar reappear after this hide. The hide itself is posted to the UI handler, so it
            // runs after anything already queued there.
            if (usable() && mUIHandler != null) {
                mUIHandler.removeCallbacks(mProgressVisibleRunner);

                mUIHandler.post(() -> {
                    try {
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                });
            }
        } catch (Throwable t) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t), false);
        }
    }

    /**
     * One shared Runnable instance, because removeCallbacks in hideProgressBar and onDestroyView
     * only cancels posts of this exact object. Replacing it with a fresh lambda at each post would
     * leave those posts uncancelable.
     */
    protected Runnable mProgressVisibleRunner = () -> {
        try {
            if(mProgressBar != null) {
              mProgressBar.setVisibility(View.VISIBLE);
            }
        } catch (Throwable throwable) {
          ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG, throwable);
          ReaderManager.reportError(error);
        }
    };
    /**
     * Manually display the progress bar above the page container
     */
    protected void showProgressBar() {
        showProgressBar(true);
    }

    /**
     * Manually display the progress bar above the page container
     *
     * @param delay True to delay showing of view, otherwise shown instantly
     */
    protected void showProgressBar(boolean delay) {
        // Without a UI handler nothing is shown. With delay true the bar appears after 1500 ms
        // unless hideProgressBar cancels it first; with delay false it is posted for immediate
        // display.
        try {
            if (mUIHandler != null) {
                if (delay) {
                    mUIHandler.postDelayed(mProgressVisibleRunner, 1500);
                } else {
                    mUIHandler.post(mProgressVisibleRunner);
                }
            }
        } catch (Throwable t) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t), false);
        }
    }

    /**
     * Manually hide the page error card
     */
    protected void hideErrorCard() {
        try {
            // usable() is checked both before posting and again inside the runnable, because the
            // fragment can become unusable while the post waits in the queue.
            if (usable() && mUIHandler != null) {
                mUIHandler.post(() -> {
                    try {
                        if (usable() && (mErrorContainer != null && mErrorContainer.getVisibility() != View.GONE)) {
                            mErrorContainer.setVisibility(View.GONE);
                        }
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                });
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Manually display the page error card above the page container
     */
    protected void showErrorCard(ContentException ex) {

        // Builds the card's title, description and icon on the UI thread from the exception's
        // params. Nothing is shown for a null exception or an unusable fragment. A card that is
        // already visible is left unchanged, so a second failure does not replace the text of the
        // first.
        try {
            if (usable() && mUIHandler != null) {
                mUIHandler.post(() -> {
                    try {
                        if (usable() && mErrorContainer != null && mErrorContainer.getVisibility() != View.VISIBLE) {
                            if (ex != null) {
                                boolean debug = PSUtils.isDebug();

                                String error = "";
                                String desc = "";

                                HashMap<String, Object> params = ex.getParams();

                                if(params != null) {
                                    // An "arg_error" VolleyError gets an HTTP-based title only
                                    // when debug is on and a network response exists; otherwise
                                    // the reason is translated. Its message and cause are
                                    // collected into the description, one line each.
                                    if (params.containsKey("arg_error")) {
                                        Object oError = params.get("arg_error");
                                        if (oError instanceof VolleyError) {
                                            VolleyError volleyError = (VolleyError) oError;

                                            String msg = null;

                                            if (debug && volleyError.networkResponse != null) {
                                                msg = translateNetworkError(volleyError.networkResponse);
                                            } else {
                                                msg = translateException(ex.getError());
                                            }

                                            if (!TextUtils.isEmpty(msg)) {
                                                error += msg;
                                            }

                                            if (!TextUtils.isEmpty(volleyError.getMessage())) {
                                                desc += volleyError.getMessage() + "\r\n";
                                            }

                                            if (volleyError.getCause() != null) {
                                                desc += volleyError.getCause().toString() + "\r\n";
                                            }
                                        } else if (oError instanceof BaseError) {
                                            String msg = translateException(ex.getError());
                                            if (!TextUtils.isEmpty(msg)) {
                                                error += msg;
                                            }
                                        }
                                    } else {
                                        String msg = translateException(ex.getError());
                                        if (!TextUtils.isEmpty(msg)) {
                                            error += msg;
                                        }

                                    }

                                    // An "arg_url" param replaces the description rather than
                                    // appending to it, so any Volley message and cause lines
                                    // collected above are dropped.
                                    if (params.containsKey("arg_url")) {
                                        desc = params.get("arg_url").toString() + "\r\n";
                                    }
                                }else{
                                    String msg = translateException(ex.getError());
                                    if (!TextUtils.isEmpty(msg)) {
                                        error += msg;
                                    }

                                    if (mContent != null && mContent.getPage() != null){
                                        desc = mContent.getPage().getUrl();
                                    }
                                }

                                // An empty title falls back to the generic error string, so the
                                // card never shows a blank heading.
                                if (TextUtils.isEmpty(error)) {
                                    error = getString(com.soldebex.pdf.tools.R.string.error);
                                }

                                if (mErrorCardVH.getCardTitleView() != null) {
                                    mErrorCardVH.getCardTitleView().setText(error);
                                }

                                // The technical description is only written when PSUtils.isDebug()
                                // is true; otherwise the description view keeps whatever text it
                                // had.
                                if (debug) {
                                    mErrorCardVH.getCardDescriptionView().setText(desc);
                                }

                                // Subclasses can choose an icon per error through getErrorIcon;
                                // null selects the offline icon as the default.
                                Drawable icon = getErrorIcon(ex.getError());
                                if (icon == null) {
                                    icon = ContextCompat.getDrawable(getContext(), com.sollario.reader_sdk.R.drawable.ic_error_offline);
                                }

                                mErrorCardVH.getIcon().setImageDrawable(icon);
                                mErrorContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                });
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Default hook returning null, which makes showErrorCard use the offline icon.
     */
    protected Drawable getErrorIcon(BaseError error){
        return null;
    }

    /**
     * Builds a title such as "<error string> - HTTP404" for a 404 response; a null response gives
     * an empty string.
     */
    protected String translateNetworkError(NetworkResponse networkResponse) {
        try {
            if (networkResponse != null) {
                return getString(com.soldebex.pdf.tools.R.string.error) + " - HTTP" + networkResponse.statusCode;
            }

            return "";

        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return "";
    }

    /**
     * For FAILED_ACCESS_CHECK or CONNECTION_ERROR while the device is offline, returns the
     * translated no-internet text, falling back to the string resource when no translation is set.
     * Every other case, including connected devices, returns the error's name(); a null error
     * yields "".
     */
    protected String translateException(BaseError exception) {
        try {
            PSLanguageTranslations translations = PSLanguageTranslations.getInstance();

            if (ContentException.Reason.FAILED_ACCESS_CHECK.equals(exception) || ContentException.Reason.CONNECTION_ERROR.equals(exception)) {
                //Check if Has Network
                if (!NetworkUtils.isConnected(getActivity())) {
                    if (translations != null && !TextUtils.isEmpty(translations.noInternet)) {
                        return translations.noInternet;
                    }
                    return getString(com.sollario.downloads.R.string.No_Internet_Connection);
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return (exception != null ? exception.name() : "");
    }

    /**
     * Handle a page load failure caused by the given throwable
     */
    public void onPageLoadFailed(Throwable throwable) {
        try {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG, throwable);
            ReaderManager.reportError(error);
            onPageLoadFailed(error);
        } catch (Throwable throwable1) {
            throwable1.printStackTrace();
        }
    }

    /**
     * Handle a page load failure without a known cause
     */
    public void onPageLoadFailed() {
        try {
            onPageLoadFailed(null);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Handle a page load failure and show the error card
     */
    public void onPageLoadFailed(ContentException error) {
        // Same as the two-argument form with report true, so the error card is shown and the error
        // is recorded.
        try {
            onPageLoadFailed(error, true);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Handle a page load failure, optionally showing the error card and recording it
     */
    public void onPageLoadFailed(ContentException error, boolean report) {
        try {
            ContentException contentError = error;
            if(contentError == null){
                contentError = new ContentException(ContentException.Reason.UNKNOWN, TAG);
            }

            if (report) {
                showErrorCard(contentError);
                BaseError e = contentError.getError();

                if(e != null && !FirebaseApp.getApps(getContext()).isEmpty()) {
                    FirebaseCrashlytics.getInstance().log(e.name() + " from " + contentError.getSource());
                }

                // Records the wrapped cause when one is set, so the Crashlytics stack trace points
                // at the real failure rather than at the ContentException wrapper.
                Throwable throwable = contentError;
                if (contentError.getInternalException() == null) {
                    throwable = contentError;
                } else {
                    throwable = contentError.getInternalException();
                }

                if(!FirebaseApp.getApps(getContext()).isEmpty()) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
            }

            reportError(error);
            hideProgressBar();

            if (mPageCallback != null) {
                mPageCallback.onPageLoadFailed(error);
            }
        } catch (Throwable t) {
            // Even if anything above throws, the callback is still told of the failure, so the
            // host is not left waiting.
            if (mPageCallback != null) {
                mPageCallback.onPageLoadFailed(error);
            }
        }
    }

    /**
     * Print the stack trace of the given error
     */
    protected void reportError(ContentException error) {
        if (error != null) {
            error.printStackTrace();
        }
    }

    /**
     * Notify the page callback that the content has loaded
     */
    public void onPageContentLoaded(IContent content) {
        try {
            if (mPageCallback != null) {
                mPageCallback.onPageLoaded(content);
            }

            hideProgressBar();
            loadCompleted();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Manually trigger a print event to the Android Print Framework
     */
    public abstract void printPage(SimpleContent<?> pageContent);

    @Override
    public void setupArguments(Bundle args) {
        super.setupArguments(args);
        try {
            mEditionGuid = args.getString("arg_edition_id");
            mLastModified = args.getLong("arg_last_modified");
        } catch (Throwable t) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Manually setup views
     */
    @Override
    public void setupViews(View view) {
        super.setupViews(view);

        try {
            mProgressBar = view.findViewById(com.sollario.reader_sdk.R.id.progress_bar);
            mErrorContainer = view.findViewById(com.sollario.reader_sdk.R.id.error_container);

            if (mErrorContainer != null) {
                mErrorContainer.setOnClickListener(this::onErrorCardTapped);

                View.OnClickListener refreshEventRunner = this::onErrorCardRefreshed;
                View.OnClickListener dismissEventRunner = this::onErrorCardDismissed;

                mErrorCardVH = createErrorCardVH(mErrorContainer, refreshEventRunner, dismissEventRunner);
                mErrorCardVH.setupErrorCard();
            }

            showProgressBar();
        } catch (Throwable t) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Override to supply a different error card implementation; it receives the container and the
     * refresh and dismiss listeners built in setupViews.
     */
    protected ErrorCardVH createErrorCardVH(ViewGroup viewGroup, View.OnClickListener refreshEventRunner, View.OnClickListener dismissEventRunner) {
        return new ErrorCardVH(viewGroup, refreshEventRunner, dismissEventRunner);
    }

    @Override
    public void onDestroyView() {

        try {
            if (mPageProcessFuture != null) {
                mPageProcessFuture.cancel(true);
            }

            mHandler.removeCallbacks(mPageRunnable);

            mUIHandler.removeCallbacks(mProgressVisibleRunner);

        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }


        super.onDestroyView();
        mProgressBar = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {

            loadContent();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Overrides the value read from "arg_last_modified"; it is stored only and not used elsewhere
     * in this class.
     */
    public void setLastModified(long lastModified) {
        this.mLastModified = lastModified;
    }

    public long getLastModified() {
        return mLastModified;
    }
}
