/*
 * Records universal-link clicks whose URI carries a non-blank moeq query parameter and uploads
 * them, with one cached handler per SDK instance id. handleIntent2 runs processIntent2 as a task,
 * which stores a ClickRecord and then calls syncUniversalLinkClicks, which submits an async task
 * that drains pending records in batches of 100. A failed upload stops the drain, raises the
 * record's attempt count, updates its error-code history through onSyncFailure2, and schedules
 * another sync 180 to 300 seconds later on a single-thread executor. Moving to the background
 * shuts that executor down and starts a sync at once. Handling, syncing and retrying are skipped
 * for non-default instances.
 */
package unnamed

import android.content.Context
import android.net.Uri
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Handles universal link click track data
 */
internal class UniversalLinkClickHandler private constructor(
    private val sdkInstance: SdkInstance
) {

    /**
     * The tag for the logs.
     */
    private val tag = "CAMPAIGNS_CORE_1.3.0_UniversalLinkClickHandler"

    /**
     * The executor responsible to scheduling task after 3 - 5 minutes.
     */
    private var retryExecutor: ScheduledExecutorService? = null

    /**
     * This function handles provided intent
     */
    fun handleIntent2(context: Context, intentMetaData: IntentMetaData) {
        try {
            // Non-default instances stop here, so nothing is stored or synced for them.
            if (!sdkInstance.instanceMeta.isDefaultInstance) {
                sdkInstance.logger.log {
                    "$tag handleIntent(): universal link can be used only with the default instance"
                }
                return
            }

            // Any throwable raised while building or handing over the task is caught below and
            // logged at level 1, so callers never see it.
            sdkInstance.taskHandler.executeTask(
                SdkTask(
                    id = "TAG_CAMPAIGNS_CORE_CLICK_TRACK_PROCESS_JOB_ID",
                    isAsync = false
                ) {
                    processIntent2(context, intentMetaData)
                }
            )
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) {
                "$tag handleIntent(): "
            }
        }
    }

    /**
     * This function processes the incoming intent in a synchronous manner.
     */
    private fun processIntent2(context: Context, intentMetaData: IntentMetaData) {
        try {
            sdkInstance.logger.log {
                "$tag processIntent():"
            }

            val storage = Storage.getInstance(sdkInstance, context)
            // When tracking is disabled, the click is dropped and no sync starts.
            if (storage.isDataTrackingDisabled()) {
                sdkInstance.logger.log {
                    "$tag processIntent(): data tracking disabled"
                }
                return
            }

            // get and validate universal link params
            val encodedCampaignInfo = extractCampaignInfo(intentMetaData.uri)
            // A missing URI or a missing or blank moeq value gives null here, and the click is
            // ignored.
            if (encodedCampaignInfo == null) {
                sdkInstance.logger.log {
                    "$tag processIntent(): required param not available"
                }
                return
            }

            sdkInstance.logger.log {
                "$tag processIntent(): extracted params $encodedCampaignInfo"
            }

            // persist data
            val clickData = ClickRecord(
                campaignInfo = encodedCampaignInfo,
                receivedTime = TimeUtils.currentTime(),
                debugMeta = null,
                metaData = UniversalLinkClickMetaData(PendingIntentUtils.clickMetaDataValue())
            )
            // The record is saved before any upload, so it stays in storage as pending if the sync
            // fails.
            Storage.getInstance(sdkInstance, context).saveClickData(clickData)

            // sync click events
            syncUniversalLinkClicks(context)
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) {
                "$tag processIntent(): "
            }
        }
    }

    /**
     * This function extracts required campaign info from provided intent uri, if not available returns null.
     */
    fun extractCampaignInfo(uri: Uri?): UriCodec? {
        sdkInstance.logger.log {
            "$tag getUniversalLinkParams(): "
        }

        // get params
        val extractedParam = uri?.getQueryParameter("moeq")?.takeIf {
            // A URI with "?moeq=" yields an empty string, which is blank, so the method returns
            // null.
            it.isNotBlank()
        }
        extractedParam?.let { param ->
            sdkInstance.logger.log {
                "$tag getUniversalLinkParams(): param available, campaignInfo = $param"
            }
            // The non-blank parameter string is passed to UriCodec unchanged.
            return UriCodec(param)
        }

        // return null if not available
        sdkInstance.logger.log { "$tag getUniversalLinkParams(): required param not available returning null" }
        return null
    }

    /**
     * This function syncs the data to the server.
     */
    fun syncUniversalLinkClicks(context: Context) {
        try {
            sdkInstance.logger.log {
                "$tag syncUniversalLinkClickData(): "
            }

            // This check also covers the syncs started by onAppBackground and by the retry
            // executor, since both go through this method.
            if (!sdkInstance.instanceMeta.isDefaultInstance) {
                sdkInstance.logger.log {
                    "$tag syncUniversalLinkClickData(): universal link can be used only with the default instance"
                }
                return
            }

            // The upload loop runs inside this task, not in this method.
            sdkInstance.taskHandler.submitTask(
                SdkTask(
                    id = "TAG_CAMPAIGNS_CORE_CLICK_TRACK_SYNC",
                    isAsync = true
                ) {
                    syncUniversalLinkClicksSynchronously2(context)
                }
            )
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) {
                "$tag syncUniversalLinkClickData(): "
            }
        }
    }

    /**
     * This function is invoked when the app goes to background.
     * 1. shutdown the retry executor
     * 2. sync the clicks.
     */
    fun onAppBackground(context: Context) {
        try {
            sdkInstance.logger.log {
                "$tag onAppBackground(): "
            }
            // After shutdown, the isShutdown check in scheduleRetry2 makes the next retry create a
            // fresh executor.
            retryExecutor?.shutdown()
            syncUniversalLinkClicks(context)
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) {
                "$tag onAppBackground(): "
            }
        }
    }

    /**
     * This function schedules retry.
     */
    fun scheduleRetry2(context: Context) {
        try {
            sdkInstance.logger.log { "$tag scheduleRetry(): " }
            if (!sdkInstance.instanceMeta.isDefaultInstance) {
                sdkInstance.logger.log {
                    "$tag scheduleRetry(): universal link can be used only with the default instance"
                }
                return
            }

            // Retries are not scheduled while isAppInBackground reports true.
            if (ByteCheck.isAppInBackground()) {
                sdkInstance.logger.log {
                    "$tag scheduleRetry(): scheduling retry not required in background"
                }
                return
            }

            // The executor is created on first use and recreated once shut down.
            if (retryExecutor == null || retryExecutor?.isShutdown == true) {
                val factory = ThreadFactories.newThreadFactory(
                    namePattern = "CampaignsCore-UniversalLinkClickRetrySync",
                    sdkInstance = sdkInstance
                )
                retryExecutor = Executors.newScheduledThreadPool(1, factory)
            }

            // Picks a random whole number of seconds in the inclusive range 180 to 300, which is 3
            // to 5 minutes.
            val delayInSeconds = (180L..300L).random()
            sdkInstance.logger.log { "$tag scheduleRetry(): scheduling retry sync after $delayInSeconds seconds" }
            // Each call schedules one more single sync, so repeated failures add scheduled tasks
            // instead of replacing one that is already waiting.
            retryExecutor?.schedule({ syncUniversalLinkClicks(context) }, delayInSeconds, TimeUnit.SECONDS)
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) { "$tag scheduleRetry(): " }
        }
    }

    /**
     * This function sync the clicks to the server.
     */
    private fun syncUniversalLinkClicksSynchronously2(context: Context) {
        try {
            sdkInstance.logger.log {
                "$tag syncUniversalLinkClicksSynchronously(): syncing pending click data "
            }
            val storage = Storage.getInstance(sdkInstance, context)
            val deviceInfo = DeviceInfoProvider.getDeviceInfo(context)
            // Fetches up to 100 pending records per batch; the outer loop fetches again until
            // storage returns an empty list.
            var pendingClicks = storage.getPendingClickData(100)
            while (pendingClicks.isNotEmpty()) {
                pendingClicks.forEach { clickData ->
                    sdkInstance.logger.log {
                        "$tag syncUniversalLinkClicksSynchronously(): ${clickData.description()} syncing"
                    }
                    val syncResponse = storage.syncClickData(clickData, deviceInfo)
                    if (syncResponse is SuccessResponse) {
                        sdkInstance.logger.log {
                            "$tag syncUniversalLinkClicksSynchronously(): ${clickData.description()} synced"
                        }
                        // Deleting the synced record keeps it out of the next batch fetch.
                        storage.deleteClickData(clickData.id)
                    } else if (syncResponse is FailureResponse) {
                        onSyncFailure2(context, clickData, syncResponse.errorCode)
                        sdkInstance.logger.log(2) {
                            "$tag syncUniversalLinkClicksSynchronously(): ${clickData.description()} syncing failed,  skipping remaining click data"
                        }
                        // Because forEach is inline, this return leaves the whole method and not
                        // just the lambda, so the rest of this batch and all later batches wait
                        // for the scheduled retry.
                        return
                    }
                }
                pendingClicks = storage.getPendingClickData(100)
            }
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(1, throwable) {
                "$tag syncUniversalLinkClicksSynchronously(): "
            }
        }
    }

    /**
     * Called when click data failed to sync with the server.
     * This function increases attempts and schedules next retry.
     */
    private fun onSyncFailure2(context: Context, clickData: ClickRecord, errorCode: Int) {
        sdkInstance.logger.log { "$tag onSyncFailure(): $clickData failed with error code $errorCode" }

        val storage = Storage.getInstance(sdkInstance, context)
        val currentDebugMeta = clickData.debugMeta
        // A record without debugMeta counts as zero attempts.
        val currentAttempt = currentDebugMeta?.attempts ?: 0
        // A record that already shows 1000 attempts is deleted instead of retried. At 999 it is
        // updated to 1000 and retried once more.
        if (currentAttempt >= 1000) {
            sdkInstance.logger.log { "$tag onSyncFailure(): dropping ${clickData.description()}" }
            storage.deleteClickData(clickData.id)
            return
        }

        val updatedDebugMeta = updateDebugMeta(currentDebugMeta, errorCode)
        sdkInstance.logger.log { "$tag onSyncFailure(): updated debug meta $updatedDebugMeta" }

        // Only debugMeta changes; the record keeps its id and every other field.
        storage.updateClickData(clickData.copy(debugMeta = updatedDebugMeta))
        // Each failure that does not drop the record asks for a retry, subject to the
        // default-instance and background checks in scheduleRetry2.
        scheduleRetry2(context)
    }

    /**
     * This function returns the updated DebugMeta.
     * Entry queue contains maximum 5 items.
     * If the queue size is 5, first item will be removed from queue.
     * The entry value will be appended to the end of the queue,
     * only if it is not present in the queue.
     *
     * @param debugMeta The existing DebugMeta present.
     * @param entry The new entry code that need to be appended
     *
     * @return The updated DebugMeta
     */
    fun updateDebugMeta(debugMeta: DebugMeta?, entry: Int): DebugMeta {
        sdkInstance.logger.log { "$tag getUpdatedDebugMeta(): $debugMeta" }
        val attempts = debugMeta?.attempts ?: 0
        // The entries are copied into a new mutable list, so the given DebugMeta's list is left
        // unchanged.
        val entries = debugMeta?.entries?.toMutableList() ?: mutableListOf()
        // The oldest entry is removed before the duplicate check. With five codes A,B,C,D,E, a new
        // F gives B,C,D,E,F; a new A removes A and then appends it again; a new B removes A and
        // leaves four entries.
        if (entries.size == 5) {
            entries.removeAt(0)
        }

        if (entryOf(entry) !in entries) {
            entries.add(entryOf(entry))
        }

        val updatedEntries = EntryListBuilder().apply {
            entries.forEach { add(it) }
        }.build()
        // attempts increases by one on every call, whether or not an entry was added.
        return DebugMeta(attempts = attempts + 1, entries = updatedEntries)
    }

    companion object {

        /**
         * Handlers are cached by instanceId and never removed.
         */
        private val instances = mutableMapOf<String, UniversalLinkClickHandler>()

        /**
         * Returns the instance of a [UniversalLinkClickHandler] for the given [sdkInstance].
         */
        fun getInstance(sdkInstance: SdkInstance): UniversalLinkClickHandler {
            // The first lookup is made without the lock. The second, inside
            // synchronized(instances), makes sure threads that miss at the same time still create
            // only one handler per id.
            return instances[sdkInstance.instanceMeta.instanceId]
                ?: synchronized(instances) {
                    instances[sdkInstance.instanceMeta.instanceId]
                        ?: UniversalLinkClickHandler(sdkInstance).also {
                            instances[sdkInstance.instanceMeta.instanceId] = it
                        }
                }
        }
    }
}
