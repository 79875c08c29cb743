/*
 * Implements the entitlements repository by delegating to two data providers: SKU details come
 * from the in-app provider and entitlement strings from the web provider, each read in
 * REMOTE_OR_CACHE mode and reduced to a single result.
 */
package unnamed

import io.reactivex.Single
import uicomponents.core.repository.dataprovider.BaseDataProvider
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.paywall.PlanEntitlement
import uicomponents.paywall.InAppEntitlementsDataProvider
import uicomponents.paywall.WebEntitlementsDataProvider
import uicomponents.paywall.repository.BaseEntitlementsRepository

internal class EntitlementsRepository(
  private val inAppEntitlementsDataProvider: InAppEntitlementsDataProvider,
  private val webEntitlementsDataProvider: WebEntitlementsDataProvider
) : BaseEntitlementsRepository {
  override fun fetchSkuDetails(skus: List<String>): Single<List<PlanEntitlement>> {
    // take(1).firstOrError() keeps only the first emitted result and errors if none arrives; the
    // cast makes any non-Success result fail the Single.
    return inAppEntitlementsDataProvider.getData(
        input = skus, dataProviderType = BaseDataProvider.DataProviderType.REMOTE_OR_CACHE
    )
            .take(1)
        .firstOrError()
        .map { (it as DataResult.Success).data }
  }
  override fun fetchEntitlements(): Single<List<String>> {
    return webEntitlementsDataProvider.getData(
        input = Unit, dataProviderType = BaseDataProvider.DataProviderType.REMOTE_OR_CACHE
    ).take(1).firstOrError().map { (it as DataResult.Success).data }
  }
}
