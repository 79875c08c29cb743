/*
 * Chooses and shows in-app campaigns for one SDK instance. Each public show method first checks
 * InAppUtils.canShowInApp, then picks a suitable campaign from a cached list through
 * CampaignFilter and fetches its payload from the repository. A campaign with a valid delay is
 * handed to the controller's P2; a SELF_HANDLED payload goes to a listener in some paths; any
 * other payload goes to the controller's I1().l0. Nudge display also filters candidates by
 * position and screen under a lock, and records the chosen campaign as processing before its
 * payload is fetched. Each show method catches any Throwable raised after its argument checks and
 * only logs it.
 */
package unnamed;

import android.content.Context;

import com.moengage.inapp.listeners.SelfHandledAvailableListener;
import com.moengage.inapp.listeners.SelfHandledCampaignsAvailableListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InAppViewBuilder {
    private final Context context;
    /**
     * Fetched once from InAppManager in the constructor and kept for the builder's lifetime. Its
     * I1().l0 is the call used for campaigns that are not delayed and not handed to a self-handled
     * listener.
     */
    private final com.moengage.inapp.internal.c inAppController;
    /**
     * Repository for this SDK instance, also fixed at construction. It supplies the global state
     * used by CampaignFilter and performs every payload fetch.
     */
    private final InAppRepository repository;
    private final SdkInstance sdkInstance;
    /**
     * Prefix for this class's log messages; showDelayedInApp builds its messages without it.
     */
    private final String tag;

    /**
     * Both arguments are null-checked before any work is done. The controller and repository are
     * looked up through InAppManager once here, so later calls on this builder keep using these
     * two objects rather than looking them up again. The cache is the exception: it is fetched
     * from InAppManager on each use.
     */
    public InAppViewBuilder(Context context, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.tag = "InApp_9.5.0_ViewBuilder";
        InAppManager manager = InAppManager.INSTANCE;
        this.inAppController = manager.getController(sdkInstance);
        this.repository = manager.getRepository(context, sdkInstance);
    }

    /**
     * A campaign with no position in its meta is rejected at once. Otherwise it is eligible only
     * when W and U both return false for its position on this screen and
     * InAppUtils.isCampaignShownInActivity also returns false. For example, false, false, false
     * gives true, while any single true gives false.
     */
    private final boolean isNudgeEligible(InAppCampaign inAppCampaign, InAppCache inAppCache, String screenName) {
        Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " filterNudges() :  " + inAppCampaign.getCampaignMeta().getCampaignId() + ": position: " + inAppCampaign.getCampaignMeta().getPosition() + " ", 7, null);
        InAppPosition position = inAppCampaign.getCampaignMeta().getPosition();
        if (position == null) {
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " filterNudges() : " + inAppCampaign.getCampaignMeta().getCampaignId() + ", mandatory parameter position is missing", 7, null);
            return false;
        }
        com.moengage.inapp.internal.d inAppInternal = com.moengage.inapp.internal.d.a;
        boolean isNudgePositionVisible = inAppInternal.W(inAppCampaign.getCampaignMeta().getPosition(), screenName);
        boolean isNudgePositionProcessing = inAppInternal.U(inAppCampaign.getCampaignMeta().getPosition(), screenName);
        boolean isCampaignVisible = InAppUtils.isCampaignShownInActivity(inAppCache, screenName, inAppCampaign.getCampaignMeta().getCampaignId());
        boolean isCampaignProcessing = InAppUtils.isCampaignCached(inAppCache, inAppCampaign.getCampaignMeta().getCampaignId());
        boolean isEligible = !isNudgePositionVisible && !isNudgePositionProcessing && !isCampaignVisible;
        Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showNudgeInApp() :  " + inAppCampaign.getCampaignMeta().getCampaignId() + " isNudgePositionVisible: " + isNudgePositionVisible
                + " isNudgePositionProcessing: " + isNudgePositionProcessing + " isCampaignVisible: " + isCampaignVisible + ", isCampaignProcessing: " + isCampaignProcessing
                + "  is eligible? " + isEligible, 7, null);
        return isEligible;
    }

    /**
     * The repository call receives the activity name from d.a.N(), the cached app context, the
     * device type, the optional input and the current session info. Whatever the repository
     * returns is passed straight back, including null, and every caller treats null as "nothing to
     * show".
     */
    private final InAppPayload getPayloadForCampaign(InAppCampaign inAppCampaign, CampaignInput input) {
        String activityName = com.moengage.inapp.internal.d.a.N();
        // A null activity name is replaced with an empty string, so the repository always receives
        // a non-null name.
        InAppPayload campaignPayload = this.repository.fetchCampaignPayload(inAppCampaign, activityName == null ? "" : activityName, InAppManager.INSTANCE.getCache(this.sdkInstance).getAppContext(), DeviceUtils.getDeviceType(this.context), input, SessionUtils.getSessionInfo(this.context, this.sdkInstance));
        Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " getPayloadForCampaign() : Campaign Payload: " + campaignPayload, 7, null);
        return campaignPayload;
    }

    /**
     * When bit 2 of mask is set, the input is forced to null whatever was passed. With mask 2, 2 &
     * 2 = 2, so the input becomes null; with mask 0 the caller's input is kept. Every caller in
     * this class passes mask 2 with a null input, so untriggered fetches never carry a
     * CampaignInput.
     */
    static InAppPayload getPayloadForCampaign$default(InAppViewBuilder inAppViewBuilder, InAppCampaign inAppCampaign, CampaignInput campaignInput, int mask, Object marker) {
        if ((mask & 2) != 0) {
            campaignInput = null;
        }
        return inAppViewBuilder.getPayloadForCampaign(inAppCampaign, campaignInput);
    }

    /**
     * This is the list form of getPayloadForCampaign. It makes one repository call for all
     * campaigns, with no CampaignInput, and uses the same activity-name and context arguments.
     */
    private final MultiInAppPayload getPayloadForCampaigns(List<InAppCampaign> list) {
        String activityName = com.moengage.inapp.internal.d.a.N();
        MultiInAppPayload multiPayloadForCampaigns = this.repository.fetchCampaignsPayload(list, activityName == null ? "" : activityName, InAppManager.INSTANCE.getCache(this.sdkInstance).getAppContext(), DeviceUtils.getDeviceType(this.context), SessionUtils.getSessionInfo(this.context, this.sdkInstance));
        Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " getPayloadForCampaigns() : Campaign Payload: " + multiPayloadForCampaigns, 7, null);
        return multiPayloadForCampaigns;
    }

    /**
     * An empty list returns null before any CampaignFilter is built. Otherwise a new filter is
     * created on each call and picks at most one campaign using the repository's global state and
     * the cached app context; a null result means no campaign passed its checks.
     */
    private final InAppCampaign getSuitableInApp(List<InAppCampaign> list) {
        if (list.isEmpty()) {
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " getSuitableInApp() : Not active campaigns passed, no suitable campaign.", 7, null);
            return null;
        }
        return new CampaignFilter(this.sdkInstance).getEligibleCampaign(list, this.repository.getGlobalState(), InAppManager.INSTANCE.getCache(this.sdkInstance).getAppContext(), this.context);
    }

    /**
     * This mirrors getSuitableInApp but returns every eligible campaign. For empty input it
     * returns an empty list, not null, so callers can test with isEmpty.
     */
    private final List<InAppCampaign> getSuitableInApps(List<InAppCampaign> list) {
        if (list.isEmpty()) {
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " getSuitableInApps() : Not active campaigns passed, no suitable campaign.", 7, null);
            return kotlin.collections.CollectionsKt.emptyList();
        }
        return new CampaignFilter(this.sdkInstance).getEligibleCampaigns(list, this.repository.getGlobalState(), InAppManager.INSTANCE.getCache(this.sdkInstance).getAppContext(), this.context);
    }

    /**
     * The order of steps is: the show gate, state logging, selection from the cached general
     * campaigns, the payload fetch, and then either the delayed hand-off or an immediate l0.
     * Unlike the session and triggered paths, there is no SELF_HANDLED branch here, so every
     * non-delayed payload goes to l0.
     */
    public final void showGeneralInApp() {
        try {
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showGeneralInApp() : Will try to show general inapp", 7, null);
            // When showing is not allowed, the method returns without logging a reason of its own.
            if (!InAppUtils.canShowInApp(this.context, this.sdkInstance)) {
                return;
            }
            InAppUtils.logCurrentInAppState(this.context, this.sdkInstance);
            InAppManager manager = InAppManager.INSTANCE;
            InAppCampaign suitableInApp = getSuitableInApp(manager.getCache(this.sdkInstance).getGeneralCampaigns());
            if (suitableInApp == null) {
                Logger.log$default(this.sdkInstance.logger, 1, null, null, () -> this.tag + " showGeneralInApp() : No suitable campaign found", 6, null);
                return;
            }
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showGeneralInApp() : Suitable InApp " + suitableInApp, 7, null);
            InAppPayload campaignPayload = getPayloadForCampaign$default(this, suitableInApp, null, 2, null);
            if (campaignPayload == null) {
                Logger.log$default(this.sdkInstance.logger, 1, null, null, () -> this.tag + " showGeneralInApp() : Campaign payload empty", 6, null);
                return;
            }
            if (InAppUtils.hasValidDelay(suitableInApp)) {
                Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showGeneralInApp() : Delayed campaign, scheduling campaign", 7, null);
                // In the delayed branch the listener argument is null here, whereas the session
                // and triggered paths pass the cached self-handled listener.
                manager.getController(this.sdkInstance).P2(this.context, suitableInApp, campaignPayload, null);
                return;
            }
            this.inAppController.I1().l0(this.context, suitableInApp, campaignPayload);
        } catch (Throwable throwable) {
            Logger logger = this.sdkInstance.logger;
            Logger.log$default(logger, 1, throwable, null, () -> this.tag + " showGeneralInApp() : ", 4, null);
        }
    }

    /**
     * Nudges are selected either from one position's list or, for ANY, from all positions
     * combined. The chosen campaign is recorded under a lock before its payload is fetched, and
     * that record is undone when the fetch returns null or a later step throws.
     */
    public final void showNudgeInApp(final InAppPosition inAppPosition) {
        Intrinsics.checkNotNullParameter(inAppPosition, "inAppPosition");
        // These two are declared outside the try so the catch block can read them. They stay null
        // until the locked section records the chosen campaign, which tells the catch whether
        // there is anything to undo.
        InAppPosition position = null;
        String campaignId = null;
        try {
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showNudgeInApp() : ", 7, null);
            if (!InAppUtils.canShowInApp(this.context, this.sdkInstance)) {
                return;
            }
            InAppUtils.logCurrentInAppState(this.context, this.sdkInstance);
            InAppCache cache = InAppManager.INSTANCE.getCache(this.sdkInstance);
            List<InAppCampaign> campaigns;
            // For ANY, the lists of every position are merged in the map's iteration order, and
            // empty lists are skipped. For example, {TOP:[a], BOTTOM:[], LEFT:[b,c]} yields [a, b,
            // c].
            if (inAppPosition == InAppPosition.ANY) {
                Map<InAppPosition, List<InAppCampaign>> nudgeCampaigns = cache.getNudgeCampaigns();
                Map<InAppPosition, List<InAppCampaign>> nonEmptyNudgeCampaigns = new LinkedHashMap<>();
                for (Map.Entry<InAppPosition, List<InAppCampaign>> entry : nudgeCampaigns.entrySet()) {
                    if (!entry.getValue().isEmpty()) {
                        nonEmptyNudgeCampaigns.put(entry.getKey(), entry.getValue());
                    }
                }
                campaigns = new ArrayList<>();
                for (Map.Entry<InAppPosition, List<InAppCampaign>> entry : nonEmptyNudgeCampaigns.entrySet()) {
                    kotlin.collections.CollectionsKt.addAll(campaigns, entry.getValue());
                }
            } else {
                // A position with no entry in the map yields null, which the check below handles
                // in the same way as an empty list.
                campaigns = cache.getNudgeCampaigns().get(inAppPosition);
            }
            if (campaigns != null && !campaigns.isEmpty()) {
                final CampaignRef campaignRef = new CampaignRef();
                com.moengage.inapp.internal.d inAppInternal = com.moengage.inapp.internal.d.a;
                // The same screen name is used for each eligibility check and for the E call that
                // records the chosen position, so the two agree.
                final String screenName = inAppInternal.P();
                // Filtering, choosing and recording the chosen campaign all run while holding the
                // object returned by Q(). For callers that lock the same object, the check and the
                // record therefore happen as one step.
                synchronized (inAppInternal.Q()) {
                    Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showNudgeInApp() : filtering nudges start", 7, null);
                    ArrayList<InAppCampaign> eligibleCampaigns = new ArrayList<>();
                    for (InAppCampaign campaign : campaigns) {
                        if (isNudgeEligible(campaign, cache, screenName)) {
                            eligibleCampaigns.add(campaign);
                        }
                    }
                    if (eligibleCampaigns.isEmpty()) {
                        Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showNudgeInApp() : filteredCampaignList is empty, cannot process further.", 7, null);
                        // This return leaves the lock while position and campaignId are still
                        // null, so the catch block, if reached, would have nothing to undo.
                        return;
                    }
                    InAppCampaign suitableInApp = getSuitableInApp(eligibleCampaigns);
                    if (suitableInApp == null) {
                        return;
                    }
                    campaignRef.element = suitableInApp;
                    // Returning here, before anything is recorded, means a campaign without a
                    // position never gets marked as processing.
                    position = suitableInApp.getCampaignMeta().getPosition();
                    if (position == null) {
                        return;
                    }
                    // campaignId is set only once position is known to be non-null and just before
                    // the marking steps. If addProcessingCampaign or E throws, the catch sees both
                    // values and calls removeProcessingNudge.
                    campaignId = ((InAppCampaign) campaignRef.element).getCampaignMeta().getCampaignId();
                    cache.addProcessingCampaign(((InAppCampaign) campaignRef.element).getCampaignMeta().getCampaignId());
                    com.moengage.inapp.internal.d.a.E(((InAppCampaign) campaignRef.element).getCampaignMeta().getPosition(), screenName);
                    Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showNudgeInApp() : filtering nudges end", 7, null);
                }
                // The payload fetch below runs after the lock is released, so other callers of the
                // locked section do not wait on it.
                Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showNudgeInApp() : Suitable InApp " + campaignRef.element, 7, null);
                InAppPayload campaignPayload = getPayloadForCampaign$default(this, (InAppCampaign) campaignRef.element, null, 2, null);
                if (campaignPayload == null) {
                    // The processing mark and position registration added under the lock are undone
                    // here because no payload means nothing will be shown; without this the campaign
                    // would stay cached as processing and the position would stay blocked.
                    InAppUtils.removeProcessingNudge(this.sdkInstance, position, campaignId);
                    return;
                }
                InAppManager manager = InAppManager.INSTANCE;
                // E2 is called only after a non-null payload was obtained, and it runs before both
                // the delayed branch and the immediate branch.
                manager.getController(this.sdkInstance).E2(this.context);
                if (InAppUtils.hasValidDelay((InAppCampaign) campaignRef.element)) {
                    // A delayed nudge is passed on with a null listener, as in the general path.
                    manager.getController(this.sdkInstance).P2(this.context, (InAppCampaign) campaignRef.element, campaignPayload, null);
                    return;
                }
                this.inAppController.I1().l0(this.context, (InAppCampaign) campaignRef.element, campaignPayload);
                return;
            }
            // This point is reached only when the selected list was null or empty.
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showNudgeInApp() : No Non-intrusive nudges to process", 7, null);
        } catch (Throwable throwable) {
            Logger.log$default(this.sdkInstance.logger, 1, throwable, null, () -> this.tag + " showNudgeInApp() : ", 4, null);
            // The undo runs only when both values were recorded. A failure before campaignId is
            // set, such as one raised while filtering, leaves nothing to remove.
            if (position != null && campaignId != null) {
                InAppUtils.removeProcessingNudge(this.sdkInstance, position, campaignId);
            }
        }
    }

    /**
     * This follows the same steps as showGeneralInApp, applied to the session-change list. The
     * delay check comes before the template check, so a delayed SELF_HANDLED campaign goes to P2
     * together with the cached listener rather than straight to that listener.
     */
    public final void showSessionChangeInApp() {
        try {
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showSessionChangeInApp() : Will try to show session change inapp", 7, null);
            if (!InAppUtils.canShowInApp(this.context, this.sdkInstance)) {
                return;
            }
            InAppUtils.logCurrentInAppState(this.context, this.sdkInstance);
            InAppManager manager = InAppManager.INSTANCE;
            InAppCampaign suitableInApp = getSuitableInApp(manager.getCache(this.sdkInstance).getSessionChangeCampaigns());
            if (suitableInApp == null) {
                Logger.log$default(this.sdkInstance.logger, 1, null, null, () -> this.tag + " showSessionChangeInApp() : No suitable campaign found", 6, null);
                return;
            }
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showSessionChangeInApp() : Suitable InApp " + suitableInApp, 7, null);
            InAppPayload campaignPayload = getPayloadForCampaign$default(this, suitableInApp, null, 2, null);
            if (campaignPayload == null) {
                Logger.log$default(this.sdkInstance.logger, 1, null, null, () -> this.tag + " showSessionChangeInApp() : Campaign payload empty", 6, null);
                return;
            }
            if (InAppUtils.hasValidDelay(suitableInApp)) {
                Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showSessionChangeInApp() : Delayed campaign, scheduling campaign", 7, null);
                manager.getController(this.sdkInstance).P2(this.context, suitableInApp, campaignPayload, manager.getCache(this.sdkInstance).getSelfHandledListener());
                return;
            } else if (Intrinsics.areEqual(campaignPayload.getTemplateType(), "SELF_HANDLED")) {
                Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showSessionChangeInApp() : Self handled campaign, will try to notify listener", 7, null);
                SdkInstance sdkInstance = this.sdkInstance;
                // The cast depends on the SELF_HANDLED template type matching a SelfHandledPayload
                // instance. A mismatch would throw, and the catch below would log it.
                InAppUtils.onSelfHandledAvailable(sdkInstance, (SelfHandledPayload) campaignPayload, suitableInApp, manager.getCache(sdkInstance).getSelfHandledListener());
                return;
            } else {
                Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showSessionChangeInApp() : Will build in-app.", 7, null);
                this.inAppController.I1().l0(this.context, suitableInApp, campaignPayload);
                return;
            }
        } catch (Throwable throwable) {
            Logger logger = this.sdkInstance.logger;
            Logger.log$default(logger, 1, throwable, null, () -> this.tag + " showSessionChangeInApp() : ", 4, null);
        }
    }

    /**
     * Each key is a candidate campaign, and its value carries the event that triggered it. Only
     * the chosen campaign's value is used, to build the CampaignInput for the payload fetch. The
     * branch order after that is the same as in showSessionChangeInApp.
     */
    public final void showTriggeredInApp(Map<InAppCampaign, EligibleCampaign> eligibleTriggeredCampaigns) {
        Intrinsics.checkNotNullParameter(eligibleTriggeredCampaigns, "eligibleTriggeredCampaigns");
        try {
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showTriggeredInApp() : campaign ids: " + eligibleTriggeredCampaigns, 7, null);
            if (!InAppUtils.canShowInApp(this.context, this.sdkInstance)) {
                Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showTriggeredInApp() : Can't show InApp", 7, null);
                return;
            }
            InAppUtils.logCurrentInAppState(this.context, this.sdkInstance);
            // The keys are copied into a list in the map's iteration order before filtering, so
            // the filter never sees the map's values.
            InAppCampaign suitableInApp = getSuitableInApp(kotlin.collections.CollectionsKt.toList(eligibleTriggeredCampaigns.keySet()));
            if (suitableInApp == null) {
                Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showTriggeredInApp() : No suitable campaign found.", 7, null);
                return;
            }
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showTriggeredInApp() : suitable campaign: " + suitableInApp + ", will fetch payload", 7, null);
            EligibleCampaign eligibleCampaign = eligibleTriggeredCampaigns.get(suitableInApp);
            // The chosen campaign is always a key of the map, so a null here means the map held a
            // null value for it; the method then stops without fetching a payload.
            if (eligibleCampaign == null) {
                Logger.log$default(this.sdkInstance.logger, 1, null, null, () -> this.tag + " showTriggeredInApp() : Event can't be null for triggered InApp.", 6, null);
                return;
            }
            // The input combines the event name, the event attributes after ListUtils.convert, and
            // the default payload configuration.
            InAppPayload payloadForCampaign = getPayloadForCampaign(suitableInApp, new CampaignInput(eligibleCampaign.getName(), ListUtils.convert(eligibleCampaign.getAttributes()), DefaultPayloadConfig.getDefault()));
            if (payloadForCampaign == null) {
                Logger.log$default(this.sdkInstance.logger, 1, null, null, () -> this.tag + " showTriggeredInApp() : Campaign payload is null", 6, null);
                return;
            }
            if (InAppUtils.hasValidDelay(suitableInApp)) {
                Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showTriggeredInApp() : Delayed campaign, scheduling campaign", 7, null);
                InAppManager manager = InAppManager.INSTANCE;
                manager.getController(this.sdkInstance).P2(this.context, suitableInApp, payloadForCampaign, manager.getCache(this.sdkInstance).getSelfHandledListener());
                return;
            } else if (Intrinsics.areEqual(payloadForCampaign.getTemplateType(), "SELF_HANDLED")) {
                Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showTriggeredInApp() : Self handled campaign, will try to notify listener", 7, null);
                SdkInstance sdkInstance = this.sdkInstance;
                InAppUtils.onSelfHandledAvailable(sdkInstance, (SelfHandledPayload) payloadForCampaign, suitableInApp, InAppManager.INSTANCE.getCache(sdkInstance).getSelfHandledListener());
                return;
            } else {
                Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " showTriggeredInApp() : Will build in-app.", 7, null);
                this.inAppController.I1().l0(this.context, suitableInApp, payloadForCampaign);
                return;
            }
        } catch (Throwable throwable) {
            Logger logger = this.sdkInstance.logger;
            Logger.log$default(logger, 1, throwable, null, () -> this.tag + " showTriggeredInApp() : ", 4, null);
        }
    }

    /**
     * On each early exit caused by no show, no campaign or no payload, the listener is still
     * called with nulls, so the caller gets an answer in those cases. A delayed campaign instead
     * passes the listener on to P2. An exception only logs and does not call the listener.
     */
    public final void showSelfHandledInApp(SelfHandledAvailableListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        try {
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " getSelfHandledInApp() : Will try to get self handled inapp", 7, null);
            if (!InAppUtils.canShowInApp(this.context, this.sdkInstance)) {
                InAppUtils.onSelfHandledAvailable(this.sdkInstance, null, null, listener);
                return;
            }
            InAppUtils.logCurrentInAppState(this.context, this.sdkInstance);
            EventTracker eventTracker = EventTracker.INSTANCE;
            // The event is tracked once the show gate passes but before selection, so it is
            // recorded even when no campaign turns out to be suitable.
            eventTracker.trackEvent(this.sdkInstance, new SdkEvent("SHOW_SELF_HANDLED_TRIGGERED", null, InAppUtils.buildInAppDetails(this.sdkInstance), 2, null));
            InAppManager manager = InAppManager.INSTANCE;
            InAppCampaign suitableInApp = getSuitableInApp(manager.getCache(this.sdkInstance).getSelfHandledCampaigns());
            if (suitableInApp == null) {
                InAppUtils.onSelfHandledAvailable(this.sdkInstance, null, null, listener);
                return;
            }
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " getSelfHandledInApp() : Suitable InApp: " + suitableInApp, 7, null);
            InAppPayload campaignPayload = getPayloadForCampaign$default(this, suitableInApp, null, 2, null);
            if (campaignPayload == null) {
                Logger.log$default(this.sdkInstance.logger, 1, null, null, () -> this.tag + " getSelfHandledInApp() : Payload null", 6, null);
                // Here the campaign is passed together with a null payload, unlike the earlier
                // exits, which pass null for both.
                InAppUtils.onSelfHandledAvailable(this.sdkInstance, null, suitableInApp, listener);
            } else if (InAppUtils.hasValidDelay(suitableInApp)) {
                Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " getSelfHandledInApp() : Delayed campaign, scheduling campaign", 7, null);
                manager.getController(this.sdkInstance).P2(this.context, suitableInApp, campaignPayload, listener);
            } else {
                InAppUtils.onSelfHandledAvailable(this.sdkInstance, (SelfHandledPayload) campaignPayload, suitableInApp, listener);
            }
        } catch (Throwable throwable) {
            Logger logger = this.sdkInstance.logger;
            Logger.log$default(logger, 1, throwable, null, () -> this.tag + " getSelfHandledInApp() : ", 4, null);
        }
    }

    /**
     * This is the list form of showSelfHandledInApp. Failure exits report an empty list and null
     * campaigns to the listener. This path has no delay check, so every suitable campaign is
     * reported at once.
     */
    public final void showSelfHandledInApps(SelfHandledCampaignsAvailableListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        try {
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " getSelfHandledInApps() : Will try to get self handled inapp", 7, null);
            if (!InAppUtils.canShowInApp(this.context, this.sdkInstance)) {
                InAppUtils.onSelfHandledCampaignsAvailable(this.sdkInstance, kotlin.collections.CollectionsKt.emptyList(), null, listener);
                return;
            }
            InAppUtils.logCurrentInAppState(this.context, this.sdkInstance);
            EventTracker eventTracker = EventTracker.INSTANCE;
            eventTracker.trackEvent(this.sdkInstance, new SdkEvent("SHOW_MULTIPLE_SELF_HANDLED_TRIGGERED", null, InAppUtils.buildInAppDetails(this.sdkInstance), 2, null));
            // The campaigns are taken from the same cached self-handled list that
            // showSelfHandledInApp uses, but all eligible ones are kept instead of one.
            List<InAppCampaign> suitableInApps = getSuitableInApps(InAppManager.INSTANCE.getCache(this.sdkInstance).getSelfHandledCampaigns());
            if (suitableInApps.isEmpty()) {
                InAppUtils.onSelfHandledCampaignsAvailable(this.sdkInstance, kotlin.collections.CollectionsKt.emptyList(), null, listener);
                return;
            }
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> this.tag + " getSelfHandledInApps() : Suitable InApp: " + suitableInApps, 7, null);
            MultiInAppPayload payloadForCampaigns = getPayloadForCampaigns(suitableInApps);
            // The payloads from the single repository call are reported together with the campaign
            // list they were fetched for.
            InAppUtils.onSelfHandledCampaignsAvailable(this.sdkInstance, payloadForCampaigns.getPayloads(), suitableInApps, listener);
        } catch (Throwable throwable) {
            Logger logger = this.sdkInstance.logger;
            Logger.log$default(logger, 1, throwable, null, () -> this.tag + " getSelfHandledInApps() : ", 4, null);
        }
    }

    /**
     * The campaign and payload were prepared earlier, so display rests on rechecking whether the
     * module is enabled and whether the campaign is still eligible. The listener is not
     * null-checked and is passed on as given.
     */
    public final void showDelayedInApp(InAppCampaign campaign, InAppPayload payload, SelfHandledAvailableListener listener) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(payload, "payload");
        try {
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> "showDelayInApp(): Executing for campaignId:" + payload.getCampaignId(), 7, null);
            InAppManager manager = InAppManager.INSTANCE;
            // The repository is looked up through InAppManager at call time rather than taken from
            // the field.
            if (!manager.getRepository(this.context, this.sdkInstance).isModuleEnabled()) {
                Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> "showDelayInApp(): Module disabled. Cannot show campaign: " + payload.getCampaignId() + ".", 7, null);
                // Although this returns early, the finally block below still runs, so a disabled
                // module also clears the scheduled entry.
                return;
            }
            // When this check fails, nothing is shown and the method falls through to the finally
            // block.
            if (InAppUtils.isCampaignEligibleForDisplay(this.context, this.sdkInstance, campaign, payload)) {
                if (Intrinsics.areEqual(payload.getTemplateType(), "SELF_HANDLED")) {
                    InAppUtils.onSelfHandledAvailable(this.sdkInstance, (SelfHandledPayload) payload, campaign, listener);
                } else {
                    manager.getController(this.sdkInstance).I1().l0(this.context, campaign, payload);
                }
            }
        } catch (Throwable throwable) {
            Logger logger = this.sdkInstance.logger;
            // A failure is logged with the campaign id, and the scheduled entry is still removed
            // afterwards.
            Logger.log$default(logger, 1, throwable, null, () -> "showDelayInApp(): Executing for campaignId: " + payload.getCampaignId(), 4, null);
        } finally {
            // The delayed campaign is always dropped from the scheduled cache once handled
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> "showDelayInApp(): Remove campaignId:" + payload.getCampaignId() + " from cache", 7, null);
            InAppManager.INSTANCE.getCache(this.sdkInstance).getScheduledCampaigns().remove(payload.getCampaignId());
        }
    }
}
