/*
 * Wraps another AnimationSpec so that its animations start after a fixed delay. vectorize asks the
 * wrapped spec for its vectorized form and hands it, together with the delay, to
 * DelayedVectorizedAnimationSpec. Two instances are equal only when both the delay and the wrapped
 * spec match.
 */
package unnamed;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.animation.core.VectorizedAnimationSpec;

final class DelayedAnimationSpec implements AnimationSpec {
    private final AnimationSpec delegate;
    private final long delayMillis;

    public DelayedAnimationSpec(AnimationSpec animationSpec, long delayMillis) {
        this.delegate = animationSpec;
        this.delayMillis = delayMillis;
    }

    @Override
    public VectorizedAnimationSpec vectorize(TwoWayConverter twoWayConverter) {
        return new DelayedVectorizedAnimationSpec(this.delegate.vectorize(twoWayConverter), this.delayMillis);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof DelayedAnimationSpec)) {
            return false;
        }
        DelayedAnimationSpec delayedAnimationSpec = (DelayedAnimationSpec) obj;
        // Equality compares the delay first, then the wrapped specs through Intrinsics.areEqual,
        // so specs with the same delegate but different delays never match.
        return delayedAnimationSpec.delayMillis == this.delayMillis && Intrinsics.areEqual(delayedAnimationSpec.delegate, this.delegate);
    }

    public int hashCode() {
        // Combines the same two fields that equals compares, so equal specs get equal hashes as
        // the hash contract requires.
        return (this.delegate.hashCode() * 31) + Long.hashCode(this.delayMillis);
    }
}
