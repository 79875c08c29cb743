/*
 * Loads one news feed ad for a section, subsection, position and nuid.
 */
package uicomponents.article.ads

import uicomponents.model.AdUnit
import uicomponents.model.ads.NewsFeedAd

interface SectionAdManager {
    fun loadSectionAd(adUnit: AdUnit, section: String, subSection: String, position: Int, nuid: String): NewsFeedAd
}
