package uicomponents.paywall.repository

import io.reactivex.Single
import uicomponents.model.paywall.PlanEntitlement

/**
 * Both calls return Singles, so each subscription makes one request.
 */
interface BaseEntitlementsRepository {

  // Fetches the details of the given skus
  fun fetchSkuDetails(skus: List<String>): Single<List<PlanEntitlement>>

  // Fetches the entitlements
  fun fetchEntitlements(): Single<List<String>>
}
