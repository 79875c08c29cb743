/*
 * Reports failures at two severities, error and warning, each taking a Throwable.
 */
package com.calbevel.ink.metro.puzzles.common.repository

interface Logger {
    fun logError(t: Throwable)
    fun logWarning(t: Throwable)
}
