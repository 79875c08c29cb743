/*
 * Handles incoming push payloads under a single lock. It checks permission, payload origin, SDK
 * state, silence, validity, duplicates, collapse order and environment, and each rejection is
 * thrown and then logged. An accepted campaign is either built and posted, possibly posted a
 * second time after a rich template or image style is applied, or only saved to the inbox. The
 * repository holds the last campaign id and notification tag, which the next display run reads to
 * dismiss the previous notification. Listener callbacks are queued to the main thread, and click
 * and dismiss events enter through their own public methods.
 */
package unnamed

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.moengage.pushbase.activities.PushTracker
import com.moengage.pushbase.push.PushMessageListener

class NotificationHandler(private val sdkInstance: SdkInstance) {
    /**
     * Every handleNotification run holds this lock for its whole length, so the shared fields
     * pushMessageListener and isCustomBuilt are never changed by two payloads at once.
     */
    private val lock = Any()
    private val tag = "PushBase_9.3.1_NotificationHandler"
    private val validator = CampaignValidator(sdkInstance)
    /**
     * This is only the initial value. handleNotification reads the cache again before using the
     * listener, while the click and clear paths read the cache directly and never use this field.
     */
    private var pushMessageListener: PushMessageListener =
        InstanceRegistry.getCache(sdkInstance).messageListener
    /**
     * buildNotification sets this flag when the listener returns a builder, and handleNotification
     * resets it in the custom-built branch after posting.
     */
    private var isCustomBuilt: Boolean = false

    /**
     * This is main entry point for the push notification.
     * All MoEngage push related messaged needs to be sent using this method.
     * Pushes sent from other sources are ignored.
     * @param context: Context
     * @param payload: Notification Payload
     */
    fun handleNotification(context: Context, payload: Bundle) {
        synchronized(lock) {
            // Declared outside the try so that finally can clean up. It stays null if a check
            // fails before parsing, and then no cleanup runs.
            var requestId: String? = null
            // Each rejection below ends the run by throwing. The catch only logs it, so callers
            // never see an exception for an ignored push.
            try {
                sdkInstance.logger.log {
                    "$tag handleNotification() : Will process notification payload."
                }
                // Permission is checked before the bundle is examined at all.
                SafeExecutor.checkCondition(
                    PushPermissionMissingException("Push permission missing to display the notification")
                ) {
                    DeviceUtils.hasPushPermission(context)
                }

                if (!PayloadValidator.getInstance()
                        .isMoEngagePayload(payload)
                ) {
                    throw IllegalStateException("Not a MoEngage payload, will not process.")
                }
                if (!validator.canShowNotification(context)) {
                    throw IllegalStateException("Cannot show notification in current SDK state.")
                }

                // From here on requestId is known, so every later rejection still reaches
                // CampaignCleaner in finally.
                val campaignPayload = PayloadParser(sdkInstance).parse(payload)
                requestId = campaignPayload.meta.requestId

                // The config work is queued on the task handler before the silent, validity and
                // duplicate checks, so it is submitted even for payloads those checks reject.
                processServerDrivenConfig(context, campaignPayload)

                // A silent push is handed to PushSilentHandler, and the throw then serves as the
                // exit path, so nothing is displayed or stored here.
                if (SilentPushDetector().isSilentPush(campaignPayload.payload)) {
                    PushSilentHandler(sdkInstance).handleSilentPush(context, true)
                    throw IllegalStateException("Cannot show campaign, silent push")
                }

                if (!validator.isValidPayload(campaignPayload)) {
                    throw IllegalStateException(
                        "Cannot show notification, either payload is invalid or not enough meta " +
                                "data to show campaign."
                    )
                }
                if (validator.isCampaignAlreadyShown(context, campaignPayload)) {
                    throw IllegalStateException(
                        "Campaign already shown, cannot show campaign again."
                    )
                }

                // Only campaigns with a collapse key get here. Alarms of the stored campaign with
                // the same key are cancelled before the latest-campaign check, so they are
                // cancelled even when this campaign is then dropped as not the latest.
                if (campaignPayload.meta.campaignCollapseKey != null) {
                    cancelAlarmForPreviousNotification(context, campaignPayload)
                    if (!validator.isLatestCampaign(context, campaignPayload))
                        throw IllegalStateException(
                            "Notification with ${campaignPayload.meta.campaignCollapseKey} is not latest, ignoring."
                        )
                }

                // The app id read from the raw bundle must match the configured instance's app id.
                // A missing key passes null to the validator.
                if (!validator.isSameEnvironment(
                        payload.getString("moe_app_id", null),
                        sdkInstance.instanceMeta.appId
                    )
                ) {
                    throw IllegalStateException(
                        "Campaign not suitable for currently set environment."
                    )
                }

                // Read again so that the callbacks below go to the listener currently in the
                // cache, not to the one captured at construction.
                pushMessageListener =
                    InstanceRegistry.getCache(sdkInstance)
                        .messageListener

                //notify the listener unless this is a re-notification.
                notifyNotificationReceived(context, campaignPayload)

                // The received callback above is already queued even when t returns false. In that
                // case nothing is stored, built or posted.
                val canNotify = pushMessageListener.t(context, payload)
                if (!canNotify) {
                    throw IllegalStateException(
                        "Application does not want to display the notification, ignoring."
                    )
                }

                val isReNotification = NotificationUtils.isReNotification(payload)

                sdkInstance.logger.log {
                    "$tag handleNotification() : isReNotification: $isReNotification"
                }

                // The received time is stamped only on first delivery. A re-notification keeps
                // whatever value its bundle already carries.
                if (!isReNotification) {
                    //set the notification received time
                    val postedTime = DefaultPayloadConfig.currentMillis()
                    payload.putLong(
                        "MOE_MSG_RECEIVED_TIME",
                        postedTime
                    )
                }

                // For example, a renotifiable campaign arriving for the first time (isRenotifiable
                // true, isReNotification false) skips this block and is only saved to the inbox
                // below. When the same campaign comes back as a re-notification, it is displayed
                // here.
                if (!campaignPayload.meta.isRenotifiable || isReNotification) {
                    // This must run before storeCampaignId, because the removal reads the previous
                    // campaign id and tag that storeCampaignId is about to overwrite.
                    handleShowMultipleNotification(context, campaignPayload)
                    // The same tag is used for every post of this notification and is stored as
                    // the last tag for the next dismissal.
                    val notificationId = NotificationUtils.getNotificationTag(campaignPayload)
                    storeCampaignId(context, campaignPayload, false, notificationId)

                    val pendingIntent = getNotificationIntent(context, campaignPayload)
                    val pushBuilder =
                        PushNotificationBuilder(context, sdkInstance, campaignPayload)

                    // This is true only when channel skipping is enabled and the campaign's
                    // channel has high importance. In that case the first post is held back, and
                    // the notification is posted once, after styling.
                    val shouldSkipUpdate = shouldSkipForChannel(context, campaignPayload)
                    // When the listener supplies its own builder, this call sets isCustomBuilt,
                    // which changes the branch taken below.
                    val builder =
                        buildNotification(
                            context = context,
                            payload = campaignPayload,
                            pushNotificationBuilder = pushBuilder,
                            clickIntent = pendingIntent
                        )
                    // m receives the builder before it is built, so its changes are part of the
                    // notification passed to k and posted.
                    pushMessageListener.m(builder, context, campaignPayload)
                    val notification = builder.build()
                    pushMessageListener.k(
                        notification,
                        context,
                        payload
                    )
                    // The group summary is posted before the member notification itself.
                    postSummaryNotificationIfRequired(context, pushBuilder, campaignPayload)
                    // When the first post is deferred, the notification is not posted here at all;
                    // it is posted further down instead.
                    if (!campaignPayload.meta.isSilent || !isReNotification) {
                        if (!shouldSkipUpdate) {
                            NotificationUtils.postNotification(
                                context,
                                notification,
                                notificationId
                            )
                        }
                    }
                    // Delivery tracking and inbox storage run before any template work, so they
                    // happen even when the run later returns early.
                    postNotificationProcessing(
                        context = context,
                        payload = campaignPayload,
                        isInlineReplyActionNeeded = shouldSkipUpdate
                    )

                    //isCustomBuilt is true when the listener supplied its own builder
                    if (!shouldSkipUpdate) notifyPostNotificationReceived(context, payload)
                    // A listener-built notification gets no template or image style. If its post
                    // was deferred, this is its only post, followed by the post-notification
                    // callback.
                    if (isCustomBuilt) {
                        isCustomBuilt = false
                        if (shouldSkipUpdate) {
                            NotificationUtils.postNotification(
                                context,
                                notification,
                                notificationId
                            )
                            notifyPostNotificationReceived(context, payload)
                        }
                        return
                    }

                    // This records whether the builder received new content that would justify
                    // posting again.
                    var isRichPushProcessed = false
                    if (validator.shouldBuildTemplate(
                            context,
                            campaignPayload
                        )
                    ) {
                        val templateState =
                            buildTemplate(context, campaignPayload, builder, pendingIntent)
                        sdkInstance.logger.log {
                            "$tag handleNotification() : Template State: $templateState"
                        }
                        // When the template is built, the image-style fallback below is skipped.
                        isRichPushProcessed = validator.isTemplateBuilt(templateState)

                        //big text style is applied when the collapsed template failed
                        //and the first posting was deferred.
                        if (!templateState.isCollapsedBuilt && shouldSkipUpdate) {
                            sdkInstance.logger.log {
                                "$tag handleNotification() : Collapse Failed, applying big text style"
                            }
                            pushBuilder.applyBigTextStyle(builder)
                        }
                        // Unless deferred, the re-notification was already shown by the first post,
                        // so it is re-posted only when the template asks for it.
                        if (isReNotification && !templateState.isReRenderingRequired && !shouldSkipUpdate) {
                            sdkInstance.logger.log {
                                "$tag handleNotification() : Re-Rendering backup not required"
                            }
                            return
                        }
                    } else if (shouldSkipUpdate) {
                        pushBuilder.applyBigTextStyle(builder)
                    }

                    // This fallback runs when no template was built. It applies the image style
                    // only when the title or the message has visible text.
                    if (!isRichPushProcessed) {
                        val shouldApplyRichNotificationStyle =
                            !campaignPayload.title.isNullOrBlank()
                                    || !campaignPayload.message.isNullOrBlank()

                        if (shouldApplyRichNotificationStyle) {
                            sdkInstance.logger.log {
                                "$tag handleNotification() : Build image notification."
                            }
                            pushBuilder.applyRichNotificationStyle(builder)
                            isRichPushProcessed = true
                        }
                    }

                    // Without new content there is nothing to update. The non-deferred
                    // notification is already showing, so the run stops here.
                    if (!isRichPushProcessed && !shouldSkipUpdate) {
                        sdkInstance.logger.log {
                            "$tag handleNotification() : re-posting not required."
                        }
                        return
                    }

                    // C(true) is set only for the update of an already posted notification, never
                    // for the single deferred post.
                    if (!shouldSkipUpdate) {
                        sdkInstance.logger.log {
                            "$tag handleNotification() : Posting Notification Update as silent"
                        }
                        builder.C(true)
                    }
                    // The notification is posted again under the same notificationId as the first
                    // post.
                    NotificationUtils.postNotification(
                        context,
                        builder.build(),
                        notificationId
                    )

                    // In the deferred case the post-notification callback is queued only now,
                    // after the single post. Otherwise it was already queued after the first post.
                    if (shouldSkipUpdate) notifyPostNotificationReceived(context, payload)
                    return
                }
                sdkInstance.logger.log {
                    "$tag handleNotification() : Campaign should only be saved in inbox, " +
                            "will save and return."
                }
                // Renotifiable campaigns on first arrival end here, saved to the inbox and tracked
                // but not shown.
                processInboxOnlyCampaign(context, campaignPayload)
            } catch (exception: Throwable) {
                // Rejections thrown on purpose and unexpected failures are logged the same way.
                sdkInstance.logger.log(1, exception) {
                    "$tag handleNotification() : "
                }
            } finally {
                // Cleanup runs after a successful post, an early return and a rejection alike, as
                // long as parsing succeeded.
                if (requestId != null) {
                    CampaignCleaner(sdkInstance).cleanUp(requestId)
                }
            }
        }
    }

    /**
     * Dismisses the earlier notification when showing multiple notifications is disabled
     * for the campaign.
     *
     * @param [context] Context
     * @param [payload] Notification payload received in the push message.
     */
    private fun handleShowMultipleNotification(context: Context, payload: CampaignPayload) {
        // The drawer is cleared only when the campaign disallows multiple notifications and the
        // validator reports an existing one.
        if (!payload.meta.showMultiple && validator.hasExistingNotification(
                context,
                payload
            )
        ) {
            sdkInstance.logger.log {
                "$tag handleShowMultipleNotification() : showMultipleNotification is disabled, " +
                        "cancelling notification update."
            }
            removeExistingNotificationFromDrawerIfAny(context)
        }
    }

    /**
     * Removes the last posted notification from the drawer, if any, and passes the payload of
     * the last campaign to the template builder.
     * @param [context] Context
     */
    private fun removeExistingNotificationFromDrawerIfAny(context: Context) {
        sdkInstance.logger.log {
            "$tag removeExistingNotificationFromDrawerIfAny() : "
        }
        val repository = InstanceRegistry.getRepository(
            context,
            sdkInstance
        )

        // A blank tag means no displayed notification was recorded, so nothing is cancelled and
        // the template builder is not told.
        val currentNotificationTag: String = repository.getLastNotificationTag()
        if (currentNotificationTag.isNotBlank()) {
            // The fixed id is paired with the tag that storeCampaignId stored on the previous
            // display run.
            NotificationUtils.cancelNotification(
                context,
                17987,
                currentNotificationTag
            )

            // onNotificationRemoved is called only when both the last campaign id and its stored
            // payload are found.
            val lastCampaignId = repository.getLastCampaignId()
            if (lastCampaignId != null) {
                val trackingData = repository.getCampaignPayload(lastCampaignId)
                if (trackingData != null) {
                    TemplateBuilder.onNotificationRemoved(
                        context,
                        trackingData.payload,
                        sdkInstance
                    )
                }
            }
        }
    }

    /**
     * Passes the notification clear/dismiss to the push message listener.
     *
     * @param [context] Context to access system functionality
     * @param [payload] Notification payload received in the push message.
     * @see [Bundle]
     */
    fun notifyNotificationCleared(context: Context, payload: Bundle) {
        sdkInstance.logger.log {
            "$tag notifyNotificationCleared() : Notifying notification Clear/dismiss"
        }
        // The listener is read from the cache at dispatch time, not from the field, and runs on
        // the main thread.
        DeviceUtils.postOnMainThread {
            InstanceRegistry.getCache(sdkInstance)
                .messageListener
                .x(context, payload)
        }
    }

    /**
     * Handles a click on a notification, unless the application's listener already
     * handled the redirection.
     *
     * @param [activity] Activity handling the click
     * @param [payload] Notification payload received in the push message.
     */
    fun onNotificationClick(activity: Activity, payload: Bundle) {
        try {
            sdkInstance.logger.log {
                "$tag onNotificationClick() : Will process notification click."
            }
            // If z returns true, the SDK's own click handling is skipped entirely.
            if (InstanceRegistry.getCache(sdkInstance).messageListener.z(activity, payload)) {
                sdkInstance.logger.log {
                    "$tag onNotificationClick() : Application handled redirection, will not process further."
                }
                return
            }
            sdkInstance.logger.log {
                "$tag onNotificationClick() : SDK processing notification click"
            }
            NotificationClickHandler(sdkInstance).onClick(activity, payload)
        } catch (exception: Throwable) {
            sdkInstance.logger.log(1, exception) {
                "$tag onNotificationClick() : "
            }
        }
    }

    /**
     * Stores the campaign in the local repository.
     * @param [context] Context to access system functionality
     * @param [payload] Notification payload received in the push message.
     * @param [createIfNotPresentInInbox] if set to true the last campaign id and the
     * notification tag are not stored
     * @param [notificationId] Notification tag stored as the last one, if not null
     */
    private fun storeCampaignId(
        context: Context,
        payload: CampaignPayload,
        createIfNotPresentInInbox: Boolean,
        notificationId: String?
    ) {
        sdkInstance.logger.log {
            "$tag storeCampaignId() : Storing campaign id: ${payload.campaignId}"
        }
        val repository = InstanceRegistry.getRepository(
            context,
            sdkInstance
        )

        // For example, a renotifiable campaign is stored here on its inbox-only first arrival. Its
        // later re-notification skips this storage.
        if (!NotificationUtils.isCampaignReNotification(payload)) repository.storeCampaign(
            payload.campaignId,
            payload.meta.campaignCollapseKey,
            payload.timing.time
        )
        // Only the display path (false) updates the last campaign id and tag. The inbox-only path
        // passes true, so it never replaces the tag of a notification that is showing.
        if (!createIfNotPresentInInbox) {
            repository.storeLastCampaignId(payload.campaignId)
            if (notificationId != null) {
                repository.storeLastNotificationTag(notificationId)
            }
        }
    }

    /**
     * Passes the received notification to the push message listener unless it is a
     * re-notification.
     * @param [context] Context to access system functionality
     * @param [payload] Notification payload received in the push message.
     * @see [CampaignPayload]
     */
    private fun notifyNotificationReceived(context: Context, payload: CampaignPayload) {
        sdkInstance.logger.log {
            "$tag notifyNotificationReceived() : Notifying notification received if required."
        }
        // The check reads the parsed campaign's own bundle, not the raw input bundle.
        val isReNotification = NotificationUtils.isReNotification(payload.payload)
        if (!isReNotification) {
            DeviceUtils.postOnMainThread {
                pushMessageListener.B(
                    context,
                    payload.payload
                )
            }
        }
    }

    /**
     * Passes the posted notification to the push message listener unless it is a
     * re-notification.
     * @param [context] Context to access system functionality
     * @param [payload] Notification payload received in the push message.
     * @see [Bundle]
     */
    private fun notifyPostNotificationReceived(
        context: Context,
        payload: Bundle
    ) {
        sdkInstance.logger.log {
            "$tag notifyPostNotificationReceived() : Passing onPostNotificationReceived() callback if required"
        }
        val isReNotification = NotificationUtils.isReNotification(payload)
        if (!isReNotification) {
            DeviceUtils.postOnMainThread {
                // D gets the raw input bundle, which by now also carries the received time stamped
                // in handleNotification.
                pushMessageListener.D(
                    context,
                    payload
                )
            }
        }
    }

    /**
     * Get an intent which is used when a notification is tapped/clicked
     * This intent opens [PushTracker] with the notification payload as extras.
     * @param [context] Context
     * @param [payload] Notification payload
     * @see [PushTracker]
     * @see [Intent]
     */
    private fun getNotificationIntent(context: Context, payload: CampaignPayload): Intent {
        sdkInstance.logger.log {
            "$tag getNotificationIntent() : Fetching notification intent. $payload"
        }
        val clickIntent = Intent(context, PushTracker::class.java)
        // current time as action keeps every click intent distinct
        clickIntent.action = "" + DefaultPayloadConfig.currentMillis()
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        clickIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The whole campaign bundle travels as extras, so the click handler sees the same keys,
        // including the posted time stamped in buildNotification.
        clickIntent.putExtras(payload.payload)
        return clickIntent
    }

    private fun postNotificationProcessing(
        context: Context,
        payload: CampaignPayload,
        isInlineReplyActionNeeded: Boolean
    ) {
        sdkInstance.logger.log {
            "$tag postNotificationProcessing() : "
        }

        // Re-notifications skip delivery tracking and inbox storage, so each campaign is tracked
        // and added to the inbox only on its first display.
        if (!NotificationUtils.isCampaignReNotification(payload)) {
            sdkInstance.logger.log {
                "$tag postNotificationProcessing() : Will add campaign to inbox if needed"
            }

            // Delivery tracking is queued on the task handler, while the inbox add below runs
            // inline, still under the lock.
            sdkInstance.taskHandler.execute {
                NotificationUtils.trackDelivery(
                    context,
                    sdkInstance,
                    payload
                )
            }

            InboxHelper.addToInbox(
                context,
                sdkInstance,
                payload.payload,
                isInlineReplyActionNeeded
            )
        }
        sdkInstance.logger.log {
            "$tag postNotificationProcessing() : completed postNotificationProcessing()"
        }
    }

    private fun postSummaryNotificationIfRequired(
        context: Context,
        pushNotificationBuilder: PushNotificationBuilder,
        payload: CampaignPayload
    ) {
        sdkInstance.logger.log {
            "$tag postSummaryNotificationIfRequired(): "
        }
        val groupKey = payload.meta.groupKey
        // For example, with a group key set and summaries disabled, the summary is still posted
        // when showMultiple is true. Without a group key it is never posted. The group key serves
        // as the tag.
        if (groupKey != null
            && (sdkInstance.remoteConfig.pushConfig.displayConfig.isSummaryEnabled || payload.meta.showMultiple)
        ) {
            val summaryNotification = pushNotificationBuilder.buildNotification()
            NotificationUtils.postNotification(
                context,
                summaryNotification,
                groupKey
            )
        }
    }

    /**
     * Process inbox only campaign, this will save the campaign to the inbox without showing
     * it in the notification drawer and return
     * @param [context] Context to access system functionality
     * @param [payload] Notification payload received in the push message.
     */
    private fun processInboxOnlyCampaign(
        context: Context,
        payload: CampaignPayload
    ) {
        sdkInstance.logger.log {
            "$tag processInboxOnlyCampaign() : Campaign need not be shown in notification drawer." +
                    " Will be saved in inbox."
        }
        InboxHelper.addToInbox(
            context,
            sdkInstance,
            payload.payload
        )
        // Unlike postNotificationProcessing, delivery tracking runs inline here rather than on the
        // task handler.
        NotificationUtils.trackDelivery(context, sdkInstance, payload)
        // Passing true stores the campaign but leaves the last campaign id and notification tag
        // untouched. A null id is therefore harmless.
        storeCampaignId(
            context,
            payload,
            createIfNotPresentInInbox = true,
            notificationId = null
        )
    }

    private fun processServerDrivenConfig(context: Context, payload: CampaignPayload) {
        sdkInstance.taskHandler.execute {
            sdkInstance.logger.log {
                "$tag processServerDrivenConfig() : Processing server driven config"
            }
            // The config is updated from the bundle before processCampaign runs, inside the same
            // queued task.
            val configHandler = ServerConfigHandler(sdkInstance)
            configHandler.updateConfig(context, payload.payload)
            configHandler.processCampaign(context, payload)
        }
    }

    private fun shouldSkipForChannel(context: Context, payload: CampaignPayload): Boolean {
        // The channel is looked up only when channel skipping is enabled, because the &&
        // short-circuits. handleNotification and buildNotification each call this separately.
        return sdkInstance.remoteConfig.pushConfig.displayConfig.isChannelSkipEnabled &&
                isNotificationChannelHighImportance(context, payload.channelId)
    }

    private fun isNotificationChannelHighImportance(context: Context, channelId: String): Boolean {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O. On older versions, or when the channel
        // is missing, the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel: NotificationChannel? =
                notificationManager.getNotificationChannel(channelId)
            if (channel != null) {
                // Only IMPORTANCE_HIGH itself counts; any other importance level gives false.
                return channel.importance == NotificationManager.IMPORTANCE_HIGH
            }
        }
        return false
    }

    private fun cancelAlarmForPreviousNotification(context: Context, payload: CampaignPayload) {
        sdkInstance.logger.log {
            "$tag cancelAlarmForPreviousNotification() : "
        }

        // The caller checks the collapse key first, so this early return only guards against a
        // direct call without one.
        val latestMessageId = payload.meta.campaignCollapseKey ?: return
        // This finds the stored campaign that shares the incoming collapse key, which is the one
        // being superseded.
        val previousNotification =
            InstanceRegistry.getRepository(context, sdkInstance)
                .getCampaignPayloadForCollapseKey(latestMessageId)

        if (previousNotification != null) {
            // Template, scheduled and pending alarms of the previous campaign are cancelled using
            // its own stored bundle.
            TemplateBuilder.cancelTemplateAlarms(
                context,
                sdkInstance,
                previousNotification.payload
            )
            NotificationUtils.cancelScheduledAlarms(
                context,
                sdkInstance,
                previousNotification.payload
            )
            NotificationUtils.cancelPendingAlarms(
                context,
                sdkInstance,
                previousNotification.payload
            )
        }
    }

    private fun buildTemplate(
        context: Context,
        payload: CampaignPayload,
        builder: NotificationCompat.Builder,
        clickIntent: Intent
    ): TemplateState {
        sdkInstance.logger.log {
            "$tag buildTemplate() : Will try to build rich notification."
        }
        val request = TemplateRequest(payload, builder, clickIntent)
        val state = TemplateBuilder.buildTemplate(
            context,
            request,
            sdkInstance
        )

        sdkInstance.logger.log { "$tag buildTemplate() : Template State: $state" }

        // x(true) is applied only when the validator finds the template persistent for this
        // payload and state.
        if (validator.isPersistentTemplate(payload, state)) {
            builder.x(true)
        }

        // The template goes to the inbox only when it was built and the campaign is not a
        // re-notification, so one campaign adds it at most once.
        if (validator.isTemplateBuilt(state) && !NotificationUtils.isCampaignReNotification(payload)) {
            InboxHelper.addTemplateToInbox(context, sdkInstance, payload)
        }

        return state
    }

    private fun buildNotification(
        context: Context,
        payload: CampaignPayload,
        pushNotificationBuilder: PushNotificationBuilder,
        clickIntent: Intent
    ): NotificationCompat.Builder {
        sdkInstance.logger.log {
            "$tag buildNotification() : "
        }
        val isReNotification = NotificationUtils.isCampaignReNotification(payload)
        // builder supplied by the application's listener, if any
        val thirdPartyBuilder =
            if (!isReNotification) pushMessageListener.v(context, payload) else null
        // The flag is set only here and is reset in handleNotification's custom-built branch.
        if (thirdPartyBuilder != null) isCustomBuilt = true
        val builder =
            thirdPartyBuilder ?: pushNotificationBuilder.createNotificationBuilder()

        //big text style is applied to the default builder unless posting is deferred for the channel.
        if (thirdPartyBuilder == null && !shouldSkipForChannel(context, payload)) {
            sdkInstance.logger.log {
                "$tag buildNotification() : Applying Big Text Style"
            }
            pushNotificationBuilder.applyBigTextStyle(builder)
        }

        // Auto-dismiss and content intents are applied whether the builder came from the listener
        // or was created by default.
        pushNotificationBuilder.scheduleAutoDismiss(builder)
        pushNotificationBuilder.setContentIntents(builder, clickIntent)

        // The posted time is stamped once, on first delivery. A re-notification reuses the value
        // already in its bundle.
        if (!isReNotification) {
            //set the posted time
            val postedTime = DefaultPayloadConfig.currentMillis()
            payload.payload.putLong(
                "moe_notification_posted_time",
                postedTime
            )
        }
        // Bundle.getLong gives 0 when the key is missing, for example on a re-notification bundle
        // that never had the time stamped.
        builder.setWhen(payload.payload.getLong("moe_notification_posted_time"))

        // C receives false on a first display and true on a re-notification. handleNotification
        // later passes true only for an update post.
        builder.C(isReNotification)

        // r is called only when the campaign carries a group key, and the same key tags the
        // summary posted in postSummaryNotificationIfRequired.
        payload.meta.groupKey?.let {
            builder.r(it)
        }

        return builder
    }
}
