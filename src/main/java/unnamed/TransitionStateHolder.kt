/*
 * Base for state holders of a Compose transition: it keeps a visibility flag in Compose mutable
 * state, while subclasses supply the target and initial values and the update and reset behaviour.
 */
package unnamed

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.mutableStateOf

sealed class TransitionStateHolder {
    private val visible = mutableStateOf(false)
    val isVisible: Boolean
        get() = visible.value

    fun setVisible(visible: Boolean) {
        this.visible.value = visible
    }

    abstract val targetValue: Any?
    abstract val initialValue: Any?

    abstract fun setTargetValue(value: Any?)

    abstract fun updateTransition(enterTransition: Transition<*>?)
    abstract fun reset()
}
