/*
 * Gson model of the section menu: feed info, top-level sections and optional ad units.
 */
package uicomponents.model.more

import com.google.gson.annotations.SerializedName
import uicomponents.model.AdUnit

/**
 * adUnit is read from the "adUnits" JSON key and may be null.
 */
data class SectionMenu(@SerializedName("feedInfo")
                               val feedInfo: SectionFeedInfo,
                               @SerializedName("sections")
                               val sections: List<Section>,
                               @SerializedName("adUnits")
                                val adUnit: AdUnit? = null)
