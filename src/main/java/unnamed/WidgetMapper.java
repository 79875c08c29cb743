/*
 * Builds a ConfigurationEntity for one fixed widget. It combines the widget's own id, title, title
 * visibility and presentation mode with styling values from a RemoteConfiguration. Most values are
 * copied across unchanged. The keys for text alignment, presentation mode, label positions and
 * header alignment are lower-cased with Locale.ROOT and resolved through each enum companion's
 * fromValue. Because the widget is held, one instance can map any number of remote configurations
 * for that same widget.
 */
package unnamed;

import com.calbedex.android_sdk.repository.mapper.Mapper;

import java.util.Locale;

public final class WidgetMapper implements Mapper {

    /**
     * Supplies the id, title, title visibility and presentation mode of every mapped entity.
     */
    public final Widget widget;

    public WidgetMapper(Widget widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        this.widget = widget;
    }

    /**
     * Reads every value first and builds the entity in one constructor call at the end. Apart from
     * the null check, nothing in remoteConfig is validated.
     */
    public ConfigurationEntity map(RemoteConfiguration remoteConfig) {
        String textAlignKey;
        String presentationModeKey;
        String liveLabelPositionKey;
        String newLabelPositionKey;
        String headerAlignKey;
        // Fails at once on a null argument; the check reports the parameter name r.
        Intrinsics.checkNotNullParameter(remoteConfig, "r");
        // The entity id comes from the widget, not from remoteConfig.
        long widgetId = this.widget.getId();
        String widgetBackgroundColor = remoteConfig.getWidgetBackgroundColor();
        int itemImageHeight = remoteConfig.getItemImageHeight();
        int itemImageWidth = remoteConfig.getItemImageWidth();
        int itemRadius = remoteConfig.getItemRadius();
        String itemRadiusUnit = remoteConfig.getItemRadiusUnit();
        int itemFontSize = remoteConfig.getItemFontSize();
        String itemColor = remoteConfig.getItemColor();
        TextAlign.Companion textAlignCompanion = TextAlign.Companion;
        String itemTextAlign = remoteConfig.getItemTextAlign();
        // A null key skips lower-casing and reaches fromValue as null; what that gives is up to
        // TextAlign's companion.
        if(itemTextAlign == null) {
            textAlignKey = null;
        }
        else {
            textAlignKey = itemTextAlign.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(textAlignKey, "toLowerCase(...)");
        }
        TextAlign textAlign = textAlignCompanion.fromValue(textAlignKey);
        boolean itemTitleShow = remoteConfig.getItemTitleShow();
        PresentationMode.Companion presentationModeCompanion = PresentationMode.Companion;
        // Presentation mode is the only enum key taken from the widget rather than from
        // remoteConfig.
        String widgetPresentationMode = this.widget.getPresentationMode();
        if(widgetPresentationMode == null) {
            presentationModeKey = null;
        }
        else {
            presentationModeKey = widgetPresentationMode.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(presentationModeKey, "toLowerCase(...)");
        }
        PresentationMode presentationMode = presentationModeCompanion.fromValue(presentationModeKey);
        // Border, overlay and seen-state values are plain copies with no range checks, so widths
        // and opacities pass through exactly as received.
        int itemBorderWidth = remoteConfig.getItemBorderWidth();
        String itemBorderColor = remoteConfig.getItemBorderColor();
        int itemBorderPadding = remoteConfig.getItemBorderPadding();
        String itemOverlayColor = remoteConfig.getItemOverlayColor();
        int itemOverlayOpacity = remoteConfig.getItemOverlayOpacity();
        boolean itemMarkAsSeen = remoteConfig.getItemMarkAsSeen();
        int itemSeenOpacity = remoteConfig.getItemSeenOpacity();
        String itemSeenBorderColor = remoteConfig.getItemSeenBorderColor();
        int itemSeenBorderWidth = remoteConfig.getItemSeenBorderWidth();
        // Live label text, colours, size and border are copied unchanged. Only the position goes
        // through the enum lookup below.
        String itemLiveLabel = remoteConfig.getItemLiveLabel();
        String itemLiveBackground = remoteConfig.getItemLiveBackground();
        String itemLiveColor = remoteConfig.getItemLiveColor();
        int itemLiveLabelSize = remoteConfig.getItemLiveLabelSize();
        int itemLiveBorderWidth = remoteConfig.getItemLiveBorderWidth();
        String itemLiveBorderColor = remoteConfig.getItemLiveBorderColor();
        LabelPosition.Companion labelPositionCompanion = LabelPosition.Companion;
        // Uses the same null check, lower-casing and lookup as text alignment, through the
        // LabelPosition companion.
        String itemLiveLabelPosition = remoteConfig.getItemLiveLabelPosition();
        if(itemLiveLabelPosition == null) {
            liveLabelPositionKey = null;
        }
        else {
            liveLabelPositionKey = itemLiveLabelPosition.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(liveLabelPositionKey, "toLowerCase(...)");
        }
        LabelPosition liveLabelPosition = labelPositionCompanion.fromValue(liveLabelPositionKey);
        String secondLiveLabelPosition = remoteConfig.getItemLiveLabelPosition();
        if(secondLiveLabelPosition == null) {
            newLabelPositionKey = null;
        }
        else {
            newLabelPositionKey = secondLiveLabelPosition.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(newLabelPositionKey, "toLowerCase(...)");
        }
        LabelPosition newLabelPosition = labelPositionCompanion.fromValue(newLabelPositionKey);
        // The new-label fields are plain copies.
        boolean itemNewLabelShow = remoteConfig.getItemNewLabelShow();
        String itemNewLabel = remoteConfig.getItemNewLabel();
        String itemNewBackground = remoteConfig.getItemNewBackground();
        String itemNewColor = remoteConfig.getItemNewColor();
        int itemNewLabelSize = remoteConfig.getItemNewLabelSize();
        // Gap, radius, width and colour for the whole widget are copied unchanged.
        int itemsGap = remoteConfig.getItemsGap();
        int borderRadius = remoteConfig.getBorderRadius();
        int borderWidth = remoteConfig.getBorderWidth();
        String borderColor = remoteConfig.getBorderColor();
        // Title text and visibility come from the widget, while title colour and size come from
        // remoteConfig.
        String widgetTitle = this.widget.getTitle();
        boolean titleVisible = this.widget.isTitleVisible();
        String titleColor = remoteConfig.getTitleColor();
        int titleSize = remoteConfig.getTitleSize();
        int verticalSpacing = remoteConfig.getVerticalSpacing();
        int horizontalSpacing = remoteConfig.getHorizontalSpacing();
        int headerBorderSize = remoteConfig.getHeaderBorderSize();
        String headerBorderColor = remoteConfig.getHeaderBorderColor();
        HeaderAlign.Companion headerAlignCompanion = HeaderAlign.Companion;
        // Header alignment uses the same null-or-lower-case lookup as text alignment.
        String configHeaderAlign = remoteConfig.getHeaderAlign();
        if(configHeaderAlign == null) {
            headerAlignKey = null;
        }
        else {
            headerAlignKey = configHeaderAlign.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(headerAlignKey, "toLowerCase(...)");
        }
        HeaderAlign headerAlign = headerAlignCompanion.fromValue(headerAlignKey);
        // Modal background, button size and button colours are plain copies.
        String modalBackground = remoteConfig.getModalBackground();
        int modalBtnWidth = remoteConfig.getModalBtnWidth();
        int modalBtnHeight = remoteConfig.getModalBtnHeight();
        String modalButtonBackground = remoteConfig.getModalButtonBackground();
        String modalButtonFill = remoteConfig.getModalButtonFill();
        // Arguments follow the entity constructor's order, not the order in which they were read
        // above. For example, itemMarkAsSeen goes after itemSeenBorderWidth, and titleSize goes
        // before titleColor. Many neighbouring arguments share a type, so swapping two of them
        // would still compile but would assign the wrong values.
        return new ConfigurationEntity(widgetId, widgetBackgroundColor, itemImageHeight, itemImageWidth, itemRadius, itemRadiusUnit, itemFontSize, itemColor, textAlign, itemTitleShow, itemBorderWidth, itemBorderColor, itemBorderPadding, itemOverlayColor, itemOverlayOpacity, itemSeenOpacity, itemSeenBorderColor, itemSeenBorderWidth, itemMarkAsSeen, itemLiveLabel, itemLiveBackground, itemLiveColor, itemLiveLabelSize, itemLiveBorderWidth, itemLiveBorderColor, liveLabelPosition, itemNewLabelShow, itemNewLabel, itemNewBackground, itemNewColor, newLabelPosition, itemNewLabelSize, borderRadius, borderWidth, borderColor, widgetTitle, titleVisible, titleSize, titleColor, presentationMode, verticalSpacing, horizontalSpacing, itemsGap, headerBorderSize, headerBorderColor, headerAlign, modalBackground, modalBtnWidth, modalBtnHeight, modalButtonBackground, modalButtonFill);
    }
}
