/*
 * Draws the reader's navigation bar, a toolbar whose config items are built into three child
 * groups, left, middle and right, above an optional tab strip, a rounded header or footer
 * background and a progress bar. The five-argument setup styles these parts, then setupAllItems
 * feeds each group's item list through setupItems and setupItem. mWaitingCount holds how many
 * items are still being built; each builder lowers it and calls finishSetup, which at zero reports
 * the bar loaded or first runs prioritiseItems to drop overlapping items. While mIsUpdating is
 * true, further setup calls only swap the callback. As an action observer the bar updates its page
 * label, and it shows or hides itself with a fade or slide chosen by the configured hide type.
 */
package com.sollario.reader_sdk.component.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.images.ImageOptions;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.config.PSConfigTabBarSettings;
import com.sollario.reader_sdk.component.object.config.PSRadiusStyle;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.provider.EditionSearchProvider;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;



/**
 * Each built item view carries tags for its config, guid, state, orientation and saved visibility;
 * later rebuilds, the priority pass and the visibility toggle all read these tags rather than
 * keeping their own lists.
 */
public class PSNavigationBarView extends RelativeLayout implements INavigationBarView {

    protected static final String TAG = "PS_" + PSNavigationBarView.class.getSimpleName();
    protected static ReaderManager mReaderManager;
    /**
     * Starts as SETUP; setup moves it to HIDDEN, onNavigationBarViewLoaded and the show animation
     * to VISIBLE, and the hide animation to HIDDEN or OVERLAID.
     */
    protected NavBar_LifeCycle mLifeCycleState = NavBar_LifeCycle.SETUP;
    protected int mOriginalHeight;
    /**
     * Read from the platform's long animation time in init; only the fade animations use it, the
     * slide animations keep the animator default.
     */
    protected int mDuration;
    protected IConfigNavigationBar mNavBarConfig;
    protected View mFooterCurveContainer;
    protected View mFooterCurve;
    protected View mFooterCurveShadow;
    protected View mHeaderCurveContainer;
    protected View mHeaderCurve;
    protected View mHeaderCurveShadow;
    protected AppBarLayout mAppBarLayout;
    protected TabLayout mTabLayout;
    protected Toolbar mToolbar;
    protected RelativeLayout mItemsContainer;
    protected ViewGroup mItemsRight;
    protected ViewGroup mItemsLeft;
    protected ViewGroup mItemsMiddle;
    protected TextView mSearchTitle;
    protected View mKeyline;
    protected TextView mPageNumberLabel;
    protected View mRootView;
    protected ProgressBar mProgressBar;
    /**
     * The last item config given to setupAllItems or setItemsList; showToolbar only animates when
     * it holds at least one item.
     */
    protected PSConfigNavigationBarItems mAllItems;
    /**
     * Rebuilt empty at the start of each prioritiseItems run and filled by checkRemovedView with
     * the configs of the views that run dropped; it stays null until the first run.
     */
    protected PSConfigNavigationBarItems mRemovedRepository;
    /**
     * Set at the start of a full setup and cleared by onNavigationBarViewLoaded or failedToLoad;
     * volatile because image load callbacks can end the update from another thread.
     */
    protected volatile boolean mIsUpdating;
    /**
     * Outstanding item count: set to the config's item total, lowered once per finished item by
     * setupItem or the per-type builders, and checked for zero by finishSetup.
     */
    protected volatile int mWaitingCount;
    /**
     * Maps an item's index in its group's config list to the state it should show; an index with
     * no entry falls back to DEFAULT in setupItem.
     */
    protected SparseArray<PSConfigItemState.ITEM_STATE> mStatesMiddle;
    protected SparseArray<PSConfigItemState.ITEM_STATE> mStatesLeft;
    protected SparseArray<PSConfigItemState.ITEM_STATE> mStatesRight;
    protected LoadingCallback mLoadingCallback;
    protected ImageView mToggleNavBarBtn;
    protected ViewGroup mNavBarFoundation;
    protected Typeface mPrimaryFont;
    protected Typeface mSecondaryFont;
    /**
     * Becomes true during an update when any counted item needs its view built, rebuilt or
     * removed, or when the config has no items; it is passed to the loading callback and then
     * cleared.
     */
    protected volatile boolean mNavBarChanged;
    /**
     * Flipped before the show or hide animation starts, so toggleNavBar reads the intended state
     * even while an animation is still running.
     */
    protected boolean mShowingToolbar;
    protected boolean mLoaded;
    /**
     * When non-empty, image items are loaded into the path manager's temp directory for this id.
     */
    protected String mUniqueId;
    protected boolean mUsesTabs;
    /**
     * A page label that arrived before any page label view existed; setupItem applies and clears
     * it once a pageNumberSpinner item is built.
     */
    protected String mStorageNum;
    protected IActionManager mActionManager;
    /**
     * Posted 100 ms after a page label change; if the label's measured width then differs from the
     * width taken before the text changed, the bar is set up again without hiding its items.
     */
    protected Runnable mNavBarUpdaterRunnable;
    protected int mCurrentPageNumberLabelWidth;
    /**
     * With its default of true, finishSetup goes straight to onNavigationBarViewLoaded;
     * prioritiseItems only runs from there when this is false and the bar changed during the
     * update.
     */
    protected boolean skipPrioritise = true;

    /**
     * All four constructors pass their arguments to the matching RelativeLayout constructor and
     * then run init, so the layout is inflated whichever one the inflater or caller uses.
     */
    public PSNavigationBarView(Context context) {
        super(context);
        init(context);
    }

    public PSNavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PSNavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument RelativeLayout constructor only exists from API 21, hence the lint
     * suppression.
     */
    @SuppressLint("NewApi")
    public PSNavigationBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Files the config of a dropped view under the group named by viewAdapter: 0 left, 1 right, 2
     * middle, creating each list the first time it is needed. Views with no IConfigItem tag are
     * ignored. Because prioritiseItems swaps its left and right containers for right-to-left
     * configs, the code names the logical side it was given, not the field the view lived in.
     */
    protected void checkRemovedView(View vw, int viewAdapter) {
        try {
            if(vw != null) {
                Object tagItem = vw.getTag(R.id.tag_itemConfig);
                if (tagItem instanceof IConfigItem) {
                    IConfigItem item = (IConfigItem) tagItem;
                    if(viewAdapter == 1) {
                        if(mRemovedRepository.right == null)
                            mRemovedRepository.right = new ArrayList<>();
                        mRemovedRepository.right.add(item);
                    }
                    else if(viewAdapter == 2) {
                        if(mRemovedRepository.middle == null)
                            mRemovedRepository.middle = new ArrayList<>();
                        mRemovedRepository.middle.add(item);
                    }
                    else if(viewAdapter == 0) {
                        if(mRemovedRepository.left == null)
                            mRemovedRepository.left = new ArrayList<>();
                        mRemovedRepository.left.add(item);
                    }
                }
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Ends the update, so a later setup rebuilds the bar; the callback, if any, is told.
     */
    protected void failedToLoad() {
        try {
            mIsUpdating = false;
            if(mLoadingCallback != null)
                mLoadingCallback.failed(new ContentException(ContentException.Reason.CONFIG_INCOMPLETE, TAG));
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Acts only when the outstanding count is exactly zero, so it is safe to call after every
     * item; calls made while items remain do nothing.
     */
    protected void finishSetup() {
        try {
            if (mWaitingCount == 0) {
                if(skipPrioritise || !mNavBarChanged )
                    onNavigationBarViewLoaded();
                else
                    prioritiseItems();
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Compares against each child's DEFAULT state priority, not the state it is showing, so an
     * item's priority does not change with its state. Returns a stack of matching direct children,
     * empty when none match or the scan fails.
     */
    protected Stack<View> getChildrenWithPriority(ViewGroup vg, int priority) {
        Stack<View> views = new Stack<>();
        try {
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = vg.getChildAt(i);
                Object itemTag = child.getTag(R.id.tag_itemConfig);
                if (itemTag instanceof IConfigItem) {
                    IConfigItem item = (IConfigItem) itemTag;
                    PSConfigItemState itemState = item.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                    if (itemState != null && itemState.priority == priority) {
                        views.add(child);
                    }
                }
            }
            return views;
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
            return views;
        }
    }

    /**
     * Ignores the item and always returns a new image item view; subclasses can override it to
     * pick a view per item.
     */
    protected PSNavigationBarItemView getImageViewForType(IConfigItem item) {
        return new PSNavigationBarItemImageView(getContext());
    }

    /**
     * Subclasses can return another layout, but init expects it to hold the navbar_foundation,
     * toolbar and item group ids it looks up.
     */
    protected int getLayout() {
        return R.layout.navigation_bar_with_tabs;
    }


    public RelativeLayout getItemsContainer() {
        return mItemsContainer;
    }

    @Override
    public PSConfigNavigationBarItems getItemsList() {
        return mAllItems;
    }

    public View getKeyline() {
        return mKeyline;
    }

    public NavBar_LifeCycle getLifeCycleState() {
        return mLifeCycleState;
    }

    public IConfigNavigationBar getNavBarConfig() {
        return mNavBarConfig;
    }

    @Override
    public View.OnClickListener getNavBarItemClickListener(Action action) {
        try {
            if(action != null) {
                //Tag the action as a button call originating from the nav bar.
                action.addParam(Action.ActionParam.BUTTON_CALL, true);
                action.setOrigin(Action.ActionTarget.READER_ACTIVITY_DRAWER.name());
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }

        return mActionManager.getOnActionClickedListener(action);
    }

    /**
     * Returns the nav bar progress bar.
     */
    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public PSConfigNavigationBarItems getRemovedRepository() {
        return mRemovedRepository;
    }

    public TextView getSearchTitle() {
        return mSearchTitle;
    }

    public ImageView getToggleNavBarBtn() {
        return mToggleNavBarBtn;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public boolean handleAction(Action action) {
        try {
            if(action != null) {
                boolean handled = false;
                Action.ActionName name = action.getName();
                final HashMap<Action.ActionParam, Object> params = action.getParams();

                switch (name) {
                    case EDITION_LOADED:
                        // No break: EDITION_LOADED falls into the PAGE_CHANGED code with handled
                        // already true, which updatePageLabel receives as isThreadSafe. A
                        // PAGE_CHANGED call passes false, so its label is dropped when no page
                        // label view exists yet, while an EDITION_LOADED label is kept for later.
                        handled = true;
                    case PAGE_CHANGED:
                        if (params != null) {
                            Object oPageNumber = params.get(Action.ActionParam.PAGE_NUM_LABEL);
                            if (oPageNumber instanceof String) {
                                String pageNumber = (String) oPageNumber;
                                updatePageLabel(pageNumber, handled);
                                Log.d(TAG, "Action: " + name + " to " + pageNumber);
                            }
                        }
                        // The action counts as handled even when it carries no string page label.
                        handled = true;
                        break;
                    case NOT_SUPPORTED:
                        // Unsupported actions are passed back to the shared action manager with
                        // this view's context.
                        ReaderManagerInstance.getInstance().getActionManager().handleNotSupported(getContext(), action);
                        handled = true;
                        break;
                }

                return handled;
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }

        return false;
    }

    /**
     * The flag changes now, but the animation is built and started in a posted runnable so it runs
     * on the UI thread after the current message. isOverlaying chooses the end state applied when
     * the animation finishes.
     */
    public void hideToolbar(final boolean isOverlaying) {
        try {
            mShowingToolbar = false;
            post(() -> {
                try {
                    final AnimatorSet hideAnim = hideToolbarAnim(isOverlaying);
                    hideAnim.start();
                } catch (Exception e) {
                    ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ex.setInternalException(e);
                    ReaderManager.reportError(ex);
                }
            });
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    protected AnimatorSet hideToolbarAnim(final boolean isOverlaying) {
        // ALPHA fades the bar to 0 over mDuration and KINETIC slides it; with NONE or no settings
        // the set gets no child animations, though the end listener is still attached.
        AnimatorSet toolbarAnimSet = new AnimatorSet();
        try {
            final float hideValue;
            ObjectAnimator fadeAnim = null;
            ObjectAnimator transYAnim = null;
            if(mNavBarConfig != null && mNavBarConfig.getSettings() != null) {
                if (mNavBarConfig != null && mNavBarConfig.getSettings() != null && (mNavBarConfig.getSettings().navBarHideType == NavBar_HideType.ALPHA)) {
                    hideValue = 0f;
                    fadeAnim = ObjectAnimator.ofFloat(this, ALPHA, hideValue).setDuration(mDuration);
                } else if (mNavBarConfig != null && mNavBarConfig.getSettings() != null && mNavBarConfig.getSettings().navBarHideType == NavBar_HideType.KINETIC) {
                    // Sliding up by the bar's bottom edge moves it fully above its parent's top,
                    // for example a bar with bottom 168 px gets translationY -168.
                    hideValue = -getBottom();
                    float translation = hideValue;
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    boolean doGet = false;

                    if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) layoutParams;
                        // 0 is ConstraintLayout's PARENT_ID, so this bar is pinned to its parent's
                        // bottom; then it slides down by its own top instead, for example a top of
                        // 1800 px gives translationY 1800.
                        if (lp.bottomToBottom == 0)
                            doGet = true;
                    }

                    if (doGet) {
                        int top = getTop();
                        translation = top;
                    }

                    transYAnim = ObjectAnimator.ofFloat(this, TRANSLATION_Y, translation);
                    transYAnim.setInterpolator(new AccelerateInterpolator());
                }
            }

            // When the animation ends the bar becomes INVISIBLE and HIDDEN, or GONE and OVERLAID
            // when overlaying; GONE gives up the layout space that INVISIBLE keeps.
            toolbarAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    try {
                        NavBar_LifeCycle state = NavBar_LifeCycle.HIDDEN;
                        int visibility = View.INVISIBLE;
                        if (isOverlaying) {
                            state = NavBar_LifeCycle.OVERLAID;
                            visibility = View.GONE;
                        }

                        setVisibility(visibility);
                        setLifeCycleState(state);
                    } catch (Throwable e) {
                        ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ex.setInternalException(e);
                        ReaderManager.reportError(ex);
                    }
                }
            });


            // The toggle button turns to 180 degrees together with the bar; when neither bar
            // animation was built, the rotation is not played either.
            if(mToggleNavBarBtn != null) {
                ObjectAnimator btnRotateAnim = ObjectAnimator.ofFloat(mToggleNavBarBtn, ROTATION, 180f);
                btnRotateAnim.setInterpolator(new AccelerateInterpolator());

                if (transYAnim != null)
                    toolbarAnimSet.playTogether(transYAnim, btnRotateAnim);
                else if (fadeAnim != null)
                    toolbarAnimSet.playTogether(fadeAnim, btnRotateAnim);
            }
            else {
                if (transYAnim != null)
                    toolbarAnimSet.play(transYAnim);
                else if (fadeAnim != null)
                    toolbarAnimSet.play(fadeAnim);
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return toolbarAnimSet;
    }

    /**
     * Inflates getLayout into this view with attachToRoot true, so the returned view is this view
     * itself; null is returned when inflation throws.
     */
    protected View inflateRootView(Context context){
        try {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return mInflater.inflate(getLayout(), PSNavigationBarView.this, true);
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return null;
    }

    /**
     * Skipped in edit mode, so a layout preview shows an empty bar. Otherwise fonts and the action
     * manager come from the reader singleton, the state maps are created empty and the inflated
     * layout's parts are looked up once and kept in fields. mLoaded ends true even when inflation
     * returned null.
     */
    protected void init(Context context) {
        try {
            if (!isInEditMode()) {
                mPrimaryFont = ReaderManagerInstance.getInstance().getStylingManager().getPrimaryFont();
                mSecondaryFont = ReaderManagerInstance.getInstance().getStylingManager().getSecondaryFont();

                mOriginalHeight = androidx.appcompat.R.attr.actionBarSize;

                mDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
                mActionManager = ReaderManagerInstance.getInstance().getActionManager();

                mStatesLeft = new SparseArray<>();
                mStatesMiddle = new SparseArray<>();
                mStatesRight = new SparseArray<>();

                View view = inflateRootView(context);
                if(view != null) {
                    // The bar starts out shown, so the first toggleNavBar call hides it.
                    mShowingToolbar = true;
                    mRootView = view;
                    mNavBarFoundation = view.findViewById(R.id.navbar_foundation);
                    mTabLayout = mNavBarFoundation.findViewById(R.id.tabLayout);
                    mProgressBar = mNavBarFoundation.findViewById(R.id.navigationBar_progressBar);

                    View tempView = mNavBarFoundation.findViewById(R.id.appBarLayout);
                    if (tempView instanceof AppBarLayout) {
                        mAppBarLayout = (AppBarLayout) tempView;
                    }

                    mFooterCurveContainer = mNavBarFoundation.findViewById(R.id.footerNavigationBar_curveContainer);
                    if (mFooterCurveContainer != null) {
                        mFooterCurve = mFooterCurveContainer.findViewById(R.id.footerNavigationBar_curve);
                        mFooterCurveShadow = mFooterCurveContainer.findViewById(R.id.footerNavigationBar_curveShadow);
                    }

                    mHeaderCurveContainer = mNavBarFoundation.findViewById(R.id.navigationBar_curveContainer);
                    if (mHeaderCurveContainer != null) {
                        mHeaderCurve = mHeaderCurveContainer.findViewById(R.id.navigationBar_curve);
                        mHeaderCurveShadow = mHeaderCurveContainer.findViewById(R.id.navigationBar_curveShadow);
                    }

                    mToolbar = (Toolbar) mNavBarFoundation.findViewById(R.id.toolbar);
                    if (mToolbar != null) {

                        // Cleared so the toolbar shows only the configured items, not an activity
                        // title.
                        mToolbar.setTitle("");
                        mItemsContainer = (RelativeLayout) mToolbar.findViewById(R.id.toolbar_itemsContainer);

                        if (mItemsContainer != null) {
                            mItemsLeft = (ViewGroup) mItemsContainer.findViewById(R.id.toolbar_itemsLeft);
                            mItemsMiddle = (ViewGroup) mItemsContainer.findViewById(R.id.toolbar_itemsMiddle);
                            mItemsRight = (ViewGroup) mItemsContainer.findViewById(R.id.toolbar_itemsRight);
                        }

                        mKeyline = mToolbar.findViewById(R.id.toolbar_keyline);

                        // Created only when a toolbar exists; it compares the label width with the
                        // one stored in updatePageLabel and reruns setup without hiding items when
                        // they differ.
                        mNavBarUpdaterRunnable = () -> {
                            try {
                                int measuredWidth = mPageNumberLabel.getMeasuredWidth();
                                if (mCurrentPageNumberLabelWidth != measuredWidth) {
                                    setup(mNavBarConfig,false,mLoadingCallback);
                                }
                            } catch (Exception e) {
                                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                ex.setInternalException(e);
                                ReaderManager.reportError(ex);
                            }
                        };
                    }
                }

                mStorageNum = null;
                mLoaded = true;
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public boolean isUpdating() {
        return mIsUpdating;
    }
    /**
     * Registers with the action manager so handleAction receives reader actions; the owner calls
     * this, onPause, onResume and onDestroy to match its own lifecycle.
     */
    public void onCreate(){
        mActionManager.addObserver(this);
    }

    public void onDestroy() {
        // Unregisters first so no action reaches the bar while its views are being dropped.
        // removeAllItems runs while the group fields still point at their views, so the children
        // are emptied before the references are cleared.
        mActionManager.removeObserver(this);

        mFooterCurveContainer = null;
        mFooterCurve = null;
        mFooterCurveShadow = null;
        mHeaderCurveContainer = null;
        mHeaderCurve = null;
        mHeaderCurveShadow = null;
        mAppBarLayout = null;
        mTabLayout = null;
        mToggleNavBarBtn = null;
        mToolbar = null;


        removeAllItems();

        mItemsContainer = null;
        mItemsMiddle = null;
        mItemsLeft = null;
        mItemsRight = null;
        mKeyline = null;
        mPageNumberLabel = null;
        mRootView = null;
        mSearchTitle = null;
        mProgressBar = null;
        mNavBarFoundation = null;
    }

    @Override
    public void onNavigationBarViewLoaded() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (mItemsContainer != null) {
                    // Items come back before the container is made visible, each restoring a saved
                    // visibility tag if it has one.
                    toggleItemsVisibility(true);
                    setLifeCycleState(NavBar_LifeCycle.VISIBLE);
                    mItemsContainer.setVisibility(View.VISIBLE);
                    mIsUpdating = false;
                    mLoaded = true;

                    if (mLoadingCallback != null) {
                        mLoadingCallback.loaded(mNavBarChanged);
                        mNavBarChanged = false;
                    }
                }

            } else {
                post(this::onNavigationBarViewLoaded);
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    public void onPause(){
        // The observer is disabled, not removed, so onResume can turn it back on without
        // registering again.
        mActionManager.disableObserver(this);
    }

    public void onResume(){
        mActionManager.enableObserver(this);
    }

    /**
     * Removes items in rounds of rising priority, 0, then 1, and so on, until no group overlaps
     * another, then reports the bar loaded. Each round measures the left group's right edge, the
     * right group's start and the middle group's span; with no middle children the middle span
     * starts at the right group's start. For example, a left edge of 400 px against a middle start
     * of 350 px drops every priority-0 view from the left and middle groups, and the next round
     * checks again with priority 1.
     */
    public void prioritiseItems() {
        try {
            if (mWaitingCount == 0) {
                mRemovedRepository = new PSConfigNavigationBarItems();
                boolean hasRun = false;
                int position = 0;
                while (!hasRun) {
                    boolean adjusted = false;

                    ViewGroup itemsLeft = mItemsLeft;
                    ViewGroup itemsRight = mItemsRight;
                    // Swaps the two side containers when the config manager reports right-to-left,
                    // so the overlap checks and the removal codes below work on the swapped pair.
                    if(ReaderManagerInstance.getInstance().getConfigManager().isRightToLeft()){
                        itemsLeft = mItemsRight;
                        itemsRight = mItemsLeft;
                    }

                    int leftEnd = itemsLeft.getLeft() + PSUtils.calculateViewGroupWidth(itemsLeft);
                    int rightStart = itemsRight.getLeft();
                    int centerStart = rightStart;
                    // An empty middle group is treated as sitting at the right group's start, so
                    // it can never overlap the left group by itself.
                    if (mItemsMiddle.getChildCount() != 0) {
                        centerStart = mItemsMiddle.getLeft();
                    }
                    int centerEnd = PSUtils.calculateViewGroupWidth(mItemsMiddle) + centerStart;

                    if (leftEnd > centerStart) {

                        //Left items overlap the middle: drop left and middle items with the current priority.
                        Stack<View> leftViews = getChildrenWithPriority(itemsLeft, position);
                        Stack<View> centerViews = getChildrenWithPriority(mItemsMiddle, position);
                        while (!leftViews.empty()) {
                            View vw = leftViews.pop();
                            checkRemovedView(vw, 0);
                            itemsLeft.removeView(vw);
                        }

                        while (!centerViews.empty()) {
                            View vw = centerViews.pop();
                            checkRemovedView(vw, 2);
                            mItemsMiddle.removeView(vw);
                        }

                        adjusted = true;
                    }

                    if (rightStart < centerEnd) {
                        //Middle items overlap the right: drop right and middle items with the current priority.
                        Stack<View> rightViews = getChildrenWithPriority(itemsRight, position);
                        Stack<View> centerViews = getChildrenWithPriority(mItemsMiddle, position);

                        while (!rightViews.empty()) {
                            View vw = rightViews.pop();
                            checkRemovedView(vw, 1);
                            itemsRight.removeView(vw);
                        }

                        while (!centerViews.empty()) {
                            View vw = centerViews.pop();
                            checkRemovedView(vw, 2);
                            mItemsMiddle.removeView(vw);
                        }
                        adjusted = true;
                    }

                    // The direct left-against-right check only runs in rounds where neither middle
                    // check removed anything.
                    if (!adjusted && leftEnd > rightStart) {

                        //Left items overlap the right: drop left and right items with the current priority.
                        Stack<View> leftViews = getChildrenWithPriority(itemsLeft, position);
                        Stack<View> rightViews = getChildrenWithPriority(itemsRight, position);
                        while (!leftViews.empty()) {
                            View vw = leftViews.pop();
                            checkRemovedView(vw, 0);
                            itemsLeft.removeView(vw);
                        }

                        while (!rightViews.empty()) {
                            View vw = rightViews.pop();
                            checkRemovedView(vw, 1);
                            itemsRight.removeView(vw);
                        }

                        adjusted = true;
                    }

                    // A round that removes nothing ends the loop and completes the update.
                    if (!adjusted) {
                        hasRun = true;
                        onNavigationBarViewLoaded();
                    }

                    position++;
                }
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public void removeAllItems() {
        try {
            mWaitingCount = 0;

            if (mItemsLeft != null)
                mItemsLeft.removeAllViews();

            if (mItemsMiddle != null)
                mItemsMiddle.removeAllViews();

            if (mItemsRight != null)
                mItemsRight.removeAllViews();
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    public void setItemsList(PSConfigNavigationBarItems navbarItems) {
        mAllItems = navbarItems;
    }

    public void setLifeCycleState(NavBar_LifeCycle lifeCycleState) {
        this.mLifeCycleState = lifeCycleState;
    }

    public void setLoaded(boolean loaded) {
        mLoaded = loaded;
    }

    /**
     * Needs the bar already measured; before that the button is only stored. A button in the left
     * half pads the left group by its right edge, for example left 0 and width 120 px give a left
     * padding of 120. A button in the right half pads the right group by its width plus the
     * quad_offset dimension. The padding is set in a posted runnable, after the current layout
     * pass.
     */
    public void setToggleNavBarBtn(ImageView vw){
        try {
            mToggleNavBarBtn = vw;
            if(mToggleNavBarBtn != null){
                int parentWidth = getMeasuredWidth();
                if(parentWidth > 0){
                    int buttonLeft = mToggleNavBarBtn.getLeft();
                    int buttonWidth = mToggleNavBarBtn.getMeasuredWidth();

                    if(buttonLeft < parentWidth/2){
                        final int offset = buttonLeft + buttonWidth;
                        mItemsLeft.post(() -> {
                            try {
                                mItemsLeft.setPadding(offset,mItemsLeft.getPaddingTop(), mItemsLeft.getPaddingRight(), mItemsLeft.getPaddingBottom());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                    else {

                        final int offset = buttonWidth + getResources().getDimensionPixelSize(R.dimen.quad_offset);
                        mItemsRight.post(() -> {
                            try {
                                mItemsRight.setPadding(mItemsRight.getPaddingLeft(), mItemsRight.getPaddingTop(), offset, mItemsRight.getPaddingBottom());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void setUpdating(boolean isUpdating){
        mIsUpdating = isUpdating;
    }

    @Override
    public void setup(IConfigNavigationBar navbarConfig, final LoadingCallback loadingCallback) {
        try {
            setup(navbarConfig,true,loadingCallback);
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public void setupAllItems(PSConfigNavigationBarItems navbarItems) {
        try {
            if(navbarItems != null) {

                mAllItems = navbarItems;
                mWaitingCount = mAllItems.getItemCount();
                if (mWaitingCount > 0) {
                    List<IConfigItem> middle = mAllItems.middle;
                    if(ReaderManagerInstance.getInstance().getConfigManager().isRightToLeft() && middle != null){
                        middle = new ArrayList<>(middle);
                        Collections.reverse(middle);
                    }

                    setupItems(mItemsMiddle, mStatesMiddle, middle);
                    setupItems(mItemsLeft, mStatesLeft, mAllItems.left);
                    setupItems(mItemsRight, mStatesRight, mAllItems.right);
                }
                else {
                    mNavBarChanged = true;
                    removeAllItems();
                    onNavigationBarViewLoaded();
                }
            }
            else {
                failedToLoad();
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
            failedToLoad();
        }
    }

    /**
     * Reuses the given item view or creates one, changing its URL only when it differs ignoring
     * case. When the URL is empty or the image view is already tagged with it, the view is just
     * tinted and counted as finished now. Otherwise the URL tag is set before loading, so a later
     * rebuild sees the load in flight, and the count drops when loading fails or once the loaded
     * image view has been laid out with a width.
     */
    protected PSNavigationBarItemView setupImageNaviItem(final IConfigItem item, final PSConfigItemState itemState, PSNavigationBarItemView reuseImageItem) {
        try {
            final PSNavigationBarItemView imageItem = reuseImageItem == null ? getImageViewForType(item) : reuseImageItem;

            //Update the url if it changed
            if(imageItem.getUrl() == null || !imageItem.getUrl().equalsIgnoreCase(itemState.url))
                imageItem.setUrl(itemState.url);

            // The label is used for accessibility when present, otherwise the URL.
            imageItem.setContentDescription(TextUtils.isEmpty(itemState.label) ? itemState.url : itemState.label);
            final ImageView imageView = (ImageView) imageItem.getContentView();

            //Only load the image if the image view doesn't already show this url.
            Object tmpUrl = imageView.getTag(R.id.tag_imageUrl);
            if (TextUtils.isEmpty(imageItem.getUrl()) || (tmpUrl != null && ((String) tmpUrl).equalsIgnoreCase(imageItem.getUrl()))) {
                ReaderManagerInstance.getInstance().getStylingManager().applyImageTint(imageItem.getContentView(),
                        "reader_icon_primary", item.getCurrentState().name(), itemState.tintColor);

                mWaitingCount--;
                finishSetup();
            } else {
                imageView.setTag(R.id.tag_imageUrl, imageItem.getUrl());
                IContentManager.IContentListener<ByteContent> listener = new IContentManager.IContentListener<ByteContent>() {
                    @Override
                    public void failed(ContentException exception) {
                        try {
                            mWaitingCount--;
                            finishSetup();
                        } catch (Exception e) {
                            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ex.setInternalException(e);
                            ReaderManager.reportError(ex);
                        }
                    }

                    @Override
                    public void deliverContent(ByteContent bc) {
                        try {
                            // The count waits for a layout with real width, so that
                            // prioritiseItems measures the group with the image at its final size.
                            imageItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                                @Override
                                public void onGlobalLayout() {
                                    try {
                                        if (imageItem.getContentView().getMeasuredWidth() > 0 && imageItem.getContentView().isLaidOut()) {

                                            // Removed before counting so the item lowers
                                            // mWaitingCount only once, however many layouts
                                            // follow.
                                            imageItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                            mWaitingCount--;
                                            finishSetup();
                                        }
                                    } catch (Throwable e) {
                                        ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                        ex.setInternalException(e);
                                        ReaderManager.reportError(ex);
                                    }
                                }
                            });

                            ReaderManagerInstance.getInstance().getStylingManager().applyImageTint(imageItem.getContentView(),
                                    "reader_icon_primary", item.getCurrentState().name(), itemState.tintColor);
                        } catch (Throwable e) {
                            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ex.setInternalException(e);
                            ReaderManager.reportError(ex);
                        }
                    }
                };
                ImageOptions options = new ImageOptions();
                if(!TextUtils.isEmpty(mUniqueId))
                    options.requestedPath = ReaderManagerInstance.getInstance().getPathManager().getTempDirFor(mUniqueId);

                ReaderManagerInstance.getInstance().getImageManager().loadImage(imageView, imageItem.getUrl(), options, listener);
            }
            return imageItem;
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
            return null;
        }
    }

    /**
     * Hook for item types this class does not build; null makes setupItem put an empty text view
     * in the slot and count the item as finished itself.
     */
    protected PSNavigationBarItemView handleUnexpectedType(IConfigItem item, PSConfigItemState state, SparseArray<PSConfigItemState.ITEM_STATE> configItemStateByIndex, PSNavigationBarItemView reuseView) {
        return null;
    }

    @Override
    public int setupItem(ViewGroup itemsContainer, final IConfigItem item, SparseArray<PSConfigItemState.ITEM_STATE> stateMap, int index, int viewsToRemove) {
        int returnViewsToRemove = viewsToRemove;
        try {
            if (getContext() != null && itemsContainer != null && item != null) {

                PSConfigItemState.ITEM_STATE currentState = stateMap.get(index);
                if (currentState == null)
                    currentState = PSConfigItemState.ITEM_STATE.DEFAULT;

                // The state from the map is tried first and DEFAULT is used when the item has no
                // config for it.
                PSConfigItemState itemState = item.getState(currentState);
                //If can't be found revert to default state.
                if (itemState == null) {
                    itemState = item.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                } else
                    Log.i(TAG, "Item: " + itemState.label + " & state: " + currentState.name());


                boolean viewNotFound = true;
                boolean reuseView = false;
                boolean displayChanged = false;
                View vw;
                PSNavigationBarItemView itemView = null;

                int childCount = itemsContainer.getChildCount();
                for (int vi = 0; vi < childCount; vi++) {
                    vw = itemsContainer.getChildAt(vi);
                    final Object oItemGuid = vw.getTag(R.id.tag_itemGuid);
                    final Object oItemState = vw.getTag(R.id.tag_itemState);
                    final Object oOrientation = vw.getTag(R.id.tag_orientation);

                    // An existing view matches on a guid tag equal to the item's guid ignoring
                    // case, and only when the state and orientation tags are also present.
                    if (oItemGuid instanceof String && oItemState instanceof PSConfigItemState && oOrientation instanceof Integer && ((String) oItemGuid).equalsIgnoreCase(item.getGuid())) {
                        viewNotFound = false;
                        // A different state object forces a rebuild; an unchanged state is rebuilt
                        // only when the display changed since it was built or the subclass hook
                        // asks for it.
                        if (!oItemState.equals(itemState)) {
                            reuseView = true;
                        } else if(PSConfigItemState.hasDisplayChanged(getContext(), (Integer) oOrientation, (PSConfigItemState) oItemState)){
                            displayChanged = true;
                        } else if(checkUnhandledDisplayChange(item, itemState)) {
                            reuseView = true;
                        }


                        if (vw instanceof PSNavigationBarItemView)
                            itemView = (PSNavigationBarItemView) vw;

                        break;
                    }
                }

                boolean setupNeeded = reuseView || viewNotFound || displayChanged;

                //New items that are disabled don't count as a nav bar change.
                boolean changesNavBar = !(viewNotFound && !itemState.isEnabled(getContext()));

                // Once true, the flag stays true for the rest of the update even if later items
                // need nothing.
                if(!mNavBarChanged && changesNavBar)
                    mNavBarChanged = setupNeeded;

                //Build the item view if it is new or its state or display changed.
                if (setupNeeded) {

                    if (itemState != null && itemState.isEnabled(getContext())) {
                        //Check item type
                        if ("image".equals(item.getType())) {
                            // Text and search builders count down mWaitingCount themselves, and
                            // the image builder does it now or when its load ends, so these paths
                            // do not decrement here.
                            itemView = setupImageNaviItem(item, itemState, itemView);
                        } else if ("text".equals(item.getType()) || "pageNumberSpinner".equals(item.getType()) || "text2".equals(item.getType())) {
                            itemView = setupTextNaviItem(item, itemState);
                        } else if ("search".equals(item.getType())) {
                            itemView = setupSearchNaviItem(item, itemState);
                        }else {
                            itemView = handleUnexpectedType(item, itemState, stateMap, itemView);

                            if(itemView == null) {
                                // No builder counted this item, so the fallback view counts it
                                // here.
                                itemView = new PSNavigationBarItemTextView(getContext());
                                mWaitingCount--;
                            }
                        }

                        itemView.setAction(itemState.action);
                        // A listener the view already has is kept; a non-clickable state then
                        // removes any listener.
                        if(itemView.getOnClickListener() == null)
                            itemView.setOnClickListener(getNavBarItemClickListener(itemView.getAction()));
                        if (!itemState.clickable) {
                            itemView.setOnClickListener(null);
                        }

                        itemView.setParentView(itemsContainer);

                        //Set params for positioning in linearlayout
                        setupNaviItemLayoutParams(itemView, item, itemState);

                        //Set params for content size and orientation.
                        setupNaviItemContentViewLayoutParams(itemView, item, itemState);

                        itemView.setTag(R.id.tag_itemConfig, item);
                        String itemGuid = item.getGuid();
                        itemView.setTag(R.id.tag_itemGuid, itemGuid);
                        itemView.setTag(R.id.tag_itemState, itemState);
                        // The orientation at build time, compared later by hasDisplayChanged to
                        // spot a rotation.
                        itemView.setTag(R.id.tag_orientation, getResources().getConfiguration().orientation);

                        // Hidden items store INVISIBLE and others store null;
                        // toggleItemsVisibility puts a stored value back instead of showing the
                        // item.
                        Integer vis = null;
                        if(itemState.hidden) {
                            vis = View.INVISIBLE;
                            itemView.setVisibility(vis);
                        }

                        itemView.setTag(R.id.tag_itemVisibility, vis);

                        //If view needs to be refreshed remove and re-add
                        if (reuseView || displayChanged) {
                            // A rebuilt item replaces its old view in the same slot; a reused
                            // image view is taken out and added back at that slot.
                            itemsContainer.removeViewAt(index - returnViewsToRemove);
                        }

                        itemView.updateLayoutDirection(itemView);
                        itemsContainer.addView(itemView, index - returnViewsToRemove);

                        ViewGroup.LayoutParams itemsContainerLP = itemsContainer.getLayoutParams();
                        if (itemsContainerLP != null) {
                            itemsContainerLP.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            itemsContainer.setLayoutParams(itemsContainerLP);
                        }

                        if("pageNumberSpinner".equals(item.getType())){
                            // Applies a page label that arrived before this label view existed,
                            // then forgets it.
                            if(!TextUtils.isEmpty(mStorageNum)){
                                updatePageLabel(mStorageNum, false);
                                mStorageNum = null;
                            }
                        }
                    } else {

                        //Remove the existing view of a disabled item
                        if (!viewNotFound)
                            itemsContainer.removeViewAt(index - returnViewsToRemove);

                        returnViewsToRemove++;
                        mWaitingCount--;
                    }
                } else
                    mWaitingCount--;

                // Called for every item so that the last one to finish ends the update.
                finishSetup();
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return returnViewsToRemove;
    }

    protected boolean checkUnhandledDisplayChange(IConfigItem item, PSConfigItemState itemState) {
        return false;
    }

    @Override
    public void setupItems(final ViewGroup itemsContainer, SparseArray<PSConfigItemState.ITEM_STATE> stateMap, List<IConfigItem> items) {
        try {
            if (getContext() != null && itemsContainer != null && items != null) {
                int count = items.size();
                if(count > 0) {
                    //First remove any items that exist that no longer are reflected in the itemsList.
                    int currentViewCount = itemsContainer.getChildCount();

                    if (currentViewCount > 0) {
                        ArrayList<View> viewsToRemove = new ArrayList<>();
                        for (int i = 0; i < currentViewCount; i++) {
                            View current = itemsContainer.getChildAt(i);
                            if (current != null) {
                                Object itemGuid = current.getTag(R.id.tag_itemGuid);
                                if (itemGuid != null) {
                                    boolean viewFound = false;
                                    for (int ii = 0; ii < count; ii++) {
                                        IConfigItem currentConfigItem = items.get(ii);
                                        if (((String) itemGuid).equalsIgnoreCase(currentConfigItem.getGuid())) {
                                            viewFound = true;
                                            break;
                                        }
                                    }

                                    if (!viewFound)
                                        viewsToRemove.add(current);
                                }
                            }
                        }

                        viewsToRemove.trimToSize();
                        int viewsToRemoveCount = viewsToRemove.size();
                        if (viewsToRemoveCount > 0) {
                            for (int i = 0; i < viewsToRemoveCount; i++) {
                                View view = viewsToRemove.get(i);
                                itemsContainer.removeView(view);
                            }
                        }
                    }

                    int viewsToRemove = 0;
                    for (int index = 0; index < count; index++) {
                        IConfigItem item = items.get(index);
                        viewsToRemove = setupItem(itemsContainer, item, stateMap, index, viewsToRemove);
                    }
                }
                else {
                    itemsContainer.removeAllViews();
                }
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Runs only after the toolbar has been measured; on an earlier pass the content view keeps its
     * layout's size. A height of 60 percent on a 168 px toolbar gives 100.8, rounded to 101 px,
     * and a square item gets the same width.
     */
    protected void setupNaviItemContentViewLayoutParams(final PSNavigationBarItemView itemView, final IConfigItem item, final PSConfigItemState itemState) {
        try {
            int navBarHeight = mToolbar.getMeasuredHeight();
            if (navBarHeight > 0 && !TextUtils.isEmpty(item.getType())) {

                ViewGroup.LayoutParams layoutParams = itemView.getContentView().getLayoutParams();
                if(layoutParams instanceof FrameLayout.LayoutParams)
                    ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;

                int itemHeightPercentage = itemState.heightPercentage;
                if (itemHeightPercentage > 0) {
                    float calculatedHeight = ((float) itemHeightPercentage / 100) * navBarHeight;
                    layoutParams.height = Math.round(calculatedHeight);
                    if (itemState.isSquare)
                        layoutParams.width = Math.round(calculatedHeight);
                    itemView.getContentView().setLayoutParams(layoutParams);
                }
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Each item fills the group's height, wraps its width, is centred vertically and uses the
     * state's four margins; params are built only for items with a type.
     */
    protected void setupNaviItemLayoutParams(PSNavigationBarItemView itemView, IConfigItem item, PSConfigItemState itemState) {
        try {
            LinearLayout.LayoutParams layoutParams = null;
            if (!TextUtils.isEmpty(item.getType())) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.leftMargin = itemState.mMarginLeft;
                layoutParams.rightMargin = itemState.mMarginRight;
                layoutParams.topMargin = itemState.mMarginTop;
                layoutParams.bottomMargin = itemState.mMarginBottom;
            }

            itemView.setLayoutParams(layoutParams);
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Builds a new search view every time, never reusing the old one, and counts the item as
     * finished before returning. Opening the search fills the query from the search title without
     * its quotes and hides the title; closing shows the title again.
     */
    protected PSNavigationBarItemView setupSearchNaviItem(final IConfigItem item, final PSConfigItemState itemState) {
        try {
            PSNavigationBarItemSearchView navBarItem = new PSNavigationBarItemSearchView(getContext());
            final SearchView searchView = (SearchView) navBarItem.getContentView();
            searchView.setBackgroundColor(mNavBarConfig.getSettings().backgroundColor);

            searchView.setIconifiedByDefault(true);
            searchView.setOnSearchClickListener(v -> {
                try {
                    if(mSearchTitle != null) {
                        mSearchTitle.setVisibility(View.GONE);
                        String searchAlert = mSearchTitle.getText().toString();
                        if (!TextUtils.isEmpty(searchAlert))
                            searchAlert = searchAlert.replace("\"", "");
                        searchView.setQuery(searchAlert, false);
                    }
                } catch (Throwable e) {
                    ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ex.setInternalException(e);
                    ReaderManager.reportError(ex);
                }
            });
            searchView.setOnCloseListener(() -> {
                try {
                    if (mSearchTitle != null)
                        mSearchTitle.setVisibility(View.VISIBLE);
                } catch (Throwable e) {
                    ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ex.setInternalException(e);
                    ReaderManager.reportError(ex);
                }

                // false lets the SearchView carry out its own close after the title is shown.
                return false;
            });

            if(item.getCurrentConfigItemState() != null) {
                navBarItem.updateTintColour(item.getCurrentConfigItemState());
            }

            searchView.setImeOptions(searchView.getImeOptions()| EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            SearchManager searchManager = (SearchManager)ReaderManagerInstance.getInstance().getApplicationContext().getSystemService(Context.SEARCH_SERVICE);

            // Suggestions are wired only when the context is an AppCompatActivity and the config
            // allows them, using that activity's searchable info.
            if(getContext() instanceof AppCompatActivity) {
                if(ReaderManagerInstance.getInstance().getConfigManager().shouldShowSearchSuggestions()){
                    searchView.setSearchableInfo(
                            searchManager.getSearchableInfo(((AppCompatActivity) getContext()).getComponentName()));
                }
            }

            searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                @Override
                public boolean onSuggestionSelect(int position) {
                    return false;
                }

                @Override
                public boolean onSuggestionClick(int position) {
                    try {
                        Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
                        cursor.moveToPosition(position);
                        // The text read from column 2 of the clicked row is submitted as the
                        // query; returning true stops the SearchView from applying the suggestion
                        // itself.
                        String suggestion = cursor.getString(2);
                        searchView.setQuery(suggestion, true);
                    } catch (Throwable e) {
                        ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ex.setInternalException(e);
                        ReaderManager.reportError(ex);
                    }
                    return true;
                }
            });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    submitSearchQuery(searchView, query);
                    // Returning true consumes the submit, so the SearchView does not launch its
                    // own search intent.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }
            });

            searchView.setIconified(true);

            if(mSearchTitle != null) {
                // Tapping the title expands the search with the previous query minus its quotes.
                mSearchTitle.setOnClickListener(v -> {
                    try {
                        searchView.setIconified(false);
                        searchView.setQuery(mSearchTitle.getText().toString().replace("\"",""), false);
                    } catch (Throwable e) {
                        ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ex.setInternalException(e);
                        ReaderManager.reportError(ex);
                    }
                });
            }


            mWaitingCount--;
            return navBarItem;
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
            return null;
        }
    }

    /**
     * A pageNumberSpinner keeps its text view as mPageNumberLabel and gets no label text here;
     * other types show the state's label, replaced by a translation for the page browser, previous
     * page and next page actions when one is available. Styling then sets colour, size, style and
     * minimum width, with the primary font applied last. The count drops only when the content
     * view is a TextView.
     */
    protected PSNavigationBarItemView setupTextNaviItem(IConfigItem item, PSConfigItemState itemState) {
        try {
            PSNavigationBarItemView navBarItem = new PSNavigationBarItemTextView(getContext());
            View ctrl = navBarItem.getContentView();
            if(ctrl instanceof TextView) {
                TextView textCtrl = (TextView) ctrl;
                if ("pageNumberSpinner".equals(item.getType()))
                    mPageNumberLabel = textCtrl;
                else {
                    if (!TextUtils.isEmpty(itemState.label)) {
                        textCtrl.setText(itemState.label);

                        //If there is a translation for the item and it's the text person sees in nav bar override with translation value.
                        final PSLanguageTranslations translations = PSLanguageTranslations.getInstance();
                        if(translations != null) {
                            if (itemState.action.name.equalsIgnoreCase(Action.ActionName.OPEN_PAGEBROWSER.getConfigName()) && PSUtils.isValidString(translations.viewAllPages)) {
                                textCtrl.setText(translations.viewAllPages);
                            }

                            if (itemState.action.name.equalsIgnoreCase(Action.ActionName.OPEN_PREVIOUS_PAGE.getConfigName()) && PSUtils.isValidString(translations.previous)) {
                                textCtrl.setText(translations.previous);
                            }

                            if (itemState.action.name.equalsIgnoreCase(Action.ActionName.OPEN_NEXT_PAGE.getConfigName()) && PSUtils.isValidString(translations.next)) {
                                textCtrl.setText(translations.next);
                            }
                        }
                    }
                }

                ReaderManagerInstance.getInstance().getStylingManager().applyTextColor(textCtrl,
                        "reader_navbar_text", item.getCurrentState().name(), itemState.textColor);

                int fontSize = itemState.fontSize;
                if(fontSize > 0)
                    textCtrl.setTextSize(fontSize);
                if(itemState.fontStyle != -1)
                    textCtrl.setTypeface(textCtrl.getTypeface(), itemState.fontStyle);
                if(itemState.minWidth != -1)
                    textCtrl.setMinWidth((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemState.minWidth, getResources().getDisplayMetrics()));

                if ("text2".equals(item.getType())) {
                    // A text2 item becomes the search title that the search view and
                    // submitSearchQuery read and write.
                    mSearchTitle = textCtrl;
                }

                if(mPrimaryFont != null)
                    textCtrl.setTypeface(mPrimaryFont);

                mWaitingCount--;
            }
            return navBarItem;
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
            return null;
        }
    }

    /**
     * The flag becomes true even when there are no items, but only a bar with items is animated
     * back into view.
     */
    public void showToolbar() {
        try {
            mShowingToolbar = true;
            int itemCount = (mAllItems != null) ? mAllItems.getItemCount() : 0;
            if (itemCount > 0) {
                AnimatorSet showAnim = showToolbarAnim();
                if (showAnim != null)
                    showAnim.start();
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    protected AnimatorSet showToolbarAnim() {
        // Mirrors hideToolbarAnim: ALPHA fades back to 1 and KINETIC slides back to translationY
        // 0; NONE leaves the set empty. null is returned only when getChildAnimations gives null.
        AnimatorSet toolbarAnimSet = new AnimatorSet();
        try {
            ObjectAnimator fadeAnim = null;
            ObjectAnimator transYAnim = null;
            if(mNavBarConfig != null && mNavBarConfig.getSettings() != null) {
                if (mNavBarConfig != null && mNavBarConfig.getSettings().navBarHideType == NavBar_HideType.ALPHA) {
                    fadeAnim = ObjectAnimator.ofFloat(this, ALPHA, 1.0f).setDuration(mDuration);
                } else if (mNavBarConfig != null && mNavBarConfig.getSettings().navBarHideType == NavBar_HideType.KINETIC) {

                    transYAnim = ObjectAnimator.ofFloat(this, TRANSLATION_Y, 0f);
                    transYAnim.setInterpolator(new AccelerateInterpolator());
                }
            }

            // The bar is made VISIBLE at the start so the fade or slide can be seen, unlike
            // hiding, which changes visibility at the end.
            toolbarAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    try {
                        setLifeCycleState(NavBar_LifeCycle.VISIBLE);
                        setVisibility(View.VISIBLE);
                    } catch (Throwable e) {
                        ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ex.setInternalException(e);
                        ReaderManager.reportError(ex);
                    }
                }
            });

            if(mToggleNavBarBtn != null) {
                // Rotates the toggle button back to 0 degrees alongside the bar.
                ObjectAnimator btnRotateAnim = ObjectAnimator.ofFloat(mToggleNavBarBtn, ROTATION, 0f);
                btnRotateAnim.setInterpolator(new AccelerateInterpolator());
                if (transYAnim != null)
                    toolbarAnimSet.playTogether(transYAnim, btnRotateAnim);
                else if (fadeAnim != null)
                    toolbarAnimSet.playTogether(fadeAnim, btnRotateAnim);
            }
            else {
                if (transYAnim != null)
                    toolbarAnimSet.play(transYAnim);
                else if (fadeAnim != null)
                    toolbarAnimSet.play(fadeAnim);
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }

        if (toolbarAnimSet.getChildAnimations() != null)
            return toolbarAnimSet;

        return null;
    }

    @SuppressLint("RestrictedApi")
    protected void submitSearchQuery(SearchView searchView, String query) {
        try {
            searchView.clearFocus();
            searchView.setIconified(true);
            searchView.onActionViewCollapsed();
            if(mSearchTitle != null) {
                mSearchTitle.setText("\"" + query + "\"");
                mSearchTitle.setVisibility(View.VISIBLE);

                setup(mNavBarConfig, mUniqueId, false, mUsesTabs, mLoadingCallback);
            }

            //Save recent query
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(searchView.getContext(), EditionSearchProvider.AUTHORITY, 1);
            suggestions.saveRecentQuery(query, null);

            //Notify the search action
            Action.ActionName configName = Action.ActionName.DO_SEARCH;
            Action action = new Action(configName, Action.ActionTarget.READER_ACTIVITY_DRAWER.name(), Action.ActionParam.QUERY, query);
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public void toggleItemsVisibility(boolean toShow) {
        try {
            synchronized (mItemsContainer) {
                if (mItemsContainer != null) {
                    int visibility = toShow ? View.VISIBLE : View.INVISIBLE;

                    if (mItemsLeft != null) {
                        int count = mItemsLeft.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View vw = mItemsLeft.getChildAt(i);
                            Object oPrevVisibility = vw.getTag(R.id.tag_itemVisibility);

                            if(oPrevVisibility instanceof Integer)
                                vw.setVisibility((Integer)vw.getTag(R.id.tag_itemVisibility));
                            else
                                vw.setVisibility(visibility);
                        }
                    }

                    if (mItemsMiddle != null) {
                        int count = mItemsMiddle.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View vw = mItemsMiddle.getChildAt(i);
                            Object oPrevVisibility = vw.getTag(R.id.tag_itemVisibility);

                            if(oPrevVisibility instanceof Integer)
                                vw.setVisibility((Integer)vw.getTag(R.id.tag_itemVisibility));
                            else
                                vw.setVisibility(visibility);
                        }
                    }

                    if (mItemsRight != null) {
                        int count = mItemsRight.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View vw = mItemsRight.getChildAt(i);
                            Object oPrevVisibility = vw.getTag(R.id.tag_itemVisibility);

                            if(oPrevVisibility instanceof Integer)
                                vw.setVisibility((Integer)vw.getTag(R.id.tag_itemVisibility));
                            else
                                vw.setVisibility(visibility);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Chooses by the intended state flag rather than the current visibility; isOverlaying only
     * matters when hiding.
     */
    public void toggleNavBar(boolean isOverlaying) {
        try {
            if (mShowingToolbar)
                hideToolbar(isOverlaying);
            else
                showToolbar();
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * The new height goes on the existing params at once and is applied in a posted runnable on
     * the foundation view.
     */
    public void updateHeight(int height){
        try {
            if(mNavBarFoundation != null) {
                ViewGroup.LayoutParams params = mNavBarFoundation.getLayoutParams();
                params.height = height;
                mNavBarFoundation.post(() -> {
                    try {
                        mNavBarFoundation.setLayoutParams(params);
                        mNavBarFoundation.requestLayout();
                    }
                    catch (Throwable e){
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                    }
                });
            }
        }
        catch (Throwable e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Replaces the group's state map; it takes effect on the next setup that rebuilds items.
     */
    public void updateLeftStates(SparseArray<PSConfigItemState.ITEM_STATE> states) {
        mStatesLeft = states;
    }

    public void updateMiddleStates(SparseArray<PSConfigItemState.ITEM_STATE> states) {
        mStatesMiddle = states;
    }


    @Override
    public void updatePageLabel(final String pageLabel, boolean isThreadSafe) {
        try {
            if (mPageNumberLabel != null && pageLabel != null) {
                mCurrentPageNumberLabelWidth = mPageNumberLabel.getMeasuredWidth();
                mPageNumberLabel.setText(pageLabel);
                mPageNumberLabel.setHint(getContext().getString(R.string.pageBrowser_open_hint));
                mPageNumberLabel.removeCallbacks(mNavBarUpdaterRunnable);
                mPageNumberLabel.postDelayed(mNavBarUpdaterRunnable, 100);
            } else if (isThreadSafe)
                mStorageNum = pageLabel;
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    public void updateRightStates(SparseArray<PSConfigItemState.ITEM_STATE> states) {
        mStatesRight = states;
    }


    @Override
    public void setup(final IConfigNavigationBar navbarConfig,
                      final boolean hideItems, LoadingCallback loadingCallback) {

        try {
            setup(navbarConfig,null,hideItems,loadingCallback);
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Same as the five-argument setup with tabs turned off.
     */
    public void setup(final IConfigNavigationBar navbarConfig, String uniqueId, final boolean hideItems, LoadingCallback loadingCallback) {
        try {
            setup(navbarConfig,uniqueId,hideItems,false,loadingCallback);
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    @SuppressLint("RestrictedApi")
    public void setup(final IConfigNavigationBar navbarConfig, final String uniqueId,
                      final boolean hideItems, boolean usesTabs, final LoadingCallback loadingCallback) {
        // A call made while an update is running only replaces the callback. The rest of setup is
        // skipped until onNavigationBarViewLoaded or failedToLoad clears mIsUpdating.
        try {
            mLoadingCallback = loadingCallback;

            if (!mIsUpdating) {
                // The bar counts as not loaded and hidden until items finish or the update fails.
                mLoaded = false;
                mLifeCycleState = NavBar_LifeCycle.HIDDEN;
                mIsUpdating = true;

                // Items are hidden only when asked; reruns from the page label check and search
                // pass false so the bar stays on screen.
                if (mItemsContainer != null && hideItems) {
                    mItemsContainer.setVisibility(View.INVISIBLE);
                    toggleItemsVisibility(false);
                }

                mUniqueId = uniqueId;
                mUsesTabs = usesTabs;

                if (navbarConfig != null) {

                    mNavBarConfig = navbarConfig;

                    if (mNavBarConfig.getSettings() != null && mTabLayout != null) {
                        if (usesTabs) {
                            mTabLayout.setBackgroundColor(mNavBarConfig.getSettings().backgroundColor);
                            if(mNavBarConfig.getSettings().tabBarSettings != null) {
                                final PSConfigTabBarSettings tabBarSettings =  mNavBarConfig.getSettings().tabBarSettings;
                                if (tabBarSettings.mHairlineColor != 0)
                                    mTabLayout.setSelectedTabIndicatorColor(mNavBarConfig.getSettings().tabBarSettings.mHairlineColor);

                                // ColorStateList uses the first state set that matches, so
                                // selected comes before enabled and the empty set catches the
                                // rest.
                                final int[][] states = new int[][]{
                                        new int[]{android.R.attr.state_selected},// selected
                                        new int[]{android.R.attr.state_enabled}, // enabled
                                        new int[]{}//default
                                };

                                // Starts from the tab strip's current colours, so a config colour
                                // of 0 leaves that colour as it was.
                                ColorStateList tabTextColors = mTabLayout.getTabTextColors();

                                final int[] colors = new int[]{
                                        tabTextColors.getColorForState(states[0], 0),// selected
                                        tabTextColors.getColorForState(states[1], 0), // enabled
                                        tabTextColors.getColorForState(states[2], 0)  //default
                                };

                                if(tabBarSettings.mSelectedTabTextColor != 0)
                                    colors[0] = tabBarSettings.mSelectedTabTextColor;

                                // One tab text colour covers both the enabled and the default
                                // entries.
                                if(tabBarSettings.mTabTextColor != 0) {
                                    colors[1] = tabBarSettings.mTabTextColor;
                                    colors[2] = tabBarSettings.mTabTextColor;
                                }

                                tabTextColors = new ColorStateList(states, colors);
                                mTabLayout.setTabTextColors(tabTextColors);
                            }
                            mTabLayout.setVisibility(View.VISIBLE);
                        } else {
                            mTabLayout.setVisibility(View.GONE);
                        }
                    }

                    if(mNavBarConfig.getSettings() != null) {
                        // The header and footer take their background from separate styling keys;
                        // the same key colours the app bar below.
                        String bkgColorKey = (mNavBarConfig.getSettings().isHeader) ? "reader_header_bg" : "reader_footer_bg";
                        final int bkgColor = ReaderManagerInstance.getInstance().getStylingManager().getColor(bkgColorKey);

                        //Set cornerRadius
                        final int cornerRadius = mNavBarConfig.getSettings().bkgCornerRadius;
                        // Footer curve views are used unless the settings mark the bar as a
                        // header.
                        View curveContainer = mFooterCurveContainer;
                        View curveShadowView = mFooterCurveShadow;
                        View curveView =  mFooterCurve;
                        if(mNavBarConfig.getSettings().isHeader) {
                            curveContainer = mHeaderCurveContainer;
                            curveShadowView = mHeaderCurveShadow;
                            curveView =  mHeaderCurve;
                        }


                        //Move the progress bar next to the app bar
                        if(mProgressBar != null )
                        {

                            // Both views must be children of the foundation, so a missing app bar
                            // leaves the progress bar where it is. For a header the progress bar
                            // moves to just after the app bar unless it is there already: with
                            // children progress bar then app bar, it is removed and re-added at
                            // index 1. For a footer it is left alone when it sits just before the
                            // app bar, and otherwise reinserted at the app bar's new index minus
                            // one.
                            int childViewIndex = mNavBarFoundation.indexOfChild(mProgressBar);
                            int appBarIndex = mNavBarFoundation.indexOfChild(mAppBarLayout);

                            if(childViewIndex > -1 && appBarIndex > -1)
                            {
                                int indexOffset = -1;

                                if(mNavBarConfig.getSettings().isHeader()){
                                    if(appBarIndex + 1 != childViewIndex){
                                        indexOffset = 1;
                                    } else {
                                        indexOffset = 0;
                                    }
                                }
                                else if(appBarIndex - 1 == childViewIndex){
                                    indexOffset = 0;
                                }

                                if(indexOffset != 0) {
                                    mNavBarFoundation.removeViewAt(childViewIndex);

                                    appBarIndex = mNavBarFoundation.indexOfChild(mAppBarLayout);
                                    mNavBarFoundation.addView(mProgressBar, appBarIndex + indexOffset);
                                }
                            }

                        }

                        // Per-corner radii win over the single corner radius and are used as
                        // given, without a dp conversion. The corner array holds x and y pairs in
                        // the order top-left, top-right, bottom-right, bottom-left.
                        if (mNavBarConfig.getSettings().radiusStyle != null) {
                            final PSRadiusStyle radiusStyle = mNavBarConfig.getSettings().radiusStyle;

                            int tlRadius = radiusStyle.topLeft;
                            int trRadius = radiusStyle.topRight;
                            int blRadius = radiusStyle.bottomLeft;
                            int brRadius = radiusStyle.bottomRight;

                            if(curveContainer != null && curveContainer.getVisibility() != View.VISIBLE)
                                curveContainer.setVisibility(View.VISIBLE);

                            if (curveShadowView != null) {
                                if (mNavBarConfig.getSettings().requiresShadow) {
                                    GradientDrawable d = (GradientDrawable) ContextCompat.getDrawable(curveShadowView.getContext(), R.drawable.background_curved_shadow);
                                    // mutate gives this view its own drawable state, so changing
                                    // it does not alter other users of the same drawable resource.
                                    d = (GradientDrawable) d.mutate();
                                    // The shadow fades downward under a header and upward above a
                                    // footer.
                                    d.setOrientation(mNavBarConfig.getSettings().isHeader ? GradientDrawable.Orientation.TOP_BOTTOM : GradientDrawable.Orientation.BOTTOM_TOP);
                                    d.setCornerRadii(new float[]{tlRadius, tlRadius, trRadius, trRadius, brRadius, brRadius, blRadius, blRadius});
                                    if(curveShadowView.getVisibility() != View.VISIBLE)
                                        curveShadowView.setVisibility(View.VISIBLE);
                                    curveShadowView.setBackground(d);
                                } else {
                                    if(curveShadowView.getVisibility() != View.GONE)
                                        curveShadowView.setVisibility(View.GONE);
                                }
                            }

                            if (curveView != null) {
                                GradientDrawable d = (GradientDrawable) ContextCompat.getDrawable(curveView.getContext(), R.drawable.background_curved);
                                d = (GradientDrawable) d.mutate();
                                d.setColor(bkgColor);
                                d.setCornerRadii(new float[]{tlRadius, tlRadius, trRadius, trRadius, brRadius, brRadius, blRadius, blRadius});
                                curveView.setBackground(d);
                            }
                        } else if (curveContainer != null) {
                            // A single radius rounds only the side facing the content: a header's
                            // bottom corners or a footer's top corners. 16 dp at density 3 gives
                            // 48 px, and a radius of 0 hides the curve container.
                            if (cornerRadius != 0) {
                                if(curveContainer.getVisibility() != View.VISIBLE)
                                    curveContainer.setVisibility(View.VISIBLE);
                                int cornerRadiusPX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, getResources().getDisplayMetrics());
                                if (curveShadowView != null) {
                                    if (mNavBarConfig.getSettings().requiresShadow) {
                                        GradientDrawable d = (GradientDrawable) getResources().getDrawable(R.drawable.background_curved_shadow);
                                        d = (GradientDrawable) d.mutate();
                                        d.setOrientation(mNavBarConfig.getSettings().isHeader ? GradientDrawable.Orientation.TOP_BOTTOM : GradientDrawable.Orientation.BOTTOM_TOP);
                                        final int topRadius = (mNavBarConfig.getSettings().isHeader) ? 0 : cornerRadiusPX;
                                        final int bottomRadius = (mNavBarConfig.getSettings().isHeader) ? cornerRadiusPX : 0;
                                        d.setCornerRadii(new float[]{topRadius, topRadius, topRadius, topRadius, bottomRadius, bottomRadius, bottomRadius, bottomRadius});
                                        if(curveShadowView.getVisibility() != View.VISIBLE)
                                            curveShadowView.setVisibility(View.VISIBLE);
                                        curveShadowView.setBackground(d);
                                    } else {
                                        if(curveShadowView.getVisibility() != View.GONE)
                                            curveShadowView.setVisibility(View.GONE);
                                    }
                                }

                                if (curveView != null) {
                                    GradientDrawable d = (GradientDrawable) ContextCompat.getDrawable(curveView.getContext(), R.drawable.background_curved);
                                    d = (GradientDrawable) d.mutate();
                                    d.setColor(bkgColor);
                                    final int topRadius = (mNavBarConfig.getSettings().isHeader) ? 0 : cornerRadiusPX;
                                    final int bottomRadius = (mNavBarConfig.getSettings().isHeader) ? cornerRadiusPX : 0;
                                    d.setCornerRadii(new float[]{topRadius, topRadius, topRadius, topRadius, bottomRadius, bottomRadius, bottomRadius, bottomRadius});
                                    curveView.setBackground(d);
                                }
                            } else {
                                if(curveContainer.getVisibility() != View.GONE)
                                    curveContainer.setVisibility(View.GONE);
                            }
                        }

                        // The toolbar and this view stay transparent so the colour comes from the
                        // app bar and the curve drawable.
                        if (mToolbar != null)
                            mToolbar.setBackgroundColor(Color.TRANSPARENT);


                        if (mAppBarLayout != null) {
                            ReaderManagerInstance.getInstance().getStylingManager().applyBackgroundColor(mAppBarLayout, bkgColorKey);
                        }

                        setBackgroundColor(Color.TRANSPARENT);
                    }

                    // Items are built only after styling, and only when a config was given.
                    setupAllItems(navbarConfig.getItems());
                } else {
                    // A null config ends the update at once through failedToLoad, which clears the
                    // mIsUpdating flag set above.
                    failedToLoad();
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
            failedToLoad();
        }
    }

    public enum NavBar_Area {
        MIDDLE, LEFT, RIGHT
    }

    /**
     * SETUP is only the initial value; setup, loading and the show and hide animations move
     * between the other three.
     */
    public enum NavBar_LifeCycle {
        SETUP, VISIBLE, HIDDEN, OVERLAID
    }

    /**
     * The names match the config strings. NONE matches neither branch in the animation builders,
     * so show and hide build sets with no child animations.
     */
    public enum NavBar_HideType {
        ALPHA("alpha"), KINETIC("kinetic"), NONE("none");
        protected String mConfigName;

        NavBar_HideType(String configName) { mConfigName = configName; }

        public String getConfigName() { return mConfigName; }
        /**
         * Enum constants exist once per class loader, so changing a config name here changes it
         * for every user of that constant.
         */
        public void setConfigName(String configString) { mConfigName = configString; }
    }
}
