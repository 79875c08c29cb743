/*
 * Turns a push campaign payload into Android notifications using NotificationCompat. The text is
 * prepared once at construction, as HTML-parsed or plain text depending on the payload options,
 * and every later step reuses it. createNotificationBuilder is the entry point: it may rewrite the
 * payload's channel id, then sets the text, icons, color and action buttons. Callers then layer on
 * content and delete intents, big-text or custom-layout styling and auto-dismiss, and can build a
 * separate group summary notification. That summary reads the same payload, so it picks up any
 * channel change already made.
 */
package unnamed

import android.app.AlarmManager
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.text.HtmlCompat
import com.moengage.pushbase.internal.MoEPushReceiver
import com.moengage.pushbase.internal.MoEPushWorker
import org.json.JSONArray
import org.json.JSONObject

class PushNotificationBuilder(
    private val context: Context,
    private val sdkInstance: SdkInstance,
    private val notificationPayload: CampaignPayload,
) {
    private val logTag = "PushBase_9.3.1_NotificationBuilder"

    /**
     * Adds one button per action that has JSON; actions whose json is null are skipped. An action
     * named "remindLater" gets the remind-later intent, and every other action gets the generic
     * action intent. Both are built from the whole payload bundle. If an action's JSON has no
     * "name", getString throws and the catch ends the loop, so buttons added before it stay and
     * later ones are dropped.
     */
    private fun addActionButtons(notificationBuilder: NotificationCompat.Builder) {
        if (notificationPayload.actionButtons.isEmpty()) {
            return
        }
        try {
            sdkInstance.logger.log { "$logTag addActionButtonToNotification() : Adding action buttons" }

            repeat(notificationPayload.actionButtons.size) {
                val action = notificationPayload.actionButtons[it]
                action.json?.run {
                    val intent = if ("remindLater" == getString("name")) {
                        NotificationUtils.createRemindLaterIntent(context, notificationPayload.payload)
                    } else {
                        NotificationUtils.createActionIntent(context, notificationPayload.payload)
                    }
                    intent.putExtra("moe_action_id", action.id)
                    // The single action is sent wrapped in the same "actions" array shape that
                    // wrapActionsInJson builds.
                    intent.putExtra("moe_action", wrapActionsInJson(this).toString())
                    val pendingIntent = DeviceUtils2.getPendingIntentActivity(
                        context,
                        DeviceUtils2.getUniqueNumber(),
                        intent,
                    )
                    notificationBuilder.addAction(
                        NotificationCompat.Action(0, action.title, pendingIntent),
                    )
                }
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$logTag addActionButtonToNotification() : " }
        }
    }

    /**
     * Builds {"actions":[actionJson]}, an array holding exactly one element.
     */
    private fun wrapActionsInJson(actionJson: JSONObject): JSONObject {
        val jsonArray = JSONArray()
        jsonArray.put(actionJson)
        return JSONObject().also { it.put("actions", jsonArray) }
    }

    /**
     * Broadcast that the pre-O alarm in scheduleAutoDismiss fires; it carries only the campaign
     * id.
     */
    private fun createAutoDismissIntent(): Intent {
        return Intent(context, MoEPushReceiver::class.java).apply {
            putExtra("gcm_campaign_id", notificationPayload.campaignId)
            action = "MOE_ACTION_NOTIFICATION_AUTO_DISMISS"
        }
    }

    /**
     * Evaluated once, after the constructor properties are set, so later edits to the payload text
     * are not reflected in the title, message or summary.
     */
    private val textContent: NotificationText = createTextContent()

    private fun createTextContent(): NotificationText {
        // For rich or HTML payloads, a blank or null summary becomes "" rather than being parsed.
        // For plain payloads, the summary is passed through unchanged and may still be null.
        return if (notificationPayload.options.isRichPush || notificationPayload.options.hasHtmlContent) {
            val title = HtmlUtils.fromHtml(
                notificationPayload.text.title,
                HtmlCompat.FROM_HTML_MODE_COMPACT,
            )
            val message = HtmlUtils.fromHtml(
                notificationPayload.text.message,
                HtmlCompat.FROM_HTML_MODE_COMPACT,
            )
            val subText = if (
                notificationPayload.text.summary
                    .isNullOrBlank()
            ) {
                ""
            } else {
                HtmlUtils.fromHtml(
                    notificationPayload.text.summary,
                    HtmlCompat.FROM_HTML_MODE_COMPACT,
                )
            }

            NotificationText(
                title = title,
                message = message,
                summary = subText,
            )
        } else {
            NotificationText(
                title = notificationPayload.text.title,
                message = notificationPayload.text.message,
                summary = notificationPayload.text.summary,
            )
        }
    }

    /**
     * The large icon comes from the payload URL first and falls back to the configured resource;
     * -1 means no resource is configured. Rich pushes load with the memory cache and others with
     * none. Any failure is logged and leaves the builder without a large icon.
     */
    private fun setLargeIcon(notificationBuilder: NotificationCompat.Builder) {
        if (!sdkInstance.config.pushConfig.notificationConfig.isLargeIconDisplayEnabled) {
            return
        }

        try {
            var largeIcon = if (notificationPayload.options.largeIconUrl.isNullOrBlank()) {
                null
            } else {
                val cacheMode = if (notificationPayload.options.isRichPush) {
                    CacheMode.MEMORY
                } else {
                    CacheMode.NONE
                }
                BitmapLoader(sdkInstance).loadBitmap(
                    notificationPayload.options.largeIconUrl,
                    cacheMode,
                )
            }

            val iconResource = sdkInstance.config.pushConfig.notificationConfig.largeIcon
            if (largeIcon == null && iconResource != -1) {
                largeIcon = BitmapFactory.decodeResource(context.resources, iconResource, null)
            }

            largeIcon?.run { notificationBuilder.setLargeIcon(this) }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$logTag setNotificationLargeIcon(): Setting Large Icon Failed." }
        }
    }

    /**
     * -1 means no small icon is configured, so the builder's icon is left unset.
     */
    private fun setSmallIcon(notificationBuilder: NotificationCompat.Builder) {
        val smallIcon = sdkInstance.config.pushConfig.notificationConfig.smallIcon
        if (smallIcon != -1) notificationBuilder.setSmallIcon(smallIcon)
    }

    /**
     * Overwrites the shared payload's channelId when the requested channel does not exist. This
     * must run before any builder is created from channelId, including the one in
     * buildNotification.
     */
    private fun ensureDefaultChannel() {
        if (NotificationUtils.isNotificationChannelPresent(
                context = context,
                channelId = notificationPayload.channelId,
            )
        ) {
            return
        }

        notificationPayload.channelId = "moe_default_channel"
    }

    /**
     * Schedules the auto dismissal of the notification at the dismiss time
     * of the payload (in seconds), if one is set.
     */
    fun scheduleAutoDismiss(
        notificationBuilder: NotificationCompat.Builder,
    ) {
        // -1 means the payload sets no dismiss time.
        if (notificationPayload.options.autoDismissTime == -1L) {
            return
        }
        sdkInstance.logger.log { "$logTag addAutoDismissIfAny() : Dismiss time: ${notificationPayload.options.autoDismissTime}" }
        // Seconds are turned into milliseconds. Below Android O the value is used as an absolute
        // RTC_WAKEUP alarm time. On O and above it becomes a relative timeout: with a dismiss time
        // of 2,000 s and DefaultPayloadConfig.currentMillis() returning 1,940,000, the timeout is
        // 2,000,000 − 1,940,000 = 60,000 ms.
        val scheduledTime = notificationPayload.options.autoDismissTime * 1000
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val pendingIntent = DeviceUtils2.getPendingIntentBroadcast(
                context,
                DeviceUtils2.getUniqueNumber(),
                createAutoDismissIntent(),
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                scheduledTime,
                pendingIntent,
            )
        } else {
            notificationBuilder.setTimeoutAfter(scheduledTime - DefaultPayloadConfig.currentMillis())
        }
    }

    fun setContentIntents(
        notificationBuilder: NotificationCompat.Builder,
        actionIntent: Intent,
    ) {
        // Swiping the notification away starts MoEPushWorker with the full payload extras and the
        // cleared action. Tapping it launches the caller-supplied activity intent.
        val dismissIntent = Intent(context, MoEPushWorker::class.java).apply {
            this.putExtras(notificationPayload.payload)
            action = "ACTION_NOTIFICATION_CLEARED"
        }

        notificationBuilder.setDeleteIntent(
            DeviceUtils2.getPendingIntentService(
                context,
                DeviceUtils2.getUniqueNumber() or 501,
                dismissIntent,
            ),
        )

        notificationBuilder.setContentIntent(
            DeviceUtils2.getPendingIntentActivity(
                context,
                DeviceUtils2.getUniqueNumber(),
                actionIntent,
            ),
        )
    }

    fun applyBigTextStyle(
        notificationBuilder: NotificationCompat.Builder,
    ) {
        sdkInstance.logger.log { "$logTag applyBigTextStyle() : Applying Big Text Style for the notification" }
        // Expanded view shows the prepared title and full message. The summary line is added only
        // when it is not blank.
        val style = NotificationCompat.BigTextStyle()
            .setBigContentTitle(textContent.title)
            .bigText(textContent.message)
        if (!textContent.summary.isNullOrBlank()) {
            style.setSummaryText(textContent.summary)
        }
        notificationBuilder.setStyle(style)
    }

    /**
     * Creates the group summary for the payload's group key, carrying only icons and no text. It
     * uses whatever channelId the payload holds at call time.
     */
    fun buildNotification(): Notification {
        return NotificationCompat.Builder(context, notificationPayload.channelId)
            .setGroup(notificationPayload.options.groupKey)
            .setGroupSummary(true)
            .apply {
                setSmallIcon(this)
                setLargeIcon(this)
            }
            .build()
    }

    /**
     * Delegates to CustomLayoutRenderer and returns its boolean result unchanged.
     */
    fun applyRichNotificationStyle(
        notificationBuilder: NotificationCompat.Builder,
    ): Boolean {
        return CustomLayoutRenderer(
            context,
            sdkInstance,
        ).render(
            notificationBuilder,
            notificationPayload,
            textContent,
        )
    }

    fun createNotificationBuilder(
    ): NotificationCompat.Builder {
        // Runs first so that the builder below is created with a channel that exists.
        ensureDefaultChannel()

        val notificationBuilder = NotificationCompat.Builder(context, notificationPayload.channelId)
        notificationBuilder.setContentTitle(textContent.title)
            .setContentText(textContent.message)

        if (!textContent.summary.isNullOrBlank()) {
            notificationBuilder.setSubText(textContent.summary)
        }

        setSmallIcon(notificationBuilder)

        setLargeIcon(notificationBuilder)

        val smallIconColor = sdkInstance.config.pushConfig.notificationConfig.notificationColor
        // The configured value is a color resource id, with -1 meaning none. It is resolved
        // through the resources before being applied.
        if (smallIconColor != -1) {
            notificationBuilder.setColor(context.resources.getColor(smallIconColor))
        }

        // Added last, after text and icons; a failure inside is logged and does not stop the
        // builder from being returned.
        addActionButtons(notificationBuilder)

        return notificationBuilder
    }
}
