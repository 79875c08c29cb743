package unnamed

/**
 * The names of the dimensions that the app reports with its analytics events and page views.
 */
object AnalyticsKeys {
    const val BRAND_NAME = "brand_name"
    const val PAGE_NAME = "page_name"
    const val PAGE_TYPE = "page_type"
    const val PAGE_CUSTOM_REFERRER = "page_custom_referrer"
    const val PAGE_RENDERED_PLATFORM = "page_rendered_platform"
    const val PAGE_UVID = "page_uvid"
    const val PAGE_VIEW_ID = "page_view_id"
    const val NETWORK_DEVICE_ID = "network_device_id"
    const val NUID = "nuid"
    const val SESSION_DEVICE_MODEL = "session_device_model"
    const val SESSION_OFFLINE_STATUS = "session_offline_status"
    const val STORE_ID = "store_id"
    const val SUBS_MEMBER_ID = "subs_member_id"
    const val USER_MEMBER_TYPE = "user_member_type"
    const val URL = "url"
    const val AUTHORS = "authors"
    const val SECTIONS = "sections"
    const val EPISODE_ID = "episode_id"
    const val PROGRAM_ID = "program_id"
    const val RESUME_POSITION_MS = "resume_position_ms"
    const val DURATION_MS = "duration_ms"
}
