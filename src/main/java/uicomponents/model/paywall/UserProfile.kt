/*
 * Holds a member's profile and builds it from a MemberDetailsPayload, throwing on an embedded
 * error or otherwise falling back to an empty profile.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName
import uicomponents.model.utils.EmbeddedErrorException

data class UserProfile(
    @SerializedName("email"      ) val email       : String,
    @SerializedName("memberId"   ) val memberId    : String,
    @SerializedName("firstName"  ) val firstName   : String? = null,
    @SerializedName("screenName" ) val screenName  : String? = null,
    @SerializedName("avatarUrl"  ) val avatarUrl   : String? = null
) {
    companion object {
        /**
         * Fallback profile with an empty email and memberId; its optional fields stay null.
         */
        val EMPTY_USER_PROFILE = UserProfile("","")

        fun mapFrom( memberDetailsPayload: MemberDetailsPayload) : UserProfile{
            val error = memberDetailsPayload.memberDetails.error
            // The error check comes first, so an error wins even when a memberResponse is also
            // present.
            if( error != null ){
                throw EmbeddedErrorException(error)
            }
            val memberResponse = memberDetailsPayload.memberDetails.memberResponse
            if( memberResponse != null ){
                // Copies only email and shortID, with shortID becoming memberId; the optional
                // fields stay null.
                return UserProfile(memberResponse.profileResponse.email, memberResponse.profileResponse.shortID)
            }
            return EMPTY_USER_PROFILE
        }
    }
}
