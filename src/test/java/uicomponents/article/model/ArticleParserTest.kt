/*
 * Fetches an article from a ContentAnswersServer through DataLayer's article repository and runs
 * it through the parser the article screen uses. The tests check the leading Metadata header and
 * the text elements that follow it. JUnit creates a new instance for each test method, so each
 * test gets its own server, DataLayer and in-memory database, and tearDown closes them. The parser
 * is assembled from a single element factory that the tokenizer and the elements provider share.
 */
package uicomponents.article.model

import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uicomponents.ContentAnswersServer
import uicomponents.DataLayer
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.core.repository.dataprovider.BaseDataProvider.DataProviderType
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.SignifierType
import uicomponents.model.article.Article
import uicomponents.model.article.Metadata
import uicomponents.model.article.TextElement
import unnamed.AndroidDeviceInfo

/** An article from the content stand-in parsed as the article screen parses it: header metadata, then the body. */
@RunWith(RobolectricTestRunner::class)
class ArticleParserTest {
    init {
        // Setting the default zone to UTC, before any date is formatted, keeps expected times such
        // as 6:30am independent of the machine's zone. The setting is global for the whole JVM.
        DateTimeZone.setDefault(DateTimeZone.UTC)
    }

    private val server = ContentAnswersServer()
    /**
     * DataLayer reads server.baseUrl, so the server must be declared, and therefore started,
     * first.
     */
    private val layer = DataLayer(server.baseUrl)

    /** Articles without a sponsor read no strings. */
    private val noStrings = java.lang.reflect.Proxy.newProxyInstance(
        MetroErrorUtil::class.java.classLoader, arrayOf(MetroErrorUtil::class.java)
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as MetroErrorUtil

    /**
     * MetadataFactoryImpl gets noStrings, which throws for every call, so any article that reads
     * strings here fails with UnsupportedOperationException.
     */
    private fun parser() = ElementFactoryProviderImpl().let { elements ->
        ArticleParserImpl(ArticleBodyTokenizer(elements), MetadataFactoryImpl(AndroidDeviceInfo(layer.context), noStrings), ArticleElementsProviderImpl(elements))
    }

    /**
     * REMOTE_ONLY always asks the server. A result that is not Success fails the cast with
     * ClassCastException.
     */
    private fun article(id: String) =
        (layer.articleRepository.getArticleData(id, DataProviderType.REMOTE_ONLY).blockingFirst() as DataResult.Success<Article>).data

    @After
    fun tearDown() {
        server.close()
        layer.database.close()
    }

    @Test
    fun anArticleIsItsHeaderThenItsParagraphs() {
        val elements = parser().parse(article("a1001"))

        val header = elements.first() as Metadata
        assertEquals("Rail line reopens after winter works", header.headline)
        // When the article was not updated, the byline and the first-published time are joined by
        // a <br>.
        assertEquals("By Staff reporter<br>December 14, 2026 \u2013 6:30am", header.extraData)
        assertEquals("Transport", header.primaryTagName)
        assertTrue(header.labelSignifier is SignifierType.DEFAULT)
        assertEquals(1, header.viewType)
        val paragraphs = elements.filterIsInstance<TextElement>().map { it.root.text() }
        assertEquals("Passenger trains returned to the line on Monday morning.", paragraphs.first())
        // The article yields exactly two text paragraphs.
        assertEquals(2, paragraphs.size)
    }

    @Test
    @Config(qualifiers = "sw720dp")
    fun anUpdatedArticleOnATabletKeepsBylineAndDatesOnOneLine() {
        // Moving published two hours past firstPublished marks the article as updated: 6:30am plus
        // 2h gives the 8:30am shown as the Updated time.
        val article = article("a1001").apply { dates = dates.copy(published = dates.firstPublished.plusHours(2)) }

        val header = parser().parse(article).first() as Metadata

        // On a tablet with an update, the byline and both dates stay on one line, separated by a
        // bullet and a comma instead of a <br>.
        assertEquals(
            "By Staff reporter \u2022 <b>Updated</b> December 14, 2026 \u2013 8:30am, first published December 14, 2026 \u2013 6:30am",
            header.extraData
        )
    }
}
