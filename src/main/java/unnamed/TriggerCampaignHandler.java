/*
 * Keeps per-campaign trigger evaluation paths for one module and advances them as events arrive,
 * as delayed has-not checks fire, and when the SDK starts. updateCampaignsForEvaluation and
 * onSdkInitialised fill the repository with paths and mark the module's paths available, then
 * replay the events and campaign checks that were queued while paths were unavailable.
 * onEventPerformed enriches each event with app and device attributes and matches it first against
 * primary and then against secondary nodes of the campaigns indexed under its name. It evaluates
 * every campaign whose nodes were marked and reports the successes and failures to the repository.
 * A successful or secondary-expired evaluation resets the path and an expired campaign deletes it,
 * while a primary match on a path with a has-not node schedules delayed work that carries the
 * campaign id.
 */
package unnamed;

import android.content.Context;

import androidx.work.Data;

import com.moengage.trigger.evaluator.internal.exceptions.ModuleNotInitialisedException;
import com.moengage.trigger.evaluator.internal.work.CampaignEvaluationWorker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

/**
 * One instance serves a single module of a single SDK instance, and every repository and storage
 * call below is scoped to that module.
 */
public final class TriggerCampaignHandler {

    /**
     * Used to cancel scheduled jobs, to reach the path storage and the work manager, and to read
     * app and device attributes for event enrichment.
     */
    private final Context context;

    private final SdkInstance sdkInstance;

    /**
     * Scopes every repository and path-storage call, and is also written as a string into the
     * input data of has-not work requests.
     */
    private final ModuleType module;

    /**
     * Prefix for every log message, so that lines from this handler can be filtered together.
     */
    private final String tag;

    /**
     * Only onEventPerformed synchronises on this, so two event tasks never process at the same
     * time; the other tasks never take it.
     */
    private final Object lock;

    /**
     * Obtained once for the SDK instance; it is read for paths, pending queues, primary and
     * secondary campaign id indexes and the availability flag, and it receives success and failure
     * notifications.
     */
    private final CampaignRepository storage;

    /**
     * The repository is fetched eagerly, so StorageProvider must be able to serve this SDK
     * instance at construction time.
     */
    public TriggerCampaignHandler(Context context, SdkInstance sdkInstance, ModuleType module) {
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.module = module;
        this.tag = "TriggerEvaluator_2.2.0_CampaignHandler";
        this.lock = new Object();
        this.storage = StorageProvider.INSTANCE.getRepository(sdkInstance);
    }

    /**
     * Runs only after the availability flag has just been set to true, so each replayed item is
     * evaluated instead of being queued again.
     */
    private void evaluatePendingEventsAndCampaigns() {
        Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                () -> tag + " evaluatePendingEventsAndCampaigns() : " + module, 7, null);
        try {
            // Queued campaign checks are replayed before queued events, each with the trigger
            // point it was queued with.
            Map<String, TriggerPoint> pendingCampaigns = kotlin.collections.b0.w(this.storage.getPendingCampaigns(this.module));
            for (Map.Entry<String, TriggerPoint> entry : pendingCampaigns.entrySet()) {
                String campaignId = entry.getKey();
                TriggerPoint triggerPoint = entry.getValue();
                Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                        () -> tag + " evaluatePendingEventsAndCampaigns() : processing " + campaignId + ", " + triggerPoint,
                        7, null);
                // evaluateCampaign only submits a task, so the actual evaluation runs later on the
                // task manager, not inside this loop.
                evaluateCampaign(campaignId, triggerPoint);
            }
            // onEventPerformed also only submits a task, and each submitted task takes the lock
            // when it runs.
            Set<Event> pendingEvents = kotlin.collections.m.j1(this.storage.getPendingEvents(this.module));
            for (Event event : pendingEvents) {
                Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                        () -> tag + " evaluatePendingEventsAndCampaigns() : processing " + event, 7, null);
                onEventPerformed(event);
            }
            // The queues are cleared once every item has been handed to the task manager; if
            // anything throws earlier, the clear is skipped and the items stay queued for the next
            // replay.
            this.storage.clearPendingEventsAndCampaigns(this.module);
            Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                    () -> tag + " evaluatePendingEventsAndCampaigns() : pending events and campaign evaluation completed",
                    7, null);
        } catch (Throwable th) {
            Logger.log$default(this.sdkInstance.logTag, 1, th, null,
                    () -> tag + " evaluatePendingEventsAndCampaigns() : ", 4, null);
        }
    }

    /**
     * Used after a successful evaluation and when the secondary window has expired, so the
     * campaign can be matched again from the start.
     */
    private void resetCampaignPath(CampaignPath campaignPath) {
        Logger.log$default(this.sdkInstance.logTag, 0, null, null, () -> tag + " resetCampaignPath() : ", 7, null);
        // The job id is derived from the SDK instance and the campaign id, so any job scheduled
        // for this campaign is cancelled before the path is reset.
        PendingIntentUtils.cancelJob(this.context, JobIdUtils.getJobId(this.sdkInstance, campaignPath.getCampaignId()));
        // -1 is also the value that new paths are created with, while onPrimaryNodeMatched stores
        // the current time here.
        campaignPath.setLastEvaluationTime(-1L);
        new PathEvaluator(this.sdkInstance).resetPath(campaignPath.getPath());
        // Persisted right away, so the reset survives a restart and onSdkInitialised reloads the
        // reset path.
        StorageProvider.INSTANCE.getPathStorage(this.context, this.sdkInstance).savePath(campaignPath);
        Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                () -> tag + " resetCampaignPath() : path reset completed", 7, null);
    }

    /**
     * The duration is in milliseconds; for example, 3600000 makes the work become eligible to run
     * one hour after it is enqueued.
     */
    private void scheduleHasNotProcessing(String campaignId, long duration) {
        Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                () -> tag + " scheduleHasNotProcessing() : campaignId = " + campaignId + ", duration = " + duration,
                7, null);
        try {
            Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                    () -> tag + " scheduleHasNotProcessing() : job scheduled for " + campaignId, 7, null);
            Data.Builder inputData = new Data.Builder();
            // These three input values identify the campaign, the module and the app for the
            // worker.
            inputData.putString("campaign_id", campaignId);
            inputData.putString("campaign_module", this.module.toString());
            inputData.putString("moe_app_id", this.sdkInstance.getConfig().getAppId());
            // Tagged with the same job id that resetCampaignPath and deleteCampaignPath pass to
            // cancelJob.
            DelayedWorkRequest workRequest = new DelayedWorkRequest.Builder(CampaignEvaluationWorker.class)
                    .setInitialDelay(duration, TimeUnit.MILLISECONDS)
                    .addTag(JobIdUtils.getJobId(this.sdkInstance, campaignId))
                    .setInputData(inputData.build())
                    .build();
            // Unique work is keyed by campaign id with REPLACE, so a later primary match replaces
            // the pending request and restarts the delay instead of adding a second one.
            WorkManagerProvider.INSTANCE.getWorkManager(this.context)
                    .enqueueUniqueWork(campaignId, UniqueWorkPolicy.REPLACE, workRequest);
        } catch (Throwable th) {
            Logger.log$default(this.sdkInstance.logTag, 1, th, null,
                    () -> tag + " scheduleHasNotProcessing() : ", 4, null);
        }
    }

    /**
     * The list holds the ids that are still active; every stored path for this module whose id is
     * not in it is deleted, so an empty list deletes every path.
     */
    private void scheduleRemoveNonActiveCampaigns(List<String> list) {
        Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                () -> tag + " removeNonActiveCampaign() : " + list, 7, null);
        // Runs as a separate task, so it can run after the caller has already set the availability
        // flag and started the replay.
        this.sdkInstance.getTaskManager().submit(new SdkTask("TAG_TRG_EVL_DELETE_EXPIRED_CAMPAIGN_PATH", false, () -> {
            try {
                Map<String, CampaignPath> campaignPaths = this.storage.getCampaignPaths(this.module);
                List<CampaignPath> nonActiveCampaigns = new ArrayList<>();
                for (Map.Entry<String, CampaignPath> entry : campaignPaths.entrySet()) {
                    String campaignId = entry.getKey();
                    CampaignPath value = entry.getValue();
                    // list.contains is a linear scan, so the cost grows with stored paths times
                    // active ids.
                    if (!list.contains(campaignId)) {
                        nonActiveCampaigns.add(value);
                    }
                }
                Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                        () -> tag + " removeNonActiveCampaign() : non-active campaigns " + nonActiveCampaigns, 7, null);
                // Deletion happens after the scan, so the repository is not changed while its path
                // map is still being iterated.
                for (CampaignPath campaignPath : nonActiveCampaigns) {
                    deleteCampaignPath(campaignPath);
                }
            } catch (Throwable th) {
                Logger.log$default(this.sdkInstance.logTag, 1, th, null,
                        () -> tag + " removeNonActiveCampaign() : ", 4, null);
            }
        }));
    }

    /**
     * Called when a primary node matched but evaluation did not succeed; it opens a fresh
     * secondary window that starts from this event.
     */
    private void onPrimaryNodeMatched(CampaignPath campaignPath, Event event, EnrichedEvent enrichedEvent) {
        Logger.log$default(this.sdkInstance.logTag, 0, null, null, () -> tag + " onPrimaryNodeMatched() : ", 7, null);
        PathStorage pathStorage = StorageProvider.INSTANCE.getPathStorage(this.context, this.sdkInstance);
        PathEvaluator pathEvaluator = new PathEvaluator(this.sdkInstance);
        // This timestamp starts the secondary window, and it is saved together with the triggering
        // event that is later reported when the secondary nodes complete.
        campaignPath.setLastEvaluationTime(TimeUtils.currentMillis());
        campaignPath.setPrimaryEvent(event);
        pathEvaluator.markMatchedPrimaryNodes(campaignPath.getPath(), enrichedEvent);
        // Skipped for an empty path; otherwise the next nodes taken from the path are reset, so
        // secondary progress from an earlier primary match is discarded.
        if (!campaignPath.getPath().isEmpty()) {
            pathEvaluator.resetPath(kotlin.collections.m.y0(campaignPath.getPath()).getNextNodes());
        }
        // For paths with a has-not node, no further event may arrive to complete them, so a
        // delayed check of the allowed duration is scheduled instead.
        if (pathEvaluator.hasNotEventInPath(campaignPath.getPath())) {
            Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                    () -> tag + " onPrimaryNodeMatched() : path contain hasNot executed event", 7, null);
            scheduleHasNotProcessing(campaignPath.getCampaignId(), campaignPath.getAllowedDuration());
        }
        // Saved last so that the timestamp, the primary event and the node marks are persisted
        // together.
        pathStorage.savePath(campaignPath);
        Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                () -> tag + " onPrimaryNodeMatched() : primary node reset completed", 7, null);
    }

    /**
     * Returns a pair: campaign id to the raw event for successful campaigns, and campaign id to
     * the enriched event for campaigns whose node marking reported failure.
     */
    @SuppressWarnings("unchecked")
    private ValuePair processEventForPrimaryCondition(Event event, EnrichedEvent enrichedEvent)
            throws ModuleNotInitialisedException {
        Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                () -> tag + " processEventForPrimaryCondition() : ", 7, null);
        Map<String, Event> successCampaigns = new LinkedHashMap<>();
        Map<String, EnrichedEvent> failedCampaigns = new LinkedHashMap<>();
        PathEvaluator pathEvaluator = new PathEvaluator(this.sdkInstance);
        // Only campaigns indexed under this event name as a primary event are checked.
        Set<String> campaignIds = this.storage.getPrimaryCampaignIds(this.module, enrichedEvent.getName());
        Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                () -> tag + " processEventForPrimaryCondition() : processing primary campaigns ", 7, null);
        for (String campaignId : campaignIds) {
            Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                    () -> tag + " processEventForPrimaryCondition() : campaignId = " + campaignId, 7, null);
            CampaignPath campaignPath = this.storage.getCampaignPath(this.module, campaignId);
            // Campaign ids without a stored path are skipped and appear in neither map.
            if (campaignPath != null) {
                ValuePair result = pathEvaluator.markPrimaryNodes(campaignPath.getPath(), enrichedEvent);
                boolean isNodeMarked = (Boolean) result.getFirst();
                // The failure flag is recorded independently of the marked flag, so the same
                // campaign may still be evaluated below.
                if ((Boolean) result.getSecond()) {
                    failedCampaigns.put(campaignId, enrichedEvent);
                }
                if (isNodeMarked) {
                    Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                            () -> tag + " processEventForPrimaryCondition() : node marked", 7, null);
                    // On SUCCESS the path has already been reset by the callee, so only the event
                    // needs recording.
                    if (evaluateCampaignAndResetPathIfRequired(campaignPath, TriggerPoint.EVENT_PERFORMED)) {
                        Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                                () -> tag + " processEventForPrimaryCondition() : campaign evaluation success", 7, null);
                        successCampaigns.put(campaignId, event);
                        continue;
                    }
                    Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                            () -> tag + " processEventForPrimaryCondition() : campaign evaluation failed", 7, null);
                    // Any non-success status reaches here, and the path is then stamped, re-marked
                    // and saved as a new primary match.
                    onPrimaryNodeMatched(campaignPath, event, enrichedEvent);
                }
            }
        }
        return Pairs.of(successCampaigns, failedCampaigns);
    }

    /**
     * Same pair shape as the primary pass, but success entries carry the stored primary event of
     * the path rather than the current event.
     */
    private ValuePair processEventForSecondaryCondition(EnrichedEvent enrichedEvent)
            throws ModuleNotInitialisedException {
        Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                () -> tag + " processEventForSecondaryCondition() : ", 7, null);
        Map<String, Event> successCampaigns = new LinkedHashMap<>();
        Map<String, EnrichedEvent> failedCampaigns = new LinkedHashMap<>();
        PathEvaluator pathEvaluator = new PathEvaluator(this.sdkInstance);
        Set<String> campaignIds = this.storage.getSecondaryCampaignIds(this.module, enrichedEvent.getName());
        for (String campaignId : campaignIds) {
            Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                    () -> tag + " processEventForSecondaryCondition() : campaignId = " + campaignId, 7, null);
            CampaignPath campaignPath = this.storage.getCampaignPath(this.module, campaignId);
            if (campaignPath != null) {
                // The first flag tells whether any secondary node was marked, and the second
                // whether marking reported a failure.
                ValuePair result = pathEvaluator.markSecondaryNodes(campaignPath.getPath(), enrichedEvent);
                boolean isNodeMarked = (Boolean) result.getFirst();
                if ((Boolean) result.getSecond()) {
                    failedCampaigns.put(campaignId, enrichedEvent);
                }
                if (isNodeMarked) {
                    Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                            () -> tag + " processEventForSecondaryCondition() : secondary nodes marked", 7, null);
                    if (evaluateCampaignAndResetPathIfRequired(campaignPath, TriggerPoint.EVENT_PERFORMED)) {
                        Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                                () -> tag + " processEventForSecondaryCondition() : campaign evaluation success", 7, null);
                        Event primaryEvent = campaignPath.getPrimaryEvent();
                        // A path with no stored primary event that still succeeds is reset by the
                        // callee but reported in neither map.
                        if (primaryEvent != null) {
                            successCampaigns.put(campaignId, primaryEvent);
                        }
                        continue;
                    }
                    Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                            () -> tag + " processEventForSecondaryCondition() : will save the path", 7, null);
                    // Evaluation did not succeed, so the path is saved to keep the secondary nodes
                    // marked by this event for the next one.
                    StorageProvider.INSTANCE.getPathStorage(this.context, this.sdkInstance).savePath(campaignPath);
                }
            }
        }
        return Pairs.of(successCampaigns, failedCampaigns);
    }

    /**
     * Removes the campaign everywhere it is held: the scheduled job, the repository entry and the
     * stored path.
     */
    private void deleteCampaignPath(CampaignPath campaignPath) throws ModuleNotInitialisedException {
        Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                () -> tag + " deleteCampaignPath() : " + campaignPath.getCampaignId() + " deleting data's", 7, null);
        PendingIntentUtils.cancelJob(this.context, JobIdUtils.getJobId(this.sdkInstance, campaignPath.getCampaignId()));
        this.storage.removeCampaignPath(this.module, campaignPath.getCampaignId());
        StorageProvider.INSTANCE.getPathStorage(this.context, this.sdkInstance).deletePath(campaignPath.getCampaignId());
    }

    /**
     * Returns true only for SUCCESS; the expiry statuses also clean up the path and notify the
     * repository before returning false.
     */
    private boolean evaluateCampaignAndResetPathIfRequired(CampaignPath campaignPath, TriggerPoint triggerPoint)
            throws ModuleNotInitialisedException {
        Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                () -> tag + " evaluateCampaignAndResetPathIfRequired() : " + campaignPath + ", " + triggerPoint, 7, null);
        EvaluationStatus status = new CampaignEvaluator(this.sdkInstance).evaluateCampaign(triggerPoint, campaignPath);
        switch (status) {
            case SUCCESS:
                Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                        () -> tag + " evaluateCampaignAndResetPathIfRequired() : success", 7, null);
                // Reset before returning so the campaign can be triggered again by a later primary
                // match.
                resetCampaignPath(campaignPath);
                return true;
            case CAMPAIGN_EXPIRED:
                Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                        () -> tag + " evaluateCampaignAndResetPathIfRequired() : campaign expired", 7, null);
                // Deleted and not reset, so the campaign is not matched again until
                // updateCampaignsForEvaluation adds it back.
                deleteCampaignPath(campaignPath);
                this.storage.notifyEvaluationFailure(this.module, EvaluationFailureReason.CAMPAIGN_EXPIRED,
                        kotlin.collections.j0.d(campaignPath.getCampaignId()));
                return false;
            case SECONDARY_PATH_EXPIRED:
                Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                        () -> tag + " evaluateCampaignAndResetPathIfRequired() : path expired", 7, null);
                // The path is kept but reset, and the campaign is reported with the
                // secondary-time-expired reason.
                resetCampaignPath(campaignPath);
                this.storage.notifyEvaluationFailure(this.module, EvaluationFailureReason.SECONDARY_PATH_TIME_EXPIRED,
                        kotlin.collections.j0.d(campaignPath.getCampaignId()));
                return false;
            case PATH_NOT_COMPLETED:
                Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                        () -> tag + " evaluateCampaignAndResetPathIfRequired() : path not completed", 7, null);
                // Nothing is changed or saved here; callers decide whether to save partial
                // progress.
                return false;
            default:
                // Reached only for a status not handled above; the exception escapes to the catch
                // block of the calling task.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Runs on the caller's thread; evaluateCampaign is the variant that runs it on the task
     * manager.
     */
    public final void evaluateHasNotExecutedCampaign(String campaignId, TriggerPoint triggerPoint) {
        try {
            Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                    () -> tag + " evaluateHasNotExecutedCampaign() : campaignId = " + campaignId, 7, null);
            // Until a path load or update has set the flag, the request is queued with its trigger
            // point and replayed later.
            if (this.storage.isEvaluationPathAvailable(this.module)) {
                Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                        () -> tag + " evaluateHasNotExecutedCampaign() : processing campaign", 7, null);
                CampaignPath campaignPath = this.storage.getCampaignPath(this.module, campaignId);
                // Success is reported only when the path still holds its primary event, and
                // failures are reported inside the evaluation call.
                if (campaignPath != null && evaluateCampaignAndResetPathIfRequired(campaignPath, triggerPoint)) {
                    Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                            () -> tag + " evaluateHasNotExecutedCampaign() : evaluation success", 7, null);
                    Event primaryEvent = campaignPath.getPrimaryEvent();
                    if (primaryEvent != null) {
                        this.storage.notifyEvaluationSuccess(this.module,
                                kotlin.collections.b0.f(Pairs.of(campaignId, primaryEvent)));
                    }
                }
                Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                        () -> tag + " evaluateHasNotExecutedCampaign() : evaluation completed", 7, null);
                return;
            }
            Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                    () -> tag + " evaluateHasNotExecutedCampaign() : campaign path not available, adding to pending list",
                    7, null);
            // Duplicate requests for the same campaign id are handled by the repository's pending
            // store.
            this.storage.addPendingCampaign(this.module, campaignId, triggerPoint);
        } catch (Throwable th) {
            Logger.log$default(this.sdkInstance.logTag, 1, th, null,
                    () -> tag + " evaluateHasNotExecutedCampaign() : ", 4, null);
        }
    }

    public final void evaluateCampaign(String campaignId, TriggerPoint triggerPoint) {
        this.sdkInstance.getTaskManager().submit(new SdkTask("TAG_TRG_EVL_CAMPAIGN_EVALUATION", false,
                () -> evaluateHasNotExecutedCampaign(campaignId, triggerPoint)));
    }

    /**
     * The list is the full set of active campaigns: new ones get a built path, known ones only get
     * their expiry updated, and ids missing from it are deleted.
     */
    public final void updateCampaignsForEvaluation(List<TriggerCampaignData> campaignsData) {
        this.sdkInstance.getTaskManager().submit(new SdkTask("TAG_TRG_EVL_CAMPAIGN_PATH_CREATION", false, () -> {
            try {
                PathStorage pathStorage = StorageProvider.INSTANCE.getPathStorage(this.context, this.sdkInstance);
                List<String> campaignIds = new ArrayList<>();
                for (TriggerCampaignData campaignData : campaignsData) {
                    String campaignId = campaignData.getCampaignId();
                    JSONObject trigger = campaignData.getTrigger();
                    long expiryTime = campaignData.getExpiryTime();
                    Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                            () -> tag + " updateCampaignsForEvaluation() : campaignId = " + campaignId + ", trigger = "
                                    + trigger + ", expiryTime = " + expiryTime,
                            7, null);
                    campaignIds.add(campaignId);
                    CampaignPath campaignPath = this.storage.getCampaignPath(this.module, campaignId);
                    // Only new campaigns get a path built from their trigger; for known ones the
                    // trigger is not read again.
                    if (campaignPath == null) {
                        Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                                () -> tag + " updateCampaignsForEvaluation() : campaign not available, will add to evaluation list",
                                7, null);
                        Set<EventNode> path = new PathEvaluator(this.sdkInstance).buildPath(trigger);
                        Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                                () -> tag + " updateCampaignsForEvaluation() : path built " + path, 7, null);
                        // Created with -1 as last evaluation time and no primary event, with the
                        // allowed duration taken from the trigger JSON.
                        CampaignPath newCampaignPath = new CampaignPath(this.module, campaignId, expiryTime, path, -1L,
                                JobIdUtils.getAllowedDuration(trigger), null, 64, null);
                        this.storage.addCampaignPath(newCampaignPath);
                        pathStorage.savePath(newCampaignPath);
                        Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                                () -> tag + " updateCampaignsForEvaluation() : campaign added in evaluation list", 7, null);
                        continue;
                    }
                    // If an id appears twice in the list, the second entry finds the path added by
                    // the first and is compared against that path's expiry.
                    if (campaignPath.getExpiryTime() == expiryTime) {
                        Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                                () -> tag + " updateCampaignsForEvaluation(): " + campaignId
                                        + " already available in cache, ignoring campaign",
                                7, null);
                        continue;
                    }
                    Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                            () -> tag + " updateCampaignsForEvaluation(): " + campaignId
                                    + " already available in cache, will update the expiry time",
                            7, null);
                    // For example, with a stored expiry of 1000 and an incoming expiry of 2000,
                    // the value 2000 replaces it in both memory and storage while the nodes keep
                    // their marks.
                    campaignPath.setExpiryTime(expiryTime);
                    pathStorage.updateExpiryTime(campaignPath.getCampaignId(), campaignPath.getExpiryTime());
                }
                Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                        () -> tag + " updateCampaignsForEvaluation() : all campaign added to list", 7, null);
                // Cleanup is submitted as its own task and is not awaited before the replay below.
                scheduleRemoveNonActiveCampaigns(campaignIds);
                // The flag is set for this.module, so the paths built here make evaluation
                // available for this handler's module.
                this.storage.setEvaluationPathAvailable(this.module, true);
                // Replays events and campaign checks that arrived before the paths existed.
                evaluatePendingEventsAndCampaigns();
            } catch (Throwable th) {
                Logger.log$default(this.sdkInstance.logTag, 1, th, null,
                        () -> tag + " updateCampaignsForEvaluation() : ", 4, null);
            }
        }));
    }

    @SuppressWarnings("unchecked")
    public final void onEventPerformed(Event event) {
        this.sdkInstance.getTaskManager().submit(new SdkTask("TAG_TRG_EVL_EVENT_EVALUATION", false, () -> {
            // The whole evaluation runs under the lock, so the path updates of one event are
            // complete before the next event reads them.
            synchronized (this.lock) {
                try {
                    Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                            () -> tag + " onEventPerformed() : event = " + event, 7, null);
                    // Before paths are available, the raw event is queued and is enriched only
                    // when it is replayed.
                    if (this.storage.isEvaluationPathAvailable(this.module)) {
                        DeviceAttributes deviceAttributes = DeviceAttributes.INSTANCE;
                        // The event attributes are merged with app and device attributes, so node
                        // conditions can match on either.
                        EnrichedEvent enrichedEvent = new EnrichedEvent(event.getName(),
                                JobIdUtils.buildEventAttributes(AttributeUtils.toJson(event.getAttributes()),
                                        deviceAttributes.getAppAttributes(this.context),
                                        deviceAttributes.getDeviceAttributes(this.context)));
                        Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                                () -> tag + " onEventPerformed() : processing event " + enrichedEvent, 7, null);
                        // The primary pass runs first, so a primary node matched by this event is
                        // already saved before the secondary pass reads the same campaign's path.
                        ValuePair primaryResult = processEventForPrimaryCondition(event, enrichedEvent);
                        Map<String, Event> primarySuccess = (Map<String, Event>) primaryResult.getFirst();
                        Map<String, EnrichedEvent> primaryFailed = (Map<String, EnrichedEvent>) primaryResult.getSecond();
                        ValuePair secondaryResult = processEventForSecondaryCondition(enrichedEvent);
                        Map<String, Event> secondarySuccess = (Map<String, Event>) secondaryResult.getFirst();
                        Map<String, EnrichedEvent> secondaryFailed = (Map<String, EnrichedEvent>) secondaryResult.getSecond();
                        Map<String, Event> successCampaigns = new LinkedHashMap<>();
                        successCampaigns.putAll(primarySuccess);
                        // Secondary results are added after primary ones, so for the same campaign
                        // id the secondary entry replaces the primary entry.
                        successCampaigns.putAll(secondarySuccess);
                        Map<String, EnrichedEvent> failedCampaigns = new LinkedHashMap<>();
                        failedCampaigns.putAll(primaryFailed);
                        failedCampaigns.putAll(secondaryFailed);
                        // The repository is notified at most once per event for successes and once
                        // for failures, each time with every campaign affected by this event.
                        if (!successCampaigns.isEmpty()) {
                            Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                                    () -> tag + " onEventPerformed() : successfully evaluated campaign - " + successCampaigns,
                                    7, null);
                            this.storage.notifyEvaluationSuccess(this.module, successCampaigns);
                        }
                        if (!failedCampaigns.isEmpty()) {
                            Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                                    () -> tag + " onEventPerformed() : Trigger Evaluation failed evaluated campaign - "
                                            + failedCampaigns,
                                    7, null);
                            this.storage.notifyEvaluationFailed(this.module, failedCampaigns);
                        }
                    } else {
                        Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                                () -> tag + " onEventPerformed() : path not ready for evaluation, adding event to pending list",
                                7, null);
                        this.storage.addPendingEvent(this.module, event);
                    }
                    Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                            () -> tag + " onEventPerformed() : " + event + " evaluation completed", 7, null);
                } catch (Throwable th) {
                    Logger.log$default(this.sdkInstance.logTag, 1, th, null,
                            () -> tag + " onEventPerformed() : ", 4, null);
                }
            }
        }));
    }

    /**
     * Loads the stored paths into the repository, resets the ones whose secondary window lapsed
     * while the app was not running, and then opens evaluation.
     */
    public final void onSdkInitialised() {
        this.sdkInstance.getTaskManager().submit(new SdkTask("TAG_TRG_EVL_MODULE_INITIALISATION", false, () -> {
            try {
                Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                        () -> tag + " onSdkInitialised() : " + module, 7, null);
                List<CampaignPath> campaignPaths = StorageProvider.INSTANCE.getPathStorage(this.context, this.sdkInstance)
                        .getAllPaths(this.module);
                CampaignEvaluator campaignEvaluator = new CampaignEvaluator(this.sdkInstance);
                Set<String> expiredCampaignIds = new LinkedHashSet<>();
                for (CampaignPath campaignPath : campaignPaths) {
                    Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                            () -> tag + " onSdkInitialised() : processing " + campaignPath, 7, null);
                    // Expired paths are reset before they are added, so the repository receives
                    // the already-reset object.
                    if (campaignEvaluator.hasSecondaryPathExpired(campaignPath)) {
                        Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                                () -> tag + " onSdkInitialised() : secondary path expired", 7, null);
                        // The set drops duplicate ids, so each campaign is reported once.
                        expiredCampaignIds.add(campaignPath.getCampaignId());
                        resetCampaignPath(campaignPath);
                    }
                    this.storage.addCampaignPath(campaignPath);
                }
                // Set only after every stored path has been added, so replayed and new events see
                // the whole set.
                this.storage.setEvaluationPathAvailable(this.module, true);
                if (!expiredCampaignIds.isEmpty()) {
                    // Every expired campaign is reported in one call rather than one call per
                    // path.
                    this.storage.notifyEvaluationFailure(this.module,
                            EvaluationFailureReason.SECONDARY_PATH_TIME_EXPIRED, expiredCampaignIds);
                }
                // Runs after the flag is set, so that items replayed from the queues are evaluated
                // instead of being queued again.
                evaluatePendingEventsAndCampaigns();
                Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                        () -> tag + " onSdkInitialised() : initialisation setup for " + module + " completed", 7, null);
            } catch (Throwable th) {
                Logger.log$default(this.sdkInstance.logTag, 1, th, null,
                        () -> tag + " onSdkInitialised() : ", 4, null);
            }
        }));
    }

    public final void deleteAllCampaignPaths() {
        Logger.log$default(this.sdkInstance.logTag, 0, null, null, () -> tag + " deleteAllCampaignPaths() : ", 7, null);
        // Uses execute rather than submit, with no SdkTask wrapper, unlike the other entry points.
        this.sdkInstance.getTaskManager().execute(() -> {
            try {
                Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                        () -> tag + " deleteAllCampaignPaths() : deleting campaigns & cancelling th scheduled job", 7, null);
                PathStorage pathStorage = StorageProvider.INSTANCE.getPathStorage(this.context, this.sdkInstance);
                // Ids are read from the path storage before deletion, so every job can be
                // cancelled before its path is gone.
                for (String campaignId : pathStorage.getCampaignIds(this.module)) {
                    PendingIntentUtils.cancelJob(this.context, JobIdUtils.getJobId(this.sdkInstance, campaignId));
                }
                // Storage is cleared first and the repository second, so both end up empty for
                // this module when nothing throws.
                pathStorage.deletePaths(this.module);
                this.storage.clearCampaignPaths(this.module);
                Logger.log$default(this.sdkInstance.logTag, 0, null, null,
                        () -> tag + " deleteAllCampaignPaths() : campaigns deleted", 7, null);
            } catch (Throwable th) {
                Logger.log$default(this.sdkInstance.logTag, 1, th, null,
                        () -> tag + " deleteAllCampaignPaths() : ", 4, null);
            }
        });
    }
}
