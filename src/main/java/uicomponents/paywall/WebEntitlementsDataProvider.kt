/*
 * Supplies the member's web entitlements through the DataProvider hooks, which forward to
 * protected helpers. The remote helper queries GraphQL member subscription details and takes the
 * subscription's entitlement strings. The cache helpers keep them as one JSON list in shared
 * preferences under entitlementsWeb. Unlike the plan entitlements cache, a read here yields at
 * most one value and then completes.
 */
package uicomponents.paywall

import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Single
import java.util.NoSuchElementException
import uicomponents.core.network.Environment
import uicomponents.core.network.QueryBuilder
import uicomponents.core.repository.dataprovider.DataProvider
import uicomponents.core.repository.remote.Api
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.paywall.MemberSubscriptionDetailsPayload

/**
 * Fetches the entitlements from the member subscription details and caches them in shared
 * preferences.
 */
open class WebEntitlementsDataProvider constructor(
  private val sharedPrefObjectPersister: SharedPrefObjectPersister,
  private val api: Api,
  private val queryBuilder: QueryBuilder,
  private val environment: Environment) : DataProvider<Unit, List<String>>() {

  override fun getCache(param: Unit?): Observable<List<String>> {
    return readCachedEntitlements(param)
  }

  override fun getRemote(param: Unit?): Single<List<String>> {
    return fetchRemoteEntitlements(param)
  }

  override fun setCache(param: Unit?, data: List<String>) {
    saveCachedEntitlements(param, data)
  }

  protected fun readCachedEntitlements(param: Unit?): Observable<List<String>> {
    val type = object : TypeToken<List<String?>?>() {}.type
    // Takes only the current stored value: a blank one becomes a NoSuchElementException error,
    // firstOrError ends the stream after one item, and the parsed list is wrapped back into an
    // Observable to fit getCache.
    return sharedPrefObjectPersister.rxPreferences.getString("entitlementsWeb")
        .asObservable()
        // A blank cached value counts as missing
        .flatMap {
          if (it.isBlank()) Observable.error<String>(NoSuchElementException())
          else Observable.just(it)
        }
        .firstOrError()
        .map { sharedPrefObjectPersister.gson.fromJson<List<String>>(it, type) }
        .toObservable()
  }

  protected fun fetchRemoteEntitlements(param: Unit?): Single<List<String>> {
    // A null payload makes the !! throw inside map, so the Single ends in error instead of
    // emitting.
    return api.memberSubscriptionDetails(
        environment.getGraphQLEndpoint(),
        queryBuilder.memberSubscriptionDetails())
        .map { graphContainer ->
          (graphContainer.data as MemberSubscriptionDetailsPayload?)!!.memberSubscriptionDetails
              .subscription.entitlements
        }
  }

  /**
   * The Unit param carries nothing, so every save overwrites the previous list.
   */
  protected fun saveCachedEntitlements(param: Unit?, data: List<String>) {
    sharedPrefObjectPersister.saveObject("entitlementsWeb", data)
  }
}
