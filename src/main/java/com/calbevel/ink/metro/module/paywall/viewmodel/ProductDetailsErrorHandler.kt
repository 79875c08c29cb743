package com.calbevel.ink.metro.module.paywall.viewmodel

import timber.log.Timber

/**
 * Logs a failure to fetch product details and falls back to empty lists.
 */
object ProductDetailsErrorHandler : (Throwable) -> Pair<List<*>, List<*>> {
    fun logProductDetailsError(throwable: Throwable): Pair<List<*>, List<*>> {
        // Only the message is logged, at debug level; the stack trace is not kept.
        Timber.tag("Error").d("Error fetching product details: %s", throwable.message)
        // Failure turns into empty results instead of an error, so callers see it as no products
        // found.
        return Pair(emptyList<Any?>(), emptyList<Any?>())
    }

    override fun invoke(throwable: Throwable): Pair<List<*>, List<*>> {
        return logProductDetailsError(throwable)
    }
}
