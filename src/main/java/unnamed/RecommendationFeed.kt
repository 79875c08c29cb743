package unnamed

import com.outbrain.OBSDK.Entities.OBRecommendation

/**
 * One listing of the recommendations feed: paid or organic, featured (a full row) or not, its
 * thumbnail, title and source, and the network's recommendation it was made from (opened and
 * tracked through the placement).
 */
data class RecommendationFeed(
    val isPaid: Boolean,
    val isFeatured: Boolean,
    val imageUrl: String,
    val title: String,
    val source: String?,
    val url: String?,
    val recommendation: OBRecommendation,
)
