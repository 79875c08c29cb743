package unnamed

import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject

/** The story tiles' view pool that the feed lists of one screen share; released with the screen. */
@ActivityScoped
class NewsFeedViewPool @Inject constructor() : RecyclerView.RecycledViewPool() {

    fun release() = clear()
}
