/*
 * Groups style settings for three browsers and two screens, all null by default; every property is
 * var, and only useEditionNameLoadingScreen is non-null, defaulting to true.
 */
package com.sollario.configlib.model

data class ReaderSettings(
    var editionBrowser: StyleSettings? = null,

    var pageBrowser: StyleSettings? = null,

    var bookmarkBrowser: StyleSettings? = null,

    var loadingScreen: ExtendedStyleSettings? = null,

    var helperScreens: ExtendedStyleSettings? = null,

    var useEditionNameLoadingScreen: Boolean = true
)
