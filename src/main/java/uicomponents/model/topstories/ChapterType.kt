/*
 * Pairs each story chapter kind with its lowercase title string.
 */
package uicomponents.model.topstories

enum class ChapterType(val title: String) {
    TOP_STORIES("topstories"),
    OPINION("opinion")
}
