/*
 * Groups a single primary tag with a list of secondary tags; either may be null when absent from
 * the JSON.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Tags(

    @SerializedName("primary")
    val primary: Tag?,

    @SerializedName("secondary")
    val secondary: List<Tag>?
)
