package unnamed

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.calbedex.android_sdk.ui.view.CircleImageView

/** The round outline of a story's circle image (its shadow and clipping), inside the view's padding. */
internal class CircleOutlineProvider(private val imageView: CircleImageView) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setOval(
            imageView.paddingLeft,
            imageView.paddingTop,
            imageView.width - imageView.paddingRight,
            imageView.height - imageView.paddingBottom
        )
    }
}
