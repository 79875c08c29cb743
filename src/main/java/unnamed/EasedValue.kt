/*
 * Sealed base type pairing an arbitrary value with an optional, reassignable easing.
 */
package unnamed

import androidx.compose.animation.core.Easing

sealed class EasedValue(
    val value: Any,
    var easing: Easing?,
)
