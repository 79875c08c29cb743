package unnamed

import com.calbedex.android_sdk.repository.exceptions.EndOfPaginationException
import com.calbedex.android_sdk.repository.exceptions.JSONParsingException
import com.calbedex.android_sdk.repository.exceptions.NetworkLoadException
import com.calbedex.android_sdk.repository.exceptions.NoInternetConnectionException
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONException

/**
 * A stories widget's stories from the stories service, one page a call. A page that fails gives a failed
 * result: NoInternetConnectionException when the service cannot be reached, NetworkLoadException when it
 * answers with an error, JSONParsingException when its answer cannot be read, and EndOfPaginationException for
 * an empty page after the first.
 */
class StoriesDataSource(
    private val widgetId: Long,
    private val config: WidgetConfig?,
    private val service: StoriesService
) {
    fun loadStories(page: Int, maxItemsPerPage: Int): Flow<Result<List<Story>>> = flow {
        emit(runCatching { fetch(page, maxItemsPerPage) })
    }

    /**
     * The widget's ads settings. Ad pages come from an ad service that this program does not rebuild (see the
     * README's stand-ins), so no widget has ads here.
     */
    fun fetchAdsConfig(widgetId: Long): AdsConfig? = null

    private fun fetch(page: Int, maxItemsPerPage: Int): List<Story> {
        val response = try {
            service.getStories(widgetId, page, maxItemsPerPage, config)
        } catch (e: NoInternetConnectionException) {
            throw e
        } catch (e: IOException) {
            throw NetworkLoadException(e)
        } catch (e: JSONException) {
            throw JSONParsingException(e, e.message)
        }
        val stories = response.stories.orEmpty().map { Story(it) }
        if (stories.isEmpty() && page > 1) throw EndOfPaginationException()
        return stories
    }
}
