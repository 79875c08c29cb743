package uicomponents.paywall.interactor

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

/**
 * Rule and access are offered both as Flow and as Observable for the same article.
 */
interface BasePaywallRuleInteractor {
  /**
   * Observes changes to the article rule.
   */
  fun observeArticleRule(articleId: String?): Observable<Rule>
  /**
   * A null article id is accepted; params carries no data and may be left null.
   */
  fun flowArticleRule(articleId: String?, params: Unit? = null): Flow<Rule>
  fun flowGlobalRule(params: Unit? = null): Flow<Rule>

  /**
   * Observe article rule state.
   * @param [articleId] The ID of the article
   * @return [Flow] of [RuleState] indicating the current state of the article rule
   */
  fun flowArticleRuleState(articleId: String?, params: Unit? = null): Flow<RuleState>

  /**
   * Emits whether the article may currently be read.
   */
  fun flowArticleAccess(articleId: String?, params: Unit? = null): Flow<Boolean>
  fun observeArticleAccess(articleId: String?): Observable<Boolean>
}
