/*
 * Provides the typography through a static composition local whose default is a plain
 * Typography().
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

object TypographyLocals {
    val LocalTypography = staticCompositionLocalOf { Typography() }
}
