package unnamed

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import au.com.obvelix.pubapps.analytics.Analytics
import com.calbevel.ink.metro.common.utils.NotificationRouter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import uicomponents.common.dependencies.ActivityLifeCycleHelper

/**
 * Opens what a push notification or a link points at. The app is launched through its splash
 * screen, which loads the configuration and then asks for the article (routeToArticle).
 */
class DefaultNotificationRouter(
    private val lifeCycleHelper: ActivityLifeCycleHelper,
    private val context: Context,
    private val analytics: Analytics,
) : NotificationRouter {

    /**
     * Reports that a push notification of the topic was opened: category, action and label in the hub's first
     * three places, which its trackers read as the event's category, action and label (as AppAnalytics fills them).
     */
    override fun routeToTopic(uniqueId: String, topicId: String?) {
        analytics.trackBehaviour("push notification", "notification opened", topicId ?: uniqueId)
    }

    /** Opens the article over the running activity, or in a new task when none is running. */
    override fun routeToArticle(articleId: String, postId: String?, hasActivityRunning: Boolean, universalLink: String?): Disposable =
        Observable.fromCallable { articleIntent(articleId, postId, universalLink) }
            .subscribe { intent ->
                val caller = lifeCycleHelper.getCurrentActivity()?.takeIf { hasActivityRunning } ?: context
                caller.startActivity(intent)
            }

    override fun getLaunchIntent(
        articleId: String?,
        postId: String?,
        uniqueId: String?,
        universalLink: String?,
        withAnimation: Boolean,
        topicId: String?,
    ): Observable<Intent> = Observable.fromCallable {
        val animation = if (withAnimation) 0 else Intent.FLAG_ACTIVITY_NO_ANIMATION
        screenIntent(
            SPLASH_SCREEN,
            "param.article_id" to articleId,
            "param.post_id" to postId,
            "param.notification_id" to uniqueId,
            "param.universal_link" to universalLink,
            "param.topic_id" to topicId,
        ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or animation)
    }

    override fun routeToArticleAndFinish(articleId: String?, postId: String?, universalLink: String?, finishActivity: Boolean): Disposable =
        getLaunchIntent(articleId, postId, universalLink = universalLink)
            .subscribe { intent ->
                context.startActivity(intent)
                if (finishActivity) lifeCycleHelper.getCurrentActivity()?.finish()
            }

    private fun articleIntent(articleId: String, postId: String?, universalLink: String?): Intent =
        screenIntent(
            ARTICLE_SCREEN,
            "param.article_id" to articleId,
            "param.post_id" to postId,
            "param.universal_link" to universalLink,
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    // The splash screen (part A) and the article screen (part D) are not in the build yet: they
    // are reached by name, with the extras and flags of their createIntent.
    private fun screenIntent(screen: String, vararg extras: Pair<String, String?>): Intent =
        Intent().setClassName(context, screen).putExtras(bundleOf(*extras))

    private companion object {
        const val SPLASH_SCREEN = "com.calbevel.ink.metro.module.splash.ui.SplashActivity"
        const val ARTICLE_SCREEN = "com.calbevel.ink.metro.module.article.ui.StandardArticleActivity"
    }
}
