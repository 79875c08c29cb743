/*
 * Records one display of an in-app campaign. run loads the stored campaign by ID and maps it, and
 * when selfHandled is set it requires the template type to be SELF_HANDLED. It then writes a
 * global last-show time, stores a new campaign state with the show count raised by one, and
 * refreshes the repository cache, logging along the way. Any Exception is caught and logged, so
 * callers never see one from run.
 */
package unnamed;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class CampaignStateUpdateTask {

    @NotNull
    private final Context context;

    @NotNull
    private final SdkInstance sdkInstance;

    @NotNull
    private final UpdateType updateType;

    @NotNull
    private final String campaignId;
    private final boolean selfHandled;

    @NotNull
    private final String logTag = "InApp_9.5.0_UpdateCampaignState";

    public CampaignStateUpdateTask(@NotNull Context context, @NotNull SdkInstance sdkInstance,
                                   @NotNull UpdateType updateType, @NotNull String campaignId, boolean selfHandled) {
        Intrinsics.h(context, "context");
        Intrinsics.h(sdkInstance, "sdkInstance");
        Intrinsics.h(updateType, "updateType");
        Intrinsics.h(campaignId, "campaignId");
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.updateType = updateType;
        this.campaignId = campaignId;
        this.selfHandled = selfHandled;
    }

    /**
     * Message builders for the log lambdas in run; each reads fields of the task passed in, so a
     * string is only built when its lambda is invoked.
     */
    private static final String updateStateMessage(CampaignStateUpdateTask campaignStateUpdateTask) {
        return campaignStateUpdateTask.logTag + " update() : Update State: " + campaignStateUpdateTask.updateType + ", Campaign-id:" + campaignStateUpdateTask.campaignId;
    }

    private static final String notSelfHandledMessage(CampaignStateUpdateTask campaignStateUpdateTask) {
        return campaignStateUpdateTask.logTag + " update() : Expected template type was self-handled. Not a self handled campaign will ignore update.";
    }

    private static final String stateUpdatesMessage(CampaignStateUpdateTask campaignStateUpdateTask, int i) {
        return campaignStateUpdateTask.logTag + " update() : State Updates: " + campaignStateUpdateTask.campaignId + ", Count: " + i;
    }

    private static final String updatePrefix(CampaignStateUpdateTask campaignStateUpdateTask) {
        return campaignStateUpdateTask.logTag + " update() : ";
    }

    public final void run() {
        try {
            Logger2.log(sdkInstance.logger, 0, null, null, () -> updateStateMessage(this), 7, null);
            // One timestamp feeds both the last-show write and the new state, so the two always
            // agree.
            long current = TimeUtils.currentMillis();
            InAppRepository repository = InAppManager.Instance.getRepository(context, sdkInstance);
            CampaignEntity selfHandledCampaign = repository.getCampaignById(campaignId);
            // An unknown campaign ID ends the run silently, with no log and no writes.
            if (selfHandledCampaign == null) {
                return;
            }
            CampaignEntityMapper c = new CampaignEntityMapper();
            InAppCampaign inAppCampaign = c.map(selfHandledCampaign);
            if (selfHandled && !Intrinsics.c(inAppCampaign.getMeta().getTemplateType(), "SELF_HANDLED")) {
                Logger2.log(sdkInstance.logger, 0, null, null, () -> notSelfHandledMessage(this), 7, null);
                return;
            }
            // Written before the state update, so it stays written even if that update throws.
            repository.updateLastShowTime(current);
            // For example a show count of 4 becomes 5 with the show time set to current; the click
            // state is carried over, and the ID comes from the mapped meta rather than the
            // campaignId field.
            int availableCount = repository.updateCampaignState(new CampaignState(inAppCampaign.getState().getShowCount() + 1, current, inAppCampaign.getState().getClickState()), inAppCampaign.getMeta().getCampaignId());
            repository.updateCache();
            Logger2.log(sdkInstance.logger, 0, null, null, () -> stateUpdatesMessage(this, availableCount), 7, null);
        } catch (Exception exception) {
            Logger2.log(sdkInstance.logger, 1, exception, null, () -> updatePrefix(this), 4, null);
        }
    }
}
