/*
 * Declares how GraphQL requests are built: each method turns plain arguments into a
 * QueryContainerBuilder for the caller to send. Implementations decide the query text and
 * variables, while callers supply only values. Nullable parameters and null defaults let callers
 * leave optional values out.
 */
package uicomponents.core.network

import io.github.wax911.library.model.request.QueryContainerBuilder

interface QueryBuilder {

    fun searchQuery(query: String, count: Int?, sinceID: String?): QueryContainerBuilder

    /**
     * Overload of the method above that also takes filterType and newsroomId; unlike count and
     * sinceID, both are required.
     */
    fun searchQuery(
        query: String,
        count: Int?,
        filterType: Int,
        sinceID: String?,
        newsroomId: String
    ): QueryContainerBuilder

    fun pageByNavigationPathQuery(path: String, count: Int?, sinceID: String?): QueryContainerBuilder

    fun categoryIndexQuery(path: String, count: Int?, sinceID: String?): QueryContainerBuilder

    fun tagByPublicId(path: String, count: Int?, sinceID: String?, tagId: String?): QueryContainerBuilder

    /**
     * All four paging arguments default to null, so a call with only publicId is valid, and the
     * implementation decides what to send for the missing ones.
     */
    fun latestPostsConnectionQuery(
        publicId: String,
        first: Int? = null,
        after: String? = null,
        before: String? = null,
        last: Int? = null
    ): QueryContainerBuilder

    fun appConfigQuery(env: String): QueryContainerBuilder

    fun userProfileQuery(): QueryContainerBuilder

    fun validateReceiptQuery(packageName: String, productId: String, token: String): QueryContainerBuilder

    /**
     * Needs only a requestId, unlike validateReceiptQuery, which takes the package, product and
     * token.
     */
    fun validateReceiptResultQuery(requestId: String): QueryContainerBuilder

    fun register(email: String, password: String): QueryContainerBuilder

    fun registerProgress(requestId: String): QueryContainerBuilder

    fun resetPassword(email: String): QueryContainerBuilder

    fun puzzlesByDateQuery(date: String): QueryContainerBuilder

    fun latestNewsQuery(first: Int, after: String, categories: List<String>): QueryContainerBuilder

    fun isArticleInSavedListQuery(assetId: String): QueryContainerBuilder

    /**
     * nextPageKey defaults to null, so callers can omit it.
     */
    fun savedArticlesQuery(itemCount: Int, nextPageKey: String? = null): QueryContainerBuilder

    fun saveArticleAssetQuery(assetId: String): QueryContainerBuilder

    fun unSaveArticlesAssetsQuery(assetIDs: List<String>): QueryContainerBuilder

    fun entitlementsByPlans(plans: List<String>): QueryContainerBuilder

    fun linkGooglePlayPurchaseQuery(packageName: String, productID: String, token: String): QueryContainerBuilder

    fun paywallRuleQuery(): QueryContainerBuilder

    fun memberSubscriptionDetails(): QueryContainerBuilder

    fun subscriptionPackagesQuery(currentPackage: String?): QueryContainerBuilder

    fun createSocial(authCode: String, redirectUrl: String, redirectUri: String): QueryContainerBuilder

    fun createSocialProgress(requestId: String): QueryContainerBuilder

    fun searchByKeywordQuery(query: String, pageSize: Int, offset: Int, sortType: String): QueryContainerBuilder

    fun searchASX(query: String): QueryContainerBuilder
}
