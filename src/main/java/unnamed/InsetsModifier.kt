/*
 * Reads the window insets that modifiers above provide through a modifier local. A subclass
 * transforms them, and the result is provided under the same key to modifiers below. The value is
 * kept in snapshot state so readers see each update.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalProvider
import androidx.compose.ui.modifier.ModifierLocalReadScope

internal sealed class InsetsModifier : ModifierLocalConsumer, ModifierLocalProvider<WindowInsets> {
    /**
     * Holds zero insets until the first onModifierLocalsUpdated call.
     */
    private val insetsState = mutableStateOf<WindowInsets>(WindowInsetsFactory.fixed(0, 0, 0, 0))

    private var insets: WindowInsets
        get() = insetsState.value
        set(newInsets) {
            insetsState.value = newInsets
        }

    abstract fun computeInsets(insets: WindowInsets): WindowInsets

    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        insets = computeInsets(with(scope) { WindowInsetsLocals.insetsLocal().current })
    }

    override val key = WindowInsetsLocals.insetsLocal()

    override val value: WindowInsets
        get() = insets
}
