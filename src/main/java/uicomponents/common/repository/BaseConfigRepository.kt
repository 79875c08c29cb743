/*
 * Declares access to remote configuration wrapped in GraphContainer<Payload>. It comes through an
 * Rx stream, one-shot Singles for config and rules, and suspend calls that fetch from the server
 * or load the index page link, with a Flow of the persisted link. Synchronous getters return the
 * SKU list, rules, config URL and page links.
 */
package uicomponents.common.repository

import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.flow.Flow

import uicomponents.model.Payload
import uicomponents.model.Rules

interface BaseConfigRepository {
    /**
     * Observable config
     */
    fun observeConfig(): Observable<GraphContainer<Payload>>

    fun getSkuList(): List<String>

    fun getRules2(): Rules

    /**
     * get config url
     */
    fun getConfigUrl(): String

    /**
     * update config from server
     */
    suspend fun fetchConfigFromServer(dummy: Any?): GraphContainer<Payload>

    fun fetchConfig(): Single<GraphContainer<Payload>>

    fun fetchRules(): Single<GraphContainer<Payload>>
    suspend fun indexPageLink(dummy: Any? = null): GraphContainer<Payload>
    fun persistedIndexPageLinkUpdates(dummy: Any? = null): Flow<GraphContainer<Payload>>

    fun getPageLinks(): List<String>
}
