/*
 * Holds one shared instance of each internal service in static fields and the Application passed
 * to initialize. Each getter creates its object on first request. All getters and setters are
 * synchronized on the class, so two threads can't both create the same service. Constructors that
 * ask for other services, as PushTokenManager does, re-enter the same lock; this works because
 * Java monitors are reentrant. getApplication and getAppContext return null until initialize runs.
 * The nested LazyNullable and LazyNonNull holders compute a value once on first get(), which lets
 * callers defer looking up a service.
 */
package com.melvalor.android.internal;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.Melvalor;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

@SuppressLint({})
public class DependencyManager {

    // A private object that no provideOnce result can equal, not even null. The lazy holders use
    // it to mean "not computed yet", so a null result can still be cached.
    private static final Object LAZY_NOT_SET = new Object();

    private static AppLifecycleManager appLifecycleManager;
    private static Application application;

    // Each field stays null until its getter first runs. Only the private setters below write
    // these fields, and they do so under the class lock.
    private static CampaignDispatcher campaignDispatcher;
    private static Config config;
    private static ConnectivityManager connectivityManager;
    private static MelvalorImpl melvalor;
    private static ContextImpl globalContext;
    private static PushTokenManager pushTokenManager;
    private static QueuedEventSender queuedEventSender;
    private static Sender sender;
    private static UIManager uiManager;

    // The connected flag is ignored, so the runnable runs on every change, whether connectivity is
    // gained or lost.
    static ConnectivityManager.ConnectivityCallback generateConnectivityCallback(
            final SafetyUtil.SafeRunnable runnable) {

        return new ConnectivityManager.ConnectivityCallback() {
            @Override
            public void onConnectivityChange(boolean connected) {

                runnable.run();
            }
        };
    }

    @Nullable
    public static Context getAppContext() {

        // Locking DependencyManager.class uses the same monitor as the synchronized static
        // methods, so this block sees the value setApplication stored.
        synchronized (DependencyManager.class) {
            Context context = application;
            if (context != null) {
                // Returns the application context of the stored Application, not the Application
                // itself.
                return context.getApplicationContext();
            }
            else {
                return null;
            }
        }
    }

    @Nullable
    static synchronized AppLifecycleManager getAppLifecycleManager() {

        // Because the getter is synchronized, two threads can't both see null here and each build
        // an instance.
        if (appLifecycleManager == null) {
            setAppLifecycleManager(new AppLifecycleManager());
        }

        return appLifecycleManager;
    }

    @Nullable
    public static synchronized Application getApplication() {

        return application;
    }

    @NonNull
    static synchronized CampaignDispatcher getCampaignDispatcher() {

        if (campaignDispatcher == null) {
            setCampaignDispatcher(new CampaignDispatcher());
        }

        return campaignDispatcher;
    }

    @NonNull
    static synchronized Config getConfig() {

        if (config == null) {
            setConfig(new Config());
        }

        return config;
    }

    @NonNull
    static synchronized ConnectivityManager getConnectivityManager() {

        if (connectivityManager == null) {
            setConnectivityManager(new ConnectivityManager());
        }

        return connectivityManager;
    }

    @NonNull
    public static synchronized Melvalor getMelvalor() {

        if (melvalor == null) {
            setMelvalor(new MelvalorImpl());
        }

        return melvalor;
    }

    @NonNull
    static synchronized ContextImpl getGlobalContext() {

        if (globalContext == null) {
            // The shared context is built with the label "Global".
            setGlobalContext(new ContextImpl("Global"));
        }

        return globalContext;
    }

    @NonNull
    static synchronized PushTokenManager getPushTokenManager() {

        // PushTokenManager's constructor calls getConfig and getQueuedEventSender while this lock
        // is held. Those two services are therefore created first if they don't exist yet.
        if (pushTokenManager == null) {
            setPushTokenManager(new PushTokenManager());
        }

        return pushTokenManager;
    }

    @NonNull
    static synchronized QueuedEventSender getQueuedEventSender() {

        if (queuedEventSender == null) {
            setQueuedEventSender(new QueuedEventSender());
        }

        return queuedEventSender;
    }

    @NonNull
    static synchronized Sender getSender() {

        if (sender == null) {
            setSender(new Sender());
        }

        return sender;
    }

    @NonNull
    static synchronized UIManager getUiManager() {

        if (uiManager == null) {
            setUiManager(new UIManager());
        }

        return uiManager;
    }

    // The application is stored before MelvalorImpl.initialize runs, so anything it reads through
    // getApplication or getAppContext already sees it.
    public static synchronized void initialize(@NonNull Application application) {

        setApplication(application);
        // The log threshold is reset before MelvalorImpl.initialize, so logging during startup
        // uses the default setting.
        Logger.setLogThresholdToDefault(true);

        MelvalorImpl.initialize();
    }

    // Defers getMelvalor until the first get(), so a holder can be created without constructing
    // MelvalorImpl. The cast holds because setMelvalor only accepts MelvalorImpl.
    @NonNull
    static LazyNonNull<MelvalorImpl> lazyGetMelvalor() {

        return new LazyNonNull<MelvalorImpl>() {
            @Override
            @NonNull
            protected MelvalorImpl provideOnce() {
                return (MelvalorImpl) getMelvalor();
            }
        };
    }

    private static synchronized void setAppLifecycleManager(@Nullable AppLifecycleManager manager) {

        appLifecycleManager = manager;
    }

    private static synchronized void setApplication(@NonNull Application application) {

        // A null argument is logged and stored as null, so getApplication and getAppContext keep
        // returning null.
        if (application == null) {
            Logger.log(Integer.MAX_VALUE, "Melvalor", null,
                "Expected instance of Application but given: " + application);
            DependencyManager.application = null;
        }
        else {
            DependencyManager.application = application;
        }
    }

    private static synchronized void setCampaignDispatcher(@Nullable CampaignDispatcher manager) {

        campaignDispatcher = manager;
    }

    private static synchronized void setConfig(@Nullable Config config) {

        DependencyManager.config = config;
    }

    private static synchronized void setConnectivityManager(@Nullable ConnectivityManager manager) {

        connectivityManager = manager;
    }

    private static synchronized void setMelvalor(@Nullable MelvalorImpl melvalor) {

        DependencyManager.melvalor = melvalor;
    }

    private static synchronized void setGlobalContext(@Nullable ContextImpl globalContext) {

        DependencyManager.globalContext = globalContext;
    }

    private static synchronized void setPushTokenManager(@Nullable
        PushTokenManager pushTokenManager) {

        DependencyManager.pushTokenManager = pushTokenManager;
    }

    private static synchronized void setQueuedEventSender(@Nullable QueuedEventSender sender) {

        queuedEventSender = sender;
    }

    private static synchronized void setSender(@Nullable Sender sender) {

        DependencyManager.sender = sender;
    }

    private static synchronized void setUiManager(@Nullable UIManager manager) {

        uiManager = manager;
    }

    // Uses double-checked locking. The volatile field lets threads read a published value without
    // locking. The second check inside the lock stops two threads that raced past the first check
    // from both calling provideOnce. A null result is stored, and since null differs from the
    // sentinel it is never recomputed.
    abstract static class LazyNullable<T> {

        private volatile Object cached = LAZY_NOT_SET;

        @Nullable
        @SuppressWarnings("unchecked")
        public T get() {

            if (cached == LAZY_NOT_SET) {
                synchronized (this) {
                    if (cached == LAZY_NOT_SET) {
                        cached = provideOnce();
                    }
                }
            }
            // cached can only hold the sentinel or a provideOnce result, and the branch above
            // always replaces the sentinel before this return.
            return (T) cached;
        }

        @Nullable
        protected abstract T provideOnce();
    }

    // Works the same way as LazyNullable, but here the provideOnce contract is non-null.
    abstract static class LazyNonNull<T> {

        private volatile Object cached = LAZY_NOT_SET;

        @NonNull
        @SuppressWarnings("unchecked")
        public T get() {

            if (cached == LAZY_NOT_SET) {
                synchronized (this) {
                    if (cached == LAZY_NOT_SET) {
                        cached = provideOnce();
                    }
                }
            }
            return (T) cached;
        }

        @NonNull
        protected abstract T provideOnce();
    }
}
