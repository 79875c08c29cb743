package com.calbevel.ink.metro.module.todayspaper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.StartFlow
import com.calbevel.ink.metro.StartFlow.views
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.calbevel.ink.metro.module.sollario.ui.SollaRioActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sollario.psreadersdkcontainer.activity.ContainerPublishedEditionReaderActivity
import com.sollario.psreadersdkcontainer.ui.fragment.publication.FeedEditionPublication
import com.sollario.psreadersdkcontainer.ui.fragment.tab.EditionTabArchive
import com.sollario.psreadersdkcontainer.ui.fragment.tab.SollaRioEditionFragment
import com.sollario.psreadersdkcontainer.ui.fragment.tab.TabbedLibraryFragment
import com.sollario.reader_sdk.DeviceDownloadService
import com.sollario.reader_sdk.DeviceWebView
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderTestSupport
import com.sollario.reader_sdk.activity.IReaderContainer
import com.sollario.reader_sdk.component.menu.PSMenuDrawer
import com.sollario.reader_sdk.component.navigation.PSNavigationBarItemView
import com.sollario.psreadersdk.activity.bookmarks.PSBookmarksContainerActivity
import com.sollario.readerui.activity.PSArchiveActivity
import com.sollario.readerui.activity.PSSearchActivity
import com.sollario.readerui.widget.PSDownloadButton
import com.sollario.readerui.widget.PSTitledContentRecycler
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.fragment.published.PublishedEditionLoadingScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.time.Duration
import stub.billing.PlayBillingStandIn
import stub.content.ContentServer
import stub.content.ContentStubRule
import uicomponents.auth.signedInSession
import uicomponents.validatePremiumPurchase
import uicomponents.model.Entitlement

/** Today's paper from the main screen's tab, behind the today's paper entitlement, against the edition stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceDownloadService::class, DeviceWebView::class])
class TodaysPaperTabTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun newProcess() {
        ReaderTestSupport.pointAtStandIn(stub.server)
        ReaderTestSupport.forgetEarlierProcess()
        SdkManagerInstance::class.java.getDeclaredField("sdkInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun clearStore() = PlayBillingStandIn.clear()

    /** Starts the app from its launcher; a first start in the test process may keep the splash waiting longer. */
    private fun startMain(): MainActivity {
        val last = StartFlow.run().last()
        if (last is MainActivity) return last
        var next: Intent? = null
        assertTrue("the splash goes on", ReaderTestSupport.await { next = shadowOf(last).nextStartedActivity; next != null })
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get().also { StartFlow.settle() }
    }

    /** Starts the app from its launcher and selects the today's paper tab. */
    private fun openTab(): TodaysPaperTabFragment {
        val main = startMain()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_todays_paper
        StartFlow.settle()
        return main.supportFragmentManager.fragments.filterIsInstance<TodaysPaperTabFragment>().single()
    }

    @Test
    fun withoutTheEntitlementTheTabShowsItsGateAndNoReader() {
        val tab = openTab()
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.todays_paper_gate).visibility)
        assertTrue(tab.childFragmentManager.fragments.isEmpty())
        assertEquals(null, SdkManagerInstance.getInstance())

        tab.requireView().findViewById<View>(R.id.todays_paper_gate_subscribe).performClick()
        val paywall = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals("com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity", paywall.component?.className)
        assertEquals(Entitlement.METRO_TODAYS_PAPER, paywall.getSerializableExtra("extra.requested.entitlement"))
    }

    /**
     * The store holds a validated premium purchase (the splash screen then syncs the entitlements); the subscriber is
     * signed in (one who is not is offered account linking at start).
     */
    private fun validatePurchase() {
        signedInSession(PreferenceManager.getDefaultSharedPreferences(app))
        validatePremiumPurchase(stub.server.url("/"))
    }

    /** The screen started the reader; its licence check refuses the key, and the start is completed behind it. */
    private fun completeReaderStart() {
        val sdk = requireNotNull(SdkManagerInstance.getInstance())
        val reader = sdk.readerManager as ReaderManager
        ReaderTestSupport.completeStart(app as android.app.Application, reader)
        sdk.onReaderStarted(app, reader)
        sdk.mStartupListener!!.startupVerdict(true)
    }

    private fun openEntitledTab(): TodaysPaperTabFragment {
        validatePurchase()
        val tab = openTab()
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.todays_paper_gate).visibility)
        completeReaderStart()
        return tab
    }

    /** The container's editions tab: the app config's publication, whose page lists its published editions. */
    private fun editionsList(container: () -> SollaRioEditionFragment?): RecyclerView {
        val archive = awaitChild(container) { it.childFragmentManager.findFragmentByTag(SollaRioEditionFragment.TAG_EDITIONS) as? EditionTabArchive }
        val pager = archive.requireView().findViewById<ViewPager>(com.sollario.readerui.R.id.ps_multiPublication_pager)
        assertTrue("the publications arrive", ReaderTestSupport.await { (pager.adapter?.count ?: 0) > 0 })
        assertEquals(1, pager.adapter!!.count)
        var publication: FeedEditionPublication? = null
        assertTrue("the publication's page", ReaderTestSupport.await {
            publication = archive.childFragmentManager.fragments.filterIsInstance<FeedEditionPublication>().firstOrNull { it.view != null }
            publication != null
        })
        val list = publication!!.requireView().findViewById<PSTitledContentRecycler>(com.sollario.readerui.R.id.ps_newsstand_archiveContainer).mRecyclerView!!
        assertTrue("the editions arrive", ReaderTestSupport.await { list.adapter?.itemCount == 2 })
        return list
    }

    /** The newest edition, opened from the tab's editions list. */
    private fun openNewestEdition(tab: TodaysPaperTabFragment): ContainerPublishedEditionReaderActivity {
        val readerActivity = startNewestEdition(tab).get()
        assertTrue("the edition is read", ReaderTestSupport.await { (readerActivity as IReaderContainer).reader?.currentPage != null })
        return readerActivity
    }

    /** Taps the newest edition in the tab's editions list; starts the reader that it opens. */
    private fun startNewestEdition(tab: TodaysPaperTabFragment): ActivityController<ContainerPublishedEditionReaderActivity> {
        val intent = clickFirst(editionsList { container(tab) }, tab)
        assertEquals(ContainerPublishedEditionReaderActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ContainerPublishedEditionReaderActivity::class.java, intent).setup()
    }

    /** Clicks the list's first row; returns the activity that it starts. */
    private fun clickFirst(list: RecyclerView, tab: TodaysPaperTabFragment): Intent {
        layOut(list)
        list.getChildAt(0).performClick()
        var intent: Intent? = null
        assertTrue("an activity is started", ReaderTestSupport.await {
            intent = shadowOf(tab.requireActivity()).nextStartedActivity ?: shadowOf(app as android.app.Application).nextStartedActivity
            intent != null
        })
        return intent!!
    }

    /** Lays the list out on a phone-sized area. */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun withTheEntitlementTheTabListsTheEditionsAndReadsOne() {
        val readerActivity = openNewestEdition(openEntitledTab())
        assertEquals("ted-20261214", (readerActivity as IReaderContainer).reader!!.pageCollection.editionGuid)
        awaitFrontPage(readerActivity)
        // a page's error card shows only after its load failed
        assertEquals(View.GONE, readerActivity.findViewById<View>(com.sollario.reader_sdk.R.id.error_container).visibility)
    }

    /** Runs [block] with the stand-ins serving a copy of their data, which [block] may change. */
    private fun servingACopy(block: (File) -> Unit) {
        val data = stub.copyOfData()
        stub.serve(data)
        try {
            block(data)
        } finally {
            stub.serve()
            data.deleteRecursively()
        }
    }

    /** Opens the newest edition's reader with [watcher] on its fragments from its creation on. */
    private fun startNewestEditionWatched(watcher: FragmentManager.FragmentLifecycleCallbacks): ContainerPublishedEditionReaderActivity {
        val tab = openEntitledTab()
        val controller = Robolectric.buildActivity(ContainerPublishedEditionReaderActivity::class.java, clickFirst(editionsList { container(tab) }, tab)).create()
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(watcher, false)
        return controller.start().postCreate(null).resume().visible().get()
    }

    @Test
    fun aPageWhoseFileIsMissingShowsTheErrorCardAndTryAgainLoadsIt() = servingACopy { data ->
        // the front page's file is one that the stand-in does not have yet
        val edition = File(data, "edition/published/ted-20261214.json")
        val json = edition.readText().replace("../../../templates/front.html", stub.server.url("/sollario/sdk/edition/ted-20261214/late.html"))
        edition.writeText(json)
        val reader = openNewestEdition(openEntitledTab())
        val card = reader.findViewById<View>(com.sollario.reader_sdk.R.id.error_container)
        assertTrue("the error card shows", awaitUi { card.isShown })
        edition.writeText(json.replace("\"front.html\": \"", "\"late.html\": \""))
        card.findViewById<View>(com.sollario.reader_sdk.R.id.popup_error_refreshbtn).performClick()
        awaitFrontPage(reader)
    }

    @Test
    fun bothEditionRowsShowWithoutDragging() {
        val list = editionsList { container(openEntitledTab()) }
        // the screen lays the list out; a row that it leaves no room for is not laid out
        assertTrue("both rows show", awaitUi { list.childCount == 2 })
    }

    @Test
    fun aRowsDownloadButtonDownloadsThatEdition() {
        val list = editionsList { container(openEntitledTab()) }
        var button: View? = null
        assertTrue("the row's download button shows", ReaderTestSupport.await {
            layOut(list)
            button = list.getChildAt(0).findViewById(com.sollario.readerui.R.id.ps_downloadButton_image)
            button!!.isShown && button!!.width > 0
        })
        button!!.performClick()
        val image = button as ImageView
        val row = image.parent.parent as PSDownloadButton
        val ring = row.findViewById<ProgressBar>(com.sollario.readerui.R.id.ps_downloadButton_progress)
        var downloading = false
        assertTrue("the edition is downloaded", ReaderTestSupport.await {
            downloading = downloading || (image.drawable === row.mCancelImage && ring.progress > 0)
            ShadowToast.getTextOfLatestToast() == "Edition downloaded"
        })
        assertTrue("the downloading row shows its cancel icon and a filling ring", downloading)
        assertTrue("the downloaded row shows its downloaded icon", ReaderTestSupport.await { image.drawable?.let { it === row.mDownloadCompleteImage } == true })
        assertEquals(setOf("pub-ted-20261214-v2"), SdkManagerInstance.getInstance()!!.publishedEditionsManager!!.getDownloadedEditions()!!.keys)
    }

    @Test
    fun theLoadingScreenShowsTheDownloadsProgress() = servingACopy { data ->
        // The edition's file list is held until the loading screen is resumed and listens, so a
        // fast download cannot end before the screen is there to show it; its bar is kept from
        // then on, as the screen may go before the bar is looked at.
        val published = File(data, "edition/published.json")
        published.writeText(published.readText().replace("/hashmaps", "/held-hashmaps"))
        val listening = CountDownLatch(1)
        stub.server.get("/sollario/sdk/edition/{guid}/{file}") { request ->
            listening.await(30, TimeUnit.SECONDS)
            val file = request.param("file").removePrefix("held-")
            ContentServer.Response.json(URL(stub.server.url("/sollario/sdk/edition/${request.param("guid")}/$file")).readText())
        }
        var bar: ProgressBar? = null
        val reader = startNewestEditionWatched(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f is PublishedEditionLoadingScreen) {
                    bar = f.requireView().findViewById(com.sollario.timessdk.R.id.published_loading_progressBar)
                    listening.countDown()
                }
            }
        })
        assertTrue("the bar fills", ReaderTestSupport.await { (bar?.progress ?: 0) > 0 })
        // the download ends, and the screen with it, before the stand-in is restarted for the next test
        assertTrue("the loading screen goes", awaitUi { reader.supportFragmentManager.fragments.none { it is PublishedEditionLoadingScreen } })
    }

    @Test
    fun anEditionWhoseDownloadFailsTakesItsLoadingScreenAway() = servingACopy { data ->
        // the edition's file list is one that the stand-in does not have
        val published = File(data, "edition/published.json")
        published.writeText(published.readText().replace("/hashmaps", "/missing-hashmaps"))
        // the download fails at once, so the loading screen is watched for from the start
        var shown = false
        val reader = startNewestEditionWatched(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                shown = shown || f is PublishedEditionLoadingScreen
            }
        })
        assertTrue("the loading screen shows and goes", awaitUi {
            shown && reader.supportFragmentManager.fragments.none { it is PublishedEditionLoadingScreen }
        })
    }

    @Test
    fun aReaderTurnedToLandscapeAndBackStillShowsItsPage() {
        val reader = startNewestEdition(openEntitledTab())
        awaitFrontPage(reader.get())
        for (orientation in listOf("+land", "+port")) {
            RuntimeEnvironment.setQualifiers(orientation)
            reader.configurationChange()
        }
        awaitFrontPage(reader.get())
    }

    /** Waits until the reader's first page shows its template, front.html. */
    private fun awaitFrontPage(reader: Activity) {
        assertTrue("the page shows its content", awaitUi {
            views(reader.window.decorView, WebView::class.java).firstOrNull()
                ?.let { shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("<h1>Tram line approved</h1>") } == true
        })
    }

    @Test
    fun anEditionThatWasDownloadedOpensAgain() {
        val tab = openEntitledTab()
        // The reader downloads the edition that it opens; opened again, it is read from the download.
        openNewestEdition(tab).finish()
        assertTrue("the edition is downloaded", ReaderTestSupport.await {
            SdkManagerInstance.getInstance()!!.publishedEditionsManager!!.getDownloadedEditions()?.isNotEmpty() == true
        })
        StartFlow.settle()
        openNewestEdition(tab)
    }

    /** Steps the main looper's clock in small steps until the condition holds (up to 30 s). */
    private fun awaitUi(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return true
            Thread.sleep(10)
        }
        return condition()
    }

    /** The shown item of the reader's header or footer bar that reads [label]. */
    private fun barItem(reader: Activity, label: String): View? = views(reader.window.decorView, PSNavigationBarItemView::class.java)
        .firstOrNull { it.isShown && (it.contentView as? TextView)?.text == label }

    /** Taps the reader's button that reads [label], once the reader's bars show it. */
    private fun tap(reader: Activity, label: String) {
        var button: View? = null
        assertTrue("the reader's $label button", awaitUi { button = barItem(reader, label); button != null })
        button!!.performClick()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    }

    /** The page browser that opens with a new edition covers the footer bar: back closes it. */
    private fun closePageBrowser(reader: Activity) {
        val pageBrowser = reader.findViewById<ViewGroup>(com.sollario.reader_sdk.R.id.pageBrowser_container)
        assertTrue("the page browser opens", awaitUi { pageBrowser.childCount > 0 })
        @Suppress("DEPRECATION") reader.onBackPressed()
    }

    /** The screen that the reader started, as the app starts it. */
    private fun <T : Activity> startedScreen(reader: Activity, type: Class<T>): T {
        val intent = shadowOf(reader).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun theListenButtonReadsThePageAloud() {
        val reader = openNewestEdition(openEntitledTab())
        awaitFrontPage(reader)
        tap(reader, "Listen")
        val panel = reader.findViewById<View>(com.sollario.reader_sdk.R.id.textToSpeechView)
        assertTrue("the listen panel opens", awaitUi { panel.isShown })
        // the device's speech engine reports that it is ready
        val engine = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(engine).onInitListener.onInit(TextToSpeech.SUCCESS)
        panel.findViewById<View>(com.sollario.reader_sdk.R.id.imgPlay).performClick()
        assertTrue("the page's text is read out", awaitUi {
            shadowOf(engine).lastSynthesizeToFileText == "The city council approved a new tram line."
        })
    }

    @Test
    fun theSearchButtonFindsThePagesOfTheEdition() {
        val reader = openNewestEdition(openEntitledTab())
        tap(reader, "Search")
        val search = startedScreen(reader, PSSearchActivity::class.java)
        search.findViewById<EditText>(com.sollario.readerui.R.id.ps_search_queryText).setText("tram")
        search.findViewById<View>(com.sollario.readerui.R.id.ps_search_icon).performClick()
        val results = search.findViewById<RecyclerView>(com.sollario.readerui.R.id.ps_search_results)
        assertTrue("the front page is found", awaitUi { results.adapter?.itemCount == 1 })
    }

    @Test
    fun theArchiveButtonListsThePublicationsEditions() {
        val reader = openNewestEdition(openEntitledTab())
        closePageBrowser(reader)
        tap(reader, "Archive")
        val archive = startedScreen(reader, PSArchiveActivity::class.java)
        val list = archive.findViewById<RecyclerView>(com.sollario.readerui.R.id.recyclerView)
        assertTrue("the editions are listed", awaitUi { list.adapter?.itemCount == 2 })
    }

    @Test
    fun theBookmarksButtonOpensTheBookmarksLists() {
        val reader = openNewestEdition(openEntitledTab())
        closePageBrowser(reader)
        tap(reader, "Bookmarks")
        val bookmarks = startedScreen(reader, PSBookmarksContainerActivity::class.java)
        // this edition's bookmarks and all editions' bookmarks
        val lists = bookmarks.findViewById<ViewPager>(com.sollario.reader_sdk.R.id.viewPager)
        assertTrue("the bookmarks lists are shown", awaitUi { lists.adapter?.count == 2 })
    }

    @Test
    fun theSettingsButtonOpensTheSettingsThatSetTheTextSize() {
        val reader = openNewestEdition(openEntitledTab())
        tap(reader, "Settings")
        val drawer = reader.findViewById<PSMenuDrawer>(com.sollario.reader_sdk.R.id.menu_drawerLayout)
        // the drawer slides open as the screen is drawn
        val canvas = Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888))
        assertTrue("the settings open", awaitUi { reader.window.decorView.draw(canvas); drawer.isDrawerOpen })
        tapRow(reader, "Text size")
        tapRow(reader, "Large text size")
        assertEquals(1.2f, SdkManagerInstance.getInstance()!!.currentTextSize, 0f)
    }

    /** Taps the settings row that reads [label]. */
    private fun tapRow(reader: Activity, label: String) {
        var row: View? = null
        assertTrue("the setting $label", awaitUi {
            row = views(reader.window.decorView, TextView::class.java).firstOrNull { it.text == label && it.id == com.sollario.timessdk.R.id.menu_title_tv }?.parent as? View
            row != null
        })
        row!!.performClick()
    }

    /** Starts the app, selects the browse tab and taps its today's paper entry; returns the activity that it starts. */
    private fun tapBrowseTabsTodaysPaper(): Intent {
        val main = startMain()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_browse
        var entry: TextView? = null
        assertTrue("the browse tab's entries", ReaderTestSupport.await {
            val rows = main.window.decorView.findViewWithTag<RecyclerView>("sections")
            entry = rows?.let { list -> (0 until list.childCount).map { list.getChildAt(it) as TextView }.firstOrNull { it.text == app.getString(R.string.newsstand) } }
            entry != null
        })
        entry!!.performClick()
        var intent: Intent? = null
        assertTrue("an activity is started", ReaderTestSupport.await { intent = shadowOf(main).nextStartedActivity; intent != null })
        return intent!!
    }

    @Test
    fun withoutTheEntitlementTheBrowseTabsTodaysPaperOpensThePaywall() {
        val paywall = tapBrowseTabsTodaysPaper()
        assertEquals("com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity", paywall.component?.className)
        assertEquals(Entitlement.METRO_TODAYS_PAPER, paywall.getSerializableExtra("extra.requested.entitlement"))
    }

    @Test
    fun theBrowseTabsTodaysPaperScreenListsTheEditions() {
        validatePurchase()
        val intent = tapBrowseTabsTodaysPaper()
        assertEquals(SollaRioActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(SollaRioActivity::class.java, intent).setup().get()
        completeReaderStart()
        editionsList { screen.supportFragmentManager.fragments.filterIsInstance<SollaRioEditionFragment>().singleOrNull() }
    }

    /** Selects the container's library tab and, in it, the tab at [position] (0 bookmarks, 1 downloads); returns its list. */
    private fun libraryList(tab: TodaysPaperTabFragment, position: Int, tag: String): RecyclerView {
        container(tab)!!.mContentSelectorTabs!!.getTabAt(1)!!.select()
        val library = awaitChild({ container(tab) }) { it.childFragmentManager.findFragmentByTag(SollaRioEditionFragment.TAG_LIBRARY) as? TabbedLibraryFragment }
        var content: Fragment? = null
        assertTrue("the library's tabs", ReaderTestSupport.await {
            library.mContentSelectorTabs?.getTabAt(position)?.select()
            content = library.childFragmentManager.findFragmentByTag(tag)
            content?.view != null
        })
        return content!!.requireView().findViewById(com.sollario.psreadersdkcontainer.R.id.sollaRio_contentRecycler)
    }

    @Test
    fun theLibraryTabListsTheEditionThatWasRead() {
        val tab = openEntitledTab()
        openNewestEdition(tab)
        // The reader downloads the edition that it opens; the library lists it once it is in.
        assertTrue("the edition is downloaded", ReaderTestSupport.await {
            SdkManagerInstance.getInstance()!!.publishedEditionsManager!!.getDownloadedEditions()?.isNotEmpty() == true
        })
        StartFlow.settle()
        val downloads = libraryList(tab, 1, TabbedLibraryFragment.TAG_DOWNLOADS)
        assertTrue("the downloaded edition is listed", ReaderTestSupport.await { downloads.adapter?.itemCount == 1 })
    }

    @Test
    fun aBookmarkedPageIsListedInTheLibrary() {
        val tab = openEntitledTab()
        val readerActivity = openNewestEdition(tab)
        val reader = (readerActivity as IReaderContainer).reader!!
        tap(readerActivity, "Bookmark")
        assertTrue("the page is bookmarked", awaitUi { reader.currentPage.isBookmarked })
        val bookmarks = libraryList(tab, 0, TabbedLibraryFragment.TAG_BOOKMARKS)
        assertTrue("the bookmarked page is listed", ReaderTestSupport.await { bookmarks.adapter?.itemCount == 1 })
    }

    private fun container(tab: TodaysPaperTabFragment) =
        tab.childFragmentManager.fragments.filterIsInstance<SollaRioEditionFragment>().singleOrNull()

    /** Waits for the reader's container and for the child fragment that it shows. */
    private fun <T> awaitChild(container: () -> SollaRioEditionFragment?, find: (SollaRioEditionFragment) -> T?): T {
        var found: T? = null
        assertTrue("no such fragment", ReaderTestSupport.await {
            found = container()?.let(find)
            found != null
        })
        return found!!
    }
}
