package unnamed

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import com.calbevel.ink.metro.R

/**
 * Binding of activity_standard_article: the article toolbar (subscribe and share buttons) above the
 * container of the article fragment. The layout binds no variables.
 */
class StandardArticleBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {

    val articleToolbar: ArticleToolbarBinding = ArticleToolbarBinding(root.findViewById(R.id.articleToolbar))

    class ArticleToolbarBinding(val root: Toolbar) {
        val subscribeButton: Button = root.findViewById(R.id.subscribeButton)
        val shareButton: ImageButton = root.findViewById(R.id.articleToolbarShareButton)
    }
}
