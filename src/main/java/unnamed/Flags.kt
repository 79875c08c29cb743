/*
 * Offers six integer constants through companion getters, plus an equality check on two flag
 * values. Each constant comes from create, which returns its argument unchanged, so getOne()
 * yields 1 and getSix() yields 6.
 */
package unnamed

abstract class Flags {
    companion object {
        private val ONE: Int = create(1)
        private val TWO: Int = create(2)
        private val THREE: Int = create(3)
        private val FOUR: Int = create(4)
        private val FIVE: Int = create(5)
        private val SIX: Int = create(6)

        fun getOne(): Int {
            return ONE
        }

        fun getTwo(): Int {
            return TWO
        }

        fun getSix(): Int {
            return SIX
        }

        fun getThree(): Int {
            return THREE
        }

        fun getFour(): Int {
            return FOUR
        }

        fun getFive(): Int {
            return FIVE
        }

        private fun create(value: Int): Int {
            return value
        }

        /**
         * Plain integer equality, so isSameValue(getTwo(), 2) is true.
         */
        fun isSameValue(flag: Int, otherFlag: Int): Boolean {
            return flag == otherFlag
        }
    }
}
