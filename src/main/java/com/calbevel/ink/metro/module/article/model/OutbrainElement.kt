/*
 * Wraps Outbrain content as an article element whose view type is always 101.
 */
package com.calbevel.ink.metro.module.article.model

import uicomponents.model.article.ArticleElement
import unnamed.OutbrainContent

data class OutbrainElement(val content: OutbrainContent) : ArticleElement {

    override val viewType: Int
        get() = 101
}
