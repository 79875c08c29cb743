/*
 * Pairs a value with a Duration through a module-internal constructor.
 */
package unnamed

import kotlin.time.Duration

data class TimedValue<out T> internal constructor(val value: T, val duration: Duration)
