/*
 * Feeds VIEW intents to the deep-link activity and checks where each one is routed, judged by the
 * next activity it starts. An article link on the site goes to the splash screen with the article
 * id and the original link as extras. A section link is passed on as a plain VIEW intent for the
 * same URL. A link to another host reaches the splash screen with no article id.
 */
package com.calbevel.ink.metro.module.deeplink

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.module.deeplink.ui.DeepLinkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The activity is only created, never resumed, and must already be finishing, so routing
     * happens during onCreate. Each call consumes one started intent from the application shadow,
     * so successive calls read only their own result. The result is null if nothing was started.
     */
    private fun open(link: String): Intent? {
        val controller = Robolectric.buildActivity(
            DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))
        ).create()
        assertTrue(controller.get().isFinishing)
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun anArticleLinkOpensTheAppAtTheArticleAndOtherLinksGoElsewhere() {
        // The !! fails the test if the link started nothing.
        val article = open("https://www.metro.example/news/a1001")!!
        assertEquals("com.calbevel.ink.metro.module.splash.ui.SplashActivity", article.component?.className)
        // The article id and the full link travel as the string extras param.article_id and
        // param.universal_link.
        assertEquals("a1001", article.getStringExtra("param.article_id"))
        assertEquals("https://www.metro.example/news/a1001", article.getStringExtra("param.universal_link"))

        // A section page has no article: it opens as a web page in a browser tab
        val section = open("https://www.metro.example/news")!!
        assertEquals(Intent.ACTION_VIEW, section.action)
        assertEquals("https://www.metro.example/news", section.dataString)

        // A link to another site just starts the app
        val other = open("https://elsewhere.example/news/a1001")!!
        assertEquals("com.calbevel.ink.metro.module.splash.ui.SplashActivity", other.component?.className)
        assertNull(other.getStringExtra("param.article_id"))
    }
}
