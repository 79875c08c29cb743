package unnamed

import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.content.ContentStubRule
import uicomponents.DataLayer

/** The meter: the paywall rules of the API (5 articles a period) against the articles read. */
@RunWith(RobolectricTestRunner::class)
class PaywallRuleInteractorTest {
    companion object {
        @get:ClassRule @JvmStatic val stub = ContentStubRule()
    }

    private val layer = DataLayer(stub.server.url("/"))
    private val meter = PaywallRuleInteractor(layer.articleRepository, layer.paywallRuleRepository)

    private fun read(articleId: String) {
        layer.articleRepository.insertArticleStatus(articleId).blockingAwait()
        layer.articleRepository.setReadTime(articleId).blockingAwait()
    }

    private fun mayRead(articleId: String) = meter.observeArticleAccess(articleId).blockingFirst()

    @Test
    fun theMeterStopsTheArticleAfterTheLimit() {
        assertEquals(5, layer.paywallRuleRepository.fetchPaywallRules().blockingGet().limitCount)
        // The meter period starts when the meter is first looked at (a fresh install).
        assertEquals(0, meter.observeReadArticleCount().blockingFirst())
        (1..4).forEach { read("read-$it") }
        assertEquals(true, mayRead("fifth"))
        read("fifth")

        assertEquals(5, meter.observeReadArticleCount().blockingFirst())
        assertEquals(false, mayRead("sixth"))
        // An article already read in the period stays open.
        assertEquals(true, mayRead("read-2"))
    }
}
