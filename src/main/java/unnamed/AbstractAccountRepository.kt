package unnamed

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import uicomponents.model.paywall.PurchaseInfo
import uicomponents.model.paywall.UserProfile

/**
 * The member account: signing in and out, registering, the profile, resetting the password and
 * linking a store purchase to the account.
 */
abstract class AbstractAccountRepository {
    abstract fun userProfileFlow(params: Any?): Flow<UserProfile>

    /** The stored profile, again each time it changes. */
    abstract val userProfileObservable: Observable<UserProfile>

    /** Fetches the profile, falling back to the stored one. */
    abstract val userProfile: Single<UserProfile>

    abstract fun linkGooglePlayPurchase(purchaseInfo: PurchaseInfo): Single<*>

    abstract fun login(email: String, password: String): Completable

    abstract fun logout(): Completable

    abstract fun register(email: String, password: String): Maybe<*>

    abstract suspend fun resetPasswordAwait(email: String, ignored: Any?): Any?
}
