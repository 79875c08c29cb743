/*
 * Runs the reader SDK's asynchronous startup and serves as the shared access point to its
 * component managers. Each manager sits in a static field, is built through an overridable getNew
 * factory, and is cleared on teardown. init moves off the main thread and creates the managers.
 * The edition manager's listener then triggers continueInitialization, which checks a cache marker
 * file (running database cleanup if it has vanished) and verifies the API key with an
 * init-endpoint download. completeInitialization registers activity lifecycle tracking and runs
 * the auto cleaner before initComplete and postInitSetup report success. Failures route to
 * cancelInitialization, and loadReader calls forward to the reader loader.
 */
package com.sollario.reader_sdk;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Cache;
import com.sollario.downloads.components.BaseError;
import com.sollario.downloads.interfaces.Listeners;
import com.sollario.reader_sdk.activity.BaseActivity;
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity;
import com.sollario.reader_sdk.component.access.IAccessManager;
import com.sollario.reader_sdk.component.access.PSAccessManager;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.action.PSActionManager;
import com.sollario.reader_sdk.component.advert.IAdvertManager;
import com.sollario.reader_sdk.component.automation.IAutoCleaner;
import com.sollario.reader_sdk.component.automation.PSAutoCleanerAfterDays;
import com.sollario.reader_sdk.component.bookmarks.IBookmarkManager;
import com.sollario.reader_sdk.component.bookmarks.PSBookmarkManager;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.config.PSConfigManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IComparisonManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.ICourierManager;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.reader_sdk.component.content.ITTSManager;
import com.sollario.reader_sdk.component.content.PSComparisonManager;
import com.sollario.reader_sdk.component.content.PSContentManager;
import com.sollario.reader_sdk.component.content.PSCourierManager;
import com.sollario.reader_sdk.component.content.PSPathManager;
import com.sollario.reader_sdk.component.content.PSTTSManager;
import com.sollario.reader_sdk.component.downloads2.IDownloadsManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.downloads2.PSDownloadsManager;
import com.sollario.reader_sdk.component.downloads2.PSEndpointManager;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.downloads2.cache.PSCacheManager;
import com.sollario.reader_sdk.component.downloads2.edition.IEditionManager;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.embedding.IEmbeddingManager;
import com.sollario.reader_sdk.component.embedding.PSEmbeddingManager;
import com.sollario.reader_sdk.component.encryption.IEncryptionManager;
import com.sollario.reader_sdk.component.encryption.PSEncryptionManager;
import com.sollario.reader_sdk.component.images.IImageManager;
import com.sollario.reader_sdk.component.images.PSImageManager;
import com.sollario.utilities.Listeners.SimpleResult;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.localization.ILocalizationManager;
import com.sollario.reader_sdk.component.menu.IInteractionManager;
import com.sollario.reader_sdk.component.menu.PSInteractionManager;
import com.sollario.reader_sdk.component.misc.IClassManager;
import com.sollario.reader_sdk.component.misc.PSClassManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.parser.IParserManager;
import com.sollario.reader_sdk.component.parser.PSParserManager;
import com.sollario.reader_sdk.component.preferences.IPreferenceManager;
import com.sollario.reader_sdk.component.preferences.PSPreferenceManager;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.component.reader.IReaderLoader;
import com.sollario.reader_sdk.component.reader.PSReaderLoader;
import com.sollario.reader_sdk.component.reader.overlays.medialoader.IMediaLoader;
import com.sollario.reader_sdk.component.reader.overlays.medialoader.PSMediaLoader;
import com.sollario.reader_sdk.component.reader.popups.IPopupManager;
import com.sollario.reader_sdk.component.reader.popups.PSPopupManager;
import com.sollario.reader_sdk.component.security.ISecurityManager;
import com.sollario.reader_sdk.component.security.PSSecurityManager;
import com.sollario.reader_sdk.component.sharing.ISharingManager;
import com.sollario.reader_sdk.component.sharing.PSSharingManager;
import com.sollario.reader_sdk.component.styling.IStylingManager;
import com.sollario.reader_sdk.component.styling.PSStylingManager;
import com.sollario.reader_sdk.component.text_to_speech.TTSPlayer;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.component.tracking.ITrackingManager;
import com.sollario.reader_sdk.component.tracking.PSTrackingManager;
import com.sollario.reader_sdk.fragment.reader.IReader;
import com.sollario.reader_sdk.util.Consts;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.Listeners.CompleteFailedListener;
import com.soldebex.pdf.PDFNet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.apache.commons.io.FileUtils;

/**
 * Manager fields are static, so every ReaderManager instance shares one set of components;
 * activity, reader, fragment and init-state fields belong to the instance.
 */
public class ReaderManager implements IReaderManager {

    private static final String TAG = "PS_" + ReaderManager.class.getSimpleName();
    /**
     * Filled from the Application in the constructor and used by getBroadcastKillActivityAction to
     * build the kill-reader intent action.
     */
    public static String PACKAGE_NAME;
    public static long sReaderActivityHash = -1L;
    public static boolean displayToasts = true;

    /**
     * Component slots, most assigned in initManagers and most nulled in cancelInitialization, so
     * the matching getters can return null before startup completes or after teardown.
     */
    protected static IPathManager sPathManager;
    protected static ICacheManager sCacheManager;
    protected static IConfigManager sConfigManager;
    protected static IContentManager sContentManager;
    protected static IEndpointManager sEndpointManager;
    protected static IDownloadsManager sDownloadsManager;
    /**
     * Tracks the activity most recently resumed; the lifecycle callbacks clear it when that same
     * activity stops or is destroyed.
     */
    protected Activity mActivity;
    /**
     * Set to the first ReaderContainerActivity created while none are alive, and cleared once the
     * count of live ones returns to zero.
     */
    protected Activity mParent;
    protected static IParserManager sParserManager;
    protected static IEncryptionManager sEncryptionManager;
    protected static ITrackingManager sTrackingManager;
    protected static IPopupManager sPopupManager;
    protected static ISharingManager sSharingManager;
    protected Application mApplication;
    protected static IReaderLoader sReaderLoader;
    protected static ISecurityManager sSecurityManager;
    protected static IEditionManager sEditionManager;
    protected static IStylingManager sStylingManager;
    protected IReader<?> mReader;
    protected static IClassManager sClassManager;
    protected static IPreferenceManager sPreferenceManager;
    protected static IMediaLoader  sMediaLoader;
    protected static IBookmarkManager  sBookmarkManager;
    protected static IImageManager  sImageManager;
    protected static ICourierManager sCourierManager;
    protected static IAccessManager sAccessManager;
    protected static ILocalizationManager sLocalizationManager;
    protected static IEmbeddingManager sEmbeddingManager;
    protected static IComparisonManager sComparisonManager;
    protected static ITTSManager sTTSManager;
    protected static IInteractionManager sInteractionManager;
    protected static IAutoCleaner sAutoCleaner;
    protected static IAdvertManager sAdvertManager;
    /**
     * Holds the listener of the latest edition-object loadReader call; it is stored before the
     * edition is checked, so it is replaced even when that call fails.
     */
    public ReaderLoadListener sReaderLoadListener;
    protected static IActionManager sActionManager;
    /**
     * Publication GUID to display name, filled by mapPubGuidToPubName.
     */
    protected HashMap<String, String> mPublicationNameMap = new HashMap<String, String>();
    protected TTSPlayer mTTSPlayer;
    protected boolean mUseSingleReaderInstance = true;
    /**
     * Stays null until init creates it, so addFragToReference is a no-op before initialization
     * starts.
     */
    protected List<WeakReference<Fragment>> fragList;
    /**
     * Set by continueInitialization when the cache marker file is missing on a later run, and
     * cleared after both database cleanups have called back.
     */
    protected boolean mCacheCheckFailed;
    protected String mAPIKey;
    /**
     * Counts live ReaderContainerActivity instances; incremented on create and decremented on
     * destroy by the lifecycle callbacks.
     */
    protected int mActivityCount = 0;
    protected boolean mDownloadOnWifiOnly;
    protected boolean mAutoKillActivities;
    protected boolean mIsInitialized = false;
    /**
     * True from the moment the worker-thread branch of init starts until initComplete or
     * cancelInitialization resets it.
     */
    protected boolean mInitInProgress = false;

    /**
     * Reads the package name and debug flag from the Application's resources. Errors are reported
     * rather than thrown; at this point sActionManager is normally still null, so reportError can
     * only print the stack trace.
     */
    public ReaderManager(Application context) {
        mApplication = context;
        try {
            PACKAGE_NAME = mApplication.getPackageName();
            Consts.isDebug = mApplication.getResources().getBoolean(R.bool.psutils_isdebug);
        } catch (Throwable e) {
            ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ge.setInternalException(e);
            reportError(ge);
        }
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    /**
     * Package-private access to the log tag for other classes in this package.
     */
    static String getTag() {
        return TAG;
    }

    public boolean isInitInProgress() {
        return mInitInProgress;
    }

    /**
     * Always prints the stack trace. When an action manager exists, it also sends a THROWN_ERROR
     * action carrying the exception as its EXCEPTION parameter. Any error raised while reporting
     * is swallowed, so callers inside catch blocks never see a second throw.
     */
    public static void reportError(ContentException ge) {
        try {
            ge.printStackTrace();
            if (sActionManager != null) {
                Action a = new Action(Action.ActionName.THROWN_ERROR, TAG);
                a.addParam(Action.ActionParam.EXCEPTION, ge);
                sActionManager.notify(a);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps weak references, so registered fragments can still be garbage collected. A fragment is
     * added once; the check compares object identity against every live reference, and entries
     * whose fragment has already been collected remain in the list.
     */
    public void addFragToReference(Fragment f) {
        try {
            if (fragList != null) {
                boolean shouldAdd = true;
                for (WeakReference<Fragment> weakRef : fragList) {
                    Fragment fromRef = weakRef.get();
                    // Identity comparison, not equals; the loop keeps scanning after a match, but
                    // shouldAdd stays false.
                    if (fromRef == f) {
                        shouldAdd = false;
                    }
                }
                if (shouldAdd)
                    fragList.add(new WeakReference<>(f));
            }
        } catch (Throwable e) {
            ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ge.setInternalException(e);
            reportError(ge);
        }
    }

    @Override
    public boolean getUseSingleReaderInstance() {
        return mUseSingleReaderInstance;
    }

    public void setUseSingleReaderInstance(boolean mUseSingleReaderInstance) {
        this.mUseSingleReaderInstance = mUseSingleReaderInstance;
    }

    @Override
    public void init(final String apikey, final StartupListener onStartupListener) {
        try {
            if(isInitialized()){
                if(onStartupListener != null) {
                    onStartupListener.startupVerdict(true);
                }
                return;
            }
            // Re-read here as well as in the constructor, so the flag is current even when the
            // constructor's read failed.
            Consts.isDebug = mApplication.getResources().getBoolean(R.bool.psutils_isdebug);

            if (!TextUtils.isEmpty(apikey)) {

                // On the UI thread the whole call is resubmitted to PSThreadManager, so the disk
                // and network steps below run on a worker. The resubmitted call passes the same
                // checks again, including the already-initialized shortcut.
                if(Looper.myLooper() == Looper.getMainLooper()) {
                    PSThreadManager.getInstance().submit(() -> init(apikey, onStartupListener));
                } else {

                    mInitInProgress = true;
                    Log.d(TAG, "readerManager is null, init-ing...");
                    // Each callback hands off to the next step: managersReady goes to
                    // continueInitialization, apiKeyVerified to completeInitialization, and
                    // initComplete calls postInitSetup. failed routes every error, from any step,
                    // to cancelInitialization with this caller's StartupListener.
                    InitListener onInitListener = new InitListener() {
                        @Override
                        public void managersReady(ReaderManager r) {
                            continueInitialization(mApplication, apikey, r, this);
                        }

                        @Override
                        public void initComplete(ReaderManager r, boolean ok) {
                            try {
                                // ok is stored before postInitSetup runs. If postInitSetup then
                                // fails, the teardown clears mIsInitialized again and the
                                // listener is told false.
                                mIsInitialized = ok;
                                mInitInProgress = false;
                                if(PSUtils.isDebug()) {
                                    Log.d(TAG, "SDK Initialized!");
                                    Log.d("SoldeBex version", String.valueOf(PDFNet.getVersion()));
                                }

                                // Runs after the flags are set; an exception that escapes
                                // postInitSetup lands in the catch below with tag #2.
                                postInitSetup();
                            } catch (Throwable e) {
                                failed(mApplication, R.string.error_initproblem, "#2");
                            }
                        }

                        @Override
                        public void failed(Context context, int res, String tag) {
                            cancelInitialization(mApplication, res, onStartupListener, tag);
                        }

                        @Override
                        public void apiKeyVerified(ReaderManager r) {
                            completeInitialization(mApplication, apikey, r, this);
                        }

                        @Override
                        public void postInitSetup() {
                            try {
                                // Config is set up before styling. The StartupListener hears true
                                // only when both finish without throwing; otherwise failed tears
                                // everything down with tag #3.
                                sConfigManager.postInitSetup();
                                sStylingManager.postInitSetup();
                                if (onStartupListener != null) {
                                    onStartupListener.startupVerdict(true);
                                }
                            } catch (Throwable e) {
                                failed(mApplication, R.string.error_initproblem, "#3");
                            }
                        }
                    };

                    // ReaderPreferences gets its context before the managers are built and before
                    // continueInitialization reads and writes the internal prefs.
                    ReaderPreferences.setContext(mApplication);
                    // A fresh list on each init run, so fragments registered by an earlier run are
                    // dropped.
                    this.fragList = new ArrayList<>();
                    this.mAPIKey = apikey;
                    // initManagers returns without waiting; the remaining steps run when the
                    // edition manager calls back through the managersReady path.
                    initManagers(this, onInitListener);
                    return;
                }
            } else {
                // Empty-key path: the message comes from error_apiinvalid, and mInitInProgress is
                // not touched because the worker branch never ran.
                ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ge.setInternalException(new Exception(mApplication.getString(R.string.error_apiinvalid)));
                reportError(ge);
            }
        } catch (Throwable e) {
            ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ge.setInternalException(e);
            reportError(ge);
            // Unexpected errors anywhere in init both report and tear down with tag #14, so the
            // caller still receives a false verdict.
            cancelInitialization(mApplication, R.string.error_initproblem, onStartupListener, "#14");
        }
    }

    public void destroy() {
        // Passes a null listener, so teardown is silent: no toast and no verdict callback.
        cancelInitialization(mApplication, R.string.error_initproblem, null, "#13");
    }

    /**
     * Shared teardown path for failures and destroy. The toast is shown only when both a context
     * and a listener are given. With tag "#6" the text is "#6 " followed by the string resource;
     * with an empty tag it is the resource text alone.
     */
    protected void cancelInitialization(Context context, int errReason, StartupListener onStartupListener, String tag) {
        try {
            if (context != null && onStartupListener != null)
                PSUtils.displayToast(context, (!TextUtils.isEmpty(tag) ? tag + " " : "") + context.getResources().getString(errReason));
            // Clears the static manager slots for every instance; instance fields such as
            // mActivity, mParent, fragList and mAPIKey keep their values.
            sReaderLoader = null;
            sEncryptionManager = null;
            sSharingManager = null;
            sParserManager = null;
            sPathManager = null;
            sCacheManager = null;
            sDownloadsManager = null;
            sEndpointManager = null;
            sContentManager = null;
            sConfigManager = null;
            sActionManager = null;
            sImageManager = null;
            sStylingManager = null;
            sClassManager = null;
            sEditionManager = null;
            sPopupManager = null;
            sBookmarkManager = null;
            sMediaLoader = null;
            sCourierManager = null;
            sAccessManager = null;
            sAdvertManager = null;
            sLocalizationManager = null;
            sTTSManager = null;
            sAutoCleaner = null;
            sSecurityManager = null;
            sEmbeddingManager = null;
            // Cleared here too, so isInitialized() is false after teardown or a failure.
            mIsInitialized = false;
            mInitInProgress = false;
            // The verdict is sent last, after the managers are gone and the flags are false, so a
            // listener that checks isInitialized() sees false.
            if (onStartupListener != null)
                onStartupListener.startupVerdict(false);
        } catch (Throwable e) {
            ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ge.setInternalException(e);
            reportError(ge);
        }
    }

    /**
     * Reports success straight away; the Application argument is not used here.
     */
    public void extraInit(Application context, StartupListener onStartupListener) {
        if (onStartupListener != null)
            onStartupListener.startupVerdict(true);
    }

    /**
     * Runs both database cleanups on the thread manager and reports one combined verdict. The two
     * SimpleResult callbacks share the result list as a completion counter. Whichever callback
     * arrives second rewrites the marker file, forwards its own verdict and clears
     * mCacheCheckFailed.
     */
    protected void onCacheCheckFailed(final SimpleResult<Boolean> dbCleanupListener) {
        PSThreadManager.getInstance().submit(() -> {
            try {
                // Both cleanups must report back before the check file is rewritten
                final List<Boolean> result = new ArrayList<>();

                sContentManager.dbCleanup(new SimpleResult<Boolean>() {
                    @Override
                    public void result(Boolean verdict) {
                        try {
                            result.add(true);

                            // Example: the content cleanup answers first, the size becomes 1 and
                            // nothing happens; the cache cleanup answers next, the size becomes 2,
                            // the marker is written and the cache cleanup's verdict goes to
                            // dbCleanupListener.
                            if (result.size() == 2) {
                                writeCacheCheckFile(getCacheCheckFile());
                                dbCleanupListener.result(verdict);
                                mCacheCheckFailed = false;
                            }
                        } catch (Throwable e) {
                            // If the completion step throws, the caller is told false so that
                            // continueInitialization fails with tag #9 instead of waiting forever.
                            dbCleanupListener.result(false);
                            reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG));
                        }
                    }
                });

                sCacheManager.dbCleanup(new SimpleResult<Boolean>() {
                    @Override
                    public void result(Boolean verdict) {
                        try {
                            result.add(true);

                            if (result.size() == 2) {
                                writeCacheCheckFile(getCacheCheckFile());
                                dbCleanupListener.result(verdict);
                                mCacheCheckFailed = false;
                            }
                        } catch (Throwable e) {
                            dbCleanupListener.result(false);
                            reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG));
                        }
                    }
                });
            } catch (Throwable e) {
                ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ge.setInternalException(e);
                reportError(ge);
            }
        }, "onCacheCheckFailed");
    }

    /**
     * Second init stage, called from managersReady. It hops off the UI thread like init does. It
     * then decides whether the databases need cleanup, and finally verifies the API key against
     * the init endpoint before handing over to completeInitialization through apiKeyVerified.
     */
    protected void continueInitialization(final Application context, final String apikey, final ReaderManager r, final InitListener onInitListener) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                PSThreadManager.getInstance().submit(() -> continueInitialization(context, apikey, r, onInitListener));
            } else {

                // Stores the key in the internal preferences so it is available outside this
                // instance.
                ReaderPreferences.addInternalPref("app_apikey", apikey);

                // A missing check file after the first run means the cache dir was wiped
                File cacheCheckFile = r.getCacheCheckFile();

                // firstInit defaults to true. On the first run the marker is written and the flag
                // is stored as false. On later runs, a missing marker sets mCacheCheckFailed,
                // which sends startup through onCacheCheckFailed below.
                if (ReaderPreferences.getInternalPrefs().getBoolean("firstInit", true)) {
                    r.writeCacheCheckFile(cacheCheckFile);
                    ReaderPreferences.addInternalPref("firstInit", false);
                } else if (!cacheCheckFile.exists()) {
                    Log.d(TAG, "PSCacheManager: cache cleared");
                    r.mCacheCheckFailed = true;
                }

                // Runs after cleanup, or straight away when none is needed. A false cleanup
                // verdict fails with #9, an empty key fails with #8, and otherwise it starts the
                // verification download.
                SimpleResult<Boolean> dbCleanupListener = new SimpleResult<Boolean>() {
                    @Override
                    public void result(Boolean dbCleanupResult) {
                        if (dbCleanupResult) {
                            if (!TextUtils.isEmpty(apikey)) {
                                Listeners.DownloadListener downloadListener = new Listeners.DownloadListener() {

                                    @Override
                                    public void onSuccess(String url, boolean queued, Cache.Entry cacheEntry) {
                                        try {
                                            onInitListener.apiKeyVerified(r);
                                        } catch (Throwable e) {
                                            onInitListener.failed(context, R.string.error_initproblem, "#5");
                                            reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG));
                                        }
                                    }

                                    @Override
                                    public void onFailure(String url, BaseError error) {
                                        try {
                                            // Failures are told apart by comparing names. Only an
                                            // error named FAILED_ACCESS_CHECK rejects the key with
                                            // error_apiinvalid and tag #6; any other failure, such
                                            // as a network error, still lets startup continue as
                                            // verified.
                                            if (Objects.equals(error.name(), ContentException.Reason.FAILED_ACCESS_CHECK.name())) {
                                                onInitListener.failed(context, R.string.error_apiinvalid, "#6");
                                            } else {
                                                onInitListener.apiKeyVerified(r);
                                            }
                                        } catch (Throwable e) {
                                            onInitListener.failed(context, R.string.error_initproblem, "#7");
                                            reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG));
                                        }
                                    }

                                    @Override
                                    public void onAddedToDownloadQueue() {

                                    }

                                };

                                // The init endpoint's string form serves as the download target;
                                // the key travels in the ContentOptions.
                                String product = sEndpointManager.getInitEndpoint().toString();
                                ContentOptions options = new ContentOptions();
                                options.apiKey = apikey;
                                // Asks the downloads manager to try the network before any cached
                                // response for this request.
                                options.cacheStrategy = "prefer_network";

                                sDownloadsManager.download(context, product, options, downloadListener);
                            } else {
                                onInitListener.failed(context, R.string.error_apimissing, "#8");
                            }
                        } else {
                            onInitListener.failed(context, R.string.error_initproblem, "#9");
                        }
                    }
                };

                // When no cleanup is needed the listener is called synchronously on this worker
                // thread with true.
                if (r.mCacheCheckFailed) {
                    r.onCacheCheckFailed(dbCleanupListener);
                } else {
                    dbCleanupListener.result(true);
                }
                return;
            }
        } catch (Throwable e) {
            onInitListener.failed(context, R.string.error_initproblem, "#10");
            reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Third init stage. It registers lifecycle callbacks on the Application, and each call
     * registers another set. It then runs the auto cleaner and reports initComplete with true.
     * Errors here fail with tag #12, and an error inside failed itself is only reported.
     */
    protected void completeInitialization(final Application context, final String apikey, final ReaderManager r, final InitListener onInitListener) {
        try {
            context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NotNull Activity activity, Bundle bundle) {
                    try {
                        if (r != null) {
                            // Parent tracking example: reader A is created, so the count goes to 1
                            // and A becomes parent. Reader B is created and the count goes to 2.
                            // When B and then A are destroyed the count returns to 0, and the
                            // parent is cleared.
                            if (activity instanceof ReaderContainerActivity) {
                                if (r.mActivityCount == 0 && r.getParent() == null) {
                                    r.setParent(activity);
                                }
                                r.mActivityCount++;
                            }

                            if (activity instanceof BaseActivity) {
                                // Applies the config's right-to-left setting to every BaseActivity
                                // window as it is created. This reads sConfigManager, so after
                                // teardown the call throws and is reported.
                                activity.getWindow().getDecorView().setLayoutDirection(PSUtils.getLayoutDirectionFromConfigSetting(sConfigManager.isRightToLeft()));
                            }
                        }
                    } catch (Throwable e) {
                        ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ge.setInternalException(e);
                        reportError(ge);
                    }
                }

                @Override
                public void onActivityDestroyed(@NotNull Activity activity) {
                    try {
                        if (r != null) {
                            if (activity instanceof ReaderContainerActivity) {
                                r.mActivityCount--;
                            }

                            // Checked on every destroyed activity, not only reader containers, so
                            // a parent left with a zero count is cleared on the next destroy of
                            // any activity.
                            if (r.mActivityCount == 0 && r.getParent() != null) {
                                r.setParent(null);
                            }
                        }

                        // Drops the reference to a destroyed activity so the manager does not keep
                        // it alive.
                        if (mActivity == activity) {
                            mActivity = null;
                        }
                    } catch (Throwable e) {
                        ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ge.setInternalException(e);
                        reportError(ge);
                    }
                }

                @Override
                public void onActivityPaused(@NotNull Activity activity) {
                }

                @Override
                public void onActivityResumed(@NotNull Activity activity) {
                    // The resumed activity becomes the one getActivity returns.
                    mActivity = activity;
                }

                @Override
                public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle bundle) {

                }

                @Override
                public void onActivityStarted(@NotNull Activity activity) {

                }

                @Override
                public void onActivityStopped(@NotNull Activity activity) {
                    // Stopping clears the current activity only if it is still the tracked one, so
                    // a newer resumed activity is not lost.
                    if (mActivity == activity) {
                        mActivity = null;
                    }
                }
            });

            if (sAutoCleaner != null) {
                // initComplete waits for the auto cleaner; the cleanup result is ignored, so
                // startup reports true whether or not anything was cleaned.
                sAutoCleaner.cleanUp(cleaned -> {
                    if (onInitListener != null) {
                        try {
                            onInitListener.initComplete(r, true);
                        } catch (Throwable e) {
                            ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ge.setInternalException(e);
                            reportError(ge);
                            return;
                        }
                    }
                });

            } else {
                // Without an auto cleaner, for example when an overriding factory returns null,
                // startup completes immediately.
                if (onInitListener != null) {
                    onInitListener.initComplete(r, true);
                }
            }

        } catch (Throwable e) {
            ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ge.setInternalException(e);
            reportError(ge);

            if (onInitListener != null) {
                try {
                    onInitListener.failed(context, R.string.error_initproblem, "#12");
                } catch (Throwable e2) {
                    ContentException ge2 = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ge2.setInternalException(e2);
                    reportError(ge2);
                }
            }
        }
    }

    /**
     * First init stage. Each factory's result is stored in its static slot in a fixed order. The
     * edition manager is created only after the security manager's init calls back, and it
     * receives cfl, which fires managersReady or failed. Exceptions are only reported here, so a
     * factory that throws leaves startup without any further callback.
     */
    protected void initManagers(final ReaderManager readerManager, final InitListener onInitListener) {
        try {
            final CompleteFailedListener cfl = new CompleteFailedListener() {
                @Override
                public void complete() {
                    if (onInitListener != null) {
                        onInitListener.managersReady(readerManager);
                    }
                }

                @Override
                public void failed() {
                    if (onInitListener != null) {
                        // The tag passed here is "15", without the leading # used elsewhere.
                        onInitListener.failed(mApplication, R.string.error_initproblem, "15");
                    }
                }

            };

            sPathManager = getNewPathManager(readerManager);
            sCacheManager = getNewCacheManager(readerManager);
            sEndpointManager = getNewEndpointManager(readerManager);
            sDownloadsManager = getNewDownloadsManager(readerManager);
            sParserManager = getNewParserManager(readerManager);
            sConfigManager = getNewConfigManager(readerManager);
            sAutoCleaner = getNewAutoCleaner(readerManager);
            sSecurityManager = getNewSecurityManager(readerManager);
            // Created after the security manager because getNewReaderLoader passes
            // getSecurityManager() into PSReaderLoader; reordering would hand it null.
            sReaderLoader = getNewReaderLoader(readerManager);
            sEncryptionManager = getNewEncryptionManager(readerManager);
            sSharingManager = getNewSharingManager(readerManager);
            sActionManager = getNewActionManager(readerManager);
            sStylingManager = getNewStylingManager(readerManager);
            // Fonts are loaded as soon as the styling manager exists, before the later managers
            // are built.
            sStylingManager.initFonts();
            sClassManager = getNewClassManager(readerManager);
            sPopupManager = getNewPopupManager(readerManager);
            sCourierManager = getNewCourierManager(readerManager);
            sTTSManager = getNewTTSManager(readerManager);
            sMediaLoader = getNewMediaLoader(readerManager);
            sContentManager = getNewContentManager(readerManager);
            sBookmarkManager = getNewBookmarkManager(readerManager);
            sImageManager = getNewImageManager(readerManager);
            sAdvertManager = getNewAdvertManager(readerManager);
            sInteractionManager = getNewInteractionManager(readerManager);
            sTrackingManager = getNewTrackingManager(readerManager);
            sEmbeddingManager = getNewEmbeddingManager(readerManager);
            sPreferenceManager = getNewPreferenceManager(readerManager);

            // The edition manager reports back through cfl once it is ready
            if(sSecurityManager != null) {
                // The security verdict is not checked; the edition manager is created either way.
                // If an overriding factory returns null for the security manager, no edition
                // manager is made and the chain stops here.
                sSecurityManager.init(verdict -> sEditionManager = getNewEditionManager(readerManager, cfl));
            }
        } catch (Throwable e) {
            ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ge.setInternalException(e);
            reportError(ge);
        }
    }

    /**
     * Main edition loader that the other edition overloads funnel into. With null options nothing
     * happens and the listener is not called. A null edition fails with INVALID_EDITION. Otherwise
     * the reader loader receives all arguments, and activity and fragmentManager may be null.
     */
    public void loadReader(Context context, AppCompatActivity activity, FragmentManager fragmentManager, ReaderEdition edition, ContentOptions options, ReaderLoadListener listener) {
        if (options != null) {
            try {
                sReaderLoadListener = listener;

                if (edition != null) {
                    // Throws if called before init or after teardown, since sReaderLoader is then
                    // null; the catch only reports it and the listener gets no failure.
                    sReaderLoader.loadEdition(context, activity, fragmentManager, edition, options, listener);
                } else {
                    if (listener != null)
                        listener.failed(new ContentException(ContentException.Reason.INVALID_EDITION, TAG));
                }
            } catch (Throwable e) {
                ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ge.setInternalException(e);
                reportError(ge);
            }
        }
    }

    public void loadReader(Context context, AppCompatActivity activity, ReaderEdition edition, ContentOptions options, ReaderLoadListener listener) {
        try {
            // Passes a null FragmentManager through to the reader loader.
            loadReader(context, activity, null, edition, options, listener);
        } catch (Throwable e) {
            ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ge.setInternalException(e);
            reportError(ge);
        }
    }

    public void loadReader(Context context, AppCompatActivity activity, ReaderEdition edition, ReaderLoadListener listener) {
        try {
            // Uses default ContentOptions, so the null-options guard in the main overload never
            // triggers from here.
            loadReader(context, activity, edition, new ContentOptions(), listener);
        } catch (Throwable e) {
            ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ge.setInternalException(e);
            reportError(ge);
        }
    }

    public void loadReader(Context context, ReaderEdition edition, ContentOptions options, ReaderLoadListener listener) {
        try {
            // Passes a null activity, so the reader loader receives neither an activity nor a
            // fragment manager.
            loadReader(context, null, edition, options, listener);
        } catch (Throwable e) {
            ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ge.setInternalException(e);
            reportError(ge);
        }
    }

    public void loadReader(Context context, ReaderEdition edition, ReaderLoadListener listener) {
        try {
            // Chains through three overloads: here, then the default-options one, then the main
            // loader, ending with null activity, null fragment manager and fresh ContentOptions.
            loadReader(context, null, edition, listener);
        } catch (Throwable e) {
            ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ge.setInternalException(e);
            reportError(ge);
        }
    }

    /**
     * Hands a JSON description of the content to the reader loader; null options skip the call
     * entirely, and sReaderLoadListener is left unchanged.
     */
    public void loadReader(Context context, JSONObject json, ContentOptions options, ReaderLoadListener listener) {
        if (options != null) {
            try {
                sReaderLoader.loadJson(context, json, options, listener);
            } catch (Throwable e) {
                ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ge.setInternalException(e);
                reportError(ge);
            }
        }
    }

    public void loadReader(Context context, JSONObject json, ReaderLoadListener listener) {
        try {
            loadReader(context, json, new ContentOptions(), listener);
        } catch (Throwable e) {
            ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ge.setInternalException(e);
            reportError(ge);
        }

    }

    /**
     * Loads by edition GUID through the reader loader; as with the other option-taking overloads,
     * null options make this a silent no-op.
     */
    public void loadReader(Context context, String editionGuid, ContentOptions options, ReaderLoadListener listener) {
        if (options != null) {
            try {
                sReaderLoader.loadEdition(context, editionGuid, options, listener);
            } catch (Throwable e) {
                ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ge.setInternalException(e);
                reportError(ge);
            }
        }
    }

    public void loadReader(Context context, String editionGuid, ReaderLoadListener listener) {
        try {
            loadReader(context, editionGuid, new ContentOptions(), listener);
        } catch (Throwable e) {
            ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ge.setInternalException(e);
            reportError(ge);
        }
    }

    /**
     * Loads a set of pages by id; no overload supplies default options for this form.
     */
    public void loadReader(Context context, List<String> pageIds, ContentOptions options, ReaderLoadListener listener) {
        if (options != null) {
            try {
                sReaderLoader.loadPageIds(context, pageIds, options, listener);
            } catch (Throwable e) {
                ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ge.setInternalException(e);
                reportError(ge);
            }
        }
    }

    @Override
    public boolean isDarkMode(){
        int nightModeFlags = AppCompatDelegate.getDefaultNightMode();
        switch (nightModeFlags) {
            case AppCompatDelegate.MODE_NIGHT_NO:
                return false;
            case AppCompatDelegate.MODE_NIGHT_YES:
                return true;
            default:
                return (mApplication.getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        }
    }

    @Override
    public boolean isDownloadOnWifiOnly() {
        return mDownloadOnWifiOnly;
    }

    /**
     * This and the other config pass-throughs need a live config manager; they throw before init
     * completes or after teardown.
     */
    public boolean isJumpToPage() {
        return sConfigManager.isJumpToPageEnabled();
    }

    public void setJumpToPage(boolean jumpToPage) {
        sConfigManager.setJumpToPage(jumpToPage);
    }

    public boolean getUseSectionPageNumbering() {
        return sConfigManager.getUseSectionPageNumbering();
    }

    public boolean getUsePageDisplayName() {
        return sConfigManager.getUsePageDisplayName();
    }

    @Override
    public void setDownloadOnWifiOnly(boolean downloadOnWifiOnly) {
        mDownloadOnWifiOnly = downloadOnWifiOnly;
    }

    public void setActivity(Activity a) {
        mActivity = a;
    }

    @Override
    public void setParent(Activity a) {
        mParent = a;
    }

    @Override
    public Activity getParent() {
        return mParent;
    }

    public boolean isRightToLeftMode() {
        return sConfigManager.isRightToLeft();
    }

    public void setRightToLeftMode(boolean readerRightToLeft) {
        sConfigManager.setIsRightToLeft(readerRightToLeft);
    }

    /**
     * Stores the mode in the config, then applies it app-wide. LIGHT maps to MODE_NIGHT_NO, DARK
     * to MODE_NIGHT_YES, and any other value to follow-system, which isDarkMode then reads back.
     */
    public void setThemeMode(Consts.ThemeMode themeMode) {
        sConfigManager.setThemeMode(themeMode);
        AppCompatDelegate.setDefaultNightMode((themeMode == Consts.ThemeMode.LIGHT) ? AppCompatDelegate.MODE_NIGHT_NO : (themeMode == Consts.ThemeMode.DARK) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Only the file's existence matters to continueInitialization, not its text. If the write
     * fails the error is reported, and the next startup treats the missing marker as a cleared
     * cache.
     */
    protected void writeCacheCheckFile(File checkFile){
        try {
            FileUtils.writeStringToFile(checkFile, "psReaderCache", Charset.defaultCharset());
        } catch (Throwable e) {
            ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ge.setInternalException(e);
            reportError(ge);
        }
    }

    protected File getCacheCheckFile() throws IOException {
        // Lives in the app cache directory, so clearing the app cache also deletes it; that is how
        // continueInitialization detects a wipe. The canonical path lookup can throw IOException
        // to callers.
        String path = mApplication.getCacheDir().getCanonicalPath() + "/psReaderCacheCheck";
        return new File(path);
    }

    public void setReader(IReader<?> reader) {
        mReader = reader;
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public Application getApplicationContext() {
        return mApplication;
    }

    @Override
    public IReaderLoader getReaderLoader() {
        return sReaderLoader;
    }

    /**
     * Sends a local broadcast; only receivers registered with LocalBroadcastManager for the action
     * from getBroadcastKillActivityAction() see it.
     */
    public void killReader(AppCompatActivity activity) {
        try {
            Intent intent = new Intent();
            intent.setAction(getBroadcastKillActivityAction());
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        } catch (Throwable e) {
            ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ge.setInternalException(e);
            reportError(ge);
        }
    }

    public String getBroadcastKillActivityAction() {
        // The action is the package name plus ".killreader"; it is null-prefixed if the
        // constructor failed before PACKAGE_NAME was set.
        return PACKAGE_NAME + ".killreader";
    }

    /**
     * Replaces the static loader, so every ReaderManager instance uses it from then on.
     */
    public void setReaderLoader(PSReaderLoader readerLoader) {
        sReaderLoader = readerLoader;
    }

    @Override
    public IReader<?> getReader() {
        return mReader;
    }

    /**
     * Starts the app's launcher activity as a fresh task and then ends the process with status 0.
     * With a null activity it skips the relaunch but still exits. If the package has no launch
     * intent, getComponent throws, the exception is reported, and the process keeps running.
     */
    public static void restartApp(Activity activity) {
        try {
            if (activity != null) {
                Context context = activity.getApplicationContext();
                PackageManager mPackageManager = context.getPackageManager();
                Intent mStartActivity = mPackageManager.getLaunchIntentForPackage(context.getPackageName());

                ComponentName mComponent = mStartActivity.getComponent();

                Intent mainIntent = Intent.makeRestartActivityTask(mComponent);
                context.startActivity(mainIntent);

                String msg = "restartApp: starting activity " + mComponent.flattenToString();
                if (PSUtils.isDebug())
                    PSUtils.displayToast(activity, msg);
                Log.d(TAG, msg);
            }
            Log.d(TAG, "restartApp: old runtime exit");
            // Exits whether or not a relaunch was started; an exception in the relaunch steps
            // skips this line.
            Runtime.getRuntime().exit(0);
        } catch (Exception e) {
            reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public IImageManager getImageManager() {
        return sImageManager;
    }

    @Override
    public IClassManager getClassManager() {
        return sClassManager;
    }

    @Override
    public IEncryptionManager getEncryptionManager() {
        return sEncryptionManager;
    }

    @Override
    public IEditionManager getEditionManager() {
        return sEditionManager;
    }

    @Override
    public IStylingManager getStylingManager() {
        return sStylingManager;
    }

    @Override
    public IEndpointManager getEndpointManager() {
        return sEndpointManager;
    }

    @Override
    public IBookmarkManager getBookmarkManager() {
        return sBookmarkManager;
    }

    @Override
    public IDownloadsManager getDownloadsManager() {
        return sDownloadsManager;
    }

    @Override
    public ISecurityManager getSecurityManager() {
        return sSecurityManager;
    }

    @Override
    public IPathManager getPathManager() {
        return sPathManager;
    }

    @Override
    public ICacheManager getCacheManager() {
        return sCacheManager;
    }

    @Override
    public IParserManager getParserManager() {
        return sParserManager;
    }

    @Override
    public IContentManager getContentManager() {
        return sContentManager;
    }

    @Override
    public IConfigManager getConfigManager() {
        return sConfigManager;
    }

    @Override
    public ISharingManager getSharingManager() {
        return sSharingManager;
    }

    /**
     * Reads a Java-serialized object from the renewal folder in the persistent cache directory,
     * creating that folder as a side effect. It returns null when the file is absent or when
     * reading or deserializing fails, and failures are reported. The caller must cast the result
     * to the saved type.
     */
    @Override
    public Object getSavedConfig(String file) {
        Object o = null;

        try {
            String filePath = sPathManager.getPersistentCacheDir() + "/renewal";

            if (!TextUtils.isEmpty(filePath)) {
                File destinationFolder = new File(filePath);
                destinationFolder.mkdirs();
                File file2;
                String path = destinationFolder.getPath();
                file2 = new File(path, file);

                if (file2.exists()) {
                    FileInputStream fis = new FileInputStream(file2);
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    o = ois.readObject();
                    ois.close();
                    fis.close();
                    if(PSUtils.isDebug())
                        Log.d(TAG, "File loaded! " + file);
                }
            }
        } catch (Throwable e) {
            ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ge.setInternalException(e);
            reportError(ge);
        }

        return o;
    }

    /**
     * Counterpart of getSavedConfig, static so it can be called without an instance. It ignores a
     * null config or an empty file name and overwrites any existing file. A config that is not
     * Serializable makes writeObject throw, which is reported and leaves a partial file. It needs
     * sPathManager, so it fails before init.
     */
    public static void saveReaderConfig(Object config, String file) {
        try {
            if (!TextUtils.isEmpty(file) && config != null) {

                String filePath = sPathManager.getPersistentCacheDir() + "/renewal";

                if (!TextUtils.isEmpty(filePath)) {
                    File destinationFolder = new File(filePath);
                    destinationFolder.mkdirs();
                    File file2;
                    String path = destinationFolder.getPath();
                    file2 = new File(path, file);

                    if (!file2.exists()) {
                        // The explicit create is followed by FileOutputStream, which truncates the
                        // file, so the old contents are replaced, not appended to.
                        file2.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(file2);
                    ObjectOutputStream oos = new ObjectOutputStream(fos);
                    oos.writeObject(config);
                    oos.close();
                    fos.close();
                    if(PSUtils.isDebug())
                        Log.i(TAG, "File saved! " + file);
                }
            }
        } catch (Throwable e) {
            ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ge.setInternalException(e);
            reportError(ge);
        }
    }

    /**
     * Factory methods: a subclass overrides one to swap in its own component, and initManagers
     * stores whatever it returns.
     */
    @Override
    public IClassManager getNewClassManager(IReaderManager r) {
        return new PSClassManager(r);
    }

    @Override
    public IBookmarkManager getNewBookmarkManager(IReaderManager r) {
        return new PSBookmarkManager(r);
    }

    @Override
    public IImageManager getNewImageManager(IReaderManager r) {
        return new PSImageManager(r);
    }

    @Override
    public IReaderLoader getNewReaderLoader(IReaderManager r) {
        // Receives the security manager current at call time, which is why initManagers creates
        // the security manager first.
        return new PSReaderLoader(r, getSecurityManager());
    }

    @Override
    public IStylingManager getNewStylingManager(IReaderManager r) {
        return new PSStylingManager(r);
    }

    @Override
    public IDownloadsManager getNewDownloadsManager(IReaderManager r) {
        return new PSDownloadsManager(r);
    }

    @Override
    public IEncryptionManager getNewEncryptionManager(IReaderManager r) {
        return new PSEncryptionManager(r);
    }

    @Override
    public ISharingManager getNewSharingManager(IReaderManager r) {
        return new PSSharingManager(r);
    }

    @Override
    public IPathManager getNewPathManager(IReaderManager r) {
        return new PSPathManager(r);
    }

    @Override
    public IEndpointManager getNewEndpointManager(IReaderManager r) {
        return new PSEndpointManager(r);
    }

    @Override
    public ICacheManager getNewCacheManager(IReaderManager r) {
        return new PSCacheManager(r);
    }

    @Override
    public IContentManager getNewContentManager(IReaderManager r) {
        return new PSContentManager(r);
    }

    @Override
    public IConfigManager getNewConfigManager(IReaderManager r) {
        return new PSConfigManager(r);
    }

    @Override
    public IParserManager getNewParserManager(IReaderManager r) {
        return new PSParserManager(r);
    }

    @Override
    public ISecurityManager getNewSecurityManager(IReaderManager r) {
        return new PSSecurityManager(r);
    }

    /**
     * The listener passed in decides when managersReady or failed fires, so the edition manager
     * gates the rest of startup.
     */
    @Override
    public IEditionManager getNewEditionManager(IReaderManager r, CompleteFailedListener listener) {
        return new PSEditionManager(r, listener);
    }

    @Override
    public IPopupManager getPopupManager() {
        return sPopupManager;
    }

    @Override
    public IPopupManager getNewPopupManager(IReaderManager r) {
        return new PSPopupManager(r);
    }

    @Override
    public ICourierManager getCourierManager() {
        return sCourierManager;
    }

    @Override
    public ICourierManager getNewCourierManager(IReaderManager r) {
        return new PSCourierManager(r);
    }

    @Override
    public ITTSManager getTTSManager() {
        return sTTSManager;
    }

    @Override
    public ITTSManager getNewTTSManager(IReaderManager r) {
        return new PSTTSManager(r);
    }

    @Override
    public IActionManager getNewActionManager(IReaderManager r) {
        return new PSActionManager(r);
    }

    /**
     * A repeated GUID overwrites the earlier name.
     */
    @Override
    public void mapPubGuidToPubName(String guid, String name) {
        mPublicationNameMap.put(guid, name);
    }

    /**
     * Returns null for an unknown GUID; a GUID mapped to null also yields null.
     */
    @Override
    public String getPublicationNameFromGuid(String guid) {
        if (mPublicationNameMap.containsKey(guid)) {
            return mPublicationNameMap.get(guid);
        }

        return null;
    }

    @Override
    public IMediaLoader getMediaLoader() {
        return sMediaLoader;
    }

    @Override
    public IMediaLoader getNewMediaLoader(IReaderManager r) {
        return new PSMediaLoader(r);
    }

    @Override
    public IAccessManager getAccessManager() {
        return sAccessManager;
    }

    @Override
    public IAccessManager getNewAccessManager(IReaderManager r) {
        return new PSAccessManager(r);
    }

    public boolean allowScreenshots() {
        return sConfigManager.allowScreenshots();
    }

    public void setAllowScreenshots(boolean allowScreenshots) {
        sConfigManager.setAllowScreenshots(allowScreenshots);
    }

    @Override
    public ILocalizationManager getLocalizationManager() {
        return sLocalizationManager;
    }

    @Override
    public IEmbeddingManager getEmbeddingManager() {
        return sEmbeddingManager;
    }

    @Override
    public IPreferenceManager getPreferenceManager() {
        return sPreferenceManager;
    }

    @Override
    public IComparisonManager getComparisonManager() {
        return sComparisonManager;
    }

    @Override
    public IAdvertManager getAdvertManager() {
        return sAdvertManager;
    }

    /**
     * Takes the content manager rather than the reader manager; initManagers does not call it, so
     * sComparisonManager is not set here.
     */
    @Override
    public IComparisonManager getNewComparisonManager(IContentManager r) {
        return new PSComparisonManager(r);
    }

    @Override
    public IInteractionManager getInteractionManager() {
        return sInteractionManager;
    }

    @Override
    public IInteractionManager getNewInteractionManager(IReaderManager r) {
        return new PSInteractionManager(r);
    }

    /**
     * Builds a new player on each call and replaces the stored one. If construction throws, the
     * previously stored player, or null, is returned. If only the callback assignment throws, the
     * new player comes back without a callback.
     */
    @Override
    public TTSPlayer getTtsPlayer(TTSPlayer.TTSPlayerCallback callback) {
        try {
            mTTSPlayer = new TTSPlayer(getApplicationContext());
            mTTSPlayer.setTtsPlayerCallback(callback);
        } catch (Throwable e) {
            ContentException ge = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ge.setInternalException(e);
            reportError(ge);
        }

        return mTTSPlayer;
    }

    @Override
    public ITrackingManager getTrackingManager() {
        return sTrackingManager;
    }

    @Override
    public ITrackingManager getNewTrackingManager(IReaderManager r) {
        return new PSTrackingManager(r);
    }

    @Override
    public IAutoCleaner getAutoCleaner() {
        return sAutoCleaner;
    }

    @Override
    public IAutoCleaner getNewAutoCleaner(IReaderManager r) {
        // The auto cleaner's cleanUp result gates initComplete in completeInitialization.
        return new PSAutoCleanerAfterDays(r);
    }

    @Override
    public IActionManager getActionManager() {
        return sActionManager;
    }

    @Override
    public IEmbeddingManager getNewEmbeddingManager(IReaderManager r) {
        return new PSEmbeddingManager(r);
    }

    @Override
    public IPreferenceManager getNewPreferenceManager(IReaderManager r) {
        return new PSPreferenceManager(r);
    }

    /**
     * Returns null here, and initManagers does not call it, so getLocalizationManager returns
     * whatever a subclass puts in sLocalizationManager.
     */
    @Override
    public ILocalizationManager getNewLocalizationManager(IReaderManager r) {
        return null;
    }

    @Override
    public IAdvertManager getNewAdvertManager(IReaderManager r) {
        // initManagers stores this return value, so sAdvertManager is null unless a subclass
        // overrides the factory.
        return null;
    }

    /**
     * Receives the single outcome of init. It gets true after postInitSetup, on a repeat call once
     * initialized, or from extraInit, and false from cancelInitialization.
     */
    public interface StartupListener {
        void startupVerdict(boolean success);
    }

    /**
     * Internal step chain for init: managersReady, apiKeyVerified, initComplete, then
     * postInitSetup. Any step may jump to failed, which tears down and reports false.
     */
    public interface InitListener {
        void managersReady(ReaderManager r);

        void initComplete(ReaderManager r, boolean ok);

        void failed(Context context, int errorMessage, String tag);

        void postInitSetup();

        void apiKeyVerified(ReaderManager readerManager);
    }
}
