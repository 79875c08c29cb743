/*
 * Declares a suspending check that reports whether a URL is valid.
 */
package com.calbevel.ink.metro.common.utils

interface UrlValidator {
    suspend fun isUrlValid(url: String): Boolean
}
