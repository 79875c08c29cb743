package unnamed

import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import uicomponents.model.AppUpdate
import uicomponents.model.Payload
import uicomponents.model.paywall.PriceChangeInfo
import uicomponents.model.topstories.ResponseStatus

/**
 * The app's config and headlines as the splash and main screens use them: loading the config,
 * the app updates it announces, refreshing the headlines and price changes.
 */
interface NewsConfigInteractor {
    fun changes(): Observable<GraphContainer<Payload>>
    fun failures(): Observable<Throwable>
    fun initialConfigLoaded(): Boolean
    fun fetchConfig(): Single<GraphContainer<Payload>>
    suspend fun fetchConfig(input: Any?): GraphContainer<Payload>
    fun startLoading()
    fun observeAppUpdates(): Observable<AppUpdate>
    fun observeAppUpdatePrompts(): Observable<AppUpdate>
    fun isAppUpdateSuppressed(): Boolean
    fun deferUpdate()
    fun getLastResponseStatus(): ResponseStatus?
    fun observePriceChangeInfo(input: Any?): Flow<PriceChangeInfo>
    fun getRefreshIntervalMs(): Long
    fun refreshHeadlines(): Single<*>
    fun reset()
}
