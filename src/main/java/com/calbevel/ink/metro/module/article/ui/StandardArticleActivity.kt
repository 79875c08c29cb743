/*
 * Hosts one ArticleFragment for a single article, built from intent extras that the companion's
 * createIntent and start write and the lazy properties read back under the same keys. onCreate
 * routes any notification intent, records the article id with ArticleTracker, sets up the toolbar,
 * adds the fragment and starts watching entitlement to show or hide the subscribe button. Fragment
 * lifecycle callbacks and user interaction drive the fragment's article update pausing and
 * resuming, and back navigation can reopen a parent screen whose class was passed in the intent.
 */
package com.calbevel.ink.metro.module.article.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import au.com.obvelix.pubapps.article.ui.component.view.video.VideoClient
import au.com.obvelix.pubapps.article.ui.component.view.video.VideoView
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.base.ui.BaseActivity
import com.calbevel.ink.metro.common.utils.NotificationRouter
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import uicomponents.core.UiComponents
import unnamed.ActivityFragmentsKt
import unnamed.ArticleTracker
import unnamed.BaseSubscriptionViewModel
import unnamed.PushType
import unnamed.StandardArticleBinding
import unnamed.VideoClientFactory

@AndroidEntryPoint(BaseActivity::class)
class StandardArticleActivity : Hilt_StandardArticleActivity<StandardArticleBinding>(R.layout.activity_standard_article), VideoView.Coordinator {

    @Inject
    lateinit var notificationRouter: NotificationRouter

    private val viewModel: BaseSubscriptionViewModel by viewModels()
    /**
     * Read on first access, which happens in onCreate, so a missing "param.article_id" extra makes
     * readArticleId throw there.
     */
    private val articleId: String by lazy { readArticleId(intent) }
    private val universalLink: String? by lazy { readUniversalLink(intent) }
    private val parentActivityClass: Class<*>? by lazy { readParentActivityClass(intent) }
    /**
     * Built on first use and then reused for the life of this activity.
     */
    override val client: VideoClient by lazy { createVideoClient() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityFragmentsKt.routeNotificationIntent(this, savedInstanceState, notificationRouter)

        ArticleTracker.setArticleId(articleId)
        setupToolbar()
        addArticleFragment()
        observeSubscriptionState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared only when the activity is really finishing, so a configuration change keeps the
        // tracked id.
        if (isFinishing) ArticleTracker.setArticleId("")
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        // Returns true for every item, so all menu selections stop here.
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Reopen the screen that launched the article, if one was passed in
        if (parentActivityClass == MainActivity::class.java) {
            MainActivity.startActivity(this)
            finish()
        } else {
            parentActivityClass?.run {
                val intent = Intent(this@StandardArticleActivity, this)
                // A new task flag lets the parent screen start outside this activity's task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        (ActivityFragmentsKt.findFragment(this, R.id.fragment_container) as? ArticleFragment)?.pauseArticleUpdates()
    }

    private fun observeSubscriptionState() {
        lifecycleScope.launch {
            // Collection runs only while resumed; it is cancelled on pause and started again on
            // each resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The button shows only while entitlementState emits false, and it is hidden once
                // it emits true.
                launch { viewModel.entitlementState.collect { binding?.run { articleToolbar.subscribeButton.isVisible = it.not() } } }
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding?.articleToolbar?.root)
        supportActionBar?.setHomeActionContentDescription(getString(R.string.back))
        binding?.articleToolbar?.subscribeButton?.apply {
            setOnClickListener { v -> openPaywall(v) }
        }
    }

    private fun openPaywall(v: View) {
        PremiumPaywallActivity.launch(this)
    }

    private fun addArticleFragment() {
        // The post id is read straight from "param.post_id" here rather than through a lazy
        // property.
        ActivityFragmentsKt.addFragmentIfAbsent(this, ArticleFragment.newInstance(articleId = articleId, postId = intent.getStringExtra("param.post_id"), universalLink = universalLink), R.id.fragment_container)

        // Passing false means only fragments directly in supportFragmentManager are reported, not
        // nested child fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
                super.onFragmentResumed(fragmentManager, fragment)
                if (fragment is ArticleFragment) {
                    fragment.onTypeSelected(PushType.PUSH)
                    fragment.onVisibilityChanged(true)
                }
            }

            override fun onFragmentDestroyed(fragmentManager: FragmentManager, fragment: Fragment) {
                super.onFragmentDestroyed(fragmentManager, fragment)
                if (fragment is ArticleFragment) {
                    fragment.resumeArticleUpdates()
                }
            }
        }, false)
    }

    /**
     * Works with start, which stores the class as a Serializable extra; the result is null when no
     * parent was passed.
     */
    private fun readParentActivityClass(intent: Intent?): Class<*>? = intent?.getSerializableExtra("param.parent_activity_class") as Class<*>?

    private fun readArticleId(intent: Intent): String = intent.getStringExtra("param.article_id")!!

    private fun readUniversalLink(intent: Intent): String? = intent.getStringExtra("param.universal_link")

    private fun createVideoClient(): VideoClient = VideoClientFactory.create(UiComponents.uicConfig)

    companion object {
        fun createIntent(
            context: Context,
            articleId: String,
            postId: String?,
            notificationId: String?,
            universalLink: String?,
            topicId: String?
        ): Intent {
            // Null values are stored as null extras, so the getStringExtra reads above return null
            // for them.
            val bundle = bundleOf("param.article_id" to articleId, "param.post_id" to postId, "param.notification_id" to notificationId, "param.universal_link" to universalLink, "param.topic_id" to topicId)
            val intent = Intent(context, StandardArticleActivity::class.java)
            // bundleOf returns a non-null Bundle, so these extras are always added.
            bundle?.run { intent.putExtras(this) }
            // Needed because the context passed in may not be an Activity, and such contexts need
            // a new task to start one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        // No new task flag is added here, since the caller is an Activity; the optional parent
        // class decides what onBackPressed reopens.
        fun start(caller: Activity, articleId: String, postId: String?, parentActivityClass: Class<*>? = null) {
            val bundle = bundleOf("param.article_id" to articleId, "param.post_id" to postId, "param.parent_activity_class" to parentActivityClass)
            val intent = Intent(caller, StandardArticleActivity::class.java)
            bundle?.run { intent.putExtras(this) }
            caller.startActivity(intent)
        }
    }
}
