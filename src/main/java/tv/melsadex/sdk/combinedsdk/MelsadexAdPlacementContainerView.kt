package tv.melsadex.sdk.combinedsdk

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** The frame an ad placement hands to the app, holding the placement's own ad view. */
class MelsadexAdPlacementContainerView<T : View>(context: Context, val placementView: T) : FrameLayout(context) {
    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(placementView)
    }
}
