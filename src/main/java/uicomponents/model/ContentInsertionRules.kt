/*
 * Gson model of placement rules for an inserted content item.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * Only location is nullable and defaults to null; after and before are required lists.
 */
data class ContentInsertionRules(

    @field:SerializedName("after")
    val after: List<RuleItem>,

    @field:SerializedName("before")
    val before: List<RuleItem>,

    @field:SerializedName("location")
    val location: List<LocationItem>? = null
)
