package uicomponents.subscription.repository

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.billing.PlayBillingStandIn
import stub.content.ContentStubRule
import uicomponents.DataLayer
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.PurchaseStatus
import uicomponents.model.paywall.SubscriptionStatus
import uicomponents.model.utils.EmbeddedErrorException
import unnamed.BillingClientFactory
import unnamed.RxBillingImpl

/** Packages and receipt validation through the subscription repository, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionRepositoryTest {
    companion object {
        @get:ClassRule @JvmStatic val stub = ContentStubRule()
    }

    /**
     * Defaults to the stub's root; another endpoint points only the API elsewhere while the rest
     * is built the same way.
     */
    private fun repository(endpoint: String = stub.server.url("/")): SubscriptionRepository {
        val layer = DataLayer(endpoint)
        return SubscriptionRepository(
            layer.api, layer.queryBuilder, layer.environment, layer.persister, layer.context,
            RxBillingImpl(BillingClientFactory(layer.context))
        )
    }

    @After
    fun clearStore() = PlayBillingStandIn.clear()

    @Test
    fun packagesComeFromTheApiAndFromTheCacheWhenItFails() {
        // This call must succeed against the stub, and it leaves the packages that the second
        // repository falls back on.
        val skus = repository().restoreSubscriptions().blockingGet().map { it.getSkuId() }
        assertEquals(listOf("metro_monthly_basic", "metro_monthly_premium"), skus)

        // No server answers there: the last packages stand in.
        val cached = repository("http://127.0.0.1:9/").restoreSubscriptions().blockingGet().map { it.getSkuId() }
        // The fallback gives the same SKUs in the same order. It works from a second DataLayer, so
        // the cached packages are kept outside the repository instance.
        assertEquals(skus, cached)
    }

    @Test
    fun anUnpaidPurchaseFailsValidation() {
        // The error is mapped to a Result, so blockingGet returns instead of throwing and the
        // exception can be checked by type.
        val error = repository().purchaseSubscription(PurchaseInfo("metro_monthly_basic", "unpaid-token"))
            .map { Result.success(it) }.onErrorReturn { Result.failure(it) }.blockingGet().exceptionOrNull()
        assertTrue(error is EmbeddedErrorException)
    }

    @Test
    fun aPurchaseInTheStoreIsValidated() {
        PlayBillingStandIn.setPurchase("metro_monthly_premium", "paid-token")
        val repository = repository()
        val status = repository.purchaseSubscription(PurchaseInfo("metro_monthly_premium", "paid-token")).blockingGet()
        assertEquals(PurchaseStatus.SUCCESS, status)
        // Reads from the same repository instance that validated the purchase; blockingFirst takes
        // the first emitted change.
        val change = repository.observePurchases().blockingFirst()
        assertEquals(SubscriptionStatus.ACTIVE, change.subscriptionStatus)
        assertEquals("metro_monthly_premium", change.skuId)
    }
}
