/*
 * Gson fills embedUrls from the JSON key "embedURLs", a list of embed URL strings.
 */
package com.calbevel.ink.metro.module.article.model

import com.google.gson.annotations.SerializedName

data class ArticleExpandableEmbeds(
    @SerializedName("embedURLs") val embedUrls: List<String>
)
