package com.moengage.condition.evaluator

import unnamed.LogLevel

/**
 * Contract for handling the logging.
 */
interface Logger {
    /**
     * The message is a lambda, so the string is built only if an implementation invokes it. The
     * lambda may return null.
     */
    fun log(logLevel: LogLevel, throwable: Throwable?, message: () -> String?)
}
