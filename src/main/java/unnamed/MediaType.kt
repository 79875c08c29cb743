/*
 * Wraps a media type string in a value object whose equality and hash depend only on that exact
 * string.
 */
package unnamed

/**
 * Media type/MIME type
 */
class MediaType(val representation: String) {
    companion object {
        val anyType = MediaType("*/*")
        val textAny = MediaType("text/*")
        private val textPlain = MediaType("text/plain")
        private val textHtml = MediaType("text/html")
        private val imageAny = MediaType("image/*")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaType) return false
        return representation == other.representation
    }

    override fun hashCode(): Int {
        return representation.hashCode()
    }

    override fun toString(): String {
        return "MediaType(representation='$representation')"
    }

}
