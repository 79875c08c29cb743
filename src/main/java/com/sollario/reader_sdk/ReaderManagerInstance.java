/*
 * Holds the single process-wide ReaderManager and lets activities confirm it is ready before
 * touching components. init stores the instance and starts it; getInstance returns whatever was
 * stored, or null before init. checkReaderManagerAlive handles the case where the stored manager
 * exists but is not initialised, restarting it with the API key saved in internal preferences and
 * forwarding the result to the caller's listener.
 */
package com.sollario.reader_sdk;

import android.app.Application;
import android.text.TextUtils;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;

public class ReaderManagerInstance {
    private static final String TAG = "PS_" + ReaderManagerInstance.class.getSimpleName();
    /**
     * Static, so it is shared by every activity and lives as long as the process; all access goes
     * through the static methods below.
     */
    private static ReaderManager mReaderManager;

    /**
     * Outcomes: no stored manager gives false; an initialised manager gives true; an uninitialised
     * one with a saved key is re-initialised and passes on its verdict, possibly later; an
     * uninitialised one with no key reports an error and gives false.
     */
    public static void checkReaderManagerAlive(Application application, final ReaderManager.StartupListener readerStartupListener) {
        try {
            if (mReaderManager != null) {
                //Check the instance has been initialised
                if (!mReaderManager.isInitialized()) {
                    //Double check via preferences
                    ReaderPreferences.setContext(application);
                    // setContext must run first so the preference store has a context; an empty
                    // string stands for no saved key.
                    String apiKey = ReaderPreferences.getInternalPrefs().getString("app_apikey", "");
                    //If this has been set then reboot the ReaderManager
                    if (!TextUtils.isEmpty(apiKey)) {
                        // The listener call is wrapped so an exception thrown by the caller's code
                        // is printed instead of escaping into the manager's init.
                        mReaderManager.init(apiKey, verdict -> {
                                    if (readerStartupListener != null) {
                                        try {
                                            readerStartupListener.startupVerdict(verdict);
                                        } catch (Throwable t) {
                                            t.printStackTrace();
                                        }
                                    }
                                }
                        );
                    } else {
                        // With no saved key the manager cannot restart, so the listener gets false.
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        // The message comes from the application's string resources, so it follows
                        // the device locale.
                        contentException.setInternalException(new Exception(application.getString(R.string.error_apiinvalid)));
                        ReaderManager.reportError(contentException);
                        if (readerStartupListener != null) {
                            readerStartupListener.startupVerdict(false);
                        }
                    }
                } else {
                    if (readerStartupListener != null) {
                        readerStartupListener.startupVerdict(true);
                    }
                }
            } else if (readerStartupListener != null) {
                readerStartupListener.startupVerdict(false);
            }
        } catch (Throwable e) {
            // Also catches exceptions thrown by the listener in the plain true/false branches; in
            // that case the listener is not called again.
            e.printStackTrace();
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Returns null until init has stored a manager, so callers must check or catch.
     */
    public static ReaderManager getInstance() {
        if (mReaderManager != null) {
            return mReaderManager;
        } else {
            return null;
        }
    }

    /**
     * Passing null clears the stored manager and skips init, after which checkReaderManagerAlive
     * reports false.
     */
    public static void init(ReaderManager readerManagerInstance, String environmentDomain, ReaderManager.StartupListener readerStartupListener) {
        mReaderManager = readerManagerInstance;
        if (mReaderManager != null) {
            mReaderManager.init(environmentDomain, readerStartupListener);
        }
    }
}
