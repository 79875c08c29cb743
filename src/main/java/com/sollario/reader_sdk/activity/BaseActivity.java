/*
 * Provides the shared lifecycle for the SDK's activities. onCreate first confirms the
 * ReaderManager is running through ReaderManagerInstance.checkReaderManagerAlive; only after a
 * true verdict does it register the optional kill receiver, load the fonts and run doPostOnCreate,
 * which sets the layout and then calls setupComponents, setupArguments, setupViews and, unless the
 * intent asked for a manual load, loadContent. Subclasses override those steps and the
 * onContentLoaded/onContentUpdated/onFirstLoad hooks, which fire from the shared LoadingCallback.
 * Errors are funnelled into onContentException, which in debug builds logs, reports and shows a
 * toast. onResume repeats the readiness check before calling doPostOnResume.
 */
package com.sollario.reader_sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Base activity for standard behaviour across all activities
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "PS_" + BaseActivity.class.getSimpleName();
    /**
     * Set in onResume after super and cleared in onPause before super.
     */
    protected boolean mIsResumed;
    /**
     * Tracks onStart/onStop in the same way.
     */
    protected boolean mIsStarted;
    protected boolean mWasKilled;
    protected Typeface mPrimaryFont;
    protected Typeface mSecondaryFont;
    protected Handler mUiHandler;
    /**
     * Built once in setupComponents and handed to content loads so results reach the hooks below.
     */
    protected LoadingCallback mContentLoadCallback;
    /**
     * Cleared after the first successful load so onFirstLoad fires once per activity instance.
     */
    protected boolean mFirstLoad = true;
    /**
     * Read from the intent extra arg_loadedFromReader; BaseToolbarActivity uses it to decide
     * whether to show the back button.
     */
    protected boolean mWasLoadedFromReader;
    protected BroadcastReceiver mBroadcastReceiver;
    protected View mContentView;
    private ProgressBar mProgressBar;
    private View mProgressBarContainer;
    /**
     * Read from the intent extra arg_manual_load; when true, doPostOnCreate skips loadContent and
     * the subclass must start loading itself.
     */
    private boolean mManualLoad;

    /**
     * The order matters: the layout must be set before setupViews looks up views, and
     * setupArguments must run before the mManualLoad check or the flag would still be false.
     */
    protected void doPostOnCreate(boolean startup) {
        try {
            setContentView(getLayout());
            setupComponents();
            setupArguments();
            setupViews();
            if (!mManualLoad) {
                loadContent();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook run on every resume once the manager is confirmed running; empty by default.
     */
    protected void doPostOnResume(boolean startup) {

    }

    /**
     * Posting to the view queues the change on the UI thread, so this can be called from a
     * background callback.
     */
    protected void hideProgressBar() {
        try {
            if (mProgressBarContainer != null) {
                mProgressBarContainer.post(() -> mProgressBarContainer.setVisibility(View.GONE));
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Explicitly finishes after the default handling, so back always closes this activity.
        finish();

    }

    /**
     * Subclasses return true to have onCreate register for the manager's kill-activity broadcast.
     */
    protected boolean canBroadcastKillActivity() {
        return false;
    }


    protected void onBroadcastMessageReceived(Context context, Intent intent) {
        try {
            if (!TextUtils.isEmpty(intent.getAction())) {
                // If no manager is stored, the null dereference is caught below and routed to
                // onContentException instead of crashing.
                if (intent.getAction().equals(ReaderManagerInstance.getInstance().getBroadcastKillActivityAction())) {
                    finish();
                }
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public void onContentException(Throwable throwable) {
        onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, throwable));
    }

    /**
     * Text choice: an EXCEPTION with an inner cause shows the cause's message, otherwise the
     * exception's own message, otherwise the reason name; e.g. source "PS_Foo" and message
     * "timeout" gives "Source: PS_Foo", a line break, then "timeout".
     */
    public void onContentException(ContentException e) {
        Throwable t = e.getInternalException();
        try {
            if (PSUtils.isDebug()) {
                String text;
                if (e.getError() == ContentException.Reason.EXCEPTION && t != null) {
                    text = t.getMessage();
                } else if (e.getMessage() != null) {
                    text = e.getMessage();
                } else {
                    text = e.getError().name();
                }
                text = "Source: " + e.getSource() + System.lineSeparator() + text;
                Log.w(TAG, text);

                if (t != null) {
                    // Only the inner cause is reported, re-wrapped under this class's tag.
                    ContentException toReport = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    toReport.setInternalException(t);
                    ReaderManager.reportError(toReport);
                }

                PSUtils.displayToast(this, text);
            } else if (t != null) {
                t.printStackTrace();
            }
        } catch (Throwable throwable) {
            // Failures here are reported directly rather than through onContentException, so a
            // broken handler cannot loop into itself.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, throwable));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            //Setup handler
            mUiHandler = new Handler();
            //Create receiver
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onBroadcastMessageReceived(context, intent);
                }
            };
            // The callback may run later if the manager has to restart, so everything that needs
            // components waits inside it.
            ReaderManagerInstance.checkReaderManagerAlive(getApplication(), startup -> {
                try {
                    if (startup) {
                        //Register receiver
                        if (canBroadcastKillActivity()) {
                            setupBroadcastActivityKillReceiver();
                        }
                        //Set fonts
                        mPrimaryFont = ReaderManagerInstance.getInstance().getStylingManager().getPrimaryFont();
                        mSecondaryFont = ReaderManagerInstance.getInstance().getStylingManager().getSecondaryFont();
                        //On post initialisation
                        doPostOnCreate(startup);
                    } else {
                        onReaderManagerMissing();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public void onReaderManagerMissing() {
        Log.e(TAG, "ReaderManager instance was null");
    }

    @Override
    protected void onDestroy() {
        try {
            //De-register receiver
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        try {
            switch (item.getItemId()) {
                // The toolbar's home/up button is treated as back, which finishes the activity.
                case android.R.id.home:
                    onBackPressed();
                    return true;
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        mIsResumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The check starts before super.onResume, but its callback, and so doPostOnResume, may run
        // after mIsResumed is set.
        ReaderManagerInstance.checkReaderManagerAlive(getApplication(), startup -> {
            try {
                if (startup) {
                    doPostOnResume(startup);
                } else {
                    onReaderManagerMissing();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        });

        super.onResume();
        mIsResumed = true;
    }

    protected void onStart() {
        super.onStart();
        mIsStarted = true;
    }

    protected void onStop() {
        mIsStarted = false;
        super.onStop();
    }

    public void onContentLoaded() {

    }

    public void onContentUpdated() {
        // Called when loaded content has been updated
    }

    /**
     * Fires after onContentLoaded and onContentUpdated, and only for the first load.
     */
    public void onFirstLoad() {
        // Called when content has been loaded for the first time
    }

    public void setupArguments() {
        try {
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                mWasLoadedFromReader = bundle.getBoolean("arg_loadedFromReader", false);
                // Read before loadContent is decided in doPostOnCreate; a missing extra means
                // automatic loading.
                mManualLoad = bundle.getBoolean("arg_manual_load", false);
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Layout resource set in doPostOnCreate; setupViews expects it to contain any of contentView,
     * progressBar and progressBarContainer.
     */
    public abstract int getLayout();

    protected void setupBroadcastActivityKillReceiver() {
        try {
            // Setup receiver
            IntentFilter filter = new IntentFilter();
            // The action comes from the manager, so a kill broadcast sent with that action
            // finishes every activity registered this way.
            filter.addAction(ReaderManagerInstance.getInstance().getBroadcastKillActivityAction());
            // Register receiver
            LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public void setupComponents() {
        try {
            // Guarded so a callback set by a subclass before this runs is kept.
            if (mContentLoadCallback == null) {
                mContentLoadCallback = new LoadingCallback() {
                    @Override
                    public void failed(ContentException e) {
                        onContentException(e);
                    }

                    @Override
                    public void loaded(boolean contentUpdated) {
                        // Order for each load: onContentLoaded always, then onContentUpdated if
                        // the content changed, then onFirstLoad once.
                        onContentLoaded();
                        if (contentUpdated) {
                            onContentUpdated();
                        }
                        if (mFirstLoad) {
                            onFirstLoad();
                            mFirstLoad = false;
                        }
                    }
                };
            }
        } catch (Throwable throwable) {
            onContentException(throwable);
        }
    }

    public void loadContent() {
        //not implemented
    }

    public void setupViews() {
        try {
            // Each view is optional; layouts without one get null, and the progress methods check
            // for that.
            mContentView = findViewById(R.id.contentView);
            mProgressBar = findViewById(R.id.progressBar);
            mProgressBarContainer = findViewById(R.id.progressBarContainer);

            if (mProgressBarContainer != null) {
                //Set touch listener if view available
                mProgressBarContainer.setOnTouchListener((v, event) -> true);
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    protected void showProgressBar() {
        try {
            if (mProgressBarContainer != null) {
                mProgressBarContainer.post(() -> mProgressBarContainer.setVisibility(View.VISIBLE));
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }
}
