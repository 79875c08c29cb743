/*
 * Holds an error's class name, read from JSON key "class" into class_, since class is a Kotlin
 * keyword.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class ErrorType(
    @SerializedName("class")
    val class_: String?
) {
    override fun toString(): String = "ErrorType(class=$class_)"
}
