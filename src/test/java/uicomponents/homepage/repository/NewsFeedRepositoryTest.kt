/*
 * Runs NewsFeedRepository, SectionAssetRepository and the DAOs of a DataLayer against the stub
 * server. It checks that fetchHeadlines stores each section's assets in order in Room, caches the
 * config and takes over its GraphQL endpoint, and fails when offline with nothing stored. It also
 * checks that fetchHeadlines deletes expired unread articles while keeping read and saved ones.
 * The last test reads every section in the config menu by its query type. Each test has its own
 * server and layer, which tearDown closes.
 */
package uicomponents.homepage.repository

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uicomponents.ContentAnswersServer
import uicomponents.DataLayer
import uicomponents.core.repository.dataprovider.BaseDataProvider.DataProviderType
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.Asset
import uicomponents.model.AssetSummary
import uicomponents.model.Headline
import uicomponents.model.Payload
import uicomponents.model.SectionAsset
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleStatus
import uicomponents.model.more.SectionFeedInfo

/**
 * This key serves both as the saved section's key and as the saved asset's last field.
 */
private const val SAVED = "/savedArticles"

@RunWith(RobolectricTestRunner::class)
class NewsFeedRepositoryTest {
    private val server = ContentAnswersServer()
    private val layer = DataLayer(server.baseUrl)

    @After
    fun tearDown() {
        server.close()
        layer.database.close()
    }

    @Test
    fun headlinesComeFromTheFeedTheConfigNamesAndAreStoredInRoom() {
        val sections = layer.newsFeedRepository.fetchHeadlines().blockingGet()

        // The section keys are compared in order, so the feed's section order is expected to be
        // kept.
        assertEquals(listOf("top-stories", "/news", "/sport", "/lifestyle", "/business", "/culture"), sections.map { it.key })
        val stored = layer.database.newsFeedDao.loadHeadlinesWithAssets().blockingFirst()
        // Lists are compared in order, so each section must keep its asset order. The same asset
        // id may appear in several sections, for example a1004 in four of them.
        assertEquals(
            mapOf("top-stories" to listOf("a1001", "a1002", "a1003"), "/news" to listOf("a1004", "a1006"), "/sport" to listOf("a1005", "a1002"),
                "/lifestyle" to listOf("a1004", "a1003", "a1006", "a1001"), "/business" to listOf("a1003", "a1001", "a1006", "a1004"),
                "/culture" to listOf("a1002", "a1004", "a1005", "a1006", "a1003")),
            stored.associate { it.sectionAsset.key to it.assets.map { asset -> asset.id } }
        )
        assertEquals("Rail line reopens after winter works", stored.first { it.sectionAsset.key == "top-stories" }.assets[0].asset.headline?.headline)
        // The config was cached and its GraphQL host taken over.
        assertNotNull(layer.persister.readObject<io.github.wax911.library.model.body.GraphContainer<Payload>>("appConfig"))
        // The endpoint expected is the stub's base URL with "graphql" appended, so it follows
        // whichever server the config came from.
        assertEquals("${server.baseUrl}graphql", layer.environment.getGraphQLEndpoint())
    }

    @Test
    fun withoutNetworkAndNothingStoredTheFetchFails() {
        server.close()

        // The config call fails too, so the fetch falls back to the stored headlines: there are none.
        val error = layer.newsFeedRepository.fetchHeadlines().test().awaitDone(10, TimeUnit.SECONDS).errors().single()

        // The fetch is expected to fail with an IllegalStateException rather than a network error.
        assertTrue(error.toString(), error is IllegalStateException)
    }

    @Test
    fun aFetchDeletesExpiredUnreadArticlesAndKeepsReadOrSavedOnes() {
        // The test expects 40 days back to be past the expiry that fetchHeadlines applies.
        val longAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(40)
        val statuses = layer.database.articleStatusDao
        listOf("unread", "read", "saved").forEach { id ->
            layer.database.articleDao.insertArticle(Article().apply { this.id = id })
            // All three statuses get the old visited time, but only "read" also gets a read time.
            statuses.insertArticleStatus(ArticleStatus(id, longAgo, if (id == "read") longAgo else 0L, false))
        }
        val savedAsset = Asset("saved", "article", null, null, AssetSummary(null, Headline("Saved"), null), null, null, null, null, null, null, SAVED)
        runBlocking {
            // "saved" goes through cacheSavedArticles, so it sits in the saved section with an old
            // saved time.
            layer.database.articleActivityDao.cacheSavedArticles(
                SectionAsset().apply { key = SAVED }, listOf(savedAsset), listOf(ArticleStatus("saved", longAgo, 0L, false, savedTime = longAgo))
            )
        }

        layer.newsFeedRepository.fetchHeadlines().blockingGet()

        // The unread article loses both its status row and its article row.
        assertNull(statuses.getArticleStatus("unread"))
        assertNull(layer.database.articleDao.getArticle("unread"))
        // Expired but read: kept, with its visit forgotten.
        assertEquals(0L, statuses.getArticleStatus("read")!!.visitedTime)
        // The saved article's row survives even though its visit is just as old.
        assertNotNull(layer.database.articleDao.getArticle("saved"))
    }

    @Test
    fun eachSectionQueryTypeReadsItsSectionAndStoresItUnderItsPath() {
        // The config is fetched first so the menu's feed path and sections can be built into query
        // parameters.
        val menu = layer.configRepository.fetchConfig().blockingGet().data!!.mobileAppConfig.config.menu
        val feedInfo = SectionFeedInfo(menu.feedInfo.path)

        val sections = menu.sections.associate { section ->
            val result = layer.sectionAssetRepository
                .getData(SectionAssetRepository.QueryParams(feedInfo, section), DataProviderType.REMOTE_ONLY, true)
                .blockingFirst() as DataResult.Success<SectionAsset>
            // associate keys the map by query type, so a type appearing twice in the menu would
            // keep only its last section.
            section.query.type to result.data.assets.map { it.id }
        }

        assertEquals(
            mapOf(
                "RestContentQuery" to listOf("a1001", "a1004", "a1006"),
                "CategoryContentQuery" to listOf("a1002", "a1005"),
                "LatestContentQuery" to listOf("a1001", "a1002", "a1003", "a1004", "a1005", "a1006"),
                "TagContentQuery" to listOf("a1004", "a1006")
            ),
            sections
        )
        // The ids are sorted because this checks only what is stored under "/sport", not the
        // stored order.
        assertEquals(listOf("a1002", "a1005"), layer.database.newsFeedDao.findAssetsBySectionKey("/sport").map { it.id }.sorted())
    }
}
