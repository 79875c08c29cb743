/*
 * Hosts a reader fragment inside a toolbar activity and turns actions from the shared action
 * manager into screen changes: showing and hiding the nav bars, toggling menus and the page
 * browser, opening the archive, search, downloads and bookmarks screens, and refreshing the state
 * of controls. Handlers that change state build an ActionStateHolder, which holds matching lists
 * of actions and item states, and pass it to onStateChanged, which hands it to refreshControls,
 * refreshNavBar and refreshTargetMenu. setupArguments reads the intent into mCurrentEdition, the
 * requested page and mInitialContentOptions, and loadContent then uses those fields. The activity
 * is added as an action observer in setupComponents, enabled in doPostOnResume, disabled in
 * onPause and removed in onDestroy, so handleAction only sees actions between resume and pause.
 * Banner ads are created in setupAdvert and reloaded on a shared schedule after each page change.
 */
package com.sollario.reader_sdk.activity.reader;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.CustomToolbarActivity;
import com.sollario.reader_sdk.activity.FragmentHolderActivity;
import com.sollario.reader_sdk.activity.IReaderContainer;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.config.EditionState;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.edition.IEditionManager;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.menu.IMenuView;
import com.sollario.reader_sdk.component.menu.PSFloatingMenu;
import com.sollario.reader_sdk.component.menu.PSMenuDrawer;
import com.sollario.reader_sdk.component.menu.PSMenuFAB;
import com.sollario.reader_sdk.component.menu.PSMenuHelper;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSAdvert;
import com.sollario.reader_sdk.component.object.config.PSConfigFloatingMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReaderSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState.ITEM_STATE;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.misc.ActionStateHolder;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.component.tutorial.TutorialView;
import com.sollario.reader_sdk.fragment.reader.IReader;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

/**
 * Abstract reader host that implements both the action listener and the reader container contract;
 * lint warnings for the whole class are suppressed by the annotation.
 */
@SuppressLint("all")
public abstract class ReaderContainerActivity extends CustomToolbarActivity implements IActionListener, IReaderContainer {

    /**
     * Used as the log tag, as the source of every ContentException raised here, and as the origin
     * of actions this class builds itself.
     */
    protected static final String TAG = "PS_" + ReaderContainerActivity.class.getSimpleName();

    /**
     * Registered in the constructor and used to start the archive, search, downloads and bookmarks
     * screens; the result callback only logs, so nothing comes back from those screens through it.
     */
    protected ActivityResultLauncher mActivityLauncher;

	/**
	 * Set when the page browser is opened through OPEN_CUSTOM_VIEW and updated by
	 * handlePageBrowserVisibilityChange; autoHideNavBars and the page browser toggles read it to
	 * decide whether a back press is needed to close the browser.
	 */
	protected boolean isPageBrowserVisible;
	/**
	 * Kept in step with the VISIBILITY value of TTS_DIALOG_VISIBILITY_CHANGED actions by
	 * handleTTSDialogVisibilityChange.
	 */
	protected boolean isTTSDialogVisible;
	/**
	 * Kept in step with the VISIBILITY value of FONT_ADJUSTER_VISIBILITY_CHANGED actions by
	 * handleFontAdjusterDialogVisibilityChange.
	 */
	protected boolean isFontAdjusterDialogVisible;

    /**
     * The hosted reader, assigned by setReader and set to null in onDestroy; some callers check it
     * for null, while the others rely on their catch block to report the resulting exception.
     */
    protected IReader<? extends PageCollection> mReaderFragment;
    /**
     * Side drawer menu found in setupMenu; it stays null when the layout has no drawer, and the
     * code then treats the drawer as already loaded.
     */
    protected PSMenuDrawer mMenuDrawer;
    /**
     * Floating menu opened from the floating button; it is only looked up when a floating menu
     * config exists.
     */
    protected PSFloatingMenu mMenuFabView;
    protected PSMenuFAB mMenuFabBtn;
	/**
	 * Tutorial overlay; while it is visible, taps on the floating button do not toggle the menu
	 * and a back press hides the tutorial first.
	 */
	protected TutorialView mTutorialView;
	protected ImageView mToolbarToggle;

    /**
     * Filled from the "editionGuid" extra in setupArguments, together with the requested page
     * number and article id.
     */
    protected String mRequestedEditionGuid;
    protected String mRequestedArticleGuid;
	/**
	 * Edition passed to loadContent and saved under getRenewEditionFileName in onPause; it comes
	 * from the courier object in the intent or, failing that, from the saved config.
	 */
	public ReaderEdition mCurrentEdition;
    /**
     * Options read from the "arg_content_options" extra, or a default instance; its pageType
     * decides whether ads are set up and refreshed, and isRenewal picks the loadContent path.
     */
    protected ContentOptions mInitialContentOptions;
    /**
     * -1 means no page was requested; setupArguments then takes the page number from
     * mInitialContentOptions.
     */
    protected int mRequestedPnum = -1;

    /**
     * Set in setupComponents when nav bars show on launch and an auto-hide delay is configured;
     * checkForAutoHideNavBars uses it once and clears it.
     */
    protected boolean mHideNavBarsAfterDuration;

    /**
     * Keeps the last five handled actions, oldest first; only add enforces the limit, by dropping
     * the head before inserting. For example, after actions A to F are added in order the list
     * holds B to F. onPageChanged reads the entry before the newest one.
     */
    protected LinkedList<Action> mActionStack = new LinkedList<Action>(){
        int capacity = 5;
        @Override
        public boolean add(Action action) {
            // The check comes before the insert, so the size never goes above the capacity through
            // add.
            if (size() >= capacity) {
                removeFirst();
            }
            return super.add(action);
        }
    };

    /**
     * Spinner of the page number dialog opened most recently; the dialog button reads its selected
     * position.
     */
    protected Spinner mPageNumberSpinner;

    /**
     * Layout containers for the top and bottom ads; hideAdView and showAdView only change their
     * visibility.
     */
    protected View mAdViewToolbar;
    protected View mAdViewFooter;
    /**
     * AdViews built in code by setupAdvert and added to the containers above; fetchAdd loads
     * requests into them.
     */
    protected AdView mAdViewTop;
    protected AdView mAdViewBottom;

    /**
     * Shared by the ad refresh tasks of both ad views; fetchAdd replaces it or reuses it, and the
     * refresh task shuts it down when the request budget is spent.
     */
    protected ScheduledExecutorService scheduleTaskExecutor;

    /**
     * Number of ad requests sent since the last page change, counted across both ad views;
     * onPageChanged resets it to 0.
     */
    protected int mAdCount = 0;
    /**
     * When true, a back press that nothing else consumes sends a BackToSection custom view action
     * instead of leaving the activity.
     */
    protected boolean mBackBtnInToolbar = false;

    /**
     * The result launcher is registered here, while the activity is constructed, because the
     * AndroidX result API only accepts registrations before the activity reaches the started
     * state.
     */
    public ReaderContainerActivity(){
        super();
        mActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
						Log.d(TAG, "onActivityResult: ");
						//ignoring this
                    }
                });
    }

    /**
     * Hides both bars at once and closes an open page browser, then marks the bars as hidden even
     * if neither bar exists. The flag passed to the hide calls is true when the config uses
     * overlay mode or asks to consume the bar space while hidden.
     */
    protected void autoHideNavBars(){
        try{
            if(mHeaderNavBar != null){
                hideNavBar(getConfigSettings().navbarOverlayMode || getConfigSettings().consumeNavBarSpaceWhenHidden);
            }
            if(mFooterNavBar != null){
				hideFooterNavBar(getConfigSettings().navbarOverlayMode || getConfigSettings().consumeNavBarSpaceWhenHidden);
			}
            if(isPageBrowserVisible){
            	// The close goes through onBackPressed, which first closes an open drawer,
            	// floating menu or tutorial before it reaches the fragment back stack or the
            	// reader.
            	onBackPressed();
			}
            // Cleared after the hide calls so that the next NAVBAR_TOGGLE or PDF_TAPPED flips the
            // bars back to visible.
            mNavBarsAreVisible = false;
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Called when a button is touched or bars are shown on purpose, so a hide scheduled earlier
     * cannot hide them again; the handler is null when auto-hide was never set up in
     * setupComponents.
     */
    protected void cancelAutoHideNavBars(){
        try{
            if(mAutoVisibilityHandler != null){
                // A null token removes every pending callback and message on this handler,
                // including the delayed autoHideNavBars posted by checkForAutoHideNavBars.
                mAutoVisibilityHandler.removeCallbacksAndMessages(null);
            }
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    protected void checkForAutoHideNavBars(){
        try{
            if(mHideNavBarsAfterDuration == true){
                // The configured autoHideNavBars value is used as a delay in milliseconds, since
                // Handler.postDelayed takes milliseconds.
                mAutoVisibilityHandler.postDelayed(this::autoHideNavBars, getConfigSettings().autoHideNavBars);
                mHideNavBarsAfterDuration = false;
            }
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Builds the control updates that follow a page change: a bookmark action and a download-page
     * action, plus previous-page and next-page actions when the first-page or last-page state is
     * present. Each new action takes the source action's params plus default params, and its state
     * is read from the matching state param. It returns null unless the map holds an Integer
     * PAGE_NUM, or when a state param has the wrong type. For example, PAGE_CHANGED with PAGE_NUM
     * 3, IS_BOOKMARKED_STATE ACTIVE and IS_DOWNLOADED_STATE DEFAULT gives [ADD_BOOKMARK,
     * DOWNLOAD_PAGE] with [ACTIVE, DEFAULT].
     */
    public ActionStateHolder createPageChangedActions(Action action, HashMap<Action.ActionParam, Object> params){
        try{
            // PAGE_NUM is read from the params argument, but the states are read from the action;
            // callers pass the action's own params or a map built from it.
            if(params != null && params.get(Action.ActionParam.PAGE_NUM) instanceof Integer){
                ArrayList<Action> actions = new ArrayList<>();
                ArrayList<PSConfigItemState.ITEM_STATE> states = new ArrayList<>();

                Action bookmarkAction = new Action(Action.ActionName.ADD_BOOKMARK, action.getOrigin());
                bookmarkAction.setParams(action.getParams());
                ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(bookmarkAction);
                // A missing state param is added as a null entry; a value of another type throws
                // ClassCastException, which the catch reports before the method returns null.
                PSConfigItemState.ITEM_STATE bookmarkState = (PSConfigItemState.ITEM_STATE) action.getParam(Action.ActionParam.IS_BOOKMARKED_STATE);
                actions.add(bookmarkAction);
                states.add(bookmarkState);

                Action downloadAction = new Action(Action.ActionName.DOWNLOAD_PAGE, action.getOrigin());
                downloadAction.setParams(action.getParams());
                ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(downloadAction);
                PSConfigItemState.ITEM_STATE downloadState = (PSConfigItemState.ITEM_STATE) action.getParam(Action.ActionParam.IS_DOWNLOADED_STATE);
                actions.add(downloadAction);
                states.add(downloadState);

                // The first-page state is attached to the previous-page control and the last-page
                // state to the next-page control, so the nav bar can reflect the page's position
                // at either end.
                if(action.getParam(Action.ActionParam.IS_FIRSTPAGE_STATE) != null){
                    Action firstPageAction = new Action(Action.ActionName.OPEN_PREVIOUS_PAGE, action.getOrigin());
                    firstPageAction.setParams(action.getParams());
                    ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(firstPageAction);
                    PSConfigItemState.ITEM_STATE firstPageState = (PSConfigItemState.ITEM_STATE) action.getParam(Action.ActionParam.IS_FIRSTPAGE_STATE);
                    actions.add(firstPageAction);
                    states.add(firstPageState);
                }

                if(action.getParam(Action.ActionParam.IS_LASTPAGE_STATE) != null){
                    Action lastPageAction = new Action(Action.ActionName.OPEN_NEXT_PAGE, action.getOrigin());
                    lastPageAction.setParams(action.getParams());
                    ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(lastPageAction);
                    PSConfigItemState.ITEM_STATE lastPageState = (PSConfigItemState.ITEM_STATE) action.getParam(Action.ActionParam.IS_LASTPAGE_STATE);
                    actions.add(lastPageAction);
                    states.add(lastPageState);
                }

                ActionStateHolder holder = new ActionStateHolder();
                holder.mActions = actions;
                holder.mStates = states;
                return holder;
            }

        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Jumps to a page given by page number rather than index; it only acts when pNum is above 0
     * and below the reader's page count, and it converts the number through the page groups. With
     * 20 pages, pNum 5 goes to getIndexForPnum(5), while 0 or 20 does nothing.
     */
    protected void doPageJump(int pNum){
	    try{
	        if(mReaderFragment != null){
				if(pNum > 0 && pNum < mReaderFragment.getPageCount()){
					int index = mReaderFragment.getPageGroups().getIndexForPnum(pNum);
					mReaderFragment.goToPage(index);
				}
			}
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
	}

    @Override
    protected void doPostOnResume(boolean isAfterResume) {
        super.doPostOnResume(isAfterResume);
        try{
            ReaderManagerInstance.getInstance().getActionManager().enableObserver(this);
            if(mMenuFabView != null){
                mMenuFabView.onResume();
            }
            // Called on every resume so that download state changes made while the activity was
            // paused show up in the controls.
            onMenuAndNavLoaded();
            this.showAdView();
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * A call for the top ad, or for the bottom ad when there is no top ad, shuts down the executor
     * left by the previous call and starts a new one; otherwise the bottom ad shares it. The task
     * runs at once and then every 15 seconds. mAdCount is shared, so with a count of 0 four requests
     * go out in all (at 0, 15, 30 and 45 seconds for one ad, at 0 and 15 seconds for each of two),
     * and the next tick shuts the executor down.
     */
    protected void fetchAdd(final AdView adView) {
	    try {
			if(adView != null){
				// For example, setupAdvert with both ads first calls this with the top ad, so
				// startNew is true; the bottom ad then finds a live executor, is not the top ad,
				// and the top ad exists, so it adds its task to the same executor. With only a
				// bottom ad, each call starts a new executor.
				boolean startNew = this.scheduleTaskExecutor == null || this.scheduleTaskExecutor.isShutdown() || adView == this.mAdViewTop || this.mAdViewTop == null;
				if(startNew && this.scheduleTaskExecutor != null) {
					// Shutting down a scheduled executor stops its periodic tasks from running
					// again, so the ad refresh of the previous page ends here.
					this.scheduleTaskExecutor.shutdown();

				}
				if(startNew) {
					this.scheduleTaskExecutor = Executors.newScheduledThreadPool(4);
				}
				// Each tick only submits the real work to PSThreadManager, so the scheduler thread
				// never waits on building the request.
				this.scheduleTaskExecutor.scheduleAtFixedRate(new Runnable()
				{
					@Override
					public void run()
					{
						PSThreadManager.getInstance().submit(new Runnable() {

							@Override
							public void run() {
							    try{
                                    // The budget check and the increment both use the shared
                                    // counter, so the top and bottom ad tasks draw from one budget
                                    // of four requests per page change.
                                    if(ReaderContainerActivity.this.mAdCount < 4) {
                                        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                                        // Null unless the current page is a ReaderPage, and an
                                        // empty value is not set on the request, so such requests
                                        // carry no content URL.
                                        String contentUrl = getContentUrl();
                                        if(!TextUtils.isEmpty(contentUrl)) {
                                            adRequestBuilder.setContentUrl(contentUrl);
                                        }
                                        final AdRequest mAdRequest = adRequestBuilder.build();
                                        // loadAd is posted to the AdView because Android views
                                        // must be changed on the main thread, while this code runs
                                        // on a PSThreadManager worker.
                                        adView.post(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                               try{
                                                   adView.loadAd(mAdRequest);
                                               }catch (Throwable t){
                                                   t.printStackTrace();
                                               }
                                            }
                                        });
                                        ReaderContainerActivity.this.mAdCount++;
                                        Log.e("Tovan", "advert count "+ReaderContainerActivity.this.mAdCount);
                                    } else {
                                        Log.e("Tovan", "advert count outside "+ReaderContainerActivity.this.mAdCount);

                                        // Once the budget is spent, the next tick shuts down
                                        // whichever executor the field holds at that moment, which
                                        // ends both ad tasks if they share it.
                                        ReaderContainerActivity.this.scheduleTaskExecutor.shutdown();
                                    }
								}catch (Throwable t){
                                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
							}

						}, "fetchAdd");
					}
				}, 0, 15, TimeUnit.SECONDS);
			}
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
	}

    /**
     * Maps the configured ad type string to an AdSize, using BANNER for any name that is not
     * listed. A null string makes the switch throw NullPointerException, which the catch in
     * setupAdvert reports.
     */
    protected AdSize getAdType(String adType){
        AdSize type = AdSize.BANNER;
        switch (adType){
            case "BANNER":
                type = AdSize.BANNER;
                break;
            case "LARGE_BANNER":
                type = AdSize.LARGE_BANNER;
                break;
            case "SMART_BANNER":
                type = AdSize.SMART_BANNER;
                break;
            case "FULL_BANNER":
                type = AdSize.FULL_BANNER;
                break;
            case "LEADERBOARD":
                type = AdSize.LEADERBOARD;
                break;
            case "FLUID":
                type = AdSize.FLUID;
                break;
            case "MEDIUM_RECTANGLE":
                type = AdSize.MEDIUM_RECTANGLE;
                break;
            case "SEARCH":
                type = AdSize.SEARCH;
                break;
        }
        return type;
    }

    /**
     * Floating menu config from the config manager; null when it is missing or when reading it
     * throws.
     */
    protected PSConfigFloatingMenu getConfigFloatingMenu(){
        try {
            return ReaderManagerInstance.getInstance().getConfigManager().getReaderFloatingMenu();
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

    @Override
    protected IConfigNavigationBar getConfigFooterNavBar(){
	    try{
            return getConfig().getReader().getFooter();
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return super.getConfigFooterNavBar();
	}

    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar() {
	    try{
			if(getConfig() != null && getConfig().getReader() != null){
				return getConfig().getReader().getHeader();
			}
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
	    return super.getConfigHeaderNavBar();
    }

    @Nullable
    protected IConfigMenu getConfigMenu(){
        try{
			if(getConfig() != null && getConfig().getReader() != null){
                return getConfig().getReader().getMenu();
            }
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Lets refreshNavBar use the header and footer configs through one flag.
     */
    public IConfigNavigationBar getConfigNavBar(boolean isHeaderNav){
	    if(isHeaderNav){
			return getConfigHeaderNavBar();
        }
	    return getConfigFooterNavBar();
	}

	/**
	 * Share link of the current page, used as the content URL of ad requests; null for pages that
	 * are not ReaderPage or when the endpoint lookup throws.
	 */
	protected String getContentUrl(){
		try{
			BaseReaderPage readerPage = this.getCurrentPage();
			if(readerPage instanceof ReaderPage){
				ReaderPage page = (ReaderPage) readerPage;
				return ReaderManagerInstance.getInstance().getEndpointManager().getShareLink(page.getEditionGuid(), page.getPageNum()).toString();
			}
		}catch (Throwable t){
			onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
		return null;
	}

    /**
     * Returns the fragment's page collection, not the mCurrentEdition field, so it is null until
     * setReader runs and may be a PageCollection that is not a ReaderEdition; the download and
     * bookmark cases check for that with instanceof.
     */
    public PageCollection getCurrentEdition(){
        if(mReaderFragment != null){
            return mReaderFragment.getPageCollection();
        }
        return null;
	}

    @Nullable
    protected BaseReaderPage getCurrentPage() {
        if(mReaderFragment != null){
            return mReaderFragment.getCurrentPage();
        }
        return null;
    }

    /**
     * Preference file where EDITION_LOADED records, under each edition guid, that the page browser
     * was already shown on launch.
     */
    protected String getEditionPrefsKey() {
	    return "edition_opened";
    }

	/**
	 * Builds the drawer's menu helper from the menu config and the per-section state map;
	 * setupMenu passes the repository only after the edition state has set up the menu states.
	 */
	@Nullable
	protected PSMenuHelper getMenuDrawerHelper(IConfigMenu menuConfig, Map<String, SparseArray<PSConfigItemState.ITEM_STATE>> menuStateRepository){
		return new PSMenuHelper(menuConfig, menuStateRepository);
	}

    @Override
    public IReader<? extends PageCollection> getReader() {
        return mReaderFragment;
    }

    /**
     * Advert settings of the reader config; null when the reader config, its settings or the
     * advert block is missing, which turns off all ad code here.
     */
    protected PSAdvert getReaderAdvert(){
		try{
			if(getConfig() != null && getConfig().getReader() != null && getConfigSettings() != null && getConfigSettings().advert != null){
				return getConfigSettings().advert;
			}
		}catch (Throwable t){
			onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
		return null;
	}

    /**
     * Container id whose view setReader makes visible when the reader is attached.
     */
    public int getReaderFragmentTarget(){
		return R.id.reader_fragment_target;
	}

	/**
	 * File name under which onPause saves mCurrentEdition and from which setupArguments restores
	 * it when the intent has no edition.
	 */
	protected String getRenewEditionFileName(){
		return "renewal_readercontainerfilename";
	}

    @Override
	public boolean handleAction(Action action) {
        if(action != null){
            try{
                mActionStack.add(action);
                Action.ActionName actionName = action.getName();
                Log.d(TAG, "Action: " + actionName);
				HashMap<Action.ActionParam, Object> params = action.getParams();
				boolean hasParams = false;
				if(params != null){
					hasParams = true;

					if(params.containsKey(Action.ActionParam.BUTTON_CALL)){
						//cancel auto hide handlers as a button has been touched
						cancelAutoHideNavBars();
					}
				}
				final PSConfigItemState.ITEM_STATE defaultState = PSConfigItemState.ITEM_STATE.DEFAULT;
				// For example, DOWNLOAD_EDITION_STARTED with STATE ACTIVE goes to
				// handleSingleAction with ACTIVE, while a STATE holding any other type leaves
				// DEFAULT.
				PSConfigItemState.ITEM_STATE state = defaultState;
				if(hasParams){
					Object tmpState = params.get(Action.ActionParam.STATE);
					if(tmpState instanceof PSConfigItemState.ITEM_STATE){
						state = (PSConfigItemState.ITEM_STATE) tmpState;
					}
				}
				switch (actionName){
					case DOWNLOAD_EDITION:
						// Progress and success are only logged in debug builds; a failure goes to
						// onContentException.
						IContentManager.IContentProgressListener listener = new IContentManager.IContentProgressListener() {
							@Override
							public void deliverContent(IContent content) {
								if(PSUtils.isDebug()){
									Log.d(TAG, "Downloaded and unzipped: " + content.getUrl());
								}
							}

							@Override
							public void failed(ContentException e) {
								onContentException(e);
							}

							@Override
							public void progressUpdate(String id, int progress, PSEditionManager.PSDownloadState state) {
								if(PSUtils.isDebug()){
									Log.d(TAG, "Downloaded: " + progress + "%");
								}
							}

						};
						// Downloads the collection held by the reader fragment, not
						// mCurrentEdition.
						ReaderManagerInstance.getInstance().getEditionManager().get(getCurrentEdition(), listener);
						Log.d(TAG, "Action: " + actionName);
						return true;
					case DELETE_EDITION:
						// Deletes the reader fragment's collection and shows a toast for either
						// outcome; the success toast adds the collection's display name.
						IContentManager.IContentListener<PageCollection> deleteListener = new IContentManager.IContentListener<PageCollection>() {
							@Override
							public void failed(ContentException e) {
								ReaderContainerActivity.this.onContentException(e);
								Context context = ReaderContainerActivity.this;
								PSUtils.displayToast(context, context.getString(R.string.toast_edition_deleted_failure));
							}

							@Override
							public void deliverContent(PageCollection collection) {
								if(PSUtils.isDebug()){
									Log.d(TAG, "Deleted: " + collection.getUrl());
								}
								PSUtils.displayToast(ReaderContainerActivity.this, ReaderContainerActivity.this.getString(R.string.toast_edition_deleted_success) + ": " + collection.getDisplayName());
							}
						};
						ReaderManagerInstance.getInstance().getEditionManager().remove(getCurrentEdition(), deleteListener);
						Log.d(TAG, "Action: " + actionName);
						return true;
                    // Download, bookmark, saved page and orientation notices only update the state
                    // of the matching controls, through handleSingleAction with the state resolved
                    // above.
                    case DOWNLOAD_EDITION_STARTED:
    				case DOWNLOAD_EDITION_FINISHED:
                    case DOWNLOAD_EDITION_FAILED:
    				case DELETED_EDITION:
                    case BOOKMARK_ADDED:
                    case BOOKMARK_REMOVED:
                    case PAGE_SAVED:
                    case PAGE_DELETED:
                    case ORIENTATION_CHANGED:
				       handleSingleAction(action, state);
					   return true;
                    case OPEN_PAGE_NUMBER_SPINNER:
                        openPageNumberSpinner();
                        Log.d(TAG, "Action: " + actionName);
                        return true;
					case OPEN_ARCHIVE:
						// The archive screen class is supplied by the class manager and gets the
						// publication id of the current collection; a null collection throws here
						// and the catch reports it.
						Class archiveClass = ReaderManagerInstance.getInstance().getClassManager().getArchiveClass();
						Bundle archiveBundle = new Bundle();
						archiveBundle.putBoolean("arg_loadedFromReader", true);
						// The archive lists the editions of the publication that is being read.
						archiveBundle.putString("publicationGuid", getCurrentEdition().getPublicationId());
						Intent archiveIntent = new Intent(this, archiveClass);
						archiveIntent.putExtras(archiveBundle);
						mActivityLauncher.launch(archiveIntent);
						Log.d(TAG, "Action: " + actionName);
						return true;
					case PDF_TAPPED:
						// Outside magazine mode a tap is consumed without any change; inside it,
						// the tap flips the bars, and hiding goes through autoHideNavBars at once
						// instead of after a delay.
						if(getConfigSettings().magazineMode){
							this.cancelAutoHideNavBars();
							this.mNavBarsAreVisible = !this.mNavBarsAreVisible;
							if(this.mNavBarsAreVisible == true){
								this.showNavBar();
								this.showFooterNavBar();
							} else {
								this.autoHideNavBars();
							}
						}
						return true;
					case PDF_PINCH_TO_ZOOM:
						if(hasParams){
							// The fragment reports its bar visibility as a View constant; the flag
							// is always updated from it, but bars and ads only change when
							// hideNavbarOnPinchToZoom is on.
							Object tmpNavbarVisibility = params.get(Action.ActionParam.VISIBILITY);
							if (tmpNavbarVisibility instanceof Integer) {
								final int navbarVisibilityState = (int) tmpNavbarVisibility;
								this.mNavBarsAreVisible = (navbarVisibilityState == View.VISIBLE);
								if(getConfigSettings().hideNavbarOnPinchToZoom){
									if(this.mNavBarsAreVisible == true){
										this.cancelAutoHideNavBars();
										this.showNavBar();
										this.showFooterNavBar();
										this.showAdView();
									} else {
										// Hiding during zoom always passes true, whatever the
										// overlay settings, and the ad containers are hidden with
										// the bars.
										hideNavBar(true);
										hideFooterNavBar(true);
										this.hideAdView();
									}
								}
							}
						}
						return true;
					case TOGGLE_NAVBAR_VISIBILITY:
						if(hasParams){
							Object tmpNavbarVisibility = params.get(Action.ActionParam.VISIBILITY);
							if (tmpNavbarVisibility instanceof Integer) {
								final int navbarVisibilityState = (int) tmpNavbarVisibility;
								// View.VISIBLE shows both bars and stops any pending hide; any
								// other Integer hides them through autoHideNavBars.
								if(navbarVisibilityState == View.VISIBLE){
									this.cancelAutoHideNavBars();
									this.mNavBarsAreVisible = true;
									showNavBar();
									showFooterNavBar();
								} else {
									this.autoHideNavBars();
								}
							}
						}
						return true;
					case NAVBAR_TOGGLE:
						// Flips the bars whatever the magazine mode setting; showing also cancels
						// a pending auto-hide.
						this.mNavBarsAreVisible = !this.mNavBarsAreVisible;
						if(this.mNavBarsAreVisible == true){
							this.cancelAutoHideNavBars();
							this.showNavBar();
							this.showFooterNavBar();
						} else {
							this.autoHideNavBars();
						}
						return true;
                    case OPEN_SEARCH:
                        Class searchClass = ReaderManagerInstance.getInstance().getClassManager().getSearchClass();
                        Bundle searchBundle = new Bundle();
                        // Search is scoped to the guid of the current collection.
                        searchBundle.putString("arg_edition_id", getCurrentEdition().getEditionGuid());
                        searchBundle.putBoolean("arg_loadedFromReader", true);
                        Intent searchIntent = new Intent(this, searchClass);
                        searchIntent.putExtras(searchBundle);
                        mActivityLauncher.launch(searchIntent);
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    case OPEN_DOWNLOADS:
                        Class downloadsClass = ReaderManagerInstance.getInstance().getClassManager().getDownloadsClass();
                        Bundle downloadsBundle = new Bundle();
                        downloadsBundle.putBoolean("arg_loadedFromReader", true);
                        // The edition goes along through the courier manager under its own guid,
                        // and only when a courier exists and the collection is a ReaderEdition;
                        // otherwise the screen gets just the flag.
                        if (ReaderManagerInstance.getInstance().getCourierManager() != null) {
                            PageCollection pc = getCurrentEdition();
                            if(pc instanceof ReaderEdition){
                                ReaderEdition edition = (ReaderEdition) pc;
                                String courierKey = edition.getEditionGuid();
                                ReaderManagerInstance.getInstance().getCourierManager().passObjectViaBundle(downloadsBundle, edition, courierKey);
                            }
                        }
                        Intent downloadsIntent = new Intent(this, downloadsClass);
                        downloadsIntent.putExtras(downloadsBundle);
                        mActivityLauncher.launch(downloadsIntent);
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    case OPEN_BOOKMARKS:
                        Class bookmarksClass = ReaderManagerInstance.getInstance().getClassManager().getBookmarksClass();
                        Bundle bookmarksBundle = new Bundle();
                        bookmarksBundle.putBoolean("arg_loadedFromReader", true);
                        if (ReaderManagerInstance.getInstance().getCourierManager() != null) {
                        	PageCollection pc = getCurrentEdition();
                        	if(pc instanceof ReaderEdition){
                        		ReaderEdition edition = (ReaderEdition) pc;
								String courierKey = edition.getEditionGuid();
								ReaderManagerInstance.getInstance().getCourierManager().passObjectViaBundle(bookmarksBundle, edition, courierKey);
							}
                        }
						// Bookmarks are opened for the "normal" page type.
						bookmarksBundle.putString("arg_page_type", "normal");
                        Intent bookmarksIntent = new Intent(this, bookmarksClass);
                        bookmarksIntent.putExtras(bookmarksBundle);
                        mActivityLauncher.launch(bookmarksIntent);
                        Log.d(TAG, "Action: " + actionName);
                        return true;
					case OPEN_CUSTOM_VIEW:
						// "tutorial" shows the tutorial and "PageBrowser" toggles the page
						// browser, both compared without regard to case; any other name is
						// ignored, yet the action still counts as handled.
						if(params != null && params.size() > 0){
							Object tmpView = params.get(Action.ActionParam.CUSTOM_VIEW);
							if(tmpView instanceof String){
								String viewName = (String) tmpView;
								if("tutorial".equalsIgnoreCase(viewName)){
									mTutorialView.showTutorial();
								} else if("PageBrowser".equalsIgnoreCase(viewName)){
									if(isPageBrowserVisible){
										// If the browser is open, a back press closes it;
										// otherwise the flag is set before the fragment shows the
										// browser in the page browser container.
										onBackPressed();
									} else {
										isPageBrowserVisible = true;
										mReaderFragment.showPageBrowser(R.id.pageBrowser_container);
									}
								}
							}
						}
						Log.d(TAG, "Action: " + actionName);
						return true;
					case TOGGLE_MENU:{
						// Opens or closes the drawer depending on its state, and only logs when
						// there is no drawer.
						if(mMenuDrawer != null){
							final String drawerState;
							if(mMenuDrawer.isDrawerOpen()){
								mMenuDrawer.closeDrawer();
								drawerState = "closed";
							} else {
								mMenuDrawer.openDrawer();
								drawerState = "opened";
							}
							Log.d(TAG, "Action: " + actionName + " - "+drawerState);

						} else {
							Log.e(TAG, "No menu to toggle");
						}
						return true;
					}
					case CLOSE_MENU:{
						// Only hides the floating menu; the side drawer is left as it is.
						if(mMenuFabView != null){
							if(mMenuFabView.isHidden() == false){
								mMenuFabView.shouldHideMenu(true);
							}
						}
						Log.d(TAG, "Action: " + actionName);
						return true;
					}
					case TOGGLE_PAGEBROWSER:
						// Unlike OPEN_CUSTOM_VIEW this does not set isPageBrowserVisible; the flag
						// only changes through OPEN_CUSTOM_VIEW or
						// handlePageBrowserVisibilityChange.
						if(isPageBrowserVisible){
							onBackPressed();
						} else {
							mReaderFragment.showPageBrowser(R.id.pageBrowser_container);
						}
						return true;

                    case UPDATED_FIT_TO_WIDTH:
                        // A Boolean true FIT_TO_WIDTH makes the control ACTIVE; false keeps the
                        // state resolved above; the refresh is skipped when the action has no
                        // params.
                        if(hasParams){
                            Object tmpVis= params.get(Action.ActionParam.FIT_TO_WIDTH);
                            if(tmpVis instanceof Boolean){
                                Boolean fitToWidth = ((Boolean) tmpVis).booleanValue();
                                if(fitToWidth){
                                    state = PSConfigItemState.ITEM_STATE.ACTIVE;
                                }
                            }
                            handleSingleAction(action, state);
                        }
                        Log.d(TAG, "Action: " + actionName);
                        return true;

					case EDITION_LOADED:
						// Sends the page and fit-to-width control states of the newly loaded
						// edition, then handles the page browser and bars on launch.
						ActionStateHolder holder = handleEditionLoaded(action, params);
						if(holder != null){
							onStateChanged(holder.mActions, holder.mStates);
							if(params != null) {
								Object tmpPageNum = params.get(Action.ActionParam.PAGE_NUM);
								if(tmpPageNum instanceof Integer){
									int pageNum = (Integer) tmpPageNum;
									Log.d(TAG, "Action: " + actionName + " to " + pageNum);
								}
								Object tmpEdition = params.get(Action.ActionParam.EDITION_GUID);
								if(tmpEdition instanceof String) {
									String editionGuid = (String) tmpEdition;
									// Shows the page browser on launch only once per edition: when
									// both launch settings are on and the guid is not yet stored,
									// it is stored as true first. For guid "E1" the first load
									// shows the browser and later loads skip it.
									SharedPreferences preferences = ReaderPreferences.getPrefs(getEditionPrefsKey());
									if(getConfigSettings() != null && getConfigSettings().pageBrowserOnLaunch && getConfigSettings().displayNavBarOnLaunch){
										if(!preferences.getBoolean(editionGuid, false)){
											ReaderPreferences.addPref(preferences, editionGuid, true);
											mReaderFragment.showPageBrowser(R.id.pageBrowser_container);
										}
									}
								}
							}
							// When bars are not shown on launch they are hidden right after
							// loading.
							if(getConfigSettings() != null && !getConfigSettings().displayNavBarOnLaunch){
								this.autoHideNavBars();
							}
						}
						return true;
					case PAGEBROWSER_VISBILITY_CHANGED:{
						// holder is the variable declared in the EDITION_LOADED case; all cases of
						// a Java switch share one scope, so it is reused here.
						holder = handlePageBrowserVisibilityChange(action, params);
						if(holder != null){
							onStateChanged(holder.mActions, holder.mStates);
						}
						return true;
					}
					case TTS_DIALOG_VISIBILITY_CHANGED: {
						holder = handleTTSDialogVisibilityChange(action, params);
						if (holder != null) {
							onStateChanged(holder.mActions, holder.mStates);
						}
						return true;
					}
					case FONT_ADJUSTER_VISIBILITY_CHANGED:{
						holder = handleFontAdjusterDialogVisibilityChange(action, params);
						if(holder != null){
							onStateChanged(holder.mActions, holder.mStates);
						}
						return true;
					}
					case PAGE_CHANGED:
						// Handled without a return, so it falls to the final return false.
						onPageChanged(action, createPageChangedActions(action, params));
						break;
					case CLOSE_READER:
					case CLOSE_VIEW:
						// Both names are handled as a back press, so an open drawer, menu,
						// tutorial or back stack entry is closed before the reader itself.
						this.onBackPressed();
						Log.d(TAG, "Action: " + actionName);
						return true;
        			case NOT_SUPPORTED:
						// The action manager handles actions this reader does not support.
						ReaderManagerInstance.getInstance().getActionManager().handleNotSupported(this, action);
        				return true;
                }
            }catch (Throwable t){
                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
        return false;
	}

	/**
	 * Needs a non-empty params map and an attached reader, otherwise it returns null. It starts
	 * from the page-changed actions and, when FIT_TO_WIDTH is present, adds TOGGLE_FIT_TO_WIDTH as
	 * ACTIVE for true and DEFAULT for false. With no PAGE_NUM it can still return a holder holding
	 * only the fit-to-width entry, or an empty one.
	 */
	protected ActionStateHolder handleEditionLoaded(Action action, HashMap<Action.ActionParam, Object> actionParams) {
		try{
			if(actionParams != null && actionParams.size() > 0 && mReaderFragment != null){
				ArrayList<Action> actions = new ArrayList<>();
				ArrayList<ITEM_STATE> states = new ArrayList<>();
				ActionStateHolder holder = createPageChangedActions(action, actionParams);
				if(holder != null){
					actions = holder.mActions;
					states = holder.mStates;
				}
				if(action.getParam(Action.ActionParam.FIT_TO_WIDTH) != null){
					// The value is cast to Boolean, so a value of another type throws and the
					// method returns null.
					boolean fitToWidth = (Boolean) action.getParam(Action.ActionParam.FIT_TO_WIDTH);
					final Action fitToWidthAction = new Action(Action.ActionName.TOGGLE_FIT_TO_WIDTH, TAG);
					fitToWidthAction.addParam(Action.ActionParam.FIT_TO_WIDTH, fitToWidth);
					actions.add(fitToWidthAction);
					states.add((fitToWidth ? PSConfigItemState.ITEM_STATE.ACTIVE : PSConfigItemState.ITEM_STATE.DEFAULT));
				}
				holder = new ActionStateHolder();
				holder.mActions = actions;
				holder.mStates = states;
				return holder;
			}
		}catch (Throwable t){
			onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
		return null;
	}

	/**
	 * Turns a VISIBILITY Integer into one FONT_ADJUSTER action, ACTIVE for View.VISIBLE and
	 * DEFAULT otherwise, and records the visibility in isFontAdjusterDialogVisible; without an
	 * Integer it returns null.
	 */
	protected ActionStateHolder handleFontAdjusterDialogVisibilityChange(Action action, HashMap<Action.ActionParam, Object> params){
		try{
			if(params != null && params.size() > 0){
				Object tmpVis = params.get(Action.ActionParam.VISIBILITY);
				if(tmpVis instanceof Integer){
					final int visibility = (int) tmpVis;
					ArrayList<Action> actions = new ArrayList<>();
					ArrayList<ITEM_STATE> states = new ArrayList<>();
					ITEM_STATE state;
					if(visibility == View.VISIBLE){
						isFontAdjusterDialogVisible = true;
						state = PSConfigItemState.ITEM_STATE.ACTIVE;
					} else {
						isFontAdjusterDialogVisible = false;
						state = PSConfigItemState.ITEM_STATE.DEFAULT;
					}
					final Action fontAdjustAction = new Action(Action.ActionName.FONT_ADJUSTER, action.getOrigin());
					ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(fontAdjustAction);
					actions.add(fontAdjustAction);
					states.add(state);
					ActionStateHolder holder = new ActionStateHolder();
					holder.mActions = actions;
					holder.mStates = states;
					return holder;
				}
			}
		}catch (Throwable t){
			onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
		return null;
	}

	/**
	 * Updates the page browser flag and footer, then returns the control states. On open the
	 * footer is hidden and the state is ACTIVE. On close the footer comes back only if the bars
	 * are visible, and a PAGE_CHANGED action built from the current page refreshes the bookmark
	 * and download controls. An OPEN_CUSTOM_VIEW "PageBrowser" entry carrying the browser state is
	 * always appended last.
	 */
	protected ActionStateHolder handlePageBrowserVisibilityChange(Action action, HashMap<Action.ActionParam, Object> params) {
			try{
				if(params != null && params.size() > 0){
					Object tmpVis = params.get(Action.ActionParam.VISIBILITY);
					if(tmpVis instanceof Integer){
						final int visibility = (int) tmpVis;
						ArrayList<Action> actions = new ArrayList<>();
						ArrayList<ITEM_STATE> states = new ArrayList<>();
						ITEM_STATE state;
						if(visibility == View.VISIBLE){
							isPageBrowserVisible = true;
							this.hideFooterNavBar(false);
							state = PSConfigItemState.ITEM_STATE.ACTIVE;
						} else {
							isPageBrowserVisible = false;
							if(mNavBarsAreVisible){
								this.showFooterNavBar();
							}

							state = PSConfigItemState.ITEM_STATE.DEFAULT;
							if(mReaderFragment != null) {
								BaseReaderPage baseReaderPage = getCurrentPage();
								if(baseReaderPage != null){
									// For example, closing the browser on page 7 that is
									// bookmarked but not downloaded gives ADD_BOOKMARK ACTIVE,
									// DOWNLOAD_PAGE DEFAULT and then OPEN_CUSTOM_VIEW DEFAULT.
									final Action pageChangedAction = new Action(Action.ActionName.PAGE_CHANGED, TAG);
									pageChangedAction.setParams(action.getParams());
									pageChangedAction.addParam(Action.ActionParam.PAGE_NUM, baseReaderPage.getPageNum());
									boolean isBookmarked = baseReaderPage.isBookmarked();
									pageChangedAction.addParam(Action.ActionParam.IS_BOOKMARKED, isBookmarked);
									// A false flag falls back to the closed browser state, which
									// is DEFAULT on this branch.
									ITEM_STATE isBookmarkState = (isBookmarked ? PSConfigItemState.ITEM_STATE.ACTIVE : state);
									pageChangedAction.addParam(Action.ActionParam.IS_BOOKMARKED_STATE, isBookmarkState);
									boolean isDownloaded = baseReaderPage.isDownloaded();
									pageChangedAction.addParam(Action.ActionParam.IS_DOWNLOADED, isDownloaded);
									ITEM_STATE isDownloadedState = (isDownloaded ? PSConfigItemState.ITEM_STATE.ACTIVE : state);
									pageChangedAction.addParam(Action.ActionParam.IS_DOWNLOADED_STATE, isDownloadedState);
									ActionStateHolder holder = createPageChangedActions(pageChangedAction, pageChangedAction.getParams());
									if(holder != null){
										actions = holder.mActions;
										states = holder.mStates;
									}
								}
							}
						}
						Action openCustomView = new Action(Action.ActionName.OPEN_CUSTOM_VIEW, action.getOrigin());
						ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(openCustomView);
						openCustomView.addParam(Action.ActionParam.CUSTOM_VIEW, "PageBrowser");
						actions.add(openCustomView);
						states.add(state);
						ActionStateHolder holder = new ActionStateHolder();
						holder.mActions = actions;
						holder.mStates = states;
						return holder;
					}
				}
			}catch (Throwable t){
				onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
			}
        return null;
    }

	/**
	 * Adds the default params to the given action object itself, then refreshes the controls for
	 * that one action and state.
	 */
	protected void handleSingleAction(Action action, PSConfigItemState.ITEM_STATE state) {
		try{
			ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(action);
			ArrayList<Action> actions = new ArrayList<>();
			ArrayList<PSConfigItemState.ITEM_STATE> states = new ArrayList<>();
			actions.add(action);
			states.add(state);
			onStateChanged(actions,states);
			Log.d(TAG, "Action: " + action);
		}catch (Throwable t){
			onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
	}

	/**
	 * The spinner position is used directly as a page index for goToPage, unlike doPageJump, which
	 * converts a page number.
	 */
	protected void handleSpinnerClick(int index) {
		try{
			if(mReaderFragment != null){
				mReaderFragment.goToPage(index);
			}
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
	}

	/**
	 * Turns a VISIBILITY Integer into one TOGGLE_TTS_DIALOG action, ACTIVE for View.VISIBLE and
	 * DEFAULT otherwise, and records it in isTTSDialogVisible; unlike the font adjuster handler no
	 * default params are added.
	 */
	protected ActionStateHolder handleTTSDialogVisibilityChange(Action action, HashMap<Action.ActionParam, Object> params) {
			try{
				if(params != null && params.size() > 0){
					Object tmpVis = params.get(Action.ActionParam.VISIBILITY);
					if(tmpVis instanceof Integer){
						final int visibility = (int) tmpVis;
						ArrayList<Action> actions = new ArrayList<>();
						ArrayList<ITEM_STATE> states = new ArrayList<>();
						ITEM_STATE state;
						if(visibility == View.VISIBLE){
							isTTSDialogVisible = true;
							state = PSConfigItemState.ITEM_STATE.ACTIVE;
						} else {
							isTTSDialogVisible = false;
							state = PSConfigItemState.ITEM_STATE.DEFAULT;
						}
						Action toggleTTSDialog = new Action(Action.ActionName.TOGGLE_TTS_DIALOG, action.getOrigin());
						actions.add(toggleTTSDialog);
						states.add(state);
						ActionStateHolder holder = new ActionStateHolder();
						holder.mActions = actions;
						holder.mStates = states;
						return holder;
					}
				}
			}catch (Throwable t){
				onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
			}
			return null;
    }

    /**
     * Only the containers of ads enabled in the config are hidden; the AdViews and their refresh
     * schedule are left running.
     */
    protected void hideAdView(){
        try{
            PSAdvert advert = this.getReaderAdvert();
            if(advert != null) {
                if(advert.showTopBarAd == true) {
                    if (this.mAdViewToolbar != null) {
                        this.mAdViewToolbar.setVisibility(View.GONE);
                    }
                }
                if(advert.showBottomBarAd == true) {
                    if (this.mAdViewFooter != null) {
                        this.mAdViewFooter.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void loadContent() {
        try{
            loadContent(mCurrentEdition, mInitialContentOptions, mLoadListener);
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

	/**
	 * Starts FragmentHolderActivity from the given activity with the fragment class name and title
	 * as extras, merging any extra args. An open drawer is closed first. Failures go to
	 * ReaderManager.reportError rather than onContentException.
	 */
	public void loadFragmentHolder(@NonNull Activity activity,
								   @NonNull String fragmentToLoad,
								   @Nullable String title,
								   @Nullable Bundle args) {
			try{
				if(mMenuDrawer != null){
					if(mMenuDrawer.isDrawerOpen()){
						mMenuDrawer.closeDrawer();
					}
				}
				final Intent intent = new Intent(activity, FragmentHolderActivity.class);
				intent.putExtra("fragment_class", fragmentToLoad);
				intent.putExtra("fragment_title", title);
				if(args != null){
					intent.putExtras(args);
				}
				activity.startActivity(intent);
			}catch (Exception e){
				ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
			}
	}

    /**
     * Builds one label per page group from the reader's page number strings and shows them with
     * the primary font in both the closed and the dropdown views. The selection is then moved to
     * the current page index.
     */
    protected void loadSpinnerAdapter(Spinner spinnerView, PageGroups pageGroups) {
		try{
			List<String> pagesLabels = new ArrayList<String>(pageGroups.size());
			// Labels are indexed like the reader's pages, so a spinner position can be passed
			// straight to goToPage.
			for (int i = 0, n = pageGroups.size(); i < n; i++) {
				pagesLabels.add(mReaderFragment.getPageNumberString(i));
			}
			final List<String> pageLabels = pagesLabels;
			spinnerView.setAdapter(new ArrayAdapter<String>(this, R.layout.view_pagenumber, pagesLabels) {
				@Override
				public View getDropDownView(int position, View v, @NotNull ViewGroup parent){
						View view = null;
					try{
						// A new view is inflated on every call and the recycled view is ignored;
						// if inflation throws, the method returns null after reporting.
						view = getLayoutInflater().inflate(R.layout.view_pagenumber, parent, false);
						TextView textView = (TextView) view.findViewById(R.id.text1);
						if(mPrimaryFont != null){
							textView.setTypeface(mPrimaryFont);
						}
						textView.setText(String.valueOf(pageLabels.get(position)));
					}catch (Throwable t){
						onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
					}
					return view;
				}



				@Override
				@SuppressLint("all")
				@NotNull
				public View getView(int position, View convertView, @NotNull ViewGroup parent) {
					// Inflating the layout for the custom Spinner
                    View view = null;
					try{
						view = getLayoutInflater().inflate(R.layout.view_pagenumber, parent, false);
						TextView textView = (TextView) view.findViewById(R.id.text1);
						if(mPrimaryFont != null){
							textView.setTypeface(mPrimaryFont);
						}
						textView.setText(String.valueOf(pageLabels.get(position)));
					}catch (Throwable t){
						onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
					}
					return view;
				}

			});
			// Starts the dialog on the page being read.
			spinnerView.setSelection(mReaderFragment.getCurrentPageIndex());
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
	}

	@Override
	public void onBackPressed() {
		try{
			int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
			if(mMenuDrawer != null){
				if(mMenuDrawer.isDrawerOpen()){
					mMenuDrawer.closeDrawer();
					return;
				}
			}
			if(mMenuFabView != null){
				if(mMenuFabView.isHidden() == false){
					mMenuFabView.shouldHideMenu(true);
					return;
				}
			}
			if(mTutorialView != null){
				if(mTutorialView.isHidden() == false){
					mTutorialView.hideTutorial();
					return;
				}
			}

			// A single remaining entry is left in place; at that level the reader is asked to go
			// back instead.
			if(backStackEntryCount > 1){
				getSupportFragmentManager().popBackStack();
			} else {
				if(mReaderFragment != null){
					if(mReaderFragment.canGoBack()){
						mReaderFragment.goBack();
						return;
					}
				}
				// A toolbar back button turns the last back press into an OPEN_CUSTOM_VIEW
				// "BackToSection" action sent to all observers.
				if(this.mBackBtnInToolbar == true){
					Action openSectionAction = new Action(Action.ActionName.OPEN_CUSTOM_VIEW, TAG);
					ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(openSectionAction);
					openSectionAction.addParam(Action.ActionParam.CUSTOM_VIEW, "BackToSection");
					ReaderManagerInstance.getInstance().getActionManager().notify(openSectionAction);
				} else {
					super.onBackPressed();
				}
			}
		}catch (Throwable t){
			onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
	}

	@Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try{
            if (this.mMenuFabView != null && this.mMenuFabBtn != null) {
                // Captured before the hide call, because that call changes what isHidden reports.
                final boolean shouldHideFloatingMenu = this.mMenuFabView.isHidden();
                this.mMenuFabView.shouldHideMenu(true);
                this.mMenuFabView.postDelayed(() -> {
					this.mMenuFabView.updatePosition();
					if(!shouldHideFloatingMenu){
						ReaderContainerActivity.this.mMenuFabView.shouldHideMenu(false);
					}
				}, 333);
            }
            this.onConfigurationUpdated();
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

	/**
	 * Reads page_browser_height_percentage again from resources, which can differ per
	 * configuration, and applies it as the page browser container's percent height in its
	 * ConstraintLayout.
	 */
	protected void onConfigurationUpdated(){
        try{
			View bottomSheet = findViewById(R.id.pageBrowser_container);
			if(bottomSheet != null){
				final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bottomSheet.getLayoutParams();
				final TypedValue valueHeight = new TypedValue();
				getResources().getValue(R.dimen.page_browser_height_percentage, valueHeight, true);
				params.matchConstraintPercentHeight = valueHeight.getFloat();
			}
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getResources().getBoolean(R.bool.flags_phone_isPortraitLocked)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}

	@Override
	protected void onDestroy() {
        try{
            ReaderManagerInstance.getInstance().getActionManager().removeObserver(this);
            if(mMenuDrawer != null){
                mMenuDrawer.onDestroy();
            }
            if(mMenuFabView != null){
                mMenuFabView.onDestroy();
            }
            if(mReaderFragment instanceof Fragment){
    			// commitAllowingStateLoss is needed because onDestroy can run after the activity
    			// state was saved, where a plain commit throws IllegalStateException.
    			getSupportFragmentManager().beginTransaction().remove((Fragment)mReaderFragment).commitAllowingStateLoss();
            }
            mReaderFragment = null;
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        super.onDestroy();
	}

	/**
	 * Container load callbacks that this class leaves empty.
	 */
	@Override
	public void onFirstLoad(){

	}

	@Override
	public void onContentLoaded() {

	}

	@Override
	public void onContentUpdated() {

	}

	/**
	 * The floating menu, like the drawer and nav bar, ends up in the shared loaded check.
	 */
	public void onFloatingMenuLoaded() {
		try{
			this.onMenuAndNavLoaded();
		}catch (Throwable t){
			onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
	}

	/**
	 * Acts only when each existing component is loaded; a missing header bar, drawer or floating
	 * menu counts as loaded. It then sends the edition's download state to the controls: FINISHED
	 * as INACTIVE when downloaded, STARTED as ACTIVE while downloading, and FAILED as DEFAULT
	 * after a failure or cancel. It runs from several callbacks, so the same state can be sent
	 * more than once.
	 */
	public void onMenuAndNavLoaded() {
		try{
			boolean navLoaded = true;
			if(mHeaderNavBar != null && !mHeaderNavBar.isLoaded()){
				navLoaded = false;
			}
			boolean menuLoaded = true;
			if(mMenuDrawer != null && !mMenuDrawer.isLoaded()){
				menuLoaded = false;
			}
			boolean fabLoaded = true;
			if(mMenuFabView != null && !mMenuFabView.isLoaded()){
				fabLoaded = false;
			}
			if(menuLoaded && navLoaded && fabLoaded){
				if(mReaderFragment != null){
					PageCollection edition = getCurrentEdition();
					if(edition != null){
						IEditionManager editionManager = ReaderManagerInstance.getInstance().getEditionManager();
						if(editionManager.isDownloaded(edition)){
							Action downloadEditionFinished = new Action(Action.ActionName.DOWNLOAD_EDITION_FINISHED, TAG);
							downloadEditionFinished.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.INACTIVE);
							downloadEditionFinished.addParam(Action.ActionParam.EDITION_GUID, edition.getEditionGuid());
							// Going through handleAction also records the notice in mActionStack,
							// and the STATE param makes handleSingleAction use INACTIVE.
							handleAction(downloadEditionFinished);
						}
						else if(editionManager.isInProgress(edition)){
							Action downloadEditionStarted = new Action(Action.ActionName.DOWNLOAD_EDITION_STARTED, TAG);
							downloadEditionStarted.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.ACTIVE);
							downloadEditionStarted.addParam(Action.ActionParam.EDITION_GUID, edition.getEditionGuid());
							handleAction(downloadEditionStarted);
						}
						else{
							// The stored download state is looked up by id here, while the checks
							// above take the collection itself.
							PSEditionManager.PSDownloadState state = editionManager.getState(edition.getId());
							if(editionManager.matchesState(state, PSEditionManager.PSDownloadState.FAILURE)
									|| editionManager.matchesState(state, PSEditionManager.PSDownloadState.CANCELLED)){
								Action downloadEditionPlaceholderAction = new Action(Action.ActionName.DOWNLOAD_EDITION_FAILED, TAG);
								downloadEditionPlaceholderAction.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.DEFAULT);
								downloadEditionPlaceholderAction.addParam(Action.ActionParam.EDITION_GUID, edition.getEditionGuid());
								// The failure notice goes straight to handleSingleAction, so
								// unlike the two notices above it is not added to mActionStack.
								handleSingleAction(downloadEditionPlaceholderAction, PSConfigItemState.ITEM_STATE.DEFAULT);
							}

						}
					}

				}
			}
		}catch (Throwable t){
			onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
	}


	public void onMenuLoaded() {
		try{
			onMenuAndNavLoaded();
		}catch (Throwable t){
			onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
	}

	@Override
	public void onNavBarLoaded(boolean updateMenus) {
		try{
			if(mReaderFragment != null){
				mHeaderNavBar.updatePageLabel(mReaderFragment.getPageNumberLabel(), false);
				mFooterNavBar.updatePageLabel(mReaderFragment.getPageNumberLabel(), false);
			}
			if(mMenuDrawer != null){

				mMenuDrawer.updateMenuContent(getConfigMenu(), mHeaderNavBar.getRemovedRepository(), updateMenus);
			}
			if(mMenuFabView != null){
				mMenuFabView.updateMenuContent(getConfigFloatingMenu(), mHeaderNavBar.getRemovedRepository(), updateMenus);
			}
			if(updateMenus == true){
				onMenuAndNavLoaded();
			}
		}catch (Throwable t){
			onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
		super.onNavBarLoaded(updateMenus);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try{
            setIntent(intent);
            setupArguments();
            if(mReaderFragment != null){
                mReaderFragment.resetFirstLoad();
            }
            loadContent();
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try{
            if(item.getItemId() == android.R.id.home){
                mMenuDrawer.openDrawer();
                return true;
            }
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refreshes the page's controls and, in magazine mode with visible bars, restarts the
     * auto-hide unless the page change came from page navigation. With a normal page type it
     * resets the ad budget and reloads both ads. Nothing happens when the holder is null.
     */
    public void onPageChanged(Action action, ActionStateHolder holder) {
	    try{
            HashMap<Action.ActionParam, Object> params = action.getParams();
            Action.ActionName tmpAction = action.getName();
            if(holder != null){
				onStateChanged(holder.mActions, holder.mStates);
				if(getConfigSettings() != null && getConfigSettings().magazineMode == true && mNavBarsAreVisible == true){ //check if stack of previous action was a navigation action
					// The newest entry is the PAGE_CHANGED being handled, since handleAction
					// records before dispatching, so the entry at size minus 2 is the action that
					// caused it. For example, [..., OPEN_NEXT_PAGE, PAGE_CHANGED] keeps the bars
					// up.
					int capacity = mActionStack.size();

					if(capacity > 1){
						Action previousAction = mActionStack.get(capacity - 2);
						if(previousAction != null){
							switch(previousAction.getName()){
								case OPEN_NEXT_PAGE:
								case OPEN_PREVIOUS_PAGE:
								case GOTOPAGE:
									break;
								default:
									//restart the auto hide handler unless the previous action was a navigation action
									this.cancelAutoHideNavBars();
									// autoHideNavBars hides the bars at once, so in this branch
									// bars are hidden right after any page change that was not
									// caused by navigation.
									this.autoHideNavBars();
									break;
							}
						} else{
							this.cancelAutoHideNavBars();
							this.autoHideNavBars();
						}
					} else {
						this.cancelAutoHideNavBars();
						this.autoHideNavBars();
					}

				}

	            if(params != null){
	                Object tmpPageNum = params.get(Action.ActionParam.PAGE_NUM);
	                if(tmpPageNum instanceof Integer){
	                    int pageNum = (Integer) tmpPageNum;
	                    Log.d(TAG, "Action: " + tmpAction + " to " + pageNum);
	                }
	            }
				if(mInitialContentOptions != null && mInitialContentOptions.pageType.equals("normal")) {
					// Each page change gets a fresh budget of four requests shared by both ads;
					// fetchAdd then replaces the running executor for the new page.
					this.mAdCount = 0;
					this.fetchAdd(this.mAdViewTop);
					this.fetchAdd(this.mAdViewBottom);
				}
            }
        } catch (Exception e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
	protected void onPause() {
        try{
            ReaderManagerInstance.getInstance().getActionManager().disableObserver(this);
            if(mMenuFabView != null){
                mMenuFabView.onPause();
            }
            if(savePSConfig()){
                ReaderManagerInstance.getInstance().saveReaderConfig(mCurrentEdition, getRenewEditionFileName());
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        super.onPause();
	}

    /**
     * Refreshes the controls for the given action and state lists against the current page, which
     * may be null before a reader is attached.
     */
    public void onStateChanged(ArrayList<Action> actions, ArrayList<PSConfigItemState.ITEM_STATE> states) {
        try{
            BaseReaderPage page;
            if(getCurrentPage() != null){
                page = getCurrentPage();
            } else {
                page = null;
            }
            refreshControls(page, actions, states);
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

	@SuppressLint("all")
    public void openPageNumberSpinner(){
        try{
			LayoutInflater li = LayoutInflater.from(this);
			View promptsView = li.inflate(R.layout.view_reader_pagenumber, null);
			final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this).setView(promptsView).show();

		   Spinner spinnerView = (Spinner)promptsView.findViewById(R.id.spinnerView);
			final Button spinnerButton = (Button)promptsView.findViewById(R.id.spinnerButton);
			if(spinnerView != null){
				mPageNumberSpinner = spinnerView;
			}
			promptsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					try{
						// A new spinner has no orientation tag yet, so its adapter is always
						// loaded on this first layout.
						updateSpinnerContent(mPageNumberSpinner);
						promptsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}catch (Throwable t){
						onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
					}
				}
			});

			spinnerButton.setOnClickListener(view -> {
			try{
				final int spinnerValue = mPageNumberSpinner.getSelectedItemPosition();
				// getSelectedItemPosition returns AdapterView.INVALID_POSITION, which is -1, when
				// nothing is selected, so no jump is made then.
				if(spinnerValue > -1){
					handleSpinnerClick(spinnerValue);
				}
				dialog.dismiss();
			}catch (Throwable t){
				onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
			}
		  });
		}catch (Throwable t){
			onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
    }

    /**
     * Refreshes both bars and both menus for the given state changes, then decides whether to lay
     * out the bars again. With a floating menu the bars are laid out whenever either one changed.
     * Without one, they are laid out only if the drawer did not refresh, or is missing. The
     * relayout runs on the UI thread.
     */
    public void refreshControls(BaseReaderPage currentPage, ArrayList<Action> actions, ArrayList<PSConfigItemState.ITEM_STATE> states){
        try{
            final boolean headerNeedsRefresh = refreshNavBar(actions, states, true);
            final boolean footerNeedsRefresh = refreshNavBar(actions, states, false);
            boolean drawerNotRefreshed = false;
            if(mMenuDrawer == null || !refreshTargetMenu(mMenuDrawer, actions, states, getConfigMenu())){
                drawerNotRefreshed = true;
            }
            boolean updateInterface = true;
            if(mMenuFabView != null){
                refreshTargetMenu(mMenuFabView, actions, states, getConfigFloatingMenu());
				mMenuFabView.refreshToolbars(actions, states);
            } else {
                updateInterface = drawerNotRefreshed;
            }
            if(updateInterface){
                if(headerNeedsRefresh == true || footerNeedsRefresh == true){
                    this.runOnUiThread(() -> {
                        try{
							if(headerNeedsRefresh && mHeaderNavBar != null){
                                ViewGroup.LayoutParams params = mHeaderNavBar.getLayoutParams();
                                // Setting the same params again makes the bar request a new
                                // layout, since setLayoutParams calls requestLayout.
                                mHeaderNavBar.setLayoutParams(params);
                            }
                            if(footerNeedsRefresh && mFooterNavBar != null){
                                ViewGroup.LayoutParams params = mFooterNavBar.getLayoutParams();
                                mFooterNavBar.setLayoutParams(params);
                            }
                        }catch (Throwable t){
                            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    });
                }
            }
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Refreshes one bar, and only if it exists and is loaded. The edition state applies each
     * action and state pair to the bar config; any non-empty list of changed ids marks the bar for
     * refresh, and an empty action list always does when an edition state exists. Otherwise any
     * left, middle or right item with exactly one state forces a refresh. A refresh rebuilds the
     * bar from its config. Returns false when the bar is missing or not loaded.
     */
    public boolean refreshNavBar(ArrayList<Action> actions, ArrayList<PSConfigItemState.ITEM_STATE> states, boolean isHeaderNav){
        try{
            PSNavigationBarView navBar = isHeaderNav ? mHeaderNavBar : mFooterNavBar;
            if(navBar != null && navBar.isLoaded()){
                IConfigNavigationBar navigationBarConfig = getConfigNavBar(isHeaderNav);
				PSConfigNavigationBarItems barConfig = null;
				if(navigationBarConfig != null){
					if(navigationBarConfig.getItems() != null){
						barConfig = navigationBarConfig.getItems();
					}
				}
				boolean needsRefresh = false;
                if(barConfig != null){
					EditionState state = ReaderManagerInstance.getInstance().getConfigManager().getEditionState();
					if(state != null){
						// Actions and states are read by the same index, so states must be at
						// least as long as actions. For example, [ADD_BOOKMARK] with [ACTIVE] that
						// yields {LEFT: [2]} sets needsRefresh.
						final int size = actions != null ? actions.size() : 0;
						if (size > 0){
							needsRefresh = false;
							for(int c = 0; c < size; c++){
								Action action = actions.get(c);
								PSConfigItemState.ITEM_STATE itemState = states.get(c);
								Map<PSNavigationBarView.NavBar_Area, List<Integer>> areas = state.updateNavBarStates(action, itemState, barConfig, isHeaderNav);
								if(areas != null){
									for(PSNavigationBarView.NavBar_Area currentArea:areas.keySet()){
										List<Integer> refreshIds = areas.get(currentArea);
										if(refreshIds != null && refreshIds.size() > 0){
											needsRefresh = true;
										}
									}
								}
							}
						} else {
							needsRefresh = true;
						}
					}
					if(needsRefresh == false){
						List<IConfigItem> items = barConfig.left;
						if(items != null){
							for (IConfigItem item: items) {
								// Items with exactly one state force a rebuild on every refresh;
								// this check also runs when no edition state is available.
								if(item.getStates() != null && item.getStates().size() == 1){
									needsRefresh = true;
									break;
								}
							}
						}
					}
					if(needsRefresh == false){
						List<IConfigItem> items = barConfig.middle;
						if(items != null){
							for (IConfigItem item: items) {
								if(item.getStates() != null && item.getStates().size() == 1){
									needsRefresh = true;
									break;
								}
							}
						}
					}

					if(needsRefresh == false){
						List<IConfigItem> items = barConfig.right;
						if(items != null){
							for (IConfigItem item: items) {
								if(item.getStates() != null && item.getStates().size() == 1){
									needsRefresh = true;
									break;
								}
							}
						}
					}
				}
				if(needsRefresh){
                    // Setup the header bar
					if(isHeaderNav){
						// The bar is rebuilt from its config rather than patched item by item.
						setupHeaderNavBar(navigationBarConfig, false, true);
					} else {
						setupFooterNavBar(navigationBarConfig,false, true);
					}
                }
				return needsRefresh;
            }
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return false;
    }

    /**
     * Runs every action and state pair through the menu's edition state, for each section of the
     * menu config, so every section is updated even after one change is found. The menu is
     * redrawn, and true returned, only when some section reported changed indexes and the menu is
     * loaded; otherwise false. A null config throws and is reported, and false is returned.
     */
    public boolean refreshTargetMenu(IMenuView menuView, ArrayList<Action> actions, ArrayList<PSConfigItemState.ITEM_STATE> states, IConfigMenu configMenu){
        boolean updateMenu = false;
        try{
            if(menuView != null){
                EditionState state = menuView.getEditionState();
                if(state != null && actions != null && states != null){
                    final int size = actions.size();
                    if(size > 0 && states.size() > 0){
                        Iterator it = configMenu.getItemMap().entrySet().iterator();
                        while(it.hasNext()){
                            Map.Entry<String, List<IConfigItem>> entry = (Map.Entry) it.next();
                            List<IConfigItem> items = entry.getValue();
                            for(int c = 0; c < size; c++){
                                Action action = actions.get(c);
                                ITEM_STATE itemState = states.get(c);
                                List<Integer> itemIndexes = state.updateMenuStates(action, itemState, entry.getKey(), items);
                                if(itemIndexes != null && itemIndexes.size() > 0){
                                	updateMenu = true;
								}
                            }
                        }
                        if(updateMenu && menuView.isLoaded()){
                        	menuView.refreshMenu();
                        	return true;
						}
                    }
                }
            }
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return false;
    }

	/**
	 * Moves the tutorial to the floating button's starting point, shifted up by the header height,
	 * then puts the button back there and turns off dragging; the tutorial's hidden callback turns
	 * dragging on again.
	 */
	protected void resetFabPosition(){
        try{
            if(mTutorialView != null && mMenuFabBtn != null){
                float[] initialFabPosition = mMenuFabBtn.getInitialPosition();
                mTutorialView.updatePosition(initialFabPosition[0], initialFabPosition[1] - (mHeaderNavBar != null ? mHeaderNavBar.getHeight(): 0));
                mMenuFabBtn.resetPosition();
                mMenuFabBtn.disableDrag();
            }
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
	}

    @Override
    public <T extends PageCollection> void setReader(IReader<T> fragment) {
        try{
            View frameLayout = findViewById(this.getReaderFragmentTarget());
            if(frameLayout != null){
                //enable the reader layout, so fragment is visible
                if(frameLayout.getVisibility() != View.VISIBLE){
                    frameLayout.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            frameLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            mReaderFragment = (IReader<? extends PageCollection>) fragment;
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Works only when advert settings exist and the page type is "normal". An AdView is built for
     * each enabled position, using the same unit id and size, added to its container and handed to
     * fetchAdd. The containers must be RelativeLayouts; any other type throws and is reported.
     */
    protected void setupAdvert(){
        try {
			if (this.getReaderAdvert() != null) {
				PSAdvert advert = this.getReaderAdvert();
				// The Mobile Ads SDK is initialized before any AdView is created or loaded.
				MobileAds.initialize(this);
				if (mInitialContentOptions != null && mInitialContentOptions.pageType.equals("normal")) {

					this.mAdViewToolbar = findViewById(R.id.adViewToolbar);
					this.mAdViewFooter = findViewById(R.id.adViewFooter);


					String unitId = advert.adUnit;
					AdSize adType = getAdType(advert.adType);
					if(this.mAdViewToolbar != null && advert.showTopBarAd == true) {
						this.mAdViewToolbar.setVisibility(View.VISIBLE);
						mAdViewTop = new AdView(this);
						mAdViewTop.setAdSize(adType);
						mAdViewTop.setAdUnitId(unitId);
						((RelativeLayout) this.mAdViewToolbar).addView(mAdViewTop);
						this.fetchAdd(mAdViewTop);
					}
					if(this.mAdViewFooter != null && advert.showBottomBarAd == true) {
						this.mAdViewFooter.setVisibility(View.VISIBLE);
						mAdViewBottom = new AdView(this);
						mAdViewBottom.setAdSize(adType);
						mAdViewBottom.setAdUnitId(unitId);
						((RelativeLayout) this.mAdViewFooter).addView(mAdViewBottom);
						this.fetchAdd(mAdViewBottom);
					}

				}
			}
		}catch (Throwable t){
        	onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
	}

    @Override
    public void setupArguments() {
        super.setupArguments();
        try{
            Bundle extras = getIntent().getExtras();
	        if(extras != null){
	            try{
                    boolean reloadConfig = false;
                    if(extras.containsKey("editionGuid")){
                        mRequestedEditionGuid = extras.getString("editionGuid");
                        // The page number comes in as a string; a value that is not a number
                        // throws NumberFormatException, which the inner catch reports, and the
                        // remaining steps are skipped.
                        mRequestedPnum = Integer.parseInt(extras.getString("pnum", "-1"));
                        mRequestedArticleGuid = extras.getString("articleGuid");
                    } else {
                        if(ReaderManagerInstance.getInstance().getCourierManager() != null) {
                            Object object = ReaderManagerInstance.getInstance().getCourierManager().obtainObjectFromIntent(getIntent());
                            if(object instanceof ReaderEdition){
                                mCurrentEdition = (ReaderEdition) object;
                            }
                        }

                    }
                    // The editionGuid branch does not set mCurrentEdition, so an activity that has
                    // none yet also reaches this saved-config lookup.
                    if(this.mCurrentEdition == null){
                        Object config = ReaderManagerInstance.getInstance().getSavedConfig(this.getRenewEditionFileName());
                        if(config instanceof ReaderEdition) {
                            this.mCurrentEdition = (ReaderEdition) config;
                        } else {
                            // finish does not end this method; reloadConfig is still set and the
                            // options below are still filled in.
                            finish();
                        }
                        reloadConfig = true;
                    }
                    // Options are taken again on a first load even when already set, so a new
                    // intent can replace them.
                    if(mInitialContentOptions == null || this.mFirstLoad == true){
                        ContentOptions options = extras.getParcelable("arg_content_options");
                        if(options != null){
                            mInitialContentOptions = options;
                        }
                        if(mInitialContentOptions == null){
                            mInitialContentOptions = new ContentOptions();
                        }
                    }
                    if(mRequestedPnum == -1){
                        mRequestedPnum = mInitialContentOptions.pageNum;
                    }
                    if(TextUtils.isEmpty(mRequestedArticleGuid)){
                        mRequestedArticleGuid = mInitialContentOptions.pageId;
                    }
                    if(reloadConfig == true){
                        mInitialContentOptions.isRenewal = true;
                    }
                } catch (Throwable t){
                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                }
			}
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void setupComponents() {
        super.setupComponents();
        try{
			ReaderManagerInstance.getInstance().getActionManager().addObserver(this);
            if(this.getConfigSettings() != null){
                if(!this.getConfigSettings().displayNavBarOnLaunch){
                    this.mNavBarsAreVisible = false;
				} else {
					if(getConfigSettings().autoHideNavBars != -999){
						this.mAutoVisibilityHandler = new Handler();
						this.mHideNavBarsAfterDuration = true;
					}
				}
            }
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

	/**
	 * Sets up the side drawer from the menu config and the floating menu from its own config; when
	 * a config is missing, that component is locked, marked loaded or hidden so the shared loaded
	 * check is not held up.
	 */
	public void setupMenu() {
		try{
			mMenuDrawer = (PSMenuDrawer) findViewById(R.id.menu_drawerLayout);
			if(mMenuDrawer != null) {
				final IConfigMenu menuConfig = getConfigMenu();
				if(menuConfig != null) {
					Toolbar mHeaderToolbar = null;
					if(mHeaderNavBar != null) {
						mHeaderToolbar = mHeaderNavBar.getToolbar();
					}
					final LoadingCallback callback = new LoadingCallback() {
						@Override
						public void failed(ContentException error) {
							try{
								// A drawer that failed to load is closed and locked shut, so it
								// cannot be opened empty.
								mMenuDrawer.closeDrawers();
								mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
								ReaderContainerActivity.this.onContentException(error);
							}catch (Throwable t){
								ReaderContainerActivity.this.onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
							}
						}

						@Override
						public void loaded(boolean isAfterOrientationChange) {
							try{
								// The loaded flag is set before onMenuLoaded so that the shared
								// loaded check sees the drawer as ready.
								mMenuDrawer.setLoaded(true);
								ReaderContainerActivity.this.onMenuLoaded();
							}catch (Throwable t){
								ReaderContainerActivity.this.onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
							}
						}
					};
					// The drawer shares the config manager's edition state, which must set up the
					// menu states before the helper takes its state map.
					final EditionState editionState = ReaderManagerInstance.getInstance().getConfigManager().getEditionState();
					mMenuDrawer.setEditionState(editionState);
					editionState.setupMenuStates(menuConfig);
					PSMenuHelper menuHelper = getMenuDrawerHelper(menuConfig, editionState.getMenuStates());
					mMenuDrawer.setup(this, mHeaderToolbar, menuHelper, callback);
					// The header toolbar becomes the action bar, so its home button reaches
					// onOptionsItemSelected and opens the drawer.
					setSupportActionBar(mHeaderToolbar);
				} else {
					// Without a menu config the drawer is marked loaded and locked closed, so
					// onMenuAndNavLoaded is not blocked by a drawer that never loads.
					mMenuDrawer.setLoaded(true);
					mMenuDrawer.closeDrawers();
					mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				}
			}
			mMenuFabBtn = findViewById(R.id.menu_fab);
			if(getConfigFloatingMenu() != null) {
				if(getConfigFloatingMenu().getFab() != null){
					mMenuFabBtn.setup(getConfigFloatingMenu().getFab());
				}

				mMenuFabView = findViewById(R.id.menu_fab_floatingMenu);
				if(mMenuFabView != null){
					final LoadingCallback callback = new LoadingCallback() {
						@Override
						public void failed(ContentException error) {
							try{
								ReaderContainerActivity.this.onContentException(error);
							}catch (Throwable t){
								ReaderContainerActivity.this.onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
							}
						}

						@Override
						public void loaded(boolean isAfterOrientationChange) {
							try{
								ReaderContainerActivity.this.onFloatingMenuLoaded();
							}catch (Throwable t){
								ReaderContainerActivity.this.onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
							}
						}
					};

					mMenuFabView.setup(mMenuFabBtn, getConfigFloatingMenu(), mUiHandler, callback);
					if (mMenuFabBtn != null) {
						// Called by the button as it is dragged, so the floating menu follows the
						// button's position.
						mMenuFabBtn.mListener = () -> {
							try{
								if(this.mMenuFabView != null) {
									this.mMenuFabView.updatePosition();
								}
							}catch (Throwable t){
								onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
							}
						};
						mMenuFabBtn.setOnClickListener(view -> {
							try{
								// While the tutorial is showing, taps on the button are ignored so
								// the menu cannot open over it.
								if(mTutorialView == null || mTutorialView.isHidden() == true){
									mMenuFabView.shouldHideMenu();
								}
							}catch (Throwable t){
								onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
							}
						});
						// Both calls are posted so that they run after layout, when the button's
						// position and size are known.
						mMenuFabBtn.post(() -> {
							mMenuFabBtn.setInitialPosition();
						});
						mMenuFabView.post(() -> {
							mMenuFabView.updatePosition();
						});
					}
				} else {
					// The button is hidden when the layout has no floating menu view or when there
					// is no floating menu config.
					if(mMenuFabBtn != null){
						mMenuFabBtn.setVisibility(View.GONE);
					}
				}
			} else {
				if(mMenuFabBtn != null){
					mMenuFabBtn.setVisibility(View.GONE);
				}
			}
		}catch (Throwable t){
			onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
	}

	@Override
	public void setupNavBarToggle(IConfigNavigationBar headerConfig){
		try{
			if(mToolbarToggle == null) {
				mToolbarToggle = (ImageView) findViewById(R.id.toolbar_toggle);
			}
			if(mToolbarToggle != null){
				if(headerConfig != null && headerConfig.getSettings() != null){
					if(headerConfig.getSettings().toolbarToggle != null){
						mHeaderNavBar.setToggleNavBarBtn(mToolbarToggle);
						final PSConfigItemState state = headerConfig.getSettings().toolbarToggle.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
						if(state != null && state.isEnabled(ReaderManagerInstance.getInstance().getApplicationContext())){
							IContentManager.IContentListener<ByteContent> listener = new IContentManager.IContentListener<ByteContent>() {
								@Override
								public void failed(ContentException error) {
									try{
										// just set the tint
										ReaderManagerInstance.getInstance().getStylingManager().setViewTint(mToolbarToggle, state.tintColor);
										ReaderContainerActivity.this.onContentException(error);
									}catch (Throwable t){
										ReaderContainerActivity.this.onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
									}
								}

								@Override
								public void deliverContent(ByteContent byteContent) {
									try{
										// Marks a successful load, so the next setup with the same
										// URL can skip loading again.
										mToolbarToggle.setTag(R.id.tag_imageLoaded, true);
										mToolbarToggle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
											@Override
											public void onGlobalLayout() {
												try{
													// The toggle is made visible only once it has a
													// measured width, and the listener removes itself at
													// that point.
													if (mToolbarToggle.getMeasuredWidth() > 0) {
														mToolbarToggle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
														if(mToolbarToggle.getVisibility() != View.VISIBLE){
															mToolbarToggle.setVisibility(View.VISIBLE);
														}
													}
												}catch (Throwable t){
													onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
												}
											}
										});
										ReaderManagerInstance.getInstance().getStylingManager().setViewTint(mToolbarToggle, state.tintColor);
									} catch ( Throwable t) {
										ReaderContainerActivity.this.onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
									}
								}
							};
							Object tmpUrl = mToolbarToggle.getTag(R.id.tag_imageUrl);
							// With no URL tag, or a URL tag but no loaded mark, the image is
							// loaded; a loaded image with a different URL, compared without regard
							// to case, is reloaded; the same URL calls deliverContent(null) to
							// apply visibility and tint again without reloading.
							if(tmpUrl == null){
								mToolbarToggle.setTag(R.id.tag_imageUrl, state.url);
								ReaderManagerInstance.getInstance().getImageManager().loadImage(mToolbarToggle, state.url, listener);
							} else {
								if(mToolbarToggle.getTag(R.id.tag_imageLoaded) == null){
									mToolbarToggle.setTag(R.id.tag_imageUrl, state.url);
									ReaderManagerInstance.getInstance().getImageManager().loadImage(mToolbarToggle, state.url, listener);
								} else {
									// If the URL tag is not a String, nothing is loaded and
									// deliverContent is not called.
									if(tmpUrl instanceof String){
										final String urlString = (String) tmpUrl;
										if(!state.url.equalsIgnoreCase(urlString)){
											mToolbarToggle.setTag(R.id.tag_imageUrl, state.url);
											ReaderManagerInstance.getInstance().getImageManager().loadImage(mToolbarToggle, state.url, listener);
										} else {
											listener.deliverContent(null);
										}
									}
								}
							}
							// set the relevant action
							if(state.action != null){
								final Action toggleAction = new Action(state.action);
								mToolbarToggle.setOnClickListener(ReaderManagerInstance.getInstance().getActionManager().getOnActionClickedListener(toggleAction));
							}
							ViewGroup.LayoutParams layoutParams = mToolbarToggle.getLayoutParams();
							if(layoutParams instanceof RelativeLayout.LayoutParams){
								((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
							}
							// The configured size is in dp; for example 24 at a density scale of
							// 2.0 gives 48 pixels for width and height.
							if(state.size > 0){
								final float displayScale = DeviceUtils.getScreenDensityScale(this);
								layoutParams.width = (int) (state.size * displayScale);
								layoutParams.height = (int) (state.size * displayScale);
							}

							// The new layout params and the rotation are applied on the UI
							// handler; the 180 degree turn marks that bars start hidden.
							mUiHandler.post(() -> {
								try{
									if (mToolbarToggle != null) {
										mToolbarToggle.setLayoutParams(layoutParams);
										if (!getConfigSettings().displayNavBarOnLaunch) {
											ObjectAnimator anim = ObjectAnimator.ofFloat(mToolbarToggle, View.ROTATION, 180f);
											anim.setInterpolator(new AccelerateInterpolator());
											anim.start();
										}
									}
								} catch (Throwable t) {
									t.printStackTrace();
								}
							});
						} else {
							mToolbarToggle.setVisibility(View.GONE);
						}
					} else {
						mToolbarToggle.setVisibility(View.GONE);
					}
				} else {
					mToolbarToggle.setVisibility(View.GONE);
				}
			}
		}catch (Throwable t){
			onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
	}

    /**
     * Sets up the tutorial listener and, 333 ms later, shows the tutorial if the floating button
     * exists and shouldShowTutorial allows it. Showing records "shownTutorial" in the
     * "user_preferences" file, which shouldShowTutorial reads; hiding turns button dragging back
     * on.
     */
    public void setupTutorial(){
		try{
            mTutorialView = findViewById(R.id.tutorialView);
			if(mTutorialView != null) {
				mTutorialView.mTutorialListener = new TutorialView.TutorialListener() {
					@Override
					public void hidden() {
						try{
							mMenuFabBtn.enableDrag();
						} catch (Throwable faB_t) {
							ReaderContainerActivity.this.onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, faB_t));
						}
					}

					@Override
					public void shown() {
						try{
							// resetFabPosition turns off dragging while the tutorial is shown; the
							// hidden callback turns it on again.
							resetFabPosition();
							SharedPreferences userPrefs = getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
							userPrefs.edit().putBoolean("shownTutorial", true).apply();
						} catch (Throwable faB_t) {
							ReaderContainerActivity.this.onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, faB_t));
						}
					}
				};
				mTutorialView.postDelayed(() -> {
					try{
						if(mMenuFabBtn != null){
							if(shouldShowTutorial()){
								mTutorialView.showTutorial();
							}
						}
					}catch (Throwable t){
						onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
					}
				}, 333);
			}
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        try{
            this.setupMenu();
            this.setupTutorial();
            this.setupAdvert();
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * alwaysShowTutorial wins; otherwise showTutorial shows it only until the preference records
     * it as shown; missing settings or an error give false.
     */
    protected boolean shouldShowTutorial() {
		try{
			final PSConfigGenericReaderSettings settings = getConfigSettings();
			if(settings != null){
				if(settings.alwaysShowTutorial){
					return true;
				} else if(settings.showTutorial){
					SharedPreferences userPrefs = getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
					boolean hasShownTutorial = userPrefs.getBoolean("shownTutorial", false);
					return !hasShownTutorial;
				}
			}
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return false;
    }

    /**
     * Unlike hideAdView, a container is shown only when its position is enabled and the ad unit id
     * is not empty.
     */
    protected void showAdView(){
        try{
            PSAdvert advert = this.getReaderAdvert();
            if(advert != null) {
				if (advert.showTopBarAd == true && !TextUtils.isEmpty(advert.adUnit)) {
					if(this.mAdViewToolbar != null){
						this.mAdViewToolbar.setVisibility(View.VISIBLE);
                    }
				}
				if (advert.showBottomBarAd == true && !TextUtils.isEmpty(advert.adUnit)) {
					if(this.mAdViewFooter != null){
						this.mAdViewFooter.setVisibility(View.VISIBLE);
                    }
				}
            }
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

	/**
	 * Only the header bar's label is updated here; onNavBarLoaded sets the label on both bars.
	 */
	public void updatePageLabel(String label) {
		try{
			if(mHeaderNavBar != null){
				mHeaderNavBar.updatePageLabel(label, false);
			}
		}catch (Throwable t){
			onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
	}

	/**
	 * The adapter is rebuilt only when the spinner has no orientation tag or was built for another
	 * orientation; the current orientation is stored as the tag first. For example, a spinner
	 * tagged for portrait is rebuilt once after turning to landscape.
	 */
	protected void updateSpinnerContent(Spinner spinner) {
		if(spinner != null){
			try{
				Object spinnerOrientationTag = spinner.getTag();
				int currentOrientation = getResources().getConfiguration().orientation;
				if(spinnerOrientationTag == null || (spinnerOrientationTag instanceof Integer && ((Integer) spinnerOrientationTag) != currentOrientation)){
					spinner.setTag(currentOrientation);
					loadSpinnerAdapter(spinner, mReaderFragment.getPageGroups());
				}
			}catch (Throwable t){
				onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
			}
		}
	}

	/**
	 * Returning false stops onPause from saving the current edition for later restore.
	 */
	protected boolean savePSConfig() {
		return true;
	}

    @Override
    protected PSConfigGenericReaderSettings getConfigSettings() {
        try{
			if(getConfig() != null && getConfig().getReader() != null){
				if(getConfig().getReader().getSettings() != null){
					return getConfig().getReader().getSettings();
				}
			}
		}catch (Throwable t){
			onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
        return null;
    }

	/**
	 * A renewal with an edition and options reuses the fragment tagged "arg_reader_fragment": it
	 * passes in the new options and page type, attaches it and replaces it into the options'
	 * layout id. If no such fragment exists, nothing happens. Otherwise an edition is loaded
	 * through the reader manager with this activity as the host. A null edition is reported
	 * through mLoadListener rather than the listener argument.
	 */
	public void loadContent(ReaderEdition selectedPublication, ContentOptions contentOptions, ReaderLoadListener listener){
		try {
			if (selectedPublication != null && contentOptions != null && contentOptions.isRenewal == true) {
				FragmentManager fm = getSupportFragmentManager();
				int layoutId = contentOptions.layoutId;
				Fragment readerFragment = fm.findFragmentByTag("arg_reader_fragment");
				if (readerFragment instanceof IReader) {
					IReader reader = (IReader) readerFragment;
					reader.setContentOptions(contentOptions);
					reader.setPageType(contentOptions.pageType);
					this.setReader(reader);
					FragmentTransaction transaction = fm.beginTransaction();
					// The same tag is used again so a later renewal can find this fragment.
					transaction.replace(layoutId, (Fragment) reader, "arg_reader_fragment");
					transaction.commit();
				}
			} else {
				if (selectedPublication != null) {
					ReaderManagerInstance.getInstance().loadReader(this, this, selectedPublication, contentOptions, listener);
				} else {
					if (mLoadListener != null) {
						mLoadListener.failed(new ContentException(ContentException.Reason.INVALID_EDITION, this.TAG));
					}
				}
			}
		} catch (Throwable t) {
			onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
		}
	}
}
