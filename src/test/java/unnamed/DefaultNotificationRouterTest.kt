/*
 * Checks the notification router taken from the test application's Hilt entry point. Launch
 * intents always carry new-task and clear-top, and add no-animation only when animation is off.
 * Routing to an article starts an activity with its ids as extras and leaves the running activity
 * alone. The finishing variant passes the link instead and finishes the running activity.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.InkEntrypoint
import dagger.hilt.EntryPoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultNotificationRouterTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Comes from the app's Hilt graph, so the test uses the router as the application wires it.
     */
    private val router = EntryPoints.get(app, InkEntrypoint::class.java).notificationRouter

    @Test
    fun launchIntentAnimatesOnlyWhenAsked() {
        // getLaunchIntent returns an observable; blockingFirst takes its first intent.
        val animated = router.getLaunchIntent("a1001", null, withAnimation = true).blockingFirst()
        val still = router.getLaunchIntent("a1001", null, withAnimation = false).blockingFirst()
        val task = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Exact equality, so no other flag may be set.
        assertEquals(task, animated.flags)
        assertEquals(task or Intent.FLAG_ACTIVITY_NO_ANIMATION, still.flags)
    }

    @Test
    fun articlesKeepTheRunningActivityAndLinksCloseIt() {
        // A resumed activity, from which the router starts the article and which the second call
        // finishes.
        val running = Robolectric.buildActivity(Activity::class.java).setup().get()

        router.routeToArticle("a1001", "p7", true, null)
        // The article intent is started from the running activity, so it appears on that
        // activity's shadow.
        val article = shadowOf(running).nextStartedActivity
        assertEquals("a1001", article.getStringExtra("param.article_id"))
        assertEquals("p7", article.getStringExtra("param.post_id"))
        assertTrue(!running.isFinishing)

        router.routeToArticleAndFinish("a1001", null, "https://www.metro.example/national/a1001", true)
        // This intent appears on the application's shadow instead, carrying the link as the
        // universal link extra.
        assertEquals("https://www.metro.example/national/a1001", shadowOf(app).nextStartedActivity.getStringExtra("param.universal_link"))
        assertTrue(running.isFinishing)
    }
}
