package uicomponents.common.base

/**
 * Contract for analytics backends; dimensions are keyed by the PageDimension enum rather than raw
 * strings.
 */
interface Analytics {
    /**
     * List of all possible dimensions to pass with analytics calls
     */
    enum class PageDimension {
        BRAND_NAME,
        NUID,
        PAGE_UPDATE_DATE,
        PAGE_UPDATE_DATE_INTEGER,
        PAGE_PUBLISH_DATE,
        PAGE_PUBLISH_DATE_INTEGER,
        PAGE_AUTHOR,
        PAGE_RENDERED_PLATFORM,
        PAGE_NAME,
        PAGE_VIEW_ID,
        PAGE_TYPE,
        PAGE_CUSTOM_REFERRER,
        PAGE_SOURCES,
        PAGE_DESCRIPTION,
        SECTION_PRIMARY_CATEGORY,
        SECTION_SUB_CATEGORY,
        PAGE_PRIMARY_TAG,
        PAGE_TAGS,
        PAGE_ASSET_ID,
        SUBS_MEMBER_ID,
        USER_MEMBER_TYPE,
        SUBS_METER_COUNT,
        NETWORK_DEVICE_ID,
        SESSION_DEVICE_MODEL,
        SESSION_OFFLINE_STATUS,
        STORE_ID,
        PROMOTION_CODE,
        IGNORE_ANALYTICS,
        PS_EVENT_NAME,
        PS_EVENT_ORIGIN,
        PS_EVENT_SOURCE,
        PS_MEMBER_ID,
        PS_ACCOUNT_GUID,
        PS_APPLICATION_GUID,
        PS_PUBLICATION_NAME,
        PS_PUBLICATION_GUID,
        PS_EDITION_DATE_STRING,
        PS_EDITION_GUID,
        PS_EDITION_NAME,
        PS_DATE_PUBLISHED,
        PS_PAGE_GUIDS,
        PS_PAGE_NUMBERS,
        PS_SECTIONS,
        PS_ARTICLE_GUID,
        PS_ARTICLE_UNIQUE_ID,
        PS_ARTICLE_HEADLINE,
        PS_ARTICLE_AUTHOR,
        PS_ARTICLE_DATE_CREATED,
        PS_ARTICLE_TEMPLATE,
        PS_ARTICLE_AUTHOR_EMAIL,
        PS_ARTICLE_LABEL,
        PS_ARTICLE_SECTION,
        PS_ARTICLE_SHARE_LINK,
        PS_ARTICLE_SHORT_HEADLINE,
        PS_ARTICLE_SUB_HEADLINE
    }

    /**
     * Marker object with no members.
     */
    object EmptyCustomProperties

    /**
     * Wraps an action name so it can be passed to trackAction.
     */
    class TrackableAction(val action: String)

    fun trackAction(action: TrackableAction)
    /** Pass all default page dimensions here, ie brand name, user details */
    fun setGlobalDimensions(dimensionMap: HashMap<PageDimension, Any?>)

    /** Send a View definitions for the named page  */
    fun sendView(pageName: String, dimensionMap: HashMap<PageDimension, Any?> = HashMap(), isRefreshView: Boolean = false)
    /** Send a value definition for a specific category and action */
    fun sendEvent(category: String, action: String, label: String = "", value: Long? = null, property: String? = null, dimensionMap: HashMap<PageDimension, Any?> = HashMap())
    /** Send a definition for a specific category and action */
    fun sendEvent(category: String, action: String, dimensionMap: HashMap<PageDimension, Any?> = HashMap())
    /** Send a definition for a specific category and action with [customProperties]. **/
    fun sendEventWithProperties(category: String, action: String, metadataDimensionMap: HashMap<PageDimension, Any?>, customProperties: CustomProperties)


    /**
     * Free-form event with an optional untyped map; AbstractAnalytics makes this a no-op unless
     * overridden.
     */
    fun trackEvent(event: String, map: Map<*, *>?)
}
