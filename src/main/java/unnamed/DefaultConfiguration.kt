/*
 * Gathers the visual defaults for a stories widget into one immutable value: colors as packed ARGB
 * ints from android.graphics.Color, sizes and spacings as plain numbers, and layout choices as
 * enum values. Because it is a data class, callers can start from the defaults and change only
 * some settings through copy, and two instances with the same settings compare equal.
 */
package unnamed

import android.graphics.Color

/**
 * A default expression runs again on each construction that omits its argument, so
 * Color.parseColor is called each time. No values are checked, so negative sizes, widths or counts
 * are stored exactly as given.
 */
data class DefaultConfiguration(
    val widgetBackgroundColor: Int = Color.WHITE,
    val widgetBorderWidth: Int = 0,
    val widgetBorderColor: Int = Color.TRANSPARENT,
    val widgetBorderRadius: Float = 0f,
    val widgetTitleVisible: Boolean = false,
    val widgetTitle: String = "",
    val widgetTitleFont: String? = null,
    val widgetTitleSize: Int = 16,
    val widgetTitleColor: Int = Color.BLACK,
    val widgetTitleAlign: HeaderAlign = HeaderAlign.CENTER,
    val widgetTitleBorderWidth: Int = 0,
    val widgetTitleBorderColor: Int = Color.TRANSPARENT,
    val widgetHorizontalSpacing: Int = 10,
    val widgetVerticalSpacing: Int = 5,
    val storyImageHeight: Int = 150,
    val storyImageWidth: Int = 150,
    val storyImageBorderRadius: Float = 50f,
    val storyImageBorderSize: Int = 1,
    val storyImageBorderColor: Int = Color.GRAY,
    val itemBorderPadding: Int = 0,
    val storyTextPosition: PresentationMode = PresentationMode.UNDEFINED,
    val storyTextIsVisible: Boolean = true,
    val storyTextFont: String? = null,
    val storyTextSize: Int = 12,
    val storyTextColor: Int = Color.BLACK,
    val itemTextAlign: TextAlign = TextAlign.CENTER,
    val progressBarColor: Int = Color.RED,
    val itemsGap: Int = 5,
    val itemMarkAsSeen: Boolean = false,
    val itemSeenOpacity: Int = 20,
    val itemSeenBorderColor: Int = Color.GRAY,
    val itemSeenBorderWidth: Int = 0,
    val itemLiveLabelPosition: LabelPosition = LabelPosition.OUT,
    val itemLiveLabel: String = "LIVE",
    val itemLiveBackground: Int = Color.TRANSPARENT,
    val itemLiveColor: Int = Color.TRANSPARENT,
    val itemLiveLabelSize: Int = 12,
    val itemLiveBorderWidth: Int = 1,
    val itemLiveBorderColor: Int = Color.parseColor("#E86464"),
    val itemNewLabelPosition: LabelPosition = LabelPosition.IN,
    val itemNewLabelShow: Boolean = false,
    val itemNewLabel: String = "NEW",
    val itemNewBackground: Int = Color.YELLOW,
    val itemNewColor: Int = Color.WHITE,
    val itemNewLabelSize: Int = 12,
    val gridColumnCount: Int = 1,
    val widgetType: WidgetMode = WidgetMode.CAROUSEL,
)
