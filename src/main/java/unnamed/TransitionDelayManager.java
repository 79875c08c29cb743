/*
 * Batches transitions per container ViewGroup through a shared instance. Each queue call adds the
 * transition to that container's f0 object via z(), records the runnable and any listener,
 * disposes the pending timer and schedules a new one after delayMillis. When the timer fires on
 * UiSchedulers.main(), the listeners are attached, beginDelayedTransition starts with the f0
 * object, the runnables run, and all of the container's entries are removed. Calls for one
 * container that arrive closer together than the delay therefore merge into a single transition.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.f0;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class TransitionDelayManager {
    private static TransitionDelayManager sInstance;

    public static final Interpolator sInterpolator = new TransitionInterpolator();

    // Maps a container view (ViewGroup) to its active Disposable, allowing for cancellation.
    private final ConcurrentHashMap<ViewGroup, Disposable> disposables = new ConcurrentHashMap<>();
    // Maps a container view to the transition set that combines its pending transitions.
    private final ConcurrentHashMap<ViewGroup, f0> transitionManagers = new ConcurrentHashMap<>();
    // Maps a container view to a list of pending runnables.
    private final ConcurrentHashMap<ViewGroup, ArrayList<Runnable>> pendingRunnables = new ConcurrentHashMap<>();
    // Maps a container view to a list of pending transition listeners.
    private final ConcurrentHashMap<ViewGroup, ArrayList<Transition.TransitionListener>> pendingListeners = new ConcurrentHashMap<>();


    /**
     * With 10 ms, calls at 0 ms and 4 ms for one container cancel the first timer and fire once at
     * about 14 ms, with both transitions and both runnables.
     */
    private long delayMillis = 10;  // delay in milliseconds

    /**
     * Removing every map entry makes the next queue call for this container start with a new f0
     * object and new lists.
     */
    private void clearCachedState(ViewGroup taggedView) {
        transitionManagers.remove(taggedView);
        pendingRunnables.remove(taggedView);
        pendingListeners.remove(taggedView);
        disposables.remove(taggedView);
    }

    public static synchronized TransitionDelayManager getInstance() {
        if (sInstance == null) {
            sInstance = new TransitionDelayManager();
        }
        return sInstance;
    }

    /**
     * The runnables run after beginDelayedTransition so that the view changes they make are the
     * ones the transition animates; an error clears the state without starting anything.
     */
    private Disposable scheduleTransition(ViewGroup taggedView, Transition transition) {
        return Observable.just(transition)
                .delay(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(UiSchedulers.main())
                .subscribe(
                        mappedTransition -> {
                            var listenerList = pendingListeners.get(taggedView);
                            if (listenerList != null) {
                                for (var listener : listenerList) {
                                    mappedTransition.addListener(listener);
                                }
                            }
                            TransitionManager.beginDelayedTransition(taggedView, mappedTransition);
                            var runnableList = pendingRunnables.get(taggedView);
                            if (runnableList != null) {
                                for (var runnable : runnableList) {
                                    runnable.run();
                                }
                            }
                            clearCachedState(taggedView);
                        },
                        throwable -> clearCachedState(taggedView)
                );
    }

    public void queueTransition(ViewGroup taggedView, final Transition transition, final Runnable runnable) {
        queueTransitionWithListener(taggedView, transition, runnable, null);
    }


    public void queueTransitionWithListener(ViewGroup taggedView, final Transition transition, final Runnable runnable, final Transition.TransitionListener listener) {

        f0 allTransitions = transitionManagers.get(taggedView);

        if (allTransitions == null) {
            allTransitions = new f0();
            transitionManagers.put(taggedView, allTransitions);
        }

        var runnables = pendingRunnables.get(taggedView);

        if (runnables == null) {
            runnables = new ArrayList<>();
            pendingRunnables.put(taggedView, runnables);
        }

        if (listener != null) {
            var listeners = pendingListeners.get(taggedView);

            if (listeners == null) {
                listeners = new ArrayList<>();
                pendingListeners.put(taggedView, listeners);
            }

            listeners.add(listener);
        }

        // Runnables run in the order they were queued; a listener is stored only when it is
        // non-null, but the runnable is stored as given.
        runnables.add(runnable);

        allTransitions.z(transition);

        // Disposing the earlier subscription before rescheduling is what restarts the delay on
        // each call, so only the newest schedule fires.
        var existingDisposable = disposables.get(taggedView);

        if (existingDisposable != null && !existingDisposable.isDisposed()) {
            existingDisposable.dispose();
        }

        var disposable = scheduleTransition(taggedView, allTransitions);

        disposables.put(taggedView, disposable);
    }
}
