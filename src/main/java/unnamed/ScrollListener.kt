package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

import com.calbedex.android_sdk.ui.view.StoriesView

/**
 * On settle, passes the last horizontal scroll direction and the previous value held in elementRef
 * to findPlayingVideoPosition, and stores the result.
 */
class ScrollListener(
    private val storiesView: StoriesView,
    private val elementRef: Ref.IntRef
) : RecyclerView.OnScrollListener() {
    private var lastDx = 0
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            elementRef.element = storiesView.updateVideoPlayback(
                recyclerView,
                lastDx,
                elementRef.element
            )
            // Reset so the next settle sees only movement from later scrolls.
            lastDx = 0
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // dx is the value of horizontal scroll
        if (dx != 0) {
            // Zero-dx callbacks are ignored so they don't erase the last direction.
            lastDx = dx
        }

        // Get LayoutManager from RecycleView to access item from outside of RecyclerView
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val visibleItemCount = linearLayoutManager.childCount
        val totalItemCount = linearLayoutManager.itemCount

        // get the position of the first visible item
        val previousTotal = linearLayoutManager.findFirstVisibleItemPosition()

        // load the next page when close to the end, unless already loading or the end is reached
        if (!storiesView.isLoading &&
            !storiesView.isEndReached &&
            visibleItemCount + previousTotal >= totalItemCount - 5
        ) {
            // Loads within five items of the end, e.g. 4 visible from position 11 of 20 gives 15
            // >= 15.
            storiesView.loadNextPage()
        }
    }
}
