package unnamed

import androidx.compose.ui.graphics.PathEffect

/**
 * This never returns a value; the call either fails in the check or throws NullPointerException.
 */
fun PathEffect.asAndroidPathEffect(): android.graphics.PathEffect {
    // Checks that the effect is an AndroidPathEffect
    PathEffectCast.check(this)
    // No platform path effect is ever returned from here
    throw NullPointerException()
}
