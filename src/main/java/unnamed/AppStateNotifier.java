/*
 * Sends app foreground and background transitions to registered observers. onForeground and
 * onBackground each stamp an AppStateData with the current time and pass it to notifyObservers,
 * which hands it to every observer in the order they were added. Observers live in a synchronized,
 * insertion-ordered set filled by addObserver2. Failures are logged through the SDK instance's
 * logger instead of being thrown to the caller.
 */
package unnamed;

import com.moengage.core.internal.notifier.appstate.AppStateObserver;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AppStateNotifier {
    private final SdkInstanceModel sdkInstance;

    private final String tag;

    /**
     * A synchronized LinkedHashSet keeps registration order and ignores a second add of the same
     * observer.
     */
    private final Set observers;

    public AppStateNotifier(SdkInstanceModel sdkInstance) {
        Checks.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        this.tag = "Core_StateNotifier";
        this.observers = Collections.synchronizedSet(new LinkedHashSet());
    }

    private static final String addObserverMessage(AppStateNotifier notifier) {
        return notifier.tag + " addObserver() : ";
    }

    private final void notifyObservers(AppStateData appStateData) {
        Logger3.log(this.sdkInstance.logger, 0, null, null, () -> notifyingMessage(this, appStateData), 7, null);

        try {
            Set localSet = this.observers;
            Checks.checkNotNullExpressionValue(localSet, "observers");
            // A synchronized set's iterator is not itself locked, so the set is held for the whole
            // loop. An addObserver2 call from another thread waits until notification ends instead
            // of disturbing the iteration.
            synchronized (localSet) {
                Set collection = this.observers;
                Checks.checkNotNullExpressionValue(collection, "observers");
                for (AppStateObserver appStateObserver : (Set<AppStateObserver>) collection) {
                    // Each observer's failure is caught here so the remaining observers still
                    // receive the state.
                    try {
                        appStateObserver.c(appStateData);
                    } catch (Throwable throwable) {
                        Logger3.log(this.sdkInstance.logger, 1, throwable, null, () -> observerErrorMessage(this), 4, null);
                    }
                }
                Unit2 unit = Unit2.INSTANCE;
            }
        } catch (Throwable throwable) {
            Logger3.log(this.sdkInstance.logger, 1, throwable, null, () -> notifyErrorMessage(this), 4, null);
        }
    }

    private static final String notifyErrorMessage(AppStateNotifier notifier) {
        return notifier.tag + " notifyObservers() : ";
    }

    private static final String observerErrorMessage(AppStateNotifier notifier) {
        return notifier.tag + " () : ";
    }

    private static final String notifyingMessage(AppStateNotifier notifier, AppStateData appStateData) {
        return notifier.tag + " notifyObservers() : Notifying observers - " + appStateData;
    }

    public final void addObserver2(AppStateObserver observer) {
        Checks.checkNotNullParameter(observer, "observer");
        try {
            this.observers.add(observer);
        } catch (Throwable throwable) {
            Logger3.log(this.sdkInstance.logger, 1, throwable, null, () -> addObserverMessage(this), 4, null);
        }
    }

    public final void onBackground() {
        notifyObservers(new AppStateData(AppState.ON_BACKGROUND, TimeProvider.currentTime()));
    }

    public final void onForeground() {
        notifyObservers(new AppStateData(AppState.ON_FOREGROUND, TimeProvider.currentTime()));
    }
}
