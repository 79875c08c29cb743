/*
 * Builds and binds a feed tile that shows a horizontal row of stories through the Calbedex SDK.
 * createView starts an asynchronous nuid lookup and, when the SDK is initialized, installs this
 * factory's event listener on the SDK instance and inflates the tile layout. bindStoriesView keeps
 * the feed item and views in fields, fills the heading, configures the hidden StoriesView with
 * nuid, widget id and muted playback, and asks it to load. The listener's onStoriesLoaded then
 * fills the RecyclerView, whose taps open stories through that StoriesView, so a bind must precede
 * loaded stories.
 */
package unnamed

import com.calbedex.android_sdk.PlaybackState
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.obvelix.pubapps.core.utils.region.gdpr.GdprPolicy
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity
import com.calbedex.android_sdk.ui.view.StoriesView
import com.calbedex.android_sdk.CalbedexMeSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.json.JSONObject
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.repository.NuidRepository
import uicomponents.model.feeditem.CalbedexMeFeedItem
import uicomponents.model.storifyme.CalbedexMeRemoteConfig
import uicomponents.model.utils.StoryTileViewFactory
import uicomponents.model.utils.gson

class CalbedexMeStoryTileFactory(
    private val featureFlagManager: FeatureFlagManager,
    private val gdprPolicy: GdprPolicy,
    private val nuidRepository: NuidRepository,
    private val configRepository: BaseConfigRepository
) : StoryTileViewFactory {
    /**
     * Stays empty until the coroutine in fetchNuid completes, and it is copied into the widget
     * config only at bind time.
     */
    private var nuid: String = ""
    /**
     * These three are overwritten on every bind, so listener callbacks always act on the most
     * recently bound tile.
     */
    private lateinit var calbedexFeedItem: CalbedexMeFeedItem
    private lateinit var rvStories: RecyclerView
    private lateinit var storiesView: StoriesView

    /**
     * Returns an empty plain view when the SDK is not initialized, and bindStoriesView repeats the
     * same check so it never looks up ids on that placeholder.
     */
    override fun createView(context: Context): View {
        fetchNuid(context)
        if (CalbedexMeSdk.isInitialized()) {
            registerActionListener(context)
            return LayoutInflater.from(context).inflate(R.layout.item_storifyme, null)
        }
        return View(ContextThemeWrapper(context, 0))
    }

    override fun bindStoriesView(itemView: View, item: CalbedexMeFeedItem) {
        if (CalbedexMeSdk.isInitialized()) {
            calbedexFeedItem = item
            CalbedexMeUi.styleHeader(header = itemView.findViewById(R.id.header))
            itemView.findViewById<TextView>(R.id.heading).text = getPlacementTitle()
            rvStories = itemView.findViewById(R.id.rv_stories)

            storiesView = itemView.findViewById(R.id.storiesView)
            // Kept hidden because stories are shown through rv_stories, while this view only loads
            // stories and opens the one tapped.
            storiesView.visibility = View.GONE
            storiesView.setConfig(WidgetConfig.Builder()
                .nuid(nuid)
                .build())
            storiesView.setWidgetId(item.widgetId)
            storiesView.applyPlaybackBehaviour(
                AutoplayBehaviour.APPLY_CHANGE_FOR_PRESENTED_STORIES,
                PlaybackState.MUTED
            )
            storiesView.loadCurrentPage()
        }
    }

    /**
     * Truncates rather than rounds, e.g. 10 dp at density 1.5 gives 15 and 7 dp at 2.75 gives 19.
     */
    fun dpToPx(dp: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * Falls back to an empty title when the flag JSON cannot be parsed or no placement is present.
     */
    private fun getPlacementTitle(): String {
        val configJson = featureFlagManager.getFeatureValue("android_storifyme_configuration")
        val remoteConfig = try {
            gson.fromJson(configJson, CalbedexMeRemoteConfig::class.java)
        } catch (err: Exception) {
            return ""
        }
        return remoteConfig.placements.firstOrNull()?.title ?: ""
    }

    /**
     * Runs from onStoriesLoaded, so it needs a prior bind that set calbedexFeedItem, rvStories and
     * storiesView.
     */
    private fun setupStoriesRecycler(context: Context, stories: List<Story>) {
        val imgHeight = dpToPx(calbedexFeedItem.height, context)
        val imgWidth = dpToPx(calbedexFeedItem.width, context)
        rvStories.apply {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // The adapter position is passed straight to openWidgetStoryByPosition, so list order
            // must match the order the StoriesView loaded.
            adapter = StoriesAdapter(stories, imgHeight, imgWidth) { position ->
                openStoryAt(position)
            }
        }
    }

    private fun openStoryAt(position: Int) {
        storiesView.openWidgetStoryByPosition(position)
    }

    /**
     * Uses the lifecycle scope when the context has one, otherwise a Main-dispatcher scope tied to
     * no lifecycle; only the first emitted nuid is taken, with null becoming empty.
     */
    private fun fetchNuid(context: Context) {
        val scope = if (context is LifecycleOwner) {
            context.lifecycleScope
        } else {
            CoroutineScope(Dispatchers.Main)
        }
        scope.launch {
            if (gdprPolicy.isCompliant()) {
                nuid = ""
            } else {
                nuid = nuidRepository.nuid(null).firstOrNull() ?: ""
            }
        }
    }

    private fun registerActionListener(context: Context) {
        // Replaces the SDK-wide listener on every createView, so events go to the listener holding
        // the latest context.
        CalbedexMeSdk.instance.storyState = CalbedexMeEventListener(context)
    }

    private inner class CalbedexMeEventListener(val context: Context) : ScrollTracker() {
        override fun onAction(type: String, data: JSONObject) {
            // Lets ScrollTracker handle the action before it is logged.
            super.onAction(type, data)
            ErrorReporter.log("Calbedex onAction() - type: $type - data: $data")
        }

        override fun onError(error: CalbedexError) {
            CalbedexMeUi.showError(context)
        }

        /**
         * Only URLs starting with the deep link host are resolved; a non-blank article id makes
         * the SDK skip the link and opens the article screen instead.
         */
        override fun onOpenLink(url: String, completion: (LinkAction) -> Unit) {
            if (url.isNotBlank()) {
                val deepLinkPrefix = context.resources.getString(R.string.deep_link_host)
                if (url.startsWith(deepLinkPrefix)) {
                    DeepLinkResolver.resolve(
                        uri = Uri.parse(url),
                        deepLinkPrefix,
                        configRepository.getSkuList()
                    ) { artId, _, _ ->
                        artId?.takeIf { it.isNotBlank() }?.let {
                            completion.invoke(LinkAction.IGNORE_PRESENTING_LINK)
                            // Requires the context given to createView to be an Activity.
                            StandardArticleActivity.start(context as Activity, artId, null)
                        } ?: run {
                            completion(LinkAction.OPEN_LINK_BY_DEFAULT)
                        }
                    }
                } else {
                    completion(LinkAction.OPEN_LINK_BY_DEFAULT)
                }
            }
        }

        override fun onStoriesLoaded(widgetId: Long, stories: List<Story>) {
            CalbedexMeUi.hideSpinner(context)
            setupStoriesRecycler(context, stories)
        }

        override fun onStoryTapped(story: Story, completion: (StoryAction) -> Unit) {
            // Leaves opening the tapped story to the SDK.
            completion(StoryAction.OPEN_STORY_BY_DEFAULT)
        }
    }

}
