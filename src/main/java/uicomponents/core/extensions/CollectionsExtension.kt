package uicomponents.core.extensions

/**
 * Invokes [func] and returns its result if the receiver is null or empty / returns null if not null and not empty
 */
inline fun <E, T : Collection<E>, R> T?.whenNullOrEmpty(func: () -> R): R? =
    if (this == null || isEmpty()) func() else null

/**
 * Applies [func] if the receiver is not null nor empty
 */
inline fun <E, T : Collection<E>> T?.withNotNullNorEmpty(func: (T) -> Unit) {
    // A null or empty receiver skips func entirely, so func never sees an empty collection.
    if (this != null && isNotEmpty()) func(this)
}
