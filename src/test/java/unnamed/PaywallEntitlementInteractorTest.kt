package unnamed

import android.content.Context
import io.reactivex.Observable
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.billing.PlayBillingStandIn
import stub.content.ContentStubRule
import uicomponents.DataLayer
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.core.utils.Optional
import uicomponents.model.Entitlement
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.PurchaseStatus
import uicomponents.paywall.InAppEntitlementsDataProvider
import uicomponents.paywall.WebEntitlementsDataProvider
import uicomponents.subscription.repository.SubscriptionRepository
import kotlinx.coroutines.Dispatchers

/** Who may use paid features: the entitlement interactor over the subscription API and the billing stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PaywallEntitlementInteractorTest {
    companion object {
        /**
         * The rule sits on a JvmStatic companion property, so JUnit 4 sees it as static and keeps
         * one server for all tests.
         */
        @get:ClassRule @JvmStatic val stub = ContentStubRule()
    }

    private val layer = DataLayer(stub.server.url("/"))
    private val rxBilling = RxBillingImpl(BillingClientFactory(layer.context))
    /**
     * This same instance is handed to the interactor, so a status saved through it before
     * interactor() is called is in the store the sync reads.
     */
    private val subscriptions = SubscriptionRepository(
        layer.api, layer.queryBuilder, layer.environment, layer.persister, layer.context, rxBilling
    )

    /** No member is signed in: the session never changes. */
    private val signedOut = Proxy.newProxyInstance(
        BaseSessionManager::class.java.classLoader, arrayOf(BaseSessionManager::class.java)
    ) { _, method, _ ->
        if (method.name == "getSessionStatusChange") Observable.never<Any>() else throw UnsupportedOperationException(method.name)
    } as BaseSessionManager

    /**
     * Built only after a test has stored its purchase state. Feature flags come from a preferences
     * file named flags in the test context.
     */
    private fun interactor(): PaywallEntitlementInteractor {
        val prefs = layer.context.getSharedPreferences("flags", Context.MODE_PRIVATE)
        val flags = FeatureFlagModule().createFeatureFlagManager(prefs, FeatureFlagModule().provideRemoteConfig())
        val entitlements = EntitlementsRepository(
            InAppEntitlementsDataProvider(layer.persister, layer.api, layer.queryBuilder, layer.environment),
            WebEntitlementsDataProvider(layer.persister, layer.api, layer.queryBuilder, layer.environment)
        )
        return PaywallEntitlementInteractor(
            entitlements, subscriptions, rxBilling, layer.paywallRuleRepository, signedOut, flags, Dispatchers.IO
        )
    }

    @After
    fun clearStore() = PlayBillingStandIn.clear()

    @Test
    fun withoutAPurchaseNothingPaidIsOpen() {
        val interactor = interactor()
        // Blocking here means the state getters below, which return plain values, run only after
        // the sync has finished.
        interactor.syncEntitlements().blockingAwait()
        // With nothing in the store, restoring completes without error and leaves every state
        // checked below at FAIL.
        interactor.restorePurchases().blockingAwait()

        assertEquals(PurchaseInfo.EMPTY, interactor.fetchEntitlement().blockingGet())
        assertEquals(AccessStatus.FAIL, interactor.getSubscriptionState())
        assertEquals(AccessStatus.FAIL, interactor.getUserState())
        assertEquals(AccessStatus.FAIL, interactor.getEntitlementState(Optional(Entitlement.METRO_ARTICLE)))
        assertFalse(interactor.isEntitled())
    }

    @Test
    fun aValidatedPurchaseOpensWhatItsPlanGrants() {
        PlayBillingStandIn.setPurchase("metro_monthly_basic", "basic-token")
        val purchase = PurchaseInfo("metro_monthly_basic", "basic-token")
        // The status purchaseSubscription returns for this purchase is saved as the last one. The
        // interactor built next reads it through the same repository.
        subscriptions.saveLastPurchaseStatus(subscriptions.purchaseSubscription(purchase).blockingGet())
        val interactor = interactor()
        interactor.syncEntitlements().blockingAwait()

        assertEquals(purchase, interactor.fetchEntitlement().blockingGet())
        assertTrue(interactor.isEntitled())
        assertEquals(AccessStatus.OK, interactor.getEntitlementState(Optional(Entitlement.METRO_ARTICLE)))
        // The basic plan grants neither puzzles nor today's paper.
        assertEquals(AccessStatus.FAIL, interactor.getSubscriptionState())
        assertEquals(AccessStatus.FAIL, interactor.getUserState())
    }

    @Test
    fun aPurchaseThatFailedValidationOpensNothing() {
        PlayBillingStandIn.setPurchase("metro_monthly_premium", "premium-token")
        // The store still holds a premium purchase, but the saved status says it failed, so a
        // store purchase alone opens nothing.
        subscriptions.saveLastPurchaseStatus(PurchaseStatus.FAILED)
        val interactor = interactor()
        interactor.syncEntitlements().blockingAwait()

        assertEquals(PurchaseInfo.EMPTY, interactor.fetchEntitlement().blockingGet())
        assertEquals(AccessStatus.FAIL, interactor.getSubscriptionState())
        assertFalse(interactor.isEntitled())
    }
}
