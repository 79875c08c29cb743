/*
 * Bundles two constraints, a defaults option and a scope as private constructor values; the
 * defaults option is an inline Int wrapper.
 */
package unnamed

class Constraints(
    private val primaryConstraint: PrimaryConstraint,
    private val secondaryConstraint: SecondaryConstraint,
    private val defaults: ConstraintsDefaults,
    private val scope: ConstraintScope,
) {
    /**
     * Inline wrapper around one of three fixed integer options.
     */
    @kotlin.jvm.JvmInline
    value class ConstraintsDefaults(
        private val value: Int
    ) {
        /**
         * Inline class equality compares the wrapped Int, so a ConstraintsDefaults(1) built
         * anywhere else equals One.
         */
        companion object {
            val Zero = ConstraintsDefaults(0)
            val One = ConstraintsDefaults(1)
            val Two = ConstraintsDefaults(2)
        }
    }
}
