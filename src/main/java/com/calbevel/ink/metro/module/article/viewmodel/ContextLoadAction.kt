package com.calbevel.ink.metro.module.article.viewmodel

import android.content.Context
import unnamed.ResizeEvent

/**
 * Every call ends in an exception; the context and model it holds are never read here.
 */
internal class ContextLoadAction(
    private val context: Context,
    private val model: ArticleViewModel
) : suspend (ResizeEvent) -> Unit {
    // Always fails with a null throw.
    override suspend fun invoke(event: ResizeEvent) {
        throw NullPointerException()
    }
}
