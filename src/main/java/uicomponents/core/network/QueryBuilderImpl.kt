/*
 * Builds the variable sets for each network query the app sends, with every method returning a new
 * QueryContainerBuilder filled through putVariable. The one shared input is the product flavor in
 * UiComponents.uicConfig. Five lazy properties turn it into brand, product and newsroom enums, and
 * each method picks the form its query expects. Caller-supplied identifiers and paging values go
 * in alongside these, and optional cursors are usually left out when null or empty. Variable names
 * come from the companion constants, and flavor strings from the file-level constants.
 */
package uicomponents.core.network

import android.os.Build
import io.github.wax911.library.model.request.QueryContainerBuilder
import java.util.Locale
import uicomponents.core.UiComponents

/**
 * The only state kept between calls is the lazy flavor mappings, so containers from separate calls
 * share nothing but those enum values.
 */
class QueryBuilderImpl : QueryBuilder {

    /**
     * Like the other lazy mappings, this reads productFlavor once, on first access, and keeps the
     * result. A flavor change made to uicConfig after that is not seen. A flavor other than the
     * three known ones gives null.
     */
    private val configProductName: MobileConfigProduct? by lazy {
        when (UiComponents.uicConfig.productFlavor) {
            PRODUCT_SMH -> MobileConfigProduct.SMH
            PRODUCT_THEAGE -> MobileConfigProduct.THEAGE
            PRODUCT_AFR -> MobileConfigProduct.AFR
            else -> null
        }
    }

    /**
     * SMH and The Age both resolve to the METRO newsroom, so only AFR gets a newsroom of its own.
     */
    private val configNewsroom: Newsroom? by lazy {
        when (UiComponents.uicConfig.productFlavor) {
            PRODUCT_AFR -> Newsroom.AFR
            PRODUCT_SMH -> Newsroom.METRO
            PRODUCT_THEAGE -> Newsroom.METRO
            else -> null
        }
    }

    /**
     * Same flavor-to-product mapping as configProductName, but as the app-product enum used by the
     * paywall rule query.
     */
    private val appProductName: MobileAppProduct? by lazy {
        when (UiComponents.uicConfig.productFlavor) {
            PRODUCT_SMH -> MobileAppProduct.SMH
            PRODUCT_THEAGE -> MobileAppProduct.THEAGE
            PRODUCT_AFR -> MobileAppProduct.AFR
            else -> null
        }
    }

    /**
     * Brand is the most widely used mapping: the social, saved-article, password-reset and
     * subscription queries send it as is, and the latest-news and keyword searches turn it into a
     * site name.
     */
    private val brand: Brand? by lazy {
        when (UiComponents.uicConfig.productFlavor) {
            PRODUCT_SMH -> Brand.SMH
            PRODUCT_THEAGE -> Brand.THE_AGE
            PRODUCT_AFR -> Brand.AFR
            else -> null
        }
    }

    /**
     * The category, search, navigation-page and tag queries read this legacy form through its
     * lowercased string.
     */
    private val brandLegacy: BrandLegacy? by lazy {
        when (UiComponents.uicConfig.productFlavor) {
            PRODUCT_SMH -> BrandLegacy.SMH
            PRODUCT_THEAGE -> BrandLegacy.THEAGE
            PRODUCT_AFR -> BrandLegacy.AFR
            else -> null
        }
    }

    override fun appConfigQuery(env: String): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            // Locale.ROOT keeps the uppercasing independent of the device locale, so "prod" always
            // becomes "PROD", even under locales with special casing rules such as Turkish.
            putVariable(PARAM_ENV, env.uppercase(Locale.ROOT))
            putVariable(PARAM_APP_VERSION, UiComponents.uicConfig.versionName)
            putVariable(PARAM_PLATFORM_VERSION, Build.VERSION.RELEASE)
            putVariable(PARAM_PLATFORM, MobileConfigPlatform.ANDROID)
            // Can be null when the flavor is not one of afr, age or smh.
            putVariable(PARAM_PRODUCT, configProductName)
        }
    }

    override fun categoryIndexQuery(
        path: String, count: Int?, sinceID: String?
    ): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            // The legacy brand is sent as its string form, lowercased with Locale.ROOT, not as an
            // enum.
            putVariable(PARAM_BRAND, brandLegacy.toString().lowercase(Locale.ROOT))
            putVariable(PARAM_PATH, path)
            putVariable(PARAM_COUNT, count)
            putVariable(PARAM_RENDER, "MOBILE_APP")
            // A null or empty cursor is omitted, so a first-page request carries no sinceID
            // variable. count is always put, even when it is null.
            if (!sinceID.isNullOrEmpty()) {
                putVariable(PARAM_SINCE_ID, sinceID)
            }
            // This content-type array includes gallery and collection, unlike the list in
            // latestNewsQuery.
            putVariable(
                PARAM_TYPES, arrayOf(
                    "article", "bespoke", "featureArticle", "gallery", "liveArticle", "collection", "video"
                )
            )
        }
    }

    override fun createSocial(
        authCode: String, redirectUrl: String, redirectUri: String
    ): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            putVariable(PARAM_CODE, authCode)
            putVariable(PARAM_REDIRECT_URL, redirectUrl)
            putVariable(PARAM_REDIRECT_URI, redirectUri)
            putVariable(PARAM_BRAND, brand)
            // The provider is fixed, so every social account created through this path is a Google
            // one.
            putVariable(PARAM_PROVIDER, SocialLoginProvider.GOOGLE)
        }
    }

    override fun createSocialProgress(requestId: String): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            putVariable(PARAM_REQUEST_PROGRESS_ID, requestId)
            putVariable(PARAM_BRAND, brand)
        }
    }

    override fun entitlementsByPlans(plans: List<String>): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            putVariable(PARAM_PLANS, plans)
        }
    }

    override fun isArticleInSavedListQuery(assetId: String): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            putVariable(PARAM_ASSET_ID, assetId)
            putVariable(PARAM_BRAND, brand)
        }
    }

    override fun latestNewsQuery(first: Int, after: String, categories: List<String>): QueryContainerBuilder {
        // This query takes the brand as a lowercase site name
        val brand: String? = when (this.brand) {
            // For example, flavor "age" maps to Brand.THE_AGE, which becomes "theage" here.
            Brand.SMH -> "smh"
            Brand.THE_AGE -> "theage"
            Brand.AFR -> "afr"
            else -> null
        }
        // The local brand string shadows the property, so the brand variable below gets the site
        // name and not the enum.
        return QueryContainerBuilder().apply {
            putVariable(PARAM_FIRST, first)
            putVariable(PARAM_AFTER, after)
            putVariable(PARAM_CATEGORIES, categories)
            putVariable(PARAM_RENDER, "MOBILE_APP")
            // A List here, not an array, and it leaves out gallery and collection.
            putVariable(
                PARAM_TYPES, listOf("article", "bespoke", "featureArticle", "liveArticle", "video")
            )
            putVariable(PARAM_BRAND, brand)
        }
    }

    override fun latestPostsConnectionQuery(
        publicId: String, first: Int?, after: String?, before: String?, last: Int?
    ): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            // publicId goes inside a nested input map, not as a top-level variable.
            putVariable(PARAM_PAGE_INPUT, mapOf(PARAM_PUBLIC_ID to publicId))
            // Each of the four paging arguments is added only when present, so a caller can send
            // any combination of forward (first/after) and backward (last/before) paging.
            if (first != null) {
                putVariable(PARAM_FIRST, first)
            }
            if (!after.isNullOrEmpty()) {
                putVariable(PARAM_AFTER, after)
            }
            if (!before.isNullOrEmpty()) {
                putVariable(PARAM_BEFORE, before)
            }
            if (last != null) {
                putVariable(PARAM_LAST, last)
            }
        }
    }

    override fun linkGooglePlayPurchaseQuery(
        packageName: String, productID: String, token: String
    ): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            putVariable(PARAM_PACKAGE_NAME, packageName)
            putVariable(PARAM_LINK_PRODUCT_ID, productID)
            putVariable(PARAM_TOKEN, token)
        }
    }

    /**
     * Carries no variables, so the query relies only on its own text.
     */
    override fun memberSubscriptionDetails(): QueryContainerBuilder {
        return QueryContainerBuilder()
    }

    override fun pageByNavigationPathQuery(
        path: String, count: Int?, sinceID: String?
    ): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            // All three page selectors go in a single input map. renderName is "app" here, where
            // other queries use render "MOBILE_APP".
            val input = mapOf(
                PARAM_BRAND_KEY to brandLegacy.toString().lowercase(Locale.ROOT),
                PARAM_NAVIGATION_PATH to path,
                PARAM_RENDER_NAME to "app"
            )
            putVariable(PARAM_PAGE_INPUT, input)
            // The cursor goes under "after" and the count under "first", which are the same names
            // that PARAM_AFTER and PARAM_FIRST use. An empty cursor is skipped.
            if (!sinceID.isNullOrEmpty()) {
                putVariable(PARAM_ARTICLE_NEXT_PAGE_KEY, sinceID)
            }
            putVariable(PARAM_ARTICLE_ITEM_COUNT, count)
        }
    }

    override fun paywallRuleQuery(): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            // Uses the MobileAppPlatform enum and the app-product mapping, where appConfigQuery
            // uses the MobileConfigPlatform and config-product ones.
            putVariable(PARAM_PLATFORM, MobileAppPlatform.ANDROID)
            putVariable(PARAM_PRODUCT, appProductName)
        }
    }

    override fun puzzlesByDateQuery(date: String): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            putVariable(PARAM_DATE, date)
        }
    }

    override fun register(email: String, password: String): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            // Unlike the lazy mappings, this never yields null: "age" and any unrecognised flavor
            // both fall through to SiteKey.AGE.
            val siteKey: SiteKey = when (UiComponents.uicConfig.productFlavor) {
                PRODUCT_AFR -> SiteKey.AFR
                PRODUCT_SMH -> SiteKey.SMH
                else -> SiteKey.AGE
            }
            putVariable(PARAM_SITE_KEY, siteKey)
            putVariable(PARAM_EMAIL, email)
            putVariable(PARAM_PASSWORD, password)
            // Registration needs only email and password, so both name fields are sent as empty
            // strings.
            putVariable(PARAM_FIRST_NAME, "")
            putVariable(PARAM_LAST_NAME, "")
        }
    }

    override fun registerProgress(requestId: String): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            putVariable(PARAM_REQUEST_PROGRESS_ID, requestId)
        }
    }

    override fun resetPassword(email: String): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            putVariable(PARAM_EMAIL, email)
            putVariable(PARAM_BRAND, brand)
        }
    }

    override fun saveArticleAssetQuery(assetId: String): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            // The newsroom comes from configNewsroom, so SMH and The Age saves both go to METRO
            // and are told apart only by brand.
            putVariable(NEWSROOM, configNewsroom)
            putVariable(PARAM_ASSET_ID, assetId)
            putVariable(PARAM_BRAND, brand)
        }
    }

    override fun savedArticlesQuery(itemCount: Int, nextPageKey: String?): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            putVariable(NEWSROOM, configNewsroom)
            putVariable(PARAM_FIRST, itemCount)
            // nextPageKey is put even when it is null, with no emptiness check like the one in the
            // other paged queries.
            putVariable(PARAM_AFTER, nextPageKey)
        }
    }

    override fun searchASX(query: String): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            putVariable(PARAM_QUERY, query)
            // The newsroom variable is filled from the config-product mapping here, not from
            // configNewsroom.
            putVariable(NEWSROOM, configProductName)
        }
    }

    override fun searchByKeywordQuery(
        query: String, pageSize: Int, offset: Int, sortType: String
    ): QueryContainerBuilder {
        // This query takes the brand as a lowercase site name
        val brand: String? = when (this.brand) {
            // For example, flavor "afr" yields "afr", and an unknown flavor yields null.
            Brand.SMH -> "smh"
            Brand.THE_AGE -> "theage"
            Brand.AFR -> "afr"
            else -> null
        }
        // Offset paging: the caller moves forward by raising offset by pageSize, since no cursor
        // is involved.
        return QueryContainerBuilder().apply {
            putVariable(PARAM_PAGE_SIZE, pageSize)
            putVariable(PARAM_BRAND, brand)
            putVariable(PARAM_OFFSET, offset)
            putVariable(PARAM_SORT_BY, sortType)
            putVariable(PARAM_QUERY, query)
        }
    }

    override fun searchQuery(query: String, count: Int?, sinceID: String?): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            // Builds the same shape as categoryIndexQuery, with the search text under "query"
            // where that method has "path".
            putVariable(PARAM_BRAND, brandLegacy.toString().lowercase(Locale.ROOT))
            putVariable(PARAM_QUERY, query)
            putVariable(PARAM_COUNT, count)
            putVariable(PARAM_RENDER, "MOBILE_APP")
            if (!sinceID.isNullOrEmpty()) {
                putVariable(PARAM_SINCE_ID, sinceID)
            }
            putVariable(
                PARAM_TYPES, arrayOf(
                    "article", "bespoke", "featureArticle", "gallery", "liveArticle", "collection", "video"
                )
            )
        }
    }

    override fun subscriptionPackagesQuery(currentPackage: String?): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            putVariable(PARAM_BRAND, brand)
            putVariable(PARAM_CHANNEL, MobileConfigPlatform.ANDROID)
            // isNullOrBlank is stricter than the isNullOrEmpty checks elsewhere: a whitespace-only
            // package such as "  " is also left out.
            if (!currentPackage.isNullOrBlank()) {
                putVariable(PARAM_FROM, currentPackage)
            }
        }
    }

    override fun tagByPublicId(
        path: String, count: Int?, sinceID: String?, tagId: String?
    ): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            // The count goes under "first", and it is put even when it is null.
            putVariable(PARAM_FIRST, count)
            // tagId is wrapped without a null check, so a null id lands inside the input map.
            putVariable(PARAM_PAGE_INPUT, mapOf(PARAM_PUBLIC_ID to tagId))
            if (!sinceID.isNullOrEmpty()) {
                putVariable(PARAM_ARTICLE_NEXT_PAGE_KEY, sinceID)
            }
            // The brand key sits in a separate input object from the tag's public id.
            putVariable(
                PARAM_LATEST_STORIES_INPUT, mapOf(
                    PARAM_BRAND_KEY to brandLegacy.toString().lowercase(Locale.ROOT)
                )
            )
        }
    }

    override fun unSaveArticlesAssetsQuery(assetIDs: List<String>): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            putVariable(NEWSROOM, configNewsroom)
            putVariable(PARAM_ASSET_IDS, assetIDs)
            putVariable(PARAM_BRAND, brand)
        }
    }

    override fun userProfileQuery(): QueryContainerBuilder {
        return QueryContainerBuilder()
    }

    override fun validateReceiptQuery(
        packageName: String, productId: String, token: String
    ): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            putVariable(PARAM_PACKAGE_NAME, packageName)
            putVariable(PARAM_RECEIPT_PRODUCT_ID, productId)
            putVariable(PARAM_TOKEN, token)
        }
    }

    override fun validateReceiptResultQuery(requestId: String): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            putVariable(PARAM_REQUEST_PROGRESS_ID, requestId)
        }
    }

    /**
     * This overload takes a filterType and newsroomId and writes an entirely different set of
     * variables from the three-argument searchQuery.
     */
    override fun searchQuery(
        query: String, count: Int?, filterType: Int, sinceID: String?, newsroomId: String
    ): QueryContainerBuilder {
        return QueryContainerBuilder().apply {
            // Asks the server to exclude results whose visibility is INVISIBLE.
            putVariable(EXCLUDE, mapOf(VISIBILITY to INVISIBLE))
            putVariable(FIELD, PARTIAL_TEXT_DISPLAY_NAME)
            // Zero means no filter. For example, filterType 0 sends filterType "NONE" and
            // filterValue 0, while filterType 3 sends "CONTEXT" and filterValue 3.
            putVariable(FILTER_TYPE, when (filterType) {
                0 -> NONE
                else -> CONTEXT
            })
            putVariable(FILTER_VALUE, filterType)
            putVariable(NEWSROOM_ID, newsroomId)
            // count can be null, and it is passed as pageSize without a check.
            putVariable(PARAM_PAGE_SIZE, count)
            putVariable(PARAM_QUERY, query)
        }
    }

    /**
     * Several constants share the same string. "first", "after", "input" and "types" each appear
     * under two names, so queries that use different constants can still write the same variable
     * name.
     */
    companion object {
        private const val CONTEXT = "CONTEXT"
        private const val EXCLUDE = "exclude"
        private const val FIELD = "field"
        private const val FILTER_TYPE = "filterType"
        private const val FILTER_VALUE = "filterValue"
        private const val INVISIBLE = "INVISIBLE"
        private const val NEWSROOM = "newsroom"
        private const val NEWSROOM_ID = "newsroomId"
        private const val NONE = "NONE"
        private const val PARAM_AFTER = "after"
        private const val PARAM_APP_VERSION = "appVersion"
        /**
         * Same string as PARAM_FIRST, so navigation-page and connection queries page with the same
         * variable name.
         */
        private const val PARAM_ARTICLE_ITEM_COUNT = "first"
        private const val PARAM_ARTICLE_NEXT_PAGE_KEY = "after"
        private const val PARAM_ARTICLE_TYPES = "types"
        private const val PARAM_ASSET_BY_PUBLIC_ID_INPUT = "input"
        private const val PARAM_ASSET_ID = "assetID"
        private const val PARAM_ASSET_IDS = "assetIDs"
        private const val PARAM_BEFORE = "before"
        private const val PARAM_BRAND = "brand"
        private const val PARAM_BRAND_KEY = "brandKey"
        private const val PARAM_CATEGORIES = "categories"
        private const val PARAM_CHANNEL = "channel"
        private const val PARAM_CODE = "code"
        private const val PARAM_COUNT = "count"
        private const val PARAM_DATE = "date"
        private const val PARAM_EMAIL = "email"
        private const val PARAM_ENV = "environment"
        private const val PARAM_FIRST = "first"
        private const val PARAM_FIRST_NAME = "firstName"
        private const val PARAM_FROM = "from"
        private const val PARAM_LAST = "last"
        private const val PARAM_LAST_NAME = "lastName"
        private const val PARAM_LATEST_STORIES_INPUT = "latestStoriesConnectionInput"
        private const val PARAM_LINK_PRODUCT_ID = "productID"
        private const val PARAM_NAVIGATION_PATH = "navigationPath"
        private const val PARAM_OFFSET = "offset"
        private const val PARAM_PACKAGE_NAME = "packageName"
        /**
         * Same string as PARAM_ASSET_BY_PUBLIC_ID_INPUT.
         */
        private const val PARAM_PAGE_INPUT = "input"
        private const val PARAM_PAGE_SIZE = "pageSize"
        private const val PARAM_PASSWORD = "password"
        private const val PARAM_PATH = "path"
        private const val PARAM_PLANS = "plans"
        private const val PARAM_PLATFORM = "platform"
        private const val PARAM_PLATFORM_VERSION = "platformVersion"
        private const val PARAM_PRODUCT = "product"
        private const val PARAM_PROVIDER = "provider"
        private const val PARAM_PUBLIC_ID = "publicId"
        private const val PARAM_QUERY = "query"
        private const val PARAM_RECEIPT_PRODUCT_ID = "productId"
        private const val PARAM_REDIRECT_URI = "redirectURI"
        private const val PARAM_REDIRECT_URL = "redirectURL"
        private const val PARAM_RENDER = "render"
        private const val PARAM_RENDER_NAME = "renderName"
        private const val PARAM_REQUEST_PROGRESS_ID = "requestId"
        private const val PARAM_SINCE_ID = "sinceID"
        private const val PARAM_SITE_KEY = "siteKey"
        private const val PARAM_SORT_BY = "sortBy"
        private const val PARAM_TOKEN = "token"
        private const val PARAM_TYPES = "types"
        private const val PARTIAL_TEXT_DISPLAY_NAME = "PARTIAL_TEXT_DISPLAY_NAME"
        private const val VISIBILITY = "visibility"
    }
}

/**
 * The flavor strings compared against UiComponents.uicConfig.productFlavor. The Age flavor is
 * "age", not "theage".
 */
private const val PRODUCT_AFR = "afr"
private const val PRODUCT_THEAGE = "age"
private const val PRODUCT_SMH = "smh"
