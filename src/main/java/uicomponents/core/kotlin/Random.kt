/*
 * Generates alphanumeric strings, 32 characters by default; the shared random is seeded with 0, so
 * its sequence repeats.
 */
package uicomponents.core.kotlin

import kotlin.random.Random

val random = Random(0)

fun Random.nextString(length: Int): String {
    val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
    return (1..length)
        .map { allowedChars.random(this) }
        .joinToString("")
}

fun Random.nextString() = nextString(32)
