package com.calbevel.ink.metro.module.article.viewmodel

import android.content.Context

/**
 * Runs when embeds have reported new heights: the article's content is built again, with the
 * heights applied.
 */
internal class ContextLoadAction(
    private val context: Context,
    private val model: ArticleViewModel
) : suspend (Any?) -> Unit {
    override suspend fun invoke(event: Any?) {
        model.reloadContent()
    }
}
