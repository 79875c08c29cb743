/*
 * For each meter rules value received, clears the stored read time of the given article by setting
 * it to null. The rules' content is not read.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.paywall.MeterRules

internal class MeterRulesCollector(
    private val model: ArticleViewModel,
    private val articleId: String
) : FlowCollector<MeterRules> {
    override suspend fun emit(value: MeterRules) = collectRules(value)

    private suspend fun collectRules(rules: MeterRules) {
        model.articleRepository.setReadTimeSuspend(articleId, null)
    }
}
