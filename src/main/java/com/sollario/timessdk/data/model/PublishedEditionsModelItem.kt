/*
 * One date's group of editions, mapped from JSON by Gson field names.
 */
package com.sollario.timessdk.data.model

import com.google.gson.annotations.SerializedName

data class PublishedEditionsModelItem(
    @SerializedName("date")
    val date: String?,
    @SerializedName("editions")
    val editions: List<PublishedEdition>?
)
