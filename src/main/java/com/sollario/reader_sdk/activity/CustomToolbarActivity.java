/*
 * Drives a reader activity's header and footer navigation bars from the SDK's configuration and
 * relays their lifecycle and load results. setupToolbar builds the header first and then the
 * footer, and each can fall back to the base toolbar. A bar with configured items records edition
 * states and, once its view is laid out, is populated through setup on the UI handler. The
 * LoadingCallback's loaded result schedules a coalesced TOOLBAR_CHANGED action and shows the bar
 * while mNavBarsAreVisible is set. Failures are routed to onContentException or to the shared
 * ReaderLoadListener, and lifecycle overrides forward resume, pause and destroy to both bars.
 */
package com.sollario.reader_sdk.activity;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.config.EditionState;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Abstract base that adds configurable header and footer navigation bars on top of
 * BaseToolbarActivity; subclasses can override the no-op hooks checkForAutoHideNavBars and
 * setupNavBarToggle.
 */
public abstract class CustomToolbarActivity extends BaseToolbarActivity
{
    private static final String TAG = "PS_" + CustomToolbarActivity.class.getSimpleName();

    /**
     * Not created in this class; onDestroy null-checks it and clears all its pending callbacks and
     * messages.
     */
    protected Handler mAutoVisibilityHandler;
    /**
     * Created in setupComponents, before the superclass setup runs.
     */
    protected Handler mFooterHandler;
    /**
     * Copied from the manager's sReaderLoadListener in setupComponents and cleared in onDestroy,
     * so load failures reported after destroy are not forwarded.
     */
    public ReaderLoadListener mLoadListener;
    /**
     * Gates whether a successful bar load shows the bar; it starts true and nothing in this class
     * changes it.
     */
    protected boolean mNavBarsAreVisible = true;
    /**
     * Holds the header bar's pending setup runnable, assigned in the header layout listener.
     */
    protected Runnable mFooterNavBarRunner;
    /**
     * Holds the footer bar's pending setup runnable, assigned in the footer layout listener.
     */
    protected Runnable mHeaderNavBarRunner;
    protected PSNavigationBarView mFooterNavBar;
    public PSNavigationBarView mHeaderNavBar;

    /**
     * Platform long animation duration in milliseconds, read from resources in setupComponents.
     */
    protected int mDuration;


    /**
     * Posted by onNavBarLoaded to tell the action manager that the toolbar changed; any exception
     * is turned into a ContentException instead of propagating.
     */
    protected Runnable toolbarRunner = () -> {
        try
        {
            Action action = new Action(Action.ActionName.TOOLBAR_CHANGED, TAG);
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        }
        catch(Exception excp)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, excp));
        }
    };

    /**
     * Hook run after a bar loads while bars are visible; it does nothing here.
     */
    protected void checkForAutoHideNavBars(){}

    static String getTag()
    {
        return TAG;
    }

    /**
     * Resumes the bars only after the superclass has finished its own post-resume work.
     */
    @Override
    protected void doPostOnResume(boolean b)
    {
        super.doPostOnResume(b);

        try
        {
            if(mHeaderNavBar != null)
                mHeaderNavBar.onResume();

            if(mFooterNavBar != null)
                mFooterNavBar.onResume();
        }
        catch(Throwable tr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, tr));
        }
    }

    /**
     * Each config getter reports a failure through ReaderManager.reportError and returns null, so
     * every caller must null-check the result.
     */
    public PSConfig getConfig()
    {
        try
        {
            return ReaderManagerInstance.getInstance().getConfigManager().getConfig();
        }
        catch(Throwable tr)
        {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(tr);
            ReaderManager.reportError(exception);
            return null;
        }
    }

    /**
     * Footer bar configuration; a null result makes setupFooter hide the footer instead of
     * populating it.
     */
    protected IConfigNavigationBar getConfigFooterNavBar()
    {
        try
        {
            return ReaderManagerInstance.getInstance().getConfigManager().getReaderFooter();
        }
        catch(Throwable tr)
        {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(tr);
            ReaderManager.reportError(exception);
            return null;
        }
    }

    /**
     * Header bar configuration; a null result makes setupHeader hide the header's item container.
     */
    protected IConfigNavigationBar getConfigHeaderNavBar()
    {
        try
        {
            return ReaderManagerInstance.getInstance().getConfigManager().getReaderNavBarConfig();
        }
        catch(Throwable tr)
        {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(tr);
            ReaderManager.reportError(exception);
            return null;
        }
    }

    /**
     * Generic reader view settings; updateTheme reads the background colour from them.
     */
    protected PSConfigGenericViewSettings getConfigSettings()
    {
        try
        {
            return ReaderManagerInstance.getInstance().getConfigManager().getReaderSettings();
        }
        catch(Throwable tr)
        {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(tr);
            ReaderManager.reportError(exception);
            return null;
        }
    }

    /**
     * The animate flag is passed straight to hideToolbar; callers pass the reader's
     * navbarOverlayMode setting here.
     */
    protected void hideFooterNavBar(boolean animate)
    {
        try
        {
            if(mFooterNavBar != null)
                mFooterNavBar.hideToolbar(animate);
        }
        catch(Throwable thr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, thr));
        }
    }

    /**
     * Hides the header bar, passing animate straight to hideToolbar; the view's visibility is
     * changed by the bar itself, not here.
     */
    protected void hideNavBar(boolean animate)
    {
        try
        {
            if(mHeaderNavBar != null)
                mHeaderNavBar.hideToolbar(animate);
        }
        catch(Throwable thr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, thr));
        }
    }

    /**
     * Unlike hideNavBar, this keeps the header view and collapses only its items container, using
     * GONE so the container takes no layout space. It then marks the bar HIDDEN. Nothing changes
     * if the container id is not found.
     */
    protected void hideNavBarContent()
    {
        try
        {
            if(mHeaderNavBar != null)
            {
                View navBarContent = mHeaderNavBar.findViewById(R.id.toolbar_itemsContainer);

                if(navBarContent != null)
                {
                    navBarContent.setVisibility(View.GONE);
                    mHeaderNavBar.setLifeCycleState(PSNavigationBarView.NavBar_LifeCycle.HIDDEN);
                }
            }
        }
        catch(Throwable thr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, thr));
        }
    }

    /**
     * Releases both bars and drops pending auto-visibility work before the superclass teardown, so
     * the bars are released while the activity is still valid.
     */
    @Override
    protected void onDestroy()
    {
        try
        {
            if(mHeaderNavBar != null)
                mHeaderNavBar.onDestroy();

            if(mFooterNavBar != null)
                mFooterNavBar.onDestroy();

            if(mAutoVisibilityHandler != null)
                mAutoVisibilityHandler.removeCallbacksAndMessages(null);

            mLoadListener = null;
        }
        catch(Throwable tr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, tr));
        }
        super.onDestroy();
    }

    /**
     * Only a true argument schedules a notification. Any pending toolbarRunner is removed first,
     * so several loads within 333 ms trigger one TOOLBAR_CHANGED action. For example, a header
     * load and then a footer load 100 ms apart notify once, about 333 ms after the second.
     */
    public void onNavBarLoaded(boolean loaded)
    {
        try
        {
            if(loaded)
            {
                mUiHandler.removeCallbacks(toolbarRunner);
                mUiHandler.postDelayed(toolbarRunner, 333);
            }
        }
        catch(Throwable tr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, tr));
        }
    }

    /**
     * Pauses both bars before the superclass pause runs.
     */
    @Override
    protected void onPause()
    {
        try
        {
            if(mHeaderNavBar != null)
                mHeaderNavBar.onPause();

            if(mFooterNavBar != null)
                mFooterNavBar.onPause();
        }
        catch(Throwable tr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, tr));
        }
        super.onPause();
    }

    /**
     * The footer handler is created before super.setupComponents so it already exists while the
     * superclass sets up.
     */
    @Override
    public void setupComponents()
    {
        mFooterHandler = new Handler();
        super.setupComponents();

        try
        {
            // The listener is read once here; later changes to sReaderLoadListener are not seen
            // until setupComponents runs again.
            mLoadListener = ReaderManagerInstance.getInstance().sReaderLoadListener;
            mDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
        }
        catch(Throwable tr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, tr));
        }
    }

    /**
     * Binds the footer view if needed and initializes it. With a config, it runs the
     * layout-independent path (waitForLayout false). Without one, it marks the bar loaded and
     * hides it, animating only when the reader settings enable overlay mode.
     */
    protected void setupFooter()
    {
        try
        {
            if(!isDestroyed())
            {
                if(mFooterNavBar == null)
                    mFooterNavBar = findViewById(R.id.footerNavigationBar);

                if(mFooterNavBar != null)
                {
                    mFooterNavBar.onCreate();
                    IConfigNavigationBar navBarConfig = getConfigFooterNavBar();

                    if(navBarConfig != null)
                        setupFooterNavBar(navBarConfig, false);
                    else
                    {
                        mFooterNavBar.setLoaded(true);
                        hideFooterNavBar(getConfig() != null && getConfig().getReader() != null && getConfig().getReader().getSettings().navbarOverlayMode);
                    }
                }
            }
        }
        catch(Throwable tr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, tr));
        }
    }

    /**
     * Convenience entry: chains to waitForLayout true, then hideWhileUpdating true, usesTabs false
     * and forceSetup false.
     */
    public void setupFooterNavBar(final IConfigNavigationBar config)
    {
        setupFooterNavBar(config, true);
    }

    /**
     * Header counterpart of setupFooter. With a config it calls the full setup with
     * hideWhileUpdating and waitForLayout both false. Without one it marks the bar loaded and
     * hides only its item container.
     */
    protected void setupHeader()
    {
        try
        {
            if(!isDestroyed())
            {
                if(mHeaderNavBar == null)
                    mHeaderNavBar = findViewById(R.id.navigationBar);

                if(mHeaderNavBar != null)
                {
                    mHeaderNavBar.onCreate();
                    IConfigNavigationBar navBarConfig = getConfigHeaderNavBar();

                    if(navBarConfig != null)
                        setupHeaderNavBar(navBarConfig, false, false);
                    else
                    {
                        mHeaderNavBar.setLoaded(true);
                        hideNavBarContent();
                    }
                }
            }
        }
        catch(Throwable tr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, tr));
        }
    }

    /**
     * Convenience entry equivalent to setupHeaderNavBar(config, true, false, true, false).
     */
    public void setupHeaderNavBar(final IConfigNavigationBar config)
    {
        setupHeaderNavBar(config, true);
    }

    /**
     * The header is set up before the footer. The superclass toolbar is used only when there is no
     * reader config at all.
     */
    @Override
    public void setupToolbar()
    {
        try
        {
            setupHeader();
            setupFooter();

            if(getConfig() == null)
                super.setupToolbar();
        }
        catch(Throwable tr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, tr));
        }
    }

    /**
     * Applies the configured background after the superclass has created the views, since
     * updateTheme needs mContentView.
     */
    @Override
    public void setupViews()
    {
        super.setupViews();

        try
        {
            updateTheme();
        }
        catch(Throwable tr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, tr));
        }
    }

    /**
     * Hook called after a header bar with items (or forced setup) is processed; it does nothing
     * here.
     */
    public void setupNavBarToggle(IConfigNavigationBar navigationBarConfig){}

    protected void showFooterNavBar()
    {
        try
        {
            if(mFooterNavBar != null)
                mFooterNavBar.showToolbar();

        }
        catch(Throwable thr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, thr));
        }
    }

    protected void showNavBar()
    {
        try
        {
            if(mHeaderNavBar != null)
                mHeaderNavBar.showToolbar();
        }
        catch(Throwable thr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, thr));
        }
    }

    /**
     * A backgroundColor of 0 counts as unset and leaves the content view's existing background.
     * Because 0 is also fully transparent black, that colour cannot be applied through this
     * setting.
     */
    protected void updateTheme()
    {
        try
        {
            if(getConfigSettings() != null && mContentView != null && getConfigSettings().backgroundColor != 0)
                mContentView.setBackgroundColor(getConfigSettings().backgroundColor);
        }
        catch(Throwable tr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, tr));
        }
    }

    public void setupFooterNavBar(final IConfigNavigationBar config, final boolean waitForLayout)
    {
        setupFooterNavBar(config, true, waitForLayout);
    }

    public void setupHeaderNavBar(final IConfigNavigationBar config, final boolean waitForLayout)
    {
        setupHeaderNavBar(config, true, waitForLayout);
    }

    public void setupFooterNavBar(final IConfigNavigationBar config, final boolean hideWhileUpdating, final boolean waitForLayout)
    {
        setupFooterNavBar(config, hideWhileUpdating, false, waitForLayout, false);
    }

    public void setupHeaderNavBar(final IConfigNavigationBar config, final boolean hideWhileUpdating, final boolean waitForLayout)
    {
        setupHeaderNavBar(config, hideWhileUpdating, false, waitForLayout, false);
    }

    /**
     * Core footer setup. It looks up the view if needed, and falls back to the superclass toolbar
     * when no footer view exists. Work continues only if the config has items or forceSetup is
     * set; otherwise the footer is hidden.
     */
    public void setupFooterNavBar(final IConfigNavigationBar config, final boolean hideWhileUpdating, final boolean usesTabs, final boolean waitForLayout, final boolean forceSetup)
    {
        try
        {
            if(mFooterNavBar == null)
                mFooterNavBar = findViewById(R.id.footerNavigationBar);

            if(mFooterNavBar != null)
            {
                // True when at least one of the left, middle or right item lists is non-null and
                // non-empty. For example, left empty, middle null and right with 2 items gives
                // true.
                boolean hasItems = config != null && config.getItems() != null && ((config.getItems().left != null && config.getItems().left.size() > 0) || (config.getItems().middle != null && config.getItems().middle.size() > 0) || (config.getItems().right != null && config.getItems().right.size() > 0));

                if(hasItems || forceSetup)
                {
                    // Edition states are recorded only for real items; a forced setup with no
                    // items skips this. The false argument here matches the false used by the
                    // footer's state getters below.
                    if(hasItems)
                        ReaderManagerInstance.getInstance().getConfigManager().getEditionState().setupNavBarStates(config, false);

                    // Only this branch calls setup on the bar view. With waitForLayout false, the
                    // method records states and returns without populating the bar.
                    if(waitForLayout)
                    {
                        mFooterNavBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                        {
                            @Override
                            public void onGlobalLayout()
                            {
                                try
                                {
                                    // Global layout can fire before the bar has a size. Waiting
                                    // for a positive measured height and isLaidOut ensures setup
                                    // runs on a measured view. The listener then removes itself so
                                    // it runs only once.
                                    if(mFooterNavBar.getMeasuredHeight() > 0 && mFooterNavBar.isLaidOut())
                                    {
                                        mFooterNavBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                        mHeaderNavBarRunner = () -> {
                                            try
                                            {
                                                // The left, middle and right item states are applied
                                                // to the view before setup builds it from the
                                                // config. The false argument selects the footer's
                                                // states.
                                                EditionState editionState = ReaderManagerInstance.getInstance().getConfigManager().getEditionState();
                                                mFooterNavBar.updateMiddleStates(editionState.getMiddleStates(false));
                                                mFooterNavBar.updateLeftStates(editionState.getLeftStates(false));
                                                mFooterNavBar.updateRightStates(editionState.getRightStates(false));

                                                // The LoadingCallback reports the bar's load
                                                // outcome. A failure goes only to the shared load
                                                // listener, if one is still set.
                                                mFooterNavBar.setup(config, "navBarAssets", hideWhileUpdating, usesTabs, new LoadingCallback()
                                                {
                                                    @Override
                                                    public void failed(ContentException excp)
                                                    {
                                                        try
                                                        {
                                                            if(mLoadListener != null)
                                                                mLoadListener.failed(excp);
                                                        }
                                                        catch(Throwable tr)
                                                        {
                                                            onContentException(new ContentException(ContentException.Reason.EXCEPTION, getTag(), tr));
                                                        }
                                                    }

                                                    @Override
                                                    public void loaded(boolean hidden)
                                                    {
                                                        try
                                                        {
                                                            // The argument is passed to onNavBarLoaded, so a
                                                            // TOOLBAR_CHANGED notification is scheduled only
                                                            // when loaded reports true.
                                                            onNavBarLoaded(hidden);

                                                            if(mNavBarsAreVisible)
                                                            {
                                                                showFooterNavBar();
                                                                checkForAutoHideNavBars();
                                                            }
                                                        }
                                                        catch(Throwable tr)
                                                        {
                                                            onContentException(new ContentException(ContentException.Reason.EXCEPTION, getTag(), tr));
                                                        }
                                                    }
                                                });
                                            }
                                            catch(Throwable tr)
                                            {
                                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, getTag(), tr));
                                            }
                                        };

                                        // Removes any copy of the runnable just built and posts it
                                        // with no delay, so the footer setup runs on the next UI
                                        // loop pass.
                                        mUiHandler.removeCallbacks(mHeaderNavBarRunner);
                                        mUiHandler.post(mHeaderNavBarRunner);
                                    }
                                }
                                catch(Throwable tr)
                                {
                                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, getTag(), tr));
                                }
                            }
                        });
                    }
                }
                else
                {
                    // No items and no forced setup: the footer is hidden, animated only in overlay
                    // mode. If any part of the config chain is null, the bar is left as it is.
                    if(getConfig() != null && getConfig().getReader() != null && getConfig().getReader().getSettings() != null)
                    hideFooterNavBar(getConfig().getReader().getSettings().navbarOverlayMode);
                }
            }
            else
                super.setupToolbar();
        }
        catch(Throwable tr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, tr));
        }
    }

    /**
     * Core header setup, following the same flow as the footer. Differences: items are counted
     * through getItemCount, setup is delayed by 777 ms, setupNavBarToggle is called, and an empty
     * config still triggers onNavBarLoaded(true).
     */
    public void setupHeaderNavBar(final IConfigNavigationBar config, final boolean hideWhileUpdating, final boolean usesTabs, final boolean waitForLayout, final boolean forceSetup)
    {
        try
        {
            if(mHeaderNavBar == null)
                mHeaderNavBar = findViewById(R.id.navigationBar);

            if(mHeaderNavBar != null)
            {
                boolean hasItems = config != null && config.getItems() != null && (config.getItems().getItemCount() > 0);

                if(hasItems || forceSetup)
                {
                    // Records the header's edition states using the one-argument
                    // setupNavBarStates; the header's state getters later read them with true.
                    if(hasItems)
                        ReaderManagerInstance.getInstance().getConfigManager().getEditionState().setupNavBarStates(config);

                    if(waitForLayout)
                    {
                        mHeaderNavBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                        {
                            @Override
                            public void onGlobalLayout()
                            {
                                try
                                {
                                    // This check also null-checks mHeaderNavBar, because the
                                    // listener can fire after the field has changed.
                                    if(mHeaderNavBar != null && mHeaderNavBar.getMeasuredHeight() > 0 && mHeaderNavBar.isLaidOut())
                                    {
                                        mHeaderNavBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                        mFooterNavBarRunner = () -> {
                                            try
                                            {
                                                EditionState editionState = ReaderManagerInstance.getInstance().getConfigManager().getEditionState();
                                                // Applies the header's middle, left and right states
                                                // (selected by the true argument) before setup
                                                // builds the view from the config.
                                                mHeaderNavBar.updateMiddleStates(editionState.getMiddleStates(true));
                                                mHeaderNavBar.updateLeftStates(editionState.getLeftStates(true));
                                                mHeaderNavBar.updateRightStates(editionState.getRightStates(true));

                                                mHeaderNavBar.setup(config, "navBarAssets", hideWhileUpdating, usesTabs, new LoadingCallback()
                                                {
                                                    @Override
                                                    public void failed(ContentException excp)
                                                    {
                                                        try
                                                        {
                                                            // Passing false to onNavBarLoaded schedules nothing,
                                                            // so a failed header load fires no TOOLBAR_CHANGED
                                                            // action. It only forwards the failure to the load
                                                            // listener.
                                                            onNavBarLoaded(false);

                                                            if(mLoadListener != null)
                                                                mLoadListener.failed(excp);
                                                        }
                                                        catch(Throwable tr)
                                                        {
                                                            onContentException(new ContentException(ContentException.Reason.EXCEPTION, getTag(), tr));
                                                        }
                                                    }

                                                    @Override
                                                    public void loaded(boolean hidden)
                                                    {
                                                        try
                                                        {
                                                            onNavBarLoaded(hidden);

                                                            if(mNavBarsAreVisible)
                                                            {
                                                                // hasItems is captured from the enclosing call. A
                                                                // forced setup with no items hides the header
                                                                // without animation even after a successful load,
                                                                // rather than showing it.
                                                                if(hasItems)
                                                                    showNavBar();
                                                                else
                                                                hideNavBar(false);

                                                                checkForAutoHideNavBars();
                                                            }
                                                        }
                                                        catch(Throwable tr)
                                                        {
                                                            onContentException(new ContentException(ContentException.Reason.EXCEPTION, getTag(), tr));
                                                        }
                                                    }
                                                });
                                            }
                                            catch(Throwable tr)
                                            {
                                                onContentException(new ContentException(ContentException.Reason.EXCEPTION, getTag(), tr));
                                            }
                                        };

                                        mUiHandler.removeCallbacks(mFooterNavBarRunner);
                                        // Unlike the footer, which posts at once, the header setup
                                        // runs 777 ms after layout completes.
                                        mUiHandler.postDelayed(mFooterNavBarRunner, 777);
                                    }
                                }
                                catch(Throwable tr)
                                {
                                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, getTag(), tr));
                                }
                            }
                        });
                    }

                    // Called whenever items exist or setup is forced, whether or not the
                    // layout-dependent setup was registered.
                    setupNavBarToggle(config);
                }
                else
                {
                    // No items and no forced setup: the header is hidden, animated in overlay
                    // mode. onNavBarLoaded(true) then still schedules a TOOLBAR_CHANGED
                    // notification so listeners learn the toolbar state.
                    if(getConfig() != null && getConfig().getReader() != null && getConfig().getReader().getSettings() != null)
                        hideNavBar(getConfig().getReader().getSettings().navbarOverlayMode);

                    onNavBarLoaded(true);
                }
            }
            else
                super.setupToolbar();
        }
        catch(Throwable tr)
        {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, tr));
        }
    }

    /**
     * Returns true for every activity built on this class; the meaning of the flag is defined
     * where the superclass reads it.
     */
    @Override
    protected boolean canBroadcastKillActivity()
    {
        return true;
    }
}
