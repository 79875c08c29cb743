/*
 * Supplies the entitlements of a list of plans through the DataProvider hooks, and each hook
 * forwards to a protected helper. The remote helper sends a GraphQL entitlementsByPlans query for
 * the plan IDs and unwraps the payload. The cache helpers write and read one JSON list in shared
 * preferences under a single key, whichever plans were requested.
 */
package uicomponents.paywall

import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Single
import uicomponents.core.network.Environment
import uicomponents.core.network.QueryBuilder
import uicomponents.core.repository.dataprovider.DataProvider
import uicomponents.core.repository.remote.Api
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.paywall.EntitlementsByPlansPayload
import uicomponents.model.paywall.PlanEntitlement

/**
 * Fetches the entitlements of the given plans and caches them in shared preferences.
 */
open class InAppEntitlementsDataProvider constructor(
  private val sharedPrefObjectPersister: SharedPrefObjectPersister,
  private val api: Api,
  private val queryBuilder: QueryBuilder,
  private val environment: Environment) : DataProvider<List<String>, List<PlanEntitlement>>() {

  override fun getCache(params: List<String>?): Observable<List<PlanEntitlement>> {
    return readCachedPlanEntitlements(params)
  }

  override fun getRemote(param: List<String>?): Single<List<PlanEntitlement>> {
    return fetchRemotePlanEntitlements(param)
  }

  override fun setCache(param: List<String>?, data: List<PlanEntitlement>) {
    saveCachedPlanEntitlements(param, data)
  }

  protected fun readCachedPlanEntitlements(param: List<String>?): Observable<List<PlanEntitlement>> {
    // Gson needs the full generic type at runtime, so an anonymous TypeToken subclass captures
    // List<PlanEntitlement> despite type erasure.
    val type = object : TypeToken<List<PlanEntitlement?>?>() {}.type
    // Stays subscribed to the preference and emits a parsed list on every change; blank values are
    // dropped, so an empty cache emits nothing rather than failing.
    return sharedPrefObjectPersister.rxPreferences.getString("planEntitlements")
        .asObservable()
        .filter { it.isNotBlank() }
        .map { sharedPrefObjectPersister.gson.fromJson<List<PlanEntitlement>>(it, type) }
  }

  protected fun fetchRemotePlanEntitlements(param: List<String>?): Single<List<PlanEntitlement>> {
    // A null param is queried as an empty plan list; a null payload makes the !! throw inside map,
    // which the Single delivers as an error.
    return api.entitlementsByPlans(
        environment.getGraphQLEndpoint(),
        queryBuilder.entitlementsByPlans(param.orEmpty()))
        .map { graphContainer ->
          val plans = graphContainer.data as EntitlementsByPlansPayload?
          val entitlementsByPlans = plans!!.entitlementsByPlans
          entitlementsByPlans.checkNoError()
          entitlementsByPlans.planEntitlements
        }
  }

  /**
   * The param is not part of the key, so each save replaces whatever list was stored before.
   */
  protected fun saveCachedPlanEntitlements(param: List<String>?, data: List<PlanEntitlement>) {
    sharedPrefObjectPersister.saveObject("planEntitlements", data)
  }
}
