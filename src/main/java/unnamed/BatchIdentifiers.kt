package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Identifiers attached to a batch: the user id, current and previous user identities,
 * and the Segment and mParticle anonymous ids.
 */
@Serializable
@SerialName("com.moengage.core.internal.model.data.BatchIdentifiers")
data class BatchIdentifiers(
    @SerialName("moe_user_id") val moeUserId: String? = null,
    @SerialName("user_identities") val userIdentities: Map<String, String>? = null,
    @SerialName("previous_identities") val previousIdentities: Map<String, String>? = null,
    @SerialName("segment_id") val segmentAnonymousId: String? = null,
    @SerialName("m_particle_id") val mParticleAnonymousId: String? = null
)
