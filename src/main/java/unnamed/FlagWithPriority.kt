/*
 * Pairs an on/off flag with an Int priority; DEFAULT is off at priority zero.
 */
package unnamed

internal class FlagWithPriority(val enabled: Boolean, val priority: Int) {
    companion object {
        val DEFAULT = FlagWithPriority(false, 0)
    }
}
