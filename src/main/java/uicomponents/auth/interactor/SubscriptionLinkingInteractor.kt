package uicomponents.auth.interactor

import io.reactivex.Completable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxCompletable
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.interactor.BaseSubscriptionLinkingInteractor
import uicomponents.model.paywall.PurchaseInfo
import unnamed.AbstractAccountRepository

/**
 * Links the store subscription of this device, if there is one, to the member account that just signed in.
 */
class SubscriptionLinkingInteractor(
    private val accountRepository: AbstractAccountRepository,
    private val entitlementInteractor: BaseEntitlementInteractor
) : BaseSubscriptionLinkingInteractor {

    override fun linkSubscription(): Completable = rxCompletable {
        val purchase = entitlementInteractor.entitlementUpdates(null).first()
        if (purchase != PurchaseInfo.EMPTY) {
            accountRepository.linkGooglePlayPurchase(purchase).await()
        }
    }
}
