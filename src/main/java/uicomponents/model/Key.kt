/*
 * Wraps one string read from the JSON "key" field, exposed as value.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Key(
    @SerializedName("key")
    val value: String,
)
