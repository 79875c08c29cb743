/*
 * Implements the provider contract from three hooks: a cache Observable, a remote Single and a
 * cache writer fed each remote success. Each DataProviderType builds an RxJava chain that wraps
 * values and errors into DataResult items tagged with their source, with Loading emitted before
 * the remote call. getData runs the chain on Schedulers.io(). When onlyTakeFirstValidData is set,
 * it drops Loading and, for most types, cache errors, and turns any remaining Error item into a
 * stream error. The Flow overload converts the same Observable.
 */
package uicomponents.core.repository.dataprovider

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.functions.Predicate

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable

import uicomponents.core.repository.dataprovider.BaseDataProvider.DataHandler
import uicomponents.core.repository.dataprovider.BaseDataProvider.DataProviderType

import kotlin.jvm.internal.Ref
import io.reactivex.schedulers.Schedulers

@OptIn(ExperimentalCoroutinesApi::class)
abstract class DataProvider<I, R : Any>: BaseDataProvider<I, R> {
    protected abstract fun getCache(input: I?): Observable<R>

    protected abstract fun getRemote(input: I?): Single<R>

    protected abstract fun setCache(input: I?, data: R)

    /**
     * A failed cache read then does not end a stream that can still deliver remote data.
     */
    private val filterOutCacheError: ObservableTransformer<DataResult<R>, DataResult<R>> =
        ObservableTransformer { upstream ->
            upstream.filter { !(it is DataResult.Error && it.isFromCache) }
        }

    private val filterOutLoading: ObservableTransformer<DataResult<R>, DataResult<R>> =
        ObservableTransformer { upstream ->
            upstream.filter { it !is DataResult.Loading }
        }

    /**
     * takeUntil passes the first remote Error on and then completes, so later handler output is
     * ignored.
     */
    private val takeUntilRemoteError: ObservableTransformer<DataResult<R>, DataResult<R>> =
        ObservableTransformer { upstream ->
            upstream.takeUntil(Predicate { it is DataResult.Error && !it.isFromCache })
        }

    /**
     * --------- Cache result transform functions
     */
    private val wrapCacheResult: ObservableTransformer<R, DataResult<R>> =
        ObservableTransformer { upstream ->
            upstream.map<DataResult<R>> { DataResult.Success(it, true) }
                .onErrorResumeNext { e: Throwable ->
                    Observable.just(DataResult.Error(e, true))
                }
        }

    /**
     * --------- Remote result transform functions
     */
    private val wrapRemoteResult: ObservableTransformer<R, DataResult<R>> =
        ObservableTransformer { upstream ->
            upstream.map<DataResult<R>> { DataResult.Success(it, false) }
                .onErrorResumeNext { e: Throwable ->
                    Observable.just(DataResult.Error(e, false))
                }
        }

    /**
     * --------- Other functions
     */
    private fun checkAndSetCache(input: I?, data: R?) {
        // Only successful remote values reach this, via doOnNext before wrapping.
        data?.let { setCache(input, it) }
    }

    /**
     * Emits the first cache item, then Loading, then the remote result; concat subscribes the
     * remote Single only after the cache part completes.
     */
    private fun getCacheAndRemote(input: I?): Observable<DataResult<R>> =
        Observable.concat(
            getCache(input).compose(wrapCacheResult)
                .take(1),
            getRemote(input).toObservable()
                .doOnNext { checkAndSetCache(input, it) }
                .compose(wrapRemoteResult)
                .startWith(DataResult.Loading())
        )

    /**
     * Unlike the other chains this keeps every cache emission; a cache failure becomes one Error
     * item that ends the stream.
     */
    private fun getCacheOnly(input: I?): Observable<DataResult<R>> =
        getCache(input).compose(wrapCacheResult)

    /**
     * takeUntil completes right after a cached Success, so the remote Single is not subscribed; an
     * empty or failing cache falls through to Loading and the remote result.
     */
    private fun getCacheOrRemote(input: I?): Observable<DataResult<R>> =
        Observable.concat(
            getCache(input).compose(wrapCacheResult)
                .take(1),
            getRemote(input).toObservable()
                .doOnNext { checkAndSetCache(input, it) }
                .compose(wrapRemoteResult)
                .startWith(DataResult.Loading())
        ).takeUntil(Predicate { it is DataResult.Success && it.isFromCache })

    private fun getRemoteOnly(input: I?): Observable<DataResult<R>> =
        getRemote(input).toObservable()
                .doOnNext { checkAndSetCache(input, it) }
                .compose(wrapRemoteResult)
                .startWith(DataResult.Loading())

    /**
     * A remote Success ends the stream before the cache is read; a remote failure with cache value
     * d gives Loading, Error(e, false), Success(d, true).
     */
    private fun getRemoteOrCache(input: I?): Observable<DataResult<R>> =
        Observable.concat(
            getRemote(input).toObservable()
                .doOnNext { checkAndSetCache(input, it) }
                .compose(wrapRemoteResult)
                .take(1)
                .startWith(DataResult.Loading()),
            getCache(input).compose(wrapCacheResult)
                .take(1)
        ).takeUntil(Predicate { it is DataResult.Success && !it.isFromCache })

    override fun getData(
        input: I?,
        dataProviderType: DataProviderType,
        onlyTakeFirstValidData: Boolean,
        dataHandler: DataHandler<I, R>?
    ): Observable<DataResult<R>> =
        when (dataProviderType) {
            DataProviderType.CACHE_ONLY -> getCacheOnly(input)
            DataProviderType.REMOTE_ONLY -> getRemoteOnly(input)
            DataProviderType.CACHE_AND_REMOTE -> getCacheAndRemote(input)
            DataProviderType.CACHE_OR_REMOTE -> getCacheOrRemote(input)
            DataProviderType.REMOTE_OR_CACHE -> getRemoteOrCache(input)
            // Sources are handed over unsubscribed; the resulting Flow is moved back to the
            // Schedulers.io() scheduler.
            DataProviderType.CUSTOMIZED_DATA_HANDLER -> {
                // This throws while getData builds the chain, not as an error inside the returned
                // Observable.
                if (dataHandler == null) {
                    throw BaseDataProvider.NoCustomizedDataHandlerFoundException()
                }
                dataHandler.handleData(input, getCache(input), getRemote(input))
                    .asObservable().observeOn(Schedulers.io())
            }
        }.subscribeOn(Schedulers.io()).let {
            if (onlyTakeFirstValidData) {
                // defer gives each subscription a fresh remoteExceptionRef, so a held remote error
                // is never shared between subscribers.
                it.compose { upstream: Observable<DataResult<R>> -> Observable.defer<DataResult<R>> {
                    val remoteExceptionRef = Ref.ObjectRef<Throwable?>()
                    when (dataProviderType) {
                        // Loading is removed and only the first remaining Success or Error is
                        // kept.
                        DataProviderType.CACHE_ONLY,
                        DataProviderType.REMOTE_ONLY -> upstream.compose(filterOutLoading)
                            .take(1)
                        // With CACHE_AND_REMOTE a cached and a remote Success can both arrive, and
                        // a remote Error still fails the stream in the map below.
                        DataProviderType.CACHE_AND_REMOTE,
                        DataProviderType.CACHE_OR_REMOTE -> upstream.compose(filterOutCacheError)
                        DataProviderType.REMOTE_OR_CACHE -> upstream.filter {
                            // A remote error is held back and re-emitted after the cached data
                            when (it) {
                                is DataResult.Success -> true
                                is DataResult.Loading -> true
                                is DataResult.Error -> {
                                    if (it.isFromCache) {
                                        true
                                    } else {
                                        // Example: remote fails with e and the cache returns d;
                                        // the subscriber gets Success(d) with remoteError e, then
                                        // onError(e). If the cache fails too, only onError(e)
                                        // arrives.
                                        remoteExceptionRef.element = it.throwable
                                        false
                                    }
                                }
                            }
                        }.compose(filterOutCacheError)
                        // The stream completes after the first remote Error, which the map below
                        // turns into a stream error.
                        DataProviderType.CUSTOMIZED_DATA_HANDLER -> upstream.compose(filterOutCacheError)
                            .compose(takeUntilRemoteError)
                    }.compose(filterOutLoading)
                        .map<DataResult<R>> {
                            // An Error item becomes onError of the whole stream; Loading cannot
                            // arrive here because filterOutLoading runs just before.
                            when (it) {
                                is DataResult.Success -> it.copy(remoteError = remoteExceptionRef.element)
                                is DataResult.Error -> throw (it.throwable)
                                is DataResult.Loading -> throw RuntimeException("Loading type is not expected here.")
                            }
                        }.concatWith(ObservableSource<DataResult<R>> { emitter ->
                            remoteExceptionRef.element.let { throwable ->
                                throwable?.let {
                                    // Only the REMOTE_OR_CACHE branch sets the ref, so for other
                                    // types this source just completes.
                                    emitter.onError(it)
                                } ?: emitter.onComplete()
                            }
                        })
                    }
                }
            } else {
                // Without the flag, Loading and cache errors reach the subscriber as items.
                it
            }
        }

    /**
     * dummy is ignored; asFlow subscribes the Observable afresh for each collection.
     */
    override fun getData(
        input: I?,
        dataProviderType: DataProviderType,
        onlyTakeFirstValidData: Boolean,
        dataHandler: DataHandler<I, R>?,
        dummy: Any?
    ): Flow<DataResult<R>> =
        getData(input = input, dataProviderType = dataProviderType, onlyTakeFirstValidData = onlyTakeFirstValidData, dataHandler = dataHandler).asFlow()
}
