package unnamed

import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.repository.BaseNewsFeedRepository
import uicomponents.model.AppUpdate
import uicomponents.model.Payload
import uicomponents.model.paywall.PriceChangeInfo
import uicomponents.model.topstories.ResponseStatus

/**
 * The app's config and headlines for the splash and main screens: the config comes from the config
 * repository (its failures are published), the headlines from the news feed repository, whose last
 * refresh is kept as a response status (from the cache after a failure).
 */
@Singleton
class DefaultNewsConfigInteractor @Inject constructor(
    private val configRepository: BaseConfigRepository,
    private val newsFeedRepository: BaseNewsFeedRepository,
) : NewsConfigInteractor {

    private val failures = PublishSubject.create<Throwable>()

    @Volatile
    private var configLoaded = false

    @Volatile
    private var lastResponseStatus: ResponseStatus? = null

    override fun changes(): Observable<GraphContainer<Payload>> = configRepository.observeConfig()

    override fun failures(): Observable<Throwable> = failures.hide()

    override fun initialConfigLoaded(): Boolean = configLoaded

    override fun fetchConfig(): Single<GraphContainer<Payload>> = configRepository.fetchConfig()
        .doOnSuccess { configLoaded = true }
        .doOnError { failures.onNext(it) }

    /** Refreshes the stored config in the background. */
    override fun startLoading() {
        fetchConfig().subscribeOn(Schedulers.io()).subscribe({}, { Logger.e(it) })
    }

    /** The config carries no app version prompts: none is announced. */
    override fun observeAppUpdates(): Observable<AppUpdate> = Observable.never()

    override fun observeAppUpdatePrompts(): Observable<AppUpdate> = Observable.never()

    override fun isAppUpdateSuppressed(): Boolean = false

    override fun getLastResponseStatus(): ResponseStatus? = lastResponseStatus

    /** Price changes come from the store's subscription, which the billing stand-in never has. */
    override fun observePriceChangeInfo(input: Any?): Flow<PriceChangeInfo> = emptyFlow()

    override fun getRefreshIntervalMs(): Long = REFRESH_INTERVAL_MS

    override fun refreshHeadlines(): Single<*> = newsFeedRepository.fetchHeadlines()
        .doOnSuccess { lastResponseStatus = ResponseStatus(loadedFromCache = false) }
        .onErrorResumeNext { error: Throwable ->
            lastResponseStatus = ResponseStatus(loadedFromCache = true, exception = error)
            newsFeedRepository.getHeadlines().firstOrError()
        }

    override fun reset() {
        configLoaded = false
        lastResponseStatus = null
    }

    private companion object {
        val REFRESH_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5)
    }
}
