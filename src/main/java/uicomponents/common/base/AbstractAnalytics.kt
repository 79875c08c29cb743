package uicomponents.common.base

import java.util.Locale
import uicomponents.common.base.Analytics.PageDimension

abstract class AbstractAnalytics : Analytics {
    companion object {
        /**
         * Builds a single-entry map with PAGE_TYPE, which defaults to "utility".
         */
        fun createPageTypeMap(pageType: String = "utility"): HashMap<Analytics.PageDimension, String> {
        return hashMapOf(Analytics.PageDimension.PAGE_TYPE to pageType)
        }
    }

    open var pageName: String = ""
    /**
     * Always true; nothing here changes it.
     */
    val enabled: Boolean = true

    /**
     * Gets called whenever the service needs to be reset.
     * Does nothing by default.
     */
    open fun reset() {}

    /**
     * Default is a no-op; subclasses override it to record events.
     */
    override fun trackEvent(event: String, map: Map<*, *>?) {}

    /**
     * Sanitize the dimension values.
     * Logic can be summarized as follows:
     * - Primary Tags should be lowercase
     * - BrandName should be lowercase
     * - PageType should be lowercase
     * - PageTags should be a comma separated list, lowercase
     * - Page name should be lowercase
     * - MemberType should be lowercase
     * - Rendered Platform should be uppercase
     * - Custom referrer should be lowercase
     * - SessionOfflineStatus should be lowercase
     */
    protected open fun normalizeDimensionValue(dimension: Analytics.PageDimension, o: Any?): Any? {
        // Dimensions whose values are lowercased
        val tagsToNormalize = setOf(
            PageDimension.BRAND_NAME,
            PageDimension.PAGE_TYPE,
            PageDimension.PAGE_PRIMARY_TAG,
            PageDimension.USER_MEMBER_TYPE,
            PageDimension.PAGE_CUSTOM_REFERRER,
            PageDimension.SESSION_OFFLINE_STATUS,
            PageDimension.PAGE_NAME
        )

        val upperCase = setOf(
            PageDimension.PAGE_RENDERED_PLATFORM
        )

        /**
         * Check for the dimension's group and apply its treatment
         */
        return if (PageDimension.PAGE_TAGS == dimension) {
            // Lists and arrays are joined with commas without spaces, so ["A","b"] becomes "a,b";
            // a null value becomes "null".
            val normalized: String = when (o) {
                is List<*> -> o.joinToString(",")
                is Array<*> -> o.joinToString(",")
                else -> o.toString()
            }
            // Locale.ENGLISH keeps case mapping the same on every device locale, unlike the
            // default locale.
            normalized.lowercase(Locale.ENGLISH)
        } else if (tagsToNormalize.contains(dimension)) {
            // Null values stay null in this group.
            o?.toString()?.lowercase(Locale.ENGLISH)
        } else if (upperCase.contains(dimension)) {
            o?.toString()?.uppercase(Locale.ENGLISH)
        } else {
            // Dimensions in no group pass through unchanged.
            o
        }
    }

    /**
     * Sanitize the dimension values.
     * @see normalizeDimensionValue
     */
    open fun normalizeDimensions(dimensionMap: HashMap<Analytics.PageDimension, Any?>): HashMap<Analytics.PageDimension, Any?> {
        // A new map is returned and the caller's map is left unmodified.
        val normalizedDimensions = HashMap<Analytics.PageDimension, Any?>()
        dimensionMap.forEach {
            normalizedDimensions[it.key] = normalizeDimensionValue(it.key, it.value)
        }
        return normalizedDimensions
    }
}
