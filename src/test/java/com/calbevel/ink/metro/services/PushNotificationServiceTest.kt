/*
 * Drives a data push end to end under Robolectric. A broadcast with the messaging receive action
 * reaches the library's receiver, and the service intent it starts is then built into a
 * PushNotificationService and run once. The first test checks the posted notification and fires
 * its content intent to reach the splash screen, then repeats the router call the splash screen
 * makes to reach the article screen. The second shows that a push lacking its body posts nothing.
 * The third holds the router's lookup on a controllable IO scheduler while the service is
 * destroyed, and the notification still appears. Work crosses threads, so results are polled with
 * waitFor.
 */
package com.calbevel.ink.metro.services

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.InkEntrypoint
import dagger.hilt.EntryPoints
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationServiceTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun pushShowsTheArticleNotificationThatOpensTheArticle() {
        // Grants the notification permission so that posting is not refused on SDK levels that
        // require it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The bundle holds a message id and the app's payload keys; the assertions below show that
        // article_id, unique_id and topic_id come back as the param.* extras of the launch intent.
        val push = Intent("com.google.android.c2dm.intent.RECEIVE").addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtras(
            bundleOf(
                "google.message_id" to "m-1",
                "article_id" to "a1001",
                "unique_id" to "n-42",
                "topic_id" to "breaking",
                "notification_title" to "Rail line reopens",
                "notification_body" to "Trains run again after winter works.",
            )
        )
        // Google Play services hands the push to the messaging library's receiver, which starts the
        // app's messaging service (a high-priority push starts it at once)
        app.sendBroadcast(push)
        // Robolectric records the service that the receiver starts rather than running it, so the
        // recorded intent is polled for and then turned into a real service.
        val start = waitFor { shadowOf(app).nextStartedService }
        // Calling create and then startCommand follows the order the system uses for a started
        // service.
        Robolectric.buildService(PushNotificationService::class.java, start).create().startCommand(0, 1)

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification is posted from another thread, so it is polled for rather than read
        // once.
        val notification = waitFor { notifications.allNotifications.firstOrNull() }
        assertEquals("Rail line reopens", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Trains run again after winter works.", notification.extras.getString(NotificationCompat.EXTRA_TEXT))

        // Tapping it launches the app through the splash screen with the article and the push
        notification.contentIntent.send()
        // The pending intent's send is recorded as a started activity, which is read back here
        // like any other start.
        val launch = shadowOf(app).nextStartedActivity
        assertEquals("com.calbevel.ink.metro.module.splash.ui.SplashActivity", launch.component?.className)
        assertEquals("a1001", launch.getStringExtra("param.article_id"))
        assertEquals("n-42", launch.getStringExtra("param.notification_id"))
        assertEquals("breaking", launch.getStringExtra("param.topic_id"))

        // The splash screen then asks the router for the article (SplashActivity.handleNavigation)
        val router = EntryPoints.get(app, InkEntrypoint::class.java).notificationRouter
        router.routeToArticle(launch.getStringExtra("param.article_id")!!, launch.getStringExtra("param.post_id"), true, null)
        val article = shadowOf(app).nextStartedActivity
        // The article screen is checked by its class name as a string, the same way as the splash
        // screen above.
        assertEquals("com.calbevel.ink.metro.module.article.ui.StandardArticleActivity", article.component?.className)
        assertEquals("a1001", article.getStringExtra("param.article_id"))
    }

    @Test
    fun pushWithoutItsTextShowsNothing() {
        // This is the same kind of push without notification_body; the test expects no
        // notification from it.
        val push = Intent("com.google.android.c2dm.intent.RECEIVE").addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtras(
            bundleOf("google.message_id" to "m-2", "article_id" to "a1001", "unique_id" to "n-43", "notification_title" to "Rail line reopens")
        )
        app.sendBroadcast(push)
        val start = waitFor { shadowOf(app).nextStartedService }
        // The get() call keeps the service itself, so its shadow can report when the service stops
        // itself.
        val service = Robolectric.buildService(PushNotificationService::class.java, start).create().startCommand(0, 1).get()
        // The service stops itself once the message is handled
        waitFor { shadowOf(service).isStoppedBySelf.takeIf { it } }
        // and a notification would follow within the router's worker hop
        repeat(30) {
            // Thirty rounds of idling plus 10 ms sleeps give roughly 300 ms for a late post from a
            // worker thread to arrive before the test asserts that none came.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }

    @Test
    fun pushWhoseLookupTakesAMomentIsShownThoughTheServiceIsDestroyedOnceItStopsItself() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The router's launch-intent lookup takes a second
        val lookup = TestScheduler()
        // From here on, every request for RxJava's io() scheduler gets this TestScheduler. Work
        // scheduled there stays queued until triggerActions runs it.
        RxJavaPlugins.setIoSchedulerHandler { lookup }
        try {
            val push = Intent("com.google.android.c2dm.intent.RECEIVE").addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtras(
                bundleOf(
                    "google.message_id" to "m-3",
                    "article_id" to "a1002",
                    "unique_id" to "n-44",
                    "notification_title" to "Bridge closes",
                    "notification_body" to "Works start on Monday.",
                )
            )
            app.sendBroadcast(push)
            val start = waitFor { shadowOf(app).nextStartedService }
            val service = Robolectric.buildService(PushNotificationService::class.java, start).create().startCommand(0, 1)
            // The queued lookup is released only after one real second, which gives the service
            // time to stop itself and be destroyed first.
            val lookedUp = System.currentTimeMillis() + 1_000
            var destroyed = false
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            val notification = waitFor {
                // Once the deadline has passed, each poll runs whatever the lookup has queued on
                // the TestScheduler.
                if (System.currentTimeMillis() > lookedUp) lookup.triggerActions()
                // Once the service stops itself, the system destroys it on the main thread
                if (!destroyed && shadowOf(service.get()).isStoppedBySelf) {
                    // The flag makes sure destroy is posted only once, because isStoppedBySelf
                    // stays true on later polls.
                    destroyed = true
                    // Posting destroy to the main looper lets the next idle inside waitFor run it
                    // on the main thread.
                    Handler(Looper.getMainLooper()).post { service.destroy() }
                }
                notifications.allNotifications.firstOrNull()
            }
            assertEquals("Bridge closes", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        } finally {
            // Resetting the plugins in finally keeps the TestScheduler from carrying over into
            // other tests, even when an assertion fails.
            RxJavaPlugins.reset()
        }
    }

    /** The service hands the message to its own thread and the router to a worker thread. */
    private fun <T : Any> waitFor(value: () -> T?): T {
        // Polls for up to 10 seconds. Each round idles the main looper, returns the first non-null
        // value, and otherwise sleeps 10 ms, which makes about 1,000 rounds before it fails with
        // "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
