/*
 * Extension functions that send the article screen's events through the app's Analytics, all under
 * the "article page" category and told apart by their action. The share and details events also
 * carry the article URL as the label. LoginAnalytics sets the reader's member type as a global
 * dimension instead of sending an event.
 */
package unnamed

import uicomponents.common.base.Analytics

/**
 * The article screen's analytics events, sent through the app's analytics.
 */
fun Analytics.trackArticlePage() = sendEvent("article page", "article view")

fun Analytics.trackArticleLeave() = sendEvent("article page", "article leave")

fun Analytics.trackShare(url: String) = sendEvent("article page", "share article", url, null)

fun Analytics.trackPush(type: PushType) =
    sendEvent("article page", if (type == PushType.PUSH) "opened from push" else "opened in app")

/**
 * Categories ["News", "Politics"] give News as the primary category and Politics as the
 * sub-category. An empty list gives two empty strings, and items past the second are not sent.
 * Authors ["A", "B"] are sent as "A,B", with no space.
 */
fun Analytics.trackArticleDetails(url: String, headline: String, authors: List<String>, categories: List<String>) =
    sendEvent(
        "article page", "article details", url, null, null,
        hashMapOf(
            Analytics.PageDimension.PAGE_NAME to headline,
            Analytics.PageDimension.PAGE_AUTHOR to authors.joinToString(","),
            Analytics.PageDimension.SECTION_PRIMARY_CATEGORY to categories.getOrElse(0) { "" },
            Analytics.PageDimension.SECTION_SUB_CATEGORY to categories.getOrElse(1) { "" }
        )
    )

/**
 * The reader's sign-in state as a global dimension of every later report.
 */
object LoginAnalytics {
    fun trackLoginState(analytics: Analytics, isLoggedIn: Boolean, isAnonymous: Boolean) {
        // Order decides: being logged in wins over the anonymous flag, so true for both reports
        // "registered". Neither flag gives "guest".
        val memberType = when {
            isLoggedIn -> "registered"
            isAnonymous -> "anonymous"
            else -> "guest"
        }
        analytics.setGlobalDimensions(hashMapOf(Analytics.PageDimension.USER_MEMBER_TYPE to memberType))
    }
}
