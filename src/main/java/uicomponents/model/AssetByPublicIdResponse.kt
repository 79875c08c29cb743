/*
 * Gson wrapper for a lookup reply carrying an asset, an error, or neither; equality and hashing
 * cover both nullable fields, and each null counts as 0 in the hash.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class AssetByPublicIdResponse(
    @SerializedName("asset")
    val asset: AssetResponse?,
    @SerializedName("error")
    val error: Error?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssetByPublicIdResponse) return false

        if (asset != other.asset) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = asset?.hashCode() ?: 0
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }
}
