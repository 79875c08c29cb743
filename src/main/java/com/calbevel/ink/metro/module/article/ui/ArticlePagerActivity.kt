package com.calbevel.ink.metro.module.article.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import au.com.obvelix.pubapps.article.ui.component.view.video.VideoClient
import au.com.obvelix.pubapps.article.ui.component.view.video.VideoView
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.base.ui.BaseActivity
import com.calbevel.ink.metro.module.article.viewmodel.ArticlePagerViewModel
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import uicomponents.core.UiComponents
import uicomponents.model.article.ArticleInfo
import uicomponents.model.feeditem.ArticleClick
import unnamed.ArticlePagerBinding
import unnamed.ArticleTracker
import unnamed.BaseSubscriptionViewModel
import unnamed.PushType
import unnamed.VideoClientFactory

/**
 * The article pager: one ArticleFragment a page (ArticlePagerAdapter) under the article toolbar.
 * A page becomes visible when it is selected (PageChangeListener) or, for the page shown first,
 * when it resumes; the subscribe button shows to non-subscribers and page events go back
 * (ObserveUiJob).
 */
@AndroidEntryPoint(BaseActivity::class)
class ArticlePagerActivity : Hilt_ArticlePagerActivity<ArticlePagerBinding>(R.layout.activity_article_pager), VideoView.Coordinator {

    internal val pagerViewModel: ArticlePagerViewModel by viewModels()
    internal val buttonViewModel: BaseSubscriptionViewModel by viewModels()

    /** The page shown; PageChangeListener reads the page being left here before it moves on. */
    internal var currentPage = 0

    @Suppress("DEPRECATION")
    private val articles: List<ArticleInfo> by lazy { listOf(intent.getSerializableExtra(EXTRA_ARTICLE_INFO) as ArticleInfo) }
    override val client: VideoClient by lazy { VideoClientFactory.create(UiComponents.uicConfig) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding?.articleToolbar?.root)
        supportActionBar?.setHomeActionContentDescription(getString(R.string.back))
        binding?.articleToolbar?.subscribeButton?.setOnClickListener { PremiumPaywallActivity.launch(this) }

        val pager = binding!!.articleViewPager
        val adapter = ArticlePagerAdapter(articles, supportFragmentManager)
        pager.adapter = adapter
        pager.addOnPageChangeListener(PageChangeListener(pager, this, articles))
        ArticleTracker.setArticleId(articles[currentPage].articleId)
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
                super.onFragmentResumed(fragmentManager, fragment)
                // Only the page on screen; the pages beside it resume too but stay hidden.
                if (fragment is ArticleFragment && fragment === adapter.getFragmentAt(currentPage)) {
                    fragment.onTypeSelected(PushType.INTERNAL)
                    fragment.onVisibilityChanged(true)
                }
            }
        }, false)
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.RESUMED, ObserveUiJob(this@ArticlePagerActivity)) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) ArticleTracker.setArticleId("")
    }

    companion object {
        private const val EXTRA_ARTICLE_INFO = "extra.article_info"

        /**
         * Opens the clicked article in the pager. [path] is the feed it was opened from (blank from
         * search); the pager pages the article it is handed.
         */
        fun start(caller: Activity, articleClick: ArticleClick, @Suppress("UNUSED_PARAMETER") path: String) {
            val info = ArticleInfo(articleClick.articleId, articleClick.sectionName, articleClick.headline.orEmpty(), articleClick.lastModified, articleClick.position)
            caller.startActivity(Intent(caller, ArticlePagerActivity::class.java).putExtra(EXTRA_ARTICLE_INFO, info))
        }
    }
}
