/*
 * Carries two integer limits, a maximum row count and a pagination size.
 */
package au.com.obvelix.pubapps.podcasts.models

data class PodcastsConfig(val maxRowLimit: Int, val paginationLimit: Int)
