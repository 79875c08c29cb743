/*
 * Emits one default CustomTabsData item to the given collector and then returns, so a flow built
 * on it yields exactly one value.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CustomTabsData
import unnamed.CustomTabsDataDefaults

internal class DefaultShareInfoProducer : suspend (FlowCollector<CustomTabsData>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<CustomTabsData>) {
        collector.emit(CustomTabsDataDefaults.empty())
    }
}
