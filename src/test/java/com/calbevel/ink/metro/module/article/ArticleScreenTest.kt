/*
 * Opens StandardArticleActivity with an article id, as push, deep links and the feed do, against
 * the ContentStubRule content server. It checks what the article list shows and where taps lead:
 * recommendations, share, photos, internal and external links, video, embeds, and a link the
 * server cannot resolve. await runs the main looper in 50 ms steps until a value appears. texts
 * and StartFlow.views collect text and views from a view tree. findInList joins them with
 * scrolling, because a RecyclerView has views only for items on screen. Started activities are
 * read from Robolectric's queue; where a test goes further, the next activity is built from that
 * intent.
 */
package com.calbevel.ink.metro.module.article

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import au.com.obvelix.pubapps.article.ui.component.view.video.VideoView
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.StartFlow.views
import com.calbevel.ink.metro.common.ui.DialogWebActivity
import com.calbevel.ink.metro.module.article.ui.PhotoViewActivity
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity
import com.calbevel.ink.metro.module.article.ui.adapter.TwitterViewHolder
import com.calbevel.ink.metro.module.article.ui.views.EmbedContentView
import com.calbevel.ink.metro.module.article.ui.views.InlineImageView
import com.google.android.material.snackbar.SnackbarContentLayout
import com.calbevel.ink.metro.modules.recommendations.RecommendationsWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stub.content.ContentStubRule
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The article screen as push, deep links and the feed open it: StandardArticleActivity with an article id. */
@RunWith(RobolectricTestRunner::class)
class ArticleScreenTest {

    /**
     * One content server for the whole class, started before the first test and stopped after the
     * last.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    /**
     * Advances the main looper clock by 50 ms per round and returns the first non-null value.
     * After 30 s of real time it returns null, which callers assert against.
     */
    private fun <T> await(value: () -> T?): T? {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            value()?.let { return it }
            Thread.sleep(5)
        }
        return null
    }

    /**
     * Collects the text of every TextView under view, depth first. Unlike StartFlow.visibleText,
     * it ignores visibility and keeps blank text.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Polls the article list for a view, scrolling through its items, since only those on screen have views. */
    private fun <T> findInList(list: RecyclerView, find: () -> T?): T? {
        // The lambda's calls share position, so each failed poll scrolls one item further and
        // wraps round: with 6 items the positions go 0, 1, …, 5, 0.
        var position = 0
        return await {
            find() ?: run {
                // While the adapter is missing or empty the count is 0 and no scroll is made,
                // which also avoids taking a modulo by zero.
                val count = list.adapter?.itemCount ?: 0
                if (count > 0) list.scrollToPosition(position++ % count)
                null
            }
        }
    }

    private fun open(articleId: String): Activity {
        val intent = StandardArticleActivity.createIntent(ApplicationProvider.getApplicationContext(), articleId, null, null, null, null)
        return Robolectric.buildActivity(StandardArticleActivity::class.java, intent).setup().get()
    }

    @Test
    fun anArticleShowsItsHeadlineBodyAndRecommendations() {
        val activity = open("a1001")
        val list = activity.findViewById<RecyclerView>(R.id.articleRecyclerView)
        // The body paragraph may lie below the screen, so it is found by scrolling; the headline
        // is checked in the same collected texts.
        val shown = findInList(list) { texts(list).takeIf { t -> t.any { it.contains("Passenger trains returned to the line") } } }
        assertNotNull("article body not shown: ${texts(activity.window.decorView)}", shown)
        assertTrue(shown!!.contains("Rail line reopens after winter works"))
        assertEquals(View.VISIBLE, list.visibility)

        val recommendations = findInList(list) {
            // The poll needs the widget to exist and also to hold its loaded items, so the text
            // check is part of it.
            views(list, RecommendationsWidget::class.java).firstOrNull()?.takeIf { texts(it).contains("City plants ten thousand street trees") }
        }
        assertNotNull("no recommendations in ${texts(list)}", recommendations)

        // A tapped recommendation of the site opens its article.
        val item = views(recommendations!!, TextView::class.java).first { it.text == "City plants ten thousand street trees" }
        // Climbs from the text view to the widget's direct child, the item's row, and clicks that
        // row.
        generateSequence(item as View) { it.parent as? View }.first { it.parent === recommendations }.performClick()
        val opened = await { shadowOf(activity).nextStartedActivity }
        assertEquals(StandardArticleActivity::class.java.name, opened!!.component!!.className)
        // The opened article is named by the param.article_id extra.
        assertEquals("a1004", opened.getStringExtra("param.article_id"))
    }

    @Test
    fun anArticleTheContentServerDoesNotHoldShowsTheErrorView() {
        // The content server holds no article a9999, so the error view appears and the list is
        // hidden as INVISIBLE, not GONE.
        val activity = open("a9999")
        val error = activity.findViewById<View>(R.id.errorView)
        assertNotNull(await { error.takeIf { it.visibility == View.VISIBLE } })
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.articleRecyclerView).visibility)
    }

    @Test
    fun theShareButtonSharesTheArticlesLink() {
        val activity = open("a1001")
        val share = activity.findViewById<ImageButton>(R.id.articleToolbarShareButton)
        // The share button becomes visible only once the article has loaded.
        assertNotNull(await { share.takeIf { it.visibility == View.VISIBLE } })
        share.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent in EXTRA_INTENT; the untyped getParcelableExtra
        // is deprecated on newer API levels.
        @Suppress("DEPRECATION")
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("Rail line reopens after winter works", sent.getStringExtra(Intent.EXTRA_SUBJECT))
        // The article's address on the web endpoint (its canonical path), with the app's tracking code.
        val link = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        // The link starts at the content server's web endpoint and ends with the article's
        // canonical path and the tracking query.
        assertTrue(link, link.startsWith("http://127.0.0.1:18089/") && link.endsWith("/national/a1001?metro-app"))
    }

    @Test
    fun aPhotoInTheBodyOpensFullScreen() {
        val activity = open("a1004")
        val list = activity.findViewById<RecyclerView>(R.id.articleRecyclerView)
        // The photo counts as loaded once its ImageView has a click listener.
        val photo = await {
            views(list, InlineImageView::class.java).firstOrNull()
                ?.let { views(it, ImageView::class.java).first() }?.takeIf { it.hasOnClickListeners() }
        }
        assertNotNull("the photo did not load: ${texts(list)}", photo)
        assertTrue(texts(list).contains("Saplings ready for planting"))
        photo!!.performClick()
        // Read without waiting, because performClick starts the viewer at once.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoViewActivity::class.java.name, opened.component!!.className)
        val url = opened.getStringExtra("extra.image.url")!!
        assertTrue(url, url.contains("/images/img-trees/"))

        val viewer = Robolectric.buildActivity(PhotoViewActivity::class.java, opened).setup().get()
        val full = viewer.findViewById<ImageView>(R.id.photoView)
        // The full-screen viewer loads the image asynchronously; a drawable appearing shows that
        // it arrived.
        assertNotNull(await { full.drawable })
    }

    @Test
    fun aLinkToAnotherArticleOpensItInTheApp() {
        val activity = open("a1004")
        val list = activity.findViewById<RecyclerView>(R.id.articleRecyclerView)
        val paragraph = findInList(list) { views(list, TextView::class.java).firstOrNull { it.text.contains("reopened rail line") } }
        assertNotNull(paragraph)
        // Body links are ClickableSpans in the paragraph text. The span over the link's first
        // character is invoked directly, because a click on the TextView would not reach one
        // particular span.
        val text = paragraph!!.text as Spanned
        val start = text.indexOf("reopened rail line")
        text.getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(paragraph)
        val opened = await { shadowOf(activity).nextStartedActivity }
        assertEquals(StandardArticleActivity::class.java.name, opened!!.component!!.className)
        assertEquals("a1001", opened.getStringExtra("param.article_id"))
    }

    @Test
    fun aLinkToAnotherSiteOpensTheInAppWebPage() {
        val activity = open("a1004")
        val list = activity.findViewById<RecyclerView>(R.id.articleRecyclerView)
        val paragraph = findInList(list) { views(list, TextView::class.java).firstOrNull { it.text.contains("council's page") } }
        assertNotNull(paragraph)
        val text = paragraph!!.text as Spanned
        val start = text.indexOf("council's page")
        text.getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(paragraph)
        val opened = await { shadowOf(activity).nextStartedActivity }
        assertEquals(DialogWebActivity::class.java.name, opened!!.component!!.className)
        // A link to another site goes to DialogWebActivity with the address in its url extra, not
        // to the article screen.
        assertEquals("https://council.example/planting", opened.getStringExtra("url"))

        val page = Robolectric.buildActivity(DialogWebActivity::class.java, opened).setup().get()
        val web = await { views(page.window.decorView, WebView::class.java).firstOrNull() }!!
        // The in-app page loads that address in its WebView.
        assertEquals("https://council.example/planting", await { shadowOf(web).lastLoadedUrl })

        // A link tapped in the page opens that link, not the page it is on.
        val tap = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse("https://council.example/planting/register")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A true result means the client handled the tap itself, here by starting an activity with
        // the tapped url instead of loading it in place.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, tap))
        assertEquals("https://council.example/planting/register", await { shadowOf(page).nextStartedActivity }!!.getStringExtra("url"))
    }

    @Test
    fun aVideoInTheBodyPlaysInTheArticle() {
        // the device is online, as the video view asks before it looks its video up
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        // A capabilities object with INTERNET is set on whichever network the shadow reports as
        // active.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val activity = open("a1002")
        val list = activity.findViewById<RecyclerView>(R.id.articleRecyclerView)
        val video = findInList(list) {
            views(list, VideoView::class.java).firstOrNull()?.takeIf { texts(it).contains("The winning goal") }
        }
        assertNotNull("the video did not load: ${texts(list)}", video)
        // The play overlay's id comes from the R class of another module.
        video!!.findViewById<View>(unnamed.R.id.videoPlayLayout).performClick()
        // Two seconds of looper time let playback start before playing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(video.playing)
    }

    /** The embed that shows [text] while it loads, and its web view. */
    private fun embed(list: RecyclerView, text: String): Pair<EmbedContentView, WebView>? =
        findInList(list) { views(list, EmbedContentView::class.java).firstOrNull { texts(it).contains(text) } }
            ?.let { it to views(it, WebView::class.java).single() }

    @Test
    fun embedsShowInTheBodyAndATappedPostOffersItsApp() {
        val activity = open("a1005")
        val list = activity.findViewById<RecyclerView>(R.id.articleRecyclerView)

        val (facebook, facebookPage) = embed(list, "Loading Facebook post\u2026")!!
        // A Facebook post is drawn through the plugin address, with the post's address
        // percent-encoded in href.
        assertTrue(shadowOf(facebookPage).lastLoadDataWithBaseURL.data.contains("facebook.com/plugins/post.php?href=https%3A%2F%2Fwww.facebook.com%2Fstateclub%2Fposts%2F1001"))
        assertNotNull(facebook)
        // Instagram's markup comes from its oEmbed endpoint, with the app's access token.
        val instagram = findInList(list) {
            // The Instagram embed is found by the markup class in the data its WebView loaded.
            views(list, WebView::class.java).firstOrNull { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("instagram-media") == true }
        }
        assertTrue(shadowOf(instagram!!).lastLoadDataWithBaseURL.data.contains("data-instgrm-permalink=\"https://www.instagram.com/p/CricketDebut5/\""))
        // Omny's player is an iframe of its own html (the episode's address before "/embed?"), shown without waiting for a page load.
        val omny = findInList(list) { views(list, WebView::class.java).firstOrNull { shadowOf(it).lastLoadData?.data?.contains("omny.fm") == true } }
        val player = shadowOf(omny!!).lastLoadData.data
        assertTrue(player, player.startsWith("<iframe frameborder=\"0\" src=\"https://omny.fm/shows/cricket-talk/debut\""))
        // A domain calculator placeholder shows the calculator widget.
        assertNotNull(findInList(list) { views(list, WebView::class.java).firstOrNull { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("dg-calculators") == true } })

        val (tweet, page) = embed(list, "Loading post from X\u2026")!!
        // the web view finishes the page; the tweet script it is given calls back once the post is drawn
        shadowOf(page).webViewClient.onPageFinished(page, "https://localhost/")
        // The post is drawn by a script evaluated once the page finishes, and the post id is
        // passed to it. The callback the page would make is called by hand, and the looper then
        // runs what it posted.
        assertTrue(shadowOf(page).lastEvaluatedJavascript.contains("createTweet('1867000000000000001'"))
        (shadowOf(page).getJavascriptInterface("TwitterJsCallback") as TwitterViewHolder.JsCallback).onTweetCreated()
        shadowOf(Looper.getMainLooper()).idle()
        // Once drawn, a tapped post asks in a dialog whether to open X; confirming starts a VIEW
        // intent for the post's address.
        tweet.performClick()
        val dialog = await { ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog? }!!
        assertTrue(texts(dialog.window!!.decorView).contains("Open in X?"))
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val opened = await { shadowOf(activity).nextStartedActivity }!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://twitter.com/stateclub/status/1867000000000000001", opened.dataString)
    }

    @Test
    fun aLinkToAnArticleTheServerCannotGiveShowsAMessageOverTheArticle() {
        val activity = open("a1005")
        val list = activity.findViewById<RecyclerView>(R.id.articleRecyclerView)
        // In a1005 this link points to an article the server cannot give.
        val paragraph = findInList(list) { views(list, TextView::class.java).firstOrNull { it.text.contains("its first debut") } }
        val text = paragraph!!.text as Spanned
        val start = text.indexOf("its first debut")
        text.getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(paragraph)
        // A Snackbar appears over the article instead of a new screen, and the article list stays
        // visible.
        assertNotNull(await { views(activity.window.decorView, SnackbarContentLayout::class.java).firstOrNull() })
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(View.VISIBLE, list.visibility)
    }
}
