package unnamed

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Shows the view, or takes it out of the layout. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Shows the view; hidden, it keeps its space in the layout when [preserveSpace] is set. */
fun View.updateVisibility(visible: Boolean, preserveSpace: Boolean) {
    visibility = when {
        visible -> View.VISIBLE
        preserveSpace -> View.INVISIBLE
        else -> View.GONE
    }
}

/** Loads the image at [url] into this view. */
fun ImageView.loadImage(url: String) {
    Glide.with(this).load(url).into(this)
}
