/*
 * Resolves every widget style setting on each read through computed getters, with nothing cached.
 * Most properties take the style override's value first, then the base configuration (or the extra
 * entity), then the StyleDefaults instance. Colour strings from the base go through
 * StyleValues.parseColor and sizes through StyleValues.toPx, while override values are used as
 * given with no conversion. Font families come from the fonts list, matched by configProperty key.
 * Because base, fonts and extra are var, reassigning them changes every later read, and no call
 * order is required.
 */
package unnamed

import android.view.View

/**
 * Resolves widget style values: the explicit override wins, then the base configuration,
 * then the built-in defaults.
 */
class StyleResolver(
    var base: ConfigurationEntity? = null,
    val override: StoryWidgetStyle? = null,
    var fonts: List<RecordEntity>? = null,
    var extra: ArticleEntity? = null
) {
    /**
     * Created once per resolver and supplies the last-step value for most properties.
     */
    private val defaults = StyleDefaults()

    /**
     * An override Float is used directly. Otherwise the base value is converted with toPx, and if
     * that gives null the default is truncated with toInt before conversion; for example, a
     * default of 8.7 is converted as 8. The final 0f applies only when both conversions yield
     * null.
     */
    val itemRadius: Float
        get() = override?.storyImageBorderRadius
            ?: (StyleValues.toPx(base?.itemRadius) ?: StyleValues.toPx(defaults.itemRadius.toInt()))?.toFloat()
            ?: 0f

    /**
     * This is the pixel pattern that the later size properties repeat: the override Int is taken
     * as already in pixels, a base value is converted with toPx, and the default's conversion is
     * forced non-null with !!.
     */
    val itemBorderWidth: Int
        get() = override?.storyImageBorderSize ?: StyleValues.toPx(base?.itemBorderWidth) ?: StyleValues.toPx(defaults.itemBorderWidth)!!

    val itemImgHeight: Int
        get() = override?.storyImageHeight ?: StyleValues.toPx(base?.itemImgHeight) ?: StyleValues.toPx(defaults.itemImgHeight)!!

    val itemImgWidth: Int
        get() = override?.storyImageWidth ?: StyleValues.toPx(base?.itemImgWidth) ?: StyleValues.toPx(defaults.itemImgWidth)!!

    /**
     * Neither overlayColor nor overlayOpacity consults the override or the defaults, so both are
     * null whenever base is null or leaves the field unset.
     */
    val overlayColor: Int?
        get() = base?.itemOverlayColor?.let { StyleValues.parseColor(it) }

    val overlayOpacity: Int?
        get() = base?.itemOverlayOpacity

    /**
     * The override field read here is ringStyle, not a field named after the property; several
     * later properties map to differently named override fields in the same way.
     */
    val itemTextAlign: TextAlign
        get() = override?.ringStyle ?: base?.itemTextAlign ?: defaults.itemTextAlign

    /**
     * This is the colour pattern: the base stores a colour string that is parsed on every read,
     * and the default is used when the base or its string is absent.
     */
    val itemColor: Int
        get() = override?.storyTextColor ?: base?.itemColor?.let { StyleValues.parseColor(it) } ?: defaults.itemColor

    /**
     * Only the first font entry with this key is used, and later duplicates are ignored. The
     * override bypasses the font list entirely.
     */
    val itemFontFamily: String
        get() = override?.storyTextFont ?: fonts?.firstOrNull { it.configProperty == "item_font_family" }?.family ?: defaults.itemFontFamily

    /**
     * The override's value comes from its indicatorStyle field.
     */
    val storyTextPosition: PresentationMode
        get() = override?.indicatorStyle ?: base?.storyTextPosition ?: defaults.storyTextPosition

    val itemFontSize: Int
        get() = override?.storyTextSize ?: base?.itemFontSize ?: defaults.itemFontSize

    /**
     * Has no base or default source, so it is null unless the override sets it.
     */
    val storyTitleHorizontalPadding: Int?
        get() = override?.storyTitleHorizontalPadding

    val background: Int
        get() = override?.widgetBackgroundColor ?: base?.background?.let { StyleValues.parseColor(it) } ?: defaults.background

    val borderColor: Int
        get() = override?.widgetBorderColor ?: base?.borderColor?.let { StyleValues.parseColor(it) } ?: defaults.borderColor

    /**
     * The default is truncated by toInt before conversion, and unlike itemRadius there is no 0f
     * fallback, so a null conversion throws.
     */
    val borderRadius: Float
        get() = override?.widgetBorderRadius
            ?: (StyleValues.toPx(base?.borderRadius) ?: StyleValues.toPx(defaults.borderRadius.toInt())!!).toFloat()

    val borderWidth: Int
        get() = override?.widgetBorderWidth ?: StyleValues.toPx(base?.borderWidth) ?: StyleValues.toPx(defaults.borderWidth)!!

    val horizontalSpacing: Int
        get() = override?.widgetHorizontalSpacing ?: StyleValues.toPx(base?.horizontalSpacing) ?: StyleValues.toPx(defaults.horizontalSpacing)!!

    val maxItems: Int?
        get() = override?.maxItems

    /**
     * The second step reads extra rather than base; widgetType does the same.
     */
    val gridColumnsCount: Int
        get() = override?.spanCount ?: extra?.gridColumnsCount ?: defaults.gridColumnsCount

    val title: String
        get() = override?.label ?: base?.title ?: defaults.title

    val headerAlign: HeaderAlign
        get() = override?.layout ?: base?.headerAlign ?: defaults.headerAlign

    val headerBorderColor: Int
        get() = override?.widgetTitleBorderColor ?: base?.headerBorderColor?.let { StyleValues.parseColor(it) } ?: defaults.headerBorderColor

    val headerBorderSize: Int
        get() = override?.widgetTitleBorderWidth ?: StyleValues.toPx(base?.headerBorderSize) ?: StyleValues.toPx(defaults.headerBorderSize)!!

    val titleColor: Int
        get() = override?.widgetTitleColor ?: base?.titleColor?.let { StyleValues.parseColor(it) } ?: defaults.titleColor

    val titleFontFamily: String
        get() = override?.widgetTitleFont ?: fonts?.firstOrNull { it.configProperty == "title_font" }?.family ?: defaults.titleFontFamily

    /**
     * Stays true whether the override is null or only leaves this field unset.
     */
    val animatedOpeningEnabled: Boolean get() = override?.animatedOpeningEnabled ?: true

    val titleSize: Int
        get() = override?.widgetTitleSize ?: base?.titleSize ?: defaults.titleSize

    val itemLiveBackground: Int
        get() = override?.itemLiveBackground ?: base?.itemLiveBackground?.let { StyleValues.parseColor(it) } ?: defaults.itemLiveBackground

    val widgetType: WidgetMode
        get() = override?.widgetType ?: extra?.type ?: defaults.widgetType

    val itemLiveBorderColor: Int
        get() = override?.itemLiveBorderColor ?: base?.itemLiveBorderColor?.let { StyleValues.parseColor(it) } ?: defaults.itemLiveBorderColor

    val verticalSpacing: Int
        get() = override?.widgetVerticalSpacing ?: StyleValues.toPx(base?.verticalSpacing) ?: StyleValues.toPx(defaults.verticalSpacing)!!

    val itemLiveBorderWidth: Int
        get() = override?.itemLiveBorderWidth ?: StyleValues.toPx(base?.itemLiveBorderWidth) ?: StyleValues.toPx(defaults.itemLiveBorderWidth)!!

    val itemTitleShow: Boolean
        get() = override?.storyTextVisible ?: base?.itemTitleShow ?: defaults.itemTitleShow

    val itemLiveColor: Int
        get() = override?.itemLiveColor ?: base?.itemLiveColor?.let { StyleValues.parseColor(it) } ?: defaults.itemLiveColor

    val showTitle: Boolean
        get() = override?.widgetTitleVisible ?: base?.showTitle ?: defaults.showTitle

    val itemLiveLabel: String
        get() = override?.itemLiveLabel ?: base?.itemLiveLabel ?: defaults.itemLiveLabel

    val itemMarkAsSeen: Boolean
        get() = override?.seen ?: base?.itemMarkAsSeen ?: defaults.itemMarkAsSeen

    /**
     * Has no override step, and the fallback is the resolved itemFontFamily, which can itself come
     * from the override. For example, with no "item_live_label_font" entry in fonts and
     * override.storyTextFont set to "X", the result is "X".
     */
    val liveLabelFontFamily: String
        get() = fonts?.firstOrNull { it.configProperty == "item_live_label_font" }?.family ?: itemFontFamily

    val itemLiveLabelPosition: LabelPosition
        get() = override?.primaryIcon ?: base?.itemLiveLabelPosition ?: defaults.itemLiveLabelPosition

    val itemLiveLabelSize: Int
        get() = override?.itemLiveLabelSize ?: base?.itemLiveLabelSize ?: defaults.itemLiveLabelSize

    val itemNewBackground: Int
        get() = override?.itemNewBackground ?: base?.itemNewBackground?.let { StyleValues.parseColor(it) } ?: defaults.itemNewBackground

    val itemNewLabelShow: Boolean
        get() = override?.itemNewLabelVisible ?: base?.itemNewLabelShow ?: defaults.itemNewLabelShow

    val itemNewColor: Int
        get() = override?.itemNewColor ?: base?.itemNewColor?.let { StyleValues.parseColor(it) } ?: defaults.itemNewColor

    /**
     * Like animatedOpeningEnabled, this is true unless an override sets it.
     */
    val visible: Boolean get() = override?.visible ?: true

    val itemNewLabel: String
        get() = override?.itemNewLabel ?: base?.itemNewLabel ?: defaults.itemNewLabel

    /**
     * Same lookup as liveLabelFontFamily but keyed on "item_new_label_font", and it falls back the
     * same way.
     */
    val newLabelFontFamily: String
        get() = fonts?.firstOrNull { it.configProperty == "item_new_label_font" }?.family ?: itemFontFamily

    val itemNewLabelPosition: LabelPosition
        get() = override?.secondaryIcon ?: base?.itemNewLabelPosition ?: defaults.itemNewLabelPosition

    val itemNewLabelSize: Int
        get() = override?.itemNewLabelSize ?: base?.itemNewLabelSize ?: defaults.itemNewLabelSize

    /**
     * Defaults to 200 milliseconds without reading base or defaults.
     */
    val openingAnimationDurationMillis: Int get() = override?.openingAnimationDurationMillis ?: 200

    val itemSeenBorderColor: Int
        get() = override?.itemSeenBorderColor ?: base?.itemSeenBorderColor?.let { StyleValues.parseColor(it) } ?: defaults.itemSeenBorderColor

    val itemSeenBorderWidth: Int
        get() = override?.itemSeenBorderWidth ?: StyleValues.toPx(base?.itemSeenBorderWidth) ?: StyleValues.toPx(defaults.itemSeenBorderWidth)!!

    val itemSeenOpacity: Int
        get() = override?.itemSeenOpacity ?: base?.itemSeenOpacity ?: defaults.itemSeenOpacity

    val itemsGap: Int
        get() = override?.itemsGap ?: StyleValues.toPx(base?.itemsGap) ?: StyleValues.toPx(defaults.itemsGap)!!

    /**
     * Skips the base step, so the configuration cannot set this colour.
     */
    val progressBarColor: Int
        get() = override?.progressBarColor ?: defaults.progressBarColor

    /**
     * The view is passed through from the override, and it is null when there is no override.
     */
    val anchorView: View?
        get() = override?.anchorView

    val itemBorderPadding: Int
        get() = override?.itemBorderPadding ?: StyleValues.toPx(base?.itemBorderPadding) ?: StyleValues.toPx(defaults.itemBorderPadding)!!

    val itemBorderColor: Int
        get() = override?.storyImageBorderColor ?: base?.itemBorderColor?.let { StyleValues.parseColor(it) } ?: defaults.itemBorderColor

    /*
     * Settings that neither the widget's configuration nor its style override carries: the
     * progress bar shows while the stories load, the error message takes the title's colour and
     * font, no story is drawn featured or full width (the service marks none), so those sizes are
     * the item's own, and the list adds no extra height.
     */
    val showProgressWhileLoading: Boolean get() = true

    val errorTextColor: Int get() = titleColor

    val errorFont: String get() = titleFontFamily

    val isFeaturedEnabled: Boolean get() = false

    val fullWidthItemHeight: Int get() = itemImgHeight

    val seenItemHeight: Int get() = itemImgHeight

    val featuredLabelSize: Int get() = itemLiveLabelSize

    val fullWidthLabelSize: Int get() = itemLiveLabelSize

    /** The story title's text size. */
    val storyTitleHeight: Int get() = itemFontSize

    val listExtraHeight: Int get() = 0

    /**
     * Only the override supplies this value, so it is null otherwise.
     */
    val experience: WidgetExperience? get() = override?.experience
}
