/*
 * Owns the on-screen designer alert and at most one in-app message, and acts as campaign handler
 * for the global context while started. startSystemsAsNecessary registers it under "evg_mn" once
 * the SDK reports running. stopSystemsAsNecessary undoes that once the SDK no longer runs, hiding
 * the alert and removing the message view. Incoming in-app campaigns replace the current message
 * unless they equal it; control-group ones only record an impression. Alerts hide themselves after
 * "designerAlertTime" seconds through alertTimer.
 */
package com.melvalor.android.internal;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.Campaign;
import com.melvalor.android.CampaignHandler;
import com.melvalor.android.LogLevel;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

@MainThread
// --- !!! need to change all used fields in reset()
class UIManager implements CampaignHandler {
  private static final String TAG = "UIManager";
   private DependencyManager.LazyNonNull<MelvalorImpl> lazyMelvalor;
  @Nullable
  private Context appContext;
  @NonNull
  private Config config;
  @NonNull
  private ContextImpl globalContext;
  @Nullable
  private Alert alert;
  @Nullable
  private InAppMessage inAppMessage;

  @NonNull
  private final SafetyUtil.Timer alertTimer;

  private boolean started;

  UIManager() {
    lazyMelvalor = DependencyManager.lazyGetMelvalor();
    appContext = DependencyManager.getAppContext();
    config = DependencyManager.getConfig();
    globalContext = DependencyManager.getGlobalContext();

    // The runnable rechecks the timer, so it hides the alert only while the timer is still live.
    alertTimer = new SafetyUtil.Timer(SafetyUtil.sMainHandler, new SafetyUtil.SafeRunnable() {
      @Override
      public void runImpl() {
        // not canceled
        if (UIManager.this.alertTimer.isCancelledOrNotStarted()) {
          return;
        }
        hideAlert();
      }
    });

    started = false;
  }

  /**
   * Cancels the timer even when no alert is shown, so it can be called before every new alert.
   */
  private void hideAlert() {
    alertTimer.cancel();
    if (alert == null) {
      return;
    }
    alert.removeView();
    alert = null;
  }

  /**
   * shouldRender is passed to InAppMessage.removeView; stop passes false and every other caller
   * passes true. clearIfFound decides whether the reference is dropped.
   */
  private void removeInAppMessageView(boolean shouldRender, boolean clearIfFound) {
    if (null != inAppMessage) {
      inAppMessage.removeView(shouldRender);
      if (clearIfFound) {
        inAppMessage = null;
      }
    }
  }

  /**
   * Does nothing without an app context or before start. A control-group campaign leaves the
   * current message untouched; otherwise the old view is removed before the new message is stored
   * and shown.
   */
  private void showOrReplaceInAppMessage(@NonNull InAppMessage inAppMessage) {
    SafetyUtil.assertOnMain();

    if (null == appContext || !started) {
      return;
    }
    if (inAppMessage.campaign.isControlGroup()) {
      // do not render a control group InAppMessage, but there will be an impression from it that we need to track
      Logger.log(LogLevel.INFO, TAG, null, "Tracking impression but not rendering, control group, InAppMessage [",
              inAppMessage.campaign.getCampaignId(), ":", inAppMessage.campaign.getExperienceId(), ":",
              inAppMessage.campaign.getMessageId(), "]");

      globalContext.trackImpression(inAppMessage.campaign);
    }
    else {
      removeInAppMessageView(true, true);
      this.inAppMessage = inAppMessage;
      inAppMessage.showOrUpdateView();
    }
  }

  @Nullable
  InAppMessage currentInAppMessage() {
    SafetyUtil.assertOnMain();
    return inAppMessage;
  }

  @Override
  public void handleCampaign(@NonNull final Campaign campaign) {
    SafetyUtil.assertOnMain();
    if (!started) {
      return;
    }

    SafetyUtil.SafeRunnable helper = new SafetyUtil.SafeRunnable() {
      @Override
      public void runImpl() {
        if (!(campaign instanceof CampaignImpl.InAppMessageCampaign)) {
          Logger.log(LogLevel.WARN, TAG, null, "Ignoring unexpected campaign: ", ((CampaignImpl)campaign).json.toString());
          return;
        }

        CampaignImpl.InAppMessageCampaign inAppCampaign = (CampaignImpl.InAppMessageCampaign)campaign;
        final InAppMessage currentMessage = currentInAppMessage();
        // A campaign equal to the one already held is skipped, so repeats do not rebuild the view.
        if (inAppCampaign.equals( ((currentMessage == null ? null : currentMessage.campaign)))) {
          Logger.log(LogLevel.DEBUG, TAG, null, "Ignoring equivalent InAppMessage [",
                  inAppCampaign.getCampaignId(), ":", inAppCampaign.getExperienceId(), ":",
                  inAppCampaign.getMessageId(), "], already showing or will show");
          return;
        }

        InAppMessage newInAppMessage = new InAppMessage(inAppCampaign);
        showOrReplaceInAppMessage(newInAppMessage);
      }
    };

    // The helper runs at once on the calling thread; it is not posted.
    helper.run();
  }

  void hideAll() {
    SafetyUtil.assertOnMain();
    hideAlert();
    hideInAppMessage();
  }

  void hideInAppMessage() {
    SafetyUtil.assertOnMain();
    removeInAppMessageView(true, true);
  }

  void onDestroyActivity(@NonNull Activity activity) {
    InAppMessage.removeViewFromActivityIfFound(activity);
  }

  /**
   * Called by ScreenImpl.onResumeActivity, so the held message is shown or updated again on each
   * eligible resume.
   */
  void onResumeEligibleActivity() {
    if (inAppMessage != null) {
      inAppMessage.showOrUpdateView();
    }
  }

  /**
   * Stops first, which only takes effect if the SDK no longer runs, then re-reads every
   * dependency; alertTimer is kept.
   */
  void reset() {
    SafetyUtil.assertOnMain();

    stopSystemsAsNecessary();
    lazyMelvalor = DependencyManager.lazyGetMelvalor();
    appContext = DependencyManager.getAppContext();
    config = DependencyManager.getConfig();
    globalContext = DependencyManager.getGlobalContext();
  }

  void showOrReplaceAlert(@NonNull String title, @NonNull String body) {
    SafetyUtil.assertOnMain();

    if (null == appContext) {
      return;
    }

    // remove 'Melvalor ' context prefix for the log tag
    String logTag = title.startsWith("Melvalor ") ? title.substring( 9) : title;
    Logger.log(LogLevel.INFO, logTag, null, body);

    // Definitely reset the timer
    hideAlert();

    // Any earlier alert is already gone at this point; a missing or non-positive value shows no
    // new alert. 3.5 seconds becomes a 3500 ms delay.
    Double seconds = config.doubleForKey("designerAlertTime");
    if (seconds == null || seconds <= 0) {
        return;
    }

    alert = new Alert(title, body);
    alert.showView();
    alertTimer.restartWithDelay((long)(seconds * 1000));
  }

  void startSystemsAsNecessary() {
    SafetyUtil.assertOnMain();

    // Registers only on the first call after the SDK is running; later calls return at once until
    // a stop clears started.
    if (started || !lazyMelvalor.get().isRunning()) {
      return;
    }

    started = true;
    globalContext.setCampaignHandler(this, "evg_mn", false);
  }

  void stopSystemsAsNecessary() {
    SafetyUtil.assertOnMain();

    // Acts only when started and the SDK no longer runs: the view is removed without rendering,
    // and the handler for "evg_mn" is cleared.
    if (!started || lazyMelvalor.get().isRunning()) {
      return;
    }

    started = false;
    hideAlert();
    removeInAppMessageView(false, true);
    globalContext.setCampaignHandler(null, "evg_mn", false);
  }
}
