/*
 * Names the colours the screens read by role and provides them through a static composition local.
 * When no provider sets a scheme, the local falls back to a fixed light palette with a red accent.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The colour roles of the podcast screens, read through NineTheme.colorScheme.
 */
@Immutable
data class ThemeColorScheme(
    val textPrimary: Color,
    val textSecondary: Color,
    val textLink: Color,
    val divider: Color,
    val accent: Color,
    val progressActive: Color,
    val progressInactive: Color,
    val background: Color,
)

object ColorSchemeLocals {
    fun defaultColorScheme(): ThemeColorScheme = ThemeColorScheme(
        textPrimary = Color(0xFF1A1A1A),
        textSecondary = Color(0xFF5F6368),
        textLink = Color(0xFF0B57D0),
        divider = Color(0xFFDADCE0),
        accent = Color(0xFFC62828),
        progressActive = Color(0xFFC62828),
        progressInactive = Color(0xFFE0E0E0),
        background = Color(0xFFFFFFFF),
    )

    /**
     * A change to the provided value recomposes the whole subtree under the provider, not only its
     * readers; the default factory runs only where no value is provided.
     */
    val LocalColorScheme = staticCompositionLocalOf { defaultColorScheme() }
}
