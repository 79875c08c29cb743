package com.melvalor.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.DependencyManager;
import com.melvalor.android.internal.util.Logger;

/**
 * Melvalor is a service that client apps can use to track their users' activities.
 * This class is the main way that client apps interact with the SDK. Melvalor is an abstract class; the object
 * returned by {@link #getInstance() getInstance()} will actually be a subclass instance, but that class will not be
 * exposed to the client app.
 *
 * To use this SDK, you must first call {@link #initialize(Application) initialize(Application)}. Once that has been
 * completed, you can call {@link #getInstance() getInstance()}.
 *
 * Next, call one of the {@link #start start()} methods. After that, you can call
 * {@link #getGlobalContext() getGlobalContext()}, or
 * {@link #getScreenForActivity(Activity) getScreenForActivity(Activity)}, and the methods on the
 * {@link Context} and {@link Screen} objects that these may return.
 *
 * To identify the user, call {@link #setUserId(String) setUserId(String)}.
 *
 * Constants for log levels are in {@link LogLevel}.
 *
 * @see Context
 * @see Screen
 */
public abstract class Melvalor {

    protected static final String TAG = "Melvalor";

    /**
     * Gets the singleton for the Melvalor client. Ensure that you have
     * {@link #initialize(Application) initialized} it beforehand.
     *
     * @return the Melvalor client that was initialized.
     */
    @NonNull
    public static Melvalor getInstance() {
        // Delegates to DependencyManager, so initialize must have been called first.
        return DependencyManager.getMelvalor();
    }

    /**
     * Initializes the SDK with the application.
     *
     * @param application The application context
     */
    @MainThread
    public static void initialize(@NonNull Application application) {
        DependencyManager.initialize(application);
    }

    /**
     * Sets the minimum log level.
     *
     * See {@link LogLevel}.
     *
     * @param logThreshold The minimum log level.
     */
    public static void setLogLevel(@LogLevel int logThreshold) {
        // Static, so the log threshold can be set before initialize or start.
        Logger.setLogThreshold(logThreshold);
    }

    /**
     * Processes the data in the intent.
     *
     * @param intent the intent to process
     * @return the result reported by the implementation
     */
    public abstract boolean processIntent(@NonNull Intent intent);

    /**
     * Starts the client with the given account and dataset.
     *
     * @param account
     * @param dataset
     */
    public abstract void start(@NonNull String account, @NonNull String dataset);

    /**
     * Starts the client with the given configuration.
     *
     * @param clientConfiguration
     */
    public abstract void start(@NonNull ClientConfiguration clientConfiguration);

    /**
     * Sets the accountId.
     *
     * @param accountId
     */
    public abstract void setAccountId(@Nullable String accountId);

    /**
     * Returns the accountId
     *
     * @return accountId
     */
    @Nullable
    public abstract String getAccountId();

    /**
     * Sets an accountAttribute with value to the intended key.
     *
     * @param value
     */
    public abstract void setAccountAttribute(@NonNull String key, @Nullable String value);

    /**
     * Sets a userId to the intended value.
     *
     * @param userId
     */
    public abstract void setUserId(@Nullable String userId);

    /**
     * Returns the userId
     *
     * @return userId
     */
    @Nullable
    public abstract String getUserId();

    /**
     * Sets a userAttribute with value to the intended key.
     *
     * @param value
     */
    public abstract void setUserAttribute(@NonNull String key, @Nullable String value);

    /**
     * Gets the anonymousId.
     *
     * @return anonymousId
     */
    @Nullable
    public abstract String getAnonymousId();

    /**
     * Resets the client.
     */
    public abstract void reset();

    /**
     * Returns null until the client has been started.
     */
    @Nullable
    public abstract Context getGlobalContext();

    /**
     * Main-thread only; returns null when no screen exists for the activity.
     */
    @MainThread
    @Nullable
    public abstract Screen getScreenForActivity(@NonNull Activity activity);

    /**
     * Parameter is not annotated, so implementations must tolerate a null token.
     */
    public abstract void setFirebaseToken(String token);
}
