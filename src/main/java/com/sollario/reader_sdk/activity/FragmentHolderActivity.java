/*
 * Hosts one fragment inside a custom toolbar activity: setupArguments reads the fragment class
 * name and a header navigation bar config from the launching intent, and onStart uses them to
 * build the fragment by reflection and add it to the holder layout. The header config falls back
 * to a default bar and can get a close button that sends CLOSE_VIEW, which handleAction turns into
 * a back press. The activity registers with the shared action manager as an observer in
 * setupComponents, enables it after resume, disables it on pause and removes it on destroy.
 * Failures are passed to ReaderManager.reportError rather than thrown.
 */
package com.sollario.reader_sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.listener.ActivityInterface;
import com.sollario.reader_sdk.component.listener.FragmentInterface;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigAction;
import com.sollario.reader_sdk.component.object.config.PSConfigItem;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class FragmentHolderActivity extends CustomToolbarActivity implements IActionListener, FragmentInterface {

    //region Constants

    private static final String                 TAG                                                     = "PS_" + FragmentHolderActivity.class.getSimpleName();;
    public static final String HOLDER_HEADER_CONFIG = "holder_header_config";
    public static final String HOLDER_FOOTER_CONFIG = "holder_footer_config";
    /**
     * Intent extra key; when its boolean is true, setupArguments adds a close button to the left
     * group of the header.
     */
    public static final String ADD_BACK_BTN = "add_back_btn";

    //endregion Constants

    //region Variables

    protected Fragment mDisplayedFragment;
    protected ViewGroup mContainer;
    /**
     * Taken from the header navigation bar in setupViews; it stays null without a header bar, and
     * reportProgress then does nothing.
     */
    protected ProgressBar mProgressBar;
    /**
     * Filled from the "fragment_class" extra; onStart loads it only when no fragment is already
     * shown.
     */
    protected String mFragmentClass;
    protected IConfigNavigationBar mFooterConfig, mHeaderConfig;

    //endregion Variables

    //region Overridden Methods

    @Override
    protected void doPostOnResume(boolean isForeground) {
        // Re-enables the observer after the base resume work, pairing with disableObserver in
        // onPause.
        super.doPostOnResume(isForeground);
        try {
            ReaderManagerInstance.getInstance().getActionManager().enableObserver(this);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    protected IConfigNavigationBar getConfigFooterNavBar() {
        return this.mFooterConfig;
    }

    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar() {
        return this.mHeaderConfig;
    }

    /**
     * The whole intent extras become the fragment's arguments, including the keys this activity
     * reads; subclasses can override this to pass other arguments.
     */
    protected Bundle getFragmentExtras(){
        return getIntent().getExtras();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_fragmentholder;
    }

    @Override
    public boolean handleAction(Action action) {
        try {
            Log.d(TAG, "Action: " + action.getName());
            // A null action or name throws here, is reported, and the method returns false; only
            // CLOSE_VIEW, the action given to the header's close button, is consumed with true.
            switch (action.getName()) {
                case CLOSE_VIEW: {
                    onBackPressed();
                    return true;
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return false;
    }

    /**
     * Needs a public no-argument constructor; if the class is missing, cannot be built or is not a
     * Fragment, mDisplayedFragment is left as it was, and a following loadFragment with a null
     * fragment does nothing.
     */
    protected void loadByReflection(String fullyClassifiedName, Bundle args){
        try {
            Class toLoad = Class.forName(fullyClassifiedName);
            Object object = toLoad.newInstance();
            if(object instanceof Fragment){
                mDisplayedFragment = (Fragment) object;
                mDisplayedFragment.setArguments(args);
                if(mDisplayedFragment instanceof ActivityInterface){
                    ((ActivityInterface)mDisplayedFragment).setFragmentInterface(this);
                }
            }
        }catch (Exception e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    protected void loadFragment(boolean replace){
        try {
            if(mDisplayedFragment != null){
                FragmentManager manager = getSupportFragmentManager();
                if(replace){
                    // replace removes any fragment already in the holder, while add stacks on top
                    // of it; commit only schedules the transaction.
                    manager.beginTransaction().replace(R.id.layout_fragmentHolder, mDisplayedFragment).commit();
                }else {
                    manager.beginTransaction().add(R.id.layout_fragmentHolder, mDisplayedFragment)
                            .commit();
                }
            }
        }catch (Exception e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Last step of the observer lifecycle that started with addObserver in
            // setupComponents.
            ReaderManagerInstance.getInstance().getActionManager().removeObserver(this);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            ReaderManagerInstance.getInstance().getActionManager().disableObserver(this);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // After the activity is recreated, a fragment held in the layout is reconnected to
            // this activity before deciding whether to load a new one.
            if(mDisplayedFragment == null){
                // A fragment restored after the activity is recreated is reused, not added again.
                mDisplayedFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragmentHolder);
                if(mDisplayedFragment instanceof ActivityInterface){
                    ((ActivityInterface)mDisplayedFragment).setFragmentInterface(this);
                }
            }
            // Example: first start with "fragment_class" set and nothing restored, so the class is
            // built and added; on a later onStart after onStop, mDisplayedFragment is already set
            // and nothing is loaded again.
            if(!TextUtils.isEmpty(mFragmentClass) && mDisplayedFragment == null){
                loadByReflection(mFragmentClass, getFragmentExtras());
                loadFragment(false);
            }
        }catch (Exception e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void reportProgress(final int percentage, final boolean onDelay) {
        // The update is posted to the bar's view queue; once the bar is hidden by an onDelay call,
        // later calls are ignored because the bar is no longer visible.
        if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.post(() -> {
                try {
                    mProgressBar.setProgress(percentage);
                    // Example: with max 100 from setupViews, reportProgress(40, false) shows 40
                    // percent, then reportProgress(100, true) sets 100 and hides the bar.
                    if (onDelay && mProgressBar.getVisibility() != View.GONE) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                }
            });
        }
    }

    @Override
    public void setupArguments() {
        super.setupArguments();
        try {
            boolean addCustomBackBtn = false;
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            if(extras != null){
                if(extras.containsKey("fragment_class")){
                    mFragmentClass = extras.getString("fragment_class");
                }
                if(extras.containsKey("fragment_title")){
                    extras.getString("fragment_title");
                }
                if(extras.containsKey(ADD_BACK_BTN)){
                    addCustomBackBtn = extras.getBoolean(ADD_BACK_BTN);
                }
            }

            // Any navigation bar config carried with the intent becomes the header config; any
            // other object, or none, leaves the default empty bar built below.
            Object object = ReaderManagerInstance.getInstance().getCourierManager().obtainObjectFromIntent(intent);
            if (object instanceof IConfigNavigationBar) {
                mHeaderConfig = (IConfigNavigationBar) object;
            }
            if(mHeaderConfig == null){
                mHeaderConfig = new PSConfigNavigationBar();
            }
            if(addCustomBackBtn){
                //Add a swipe back button on the left
                PSConfigItem configItem = new PSConfigItem();
                configItem.setType("image");
                PSConfigItemState state = new PSConfigItemState();
                state.enabled = true;
                state.url = "swipe_back";
                state.isSquare = true;
                state.heightPercentage = 100;
                PSConfigAction action = new PSConfigAction();
                // Uses the same action name that handleAction answers with a back press.
                action.name = Action.ActionName.CLOSE_VIEW.getConfigName();
                state.action = action;
                configItem.setDefaultState(state);
                // Inserted at index 0 of the left group, ahead of any items the supplied config
                // already has.
                mHeaderConfig.addItem(mHeaderConfig.getItems().getLeft(), configItem,0);
            }
            // Default settings are applied only when the config brings none, so a supplied header
            // keeps its own settings.
            if(mHeaderConfig.getSettings() == null){
                PSConfigNavigationBarSettings psConfigNavigationBarSettings = new PSConfigNavigationBarSettings();
                psConfigNavigationBarSettings.exists = true;
                psConfigNavigationBarSettings.isHeader = true;
                psConfigNavigationBarSettings.backgroundColor = -1;
                mHeaderConfig.setSettings(psConfigNavigationBarSettings);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void setupComponents() {
        super.setupComponents();
        try {

            // Registers this activity once as an action observer; doPostOnResume and onPause only
            // toggle the registration.
            ReaderManagerInstance.getInstance().getActionManager().addObserver(this);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    protected void setupFooter() {
        super.setupFooter();
        try {

            // The footer view is looked up only if the base class has not set it, then marked
            // loaded and hidden.
            if (mFooterNavBar == null) {
                mFooterNavBar = findViewById(R.id.footerNavigationBar);
            }
            if (mFooterNavBar != null) {
                mFooterNavBar.setLoaded(true);
                hideFooterNavBar(true);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void setupHeaderNavBar(IConfigNavigationBar config, boolean oldViewIsNull, boolean hideToggleOfNoConfig) {
        // The hideToggleOfNoConfig argument is ignored; every call goes to the five-argument
        // overload with fixed flags.
        setupHeaderNavBar(config, oldViewIsNull, false, true, false);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        try {
            mContainer = findViewById(R.id.layout_fragmentHolder_container);
            if(mHeaderNavBar != null){
                mProgressBar = mHeaderNavBar.getProgressBar();
                // Max of 100 lets reportProgress pass percentages straight through; a null bar
                // from the header throws here and is reported.
                mProgressBar.setMax(100);
                mProgressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    //endregion Overridden Methods

}
