/*
 * Base for the reader's fragments, turning platform lifecycle calls into hooks that run only after
 * the reader manager reports it is alive. onCreate, onCreateView and onResume each call
 * ReaderManagerInstance.checkReaderManagerAlive. On a live verdict they run doPostOnCreate,
 * doPostOnCreateView or doOnPostResume; otherwise they call onReaderManagerMissing, which forwards
 * to a BaseActivity host. These hooks call the overridable setupViews and setupComponents, while
 * setupArguments runs synchronously in onCreateView before inflation. The class also tracks
 * first-load and orientation state, owns handlers for the creating thread and the main thread, and
 * offers toast and visibility helpers guarded by usable().
 */
package com.sollario.reader_sdk.fragment;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sollario.downloads.components.BaseError;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.BaseActivity;
import com.sollario.reader_sdk.component.listener.ActivityInterface;
import com.sollario.reader_sdk.component.listener.FragmentInterface;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.util.PSUtils;

public abstract class BaseFragment extends Fragment implements ActivityInterface {
    private static final String TAG = "PS_" + BaseFragment.class.getSimpleName();
    protected ViewGroup mRootView;
    protected ViewGroup mParentContainer;
    protected Typeface mPrimaryFont;
    protected Typeface mSecondaryFont;
    /**
     * Starts true and is cleared by loadCompleted. resetFirstLoad or a content change sets it true
     * again, and it is saved under "firstload".
     */
    protected boolean mIsFirstLoad = true;
    /**
     * mHandler uses the looper of the thread that runs onCreate, and mUIHandler uses the main
     * looper. Both are nulled in onDestroy.
     */
    @Nullable
    protected Handler mHandler, mUIHandler;
    protected FragmentInterface mFragmentInterface;
    /**
     * Set at the end of onCreateView even if inflation failed, and cleared in onDestroyView.
     */
    protected boolean mOnCreateViewCalled = false;
    /**
     * Both start undefined. onCreate sets the current value from the resources, and
     * onConfigurationChanged moves it into the previous value on each change.
     */
    protected int mCurrentOrientation = Configuration.ORIENTATION_UNDEFINED;
    protected int mPreviousOrientation = Configuration.ORIENTATION_UNDEFINED;

    public void displayToast(String message, int length) {
        try {
            // Nothing is shown when the fragment is not usable or the message is null or empty.
            if(usable() && !TextUtils.isEmpty(message)){
                PSUtils.displayToast(getActivity(), message, length);
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public void displayToast(String message) {
        displayToast(message, Toast.LENGTH_SHORT);
    }

    public void displayUnknownErrorToast() {
        displayToast(getString(R.string.error_unknown));
    }

    /**
     * Runs only from the live verdict in onResume, which may come after onResume has returned. The
     * default work is setupComponents, so overrides call super first.
     */
    protected void doOnPostResume(boolean readerManagerAlive) {
        try {
            setupComponents();

        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Fonts come from the styling manager after the alive check. The setters below can replace
     * them later.
     */
    protected void doPostOnCreate(boolean isAlive) {
        try {
            mPrimaryFont = ReaderManagerInstance.getInstance().getStylingManager().getPrimaryFont();
            mSecondaryFont = ReaderManagerInstance.getInstance().getStylingManager().getSecondaryFont();
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * mRootView can be null here if inflation failed, and setupViews must handle that.
     */
    protected void doPostOnCreateView(boolean isAlive) {
        try {
            setupViews(mRootView);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public abstract int getLayout();

    public FragmentInterface getFragmentInterface() {
        return mFragmentInterface;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public Handler getUIHandler() {
        return mUIHandler;
    }

    public boolean isFirstLoad() {
        return mIsFirstLoad;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // For example, going from portrait to landscape sets previous to portrait and current
            // to landscape. A repeat of the same orientation leaves previous unchanged.
            if (mCurrentOrientation != newConfig.orientation) {
                mPreviousOrientation = mCurrentOrientation;
                mCurrentOrientation = newConfig.orientation;
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }


    /**
     * The internal throwable, if any, is always reported. Only debug builds go on to build a
     * message, log it and show it as a toast.
     */
    public void onContentException(ContentException contentException) {
        Throwable exception = contentException.getInternalException();
        if(exception != null){
            ContentException internalReport = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            internalReport.setInternalException(exception);
            ReaderManager.reportError(internalReport);
        }
        try {
            if (PSUtils.isDebug()) {
                String message = null;
                BaseError error = contentException.getError();
                // For a plain EXCEPTION reason the throwable's own message is used. A throwable
                // with no message, or any other reason, falls back to the reason name.
                if (error == ContentException.Reason.EXCEPTION && exception != null) {
                    message = exception.getMessage();
                }
                if(message == null){
                    message = error.name();
                }

                // Prefixes the source, so a message reads "Source: " plus the source, a line
                // break, then the text.
                message =  "Source: " + contentException.getSource() + System.lineSeparator() + message;

                Log.w(TAG, message);

                if(exception != null){
                    ContentException exceptionToReport = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    exceptionToReport.setInternalException(exception);
                    ReaderManager.reportError(exceptionToReport);
                }


                if(usable()){
                    PSUtils.displayToast(getActivity(), message);
                }
            }
        } catch (Throwable e) {
            ContentException failure = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            failure.setInternalException(e);
            ReaderManager.reportError(failure);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // The handlers are created before the alive check, so they exist even when the verdict
        // reports the manager missing.
        mHandler = new Handler();
        mUIHandler = new Handler(Looper.getMainLooper());
        mCurrentOrientation = getResources().getConfiguration().orientation;
        try {
            if(getActivity() != null && getActivity().getApplication() != null) {
                // The verdict may arrive after onCreate returns. Post-create work runs only when
                // the manager is alive.
                ReaderManagerInstance.checkReaderManagerAlive(getActivity().getApplication(), new ReaderManager.StartupListener() {
                    @Override
                    public void startupVerdict(boolean isAlive) {
                        try {
                            if (isAlive) {
                                doPostOnCreate(true);
                            } else {
                                onReaderManagerMissing();
                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                        }
                    }
                });
            } else {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exception.setInternalException(new Exception("InternalError - Activity or application is null in onCreate of " + this.getClass().getSimpleName()));
                ReaderManager.reportError(exception);
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        // super.onCreate runs last, after the startup check has been requested.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Arguments are applied before getLayout and inflation, so subclasses can use their
            // values when choosing the layout.
            setupArguments(getArguments());
            mParentContainer = container;
            // The layout is inflated without attaching it to the container, and its root must be a
            // ViewGroup. Otherwise the cast fails, the error is reported and null is returned.
            mRootView = (ViewGroup) inflater.inflate(getLayout(), container, false);
            if(getActivity() != null && getActivity().getApplication() != null) {

                ReaderManagerInstance.checkReaderManagerAlive(getActivity().getApplication(), new ReaderManager.StartupListener() {
                    @Override
                    public void startupVerdict(boolean isAlive) {
                        try {
                            if (isAlive) {
                                doPostOnCreateView(true);
                            } else {
                                onReaderManagerMissing();
                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                        }
                    }
                });
            } else {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exception.setInternalException(new Exception("InternalError - Activity or application is null in onCreate of " + this.getClass().getSimpleName()));
                ReaderManager.reportError(exception);
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        // Set even when a step above failed, so a true value does not prove mRootView is non-null.
        mOnCreateViewCalled = true;
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // With the handlers gone, a showHideView call from a background thread after destroy does
        // nothing.
        mHandler = null;
        mUIHandler = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        mOnCreateViewCalled = false;
        super.onDestroyView();
        // References are cleared after super so nothing keeps the destroyed views alive.
        mRootView = null;
        mParentContainer = null;
    }

    protected void onReaderManagerMissing() {
        try {
            FragmentActivity mActivity = getActivity();
            // Only a BaseActivity host is told. Any other host gets no notice.
            if(mActivity instanceof BaseActivity){
                ((BaseActivity) mActivity).onReaderManagerMissing();
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void onResume() {
        try {
            if(getActivity() != null && getActivity().getApplication() != null) {
                // Resume work waits for the verdict, and super.onResume below runs without waiting
                // for it.
                ReaderManagerInstance.checkReaderManagerAlive(getActivity().getApplication(), new ReaderManager.StartupListener() {
                    @Override
                    public void startupVerdict(boolean isAlive) {
                        try {
                            if (isAlive) {
                                doOnPostResume(isAlive);
                            } else {
                                onReaderManagerMissing();
                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                        }
                    }
                });
            } else {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exception.setInternalException(new Exception("InternalError - Activity or application is null in onResume of " + this.getClass().getSimpleName()));
                ReaderManager.reportError(exception);
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is saved so a recreated fragment knows whether its first load already finished.
        outState.putBoolean("firstload", mIsFirstLoad);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                // getBoolean returns false when the key is absent, which marks the first load as
                // done.
                mIsFirstLoad = savedInstanceState.getBoolean("firstload");
            } catch (Throwable e) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
            }
        }
    }

    public void resetFirstLoad() {
        mIsFirstLoad = true;
    }

    @Override
    public void setFragmentInterface(FragmentInterface fragmentInterface) {
        mFragmentInterface = fragmentInterface;
    }

    public void setPrimaryFont(Typeface primaryFont) {
        mPrimaryFont = primaryFont;
    }

    public void setSecondaryFont(Typeface secondaryFont) {
        mSecondaryFont = secondaryFont;
    }

    public void setupArguments(Bundle args) {
    }

    public void setupComponents() {
    }

    public void setupViews(View rootView) {

    }

    /**
     * On the UI thread it changes visibility only when the value differs. From another thread it
     * posts itself to the main handler and runs again there, and the request is dropped if that
     * handler is null. Null views are ignored.
     */
    public void showHideView(final View view, final int visibility) {
        try {
            if (PSThreadManager.isOnUiThread()) {
                if (view != null && view.getVisibility() != visibility) {
                    view.setVisibility(visibility);
                }
            } else {
                if (mUIHandler != null) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showHideView(view, visibility);
                        }
                    });
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * True only while the fragment is attached, has an activity, is not being removed and has not
     * saved its state. It gates toasts, argument clearing and action handling.
     */
    public boolean usable() {
        return isAdded() && getActivity() != null && !isRemoving() && !isStateSaved();
    }

    /**
     * Adds the resumed check for work that must happen only while the fragment is in the
     * foreground.
     */
    public boolean usableAndResumed() {
        return usable() && isResumed();
    }
}
