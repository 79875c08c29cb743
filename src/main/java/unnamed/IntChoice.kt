/*
 * Exposes two fixed integer constants, 0 and 1, through getters, plus an equality check for two
 * Int values.
 */
package unnamed

abstract class IntChoice {
    companion object {
        private val first: Int = wrap(0)
        private val second: Int = wrap(1)
        fun getFirst(): Int {
            return first
        }

        fun getSecond(): Int {
            return second
        }

        private fun wrap(i: Int): Int = i

        fun areEqual(left: Int, right: Int): Boolean = left == right
    }
}
