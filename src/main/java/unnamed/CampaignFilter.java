/*
 * Decides which in-app campaigns may be shown on the current screen. Both list entry points first
 * drop campaigns whose IDs are in the delayed-campaign map of this instance's state, record stats
 * for the rest, and read the current activity name. When there is no activity name, they give the
 * list to CampaignCleaner and stop. Otherwise each campaign goes through getDisplayEligibility, an
 * ordered chain of checks that returns the first failing SuppressionReason or SUCCESS.
 * getAllEligibleCampaigns keeps every passing campaign, while getEligibleCampaign stops at the
 * first one and reports each later campaign as suppressed by it, so list order works as priority.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CampaignFilter {

    /**
     * Supplies the logger, the key for per-instance state and stats lookups, and the
     * blocked-activity configuration read during evaluation.
     */
    private final SdkInstance sdkInstance;

    /**
     * Prefixed to every log message built below.
     */
    private final String tag = "InApp_9.5.0_Evaluator";

    public CampaignFilter(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    /**
     * Returns false only when the exact activity name is in the blocked set; an empty set blocks
     * nothing.
     */
    public final boolean isActivityAllowed(String activityName, Set blockedActivityList) {
        if (blockedActivityList.contains(activityName)) {
            Logger3.log(sdkInstance.logger, 3, null, null, () -> blockedActivityMessage(this, activityName), 6, null);
            return false;
        }
        return true;
    }

    private static final String blockedActivityMessage(CampaignFilter filter, String activityName) {
        return filter.tag + " canShowInAppOnActivity() : InApp blocked on screen: " + activityName;
    }

    /**
     * Passes when nothing was recorded, when the record is the sentinel (null label, count -1), or
     * when label and count both equal the current values. Intrinsics.areEqual is null-safe, so a
     * recorded (null, 5) matches a current (null, 5). A recorded ("home", 2) against a current
     * ("home", 3) returns false.
     */
    public final boolean matchesLastShown(LabelCount lastShown, String currentLabel, int currentCount) {
        if (lastShown == null) {
            return true;
        }
        if ((lastShown.getLabel() == null && lastShown.getCount() == -1) || (Intrinsics.areEqual(lastShown.getLabel(), currentLabel) && lastShown.getCount() == currentCount)) {
            return true;
        }
        return false;
    }

    /**
     * Returns every campaign that passes all display checks, in input order, or an empty result
     * when no activity name is available.
     */
    public final List getAllEligibleCampaigns(List campaignList, GlobalState globalState, Set currentContexts, Context context) {
        Logger3.log(sdkInstance.logger, 0, null, null, () -> logAllEligibleExcludedCampaigns(this), 7, null);
        // Filtering comes before logAtmStats, so campaigns already scheduled with a delay are left
        // out of these stats.
        List validCampaignList = filterOutScheduledCampaigns(campaignList);
        StatsLogger statsLogger = InAppManager.instance.getStatsLogger(sdkInstance);
        statsLogger.logAtmStats(validCampaignList);
        // The activity name is needed by the nudge, blocked-screen and screen-targeting checks, so
        // nothing is evaluated without it.
        String currentActivityName = com.moengage.inapp.internal.d.a.N();
        if (currentActivityName == null) {
            Logger3.log(sdkInstance.logger, 1, null, null, () -> logAllEligibleNullActivity(this), 6, null);
            CampaignCleaner.handleMissingActivity(validCampaignList, sdkInstance);
            return kotlin.collections.m.m();
        }
        List<InAppCampaign> allEligibleCampaignsList = new ArrayList();
        int size = validCampaignList.size();
        for (int i = 0; i < size; i++) {
            InAppCampaign campaign = (InAppCampaign) validCampaignList.get(i);
            // Orientation and notification permission are read again for each campaign, not once
            // per call.
            SuppressionReason eligibility = getDisplayEligibility(campaign, currentContexts, currentActivityName, globalState, InAppUtils.getCurrentOrientation(context), DeviceUtils2.isNotificationEnabled(context), context);
            // CAMPAIGN_PURPOSE_SERVED is logged here as well as recorded. Other failures are only
            // recorded, because getDisplayEligibility has already logged most of them.
            switch (eligibility) {
                case SUCCESS:
                    Logger3.log(sdkInstance.logger, 0, null, null, () -> logAllEligibleSuitableCampaign(this, campaign), 7, null);
                    allEligibleCampaignsList.add(campaign);
                    break;
                case CAMPAIGN_PURPOSE_SERVED:
                    Logger3.log(sdkInstance.logger, 3, null, null, () -> logAllEligibleCannotShow(this, campaign, eligibility), 6, null);
                    statsLogger.logPriorityFailure(campaign, SuppressionReason.CAMPAIGN_PURPOSE_SERVED);
                    break;
                default:
                    statsLogger.logPriorityFailure(campaign, eligibility);
                    break;
            }
        }
        Logger3.log(sdkInstance.logger, 0, null, null, () -> logAllEligibleResult(this, allEligibleCampaignsList), 7, null);
        return allEligibleCampaignsList;
    }

    /**
     * Builds the message at the time the lambda runs, so it shows the delayed-campaign IDs current
     * at that moment.
     */
    private static final String logAllEligibleExcludedCampaigns(CampaignFilter filter) {
        return filter.tag + " getAllEligibleCampaignsFromList(): Exclude already scheduled delay in-app campaigns with campaignIds=" + InAppManager.instance.getStateFor(filter.sdkInstance).getDelayedCampaigns().keySet();
    }

    private static final String logAllEligibleNullActivity(CampaignFilter filter) {
        return filter.tag + " getAllEligibleCampaignsFromList() : Activity name is null cannot process campaigns";
    }

    private static final String logAllEligibleSuitableCampaign(CampaignFilter filter, InAppCampaign campaign) {
        return filter.tag + " getAllEligibleCampaignsFromList() : Suitable campaign found: " + campaign.getMeta().getCampaignId();
    }

    private static final String logAllEligibleCannotShow(CampaignFilter filter, InAppCampaign campaign, SuppressionReason eligibility) {
        return filter.tag + " getAllEligibleCampaignsFromList() : Cannot show campaign: " + campaign.getMeta().getCampaignId() + " reason: " + eligibility.name();
    }

    private static final String logAllEligibleResult(CampaignFilter filter, List allEligibleCampaignsList) {
        return filter.tag + " getAllEligibleCampaignsFromList() : Eligible campaign: " + allEligibleCampaignsList;
    }

    /**
     * Returns the first campaign in list order that passes all checks, or null when none does or
     * there is no activity name.
     */
    public final InAppCampaign getEligibleCampaign(List campaignList, GlobalState globalState, Set currentContexts, Context context) {
        Logger3.log(sdkInstance.logger, 0, null, null, () -> logEligibleExcludedCampaigns(this), 7, null);
        List validCampaignList = filterOutScheduledCampaigns(campaignList);
        StatsLogger statsLogger = InAppManager.instance.getStatsLogger(sdkInstance);
        statsLogger.logAtmStats(validCampaignList);
        // A mutable holder is used because the logging lambda at the end captures it, and Java
        // lambdas can only capture effectively final locals.
        CampaignRef suitableCampaignRef = new CampaignRef();
        String currentActivityName = com.moengage.inapp.internal.d.a.N();
        if (currentActivityName == null) {
            Logger3.log(sdkInstance.logger, 1, null, null, () -> logEligibleNullActivity(this), 6, null);
            CampaignCleaner.handleMissingActivity(validCampaignList, sdkInstance);
            return null;
        }
        // i is declared outside the loop so that, after the labelled break, it still holds the
        // index of the chosen campaign for the suppression loop below. If nothing is chosen, i
        // ends at the list size and that loop does not run anyway.
        int i;
        search:
        for (i = 0; i < validCampaignList.size(); i++) {
            InAppCampaign campaign = (InAppCampaign) validCampaignList.get(i);
            SuppressionReason eligibility = getDisplayEligibility(campaign, currentContexts, currentActivityName, globalState, InAppUtils.getCurrentOrientation(context), DeviceUtils2.isNotificationEnabled(context), context);
            switch (eligibility) {
                case SUCCESS:
                    Logger3.log(sdkInstance.logger, 0, null, null, () -> logEligibleSuitableCampaign(this, campaign), 7, null);
                    suitableCampaignRef.element = campaign;
                    // The label is required: a plain break would only leave the switch and keep
                    // scanning, which could overwrite the chosen campaign with a later one.
                    break search;
                case CAMPAIGN_PURPOSE_SERVED:
                    Logger3.log(sdkInstance.logger, 3, null, null, () -> logEligibleCannotShow(this, campaign, eligibility), 6, null);
                    statsLogger.logPriorityFailure(campaign, SuppressionReason.CAMPAIGN_PURPOSE_SERVED);
                    break;
                default:
                    statsLogger.logPriorityFailure(campaign, eligibility);
                    break;
            }
        }
        if (suitableCampaignRef.element != null) {
            // One timestamp is shared by every suppression record written in this pass.
            String timestamp = DefaultPayloadConfig.getTimestamp();
            // every remaining lower-priority campaign is reported as suppressed by the chosen one
            for (int j = i + 1; j < validCampaignList.size(); j++) {
                InAppCampaign campaign = (InAppCampaign) validCampaignList.get(j);
                String campaignId = ((InAppCampaign) suitableCampaignRef.element).getMeta().getCampaignId();
                CampaignContext campaignContext = ((InAppCampaign) suitableCampaignRef.element).getMeta().getContext();
                String campaignName;
                // Falls back to the winner's campaign ID when it has no context or the context has
                // no name. For example, a winner "c1" with a null context is reported with name
                // "c1".
                if (campaignContext == null || (campaignName = campaignContext.getName()) == null) {
                    campaignName = ((InAppCampaign) suitableCampaignRef.element).getMeta().getCampaignId();
                }

                // Each later campaign is recorded under the fixed reason code, together with the
                // winner's ID and name.
                statsLogger.logHighPriorityCampaigns(campaign, "PRT_HIGH_PRT_CMP_AVL", timestamp, kotlin.collections.m.g(new String[]{campaignId}), kotlin.collections.m.g(new String[]{campaignName}));
            }
        }

        Logger3.log(sdkInstance.logger, 0, null, null, () -> logEligibleResult(this, suitableCampaignRef), 7, null);
        return (InAppCampaign) suitableCampaignRef.element;
    }

    /**
     * Returns a new list in the original order and leaves the input unchanged. The
     * delayed-campaign map is looked up again for every campaign.
     */
    private final List filterOutScheduledCampaigns(List campaignList) {
        Iterable campaigns = (Iterable) campaignList;
        Collection unscheduledCampaigns = new ArrayList();
        Iterator iterator = campaigns.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            InAppCampaign campaign = (InAppCampaign) item;
            boolean notScheduled = !InAppManager.instance.getStateFor(sdkInstance).getDelayedCampaigns().containsKey(campaign.getMeta().getCampaignId());
            if (notScheduled) {
                unscheduledCampaigns.add(item);
            }
        }
        return (List) unscheduledCampaigns;
    }

    private static final String logEligibleExcludedCampaigns(CampaignFilter filter) {
        return filter.tag + " getEligibleCampaignFromList(): Exclude already scheduled delay in-app campaigns with campaignIds=" + InAppManager.instance.getStateFor(filter.sdkInstance).getDelayedCampaigns().keySet();
    }

    private static final String logEligibleNullActivity(CampaignFilter filter) {
        return filter.tag + " getEligibleCampaignFromList() : Activity name is null cannot process campaigns";
    }

    private static final String logEligibleSuitableCampaign(CampaignFilter filter, InAppCampaign campaign) {
        return filter.tag + " getEligibleCampaignFromList() : Suitable campaign found: " + campaign.getMeta().getCampaignId();
    }

    private static final String logEligibleCannotShow(CampaignFilter filter, InAppCampaign campaign, SuppressionReason eligibility) {
        return filter.tag + " getEligibleCampaignFromList() : Cannot show campaign: " + campaign.getMeta().getCampaignId() + " reason: " + eligibility.name();
    }

    private static final String logEligibleResult(CampaignFilter filter, CampaignRef suitableCampaignRef) {
        return filter.tag + " getEligibleCampaignFromList() : Eligible campaign: " + suitableCampaignRef.element;
    }

    /**
     * Runs the checks in a fixed order and returns the reason of the first that fails, so changing
     * the order changes which reason is reported. The order is: nudge limits, push opt-in,
     * orientation, blocked screen, global delay, expiry, screen targeting, context targeting, max
     * count, campaign delay, and web view for HTML campaigns. Nothing here changes campaign or
     * global state.
     */
    public final SuppressionReason getDisplayEligibility(InAppCampaign inAppCampaign, Set currentContexts, String currentActivityName, GlobalState globalState, int currentOrientation, boolean notificationGranted, Context context) {
        CampaignMeta meta = inAppCampaign.getMeta();
        CampaignState state = inAppCampaign.getState();
        Logger3.log(sdkInstance.logger, 0, null, null, () -> logEvaluatingCampaign(this, meta, state), 7, null);
        // The two nudge checks apply only to nudge campaigns that have a position.
        if (PayloadFactory.isNudgeCampaign(inAppCampaign) && meta.getPosition() != null) {
            com.moengage.inapp.internal.d moduleManager = com.moengage.inapp.internal.d.a;
            if (moduleManager.R(currentActivityName)) {
                Logger3.log(sdkInstance.logger, 0, null, null, () -> logMaxNudgesFailure(this, meta), 7, null);
                return SuppressionReason.MAX_NUDGES_DISPLAY_ON_SCREEN_LIMIT_REACHED;
            }
            Logger3.log(sdkInstance.logger, 0, null, null, () -> logMaxNudgesOnScreenPassed(this), 7, null);
            if (moduleManager.W(meta.getPosition(), currentActivityName)) {
                Logger3.log(sdkInstance.logger, 0, null, null, () -> logNudgePositionFailure(this, meta), 7, null);
                return SuppressionReason.NUDGE_POSITION_UNAVAILABLE;
            }
            Logger3.log(sdkInstance.logger, 0, null, null, () -> logNudgePositionPassed(this, meta), 7, null);
        }
        // A push opt-in campaign is reported as CAMPAIGN_PURPOSE_SERVED once notifications are
        // granted, a reason that callers log separately.
        if (meta.getCampaignType() == CampaignType.PUSH_OPT_IN && notificationGranted) {
            Logger3.log(sdkInstance.logger, 0, null, null, () -> logPushPermissionFailure(this, meta), 7, null);
            return SuppressionReason.CAMPAIGN_PURPOSE_SERVED;
        }
        boolean checkPassed = InAppUtils.isOrientationSupported(currentOrientation, meta.getSupportedOrientations());
        if (!checkPassed) {
            Logger3.log(sdkInstance.logger, 3, null, null, () -> logOrientationFailure(this, meta, currentOrientation), 6, null);
            return SuppressionReason.ORIENTATION_NOT_SUPPORTED;
        }
        checkPassed = this.isActivityAllowed(currentActivityName, this.sdkInstance.getSdkState().inAppConfig.getBlockedActivities());
        if (!checkPassed) {
            Logger3.log(sdkInstance.logger, 3, null, null, () -> logBlockedOnScreenFailure(this, meta), 6, null);
            return SuppressionReason.BLOCKED_ON_SCREEN;
        }
        Logger3.log(sdkInstance.logger, 0, null, null, () -> logBlockedOnScreenPassed(this), 7, null);
        // Example: last global show at 1000, global delay 300 and current time 1200 give 1300 >
        // 1200, so the check fails unless the campaign ignores the global delay. At current time
        // 1300 it passes, because the comparison is strict.
        if (globalState.getLastGlobalShownTime() + globalState.getGlobalDelay() > globalState.getCurrentTime() && !meta.getLimits().getDelayConfig().isGlobalDelayIgnored()) {
            Logger3.log(sdkInstance.logger, 3, null, null, () -> logGlobalDelayFailure(this, meta), 6, null);
            return SuppressionReason.GLOBAL_DELAY;
        }
        Logger3.log(sdkInstance.logger, 0, null, null, () -> logGlobalDelayPassed(this), 7, null);
        // Strictly less than, so a campaign whose expiry equals the current time still passes.
        if (meta.getExpiry() < globalState.getCurrentTime()) {
            Logger3.log(sdkInstance.logger, 3, null, null, () -> logExpiryFailure(this), 6, null);
            return SuppressionReason.EXPIRY;
        }
        Logger3.log(sdkInstance.logger, 0, null, null, () -> logExpiryPassed(this), 7, null);
        Collection targetNames = (Collection) meta.getTargeting().getScreenTargeting().getScreenNames();
        boolean isEmpty;
        // A null or empty screen list means the campaign is not limited to particular screens.
        if (targetNames != null && !targetNames.isEmpty()) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        // Requires an exact match between a targeted screen name and the current activity name.
        if (!isEmpty
                && !meta.getTargeting().getScreenTargeting().getScreenNames().contains(currentActivityName)) {
            Logger3.log(sdkInstance.logger, 3, null, null, () -> logScreenFailure(this, meta, currentActivityName), 6, null);
            return SuppressionReason.INVALID_SCREEN;
        }
        Logger3.log(sdkInstance.logger, 0, null, null, () -> logScreenCheckPassed(this), 7, null);
        targetNames = (Collection) meta.getTargeting().getScreenTargeting().getContextNames();
        if (targetNames != null && !targetNames.isEmpty()) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        if (!isEmpty) {
            boolean rejected;
            // If contexts are targeted but the caller passed no current contexts, the campaign
            // fails without a log message.
            if (currentContexts == null) {
                rejected = true;
            } else {
                rejected = false;
            }

            if (rejected) {
                return SuppressionReason.INVALID_CONTEXT;
            }

            // Passes when at least one context is shared. For example, targeted {"cart", "promo"}
            // with current {"promo"} passes, while current {"home"} fails.
            rejected = Collections.disjoint(currentContexts, meta.getTargeting().getScreenTargeting().getContextNames());
            if (rejected) {
                Logger3.log(sdkInstance.logger, 3, null, null, () -> logContextFailure(this, meta), 6, null);
                return SuppressionReason.INVALID_CONTEXT;
            }
        }

        Logger3.log(sdkInstance.logger, 0, null, null, () -> logContextCheckPassed(this), 7, null);
        // A max count of zero or less means unlimited. With a max count of 3, a campaign already
        // shown 3 times fails.
        if (meta.getLimits().getDelayConfig().getMaxCount() > 0L && state.getShownCount() >= meta.getLimits().getDelayConfig().getMaxCount()) {
            Logger3.log(sdkInstance.logger, 3, null, null, () -> logMaxCountFailure(this, meta), 6, null);
            return SuppressionReason.MAX_COUNT;
        }
        Logger3.log(sdkInstance.logger, 0, null, null, () -> logMaxCountPassed(this), 7, null);
        // Works like the global delay, using this campaign's own last show time, but this delay
        // cannot be ignored.
        if (state.getLastShownTime() + meta.getLimits().getDelayConfig().getCampaignDelay() > globalState.getCurrentTime()) {
            Logger3.log(sdkInstance.logger, 3, null, null, () -> logCampaignDelayFailure(this, meta), 6, null);
            return SuppressionReason.CAMPAIGN_DELAY;
        }
        // Only HTML campaigns need a web view; other campaigns skip this check.
        boolean isHtml = PayloadFactory.isHtmlCampaign(inAppCampaign);
        if (isHtml) {
            boolean webViewAvailable = DeviceUtils2.isWebViewAvailable(context);
            if (!webViewAvailable) {
                Logger3.log(sdkInstance.logger, 3, null, null, () -> logWebViewUnavailable(this), 6, null);
                return SuppressionReason.WEB_VIEW_NOT_AVAILABLE;
            }
        }
        Logger3.log(sdkInstance.logger, 0, null, null, () -> logCampaignDelayPassed(this), 7, null);
        return SuppressionReason.SUCCESS;
    }

    /**
     * Each helper below only builds a log message string and is passed to Logger3.log as a lambda.
     */
    private static final String logEvaluatingCampaign(CampaignFilter filter, CampaignMeta meta, CampaignState state) {
        return filter.tag + " isCampaignEligibleForDisplay() : Evaluating: " + meta.getCampaignId() + "\n Campaign meta: " + meta + " \n State: " + state;
    }

    private static final String logGlobalDelayFailure(CampaignFilter filter, CampaignMeta meta) {
        return filter.tag + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.getCampaignId() + " reason: global delay failure";
    }

    private static final String logGlobalDelayPassed(CampaignFilter filter) {
        return filter.tag + " isCampaignEligibleForDisplay() : Global minimum delay check passed.";
    }

    private static final String logExpiryFailure(CampaignFilter filter) {
        return filter.tag + " isCampaignEligibleForDisplay() : Cannot show campaign: meta.campaignId reason: campaign expired";
    }

    private static final String logExpiryPassed(CampaignFilter filter) {
        return filter.tag + " isCampaignEligibleForDisplay() : Campaign expiry check passed.";
    }

    private static final String logScreenFailure(CampaignFilter filter, CampaignMeta meta, String currentActivityName) {
        return filter.tag + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.getCampaignId() + " reason: cannot show in-app on " + currentActivityName;
    }

    private static final String logScreenCheckPassed(CampaignFilter filter) {
        return filter.tag + " isCampaignEligibleForDisplay() : Show only in screen check has passed";
    }

    private static final String logContextFailure(CampaignFilter filter, CampaignMeta meta) {
        return filter.tag + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.getCampaignId() + " reason: invalid current context";
    }

    private static final String logContextCheckPassed(CampaignFilter filter) {
        return filter.tag + " isCampaignEligibleForDisplay(): Context check has passed.";
    }

    private static final String logMaxCountFailure(CampaignFilter filter, CampaignMeta meta) {
        return filter.tag + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.getCampaignId() + "reason: already shown max times";
    }

    private static final String logMaxCountPassed(CampaignFilter filter) {
        return filter.tag + " isCampaignEligibleForDisplay(): Max count check passed.";
    }

    private static final String logMaxNudgesFailure(CampaignFilter filter, CampaignMeta meta) {
        return filter.tag + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.getCampaignId() + " reason: Max nudges display limit has reached.";
    }

    private static final String logCampaignDelayFailure(CampaignFilter filter, CampaignMeta meta) {
        return filter.tag + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.getCampaignId() + " reason: minimum delay between same campaign";
    }

    private static final String logWebViewUnavailable(CampaignFilter filter) {
        return filter.tag + " isCampaignEligibleForDisplay() : Web-view cannot be used, either does not exist or is disabled. Cannot render HTML Campaign";
    }

    private static final String logCampaignDelayPassed(CampaignFilter filter) {
        return filter.tag + " isCampaignEligibleForDisplay(): Minimum delay between same campaign check passed.";
    }

    private static final String logMaxNudgesOnScreenPassed(CampaignFilter filter) {
        return filter.tag + " isCampaignEligibleForDisplay() : Max nudges display on screen check passed";
    }

    private static final String logNudgePositionFailure(CampaignFilter filter, CampaignMeta meta) {
        return filter.tag + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.getCampaignId() + " reason: Another nudge is already shown in position: " + meta.getPosition() + ".";
    }

    private static final String logNudgePositionPassed(CampaignFilter filter, CampaignMeta meta) {
        return filter.tag + " isCampaignEligibleForDisplay() : Position availability check passed for position: " + meta.getPosition();
    }

    private static final String logPushPermissionFailure(CampaignFilter filter, CampaignMeta meta) {
        return filter.tag + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.getCampaignId() + " reason: The App already has Notification permission.";
    }

    private static final String logOrientationFailure(CampaignFilter filter, CampaignMeta meta, int currentOrientation) {
        return filter.tag + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.getCampaignId() + " current screen orientation: " + currentOrientation + " supported orientations : " + meta.getSupportedOrientations() + " reason: in-app is not supported on current orientation.";
    }

    private static final String logBlockedOnScreenFailure(CampaignFilter filter, CampaignMeta meta) {
        return filter.tag + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.getCampaignId() + " reason: in-app blocked on screen.";
    }

    private static final String logBlockedOnScreenPassed(CampaignFilter filter) {
        return filter.tag + " isCampaignEligibleForDisplay() : InApp Blocked on screen check passed.";
    }
}
