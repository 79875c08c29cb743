package uicomponents.common.repository

import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.flow.Flow

import uicomponents.model.Rules

/**
 * Exposes configuration through RxJava, coroutines and plain getters side by side.
 */
interface BaseConfigRepository {
    /**
     * Observable config
     */
    fun observeConfig(): Observable<*>

    fun getSkuList(): List<*>

    /**
     * Returns null when no rules are present; fetchRules gives the non-null form.
     */
    fun getRules2(): Rules?

    /**
     * get config url
     */
    fun getConfigUrl(): String?

    /**
     * update config from server
     */
    suspend fun fetchConfigFromServer(dummy: Any?)

    fun fetchConfig(): Single<*>

    fun fetchRules(): Single<Rules>
    /**
     * Suspend variant; persistedIndexPageLinkUpdates reports whether the link has been stored.
     */
    suspend fun indexPageLink(dummy: Any? = null): Any?
    fun persistedIndexPageLinkUpdates(dummy: Any? = null): Flow<Boolean?>

    val pageLinks: List<*>
}
