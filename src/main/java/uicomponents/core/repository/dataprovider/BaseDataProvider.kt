package uicomponents.core.repository.dataprovider

import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.flow.Flow

interface BaseDataProvider<I, R> {
    /**
     * In DataProvider, CACHE_OR_REMOTE calls remote only when the cache gives no Success;
     * REMOTE_OR_CACHE reads the cache only after a remote failure.
     */
    enum class DataProviderType {
        CACHE_ONLY,
        REMOTE_ONLY,
        CACHE_AND_REMOTE,
        CACHE_OR_REMOTE,
        REMOTE_OR_CACHE,
        CUSTOMIZED_DATA_HANDLER
    }

    class NoCustomizedDataHandlerFoundException : Exception()

    fun interface DataHandler<I, R> {
        fun handleData(
            input: I?,
            cacheObservable: Observable<R>,
            remoteObservable: Single<R>,
        ): Flow<DataResult<R>>
    }

    fun getData(
        input: I? = null,
        dataProviderType: DataProviderType = DataProviderType.REMOTE_OR_CACHE,
        onlyTakeFirstValidData: Boolean = true,
        dataHandler: DataHandler<I, R>? = null,
    ): Observable<DataResult<R>>

    // The unused extra parameter keeps this overload's JVM signature apart from the Observable one
    fun getData(
        input: I? = null,
        dataProviderType: DataProviderType = DataProviderType.REMOTE_OR_CACHE,
        onlyTakeFirstValidData: Boolean = true,
        dataHandler: DataHandler<I, R>? = null,
        dummy: Any? = null,
    ): Flow<DataResult<R>>
}
