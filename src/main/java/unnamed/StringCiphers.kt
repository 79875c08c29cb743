package unnamed

/**
 * The app keeps some keys encrypted in its code. This build holds no decoder for them: decrypting
 * fails, so no hidden key is ever used as if it were plain text.
 */
fun String.decrypt(): String =
    throw UnsupportedOperationException("encrypted strings are not decoded in this build")
