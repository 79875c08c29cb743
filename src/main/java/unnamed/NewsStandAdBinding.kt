package unnamed

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import com.brightcove.player.view.BrightcoveExoPlayerVideoView

/** Binding of activity_news_stand_ad: the video view and its close button. */
class NewsStandAdBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {

    val brightcoveVideoView: BrightcoveExoPlayerVideoView = root.findViewById(R.id.brightcoveVideoView)
    val closeView: ImageView = root.findViewById(R.id.closeView)
}
