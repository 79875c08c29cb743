/*
 * Caches provider results in shared preferences as JSON, keyed by a string built from the input.
 * Writes go through saveObject with the configured resultType. Reads check hasKey once, when the
 * observable is built, then emit the stored string through the Rx preferences wrapper and parse it
 * with Gson into resultType; an absent key yields an observable that fails with NoCachedDataFound.
 */
package uicomponents.core.repository.dataprovider

import io.reactivex.Observable
import java.lang.reflect.Type
import uicomponents.core.utils.SharedPrefObjectPersister

abstract class PreferenceDataProvider<I, R : Any>(
    private val sharedPrefObjectPersister: SharedPrefObjectPersister,
    private val resultType: Type
) : DataProvider<I, R>() {
    private fun readObjectObservable(key: String): Observable<R> {
        return if (sharedPrefObjectPersister.hasKey(key)) {
            sharedPrefObjectPersister.rxPreferences.getString(key).asObservable()
                .map { sharedPrefObjectPersister.gson.fromJson<R>(it, resultType) }
        } else {
            Observable.error(NoCachedDataFound())
        }
    }

    override fun getCache(input: I?): Observable<R> {
        return readObjectObservable(getKey(input))
    }

    fun isCacheAvailable(input: I?): Boolean {
        return sharedPrefObjectPersister.hasKey(getKey(input))
    }

    override fun setCache(input: I?, data: R) {
        val key = getKey(input)
        sharedPrefObjectPersister.saveObject(key, data as Any, resultType)
    }

    open fun getKey(input: I?): String {
        // A null input throws at once, so subclasses that accept null input must override this.
        return input?.toString() ?: throw NullPointerException()
    }
}
