package uicomponents.article.model

/**
 * The value of a placeholder's data under [key] as a [T]; a missing value or one of another type
 * throws, so the factory makes no element.
 */
inline fun <reified T> typedGet(key: String, typedMap: Map<String, Any>): T = typedMap[key] as T

/** The value of a placeholder's data under [key] as a [T], or null when it is missing or not a [T]. */
inline fun <reified T> typedGetOrNull(key: String, typedMap: Map<String, Any>): T? = typedMap[key] as? T

/** [transform] applied to this value when it is a map (a placeholder's data), else null. */
@Suppress("UNCHECKED_CAST")
inline fun <R> Any.mapSafely(transform: (Map<String, Any>) -> R): R? = (this as? Map<String, Any>)?.let(transform)
