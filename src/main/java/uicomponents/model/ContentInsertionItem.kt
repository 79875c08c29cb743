/*
 * Gson model pairing a content insertion name with its placement rules.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class ContentInsertionItem(

    @field:SerializedName("name")
    val name: String,

    @field:SerializedName("rules")
    val rules: ContentInsertionRules
)
