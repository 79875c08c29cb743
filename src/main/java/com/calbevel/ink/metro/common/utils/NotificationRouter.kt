/*
 * Contract for routing from a notification to a topic or an article. Article routing returns a
 * Disposable that the caller can dispose to cancel the work, and getLaunchIntent emits the Intent
 * through an Observable. Its defaults mean callers need to pass only the article and post ids.
 */
package com.calbevel.ink.metro.common.utils

import android.content.Intent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

interface NotificationRouter {
    fun routeToTopic(uniqueId: String, topicId: String?)
    fun routeToArticle(articleId: String, postId: String?, hasActivityRunning: Boolean, universalLink: String?): Disposable
    fun getLaunchIntent(
        articleId: String?,
        postId: String?,
        uniqueId: String? = null,
        universalLink: String? = null,
        withAnimation: Boolean = true,
        topicId: String? = null
    ): Observable<Intent>
    fun routeToArticleAndFinish(articleId: String?, postId: String?, universalLink: String?, finishActivity: Boolean): Disposable
}
