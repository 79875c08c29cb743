/*
 * Lead image crops, each pairing a description key with a width:height ratio string.
 */
package uicomponents.model.article

enum class LeadImagesType(val description: String, val ratio: String) {
    LANDSCAPE16x9("landscape16x9", "16:9"),
    LANDSCAPE3x2("landscape3x2", "3:2"),
    SQUARE("square1x1", "1:1")
}
