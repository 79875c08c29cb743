/*
 * Declares one call that links a subscription and reports completion or an error through a
 * Completable.
 */
package uicomponents.common.interactor

import io.reactivex.Completable

interface BaseSubscriptionLinkingInteractor {
    fun linkSubscription(): Completable
}
