/*
 * Checks that RecommendationsDelegation parses the content stub's recommendations for one article
 * into organic recommendations and promotions. The class rule serves the stub data for the whole
 * class. The test creates a delegation and requests one article URL. It polls the delegation's
 * state by stepping the main looper, then closes the delegation before checking titles, paid flags
 * and featured flags.
 */
package com.calbevel.ink.metro.modules.recommendations

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.content.ContentStubRule
import unnamed.RecommendationFeed
import unnamed.RecommendationsResponse

/** The related recommendations of an article, loaded from the recommendations network's stand-in. */
@RunWith(RobolectricTestRunner::class)
class RecommendationsDelegationTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    /**
     * Steps the main looper's clock 20 ms at a time, with a 10 ms real sleep between steps, until
     * the state holds a value or 10 s of wall time pass; a state still null after that fails with
     * "no recommendations loaded".
     */
    private fun loaded(delegation: RecommendationsDelegation): RecommendationsResponse {
        val deadline = System.currentTimeMillis() + 10_000
        while (delegation.state.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }
        return checkNotNull(delegation.state.value) { "no recommendations loaded" }
    }

    @Test
    fun anArticleGetsOrganicRecommendationsAndFeaturedPromotions() {
        val delegation = RecommendationsDelegation.create(false)
        delegation.loadRecommendations("http://127.0.0.1/national/a1001")

        val response = loaded(delegation)
        // The assertions below read only the response taken above, so closing here comes after
        // everything they use.
        delegation.close()

        @Suppress("UNCHECKED_CAST")
        val recommendations = response.recommendations as List<RecommendationFeed>
        assertEquals("City plants ten thousand street trees", recommendations.first().title)
        assertEquals(listOf(false, false, true), recommendations.map { it.isPaid })
        // Promotions are featured (a full row) unless paid; recommendations never are.
        assertEquals(recommendations.map { false }, recommendations.map { it.isFeatured })
        @Suppress("UNCHECKED_CAST")
        val promotions = response.promotions as List<RecommendationFeed>
        // For promotions flagged paid then unpaid, this expects featured flags false then true.
        assertEquals(promotions.map { !it.isPaid }, promotions.map { it.isFeatured })
    }
}
