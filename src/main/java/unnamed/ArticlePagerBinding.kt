package unnamed

import android.view.View
import androidx.databinding.DataBindingComponent
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.module.article.ui.ArticleViewPager

/**
 * Binding of activity_article_pager: the article toolbar (subscribe and share buttons) above the
 * pager of the article pages. The layout binds no variables.
 */
class ArticlePagerBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {

    val articleToolbar = StandardArticleBinding.ArticleToolbarBinding(root.findViewById(R.id.articleToolbar))
    val articleViewPager: ArticleViewPager = root.findViewById(R.id.articleViewPager)
}
