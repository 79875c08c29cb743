/*
 * Returns the primary container's style; throws IllegalStateException when there is no container,
 * and throws on the cast when the style is not a ContainerStyle.
 */
package unnamed

object PrimaryContainerUtils {
    fun getPrimaryContainerStyle(payload: InAppPayload): ContainerStyle {
        if (payload.primaryContainer == null) {
            throw IllegalStateException("no primary container found")
        }
        return payload.primaryContainer!!.style as ContainerStyle
    }
}
