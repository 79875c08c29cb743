/*
 * Response holding an optional member object under the JSON key member, extending
 * EmbeddedErrorContainer like the other response types.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName
import uicomponents.model.utils.EmbeddedErrorContainer

data class MemberDetailsResponse(@SerializedName("member") val memberResponse: MemberResponse?) : EmbeddedErrorContainer()
