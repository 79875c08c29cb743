/*
 * Records whether a response came from cache and any captured failure.
 */
package uicomponents.model.topstories

data class ResponseStatus(
    val loadedFromCache: Boolean = false,
    val exception: Throwable? = null
)
