package com.calbevel.ink.metro.module.todayspaper

import android.content.Context
import android.view.View
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.StartFlow
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sollario.psreadersdkcontainer.ui.fragment.tab.EditionTabArchive
import com.sollario.psreadersdkcontainer.ui.fragment.tab.SollaRioEditionFragment
import com.sollario.reader_sdk.DeviceDownloadService
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderTestSupport
import com.sollario.timessdk.SdkManagerInstance
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.billing.PlayBillingStandIn
import stub.content.ContentStubRule
import uicomponents.DataLayer
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.Entitlement
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.utils.gson
import uicomponents.subscription.repository.SubscriptionRepository
import unnamed.BillingClientFactory
import unnamed.RxBillingImpl

/** Today's paper from the main screen's tab, behind the today's paper entitlement, against the edition stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceDownloadService::class])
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

    /** Starts the app from its launcher and selects the today's paper tab. */
    private fun openTab(): TodaysPaperTabFragment {
        val main = StartFlow.run().last() as MainActivity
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

    @Test
    fun withTheEntitlementTheTabOpensTheReadersEditionsTab() {
        // The store holds a premium purchase, validated through the app's subscription repository
        // into the app's own storage; the splash screen then syncs the entitlements.
        val layer = DataLayer(stub.server.url("/"))
        val subscriptions = SubscriptionRepository(
            layer.api, layer.queryBuilder, layer.environment,
            SharedPrefObjectPersister(PreferenceManager.getDefaultSharedPreferences(app), gson), app,
            RxBillingImpl(BillingClientFactory(app))
        )
        PlayBillingStandIn.setPurchase("metro_monthly_premium", "premium-token")
        subscriptions.saveLastPurchaseStatus(
            subscriptions.purchaseSubscription(PurchaseInfo("metro_monthly_premium", "premium-token")).blockingGet()
        )

        val tab = openTab()
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.todays_paper_gate).visibility)
        // The tab started the reader; its licence check refuses the key, and the start is completed behind it.
        val sdk = requireNotNull(SdkManagerInstance.getInstance())
        val reader = sdk.readerManager as ReaderManager
        ReaderTestSupport.completeStart(app as android.app.Application, reader)
        sdk.onReaderStarted(app, reader)
        sdk.mStartupListener!!.startupVerdict(true)

        // The reader's container shows its editions tab.
        awaitChild(tab) { it.childFragmentManager.findFragmentByTag(SollaRioEditionFragment.TAG_EDITIONS) as? EditionTabArchive }
    }

    /** Waits for the reader's container in the tab and for the child fragment that it shows. */
    private fun <T> awaitChild(tab: TodaysPaperTabFragment, find: (SollaRioEditionFragment) -> T?): T {
        var found: T? = null
        assertTrue("no such fragment", ReaderTestSupport.await {
            found = tab.childFragmentManager.fragments.filterIsInstance<SollaRioEditionFragment>().singleOrNull()?.let(find)
            found != null
        })
        return found!!
    }
}
