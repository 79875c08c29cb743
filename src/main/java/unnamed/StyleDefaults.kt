package unnamed

import android.graphics.Color

/**
 * The stories widget's built-in style (StyleResolver's last fallback, after the app's override and the
 * widget's configuration). Sizes are in dp, colours are ARGB values, opacities are percentages; the names are
 * the configuration's (ConfigurationEntity's, else the style override's), with what each holds beside it.
 */
class StyleDefaults {
    val itemRadius = 40f // item image corner radius
    val itemBorderWidth = 2 // item border width
    val itemImgHeight = 80 // item image height
    val itemImgWidth = 80 // item image width
    val itemTextAlign = TextAlign.CENTER // item title alignment
    val itemColor = Color.BLACK // item title colour
    val itemFontFamily = "sans-serif" // item title font
    val storyTextPosition = PresentationMode.BELOW // where the item title sits
    val itemFontSize = 12 // item title size
    val background = Color.TRANSPARENT // widget background
    val borderColor = Color.TRANSPARENT // widget border colour
    val borderRadius = 0f // widget corner radius
    val borderWidth = 0 // widget border width
    val horizontalSpacing = 16
    val gridColumnsCount = 3 // grid columns
    val title = "" // widget title
    val headerAlign = HeaderAlign.LEFT // widget title alignment
    val headerBorderColor = Color.TRANSPARENT // widget title border colour
    val headerBorderSize = 0 // widget title border width
    val titleColor = Color.BLACK // widget title colour
    val titleFontFamily = "sans-serif" // widget title font
    val titleSize = 18 // widget title size
    val itemLiveBackground = Color.RED // live label background
    val widgetType = WidgetMode.CAROUSEL // widget mode
    val itemLiveBorderColor = Color.RED // live item border colour
    val verticalSpacing = 8 // vertical spacing
    val itemLiveBorderWidth = 2 // live item border width
    val itemTitleShow = true // item title shown
    val itemLiveColor = Color.WHITE // live label text colour
    val showTitle = false // widget title shown
    val itemLiveLabel = "LIVE" // live label
    val itemMarkAsSeen = true // seen items marked
    val itemLiveLabelPosition = LabelPosition.IN // live label position
    val itemLiveLabelSize = 10 // live label size
    val itemNewBackground = Color.BLUE // new label background
    val itemNewLabelShow = false // new label shown
    val itemNewColor = Color.WHITE // new label text colour
    val itemNewLabel = "NEW" // new label
    val itemNewLabelPosition = LabelPosition.IN // new label position
    val itemNewLabelSize = 10 // new label size
    val itemSeenBorderColor = Color.LTGRAY // seen item border colour
    val itemSeenBorderWidth = 2 // seen item border width
    val itemSeenOpacity = 50 // seen item opacity
    val itemsGap = 8 // gap between items
    val progressBarColor = Color.GRAY // progress bar colour
    val itemBorderPadding = 2 // item border padding
    val itemBorderColor = Color.DKGRAY // item border colour
}
