/*
 * Loads two recommendation placements for a page URL in parallel, turns their results into one
 * feed and publishes it through a state flow. loadRecommendations checks the feature switch and
 * the current state, then createPlacements builds both placements and starts the load on a
 * main-thread scope. Both results are mapped into the single feedState object, which then becomes
 * the flow's value, and close cancels the scope.
 */
package com.calbevel.ink.metro.modules.recommendations

import android.net.Uri

import com.outbrain.OBSDK.Entities.OBRecommendationsResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementRecommendations
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementRecommendationsConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement

import unnamed.RecommendationFeed
import unnamed.RecommendationsFeature
import unnamed.RecommendationsResponse

internal class RecommendationsDelegateImpl(
    private val alternateSdk: Boolean,
) : RecommendationsDelegation,
    MelsadexAdPlacementEventsDelegate {

    /**
     * Both are assigned only in createPlacements, so they must not be read before
     * loadRecommendations has started a load.
     */
    private lateinit var placementRecommendations: MelsadexAdPlacementRecommendations
    private lateinit var placementPromotions: MelsadexAdPlacementRecommendations

    private val feedState = RecommendationsResponse()
    private val _state = MutableStateFlow<RecommendationsResponse?>(null)
    /**
     * SupervisorJob keeps one failed load from cancelling the scope, so a later call can still
     * launch another.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override val state: StateFlow<RecommendationsResponse?> = _state.asStateFlow()

    private fun createPlacements(url: String) {
        // The page id depends on alternateSdk: true gives "SDK_7" for recommendations and "SDK_8"
        // for promotions, false gives "SDK_3" and "SDK_4".
        placementRecommendations = MelsadexAdPlacementRecommendations(MelsadexAdPlacementRecommendationsConfig(
            Uri.parse(url),
            if (alternateSdk) PAGE_ID_7 else PAGE_ID_3,
            0,
        ), this)

        placementPromotions = MelsadexAdPlacementRecommendations(MelsadexAdPlacementRecommendationsConfig(
            Uri.parse(url),
            if (alternateSdk) PAGE_ID_8 else PAGE_ID_4,
            1,
        ), this)

        scope.launch {
            try {
                coroutineScope {
                    // Both loads run at once on the IO dispatcher; inside coroutineScope, if one
                    // fails the other is cancelled and the error reaches the catch below.
                    val rec = async(Dispatchers.IO) { placementRecommendations.loadAdSuspend() }
                    val pro = async(Dispatchers.IO) { placementPromotions.loadAdSuspend() }

                    // A null result throws here, which the catch turns into an unchanged, still
                    // null state.
                    val recommendationsResponse: OBRecommendationsResponse = rec.await()!!
                    val promotionsResponse: OBRecommendationsResponse = pro.await()!!

                    val state = _state
                    val feed = feedState

                    feed.recommendations = recommendationsResponse.all.map {
                        RecommendationFeed(
                            it.isPaid,
                            false,
                            it.thumbnail?.url ?: "",
                            it.content ?: "",
                            it.sourceName,
                            null,
                            it,
                        )
                    }

                    // Unlike recommendations, the second flag here is the inverse of isPaid rather
                    // than always false.
                    feed.promotions = promotionsResponse.all.map {
                        RecommendationFeed(
                            it.isPaid,
                            !it.isPaid,
                            it.thumbnail?.url ?: "",
                            it.content ?: "",
                            it.sourceName,
                            null,
                            it,
                        )
                    }

                    state.value = feed
                }
            }

            // A failed load leaves the state empty.
            catch (e: Exception) {}
        }
    }

    /**
     * Events from both placements arrive here and are ignored.
     */
    override fun onPlacementEvent(
        adPlacement: MelsadexAdPlacement<*, *>,
        adPlacementEvent: MelsadexAdPlacementEventName,
        parameters: Map<String, Any>?,
    ) {
    }

    /**
     * Once a feed is published, later calls do nothing; after a failed load the state is still
     * null, so a later call tries again.
     */
    override fun loadRecommendations(url: String) {
        if (RecommendationsFeature.isEnabled() &&
            _state.value == null) {
            createPlacements(url)
        }
    }

    /**
     * After this the scope is cancelled, and loads launched on it later do not run.
     */
    override fun close() = scope.cancel()

    companion object {
        const val PAGE_ID_3 = "SDK_3"
        const val PAGE_ID_4 = "SDK_4"

        const val PAGE_ID_7 = "SDK_7"
        const val PAGE_ID_8 = "SDK_8"
    }
}
