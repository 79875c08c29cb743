/*
 * Stateless helpers for push notification handling: they copy Bundle payloads into URI query
 * parameters or a JSON string, cancel alarms set up as broadcasts to MoEPushReceiver, build
 * intents for the tracker activities, derive notification tags, and post or cancel notifications
 * by tag. Inbox storage and clearing go through the per-instance controller from InstanceRegistry,
 * and cached campaign images go through CachedImageManager, optionally on the instance's task
 * handler. Most entry points catch every Throwable and log it through Logger3 or the instance
 * logger, returning a fallback such as an empty JSONArray, false or the original bitmap rather
 * than throwing. Notifications are posted under a caller-supplied tag with one fixed id, so the
 * tag alone tells them apart.
 */
package unnamed

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle

import com.moengage.pushbase.activities.PushClickDialogTracker
import com.moengage.pushbase.activities.PushTracker
import com.moengage.pushbase.internal.MoEPushReceiver
import com.moengage.pushbase.listener.TokenAvailableListener

import java.net.URL
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object NotificationUtils {

    /**
     * The controller is fetched or created for this context and instance, and the whole payload
     * Bundle is stored as given.
     */
    @JvmStatic
    fun storeNotificationInInbox(context: Context, sdkInstance: SdkInstance, payload: Bundle) {
        InstanceRegistry.getOrCreateController(context, sdkInstance).storePayload(payload)
    }

    @JvmStatic
    fun addPayloadToUri(uriBuilder: Uri.Builder, extras: Bundle) {
        // Each non-null extra is appended as a query parameter holding its toString() value, and
        // null values are skipped. If anything throws, the parameters added so far stay on the
        // builder and the remaining keys are dropped.
        try {
            if (extras.isEmpty) return

            val keys = extras.keySet()
            for (key in keys) {
                val value = extras[key]
                value?.let { uriBuilder.appendQueryParameter(key, it.toString()) }
            }
        } catch (e: Throwable) {
            Logger3.log(1, e) { "PushBase_9.3.1_Utils addPayloadToUri() : " }
        }
    }

    /**
     * AlarmManager.cancel matches pending intents by Intent.filterEquals, which compares action
     * and target component but not extras. So the receiver class, the action string and
     * requestCode must equal those used when the alarm was set; the extras are attached but do not
     * affect matching.
     */
    @JvmStatic
    fun cancelAlarm(
        context: Context,
        sdkInstance: SdkInstance,
        extras: Bundle,
        requestCode: Int
    ) {
        sdkInstance.logger.log { "PushBase_9.3.1_Utils cancelAlarm(): " }
        val intent = Intent(context, MoEPushReceiver::class.java)
        intent.putExtras(extras)
        intent.action = "MOE_ACTION_SHOW_NOTIFICATION"
        val alarmManager =
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

        sdkInstance.logger.log { "PushBase_9.3.1_Utils cancelAlarm(): ${intent.extras}" }
        val pendingIntent = DeviceUtils2.getPendingIntentBroadcast(context, requestCode, intent)
        alarmManager.cancel(pendingIntent)
    }

    @JvmStatic
    fun cancelRemindLaterAlarm(context: Context, sdkInstance: SdkInstance, bundle: Bundle) {
        sdkInstance.logger.log { "PushBase_9.3.1_Utils cancelRemindLaterAlarm(): " }
        // Bundle.getInt returns 0 when the key is missing, so a bundle without this id cancels
        // with request code 0.
        cancelAlarm(context, sdkInstance, bundle, bundle.getInt("remind_later_alarm_id"))
    }

    @JvmStatic
    fun cancelSnoozeAlarm(context: Context, sdkInstance: SdkInstance, bundle: Bundle) {
        sdkInstance.logger.log { "PushBase_9.3.1_Utils cancelSnoozeAlarm(): " }
        // Same path as the remind-later case, but the request code comes from the snooze id; a
        // missing key again gives 0.
        cancelAlarm(context, sdkInstance, bundle, bundle.getInt("snooze_alarm_id"))
    }

    @JvmStatic
    fun clearData(context: Context, sdkInstance: SdkInstance) {
        try {
            sdkInstance.logger.log { "PushBase_9.3.1_Utils clearData() : " }
            // Templates are cleared first; if that throws, the controller's data is left
            // untouched, because both steps share one try.
            TemplateBuilder.clearData(context, sdkInstance)
            InstanceRegistry.getOrCreateController(context, sdkInstance).clearData()
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "PushBase_9.3.1_Utils clearData() : " }
        }
    }

    @JvmStatic
    fun convertBundleToJsonString(newBundle: Bundle): String {
        val keys = newBundle.keySet()
        val jsonObject = JSONObject()
        // Each key has its own try, so a value that JSONObject.put rejects is logged and left out
        // while the other keys are still written.
        for (key in keys) {
            try {
                jsonObject.put(key, newBundle[key])
            } catch (e: Throwable) {
                Logger3.log(1, e) { "PushBase_9.3.1_Utils convertBundleToJsonString() : " }
            }
        }

        return jsonObject.toString()
    }

    @JvmStatic
    fun deleteCachedImages(
        context: Context,
        sdkInstance: SdkInstance,
        payload: Bundle,
        isNotificationClicked: Boolean
    ) {
        try {
            sdkInstance.logger.log {
                "PushBase_9.3.1_Utils deleteCachedImages(): Will try to delete cached images for the campaign. isNotificationClicked=$isNotificationClicked payload=$payload"
            }
            val notificationPayload = PayloadParser(sdkInstance).parse(payload)
            // A blank campaign id means there is no image cache key to look up, so nothing is
            // deleted.
            if (notificationPayload.campaignId.isBlank()) {
                sdkInstance.logger.log { "PushBase_9.3.1_Utils deleteCachedImages(): Cannot proceed further campaignId is empty." }
                return
            }
            // Images are kept only when both hold: the notification counts as persistent under
            // isPersistentNotification and it was clicked. A persistent notification that was
            // dismissed, or a normal one that was clicked, still has its images removed.
            if (isPersistentNotification(notificationPayload, sdkInstance)
                && isNotificationClicked
            ) {
                sdkInstance.logger.log { "PushBase_9.3.1_Utils deleteCachedImages(): Deletion not required for persistent push notification clicked." }
                return
            }
            val imageManager = CachedImageManager(context, sdkInstance)
            // Deletion is attempted only after hasCachedImages confirms there is something stored
            // for this campaign id.
            if (imageManager.hasCachedImages(notificationPayload.campaignId)) {
                imageManager.deleteCachedImages(notificationPayload.campaignId)
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "PushBase_9.3.1_Utils deleteCachedImages() : " }
        }
    }

    /**
     * Deletes all the cached images of the campaign Async
     * @param context calling context
     * @param sdkInstance SdkInstance object
     * @param payload push payload associated with the campaign to delete
     */
    @JvmStatic
    fun deleteCachedImagesAsync(
        context: Context,
        sdkInstance: SdkInstance,
        payload: Bundle,
        isNotificationClicked: Boolean = false
    ) {
        try {
            // Errors inside the task are caught by deleteCachedImages itself; this catch only
            // covers a failure to hand the task to the handler.
            sdkInstance.taskHandler
                .execute { deleteCachedImages(context, sdkInstance, payload, isNotificationClicked) }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "PushBase_9.3.1_Utils deleteCachedImagesAsync() : " }
        }
    }

    @JvmStatic
    fun getActionsFromBundle(bundle: Bundle): JSONArray {
        try {
            // A missing "moe_action" string gives an empty array at once. Malformed JSON or a
            // missing "actions" key throws, is logged, and falls through to the empty array below.
            val moeAction = bundle.getString("moe_action", null)
                ?: return JSONArray()
            return JSONObject(moeAction).getJSONArray("actions")
        } catch (e: Throwable) {
            Logger3.log(1, e) { "PushBase_9.3.1_Utils getActionsFromBundle() : " }
        }
        return JSONArray()
    }

    @Throws(JSONException::class)
    @JvmStatic
    fun getGroupKey(`object`: JSONObject?): String? {
        // A null object or one without "gKey" yields null; reading the value can still throw
        // JSONException, which is passed to the caller.
        if (`object`?.has("gKey") == true) {
            return `object`.getString("gKey")
        }
        return null
    }

    @JvmStatic
    fun createDialogTrackerIntent(context: Context, payloadBundle: Bundle): Intent {
        val launchIntent = Intent(context, PushClickDialogTracker::class.java)
        // FLAG_ACTIVITY_CLEAR_TASK only works together with NEW_TASK and clears any existing task
        // that the tracker activity would join before starting it.
        launchIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK // Start the activity under a new task
                or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        launchIntent.putExtras(payloadBundle)
        return launchIntent
    }

    /**
     * Utility to get the `nId` value from a provided JSONObject
     *
     * @param object the object to extract nId value from.
     * @return the value of the `nId` key, or null if the object is null or has no `nId`
     * @throws JSONException if the value of `nId` cannot be read
     */
    @Throws(JSONException::class)
    @JvmStatic
    fun getNotificationId(`object`: JSONObject?): String? {
        if (`object`?.has("nId") == true) {
            return `object`.getString("nId")
        }
        return null
    }

    /**
     * Utility to extract the notification tag
     *
     * @param notificationPayload the notification payload from which tag will be extracted.
     * @return extracted tag; if custom tag is used, it will be returned; otherwise a tag will be
     * derived from the campaignId.
     */
    @JvmStatic
    fun getNotificationTag(notificationPayload: CampaignPayload): String {
        // A null or blank custom tag falls back to the campaign id. For example, the tag "  " is
        // blank, so the result is built from the campaign id instead.
        return if (notificationPayload.addOnFeatures
                .tag?.isNotBlank() == true
        ) {
            notificationPayload.addOnFeatures.tag!!
        } else getNotificationTagFromCampaignId(notificationPayload.campaignId)
    }

    /**
     * Extracts a notification tag from the campaign id by removing all non-alphanumeric
     * characters, e.g. "PUSH-BASE-TEST-CAMPAIGN:TBL-TL-78967/1d08a4d9" becomes
     * "PUSHBASETESTCAMPAIGNTBLTL789671d08a4d9".
     */
    @JvmStatic
    fun getNotificationTagFromCampaignId(campaignId: String): String {
        // A campaign id with no ASCII letters or digits, for example "--/", gives an empty tag.
        val notificationTag = campaignId.replace(Regex("[^A-Za-z0-9]"), "")
        Logger3.log { "PushBase_9.3.1_Utils getNotificationTagFromCampaignId() : Campaign Id: $campaignId, Notification Tag : $notificationTag" }
        return notificationTag
    }

    @JvmStatic
    fun createPushTrackerIntent(context: Context, payloadBundle: Bundle): Intent {
        val launchIntent = Intent(context, PushTracker::class.java)
        // The current time in milliseconds is used as the action, so intents built at different
        // moments differ under Intent.filterEquals even when their extras are equal.
        launchIntent.action = System.currentTimeMillis().toString() + ""
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        launchIntent.putExtras(payloadBundle)
        return launchIntent
    }

    /**
     * Fetch the maximum remind-later time from all available instances
     * @param sdkInstances All sdk instances
     * @return maximum remind later time
     */
    @JvmStatic
    fun getMaxDelayFromSdkInstances(sdkInstances: Map<String, SdkInstance>): Long {
        // An empty map returns 0. Each instance counts as 20 unless remind-later is enabled, in
        // which case its maxRemindLaterTime is used. For example, one disabled instance and one
        // enabled instance with a max of 7 give max(20, 7) = 20.
        var maxRemindLater: Long = 0
        for (instance in sdkInstances.values) {
            var instanceMaxRemindLater = 20L
            if (instance.initConfig.pushConfig.remindLaterConfig.isEnabled) {
                instanceMaxRemindLater = instance.initConfig
                    .pushConfig.maxRemindLaterTime
            }
            maxRemindLater = maxOf(maxRemindLater, instanceMaxRemindLater)
        }
        return maxRemindLater
    }

    /**
     * Checks whether a notification channel with the provided id has been created.
     *
     * @param pushChannelId id of push channel to be checked
     * @return `true` in case channel is created or the OS is below Android O, `false` otherwise.
     */
    @JvmStatic
    fun isNotificationChannelCreated(context: Context, pushChannelId: String?): Boolean {
        // Notification channels only exist from Android O, so on older versions every id is
        // treated as created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true
        }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return notificationManager.getNotificationChannel(pushChannelId) != null
    }

    /**
     * Utility to check if a notification is persistent
     *
     * @param notificationPayload: payload parser for the notification
     * @param sdkInstance: sdk instance
     * @return `false` when the restriction is enabled on Android 11 or below, otherwise the
     * persistence flag of the payload
     */
    @JvmStatic
    fun isPersistentNotification(
        notificationPayload: CampaignPayload,
        sdkInstance: SdkInstance
    ): Boolean {
        // With the restriction on, API levels up to 30 (R) always report false. From API 31, or
        // with the restriction off, the payload's own flag decides.
        if (sdkInstance.remoteConfig.persistenceConfig
                .isRestrictionEnabled && DeviceUtils2.getSdkVersion() <= Build.VERSION_CODES.R
        ) {
            return false
        }
        return notificationPayload.addOnFeatures.isPersistent
    }

    /**
     * Checks whether the OEM is Blacklisted to support GIF.
     *
     * @param sdkInstance sdk instance
     * @return Flag indicating whether the device is black-listed or not
     */
    @JvmStatic
    fun isOemBlackListedForGif(sdkInstance: SdkInstance): Boolean {
        val blackListedOEMs = sdkInstance.remoteConfig.gifConfig
            .blackListedOems
        val deviceManufacturer: String = DeviceInfo.getManufacturer().uppercase(Locale.ROOT)
        val deviceVersion: Int = DeviceUtils2.getSdkVersion()
        // Look-ups use the manufacturer in upper case (Locale.ROOT), so the remote map's keys must
        // be upper case to match.
        val versionThreshold = blackListedOEMs[deviceManufacturer]
        sdkInstance.logger.log {
            "PushBase_9.3.1_Utils isOEMBlackListedForGif() : deviceManufacturer=$deviceManufacturer, deviceVersion=$deviceVersion, blackListedOEMS: $blackListedOEMs"
        }
        // A threshold of -1 flags every OS version, and any other threshold flags only versions
        // below it. For example, a threshold of 28 gives true on API 26 and false on API 29. A
        // manufacturer missing from the map is never flagged.
        val result =
            (versionThreshold != null && versionThreshold!! == -1) || (versionThreshold != null && deviceVersion < versionThreshold!!)
        return result
    }

    @JvmStatic
    fun isNotificationReNotify(payload: CampaignPayload): Boolean {
        // Reads the same "moe_re_notify" flag as isReNotify, but from the payload Bundle held by
        // the parsed campaign; the default is false.
        return payload.payload.getBoolean("moe_re_notify", false)
    }

    //moe_re_notify
    @JvmStatic
    fun isReNotify(extras: Bundle): Boolean {
        return extras.getBoolean("moe_re_notify", false)
    }

    @JvmStatic
    fun isAnimatedImageUrl(url: String?): Boolean {
        try {
            // Only the URL path is checked, so a query string is ignored. The match is on ".gif"
            // or ".webp" anywhere in the lower-cased path; for example, "/img/Banner.GIF" passes
            // and "/a.png" fails. A URL that cannot be parsed throws and returns false.
            if (url.isNullOrBlank()) return false
            val uri = URL(url).toURI()
            val file = URL(url).path
            if (file == null || (!(file.lowercase()
                    .contains(".gif")) && !file.lowercase().contains(".webp"))
            ) {
                return false
            }
            return true
        } catch (e: Throwable) {
            Logger3.log(1, e) { "PushBase_9.3.1_Utils isValidAnimatedImageFormat() : " }
            return false
        }
    }

    @JvmStatic
    fun notifyTokenAvailable(
        token: String,
        pushService: PushService,
        listeners: Set<TokenAvailableListener>
    ) {
        // Listeners are called later on the main thread, after this method has already returned.
        TaskExecutor.mainThreadHandler().post {
            notifyTokenAvailableTask(
                listeners,
                token,
                pushService
            )
        }
    }
    private fun notifyTokenAvailableTask(
        listeners: Set<TokenAvailableListener>,
        token: String,
        pushService: PushService
    ) {
        try {
            // Each listener has its own try, so one that throws does not stop the others. Each
            // listener is given a new TokenEvent.
            for (listener in listeners) {
                try {
                    listener.onTokenAvailable(
                        TokenEvent(token, pushService)
                    )
                } catch (e: Throwable) {
                    Logger3.log(1, e) {
                        "PushBase_9.3.1_Utils notifyTokenAvailable() : "
                    }
                }
            }
        } catch (e: Throwable) {
            Logger3.log(1, e) { "PushBase_9.3.1_Utils notifyTokenAvailable() : " }
        }
    }

    @JvmStatic
    fun postNotification(context: Context, notification: Notification, tag: String) {
        Logger3.log { "$tag postNotification(): Posting Notification With Tag: $tag" }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // NotificationManager identifies a notification by its tag and id. With the id fixed,
        // posting again under the same tag replaces the earlier notification, and
        // cancelNotification must use this same id to remove it.
        notificationManager.notify(tag, 17987, notification)
    }

    @JvmStatic
    fun cancelNotification(context: Context, notificationId: Int, notificationTag: String) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Only a notification posted with this exact tag and id pair is removed.
        notificationManager.cancel(notificationTag, notificationId)
    }

    @JvmStatic
    fun scaleLandscapeBitmap(context: Context, originalBitmap: Bitmap?): Bitmap? {
        if (originalBitmap == null) {
            return null
        }
        // Only landscape bitmaps are scaled; portrait and square ones are returned unchanged. The
        // width becomes the screen width and the height keeps the aspect ratio, using integer
        // division. For example, 1000x500 on a 1080-pixel-wide screen gives 500*1080/1000 = 540.
        if (originalBitmap.width > originalBitmap.height) {
            val displayMetrics = context.resources.displayMetrics
            val newHeight = originalBitmap.height * displayMetrics.widthPixels / originalBitmap.width
            return try {
                Bitmap.createScaledBitmap(
                    originalBitmap,
                    displayMetrics.widthPixels, newHeight, true
                )
            } catch (e: Throwable) {
                Logger3.log(1, e) { "PushBase_9.3.1_Utils scaleLandscapeBitmap() : " }
                // If scaling fails, the unscaled bitmap is returned, so the caller still has an
                // image to show.
                originalBitmap
            }
        }
        return originalBitmap
    }

    @JvmStatic
    fun addNotificationToInboxIfRequired(
        context: Context,
        sdkInstance: SdkInstance,
        payload: CampaignPayload
    ) {
        try {
            // Campaigns flagged to skip the inbox are never added. For every other campaign, any
            // failure while adding is logged and not rethrown.
            if (payload.addOnFeatures.shouldIgnoreInbox) {
                sdkInstance.logger.log { "PushBase_9.3.1_Utils addNotificationToInboxIfRequired() : Will not add notification to inbox. Skip enabled." }
                return
            }
            InstanceRegistry.getOrCreateController(
                context,
                sdkInstance
            ).addToInbox(payload)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "PushBase_9.3.1_Utils addNotificationToInboxIfRequired() : " }
        }
    }
}
