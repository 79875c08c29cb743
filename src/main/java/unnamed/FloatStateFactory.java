/*
 * Supplies a MutableFloatState backed by MutableFloatStateImpl, starting at the given value.
 */
package unnamed;

import androidx.compose.runtime.MutableFloatState;

public abstract class FloatStateFactory {
    public static final MutableFloatState createMutableFloatState(float initialValue) {
        return new MutableFloatStateImpl(initialValue);
    }
}
