/*
 * Handles pager page selection: hides the old page's fragment, shows the new one, updates the
 * tracked article id and logs one-page swipes.
 */
package com.calbevel.ink.metro.module.article.ui

import androidx.viewpager.widget.ViewPager
import uicomponents.model.article.ArticleInfo
import unnamed.ArticleTracker
import unnamed.PushType

class PageChangeListener internal constructor(
    private val pager: ArticleViewPager,
    private val activity: ArticlePagerActivity,
    private val articleList: List<ArticleInfo>,
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Every step reads currentPage as the previous page; it is updated only at the end.
     */
    override fun onPageSelected(position: Int) {
        val adapter = pager.adapter as ArticlePagerAdapter
        adapter.getFragmentAt(activity.currentPage)?.onVisibilityChanged(false)
        adapter.getFragmentAt(position)?.onTypeSelected(PushType.INTERNAL)
        adapter.getFragmentAt(position)?.onVisibilityChanged(true)
        ArticleTracker.setArticleId(adapter.getCurrentArticleInfo().articleId)

        // Only one-page moves are logged, with the left page's headlines: 3 to 4 logs a right
        // scroll for article 3; 3 to 6 logs nothing.
        when {
            position == activity.currentPage + 1 -> {
                activity.pagerViewModel
                    .trackScrollRight(articleList[activity.currentPage].headlines)
            }
            position == activity.currentPage - 1 -> {
                activity.pagerViewModel
                    .trackScrollLeft(articleList[activity.currentPage].headlines)
            }
        }
        activity.currentPage = position
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
