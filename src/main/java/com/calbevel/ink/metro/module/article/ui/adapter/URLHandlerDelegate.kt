package com.calbevel.ink.metro.module.article.ui.adapter

import uicomponents.core.network.Environment

import unnamed.ArticleUrlUtils

interface URLHandlerDelegate {

    /**
     * By default no URL is overridden.
     */
    fun shouldOverrideUrl(url: String): Boolean = false

    /**
     * Requires both the environment's web endpoint in the URL, compared case-sensitively, and a
     * non-empty extracted ID.
     */
    fun isWebEndpointUrl(url: String, environment: Environment): Boolean {
        // check if the URL contains the environment's web endpoint.
        val idPrefixInUrl = url.contains(environment.getWebEndpoint(), ignoreCase = false)

        // we found the endpoint prefix and an ID was extracted from the URL
        return idPrefixInUrl && ArticleUrlUtils.articleIdFromUrl(url).isNotEmpty()
    }
}
