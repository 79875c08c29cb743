/*
 * Receives social embed clicks with a display name, the link and optional embed HTML.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

interface SocialEmbedDelegate {
    fun handleSocialEmbedClick(appName: String, appUrl: String, data: String? = null)
}
