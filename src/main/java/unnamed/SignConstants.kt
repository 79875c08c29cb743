/*
 * Exposes -1 through minusOne(), read from a private companion value passed through identity.
 */
package unnamed

/**
 * Integer sign constants.
 */
internal abstract class SignConstants {
    companion object {
        private val MINUS_ONE = identity(-1)

        private val ONE = identity(1)

        fun minusOne(): Int = MINUS_ONE

        private fun identity(value: Int): Int =
            value
    }
}
