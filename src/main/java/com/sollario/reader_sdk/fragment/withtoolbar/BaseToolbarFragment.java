package com.sollario.reader_sdk.fragment.withtoolbar;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.sollario.reader_sdk.fragment.BaseFragment;

/**
 * This class extends the base fragment and is intended to represent Fragments that work in
 * conjunction with both a header and footer nav bar  PSNavigationBarView components
 */
public abstract class BaseToolbarFragment extends BaseFragment {

    private static final String TAG = "BaseToolbarFragment";
    /**
     * Lets the anonymous callbacks below tag their exceptions with this class's tag.
     */
    static String getLogTag() {
        return TAG;
    }

    /**
     * Configuration things
     */
    public ReaderLoadListener mLoadListener;
    protected int mDuration;
    public PSNavigationBarView mHeaderNavBar;
    protected PSNavigationBarView mFooterNavBar;

    protected boolean mNavBarsAreVisible = true;
    protected boolean hideFooterOnSetup = true;

    protected Handler mUiHandler;
    protected Handler mFooterHandler;

    /**
     * A single shared instance, so that removeCallbacks(toolbarRunner) can cancel an earlier
     * queued post before a new one is posted.
     */
    protected Runnable toolbarRunner = () -> {
        try {
            Action a = new Action(Action.ActionName.TOOLBAR_CHANGED, TAG);
            ReaderManagerInstance.getInstance().getActionManager().notify(a);
        } catch (Exception e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
            onContentException(ce);
        }
    };
    /**
     * The most recently queued runnables that apply the edition states to the nav bars on the UI handler
     */
    protected Runnable mHeaderNavBarRunner;
    protected Runnable mFooterNavBarRunner;

    protected Handler mAutoVisibilityHandler;


    @Override
    protected void doOnPostResume(boolean readerLoading) {
        super.doOnPostResume(readerLoading);
        try {
            if (mHeaderNavBar != null) {
                mHeaderNavBar.onResume();
            }
            if (mFooterNavBar != null) {
                mFooterNavBar.onResume();
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Called after a nav bar finishes loading while the bars are visible. It does nothing here.
     */
    protected void checkForAutoHideNavBars() {

    }

    /**
     * Returns the config from the configManager, or returns null if unavailable
     *
     * @return The config from the ConfigManager
     */
    public PSConfig getConfig() {
        // Returns null on any failure, after reporting it. Every caller must handle a null config.
        try {
            return ReaderManagerInstance.getInstance().getConfigManager().getConfig();
        } catch (Throwable t) {
            ContentException mCE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mCE.setInternalException(t);
            ReaderManager.reportError(mCE);
        }
        return null;
    }

    /**
     * Returns the configuration for the footer nav bar from the ConfigManager
     *
     * @return The configuration for the footer nav bar, from the ConfigManager
     */
    protected IConfigNavigationBar getConfigFooterNavBar() {
        try {
            // Returns null on failure, which setupFooter treats the same as having no footer
            // config.
            return ReaderManagerInstance.getInstance().getConfigManager().getReaderFooter();
        } catch (Throwable t) {
            ContentException mCE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mCE.setInternalException(t);
            ReaderManager.reportError(mCE);
        }
        return null;
    }

    /**
     * Returns the configuration for the header nav bar from the ConfigManager
     *
     * @return The configuration for the header nav bar, from the ConfigManager
     */
    protected IConfigNavigationBar getConfigHeaderNavBar() {
        try {
            // Returns null on failure, which setupHeader treats the same as having no header
            // config.
            return ReaderManagerInstance.getInstance().getConfigManager().getReaderNavBarConfig();
        } catch (Throwable t) {
            ContentException mCE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mCE.setInternalException(t);
            ReaderManager.reportError(mCE);
        }
        return null;
    }

    /**
     * Returns the settings from the configuration manager, handling any null reference errors
     *
     * @return The settings from the configuration manager
     */
    protected PSConfigGenericViewSettings getConfigSettings() {
        try {
            // Returns null on failure, after reporting it through ReaderManager.
            return ReaderManagerInstance.getInstance().getConfigManager().getReaderSettings();
        } catch (Throwable t) {
            ContentException mCE = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            mCE.setInternalException(t);
            ReaderManager.reportError(mCE);
        }
        return null;
    }

    /**
     * Hides the footer navigation bar
     *
     * @param animated Whether or not the nav bar should be hidden with an animation
     */
    protected void hideFooterNavBar(boolean animated) {
        try {
            if (mFooterNavBar != null) {
                mFooterNavBar.hideToolbar(animated);
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Hides the navigation bar
     *
     * @param animated Whether or not the menu should be hidden with an animation
     */
    protected void hideNavBar(boolean animated) {
        try {
            if (mHeaderNavBar != null) {
                mHeaderNavBar.hideToolbar(animated);
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Hides the content contained within the navigation bar
     */
    protected void hideNavBarContent() {
        try {
            if (mHeaderNavBar != null) {
                View itemsContainer = mHeaderNavBar.findViewById(R.id.toolbar_itemsContainer);
                if (itemsContainer != null) {
                    itemsContainer.setVisibility(View.GONE);
                    // The lifecycle state changes to HIDDEN only when the items container exists.
                    // A bar without that child keeps its current state.
                    mHeaderNavBar.setLifeCycleState(PSNavigationBarView.NavBar_LifeCycle.HIDDEN);
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Initializes the mUiHandler instance prior to the onCreateView lifecycle, then calls super
     *
     * @param inflater           The LayoutInflater used to help create the view
     * @param container          The Parent of the new View
     * @param savedInstanceState Any pre-saved data
     * @return The inflated View
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created here so it exists before super.onCreateView, which may lead to setupViews and
        // the nav bar setup that posts to it. The handler binds to the looper of the thread
        // calling onCreateView.
        mUiHandler = new Handler();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Destroys the nav bars and clears any queued auto visibility callbacks before calling super
     */
    @Override
    public void onDestroy() {
        try {
            if (mHeaderNavBar != null) {
                mHeaderNavBar.onDestroy();
            }
            if (mFooterNavBar != null) {
                mFooterNavBar.onDestroy();
            }
            if (mAutoVisibilityHandler != null) {
                // Passing null removes every pending callback and message on this handler.
                mAutoVisibilityHandler.removeCallbacksAndMessages(null);
            }
            mLoadListener = null;
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        // super.onDestroy runs even when tearing down the nav bars throws, because the failure is
        // caught above.
        super.onDestroy();
    }

    /**
     * Handles the event of the NavBar loading its content. This is an override point for subclass
     * fragments, deriving their own implementation starting with super.
     *
     * @param successful Whether the nav bar loaded successfully
     */
    public void onNavBarLoaded(boolean successful) {
        if (successful) {
            try {
                mUiHandler.removeCallbacks(toolbarRunner);
                // Debounce: each successful load cancels any pending notification and restarts a
                // 333 ms delay. Several bars loading within 333 ms of each other produce one
                // TOOLBAR_CHANGED action, sent 333 ms after the last load.
                mUiHandler.postDelayed(toolbarRunner, 333);
            } catch (Throwable t) {
                onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        }
    }

    /**
     * Tells any NavBar views that this fragment is being placed in the background
     */
    @Override
    public void onPause() {
        try {
            if (mHeaderNavBar != null) {
                mHeaderNavBar.onPause();
            }
            if (mFooterNavBar != null) {
                mFooterNavBar.onPause();
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        // The nav bars are paused before the fragment itself.
        super.onPause();
    }

    /**
     * Initialize listeners/resources here. Making sure that any view methods are called from
     * {@link #setupViews(View)}
     */
    @Override
    public void setupComponents() {
        // Created before super.setupComponents so it exists for anything that call triggers.
        mFooterHandler = new Handler();

        super.setupComponents();

        try {
            // Holds the SDK-wide load listener. It is set to null again in onDestroy.
            mLoadListener = ReaderManagerInstance.getInstance().sReaderLoadListener;

            // The animation duration comes from the platform's long animation time resource.
            mDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Sets up the footer nav bar view, applying its configuration or hiding it when there is none.
     */
    protected void setupFooter() {
        try {
            if (mFooterNavBar == null) {
                mFooterNavBar = mRootView.findViewById(R.id.footerNavigationBar);
            }

            if (mFooterNavBar != null) {
                mFooterNavBar.onCreate();

                IConfigNavigationBar footer = getConfigFooterNavBar();
                if (footer != null) {
                    // updateState is false, so at first setup only the hide-on-update setup runs
                    // and no edition state is applied. The public one-argument overload goes
                    // through (footer, true) and does apply the state.
                    setupFooterNavBar(footer, false);
                } else {
                    // With no footer config, the bar is marked loaded so nothing waits on a load
                    // that will never happen.
                    mFooterNavBar.setLoaded(true);
                    if (hideFooterOnSetup) {
                        // Overlay mode decides whether the hide is animated. It is false when the
                        // config or the reader section is unavailable.
                        boolean overlayMode = (getConfig() != null && getConfig().getReader() != null && getConfig().getReader().getSettings().navbarOverlayMode);
                        hideFooterNavBar(overlayMode);
                    }
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public void setupFooterNavBar(IConfigNavigationBar footer) {
        // Chain: (footer) → (footer, updateState=true) → (footer, hideOnUpdate=true, true) → full
        // form with usesTabs=false and showNavWhenEmpty=false.
        setupFooterNavBar(footer, true);
    }

    protected void setupHeader() {
        try {
            if (mHeaderNavBar == null) {
                mHeaderNavBar = mRootView.findViewById(R.id.navigationBar);
            }

            if (mHeaderNavBar != null) {
                mHeaderNavBar.onCreate();

                IConfigNavigationBar header = getConfigHeaderNavBar();
                if (header != null) {
                    // Initial setup passes updateState=false, so the edition state is not applied
                    // until a later call with updateState=true.
                    setupHeaderNavBar(header, false, false);
                } else {
                    // With no header config, the bar is marked loaded and only its items container
                    // is hidden, not the bar itself.
                    mHeaderNavBar.setLoaded(true);
                    hideNavBarContent();
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public void setupHeaderNavBar(IConfigNavigationBar header) {
        // Same defaults as the footer: updateState=true, hideOnUpdate=true, usesTabs=false,
        // showNavWhenEmpty=false.
        setupHeaderNavBar(header, true);
    }

    /**
     * Sets up the header and footer nav bar views.
     */
    public void setupToolbar() {
        try {
            setupHeader();
            setupFooter();

            // The result is unused. Any failure to reach the config manager is still reported
            // through ReaderManager.reportError.
            getConfig();
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Initializes View specific resources or data. This is to prevent doing View based initialization
     * prior to the onCreateView method, which means we can avoid NullPointerExceptions by checking
     * that the View != null before executing any View specific initialization
     *
     * @param view The inflated view
     */
    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        try {
            // The theme is applied before the toolbar is set up, so the background colour is in
            // place when the bars are built.
            updateTheme();
            setupToolbar();
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Shows the footer navigation bar.
     */
    protected void showFooterNavBar() {
        try {
            if (mFooterNavBar != null) {
                mFooterNavBar.showToolbar();
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Shows the navigation bar.
     */
    protected void showNavBar() {
        try {
            if (mHeaderNavBar != null) {
                mHeaderNavBar.showToolbar();
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    protected void updateFooterState(final IConfigNavigationBar config, final boolean hideOnUpdate, final boolean usesTabs) {
        try {
            Runnable runner = new Runnable() {
                @Override
                public void run() {
                    try {
                        EditionState editionState = ReaderManagerInstance.getInstance().getConfigManager().getEditionState();

                        // false reads the states stored by the footer's setupNavBarStates call.
                        // The header runner passes true.
                        mFooterNavBar.updateMiddleStates(editionState.getMiddleStates(false));
                        mFooterNavBar.updateLeftStates(editionState.getLeftStates(false));
                        mFooterNavBar.updateRightStates(editionState.getRightStates(false));

                        mFooterNavBar.setup(config, "navBarAssets", hideOnUpdate, usesTabs, new LoadingCallback() {
                            @Override
                            public void failed(ContentException e) {
                                try {
                                    // The listener is cleared in onDestroy, so a load that fails
                                    // after destruction is not forwarded.
                                    if (mLoadListener != null) {
                                        mLoadListener.failed(e);
                                    }
                                } catch (Throwable t) {
                                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, getLogTag(), t));
                                }
                            }

                            @Override
                            public void loaded(boolean success) {
                                try {
                                    onNavBarLoaded(success);
                                    // A load only re-shows the bar while the bars are meant to be
                                    // visible. A bar hidden by the user stays hidden when a config
                                    // finishes loading.
                                    if (mNavBarsAreVisible) {
                                        showFooterNavBar();
                                        checkForAutoHideNavBars();
                                    }
                                } catch (Throwable t) {
                                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, getLogTag(), t));
                                }
                            }
                        });
                    } catch (Throwable t) {
                        onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }
            };
            // Each call creates a new runner, so this removal only matches that same new instance.
            mUiHandler.removeCallbacks(runner);
            // Posted rather than run inline, so the nav bar setup happens on the UI handler's
            // looper after the current layout pass finishes.
            mUiHandler.post(mHeaderNavBarRunner = runner);
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    protected void updateHeaderState(final IConfigNavigationBar config, final boolean hideOnUpdate, final boolean usesTabs, final boolean hasItems) {
        try {
            Runnable runner = new Runnable() {
                @Override
                public void run() {
                    try {
                        EditionState editionState = ReaderManagerInstance.getInstance().getConfigManager().getEditionState();

                        mHeaderNavBar.updateMiddleStates(editionState.getMiddleStates(true));
                        mHeaderNavBar.updateLeftStates(editionState.getLeftStates(true));
                        mHeaderNavBar.updateRightStates(editionState.getRightStates(true));

                        mHeaderNavBar.setup(config, "navBarAssets", hideOnUpdate, usesTabs, new LoadingCallback() {
                            @Override
                            public void failed(ContentException e) {
                                try {
                                    // Unlike the footer, a header failure also reports an
                                    // unsuccessful load. onNavBarLoaded ignores false, so no
                                    // toolbar notification is posted.
                                    onNavBarLoaded(false);
                                    if (mLoadListener != null) {
                                        mLoadListener.failed(e);
                                    }
                                } catch (Throwable t) {
                                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, getLogTag(), t));
                                }
                            }

                            @Override
                            public void loaded(boolean success) {
                                try {
                                    onNavBarLoaded(success);
                                    if (mNavBarsAreVisible) {
                                        if (hasItems) {
                                            showNavBar();
                                        } else {
                                            hideNavBar(false);
                                        }
                                        checkForAutoHideNavBars();
                                    }
                                } catch (Throwable t) {
                                    onContentException(new ContentException(ContentException.Reason.EXCEPTION, getLogTag(), t));
                                }
                            }
                        });
                    } catch (Throwable t) {
                        onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }
            };
            mUiHandler.removeCallbacks(runner);
            // Header state is applied 777 ms after the post, while the footer runner is posted
            // with no delay.
            mUiHandler.postDelayed(mFooterNavBarRunner = runner, 777);
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Applies the theme background colour to the root view
     */
    protected void updateTheme() {
        try {
            // A colour value of 0 is treated as "not set", so a fully transparent colour cannot be
            // applied this way.
            if (getConfigSettings() != null && mRootView != null && getConfigSettings().backgroundColor != 0) {
                mRootView.setBackgroundColor(getConfigSettings().backgroundColor);
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    public void setupFooterNavBar(IConfigNavigationBar footer, boolean updateState) {
        setupFooterNavBar(footer, true, updateState);
    }

    public void setupHeaderNavBar(IConfigNavigationBar header, boolean updateState) {
        setupHeaderNavBar(header, true, updateState);
    }

    /**
     * Applies the configuration to the footer nav bar
     * @param config The configuration
     * @param hideOnUpdate  whether to hide the nav bar while applying the config
     * @param updateState whether the nav bar should be updated with the edition state once laid out
     */
    public void setupFooterNavBar(IConfigNavigationBar config, boolean hideOnUpdate, boolean updateState) {
        setupFooterNavBar(config, hideOnUpdate, false, updateState, false);
    }

    /**
     * Applies the configuration to the header nav bar. Updates the nav bar state to match the config state.
     * @param config The configuration.
     * @param hideOnUpdate Whether or not the nav bar should be hidden before applying the new config.
     * @param updateState Whether the nav bar should be updated with the edition state once laid out
     */
    public void setupHeaderNavBar(IConfigNavigationBar config, boolean hideOnUpdate, boolean updateState) {
        setupHeaderNavBar(config, hideOnUpdate, false, updateState, false);
    }

    public void setupFooterNavBar(IConfigNavigationBar config, boolean hideOnUpdate, boolean usesTabs, boolean updateState, boolean showNavWhenEmpty) {
        try {
            if (mFooterNavBar == null) {
                mFooterNavBar = mRootView.findViewById(R.id.footerNavigationBar);
            }

            if (mFooterNavBar != null) {
                /**
                 * If the config is null, or the items container is null, or footer nav bar is null,
                 * or has no footer nav bar items.. then hide the footer nav bar.. OR if 'showNavWhenEmpty' then show without items
                 */
                boolean proceed = (config != null && config.getItems() != null
                        && ((config.getItems().left != null && config.getItems().left.size() > 0)
                        || (config.getItems().middle != null && config.getItems().middle.size() > 0)
                        || (config.getItems().right != null && config.getItems().right.size() > 0)));
                // The bar is hidden only if the reader settings can be reached. Otherwise it is
                // left in its current state.
                if (!proceed && !showNavWhenEmpty) {
                    /**
                     * entering here means that if the proceed below is false, making 'showNavWhenEmpty' false results in the
                     * nav bar being hidden.
                     */
                    if (getConfig() != null && getConfig().getReader() != null && getConfig().getReader().getSettings() != null) {
                        // navbarOverlayMode is passed as the animated flag, so the hide animates
                        // only in overlay mode.
                        hideFooterNavBar(getConfig().getReader().getSettings().navbarOverlayMode);
                    }
                } else {
                    if (proceed) {

                        /**
                         * Set up the stored nav bar states from the config
                         */
                        ReaderManagerInstance.getInstance().getConfigManager().getEditionState().setupNavBarStates(config, false);
                    }

                    /**
                     * Apply the state once the nav bar has been measured and laid out
                     */
                    if (updateState) {
                        // The state needs a measured, laid-out bar. Until then, a global layout
                        // listener waits, and it removes itself the first time both conditions
                        // hold so the update runs only once.
                        if (mFooterNavBar.getMeasuredHeight() <= 0 || !mFooterNavBar.isLaidOut()) {
                            mFooterNavBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    try {
                                        // A global layout callback can fire several times before
                                        // the bar has a height, so the same conditions are checked
                                        // again here.
                                        if (mFooterNavBar.getMeasuredHeight() > 0 && mFooterNavBar.isLaidOut()) {
                                            mFooterNavBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            updateFooterState(config, hideOnUpdate, usesTabs);
                                        }
                                    } catch (Throwable t) {
                                        onContentException(new ContentException(ContentException.Reason.EXCEPTION, getLogTag(), t));
                                    }
                                }
                            });
                        } else {
                            updateFooterState(config, hideOnUpdate, usesTabs);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }
    /**
     * Applies the configuration to the header nav bar. Updates the nav bar state to match the config state.
     * @param config The configuration.
     * @param hideOnUpdate Whether or not the nav bar should be hidden before applying the new config.
     * @param usesTabs Passed on to the nav bar setup
     * @param updateState Whether the nav bar should be updated with the edition state once laid out
     * @param showNavWhenEmpty Whether the nav bar should stay visible when the config has no items
     */
    public void setupHeaderNavBar(IConfigNavigationBar config, boolean hideOnUpdate, boolean usesTabs, boolean updateState, boolean showNavWhenEmpty) {
        try {
            if (mHeaderNavBar == null) {
                mHeaderNavBar = mRootView.findViewById(R.id.navigationBar);
            }

            if (mHeaderNavBar != null) {
                /**
                 * If the config is null, or the items container is null, or header nav bar is null,
                 * or has no header nav bar items.. then hide the header nav bar.. OR if 'showNavWhenEmpty' then show without items
                 */
                boolean proceed = (config != null && config.getItems() != null && config.getItems().getItemCount() > 0);
                if (!proceed && !showNavWhenEmpty) {
                    /**
                     * entering here means that if the proceed below is false, making 'showNavWhenEmpty' false results in the
                     * nav bar being hidden.
                     */
                    if (getConfig() != null && getConfig().getReader() != null && getConfig().getReader().getSettings() != null) {
                        hideNavBar(getConfig().getReader().getSettings().navbarOverlayMode);
                    }
                    // The header is hidden here without loading, so a successful load is reported
                    // anyway. This still triggers the debounced TOOLBAR_CHANGED notification.
                    onNavBarLoaded(true);
                } else {
                    if (proceed) {

                        /**
                         * Set up the stored nav bar states from the config
                         */
                        ReaderManagerInstance.getInstance().getConfigManager().getEditionState().setupNavBarStates(config);
                    }

                    /**
                     * Apply the state once the nav bar has been measured and laid out
                     */
                    if (updateState) {
                        // Same rule as the footer: apply now if the bar is already laid out with a
                        // positive height, otherwise defer to the first layout pass that satisfies
                        // both.
                        if (mHeaderNavBar == null || mHeaderNavBar.getMeasuredHeight() <= 0 || !mHeaderNavBar.isLaidOut()) {
                            ViewTreeObserver viewTreeObserver = mHeaderNavBar.getViewTreeObserver();
                            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    try {
                                        if (mHeaderNavBar != null && mHeaderNavBar.getMeasuredHeight() > 0 && mHeaderNavBar.isLaidOut()) {
                                            mHeaderNavBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            // proceed is passed as hasItems. When showNavWhenEmpty
                                            // lets an empty config through, the bar is still set
                                            // up, but once loaded it is hidden without animation
                                            // instead of shown.
                                            updateHeaderState(config, hideOnUpdate, usesTabs, proceed);
                                        }
                                    } catch (Throwable t) {
                                        onContentException(new ContentException(ContentException.Reason.EXCEPTION, getLogTag(), t));
                                    }
                                }
                            });
                        } else {
                            updateHeaderState(config, hideOnUpdate, usesTabs, proceed);
                        }
                    }
                    setupNavBarToggle(config);
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Override point for setting up the nav bar toggle
     * @param config The nav bar configuration
     */
    public void setupNavBarToggle(IConfigNavigationBar config){

    }

}
