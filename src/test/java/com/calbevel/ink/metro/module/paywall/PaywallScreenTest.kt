/*
 * Drives the premium paywall under Robolectric. Each test opens PremiumPaywallActivity through its
 * launch helper from a caller activity. It then polls with await until the screen or the view
 * model's purchase status reaches the expected state; await advances the main looper and releases
 * queued purchase work on each pass. Before each test, WorkManager is set up again with the app's
 * own worker factory and a synchronous executor, so validation and acknowledgement workers run
 * inline once their constraints are marked met. After each test, the purchase held by
 * PlayBillingStandIn and the data served by the content rule are reset. Only the price-notice test
 * builds a Compose rule, and it does so on demand through withCompose.
 */
package com.calbevel.ink.metro.module.paywall

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.StartFlow
import com.calbevel.ink.metro.module.accountlinking.AccountLinkingActivity
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import com.calbevel.ink.metro.module.splash.ui.SplashActivity
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.billing.PlayBillingStandIn
import stub.content.ContentStubRule
import uicomponents.model.paywall.PurchaseStatus
import unnamed.PaywallViewModel

/** The paywall as the article and settings screens open it: packages, buying (unpaid), a store purchase validated. */
@RunWith(RobolectricTestRunner::class)
class PaywallScreenTest {

    /**
     * A class rule, so one instance serves every test here. Tests that serve changed data rely on
     * clearStore to restore the default.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** The purchase workers run on WorkManager with the app's worker factory. */
    @Before
    fun workManager() {
        // The cast requires the application to implement Configuration.Provider. Reusing its
        // worker factory means the test WorkManager creates workers the way the app configures
        // them.
        val factory = (app as Configuration.Provider).workManagerConfiguration.workerFactory
        // SynchronousExecutor runs a worker on the calling thread as soon as it may run, so await
        // only has to mark constraints met to get purchase work done.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setWorkerFactory(factory).setExecutor(SynchronousExecutor()).build()
        )
    }

    @After
    fun clearStore() {
        PlayBillingStandIn.clear()
        // serve() with no argument goes back to the default data after a test that served an
        // edited copy.
        stub.serve()
    }

    /**
     * Polls value for up to 30 seconds of real time. Each pass advances the paused main looper by
     * 50 ms, marks every ENQUEUED job of the two unique purchase works as having its constraints
     * met, and then checks value. On timeout it returns null instead of throwing, so callers wrap
     * it in assertNotNull, some with a message.
     */
    private fun <T> await(value: () -> T?): T? {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (System.nanoTime() < deadline) {
            // idleFor runs the looper tasks due within the next 50 ms of its clock, including
            // delayed posts that a plain idle would leave waiting.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            // the device is online: queued purchase work runs
            listOf("purchase_validation", "purchase_acknowledgement").forEach { name ->
                WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()
                    .filter { it.state == WorkInfo.State.ENQUEUED }
                    .forEach { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id) }
            }
            // The first non-null value ends the wait. The short real sleep gives background
            // threads time between passes.
            value()?.let { return it }
            Thread.sleep(5)
        }
        return null
    }

    /**
     * Collects, depth first, the text of every shown TextView under view. A hidden view drops its
     * whole subtree, and Buttons count because they are TextViews.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The intent that PremiumPaywallActivity.launch starts (the settings screen's, the article screen's). */
    private fun openPaywall(caller: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()): PremiumPaywallActivity {
        // Robolectric records the started intent instead of launching it, so the paywall is built
        // from that recorded intent by hand.
        PremiumPaywallActivity.launch(caller)
        val intent = shadowOf(caller).nextStartedActivity
        return Robolectric.buildActivity(PremiumPaywallActivity::class.java, intent).setup().get()
    }

    /**
     * ViewModelProvider with the activity as owner returns the same PaywallViewModel the activity
     * uses. The result is the flow's current value, which may still be null.
     */
    private fun purchaseStatus(paywall: PremiumPaywallActivity) =
        ViewModelProvider(paywall)[PaywallViewModel::class.java].getPurchaseInfoFlow().value

    @Test
    fun thePaywallShowsThePackagesAndAnUnpaidPurchaseFails() {
        val paywall = openPaywall()
        val pager = paywall.findViewById<ViewPager>(R.id.paywallPager)
        // The pager counts as ready only when its adapter holds exactly two packages. If it never
        // does, the message lists every shown text on the screen.
        assertNotNull("no packages: ${texts(paywall.window.decorView)}", await { pager.takeIf { it.adapter?.count == 2 } })
        assertEquals(listOf("Digital", "Premium"), (0..1).map { pager.adapter!!.getPageTitle(it).toString() })
        // Pages fill in after the adapter exists, so the page text is awaited separately.
        val page = await { texts(pager).takeIf { "Digital subscription" in it } }
        assertNotNull("page not shown: ${texts(pager)}", page)
        assertTrue(page.toString(), "$4.99 a month" in page!!)

        // With no purchase set in PlayBillingStandIn, the billing flow this starts returns without
        // one.
        paywall.findViewById<View>(R.id.ctaButton).performClick()
        // The store's billing flow ends without payment: the purchase fails and the paywall stays.
        assertNotNull(await { purchaseStatus(paywall)?.takeIf { it == PurchaseStatus.FAILED } })
        // A FAILED status must leave the paywall open.
        assertFalse(paywall.isFinishing)
    }

    @Test
    fun aSignedOutReaderOpensLogInFromThePaywall() {
        val paywall = openPaywall()
        val pager = paywall.findViewById<ViewPager>(R.id.paywallPager)
        // The button may exist in the pager before it is shown or enabled, so the wait requires
        // both.
        val login = await { pager.findViewById<Button>(R.id.loginButton)?.takeIf { it.isShown && it.isEnabled } }
        assertNotNull("log in not enabled", login)
        login!!.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(paywall).nextStartedActivity?.component?.className)
    }

    @Test
    fun aPurchaseTheStoreHoldsIsValidatedAndThePaywallCloses() {
        // Set before the paywall opens, so it finds the purchase without any click; the test
        // expects the screen to finish by itself.
        PlayBillingStandIn.setPurchase("metro_monthly_premium", "paid-token")
        val paywall = openPaywall()
        // Finishing is the only signal awaited; the status is read once it has happened.
        assertNotNull(await { paywall.takeIf { it.isFinishing } })
        assertEquals(PurchaseStatus.SUCCESS, purchaseStatus(paywall))
        // the app's entitlements now open the subscription
        val entitlements = paywall.viewModel.entitlementInteractor
        // Entitlement is polled, since it may update after the paywall finishes.
        assertNotNull(await { true.takeIf { entitlements.isEntitled() } })
        assertEquals(app.getString(R.string.purchase_successful), ShadowToast.getTextOfLatestToast())
        // Bought without an account: the next start offers to link the subscription to one
        assertEquals(listOf(SplashActivity::class.java, AccountLinkingActivity::class.java), StartFlow.run().map { it.javaClass })
    }

    @Test
    fun aPurchaseWhosePriceIncreasesShowsTheNoticeOnTheMainScreenOnceADay() {
        // Works on a copy, so writing the price-change file leaves the default data untouched.
        val data = stub.copyOfData()
        // The new price is units plus nanos: 12 and 490000000 ns, that is 0.49, give 12.49, which
        // the notice shows as A$12.49.
        File(data, "subscription/priceChanges.json").writeText(
            """{"metro_monthly_premium": {"state": "OUTSTANDING", "mode": "PRICE_INCREASE", "date": "2027-03-01T12:00:00Z",
                "newPrice": {"units": "12", "nanos": "490000000", "currencyCode": "AUD"}}}"""
        )
        // From here on, loads read the edited copy; clearStore serves the default again
        // afterwards.
        stub.serve(data)
        withCompose { compose -> theNoticeShowsOnce(compose) }
    }

    /**
     * Runs [block] under a Compose test rule. Only the notice's test reads Compose nodes: a rule over the class's
     * other tests left the next test class's Compose screens without their loads (the search screen's results).
     */
    private fun withCompose(block: (ComposeTestRule) -> Unit) {
        // The rule is applied by hand around block, so it is active only for the notice's test.
        val compose = createEmptyComposeRule()
        compose.apply(object : Statement() {
            override fun evaluate() = block(compose)
        }, Description.EMPTY).evaluate()
    }

    /**
     * The purchase is made from the main screen's paywall, so the notice is expected on that
     * MainActivity.
     */
    private fun theNoticeShowsOnce(compose: ComposeTestRule) {
        val main = StartFlow.run().last() as MainActivity
        // bought from the main screen's paywall
        PlayBillingStandIn.setPurchase("metro_monthly_premium", "paid-token")
        val paywall = openPaywall(main)
        assertNotNull(await { paywall.takeIf { it.isFinishing } })

        // The notice counts as shown only once all four lines exist together.
        val notice = listOf("Subscription: Premium", "New price: A$12.49", "Current price: A$9.99", "First charged at the new price on March 1, 2027")
        assertNotNull(await { true.takeIf { notice.all { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } } })
        // OK dismisses the notice, and its first line must then be gone.
        compose.onNodeWithText(app.getString(R.string.button_ok_short)).performClick()
        compose.onNodeWithText(notice[0]).assertDoesNotExist()

        // the next main screen that day shows none
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // After a fresh MainActivity and a settle, the notice must not come back.
        StartFlow.settle()
        compose.onNodeWithText(notice[0]).assertDoesNotExist()
    }
}
