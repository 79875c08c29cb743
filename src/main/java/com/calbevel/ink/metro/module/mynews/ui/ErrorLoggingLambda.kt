/*
 * Error handler for a PagedState flow: reports the throwable to ErrorReporting's reporter and
 * emits nothing to the collector it receives.
 */
package com.calbevel.ink.metro.module.mynews.ui

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ErrorReporting
import unnamed.PagedState

internal class ErrorLoggingLambda : suspend (FlowCollector<PagedState>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<PagedState>, exception: Throwable) {
        ErrorReporting.errorReporter.report(exception)
    }
}
