/*
 * Gson fills the optional headshot and woodcut author images, both typed as Headshot and null when
 * absent.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class AuthorFeaturedImages(@SerializedName("headshot") val headshot: Headshot? = null,
                                @SerializedName("woodcut") val woodcut: Headshot? = null)
