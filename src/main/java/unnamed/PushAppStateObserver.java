/*
 * Listens for app state changes and, when the app comes to the foreground, runs foreground push
 * processing for the given SDK instance and context. Every call first logs the state data under
 * the tag. Any Throwable from logging or processing is caught and logged at the error level, so
 * the notifier never sees it.
 */
package unnamed;

import android.content.Context;

import com.moengage.core.internal.notifier.appstate.AppStateObserver;

/**
 * Observer that reacts to app state changes for an SDK instance.
 */
public final class PushAppStateObserver implements AppStateObserver {

  private final Context context;
  private final SdkInstance sdkInstance;
  /**
   * Prefix shared by both log message builders below.
   */
  private final String tag = "PushBase_9.3.1_PushBaseAppStateObserver";

  public PushAppStateObserver(Context context, SdkInstance sdkInstance) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
    this.context = context;
    this.sdkInstance = sdkInstance;
  }

  @Override
  public void onStateChange(AppStateData data) {
    Intrinsics.checkNotNullParameter(data, "data");
    try {
      Logger.log(sdkInstance.logger, 0, null,
          null, () -> buildStateLog(PushAppStateObserver.this, data),
          7, null);
      AppState state = data.getState();
      // Only ON_FOREGROUND triggers work; every other state returns without doing anything.
      switch (state) {
        case ON_FOREGROUND:
          // A new PushProcessor is created on each foreground event rather than kept in a field.
          PushProcessor.processForeground(new PushProcessor(sdkInstance), context, false, 2, null);
          return;
        default:
          return;
      }

    } catch (Throwable e) {
      Logger.log(sdkInstance.logger, 1, e,
          null, () -> buildErrorLog(PushAppStateObserver.this),
          4, null);
    }
  }

  private static final String buildStateLog(PushAppStateObserver observer, AppStateData data) {
    return observer.tag + " onStateChange() : " + data;
  }

  private static final String buildErrorLog(PushAppStateObserver observer) {
    return observer.tag + " onStateChange() : ";
  }
}
