/*
 * Holds one shared string key constant for the article model package.
 */
package com.calbevel.ink.metro.module.article.model

const val AMENDMENT_NOTICE = "amendmentNotice"
