package unnamed

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.brightcove.player.view.BrightcoveExoPlayerVideoView

/** Binding of activity_news_stand_ad: the video view and its close button. */
class NewsStandAdBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    val brightcoveVideoView: BrightcoveExoPlayerVideoView = root.findViewById(R.id.brightcoveVideoView)
    val closeView: ImageView = root.findViewById(R.id.closeView)

    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false
}
