/*
 * Derives an app-wide state of active, inactive or background by counting the activity lifecycle
 * callbacks of the Application it registers with. It forwards each lifecycle event to ScreenImpl
 * and activity destruction to the UI manager. Background is entered only after confirmation:
 * either a delay timer that starts when no activity is visible, or a UI-hidden memory trim paired
 * with the last stop. Each state change goes first to a weakly held Callback and then to a weakly
 * held hook. recalculateState asserts it runs on the main thread.
 */
package com.melvalor.android.internal;

import static com.melvalor.android.LogLevel.DEBUG;
import static com.melvalor.android.LogLevel.WARN;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

class AppLifecycleManager implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    private static final String TAG = "AppLifecycleManager";

    @Retention(RetentionPolicy.SOURCE)
    public @interface AppState {
        String ACTIVE = "active";
        String INACTIVE = "inactive";
        String BACKGROUND = "background";
    }

    /**
     * Starts as BACKGROUND. It is written only in recalculateState on the main thread, and
     * volatile lets getAppState read it from other threads.
     */
    @NonNull
    private volatile String state = AppState.BACKGROUND;
    private Application application;

    /**
     * The counters track created-but-not-destroyed activities, started-but-not-stopped ones
     * (visible) and resumed-but-not-paused ones (active).
     */
    private int activityAliveCount;
    private int activityActiveCount;
    private int activityVisibleCount;
    /**
     * Set when a stopping activity is being recreated for a configuration change and cleared by
     * the next start; while set, a memory trim cannot confirm the background.
     */
    private boolean changingConfig;
    private boolean trimmed;
    /**
     * Until this is true, the state stays INACTIVE even with zero visible activities.
     */
    private boolean confirmedBg;

    private long bgThresholdMillis;
    private boolean useTrim;
    private Config config;


    private SafetyUtil.WeakSafeRunnable bgRunWeak;
    /**
     * The main handler only ever receives a WeakSafeRunnable wrapping this runnable, which this
     * field keeps for the manager's lifetime.
     */
    private final SafetyUtil.SafeRunnable bgRunStrong = new SafetyUtil.SafeRunnable() {
        @Override
        public void runImpl() {
            confirmBg("timer");
        }
    };

    /**
     * Both references are weak, so callers must keep the callback and hook strongly referenced
     * elsewhere or notifications silently stop.
     */
    volatile WeakReference<Callback> weakCallback;
    private volatile WeakReference<Runnable> postCallbackHook;

    private DependencyManager.LazyNonNull<UIManager> lazyUIManager;

    AppLifecycleManager() {
        this.reset();
    }

    private void bgTimerCancel() {
        Handler mainHandler = SafetyUtil.sMainHandler;
        mainHandler.removeCallbacks(this.bgRunWeak);
        this.bgRunWeak = null;
    }

    /**
     * The pending timer is removed first so that at most one is queued. A threshold of zero or
     * less confirms the background synchronously.
     */
    private void bgTimerRestart() {
        Handler mainHandler = SafetyUtil.sMainHandler;
        mainHandler.removeCallbacks(this.bgRunWeak);

        if (this.bgThresholdMillis <= 0) {
            this.bgRunStrong.run();
        } else {
            SafetyUtil.WeakSafeRunnable weakRun = new SafetyUtil.WeakSafeRunnable(this.bgRunStrong);
            this.bgRunWeak = weakRun;
            SafetyUtil.runAfterDelay(this.bgThresholdMillis, mainHandler, this.bgRunWeak);
        }
    }

    private void confirmBg(@NonNull String source) {
        // The timer is cancelled even when the trim path confirms, so no stale timer fires later.
        // A second confirmation returns early, and a visible activity blocks confirmation.
        this.bgTimerCancel();
        if (this.confirmedBg) {
            return;
        }

        if (this.activityVisibleCount != 0) {
            Logger.log(WARN, TAG, null, "Could not confirm bg, count != 0, source: ", source);
            return;
        }

        this.confirmedBg = true;
        Logger.log(DEBUG, TAG, null, "Confirm bg, source: ", source);
        this.recalculateState();
    }

    private void logCounters() {
        Logger.log(DEBUG, TAG, null, "Activities: ", Integer.toString(this.activityAliveCount), "/", Integer.toString(activityVisibleCount), "/", Integer.toString(activityActiveCount));
    }

    @MainThread
    private void recalculateState() {
        SafetyUtil.assertOnMain();

        String newState;
        // Example: when the last activity pauses, active is 0 and visible is 1, giving INACTIVE.
        // After it stops, visible is 0 but the state stays INACTIVE until the timer or a trim sets
        // confirmedBg, giving BACKGROUND.
        if (this.activityActiveCount > 0) {
            newState = AppState.ACTIVE;
        } else if (this.activityVisibleCount > 0 || !this.confirmedBg) {
            newState = AppState.INACTIVE;
        } else {
            newState = AppState.BACKGROUND;
        }

        // Listeners fire only on an actual change, the Callback before the hook, with the previous
        // state passed along.
        if (!newState.equals(this.state)) {
            String oldState = this.state;
            this.state = newState;
            Logger.log(DEBUG, TAG, null, "App state ", newState);

            Callback c = this.weakCallback == null ? null : this.weakCallback.get();
            if (c != null) {
                c.onAppStateChange(newState, oldState);
            }

            Runnable cb = this.postCallbackHook == null ? null : this.postCallbackHook.get();
            if (cb != null) {
                cb.run();
            }
        }
    }

    private void trackNotificationIfApplicable(Intent intent) {
        DependencyManager.getGlobalContext().trackClickthrough(intent);
    }

    @NonNull
    String getAppState() {
        return this.state;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.activityAliveCount++;
        this.logCounters();
        ScreenImpl.onCreateActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.activityAliveCount--;
        this.logCounters();
        ScreenImpl.onDestroyActivity(activity);
        // The UI manager is resolved on the first destroy rather than in reset.
        this.lazyUIManager.get().onDestroyActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.activityActiveCount--;
        this.logCounters();
        ScreenImpl.onPauseActivity(activity);
        this.recalculateState();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activityActiveCount++;
        this.logCounters();
        ScreenImpl.onResumeActivity(activity);
        this.recalculateState();
        trackNotificationIfApplicable(activity.getIntent());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Any start clears the trim flag, the pending timer and the confirmation, so a return from
        // the background is reported immediately.
        this.trimmed = false;
        this.bgTimerCancel();
        this.confirmedBg = false;
        this.changingConfig = false;

        this.activityVisibleCount++;
        this.logCounters();

        ScreenImpl.onStartActivity(activity);
        this.recalculateState();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // This check runs before the decrement so the flag already applies when the last-visible
        // branch below decides.
        if (activity.isChangingConfigurations()) {
            this.changingConfig = true;
            Logger.log(DEBUG, TAG, null, "Activity changing config");
        }

        this.activityVisibleCount--;
        this.logCounters();

        ScreenImpl.onStopActivity(activity);

        if (this.activityVisibleCount == 0) {
            // If a UI-hidden trim already arrived and this is not a recreation, the background is
            // confirmed at once. Otherwise the timer starts, and a following start cancels it.
            if (this.trimmed && !this.changingConfig) {
                this.confirmBg("stop-after-trim");
            } else {
                this.bgTimerRestart();
            }
        }

        this.recalculateState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {}

    @Override
    public void onLowMemory() {}

    @Override
    public void onTrimMemory(int level) {
        // Levels at or above TRIM_MEMORY_UI_HIDDEN count. If the last stop has already happened,
        // this confirms the background; otherwise the flag waits for that stop.
        if (this.useTrim && level >= TRIM_MEMORY_UI_HIDDEN) {
            this.trimmed = true;
            Logger.log(DEBUG, TAG, null, "Trim UI");
            if (this.activityVisibleCount == 0 && !this.changingConfig) {
                this.confirmBg("trim-after-stop");
            }
        }
    }

    /**
     * Re-reads the application and config, rebuilds the lazy UI manager and clears the callback.
     * Callbacks are registered only when the application object changes, so repeated resets with
     * the same application do not register twice.
     */
    void reset() {
        this.weakCallback = null;

        Application oldApplication = this.application;
        this.application = DependencyManager.getApplication();
        this.config = DependencyManager.getConfig();
        this.lazyUIManager = new DependencyManager.LazyNonNull<UIManager>() {
            @Override
            @NonNull
            protected UIManager provideOnce() {
                return DependencyManager.getUiManager();
            }
        };
        this.updateConfig();

        if (oldApplication != this.application) {
            if (oldApplication != null) {
                SafetyUtil.assertFail(Integer.MAX_VALUE, "Application changed", null, false);
                oldApplication.unregisterActivityLifecycleCallbacks(this);
            }
            Application newApplication = this.application;
            if (newApplication != null) {
                newApplication.registerActivityLifecycleCallbacks(this);
                newApplication.registerComponentCallbacks(this);
            }
        }
    }

    void updateConfig() {
        if (this.config == null) {
            return;
        }

        Number threshold = (Number) this.config.objectForKey(Number.class, "appStateThreshold", false);
        // appStateThreshold is read as seconds, so 0.5 gives 500 ms. Without the key, the delay is
        // 300 ms.
        this.bgThresholdMillis = threshold == null ? 300 : (long) (1_000 * threshold.doubleValue());

        Boolean useTrim = (Boolean) this.config.objectForKey(Boolean.class, "appStateUseTrim", false);
        // Trim-based confirmation is on unless the config sets appStateUseTrim to false.
        this.useTrim = useTrim == null ? true : useTrim;
    }

    /**
     * Invoked from recalculateState on the main thread with the new state and the one it replaced.
     */
    interface Callback {
        @MainThread
        void onAppStateChange(@NonNull String newState, @NonNull String oldState);
    }
}
