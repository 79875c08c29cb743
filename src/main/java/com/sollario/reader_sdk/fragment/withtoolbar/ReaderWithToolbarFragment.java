/*
 * Hosts a reader fragment in a child container and serves as the action observer that keeps header
 * and footer bars, the drawer and floating menus, the page browser, the text-to-speech panel, the
 * font adjuster and banner adverts in step with the reader. setupArguments resolves the edition
 * and ContentOptions from the saved bundle, setupComponents registers this fragment with the
 * action manager, setupViews builds menus, tutorial, adverts and panels, and doPostOnCreateView
 * then loads the reader unless loading is manual. Actions arrive in handleAction, which either
 * acts directly or builds parallel action and state lists that onStateChanged pushes through
 * refreshControls into the bars and menus. mReaderFragment, mCurrentEdition, mNavBarsAreVisible
 * and the visibility flags are shared by all these paths. The observer is disabled in onPause,
 * enabled again in doOnPostResume and removed in onDestroy.
 */
package com.sollario.reader_sdk.fragment.withtoolbar;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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
import com.sollario.downloads.cache.BufferedDiskBasedCache;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.FragmentHolderActivity;
import com.sollario.reader_sdk.activity.IReaderContainer;
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.config.EditionState;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.edition.IEditionManager;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.fontadjuster.FontAdjusterView;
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
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.misc.ActionStateHolder;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.component.text_to_speech.PSTextToSpeechView;
import com.sollario.reader_sdk.component.text_to_speech.TTSData;
import com.sollario.reader_sdk.component.text_to_speech.TTSDataList;
import com.sollario.reader_sdk.component.text_to_speech.TTSDataParser;
import com.sollario.reader_sdk.component.text_to_speech.TTSPlayer;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.component.tutorial.TutorialView;
import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment;
import com.sollario.reader_sdk.fragment.reader.IReader;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * Serves four callback roles at once: action observer, reader container, listener of the
 * text-to-speech view, and callback of the TTS player. The same fragment instance is passed as the
 * listener in each case, so one object receives reader actions, playback progress and panel button
 * events.
 */
public class ReaderWithToolbarFragment extends BaseToolbarFragment implements IActionListener, IReaderContainer, PSTextToSpeechView.ITextToSpeechCallback, TTSPlayer.TTSPlayerCallback {
    //Reader Vars
    protected static final String TAG = "PS_" + ReaderContainerActivity.class.getSimpleName();
    /**
     * The reader currently shown, assigned only through setReader. Handlers such as OPEN_SEARCH,
     * DOWNLOAD_EDITION and TOGGLE_PAGEBROWSER call it without a null check, so they rely on
     * setReader having run first.
     */
    protected IReader<? extends PageCollection> mReaderFragment;

    /**
     * Looked up lazily in setupNavBarToggle; its view tags tag_imageUrl and tag_imageLoaded record
     * which icon URL was requested and whether an icon has loaded.
     */
    protected ImageView mToolbarToggle;
    /**
     * Set in setupComponents when a timed auto-hide is configured, and cleared by
     * checkForAutoHideNavBars after it posts the delayed hide, so that hide is posted at most once
     * per setup.
     */
    protected boolean mHideNavBarsAfterDuration;
    /**
     * Registered as a field initializer so the registration happens during fragment construction,
     * which the Activity Result API requires. The archive, search, downloads and bookmarks screens
     * are all launched through it; their result is only logged.
     */
    protected ActivityResultLauncher<Intent> mActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (result) -> {
                Log.d(TAG, "onActivityResult: ");
            });

    //Loading Vars
    protected LoadingCallback mContentLoadCallback;
    /**
     * Filled by setupArguments from the courier bundle or the saved renewal config, or by
     * loadContent. Action notifications read its edition GUID and onPause saves it for renewal.
     */
    @Nullable
    public ReaderEdition mCurrentEdition;
    /**
     * Comes from the "arg_content_options" parcelable or a default built in setupArguments;
     * isRenewal is set on it when the edition had to be restored from the saved config.
     */
    protected ContentOptions mInitialContentOptions;

    //TEXT TO SPEECH
    protected TTSPlayer ttsPlayer;
    /**
     * Found in setupTts; null when the layout has no text-to-speech view, and every use checks for
     * that.
     */
    protected PSTextToSpeechView mTextToSpeechView;

    /**
     * Written only by handleTTSDialogVisibilityChange when a TTS_DIALOG_VISIBILITY_CHANGED action
     * arrives, not directly by the show and hide calls.
     */
    protected boolean isTTSDialogVisible;
    /**
     * Parsed TTSData per popup page, keyed by the cache filename of the popup's share link.
     * Keeping the object lets onParagraphChange store the reading position so reopening the panel
     * resumes at that paragraph.
     */
    protected Map<String, TTSData> ttsDataMap = new HashMap<>();

    // FONT ADJUSTER
    protected FontAdjusterView mFontAdjuster;
    /**
     * Written only by handleFontAdjusterDialogVisibilityChange, mirroring the visibility reported
     * in FONT_ADJUSTER_VISIBILITY_CHANGED actions.
     */
    protected boolean isFontAdjusterDialogVisible;

    /**
     * Built in requestAudioFocus on API 26 and later only; older devices use the stream-based
     * focus request instead.
     */
    private AudioFocusRequest audioFocusRequest;

    /**
     * Obtained in setupTts; requestAudioFocus uses it and releaseAudioFocus does nothing while it
     * is null.
     */
    private AudioManager audioManager = null;
    private AudioAttributes audioAttributes = null;
    /**
     * Created anew on every requestAudioFocus call; releaseAudioFocus abandons focus with
     * whichever listener was created last.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = null;


    //Arguments
    protected String mRequestedEditionGuid;
    /**
     * -1 means no page number was requested; setupArguments then falls back to the page number in
     * mInitialContentOptions.
     */
    protected int mRequestedPnum = -1;
    protected String mRequestedArticleGuid;
    /**
     * When true, doPostOnCreateView skips the automatic loadContent call and loading is left to an
     * explicit call.
     */
    private boolean mManualLoad;


    /**
     * Loads with the stored edition, options and the inherited mLoadListener; any Throwable is
     * turned into an EXCEPTION ContentException and passed to onContentException.
     */
    public void loadContent() {
        try {
            loadContent(mCurrentEdition, mInitialContentOptions, mLoadListener);
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * A null edition fails at once; null options do nothing. With a fresh load the reader loader
     * builds a new reader fragment whose callbacks forward to loadListener, and it replaces the
     * contents of contentOptions.layoutId. With a renewal the fragment already committed under the
     * tag "arg_reader_fragment" is reused with the new options instead of being rebuilt.
     */
    public void loadContent(ReaderEdition edition, ContentOptions contentOptions, ReaderLoadListener loadListener) {
        try {
            // The failure is reported through the field mLoadListener rather than the loadListener
            // argument; when that field is null the call just returns with no report.
            if (edition == null) {
                if (mLoadListener != null)
                    mLoadListener.failed(new ContentException(ContentException.Reason.INVALID_EDITION, TAG));
                return;
            }

            FragmentManager manager = getChildFragmentManager();
            if (contentOptions != null) {
                if (!contentOptions.isRenewal) {
                    IReader readerFragment = ReaderManagerInstance.getInstance().getReaderLoader().getReaderFragment(edition, contentOptions, new ReaderLoadListener() {
                        @Override
                        public void loaded() {
                            loadListener.loaded();
                        }

                        @Override
                        public void failed(ContentException exception) {
                            loadListener.failed(exception);
                        }
                    });

                    // The edition is recorded before the null check on the fragment, so
                    // mCurrentEdition changes even when the loader returns no reader.
                    mCurrentEdition = edition;
                    if (readerFragment != null) {
                        setReader(readerFragment);
                        FragmentTransaction transaction = manager.beginTransaction();
                        // Both branches commit under the same tag; the renewal branch depends on
                        // it to find this fragment again through findFragmentByTag.
                        transaction.replace(contentOptions.layoutId, (Fragment) readerFragment, "arg_reader_fragment");
                        transaction.commit();
                    }
                } else {
                    //Look for existing
                    Fragment fragment = manager.findFragmentByTag("arg_reader_fragment");
                    if (fragment instanceof IReader) {
                        IReader readerFragment = ((IReader) fragment);
                        readerFragment.setContentOptions(contentOptions);
                        readerFragment.setPageType(contentOptions.pageType);
                        setReader(readerFragment);
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.replace(contentOptions.layoutId, (Fragment) readerFragment, "arg_reader_fragment");
                        transaction.commit();
                    }
                }
            }
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Makes the reader's target container visible and stores the reader. The visibility change is
     * posted to the view's message queue, while the field assignment happens immediately, so code
     * running right after this call already sees the new reader even though the container may
     * still be hidden.
     */
    @Override
    public <T extends PageCollection> void setReader(IReader<T> readerFragment) {
        try {
            // The container looked up is getReaderFragmentTarget(), which is not necessarily the
            // layoutId the fragment was committed into.
            View content = mRootView.findViewById(getReaderFragmentTarget());
            if (content != null) {
                if (content.getVisibility() != View.VISIBLE) {
                    content.post(() -> {
                        try {
                            content.setVisibility(View.VISIBLE);
                        } catch (Throwable t) {
                            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    });
                }
            }

            mReaderFragment = readerFragment;
        }catch (Throwable t){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

    }

    /**
     * Name of the preference file that records, per edition GUID, whether the page browser has
     * already been opened on launch; read in the EDITION_LOADED case. Subclasses may override it
     * to keep separate records.
     */
    protected String getEditionPrefsKey(){
        return "edition_opened";
    }

    /**
     * File name under which onPause saves the current edition and from which setupArguments
     * restores it when no edition arrives in the bundle.
     */
    protected String getRenewEditionFileName() {
        return "renewal_readercontainerfilename";
    }

    /**
     * Chooses the overlay layout when no settings are available or navbarOverlayMode is on, and
     * the regular layout otherwise. If reading the settings throws, the error is reported and the
     * regular layout is returned.
     */
    @Override
    public int getLayout() {
        try {
            if (getConfigSettings() == null || getConfigSettings().navbarOverlayMode)
                return R.layout.psreader_container_activity_overlay;
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        return R.layout.psreader_container_activity;
    }

    //Menu Vars
    protected PSMenuDrawer mMenuDrawer;
    /**
     * Floating menu panel opened by mMenuFabBtn; its presence also changes how refreshControls
     * decides whether to re-layout the bars.
     */
    protected PSFloatingMenu mMenuFabView;
    /**
     * Draggable floating button; setupTutorial and resetFabPosition move it and turn dragging off
     * and on.
     */
    protected PSMenuFAB mMenuFabBtn;
    protected String mPopupId;

    //Tutorial Vars
    protected TutorialView mTutorialView;


    //Spinner Vars
    protected Spinner mPageNumberSpinner;

    //Page Browser Vars
    protected boolean isPageBrowserVisible;


    /**
     * Shared by every fetchAdd schedule. setupAdvert and onPageChanged shut it down before
     * starting new schedules, and a schedule shuts it down itself once mAdCount reaches four.
     */
    protected ScheduledExecutorService scheduleTaskExecutor;
    /**
     * Keeps the most recent handled actions, oldest first; onPageChanged reads the entry just
     * before the newest to tell whether the page change came from page navigation.
     */
    protected LinkedList<Action> mActionStack = new LinkedList<Action>() {
        /**
         * the size of the FIFO queue.
         */
        int capacity = 5;

        // When the list is full the oldest entry is dropped before appending. Example: after
        // actions A, B, C, D, E, F the list holds B to F. Only add applies this limit, and add is
        // the only insertion this class performs.
        @Override
        public boolean add(Action toAdd) {
            if (this.size() >= capacity) {
                this.removeFirst();
            }
            return super.add(toAdd);
        }
    };


    /**
     * Main entry for observed actions and for actions this class builds itself. Each non-null
     * action is recorded in mActionStack, then handled by name. Returns true for the names handled
     * here; PAGE_CHANGED, names not listed, a null action and any thrown error all end in false.
     */
    @Override
    public boolean handleAction(@Nullable final Action action) {
        try {
            if (action != null) {
                mActionStack.add(action);
                Action.ActionName name = action.getName();
                Log.w(TAG, "Action: " + action);
                HashMap<Action.ActionParam, Object> params = action.getParams();
                // state only means that a params map exists; later cases use it as a guard before
                // reading params, not as an item state.
                boolean state = false;
                if (params != null) {
                    state = true;

                    // A BUTTON_CALL parameter marks a user tap on a control, so any pending timed
                    // hide of the bars is cancelled.
                    if (params.containsKey(Action.ActionParam.BUTTON_CALL))
                        cancelAutoHideNavBars();
                }
                // The STATE parameter supplies the control state when it holds an ITEM_STATE;
                // otherwise DEFAULT is used.
                PSConfigItemState.ITEM_STATE parsedState = PSConfigItemState.ITEM_STATE.DEFAULT;
                if (state) {
                    Object temp = params.get(Action.ActionParam.STATE);
                    if (temp instanceof PSConfigItemState.ITEM_STATE)
                        parsedState = (PSConfigItemState.ITEM_STATE) temp;
                }

                switch (name) {
                    // Both close actions go through onBackPressed, so they close the innermost
                    // open layer (drawer, menu, tutorial, back stack, reader history) rather than
                    // closing the reader outright.
                    case CLOSE_READER:
                    case CLOSE_VIEW:
                        onBackPressed();
                        Log.d(TAG, "Action: " + name);
                        return true;
                    case TOGGLE_MENU:
                        if (mMenuDrawer != null) {
                            String status;
                            if (mMenuDrawer.isDrawerOpen()) {
                                mMenuDrawer.closeDrawer();
                                status = "closed";
                            } else {
                                mMenuDrawer.openDrawer();
                                status = "opened";
                            }
                            Log.d(TAG, "Action: " + name + " - " + status);
                        } else
                            Log.e(TAG, "No menu to toggle");
                        return true;
                    // The screen class comes from the class manager. The "arg_loadedFromReader"
                    // flag tells the opened screen it was started from the reader; the result only
                    // reaches the logging callback of mActivityLauncher.
                    case OPEN_ARCHIVE:
                        Class archive = ReaderManagerInstance.getInstance().getClassManager().getArchiveClass();
                        Bundle archiveArguments = new Bundle();
                        archiveArguments.putBoolean("arg_loadedFromReader", true);

                        Intent intentArchive = new Intent(getActivity(), archive);
                        intentArchive.putExtras(archiveArguments);
                        mActivityLauncher.launch(intentArchive);
                        Log.d(TAG, "Action: " + name);
                        return true;
                    // Passes the GUID of the reader's current page collection so the search screen
                    // can search that edition.
                    case OPEN_SEARCH:
                        Class search = ReaderManagerInstance.getInstance().getClassManager().getSearchClass();
                        Bundle searchArguments = new Bundle();
                        searchArguments.putString("arg_edition_id", mReaderFragment.getPageCollection().getEditionGuid());
                        searchArguments.putBoolean("arg_loadedFromReader", true);

                        Intent intentSearch = new Intent(getActivity(), search);
                        intentSearch.putExtras(searchArguments);
                        mActivityLauncher.launch(intentSearch);
                        Log.d(TAG, "Action: " + name);
                        return true;
                    // The edition itself goes through the courier manager only when one is
                    // configured and the collection is a ReaderEdition; otherwise the downloads
                    // screen receives just the flag.
                    case OPEN_DOWNLOADS:
                        Class downloads = ReaderManagerInstance.getInstance().getClassManager().getDownloadsClass();
                        Bundle downloadArguments = new Bundle();

                        downloadArguments.putBoolean("arg_loadedFromReader", true);
                        if (ReaderManagerInstance.getInstance().getCourierManager() != null) {
                            PageCollection collection = mReaderFragment.getPageCollection();
                            if (collection instanceof ReaderEdition)
                                ReaderManagerInstance.getInstance().getCourierManager().passObjectViaBundle(downloadArguments, (ReaderEdition) collection, ((ReaderEdition) collection).getEditionGuid());
                        }
                        Intent intentDownloads = new Intent(getActivity(), downloads);
                        intentDownloads.putExtras(downloadArguments);
                        mActivityLauncher.launch(intentDownloads);
                        Log.d(TAG, "Action: " + name);
                        return true;
                    // Same courier hand-off as downloads, and the page type is always set to
                    // "normal".
                    case OPEN_BOOKMARKS:
                        Class bookmarks = ReaderManagerInstance.getInstance().getClassManager().getBookmarksClass();

                        //BOOKMARKS
                        Bundle bookmarkArguments = new Bundle();

                        bookmarkArguments.putBoolean("arg_loadedFromReader", true);
                        if (ReaderManagerInstance.getInstance().getCourierManager() != null) {
                            PageCollection collection = mReaderFragment.getPageCollection();
                            if (collection instanceof ReaderEdition)
                                ReaderManagerInstance.getInstance().getCourierManager().passObjectViaBundle(bookmarkArguments, (ReaderEdition) collection, ((ReaderEdition) collection).getEditionGuid());
                        }
                        bookmarkArguments.putString("arg_page_type", "normal");

                        Intent intentBookmarks = new Intent(getActivity(), bookmarks);
                        intentBookmarks.putExtras(bookmarkArguments);
                        mActivityLauncher.launch(intentBookmarks);
                        Log.d(TAG, "Action: " + name);
                        return true;
                    // Starts downloading the current collection. Failures go to
                    // onContentException, while delivery and progress are only logged in debug
                    // builds; button states are updated by the separate download status actions
                    // handled below.
                    case DOWNLOAD_EDITION:
                        IContentManager.IContentProgressListener contentProgressListener = new IContentManager.IContentProgressListener() {
                            @Override
                            public void failed(ContentException exception) {
                                onContentException(exception);
                            }

                            @Override
                            public void deliverContent(IContent content) {
                                if (PSUtils.isDebug())
                                    Log.d(TAG, "Downloaded and unzipped: " + content.getUrl());
                            }

                            @Override
                            public void progressUpdate(String id, int progress, PSEditionManager.PSDownloadState state) {
                                if (PSUtils.isDebug())
                                    Log.d(TAG, "Downloaded: " + progress + "%");
                            }
                        };
                        ReaderManagerInstance.getInstance().getEditionManager().get(mReaderFragment.getPageCollection(), contentProgressListener);
                        Log.d(TAG, "Action: " + name);
                        return true;
                    // Removes the current collection's downloaded content and reports the outcome
                    // with a toast, using the collection's display name on success.
                    case DELETE_EDITION:
                        IContentManager.IContentListener<PageCollection> contentListener = new IContentManager.IContentListener<PageCollection>() {
                            @Override
                            public void failed(ContentException ex) {
                                onContentException(ex);
                                PSUtils.displayToast(getContext(), getString(R.string.toast_edition_deleted_failure));
                            }

                            @Override
                            public void deliverContent(PageCollection content) {
                                if (PSUtils.isDebug())
                                    Log.d(TAG, "Deleted: " + content.getUrl());
                                PSUtils.displayToast(getContext(), getString(R.string.toast_edition_deleted_success) + ": " + content.getDisplayName());
                            }
                        };
                        ReaderManagerInstance.getInstance().getEditionManager().remove(mReaderFragment.getPageCollection(), contentListener);
                        Log.d(TAG, "Action: " + name);
                        return true;
                    // Needs params to update anything, yet returns true either way. A true
                    // FIT_TO_WIDTH value forces ACTIVE; otherwise the parsed STATE stays. Example:
                    // {FIT_TO_WIDTH: true} gives ACTIVE, {FIT_TO_WIDTH: false, STATE: INACTIVE}
                    // gives INACTIVE.
                    case UPDATED_FIT_TO_WIDTH:
                        if (state) {
                            Object objectFitToWidth = params.get(Action.ActionParam.FIT_TO_WIDTH);
                            if (objectFitToWidth instanceof Boolean && ((Boolean) objectFitToWidth))
                                parsedState = PSConfigItemState.ITEM_STATE.ACTIVE;
                            handleSingleAction(action, parsedState);
                        }
                        Log.d(TAG, "Action: " + name);
                        return true;
                    // Status notifications only: each one refreshes the matching controls with the
                    // state parsed above and changes nothing else.
                    case DOWNLOAD_EDITION_STARTED:
                    case DOWNLOAD_EDITION_FINISHED:
                    case DOWNLOAD_EDITION_FAILED:
                    case ORIENTATION_CHANGED:
                    case DELETED_EDITION:
                    case BOOKMARK_ADDED:
                    case BOOKMARK_REMOVED:
                    case PAGE_SAVED:
                    case PAGE_DELETED:
                        handleSingleAction(action, parsedState);
                        return true;
                    // Hides the floating menu only when it is showing.
                    case CLOSE_MENU:
                        if (mMenuFabView != null && !mMenuFabView.isHidden()) {
                            mMenuFabView.shouldHideMenu(true);
                        }
                        Log.d(TAG, "Action: " + name);
                        return true;
                    // The CUSTOM_VIEW value is compared without regard to case: "tutorial" shows
                    // the tutorial and "PageBrowser" toggles the page browser. Other values are
                    // ignored but still count as handled.
                    case OPEN_CUSTOM_VIEW:
                        if (params != null && params.size() > 0) {
                            Object tutorial = params.get(Action.ActionParam.CUSTOM_VIEW);
                            if (tutorial instanceof String) {
                                String tutorialValue = (String) tutorial;
                                if ("tutorial".equalsIgnoreCase(tutorialValue))
                                    mTutorialView.showTutorial();
                                else if("PageBrowser".equalsIgnoreCase(tutorialValue)){
                                    // Closing goes through onBackPressed, so an open drawer,
                                    // floating menu or tutorial is closed first and the page
                                    // browser stays until a later toggle.
                                    if(isPageBrowserVisible)
                                        onBackPressed();
                                    else
                                        mReaderFragment.showPageBrowser(R.id.pageBrowser_container);
                                }
                            }
                        }
                        Log.d(TAG, "Action: " + name);
                        return true;
                    case OPEN_PAGE_NUMBER_SPINNER:
                        openPageNumberSpinner();

                        Log.d(TAG, "Action: " + name);
                        return true;
                    case FONT_ADJUSTER:
                        handleFontAdjuster(name, params);
                        Log.d(TAG, "Action: " + name);
                        return true;
                    case TOGGLE_TTS_DIALOG:
                        handleTextToSpeech(name, params);
                        Log.d(TAG, "Action: " + name);
                        return true;
                    // Hides the TTS panel state, then refreshes controls from the loaded edition.
                    // The page browser is opened automatically only once per edition GUID, and
                    // only when both pageBrowserOnLaunch and displayNavBarOnLaunch are set; when
                    // the bars should not show on launch they are hidden straight away.
                    case EDITION_LOADED:
                        handleTTSDialogAction(View.GONE);
                        ActionStateHolder stateHolderData = handleEditionLoaded(action, params);
                        if (stateHolderData != null) {
                            onStateChanged(stateHolderData.mActions, stateHolderData.mStates);
                            if (params != null) {
                                Object pagenum = params.get(Action.ActionParam.PAGE_NUM);
                                if (pagenum instanceof Integer)
                                    Log.d(TAG, "Action: " + name + " to " + pagenum);

                                Object editionGuid = params.get(Action.ActionParam.EDITION_GUID);
                                if (editionGuid instanceof String) {
                                    String editionCacheName = (String) editionGuid;

                                    // The flag is written before the browser opens. Example:
                                    // edition "A" loaded twice opens the browser on the first load
                                    // only, because the second load finds "A" set to true.
                                    SharedPreferences editionPrefs = ReaderPreferences.getPrefs(getEditionPrefsKey());
                                    if (getConfigSettings() != null && getConfigSettings().pageBrowserOnLaunch && getConfigSettings().displayNavBarOnLaunch && !editionPrefs.getBoolean(editionCacheName, false)) {
                                        ReaderPreferences.addPref(editionPrefs, editionCacheName, true);
                                        mReaderFragment.showPageBrowser(R.id.pageBrowser_container);
                                    }
                                }
                            }
                            if (getConfigSettings() != null &&
                                    !getConfigSettings().displayNavBarOnLaunch)
                                autoHideNavBars();
                        }
                        return true;
                    // Same toggle as the "PageBrowser" custom view: closing is delegated to
                    // onBackPressed and opening targets pageBrowser_container.
                    case TOGGLE_PAGEBROWSER:
                        if (isPageBrowserVisible) {
                            onBackPressed();
                        } else {
                            mReaderFragment.showPageBrowser(R.id.pageBrowser_container);
                        }
                        return true;
                    // Converts the reported visibility into button states through
                    // handlePageBrowserVisibilityChange and applies them.
                    case PAGEBROWSER_VISBILITY_CHANGED:
                        ActionStateHolder psBrowserHolder = handlePageBrowserVisibilityChange(action, params);
                        if (psBrowserHolder != null)
                            onStateChanged(psBrowserHolder.mActions, psBrowserHolder.mStates);
                        return true;
                    // Only the state of the TTS button is refreshed here; the panel itself is
                    // shown or hidden by handleTextToSpeech.
                    case TTS_DIALOG_VISIBILITY_CHANGED:
                        ActionStateHolder ttsHolder = handleTTSDialogVisibilityChange(action, params);
                        if (ttsHolder != null)
                            onStateChanged(ttsHolder.mActions, ttsHolder.mStates);
                        return true;
                    case FONT_ADJUSTER_VISIBILITY_CHANGED:
                        ActionStateHolder fontAdjusterHolder = handleFontAdjusterDialogVisibilityChange(action, params);
                        if (fontAdjusterHolder != null)
                            onStateChanged(fontAdjusterHolder.mActions, fontAdjusterHolder.mStates);
                        return true;
                    // Taps toggle the bars only in magazine mode. Showing cancels a pending timed
                    // hide; hiding goes through autoHideNavBars, which also closes an open page
                    // browser.
                    case PDF_TAPPED:
                        if (getConfigSettings().magazineMode) {
                            cancelAutoHideNavBars();
                            mNavBarsAreVisible = !mNavBarsAreVisible;
                            if (mNavBarsAreVisible) {
                                showNavBar();
                                showFooterNavBar();

                            } else {
                                autoHideNavBars();

                            }
                        }
                        return true;
                    // mNavBarsAreVisible always follows the reported VISIBILITY, but the bars and
                    // adverts are only shown or hidden when hideNavbarOnPinchToZoom is enabled.
                    case PDF_PINCH_TO_ZOOM:
                        if (state) {
                            Object visibility = params.get(Action.ActionParam.VISIBILITY);
                            if (visibility instanceof Integer) {
                                mNavBarsAreVisible = ((int) visibility) == View.VISIBLE;
                                if (getConfigSettings().hideNavbarOnPinchToZoom) {
                                    if (mNavBarsAreVisible) {
                                        cancelAutoHideNavBars();
                                        showNavBar();
                                        showFooterNavBar();
                                        showAdView();
                                    } else {
                                        hideNavBar(true);
                                        hideFooterNavBar(true);
                                        hideAdView();
                                    }
                                }
                            }
                        }

                        return true;
                    // VISIBLE shows both bars and cancels a pending hide; any other integer hides
                    // them through autoHideNavBars.
                    case TOGGLE_NAVBAR_VISIBILITY:
                        if (state) {
                            Object visibility = params.get(Action.ActionParam.VISIBILITY);
                            if (visibility instanceof Integer) {
                                int visibilityValue = (int) visibility;
                                if (visibilityValue == View.VISIBLE) {
                                    cancelAutoHideNavBars();
                                    mNavBarsAreVisible = true;
                                    showNavBar();
                                    showFooterNavBar();
                                } else
                                    autoHideNavBars();
                            }
                        }
                        return true;
                    // Flips the bar visibility flag and applies it; hiding takes the same path as
                    // the timed auto-hide.
                    case NAVBAR_TOGGLE:
                        mNavBarsAreVisible = !mNavBarsAreVisible;
                        if (mNavBarsAreVisible) {
                            cancelAutoHideNavBars();
                            showNavBar();
                            showFooterNavBar();
                        } else
                            autoHideNavBars();
                        return true;
                    // onClose stops playback and closes the TTS and font panels before the new
                    // page's control states are applied. The case breaks rather than returning, so
                    // the method returns false for page changes.
                    case PAGE_CHANGED:
                        onClose();
                        //Update navbar and toolbar
                        ActionStateHolder holder = createPageChangedActions(action, params);
                        onPageChanged(action, holder);
                        break;
                    // Changes the stored popup font size; see adjustFontTextSize.
                    case FONT_RESIZE:
                        adjustFontTextSize(name, params);
                        return true;
                    // Left to the action manager, which receives the context so it can inform the
                    // user.
                    case NOT_SUPPORTED:
                        ReaderManagerInstance.getInstance().getActionManager().handleNotSupported(getContext(), action);
                        return true;
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        // Reached for PAGE_CHANGED, unlisted names, a null action or a caught error.
        return false;
    }



    /**
     * Stores the popup font size under "popupfontsize" in the "user_preferences" file. An Integer
     * FONT_SIZE parameter is stored as given; otherwise the size steps up by 20 from a default of
     * 100 and wraps: 100, 120, 140, 160, then 160 + 20 = 180 exceeds 160 and becomes 100. Null
     * params throw and are reported, leaving the size unchanged.
     */
    public void adjustFontTextSize(Action.ActionName actionName, HashMap<Action.ActionParam, Object> params) {
        try {
            if (usable()) {
                SharedPreferences settings = getContext().getSharedPreferences("user_preferences", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();

                int size = -1;
                Object fontSizeObj = params.get(Action.ActionParam.FONT_SIZE);
                if (fontSizeObj instanceof Integer) {
                    size = (int) fontSizeObj;
                }
                if (size != -1) {
                    int fontSize = size;
                    // commit writes synchronously, so the new size is on disk before this method
                    // returns.
                    editor.putInt("popupfontsize", fontSize).commit();
                } else {
                    int fontSize = settings.getInt("popupfontsize", 100);
                    fontSize += 20;
                    if (fontSize > 160)
                        fontSize = 100;
                    editor.putInt("popupfontsize", fontSize).commit();
                }

            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }
    /**
     * Builds the parallel lists used to update per-page controls, or returns null unless params
     * hold an Integer PAGE_NUM. Bookmark and download-page actions are always added, previous-page
     * and next-page only when the first-page or last-page state is present. Position i in states
     * belongs to position i in actions, and refreshNavBar and refreshTargetMenu rely on that
     * pairing.
     */
    public ActionStateHolder createPageChangedActions(Action action, HashMap<Action.ActionParam, Object> params) {
        ActionStateHolder holder = null;
        if (params != null) {
            try {
                Object pageNum = params.get(Action.ActionParam.PAGE_NUM);
                if (pageNum instanceof Integer) {
                    ArrayList<Action> actions = new ArrayList<>();
                    ArrayList<PSConfigItemState.ITEM_STATE> states = new ArrayList<>();


                    // Each derived action takes the incoming action's origin and params, plus the
                    // action manager's default params.
                    Action bookmark = new Action(Action.ActionName.ADD_BOOKMARK, action.getOrigin());
                    bookmark.setParams(action.getParams());
                    ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(bookmark);
                    // A missing parameter yields a null state; a value of another type throws
                    // ClassCastException, which the catch reports, and null is returned.
                    PSConfigItemState.ITEM_STATE bookmarkState = (PSConfigItemState.ITEM_STATE) action.getParam(Action.ActionParam.IS_BOOKMARKED_STATE);
                    actions.add(bookmark);
                    states.add(bookmarkState);


                    Action download = new Action(Action.ActionName.DOWNLOAD_PAGE, action.getOrigin());
                    download.setParams(action.getParams());
                    ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(download);
                    PSConfigItemState.ITEM_STATE savedState = (PSConfigItemState.ITEM_STATE) action.getParam(Action.ActionParam.IS_DOWNLOADED_STATE);
                    actions.add(download);
                    states.add(savedState);

                    // The first-page state drives the previous-page control; without it that
                    // control is not touched.
                    if (action.getParam(Action.ActionParam.IS_FIRSTPAGE_STATE) != null) {
                        Action previous = new Action(Action.ActionName.OPEN_PREVIOUS_PAGE, action.getOrigin());
                        previous.setParams(action.getParams());
                        ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(previous);
                        PSConfigItemState.ITEM_STATE previousState = (PSConfigItemState.ITEM_STATE) action.getParam(Action.ActionParam.IS_FIRSTPAGE_STATE);
                        actions.add(previous);
                        states.add(previousState);
                    }

                    // Likewise the last-page state drives the next-page control.
                    if (action.getParam(Action.ActionParam.IS_LASTPAGE_STATE) != null) {
                        Action next = new Action(Action.ActionName.OPEN_NEXT_PAGE, action.getOrigin());
                        next.setParams(action.getParams());
                        ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(next);
                        PSConfigItemState.ITEM_STATE nextState = (PSConfigItemState.ITEM_STATE) action.getParam(Action.ActionParam.IS_LASTPAGE_STATE);
                        actions.add(next);
                        states.add(nextState);
                    }

                    holder = new ActionStateHolder();
                    holder.mActions = actions;
                    holder.mStates = states;
                }
            } catch (Throwable t) {
                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
        return holder;
    }

    /**
     * Applies the page's control states, then in magazine mode may re-hide visible bars, logs the
     * new page number, and restarts the advert rounds for normal pages. Nothing happens when
     * holder is null.
     */
    public void onPageChanged(Action action, ActionStateHolder holder) {
        try {
            HashMap<Action.ActionParam, Object> params = action.getParams();
            Action.ActionName name = action.getName();
            if (holder != null) {
                onStateChanged(holder.mActions, holder.mStates);

                //Autohide NavBars
                if (getConfigSettings() != null && getConfigSettings().magazineMode && mNavBarsAreVisible) {
                    //Skip auto-hide when the previous action was a page navigation
                    int stackSize = mActionStack.size();
                    // The newest stack entry is the PAGE_CHANGED being handled, so index size - 2
                    // is the action before it. Example: [..., OPEN_NEXT_PAGE, PAGE_CHANGED] keeps
                    // the bars up, while [..., PDF_TAPPED, PAGE_CHANGED] hides them at once.
                    if (stackSize > 1) {
                        Action lastAction = mActionStack.get(stackSize - 2);
                        if (lastAction != null) {
                            Action.ActionName lastName = lastAction.getName();
                            switch (lastName) {
                                case OPEN_PREVIOUS_PAGE:
                                case OPEN_NEXT_PAGE:
                                case GOTOPAGE:
                                    break;
                                default:
                                    cancelAutoHideNavBars();
                                    autoHideNavBars();
                                    break;
                            }
                        } else {
                            cancelAutoHideNavBars();
                            autoHideNavBars();
                        }
                    } else {
                        cancelAutoHideNavBars();
                        autoHideNavBars();
                    }
                }

                //PAGE CHANGED
                if (params != null) {
                    Object pagenum = params.get(Action.ActionParam.PAGE_NUM);
                    if (pagenum instanceof Integer)
                        Log.d(TAG, "Action: " + name + " to " + pagenum);
                }
                // On normal pages each page change resets the advert counter and replaces the old
                // schedules, giving up to four new loads per page; fetchAdd skips whichever advert
                // view is null.
                if (mInitialContentOptions != null && mInitialContentOptions.pageType.equals("normal")) {
                    mAdCount = 0;
                    if (scheduleTaskExecutor != null)
                        scheduleTaskExecutor.shutdown();
                    fetchAdd(mAdViewTop);
                    fetchAdd(mAdViewBottom);

                }
            }
        } catch (Exception e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Closes the font adjuster only when it is showing and announces the change, so the matching
     * case in handleAction can update the flag and button state.
     */
    private void hideFontAdjusterView() {
        try {
            if (mFontAdjuster != null && !mFontAdjuster.isHidden()) {
                mFontAdjuster.hideView();
                handleFontAdjusterDialogAction(View.GONE);
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);

        }
    }

    /**
     * Same as hideFontAdjusterView for the text-to-speech panel; playback itself is not stopped
     * here.
     */
    private void hideTTSView() {
        try {
            if (mTextToSpeechView != null && !mTextToSpeechView.isHidden()) {
                mTextToSpeechView.hideView();
                handleTTSDialogAction(View.GONE);
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Asks the TTS manager for all saved audio and only logs the count or the error; nothing is
     * stored.
     */
    public void getAllTTS() {
        try {
            IContentManager.IContentListener<TTSDataList> contentListener = new IContentManager.IContentListener<TTSDataList>() {

                @Override
                public void failed(ContentException ex) {
                    Log.e("Robin", "ex  " + ex.getMessage());
                }

                @Override
                public void deliverContent(TTSDataList content) {
                    Log.e("Robin", "All saved TTS " + content.getTtsData().size());
                }
            };
            ReaderManagerInstance.getInstance().getTTSManager().getAllSavedTTS(contentListener);
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

    }

    /**
     * Announces the TTS panel visibility through the action manager with default params and the
     * edition GUID. With no current edition the GUID lookup throws, the error is reported and
     * nothing is sent.
     */
    private void handleTTSDialogAction(int visibility) {
        try {
            Action action = new Action(Action.ActionName.TTS_DIALOG_VISIBILITY_CHANGED, TAG);
            ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(action);
            action.addParam(Action.ActionParam.VISIBILITY, visibility);
            action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
            ReaderManagerInstance.getInstance().getActionManager().notify(action);

        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Sends TTS_TOGGLE_VISIBILITY; handleAction has no case for it, so only other observers react.
     */
    private void handleTTSToggleVisibleAction(int visibility) {
        try {
            Action action = new Action(Action.ActionName.TTS_TOGGLE_VISIBILITY, TAG);
            ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(action);
            action.addParam(Action.ActionParam.VISIBILITY, visibility);
            action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
            ReaderManagerInstance.getInstance().getActionManager().notify(action);

        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Announces the font adjuster visibility; handleAction turns it into a button state through
     * FONT_ADJUSTER_VISIBILITY_CHANGED.
     */
    private void handleFontAdjusterDialogAction(int visibility) {
        try {
            Action action = new Action(Action.ActionName.FONT_ADJUSTER_VISIBILITY_CHANGED, TAG);
            ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(action);
            action.addParam(Action.ActionParam.VISIBILITY, visibility);
            action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
            ReaderManagerInstance.getInstance().getActionManager().notify(action);

        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }


    /**
     * Fills the spinner with one label per page group, using the reader's page number string for
     * each group index, then selects the reader's current index. Both the closed view and the
     * dropdown rows use view_pagenumber with mPrimaryFont when one is set.
     */
    protected void loadSpinnerAdapter(final Spinner spinner, PageGroups pageGroups) {
        try {
            final List<String> pageLabels = new ArrayList<String>(pageGroups.size());
            int pageGroupCount = pageGroups.size();
            for (int j = 0; j < pageGroupCount; j++) {
                pageLabels.add(mReaderFragment.getPageNumberString(j));
            }
            ArrayAdapter adapter = new ArrayAdapter<String>(getContext(), R.layout.view_pagenumber, pageLabels) {
                @NotNull
                @Override
                @SuppressLint("ViewHolder")
                public View getView(int position, View convertView, @NotNull ViewGroup parent) {
                    // A new row is inflated on every call instead of reusing convertView, which is
                    // why the ViewHolder lint check is suppressed; if inflation throws, the error
                    // is reported and null is returned.
                    View mView = null;
                    try {
                        mView = getLayoutInflater().inflate(R.layout.view_pagenumber, parent, false);
                        TextView textView = mView.findViewById(R.id.text1);
                        if (mPrimaryFont != null)
                            textView.setTypeface(mPrimaryFont);
                        textView.setText(String.valueOf(pageLabels.get(position)));
                    } catch (Throwable t) {
                        onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                    return mView;
                }

                @Override
                public View getDropDownView(int position, View convertView, @NotNull ViewGroup parent) {
                    View mView = null;
                    try {
                        mView = getLayoutInflater().inflate(R.layout.view_pagenumber, parent, false);
                        TextView textView = mView.findViewById(R.id.text1);
                        if (mPrimaryFont != null)
                            textView.setTypeface(mPrimaryFont);
                        textView.setText(String.valueOf(pageLabels.get(position)));
                    } catch (Throwable t) {
                        onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                    return mView;
                }
            };
            spinner.setAdapter(adapter);
            int currentPageIndex = mReaderFragment.getCurrentPageIndex();
            // Spinner positions are page-group indices, the same indices handleSpinnerClick later
            // passes to goToPage.
            spinner.setSelection(currentPageIndex);
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Stops playback, closes whichever panels are showing and releases audio focus. Page changes
     * and closing the TTS panel both call it.
     */
    @Override
    public void onClose() {
        try {
            if (ttsPlayer != null)
                ttsPlayer.stopTTS();
            if (mTextToSpeechView != null && !mTextToSpeechView.isHidden()) {
                mTextToSpeechView.hideView();
                // Both the panel visibility and the toggle visibility are announced, since other
                // observers listen for either one.
                handleTTSDialogAction(View.GONE);
                handleTTSToggleVisibleAction(View.GONE);
                mTextToSpeechView.resetViews();
            }
            if (mFontAdjuster != null && !mFontAdjuster.isHidden()) {
                mFontAdjuster.hideView();
                handleFontAdjusterDialogAction(View.GONE);

            }

            releaseAudioFocus();
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Shows a dialog holding a page spinner and a confirm button. The spinner is filled only after
     * the first layout pass; confirming jumps to the selected group and dismisses the dialog.
     */
    @SuppressLint("InflateParams")
    public void openPageNumberSpinner() {
        try {
            LayoutInflater li = LayoutInflater.from(getContext());
            View promptsView = li.inflate(R.layout.view_reader_pagenumber, null);

            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setView(promptsView)
                    .show();

            Spinner pageNumberSpinner = promptsView.findViewById(R.id.spinnerView);
            Button button = promptsView.findViewById(R.id.spinnerButton);

            if (pageNumberSpinner != null) {
                // When the inflated layout has no spinner, mPageNumberSpinner keeps whatever
                // spinner an earlier dialog stored.
                mPageNumberSpinner = pageNumberSpinner;
            }

            //Spinner content is loaded once the view has been laid out
            promptsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        updateSpinnerContent(mPageNumberSpinner);
                        // The listener removes itself after the first successful fill so later
                        // layout passes do not reload the adapter.
                        promptsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } catch (Throwable t) {
                        onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }
            });

            button.setOnClickListener(view -> {
                try {
                    int pos = mPageNumberSpinner.getSelectedItemPosition();
                    // getSelectedItemPosition returns -1 (INVALID_POSITION) when nothing is
                    // selected; the jump is then skipped but the dialog still closes.
                    if (pos > -1)
                        handleSpinnerClick(pos);
                    dialog.dismiss();
                } catch (Throwable t) {
                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));

                }
            });
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Rebuilds the header or footer bar when the given actions changed any of its items, and
     * returns whether it did. With no actions the bar is always rebuilt, provided an edition state
     * exists. A bar that is missing or not yet loaded is left alone and false is returned; states
     * must have at least as many entries as actions.
     */
    public boolean refreshNavBar(ArrayList<Action> actions, ArrayList<PSConfigItemState.ITEM_STATE> states, boolean isHeader) {
        try {
            View targetNavBar = null;
            if (isHeader)
                targetNavBar = mHeaderNavBar;
            else
                targetNavBar = mFooterNavBar;

            if (targetNavBar != null && ((PSNavigationBarView) targetNavBar).isLoaded()) {
                IConfigNavigationBar navBarConfig = getConfigNavBar(isHeader);

                PSConfigNavigationBarItems navProps = null;

                if (navBarConfig != null && navBarConfig.getItems() != null)
                    navProps = navBarConfig.getItems();

                boolean needsRefresh = false;
                if (navProps != null) {
                    EditionState editionState = ReaderManagerInstance.getInstance().getConfigManager().getEditionState();

                    if (editionState != null) {
                        int actionCount = actions != null ? actions.size() : 0;
                        if (actionCount > 0) {
                            for (int i = 0; i < actionCount; i++) {
                                // updateNavBarStates returns, per bar area, the indices whose
                                // state changed; one non-empty list is enough to require a
                                // rebuild. Example: {LEFT: [], RIGHT: [2]} requires one.
                                Map<PSNavigationBarView.NavBar_Area, List<Integer>> map = editionState.updateNavBarStates(actions.get(i), states.get(i), navProps, isHeader);
                                if (map != null) {
                                    for (PSNavigationBarView.NavBar_Area key : map.keySet()) {
                                        List<Integer> value = map.get(key);
                                        if (value != null && value.size() > 0)
                                            needsRefresh = true;
                                    }
                                }
                            }
                        } else
                            needsRefresh = true;
                    }

                    // When no state changed, a bar is still rebuilt if any left, middle or right
                    // item has exactly one configured state. The three areas are checked in that
                    // order and the search stops at the first match.
                    if (!needsRefresh) {

                        List<IConfigItem> leftItems = navProps.left;
                        if (leftItems != null) {
                            Item:
                            for (IConfigItem leftItem : leftItems) {
                                if (leftItem.getStates() != null && leftItem.getStates().size() == 1) {
                                    needsRefresh = true;
                                    break Item;
                                }
                            }
                        }

                        if (!needsRefresh) {
                            List<IConfigItem> middleItems = navProps.middle;
                            if (middleItems != null) {
                                Item:
                                for (IConfigItem middleItem : middleItems) {
                                    if (middleItem.getStates() != null && middleItem.getStates().size() == 1) {
                                        needsRefresh = true;
                                        break Item;
                                    }
                                }
                            }
                        }

                        if (!needsRefresh) {
                            List<IConfigItem> rightItems = navProps.right;
                            if (rightItems != null) {
                                Item:
                                for (IConfigItem rightItem : rightItems) {
                                    if (rightItem.getStates() != null && rightItem.getStates().size() == 1) {
                                        needsRefresh = true;
                                        break Item;
                                    }
                                }
                            }
                        }
                    }
                }

                // The two trailing arguments are passed the same way for header and footer, so a
                // refresh rebuilds the bar from its configuration in both cases.
                if (needsRefresh) {
                    if (isHeader)
                        setupHeaderNavBar(navBarConfig, false, true);
                    else
                        setupFooterNavBar(navBarConfig, false, true);
                }

                return needsRefresh;
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return false;
    }

    /**
     * Feeds every action into the menu's edition state for every section of the menu configuration
     * and redraws the menu when any item index changed. Returns true only when a redraw happened,
     * which also needs the menu to be loaded; null lists, empty lists or a missing edition state
     * give false. A null configMenu throws and is reported.
     */
    public boolean refreshTargetMenu(@Nullable IMenuView targetMenu, ArrayList<Action> actions, ArrayList<PSConfigItemState.ITEM_STATE> states, IConfigMenu configMenu) {
        try {
            if (targetMenu != null) {

                EditionState editionState = targetMenu.getEditionState();
                if (editionState != null && actions != null && states != null) {
                    int actionCount = actions.size();

                    if (actionCount > 0 && states.size() > 0) {
                        boolean needsRefresh = false;
                        Map<String, List<IConfigItem>> configMenuItemMap = configMenu.getItemMap();
                        for (Map.Entry<String, List<IConfigItem>> configMenuEntry : configMenuItemMap.entrySet()) {

                            List<IConfigItem> values = configMenuEntry.getValue();
                            for (int i = 0; i < actionCount; i++) {
                                // states is indexed with the action index, so it must be at least
                                // as long as actions; the guard above only checks that it is
                                // non-empty.
                                List<Integer> updated = editionState.updateMenuStates(actions.get(i), states.get(i), configMenuEntry.getKey(), values);
                                if (updated != null && updated.size() > 0)
                                    needsRefresh = true;
                            }

                        }

                        if (needsRefresh && targetMenu.isLoaded()) {
                            targetMenu.refreshMenu();
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return false;
    }

    /**
     * Refreshes both bars, the drawer and the floating menu, then forces a new layout pass for any
     * bar that was rebuilt.
     */
    public void refreshControls(@Nullable BaseReaderPage readerPage, ArrayList<Action> actions, ArrayList<PSConfigItemState.ITEM_STATE> states) {
        try {
            //NavBars
            boolean headerNavBarRefreshed = refreshNavBar(actions, states, true);
            boolean footerNavBarRefreshed = refreshNavBar(actions, states, false);

            //Menu
            boolean menuRefreshed = false;
            // menuRefreshed ends up true when there is no drawer or when the drawer did not need a
            // redraw, and false when the drawer did redraw.
            if (mMenuDrawer == null || !refreshTargetMenu(mMenuDrawer, actions, states, getConfigMenu()))
                menuRefreshed = true;

            boolean refreshLayout = true;
            // With a floating menu the re-layout always proceeds; without one it depends on
            // menuRefreshed. Example: the drawer redraws, there is no floating menu and the header
            // rebuilt, so refreshLayout is false and no re-layout is posted.
            if (mMenuFabView != null) {
                refreshTargetMenu(mMenuFabView, actions, states, getConfigFloatingMenu());

                mMenuFabView.refreshToolbars(actions, states);
            } else {
                refreshLayout = menuRefreshed;
            }

            if (refreshLayout && (headerNavBarRefreshed || footerNavBarRefreshed)) {
                PSThreadManager.getInstance().submitOnUiThread(() -> {
                    try {
                        if (headerNavBarRefreshed && mHeaderNavBar != null) {
                            ViewGroup.LayoutParams layoutParams = mHeaderNavBar.getLayoutParams();

                            // Setting the same LayoutParams object back makes the view request a
                            // new layout, so the rebuilt bar is measured again on the UI thread.
                            mHeaderNavBar.setLayoutParams(layoutParams);
                        }
                        if (footerNavBarRefreshed && mFooterNavBar != null) {
                            ViewGroup.LayoutParams layoutParams = mFooterNavBar.getLayoutParams();

                            mFooterNavBar.setLayoutParams(layoutParams);
                        }
                    } catch (Throwable t) {
                        onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                });
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * The common path for every action and state holder built in this class; the current page is
     * looked up and passed along with the lists.
     */
    public void onStateChanged(ArrayList<Action> actions, ArrayList<PSConfigItemState.ITEM_STATE> states) {
        try {
            //Refresh controls against the current page
            BaseReaderPage readerPage = null;
            if (getCurrentPage() != null)
                readerPage = getCurrentPage();
            refreshControls(readerPage, actions, states);
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Stops playback and resets the TTS view, stops this fragment from receiving actions while
     * paused, pauses the floating menu, and saves the current edition for renewal when
     * savePSConfig allows. super.onPause sits outside the try so the lifecycle call is made even
     * when these steps fail.
     */
    @Override
    public void onPause() {
        try {
            if (ttsPlayer != null) {
                String id = ttsPlayer.getCurrentId();
                ttsPlayer.stopTTS(id, false);
                if (mTextToSpeechView != null)
                    mTextToSpeechView.resetViews();
            }

            // doOnPostResume enables the observer again, so actions sent while paused never reach
            // handleAction.
            ReaderManagerInstance.getInstance().getActionManager().disableObserver(this);
            if (mMenuFabView != null)
                mMenuFabView.onPause();
            if (savePSConfig()) {
                ReaderManagerInstance.getInstance().saveReaderConfig(mCurrentEdition, getRenewEditionFileName());
            }

        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        super.onPause();
    }

    /**
     * Hook for subclasses; returning false stops onPause from saving the edition under
     * getRenewEditionFileName.
     */
    protected boolean savePSConfig() {
        return true;
    }

    /**
     * Stops playback and drops the player, releases audio focus, announces both panels as closed,
     * then removes this observer and destroys the menus. The two try blocks are separate so a
     * playback failure does not keep the observer registered.
     */
    @Override
    public void onDestroy() {
        try {
            if (ttsPlayer != null) {
                String id = ttsPlayer.getCurrentId();
                ttsPlayer.stopTTS(id, true);
                // Clearing the player makes the later null-checked playback paths skip it.
                ttsPlayer = null;
            }
            releaseAudioFocus();
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        try {
            try {
                handleTTSDialogAction(android.view.View.GONE);
                handleFontAdjusterDialogAction(android.view.View.GONE);
            } catch (Throwable t) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
            }

            ReaderManagerInstance.getInstance().getActionManager().removeObserver(this);
            if (mMenuDrawer != null)
                mMenuDrawer.onDestroy();
            if (mMenuFabView != null)
                mMenuFabView.onDestroy();
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        super.onDestroy();
    }

    /**
     * super runs first so the views exist when the reader is committed into its container.
     */
    @Override
    protected void doPostOnCreateView(boolean savedInstanceState) {
        super.doPostOnCreateView(savedInstanceState);
        if (!mManualLoad)
            loadContent();
    }

    /**
     * After resuming, the observer is re-enabled, the floating menu resumes, the download button
     * state is synced again through onMenuAndNavLoaded, and the advert containers are shown.
     */
    @Override
    protected void doOnPostResume(boolean flag) {
        super.doOnPostResume(flag);
        try {
            ReaderManagerInstance.getInstance().getActionManager().enableObserver(this);
            if (mMenuFabView != null)
                mMenuFabView.onResume();
            onMenuAndNavLoaded();
            showAdView();
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }


    /**
     * Hides the floating menu during the rotation and after 333 ms moves it to its new position;
     * it is reopened only if it was open, which is why isHidden is read before hiding.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (mMenuFabView != null && mMenuFabBtn != null) {
                boolean isHidden = mMenuFabView.isHidden();
                mMenuFabView.shouldHideMenu(true);
                mMenuFabView.postDelayed(() -> {
                    mMenuFabView.updatePosition();
                    if (!isHidden)
                        mMenuFabView.shouldHideMenu(false);
                }, 333);
            }
            onConfigurationUpdated();
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Reads page_browser_height_percentage as a float and uses it as the page browser's share of
     * the parent height, so a resource value that differs by configuration takes effect after
     * rotation. The layout params are changed in place.
     */
    protected void onConfigurationUpdated() {
        try {
            View pageBrowserContainer = mRootView.findViewById(R.id.pageBrowser_container);

            if (pageBrowserContainer != null) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pageBrowserContainer.getLayoutParams();

                TypedValue pxValue = new TypedValue();
                getResources().getValue(R.dimen.page_browser_height_percentage, pxValue, true);
                layoutParams.matchConstraintPercentHeight = pxValue.getFloat();
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Runs only with a saved bundle. The edition is resolved in order: an explicit "editionGuid"
     * with "pnum" and "articleGuid", else an object passed via the courier, else the saved renewal
     * config. Options come from "arg_content_options" or a default; a missing page number or
     * article GUID then falls back to the options.
     */
    @Override
    public void setupArguments(Bundle savedInstanceState) {
        super.setupArguments(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                boolean renew = false;
                if (savedInstanceState.containsKey("editionGuid")) {
                    mRequestedEditionGuid = savedInstanceState.getString("editionGuid");
                    // pnum is stored as a string. Example: "12" gives 12; a missing key parses
                    // "-1" and keeps the fallback below; a non-numeric value throws and is
                    // reported.
                    mRequestedPnum = Integer.parseInt(savedInstanceState.getString("pnum", "-1"));
                    mRequestedArticleGuid = savedInstanceState.getString("articleGuid");
                } else {
                    if (ReaderManagerInstance.getInstance().getCourierManager() != null) {
                        Object incomingObject = ReaderManagerInstance.getInstance().getCourierManager().obtainObjectFromBundle(savedInstanceState);
                        if (incomingObject instanceof ReaderEdition) {
                            mCurrentEdition = ((ReaderEdition) incomingObject);
                        }
                    }
                }

                // The explicit-GUID branch never sets mCurrentEdition, so unless an edition was
                // already present that path also lands here and is marked as a renewal. renew
                // becomes true even when no saved edition is found.
                if (mCurrentEdition == null) {
                    Object savedObject = ReaderManagerInstance.getInstance().getSavedConfig(getRenewEditionFileName());
                    if (savedObject instanceof ReaderEdition)
                        mCurrentEdition = (ReaderEdition) savedObject;
                    renew = true;
                }

                // Options are read only when none exist yet or before the first load completes;
                // the default puts the reader in reader_container using the class manager's reader
                // class.
                if (mInitialContentOptions == null || mFirstLoad) {
                    ContentOptions contentOptions = (ContentOptions) savedInstanceState.getParcelable("arg_content_options");
                    if (contentOptions != null)
                        mInitialContentOptions = contentOptions;
                    if (mInitialContentOptions == null) {
                        mInitialContentOptions = new ContentOptions();
                        mInitialContentOptions.layoutId = R.id.reader_container;
                        mInitialContentOptions.fragmentClass = ReaderManagerInstance.getInstance().getClassManager().getReaderClass();
                    }
                }

                if (mRequestedPnum == -1)
                    mRequestedPnum = mInitialContentOptions.pageNum;
                if (TextUtils.isEmpty(mRequestedArticleGuid))
                    mRequestedArticleGuid = mInitialContentOptions.pageId;

                if (renew) {
                    mInitialContentOptions.isRenewal = true;
                }
            } catch (Throwable t) {
                // Reporting is wrapped again so that an error inside onContentException is itself
                // reported once more.
                try {
                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                } catch (Throwable subT) {
                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, subT));
                }
            }
        }
    }

    /**
     * Returns null whenever config, its reader section or the settings are missing; callers have
     * to handle null.
     */
    @Override
    protected PSConfigGenericReaderSettings getConfigSettings() {
        try {
            if (getConfig() != null && getConfig().getReader() != null
                    && getConfig().getReader().getSettings() != null)
                return getConfig().getReader().getSettings();
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Creates the content load callback once, registers this fragment as an action observer, and
     * sets the starting bar visibility. Bars start hidden when displayNavBarOnLaunch is off;
     * otherwise any autoHideNavBars value other than -999 creates the handler and arms a single
     * timed hide, and -999 leaves no timed hide.
     */
    @Override
    public void setupComponents() {
        super.setupComponents();

        try {
            if (mContentLoadCallback == null) {
                // On each load the callback calls onContentLoaded, calls onContentUpdated only for
                // network loads, and calls onFirstLoad once before clearing mFirstLoad.
                mContentLoadCallback = new LoadingCallback() {
                    @Override
                    public void failed(ContentException exception) {
                        onContentException(exception);
                    }

                    @Override
                    public void loaded(boolean fromNetwork) {
                        onContentLoaded();
                        if (fromNetwork)
                            onContentUpdated();
                        if (mFirstLoad) {
                            onFirstLoad();
                            mFirstLoad = false;
                        }
                    }
                };
            }

            ReaderManagerInstance.getInstance().getActionManager().addObserver(this);

            if (getConfigSettings() != null) {
                if (!getConfigSettings().displayNavBarOnLaunch)
                    mNavBarsAreVisible = false;
                else if (getConfigSettings().autoHideNavBars != -999) {
                    // new Handler() binds to the looper of the thread running setupComponents;
                    // checkForAutoHideNavBars posts the delayed hide on it.
                    mAutoVisibilityHandler = new Handler();
                    mHideNavBarsAfterDuration = true;
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Empty hooks for subclasses, called from mContentLoadCallback.
     */
    public void onContentLoaded() {
    }

    public void onContentUpdated() {
    }

    public void onFirstLoad() {
    }

    /**
     * Factory that subclasses can override to supply their own helper; stateMap is the edition
     * state's menu state map seeded in setupMenu.
     */
    @Nullable
    protected PSMenuHelper getMenuDrawerHelper(IConfigMenu menu, Map<String, SparseArray<PSConfigItemState.ITEM_STATE>> stateMap) {
        return new PSMenuHelper(menu, stateMap);
    }

    /**
     * Falls back to the base class header when the config has no reader section or reading it
     * throws.
     */
    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar() {
        try {
            if (getConfig() != null && getConfig().getReader() != null) {
                return getConfig().getReader().getHeader();
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return super.getConfigHeaderNavBar();
    }

    /**
     * No null checks here: a missing config throws, is reported, and the base class footer is
     * returned.
     */
    @Override
    protected IConfigNavigationBar getConfigFooterNavBar() {
        try {
            return getConfig().getReader().getFooter();
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return super.getConfigFooterNavBar();
    }

    /**
     * refreshNavBar uses this to pick the configuration of the bar it is refreshing.
     */
    public IConfigNavigationBar getConfigNavBar(boolean isHeader) {
        if (isHeader)
            return getConfigHeaderNavBar();
        return getConfigFooterNavBar();
    }

    /**
     * The floating menu comes from the config manager rather than from getConfig(); null when
     * lookup fails.
     */
    protected PSConfigFloatingMenu getConfigFloatingMenu() {
        try {
            return ReaderManagerInstance.getInstance().getConfigManager().getReaderFloatingMenu();
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Null when the config has no reader section; setupMenu then locks the drawer closed.
     */
    @Nullable
    protected IConfigMenu getConfigMenu() {
        try {
            if (getConfig() != null && getConfig().getReader() != null)
                return getConfig().getReader().getMenu();
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }


    //For Advert
    protected View mAdViewFooter;
    /**
     * Containers from the layout into which setupAdvert adds the ad views; showAdView and
     * hideAdView toggle only these containers.
     */
    protected View mAdViewToolbar;
    /**
     * Ad views created in setupAdvert; null when the matching advert is switched off or its
     * container is missing.
     */
    protected AdView mAdViewBottom;
    protected AdView mAdViewTop;
    /**
     * One counter shared by all fetchAdd schedules. Example with both adverts: at 0 s the top and
     * bottom schedules each load, giving 2; at 15 s the count reaches 4; at 30 s both find 4 and
     * shut the executor down.
     */
    protected int mAdCount = 0;
    /**
     * When true, a back press with nothing left to close sends the "BackToSection" custom view
     * action instead of doing nothing.
     */
    protected boolean mBackBtnInToolbar = false;
    /**
     * True until the first successful load; while true setupArguments may replace
     * mInitialContentOptions from the bundle.
     */
    protected boolean mFirstLoad = true;

    /**
     * Creates banner ads only when advert settings exist and the page type is "normal". Each
     * enabled container is made visible, gets an AdView with the configured size and unit id, and
     * starts its own load schedule. Earlier schedules are shut down first so only the new views
     * keep loading.
     */
    protected void setupAdvert() {
        try {
            if (getReaderAdvert() != null) {
                PSAdvert psAdvert = getReaderAdvert();
                // Initializes the mobile ads SDK before any AdView is created or loaded.
                MobileAds.initialize(getContext());
                if (mInitialContentOptions != null && mInitialContentOptions.pageType.equals("normal")) {

                    mAdViewToolbar = mRootView.findViewById(R.id.adViewToolbar);
                    mAdViewFooter = mRootView.findViewById(R.id.adViewFooter);
                    String adUnitKey = psAdvert.adUnit;
                    String adTypeKey = psAdvert.adType;
                    AdSize adSize = getAdType(adTypeKey);
                    if (scheduleTaskExecutor != null)
                        scheduleTaskExecutor.shutdown();
                    if (mAdViewToolbar != null && psAdvert.showTopBarAd) {
                        mAdViewToolbar.setVisibility(View.VISIBLE);
                        mAdViewTop = new AdView(getContext());
                        mAdViewTop.setAdSize(adSize);
                        mAdViewTop.setAdUnitId(adUnitKey);
                        // The cast requires both advert containers to be RelativeLayouts; any
                        // other type throws and is reported, skipping the rest of the setup.
                        RelativeLayout rlMainLayTop = (RelativeLayout) mAdViewToolbar;
                        rlMainLayTop.addView(mAdViewTop);
                        fetchAdd(mAdViewTop);


                    }
                    if (mAdViewFooter != null && psAdvert.showBottomBarAd) {
                        mAdViewFooter.setVisibility(View.VISIBLE);
                        mAdViewBottom = new AdView(getContext());
                        mAdViewBottom.setAdSize(adSize);
                        mAdViewBottom.setAdUnitId(adUnitKey);
                        RelativeLayout rlMainLayBottom = (RelativeLayout) mAdViewFooter;
                        rlMainLayBottom.addView(mAdViewBottom);
                        fetchAdd(mAdViewBottom);

                    }
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Stores the paragraph the player reached in the cached TTSData, which togglePlayback and
     * handleTextToSpeech later read to resume there, and moves the panel's indicator.
     */
    @Override
    public void onParagraphChange(String id, int position) {
        try {
            if (ttsDataMap.get(id) != null)
                ttsDataMap.get(id).setPosition(position);
            if (mTextToSpeechView != null)
                mTextToSpeechView.onParagraphChange(position);
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

    }

    /**
     * When reading finishes, resets the panel and announces TTS_PLAY_COMPLETES on the UI thread;
     * an incomplete report does nothing.
     */
    @Override
    public void onPageReadComplete(boolean isComplete) {
        try {
            PSThreadManager.getInstance().submitOnUiThread(()->{
                if (isComplete) {
                    try {
                        if (mTextToSpeechView != null) {
                            mTextToSpeechView.resetViews();
                            if (isComplete) {
                                Action action = new Action(Action.ActionName.TTS_PLAY_COMPLETES, TAG);
                                action.addParam(Action.ActionParam.FLAG, true);
                                action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
                                ReaderManagerInstance.getInstance().getActionManager().notify(action);
                            }
                        }
                    } catch (Throwable t) {
                        ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        exception.setInternalException(t);
                        ReaderManager.reportError(exception);
                    }
                }
            });

        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * true seeks to the stored paragraph and asks for audio focus, which starts playback only when
     * focus is granted; false stops the current item. Either way TTS_TOGGLE_PLAY is announced with
     * the flag. Nothing happens without TTSData for the current page.
     */
    @Override
    public void togglePlayback(boolean flag) {
        try {
            TTSData ttsData = getTTsData();
            if (ttsData != null) {
                if (flag) {
                    ttsPlayer.seekTo(ttsData.getPosition());
                    requestAudioFocus(ttsData);
                } else {
                    if (ttsPlayer != null)
                        ttsPlayer.stopTTS(ttsData.getId(), false);
                }
                Action action = new Action(Action.ActionName.TTS_TOGGLE_PLAY, TAG);
                action.addParam(Action.ActionParam.FLAG, flag);
                action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }

        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

    }

    /**
     * Requests transient-free media focus for speech and plays the item only when granted. On API
     * 26+ an AudioFocusRequest is built and used; older versions use the stream-based call on
     * STREAM_MUSIC. The listener ignores focus changes, so losing focus does not pause playback
     * here.
     */
    protected void requestAudioFocus(TTSData ttsData) {

        try {
            int focusState = 0;
            audioFocusChangeListener =
                    focusChange -> {
                    };


            int currentapiVersion = android.os.Build.VERSION.SDK_INT;

            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            if (currentapiVersion >= android.os.Build.VERSION_CODES.O) {
                audioFocusRequest =
                        new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                                .setAudioAttributes(audioAttributes)
                                .setAcceptsDelayedFocusGain(false)
                                .setFocusGain(AudioManager.AUDIOFOCUS_GAIN)
                                .setOnAudioFocusChangeListener(audioFocusChangeListener)
                                .build();
            }
            if (currentapiVersion >= android.os.Build.VERSION_CODES.O) {
                focusState =
                        audioManager.requestAudioFocus(audioFocusRequest);
            } else {
                focusState =
                        audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }

            // 1 is AUDIOFOCUS_REQUEST_GRANTED; a failed (0) or delayed (2) result leaves playback
            // stopped.
            if (focusState == 1) {
                if (ttsPlayer != null) {
                    ttsPlayer.play(ttsData);

                }

            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

    }

    /**
     * Does nothing until setupTts has set the audio manager and requestAudioFocus has created a
     * listener; called from onClose and onDestroy.
     */
    protected void releaseAudioFocus() {
        try {
            if (audioManager != null && audioFocusChangeListener != null)
                audioManager.abandonAudioFocus(audioFocusChangeListener);
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Makes visible only the containers whose advert is enabled; the ad views and their schedules
     * are left as they are.
     */
    protected void showAdView() {
        try {
            PSAdvert psAdvert = getReaderAdvert();
            if (psAdvert != null) {

                if (psAdvert.showTopBarAd) {
                    if (mAdViewToolbar != null)
                        mAdViewToolbar.setVisibility(View.VISIBLE);
                }
                if (psAdvert.showBottomBarAd) {
                    if (mAdViewFooter != null)
                        mAdViewFooter.setVisibility(View.VISIBLE);
                }

            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }


    /**
     * Null unless the config has a reader section and the settings hold an advert block.
     */
    protected PSAdvert getReaderAdvert() {
        try {
            if (getConfig() != null && getConfig().getReader() != null
                    && getConfigSettings() != null
                    && getConfigSettings().advert != null)
                return getConfigSettings().advert;
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Counterpart of showAdView, used when pinch-to-zoom hides the bars.
     */
    protected void hideAdView() {
        try {
            PSAdvert psAdvert = getReaderAdvert();
            if (psAdvert != null) {
                if (psAdvert.showTopBarAd) {
                    if (mAdViewToolbar != null)
                        mAdViewToolbar.setVisibility(View.GONE);
                }
                if (psAdvert.showBottomBarAd) {
                    if (mAdViewFooter != null)
                        mAdViewFooter.setVisibility(View.GONE);
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Each call adds a schedule to the shared executor, creating it when needed; callers shut down
     * the previous schedules first. The schedule fires right
     * away and then every 15 seconds, and it loads at most four adverts before shutting itself
     * down. Loads 0, 15, 30 and 45 seconds in go ahead; the run at 60 seconds finds mAdCount == 4
     * and stops.
     */
    protected void fetchAdd(AdView mAdView) {
        // A null view is ignored, which lets onPageChanged call this for both views whether or not
        // each advert was created.
        if (mAdView != null) {
            try {
                if (scheduleTaskExecutor == null || scheduleTaskExecutor.isShutdown())
                    scheduleTaskExecutor = Executors.newScheduledThreadPool(4);
                // Each tick only hands the work to PSThreadManager; the request is built on that
                // worker and loadAd is posted to the AdView's own message queue.
                scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        PSThreadManager.getInstance().submit(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The shared count is checked and incremented after the load
                                    // is posted, so each successful pass costs one of the four
                                    // loads no matter which view it is for.
                                    if (mAdCount < 4) {
                                        AdRequest.Builder adBuilder = new AdRequest.Builder();
                                        String contentUrl = getContentUrl();
                                        if (!TextUtils.isEmpty(contentUrl))
                                            adBuilder.setContentUrl(contentUrl);
                                        final AdRequest mAdRequest = adBuilder.build();

                                        mAdView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    mAdView.loadAd(mAdRequest);
                                                } catch (Throwable t) {
                                                    t.printStackTrace();
                                                }
                                            }
                                        });
                                        mAdCount += 1;
                                        Log.e("Robin", "advert count " + mAdCount);
                                    } else {
                                        Log.e("Robin", "advert count outside " + mAdCount);
                                        // Shutting down stops every schedule on this executor,
                                        // including the other ad view's.
                                        scheduleTaskExecutor.shutdown();
                                    }

                                } catch (Throwable t) {
                                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
                            }
                        }, "fetchAdd");
                    }
                }, 0, 15, TimeUnit.SECONDS);
            } catch (Throwable t) {
                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
    }

    /**
     * Uses the share link of the current page as the ads content URL; non-ReaderPage pages give
     * null and the request is then built without one.
     */
    protected String getContentUrl() {
        try {
            BaseReaderPage psPage = getCurrentPage();
            if (psPage instanceof ReaderPage) {
                return ReaderManagerInstance.getInstance().getEndpointManager().getShareLink(((ReaderPage) psPage).getEditionGuid(), ((ReaderPage) psPage).getPageNum()).toString();
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Maps the configured name to an AdSize, falling back to BANNER for unknown names. A null name
     * throws from the string switch, and setupAdvert's catch reports it.
     */
    protected AdSize getAdType(String tyName) {

        switch (tyName) {

            case "BANNER":
                return AdSize.BANNER;
            case "LARGE_BANNER":
                return AdSize.LARGE_BANNER;
            case "SMART_BANNER":
                return AdSize.SMART_BANNER;
            case "FULL_BANNER":
                return AdSize.FULL_BANNER;
            case "LEADERBOARD":
                return AdSize.LEADERBOARD;
            case "FLUID":
                return AdSize.FLUID;
            case "MEDIUM_RECTANGLE":
                return AdSize.MEDIUM_RECTANGLE;
            case "SEARCH":
                return AdSize.SEARCH;
            default:
                return AdSize.BANNER;
        }
    }

    @Override
    @Nullable
    public IReader<? extends PageCollection> getReader() {
        return mReaderFragment;
    }

    /**
     * Reads the reader's own collection, not mCurrentEdition, so it is null until setReader has
     * run.
     */
    public PageCollection getCurrentEdition() {
        if (mReaderFragment != null)
            return mReaderFragment.getPageCollection();
        return null;
    }

    @Nullable
    protected BaseReaderPage getCurrentPage() {
        if (mReaderFragment != null)
            return mReaderFragment.getCurrentPage();
        return null;
    }


    /**
     * Saves the current popup's TTS audio when it is not saved yet, and removes it otherwise,
     * using one listener for both. On success the saved status is read again to pick the toast and
     * the TTS_SAVED or TTS_REMOVED action; example: an unsaved item is saved, the re-check gives
     * true, so TTS_SAVED is sent.
     */
    @Override
    public void toggleAudioClick() {
        try {

            IContentManager.IContentListener<IContent> existingContentListener = new IContentManager.IContentListener<IContent>() {
                @Override
                public void deliverContent(IContent content) {
                    try {
                        TTSData ttsData = getTTsData();
                        if (ttsData != null) {
                            boolean isAvailable = ReaderManagerInstance.getInstance().getTTSManager().isTTSAudioSaved(ttsData.getId());
                            // Only the bookmark icon update is posted to the UI thread; the toast
                            // and the action are issued from the callback's own thread.
                            PSThreadManager.getInstance().submitOnUiThread(()->{
                                mTextToSpeechView.setBookMarked(isAvailable);
                            });

                            Action.ActionName actionName;
                            String toastMessage;
                            PSLanguageTranslations languageTranslations = PSLanguageTranslations.getInstance();
                            if (isAvailable) {
                                actionName = Action.ActionName.TTS_SAVED;
                                toastMessage = getString(R.string.ttsManager_savedTTS);

                                // A non-empty translation replaces the built-in string; otherwise
                                // the resource text is used.
                                if (languageTranslations != null && languageTranslations.textToSpeechAudioSaved != null && !TextUtils.isEmpty(languageTranslations.textToSpeechAudioSaved))
                                    toastMessage = languageTranslations.textToSpeechAudioSaved;

                            } else {

                                actionName = Action.ActionName.TTS_REMOVED;
                                toastMessage = getString(R.string.ttsManager_removedTTS);

                                if (languageTranslations != null && languageTranslations.textToSpeechAudioRemoved != null && !TextUtils.isEmpty(languageTranslations.textToSpeechAudioRemoved))
                                    toastMessage = languageTranslations.textToSpeechAudioRemoved;

                            }

                            PSUtils.displayToast(getActivity(), toastMessage);

                            Action action = new Action(actionName, TAG);
                            action.addParam(Action.ActionParam.TTS_DATA, ttsData);
                            action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
                            ReaderManagerInstance.getInstance().getActionManager().notify(action);
                        }
                    } catch (Throwable t) {
                        ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        exception.setInternalException(t);
                        ReaderManager.reportError(exception);
                    }
                }

                // The failed operation is inferred from the saved status: still saved means a
                // removal failed, not saved means a save failed. The underlying error is reported
                // even when there is no TTSData.
                @Override
                public void failed(ContentException ex) {
                    try {
                        TTSData ttsData = getTTsData();
                        if (ttsData != null) {
                            boolean isAvailable = ReaderManagerInstance.getInstance().getTTSManager().isTTSAudioSaved(ttsData.getId());
                            String audioMessage;
                            if (isAvailable)
                                audioMessage = getString(R.string.ttsManager_removeAudioFailed);

                            else
                                audioMessage = getString(R.string.ttsManager_saveAudioFailed);
                            PSLanguageTranslations languageTranslations = PSLanguageTranslations.getInstance();
                            if (languageTranslations != null) {
                                if (isAvailable) {
                                    audioMessage = getString(R.string.ttsManager_removeAudioFailed);
                                    if (languageTranslations.textToSpeechAudioRemoveFailed != null && !TextUtils.isEmpty(languageTranslations.textToSpeechAudioRemoveFailed))
                                        audioMessage = languageTranslations.textToSpeechAudioRemoveFailed;

                                } else {
                                    audioMessage = getString(R.string.ttsManager_saveAudioFailed);
                                    if (languageTranslations.textToSpeechAudioSaveFailed != null && !TextUtils.isEmpty(languageTranslations.textToSpeechAudioSaveFailed))
                                        audioMessage = languageTranslations.textToSpeechAudioSaveFailed;
                                }
                            }

                            PSUtils.displayToast(getActivity(), audioMessage);
                        }
                        ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        exception.setInternalException(ex);
                        ReaderManager.reportError(exception);
                    } catch (Throwable t) {
                        ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        exception.setInternalException(t);
                        ReaderManager.reportError(exception);
                    }
                }

            };


            TTSData ttsData = getTTsData();
            if (ttsData != null) {
                boolean isAvailable = ReaderManagerInstance.getInstance().getTTSManager().isTTSAudioSaved(ttsData.getId());
                if (!isAvailable) {
                    ReaderManagerInstance.getInstance().getTTSManager().saveTTSAudio(ttsData, existingContentListener);
                } else
                    ReaderManagerInstance.getInstance().getTTSManager().removeTTSAudio(ttsData.getId(), existingContentListener);

            }

        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }


    /**
     * Forwards the new seek value to the player for the current item and announces
     * TTS_SEEKBAR_CHANGED; nothing happens without TTSData.
     */
    @Override
    public void onSeekBarChanged(int value) {
        try {
            TTSData ttsData = getTTsData();
            if (ttsData != null) {
                ttsPlayer.onSeekBarChange(ttsData.getId(), value);
                Action action = new Action(Action.ActionName.TTS_SEEKBAR_CHANGED, TAG);
                action.addParam(Action.ActionParam.TTS_SEEK_VALUE, value);
                action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }

        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

    }

    /**
     * TTS is only available on popup pages: the reader's current index selects the adapter's
     * fragment, and other fragment types give null. Parsed data is cached under the cache filename
     * of the popup's share link, and when the parser finds no image the popup page's thumbnail is
     * used.
     */
    private TTSData getTTsData() {
        try {
            int index = mReaderFragment.getCurrentPageIndex();
            Fragment fragment = mReaderFragment.getPagesAdapter().getItem(index);

            if (fragment instanceof PopupPageFragment) {
                PopupContentObject contentObject = ((PopupPageFragment) fragment).getPopupContentObject();
                if (contentObject != null) {
                    // If parsing returns null, null is stored and the next call parses again,
                    // since get still returns null.
                    if (ttsDataMap.get(BufferedDiskBasedCache.getFilenameForKey(contentObject.getShareLink())) == null) {
                        TTSData ttsData = TTSDataParser.parseTTSContent(contentObject);
                        if (ttsData != null) {
                            try {
                                if (ttsData.getImage() == null || TextUtils.isEmpty(ttsData.getImage())) {
                                    BaseReaderPage currentPage = mReaderFragment.getCurrentPage();
                                    if (currentPage instanceof PopupPage) {
                                        if (((PopupPage) currentPage).getThumbnailUrl() != null && !TextUtils.isEmpty(((PopupPage) currentPage).getThumbnailUrl()))
                                            ttsData.setImage(((PopupPage) currentPage).getThumbnailUrl());
                                    }
                                }
                            } catch (Throwable t) {
                                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                exception.setInternalException(t);
                                ReaderManager.reportError(exception);
                            }
                        }
                        ttsDataMap.put(BufferedDiskBasedCache.getFilenameForKey(contentObject.getShareLink()), ttsData);
                    }
                    return ttsDataMap.get(BufferedDiskBasedCache.getFilenameForKey(contentObject.getShareLink()));
                }
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    /**
     * Needs non-empty params and a reader. Starts from the per-page pairs when PAGE_NUM is present
     * and appends a fit-to-width pair with ACTIVE or DEFAULT. With neither present both lists are
     * empty, and refreshNavBar then rebuilds each loaded bar whose configuration has items,
     * provided an edition state exists.
     */
    protected ActionStateHolder handleEditionLoaded(Action action, HashMap<Action.ActionParam, Object> params) {
        try {
            if (params != null && params.size() > 0 && mReaderFragment != null) {
                ArrayList<Action> actions = new ArrayList<>();
                ArrayList<PSConfigItemState.ITEM_STATE> states = new ArrayList<>();

                ActionStateHolder metaDataUpdatedHolder = createPageChangedActions(action, params);
                if (metaDataUpdatedHolder != null) {
                    actions = metaDataUpdatedHolder.mActions;
                    states = metaDataUpdatedHolder.mStates;
                }

                if (action.getParam(Action.ActionParam.FIT_TO_WIDTH) != null) {
                    // The unboxing cast throws if FIT_TO_WIDTH holds a non-Boolean; the error is
                    // reported and null is returned.
                    boolean isFitToWidth = (boolean) action.getParam(Action.ActionParam.FIT_TO_WIDTH);

                    Action fitToWidth = new Action(Action.ActionName.TOGGLE_FIT_TO_WIDTH, TAG);
                    fitToWidth.addParam(Action.ActionParam.FIT_TO_WIDTH, isFitToWidth);

                    actions.add(fitToWidth);
                    states.add(isFitToWidth ? PSConfigItemState.ITEM_STATE.ACTIVE : PSConfigItemState.ITEM_STATE.DEFAULT);
                }

                ActionStateHolder holder = new ActionStateHolder();
                holder.mActions = actions;
                holder.mStates = states;

                return holder;
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Adds default params to the action itself, then wraps it with its state in one-element lists
     * for onStateChanged.
     */
    protected void handleSingleAction(Action action, PSConfigItemState.ITEM_STATE state) {
        try {
            ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(action);
            ArrayList<Action> actions = new ArrayList<>();
            ArrayList<PSConfigItemState.ITEM_STATE> states = new ArrayList<>();
            actions.add(action);
            states.add(state);
            onStateChanged(actions, states);
            Log.d(TAG, "Action: " + action);
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * pos is a page-group index from the spinner and goes to goToPage without conversion, unlike
     * doPageJump.
     */
    protected void handleSpinnerClick(int pos) {
        try {
            if (mReaderFragment != null) {
                mReaderFragment.goToPage(pos);
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Toggles the font adjuster. Opening closes the TTS panel first so only one panel shows; each
     * change is announced so the button state follows.
     */
    protected void handleFontAdjuster(Action.ActionName action, HashMap<Action.ActionParam, Object> params) {
        try {
            if (mFontAdjuster != null) {
                if (mFontAdjuster.isHidden()) {
                    hideTTSView();
                    mFontAdjuster.showView();
                    handleFontAdjusterDialogAction(View.VISIBLE);
                } else {
                    mFontAdjuster.hideView();
                    handleFontAdjusterDialogAction(View.GONE);
                }


            }

        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);

        }
    }


    /**
     * Opening requires TTSData for the current page: the item is handed to the player, and the
     * panel is shown with the paragraph count, the stored position and the saved-audio status; the
     * font adjuster closes. Closing hides the panel and runs onClose, which stops playback and
     * releases focus. Math.toIntExact throws ArithmeticException for a position outside int range,
     * which is reported.
     */
    protected void handleTextToSpeech(Action.ActionName action, HashMap<Action.ActionParam, Object> params) {
        try {
            if (mTextToSpeechView != null) {
                if (mTextToSpeechView.isHidden()) {
                    TTSData ttsData = getTTsData();
                    if (ttsData != null) {
                        ttsPlayer.addItem(-1, ttsData);
                        mTextToSpeechView.showTTS(ttsData.getParagraphs().size(), Math.toIntExact(ttsData.getPosition()));
                        mTextToSpeechView.setBookMarked(ReaderManagerInstance.getInstance().getTTSManager().isTTSAudioSaved(ttsData.getId()));

                        hideFontAdjusterView();
                        handleTTSDialogAction(View.VISIBLE);
                        handleTTSToggleVisibleAction(View.VISIBLE);

                    }

                } else {
                    mTextToSpeechView.hideView();
                    onClose();
                }

            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);

        }
    }

    /**
     * Turns a reported page browser visibility into control states. Visible sets the flag, hides
     * the footer and marks the button ACTIVE; hidden clears the flag, restores the footer if the
     * bars are up and rebuilds the current page's bookmark, download and navigation pairs.
     * Example: closing on a page gives those pairs followed by the "PageBrowser" pair with
     * DEFAULT.
     */
    protected ActionStateHolder handlePageBrowserVisibilityChange(Action action, HashMap<Action.ActionParam, Object> params) {
        try {
            if (params != null && params.size() > 0) {
                Object param = params.get(Action.ActionParam.VISIBILITY);
                if (param instanceof Integer) {
                    int visibility = (int) param;

                    ArrayList<Action> actions = new ArrayList<>();
                    ArrayList<PSConfigItemState.ITEM_STATE> states = new ArrayList<>();

                    PSConfigItemState.ITEM_STATE state = PSConfigItemState.ITEM_STATE.DEFAULT;

                    //Update States
                    if (visibility == View.VISIBLE) {
                        isPageBrowserVisible = true;
                        hideFooterNavBar(false);
                        state = PSConfigItemState.ITEM_STATE.ACTIVE;
                    } else {
                        isPageBrowserVisible = false;
                        if (mNavBarsAreVisible)
                            showFooterNavBar();

                        if (mReaderFragment != null && getCurrentPage() != null) {
                            BaseReaderPage currentPage = getCurrentPage();

                            Action pageChangedAction = new Action(Action.ActionName.PAGE_CHANGED, TAG);
                            pageChangedAction.setParams(action.getParams());
                            pageChangedAction.addParam(Action.ActionParam.PAGE_NUM, currentPage.getPageNum());

                            boolean isBookmarked = currentPage.isBookmarked();
                            pageChangedAction.addParam(Action.ActionParam.IS_BOOKMARKED, currentPage.getPageNum());
                            PSConfigItemState.ITEM_STATE bookmarkState = (isBookmarked) ? PSConfigItemState.ITEM_STATE.ACTIVE : PSConfigItemState.ITEM_STATE.DEFAULT;
                            action.addParam(Action.ActionParam.IS_BOOKMARKED_STATE, bookmarkState);

                            boolean isDownloaded = currentPage.isDownloaded();
                            action.addParam(Action.ActionParam.IS_DOWNLOADED, isDownloaded);
                            PSConfigItemState.ITEM_STATE downloadState = (isDownloaded) ? PSConfigItemState.ITEM_STATE.ACTIVE : PSConfigItemState.ITEM_STATE.DEFAULT;
                            action.addParam(Action.ActionParam.IS_DOWNLOADED_STATE, downloadState);

                            // The synthetic PAGE_CHANGED action carries the current page number,
                            // so createPageChangedActions does not return null for lack of
                            // PAGE_NUM.
                            ActionStateHolder pageChangedHolder = createPageChangedActions(pageChangedAction, pageChangedAction.getParams());
                            if (pageChangedHolder != null) {
                                actions = pageChangedHolder.mActions;
                                states = pageChangedHolder.mStates;
                            }
                        }

                    }

                    //Notify
                    Action pageBrowserAction = new Action(Action.ActionName.OPEN_CUSTOM_VIEW, action.getOrigin());
                    ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(pageBrowserAction);
                    pageBrowserAction.addParam(Action.ActionParam.CUSTOM_VIEW, "PageBrowser");
                    actions.add(pageBrowserAction);
                    states.add(state);

                    ActionStateHolder holder = new ActionStateHolder();
                    holder.mActions = actions;
                    holder.mStates = states;

                    return holder;
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Any visibility other than VISIBLE, INVISIBLE included, counts as closed. Returns a single
     * TOGGLE_TTS_DIALOG pair so the button state follows the panel.
     */
    protected ActionStateHolder handleTTSDialogVisibilityChange(Action action, HashMap<Action.ActionParam, Object> params) {
        try {
            if (params != null && params.size() > 0) {
                Object param = params.get(Action.ActionParam.VISIBILITY);
                if (param instanceof Integer) {
                    int visibility = (int) param;

                    ArrayList<Action> actions = new ArrayList<>();
                    ArrayList<PSConfigItemState.ITEM_STATE> states = new ArrayList<>();

                    PSConfigItemState.ITEM_STATE state = PSConfigItemState.ITEM_STATE.DEFAULT;

                    if (visibility == View.VISIBLE) {
                        isTTSDialogVisible = true;
                        state = PSConfigItemState.ITEM_STATE.ACTIVE;

                    } else {
                        isTTSDialogVisible = false;
                    }

                    //Notify
                    Action ttsAction = new Action(Action.ActionName.TOGGLE_TTS_DIALOG, action.getOrigin());
                    actions.add(ttsAction);
                    ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(ttsAction);
                    states.add(state);
                    ActionStateHolder holder = new ActionStateHolder();
                    holder.mActions = actions;
                    holder.mStates = states;

                    return holder;
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }


    /**
     * Same pattern as the TTS version, producing one FONT_ADJUSTER pair with ACTIVE or DEFAULT.
     */
    protected ActionStateHolder handleFontAdjusterDialogVisibilityChange(Action action, HashMap<Action.ActionParam, Object> params) {
        try {
            if (params != null && params.size() > 0) {
                Object param = params.get(Action.ActionParam.VISIBILITY);
                if (param instanceof Integer) {
                    int visibility = (int) param;

                    ArrayList<Action> actions = new ArrayList<>();
                    ArrayList<PSConfigItemState.ITEM_STATE> states = new ArrayList<>();

                    PSConfigItemState.ITEM_STATE state = PSConfigItemState.ITEM_STATE.DEFAULT;

                    if (visibility == View.VISIBLE) {
                        isFontAdjusterDialogVisible = true;
                        state = PSConfigItemState.ITEM_STATE.ACTIVE;

                    } else {
                        isFontAdjusterDialogVisible = false;
                    }

                    Action ttsAction = new Action(Action.ActionName.FONT_ADJUSTER, action.getOrigin());
                    ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(ttsAction);
                    actions.add(ttsAction);
                    states.add(state);
                    ActionStateHolder holder = new ActionStateHolder();
                    holder.mActions = actions;
                    holder.mStates = states;

                    return holder;
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Container that setReader makes visible; subclasses may point it at another view.
     */
    public int getReaderFragmentTarget() {
        return R.id.reader_fragment_target;
    }

    /**
     * Shows the bar toggle icon when the bar settings define an enabled toolbarToggle state, and
     * hides it otherwise. The icon is loaded by URL, tinted, given the state's click action,
     * centered, sized, and rotated 180 degrees when the bars start hidden.
     */
    @Override
    public void setupNavBarToggle(IConfigNavigationBar navBar) {
        try {
            if (mToolbarToggle == null)
                mToolbarToggle = mRootView.findViewById(R.id.toolbar_toggle);
            if (mToolbarToggle != null) {
                if (navBar == null || navBar.getSettings() == null) {
                    mToolbarToggle.setVisibility(View.GONE);
                } else if (navBar.getSettings().toolbarToggle != null) {
                    mHeaderNavBar.setToggleNavBarBtn(mToolbarToggle);
                    PSConfigItemState state = navBar.getSettings().toolbarToggle.getState(PSConfigItemState.ITEM_STATE.DEFAULT);

                    if (state != null && state.isEnabled(ReaderManagerInstance.getInstance().getApplicationContext())) {
                        // On success the toggle becomes visible only after a layout pass gives it
                        // a width, and is then tinted; on failure it is still tinted and the error
                        // reported.
                        IContentManager.IContentListener<ByteContent> cl = new IContentManager.IContentListener<ByteContent>() {
                            @Override
                            public void failed(ContentException exception) {
                                try {
                                    ReaderManagerInstance.getInstance().getStylingManager().setViewTint(mToolbarToggle, state.tintColor);
                                    onContentException(exception);
                                } catch (Throwable t) {
                                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
                            }

                            @Override
                            public void deliverContent(ByteContent content) {
                                try {
                                    mToolbarToggle.setTag(R.id.tag_imageLoaded, true);
                                    mToolbarToggle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {

                                            try {
                                                if (mToolbarToggle.getMeasuredWidth() > 0) {
                                                    mToolbarToggle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                    if (mToolbarToggle.getVisibility() != View.VISIBLE)
                                                        mToolbarToggle.setVisibility(View.VISIBLE);
                                                }
                                            } catch (Throwable t) {
                                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                            }
                                        }
                                    });

                                    ReaderManagerInstance.getInstance().getStylingManager().setViewTint(mToolbarToggle, state.tintColor);
                                } catch (Throwable t) {
                                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));

                                }
                            }
                        };

                        // The view tags decide whether to load: no URL tag means a first load; a
                        // URL tag without a loaded mark means the earlier load has not finished,
                        // so the new URL is loaded; a loaded icon with the same URL (case ignored)
                        // just re-runs the success path; a different URL is loaded.
                        Object tagUrl = mToolbarToggle.getTag(R.id.tag_imageUrl);
                        if (tagUrl == null) {
                            //This is a fresh load
                            mToolbarToggle.setTag(R.id.tag_imageUrl, state.url);
                            ReaderManagerInstance.getInstance().getImageManager().loadImage(mToolbarToggle, state.url, cl);
                        } else {
                            Object loaded = mToolbarToggle.getTag(R.id.tag_imageLoaded);
                            //If the first image hasn't loaded yet, save the new state and load it
                            if (loaded == null) {
                                mToolbarToggle.setTag(R.id.tag_imageUrl, state.url);
                                ReaderManagerInstance.getInstance().getImageManager().loadImage(mToolbarToggle, state.url, cl);
                            } else {
                                //Check if the URL has changed
                                if (tagUrl instanceof String) {
                                    if (!state.url.equalsIgnoreCase((String) tagUrl)) {
                                        //A different URL has been set, so we want to load it
                                        mToolbarToggle.setTag(R.id.tag_imageUrl, state.url);
                                        ReaderManagerInstance.getInstance().getImageManager().loadImage(mToolbarToggle, state.url, cl);
                                    } else {
                                        //Same URL is already loaded, so just re-apply the loaded state
                                        cl.deliverContent(null);
                                    }
                                }
                            }
                        }
                        if (state.action != null) {
                            Action action = new Action(state.action);
                            mToolbarToggle.setOnClickListener(ReaderManagerInstance.getInstance().getActionManager().getOnActionClickedListener(action));
                        }
                        ViewGroup.LayoutParams params = mToolbarToggle.getLayoutParams();

                        if (params instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT);
                        }

                        // Size is in density-independent units: 24 at density 2.0 gives 48 px; the
                        // cast truncates, so 25 at 1.5 gives 37.
                        if (state.size > 0) {
                            float scaleFactor = DeviceUtils.getScreenDensityScale(getContext());

                            params.height = (int) (state.size * scaleFactor);
                            params.width = (int) (state.size * scaleFactor);

                        }

                        // Layout params and the rotation are applied through mUiHandler so they
                        // run on the UI thread after this setup.
                        mUiHandler.post(() -> {
                            try {
                                if (mToolbarToggle != null) {
                                    mToolbarToggle.setLayoutParams(params);
                                    if (!getConfigSettings().displayNavBarOnLaunch) {
                                        ObjectAnimator animator = ObjectAnimator.ofFloat(mToolbarToggle, View.ROTATION, 180f);
                                        animator.setInterpolator(new AccelerateInterpolator());
                                        animator.start();
                                    }
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        });


                    } else
                        mToolbarToggle.setVisibility(View.GONE);
                } else
                    mToolbarToggle.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Closes one layer per call, in this order: drawer, floating menu, tutorial, child back stack,
     * reader history. When none applies it sends "BackToSection" if mBackBtnInToolbar is set, and
     * otherwise does nothing.
     */
    public void onBackPressed() {
        try {
            int backstackCount = getChildFragmentManager().getBackStackEntryCount();
            if (mMenuDrawer != null && mMenuDrawer.isDrawerOpen()) {
                mMenuDrawer.closeDrawer();
            } else if (mMenuFabView != null && !mMenuFabView.isHidden()) {
                mMenuFabView.shouldHideMenu(true);
            } else if (mTutorialView != null && !mTutorialView.isHidden()) {
                mTutorialView.hideTutorial();
            }
            else if (backstackCount > 0) {
                getChildFragmentManager().popBackStack();
            } else if (mReaderFragment.canGoBack()) {
                mReaderFragment.goBack();
            } else if (mBackBtnInToolbar) {
                Action action = new Action(Action.ActionName.OPEN_CUSTOM_VIEW, TAG);
                ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(action);
                action.addParam(Action.ActionParam.CUSTOM_VIEW, "BackToSection");
                ReaderManagerInstance.getInstance().getActionManager().notify(action);

            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Forwards to onMenuAndNavLoaded, which waits until all present components are loaded.
     */
    public void onFloatingMenuLoaded() {
        try {

            onMenuAndNavLoaded();
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Puts the reader's page label in both bars, gives both menus their configuration together
     * with the header bar's removed repository, and on the first attempt runs the load check.
     * super runs after, outside the try.
     */
    @Override
    public void onNavBarLoaded(boolean firstAttempt) {
        try {
            if (mReaderFragment != null) {
                mHeaderNavBar.updatePageLabel(mReaderFragment.getPageNumberLabel(), false);
                mFooterNavBar.updatePageLabel(mReaderFragment.getPageNumberLabel(), false);
            }
            if (mMenuDrawer != null) {
                mMenuDrawer.updateMenuContent(getConfigMenu(), mHeaderNavBar.getRemovedRepository(), firstAttempt);

            }
            if (mMenuFabView != null) {
                mMenuFabView.updateMenuContent(getConfigFloatingMenu(), mHeaderNavBar.getRemovedRepository(), firstAttempt);

            }
            if (firstAttempt)
                onMenuAndNavLoaded();
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        super.onNavBarLoaded(firstAttempt);
    }

    /**
     * Each of header bar, drawer and floating menu counts as ready when absent or loaded, so only
     * the last one to finish passes this gate. It then sets the edition download button:
     * downloaded gives FINISHED with INACTIVE, in progress gives STARTED with ACTIVE, and a failed
     * or cancelled state gives FAILED with DEFAULT. Any other state changes nothing.
     */
    public void onMenuAndNavLoaded() {
        try {
            //Only continue once the nav bar and both menus have loaded
            boolean navbarFine = true;
            if (mHeaderNavBar != null && !mHeaderNavBar.isLoaded())
                navbarFine = false;
            boolean menuFine = true;
            if (mMenuDrawer != null && !mMenuDrawer.isLoaded())
                menuFine = false;
            boolean fabMenuFine = true;
            if (mMenuFabView != null && !mMenuFabView.isLoaded())
                fabMenuFine = false;

            if (menuFine && navbarFine && fabMenuFine) {
                IReader<? extends PageCollection> readerFragment = mReaderFragment;
                if (readerFragment != null) {
                    PageCollection readerCollection = mReaderFragment.getPageCollection();
                    if (readerCollection != null) {
                        IEditionManager editionManager = ReaderManagerInstance.getInstance().getEditionManager();
                        if (editionManager.isDownloaded(readerCollection)) {
                            Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_FINISHED, TAG);
                            action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.INACTIVE);
                            action.addParam(Action.ActionParam.EDITION_GUID, readerCollection.getEditionGuid());
                            handleAction(action);
                        } else if (editionManager.isInProgress(readerCollection)) {
                            Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_STARTED, TAG);
                            action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.ACTIVE);
                            action.addParam(Action.ActionParam.EDITION_GUID, readerCollection.getEditionGuid());
                            handleAction(action);
                        } else {

                            PSEditionManager.PSDownloadState downloadState = editionManager.getState(readerCollection.getId());
                            if(editionManager.matchesState(downloadState, PSEditionManager.PSDownloadState.FAILURE)
                                    || editionManager.matchesState(downloadState, PSEditionManager.PSDownloadState.CANCELLED)) {

                                Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_FAILED, TAG);
                                action.addParam(Action.ActionParam.STATE, PSConfigItemState.ITEM_STATE.DEFAULT);
                                action.addParam(Action.ActionParam.EDITION_GUID, readerCollection.getEditionGuid());
                                // The failure state goes straight to handleSingleAction, so unlike
                                // the two cases above it is not recorded in mActionStack.
                                handleSingleAction(action, PSConfigItemState.ITEM_STATE.DEFAULT);

                            }

                        }

                    }
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Called by the drawer's load callback; the gate in onMenuAndNavLoaded decides whether
     * anything happens.
     */
    public void onMenuLoaded() {
        try {
            onMenuAndNavLoaded();
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * The home button opens the drawer; without a drawer the call throws, is reported, and the
     * item goes to the base implementation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == android.R.id.home) {
                mMenuDrawer.openDrawer();
                return true;
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The spinner's tag holds the orientation its adapter was built for, and the adapter is
     * rebuilt only when the tag is missing or differs. Example: built in portrait (1), reopened in
     * portrait, no rebuild; after turning to landscape (2), rebuild. Each dialog from
     * openPageNumberSpinner brings a new untagged spinner, which is always filled.
     */
    protected void updateSpinnerContent(final Spinner spinner) {
        if (spinner != null) {
            try {
                //Reload the spinner when the orientation has changed
                Object orientation = spinner.getTag();
                int currentOrientation = getResources().getConfiguration().orientation;
                boolean reload = false;

                if (orientation == null)
                    reload = true;
                else if (orientation instanceof Integer) {
                    int intValue = (int) orientation;
                    if (intValue != currentOrientation)
                        reload = true;
                }
                if (reload) {
                    spinner.setTag(currentOrientation);
                    loadSpinnerAdapter(spinner, mReaderFragment.getPageGroups());
                }
            } catch (Throwable t) {
                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
    }

    /**
     * Updates only the header bar's label.
     */
    public void updatePageLabel(String pageLabel) {
        try {
            if (mHeaderNavBar != null)
                mHeaderNavBar.updatePageLabel(pageLabel, false);
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Accepts page numbers strictly between 0 and the page count, then converts the page number to
     * its group index. Example: with 20 pages, 0 and 20 are rejected and 7 is mapped through
     * getIndexForPnum.
     */
    protected void doPageJump(int pnum) {
        try {
            if (mReaderFragment != null) {
                if (pnum > 0 && pnum < mReaderFragment.getPageCount()) {
                    int index = mReaderFragment.getPageGroups().getIndexForPnum(pnum);

                    mReaderFragment.goToPage(index);
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

    }

    /**
     * Sets up the drawer and the floating menu button and panel. Without drawer configuration the
     * drawer is marked loaded, so the load gate can still pass, and locked closed; without
     * floating menu configuration the button is hidden.
     */
    public void setupMenu() {
        try {
            mMenuDrawer = mRootView.findViewById(R.id.menu_drawerLayout);
            if (mMenuDrawer != null) {
                IConfigMenu menu = getConfigMenu();
                if (menu != null) {
                    Toolbar navToolbar = null;
                    if (mHeaderNavBar != null)
                        navToolbar = mHeaderNavBar.getToolbar();

                    LoadingCallback menuCallback = new LoadingCallback() {
                        // A failed drawer load closes and locks the drawer and reports the error;
                        // a successful one marks it loaded and runs the load gate.
                        @Override
                        public void failed(ContentException exception) {
                            try {
                                mMenuDrawer.closeDrawers();
                                mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                onContentException(exception);
                            } catch (Throwable t) {
                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }

                        @Override
                        public void loaded(boolean isRefresh) {
                            try {
                                mMenuDrawer.setLoaded(true);
                                onMenuLoaded();
                            } catch (Throwable t) {
                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }
                    };

                    EditionState editionState = ReaderManagerInstance.getInstance().getConfigManager().getEditionState();
                    mMenuDrawer.setEditionState(editionState);
                    // The menu states are seeded first so the helper receives a populated state
                    // map.
                    editionState.setupMenuStates(menu);
                    PSMenuHelper menuHelper = getMenuDrawerHelper(menu, editionState.getMenuStates());
                    mMenuDrawer.setup(getContext(), navToolbar, menuHelper, menuCallback);
                } else {
                    mMenuDrawer.setLoaded(true);
                    mMenuDrawer.closeDrawers();
                    mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            }

            mMenuFabBtn = mRootView.findViewById(R.id.menu_fab);
            if (getConfigFloatingMenu() != null) {
                if (getConfigFloatingMenu().getFab() != null) {
                    mMenuFabBtn.setup(getConfigFloatingMenu().getFab());
                }

                mMenuFabView = mRootView.findViewById(R.id.menu_fab_floatingMenu);
                if (mMenuFabView != null) {
                    LoadingCallback fabMenuCallback = new LoadingCallback() {
                        @Override
                        public void failed(ContentException exception) {
                            try {
                                onContentException(exception);
                            } catch (Throwable t) {
                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }

                        @Override
                        public void loaded(boolean isRefresh) {
                            try {

                                onFloatingMenuLoaded();
                            } catch (Throwable t) {
                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }
                    };

                    mMenuFabView.setup(mMenuFabBtn, getConfigFloatingMenu(), mUiHandler, fabMenuCallback);
                    if (mMenuFabBtn != null) {
                        // The button's listener repositions the floating menu.
                        mMenuFabBtn.mListener = () -> {
                            try {

                                if (mMenuFabView != null) {
                                    mMenuFabView.updatePosition();
                                }
                            } catch (Throwable t) {
                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        };
                        // Taps toggle the menu only while no tutorial is showing.
                        mMenuFabBtn.setOnClickListener(view -> {
                            try {
                                if (mTutorialView == null || mTutorialView.isHidden())
                                    mMenuFabView.shouldHideMenu();
                            } catch (Throwable t) {
                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        });
                        //Record the FAB's initial position once it has been laid out
                        mMenuFabBtn.post(() -> {
                            mMenuFabBtn.setInitialPosition();
                        });

                        mMenuFabView.post(() -> {
                            mMenuFabView.updatePosition();
                        });
                    }
                } else {
                    if (mMenuFabBtn != null)
                        mMenuFabBtn.setVisibility(View.GONE);
                }
            } else {
                if (mMenuFabBtn != null)
                    mMenuFabBtn.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * When the tutorial shows, the floating button is moved back to its start and locked, and
     * "shownTutorial" is stored; when it hides, dragging is allowed again. The first showing is
     * delayed by 333 ms and needs a floating button and shouldShowTutorial.
     */
    public void setupTutorial() {
        try {
            mTutorialView = mRootView.findViewById(R.id.tutorialView);
            if (mTutorialView != null) {
                mTutorialView.mTutorialListener = new TutorialView.TutorialListener() {
                    @Override
                    public void shown() {
                        try {

                            resetFabPosition();
                            getContext().getSharedPreferences("user_preferences", Context.MODE_PRIVATE).edit().putBoolean("shownTutorial", true).apply();
                        } catch (Throwable t) {
                            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }

                    @Override
                    public void hidden() {
                        try {
                            mMenuFabBtn.enableDrag();
                        } catch (Throwable t) {
                            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));

                        }
                    }
                };
                mTutorialView.postDelayed(() -> {
                    try {
                        if (mMenuFabBtn != null && shouldShowTutorial()) {
                            mTutorialView.showTutorial();
                        }
                    } catch (Throwable t) {
                        onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }

                }, 333);
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * alwaysShowTutorial wins; otherwise showTutorial shows it only while "shownTutorial" is
     * unset; with neither, or no settings, the answer is false.
     */
    protected boolean shouldShowTutorial() {
        try {
            PSConfigGenericReaderSettings settings = getConfigSettings();
            if (settings != null) {
                if (settings.alwaysShowTutorial)
                    return true;
                else if (settings.showTutorial)
                    return !getContext().getSharedPreferences("user_preferences", Context.MODE_PRIVATE).getBoolean("shownTutorial", false);
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return false;
    }

    /**
     * Points the tutorial at the floating button's starting position, with y reduced by the header
     * bar height (0 without one). Example: start (900, 1600) with a 168 px header gives (900,
     * 1432). The button then snaps back and dragging is locked until the tutorial hides.
     */
    protected void resetFabPosition() {
        try {
            if (mTutorialView != null && mMenuFabBtn != null) {
                float[] coords = mMenuFabBtn.getInitialPosition();
                mTutorialView.updatePosition(coords[0], coords[1] - (mHeaderNavBar != null ? mHeaderNavBar.getHeight() : 0));

                mMenuFabBtn.resetPosition();
                mMenuFabBtn.disableDrag();
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * setupMenu runs first because it assigns mMenuFabBtn, which the tutorial's callbacks and
     * delayed check use; setupAdvert reads the options prepared by setupArguments.
     */
    @Override
    public void setupViews(View parent) {
        super.setupViews(parent);

        try {
            setupMenu();
            setupTutorial();
            setupAdvert();
            setupTts();
            setupFontAdjuster();

        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Null when the layout has no font adjuster; its handlers check for that.
     */
    protected void setupFontAdjuster() {
        try {
            mFontAdjuster = mRootView.findViewById(R.id.fontadjusterView);
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Sets the audio manager used for focus requests, registers this fragment as the panel's
     * callback, and gets a player that reports back to this fragment.
     */
    protected void setupTts() {
        try {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            mTextToSpeechView = mRootView.findViewById(R.id.textToSpeechView);
            if (mTextToSpeechView != null)
                mTextToSpeechView.setTextToSpeechCallback(this);
            ttsPlayer = ReaderManagerInstance.getInstance().getTtsPlayer(this);

        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));

        }
    }

    /**
     * Hides both bars immediately (the delay lives in checkForAutoHideNavBars), passing true when
     * overlay mode or consumeNavBarSpaceWhenHidden is set. An open page browser is closed through
     * onBackPressed, which closes an open drawer or menu first.
     */
    protected void autoHideNavBars() {
        try {
            if (mHeaderNavBar != null) {
                boolean overlay = getConfigSettings().navbarOverlayMode || getConfigSettings().consumeNavBarSpaceWhenHidden;
                hideNavBar(overlay);
            }
            if (mFooterNavBar != null) {
                boolean overlay = getConfigSettings().navbarOverlayMode || getConfigSettings().consumeNavBarSpaceWhenHidden;
                hideFooterNavBar(overlay);
            }
            if (isPageBrowserVisible)
                onBackPressed();
            mNavBarsAreVisible = false;
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Posts the hide once with a delay of autoHideNavBars milliseconds; 3000 hides the bars three
     * seconds later. The flag is cleared so later calls post nothing.
     */
    @Override
    protected void checkForAutoHideNavBars() {
        try {
            if (mHideNavBarsAfterDuration) {
                mAutoVisibilityHandler.postDelayed(this::autoHideNavBars, getConfigSettings().autoHideNavBars);
                mHideNavBarsAfterDuration = false;
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));

        }
    }

    /**
     * removeCallbacksAndMessages(null) clears everything pending on this handler, which here is
     * only the delayed hide.
     */
    protected void cancelAutoHideNavBars() {
        try {
            if (mAutoVisibilityHandler != null)
                mAutoVisibilityHandler.removeCallbacksAndMessages(null);
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Closes an open drawer, then starts FragmentHolderActivity with the fragment class name and
     * title as extras, merging any extra arguments. It uses startActivity directly, so no result
     * reaches mActivityLauncher.
     */
    public void loadFragmentHolder(@NonNull Activity activity, @NonNull String fragmentClass, @Nullable String fragmentTitle, @Nullable Bundle fragmentArguments) {
        try {
            if (mMenuDrawer != null && mMenuDrawer.isDrawerOpen())
                mMenuDrawer.closeDrawer();

            Intent intent = new Intent(activity, FragmentHolderActivity.class);
            intent.putExtra("fragment_class", fragmentClass);
            intent.putExtra("fragment_title", fragmentTitle);

            if(fragmentArguments != null)
                intent.putExtras(fragmentArguments);

            activity.startActivity(intent);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }

    }

}
