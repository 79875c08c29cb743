package unnamed

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.Observable
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.billing.PlayBillingStandIn
import stub.content.ContentStubRule
import uicomponents.DataLayer
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.PurchaseStatus
import uicomponents.model.utils.gson
import uicomponents.paywall.InAppEntitlementsDataProvider
import uicomponents.paywall.WebEntitlementsDataProvider
import uicomponents.subscription.repository.SubscriptionRepository

/** Buying and restoring: billing flows and store purchases through validation work to entitlements. */
@RunWith(RobolectricTestRunner::class)
class PurchaseValidationInteractorTest {
    companion object {
        @get:ClassRule @JvmStatic val stub = ContentStubRule()
    }

    private val layer = DataLayer(stub.server.url("/"))
    private val rxBilling = RxBillingImpl(BillingClientFactory(layer.context))
    /** Over the app's own preferences, where the workers' repository (the app's graph) keeps the purchase. */
    private val persister = SharedPrefObjectPersister(PreferenceManager.getDefaultSharedPreferences(layer.context), gson)
    private val subscriptions =
        SubscriptionRepository(layer.api, layer.queryBuilder, layer.environment, persister, layer.context, rxBilling)

    /** The app's scheduler: the purchase workers run on WorkManager with the app's worker factory (AppWorkerFactory). */
    private val workManager = layer.context.let { app ->
        val factory = (app as Configuration.Provider).workManagerConfiguration.workerFactory
        // The test WorkManager must be set up before getInstance, so that call returns it.
        // SynchronousExecutor runs each work at once on the calling thread. The cast above fails
        // unless the test application implements Configuration.Provider.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setWorkerFactory(factory).setExecutor(SynchronousExecutor()).build()
        )
        WorkManager.getInstance(app)
    }
    private val scheduler = PurchaseWorkScheduler(workManager)

    /**
     * Polls for at most 30 seconds, every 20 ms, and returns the work only once it has SUCCEEDED,
     * FAILED or been CANCELLED. On timeout it throws with every info for the name, so it never
     * actually returns null.
     */
    private fun finished(name: String): WorkInfo? {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (System.nanoTime() < deadline) {
            // Idling the main looper delivers whatever the works or billing callbacks posted to
            // the main thread.
            shadowOf(Looper.getMainLooper()).idle()
            // singleOrNull gives null while no work, or more than one, is registered under the
            // name, so the loop waits instead of failing.
            val work = workManager.getWorkInfosForUniqueWork(name).get().singleOrNull()
            if (work?.state?.isFinished == true) return work
            // the device is online
            if (work?.state == WorkInfo.State.ENQUEUED) WorkManagerTestInitHelper.getTestDriver(layer.context)!!.setAllConstraintsMet(work.id)
            Thread.sleep(20)
        }
        error(workManager.getWorkInfosForUniqueWork(name).get().toString())
    }

    private val validator = PurchaseValidationInteractor(rxBilling, subscriptions, scheduler)

    @After
    fun clearStore() = PlayBillingStandIn.clear()

    @Test
    fun restoringAStorePurchaseValidatesItAndOpensItsEntitlements() {
        PlayBillingStandIn.setPurchase("metro_monthly_premium", "restored-token")
        // Revalidation picks up the purchase seeded in the store. It is saved as the latest
        // purchase, and the validation and acknowledgement works are run, each awaited in turn
        // below.
        runBlocking { validator.revalidatePurchase(null) }

        assertEquals(PurchaseInfo("metro_monthly_premium", "restored-token"), subscriptions.readLatestPurchaseInfo())
        assertEquals(WorkInfo.State.SUCCEEDED, finished("purchase_validation")?.state)
        assertEquals(WorkInfo.State.SUCCEEDED, finished("purchase_acknowledgement")?.state)
        assertEquals(PurchaseStatus.SUCCESS, subscriptions.getPurchaseStatus())
        assertTrue(rxBilling.queryPurchasesRx("subs").blockingGet().single().isAcknowledged)

        // Unlike the entitlement test's proxy, which throws for other calls, this one answers
        // every session call with a stream that never emits.
        val signedOut = Proxy.newProxyInstance(BaseSessionManager::class.java.classLoader, arrayOf(BaseSessionManager::class.java)) { _, _, _ ->
            Observable.never<Any>()
        } as BaseSessionManager
        val flags = FeatureFlagModule().createFeatureFlagManager(
            layer.context.getSharedPreferences("flags", Context.MODE_PRIVATE), FeatureFlagModule().provideRemoteConfig()
        )
        val entitlements = PaywallEntitlementInteractor(
            EntitlementsRepository(
                InAppEntitlementsDataProvider(persister, layer.api, layer.queryBuilder, layer.environment),
                WebEntitlementsDataProvider(persister, layer.api, layer.queryBuilder, layer.environment)
            ),
            // the workers' repository is the app's; a repository over the same store reads their status
            SubscriptionRepository(layer.api, layer.queryBuilder, layer.environment, persister, layer.context, rxBilling),
            rxBilling, layer.paywallRuleRepository, signedOut, flags, Dispatchers.IO
        )
        // With the premium purchase saved as SUCCESS, both the subscription state and the user
        // state open, whereas the basic plan opens neither.
        entitlements.syncEntitlements().blockingAwait()
        assertEquals(AccessStatus.OK, entitlements.getSubscriptionState())
        assertEquals(AccessStatus.OK, entitlements.getUserState())
    }

    @Test
    fun aBillingFlowEndsUnpaidAndThePurchaseFails() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val product = rxBilling.queryProductDetailsRx(
            QueryProductDetailsParams.newBuilder().setProductList(
                listOf(QueryProductDetailsParams.Product.newBuilder().setProductId("metro_monthly_basic").setProductType("subs").build())
            ).build()
        ).blockingGet().single()
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
                    .setOfferToken(product.subscriptionOfferDetails!!.first().offerToken).build()
            )
        ).build()

        // UNDISPATCHED on Unconfined runs validatePurchase on this thread up to its first
        // suspension, so it is already waiting when the flow below is launched. runCatching keeps
        // a throw inside the Deferred.
        val validation = GlobalScope.async(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
            runCatching { validator.validatePurchase(null) }
        }
        rxBilling.launchBillingFlowAsync(activity, params).blockingAwait()
        // Idling the main looper delivers the callbacks the flow posted there before the saved
        // status is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The unpaid flow is saved as failed, and the validation goes on following the next flows.
        assertTrue(validation.isActive)
        // A GlobalScope job is tied to nothing, so it is cancelled here, or it would outlive the
        // test.
        validation.cancel()
        assertEquals(PurchaseStatus.FAILED, subscriptions.getPurchaseStatus())
        assertTrue(subscriptions.readLatestPurchaseInfo().isEmpty())
    }
}
