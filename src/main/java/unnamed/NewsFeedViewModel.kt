/*
 * Loads the remote app config, checks it for a required or optional app upgrade, and refreshes
 * headlines, section selections and subscription state. Each config load goes through
 * evaluateUpgradeAction, which pushes prompts to the UI through two RxJava subjects and ends the
 * chain with an upgrade exception. handleFetchError falls back to fetchRules on any other error.
 * refreshAll does this work in coroutines on the IO dispatcher, running headline and purchase work
 * alongside it. refreshHeadlines chains the same steps in order as one Single. The shared
 * updateDeferred flag, set by deferUpdate, decides whether optional upgrades still prompt.
 */
package unnamed

import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import timber.log.Timber
import uicomponents.common.interactor.BasePurchaseValidationInteractor
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.repository.BaseSubscriptionRepository
import uicomponents.homepage.repository.NewsFeedRepository
import uicomponents.model.AppUpdate
import uicomponents.model.AppUpdateException
import uicomponents.model.ForceUpdateException
import uicomponents.model.OptionalUpdateException
import uicomponents.model.Payload
import uicomponents.model.UpgradeAction
import uicomponents.model.paywall.PriceChangeInfo
import uicomponents.model.topstories.ResponseStatus

abstract class NewsFeedViewModel(
    private val purchaseValidator: BasePurchaseValidationInteractor,
    private val newsFeedRepository: NewsFeedRepository,
    private val configRepository: BaseConfigRepository,
    private val selectorRepository: SectionRepository,
    private val subscriptionRepository: BaseSubscriptionRepository,
    private val ioDispatcher: CoroutineDispatcher,
) : NewsConfigInteractor {

    /**
     * Once true, optional upgrades pass through evaluateUpgradeAction without a prompt, but forced
     * upgrades still emit and fail.
     */
    private var updateDeferred: Boolean = false

    /**
     * As a PublishSubject, it delivers a prompt only to subscribers already present when it is
     * emitted. hide() keeps callers from casting the Observable back and emitting on it.
     */
    private val updateSubject = PublishSubject.create<AppUpdate>()

    override fun observeAppUpdates(): Observable<AppUpdate> = updateSubject.hide()

    private val optionalUpdateSubject = PublishSubject.create<AppUpdate>()

    override fun observeAppUpdatePrompts(): Observable<AppUpdate> = optionalUpdateSubject.hide()

    override fun isAppUpdateSuppressed(): Boolean = updateDeferred

    override fun getRefreshIntervalMs(): Long = newsFeedRepository.getPollInterval()

    fun setUpdateDeferred(deferred: Boolean) {
        updateDeferred = deferred
    }

    override fun getLastResponseStatus(): ResponseStatus? = newsFeedRepository.lastUpdatedStatus()

    suspend fun refreshAll(input: Any?): Any? = withContext(ioDispatcher) {
        val configDeferred = async {
            configRepository.fetchConfig()
                .flatMap { evaluateUpgradeAction(it) }
                .onErrorResumeNext { handleFetchError(it) }
                .doOnSuccess { appConfig ->
                    appConfig.data!!.mobileAppConfig.config.frontPage?.chapters?.myNews?.sections
                        ?.let { selectorRepository.updateSelections(it) }
                }
                .await()
        }
        // Runs concurrently with the config fetch, and its result is discarded; only a failure
        // matters, because awaitAll rethrows it.
        val refreshDeferred = async { newsFeedRepository.awaitHeadlines(null) }
        // Subscription info and purchase validation run alongside; failures are only logged
        launch {
            try { subscriptionRepository.fetchPurchaseInfo(null) } catch (e: Exception) { Timber.e(e) }
        }
        launch {
            try { purchaseValidator.validatePurchase(null) } catch (e: Exception) { Timber.e(e) }
        }
        // If either deferred fails, including with an upgrade exception, the whole call throws.
        // withContext also waits for the two launched jobs before returning.
        awaitAll(configDeferred, refreshDeferred)
        // getCompleted does not block here, since awaitAll has already finished, so the call
        // returns the config result.
        configDeferred.getCompleted()
    }

    fun observeSubscriptionPurchases() = subscriptionRepository.observePurchases()

    override fun observePriceChangeInfo(input: Any?): Flow<PriceChangeInfo> =
        observeSubscriptionPurchases().asFlow().flowOn(ioDispatcher)

    override fun deferUpdate() {
        setUpdateDeferred(true)
    }

    override suspend fun fetchConfig(input: Any?): GraphContainer<Payload> = withContext(ioDispatcher) {
        fetchRules().await()
    }

    fun fetchRules(): Single<GraphContainer<Payload>> {
        return configRepository.fetchRules()
    }

    override fun refreshHeadlines(): Single<GraphContainer<Payload>> {
        // Each later step discards its own value and passes the config on. A headline or
        // subscription failure fails the Single, while an acknowledgePurchase failure is swallowed
        // by onErrorReturn.
        return configRepository.fetchConfig()
            .flatMap { evaluateUpgradeAction(it) }
            .onErrorResumeNext { handleFetchError(it) }
            .doOnSuccess { appConfig ->
                appConfig.data!!.mobileAppConfig.config.frontPage?.chapters?.myNews?.sections?.let {
                    selectorRepository.updateSelections(it)
                }
            }
            .flatMap { config ->
                newsFeedRepository.fetchHeadlines()
                    .ignoreElement()
                    .toSingleDefault(config)
            }
            .flatMap { config ->
                subscriptionRepository.fetchSubscriptions()
                    .ignoreElement()
                    .toSingleDefault(config)
            }
            .flatMap { config ->
                purchaseValidator.acknowledgePurchase()
                    .toSingleDefault(config)
                    .onErrorReturn { config }
            }
    }

    private fun buildAppUpdate(upgradeAction: UpgradeAction): AppUpdate = AppUpdate(
        upgradeAction.title,
        upgradeAction.message.text?.joinToString("\n").orEmpty(),
        upgradeAction.callToActions.upgrade.link,
        upgradeAction.callToActions.upgrade.text,
        upgradeAction.callToActions.cancel?.text,
    )

    /**
     * Upgrade exceptions are rethrown so they do not trigger the fallback. Any other error retries
     * with fetchRules, and if that also fails the first error is reported.
     */
    protected fun handleFetchError(e: Throwable): Single<GraphContainer<Payload>> = when (e) {
        is AppUpdateException -> Single.error(e)
        else -> configRepository.fetchRules()
            .flatMap { evaluateUpgradeAction(it) }
            .onErrorResumeNext { Single.error(e) }
    }

    protected fun evaluateUpgradeAction(appConfig: GraphContainer<Payload>): Single<GraphContainer<Payload>> {
        // With no upgradeAction, the config passes unchanged. A null data field throws on the !!
        // dereference.
        val upgradeAction = appConfig.data!!.mobileAppConfig.config.versionUpgrade
            .application
            .upgradeAction ?: return Single.just(appConfig)

        return when {
            // Missing cancel action marks the upgrade as forced, whatever the deferred flag holds.
            upgradeAction.callToActions.cancel == null -> {
                // Force upgrade — no Cancel CTA means the user cannot dismiss
                updateSubject.onNext(buildAppUpdate(upgradeAction))
                Single.error(ForceUpdateException())
            }
            isAppUpdateSuppressed() -> {
                // Optional upgrade the user already deferred
                Single.just(appConfig)
            }
            else -> {
                // Optional upgrade — user can skip
                optionalUpdateSubject.onNext(buildAppUpdate(upgradeAction))
                Single.error(OptionalUpdateException())
            }
        }
    }
}
