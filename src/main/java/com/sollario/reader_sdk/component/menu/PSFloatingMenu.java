/*
 * Inflates a floating menu panel with a header bar, a menu view and a footer bar inside this
 * RelativeLayout, and opens or closes it with a circular reveal centred on an anchor view.
 * setup(...) must run before the other methods: it stores the anchor, config and Handler, builds
 * one EditionState each for the menu, header and footer, and starts loading the two bars and the
 * menu adapter. Each part marks itself loaded through a wrapping LoadingCallback, and isLoaded()
 * is true only once all three parts are loaded or absent. refreshToolbars feeds actions into the
 * bar edition states and re-runs bar setup only when an item changed. Most methods catch every
 * Throwable and report it as a ContentException through ReaderManager.reportError instead of
 * throwing.
 */
package com.sollario.reader_sdk.component.menu;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.config.EditionState;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Animation state (mIsHidden, mAnchor, mDuration) is shared between shouldHideMenu, its animator
 * listeners and the outside-touch click listener, all on the UI thread.
 */
public class PSFloatingMenu extends RelativeLayout implements IMenuView {

    /**
     * Used as the source of every reported ContentException and as the origin set on actions
     * dispatched from menu item clicks.
     */
    protected static final String TAG = PSFloatingMenu.class.getSimpleName();

    //Config
    private IConfigMenu mConfig;

    //Menu
    protected PSMenuView mPSMenuView;
    /**
     * Created only in setup, and only when the menu view and menu edition state exist; refreshMenu
     * and updateMenuContent use it without a null check, so they require setup to have run.
     */
    private PSMenuHelper mFabMenuHelper;
    /**
     * Anchor view the reveal is centred on and that updatePosition follows; setup reads its
     * context, so it must be non-null.
     */
    private View mAnchor;
    /**
     * inflate with this as root and attach enabled returns the root, so this field refers to this
     * layout itself; its size bounds updatePosition and it gets the outside-touch background.
     */
    private View mRootView;
    /**
     * Inner panel holding header, menu and footer; updatePosition moves it and shouldHideMenu
     * reveals it unless the whole background is revealed.
     */
    private View mContainer;

    //Header & Footer
    protected PSNavigationBarView mHeader;
    protected PSNavigationBarView mFooter;
    /**
     * Three independent state holders: the menu's own items, the header bar and the footer bar,
     * each built fresh on every setup call.
     */
    private EditionState mEditionState;
    private EditionState mEditionStateHeader;
    private EditionState mEditionStateFooter;
    /**
     * Starts true so the first shouldHideMenu() toggle opens the menu. hasCloseButton is reset in
     * setup and set by setupTargetBar once any bar holds a CLOSE_MENU item; it then stays true
     * until setup runs again.
     */
    private boolean mIsHidden = true, hasCloseButton;

    /**
     * These three flags are copied from the config settings in setup and keep these defaults when
     * the config has no settings.
     */
    private boolean shouldRevealBackground = false;
    private boolean shouldBlockOutsideTouch = false;
    private boolean autoCloseOnItemClick;
    /**
     * Pixel margin kept between the container and the layout edges in updatePosition.
     */
    private int mPadding;
    /**
     * Fallback in ms; init replaces it with the platform's long animation time.
     */
    private int mDuration = 750;
    /**
     * Supplied by setup; bar setup runnables are posted on it, so it must be set before any bar
     * gets laid out.
     */
    private Handler mHandler;

    /**
     * Every constructor calls init, so the layout is inflated and its child views are looked up
     * however the view is created.
     */
    public PSFloatingMenu(Context context) {
        super(context);
        init(context);
    }

    public PSFloatingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PSFloatingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PSFloatingMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Shows or hides one bar and defers its content setup until the bar has a real size. topNav
     * selects the header's state set in eState and is passed as isHeader by refreshTargetBar. As a
     * side effect it scans the bar's default-state items for a CLOSE_MENU action and records the
     * result in hasCloseButton.
     */
    private void setupTargetBar(final PSNavigationBarView target, Context context, final IConfigNavigationBar navBar, final EditionState eState, final boolean includeSocial, final boolean shouldAnimate, final LoadingCallback loadingCallback, final boolean topNav) {
        try {
            if (target != null) {
                // A bar is shown only if at least one of its left, middle or right lists has an
                // item. With a null config or all lists empty, the bar is set to GONE and is
                // marked loaded without a callback.
                if (navBar != null && navBar.getItems() != null &&
                        (
                                (navBar.getItems().left != null && navBar.getItems().left.size() > 0)
                                        || (navBar.getItems().middle != null && navBar.getItems().middle.size() > 0)
                                        || (navBar.getItems().right != null && navBar.getItems().right.size() > 0)
                        )) {

                    // This callback marks the bar loaded before passing the result on. isLoaded()
                    // on the menu depends on that flag. Failures also mark the bar loaded and are
                    // forwarded to the caller.
                    final LoadingCallback navBarCallback = new LoadingCallback() {

                        @Override
                        public void loaded(boolean successful) {

                            try {
                                target.setLoaded(true);

                                if (loadingCallback != null) {
                                    loadingCallback.loaded(successful);
                                }
                            } catch (Throwable t) {
                                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                ce.setInternalException(t);
                                ReaderManager.reportError(ce);
                            }
                        }

                        @Override
                        public void failed(ContentException contentException) {

                            try {
                                target.setLoaded(true);

                                if (loadingCallback != null) {
                                    loadingCallback.failed(contentException);
                                }
                            } catch (Throwable t) {
                                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                ce.setInternalException(t);
                                ReaderManager.reportError(ce);
                            }
                        }
                    };

                    // The left, middle and right states from eState are applied before
                    // target.setup, so the bar's first build already reflects the current edition
                    // state.
                    final Runnable runnable__navBar = () -> {

                        target.updateMiddleStates(eState.getMiddleStates(topNav));
                        target.updateLeftStates(eState.getLeftStates(topNav));
                        target.updateRightStates(eState.getRightStates(topNav));

                        target.setup(navBar, "navBarAssets", includeSocial, shouldAnimate, navBarCallback);
                    };

                    // Setup runs only after a layout pass gives the bar a non-zero measured
                    // height. The listener removes itself on the first such pass, and any queued
                    // copy of the runnable is dropped before posting, so the bar is set up once
                    // per call.
                    target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {

                            try {
                                if (target.getMeasuredHeight() > 0 && target.isLaidOut()) {

                                    target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    mHandler.removeCallbacks(runnable__navBar);
                                    mHandler.post(runnable__navBar);
                                }
                            } catch (Throwable t) {
                                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                ce.setInternalException(t);
                                ReaderManager.reportError(ce);
                            }
                        }
                    });

                    //Check if there is a close button in this bar
                    if (!hasCloseButton) {

                        if (navBar.getItems().left != null) {

                            for (IConfigItem ci : navBar.getItems().left) {

                                PSConfigItemState defaultState = ci.getState(PSConfigItemState.ITEM_STATE.DEFAULT);

                                // Only the item's DEFAULT state is checked, and the action name is
                                // compared case-insensitively with CLOSE_MENU's config name; items
                                // without a default state or action are ignored.
                                if (defaultState != null && defaultState.action != null && Action.ActionName.CLOSE_MENU.getConfigName().equalsIgnoreCase(defaultState.action.name)) {

                                    hasCloseButton = true;
                                    break;
                                }
                            }
                        }

                        if (!hasCloseButton && navBar.getItems().middle != null) {

                            for (IConfigItem ci : navBar.getItems().middle) {

                                PSConfigItemState defaultState = ci.getState(PSConfigItemState.ITEM_STATE.DEFAULT);

                                if (defaultState != null && defaultState.action != null && Action.ActionName.CLOSE_MENU.getConfigName().equalsIgnoreCase(defaultState.action.name)) {

                                    hasCloseButton = true;
                                    break;
                                }
                            }
                        }

                        if (!hasCloseButton && navBar.getItems().right != null) {

                            for (IConfigItem ci : navBar.getItems().right) {

                                PSConfigItemState defaultState = ci.getState(PSConfigItemState.ITEM_STATE.DEFAULT);

                                if (defaultState != null && defaultState.action != null && Action.ActionName.CLOSE_MENU.getConfigName().equalsIgnoreCase(defaultState.action.name)) {

                                    hasCloseButton = true;
                                    break;
                                }
                            }
                        }
                    }
                } else {

                    // A bar with nothing to show is marked loaded straight away so isLoaded() is
                    // not held back. The caller's loadingCallback is not invoked for it, so it
                    // receives at most one call per shown bar plus the menu.
                    target.setVisibility(View.GONE);
                    target.setLoaded(true);
                }
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /***
     * Getters / Setters
     */
    @Override
    public EditionState getEditionState() {
        return mEditionState;
    }

    public boolean hasCloseButton() {
        return hasCloseButton;
    }

    /**
     * In the layout editor nothing is inflated and all child fields stay null; isLoaded() treats
     * null parts as loaded.
     */
    protected void init(Context context) {

        if (!isInEditMode()) {

            try {
                //Set up inflater so that everything is linked correctly
                LayoutInflater mInflater = LayoutInflater.from(context);
                // Inflating with this as parent attaches the layout's children directly to this
                // view.
                mRootView = mInflater.inflate(R.layout.ps_reader_floatingmenu, this);

                if (mRootView != null) {

                    // These IDs must exist in the inflated layout; a missing one leaves its field
                    // null, and setup dereferences mContainer without a check.
                    mContainer = mRootView.findViewById(R.id.floatingMenu_container);

                    mHeader = mRootView.findViewById(R.id.floatingMenu_navigationBar);

                    mPSMenuView = mRootView.findViewById(R.id.floatingMenu_menuView);

                    mFooter = mRootView.findViewById(R.id.floatingMenu_footer);
                }

                // Read inside the same try block as inflation, so a resource lookup failure is
                // reported and padding and duration keep their defaults.
                mPadding = getResources().getDimensionPixelSize(com.soldebex.pdf.tools.R.dimen.padding_medium);

                mDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
            } catch (Throwable t) {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(t);
                ReaderManager.reportError(ce);
            }
        }
    }

    public boolean isHidden() {
        return mIsHidden;
    }

    @Override
    public boolean isLoaded() {

        // True only when every part is either absent or loaded. Example: header hidden as GONE
        // (marked loaded), menu loaded, footer still waiting for its first layout pass gives
        // false.
        if ((mPSMenuView == null || mPSMenuView.isLoaded()) && (mHeader == null || mHeader.isLoaded()) && (mFooter == null || mFooter.isLoaded())) {
            return true;
        }

        return false;
    }

    /**
     * Releases the menu helper and both bars; nulls are skipped so this is allowed before setup.
     */
    @Override
    public void onDestroy() {

        try {

            if (mFabMenuHelper != null) {
                mFabMenuHelper.onDestroy();
            }

            if (mHeader != null) {

                mHeader.onDestroy();
            }

            if (mFooter != null) {

                mFooter.onDestroy();
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Forwards the pause to both bars only; the menu view gets no lifecycle call here.
     */
    public void onPause() {

        try {

            if (mHeader != null) {

                mHeader.onPause();
            }
            if (mFooter != null) {

                mFooter.onPause();
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    public void onResume() {

        try {

            if (mHeader != null) {

                mHeader.onResume();
            }
            if (mFooter != null) {

                mFooter.onResume();
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Rebuilds the adapter with the same END gravity, zero offset and All direction that setup
     * used.
     */
    @Override
    public void refreshMenu() {

        try {
            mFabMenuHelper.updateAdapter(Gravity.END, 0, PSMenuHelper.TargetViewDirection.All);
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Applies each action with its matching item state to eState, then re-runs setupTargetBar only
     * if some bar area reports changed item IDs. actions and itemStates are parallel lists, so
     * itemStates must be at least as long as actions. Nothing happens until the bar has finished
     * loading or when either list is empty.
     */
    protected void refreshTargetBar(PSNavigationBarView target, ArrayList<Action> actions, ArrayList<PSConfigItemState.ITEM_STATE> itemStates, IConfigNavigationBar navBar, EditionState eState, boolean isHeader) {

        try {
            if (target != null && target.isLoaded() && actions.size() > 0 && itemStates.size() > 0) {

                // With no bar config, null extras are passed to updateNavBarStates.
                PSConfigNavigationBarItems navBarExtras = navBar != null && navBar.getItems() != null ? navBar.getItems() : null;

                boolean shouldUpdate = false;

                for (int i = 0, xx = actions.size(); i < xx; i++) {

                    // Example: actions [A, B] with states [S1, S2]; if the call for B returns a
                    // map with one area holding [3], shouldUpdate becomes true.
                    Map<PSNavigationBarView.NavBar_Area, List<Integer>> updatedItems = eState.updateNavBarStates(actions.get(i), itemStates.get(i), navBarExtras, isHeader);

                    if (updatedItems != null) {

                        for (PSNavigationBarView.NavBar_Area key : updatedItems.keySet()) {

                            List<Integer> stateItemIds = updatedItems.get(key);

                            if (stateItemIds != null && stateItemIds.size() > 0) {

                                shouldUpdate = true;
                                // This break leaves only the loop over areas; the outer loop
                                // continues so every action is still recorded in eState.
                                break;
                            }
                        }
                    }
                }

                if (shouldUpdate) {
                    // Re-setup passes no loading callback and no animation, and keeps
                    // includeSocial false as in setup.
                    setupTargetBar(target, getContext(), navBar, eState, false, false, null, isHeader);
                }
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * The same action list is applied to both bars, each with its own config and edition state;
     * mConfig must have been set by setup.
     */
    public void refreshToolbars(ArrayList<Action> actions, ArrayList<PSConfigItemState.ITEM_STATE> itemStates) {

        try {
            refreshTargetBar(mHeader, actions, itemStates, mConfig.getHeader(), mEditionStateHeader, true);
            refreshTargetBar(mFooter, actions, itemStates, mConfig.getFooter(), mEditionStateFooter, false);
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void setEditionState(EditionState editionState) {
        mEditionState = editionState;
    }

    /**
     * Loaded state is derived from the three parts in isLoaded(), so this call is ignored.
     */
    @Override
    public void setLoaded(boolean successful) {
        // Unused for this Menu.
    }

    /**
     * Order matters: settings are read first, hasCloseButton is cleared before the bars are
     * scanned, the edition states are built before the bars and the helper use them, and the
     * footer and header are set up before the menu adapter. loadingCallback can be called once per
     * shown bar and once for the menu, so callers should check isLoaded() before treating loading
     * as finished.
     */
    public void setup(View anchor, PSConfigMenu menuConfig, Handler handler, final LoadingCallback loadingCallback) {

        try {
            mAnchor = anchor;
            mConfig = menuConfig;
            mHandler = handler;

            if (mConfig != null) {

                if (mConfig.getSettings() != null) {

                    // The root covers the whole layout, so blockTouchBackgroundColour tints
                    // everything around the container, while backgroundColor fills the panel
                    // itself.
                    mRootView.setBackgroundColor(mConfig.getSettings().blockTouchBackgroundColour);
                    mContainer.setBackgroundColor(mConfig.getSettings().backgroundColor);
                    shouldBlockOutsideTouch = mConfig.getSettings().shouldBlockOutsideTouch;
                    shouldRevealBackground = mConfig.getSettings().shouldRevealBackground;
                    autoCloseOnItemClick = mConfig.getSettings().autoCloseOnItemClick;
                }

                if (shouldBlockOutsideTouch) {
                    // Setting a click listener makes the root clickable, so it consumes taps
                    // outside the panel and closes the menu; without it the root is not made
                    // clickable here and taps reach views beneath.
                    mRootView.setOnClickListener(view -> shouldHideMenu(true));
                }

                hasCloseButton = false;

                mEditionState = new EditionState();

                mEditionState.setupMenuStates(mConfig);

                mEditionStateHeader = new EditionState();

                mEditionStateHeader.setupNavBarStates(mConfig.getHeader());

                mEditionStateFooter = new EditionState();

                mEditionStateFooter.setupNavBarStates(mConfig.getFooter(), false);

                // Both bars start with no social items and no animation, sharing the caller's
                // loadingCallback.
                setupTargetBar(mFooter, anchor.getContext(), mConfig.getFooter(), mEditionStateFooter, false, false, loadingCallback, false);
                setupTargetBar(mHeader, anchor.getContext(), mConfig.getHeader(), mEditionStateHeader, false, false, loadingCallback, true);

                //FAB
                if (mPSMenuView != null) {

                    if (mEditionState != null) {

                        // The helper works from the menu config and the item states prepared by
                        // mEditionState.setupMenuStates.
                        mFabMenuHelper = new PSMenuHelper(mConfig, mEditionState.getMenuStates());

                        // Only a successful load marks the menu view loaded; a failure is
                        // forwarded to the caller but leaves isLoaded() false.
                        final LoadingCallback menuCallback = new LoadingCallback() {

                            @Override
                            public void failed(ContentException e) {

                                try {
                                    if (loadingCallback != null) {
                                        loadingCallback.failed(e);
                                    }
                                } catch (Throwable t) {
                                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    ce.setInternalException(t);
                                    ReaderManager.reportError(ce);
                                }
                            }

                            @Override
                            public void loaded(boolean shouldAnimate) {

                                try {
                                    mPSMenuView.setLoaded(true);

                                    if (loadingCallback != null) {
                                        loadingCallback.loaded(shouldAnimate);
                                    }
                                } catch (Throwable t) {
                                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    ce.setInternalException(t);
                                    ReaderManager.reportError(ce);
                                }
                            }
                        };

                        mPSMenuView.setup(mFabMenuHelper, null);

                        // The menu view is registered under the key "fab" with END gravity, and
                        // setupAdapter uses the same key and gravity to fill it.
                        mFabMenuHelper.addViewWithGravity(mPSMenuView, "fab", mPSMenuView, (Gravity.END));

                        // Click handler for menu items: the item's PSConfigItemState is read from
                        // the R.id.tag_itemConfig tag, copied into a new Action tagged with this
                        // class as origin, and passed to the action manager. Auto-close runs after
                        // this, even when the view had no usable config.
                        mFabMenuHelper.setupAdapter(Gravity.END, "fab",
                                view -> {

                                    try {
                                        if (view != null) {

                                            Object itemConfig = view.getTag(R.id.tag_itemConfig);

                                            if (itemConfig instanceof PSConfigItemState) {

                                                PSConfigItemState config = (PSConfigItemState) itemConfig;

                                                if (config.action != null) {

                                                    Action action = new Action(config.action);

                                                    if (action.getName() != null) {

                                                        action.setOrigin(TAG);

                                                        ReaderManagerInstance.getInstance().getActionManager().notify(action);
                                                    }
                                                }
                                            }
                                        }

                                        if (autoCloseOnItemClick) {
                                            shouldHideMenu(true);
                                        }
                                    } catch (Throwable t) {
                                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                        ce.setInternalException(t);
                                        ReaderManager.reportError(ce);
                                    }
                                }, 0, PSMenuHelper.TargetViewDirection.All, menuCallback);

                        // The container size is overridden only when both dimensions are positive;
                        // otherwise the layout's own size is kept.
                        if (mConfig.getSettings() != null && mConfig.getSettings().menuWidth > 0 && mConfig.getSettings().menuHeight > 0) {

                            ViewGroup.LayoutParams params = mContainer.getLayoutParams();

                            DisplayMetrics metrics = getResources().getDisplayMetrics();

                            // menu size from the config is given in dp
                            params.width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mConfig.getSettings().menuWidth, metrics));

                            // Example: 300 x 400 dp at density 2.625 gives 787.5 and 1050, rounded
                            // to 788 x 1050 px.
                            params.height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mConfig.getSettings().menuHeight, metrics));

                            mContainer.setLayoutParams(params);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Toggles based on the current hidden flag: a hidden menu opens, an open one closes.
     */
    public void shouldHideMenu() {

        try {
            shouldHideMenu(!mIsHidden);
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Swaps the config in this view and in the helper; the edition states built in setup are not
     * rebuilt, and the menu is redrawn only when rebuildFullMenu is true.
     */
    @Override
    public void updateMenuContent(IConfigMenu menuConfig, PSConfigNavigationBarItems navBarExtras, boolean rebuildFullMenu) {

        try {
            mConfig = menuConfig;

            mFabMenuHelper.updateConfig(mConfig);

            mFabMenuHelper.updateNavBarExtras(navBarExtras);

            if (rebuildFullMenu) {
                refreshMenu();
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Places the container at the anchor's position minus padding, clamped inside the root.
     * Example: root height 1000, padding 16, container height 300, anchor y 900 gives y 884; 884 +
     * 300 + 16 exceeds 1000, so y becomes 684. With anchor y 10, y is -6, which is below the
     * padding, so it becomes 16. The bottom edge is tested first, so a container taller than the
     * root sticks to the bottom.
     */
    public void updatePosition() {

        try {
            int outOfBottom = mRootView.getHeight();
            float y = mAnchor.getY() - mPadding;

            if (y + mContainer.getHeight() + mPadding > outOfBottom) {

                y = outOfBottom - mContainer.getHeight() - mPadding;
            } else if (y - mPadding < 0) {

                y = mPadding;
            }

            float x = mAnchor.getX() - mPadding;

            int outOfRight = mRootView.getWidth();

            if (x + mContainer.getWidth() + mPadding > outOfRight) {

                x = outOfRight - mContainer.getWidth() - mPadding;
            } else if (x - mPadding < 0) {

                x = mPadding;
            }

            // A zero-duration animation applies the new x and y at once through the view's
            // property animator.
            mContainer.animate().x(x).y(y).setDuration(0).start();
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Reveals or hides either the whole layout or only the panel, centred on the anchor's centre
     * in that view's coordinates. Example: anchor at (900, 1500) sized 100 x 100, panel at (600,
     * 1000), gives cx 350 and cy 550. The radius runs between 0 and the view's larger side.
     */
    public void shouldHideMenu(boolean shouldHide) {

        try {
            View mViewWithReveal;

            if (shouldRevealBackground) {
                mViewWithReveal = mRootView;
            } else {
                mViewWithReveal = mContainer;
            }
            float x = mViewWithReveal.getX();
            float y = mViewWithReveal.getY();
            int w = mViewWithReveal.getWidth();
            int h = mViewWithReveal.getHeight();

            int btnW = mAnchor.getWidth();
            int btnH = mAnchor.getHeight();
            float btnX = mAnchor.getX();
            float btnY = mAnchor.getY();

            // btnW / 2 is integer division, so an odd width drops half a pixel before rounding.
            int cx = Math.round((btnX - x + (btnW / 2)));
            int cy = Math.round((btnY - y + (btnH / 2)));

            // get the final radius for the clipping circle
            int finalRadiusMax = Math.max(w, h);

            // The flag changes before the animation starts, so a second call during an animation
            // toggles from the new state and the hide listener can see a reopen.
            mIsHidden = shouldHide;

            if (!shouldHide) {

                // When a bar provides its own close button, the anchor fades out while opening and
                // is set to GONE at the end.
                if (hasCloseButton()) {
                    mAnchor.animate().alpha(0).setDuration(mDuration).start();
                }

                Animator anim =
                        ViewAnimationUtils.createCircularReveal(mViewWithReveal, cx, cy, 0, finalRadiusMax);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        try {
                            if (hasCloseButton()) {
                                mAnchor.setVisibility(View.GONE);
                            }
                        } catch (Throwable t) {
                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ce.setInternalException(t);
                            ReaderManager.reportError(ce);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {

                        try {
                            mIsHidden = false;
                            // The reveal starts at radius 0, so making the view visible at
                            // animation start shows nothing until the circle grows.
                            setVisibility(View.VISIBLE);
                        } catch (Throwable t) {
                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ce.setInternalException(t);
                            ReaderManager.reportError(ce);
                        }
                    }
                });

                anim.setDuration(mDuration);
                anim.start();
            } else {

                // A faded anchor is made visible again and faded back to full opacity while the
                // menu closes.
                if (mAnchor.getAlpha() != 1) {

                    if (mAnchor.getVisibility() != View.VISIBLE) {
                        mAnchor.setVisibility(View.VISIBLE);
                    }

                    mAnchor.animate().alpha(1).setDuration(mDuration).start();
                }
                Animator anim =
                        ViewAnimationUtils.createCircularReveal(mViewWithReveal, cx, cy, finalRadiusMax, 0);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.setDuration(mDuration);
                anim.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        try {
                            // The view becomes INVISIBLE rather than GONE, so it keeps its size
                            // for the next reveal, unless the menu was reopened meanwhile.
                            if (mIsHidden) {
                                // The view becomes INVISIBLE rather than GONE, keeping its size
                                // for the next reveal, and only if the menu was not reopened
                                // during the animation.
                                setVisibility(View.INVISIBLE);
                            }
                        } catch (Throwable t) {
                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ce.setInternalException(t);
                            ReaderManager.reportError(ce);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }
                });

                anim.start();
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }
}
