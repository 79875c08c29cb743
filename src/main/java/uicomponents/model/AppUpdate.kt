/*
 * Holds an update's title, message, link and button labels; only the negative label is nullable.
 */
package uicomponents.model

data class AppUpdate(
    val title: String,
    val message: String,
    val link: String,
    val positiveButtonText: String,
    val negativeButtonText: String?
)
