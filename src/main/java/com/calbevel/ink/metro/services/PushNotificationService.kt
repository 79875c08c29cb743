/*
 * Receives Firebase Cloud Messaging messages and turns data messages about an article into a
 * system notification. onMessageReceived posts the work to the main thread and blocks on a
 * CountDownLatch until handleDataMessage either drops the message or its Rx launch-intent lookup
 * ends. On success the returned intent is wrapped in a PendingIntent and shown on the general
 * channel, which onCreate creates on Android O and later when it is missing. Running lookups are
 * kept in a CompositeDisposable that onDestroy clears.
 */
package com.calbevel.ink.metro.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.calbevel.ink.metro.InkEntrypoint
import com.calbevel.ink.metro.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.EntryPoints
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import timber.log.Timber

class PushNotificationService : FirebaseMessagingService() {

    private val disposables = CompositeDisposable()

    /**
     * Channel id and name are read from string resources once, on first use.
     */
    private val channelId by lazy {
        getString(R.string.general_channel_id)
    }

    private val channelName by lazy {
        getString(R.string.general_channel_name)
    }

    override fun onCreate() {
        super.onCreate()
        ensureNotificationChannel()
    }

    private fun ensureNotificationChannel() {
        // Notification channels exist only from Android O, so earlier versions skip this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val channel = notificationManager.getNotificationChannel(channelId)
        // Created only when absent, so later service starts reuse the existing channel.
        if (channel == null) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            NotificationChannel(channelId, channelName, importance).apply {
                description = channelName
            }.let {
                notificationManager.createNotificationChannel(it)
            }
        }
    }

    override fun onDestroy() {
        // Disposes any lookup still running; doFinally runs on disposal too, so a waiting latch is
        // still released.
        disposables.clear()
        Timber.i("onDestroy")
        super.onDestroy()
    }

    private fun showNotification(
        id: String?,
        title: String?,
        content: String?,
        pendingIntent: PendingIntent,
        channel: String = channelId
    ) {
        val notificationBuilder = NotificationCompat.Builder(baseContext, channel)
        notificationBuilder.setSmallIcon(R.drawable.ic_notification)
        notificationBuilder.setColor(
            ContextCompat.getColor(
                baseContext,
                R.color.navy_blue
            )
        )

        // An empty or null title or content is left unset on the notification.
        if (!title.isNullOrEmpty()) {
            notificationBuilder.setContentTitle(title)
        }

        if (!content.isNullOrEmpty()) {
            notificationBuilder.setContentText(content)
        }

        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(content))
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)

        val notification = notificationBuilder.build()
        // Tag is the title and id is the hash of the unique id, 0 when null, so a message with the
        // same title and unique id replaces the earlier notification rather than adding another.
        NotificationManagerCompat.from(baseContext).notify(title, id?.hashCode() ?: 0, notification)
    }

    private fun handleDataMessage(remoteMessage: RemoteMessage, handled: CountDownLatch) {
        // Fetches the notification router from the application's Hilt component on every message.
        val notificationRouter = EntryPoints.get(
            application,
            InkEntrypoint::class.java
        ).notificationRouter

        val articleId = remoteMessage.data["article_id"]
        val notificationBody = remoteMessage.data["notification_body"]
        val uniqueId = remoteMessage.data["unique_id"]
        // A message missing article_id, notification_body or unique_id, or with any of them empty,
        // is dropped; the latch must still be counted down here or onMessageReceived would wait
        // forever.
        if (articleId.isNullOrEmpty() || notificationBody.isNullOrEmpty() || uniqueId.isNullOrEmpty())
            return handled.countDown()

        Timber.i("Received a data $remoteMessage")

        // The lookup runs on the io scheduler and its result is delivered on the main thread,
        // where the notification is shown.
        disposables.add(
            notificationRouter.getLaunchIntent(
                articleId,
                postId = remoteMessage.data["post_id"],
                uniqueId = uniqueId,
                topicId = remoteMessage.data["topic_id"]
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { handled.countDown() }
                .subscribe({ articleIntent ->
                    showArticleNotification(
                        uniqueId = uniqueId,
                        remoteMessage = remoteMessage,
                        notificationIntent = articleIntent
                    )
                }, { e ->
                    Timber.e("Error ${e.message}")
                })
        )
    }

    private fun showArticleNotification(
        uniqueId: String,
        remoteMessage: RemoteMessage,
        notificationIntent: Intent
    ) {
        // The request code comes from the unique id's hash, so each unique id gets its own
        // PendingIntent while FLAG_UPDATE_CURRENT refreshes one with the same id; Android 12 and
        // later require a mutability flag such as FLAG_IMMUTABLE.
        val pendingIntent = PendingIntent.getActivity(this, uniqueId.hashCode(), notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val title = remoteMessage.data["notification_title"]
        val body = remoteMessage.data["notification_body"]
        showNotification(uniqueId, title, body, pendingIntent)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Handling is moved to the main thread, and the notification is shown from the main thread
        // too after the lookup. The service stops itself once this returns, so this waits until the
        // lookup has ended.
        val handled = CountDownLatch(1)
        Handler(Looper.getMainLooper()).post { handleDataMessage(remoteMessage, handled) }
        handled.await()
    }

}
