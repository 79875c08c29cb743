/*
 * Buffers per-campaign delivery and suppression statistics in memory and later persists them for
 * upload. Every recording path feeds storeStat, which groups entries by formatted campaign id and
 * then by reason string under a shared lock. writeStatsToStorage serializes that buffer to JSON,
 * hands it to the repository and then empties it. uploadStats runs that write before asking the
 * repository to upload. The remote stats config gates both recording and persisting, and most
 * single-campaign paths also report each stat to EventTracker.
 */
package unnamed

import android.content.Context
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject

class CampaignStatsLogger(private val sdkInstance: SdkInstanceData) {

    private val logTag = "InApp_9.5.0_DeliveryLogger"
    /**
     * Keyed by formatted campaign id and guarded by lock, because storeStat and
     * writeStatsToStorage both read and change it.
     */
    private val pendingStats: MutableMap<String, CampaignStats> = HashMap()
    private val lock = Any()

    fun logAtmStats(campaignMetaList: List<InAppCampaign>) {
        bulkLogStats(campaignMetaList, "ATM")
    }

    fun bulkLogStats(campaignList: List<InAppCampaign>, reason: String) {
        // Checked here only to log and skip the loop; storeStat checks again under the lock for
        // each entry.
        if (!isStatsLoggingEnabled()) {
            sdkInstance.logger.log { "$logTag bulkLogging() : stats logging is not enabled." }
            return
        }

        // Taken once before the loop, so every campaign in the batch gets the same delivery time.
        val campaignDeliveredTime = DefaultPayloadConfig.currentIsoTimestamp()
        for(campaign in campaignList) {
            // Campaigns without a context are skipped silently.
            val campaignContext = campaign.campaignMeta.campaignContext ?: continue
            storeStat(campaignContext, reason, campaignDeliveredTime)
        }
    }

    fun uploadStats(context: Context) {
        try {

            val repository = InAppManager.getRepository(context, sdkInstance)

            // The repository is fetched before this check; with the module disabled nothing is
            // written or uploaded, and the buffer is kept.
            if (!InAppUtils.isInAppModuleEnabled(context, sdkInstance)) {
                return
            }
            // Buffered stats are persisted first, so the upload that follows includes everything
            // recorded up to now.
            writeStatsToStorage(context)
            repository.uploadStats()
        } catch (t: Throwable) {
            // Any Throwable is caught and logged here, so a failure never reaches the caller.
            sdkInstance.logger.log(1, t) { "$logTag uploadStats() : " }
        }
    }

    fun updateStat(campaign: InAppCampaign, reason: String, timestamp: String = DefaultPayloadConfig.currentIsoTimestamp()) {
        sdkInstance.logger.log {
            "$logTag updateStatForCampaign() : Campaign-id: ${campaign.campaignMeta.campaignId}, reason: $reason"
        }
        // Without a context, neither the stat nor the tracking event is recorded.
        val campaignContext = campaign.campaignMeta.campaignContext ?: return
        storeStat(campaignContext, reason, timestamp)
        EventTracker.trackCampaignStat(sdkInstance, reason, campaign.campaignMeta.campaignId)
    }

    fun storeStat(
        campaignContext: CampaignContext,
        reason: String,
        timestamp: String = DefaultPayloadConfig.currentIsoTimestamp(),
        higherPriorityCampaignIds: List<String> = listOf()
    ) {
        // The lock makes the lookup-then-insert on the nested lists atomic against other recorders
        // and against the flush in writeStatsToStorage.
        synchronized(lock) {
            if (!isStatsLoggingEnabled()) {
                return
            }

            val existingStatForCampaign = pendingStats[campaignContext.formattedCampaignId]
            val statBundle = StatEntry(timestamp, higherPriorityCampaignIds)
            // Example: a first "ATM" entry for id "A" gives {"A": {"ATM": [e1]}}, and a second
            // "ATM" call appends e2 to that list. A call with another reason adds a new key beside
            // "ATM". Repeated entries are all kept.
            if (existingStatForCampaign != null) {
                var list = existingStatForCampaign.reasons[reason]
                if (list == null) {
                    list = arrayListOf()
                    list.add(statBundle)
                    existingStatForCampaign.reasons[reason] = list
                } else {
                    list.add(statBundle)
                }
            } else {
                val deliveredMap = CampaignStats(mutableMapOf(Pair(reason, mutableListOf(statBundle))))
                pendingStats[campaignContext.formattedCampaignId] = deliveredMap
            }
        }
    }

    fun logSessionChangedInBackground(campaignMetaList: List<InAppCampaign>) {
        sdkInstance.logger.log {
            "$logTag logSessionChangedInBackgroundFailure() : logging session unchanged failures for ${campaignMetaList.size} campaigns"
        }
        for (campaign in campaignMetaList) {
            // Each campaign goes through updateStat, so it is both stored and tracked unless it
            // has no context.
            updateStat(campaign, "SESN_CHNG_BG")
        }
    }

    fun logSessionUnchanged(campaignMetaList: List<InAppCampaign>) {
        sdkInstance.logger.log {
            "$logTag logSessionUnchangedFailure() : logging session unchanged failures for ${campaignMetaList.size} campaigns"
        }

        for (campaign in campaignMetaList) {
            updateStat(campaign, "SESN_UNCHNG")
        }
    }

    fun logEvaluationStageFailures(campaigns: List<InAppCampaign>, statusCode: SuppressionReason) {
        sdkInstance.logger.log { "$logTag logEvaluationStageFailures() : logging evaluation stage failures" }

        for (campaign in campaigns) {
            sdkInstance.logger.log {
                "$logTag logEvaluationStageFailures() : Campaign-id: ${campaign.campaignMeta.campaignId}, status code: $statusCode"
            }
            // Because return inside run leaves the whole method, an unmapped status code records
            // nothing for any campaign. A campaign without a context stops recording for itself
            // and every later campaign. This path sends no tracking event.
            val status = evaluationStageFailureReasons[statusCode] ?: run {
                sdkInstance.logger.log { "$logTag logEvaluationStageFailures() : reason can't be null" }
                return
            }

            val campaignContext = campaign.campaignMeta.campaignContext ?: run {
                sdkInstance.logger.log { "$logTag logEvaluationStageFailures() : campaignContext can't be null" }
                return
            }
            storeStat(campaignContext, status)
        }
    }

    fun logImpressionFailure(campaign: InAppPayload, statusCode: SuppressionReason) {
        sdkInstance.logger.log {
            "$logTag logImpressionStageFailure() : Campaign-id: ${campaign.campaignId}, status code: $statusCode"
        }
        // Unmapped status codes produce neither a stat nor an event.
        val reason = impressionStageFailureReasons[statusCode] ?: return
        storeStat(campaign.campaignContext, reason)
        EventTracker.trackCampaignStat(sdkInstance, reason, campaign.campaignId)
    }

    fun logPriorityFailure(campaign: InAppCampaign, statusCode: SuppressionReason) {
        sdkInstance.logger.log {
            "$logTag logPriorityStageFailure() : Campaign-id: ${campaign.campaignMeta.campaignId}, status code: $statusCode"
        }
        // Both the stat and the event need a mapped reason and a campaign context.
        val suppressionReason = priorityStageFailureReasons[statusCode] ?: return
        val campaignContext = campaign.campaignMeta.campaignContext ?: return
        storeStat(campaignContext, suppressionReason)
        EventTracker.trackCampaignStat(sdkInstance, suppressionReason, campaign.campaignMeta.campaignId)
    }

    fun updateStatForCampaign(campaignPayload: InAppPayload, reason: String) {
        sdkInstance.logger.log {
            "$logTag updateStatForCampaign() : Campaign-id: ${campaignPayload.campaignId}, reason: $reason"
        }
        // The payload's context is used directly, so this stores whenever logging is enabled.
        storeStat(campaignPayload.campaignContext, reason)
        EventTracker.trackCampaignStat(sdkInstance, reason, campaignPayload.campaignId)
    }

    fun writeStatsToStorage(context: Context) {
        try {
          synchronized(lock) {
            if (!isStatsLoggingEnabled()) {
                sdkInstance.logger.log {
                    "$logTag writeStatsToStorage() : Stats upload is disabled, will not store stats."
                }
                // With logging disabled, buffered stats are dropped rather than kept for later.
                pendingStats.clear()
                return
            }
            if (pendingStats.isEmpty()) return

            val v1Stats = serializeStats(pendingStats)
            sdkInstance.logger.log { "$logTag writeStatsToStorage() : Recorded v1 Stats: $v1Stats" }
            // An empty JSON object is not written, but the buffer is still cleared below.
            if (v1Stats.isNotEmpty()) {
                InAppManager.getRepository(context, sdkInstance).writeStats(
                    StatModel(
                        timestamp = DefaultPayloadConfig.currentMillis(),
                        requestId = DeviceUtils2.generateRequestId(),
                        stats = v1Stats,
                        version = 2
                    )
                )
            }
            // Reached only if writeStats returns normally; if it throws, the catch skips this line
            // and the stats stay buffered for the next flush.
            pendingStats.clear()
          }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$logTag writeStatsToStorage() : " }
        }
    }

    /**
     * Keys of the returned object are formatted campaign ids and values are the encoded
     * CampaignStats; the cast holds because a map serializer encodes to a JSON object.
     */
    fun serializeStats(stats: Map<String, CampaignStats>): JsonObject {
        return jsonInstance().encodeToJsonElement(
            MapSerializer(
                String.serializer(),
                CampaignStats.serializer()
            ), stats
        ) as JsonObject
    }

    private fun isStatsLoggingEnabled(): Boolean {
        // Read on every call, so a change in remote config takes effect from the next stat.
        val isLoggingEnabled = sdkInstance.remoteConfig.statsConfig.isEnabled
        sdkInstance.logger.log { "$logTag isStatsLoggingEnabled() : $isLoggingEnabled" }
        return isLoggingEnabled
    }

    fun logHighPriorityCampaigns(
        campaign: InAppCampaign,
        reason: String,
        timestamp: String = DefaultPayloadConfig.currentIsoTimestamp(),
        higherPriorityCampaignIds: List<String> = listOf(),
        higherPriorityFormattedCampaignIds: List<String> = listOf()
    ) {
        sdkInstance.logger.log {
            "$logTag logHighPriorityCampaignsAvailableError() : Campaign-id: ${campaign.campaignMeta.campaignId}, reason: $reason, higherPriorityCampaignIds: $higherPriorityCampaignIds"
        }
        val campaignContext = campaign.campaignMeta.campaignContext ?: return
        // The stored stat gets the formatted ids, while the tracking event gets the plain
        // higherPriorityCampaignIds.
        storeStat(campaignContext, reason, timestamp, higherPriorityFormattedCampaignIds)
        EventTracker.trackHighPriorityCampaignStat(sdkInstance, reason, campaign.campaignMeta.campaignId, higherPriorityCampaignIds)
    }
}
