/*
 * Builds a Paging 3 Flow of PagingData whose pages come from a DataLoader. The loader returns an
 * Rx Observable of items paired with the next key. buildPagingData gives Pager a factory, and each
 * new StatePagingSource registers a callback that clears the shared CompositeDisposable when the
 * source is invalidated. load turns the Observable into a Flow on ioDispatcher and uses the first
 * emission as a forward-only page. Failures become LoadResult.Error. The companion
 * PagingConfigFactory supplies the default config.
 */
package uicomponents.common.utils

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.asFlow
import io.reactivex.disposables.CompositeDisposable

/**
 * PagingData builder that relies on the [dataLoader] to load the pages.
 *
 * @param dataLoader Defines the data source loading the content of each page
 */
class StatePagingDataBuilder<T : Any, V : Any>(
        val dataLoader: DataLoader<T, V>,
        private val transform: ((V) -> V)? = null,
        private val disposables: CompositeDisposable = CompositeDisposable(),
        val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
        private val config: PagingConfig = PagingConfigFactory.defaultConfig()
) {

    /**
     * Returns a [Flow] of [PagingData].
     */
    fun buildPagingData(): Flow<PagingData<V>> {
        // Pager calls the lambda for each new generation, such as after a refresh, so every
        // generation gets a fresh source.
        return Pager(config) { createPagingSource() }.flow
    }

    private fun createPagingSource(): PagingSource<T, V> {
        return StatePagingSource().apply {
            // clear disposes everything added so far but leaves the shared set usable by later
            // sources.
            registerInvalidatedCallback {
                invalidateDisposables()
            }
        }
    }

    private fun invalidateDisposables() {
        disposables.clear()
    }

    interface DataLoader<T, V> {
        @Suppress("MemberVisibilityCanBePrivate")
        fun loadRx(key: T?): Observable<Pair<List<V>, T?>>

        /**
         * The default bridges Rx to Flow; an implementer can override it to load with coroutines
         * directly.
         */
        fun loadFlow(key: T?): Flow<Pair<List<V>, T?>> {
            return loadRx(key).asFlow()
        }
    }

    inner class StatePagingSource : PagingSource<T, V>() {

        override suspend fun load(params: LoadParams<T>): LoadResult<T, V> {
            // catch completes the flow without emitting, so first() throws NoSuchElementException;
            // this variable keeps the real upstream error for the catch block below.
            var errorRef: Throwable? = null
            return try {
                // The first load has a null key, so DataLoader must accept null.
                val flow = dataLoader.loadFlow(params.key)
                        .catch { errorRef = it }
                        .flowOn(ioDispatcher)

                // Only the first emission is used; first() cancels collection after it, so any
                // later emissions are ignored.
                val (content, nextKeyRef) = flow.first()
                // prevKey is always null, so pages are only appended forward.
                LoadResult.Page(
                        data = content,
                        prevKey = null,
                        nextKey = nextKeyRef
                ).also {
                    // Clear error if we retrieved content successfully
                    errorRef = null
                }
            } catch (e: Exception) {
                // If the loader fails with an IOException, catch stores it, first() throws
                // NoSuchElementException, and the IOException is reported; an Observable that
                // completes empty stores nothing, so NoSuchElementException itself is reported.
                if (e is NoSuchElementException && errorRef != null) {
                    LoadResult.Error(errorRef!!)
                } else {
                    LoadResult.Error(e)
                }
            }
        }

        override fun getRefreshKey(state: PagingState<T, V>): T? {
            // Null makes a refresh restart from the first load with a null key, not from the
            // current scroll position.
            return null
        }
    }

    companion object PagingConfigFactory {
        /**
         * This is also used as initialLoadSize whatever pageSize is passed, so
         * defaultConfig(pageSize = 20) still loads 10 items first.
         */
        private const val defaultPageSize = 10
        private const val defaultPrefetchDistance = 1

        private val emptyCallback: () -> Unit = {}

        /**
         * defaultPageSize = 10
         * defaultInitialLoadSize = 10
         * defaultPrefetchDistance = 1
         */
        fun defaultConfig(
                pageSize: Int = defaultPageSize,
                prefetchDistance: Int = defaultPrefetchDistance,
        ): PagingConfig {
            return PagingConfig(
                    pageSize = pageSize,
                    prefetchDistance = prefetchDistance,
                    initialLoadSize = defaultPageSize
            )
        }
    }
}
