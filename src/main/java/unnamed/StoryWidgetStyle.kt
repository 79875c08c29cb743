/*
 * Gathers the display and behaviour settings of a stories widget in one mutable holder. These run
 * from widget and title colours and sizes, through story images and the seen, live and new-item
 * badges, to layout mode, item limits and the opening animation. A caller either builds it
 * directly with named arguments or passes the stories view's styled XML attributes to the
 * secondary constructor, which reads each supported attribute through StyleAttributeUtils.
 * Settings that constructor does not read, such as label, callbacks, anchorView, nativeAds and
 * experience, keep their defaults and can be assigned later, since nearly every field is a var.
 */
package unnamed

import com.calbedex.android_sdk.PlaybackState
import android.content.res.TypedArray
import android.view.View

/**
 * Every parameter defaults to null except dynamicData, which starts as an empty ArrayList, so a
 * style built with no arguments holds only nulls and that empty list. ringStyle is the only val
 * and cannot change after construction. The TypedArray constructor reads colours with getColor,
 * pixel sizes with getDimensionPixelSize, radii with getFloat and counts such as spanCount and
 * maxItems with getInteger. It turns the widgetType string into a WidgetMode through
 * WidgetMode.parse and sets paused to false and active to true, while the primary constructor
 * leaves both null. Some attribute names differ from their fields, for example itemNewLabelShow
 * feeding itemNewLabelVisible.
 */
class StoryWidgetStyle(
    var widgetBackgroundColor: Int? = null,
    var widgetBorderWidth: Int? = null,
    var widgetBorderColor: Int? = null,
    var widgetBorderRadius: Float? = null,
    var widgetTitleVisible: Boolean? = null,
    var label: String? = null,
    var widgetTitleFont: String? = null,
    var widgetTitleSize: Int? = null,
    var widgetTitleColor: Int? = null,
    var layout: HeaderAlign? = null,
    var widgetTitleBorderWidth: Int? = null,
    var widgetTitleBorderColor: Int? = null,
    var widgetHorizontalSpacing: Int? = null,
    var widgetVerticalSpacing: Int? = null,
    var itemsGap: Int? = null,
    var storyImageHeight: Int? = null,
    var storyImageWidth: Int? = null,
    var storyImageBorderRadius: Float? = null,
    var storyImageBorderSize: Int? = null,
    var storyImageBorderColor: Int? = null,
    var itemBorderPadding: Int? = null,
    var storyTitleHorizontalPadding: Int? = null,
    var storyTextVisible: Boolean? = null,
    var storyTextFont: String? = null,
    var storyTextSize: Int? = null,
    var storyTextColor: Int? = null,
    val ringStyle: TextAlign? = null,
    var indicatorStyle: PresentationMode? = null,
    var progressBarColor: Int? = null,
    var items: List<Any>? = null,
    var visible: Boolean? = null,
    var itemSeenOpacity: Int? = null,
    var itemSeenBorderColor: Int? = null,
    var itemSeenBorderWidth: Int? = null,
    var itemLiveLabel: String? = null,
    var itemLiveBackground: Int? = null,
    var itemLiveColor: Int? = null,
    var itemLiveLabelSize: Int? = null,
    var itemLiveBorderWidth: Int? = null,
    var itemLiveBorderColor: Int? = null,
    var secondaryIcon: LabelPosition? = null,
    var itemNewLabelVisible: Boolean? = null,
    var itemNewLabel: String? = null,
    var itemNewBackground: Int? = null,
    var itemNewColor: Int? = null,
    var itemNewLabelSize: Int? = null,
    var primaryIcon: LabelPosition? = null,
    var spanCount: Int? = null,
    var widgetType: WidgetMode? = null,
    var maxItems: Int? = null,
    var openingAnimationDurationMillis: Int? = null,
    var animatedOpeningEnabled: Boolean? = null,
    var seen: Boolean? = null,
    var anchorView: View? = null,
    var callbacks: UrlPresentationBehaviour? = null,
    var tapHandler: AutoplayBehaviour? = null,
    var enabled: Boolean? = null,
    var placeholder: GridCollectionBehaviour? = null,
    var listener: PlaybackOptions? = null,
    var overlay: ScrollNavigationOptions? = null,
    var swipeHandler: PlaybackState? = null,
    var dynamicData: ArrayList<Any> = arrayListOf(),
    var paused: Boolean? = null,
    var active: Boolean? = null,
    /** The app's native ads for the viewer's ad pages. */
    var nativeAds: List<NativeAdParcelable>? = null,
    /** How the viewer pages through the stories, and the properties the app hands it. */
    var experience: WidgetExperience? = null,
) {


    /**
     * Reads the widget style from the styleable attributes of the stories view.
     *
     * @param array styleable attrs from an xml resource
     */
    constructor(array: TypedArray) : this(
        widgetBackgroundColor = StyleAttributeUtils.getColor(
            array,
            StoriesViewStyleable.StoriesView_widgetBackgroundColor
        ),
        widgetBorderWidth = StyleAttributeUtils.getDimensionPixelSize(
            array,
            StoriesViewStyleable.StoriesView_widgetBorderWidth
        ),
        widgetBorderColor = StyleAttributeUtils.getColor(
            array,
            StoriesViewStyleable.StoriesView_widgetBorderColor
        ),
        widgetBorderRadius = StyleAttributeUtils.getFloat(
            array,
            StoriesViewStyleable.StoriesView_widgetBorderRadius
        ),
        widgetTitleVisible = StyleAttributeUtils.getBoolean(
            array,
            StoriesViewStyleable.StoriesView_widgetTitleIsVisible
        ),
        widgetTitleFont = StyleAttributeUtils.getString(
            array,
            StoriesViewStyleable.StoriesView_widgetTitleFont
        ),
        widgetTitleSize = StyleAttributeUtils.getDimensionPixelSize(
            array,
            StoriesViewStyleable.StoriesView_widgetTitleSize
        ),
        widgetTitleColor = StyleAttributeUtils.getColor(
            array,
            StoriesViewStyleable.StoriesView_widgetTitleColor
        ),
        widgetTitleBorderColor = StyleAttributeUtils.getColor(
            array,
            StoriesViewStyleable.StoriesView_widgetTitleBorderColor
        ),
        widgetTitleBorderWidth = StyleAttributeUtils.getDimensionPixelSize(
            array,
            StoriesViewStyleable.StoriesView_widgetTitleBorderWidth
        ),
        widgetHorizontalSpacing = StyleAttributeUtils.getDimensionPixelSize(
            array,
            StoriesViewStyleable.StoriesView_widgetHorizontalSpacing
        ),
        widgetVerticalSpacing = StyleAttributeUtils.getDimensionPixelSize(
            array,
            StoriesViewStyleable.StoriesView_widgetVerticalSpacing
        ),
        itemsGap = StyleAttributeUtils.getDimensionPixelSize(
            array,
            StoriesViewStyleable.StoriesView_itemsGap
        ),
        storyImageHeight = StyleAttributeUtils.getDimensionPixelSize(
            array,
            StoriesViewStyleable.StoriesView_storyImageHeight
        ),
        storyImageWidth = StyleAttributeUtils.getDimensionPixelSize(
            array,
            StoriesViewStyleable.StoriesView_storyImageWidth
        ),
        storyImageBorderRadius = StyleAttributeUtils.getFloat(
            array,
            StoriesViewStyleable.StoriesView_storyImageBorderRadius
        ),
        storyImageBorderColor = StyleAttributeUtils.getColor(
            array,
            StoriesViewStyleable.StoriesView_storyImageBorderColor
        ),
        storyImageBorderSize = StyleAttributeUtils.getDimensionPixelSize(
            array,
            StoriesViewStyleable.StoriesView_storyImageBorderSize
        ),
        itemBorderPadding = StyleAttributeUtils.getDimensionPixelSize(
            array,
            StoriesViewStyleable.StoriesView_itemBorderPadding
        ),
        storyTitleHorizontalPadding = StyleAttributeUtils.getDimensionPixelSize(
            array,
            StoriesViewStyleable.StoriesView_storyTitleHorizontalPadding
        ),
        storyTextVisible = StyleAttributeUtils.getBoolean(
            array,
            StoriesViewStyleable.StoriesView_storyTextIsVisible
        ),
        storyTextFont = StyleAttributeUtils.getString(array, StoriesViewStyleable.StoriesView_storyTextFont),
        storyTextSize = StyleAttributeUtils.getDimensionPixelSize(
            array,
            StoriesViewStyleable.StoriesView_storyTextSize
        ),
        storyTextColor = StyleAttributeUtils.getColor(
            array,
            StoriesViewStyleable.StoriesView_storyTextColor
        ),
        progressBarColor = StyleAttributeUtils.getColor(
            array,
            StoriesViewStyleable.StoriesView_progressBarColor
        ),
        itemSeenOpacity = StyleAttributeUtils.getInteger(
            array,
            StoriesViewStyleable.StoriesView_itemSeenOpacity
        ),
        itemSeenBorderColor = StyleAttributeUtils.getColor(
            array,
            StoriesViewStyleable.StoriesView_itemSeenBorderColor
        ),
        itemSeenBorderWidth = StyleAttributeUtils.getDimensionPixelSize(
            array,
            StoriesViewStyleable.StoriesView_itemSeenBorderWidth
        ),
        itemLiveLabel = StyleAttributeUtils.getString(array, StoriesViewStyleable.StoriesView_itemLiveLabel),
        itemLiveBackground = StyleAttributeUtils.getColor(
            array,
            StoriesViewStyleable.StoriesView_itemLiveBackground
        ),
        itemLiveColor = StyleAttributeUtils.getColor(array, StoriesViewStyleable.StoriesView_itemLiveColor),
        itemLiveLabelSize = StyleAttributeUtils.getDimensionPixelSize(
            array,
            StoriesViewStyleable.StoriesView_itemLiveLabelSize
        ),
        itemLiveBorderWidth = StyleAttributeUtils.getDimensionPixelSize(
            array,
            StoriesViewStyleable.StoriesView_itemLiveBorderWidth
        ),
        itemLiveBorderColor = StyleAttributeUtils.getColor(
            array,
            StoriesViewStyleable.StoriesView_itemLiveBorderColor
        ),
        itemNewLabelVisible = StyleAttributeUtils.getBoolean(
            array,
            StoriesViewStyleable.StoriesView_itemNewLabelShow
        ),
        itemNewLabel = StyleAttributeUtils.getString(array, StoriesViewStyleable.StoriesView_itemNewLabel),
        itemNewBackground = StyleAttributeUtils.getColor(
            array,
            StoriesViewStyleable.StoriesView_itemNewBackground
        ),
        itemNewColor = StyleAttributeUtils.getColor(array, StoriesViewStyleable.StoriesView_itemNewColor),
        itemNewLabelSize = StyleAttributeUtils.getDimensionPixelSize(
            array,
            StoriesViewStyleable.StoriesView_itemNewLabelSize
        ),
        spanCount = StyleAttributeUtils.getInteger(array, StoriesViewStyleable.StoriesView_spanCount),
        widgetType = WidgetMode.parse(
            StyleAttributeUtils.getString(
                array,
                StoriesViewStyleable.StoriesView_widgetType
            )
        ),
        maxItems = StyleAttributeUtils.getInteger(array, StoriesViewStyleable.StoriesView_maxItems),
        animatedOpeningEnabled = StyleAttributeUtils.getBoolean(
            array,
            StoriesViewStyleable.StoriesView_animatedStoryOpeningEnabled
        ),
        openingAnimationDurationMillis = StyleAttributeUtils.getInteger(
            array,
            StoriesViewStyleable.StoriesView_itemOpeningAnimationDurationInMillis
        ),
        paused = false,
        active = true,
    )


}
