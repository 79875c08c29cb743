package unnamed

import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.calbedex.android_sdk.CalbedexMeSdk
import com.calbedex.android_sdk.repository.exceptions.EndOfPaginationException
import com.calbedex.android_sdk.ui.view.StoriesView
import com.calbedex.android_sdk.ui.view.StoryItem
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/*
 * The stories widget's (StoriesView's) callbacks: its list's items, its page loads, its layout and
 * scroll listeners and the action that the story viewer reports to.
 */

/** A list item: a StoryItem. */
class CreateViewHolderFn(private val storiesView: StoriesView) : (ViewGroup, Int) -> RecyclerView.ViewHolder {
    override fun invoke(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(StoryItem(parent.context)) {}
}

/**
 * Draws the story at a position with the adapter's theme, layout and item height. A tap asks the
 * app's listener (onStoryTapped), which opens the story in the viewer by default.
 */
class BindViewHolderFn(private val storiesView: StoriesView) : (RecyclerView.ViewHolder, Int) -> Unit {
    override fun invoke(holder: RecyclerView.ViewHolder, position: Int) {
        val adapter = storiesView.storiesAdapter
        val story = adapter.stories[position]
        (holder.itemView as StoryItem).bind(
            adapter.widgetTheme, story, adapter.widgetLayout, adapter.itemHeight, position, adapter.itemCount
        )
        holder.itemView.setOnClickListener {
            val open = { _: StoryAction -> storiesView.openStoryAt(story, null) }
            CalbedexMeSdk.instance.storyState?.onStoryTapped(story, open) ?: open(StoryAction.OPEN_STORY_BY_DEFAULT)
            storiesView.launchStoryTask(story)
        }
    }
}

/** New or changed items: the playing video is looked up again once they are laid out. */
class AdapterDataObserver(
    private val storiesView: StoriesView,
    private val playingPosition: Ref.IntRef
) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() = refresh()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refresh()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refresh()

    private fun refresh() {
        storiesView.recycler.post {
            playingPosition.element = storiesView.updateVideoPlayback(storiesView.recycler, 0, playingPosition.element)
        }
    }
}

/** The widget has been laid out: from then on a scroll refreshes the items' playback. */
class LayoutListener(private val storiesView: StoriesView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        storiesView.isLayoutReady = true
    }
}

/** The list scrolled: its navigation arrows follow, and the items' playback is refreshed. */
class ScrollCallback(private val storiesView: StoriesView) : () -> Unit {
    override fun invoke() {
        storiesView.updateNavigationArrows()
        storiesView.postScrollRefreshTask()
    }
}

/** Hands the story viewer's events to the app's listener, with the widget that opened the viewer. */
class AnalyticsAction(private val storiesView: StoriesView) : (String, JSONObject) -> Unit {
    override fun invoke(type: String, data: JSONObject) {
        CalbedexMeSdk.instance.storyState?.onAction(type, data.put("widgetId", storiesView.getWidgetId()))
    }
}

/**
 * A page of the widget's stories as StoriesDataSource gives it: loaded stories fill the list (the
 * first page replaces it), the widget takes its theme and size and the app's listener gets them
 * (onStoriesLoaded); an empty later page ends the paging; a failed page shows the error, which a
 * tap retries, and goes to the listener (onError).
 */
class LoadPageCoroutine(private val page: Int, private val storiesView: StoriesView, private val widgetId: Long) {
    suspend operator fun invoke(result: Result<List<Story>>) {
        storiesView.isLoading = false
        val listener = CalbedexMeSdk.instance.storyState
        result.onSuccess { stories ->
            val adapter = storiesView.storiesAdapter
            adapter.addStories(page, stories)
            storiesView.currentPage = page
            storiesView.tvErrorMsg.visibility = android.view.View.GONE
            storiesView.applyWidgetTheme(adapter.itemCount)
            storiesView.setupWidgetSize(adapter.stories)
            storiesView.setupScrollCallback()
            storiesView.showLoadState(LoadState.SUCCESS)
            listener?.onStoriesLoaded(widgetId, ArrayList(adapter.stories))
        }.onFailure { error ->
            if (error is EndOfPaginationException) {
                storiesView.isEndReached = true
                return
            }
            storiesView.showLoadState(LoadState.FAILED)
            storiesView.tvErrorMsg.visibility = android.view.View.VISIBLE
            listener?.onError(CalbedexError(error))
        }
    }
}
