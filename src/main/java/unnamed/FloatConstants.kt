package unnamed

public abstract class FloatConstants {

    public companion object {
        /** NaN marks a value that is not set. */
        private val Unspecified: Float = of(Float.NaN)

        private val Negative3: Float = of(-3f)

        public val Negative4: Float = of(-4f)

        /**
         * Identity function; every constant is the literal passed in.
         */
        private fun of(value: Float): Float = value
    }
}
