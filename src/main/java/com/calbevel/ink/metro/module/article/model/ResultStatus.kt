/*
 * Reports success or failure, with an optional message and cause for errors.
 */
package com.calbevel.ink.metro.module.article.model

data class ResultStatus(
    val success: Boolean,
    val errorMessage: String = "",
    val throwable: Throwable? = null
)
