/*
 * Keeps an animation's current and target values in two observable Compose states, so reads made
 * through the getters can be tracked by Compose.
 */
package unnamed;

import androidx.compose.animation.core.Transition;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.g0;

public final class AnimationStateHolder extends AnimationStateBase {
    private final MutableState currentValue;
    private final MutableState targetValue;
    public static final int $stable = 0;

    /**
     * Both states are created from the same constructor argument, and the base class receives
     * null.
     */
    public AnimationStateHolder(Object obj) {
        super(null);
        this.currentValue = g0.g(obj, null, 2, null);
        this.targetValue = g0.g(obj, null, 2, null);
    }

    @Override
    public Object getCurrentValue() {
        return this.currentValue.getValue();
    }

    @Override
    public Object getTargetValue() {
        return this.targetValue.getValue();
    }

    @Override
    public void setCurrentValue(Object obj) {
        this.currentValue.setValue(obj);
    }

    /**
     * Transitions and resets are ignored here; the stored values change only through the two
     * setters.
     */
    @Override
    public void onTransition(Transition transition) {
    }

    @Override
    public void onReset() {
    }

    public void setTargetValue(Object obj) {
        this.targetValue.setValue(obj);
    }
}
