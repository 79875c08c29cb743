/*
 * Answers, for a given embed URL, whether it can be expanded, and handles the expand click.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

interface EmbedExpandDelegate {

    fun isExpandable(url: String): Boolean

    fun handleExpandClick(url: String)
}
