package unnamed

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.work.ListenableWorker
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.jalvivo.rxbilling.exception.BillingException
import io.reactivex.Observable
import java.lang.reflect.Proxy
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
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.PurchaseStatus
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
    private val subscriptions = SubscriptionRepository(
        layer.api, layer.queryBuilder, layer.environment, layer.persister, layer.context, rxBilling
    )

    /** Runs each purchase's work at once, as its worker would (the workers cannot be built here). */
    private val ran = mutableMapOf<String, ListenableWorker.Result>()
    private val scheduler = object : PurchaseScheduler() {
        override fun enqueueWork(purchaseInfo: PurchaseInfo, workName: String) {
            val work = if (workName == "purchase_validation") PurchaseValidationWork(subscriptions) else PurchaseAcknowledgementWork(rxBilling)
            ran[workName] = work.process(purchaseInfo).blockingGet()
        }
    }

    private val validator = PurchaseValidationInteractor(rxBilling, subscriptions, scheduler)

    @After
    fun clearStore() = PlayBillingStandIn.clear()

    @Test
    fun restoringAStorePurchaseValidatesItAndOpensItsEntitlements() {
        PlayBillingStandIn.setPurchase("metro_monthly_premium", "restored-token")
        runBlocking { validator.revalidatePurchase(null) }

        assertEquals(PurchaseInfo("metro_monthly_premium", "restored-token"), subscriptions.readLatestPurchaseInfo())
        assertEquals(ListenableWorker.Result.success(), ran["purchase_validation"])
        assertEquals(ListenableWorker.Result.success(), ran["purchase_acknowledgement"])
        assertEquals(PurchaseStatus.SUCCESS, subscriptions.getPurchaseStatus())
        assertTrue(rxBilling.queryPurchasesRx("subs").blockingGet().single().isAcknowledged)

        val signedOut = Proxy.newProxyInstance(BaseSessionManager::class.java.classLoader, arrayOf(BaseSessionManager::class.java)) { _, _, _ ->
            Observable.never<Any>()
        } as BaseSessionManager
        val flags = FeatureFlagModule().createFeatureFlagManager(
            layer.context.getSharedPreferences("flags", Context.MODE_PRIVATE), FeatureFlagModule().provideRemoteConfig()
        )
        val entitlements = PaywallEntitlementInteractor(
            EntitlementsRepository(
                InAppEntitlementsDataProvider(layer.persister, layer.api, layer.queryBuilder, layer.environment),
                WebEntitlementsDataProvider(layer.persister, layer.api, layer.queryBuilder, layer.environment)
            ),
            subscriptions, rxBilling, layer.paywallRuleRepository, signedOut, flags, Dispatchers.IO
        )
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

        val validation = GlobalScope.async(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
            runCatching { validator.validatePurchase(null) }
        }
        rxBilling.launchBillingFlowAsync(activity, params).blockingAwait()
        shadowOf(Looper.getMainLooper()).idle()

        val error = runBlocking { validation.await() }.exceptionOrNull()
        assertTrue(error is BillingException)
        assertEquals(PurchaseStatus.FAILED, subscriptions.getPurchaseStatus())
        assertEquals(emptyMap<String, ListenableWorker.Result>(), ran)
    }
}
