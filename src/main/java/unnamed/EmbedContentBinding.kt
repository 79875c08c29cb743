package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Binding of an embed's frame (article_element_embed_content, article_element_social_embed_content):
 * the content with its expand action, and the placeholder shown while loading or on error.
 */
class EmbedContentBinding private constructor(
    private val root: FrameLayout,
    val contentViewLayout: LinearLayout,
    val contentViewContainer: FrameLayout,
    val contentViewDivider: View,
    val contentViewExpandText: TextView,
    val contentViewLoadingLayout: LinearLayout,
    val contentViewImage: ImageView,
    val contentViewLoadingText: TextView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = root

    companion object {
        fun bind(view: View): EmbedContentBinding = EmbedContentBinding(
            view as FrameLayout,
            view.findViewById(R.id.contentViewLayout),
            view.findViewById(R.id.contentViewContainer),
            view.findViewById(R.id.contentViewDivider),
            view.findViewById(R.id.contentViewExpandText),
            view.findViewById(R.id.contentViewLoadingLayout),
            view.findViewById(R.id.contentViewImage),
            view.findViewById(R.id.contentViewLoadingText),
        )
    }
}
