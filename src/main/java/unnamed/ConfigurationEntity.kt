/*
 * Holds one widget's appearance settings, keyed by widgetId, as an immutable value. The settings
 * cover item icons, seen, live and new items, the header and title, spacing, and a modal. Colours,
 * labels and the radius unit are strings. Sizes, widths, opacities and spacings are plain
 * integers. Being a data class, it gets value equality, and copy() derives a variant by changing
 * selected fields.
 */
package unnamed

/**
 * Only widgetId is required. Every other field defaults to zero, null or false, except
 * itemTitleShow, which is true, and itemRadiusUnit, which is "px". So callers pass only the
 * settings they have. Passing null for itemRadiusUnit explicitly yields null rather than "px".
 */
data class ConfigurationEntity (
        val widgetId: Long,

        val background: String? = null,

        // item icon
        val itemImgHeight: Int = 0,
        val itemImgWidth: Int = 0,
        val itemRadius: Int = 0,
        val itemRadiusUnit: String? = "px",
        val itemFontSize: Int = 0,
        val itemColor: String? = null,
        val itemTextAlign: TextAlign? = null,
        val itemTitleShow: Boolean = true,

        val itemBorderWidth: Int = 0,
        val itemBorderColor: String? = null,
        val itemBorderPadding: Int = 0,
        val itemOverlayColor: String? = null,
        val itemOverlayOpacity: Int = 0,

        // item seen
        val itemSeenOpacity: Int = 0,
        val itemSeenBorderColor: String? = null,
        val itemSeenBorderWidth: Int = 0,
        val itemMarkAsSeen: Boolean = false,

        // item live
        val itemLiveLabel: String? = null,
        val itemLiveBackground: String? = null,
        val itemLiveColor: String? = null,
        val itemLiveLabelSize: Int = 0,
        val itemLiveBorderWidth: Int = 0,
        val itemLiveBorderColor: String? = null,
        val itemLiveLabelPosition: LabelPosition? = null,

        // item new
        val itemNewLabelShow: Boolean = false,
        val itemNewLabel: String? = null,
        val itemNewBackground: String? = null,
        val itemNewColor: String? = null,
        val itemNewLabelPosition: LabelPosition? = null,
        val itemNewLabelSize: Int = 0,

        // common
        val borderRadius: Int = 0,
        val borderWidth: Int = 0,
        val borderColor: String? = null,
        val title: String? = null,
        val showTitle: Boolean = false,
        val titleSize: Int = 0,
        val titleColor: String? = null,
        val storyTextPosition: PresentationMode? = null,
        val verticalSpacing: Int = 0,
        val horizontalSpacing: Int = 0,
        val itemsGap: Int = 0,
        val headerBorderSize: Int = 0,
        val headerBorderColor: String? = null,
        val headerAlign: HeaderAlign? = null,

        // modal
        val modalBackground: String? = null,

        val modalBtnWidth: Int = 0,
        val modalBtnHeight: Int = 0,
        val modalBtnBackground: String? = null,
        val modalBtnFill: String? = null
)
