/*
 * Holds an author's headshot and woodcut images; either may be null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class AuthorImages(
    @SerializedName("headshot")
    val headshot: AuthorImage?,
    @SerializedName("woodcut")
    val woodcut: AuthorImage?
)
