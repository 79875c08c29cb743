package uicomponents.core.utils

/**
 * Wraps this value on an [Optional]
 */
fun <T> T?.asOptional(): Optional<T> {
    // A null receiver still yields an Optional rather than null.
    return Optional(this)
}

/**
 * A value that may be absent, for streams that cannot carry null.
 */
data class Optional<T>(val value: T?)
