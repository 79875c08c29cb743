/*
 * Forwards each non-null result status to the fragment's handleResultStatus; null emissions are
 * skipped, so the handler never sees null.
 */
package com.calbevel.ink.metro.module.article.ui

import com.calbevel.ink.metro.module.article.model.ResultStatus

import kotlinx.coroutines.flow.FlowCollector

class ResultStatusCollector(
    private val fragment: ArticleFragment
) : FlowCollector<ResultStatus?> {
    override suspend fun emit(value: ResultStatus?) {
        if (value != null) {
            fragment.handleResultStatus(value)
        }
    }
}
