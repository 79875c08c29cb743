/*
 * Lets each article element type supply its own view holder and binding; bindItem casts the
 * general element to T before handing it to the holder.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import android.view.ViewGroup
import uicomponents.model.article.ArticleElement
import unnamed.ElementViewHolder

interface ArticleDelegateAdapter<T : ArticleElement> {

    fun createViewHolder(parent: ViewGroup): ElementViewHolder

    @Suppress("UNCHECKED_CAST")
    fun bindItem(holder: ElementViewHolder, item: ArticleElement) = holder.bind(item as T)
}
