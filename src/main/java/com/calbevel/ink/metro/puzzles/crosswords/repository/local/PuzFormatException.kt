/*
 * Unchecked error for malformed puz data, optionally wrapping the underlying cause.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

class PuzFormatException(
    message: String,
    cause: Throwable?
) : RuntimeException(
    message,
    cause
) {
    constructor(message: String) : this(
        message,
        null
    )
}
