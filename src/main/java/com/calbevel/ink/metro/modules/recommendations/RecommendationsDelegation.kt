package com.calbevel.ink.metro.modules.recommendations

import java.io.Closeable

import kotlinx.coroutines.flow.StateFlow

import unnamed.RecommendationsResponse

/**
 * Holds and manages recommendations state.
 */
interface RecommendationsDelegation : Closeable {

    /**
     * Recommendations and promotions feed state.
     */
    val state: StateFlow<RecommendationsResponse?>

    /**
     * Load recommendations from the given [url] and begin reporting updated [state].
     */
    fun loadRecommendations(url: String)

    /**
     * create is the only factory shown, and RecommendationsDelegateImpl is internal, so callers
     * outside the module build instances only through here.
     */
    companion object {

        /**
         * Builds a new [RecommendationsDelegation].
         *
         * @param alternateSdk if `true`, the placements "SDK_7" & "SDK_8" are loaded,
         * otherwise "SDK_3" & "SDK_4" are loaded.
         */
        fun create(alternateSdk: Boolean): RecommendationsDelegation =
            RecommendationsDelegateImpl(alternateSdk)
    }
}
