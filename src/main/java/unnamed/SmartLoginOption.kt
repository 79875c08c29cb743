package unnamed

import java.util.EnumSet

/** Representation of SmartLogin options.
 * SmartLogin attributes are held as a bitfield, so this enum stores the flag-bit values of the known
 * bit-values as well as providing a helper to convert a Long value to an [EnumSet] of enabled options.
 */
public enum class SmartLoginOption(public val value: Long) {
    None(0),
    Enabled(1),
    RequireConfirm(1 shl 1);

    public companion object {
        private val allOptions: EnumSet<SmartLoginOption> = EnumSet.allOf(SmartLoginOption::class.java)

        /**
         * Returns a set holding every option whose bit is set in bits. None has value 0, so it is
         * never included; bits = 3 gives {Enabled, RequireConfirm}, bits = 0 gives an empty set.
         */
        public fun fromBits(bits: Long): EnumSet<SmartLoginOption> {
            return EnumSet.noneOf(SmartLoginOption::class.java)
                .apply {
                    allOptions
                        .filter { (it.value and bits) != 0L }
                        .forEach(::add)
                }
        }
    }
}
