/*
 * Shared constant holding the GIF MIME type string for comparisons.
 */
package uicomponents.model.article

object ImageMimeType{
    const val MIME_TYPE_GIF = "image/gif"
}
