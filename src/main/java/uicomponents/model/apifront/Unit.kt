/*
 * Wraps one UnitContent read from the JSON key content, which is declared non-null.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Unit(

    @SerializedName("content")
    val content: UnitContent
)
