/*
 * A DrawerLayout that hosts the reader's side menu. setup takes a PSMenuHelper and its config, can
 * attach a toolbar drawer toggle, and registers a listener whose close callback runs a pending
 * action. It then builds a PSMenuView and hands it to the helper, using the side given by the
 * config's originates setting. A menu item click stores an Action in a view tag and closes the
 * drawer; the action goes to the action manager only once the drawer has finished closing.
 * Opening, closing and open checks prefer the helper's left and right drawer views and fall back
 * to gravity. Most methods catch throwables and report them through ReaderManager.reportError
 * instead of throwing.
 */
package com.sollario.reader_sdk.component.menu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.config.EditionState;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSUtils;

public class PSMenuDrawer extends DrawerLayout implements IMenuView {
    private static final String TAG = "PS_" + PSMenuDrawer.class.getSimpleName();
    /**
     * Supplies the left and right drawer views and the adapters. It is null until setup runs, and
     * the open and close paths then fall back to gravity.
     */
    protected PSMenuHelper mMenuHelper;
    protected LoadingCallback mLoadingCallback;
    //Action bar drawer toggle
    protected ActionBarDrawerToggle mDrawerToggle;
    /**
     * The listener added in setup, kept so onDestroy can remove exactly that instance.
     */
    protected DrawerListener mMenuDrawerListener;
    /**
     * Taken from the helper in setup and replaced by updateMenuContent. Its settings decide the
     * drawer side in getOpensFrom and whether setupListViews attaches the menu view at all.
     */
    protected IConfigMenu mConfig;
    /**
     * The gravity used for opening and closing when the helper has no drawer views.
     */
    protected int defaultGravity = Gravity.LEFT | Gravity.START;


    protected EditionState mEditionState;
    protected PSMenuView mMenuView;

    public PSMenuDrawer(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PSMenuDrawer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PSMenuDrawer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context)
    {
        try
        {
            isInEditMode();
        }
        catch(Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    //Close the drawer(s)
    public void closeDrawer()
    {
        try {
            View leftView = null;
            View rightView = null;
            if(mMenuHelper !=null) {
                leftView = mMenuHelper.leftDrawer;
                rightView = mMenuHelper.rightDrawer;
            }

            // When both helper views exist, both are closed.
            if (leftView != null && rightView != null) {
                closeDrawer(leftView);
                closeDrawer(rightView);
            } else if (leftView != null) {
                closeDrawer(leftView);
            } else if (rightView != null) {
                closeDrawer(rightView);
            }

            // Covers the case with no helper views. isDrawerOpen then checks both edges, and the
            // drawer at defaultGravity is closed.
            if(isDrawerOpen()) {
                closeDrawer(defaultGravity);
            }
        } catch (Exception e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Check for, and notify any awaiting action when the menu is closed.
     */
    protected void checkAwaitingActions(@NonNull View drawerView)
    {
        try {
            // The pending action is read and cleared before it is dispatched. A later close
            // therefore finds nothing, and each stored action is dispatched at most once.
            Object tag = getTag(R.id.tag_itemAction);

            setTag(R.id.tag_itemAction, null);

            if (tag != null && tag instanceof Action) {

                Action action = (Action) tag;
                Action.ActionName actionName = action.getName();

                if (actionName != null) {
                    // TOGGLE_MENU is logged and dropped, because the drawer it would toggle has
                    // just closed.
                    if (actionName.equals(Action.ActionName.TOGGLE_MENU)) {
                        Log.d(PSMenuDrawer.getLogTag(), "Ignoring " + actionName + ", menu should already be closed");
                    } else {
                        ReaderManagerInstance.getInstance().getActionManager().notify(action);
                    }
                }
            }
        }
        catch (Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Get the activity this menu exists within.
     * Can return null
     */
    protected Activity getActivity()
    {
        try
        {
            // The cast fails when the context is not an Activity, for example a wrapped context.
            // The failure is reported only when PSUtils.isDebug() is true, and null is returned.
            return (Activity) getContext();
        }
        catch (Throwable e)
        {
            if (PSUtils.isDebug()) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
        return null;
    }

    @Override
    public EditionState getEditionState() {
        return mEditionState;
    }

    public LoadingCallback getLoadingCallback() {
        return mLoadingCallback;
    }

    public PSMenuHelper getMenuHelper() {
        return mMenuHelper;
    }

    /**
     * Subclasses can override this to supply a different view. The default fills its parent.
     */
    protected PSMenuView getMenuView(Context context) {
        PSMenuView menuView = new PSMenuView(context);
        menuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return menuView;
    }

    public int getOpensFrom() {
        try {
            if(mConfig != null && mConfig.getSettings() != null) {
                // Matched without regard to case: "right" gives RIGHT|END and "left" gives
                // LEFT|START, so "Left" gives LEFT|START. Any other value falls through to the
                // right-hand default. So do a missing config or settings, or a null originates,
                // whose exception is caught and reported.
                String opensFrom = mConfig.getSettings().originates;
                if(opensFrom.equalsIgnoreCase("right")) {
                    return Gravity.RIGHT | Gravity.END;
                }else  if(opensFrom.equalsIgnoreCase("left")) {
                    return Gravity.LEFT | Gravity.START;
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return  Gravity.RIGHT | Gravity.END;
    }

    static String getLogTag() {
        return TAG;
    }

    public boolean isDrawerOpen() {
        try {
            if (mMenuHelper != null) {
                View mLeftView = mMenuHelper.leftDrawer;
                View mRightView = mMenuHelper.rightDrawer;

                // When both views exist, only the left view's state decides the result.
                if (mLeftView != null) {
                    return super.isDrawerOpen(mLeftView);
                } else if (mRightView != null) {
                    return super.isDrawerOpen(mRightView);
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

        // fallback to standard implementation that gets the drawer views
        return isDrawerOpen(Gravity.START) || isDrawerOpen(Gravity.END);
    }

    @Override
    public boolean isLoaded() {
        // With no menu view built yet, the drawer reports itself as loaded.
        if(mMenuView!=null) {
            return mMenuView.isLoaded();
        }else
        {
            return true;
        }
    }

    @Override
    public void onDestroy()
    {
        try
        {
            // The helper is torn down first. The listener is then removed and its reference
            // dropped, so the anonymous listener, which refers back to this drawer, is released.
            if(mMenuHelper!=null) mMenuHelper.onDestroy();

            //Clear menu drawer listener
            removeDrawerListener(mMenuDrawerListener);
            mMenuDrawerListener = null;
        }
        catch(Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    protected void onMenuItemClicked(View sender)
    {
        if(sender!=null)
        {
            try
            {
                // The clicked view carries its PSConfigItemState under tag_itemConfig. Views
                // without that tag, or states without an action, leave the drawer open and do
                // nothing.
                Object tag = sender.getTag(R.id.tag_itemConfig);

                if(tag!=null && tag instanceof PSConfigItemState)
                {
                    PSConfigItemState target = (PSConfigItemState) tag;

                    if(target.action!=null)
                    {
                        Action action = new Action(target.action);

                        if(action!=null && action.getName()!=null)
                        {
                            //Store the action, it is notified once the menu has closed
                            tag = action;
                            // Stored on the drawer itself and read back by checkAwaitingActions
                            // when the close finishes. A second click before the close completes
                            // overwrites the first action.
                            setTag(R.id.tag_itemAction, tag);

                            closeDrawer();
                        }
                    }
                }
            }
            catch (Throwable e)
            {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    public void openDrawer() {
        try {
            if (mMenuHelper != null) {
                View mLeftView = mMenuHelper.leftDrawer;
                View mRightView = mMenuHelper.rightDrawer;

                // When both helper views exist, both are opened.
                if (mLeftView != null && mRightView != null) {
                    super.openDrawer(mLeftView);
                    super.openDrawer(mRightView);
                } else if (mLeftView != null) {
                    super.openDrawer(mLeftView);
                } else if (mRightView != null) {
                    super.openDrawer(mRightView);
                } else {
                    // defaultGravity is LEFT|START, which is not equal to the bare Gravity.START.
                    // The override below therefore takes its last branch and passes that gravity
                    // straight to DrawerLayout.
                    openDrawer(defaultGravity, true);
                }
            } else {
                openDrawer(defaultGravity, true);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void refreshMenu() {
        // Posted to the view's queue so the update runs on the UI thread. The gravity is read when
        // the update runs, so a config that updateMenuContent set just before is picked up.
        post(() -> {
            try {
                if (mMenuHelper != null) {
                    //get target gravity
                    int targetGravity = getOpensFrom();

                    mMenuHelper.updateMenuViews(targetGravity);
                    // Rebuilds the adapter at index 0 for every direction.
                    mMenuHelper.updateAdapter(targetGravity, 0, PSMenuHelper.TargetViewDirection.All);
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        });
    }

    @Override
    public void setEditionState(EditionState state) {
        this.mEditionState = state;
    }

    @Override
    public void setLoaded(boolean isLoaded) {
        try {
            if (mMenuView != null) {
                mMenuView.setLoaded(isLoaded);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void setLoadingCallback(LoadingCallback loadingCallback) {
        this.mLoadingCallback = loadingCallback;
    }

    /**
     * Inflates and populates the menu, with the drawer toggle enabled
     */
    public void setup(Context context, Toolbar toolbar, final PSMenuHelper menuHelper, LoadingCallback loadingCallback) {
        try {
            // Delegates with the drawer toggle enabled.
            setup(context, toolbar, menuHelper, true, loadingCallback);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void setup(Context context, Toolbar toolbar, final PSMenuHelper menuHelper, boolean setupDrawerToggle, LoadingCallback loadingCallback) {
        // A null context makes setup do nothing, leaving the helper, config and callback unset.
        if (context != null) {
            try {
                mMenuHelper = menuHelper;
                // A null menuHelper throws here. The error is reported and the rest of setup is
                // skipped.
                mConfig = menuHelper.getConfig();

                this.mLoadingCallback = loadingCallback;

                if (setupDrawerToggle && toolbar != null) {
                    setupDrawerToggle(toolbar);
                }

                // Initialize with no-op listener (with override for drawer closed)
                addDrawerListener(mMenuDrawerListener = new DrawerListener() {
                    @Override
                    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                    }

                    @Override
                    public void onDrawerOpened(@NonNull View drawerView) {
                    }

                    @Override
                    public void onDrawerClosed(@NonNull View drawerView) {
                        try {
                            checkAwaitingActions(drawerView);
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, PSMenuDrawer.getLogTag());
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                    }
                });

                //Create/inflate and setup menu view
                setupMenuView(context);

                setupListViews();
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    public void setupAdapter(int gravity, String title){
        try{
            // The method reference routes each menu item click to onMenuItemClicked. If setup has
            // not run, mMenuHelper is null and the call falls into the catch.
            View.OnClickListener onMenuItemClicked = this::onMenuItemClicked;
            mMenuHelper.setupAdapter(gravity, title, onMenuItemClicked, 0, PSMenuHelper.TargetViewDirection.All, mLoadingCallback);
        }catch(Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    protected void setupDrawerToggle(Toolbar toolbar){
        try {
            // Registered as a drawer listener so the toolbar's drawer indicator follows the drawer
            // as it slides.
            mDrawerToggle = new ActionBarDrawerToggle(getActivity(), this, toolbar, com.soldebex.pdf.tools.R.string.open, com.soldebex.pdf.tools.R.string.tools_misc_close);
            addDrawerListener(mDrawerToggle);
            mDrawerToggle.setDrawerIndicatorEnabled(true);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void setupListView(ViewGroup rootLayout, String title, View sender)
    {
        try {
            // The side taken from the config decides which edge the helper attaches the view to.
            // The same value is passed on to the adapter.
            int toOpen = getOpensFrom();

            mMenuHelper.addViewWithGravity(rootLayout, title, sender, toOpen);

            setupAdapter(toOpen, title);

            // The callback receives loaded(false) only after the view and its adapter are in
            // place.
            if (mLoadingCallback != null) {
                mLoadingCallback.loaded(false);
            }
        }catch(Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public void setupListViews(){
        try {
            if (mMenuHelper != null) {
                // Needs the helper, the config's settings and the built menu view. The drawer
                // itself is the root, the menu view is the sender, and the title is empty.
                if (mConfig != null && mConfig.getSettings() != null && mMenuView != null) {
                    setupListView(this, "", mMenuView);
                }
            }
        }catch(Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    protected void setupMenuView(Context context){
        // Has no catch of its own; failures reach the catch in setup.
        mMenuView = getMenuView(context);
        mMenuView.setup(getMenuHelper(), getLoadingCallback());
    }

    @Override
    public void updateMenuContent(IConfigMenu config, PSConfigNavigationBarItems bottomBar, boolean refreshMenu) {
        try {
            // The config is replaced even without a helper. With refreshMenu false, the views keep
            // their old content until refreshMenu is called.
            mConfig = config;
            if (mMenuHelper != null) {
                mMenuHelper.updateConfig(config);
                mMenuHelper.updateNavBarExtras(bottomBar);
            }
            if (refreshMenu) {
                refreshMenu();
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void openDrawer(int gravity, boolean animate) {
        try {
            if (mMenuHelper != null) {
                // Exact equality, so only a bare Gravity.START or Gravity.END uses the helper
                // views; combined values such as LEFT|START go to DrawerLayout. START opens the
                // right view when there is no left one, but END never opens the left view. The
                // animate flag applies only in the DrawerLayout branches, because the helper views
                // are opened with the one-argument openDrawer.
                if (gravity == Gravity.START) {
                    View mLeftView = mMenuHelper.leftDrawer;
                    if (mLeftView != null) {
                        super.openDrawer(mLeftView);
                    } else {
                        View mRightView = mMenuHelper.rightDrawer;
                        if (mRightView != null) {
                            super.openDrawer(mRightView);
                        } else {
                            super.openDrawer(gravity, animate);
                        }
                    }
                } else if (gravity == Gravity.END) {
                    View mRightView = mMenuHelper.rightDrawer;
                    if (mRightView != null) {
                        super.openDrawer(mRightView);
                    } else {
                        super.openDrawer(gravity, animate);
                    }
                } else {
                    super.openDrawer(gravity, animate);
                }
            } else {
                super.openDrawer(gravity, animate);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }
}
