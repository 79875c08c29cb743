package com.calbevel.ink.metro.module.search.viewmodel

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.Flow
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.core.network.Environment
import unnamed.ArticleRepository

/**
 * Base of the view models that list articles: the articles the reader has opened, which the lists
 * mark as visited.
 */
abstract class ArticleListViewModel(
    protected val articleRepository: ArticleRepository,
    protected val imageUrlFormatter: ImageUrlFormatter,
    protected val environment: Environment,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
) : BaseViewModel(analytics, metroErrorUtil) {

    /** The ids of the articles the reader has opened, again on each change. */
    fun getFilters(): Flow<Set<String>> = articleRepository.observeVisitedFlow()
}
