/*
 * Moves test in-app events from an in-memory cache into stored data points, groups those into
 * stored batches, and uploads the batches for one SdkInstance. createAndSaveBatches first calls
 * writeEventsToStorage, then turns data points into batches 100 at a time. syncData then sends
 * stored batches in pages of 100 and deletes each one that succeeds. batchAndSyncData and
 * syncAndTerminateSession run those two steps in that order, and the latter brackets them with
 * controller calls that finish in a finally block. Both steps synchronize on one lock, and
 * lastSyncedCampaignPath carries the path of the last built batch between calls.
 */
package unnamed;

import android.content.Context;

import com.moengage.core.internal.exception.NetworkRequestDisabledException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public final class TestInAppHelper {
    private final String logTag = "InApp_9.5.0_TestInAppHelper";
    /**
     * Held by createAndSaveBatches and syncData, so batching and uploading on this helper cannot
     * overlap.
     */
    private final Object lock = new Object();
    private final SdkInstance sdkInstance;
    /**
     * Path of the last built batch, kept only in memory; it starts null for each new helper, so
     * the first empty pass with a non-null current path produces a batch.
     */
    private FailedBatch lastSyncedCampaignPath;

    public TestInAppHelper(final SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    /**
     * Returns early when the in-app module is disabled or no test meta is stored. Any exception is
     * logged and ends the call, leaving unprocessed data points stored.
     */
    public final void createAndSaveBatches(Context context) {
        synchronized (this.lock) {
            try {
                if (!InAppUtils.isInAppModuleEnabled(context, this.sdkInstance)) {
                    return;
                }
                Logger.printDefault(this.sdkInstance.logger, 0, null, null, () -> createBatchesLogMessage(this), 7, null);
                InAppRepository repository = InAppManager.INSTANCE.getRepository(context, this.sdkInstance);
                TestInAppMeta testInAppSessionEntity = repository.getStoredTestInAppMeta();
                if (testInAppSessionEntity == null) {
                    Logger.printDefault(this.sdkInstance.logger, 0, null, null, () -> testInAppMetaNullMessage(), 7, null);
                    return;
                }
                this.writeEventsToStorage(context);
                List events;
                // Stored data points are batched 100 at a time; each chunk is deleted once its batch is saved
                do {
                    // Example: 250 stored data points give batches of 100, 100 and 50; the fourth
                    // pass finds none and, with the path unchanged since the last batch, returns.
                    events = repository.getDataPoints(100);
                    // The campaign meta is fetched on every pass, so a path change between passes
                    // reaches the next batch.
                    JSONObject metaObject = this.getTestInAppMeta(context, testInAppSessionEntity.getCampaignId());
                    FailedBatch currentCampaignPath = null;
                    if (metaObject != null) {
                        currentCampaignPath = JsonConversions.fromJsonObject(metaObject);
                    }
                    // With no data points, a batch is still built when the path differs from the
                    // last batched one, so a path change alone is reported, with an empty data
                    // point list.
                    if (events.isEmpty()) {
                        if (!this.hasCampaignPathChanged(this.lastSyncedCampaignPath, currentCampaignPath)) {
                            Logger.printDefault(this.sdkInstance.logger, 0, null, null, () -> noEventsCampaignUnchangedMessage(), 7, null);
                            return;
                        }
                        Logger.printDefault(this.sdkInstance.logger, 0, null, null, () -> noEventsCampaignChangedMessage(), 7, null);
                    }
                    String campaignId = testInAppSessionEntity.getCampaignId();
                    FailedBatch lastCampaignPath = testInAppSessionEntity.getAttributes();
                    Iterable dataPointEntities = events;
                    // collectionSizeOrDefault returns the list size here, so the list is allocated
                    // at its final capacity.
                    Collection dataPoints = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(dataPointEntities, 10));
                    for (Object item : dataPointEntities) {
                        TestInAppDataPointEntity entity = (TestInAppDataPointEntity) item;
                        // Each entity holds its event as JSON text; malformed text throws, which
                        // the outer catch logs, ending batching with the remaining data points
                        // still stored.
                        JSONObject dataPoint = new JSONObject(entity.getDetails());
                        dataPoints.add(new DataPointParser().parse(dataPoint));
                    }
                    FailedBatch batchCampaignPath = TestInAppSerializer.batchToJson(new TestInAppBatch(campaignId, lastCampaignPath, (List) dataPoints, currentCampaignPath));
                    // Set before saving, so the next empty pass compares against this batch's
                    // path.
                    this.lastSyncedCampaignPath = currentCampaignPath;
                    Logger.printDefault(this.sdkInstance.logger, 0, null, null, () -> updatedCampaignPathMessage(this), 7, null);
                    // A return of -1 counts as a failed write; returning here skips the delete, so
                    // these data points are batched again on a later call.
                    if (repository.saveBatch(new TestInAppBatchEntity(-1L, batchCampaignPath, CoreUtils.generateBatchId())) == -1L) {
                        Logger.printDefault(this.sdkInstance.logger, 1, null, null, () -> batchWriteErrorMessage(this), 6, null);
                        return;
                    }
                } while (repository.deleteDataPoints(events) != -1L);
                Logger.printDefault(this.sdkInstance.logger, 1, null, null, () -> dataPointDeleteErrorMessage(this), 6, null);
            }
            catch (Throwable t) {
                Logger.printDefault(this.sdkInstance.logger, 1, t, null, () -> createAndSaveBatchesFailedMessage(this), 4, null);
            }
        }
    }

    /**
     * Calls b4(true) before batching and uploading; the stored test meta is read afterwards only
     * to name its campaign in the log. The finally block calls b4(false) and then A2 with the
     * termination meta whether or not a step threw.
     */
    public final void syncAndTerminateSession(Context context, SessionTerminationMeta sessionTerminationMeta) {
        try {
            Logger.printDefault(this.sdkInstance.logger, 0, null, null, () -> syncAndTerminateLogMessage(this), 7, null);
            EventTracker.INSTANCE.trackSessionTermination(this.sdkInstance, sessionTerminationMeta.getType());
            InAppManager.INSTANCE.getController(this.sdkInstance).b4(true);
            // Batching must come before syncData so events cached up to now are uploaded in this
            // call; each call takes the lock on its own, so other batching can run between them.
            this.createAndSaveBatches(context);
            this.syncData(context);
            InAppRepository repository = InAppManager.INSTANCE.getRepository(context, this.sdkInstance);
            com.moengage.inapp.internal.c controller = InAppManager.INSTANCE.getController(this.sdkInstance);
            controller.F3();
            TestInAppMeta testInAppSessionEntity = repository.getStoredTestInAppMeta();
            Logger.printDefault(this.sdkInstance.logger, 0, null, null, () -> sessionTerminatedMessage(this, testInAppSessionEntity), 7, null);
            controller.q1(context);
        }
        catch (Throwable t) {
            Logger.printDefault(this.sdkInstance.logger, 1, t, null, () -> syncAndTerminateFailedMessage(this), 4, null);
        }
        finally {
            // Fetched again because the try block may have thrown before its own controller was
            // obtained.
            com.moengage.inapp.internal.c controller = InAppManager.INSTANCE.getController(this.sdkInstance);
            controller.b4(false);
            controller.A2(context, sessionTerminationMeta);
        }
    }

    /**
     * Returns true only when no stored batches remain; false when the module is disabled, a batch
     * fails to sync, or anything throws.
     */
    public final boolean syncData(Context context) {
        synchronized (this.lock) {
            try {
                if (InAppUtils.isInAppModuleEnabled(context, this.sdkInstance)) {
                    Logger.printDefault(this.sdkInstance.logger, 0, null, null, () -> syncDataLogMessage(this), 7, null);
                    InAppRepository repository = InAppManager.INSTANCE.getRepository(context, this.sdkInstance);
                    // Relies on deleteBatch removing each sent batch so the next getBatches call
                    // sees new ones. Example: 230 batches go as pages of 100, 100 and 30; the
                    // fourth fetch is empty and gives true.
                    do {
                        List<TestInAppBatchEntity> batches;
                        if ((batches = repository.getBatches(100)).isEmpty()) {
                            Logger.printDefault(this.sdkInstance.logger, 0, null, null, () -> nothingToSendMessage(this), 7, null);
                            return true;
                        }
                        for (TestInAppBatchEntity batch : batches) {
                            Logger.printDefault(this.sdkInstance.logger, 0, null, null, () -> syncingBatchMessage(this, batch), 7, null);
                            // Request metadata is rebuilt per batch, so each request carries its
                            // own request_time.
                            Object networkResult = repository.syncBatch(context, batch.getBatchId(), batch.getPayload(), this.buildRequestMetadata());
                            // A failure stops the whole sync here; this batch and any later ones
                            // stay stored for the next call.
                            if (networkResult instanceof ResultFailure) {
                                Logger.printDefault(this.sdkInstance.logger, 1, null, null, () -> batchSyncFailedMessage(this), 6, null);
                                return false;
                            }
                            repository.deleteBatch(batch);
                        }
                    } while (true);
                }
            }
            catch (Throwable t) {
                // A disabled network is logged without the throwable; either way the caller gets
                // false.
                if (t instanceof NetworkRequestDisabledException) {
                    Logger.printDefault(this.sdkInstance.logger, 1, null, null, () -> accountOrSdkDisabledMessage(this), 6, null);
                } else {
                    Logger.printDefault(this.sdkInstance.logger, 1, t, null, () -> syncDataFailedMessage(this), 4, null);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Not synchronized itself; it runs under the lock when reached from createAndSaveBatches.
     * Nothing is written when the cache has no active test meta or its campaign id is null.
     */
    public final void writeEventsToStorage(Context context) {
        try {
            Logger.printDefault(this.sdkInstance.logger, 0, null, null, () -> writingEventsMessage(this), 7, null);
            InAppManager manager = InAppManager.INSTANCE;
            InAppCache inAppCache = manager.getCache(this.sdkInstance);
            // This is the cached active meta, not the stored meta that createAndSaveBatches
            // checks, so both must be present for events to be batched.
            TestInAppMeta testInAppSessionEntity = inAppCache.getActiveTestInAppMeta();
            if (testInAppSessionEntity == null) return;
            String campaignId = testInAppSessionEntity.getCampaignId();
            if (campaignId == null) return;
            InAppRepository repository = manager.getRepository(context, this.sdkInstance);
            Collection collection = inAppCache.getTestInAppEvents();
            // Events are copied and the cache cleared before writing, so events added after the
            // clear stay cached for a later call; if a save throws, copied events not yet written
            // are not put back.
            List eventList = kotlin.collections.CollectionsKt.toMutableList(collection);
            inAppCache.clearTestInAppEvents();
            Iterable events = eventList;
            for (Object element : events) {
                TestInAppEvent event = (TestInAppEvent) element;
                // The event time goes through DefaultPayloadConfig.toMillis and is stored with the
                // campaign id and the event's JSON text.
                long incrementCount = DefaultPayloadConfig.toMillis(event.getTime());
                String eventJson = TestInAppSerializer.eventToJson(event).toString();
                repository.saveDataPoint(new TestInAppDataPointEntity(-1L, campaignId, incrementCount, eventJson));
            }
        }
        catch (Throwable t) {
            Logger.printDefault(this.sdkInstance.logger, 1, t, null, () -> writeEventsFailedMessage(this), 4, null);
            return;
        }
    }

    /**
     * Skips both steps when the controller's T1() returns true; otherwise batches, then syncs,
     * ignoring syncData's result.
     */
    public final void batchAndSyncData(Context context) {
        try {
            Logger.printDefault(this.sdkInstance.logger, 0, null, null, () -> batchAndSyncLogMessage(this), 7, null);
            if (InAppManager.INSTANCE.getController(this.sdkInstance).T1()) {
                Logger.printDefault(this.sdkInstance.logger, 0, null, null, () -> sessionTerminationInProgressMessage(this), 7, null);
                return;
            }
            this.createAndSaveBatches(context);
            this.syncData(context);
        }
        catch (Throwable t) {
            Logger.printDefault(this.sdkInstance.logger, 1, t, null, () -> batchAndSyncDataMessage(this), 4, null);
            return;
        }
    }

    /**
     * Fetched fresh for the IN_APP module; a null result leaves the caller's current path null.
     */
    private final JSONObject getTestInAppMeta(Context context, String campaignId) {
        return CampaignMetaProvider.INSTANCE.getCampaignMeta(context, this.sdkInstance, ModuleType.IN_APP, campaignId);
    }

    /**
     * Holds the app state from CoreUtils under appState and the time from
     * DefaultPayloadConfig.currentTime under request_time.
     */
    private final FailedBatch buildRequestMetadata() {
        FailedBatchBuilder builder = new FailedBatchBuilder();
        builder.put("appState", JsonValues.primitive(CoreUtils.getAppState()));
        builder.put("request_time", JsonValues.primitive(DefaultPayloadConfig.currentTime()));
        return builder.build();
    }

    /**
     * A null current path counts as unchanged even if a path was synced before; a first non-null
     * path counts as changed; otherwise InAppUtils.isSameCampaignPath decides. Example: last null
     * and current P gives true, so an empty pass still builds a batch for P.
     */
    private final boolean hasCampaignPathChanged(FailedBatch lastSyncedCampaignPath, FailedBatch currentCampaignPath) {
        Logger.printDefault(this.sdkInstance.logger, 0, null, null, () -> campaignPathChangedMessage(currentCampaignPath), 7, null);
        if (currentCampaignPath == null) return false;
        if (lastSyncedCampaignPath == null) {
            Logger.printDefault(this.sdkInstance.logger, 0, null, null, () -> lastSyncedPathNullMessage(), 7, null);
            return true;
        }
        return !InAppUtils.isSameCampaignPath(currentCampaignPath, lastSyncedCampaignPath);
    }

    private static final String sessionTerminationInProgressMessage(TestInAppHelper helper) {
        return helper.logTag + " writeEventsToStorage() : TestInApp Session Termination in Progress,Returning";
    }

    private static final String batchAndSyncDataMessage(TestInAppHelper helper) {
        return helper.logTag + " batchAndSyncData(): ";
    }

    private static final String createBatchesLogMessage(TestInAppHelper helper) {
        return helper.logTag + " createAndSaveBatches() : Create batches for TestInApp Data";
    }

    private static final String testInAppMetaNullMessage() {
        return "createAndSaveBatches() : Test InApp Meta is Null";
    }

    private static final String noEventsCampaignUnchangedMessage() {
        return "createAndSaveBatches() : No events and campaign path not changed, returning";
    }

    private static final String noEventsCampaignChangedMessage() {
        return "createAndSaveBatches() : No events but campaign path changed, create batch";
    }

    private static final String updatedCampaignPathMessage(TestInAppHelper helper) {
        // Reads the field when invoked, so it shows the path assigned just before the log call.
        return "createAndSaveBatches() : Updated Last Synced Campaign Path: " + helper.lastSyncedCampaignPath;
    }

    private static final String batchWriteErrorMessage(TestInAppHelper helper) {
        return helper.logTag + " createAndSaveBatches() : Error writing batch";
    }

    private static final String dataPointDeleteErrorMessage(TestInAppHelper helper) {
        return helper.logTag + " createAndSaveBatches() : Error deleting data points";
    }

    private static final String createAndSaveBatchesFailedMessage(TestInAppHelper helper) {
        return helper.logTag + " createAndSaveBatches() : ";
    }

    private static final String campaignPathChangedMessage(FailedBatch currentCampaignPath) {
        return "hasCampaignPathChanged() : CurrentCampaignPath: " + currentCampaignPath;
    }

    private static final String lastSyncedPathNullMessage() {
        return "hasCampaignPathChanged() : lastSyncedCampaignPath is Null";
    }

    private static final String syncAndTerminateLogMessage(TestInAppHelper helper) {
        return helper.logTag + " syncAndTerminateSession(): Sync And Terminate TestInApp Session";
    }

    private static final String sessionTerminatedMessage(TestInAppHelper helper, TestInAppMeta testInAppSessionEntity) {
        // A null stored meta prints as null instead of throwing.
        return helper.logTag + " syncAndTerminateSession() : Test InApp Session Terminated for "
                + (testInAppSessionEntity != null ? testInAppSessionEntity.getCampaignId() : null);
    }

    private static final String syncAndTerminateFailedMessage(TestInAppHelper helper) {
        return helper.logTag + " syncAndTerminateSession(): ";
    }

    private static final String syncDataLogMessage(TestInAppHelper helper) {
        return helper.logTag + " syncData() : Sync TestInApp Data";
    }

    private static final String nothingToSendMessage(TestInAppHelper helper) {
        return helper.logTag + " syncData() : Nothing found to send.";
    }

    private static final String syncingBatchMessage(TestInAppHelper helper, TestInAppBatchEntity batch) {
        return helper.logTag + " syncData() : Syncing batch, batch-id: " + batch.getBatchId();
    }

    private static final String batchSyncFailedMessage(TestInAppHelper helper) {
        return helper.logTag + " syncData() : Batch Syncing Failed, returning";
    }

    private static final String accountOrSdkDisabledMessage(TestInAppHelper helper) {
        return helper.logTag + " syncData() : Account or SDK Disabled.";
    }

    private static final String syncDataFailedMessage(TestInAppHelper helper) {
        return helper.logTag + " syncData() : ";
    }

    private static final String writingEventsMessage(TestInAppHelper helper) {
        return helper.logTag + " writeEventsToStorage() : Writing Events to Storage";
    }

    private static final String writeEventsFailedMessage(TestInAppHelper helper) {
        return helper.logTag + " writeEventsToStorage(): ";
    }

    private static final String batchAndSyncLogMessage(TestInAppHelper helper) {
        return helper.logTag + " batchAndSyncData(): Batch and Sync Test InApp Data";
    }
}
