/*
 * Standalone list helpers for inserting at the front, comparing element by element against a
 * nullable list, and joining elements with commas or newlines.
 */
package uicomponents.model.extensions

fun <T> MutableList<T>.addToFirst(item: T) {
    add(0, item)
}

fun List<*>.deepEquals(other: List<*>?): Boolean {
    // Null or unequal sizes fail early, because zip would otherwise truncate to the shorter list
    // and could report a false match.
    if (other == null || size != other.size) {
        return false
    }

    zip(other).forEach {
        if (it.first != it.second) {
            return false
        }
    }

    return true
}

fun <T> List<T>.toCommaSplitString(): String {
    return this.joinToString(",")
}

/**
 * Returns a new multiline string from the provided list
 */
fun <T> List<T>.toMultilineString(): String {
    return this.joinToString("\n")
}
