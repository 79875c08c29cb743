/*
 * Plain author holder without Gson annotations; woodcut defaults to null when omitted.
 */
package uicomponents.model

data class BylineAuthor(
    val name: String,
    val title: String?,
    val avatar: String?,
    val profile: Boolean,
    val woodcut: String? = null
)
