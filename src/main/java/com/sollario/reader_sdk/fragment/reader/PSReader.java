/*
 * Shows a page collection in a view pager, one pager position per page group, and reacts to reader
 * actions broadcast through the shared action manager. A load starts in init or updateCollection
 * and runs loadReader, then loadCollection, onCollectionObtained and onContentsObtained, then
 * loadPages, which posts loadContent to the UI thread; there the adapter is bound and the saved
 * jump page is applied. The jump page lives both in mPostLoadPageJumpNum and in internal
 * preferences keyed by edition guid, so it outlasts pauses and recreation. Orientation,
 * fit-to-width and the forced spread flags decide whether groups hold one or two pages, and any
 * change marks the groups for rebuilding. Most methods catch every Throwable and report it rather
 * than throw.
 */
package com.sollario.reader_sdk.fragment.reader;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.gallery.ImageGalleryActivity;
import com.sollario.reader_sdk.adapter.BasePagerAdapter;
import com.sollario.reader_sdk.adapter.reader.PSPagesAdapter;
import com.sollario.reader_sdk.adapter.reader.PagesAdapter;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.ReaderActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.PSDataHolder;
import com.sollario.reader_sdk.component.listener.PageCallback;
import com.sollario.reader_sdk.component.listener.PageSelectedListener;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.livedata.DistinctLiveData;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigAction;
import com.sollario.reader_sdk.component.object.config.PSConfigFloatingMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReader;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReaderSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.object.content.gallery.ImageGallery;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.pageprompt.PSPageSelectPrompt;
import com.sollario.reader_sdk.component.parser.content.ImageGalleryParser;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.component.reader.ReaderPager;
import com.sollario.reader_sdk.component.security.ISecurityCheckListener;
import com.sollario.reader_sdk.component.security.ISecurityManager;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.fragment.BaseFragment;
import com.sollario.reader_sdk.fragment.page.PageFragment;
import com.sollario.reader_sdk.util.Consts;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.reader_sdk.widget.DownloadEditionDialog;
import com.sollario.reader_sdk.widget.PSViewPager;
import com.sollario.reader_sdk.widget.video.SimpleMediaPlayer;
import com.sollario.utilities.ColourUtils;
import com.sollario.utilities.Listeners;
import com.soldebex.pdf.ActionParameter;
import com.soldebex.pdf.PDFNet;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.utils.ActionUtils;
import com.soldebex.sdf.Obj;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;


/**
 * T is the collection type a subclass shows. setupComponents registers the fragment with the
 * action manager through addObserver, and the ReaderActionListener methods handleAction and
 * addParams are the entry points for those actions.
 */
public abstract class PSReader<T extends PageCollection> extends BaseFragment implements IReader<T>, ReaderActionListener {
    private final static String TAG = "PS_" + PSReader.class.getSimpleName();

    public static String PAGE_NUM_SEPARATOR = " / ";
    /**
     * Joins the two numbers of a dual-page group in getPageNumberString; for example, a group
     * holding pages 4 and 5 is shown as "4 & 5". Being public, static and not final, it can be
     * replaced for every reader at once.
     */
    public static String PAGE_NUM_DPS = " & ";
    /**
     * Built in setupComponents and handed to each adapter in loadAdapter. Its onPageLoaded maps
     * the loaded content to a page group and ends in this class's onPageLoaded; its failure path
     * goes to readerLoadFailure with INVALID_PAGES.
     */
    protected PageCallback mPageCallback;
    /**
     * Maps a page id to the LiveData observing it, so observePage starts at most one observation
     * per id. Created in setupComponents, trimmed in updateCurrentPage and cleared with the view.
     * While it is empty, loadReader reloads the whole collection instead of only regrouping.
     */
    protected Map<String, LiveData> mObservedPages;

    /**
     * Static accessor for TAG, used by anonymous listeners below when they build their error
     * reports.
     */
    static String getLogTag() {
        return TAG;
    }

    /**
     * The collection on screen. resetContents sets it to null, and setPageCollection sets the next
     * one, so most methods check it before use.
     */
    protected T mPageCollection;
    /**
     * Set by resetContents and by onCollectionObtained on a real switch. shouldResetAdapter
     * compares its id with the current one to decide whether the pager needs the adapter attached
     * again.
     */
    protected T mPreviousCollection;
    /**
     * Fetch options for the collection. obtainCollection fills in an empty unique id and path,
     * loadSettings reads and then clears pageNum, and the whole object is saved as a Parcelable in
     * onSaveInstanceState.
     */
    protected ContentOptions mContentOptions;
    /**
     * Pages arranged by pager position: index i of this list is pager item i. Built by loadPages,
     * copied onto the collection, cleared by resetContents, and required by hasContent.
     */
    protected PageGroups mPageGroups;
    /**
     * Optional leading page fetched in loadSettings. loadPages puts it on the left of group 0 only
     * while mInsertPageZero is set.
     */
    protected PageZero mPageZero;
    /**
     * Comes from the arg_page_type argument and defaults to "normal". The value "popup" stops
     * updateDoublePaged from changing the dual-page flag.
     */
    protected String mPageType;

    /**
     * Page number to show once content is loaded, or -1 for none. setPostLoadPageJumpNum mirrors
     * it into internal preferences, and getPostLoadPageJumpNum reads the preference first, with
     * this field as the fallback.
     */
    protected int mPostLoadPageJumpNum = -1;

    protected ReaderPager mViewPager;
    /**
     * Created lazily by loadAdapter inside loadContent and dropped by resetContents, so a new
     * collection gets a new adapter.
     */
    protected PagesAdapter mPagesAdapter;
    protected FragmentManager mPopupFragmentManager;

    /**
     * Built once in setupViews and reused. The pager's listener list is cleared before it is
     * added, so repeated setup leaves one listener.
     */
    protected ViewPager.OnPageChangeListener mOnPageChangeListener;

    /**
     * Both views are looked up in setupViews and may be missing from a layout, so callers check
     * them for null before use.
     */
    protected PSPageSelectPrompt mPageSelectPrompt;
    protected DownloadEditionDialog mDownloadEditionDialog;

    /**
     * Lightbox player added to the reader container by the video media action. While it is set,
     * canGoBack is true and goBack moves it back to its original parent.
     */
    protected View mVideoPlayerView;

    /**
     * The forced pair overrides isDualPageSpread, and their setters keep the two from being true
     * together. wasFitToWidth holds the previous fit-to-width value so that setFitToWidth can
     * detect a change. isBroadsheet comes from the reader settings in loadSettings.
     */
    protected boolean forceDualPageSpread, forceSinglePageSpread, isDualPageSpread, isFitToWidth, wasFitToWidth, isBroadsheet;

    /**
     * 0 means no color has been set, so setupArguments applies the configured background color
     * only when nothing has set one before.
     */
    protected int mBgColor = 0;

    /**
     * Orientation last recorded by updateOrientation, setupComponents or init. It stays UNDEFINED
     * until one of them reads the configuration and is reset in onDestroy.
     */
    protected int mCurrentOrientation = Configuration.ORIENTATION_UNDEFINED;
    protected int mPreviousOrientation = Configuration.ORIENTATION_UNDEFINED;

    /**
     * Current-page state, which updateCurrentPage rewrites as a unit. An index of -1 means no
     * current page, as left by resetContents.
     */
    protected BaseReaderPage mCurrentPage;
    protected PageGroup mCurrentPageGroup;
    protected String mCurrentPageId;
    protected int mCurrentPageIndex;

    /**
     * Neighbour groups kept up to date by updateCurrentPage. onPageChanged asks the security
     * manager whether each one is locked in order to limit the swipe direction.
     */
    protected PageGroup mNextPageGroup;
    protected int mNextPageIndex;

    protected PageGroup mPreviousPageGroup;
    protected int mPreviousPageIndex;

    /**
     * The position shown before the current one. updateCurrentPage uses this index to choose which
     * neighbouring group's observer entries to drop.
     */
    protected PageGroup mPreviouslyViewedPageGroup;
    protected int mPreviouslyViewedPageIndex;

    /**
     * One-shot flags for the load in progress. Orientation and fit-to-width changes make
     * loadContent pick the current page again and are cleared there; mChangingCollection is set by
     * setPageCollection and cleared when the observed collection arrives.
     */
    protected boolean mChangingOrientation;
    protected boolean mChangingCollection;
    protected boolean mChangingFitToWidth;
    /**
     * Set when the spread mode or page zero changed. loadReader then regroups through loadPages,
     * which clears it.
     */
    protected boolean mPageGroupsNeedUpdate;
    /**
     * Follows the dual-page state whenever page zero exists, because updateDoublePaged sets it.
     * loadPages reads it when placing page zero.
     */
    protected boolean mInsertPageZero;
    /**
     * Guards the single loaded() call to the load listener in onPageLoaded.
     */
    protected boolean mContentLoaded;
    /**
     * When set, the next init skips loadReader once and clears the flag.
     */
    protected boolean mBlockReaderLoad;

    /**
     * Touch blocker over the pager, shown while the page prompt is open. Tapping it calls the
     * activity's back handling.
     */
    protected View mPagerBlocker;

    /**
     * Taken from ReaderManagerInstance in setupComponents and set to null in onDestroy.
     * readerLoadFailure sends failures to ReaderManager.reportError when it is null.
     */
    protected ReaderLoadListener mLoadListener;

    /**
     * Debounce flag for PDF link taps. It is volatile so that a write by the intercept callback or
     * by the reset runnable is seen by whichever thread runs the other.
     */
    protected volatile boolean mActionInProgress = false;

    /**
     * Posted with a delay after every intercepted PDF link action. It clears the debounce flag and
     * broadcasts BLOCK_FURTHER_ACTIONS with STATE false, plus the current page and edition
     * parameters.
     */
    protected final Runnable mResetActionInProgressRunnable = () -> {
        try {
            mActionInProgress = false;
            Action action = new Action(Action.ActionName.BLOCK_FURTHER_ACTIONS, TAG);
            action.addParam(Action.ActionParam.STATE, false);
            addPageParams(action, getCurrentPage());
            addDefaultParams(action);
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    };
    /**
     * The single runnable that loadPages posts to the UI thread. It calls loadContent with
     * notifyLoaded true, so each completed regroup can end in an EDITION_LOADED action.
     */
    protected final Runnable mLoadContentRunnable = () -> loadContent(true);

    /**
     * Set by updateDoublePaged, setFitToWidth and the broadsheet branch of loadSettings.
     * trackEditionOpened skips its EDITION_OPENED action while this is set and then clears it, so
     * a layout change is not reported as a new opening.
     */
    protected boolean alreadyTrackedOpening = false;
    /**
     * When false, setupComponents skips the PDF library setup and the link intercept.
     */
    protected boolean mRequireSoldeBex = true;

    /**
     * Hook: a subclass returns true to make onPause save the current reader config under the
     * renewal_psconfigfile name.
     */
    protected boolean savePSConfig() {
        return false;
    }

    /**
     * Popup pages of the collection. getPopupById and the open-popup action search them by id.
     */
    protected abstract PageGroups getPopups();

    /**
     * Shows the popups for a page. The open-popup action calls it once the id is found among
     * getPopups.
     */
    protected abstract void openPopupsList(BaseReaderPage page);

    /**
     * Hook called from loadSettings right after page zero arrives and its image download has been
     * requested, so the image may not be attached yet.
     */
    protected void pageZeroLoaded(){

    }

    /**
     * Returns the reader to an empty state: every position is -1 or null, the adapter and
     * observers are dropped, and the collection moves to mPreviousCollection. Tracking is cleared
     * too. It does not touch the view pager, which keeps its adapter until loadContent decides
     * whether to reset it.
     */
    @Override
    public void resetContents() {
        mPostLoadPageJumpNum = -1;

        mCurrentPage = null;
        mCurrentPageId = null;
        mCurrentPageGroup = null;
        mCurrentPageIndex = -1;

        mNextPageGroup = null;
        mNextPageIndex = -1;

        mPreviousPageGroup = null;
        mPreviousPageIndex = -1;

        mPreviouslyViewedPageGroup = null;
        mPreviouslyViewedPageIndex = -1;

        mPageGroups = null;
        mPagesAdapter = null;
        clearObservedPages();

        // Kept so that shouldResetAdapter can tell a new collection from a reload of the same one.
        mPreviousCollection = mPageCollection;
        mPageCollection = null;

        // Removing this key lets onContentsObtained build pages for the next collection, even one
        // with the same id.
        PSDataHolder.getInstance().removeData("arg_edition");

        // The tracking manager must not report page views against the old edition;
        // updateCurrentPage sets both values again.
        ReaderManagerInstance.getInstance().getTrackingManager().setCurrentEdition(null);
        ReaderManagerInstance.getInstance().getTrackingManager().setCurrentPage(null);
    }

    /**
     * Remove old Page Observers
     */
    protected void clearObservedPages() {
        if (mObservedPages != null) {
            mObservedPages.clear();
        }
    }

    protected boolean checkForceDPS(int orientation) {
        return false;
    }

    /**
     * Adds edition guid, name, publication guid, date and page count when a collection is set;
     * with no collection the action is left unchanged.
     */
    @Override
    public void addDefaultParams(Action action) {
        try {
            if (mPageCollection != null) {
                action.addParam(Action.ActionParam.EDITION_GUID, mPageCollection.getEditionGuid());
                action.addParam(Action.ActionParam.EDITION_NAME, mPageCollection.getName());
                action.addParam(Action.ActionParam.PUBLICATION_GUID, mPageCollection.getPublicationId());
                action.addParam(Action.ActionParam.DATE, mPageCollection.getDate());
                action.addParam(Action.ActionParam.PAGE_COUNT, mPageCollection.getPageCount());
                // A ReaderEdition carries its own publication name. Other collections rely on the
                // guid-to-name map that setPageCollection fills for editions.
                if (mPageCollection instanceof ReaderEdition) {
                    ReaderEdition readerEdition = (ReaderEdition) mPageCollection;
                    action.addParam(Action.ActionParam.PUBLICATION_NAME, readerEdition.getPublicationName());
                } else {
                    if (ReaderManagerInstance.getInstance() != null) {
                        action.addParam(Action.ActionParam.PUBLICATION_NAME, ReaderManagerInstance.getInstance().getPublicationNameFromGuid(mPageCollection.getPublicationId()));
                    }
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Adds page number, page guid and section name. PAGE is set only when the action lacks it, so
     * onPageLoaded's PageGroup value under PAGE survives this call.
     */
    public void addPageParams(Action action, BaseReaderPage page) {
        if (action != null && page != null) {
            try {
                action.addParam(Action.ActionParam.PAGE_NUM, page.getPageNum());
                action.addParam(Action.ActionParam.PAGE_GUID, page.getPageId());
                addSectionName(action, page);
                if (action.getParam(Action.ActionParam.PAGE) == null) {
                    action.addParam(Action.ActionParam.PAGE, page);
                }
            } catch (Exception ex) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
            }
        }
    }

    /**
     * Adds page identity to actions that act on the current page. It needs a collection and a
     * current page for those names; anything thrown is caught and reported.
     */
    @Override
    public void addParams(Action action) {
        if (action != null) {
            try {
                HashMap<Action.ActionParam, Object> actionParams = action.getParams();
                // With no existing map a new one is used, and setParams stores it back.
                if (actionParams == null) {
                    actionParams = new HashMap<>();
                }
                // Cases are action ordinals of actions that work on the current page
                switch (action.getName().ordinal()) {
                    // The same ordinals appear in handleAction as navigation (2, 3, 5, 6),
                    // bookmarking (33, 34), sharing (39) and printing (40). Each receives the
                    // edition guid and the current page's guid and number.
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 33:
                    case 34:
                    case 39:
                    case 40:
                        actionParams.put(Action.ActionParam.EDITION_GUID, mPageCollection.getEditionGuid());
                        actionParams.put(Action.ActionParam.PAGE_GUID, getCurrentPage().getPageId());
                        actionParams.put(Action.ActionParam.PAGE_NUM, getCurrentPage().getPageNum());
                        break;
                    default:
                        break;
                }
                action.setParams(actionParams);
            } catch (Throwable t) {
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(t);
                ReaderManager.reportError(ex);
            }
        }
    }

    @Override
    public ContentOptions getContentOptions() {
        return mContentOptions;
    }

    @Override
    public void setContentOptions(ContentOptions contentOptions) {
        mContentOptions = contentOptions;
    }

    @Override
    public String getCurrentPageId() {
        return mCurrentPageId;
    }

    @Override
    public BaseReaderPage getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public int getCurrentPageIndex() {
        return mCurrentPageIndex;
    }

    /**
     * Returns -1 when no page is current; setPageCollection treats that as nothing to remember.
     */
    @Override
    public int getCurrentPageNum() {
        if (mCurrentPage == null) {
            return -1;
        }
        return mCurrentPage.getPageNum();
    }

    @Override
    public int getPreviouslyViewedPageIndex() {
        return mPreviouslyViewedPageIndex;
    }

    @Override
    public T getPageCollection() {
        return mPageCollection;
    }

    /**
     * Swaps in a new collection without loading it. Callers such as updateCollection follow with
     * loadReader. It reports the old edition closed, may remember the current page, resets the
     * state and stores the new collection.
     */
    @Override
    public void setPageCollection(T pageCollection) {
        try {
            Log.d(TAG, "setEdition: " + pageCollection.getEditionGuid());
            // Runs before resetContents, because that clears the mPageCollection field which
            // trackEditionClosed reads.
            trackEditionClosed();
            mChangingCollection = true;

            // Read before resetContents clears mCurrentPage. The number is stored under the
            // outgoing edition's key, since mPageCollection is still the old one here, so that
            // edition can reopen at that page; resetContents then clears only the in-memory copy.
            int currentPageNum = getCurrentPageNum();
            if (currentPageNum > -1 && getResources().getBoolean(R.bool.save_last_viewed_pnum)) {
                setPostLoadPageJumpNum(currentPageNum);
            }

            resetContents();

            mPageCollection = pageCollection;
            if (ReaderManagerInstance.getInstance() != null && mPageCollection instanceof ReaderEdition) {
                ReaderManagerInstance.getInstance().mapPubGuidToPubName(mPageCollection.getPublicationId(), ((ReaderEdition) mPageCollection).getPublicationName());
            }
            // FirebaseCrashlytics.getInstance needs an initialised default FirebaseApp, so the
            // breadcrumb is logged only when one exists.
            if(!FirebaseApp.getApps(getContext()).isEmpty()){
                FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName() + ".setPageCollection: " + mPageCollection.getId());
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * True once both a collection and its page groups exist. getPageCount, doPostLoadPageJump and
     * shouldResetAdapter depend on it.
     */
    public boolean hasContent() {
        return mPageCollection != null && mPageGroups != null;
    }

    @Override
    public int getPageCount() {
        try {
            if (hasContent()) {
                return mPageCollection.getPageCount();
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
        return 0;
    }

    /**
     * Prefers the reader's own groups and falls back to the collection's. onContentsObtained
     * relies on this fallback to hand the collection's groups to loadPages before mPageGroups
     * exists.
     */
    @Override
    public PageGroups getPageGroups(){
        PageGroups pageGroups = mPageGroups;
        if (pageGroups == null) {
            T pageCollection = mPageCollection;
            if (pageCollection != null) {
                pageGroups = pageCollection.getPageGroups();
            }
        }
        return pageGroups;
    }

    @Override
    public String getPageNumberLabel() {
        return getPageNumberLabel(mCurrentPageIndex);
    }

    /**
     * Builds the visible numbers for one pager position. For example, a dual group with pages 4
     * and 5 gives "4 & 5", and a first group whose left slot holds page zero shows only its right
     * page's number. An index outside the groups gives an empty string.
     */
    @Override
    public String getPageNumberString(int pageIndex) {
        StringBuilder builder = new StringBuilder();

        try {
            if (usable() && pageIndex > -1 && mPageGroups != null && pageIndex < mPageGroups.size()) {
                PageGroup pageGroup = mPageGroups.get(pageIndex);
                BaseReaderPage leftPage = pageGroup.getLeft();
                BaseReaderPage rightPage = pageGroup.getRight();

                // Page zero is skipped because it has no printed page number of its own.
                if (leftPage != null && !(leftPage instanceof PageZero)) {
                    builder.append(leftPage.getPageNum());
                    if (pageGroup.isDualPage()) {
                        builder.append(PAGE_NUM_DPS);
                    }
                }

                if (rightPage != null) {
                    builder.append(rightPage.getPageNum());
                }
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

        return builder.toString();
    }

    /**
     * Fills the reader_format_pagenumberlabel resource: {PAGENUM} receives the numbers above and
     * {TOTALNUM} the page count. For example, "4 & 5" with 32 pages fills both placeholders. An
     * unusable fragment gives an empty string.
     */
    @Override
    public String getPageNumberLabel(int pageIndex) {
        try {
            if (usable()) {
                String pageNumbers = getPageNumberString(pageIndex);
                if (TextUtils.isEmpty(pageNumbers)) {
                    pageNumbers = "";
                }
                // The placeholders are replaced as literal text, so a format without them simply
                // keeps its own text.
                return getResources().getString(R.string.reader_format_pagenumberlabel).replace("{PAGENUM}", pageNumbers).replace("{TOTALNUM}", Integer.toString(getPageCount()));
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return "";
    }

    /**
     * Chooses a page from a group by slot. In dual mode the slot is pageIndex % 2, so index 4
     * reads slot 0 and index 5 reads slot 1; otherwise slot 0 is used. An out-of-range index is
     * reported as a load failure and returns null.
     */
    @Override
    public BaseReaderPage getReaderPage(int pageIndex) {
        try {
            if (mPageGroups != null) {
                return mPageGroups.get(pageIndex).getPage(shouldBeDualPageSpread() ? pageIndex % 2 : 0);
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

    @Override
    public String getPageType() {
        return mPageType;
    }

    @Override
    public void setPageType(String pageType) {
        mPageType = pageType;
    }

    @Override
    public FragmentManager getPopupFragmentManager() {
        return mPopupFragmentManager;
    }

    @Override
    public void setPopupFragmentManager(FragmentManager fragmentManager) {
        mPopupFragmentManager = fragmentManager;
    }

    @Override
    public ReaderPager getViewPager() {
        return mViewPager;
    }

    @Override
    public BasePagerAdapter getPagesAdapter() {
        return mPagesAdapter;
    }

    public PSConfigGenericReader getConfig() {
        return ReaderManagerInstance.getInstance().getConfigManager().getReader();
    }

    public PSConfigFloatingMenu getConfigFloatingMenu() {
        return ReaderManagerInstance.getInstance().getConfigManager().getReaderFloatingMenu();
    }

    public boolean isLandscape() {
        return isLandscape(getResources().getConfiguration());
    }

    public boolean isLandscape(Configuration config) {
        return isLandscape(config.orientation);
    }

    public boolean isLandscape(int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The forced settings win over the computed flag: forced dual gives true and forced single
     * gives false, whatever orientation set.
     */
    @Override
    public boolean isDualPageSpread() {
        if (forceDualPageSpread) {
            return true;
        }
        if (forceSinglePageSpread) {
            return false;
        }
        return isDualPageSpread;
    }

    @Override
    public boolean isForceSinglePageSpread() {
        return forceSinglePageSpread;
    }

    /**
     * Turning single on turns forced dual off, and setForcedDualPageSpread does the reverse. The
     * mutual calls stop after one step because each passes false, which makes no further call.
     */
    @Override
    public void setForcedSinglePageSpread(boolean forceSinglePageSpread) {
        this.forceSinglePageSpread = forceSinglePageSpread;
        if (forceSinglePageSpread) {
            setForcedDualPageSpread(false);
        }
    }

    @Override
    public boolean isForcedDualPageSpread() {
        return forceDualPageSpread;
    }

    /**
     * Stores the flag only. The adapter receives it on the next loadAdapter or updateAdapter.
     */
    @Override
    public void setDualPageSpread(boolean isDualPageSpread, boolean canResetAdapter) {
        this.isDualPageSpread = isDualPageSpread;
    }

    /**
     * Fit-to-width is reported off whenever dual pages are forced, and on broadsheet editions in
     * landscape, whatever the stored flag says.
     */
    @Override
    public boolean isFitToWidth() {
        if (forceDualPageSpread || (isBroadsheet && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            return false;
        }
        return isFitToWidth;
    }

    /**
     * Records the new mode and, when it changed, recomputes the spread and broadcasts
     * UPDATED_FIT_TO_WIDTH. Callers must still reload; the fit-to-width action calls loadReader
     * right after.
     */
    @Override
    public void setFitToWidth(boolean isFitToWidth, boolean canResetAdapter) {
        try {
            Log.d(TAG, "setFitToWidth: ");
            // Makes the next trackEditionOpened skip EDITION_OPENED, so a zoom change is not
            // counted as opening the edition.
            alreadyTrackedOpening = true;
            // On the first load the new value also serves as the old one, so nothing looks
            // changed; the isFirstLoad check below still lets the update run.
            if(isFirstLoad()){
                wasFitToWidth = isFitToWidth;
            }else{
                wasFitToWidth = this.isFitToWidth;
            }
            this.isFitToWidth = isFitToWidth;

            // For example, going from false to true later on regroups through updateDoublePaged,
            // and mChangingFitToWidth then makes loadContent choose the current page again.
            if(wasFitToWidth != isFitToWidth || isFirstLoad()){
                updateDoublePaged(mCurrentOrientation);
                mChangingFitToWidth = true;
                Action action = new Action(Action.ActionName.UPDATED_FIT_TO_WIDTH, TAG);
                action.addParam(Action.ActionParam.FIT_TO_WIDTH, this.isFitToWidth);
                addPageParams(action, mCurrentPage);
                addDefaultParams(action);
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }

        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void setForcedDualPageSpread(boolean forceDualPageSpread) {
        this.forceDualPageSpread = forceDualPageSpread;
        if (forceDualPageSpread) {
            setForcedSinglePageSpread(false);
        }
    }

    /**
     * The grouping mode used when building page groups: dual only when the spread is dual and
     * fit-to-width is off. Forced dual always gives true, because isFitToWidth is false whenever
     * dual is forced.
     */
    @Override
    public boolean shouldBeDualPageSpread() {
        return isDualPageSpread() && !isFitToWidth();
    }

    /**
     * Requests the full edition from the content manager. The wrapper listener first passes the
     * result to updateCollection and then to the caller's listener, so reader state is updated
     * before the caller's onCollectionObtained runs.
     */
    public void obtainCollection(T pageCollection, final IContentManager.IContentListener<T> listener) {
        try {

            // Declared with the raw type so it can be cast to the content manager's PageCollection
            // listener type below.
            IContentManager.IContentListener contentListener = new IContentManager.IContentListener<T>() {
                @Override
                public void deliverContent(T content) {
                    try {
                        updateCollection(content);
                        if (listener != null) {
                            listener.deliverContent(content);
                        }
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }

                @Override
                public void failed(ContentException ex) {
                    if (listener != null) {
                        listener.failed(ex);
                    }
                }
            };

            // Defaults are taken from mPageCollection, not from the argument; loadCollection
            // passes mPageCollection, so the two are the same there.
            if (TextUtils.isEmpty(mContentOptions.uniqueId)) {
                mContentOptions.uniqueId = mPageCollection.getPublicationId();
            }
            if (TextUtils.isEmpty(mContentOptions.requestedPath)) {
                String requestedPath = mPageCollection.getContentDir();
                if (TextUtils.isEmpty(requestedPath)) {
                    requestedPath = ReaderManagerInstance.getInstance().getPathManager().getCurrentPathForContent(mPageCollection);
                }
                mContentOptions.requestedPath = requestedPath;
            }

            // Subclass hook for extra request options, applied after the defaults above.
            addExtraContentOptions(mContentOptions);

            ReaderManagerInstance.getInstance().getContentManager().getEdition(pageCollection.getId(), mContentOptions, (IContentManager.IContentListener<PageCollection>) contentListener);
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Empty here; subclasses override it to change the options before the edition request.
     */
    public void addExtraContentOptions(ContentOptions contentOptions){
        //Left intentionally blank
    }

    /**
     * Delivers the pages the edition already holds and fetches nothing. With no edition or no
     * pages, the listener gets INVALID_PAGES and onCollectionObtained's failure path reports it.
     */
    public void obtainPages(T edition, final IContentManager.IContentListListener<List<? extends BaseReaderPage>> listener) {
        try {
            if (edition != null && edition.getPages() != null) {
                if (listener != null) {
                    listener.deliverContent(edition.getPages());
                }
            } else {
                if (listener != null) {
                    listener.failed(new ContentException(ContentException.Reason.INVALID_PAGES, TAG));
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public void obtainSections(T edition, final IContentManager.IContentListListener<List<? extends IContent>> listener) {
        try {
            if (edition != null && edition.getPages() != null) {
                return;
            }
            if (listener != null) {
                listener.failed(new ContentException(ContentException.Reason.INVALID_PAGES, TAG));
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Returns null for an empty id or when there are no popups; found entries are cast to
     * PopupPage.
     */
    protected PopupPage getPopupById(String popupId) {
        PageGroups popups = getPopups();
        if (!TextUtils.isEmpty(popupId) && popups != null && popups.size() > 0) {
            return (PopupPage) popups.getPageById(popupId);
        }
        return null;
    }

    /**
     * Reports an UNKNOWN failure, since readerLoadFailure turns a null exception into one.
     */
    public void readerLoadFailure() {
        try {
            readerLoadFailure(null);
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Tracks the opening, then on the UI thread swaps this fragment's observers on the live
     * collection for one that hands each non-null value to onCollectionObserved through
     * PSThreadManager.submit. A null live collection is only logged in debug builds.
     */
    public void observeCollection(final LiveData liveCollection) {
        trackEditionOpened();
        PSThreadManager.getInstance().submitOnUiThread(() -> {
            try {
                if (liveCollection != null) {
                    // Removing this owner's observers first keeps repeated loads from stacking
                    // observers that would each call onCollectionObserved.
                    if (liveCollection.hasObservers()) {
                        liveCollection.removeObservers(PSReader.this);
                    }
                    liveCollection.observe(PSReader.this, collection -> {
                        Log.d(TAG, "observeCollection: ");
                        // A null emission is logged and ignored, so the reader keeps its current
                        // collection.
                        PSThreadManager.getInstance().submit(() -> {
                            try {
                                if (collection != null) {
                                    PSReader.this.onCollectionObserved((T) collection);
                                } else {
                                    Log.d(TAG, "observeCollection: else");
                                }
                            } catch (Throwable t) {
                                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                ex.setInternalException(t);
                                ReaderManager.reportError(ex);
                            }
                        }, "observeCollection");
                    });

                } else {
                    if (PSUtils.isDebug()) {
                        Log.w(TAG, "liveCollection was null, is content still observed?");
                    }
                }
            } catch (Throwable t) {
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(t);
                ReaderManager.reportError(ex);
            }
        });
    }

    /**
     * Acts only on the collection with the same id. A matching class name merges the new data in
     * place; a different class replaces the collection through setPageCollection, which does not
     * reload. Any other id is ignored.
     */
    @Override
    public void updateCollectionState(T pageCollection) {
        try {
            if (mPageCollection != null && mPageCollection.getId().equals(pageCollection.getId())) {
                // Classes are compared by simple name, ignoring case.
                if (mPageCollection.getClass().getSimpleName().equalsIgnoreCase(pageCollection.getClass().getSimpleName())) {
                    mPageCollection.mergeWith(pageCollection);
                } else {
                    //The objects are of different classes, replace the collection
                    setPageCollection(pageCollection);
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Uses default content options.
     */
    protected LiveData getLiveCollection(String guid) {
        return getLiveCollection(guid, new ContentOptions());
    }

    protected LiveData getLiveCollection(String guid, ContentOptions contentOptions) {
        return ReaderManagerInstance.getInstance().getContentManager().getDistinctLiveEdition(guid, contentOptions);
    }

    /**
     * Wraps the content manager's live page so that a value equal to the previous one is not
     * passed on. With no previous value the comparison returns false, so the first page always
     * counts as a change.
     */
    protected LiveData getLivePageObserver(ContentOptions options) {
        return new DistinctLiveData<ReaderPage>() {
            @Override
            protected LiveData load() {
                // mPageCollection is read when load runs, not when the wrapper is built.
                return ReaderManagerInstance.getInstance().getContentManager().getLivePage(mPageCollection.getId(), options);
            }

            @Override
            protected boolean equals(ReaderPage oldValue, ReaderPage newValue) {
                return oldValue != null ? oldValue.equals(newValue) : false;
            }
        }.asLiveData();
    }

    /**
     * Starts observing one page's live data, once per page id, bound to the lifecycle of that
     * position's existing page fragment, so the observer ends with the fragment. Pages whose
     * fragment does not exist yet are skipped and tried again on a later updateCurrentPage.
     */
    public void observePage(BaseReaderPage page, int pageIndex) {
        if (page != null) {
            try {
                String pageId = page.getId();
                if (!mObservedPages.containsKey(pageId)) {
                    // Only fragments the adapter has already created are returned, so neighbours
                    // not yet built are skipped.
                    LifecycleOwner vlo = mPagesAdapter.getExistingFragment(pageIndex);
                    if (vlo != null) {
                        ContentOptions options = new ContentOptions();
                        options.pageType = page.getPageType();
                        options.pageId = pageId;
                        final LiveData livePage = getLivePageObserver(options);
                        if (livePage != null) {
                            // Recorded before the UI-thread post, so a repeat call for the same
                            // id, for example first as the next page and then as the current one,
                            // does nothing.
                            mObservedPages.put(pageId, livePage);
                            Observer<ReaderPage> observer = readerPage -> {
                                try {
                                    // Emissions for neighbour pages are ignored; only the page
                                    // whose id equals mCurrentPageId is merged and redrawn.
                                    if (readerPage != null && readerPage.getId().equals(mCurrentPageId)) {
                                        updatePageContent(readerPage);
                                    }
                                } catch (Exception ex) {
                                    ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    exception.setInternalException(ex);
                                    ReaderManager.reportError(exception);
                                }
                            };
                            // LiveData.observe must be called on the main thread, hence the post.
                            PSThreadManager.getInstance().submitOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        livePage.observe(vlo, observer);
                                    } catch (Exception ex) {
                                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, getLogTag(), ex));
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (Exception ex) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
            }
        }
    }

    /**
     * Merges the updated page into the page groups and refreshes the current page if it was the one updated
     */
    protected void updatePageContent(ReaderPage page) {
        if (page != null) {
            try {
                if (mPageGroups != null && mPageGroups.size() > 0) {
                    BaseReaderPage existingPage = mPageGroups.getPageById(page.getPageId());
                    if (existingPage != null) {
                        // The existing page is passed to the new page's addContent before setPage
                        // swaps the new one in.
                        page.addContent(existingPage);
                    }

                    // setPage gives the group index of the replaced page, below 0 when none was
                    // found. Only a match with the current index redraws, through onPageChanged
                    // marked as not user-initiated, so no tracking or PAGE_CHANGED is sent.
                    int pageIndex = mPageGroups.setPage(page);
                    if (pageIndex > -1 && mCurrentPageIndex == pageIndex) {
                        //Current page, Tell View to update content
                        onPageChanged(pageIndex, false);
                    }
                }
            } catch (Throwable ex) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
            }
        }
    }

    /**
     * Broadcasts EDITION_CLOSED with the edition parameters. With no collection it does nothing,
     * so calling it after resetContents has no effect.
     */
    protected void trackEditionClosed() {
        try {
            if (mPageCollection != null) {
                Action action = new Action(Action.ActionName.EDITION_CLOSED, TAG);
                addDefaultParams(action);
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Broadcasts EDITION_OPENED unless a layout change has set alreadyTrackedOpening.
     */
    protected void trackEditionOpened() {
        try {
            if (mPageCollection != null) {
                if(!alreadyTrackedOpening){
                    Action action = new Action(Action.ActionName.EDITION_OPENED, TAG);
                    addPageParams(action, mCurrentPage);
                    addDefaultParams(action);
                    ReaderManagerInstance.getInstance().getActionManager().notify(action);
                }
            }
            // Cleared in every case, even without a collection, so one set of the flag suppresses
            // at most one opening.
            alreadyTrackedOpening = false;
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Returns true when the action was consumed. Dispatch uses the action name's ordinal, so
     * reordering the ActionName enum changes which case handles which action. Exceptions are
     * reported, and an ActivityNotFoundException on an audio/mpeg action also shows the
     * no-audio-app toast.
     */
    @Override
    public boolean handleAction(Action action) {
        if (action != null) {
            try {
                Action.ActionName actionName = action.getName();
                HashMap<Action.ActionParam, Object> params = action.getParams();
                boolean hasParams = params != null;

                // Cases are action ordinals
                switch (actionName.ordinal()) {
                    // A GONE visibility hides the blocker; execution then falls through to the
                    // next case, where a Boolean FLAG, if present, shows or hides it again.
                    case 81: {
                        // Hide the blocker when asked to become GONE
                        Object visibility = params.get(Action.ActionParam.VISIBILITY);
                        if (visibility instanceof Integer && (Integer) visibility == View.GONE) {
                            hidePageBlocker();
                        }
                    }
                    // falls through
                    case 82: {
                        // Show or hide the page blocker
                        if (hasParams) {
                            // A FLAG that is not a Boolean is ignored, but the action still counts
                            // as consumed.
                            Object showBlocker = params.get(Action.ActionParam.FLAG);
                            if(showBlocker instanceof Boolean){
                                if((Boolean)showBlocker){
                                    showPageBlocker();
                                }else{
                                    hidePageBlocker();
                                }
                            }
                        }
                        return true;
                    }
                    // Relative moves go through goToDirection, so each steps one pager position,
                    // which is one spread in dual mode.
                    case 3: {
                        goToPrevPage();
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    }
                    case 5: {
                        goToNextPage();
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    }
                    // The start is index 0 and the end is the adapter's last position, not a page
                    // number.
                    case 2: {
                        goToStartPage();
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    }
                    case 6: {
                        goToEndPage();
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    }
                    case 9: {
                        // Go to a page by guid, index or number
                        if (hasParams) {
                            // A guid wins over PAGE_INDEX. A guid that maps to a negative index,
                            // or neither parameter, falls back to PAGE_NUM; for example, PAGE_NUM
                            // 12 goes through goToPage, which maps the number to its group index.
                            int pageIndex = -1;
                            Object pageGuid = params.get(Action.ActionParam.PAGE_GUID);
                            if (pageGuid instanceof String) {
                                pageIndex = mPageGroups.getIndexForId((String) pageGuid);
                            } else {
                                Object pageIndexAction = params.get(Action.ActionParam.PAGE_INDEX);
                                if (pageIndexAction instanceof Integer) {
                                    pageIndex = (int) pageIndexAction;
                                }
                            }

                            // A negative index is never passed to goToIndex from here; the number
                            // path is tried instead.
                            if (pageIndex > -1) {
                                goToIndex(pageIndex);
                            } else {
                                Object pageNum = params.get(Action.ActionParam.PAGE_NUM);
                                if (pageNum instanceof Integer) {
                                    goToPage((int) pageNum);
                                }
                            }
                        }
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    }
                    case 10: {
                        // Go to a page by index or number
                        if (hasParams) {
                            // Unlike the case above there is no guid lookup: an Integer PAGE_INDEX
                            // goes straight to goToIndex, which saves a jump when the pager is not
                            // ready.
                            Object pageIndexAction = params.get(Action.ActionParam.PAGE_INDEX);

                            if (pageIndexAction instanceof Integer) {
                                goToIndex((int) pageIndexAction);
                            } else {
                                Object pageNum = params.get(Action.ActionParam.PAGE_NUM);
                                if (pageNum instanceof Integer) {
                                    goToPage((int) pageNum);
                                }
                            }
                        }
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    }
                    // All four share one path; bookmarkSavePageAction picks the prompt text from
                    // the action name and decides whether the result is a bookmark.
                    case 31:
                    case 32:
                    case 33:
                    case 34: {
                        // Bookmark, download or delete page
                        bookmarkSavePageAction(action);
                        return true;
                    }
                    case 40: {
                        // Print the current page
                        Fragment pageFragment = mPagesAdapter.getExistingFragment(mViewPager.getCurrentItem());
                        // Only a PageFragment can print; another fragment type, or no fragment at
                        // this position, is ignored while the action still counts as consumed.
                        if (pageFragment instanceof PageFragment) {
                            ((PageFragment) pageFragment).printPage();
                        }
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    }
                    case 39: {
                        // Share the current page
                        if(!ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings().disableNativeShare){
                            sharePageAction(action);
                            return true;
                        }
                        // Left unconsumed when the reader settings disable native sharing, so
                        // another observer may still act on it.
                        return false;
                    }
                    case 38: {
                        // Share the edition
                        if(usable() && !ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings().disableNativeShare){
                            // The edition share link points at page 1. The empty title and text
                            // leave the content to the link.
                            Uri shareLink = ReaderManagerInstance.getInstance().getEndpointManager().getShareLink(getPageCollection().getId(), 1);
                            ReaderManagerInstance.getInstance().getSharingManager().share(getActivity(), "", "", shareLink.toString(), mRootView);
                        }
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    }
                    case 18: {
                        // Open a URI
                        if(hasParams){
                            Object uri = params.get(Action.ActionParam.URI);
                            if(uri instanceof String){
                                String u = (String)uri;
                                if(!TextUtils.isEmpty(u)){
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // Intent.setData clears any type, so when a MIME type is given
                                    // both are set together with setDataAndType.
                                    Object mimeType = params.get(Action.ActionParam.MIME_TYPE);
                                    if(mimeType instanceof String){
                                        intent.setDataAndType(Uri.parse(u), (String)mimeType);
                                    }else{
                                        intent.setData(Uri.parse(u));
                                    }
                                    // Throws ActivityNotFoundException when no app can open the
                                    // URI; the catch at the end of this method then shows the
                                    // no-audio toast for audio/mpeg.
                                    startActivity(intent);
                                }
                            }
                        }
                        return true;
                    }
                    case 24: {
                        // Open a media object
                        if(hasParams) {
                            Object mediaObject = params.get(Action.ActionParam.MEDIA_OBJECT);
                            if (mediaObject instanceof MediaObject) {
                                MediaObject mediaObj = (MediaObject) mediaObject;
                                // Media types are compared without case. Types other than the two
                                // handled here are consumed with no effect.
                                if ("VIMEO".equalsIgnoreCase(mediaObj.getMediaType())) {

                                    String vimeoId = mediaObj.getTarget().replace("http://", "").replace("tel://", "").replace("https://", "");
                                    if (!TextUtils.isEmpty(vimeoId)) {
                                        String vimeoUrl = getString(R.string.urls_vimeo).replace("{{{ID}}}", vimeoId);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        Object mimeType = params.get(Action.ActionParam.MIME_TYPE);
                                        if (mimeType instanceof String) {
                                            intent.setDataAndType(Uri.parse(vimeoUrl), (String) mimeType);
                                        } else {
                                            intent.setData(Uri.parse(vimeoUrl));
                                        }
                                        startActivity(intent);
                                    }
                                }else if("VIDEO".equalsIgnoreCase(mediaObj.getMediaType())){
                                    //LightBox Video
                                    if (ReaderManagerInstance.getInstance() != null && ReaderManagerInstance.getInstance().getEmbeddingManager() != null) {
                                        // The embedding manager may return a player view, which is
                                        // added to the reader container and later removed by
                                        // goBack. Without a view, or without the manager, the
                                        // target opens in an external app.
                                        mVideoPlayerView = ReaderManagerInstance.getInstance().getEmbeddingManager().getLightboxVideoPlayerEmbed(getContext(), mediaObj);
                                        if (mVideoPlayerView != null) {
                                            ReaderManagerInstance.getInstance().getEmbeddingManager().getReaderContainer().addView(mVideoPlayerView);
                                        } else {
                                            String mediaTarget = mediaObj.getTarget();
                                            if (!TextUtils.isEmpty(mediaTarget)) {
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mediaTarget));
                                                startActivity(intent);
                                            }
                                        }
                                    }else{
                                        String mediaTarget = mediaObj.getTarget();
                                        if (!TextUtils.isEmpty(mediaTarget)) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mediaTarget));
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }
                        return true;
                    }
                    case 19: {
                        // Compose an e-mail
                        if(hasParams){
                            Object recipient = params.get(Action.ActionParam.EMAIL);
                            if(recipient instanceof String){
                                String r = (String)recipient;

                                Object subjectObj = params.get(Action.ActionParam.TITLE);
                                Object messageObj = params.get(Action.ActionParam.CONTENT);

                                // Subject and body are optional and passed as null when missing or
                                // not strings; an empty recipient sends nothing.
                                String s = subjectObj instanceof String ? (String) subjectObj : null;
                                String m = messageObj instanceof String ? (String) messageObj : null;

                                if(!TextUtils.isEmpty(r)){
                                    ReaderManagerInstance.getInstance().getSharingManager().email(getActivity(), r, s, m);
                                }
                            }
                        }
                        return true;
                    }
                    case 21: {
                        // Log the media type of a media object
                        if (hasParams) {
                            Object mediaObject = params.get(Action.ActionParam.MEDIA_OBJECT);
                            if (mediaObject instanceof MediaObject) {
                                MediaObject mediaObj = (MediaObject) mediaObject;
                                Log.w(TAG, "Handling MediaObject: " + mediaObj.getMediaType());
                            }
                        }
                        return true;
                    }
                    case 20: {
                        // Open a popup
                        if(hasParams) {
                            Object popupIdStr = params.get(Action.ActionParam.POPUP_ID);
                            if(popupIdStr instanceof String){
                                String popupId = (String)popupIdStr;

                                PageGroups popups = getPopups();
                                // Three outcomes. A found popup opens and is consumed. Popups that
                                // exist without this id report INVALID_ARTICLES. With no popups, a
                                // toast says they are downloading when a request for the
                                // additional URL is active; otherwise the same failure is
                                // reported.
                                if (!TextUtils.isEmpty(popupId) && popups != null && popups.size() > 0) {
                                    BaseReaderPage popupPage = popups.getPageById(popupId);
                                    if (popupPage != null) {
                                        openPopupsList(popupPage);
                                        return true;
                                    }
                                    if (mLoadListener != null) {
                                        mLoadListener.failed(new ContentException(ContentException.Reason.INVALID_ARTICLES, getString(R.string.reader_popups_unavailable), TAG));
                                    }
                                } else if (ReaderManagerInstance.getInstance().getDownloadsManager().getActiveRequest(mContentOptions.additionalUrl) != null) {
                                    displayToast(getString(R.string.reader_popups_downloading));
                                } else if (mLoadListener != null) {
                                    mLoadListener.failed(new ContentException(ContentException.Reason.INVALID_ARTICLES, getString(R.string.reader_popups_unavailable), TAG));
                                }
                            }
                        }
                        return true;
                    }
                    case 23: {
                        // Open an image gallery feed
                        if (hasParams) {
                            Object mediaObj = action.getParam(Action.ActionParam.MEDIA_OBJECT);
                            if(mediaObj instanceof MediaObject){
                                String galleryPath = ((MediaObject)mediaObj).getTarget();
                                // Fetches the feed asynchronously and opens ImageGalleryActivity
                                // only when the JSON parses into a gallery with at least one
                                // image, and only if the fragment is still usable by then.
                                ReaderManagerInstance.getInstance().getContentManager().getFeed(galleryPath, new IContentManager.IContentListener<Feed>() {
                                    @Override
                                    public void deliverContent(Feed content) {
                                        try {
                                            if (usable()) {
                                                JSONObject json = new JSONObject(content.getContent());

                                                ImageGallery gallery = ReaderManagerInstance.getInstance().getParserManager().parse(new ImageGalleryParser(), json, null);
                                                if (gallery != null && gallery.getGallerySize() > 0) {
                                                    Intent galleryActivityIntent = new Intent(getActivity(), ImageGalleryActivity.class);
                                                    // The activity gets the gallery URL with
                                                    // arg_manual_load set, not the parsed gallery.
                                                    galleryActivityIntent.putExtra("arg_url", galleryPath);
                                                    galleryActivityIntent.putExtra("arg_manual_load", true);
                                                    getActivity().startActivity(galleryActivityIntent);
                                                }
                                            }
                                        } catch (Throwable t) {
                                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                        }
                                    }

                                    @Override
                                    public void failed(ContentException ex) {
                                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                                    }
                                });
                            }
                        }

                        // Returns false although the fetch has started, so the action stays
                        // unconsumed for other observers.
                        return false;
                    }
                    case 0: {
                        // Toggle or set fit to width
                        boolean newState = !isFitToWidth;
                        // By default the mode toggles, so a current false gives true; a Boolean
                        // FIT_TO_WIDTH parameter sets it outright.
                        if (hasParams) {
                            Object fitToWidth = params.get(Action.ActionParam.FIT_TO_WIDTH);
                            if (fitToWidth instanceof Boolean) {
                                newState = (boolean) fitToWidth;
                            }
                        }
                        setFitToWidth(newState, true);
                        // loadReader sees mChangingFitToWidth set by setFitToWidth, regroups the
                        // pages and then returns to the current page.
                        loadReader();
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    }
                    // Each of these cases hands a ReaderPage in PAGE to updatePageContent, which
                    // redraws only when it is the current page.
                    case 76:
                    case 77:
                    case 78:
                    case 79: {
                        // Page content updated
                        if (hasParams) {
                            Object page = params.get(Action.ActionParam.PAGE);
                            if (page instanceof ReaderPage) {
                                updatePageContent((ReaderPage) page);
                            }
                        }
                        return true;
                    }
                    case 86: {
                        // Forward a valid page number as a go-to-page action
                        if (hasParams) {
                            Object pageNum = params.get(Action.ActionParam.PAGE_NUM);
                            // -1 means no page. In that case, or when the parameter is missing,
                            // execution falls through to the zoom case, which returns false.
                            if (pageNum instanceof Integer && (Integer) pageNum != -1) {
                                Action goToPageAction = new Action(Action.ActionName.GOTOPAGE, TAG, Action.ActionParam.PAGE_NUM, pageNum);
                                ReaderManagerInstance.getInstance().getActionManager().notify(goToPageAction);
                                return true;
                            }
                        }
                    }
                    // falls through
                    case 87: {
                        // Refresh the adapter when a PDF page is zoomed and zoom is kept
                        if(hasParams){
                            Object zoomLevel = params.get(Action.ActionParam.PDF_ZOOM_LEVEL);
                            if(zoomLevel instanceof Double){
                                // Only a zoom above 1.0, with persistPDFPageZoomState configured,
                                // refreshes the adapter with reset allowed; the case still leaves
                                // the action unconsumed.
                                if((Double)zoomLevel > 1.0 && getConfig().getSettings().persistPDFPageZoomState){
                                   updateAdapter(true);
                                }
                            }
                        }
                        return false;
                    }
                    case 16: {
                        // Delegated to the action manager, which gets the context to tell the
                        // user.
                        ReaderManagerInstance.getInstance().getActionManager().handleNotSupported(getContext(), action);
                        return true;
                    }
                    default:
                        return false;
                }

            } catch (Throwable t) {
                // Starting an activity with no app to handle it throws this. Only the audio case
                // has its own toast; every case is still reported below.
                if (t instanceof ActivityNotFoundException) {
                    //No app can handle the request
                    Object mimeTypeObj = action.getParam(Action.ActionParam.MIME_TYPE);
                    if (mimeTypeObj instanceof String && "audio/mpeg".equalsIgnoreCase((String) mimeTypeObj)) {
                        //No app to play audio
                        PSUtils.displayToast(getContext(), getResources().getString(R.string.error_no_audio_app));
                    }
                }
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(t);
                ReaderManager.reportError(ex);
            }
        }
        return false;
    }

    /**
     * In a dual-page group the user is asked which side to share, because one share carries one
     * page; a single page shares mCurrentPage directly.
     */
    public void sharePageAction(Action action) {
        try {
            Action.ActionName actionName = action.getName();

            //Check if Current Page is a DPS
            if (mCurrentPageGroup.isDualPage()) {
                //Page is a DPS - Prompt the user for which side to share
                PageSelectedListener listener = new PageSelectedListener() {
                    @Override
                    public void leftPageSelected() {
                        try {
                            if (mCurrentPageGroup != null) {
                                doSharePage(mCurrentPageGroup.getLeft());
                            }
                        } catch (Throwable t) {
                            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, getLogTag());
                            ex.setInternalException(t);
                            ReaderManager.reportError(ex);
                        }
                    }

                    @Override
                    public void bothPagesSelected() {
                        //Do nothing , we cannot share both
                    }

                    @Override
                    public void rightPageSelected() {
                        try {
                            if (mCurrentPageGroup != null) {
                                doSharePage(mCurrentPageGroup.getRight());
                            }
                        } catch (Throwable t) {
                            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, getLogTag());
                            ex.setInternalException(t);
                            ReaderManager.reportError(ex);
                        }
                    }
                };

                // Resource strings are the defaults. Valid translations replace them, with
                // left/right checked before leftPage/rightPage.
                String msg = getString(R.string.reader_dialog_selectPage_message_share);
                String leftPage = getString(R.string.left);
                String rightPage = getString(R.string.right);
                PSLanguageTranslations languageTranslations = PSLanguageTranslations.getInstance();
                if (languageTranslations != null) {
                    if (PSUtils.isValidString(languageTranslations.dpsDescriptionShare)) {
                        msg = languageTranslations.dpsDescriptionShare;
                    }
                    if (PSUtils.isValidString(languageTranslations.left)) {
                        leftPage = languageTranslations.left;
                    } else if (!TextUtils.isEmpty(languageTranslations.leftPage)) {
                        leftPage = languageTranslations.leftPage;
                    }
                    if (PSUtils.isValidString(languageTranslations.right)) {
                        rightPage = languageTranslations.right;
                    } else if (!TextUtils.isEmpty(languageTranslations.rightPage)) {
                        rightPage = languageTranslations.rightPage;
                    }
                }

                // The dialog is given the fragment's root view as its parent.
                PSUtils.showSelectPageDialog(getActivity(), msg, leftPage, rightPage, listener, (ViewGroup) getView());
            }else{
                if(mCurrentPage != null){
                    doSharePage(mCurrentPage);
                }
            }
            Log.d(TAG, "Action: " + actionName);
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Picks the prompt message from the action name (ADD_BOOKMARK, REMOVE_BOOKMARK, DOWNLOAD_PAGE,
     * and any other name as delete), then fetches the edition again and passes it to
     * promptForDoublePage.
     */
    protected void bookmarkSavePageAction(final Action action) {
        try {
            PSLanguageTranslations languageTranslations = PSLanguageTranslations.getInstance();
            final Action.ActionName actionName = action.getName();
            boolean isBookmarkAction = true;
            String message;

            // isBookmark stays true only for the two bookmark names; toggleBookmark receives it to
            // tell bookmarking apart from downloading or deleting.
            if (actionName.equals(Action.ActionName.ADD_BOOKMARK)) {
                //Adding Bookmark
                message = getString(R.string.reader_dialog_selectPage_message_bookmark);
                if (languageTranslations != null && PSUtils.isValidString(languageTranslations.dpsDescriptionBookmark)) {
                    message = languageTranslations.dpsDescriptionBookmark;
                }
            } else if (actionName.equals(Action.ActionName.REMOVE_BOOKMARK)) {
                //Removing Bookmark
                message = getString(R.string.reader_dialog_selectPage_message_bookmark_remove);
                if (languageTranslations != null && PSUtils.isValidString(languageTranslations.dpsDescriptionRemoveBookmark)) {
                    message = languageTranslations.dpsDescriptionRemoveBookmark;
                }
            } else {
                isBookmarkAction = false;
                if (actionName.equals(Action.ActionName.DOWNLOAD_PAGE)) {
                    message = getString(R.string.reader_dialog_selectPage_message_page_downloaded);
                } else {
                    message = getString(R.string.reader_dialog_selectPage_message_page_deleted);
                }
            }

            // Copied into final locals for the anonymous listener below.
            final boolean isBookmark = isBookmarkAction;
            final String finalMsg = message;
            // The double cast turns the T listener into the PageCollection listener the content
            // manager expects.
            ReaderManagerInstance.getInstance().getContentManager().getEdition(mPageCollection.getEditionGuid(), getPageType(), (IContentManager.IContentListener<PageCollection>) (IContentManager.IContentListener) new IContentManager.IContentListener<T>() {
                @Override
                public void deliverContent(T content) {
                    try {
                        promptForDoublePage(content, isBookmark,finalMsg,action);
                    } catch (Throwable t) {
                        ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, getLogTag());
                        exception.setInternalException(t);
                        ReaderManager.reportError(exception);
                    }
                }

                @Override
                public void failed(ContentException ex) {
                    ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, getLogTag());
                    exception.setInternalException(ex);
                    ReaderManager.reportError(exception);
                }
            });
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * In a dual group the user picks left, right or both, and each chosen page goes to
     * toggleBookmark. A single group acts at once, on its page or on the page named by the
     * action's PAGE_GUID when that page is found.
     */
    protected void promptForDoublePage(final T _pageCollection, boolean isBookmark, String prompt, final Action action) {
        try {
            if (mCurrentPageGroup.isDualPage()) {
                //Page is a DPS - Prompt the user for which side to BookMark
                PageSelectedListener listener = new PageSelectedListener() {
                    @Override
                    public void leftPageSelected() {
                        try {
                            if (mCurrentPageGroup != null) {
                                ReaderManagerInstance.getInstance().getBookmarkManager().toggleBookmark(mCurrentPageGroup.getLeft(), _pageCollection, isBookmark, null);
                            }
                        } catch (Throwable t) {
                            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, getLogTag());
                            ex.setInternalException(t);
                            ReaderManager.reportError(ex);
                        }
                    }

                    @Override
                    public void bothPagesSelected() {
                        try {
                            if (mCurrentPageGroup != null) {
                                //Left
                                ReaderManagerInstance.getInstance().getBookmarkManager().toggleBookmark(mCurrentPageGroup.getLeft(), _pageCollection, isBookmark, null);
                                //Right
                                ReaderManagerInstance.getInstance().getBookmarkManager().toggleBookmark(mCurrentPageGroup.getRight(), _pageCollection, isBookmark, null);
                            }
                        } catch (Throwable t) {
                            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, getLogTag());
                            ex.setInternalException(t);
                            ReaderManager.reportError(ex);
                        }
                    }

                    @Override
                    public void rightPageSelected() {
                        try {
                            if (mCurrentPageGroup != null) {
                                ReaderManagerInstance.getInstance().getBookmarkManager().toggleBookmark(mCurrentPageGroup.getRight(), _pageCollection, isBookmark, null);
                            }
                        } catch (Throwable t) {
                            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, getLogTag());
                            ex.setInternalException(t);
                            ReaderManager.reportError(ex);
                        }
                    }
                };

                // Resource strings are the defaults. Translations can override each label, and the
                // title falls back from dpsTitle to the bookmarks text.
                String title, leftPage, rightPage, bothPages;
                leftPage = getString(R.string.left);
                rightPage = getString(R.string.right);
                title = getString(R.string.ps_pageSelectPrompt_title);
                bothPages = getString(R.string.ps_pageSelectPrompt_both);

                PSLanguageTranslations languageTranslations = PSLanguageTranslations.getInstance();
                if (languageTranslations != null) {
                    if (PSUtils.isValidString(languageTranslations.left)) {
                        leftPage = languageTranslations.left;
                    } else if (!TextUtils.isEmpty(languageTranslations.leftPage)) {
                        leftPage = languageTranslations.leftPage;
                    }

                    if (PSUtils.isValidString(languageTranslations.right)) {
                        rightPage = languageTranslations.right;
                    } else if (!TextUtils.isEmpty(languageTranslations.rightPage)) {
                        rightPage = languageTranslations.rightPage;
                    }

                    if (!TextUtils.isEmpty(languageTranslations.bothPages)) {
                        bothPages = languageTranslations.bothPages;
                    }

                    // An empty dpsTitle falls back to the bookmarks translation before the
                    // resource title is kept.
                    if (!TextUtils.isEmpty(languageTranslations.dpsTitle)) {
                        title = languageTranslations.dpsTitle;
                    } else if (!TextUtils.isEmpty(languageTranslations.bookmarks)) {
                        title = languageTranslations.bookmarks;
                    }
                }

                // The in-layout prompt is used unless the config asks for a dialog or the layout
                // has no prompt. Only this path uses the title, the both-pages text and the
                // blocker.
                if (!ReaderManagerInstance.getInstance().getConfigManager().getUseDialogForPageSelectPrompt() && mPageSelectPrompt != null) {
                    setupPagePromptIcons();
                    mPageSelectPrompt.setTitle(title);
                    if (languageTranslations != null && !TextUtils.isEmpty(languageTranslations.whichPagesBookmark)) {
                        mPageSelectPrompt.setDescription(languageTranslations.whichPagesBookmark);
                    } else {
                        mPageSelectPrompt.setDescription(prompt);
                    }
                    mPageSelectPrompt.setLeftPageText(leftPage);
                    mPageSelectPrompt.setRightPageText(rightPage);
                    mPageSelectPrompt.setBothPagesText(bothPages);
                    mPageSelectPrompt.setPageSelectedListener(listener);
                    mPageSelectPrompt.setPageGroup(mCurrentPageGroup);
                    mPageSelectPrompt.showView();
                    // The blocker stops touches reaching the pager while the prompt is open.
                    showPageBlocker();
                } else {
                    // The dialog path receives only the prompt and the left and right labels.
                    PSUtils.showSelectPageDialog(getActivity(), prompt, leftPage, rightPage, listener, (ViewGroup) getView());
                }
            } else {
                //Page not a DPS - BookMark the current page
                BaseReaderPage page = mCurrentPageGroup.getPage();
                // The action's PAGE_GUID may name a different page of the current groups; an
                // unknown guid keeps the group's own page.
                if(action != null){
                    HashMap<Action.ActionParam, Object> params = action.getParams();
                    if(params != null){
                        if(params.containsKey(Action.ActionParam.PAGE_GUID)){
                            //Check we have a Page for this Page Guid so we can BookMark it
                            Object pageGuidObj = params.get(Action.ActionParam.PAGE_GUID);
                            if(pageGuidObj instanceof String){
                                String pageGuid = (String)pageGuidObj;
                                // A match that is not a BaseReaderPage is ignored.
                                BaseContent content = findContentByPageId(pageGuid);
                                if(content instanceof BaseReaderPage){
                                    page = (BaseReaderPage)content;
                                }
                            }
                        }
                    }
                }
                if(page != null){
                    ReaderManagerInstance.getInstance().getBookmarkManager().toggleBookmark(page, _pageCollection, isBookmark, null);
                }
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Scans every group in order and returns the first match, or null for an empty guid or no
     * match.
     */
    protected BaseContent findContentByPageId(String pageGuid) {
        try {
            if (!TextUtils.isEmpty(pageGuid)) {
                //Does the Page we're looking for exist?
                for (PageGroup pageGroup : mPageGroups) {
                    BaseReaderPage page = pageGroup.getPageById(pageGuid);
                    if (page != null) {
                        return page;
                    }
                }
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
        return null;
    }

    /**
     * A number of 0 or below means the current page when one exists. Otherwise groups are scanned
     * in order and the first page carrying the number wins.
     */
    protected BaseReaderPage findContentByPnum(int pnum) {
        try {
            // For example, findContentByPnum(0) during a regroup returns the page already on
            // screen.
            if (pnum <= 0 && mCurrentPage != null) {
                return mCurrentPage;
            }
            //Does the Page we're looking for exist?
            for (PageGroup pageGroup : mPageGroups) {
                BaseReaderPage page = pageGroup.getPageByPnum(pnum);
                if (page != null) {
                    return page;
                }
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Runs on the UI thread after loadPages. It needs a usable fragment, a pager and page groups;
     * without them the load listener gets CANT_RECOVER. It binds and refreshes the adapter,
     * settles the current page, may broadcast EDITION_LOADED, shows the view and may offer a
     * download.
     */
    @Override
    public void loadContent(boolean notifyLoaded) {
        try {
            if (usable() && mViewPager != null && mPageGroups != null) {
                // A fresh adapter is built after resetContents has dropped the old one.
                if (mPagesAdapter == null) {
                    loadAdapter();
                }

                // The adapter is attached again only when the pager has none, or a different
                // edition is being loaded; otherwise the pager keeps its items and updateAdapter
                // alone refreshes them.
                if(shouldResetAdapter()) {
                    mViewPager.setAdapter(mPagesAdapter);
                }

                // Reset is not allowed here; the contents are refreshed in place.
                updateAdapter(false);

                boolean setNewCurrentPage = false;
                int pageIndex = mCurrentPageIndex;
                // The first load, a rotation or a fit-to-width change picks the page again through
                // the saved jump, because group indexes change when pages are regrouped.
                if (mIsFirstLoad || mChangingOrientation || mChangingFitToWidth) {
                    setNewCurrentPage = true;
                } else if (pageIndex > -1) {
                    // Otherwise the same index stays current, but its group object may have been
                    // rebuilt, so it is read again with the left page as the current page.
                    PageGroup pageGroup = mPageGroups.get(pageIndex);
                    BaseReaderPage page = pageGroup.getLeft();
                    if (page != null) {
                        updateCurrentPage(page, pageIndex, pageGroup);
                    }
                } else {
                    setNewCurrentPage = true;
                }

                if (setNewCurrentPage) {
                    // -1 means no jump happened, and pageIndex keeps the current index.
                    int jumpIndex = doPostLoadPageJump();
                    if (jumpIndex != -1) {
                        pageIndex = jumpIndex;
                    }
                }

                // Skipped during rotation, so turning the device does not count as a new load. The
                // page-change action is renamed EDITION_LOADED and carries the stored fit-to-width
                // flag rather than isFitToWidth().
                if (notifyLoaded && !mChangingOrientation && mCurrentPage != null && mPageGroups != null && mPageGroups.size() > 0) {
                    Action action = createPageChangeAction(pageIndex, mCurrentPage);
                    if (action != null) {
                        action.setName(Action.ActionName.EDITION_LOADED);
                        action.addParam(Action.ActionParam.FIT_TO_WIDTH, isFitToWidth);
                        ReaderManagerInstance.getInstance().getActionManager().notify(action);
                    }
                }

                // The view may have been hidden; content is now in place, so it is made visible.
                if (getVisibility() != View.VISIBLE) {
                    setVisibility(View.VISIBLE);
                }

                if (mIsFirstLoad) {
                    mIsFirstLoad = false;
                }

                // Cleared only after the jump above has read them.
                mChangingOrientation = false;
                mChangingFitToWidth = false;

                // Runs after every successful load, and the dialog itself decides whether to show.
                promptForDownload();

            } else {
                //Reader Not Ready
                if (mLoadListener != null) {
                    mLoadListener.failed(new ContentException(ContentException.Reason.CANT_RECOVER, TAG));
                }
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Builds the adapter through createPagesAdapter and gives it the page callback and the current
     * spread and fit-to-width state. Configuration errors are reported, and mPagesAdapter may
     * still have been set.
     */
    protected void loadAdapter() {
        try {
            mPagesAdapter = createPagesAdapter();
            mPagesAdapter.setPageCallback(mPageCallback);
            // Lets the adapter check which edition it belongs to: the current edition guid, or ""
            // with no collection.
            mPagesAdapter.setUniqueIdChecker(() -> {
                try {
                    //Unique id of the current edition
                    return mPageCollection != null ? mPageCollection.getEditionGuid() : "";
                } catch (Throwable t) {
                    ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ex.setInternalException(t);
                    ReaderManager.reportError(ex);
                }
                return "";
            });
            // Uses the effective getters, so forced spreads and broadsheet landscape are already
            // applied.
            mPagesAdapter.setDualPageSpread(isDualPageSpread());
            mPagesAdapter.setFitToWidth(isFitToWidth());
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Subclasses may return another adapter type; loadAdapter configures whatever is returned.
     */
    protected PagesAdapter createPagesAdapter(){
        return new PSPagesAdapter(getChildFragmentManager());
    }

    /**
     * Runs from loadReader on the first load. It fetches page zero and its offline image, applies
     * the broadsheet setting during a collection change, and turns a requested page number or page
     * id in mContentOptions into the post-load jump.
     */
    protected void loadSettings() {
        try {
            if (mPageCollection != null) {
                // Asynchronous; page zero may arrive after the first regroup, and the next regroup
                // places it.
                ReaderManagerInstance.getInstance().getContentManager().getPageZero(mPageCollection.getId(), new IContentManager.IContentListener<PageZero>() {

                    @Override
                    public void deliverContent(PageZero content) {
                        mPageZero = content;
                        // The image is attached when it arrives; a failed download is only logged
                        // and page zero keeps no image.
                        ReaderManagerInstance.getInstance().getImageManager().downloadImage(getContext(), mPageZero.getOfflineImage(), new IContentManager.IContentListener<ByteContent>() {
                            @Override
                            public void deliverContent(ByteContent content) {
                                mPageZero.setPageContent(content);
                            }

                            @Override
                            public void failed(ContentException ex) {
                                Log.d(TAG, "failed: ");
                            }
                        });
                        // Runs after the image request is started, not after the image arrives.
                        pageZeroLoaded();
                    }

                    @Override
                    public void failed(ContentException ex) {
                        // Without page zero, loadPages inserts nothing into group 0.
                        mPageZero = null;
                        mInsertPageZero = false;
                    }
                });
            }

            PSConfig config = ReaderManagerInstance.getInstance().getConfigManager().getConfig();
            if (config != null) {
                PSConfigGenericReader configReader = config.getReader();
                if (configReader != null) {
                    PSConfigGenericReaderSettings settings = configReader.getSettings();
                    // Applies only while a collection change is in progress, so a broadsheet flag
                    // set in config does not interrupt ordinary reloads.
                    if (settings != null && settings.broadsheet && mChangingCollection) {
                        isBroadsheet = settings.broadsheet;

                        // Forces fit-to-width. On the first load wasFitToWidth becomes true, the
                        // same as the new value, so no change is broadcast. The current page is
                        // remembered so the reader returns to it after regrouping.
                        if(!isFitToWidth){
                            alreadyTrackedOpening = true;

                            if(isFirstLoad()){
                                wasFitToWidth = true;
                            }else{
                                wasFitToWidth = isFitToWidth;
                            }
                            isFitToWidth = true;

                            // A current page number becomes the jump target only when one exists.
                            if (mCurrentPage != null) {
                                setPostLoadPageJumpNum(mCurrentPage.getPageNum());
                            }
                        }
                    }
                }
            }

            if (mContentOptions != null) {
                // A positive pageNum is consumed by resetting it to 0, so it applies once;
                // otherwise a pageId is mapped to its number. For example, pageNum 9 sets a jump
                // to 9 and leaves 0 in the options.
                int pageNum = mContentOptions.pageNum;
                if (pageNum > 0) {
                    mContentOptions.pageNum = 0;
                } else if (!TextUtils.isEmpty(mContentOptions.pageId)) {
                    BaseReaderPage page = mPageGroups.getPageById(mContentOptions.pageId);
                    if (page != null) {
                        pageNum = page.getPageNum();
                    }
                }

                // A page id that is not found leaves pageNum at 0 or below, and no jump is set.
                if (pageNum > 0) {
                    setPostLoadPageJumpNum(pageNum);
                }
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Pushes the edition, spread and fit-to-width into the adapter and hands it a new PageGroups
     * built from mPageGroups. canResetAdapter is passed on to the adapter's updateContents.
     */
    public void updateAdapter(boolean canResetAdapter) {
        try {
            if (mPagesAdapter != null) {

                boolean changedFtw = false;
                // Compares against the stored field before setFitToWidth below overwrites the
                // adapter's value, so the adapter learns whether the mode changed.
                if((mPagesAdapter.getFitToWidth() != isFitToWidth)){
                    changedFtw = true;
                }

                mPagesAdapter.setEdition((ReaderEdition)mPageCollection);
                mPagesAdapter.setDualPageSpread(isDualPageSpread());
                mPagesAdapter.setFitToWidth(isFitToWidth());
                // changedFtw tells the adapter the zoom mode differs from the one its pages were
                // built for.
                mPagesAdapter.updateContents(changedFtw, new PageGroups(mPageGroups), canResetAdapter);
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Acts only for a collection not yet downloaded, when the config enables it and the layout has
     * the dialog. Either it shows the dialog and downloads on yes, or it downloads silently when
     * the dialog reports auto-download.
     */
    protected void promptForDownload() {
        try {
            if (getConfig().showEditionDownloadOnRead && mDownloadEditionDialog != null && mPageCollection != null && !mPageCollection.isDownloaded()) {
                // shouldShow is checked per edition guid, so the dialog's own rules decide whether
                // it shows again.
                if (mDownloadEditionDialog.shouldShow(mPageCollection.getEditionGuid())) {
                    mDownloadEditionDialog.setEditionGuid(mPageCollection.getEditionGuid());
                    mDownloadEditionDialog.setDecisionListener(new Listeners.CompleteFailedListener() {
                        @Override
                        public void complete() {
                            try {
                                Log.w("Robin", "Yes selected, triggering edition download");
                                //Start downloading edition
                                if (!ReaderManagerInstance.getInstance().getEditionManager().isInProgress(mPageCollection)) {
                                    ReaderManagerInstance.getInstance().getEditionManager().get(mPageCollection, null);
                                }
                            }catch(Throwable t){
                                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, getLogTag());
                                ex.setInternalException(t);
                                ReaderManager.reportError(ex);
                            }
                        }

                        @Override
                        public void failed() {
                            //No, don't download the edition
                        }
                    });
                    mDownloadEditionDialog.showView();
                } else if (mDownloadEditionDialog.shouldAutoDownload()) {
                    //Automatically download this edition
                    Log.w("Robin", "Downloading edition automatically...");
                    // A download already in progress is not started a second time.
                    if (!ReaderManagerInstance.getInstance().getEditionManager().isInProgress(mPageCollection)) {
                        ReaderManagerInstance.getInstance().getEditionManager().get(mPageCollection, null);
                    }
                }
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Finds the nav-bar item whose default action is ADD_BOOKMARK and puts its default and active
     * icon URLs on the prompt. Without such an item the bundled bookmark drawables are used.
     */
    protected void setupPagePromptIcons(){
        try{
            IConfigItem bookmarkItem = null;
            PSConfigNavigationBarItems navBarItems = ReaderManagerInstance.getInstance().getConfigManager().getReaderNavBarItems();
            if(navBarItems != null){
                List<IConfigItem> items = navBarItems.getLeft();
                if(items != null && items.size() > 0){
                    for(IConfigItem item : items){
                        PSConfigAction action = item.getState(PSConfigItemState.ITEM_STATE.DEFAULT).action;
                        if(action != null){
                            if(action.name.equalsIgnoreCase(Action.ActionName.ADD_BOOKMARK.getConfigName())){
                                bookmarkItem = item;
                                break;
                            }
                        }
                    }
                }
                // Each list stops at its first match, but a later list overwrites an earlier
                // match, so the right-hand list wins, then the middle, then the left.
                items = navBarItems.getMiddle();
                if(items != null && items.size() > 0){
                    for(IConfigItem item : items){
                        PSConfigAction action = item.getState(PSConfigItemState.ITEM_STATE.DEFAULT).action;
                        if(action != null){
                            if(action.name.equalsIgnoreCase(Action.ActionName.ADD_BOOKMARK.getConfigName())){
                                bookmarkItem = item;
                                break;
                            }
                        }
                    }
                }
                items = navBarItems.getRight();
                if(items != null && items.size() > 0){
                    for(IConfigItem item : items){
                        PSConfigAction action = item.getState(PSConfigItemState.ITEM_STATE.DEFAULT).action;
                        if(action != null){
                            if(action.name.equalsIgnoreCase(Action.ActionName.ADD_BOOKMARK.getConfigName())){
                                bookmarkItem = item;
                                break;
                            }
                        }
                    }
                }
            }

            // Assumes mPageSelectPrompt is present; promptForDoublePage calls this only after
            // checking it.
            if(bookmarkItem != null){
                mPageSelectPrompt.setIconDefault(bookmarkItem.getState(PSConfigItemState.ITEM_STATE.DEFAULT).url);
                mPageSelectPrompt.setIconSelected(bookmarkItem.getState(PSConfigItemState.ITEM_STATE.ACTIVE).url);
            }else{
                mPageSelectPrompt.setIconDefault(com.sollario.pdftools.R.drawable.bookmark);
                mPageSelectPrompt.setIconSelected(com.sollario.pdftools.R.drawable.bookmark_w);
            }
        }catch(Throwable t){
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Shares one page with a title, description and link, plus an image when one can be found. It
     * does nothing if the fragment is unusable, sharing is disabled, or the collection or page is
     * missing.
     */
    public void doSharePage(BaseReaderPage page) {
        try {
            if (usable() && ReaderManagerInstance.getInstance() != null && !ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings().disableNativeShare && mPageCollection != null && page != null) {

                String editionName = mPageCollection.getName();

                // Editions are named by their publication rather than by the edition name.
                if (mPageCollection instanceof ReaderEdition) {
                    editionName = ((ReaderEdition) mPageCollection).getPublicationName();
                }
                String title = getShareTitle(editionName, page);
                SimpleContent content = page.getPageContent();
                String description = getShareDescription(content);
                String link = getShareLink(content);
                // An empty link from the subclass falls back to the endpoint share link for this
                // page's number.
                if (TextUtils.isEmpty(link)) {
                    link = ReaderManagerInstance.getInstance().getEndpointManager().getShareLink(page.getEditionGuid(), page.getPageNum()).toString();
                }

                Uri imageUri = null;
                //Check we have a Thumbnail?
                if (page instanceof ReaderPage && !TextUtils.isEmpty(((ReaderPage) page).getThumbnailUrl())) {
                    //Set Image To Share
                    imageUri = Uri.parse(((ReaderPage) page).getThumbnailUrl().replace("https://origin.", "https://"));
                }

                // Without a thumbnail URL, the page JPG endpoint is tried when the page has an iOS
                // page id.
                if (imageUri == null && !TextUtils.isEmpty(page.getIosPid())) {
                    //If we still don't have a thumbnail, check if we can get the page jpg?
                    imageUri = ReaderManagerInstance.getInstance().getEndpointManager().getPageJpgEndpoint(page.getIosPid(), page.getLastModified());
                }
                // The page id names the cached file, falling back to "image".
                if(imageUri != null){
                    String imageName = page.getPageId() != null ? page.getPageId() : "image";
                    share(imageUri, title, description, link, imageName);
                }else{
                    ReaderManagerInstance.getInstance().getSharingManager().share((Context) getActivity(), title, description, link, (Uri) null, (View) mRootView);
                }
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * With an image URI it downloads the image, writes it as JPEG at quality 100 to
     * cache/image/<name>.jpeg, and shares a FileProvider URI so the receiving app can read it. A
     * failed download shares without an image.
     */
    protected void share(Uri imageUri, String title, String description, String link, String imageName){
        if(imageUri == null){
            try {
                ReaderManagerInstance.getInstance().getSharingManager().share(getActivity(), title, description, link, imageUri, mRootView);
            }catch(Throwable t){
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(t);
                ReaderManager.reportError(ex);
            }
        }else{
            try {
                // Raw listener type, passed to downloadImage below.
                IContentManager.IContentListener listener = new IContentManager.IContentListener<ByteContent>() {
                    @Override
                    public void deliverContent(ByteContent content){
                        Log.e("Casey", "deliverContent content");
                        if (content != null) {
                            Uri imageFileUri = null;
                            try {
                                byte[] bytes = content.getContent();
                                if(bytes != null){
                                    // Null when the bytes are not a decodable image; the file
                                    // write is then skipped.
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    // FileOutputStream does not create parent directories, so the
                                    // folder is made first.
                                    new File(getActivity().getCacheDir() + "/image/").mkdirs(); // don't forget to make the directory
                                    File imageFile = new File(getActivity().getCacheDir() + "/image/" + imageName + ".jpeg");
                                    if (bitmap != null) {
                                        FileOutputStream out;
                                        try {
                                            out = new FileOutputStream(String.valueOf(imageFile));

                                            // Quality 100 means the least JPEG compression.
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                                            out.close();
                                        } catch (Throwable t) {
                                            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, getLogTag());
                                            ex.setInternalException(t);
                                            ReaderManager.reportError(ex);
                                        }
                                    }
                                    // The authority must match the provider declared in the
                                    // manifest: the package name plus
                                    // ".sollarioSdk.shareProvider". If the bitmap does not
                                    // decode, the URI points to whatever file is already there.
                                    imageFileUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".sollarioSdk.shareProvider", imageFile);

                                }
                                // When the bytes are null this shares with a null image URI.
                                ReaderManagerInstance.getInstance().getSharingManager().share(getActivity(), title, description, link, imageFileUri, mRootView);
                            }catch(Throwable t){
                                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, getLogTag());
                                ex.setInternalException(t);
                                ReaderManager.reportError(ex);
                            }
                        }
                    }

                    @Override
                    public void failed(ContentException ex) {
                        Log.e(getLogTag(), "failed content");
                        // The share falls back to text only, with no image.
                        ReaderManagerInstance.getInstance().getSharingManager().share((Context) getActivity(), title, description, link, (Uri) null, (View) mRootView);
                    }
                };
                ReaderManagerInstance.getInstance().getImageManager().downloadImage(getContext(), imageUri.toString(), listener);
            }catch(Throwable t){
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(t);
                ReaderManager.reportError(ex);
            }
        }
    }

    /**
     * Loads the media object against the current collection and its last-modified time; with no
     * collection nothing happens.
     */
    protected void handleOverlayClicked(MediaObject mediaObject) {
        try {
            if (mPageCollection != null) {
                ReaderManagerInstance.getInstance().getMediaLoader().loadMediaObject(getActivity(), mediaObject, mPageCollection, mPageCollection.getLastModified());
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Subclass hook; an empty result makes doSharePage use the endpoint share link.
     */
    protected String getShareLink(SimpleContent<?> content) {
        return "";
    }

    /**
     * Subclass hook for the share description; empty by default.
     */
    protected String getShareDescription(SimpleContent<?> content) {
        return "";
    }

    /**
     * For example, "Daily", an edition display name of "Main" and page display name "3" give
     * "Daily, Main - Page 3".
     */
    protected String getShareTitle(String appName, BaseReaderPage page) {
        return appName + ", " + mPageCollection.getDisplayName() + " - Page " + page.getDisplayName();
    }

    /**
     * A template page's own section wins. Otherwise sections are scanned from the last one, taking
     * the first whose startPage is at or below the page number; for example, sections starting at
     * 1, 5 and 12 put page 8 in the second. No match adds nothing.
     */
    protected Action addSectionName(Action action, BaseReaderPage page) {
        try {
            String sectionName = null;

            //Check if this is a TemplatePage and we have section name on this page
            if (page instanceof TemplatePage && !TextUtils.isEmpty(((TemplatePage) page).getSection())) {
                sectionName = ((TemplatePage) page).getSection();
            } else {
                if (mPageCollection instanceof ReaderEdition && ((ReaderEdition) mPageCollection).getSections() != null) {
                    List<ReaderSection> sections = ((ReaderEdition) mPageCollection).getSections();
                    // The backward scan relies on the sections being in ascending startPage order.
                    for (int i = sections.size() - 1; i >= 0; i--) {
                        ReaderSection section = sections.get(i);
                        if (page.getPageNum() >= section.startPage) {
                            sectionName = section.name;
                            break;
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(sectionName)) {
                action.addParam(Action.ActionParam.SECTION_NAME, sectionName);
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
        return action;
    }

    /**
     * Builds the PAGE_CHANGED action: label, index, bookmark and download flags, and config item
     * states (ACTIVE when set). First and last page states become INACTIVE at the ends. It returns
     * null after reporting any error.
     */
    protected Action createPageChangeAction(int pageIndex, BaseReaderPage baseReaderPage) {
        try {
            String pageLabel = getPageNumberLabel(pageIndex);
            Action action = new Action(Action.ActionName.PAGE_CHANGED, TAG);
            action.addParam(Action.ActionParam.PAGE_NUM_LABEL, pageLabel);
            action.addParam(Action.ActionParam.PAGE_INDEX, pageIndex);
            boolean isBookmarked = baseReaderPage.isBookmarked();
            action.addParam(Action.ActionParam.IS_BOOKMARKED, isBookmarked);
            // The state values let nav-bar items pick their ACTIVE or DEFAULT look without
            // checking the flags themselves.
            PSConfigItemState.ITEM_STATE state = isBookmarked ? PSConfigItemState.ITEM_STATE.ACTIVE : PSConfigItemState.ITEM_STATE.DEFAULT;
            boolean isDownloaded = baseReaderPage.isDownloaded();
            action.addParam(Action.ActionParam.IS_DOWNLOADED, isDownloaded);
            PSConfigItemState.ITEM_STATE downloadState = isDownloaded ? PSConfigItemState.ITEM_STATE.ACTIVE : PSConfigItemState.ITEM_STATE.DEFAULT;
            boolean firstPage, lastPage;
            // The first and last checks are done on the page, not on the index, so they hold in
            // right-to-left order too.
            firstPage = (mPageGroups.isFirstPage(baseReaderPage));
            PSConfigItemState.ITEM_STATE firstPageState = firstPage ? PSConfigItemState.ITEM_STATE.INACTIVE : PSConfigItemState.ITEM_STATE.DEFAULT;
            action.addParam(Action.ActionParam.IS_FIRSTPAGE, firstPage);
            lastPage = (mPageGroups.isLastPage(baseReaderPage));
            PSConfigItemState.ITEM_STATE lastPageState = lastPage ? PSConfigItemState.ITEM_STATE.INACTIVE : PSConfigItemState.ITEM_STATE.DEFAULT;
            action.addParam(Action.ActionParam.IS_LASTPAGE, lastPage);

            action.addParam(Action.ActionParam.IS_BOOKMARKED_STATE, state);
            action.addParam(Action.ActionParam.IS_DOWNLOADED_STATE, downloadState);
            // The first and last page states are sent only when the settings hide the previous and
            // next buttons.
            if (ReaderManagerInstance.getInstance().getConfigManager().getReaderSettings() != null && !ReaderManagerInstance.getInstance().getConfigManager().getReaderSettings().showPrevNextBtns) {
                action.addParam(Action.ActionParam.IS_FIRSTPAGE_STATE, firstPageState);
                action.addParam(Action.ActionParam.IS_LASTPAGE_STATE, lastPageState);
            }
            // Page and edition parameters are added last; addPageParams keeps any PAGE value
            // already present.
            addPageParams(action, baseReaderPage);
            addDefaultParams(action);
            return action;
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
        return null;
    }

    /**
     * Layout with the readerPager, touch blocker, page prompt and download dialog ids used in
     * setupViews and onViewCreated.
     */
    @Override
    public int getLayout() {
        return R.layout.ps_reader_fragment;
    }


    /*
    * LifeCycle Methods
    * */

    @Override
    protected void doPostOnCreate(boolean isRecreated) {
        super.doPostOnCreate(isRecreated);
        try {
            // Only a recreated fragment applies the screenshot flag and runs init here; a fresh
            // one just logs.
            if (isRecreated) {
                applyFlagSecure(!ReaderManagerInstance.getInstance().getConfigManager().allowScreenshots());
                init();
            } else {
                Log.w(TAG, "doPostOnCreate: NOT INITIALIZED");
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Adds FLAG_SECURE when screenshots are disallowed and it is not yet set. It never clears the
     * flag, so once added it stays on this window.
     */
    public void applyFlagSecure(boolean disableScreenshots) {
        try {
            // Set the window's secure flag to block screenshots and screen recording
            Window window = getActivity().getWindow();

            final WindowManager wm = getActivity().getWindowManager();
            final int flags = window.getAttributes().flags;

            boolean secure = disableScreenshots;
            // Each branch is chosen from the current window flags; only the third adds the flag
            // and asks for insets again.
            if (secure && (flags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                // Already Secure
            } else if (!secure && (flags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                // Flag already set, left as is
            } else if (secure) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                ViewCompat.requestApplyInsets(window.getDecorView());
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Defaults the popup fragment manager to the parent's manager unless one was set earlier.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            // isAdded guards getParentFragmentManager, which throws when the fragment has no
            // manager.
            if (isAdded() && mPopupFragmentManager == null) {
                mPopupFragmentManager = getParentFragmentManager();
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Registers this fragment and its activity with the manager, reads the orientation, clears the
     * one-shot flags and any pending debounce reset, then loads unless a one-time block was
     * requested.
     */
    protected void init() {
        try {
            ReaderManagerInstance.getInstance().setParent(getActivity());
            ReaderManagerInstance.getInstance().setReader(this);
            mCurrentOrientation = getResources().getConfiguration().orientation;
            mChangingOrientation = false;
            mChangingFitToWidth = false;
            // Cancelling the pending reset before clearing the flag keeps a stale runnable from
            // broadcasting after init.
            mHandler.removeCallbacks(mResetActionInProgressRunnable);
            mActionInProgress = false;

            // A block skips exactly one load and then clears itself.
            if (!mBlockReaderLoad) {
                loadReader();
            } else {
                mBlockReaderLoad = false;
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Central reload step. For example, a rotation from portrait to landscape with the same
     * collection sets mChangingOrientation, updateDoublePaged marks the groups stale, and
     * loadPages regroups in dual mode, ending in loadContent.
     */
    protected void loadReader() {
        try {
            // loadSettings runs only while the first-load state holds; loadContent ends it by
            // clearing mIsFirstLoad.
            if (isFirstLoad()) {
                loadSettings();
            }

            //Reset the PDF zoom level when loading a reader / edition
            PSUtils.setCurrentPDFZoomLevel(0.0);

            // Must run before onOrientationChanged, so that mCurrentOrientation already holds the
            // new value it passes on.
            mChangingOrientation = updateOrientation(getResources().getConfiguration().orientation);

            // The first load counts as a change but is not broadcast as ORIENTATION_CHANGED.
            if(mChangingOrientation || isFirstLoad()){
                onOrientationChanged(!isFirstLoad());
            }

            // A pending fit-to-width change needs the groups rebuilt with the new spread.
            if(mChangingFitToWidth){
                mPageGroupsNeedUpdate = true;
                Log.d(TAG, "loadReader: mChangingFitToWidth true");
            }

            // A collection change, or no observed pages yet, goes through the full load chain;
            // otherwise the existing groups are only rebuilt when marked stale.
            if (mChangingCollection || (mObservedPages != null && mObservedPages.size() == 0)) {
                loadCollection();
            } else {
                if (mPageGroupsNeedUpdate) {
                    loadPages(mPageGroups, shouldBeDualPageSpread(), ReaderManagerInstance.getInstance().isRightToLeftMode());
                }
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Fetches the edition only when the collection has no page groups; otherwise it continues
     * straight to onCollectionObtained.
     */
    public void loadCollection() {
        try {
            if (mPageCollection != null) {
                String id = mPageCollection.getId();
                // Groups are stored on the collection by loadPages, so a collection shown before
                // skips the fetch.
                if (mPageCollection.getPageGroups() == null) {
                    obtainCollection(mPageCollection, new IContentManager.IContentListener<T>() {
                        @Override
                        public void deliverContent(T content) {
                            onCollectionObtained(content);
                        }

                        @Override
                        public void failed(ContentException ex) {
                            onContentException(ex);
                        }
                    });
                } else {
                    onCollectionObtained(mPageCollection);
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Live updates only merge into the collection already shown, once its groups exist, and they
     * end the collection change. Anything else is logged and ignored.
     */
    public void onCollectionObserved(T pageCollection) {
        try {
            // Until groups exist, an emission could race the first build, so it is dropped.
            if (mPageCollection.getId().equals(pageCollection.getId()) && mPageGroups != null) {
                //Collection should already contain content
                updateCollectionState(pageCollection);
                mChangingCollection = false;
            }else{
                Log.d(TAG, "onCollectionObserved: else");
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * On a real switch with content it records the old collection, starts observing the live
     * collection, then makes sure pages exist before onContentsObtained.
     */
    public void onCollectionObtained(T pageCollection) {
        try {
            // The previous collection is not recorded on the first load.
            if (mChangingCollection && !pageCollection.equals(mPageCollection)) {
                if (pageCollection.hasContent() && !isFirstLoad()) {
                    //Edition has changed, keep track of previous edition
                    mPreviousCollection = mPageCollection;
                }
            }
            // Called on every obtain; observeCollection replaces earlier observers instead of
            // adding more.
            observeCollection(getLiveCollection(pageCollection.getId(), mContentOptions));

            List<BaseReaderPage> pages = pageCollection.getPages();
            // Missing pages go through obtainPages, which a subclass may override to fetch them.
            if (pages == null || pages.isEmpty()) {
                // Pages have not yet been obtained
                obtainPages(pageCollection, new IContentManager.IContentListListener<List<? extends BaseReaderPage>>() {
                    @Override
                    public void deliverContent(List<? extends BaseReaderPage> content) {
                        onContentsObtained(pageCollection);
                    }

                    @Override
                    public void failed(ContentException ex) {
                        onContentException(ex);
                    }
                });
            } else {
                onContentsObtained(pageCollection);
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
            onContentException(ex);
        }
    }

    /**
     * Builds pages once per collection id. The arg_edition slot in PSDataHolder holds the last one
     * built, and resetContents clears it; for example, a second delivery for the same id is
     * ignored.
     */
    public void onContentsObtained(T pageCollection) {
        try {
            Object previousPageCollection = PSDataHolder.getInstance().getData("arg_edition");
            PageCollection oldPageCollection = null;
            if (previousPageCollection instanceof PageCollection) {
                oldPageCollection = (PageCollection) previousPageCollection;
            }
            // isContentReady also rejects a collection with no page list.
            if (isContentReady(pageCollection) && (oldPageCollection == null || !pageCollection.getId().equals(oldPageCollection.getId()))) {
                PSDataHolder.getInstance().saveData("arg_edition", pageCollection);
                loadPages(getPageGroups(), shouldBeDualPageSpread(), ReaderManagerInstance.getInstance().isRightToLeftMode());
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
            onContentException(ex);
        }
    }

    /**
     * Routes a failure to the load listener, or to ReaderManager.reportError when there is none. A
     * null argument becomes UNKNOWN.
     */
    public void readerLoadFailure(ContentException throwable) {
        try {
            ContentException ex = throwable != null ? throwable : new ContentException(ContentException.Reason.UNKNOWN, TAG);
            if (mLoadListener != null) {
                ex.printStackTrace();
                mLoadListener.failed(ex);
            } else {
                ReaderManager.reportError(ex);
            }
        } catch (Throwable t) {
            // If the listener itself throws, the original and the new error are both passed on, so
            // neither is lost.
            if (mLoadListener != null) {
                mLoadListener.failed(throwable);
                mLoadListener.failed(new ContentException(ContentException.Reason.UNKNOWN, TAG, t));
            } else {
                if (throwable != null) {
                    ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ex.setInternalException(throwable);
                    ReaderManager.reportError(ex);
                }
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(t);
                ReaderManager.reportError(ex);
            }
        }
    }

    /**
     * Recomputes the spread with shouldBeDualPageSpread and uses the manager's right-to-left mode.
     */
    @Override
    public void loadPages(List<BaseReaderPage> pages, boolean canBeDPS) {
        try {
            loadPages(pages, shouldBeDualPageSpread(), ReaderManagerInstance.getInstance().isRightToLeftMode());
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Wraps a flat page list into groups before the main overload.
     */
    protected void loadPages(List<BaseReaderPage> pages, boolean canBeDPS, boolean isReversed) {
        try {
            loadPages(new PageGroups(pages), canBeDPS, isReversed);
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Merges into the existing groups or adopts new ones, setting dual mode and right-to-left
     * order. It then places or removes page zero, stores the groups on the collection and posts
     * loadContent.
     */
    protected void loadPages(PageGroups pageGroups, boolean canBeDPS, boolean isReversed) {
        try {
            // Existing groups are updated in place from the new page list, which keeps the same
            // PageGroups object the reader already holds.
            if (mPageGroups != null) {
                //** Merge Groups
                mPageGroups.update(pageGroups.getPageList(), canBeDPS, false);
            } else if (pageGroups != null) {
                mPageGroups = pageGroups;
                mPageGroups.setDualPageMode(canBeDPS);
                // Reverses only when the order differs, so calling twice never reverses twice.
                if (isReversed != mPageGroups.isReversed()) {
                    mPageGroups.reversePages();
                }
            }

            // Page zero is set on the left of the first group only in dual page mode, see
            // updateDoublePaged. Otherwise page zero is taken out of that slot; a single page
            // keeps its own page there.
            if (mPageZero != null) {
                PageGroup pageGroup = mPageGroups.get(0);
                if (mInsertPageZero) {
                    pageGroup.setLeft(mPageZero);
                } else if (pageGroup.getLeft() instanceof PageZero) {
                    pageGroup.setLeft(null);
                }
            }

            // Stored on the collection so that loadCollection and getPageGroups find them next
            // time.
            if (mPageGroups != null) {
                mPageCollection.setPageGroups(mPageGroups);
            }

            // Cleared here because the groups now match the current spread and page zero state.
            mPageGroupsNeedUpdate = false;

            // Posting defers pager work to the UI thread, because this method may run on a content
            // callback thread.
            PSThreadManager.getInstance().submitOnUiThread(mLoadContentRunnable);
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Checks whether content exists and can be shown to user.
     *
     * @return true if content can be shown to user,
     * false if attempt should be made to download content from endpoint.
     */
    public boolean isContentReady(T pageCollection) {
        return (pageCollection != null && pageCollection.getPages() != null);
    }

    /**
     * Moves the pager to the saved page once the adapter is bound. It returns the index used, or
     * -1 when nothing was tried. A page that lies outside the first-to-last range makes the first
     * index current through onPageChanged.
     */
    @Override
    public int doPostLoadPageJump() {
        try {
            if (hasContent()) {
                int firstIndex = mPageGroups.getFirstPageIndex(), lastIndex = mPageGroups.getLastPageIndex();
                int newPageNum = getPostLoadPageJumpNum();
                // Without a saved number the jump still runs on the first load, falling back to
                // the first index.
                if (mViewPager != null && mViewPager.getAdapter() != null && mPagesAdapter != null && (newPageNum > -1 || mIsFirstLoad)) {
                    BaseReaderPage page = null;
                    if (mCurrentPage != null && newPageNum == mCurrentPage.getPageNum()) {
                        page = mCurrentPage;
                    } else {
                        // Numbers from 1 to pageCount - 1 are looked up directly; others go
                        // through findContentByPnum, where 0 or below means the current page.
                        if (newPageNum > 0 && newPageNum < mPageGroups.getPageCount()) {
                            page = mPageGroups.getPageByPnum(newPageNum);
                        }
                    }
                    if (page == null) {
                        page = findContentByPnum(newPageNum);
                    }

                    // A page that is not found falls back to the first page index.
                    int pageIndex = (page != null) ? mPageGroups.getIndexForPage(page) : firstIndex;
                    boolean isReversed = mPageGroups.isReversed();
                    // In right-to-left order the first index is the larger one, for example first
                    // 9 and last 0, so the range test is flipped.
                    if (isReversed ? pageIndex <= firstIndex && pageIndex >= lastIndex : pageIndex >= firstIndex && pageIndex <= lastIndex) {
                        if (mViewPager.getCurrentItem() != pageIndex) {
                            mViewPager.setCurrentItem(pageIndex, false);
                        }
                        if (mCurrentPageIndex != pageIndex) {
                            onPageChanged(pageIndex, false);
                        }
                    } else {
                        // The pager position is not moved here, only the reader's current state.
                        onPageChanged(firstIndex, false);
                    }

                    // The jump is spent whether or not it landed on the requested page.
                    clearPostLoadPageJumpNum();
                    return pageIndex;
                }
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return -1;
    }

    /**
     * Makes the group at pageIndex current, limits swiping toward locked neighbours, and for user
     * swipes broadcasts PAGE_CHANGED and tracks the page with the dualpagespread property.
     */
    public void onPageChanged(int pageIndex, boolean isUserInitiated) {
        try {
            if (pageIndex > -1 && mPageGroups != null && mPageGroups.size() > 0) {
                PageGroup currentPageGroup = mPageGroups.get(pageIndex);
                BaseReaderPage page = currentPageGroup.getPage();

                if (page != null) {

                    // A popup page with a parent page stores the parent's number, so a later
                    // reload returns to the parent rather than the popup.
                    if(page.getPageType().equals("popup") && page.getParentPage() > 0) {
                        setPostLoadPageJumpNum(page.getParentPage(), "popup");
                    }

                    // Must run before the lock checks, which read the new mNextPageGroup and
                    // mPreviousPageGroup.
                    updateCurrentPage(page, pageIndex, currentPageGroup);
                    //Move accessibility focus to this page
                    requestContentFocus();

                    PSViewPager.SwipeDirection newDirection = PSViewPager.SwipeDirection.BOTH;

                    ISecurityManager securityManager = ReaderManagerInstance.getInstance().getSecurityManager();
                    // With no security manager or no neighbour, that side counts as unlocked.
                    boolean isNextLocked = securityManager != null && mNextPageGroup != null && securityManager.isPageLocked(mNextPageGroup.getPage());
                    boolean isPrevLocked = securityManager != null && mPreviousPageGroup != null && securityManager.isPageLocked(mPreviousPageGroup.getPage());

                    // A locked next group allows only LEFT, a locked previous group only RIGHT,
                    // and both locked allow NONE.
                    if (isNextLocked && isPrevLocked) {
                        newDirection = PSViewPager.SwipeDirection.NONE;
                    } else if (isNextLocked) {
                        newDirection = PSViewPager.SwipeDirection.LEFT;
                    } else if (isPrevLocked) {
                        newDirection = PSViewPager.SwipeDirection.RIGHT;
                    }

                    mViewPager.setAllowedDirection(newDirection);

                    // Programmatic changes, such as jumps and content refreshes, are neither
                    // broadcast nor tracked.
                    if (isUserInitiated) {
                        Action action = createPageChangeAction(pageIndex, page);
                        if (action != null) {
                            ReaderManagerInstance.getInstance().getActionManager().notify(action);
                        }
                        Bundle propertiesBundle = new Bundle();
                        propertiesBundle.putBoolean("dualpagespread", isDualPageSpread());

                        ReaderManagerInstance.getInstance().getTrackingManager().trackPageChanged(getContext(), getPageCollection(), getCurrentPage(), propertiesBundle);
                    }
                }
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * The first page load of any kind calls the load listener's loaded(). A current page refreshes
     * the current state and focus; another page's group is written back at its id's index. Every
     * load broadcasts PAGE_LOADED.
     */
    public void onPageLoaded(PageGroup pageGroup, boolean isCurrentPage) {
        try {
            // Set once; it is not reset for a new collection within this fragment.
            if (!mContentLoaded) {
                if (mLoadListener != null) {
                    mLoadListener.loaded();
                }
                mContentLoaded = true;
            }
            if (isCurrentPage) {
                updateCurrentPage(pageGroup.getPage(), mCurrentPageIndex, pageGroup);
                requestContentFocus();
            } else {
                // The group is located by id because its position may have shifted since loading
                // started.
                int pageIndex = mPageGroups.getIndexForId(pageGroup.getId());
                mPageGroups.set(pageIndex, pageGroup);
            }
            // PAGE holds the group, not a page; addPageParams keeps it since it only fills an
            // empty PAGE.
            Action action = new Action(Action.ActionName.PAGE_LOADED, TAG);
            action.addParam(Action.ActionParam.PAGE, pageGroup);
            addPageParams(action, pageGroup.getPage());
            addDefaultParams(action);
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Page numbers here start at 1, and 0 or below is ignored. If the fragment is not resumed, the
     * number is saved for the post-load jump instead.
     */
    @Override
    public void goToPage(int pageNum) {
        try {
            // Requires a pager before anything is attempted, even the saved jump.
            if (mViewPager != null && pageNum > 0) {
                if (usableAndResumed()) {
                    int pageIndex = mPageGroups.getIndexForPnum(pageNum);
                    goToIndex(pageIndex);
                } else {
                    setPostLoadPageJumpNum(pageNum);
                }
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * For example, current index 4 with direction -1 goes to index 3; goToIndex handles the
     * bounds.
     */
    @Override
    public void goToDirection(int direction) {
        try {
            goToIndex(mCurrentPageIndex + direction);
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * One pager position forward, which is a whole spread in dual mode.
     */
    @Override
    public void goToNextPage() {
        try {
            goToDirection(1);
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public void goToPrevPage() {
        try {
            goToDirection(-1);
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Goes to pager index 0, which is the right-most spread in right-to-left order.
     */
    @Override
    public void goToStartPage() {
        try {
            goToIndex(0);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Uses the adapter's count, so the last pager position.
     */
    @Override
    public void goToEndPage() {
        try {
            if (mViewPager != null) {
                goToIndex(getPagesAdapter().getCount() - 1);
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * When the pager is not ready or the index is past the adapter's count, the page's number is
     * stored for the post-load jump. Otherwise the move is posted to the pager, after the security
     * manager grants access when one exists.
     */
    @Override
    public void goToIndex(int pageIndex) {
        try {
            if (mPageGroups == null) {
                return;
            }

            // Any one of these conditions defers the move.
            if (pageIndex <= -1 || !usableAndResumed() || mViewPager == null || mPagesAdapter == null || mPagesAdapter.getCount() <= pageIndex) {
                // View not ready, set pageNum so we can jump to it later
                Log.e("Robin", "Not Ready!: "+pageIndex);
                setPostLoadPageJumpNum(mPageGroups.getPageByIndex(pageIndex).getPageNum());
            } else {
                ISecurityManager securityManager = ReaderManagerInstance.getInstance().getSecurityManager();
                // Without a security manager every page is reachable.
                if (securityManager == null) {
                    mViewPager.post(() -> {
                        try {
                            // Animates only for a one-step move; for example, 3 to 4 slides while
                            // 3 to 10 jumps.
                            mViewPager.setCurrentItem(pageIndex, (Math.abs(mViewPager.getCurrentItem() - pageIndex) == 1));
                        } catch (Throwable t) {
                            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    });
                } else {

                    // Access is checked on the page at the target index; a denied check leaves the
                    // pager where it is.
                    securityManager.allowPageAccess(mPageCollection.getPublicationId(), mPageCollection.getEditionGuid(), mPageGroups.getPageByIndex(pageIndex).getPageId(), new ISecurityCheckListener() {
                        @Override
                        public void success() {
                            try {
                                // The granted move replaces any saved jump.
                                clearPostLoadPageJumpNum();
                                mViewPager.post(() -> {
                                    try {
                                        mViewPager.setCurrentItem(pageIndex, (Math.abs(mViewPager.getCurrentItem() - pageIndex) == 1));
                                    } catch (Throwable t) {
                                        readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, getLogTag(), t));
                                    }
                                });
                            } catch (Throwable t) {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, getLogTag(), t));
                            }
                        }

                        @Override
                        public void failed(ContentException ex) {
                            //Access denied, nothing to do
                        }
                    });
                }
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * After 100 ms, gives the current page fragment's content view input and accessibility focus,
     * unless it already has accessibility focus, is not focusable, or the fragment is no longer
     * resumed.
     */
    public void requestContentFocus() {
        try {
            if (mViewPager != null) {
                Fragment existingFragment = mPagesAdapter.getExistingFragment(mCurrentPageIndex);
                if (existingFragment instanceof PageFragment) {
                    PageFragment pageFragment = (PageFragment) existingFragment;
                    final View contentView = pageFragment.getContentView();
                    if (contentView != null) {
                        contentView.postDelayed(() -> {
                            try {
                                boolean isFocusable = contentView.isFocusable();
                                boolean hasFocus = contentView.hasFocus();
                                boolean isAccessibilityFocus = contentView.isAccessibilityFocused();
                                // The resumed check runs after the delay, so a page that has been
                                // left does not take focus.
                                if (isFocusable && !isAccessibilityFocus && pageFragment.usableAndResumed()) {
                                    contentView.requestFocus();
                                    contentView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                                    contentView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                                }
                            }catch(Exception e){
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                            }
                        }, 100);
                    }
                }
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Both keys are "<editionGuid>_savedPageRef", so both setters write the same preference, and
     * clearPostLoadPageJumpNum may remove every key with that suffix.
     */
    protected String getPostLoadPageJumpNumKey() {
        return mPageCollection.getEditionGuid() + "_savedPageRef";
    }

    /**
     * Needs a collection; with none the exception is caught by the callers.
     */
    protected String getPostLoadEditionPageJumpNumKey() {
        return mPageCollection.getEditionGuid() + "_savedPageRef";
    }

    /**
     * Writes only the preference, not mPostLoadPageJumpNum. For example, a popup's parent page 6
     * is stored and later read back by getPostLoadPageJumpNum.
     */
    @Override
    public void setPostLoadPageJumpNum(int postLoadPageJumpNum, String pageType) {
        if (postLoadPageJumpNum >= 0) {
            ReaderPreferences.addInternalPref(getPostLoadEditionPageJumpNumKey(), postLoadPageJumpNum);
        }
    }

    /**
     * Reads the saved number from the preference, falling back to the field.
     */
    @Override
    public int getPostLoadPageJumpNum() {
        try{
            // The preference wins over the field, so a number saved before recreation still
            // applies.
            int pageNum = ReaderPreferences.getInternalPrefs().getInt(getPostLoadPageJumpNumKey(), mPostLoadPageJumpNum);
            // Once the pager is bound and a number exists, or on the first load, reading also
            // clears it, so the jump happens once.
            if (mViewPager != null && mViewPager.getAdapter() != null && mPagesAdapter != null && (pageNum > -1 || mIsFirstLoad)) {
                clearPostLoadPageJumpNum();
            }
            return pageNum;
        }catch (Throwable t){
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
        return -1;
    }

    /**
     * Negative values are ignored; the field and the preference both hold the number.
     */
    @Override
    public void setPostLoadPageJumpNum(int postLoadPageJumpNum) {
        if (postLoadPageJumpNum >= 0) {
            try {
                mPostLoadPageJumpNum = postLoadPageJumpNum;
                ReaderPreferences.addInternalPref(getPostLoadPageJumpNumKey(), postLoadPageJumpNum);
            } catch (Throwable t) {
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(t);
                ReaderManager.reportError(ex);
            }
        }
    }

    /**
     * Resets the field and this edition's key.
     */
    @SuppressLint("ApplySharedPref")
    public void clearPostLoadPageJumpNum() {
        try {
            mPostLoadPageJumpNum = -1;
            ReaderPreferences.removeInternalPref(getPostLoadPageJumpNumKey());
            // When the save_last_viewed_pnum resource is false, saved pages of all editions are
            // removed too.
            if (!getResources().getBoolean(R.bool.save_last_viewed_pnum)) {
                SharedPreferences prefs = ReaderPreferences.getInternalPrefs();
                Set<String> keys = prefs.getAll().keySet();
                SharedPreferences.Editor editor = prefs.edit();
                for (String key : keys) {
                    if (key.endsWith("_savedPageRef")) {
                        editor.remove(key);
                    }
                }
                // commit writes synchronously.
                editor.commit();
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Moves the current state to the new page, keeps references to the neighbouring groups,
     * observes the pages near the view and updates tracking.
     */
    public void updateCurrentPage(BaseReaderPage page, int pageIndex, PageGroup pageGroup) {
        try {
            // The last swipe direction picks which group's observer entries to drop.
            PSViewPager.SwipeDirection direction = mViewPager.getLastSwipeDirection();
            int factor = 0;
            if (direction == PSViewPager.SwipeDirection.LEFT) {
                factor = 1;
            } else if (direction == PSViewPager.SwipeDirection.RIGHT) {
                factor = -1;
            }

            int deletePageIndex = 0;
            PageGroup deletePageGroup = null;
            // For example, with previously viewed index 4, a LEFT swipe removes group 5's entries
            // and a RIGHT swipe removes group 3's, within bounds. Removed ids can be observed
            // again later.
            if (factor != 0 && mPreviouslyViewedPageIndex + factor >= 0 && mPreviouslyViewedPageIndex + factor < mPageGroups.size()) {
                deletePageIndex = mPreviouslyViewedPageIndex + factor;
                deletePageGroup = mPageGroups.get(deletePageIndex);
                if (deletePageGroup != null) {
                    if (deletePageGroup.hasLeft()) {
                        mObservedPages.remove(deletePageGroup.getLeft().getId());
                    }
                    if (deletePageGroup.hasRight()) {
                        mObservedPages.remove(deletePageGroup.getRight().getId());
                    }
                }
            }

            // The previous current position becomes the previously viewed one before it is
            // overwritten.
            mPreviouslyViewedPageIndex = mCurrentPageIndex;
            mPreviouslyViewedPageGroup = mCurrentPageGroup;

            mCurrentPage = page;
            mCurrentPageId = page.getId();
            mCurrentPageIndex = pageIndex;
            mCurrentPageGroup = pageGroup;

            // Both sides of the current group and its neighbours are offered; observePage skips
            // ids already in the map.
            observePage(mCurrentPageGroup.getLeft(), mCurrentPageIndex);
            observePage(mCurrentPageGroup.getRight(), mCurrentPageIndex);

            // Keep references to previous and next page groups
            mPreviousPageIndex = (mCurrentPageIndex - 1 >= 0) ? mCurrentPageIndex - 1 : -1;
            // For example, current index 0 gives previous -1 and no previous group.
            if (mPreviousPageIndex >= 0 && mPreviousPageIndex < mPageGroups.size()) {
                mPreviousPageGroup = mPageGroups.get(mPreviousPageIndex);
                observePage(mPreviousPageGroup.getLeft(), mPreviousPageIndex);
                observePage(mPreviousPageGroup.getRight(), mPreviousPageIndex);
            } else {
                mPreviousPageGroup = null;
            }

            // The index is always current + 1 here; the size check decides whether a next group
            // exists.
            mNextPageIndex = (mCurrentPageIndex + 1 >= 0) ? mCurrentPageIndex + 1 : -1;
            if (mNextPageIndex >= 0 && mNextPageIndex < mPageGroups.size()) {
                mNextPageGroup = mPageGroups.get(mNextPageIndex);
                observePage(mNextPageGroup.getLeft(), mNextPageIndex);
                observePage(mNextPageGroup.getRight(), mNextPageIndex);
            } else {
                mNextPageGroup = null;
            }
            // Writes the group back, so a refreshed group object replaces the stored one at that
            // index.
            mPageGroups.set(pageIndex, pageGroup);

            // Tracking follows the current edition and page; resetContents clears both.
            ReaderManagerInstance.getInstance().getTrackingManager().setCurrentEdition(mPageCollection);
            ReaderManagerInstance.getInstance().getTrackingManager().setCurrentPage(mCurrentPage);

        } catch (Throwable t) {
           readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * True when the pager has no adapter, or when the collection differs from the previous one and
     * the adapter holds another edition guid or none.
     */
    public boolean shouldResetAdapter() {
        try {
            if (mViewPager.getAdapter() == null) {
                return true;
            }

            // The same collection reloaded keeps the adapter attached.
            if (hasContent() && (mPreviousCollection == null || (!mPageCollection.getId().equals(mPreviousCollection.getId())))) {
                return ((mPagesAdapter.getEdition() == null) || !mPagesAdapter.getEdition().getEditionGuid().equals(mPageCollection.getEditionGuid()));
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return false;
    }

    /**
     * Closes whatever overlays are open: returns a lightbox player to its original parent and
     * leaves fullscreen, and hides the page prompt, the download dialog and the blocker.
     */
    @Override
    public void goBack() {
        try {
            if (mVideoPlayerView != null) {
                ((ViewGroup) mVideoPlayerView.getParent()).removeView(mVideoPlayerView);
                // The player's original parent is kept in its tag_metaItem tag; without one the
                // player is only removed.
                Object orig = mVideoPlayerView.getTag(R.id.tag_metaItem);
                if (orig instanceof ViewGroup) {
                    ((ViewGroup) orig).addView(mVideoPlayerView);
                }
                // Fullscreen status is reset so the inline controls show normally again.
                if(mVideoPlayerView instanceof SimpleMediaPlayer){
                    SimpleMediaPlayer player = (SimpleMediaPlayer)mVideoPlayerView;
                    if(player.getMediaControls() != null){
                        player.getMediaControls().setFullscreenStatus(false);
                    }
                }
                mVideoPlayerView.setTag(R.id.tag_metaItem, null);
                mVideoPlayerView = null;
            }

            if (mPageSelectPrompt != null && !mPageSelectPrompt.isHidden()) {
                mPageSelectPrompt.hideView();
            }

            if (mDownloadEditionDialog != null && !mDownloadEditionDialog.isHidden()) {
                mDownloadEditionDialog.hideView();
            }

            hidePageBlocker();

        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * True exactly when goBack has one of its overlays to close.
     */
    @Override
    public boolean canGoBack() {
        if (mVideoPlayerView != null
                || (mPageSelectPrompt != null && !mPageSelectPrompt.isHidden())
                || (mDownloadEditionDialog != null && !mDownloadEditionDialog.isHidden())) {
            return true;
        }
        return false;
    }

    /**
     * Returns GONE when there is no view yet.
     */
    @Override
    public int getVisibility() {
        try {
            View view = getView();
            if (view != null) {
                return view.getVisibility();
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
        return View.GONE;
    }

    /**
     * Does nothing without a view.
     */
    @Override
    public void setVisibility(int visibility) {
        try {
            View view = getView();
            if (view != null) {
                view.setVisibility(visibility);
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    public void observePages(){
    }

    /**
     * Uses the orientation stored by updateOrientation.
     */
    public void onOrientationChanged(boolean canTrackChange){
        try {
            onOrientationChanged(mCurrentOrientation, canTrackChange);
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Recomputes the spread for the orientation. ORIENTATION_CHANGED is broadcast only when asked;
     * loadReader asks for real rotations, not for the first load.
     */
    public void onOrientationChanged(int currentOrientation, boolean canTrackChange){
        try {
            updateDoublePaged(currentOrientation);
            if (canTrackChange) {
                Action action = new Action(Action.ActionName.ORIENTATION_CHANGED, TAG);
                action.addParam(Action.ActionParam.ORIENTATION, currentOrientation);
                addPageParams(action, mCurrentPage);
                addDefaultParams(action);
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }
            // Crashlytics needs an initialised default app, so this is skipped without one.
            if (!FirebaseApp.getApps(getContext()).isEmpty()) {
                FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName() + ".onOrientationChanged: " + currentOrientation);
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Popup readers keep their spread. Others become dual only in landscape with fit-to-width off,
     * and page zero insertion follows dual mode.
     */
    @Override
    public void updateDoublePaged(int currentOrientation) {
        try {
            Log.d(TAG, "updateDoublePaged: ");
            alreadyTrackedOpening = true;

            // For example, a normal reader in landscape with fit-to-width off becomes dual, and
            // the groups are marked for rebuilding.
            if (!"popup".equals(mPageType)) {
                setDualPageSpread(isLandscape(currentOrientation) && !isFitToWidth(), false);
                mPageGroupsNeedUpdate = true;
            }

            // Page zero insertion follows the effective spread, so forced dual also inserts it.
            if (mPageZero != null) {
                mInsertPageZero = isDualPageSpread();
                mPageGroupsNeedUpdate = true;
            }

            if (mCurrentPage != null) {
                // The current page is saved as the jump target unless a target of 1 or more is
                // already pending, so regrouping returns to the same page.
                if(mPostLoadPageJumpNum < 1){
                    setPostLoadPageJumpNum(mCurrentPage.getPageNum());
                }
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * For example, portrait to landscape returns true and moves portrait into
     * mPreviousOrientation; an equal value changes nothing.
     */
    public boolean updateOrientation(int currentOrientation) {
        boolean orientationDiff = (mCurrentOrientation != currentOrientation);
        if (orientationDiff) {
            mPreviousOrientation = mCurrentOrientation;
            mCurrentOrientation = currentOrientation;
        }
        return orientationDiff;
    }

    /**
     * Uses the stored options, or fresh defaults when there are none.
     */
    @Override
    public void updateCollection(T pageCollection) {
        try {
            ContentOptions contentOptions = mContentOptions != null ? mContentOptions : new ContentOptions();
            updateCollection(pageCollection, contentOptions);
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * A new id, or a reader without groups or pages, replaces the collection and reloads; the same
     * id with content only merges state.
     */
    @Override
    public void updateCollection(T pageCollection, ContentOptions contentOptions) {
        try {
            mContentOptions = contentOptions;

            // Any one empty piece forces the full reload, even for the same id.
            if ((mPageGroups == null || mPageCollection == null || mPageCollection.getPages() == null || mPageCollection.getPages().size() <= 0) || !mPageCollection.getId().equals(pageCollection.getId())) {
                setPageCollection(pageCollection);
                loadReader();
            } else {
                updateCollectionState(pageCollection);
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * A pending jump above 0 is copied into the options' pageNum, which loadSettings turns back
     * into a jump after the reload.
     */
    protected void onRestoredEditionObtained(T pageCollection) {
        try {
            ContentOptions contentOptions = mContentOptions;
            if (contentOptions == null) {
                contentOptions = new ContentOptions();
            }
            // Saved as pageNum because the reload path reads pages from the options.
            if (mPostLoadPageJumpNum > 0) {
                contentOptions.pageNum = mPostLoadPageJumpNum;
            }
            updateCollection(pageCollection, contentOptions);
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Turns action delivery back on and tries any saved jump; for example, a number stored by
     * goToPage during a pause is applied now.
     */
    @Override
    protected void doOnPostResume(boolean isRecreated) {
        super.doOnPostResume(isRecreated);
        // Paired with disableObserver in onPause, so actions sent while paused do not reach this
        // fragment.
        ReaderManagerInstance.getInstance().getActionManager().enableObserver(this);
        if (mPageSelectPrompt != null) {
            mPageSelectPrompt.onResume();
        }

        // Does nothing unless content and a bound adapter exist.
        doPostLoadPageJump();
    }

    @Override
    public BaseFragment getBaseFragment() {
        return this;
    }

    /**
     * Rebuilds only when resumed; loadReader detects the orientation change itself.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (usableAndResumed()) {
                loadReader();
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Saves the page, pauses media and embeds, stops action delivery and may save the config
     * before the superclass pause.
     */
    @Override
    public void onPause() {
        try {
            //Remember the current page number
            BaseReaderPage page = mCurrentPage;
            // Saves the current page so the reader can come back to it after resuming or
            // recreation.
            if (page != null) {
                setPostLoadPageJumpNum(page.getPageNum());
            }

            if (mVideoPlayerView instanceof SimpleMediaPlayer) {
                ((SimpleMediaPlayer) mVideoPlayerView).getMediaPlayer().pause();
            }

            if (ReaderManagerInstance.getInstance() != null && ReaderManagerInstance.getInstance().getEmbeddingManager() != null) {
                ReaderManagerInstance.getInstance().getEmbeddingManager().onPause();
            }

            // The current orientation is also recorded as the previous one.
            mPreviousOrientation = mCurrentOrientation;

            if (mPageSelectPrompt != null) {
                mPageSelectPrompt.onPause();
            }

            // Matched by enableObserver in doOnPostResume.
            ReaderManagerInstance.getInstance().getActionManager().disableObserver(this);

            // Only subclasses that return true save the config.
            if(savePSConfig()){
                PSConfig psConfig = ReaderManagerInstance.getInstance().getConfigManager().getConfig();
                if (psConfig != null) {
                    ReaderManagerInstance.getInstance().saveReaderConfig(psConfig, "renewal_psconfigfile");
                }
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
        super.onPause();
    }

    /**
     * Saves flags and indexes. The collection itself is kept only as its edition guid and fetched
     * again in onViewStateRestored.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putParcelable("contentoptions", mContentOptions);
            outState.putString("pagetype", mPageType);
            outState.putBoolean("forcedualpagespread", forceDualPageSpread);
            outState.putBoolean("dualpagespread", isDualPageSpread);
            outState.putBoolean("fitToWidth", isFitToWidth);
            outState.putBoolean("wasFitToWidth", wasFitToWidth);
            outState.putInt("postloadpagejump", mPostLoadPageJumpNum);
            outState.putInt("currentorientation", mCurrentOrientation);
            outState.putInt("previousorientation", mPreviousOrientation);
            outState.putString("currentpageid", mCurrentPageId);
            outState.putInt("currentpageindex", mCurrentPageIndex);
            outState.putInt("previouspageindex", mPreviouslyViewedPageIndex);
            outState.putBoolean("trackedopening", alreadyTrackedOpening);
            // Without a collection no guid is saved, and restoring then loads nothing.
            if (mPageCollection != null) {
                outState.putString("editionguid", mPageCollection.getEditionGuid());
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Restores the saved fields. When an edition guid was saved, it fetches that edition and hands
     * it to onRestoredEditionObtained, which reloads through updateCollection.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                alreadyTrackedOpening = savedInstanceState.getBoolean("trackedopening");
                mContentOptions = (ContentOptions) savedInstanceState.getParcelable("contentoptions");
                mPageType = savedInstanceState.getString("pagetype");
                forceDualPageSpread = savedInstanceState.getBoolean("forcedualpagespread");
                isDualPageSpread = savedInstanceState.getBoolean("dualpagespread");
                isFitToWidth = savedInstanceState.getBoolean("fitToWidth");
                wasFitToWidth = savedInstanceState.getBoolean("wasFitToWidth");
                mPostLoadPageJumpNum = savedInstanceState.getInt("postloadpagejump");
                mCurrentOrientation = savedInstanceState.getInt("currentorientation");
                mPreviousOrientation = savedInstanceState.getInt("previousorientation");
                mCurrentPageId = savedInstanceState.getString("currentpageid");
                mCurrentPageIndex = savedInstanceState.getInt("currentpageindex");
                mPreviouslyViewedPageIndex = savedInstanceState.getInt("previouspageindex");
                // An empty guid means nothing was showing, so nothing is fetched.
                String editionGuid = savedInstanceState.getString("editionguid");
                if (!TextUtils.isEmpty(editionGuid)) {
                    ReaderManagerInstance.getInstance().getContentManager().getEdition(editionGuid, (IContentManager.IContentListener<PageCollection>) (IContentManager.IContentListener) new IContentManager.IContentListener<T>() {
                        @Override
                        public void deliverContent(T content) {
                            onRestoredEditionObtained(content);
                        }

                        @Override
                        public void failed(ContentException ex) {
                            if (mLoadListener != null) {
                                mLoadListener.failed(ex);
                            }
                        }
                    });
                }
            } catch (Throwable t) {
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(t);
                ReaderManager.reportError(ex);
            }
        }
    }

    /**
     * After stopping, the first-load state is reset, so the next start behaves like a first load.
     */
    @Override
    public void onStop() {
        super.onStop();
        resetFirstLoad();
    }

    /**
     * Dropping the map lets a new view observe its pages again.
     */
    @Override
    public void onDestroyView() {
        try {
            clearObservedPages();
        }catch (Throwable t){
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
        super.onDestroyView();
    }

    /**
     * Reports the closing before resetContents clears the collection, then releases the pager,
     * listener, prompts, media and embeds, and unregisters from the action manager.
     */
    @Override
    public void onDestroy() {
        try {
            // Must come before resetContents, which clears the collection it reads.
            trackEditionClosed();
            resetContents();
            mLoadListener = null;
            // Detaching the adapter releases its page fragments from the pager.
            if (mViewPager != null) {
                mViewPager.setAdapter(null);
                mViewPager = null;
            }
            mContentOptions = null;
            if (mPageSelectPrompt != null) {
                mPageSelectPrompt.onDestroy();
                mPageSelectPrompt = null;
            }
            if (mDownloadEditionDialog != null) {
                mDownloadEditionDialog.onDestroy();
                mDownloadEditionDialog = null;
            }
            if (mVideoPlayerView instanceof SimpleMediaPlayer) {
                ((SimpleMediaPlayer) mVideoPlayerView).onDestroy();
            }
            if (ReaderManagerInstance.getInstance() != null && ReaderManagerInstance.getInstance().getEmbeddingManager() != null) {
                ReaderManagerInstance.getInstance().getEmbeddingManager().clearEmbedsForList(null);
            }
            mVideoPlayerView = null;
            if (ReaderManagerInstance.getInstance() != null && ReaderManagerInstance.getInstance().getEmbeddingManager() != null) {
                ReaderManagerInstance.getInstance().getEmbeddingManager().setReaderContainer(null);
            }
            mPostLoadPageJumpNum = -1;
            mCurrentOrientation = Configuration.ORIENTATION_UNDEFINED;
            mPreviousOrientation = Configuration.ORIENTATION_UNDEFINED;
            mActionInProgress = false;
            mHandler.removeCallbacks(mResetActionInProgressRunnable);
            mPageType = null;
            ReaderManagerInstance.getInstance().getActionManager().removeObserver(this);
            mViewPager = null;
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
        super.onDestroy();
    }

    /**
     * The root view becomes the embedding manager's reader container, where lightbox players are
     * added.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        try {
            // Cleared again in onDestroy.
            if (ReaderManagerInstance.getInstance() != null && ReaderManagerInstance.getInstance().getEmbeddingManager() != null) {
                ReaderManagerInstance.getInstance().getEmbeddingManager().setReaderContainer((ViewGroup) view);
            }
        }catch(Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return view;
    }

    /**
     * Wires the touch blocker: a tap calls the activity's back handling.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            mPagerBlocker = view.findViewById(R.id.readerPager_touchBlocker);
            if (mPagerBlocker != null) {
                // Tapping outside the prompt acts like pressing back.
                mPagerBlocker.setOnClickListener(v -> {
                    getActivity().onBackPressed();
                });
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Posting runs the change on the UI thread even when called from a background callback.
     */
    public void showPageBlocker(){
        try{
            if(mPagerBlocker != null){
                // The visibility change takes effect on the next UI frame, not immediately.
                mPagerBlocker.post(() -> {
                    mPagerBlocker.setVisibility(View.VISIBLE);
                });
            }
        }catch(Throwable ex){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(ex);
            ReaderManager.reportError(exception);
        }
    }

    public void hidePageBlocker(){
        try{
            if(mPagerBlocker != null){
                mPagerBlocker.post(() -> {
                    mPagerBlocker.setVisibility(View.GONE);
                });
            }
        }catch(Throwable ex){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(ex);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * See init: the block is consumed by the next init.
     */
    @Override
    public boolean isReaderLoadBlocked(){
        return mBlockReaderLoad;
    }

    @Override
    public void setBlockReaderLoad(boolean blockReaderLoad){
        mBlockReaderLoad = blockReaderLoad;
    }

    /**
     * Reads the page type (default "normal") and, when no color is set yet, the configured
     * background, then the forced spread flags.
     */
    @Override
    public void setupArguments(Bundle arguments) {
        try {
            if (arguments != null) {
                mPageType = arguments.getString("arg_page_type", "normal");
            }

            // A color set before setup is kept.
            if (mBgColor == 0) {
                setBackgroundColorValue(ReaderManagerInstance.getInstance().getConfigManager().getReaderBackgroundColor());
            }
            // Single is applied last, so when the config asks for both, forced single wins and
            // forced dual is turned off.
            setForcedDualPageSpread(ReaderManagerInstance.getInstance().getConfigManager().isForceDoublePageSpread());
            setForcedSinglePageSpread(ReaderManagerInstance.getInstance().getConfigManager().isForceSinglePageSpread());
        }catch (Throwable t){
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Creates the observed-page map, registers with the action manager, takes the load listener
     * and orientation, builds the page callback and, when the PDF library is required, sets it up
     * and installs a link intercept.
     */
    @Override
    public void setupComponents() {

        try{

            // Replaces any earlier map, so observations from a previous setup are forgotten.
            mObservedPages = new HashMap<>();
            ReaderManagerInstance.getInstance().getActionManager().addObserver(this);
            // The listener is shared from the manager, so several readers may report to the same
            // one.
            mLoadListener = ReaderManagerInstance.getInstance().sReaderLoadListener;
            mCurrentOrientation = getResources().getConfiguration().orientation;

            // The adapter calls this as pages finish loading; it decides whether the loaded
            // content is the current page.
            mPageCallback = new PageCallback() {

                @Override
                public void onPageLoaded(IContent content) {
                    boolean isCurrentPage = false;
                    // A loaded PageGroup is current when its page id matches the current page. A
                    // loaded page is mapped to its group, and a page not in the groups is ignored.
                    if (content instanceof PageGroup) {
                        if (mCurrentPage != null) {
                            PageGroup pageGroup = (PageGroup) content;
                            if (pageGroup.getPage().getId().equals(mCurrentPage.getId())) {
                                isCurrentPage = true;
                            }
                        }
                        PSReader.this.onPageLoaded((PageGroup) content, isCurrentPage);
                    } else if (content instanceof BaseReaderPage) {
                        // Needs mPageGroups; a page loaded after resetContents throws, and the
                        // error is reported.
                        int pageIndex = mPageGroups.getIndexForPage((BaseReaderPage) content);
                        if (pageIndex > -1) {
                            PageGroup pageGroup = mPageGroups.get(pageIndex);
                            if (mCurrentPage != null && content.getId().equals(mCurrentPage.getId())) {
                                isCurrentPage = true;
                            }
                            PSReader.this.onPageLoaded(pageGroup, isCurrentPage);
                        }
                    }
                }

                // Reported as INVALID_PAGES with the cause attached.
                @Override
                public void onPageLoadFailed(Throwable t) {
                    readerLoadFailure(new ContentException(ContentException.Reason.INVALID_PAGES, getLogTag(), t));
                }
            };

            try {
                // Runs only when mRequireSoldeBex is true. A setup error is reported and does not
                // stop the intercept from being installed.
                if(mRequireSoldeBex){
                    if (!PDFNet.b()) {
                        try {
                            String key = "YOUR_SOLDEBEX_LICENSE_KEY";
                            PDFNet.c(ReaderManagerInstance.getInstance().getApplicationContext(), R.raw.pdfnet, key);
                        } catch (Throwable t) {
                            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ex.setInternalException(t);
                            ReaderManager.reportError(ex);
                        }
                    }
                    // Intercept PDF link actions that carry a media object
                    ActionUtils.ActionInterceptCallback callback = (ActionParameter actionParameter, PDFViewCtrl pdfViewCtrl) -> {
                        // Debounce: while one link action is handled, further ones are ignored.
                        // Every call, handled or not, schedules the reset after
                        // Consts.ACTION_DELAY.
                        if (!mActionInProgress) {
                            mActionInProgress = true;
                            try {
                                com.soldebex.pdf.Action pdfAction = actionParameter.f();
                                if (pdfAction.i() == 5) {
                                    //Launch Action
                                    Obj object = pdfAction.h().f("URI");
                                    // Actions without a URI entry are ignored.
                                    if (object != null) {
                                        String url = object.h();
                                        if (!TextUtils.isEmpty(url)) {
                                            //Open URL
                                            if (url.startsWith("http://{")) {
                                                url = url.replaceFirst("http://", "");
                                            }
                                            // Only brace-prefixed URLs are treated as media
                                            // objects; other URLs are left alone here.
                                            if (url.startsWith("{")) {
                                                MediaObject mediaObject = MediaObject.fromString(url);
                                                if (mediaObject != null) {
                                                    handleOverlayClicked(mediaObject);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable t) {
                                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                ex.setInternalException(t);
                                ReaderManager.reportError(ex);
                            }
                        }
                        // Scheduled every time, so a burst of taps keeps pushing back the next
                        // reset post.
                        mHandler.postDelayed(mResetActionInProgressRunnable, Consts.ACTION_DELAY);
                        return true;
                    };
                    // Installed on each setupComponents call.
                    ActionUtils.c().i(callback);
                }
            } catch (Throwable t) {
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(t);
                ReaderManager.reportError(ex);
            }
        }catch(Throwable t){
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Applies the color only if the pager exists; setBackgroundColorValue only stores it.
     */
    public void setBackgroundColor(int color) {
        try {
            if (mViewPager != null) {
                mViewPager.setBackgroundColor(color);
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Converts the RGB string and stores the result; a conversion error is reported and the old
     * color kept.
     */
    @Override
    public void setBackgroundColorValue(String rgbString) {
        try {
            setBackgroundColorValue(ColourUtils.convertRgbToColour(rgbString));
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Stores the color without applying it; setupArguments then skips the configured color while
     * this is non-zero.
     */
    @Override
    public void setBackgroundColorValue(int bgColor) {
        mBgColor = bgColor;
    }

    /**
     * Wires the pager. A user page selection calls onPageChanged as user-initiated, and a
     * prevented swipe checks access to the next group before enabling swipes. It also finds the
     * prompt and the download dialog.
     */
    @Override
    public void setupViews(View rootView) {
        try {
            if (rootView == null) {
                return;
            }
            // Created once and reused, so repeated setupViews calls do not create new listeners.
            if (mOnPageChangeListener == null) {
                mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // onPageSelected fires for pager moves, so every move counts as
                        // user-initiated here.
                        PSReader.this.onPageChanged(position, true);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                };
            }

            // The layout must contain readerPager; a missing one fails in the next line and is
            // reported as a load failure.
            mViewPager = rootView.findViewById(R.id.readerPager);
            // Clearing first ensures only this listener is attached after repeated setup.
            mViewPager.clearOnPageChangeListeners();
            mViewPager.addOnPageChangeListener(mOnPageChangeListener);

            // Called by the pager when it blocked a swipe.
            mViewPager.mSwipePreventedListener = new PSViewPager.SwipePreventedListener() {
                @Override
                public void onSwipePrevented() {
                    // With no collection, no next group or no page in it, swiping is re-enabled
                    // without a check; a denied check leaves it disabled.
                    if (mPageCollection != null && mNextPageGroup != null) {
                        //Check access to the next page before allowing the swipe
                        if (mNextPageGroup.getPage() != null) {
                            ReaderManagerInstance.getInstance().getSecurityManager().allowPageAccess(mPageCollection.getPublicationId(), mPageCollection.getEditionGuid(), mNextPageGroup.getPage().getPageId(), new ISecurityCheckListener() {
                                @Override
                                public void success() {
                                    mViewPager.enablePageSwipe(true);
                                }

                                @Override
                                public void failed(ContentException ex) {
                                }
                            });
                        } else {
                            mViewPager.enablePageSwipe(true);
                        }
                    } else {
                        mViewPager.enablePageSwipe(true);
                    }
                }
            };

            // The pager gets the reader_primary background through the styling manager.
            ReaderManagerInstance.getInstance().getStylingManager().applyBackgroundColor(mViewPager, "reader_primary");

            // Either may be null if the layout lacks it, and later uses check for that.
            mPageSelectPrompt = rootView.findViewById(R.id.pageSelectPrompt);
            mDownloadEditionDialog = rootView.findViewById(R.id.downloadEditionDialog);
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Does nothing before setupViews has found the pager.
     */
    @Override
    public void enablePageSwipe(boolean enablePageSwipe) {
        try {
            if (mViewPager != null) {
                mViewPager.enablePageSwipe(enablePageSwipe);
            }
        } catch (Throwable t) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(t);
            ReaderManager.reportError(ex);
        }
    }
}
