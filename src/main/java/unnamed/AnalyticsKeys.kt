package unnamed

import au.com.obvelix.pubapps.analytics.Analytics

/**
 * The dimensions that the app reports with its analytics events and page views; the audio module's
 * analytics adapter hands them on by name as the app's page dimensions.
 */
enum class AnalyticsKeys : Analytics.Dimension {
    BRAND_NAME,
    NUID,
    PAGE_NAME,
    PAGE_VIEW_ID,
    PAGE_TYPE,
    PAGE_CUSTOM_REFERRER,
    PAGE_RENDERED_PLATFORM,
    PAGE_UVID,
    PAGE_ASSET_ID,
    SUBS_MEMBER_ID,
    USER_MEMBER_TYPE,
    NETWORK_DEVICE_ID,
    SESSION_DEVICE_MODEL,
    SESSION_OFFLINE_STATUS,
    STORE_ID,
    URL,
    AUTHORS,
    SECTIONS,
}
