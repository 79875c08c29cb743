/*
 * Shows an edition's pages in a pager and layers article overlays on them. When the base reader
 * observes the collection, page zero is attached to it, and for the "normal" page type the
 * edition's article list is fetched so overlays can be reloaded on each edition page fragment. An
 * overlay refresh needs the pages adapter: if the adapter is not built yet, the request is kept in
 * a flag and run again after updateAdapter. The reader can also open an article popup reader for
 * one page, show a page browser in a given container, and jump to a page number stored in internal
 * preferences once components are set up.
 */
package com.sollario.reader_sdk.fragment.reader;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.adapter.FragmentPagerAdapter;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.BaseListener;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.component.reader.overlays.IOverlayLoaderFactory;
import com.sollario.reader_sdk.fragment.page.edition.EditionPageFragment;
import com.sollario.reader_sdk.fragment.pagebrowser.PSPageBrowserFragment;

import java.util.ArrayList;
import java.util.List;

public class PSPdfReader extends PSReader<ReaderEdition> {
    private static final String TAG = "PS_" + PSPdfReader.class.getSimpleName();
    /**
     * Read from resources in onCreate, before the base onCreate runs.
     */
    protected boolean shouldShowCloseOnPageBrowser = true;
    /**
     * Given to every EditionPageFragment in refreshOverlays before its overlays load.
     */
    protected IOverlayLoaderFactory mOverlayLoaderFactory;

    private boolean mRequireSoldeBex = true;
    /**
     * Set when refreshOverlays is called before the pages adapter exists, and cleared when a
     * refresh actually runs. updateAdapter checks it so that the skipped refresh is run again.
     */
    private boolean mRequestOverlayRefresh;
    private View mPagerBlocker;

    /**
     * Moves the pager to a stored page. Returns early unless the manager exists, jump-to-page is
     * on, content is present and the pager exists. The page number comes from internal preferences
     * under getPostLoadPageJumpNumKey(), defaulting to mPostLoadPageJumpNum, and -1 means no jump.
     */
    private void resetCurrentPageToUpdatedPageIndex() {

        if (ReaderManagerInstance.getInstance() == null || !ReaderManagerInstance.getInstance().isJumpToPage() || !hasContent() || mViewPager == null)
            return;
        int intCurrentViewPage = ReaderPreferences.getInternalPrefs().getInt(getPostLoadPageJumpNumKey(), mPostLoadPageJumpNum);
        if (intCurrentViewPage != -1) {
            BaseReaderPage pgToloadTo = findContentByPnum(intCurrentViewPage);
            // Falls back to the first page's group index when the stored number matches no page.
            // For example, stored page 12 found at group index 6 moves the pager to 6, while a
            // number with no matching page moves it to getFirstPageIndex().
            int intPageItem = this.mPageGroups.getFirstPageIndex();
            if (pgToloadTo != null) {
                intPageItem = this.mPageGroups.getIndexForPage(pgToloadTo);
            }
            mViewPager.setCurrentItem(intPageItem);
        }
    }

    @Override
    public void addDefaultParams(Action action) {
        super.addDefaultParams(action);
        try {
            // The publication name is added only when a collection is loaded; the base params are
            // added first in either case.
            if(mPageCollection != null) {
                action.addParam(Action.ActionParam.PUBLICATION_NAME, mPageCollection.getPublicationName());
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    protected PageGroups getPopups() {
        return getPageCollection().getArticles();
    }

    @Override
    public void loadContent(boolean reset) {
        try {
            // Without content the base load never runs, and the load listener, if there is one,
            // gets an INVALID_EDITION failure instead.
            if(hasContent()) {
                super.loadContent(reset);
            }
            else {
                if(mLoadListener != null) {
                    mLoadListener.failed(new ContentException(ContentException.Reason.INVALID_EDITION, TAG));
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        shouldShowCloseOnPageBrowser = getResources().getBoolean(R.bool.browser_pages_showClose);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    static String getLogTag() { return TAG; }

    /**
     * Open article browser overlaying this one
     * @param pg page object to display articles for
     */
    @Override
    public void openPopupsList(BaseReaderPage pg) {
        try {
            if (usable()) {
                // The popup reader is loaded for this page's id and number with the "popup" page
                // type. It uses the popup activity and fragment classes from the class manager and
                // is marked as loaded from the reader.
                ContentOptions options = new ContentOptions();
                options.pageId = pg.getId();
                options.pageNum = pg.getPageNum();
                options.pageType = "popup";
                options.activityClass = ReaderManagerInstance.getInstance().getClassManager().getPopupActivityClass();
                options.fragmentClass = ReaderManagerInstance.getInstance().getClassManager().getPopupsClass();
                options.wasLoadedFromReader = true;
                AppCompatActivity appcompcActivty = null;
                // The current activity is passed as host only when no popup activity class is
                // configured; otherwise null goes to loadReader.
                if(options.activityClass == null) {
                    appcompcActivty = (AppCompatActivity) getActivity();
                }
                // The layout id is taken over only when this reader's own options name an activity
                // class.
                if(mContentOptions != null && mContentOptions.activityClass != null) {
                    options.layoutId = mContentOptions.layoutId;
                }

                // A new edition is built from the current one and its articles become its page
                // groups, so the popup reader pages through articles. The current collection's
                // page groups are not reassigned here.
                ReaderEdition copyEdition = new ReaderEdition(mPageCollection);
                copyEdition.setPageGroups(copyEdition.getArticles());

                ReaderManagerInstance.getInstance().loadReader(getActivity(),appcompcActivty ,getPopupFragmentManager(), copyEdition, options, mLoadListener);
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    protected void pageZeroLoaded() {
        super.pageZeroLoaded();
        if(mPageCollection != null && mPageZero != null) {
            mPageCollection.setPageZero(mPageZero);
        }
    }

    public void prepareOverlays(ReaderEdition collection) {
        try {
            // Builds the request from a ContentOptions copy-constructed from this reader's
            // options, then points it at the popup list URL, last-modified value and content
            // directory of the current collection.
            ContentOptions options = new ContentOptions(mContentOptions);
            options.pageType = "popup";
            options.additionalUrl = mPageCollection.getPopupListUrl();
            options.lastModified = mPageCollection.getLastModified();
            options.requestedPath = mPageCollection.getContentDir();
            // Requests articles only. When a ReaderEdition is delivered, its articles are stored
            // on the current collection rather than on the collection argument, and the overlays
            // are refreshed. A failure is only logged.
            ReaderManagerInstance.getInstance().getContentManager().getEditionArticlesOnly(collection, options, new IContentManager.IContentListener<PageCollection>() {
                @Override
                public void deliverContent(PageCollection content) {
                    try {
                        if (content instanceof ReaderEdition && mPageCollection != null) {
                            mPageCollection.setArticles(((ReaderEdition)content).getArticles());
                            refreshOverlays();
                        }
                    } catch (Throwable e) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, getLogTag(), e));
                    }
                }

                @Override
                public void failed(ContentException ex) {
                    Log.e(getLogTag(), "Article Download Failure: " + ex);
                }
            });
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public void refreshOverlays() {
        try {
            if (mPagesAdapter != null) {
                // The flag is cleared before the loop, so a failure partway through still counts
                // as a completed refresh.
                mRequestOverlayRefresh = false;
                SparseArray<Fragment> fragments = mPagesAdapter.getFragments();
                // Visits only the fragments the adapter holds in its SparseArray. Only
                // EditionPageFragment instances get the factory and reload; other fragment types
                // are skipped.
                for (int i = 0, size = fragments.size(); i < size; i++) {
                    Fragment fragment = fragments.valueAt(i);
                    if (fragment instanceof EditionPageFragment) {
                        ((EditionPageFragment) fragment).setOverlayLoaderFactory(mOverlayLoaderFactory);
                        ((EditionPageFragment) fragment).loadOverlays();
                    }
                }
            } else {
                // adapter not ready yet; refresh once it is updated
                mRequestOverlayRefresh = true;
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    protected boolean savePSConfig() {
        return true;
    }

    @Override
    public void setupComponents() {
        super.setupComponents();
        // Runs after the base setup, and the jump does nothing if the pager or content is still
        // missing.
        resetCurrentPageToUpdatedPageIndex();
    }

    @Override
    public void showPageBrowser(int id) {
        try {
            PageGroups groups = getPageGroups();
            if (groups != null) {
                ArrayList<String> pages = new ArrayList<>();
                List<ReaderSection> sections = getPageCollection().getSections();

                ReaderEdition editionValues = getPageCollection();

                for (BaseReaderPage itm : groups.getPageList()) {
                    pages.add(itm.getId());
                }
                // True only for a non-null edition marked as downloaded.
                boolean isZipped = editionValues != null && editionValues.isDownloaded();

                Bundle args = new Bundle();
                args.putBoolean("arg_manual_load", true);

                PSPageBrowserFragment browser = new PSPageBrowserFragment();
                browser.setArguments(args);

                browser.setCurrentPageGroup(groups.get(getCurrentPageIndex()));
                browser.setPageStrings(pages);
                browser.setIsPopup(false);
                browser.setIsZipped(isZipped);
                browser.setEnableSkipBtns(true);
                browser.setReaderEdition(editionValues);
                browser.setShowClose(getResources().getBoolean(R.bool.browser_pages_showClose));
                ArrayList<ReaderSection> sectionList = new ArrayList<>(sections.size());
                sectionList.addAll(sections);
                browser.setSections(sectionList);

                FragmentManager fm = getParentFragmentManager();
                Fragment currentlyAdded = fm.findFragmentById(id);
                // Any fragment already in the container is removed and pending transactions are
                // executed at once, so the removal has finished before the replace below is
                // committed.
                if (currentlyAdded != null) {
                    fm.beginTransaction().remove(currentlyAdded).commit();
                    fm.executePendingTransactions();
                }

                // The replace is added to the back stack, so back navigation returns to the
                // previous container content, with fade animations in both directions.
                fm.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out).replace(id, browser).addToBackStack(null).commit();

                // Tells listeners the browser became visible, with page params for mCurrentPage
                // and default params, which include the publication name added by this class's
                // override.
                Action action = new Action(Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED, TAG);
                action.addParam(Action.ActionParam.VISIBILITY, View.VISIBLE);
                addPageParams(action, mCurrentPage);
                addDefaultParams(action);

                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void updateAdapter(boolean edgeCase) {
        super.updateAdapter(edgeCase);
        try {
            // Runs again an overlay refresh that was requested while the adapter was missing.
            if (mRequestOverlayRefresh) {
                refreshOverlays();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onCollectionObserved(ReaderEdition collection) {
        try {
            // Page zero is attached when both exist. The article fetch for overlays runs only for
            // the "normal" page type, compared without regard to case.
            if (collection != null && mPageZero != null) {
                collection.setPageZero(mPageZero);
            }
            if (mPageType.equalsIgnoreCase("normal")) {
                prepareOverlays(collection);
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        // The base handling sits outside the try, so it runs even when the steps above fail.
        super.onCollectionObserved(collection);
    }
}
