/*
 * Provides the app's shapes, colours and typography to NineTheme as composable lookups; the
 * internal constructor limits creation to this module.
 */
package com.calbevel.ink.metro.module.main.ui

import androidx.compose.runtime.Composable
import au.com.obvelix.pubapps.compose.theme.NineTheme
import unnamed.ThemeColorScheme
import unnamed.ThemeShapes
import unnamed.ThemeTypography
import unnamed.appColorScheme
import unnamed.appShapes
import unnamed.appTypography

class PodcastThemeProvider internal constructor() : NineTheme.Provider {
    override val shapes: ThemeShapes
        @Composable get() = appShapes()

    /**
     * The same appColorScheme() is returned whatever isDarkMode is.
     */
    @Composable
    override fun getScheme(isDarkMode: Boolean): ThemeColorScheme = appColorScheme()

    override val typography: ThemeTypography
        @Composable get() = appTypography()
}
