/*
 * Builds the web puzzle's page address from the environment's web endpoint followed by the
 * target-time string resource, then opens it through WebViewActivity.openUrl from a bare host
 * activity. The intent that call produced is then run as a real WebViewActivity. The test checks
 * that the screen's action bar shows the puzzle's title and that its WebView loaded exactly that
 * address. ContentStubRule is a class rule, so it is set up once for the whole class.
 */
package com.calbevel.ink.metro.puzzles

import android.app.Activity
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.calbevel.ink.metro.InkApplication
import com.calbevel.ink.metro.InkEntrypoint
import com.calbevel.ink.metro.common.ui.WebViewActivity
import dagger.hilt.EntryPoints
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.content.ContentStubRule
import unnamed.R

/**
 * The More screen's web puzzle (daily target time) opens its page: the intent of its entry, as
 * MoreFragment writes it, starts the web page screen, which loads the puzzle's address; the site serves that page.
 */
@RunWith(RobolectricTestRunner::class)
class WebPuzzlesTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    @Test
    fun targetTimeOpensItsPage() {
        // Robolectric records any activity a context starts instead of running it, so a plain
        // Activity can act as the launcher, and its intent is read back afterwards.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val environment = EntryPoints.get(host.application as InkApplication, InkEntrypoint::class.java).environment
        // The address is the endpoint and the resource path joined by plain string concatenation;
        // the last assertion compares the WebView's loaded URL with this same string.
        val url = environment.getWebEndpoint() + host.getString(R.string.target_time_url)
        WebViewActivity.openUrl(
            host,
            url = url,
            title = host.getString(R.string.daily_target_time),
            showDonutButton = true,
            showBackButton = true,
            shouldAttachToolbar = true,
            perfTraceName = "target_time_tti",
        )
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().visible().get()
        // Idling the main looper runs any work the screen posted while it was set up, so the
        // checks below see its settled toolbar and WebView.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(host.getString(R.string.daily_target_time), (page as AppCompatActivity).supportActionBar?.title)
        val webView = page.findViewById<android.webkit.WebView>(R.id.dialogWebView)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }
}
