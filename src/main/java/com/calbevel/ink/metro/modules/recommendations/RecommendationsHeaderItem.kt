package com.calbevel.ink.metro.modules.recommendations

/**
 * Model class for headers displayed in the list.
 */
class RecommendationsHeaderItem(
    val header: String,
    val isVisible: Boolean = false,
    private val sticky: Boolean = true,
) : RecommendationsItem {

    /**
     * Headers default to sticky, so isHeader is true unless sticky is turned off.
     */
    override val isHeader: Boolean
        get() = sticky
}
