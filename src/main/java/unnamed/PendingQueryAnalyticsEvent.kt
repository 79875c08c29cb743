/*
 * Collects search-analytics fields that are filled in separately.
 */
package unnamed

internal data class PendingQueryAnalyticsEvent(
    val query: String? = null,
    val sortType: SortType? = null,
    val resultsCount: Int? = null,
    val isRecentSearch: Boolean? = null
) {
    /**
     * True only when all four fields are non-null.
     */
    val isComplete: Boolean
        get() = query != null && sortType != null && resultsCount != null && isRecentSearch != null
}
