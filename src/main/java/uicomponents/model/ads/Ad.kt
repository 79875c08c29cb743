/*
 * Base ad request data extended by the inline, feed and native ad types, with equality based on
 * unit and targeting.
 */
package uicomponents.model.ads

import com.google.android.gms.ads.AdSize

import java.util.Objects

open class Ad(
        val adSizes: List<AdSize>,
        val adUnitId: String,
        val targetingParams: Map<String, Any>,
        val contentUrl: String,
        val publisherProvidedId: String
) {
     /**
      * Returns a new array holding adSizes in list order.
      */
     fun adSizesToArray(): Array<AdSize> {
        return adSizes.toTypedArray()
    }

    /**
     * Equal only when the runtime classes match exactly and adUnitId and targetingParams are
     * equal; sizes, contentUrl and publisherProvidedId are ignored, so an InlineAd never equals a
     * NewsFeedAd.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other?.javaClass != javaClass) {
            return false
        }
        val ad = other as Ad
        return adUnitId == ad.adUnitId && targetingParams == ad.targetingParams
    }

    /**
     * Hashes the same two fields that equals compares, so equal ads share a hash code.
     */
    override fun hashCode(): Int {
        return Objects.hash(adUnitId, targetingParams)
    }
}
