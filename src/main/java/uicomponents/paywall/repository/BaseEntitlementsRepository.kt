package uicomponents.paywall.repository

import com.android.billingclient.api.SkuDetails
import io.reactivex.Single

/**
 * Both calls return Singles, so each subscription makes one request.
 */
interface BaseEntitlementsRepository {

  // Fetches the details of the given skus
  fun fetchSkuDetails(skus: List<String>): Single<List<SkuDetails>>

  // Fetches the entitlements
  fun fetchEntitlements(): Single<List<String>>
}
