package uicomponents.paywall.interactor

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

/**
 * Rule and access are offered both as Flow and as Observable for the same article. The rule of an
 * article is whether it is for subscribers only; its rule state is whether the meter lets it be
 * read; its access is both together.
 */
interface BasePaywallRuleInteractor {
  /**
   * Observes changes to the article rule.
   */
  fun observeArticleRule(articleId: String?): Observable<Boolean>
  /**
   * A null article id is accepted; params carries no data and may be left null.
   */
  fun flowArticleRule(articleId: String?, params: Any? = null): Flow<Boolean>
  fun flowGlobalRule(params: Any? = null): Flow<Boolean>

  /**
   * Observe article rule state.
   * @param [articleId] The ID of the article
   * @return [Flow] of whether the meter lets the article be read
   */
  fun flowArticleRuleState(articleId: String?, params: Any? = null): Flow<Boolean>

  /**
   * Emits whether the article may currently be read.
   */
  fun flowArticleAccess(articleId: String?, params: Any? = null): Flow<Boolean>
  fun observeArticleAccess(articleId: String?): Observable<Boolean>
}
