package unnamed

import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import uicomponents.common.interactor.BasePurchaseValidationInteractor
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.repository.BaseSubscriptionRepository
import uicomponents.core.di.IoDispatcher
import uicomponents.homepage.repository.NewsFeedRepository
import uicomponents.model.Payload

/**
 * NewsFeedViewModel (the app update prompts, the headline refresh and the price changes) with the
 * config that the splash screen loads: fetched from the config repository, its app update
 * announced, its failures published; the background refresh announces no update.
 */
@Singleton
class DefaultNewsConfigInteractor @Inject constructor(
    purchaseValidator: BasePurchaseValidationInteractor,
    newsFeedRepository: NewsFeedRepository,
    private val configRepository: BaseConfigRepository,
    sectionRepository: SectionRepository,
    subscriptionRepository: BaseSubscriptionRepository,
    @IoDispatcher ioDispatcher: CoroutineDispatcher,
) : NewsFeedViewModel(purchaseValidator, newsFeedRepository, configRepository, sectionRepository, subscriptionRepository, ioDispatcher) {

    private val failures = PublishSubject.create<Throwable>()

    @Volatile
    private var configLoaded = false

    override fun changes(): Observable<GraphContainer<Payload>> = configRepository.observeConfig()

    override fun failures(): Observable<Throwable> = failures.hide()

    override fun initialConfigLoaded(): Boolean = configLoaded

    override fun fetchConfig(): Single<GraphContainer<Payload>> = configRepository.fetchConfig()
        .flatMap { evaluateUpgradeAction(it) }
        .onErrorResumeNext { handleFetchError(it) }
        .doOnSuccess { configLoaded = true }
        .doOnError { failures.onNext(it) }

    /** Refreshes the stored config in the background. */
    override fun startLoading() {
        configRepository.fetchConfig().subscribeOn(Schedulers.io()).subscribe({}, { Logger.e(it) })
    }

    override fun reset() {
        configLoaded = false
    }
}
