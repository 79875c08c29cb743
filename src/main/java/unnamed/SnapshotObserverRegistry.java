/*
 * Keeps a static list of snapshot observers and forwards snapshot lifecycle events to them in list
 * order. createObserverHandlers asks each observer for optional handlers, chains their apply and
 * change callbacks in front of the given ones, and records which observer supplied which.
 * notifyObserversApplied later passes each observer its recorded handlers through onCreated. The
 * other two notify methods read the static list directly.
 */
package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentList;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public abstract class SnapshotObserverRegistry {
  /**
   * The list may be null. notifyObserversChanged and notifyObserversDisposed do nothing in that
   * case.
   */
  private static PersistentList observers;

  public static final PersistentList getObservers() {
    return observers;
  }

  public static final void notifyObserversApplied(
      PersistentList persistentList,
      Snapshot oldState,
      Snapshot newState,
      Map observerHandlers) {
    // This method takes its list as a parameter and requires it to be non-null. An observer
    // missing from the map, or a null map, gets null handlers.
    int size = persistentList.size();
    for (int i = 0; i < size; i++) {
      SnapshotObserver observer = (SnapshotObserver) persistentList.get(i);
      observer.onCreated(newState, oldState, observerHandlers != null ? (ObserverHandlers) observerHandlers.get(observer) : null);
    }
  }

  public static final void notifyObserversChanged(
      Snapshot newState,
      ChangedObjects changedObjects) {
    PersistentList persistentList = observers;
    if (persistentList != null && !persistentList.isEmpty()) {
      Set changedSet;
      // A null changed-objects value becomes an empty set, so observers never receive null.
      if (changedObjects == null || (changedSet = SetWrappers.asSet(changedObjects)) == null) {
        changedSet = kotlin.collections.SetsKt.emptySet();
      }

      int size = persistentList.size();
      for (int i = 0; i < size; i++) {
        SnapshotObserver observer = (SnapshotObserver) persistentList.get(i);
        observer.onApplied(newState, changedSet);
      }
    }
  }

  public static final void notifyObserversDisposed(Snapshot state) {
    PersistentList persistentList = observers;
    if (persistentList != null) {
      int size = persistentList.size();
      for (int i = 0; i < size; i++) {
        SnapshotObserver observer = (SnapshotObserver) persistentList.get(i);
        observer.onPreDispose(state);
      }
    }
  }

  public static final Pair createObserverHandlers(
      PersistentList persistentList,
      Snapshot state,
      boolean isReplay,
      Function1 onApplied,
      Function1 onChanged) {
    // The list parameter must be non-null.
    int size = persistentList.size();
    Map map = null;

    for (int i = 0; i < size; i++) {
      SnapshotObserver observer = (SnapshotObserver) persistentList.get(i);
      ObserverHandlers handlers = observer.onPreCreate(state, isReplay);
      if (handlers != null) {
        // Each observer's handler is chained in front of the accumulated one, so the last observer
        // runs first and the caller's callbacks run last. For example, observers A then B give the
        // order B, A, original.
        onApplied = chainHandlers(handlers.onApplied(), onApplied);
        onChanged = chainHandlers(handlers.onChanged(), onChanged);
        // The map stays null when no observer returns handlers.
        if (map == null) {
          map = new LinkedHashMap<>();
        }
        map.put(observer, handlers);
      }
    }

    ObserverHandlers combinedHandlers = new ObserverHandlers(onApplied, onChanged);
    return PairFactory.create(combinedHandlers, map);
  }

  private static final Function1 chainHandlers(Function1 first, Function1 second) {
    if (first != null && second != null) {
      return value -> invokeBoth(first, second, value);
    }
    // With one side null, the other is returned as is and no wrapper is made; when both are null
    // the result is null.
    return first != null ? first : second;
  }

  private static final Unit2 invokeBoth(Function1 first, Function1 second, Object value) {
    first.invoke(value);
    second.invoke(value);
    return Unit2.INSTANCE;
  }
}
