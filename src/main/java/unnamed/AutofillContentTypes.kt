/*
 * Converts a single autofill hint string to a Compose ContentType and back to a string array.
 */
package unnamed

import androidx.compose.ui.autofill.AndroidContentType
import androidx.compose.ui.autofill.ContentType

object AutofillContentTypes {

    fun toContentType(contentTypes: String): ContentType =
        AndroidContentType(setOf(contentTypes))

    /**
     * A ContentType that is not an AndroidContentType throws ClassCastException here.
     */
    fun toStringArray(contentType: ContentType): Array<String> =
        (contentType as AndroidContentType).a().toTypedArray()
}
