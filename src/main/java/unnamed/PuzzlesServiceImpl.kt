/*
 * Fetches a day's puzzle over GraphQL and reports puzzle screens and events to analytics.
 * fetchPuzzle posts a query file path and JSON variables built from the date to the environment's
 * graphql endpoint. It keeps only the response data and turns failures into puzzle-specific errors
 * through mapThrowable. trackScreen sends each screen type to a helper that builds a page view by
 * merging a page-type map with puzzle category fields; crossword and sudoku views also record view
 * and start actions first. Errors and warnings go to Timber.
 */
package unnamed

import com.calbevel.ink.metro.module.puzzles.PuzzlesApi
import com.calbevel.ink.metro.puzzles.common.Puzzles
import com.calbevel.ink.metro.puzzles.common.PuzzlesService
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlResponse
import com.google.gson.Gson
import io.reactivex.Single
import timber.log.Timber
import uicomponents.common.base.AbstractAnalytics
import uicomponents.common.base.Analytics
import uicomponents.common.base.Analytics.PageDimension
import uicomponents.core.network.Environment
import uicomponents.core.network.GraphQlException
import uicomponents.core.network.NetworkUnavailableException
import uicomponents.core.network.QueryBuilder
import java.util.NoSuchElementException

/**
 * PuzzlesServiceImpl loads puzzles from the GraphQL API and reports puzzle screens and events to analytics
 */
class PuzzlesServiceImpl(
    private val api: PuzzlesApi,
    private val analytics: Analytics,
    private val gson: Gson,
    private val environment: Environment,
    private val queryBuilder: QueryBuilder
) : PuzzlesService {

    /**
     * The date only feeds the query variables; the query itself is sent as a file path, not as
     * inline text.
     */
    override fun fetchPuzzle(date: String): Single<GraphQlResponse> {
        return api.queryPuzzlesByDate(
            "${environment.endpoint}graphql",
            mapOf(
                "query" to "graphql/puzzlesbydate.gql",
                "variables" to gson.toJson(queryBuilder.puzzlesByDateQuery(date).build().variables)
            )
        ).map { it.data }
            .onErrorResumeNext(::mapThrowable) as Single<GraphQlResponse>
    }

    override fun logError(t: Throwable) {
        Timber.e(t)
    }

    override fun logWarning(t: Throwable) {
        Timber.w(t)
    }

    /**
     * Callers see Puzzles.NetworkUnavailableException when there is no network,
     * Puzzles.ApiException for GraphQL errors and NoSuchElementException for any other failure.
     */
    private fun mapThrowable(e: Throwable): Single<GraphQlResponse> {
        return when (e) {
            is NetworkUnavailableException -> Single.error(Puzzles.NetworkUnavailableException())
            is GraphQlException -> Single.error(Puzzles.ApiException())
            else -> Single.error(NoSuchElementException())

        }
    }

    override fun trackScreen(screen: PuzzleScreen) {
        // Each of the three screen types has its own branch, and every helper returns Unit.
        return when (screen) {
            is PuzzleScreen.Index -> trackIndexView()
            is PuzzleScreen.Crossword -> trackCrosswordView(screen)
            is PuzzleScreen.Sudoku -> trackSudokuView(screen)
        }
    }

    override fun trackEvent(category: String, action: String, label: String?) {
        // A null label is sent as an empty string.
        analytics.sendEvent(category, action, label ?: "")
    }

    /**
     * The view and start actions are both recorded before the page view is sent.
     */
    private fun trackCrosswordView(screen: PuzzleScreen.Crossword) {
        analytics.trackAction(Analytics.TrackableAction("ViewCrossword"))
        analytics.trackAction(Analytics.TrackableAction("StartCrossword"))
        // plus returns a new map in which the puzzle entries replace any same keys from the
        // page-type map, and that map is then copied into a HashMap.
        analytics.sendView(
            screen.pageName,
            HashMap(
                AbstractAnalytics.createPageTypeMap("puzzle").plus(
                    mapOf(
                        PageDimension.SECTION_PRIMARY_CATEGORY to "puzzles",
                        PageDimension.SECTION_SUB_CATEGORY to "crosswords",
                        PageDimension.PAGE_AUTHOR to screen.author,
                        PageDimension.PAGE_PUBLISH_DATE to screen.publishDate,
                        PageDimension.IGNORE_ANALYTICS to "mcp"
                    )
                )
            )
        )
    }

    /**
     * Follows the crossword flow, with sudoku action names and sub-category.
     */
    private fun trackSudokuView(screen: PuzzleScreen.Sudoku) {
        analytics.trackAction(Analytics.TrackableAction("ViewSudoku"))
        analytics.trackAction(Analytics.TrackableAction("StartSudoku"))
        analytics.sendView(
            screen.pageName,
            HashMap(
                AbstractAnalytics.createPageTypeMap("puzzle").plus(
                    mapOf(
                        PageDimension.SECTION_PRIMARY_CATEGORY to "puzzles",
                        PageDimension.SECTION_SUB_CATEGORY to "sudoku",
                        PageDimension.PAGE_AUTHOR to screen.author,
                        PageDimension.PAGE_PUBLISH_DATE to screen.publishDate,
                        PageDimension.IGNORE_ANALYTICS to "mcp"
                    )
                )
            )
        )
    }

    /**
     * The index page has no author or publish date, and uses "puzzles" as both its page name and
     * its sub-category.
     */
    private fun trackIndexView() {
        analytics.sendView(
            "puzzles", HashMap(
                AbstractAnalytics.createPageTypeMap("index")
                    .plus(
                        mapOf(
                            PageDimension.SECTION_PRIMARY_CATEGORY to "puzzles",
                            PageDimension.SECTION_SUB_CATEGORY to "puzzles",
                            PageDimension.IGNORE_ANALYTICS to "mcp"
                        )
                    )
            )
        )
    }
}
