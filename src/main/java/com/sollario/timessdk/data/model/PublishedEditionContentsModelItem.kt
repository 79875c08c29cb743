/*
 * A Serializable data class whose fields map to JSON keys through Gson SerializedName; every field
 * is nullable, so absent keys give null.
 */
package com.sollario.timessdk.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PublishedEditionContentsModelItem(
    @SerializedName("hash")
    val hash: String?,
    @SerializedName("isResource")
    val isResource: Boolean?,
    @SerializedName("md5")
    val md5: String?,
    @SerializedName("order")
    val order: Int?,
    @SerializedName("originalUrl")
    val originalUrl: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("zip")
    val zip: Int?
) : Serializable
