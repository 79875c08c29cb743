/*
 * Builds a news feed ad at a given position and nuid. One variant is keyed by section and
 * subsection, the other by a parameter map.
 */
package uicomponents.article.ads

import uicomponents.model.AdConfig
import uicomponents.model.ads.NewsFeedAd

interface SectionAdElementFactory {

    fun createNewsFeedAd(
            adConfig: AdConfig,
            section: String,
            subSection: String,
            position: Int,
            nuid: String): NewsFeedAd

    fun createNewsFeedAdWithParams(
            adConfig: AdConfig,
            position: Int,
            params: Map<String, String>,
            nuid: String): NewsFeedAd

}
