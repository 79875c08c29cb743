/*
 * Tracks one ScreenImpl per eligible Activity and moves it through three ordered states
 * (Invisible, Visible, Running) as the static lifecycle hooks are called on the main thread.
 * activityScreens holds the screens that forActivity searches. runningScreens keeps weak
 * references to running screens in recency order, capped by the "maxScreens" config value, so
 * lastRunningActivity can return the newest one in front. Every state change goes through
 * adjustState, which starts systems when a screen rises and stops them, and drops its campaign
 * handlers, when it falls.
 */
package com.melvalor.android.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.LogLevel;
import com.melvalor.android.MelvalorActivity;
import com.melvalor.android.Screen;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

/**
 * Understands when Activities are running and other screen-specific state
 * @see Screen
 */
class ScreenImpl extends ContextImpl implements Screen {
  private static final String TAG = "Screen";
  /**
   * Starts at -1 so the first incrementAndGet yields 0, making the first screen's identifier "0",
   * the next "1", and so on.
   */
  private static final AtomicInteger atomicIdSource = new AtomicInteger(-1);
  /**
   * Fully qualified class names, compared with getClass().getName(), whose activities get no
   * screen; setIgnorableClassNames replaces the whole set rather than editing it.
   */
  private static Set<String> ignorableClassNames = new HashSet<>();
  // global list we can traverse to find the last running Activity
  private static final LinkedHashSet<WeakReference<ScreenImpl>> runningScreens = new LinkedHashSet<>();
  /**
   * Strong references to the screen of each non-ignorable Activity seen by onCreateActivity;
   * forActivity searches only this list and prunes entries whose Activity has been collected.
   */
  private static final List<ScreenImpl> activityScreens = new LinkedList<>();

  // state values (increasingly 'more' active / in front)
  private static final int STATE_INVISIBLE = 0;
  private static final int STATE_VISIBLE = 1; // any lifecycle 'visible' call reached
  private static final int STATE_RUNNING = 2; // onResume reached

  // 'arg' values for adjustState
  private static final int ARG_SKIP_STOP_SYSTEMS = 0x1;
  private static final int ARG_SKIP_COLLECTION_CHANGE = 0x2;

  /**
   * Written only by adjustState, which runs on the main thread.
   */
  private volatile int state = STATE_INVISIBLE;
  private final WeakReference<ScreenImpl> weakSelfRef = new WeakReference<>(this);
  /**
   * Weak so a screen never keeps its Activity alive; a cleared reference marks the screen as stale
   * for forActivity to prune.
   */
  private final WeakReference<Activity> weakParentRef;
  /**
   * Pending delayed unregistration armed by registerContextId; null when nothing is pending, and
   * cancelled and cleared on any state change.
   */
  private SafetyUtil.Timer unregisterContextIdTimer;

  /**
   * Activation needs both the superclass's consent and the Running state; deactivation is allowed
   * when the superclass allows it or the screen is not running, so a screen that has left Running
   * can always be deactivated.
   */
  @Override
  protected boolean allowSetActive(boolean active) {
    if (active) {
      return super.allowSetActive(true) && isRunning();
    }
    else {
      return super.allowSetActive(false) || !isRunning();
    }
  }

  /**
   * The identifier comes from the shared counter; the activity is null-checked only for the debug
   * log.
   */
  private ScreenImpl(@Nullable Activity activity) {
    super(Integer.toString(atomicIdSource.incrementAndGet()));
    weakParentRef = new WeakReference<>(activity);
    if (null != activity) {
      Logger.log(LogLevel.DEBUG, TAG, null, "[", identifier, "], Init, parent activity [", activity.toString(), "]");
    }
  }

  // state management
  @MainThread
  private void adjustState(int newState, int options) {
    // An equal state returns at once, so repeated lifecycle calls have no side effects.
    SafetyUtil.assertOnMain();

    if (state == newState) {
      return;
    }
    // Any real state change, up or down, invalidates the pending delayed unregistration.
    if (null != unregisterContextIdTimer) {
      unregisterContextIdTimer.cancel();
    }
    unregisterContextIdTimer = null;
    final int originalState = state;
    final boolean skipStopSystemsCleanup = 0 != (options & ARG_SKIP_STOP_SYSTEMS);
    final boolean skipCollectionChange = 0 != (options & ARG_SKIP_COLLECTION_CHANGE);

    // Entering Running needs a slot in runningScreens. If makeRoomInRunningScreens refuses
    // (maxScreens of zero or less), or the caller is iterating the set, the state stays unchanged.
    if (newState == STATE_RUNNING) {
      if (originalState != STATE_VISIBLE) {
        Logger.log(LogLevel.WARN, TAG, null, "[", identifier, "] Unexpected attempt to transition state from ",
          stringForState(originalState), " to ", stringForState(newState));
      }
      if (skipCollectionChange) {
        Logger.log(LogLevel.WARN, TAG, null, "[", identifier, "] Ignoring attempt to set running, cannot modify collection");
        return;
      }

      if (!makeRoomInRunningScreens()) {
        return;
      }
    }

    state = newState;
    logState();

    // Rising starts systems. Falling removes this screen from the running set unless the caller
    // already removed it while iterating, and stops systems unless the caller is
    // stopSystemsAsNecessary itself, which would otherwise recurse.
    if (state >= originalState) {
      if (state == STATE_RUNNING) {
        // clear and add to keep recency-order relative to other running objects
        runningScreens.remove(weakSelfRef);
        // Without the remove, add on a LinkedHashSet would leave an existing entry at its old
        // position.
        runningScreens.add(weakSelfRef);
      }
      startSystemsAsNecessary();
    }
    else {
      if (!skipCollectionChange) {
        runningScreens.remove(weakSelfRef);
      }
      if (!skipStopSystemsCleanup) {
        stopSystemsAsNecessary();
      }

      // STATE_INVISIBLE is set for all cases of being removed from Activity collection
      if (state == STATE_INVISIBLE) {
        Logger.log(LogLevel.INFO, TAG, null, "[", identifier, "] Clearing all handlers and held campaigns, screen no longer visible");
        // Unregistration here is immediate, unlike the delayed path armed by registerContextId.
        campaignDispatcher.unregisterContextId(identifier);
      }
    }
  }

  /**
   * After the superclass registers the identifier, a visible screen needs nothing more. A hidden
   * one arms a timer that unregisters it if it is still not visible when the timer fires; a
   * missing or non-positive "campaignDispatchTimeout" arms no timer.
   */
  @Override
  @MainThread
  protected void registerContextId() {
    super.registerContextId();
    if (isVisible()) {
      return;
    }

    if (null != unregisterContextIdTimer) {
      unregisterContextIdTimer.cancel();
    }

    Double timeout = config.doubleForKey("campaignDispatchTimeout");
    if (timeout == null || timeout <= 0) {
      unregisterContextIdTimer = null;
      return;
    }

    unregisterContextIdTimer = new SafetyUtil.Timer(SafetyUtil.sMainHandler, new SafetyUtil.SafeRunnable() {
      @Override
      @MainThread
      public void runImpl() {
        SafetyUtil.assertOnMain();
        // A null field means adjustState or a later registration cancelled this timer, so the run
        // ends without unregistering.
        if (null != unregisterContextIdTimer) {
          unregisterContextIdTimer.cancel();
          unregisterContextIdTimer = null;
        }
        else {
          return; // already canceled
        }

        if (!isVisible()) {
          Logger.log(LogLevel.WARN, TAG, null, "[", identifier, "] Clearing all handlers and held campaigns, screen still not visible");
          campaignDispatcher.unregisterContextId(identifier);
        }
      }
    });

    // Seconds to milliseconds, truncated: 2.5 becomes 2500, and 0.0005 becomes 0.
    unregisterContextIdTimer.restartWithDelay((long)(timeout * 1000));
  }

  @Override
  void reset() {
    super.reset();
  }

  @Override
  public boolean isRunning() {
    return state == STATE_RUNNING;
  }

  /**
   * Off the main thread it reports through assertFail and returns null without touching the lists;
   * it also returns null while the SDK is disabled or not initialized. The walk matches with
   * equals and removes null entries and screens whose Activity was collected, dropping those to
   * Invisible; it stops at the first match, so later entries are not pruned in that call.
   */
  @MainThread
  @Nullable
  private static ScreenImpl forActivity(@NonNull Activity activity, boolean logNotFound) {
    if (Looper.myLooper() != SafetyUtil.sMainLooper) {
      SafetyUtil.assertFail(LogLevel.ERROR, "getScreenForActivity() called from non-main thread", null, true);
      // --- intentionally exit early
      return null;
    }
    if (((MelvalorImpl)DependencyManager.getMelvalor()).isDisabledOrNotInitialized()) {
      return null;
    }

    Iterator<ScreenImpl> it = activityScreens.iterator();
    while (it.hasNext()) {
      ScreenImpl screen = it.next();
      if (screen == null) {
        it.remove();
        Logger.log(LogLevel.WARN, TAG, null, "getScreenForActivity(): cleanup found null reference");
      }
      else {
        Activity parent = screen.weakParentRef.get();
        if (parent == null) {
          Logger.log(LogLevel.WARN, TAG, null, "forActivity: cleanup found screen [", screen.identifier, "] with missing activity");
          it.remove();
          screen.adjustState(STATE_INVISIBLE, 0);
        }
        else if (parent.equals(activity)) {
          return screen;
        }
      }
    }

    // Because equals never matches null, a null activity still walks, and prunes, the whole list
    // before being logged here.
    if (activity == null) {
      Logger.log(LogLevel.WARN, TAG, new NullPointerException(), "forActivity: activity null");
    }
    else if (logNotFound) {
      Logger.log(LogLevel.WARN, TAG, null, "forActivity: screen not found, called outside lifecycle or ignorable activity: ",
        activity.toString());
    }
    return null;
  }

  /**
   * This form logs when no screen is found; all lifecycle hooks except onStopActivity use the
   * quiet form, since ignorable activities have no screen.
   */
  @MainThread
  @Nullable
  public static ScreenImpl forActivity(@NonNull Activity activity) {
    return forActivity(activity, true);
  }

  // determine if an activity implies that campaigns should not be shown
  @MainThread
  private static boolean isIgnorableActivity(@NonNull Activity activity) {
    // Checks run in order: null, the SDK's own MelvalorActivity (exact class only, not
    // subclasses), a testing intent action that forces eligibility before any window check, a
    // missing window, a system window type, then the configured class names.
    SafetyUtil.assertOnMain();

    if (activity == null) {
      Logger.log(LogLevel.DEBUG, TAG, null, "isIgnorableActivity: null");
      return true;
    }
    if (activity.getClass() == MelvalorActivity.class) {
      Logger.log(LogLevel.DEBUG, TAG, null, "isIgnorableActivity: Melvalor Activity");
      return true;
    }
    // For testing
    Intent intent = activity.getIntent();
    if (intent != null && "MelvalorTesting".equals(intent.getAction())) {
      return false;
    }
    if (activity.getWindow() == null) {
      Logger.log(LogLevel.DEBUG, TAG, null, "isIgnorableActivity: has no window: ", activity.toString());
      return true;
    }
    // window types above the sub-window range are system windows
    if (activity.getWindow().getAttributes().type > 1999) {
      Logger.log(LogLevel.DEBUG, TAG, null, "isIgnorableActivity: has system window: ", activity.toString());
      return true;
    }

    if (ignorableClassNames.contains(activity.getClass().getName())) {
      Logger.log(LogLevel.DEBUG, TAG, null, "isIgnorableActivity: ignorable class: ", activity.getClass().getName());
      return true;
    }

    return false;
  }

  /**
   * Running also counts, because states are ordered.
   */
  private boolean isVisible() {
    return state >= STATE_VISIBLE;
  }

  @MainThread
  @Nullable
  static Activity lastRunningActivity() {
    // Walks a LinkedList copy from its tail and returns the first Activity whose screen is still
    // referenced and Running and whose Activity is still alive and has a window; returns null when
    // none qualifies.
    SafetyUtil.assertOnMain();

    // most recently running first
    Iterator<WeakReference<ScreenImpl>> it = new LinkedList<>(runningScreens).descendingIterator();
    while (it.hasNext()) {
      ScreenImpl screen = it.next().get();
      if (screen != null) {
        if (screen.isRunning()) {
          Activity activity = screen.weakParentRef.get();
          if (activity != null && (null != activity.getWindow())) {
            return activity;
          }
        }
      }
    }

    return null;
  }

  private void logState() {
    final Activity activity = weakParentRef.get();
    Logger.log(LogLevel.INFO, TAG, null, "[", identifier, "] ", stringForState(state), ", activity: [", (null != activity) ? activity.toString() : null, "]");
  }

  /**
   * Evicts the oldest running screens so that at most maxScreens remain once the caller is added;
   * the default is 50 if the config has no value. With maxScreens 50 and 50 entries, excess is 50
   * - 49 = 1, so the oldest screen drops to Visible. Cleared references and screens already not
   * running are removed too, but each still uses up one eviction. With maxScreens 0 or below,
   * every entry is evicted and false is returned, so no screen can become Running.
   */
  @MainThread
  private boolean makeRoomInRunningScreens() {
    SafetyUtil.assertOnMain();

    Integer maxScreens  = config.intForKey("maxScreens");
    if (maxScreens == null) {
      maxScreens  = 50;
    }
    final AbstractCollection<WeakReference<ScreenImpl>> runningScreens = ScreenImpl.runningScreens;
    int excess = runningScreens.size() - Math.max(0, maxScreens - 1);
    if (excess > 0) {
      Logger.log(LogLevel.WARN, TAG, null, "Setting ", Integer.toString(excess), "/", Integer.toString(runningScreens.size()), " screens to not running due to ", Integer.toString(maxScreens), " max screens");
      Iterator<WeakReference<ScreenImpl>> iter = runningScreens.iterator();
      while (iter.hasNext() && excess-- > 0) {
        WeakReference<ScreenImpl> screenRef = iter.next();
        if (screenRef == null) {
          iter.remove();
          Logger.log(LogLevel.WARN, TAG, null, "maxScreens found null element");
          continue;
        }
        ScreenImpl screen = screenRef.get();
        if (screen == null) {
          iter.remove();
          Logger.log(LogLevel.WARN, TAG, null, "maxScreens found missing strong reference");
          continue;
        }
        iter.remove();
        if (!screen.isRunning()) {
          SafetyUtil.assertFail(LogLevel.WARN, "Screen [" + screen.identifier + "] Already not running", null, false);
          continue;
        }

        // The entry was already removed through iter; letting adjustState remove it again would
        // change the set in the middle of this iteration.
        screen.adjustState(STATE_VISIBLE, ARG_SKIP_COLLECTION_CHANGE);
      }
    }
    if (maxScreens <= 0) {
      Logger.log(LogLevel.WARN, TAG, null, "[", identifier, "] Ignoring attempt to set running, ", Integer.toString(maxScreens), " max screens");
      return false;
    }

    return true;
  }

  /**
   * A screen already mapped to this Activity is dropped and made invisible first. A repeated
   * create therefore yields a fresh screen with a new identifier, or no screen if the Activity is
   * ignorable.
   */
  @MainThread
  static void onCreateActivity(@NonNull Activity activity) {
    SafetyUtil.assertOnMain();

    if (((MelvalorImpl)DependencyManager.getMelvalor()).isDisabledOrNotInitialized()) {
      return;
    }
    if (activity == null) {
      Logger.log(LogLevel.DEBUG, TAG, null, "onCreateActivity, null");
      // --- intentionally exit early
      return;
    }

    ScreenImpl screen = forActivity(activity, false);
    if (null != screen) {
      Logger.log(LogLevel.WARN, TAG, null, "onCreateActivity, removing existing screen [", screen.identifier, "]");
      activityScreens.remove(screen);
      screen.adjustState(STATE_INVISIBLE, 0);
    }

    if (isIgnorableActivity(activity)) {
      Logger.log(LogLevel.DEBUG, TAG, null, "onCreateActivity, ignorable Activity: ", activity.toString());
      return;
    }
    screen = new ScreenImpl(activity);
    activityScreens.add(screen);
  }

  @MainThread
  static void onDestroyActivity(@NonNull Activity activity) {
    ScreenImpl screen = forActivity(activity, false);
    if (screen == null) {
      return;
    }

    Logger.log(LogLevel.DEBUG, TAG, null, "onDestroyActivity, removing screen [", screen.identifier, "]");
    // Removed from activityScreens before being lowered, so forActivity no longer finds it.
    activityScreens.remove(screen);
    screen.adjustState(STATE_INVISIBLE, 0);
  }

  @MainThread
  static void onPauseActivity(@NonNull Activity activity) {
    ScreenImpl screen = forActivity(activity, false);
    if (screen != null) {
      screen.adjustState(STATE_VISIBLE, 0);
    }
  }

  @MainThread
  static void onResumeActivity(@NonNull Activity activity) {
    ScreenImpl screen = forActivity(activity, false);
    if (null != screen) {
      // The UI manager is told even if adjustState refused the Running state; it then shows or
      // updates any held in-app message.
      screen.adjustState(STATE_RUNNING, 0);
      DependencyManager.getUiManager().onResumeEligibleActivity();
    }
  }

  @MainThread
  static void onStartActivity(@NonNull Activity activity) {
    ScreenImpl screen = forActivity(activity, false);
    if (null != screen) {
      screen.adjustState(STATE_VISIBLE, 0);
    }
  }

  @MainThread
  static void onStopActivity(@NonNull Activity activity) {
    // The only hook that uses the logging lookup.
    ScreenImpl screen = forActivity(activity);
    if (screen != null) {
      screen.adjustState(STATE_INVISIBLE, 0);
    }
  }

  @MainThread
  static void resetAllScreens() {
    SafetyUtil.assertOnMain();
    final List<ScreenImpl> activityScreens = ScreenImpl.activityScreens;
    for (ScreenImpl screen : activityScreens) {
      screen.reset();
    }
  }

  /**
   * Counts weak references, including any whose screen has been collected but not yet pruned.
   */
  @MainThread
  static int runningWeakRefCount() {
    SafetyUtil.assertOnMain();
    return runningScreens.size();
  }

  @MainThread
  static void setIgnorableClassNames(@Nullable JSONArray classNames) {
    SafetyUtil.assertOnMain();

    // A null or empty array clears the list, and null entries are skipped; the new set is swapped
    // in whole.
    Set<String> newClassNames = new HashSet<>();
    if (null != classNames && classNames.length() > 0) {
      for (int i = 0; i < classNames.length(); ++i) {
        String className = JSONUtil.arrayGetString(classNames, i);
        if (className != null) {
          newClassNames.add(className);
        }
      }
    }
    ignorableClassNames = newClassNames;
  }

  @MainThread
  static void startSystemsAllScreens() {
    SafetyUtil.assertOnMain();
    final List<ScreenImpl> activityScreens = ScreenImpl.activityScreens;
    for (ScreenImpl screen : activityScreens) {
      screen.startSystemsAsNecessary();
    }
  }

  @MainThread
  static void stopSystemsAllScreens() {
    SafetyUtil.assertOnMain();
    final List<ScreenImpl> activityScreens = ScreenImpl.activityScreens;
    for (ScreenImpl screen : activityScreens) {
      screen.stopSystemsAsNecessary();
    }
    // Once the SDK is disabled or not initialized, every screen is dropped from the lookup list
    // after being stopped.
    if (((MelvalorImpl)DependencyManager.getMelvalor()).isDisabledOrNotInitialized()) {
      activityScreens.clear();
    }
  }

  @NonNull
  private static String stringForState(int state) {
    switch (state) {
      case STATE_INVISIBLE:
        return "Invisible";
      case STATE_VISIBLE:
        return "Visible";
      case STATE_RUNNING:
        return "Running";
    }

    // Unknown values map to an empty string.
    return "";
  }

  @MainThread
  @Override
  protected void stopSystemsAsNecessary() {
    super.stopSystemsAsNecessary();
    // When the SDK is disabled or not initialized, this also drops the screen to Invisible; the
    // skip-stop flag keeps adjustState from calling this method again.
    if (lazyMelvalor.get().isDisabledOrNotInitialized()) {
      adjustState(STATE_INVISIBLE, ARG_SKIP_STOP_SYSTEMS);
    }
  }
}
