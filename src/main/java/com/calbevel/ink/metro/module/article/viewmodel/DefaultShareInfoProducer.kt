package com.calbevel.ink.metro.module.article.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ArticleItem
import unnamed.ShareInfoDefaults

/**
 * Emits exactly one default share item and then completes.
 */
internal class DefaultShareInfoProducer : suspend (FlowCollector<ArticleItem>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<ArticleItem>) {
        collector.emit(ShareInfoDefaults.defaultItem())
    }
}
