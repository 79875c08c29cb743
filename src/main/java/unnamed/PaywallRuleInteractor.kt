package unnamed

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import uicomponents.common.repository.BasePaywallRuleRepository
import uicomponents.model.paywall.MeterRules
import uicomponents.paywall.interactor.BasePaywallRuleInteractor

/**
 * The meter: an article may be read while it is not for subscribers only and the meter allows it,
 * that is while the meter is off, the article was already read, or fewer articles than the limit
 * were read since the meter period started.
 */
class PaywallRuleInteractor(
    private val articleRepository: ArticleRepository,
    private val paywallRuleRepository: BasePaywallRuleRepository,
) : BasePaywallRuleInteractor {

    /** The articles read since the current meter period started (the rules re-emit the start). */
    private fun observeReadInPeriod(): Observable<Set<String>> =
        Observable.combineLatest(
            paywallRuleRepository.observeRuleEvents(),
            articleRepository.readStatusObservable()
        ) { periodStart, statuses ->
            statuses.filter { it.readTime > 0 && it.readTime >= periodStart }.map { it.articleId }.toSet()
        }

    fun observeReadArticleCount(): Observable<Int> = observeReadInPeriod().map { it.size }

    private fun observeMeterAllows(articleId: String?): Observable<Boolean> =
        Observable.combineLatest(
            paywallRuleRepository.observeRuleUpdates(),
            observeReadInPeriod()
        ) { rules: MeterRules, read: Set<String> ->
            rules.isUnmetered || (articleId != null && articleId in read) || read.size < rules.limitCount
        }.distinctUntilChanged()

    /**
     * The meter shows on an article that the meter counts (not read yet in the period, within the
     * limit) when one of its meters is set at that count.
     */
    fun observeShouldShowMeter(articleId: String): Observable<Boolean> =
        Observable.combineLatest(
            paywallRuleRepository.observeRuleUpdates(),
            observeReadInPeriod()
        ) { rules: MeterRules, read: Set<String> ->
            !rules.isUnmetered && articleId !in read && read.size < rules.limitCount && rules.getRule(read.size + 1) != null
        }.distinctUntilChanged()

    override fun observeArticleRule(articleId: String?): Observable<Boolean> =
        if (articleId == null) Observable.just(false) else articleRepository.isSubscriberOnlyArticle(articleId)

    override fun flowArticleRule(articleId: String?, params: Any?): Flow<Boolean> =
        observeArticleRule(articleId).asFlow()

    override fun flowGlobalRule(params: Any?): Flow<Boolean> =
        paywallRuleRepository.observeRuleUpdates().map { !it.isUnmetered }.asFlow()

    override fun flowArticleRuleState(articleId: String?, params: Any?): Flow<Boolean> =
        observeMeterAllows(articleId).asFlow()

    override fun flowArticleAccess(articleId: String?, params: Any?): Flow<Boolean> =
        observeArticleAccess(articleId).asFlow()

    override fun observeArticleAccess(articleId: String?): Observable<Boolean> =
        Observable.combineLatest(observeArticleRule(articleId), observeMeterAllows(articleId)) { subscriberOnly, allowed ->
            !subscriberOnly && allowed
        }.distinctUntilChanged()
}
