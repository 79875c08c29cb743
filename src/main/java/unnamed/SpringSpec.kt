/*
 * Describes a spring animation by damping ratio, stiffness and an optional visibility threshold,
 * and turns it into a VectorizedSpringSpec for a given vector type. Equality and hashing use all
 * three parameters, so two specs built with the same values compare equal.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec

class SpringSpec<T> : FiniteAnimationSpec<T> {

    val dampingRatio: Float
    val stiffness: Float
    val visibilityThreshold: T?

    constructor(
        dampingRatio: Float = 1.0f,
        stiffness: Float = 1500.0f,
        visibilityThreshold: T? = null
    ) {
        this.dampingRatio = dampingRatio
        this.stiffness = stiffness
        this.visibilityThreshold = visibilityThreshold
    }

    /**
     * A null threshold stays null; otherwise the converter maps it into an animation vector of
     * type V.
     */
    override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>): VectorizedFiniteAnimationSpec<V> {
        return VectorizedSpringSpec(
            dampingRatio,
            stiffness,
            this.visibilityThreshold?.let { converter.convertToVector(it) }
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other is SpringSpec<*>) {
            return other.dampingRatio == dampingRatio
                    && other.stiffness == stiffness
                    && other.visibilityThreshold == visibilityThreshold
        }
        return false
    }

    override fun hashCode(): Int {
        // Folds the threshold's hash (0 when null), the damping ratio and the stiffness with
        // multiplier 31, covering the same fields that equals compares.
        return (31 * ((31 * (visibilityThreshold?.hashCode() ?: 0)) + dampingRatio.hashCode())) +
                stiffness.hashCode()
    }
}
