/*
 * Forwards each RecyclerView scroll state change, such as idle or dragging, to the video view.
 */
package au.com.obvelix.pubapps.article.ui.component.view.video

import androidx.recyclerview.widget.RecyclerView

internal class ScrollListener(
    private val view: VideoView
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        view.onPlayState(newState)
    }

}
