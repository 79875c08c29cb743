/*
 * Holds fixed styling values as static finals set once in the static initializer: color-scheme
 * keys, sizes passed through DpUnit.h, opacities, typography keys and shape keys. They are read
 * through instance getters on the single INSTANCE. Many fields copy an earlier field instead of
 * taking their own value, forming chains. labelTextColor with its focus, hover and pressed copies,
 * the three disabled colors, disabledContentColor and contentColor all resolve to OnSurface. The
 * enabled icon, supporting, overline, text and leading/trailing content colors resolve to
 * OnSurfaceVariant. Changing the head of a chain changes every field after it.
 */
package unnamed;

public final class ChipTokens {
    /**
     * Shared instance; all state is static, so every getter returns the same value whichever
     * reference calls it.
     */
    public static final ChipTokens INSTANCE = new ChipTokens();
    private static final float spacingStart;
    private static final float spacingEnd;
    private static final ColorSchemeKey secondaryColor;
    private static final ColorSchemeKey containerColor;
    private static final float containerElevation;
    private static final ShapeKey containerShape;
    private static final ColorSchemeKey disabledLabelColor;
    private static final float disabledLabelOpacity;
    private static final ColorSchemeKey disabledIconColor;
    private static final float disabledIconOpacity;
    private static final ColorSchemeKey disabledTrailingColor;
    private static final float disabledTrailingOpacity;
    private static final float raisedElevation;
    private static final ColorSchemeKey labelTextColor;
    private static final ColorSchemeKey iconColor;
    private static final ColorSchemeKey leadingIconColor;
    private static final ColorSchemeKey focusLabelColor;
    private static final ColorSchemeKey focusIconColor;
    private static final ColorSchemeKey hoverIconColor;
    private static final ColorSchemeKey hoverLabelColor;
    private static final ColorSchemeKey pressedIconColor;
    private static final ColorSchemeKey trailingIconColor;
    private static final ColorSchemeKey pressedLabelColor;
    private static final TypographyKey bodyLargeTypography;
    private static final float containerHeight;
    private static final ColorSchemeKey avatarColor;
    private static final ColorSchemeKey avatarLabelColor;
    private static final TypographyKey titleTypography;
    private static final ShapeKey avatarShape;
    private static final float avatarSize;
    private static final ColorSchemeKey supportingIconColor;
    private static final float iconSize;
    private static final float imageHeight;
    private static final ShapeKey imageShape;
    private static final float imageWidth;
    private static final float spacerSize;
    private static final ShapeKey videoShape;
    private static final float maxWidth;
    private static final float minHeight;
    private static final ColorSchemeKey overlineColor;
    private static final TypographyKey labelSmallTypography;
    private static final ColorSchemeKey disabledContentColor;
    private static final ColorSchemeKey supportingTextColor;
    private static final ColorSchemeKey trailingTextColor;
    private static final ColorSchemeKey activeColor;
    private static final float trailingSize;
    private static final ColorSchemeKey secondaryTextColor;
    private static final TypographyKey bodyMediumTypography;
    private static final float thumbSize;
    private static final ColorSchemeKey trailingContentColor;
    private static final float trailingIconSize;
    private static final float horizontalPadding;
    private static final ColorSchemeKey leadingContentColor;
    private static final TypographyKey trailingTypography;
    private static final float heightLarge;
    private static final ColorSchemeKey contentColor;

    static {
        // One 16f base feeds spacingStart, spacingEnd, spacerSize and horizontalPadding, so those
        // four stay equal. The assignments must keep their order: each alias reads a blank final
        // assigned above it, and Java rejects reading one before it is definitely assigned.
        float defaultSpacing = (float) 16.0;
        spacingStart = DpUnit.h(defaultSpacing);
        spacingEnd = DpUnit.h(defaultSpacing);
        secondaryColor = ColorSchemeKey.Secondary;
        containerColor = ColorSchemeKey.Surface;
        // Both elevations come from this one object: containerElevation from a() and
        // raisedElevation from e().
        ElevationLevels elevations = ElevationLevels.a;
        containerElevation = elevations.a();
        containerShape = ShapeKey.CornerNone;
        disabledLabelColor = ColorSchemeKey.OnSurface;
        // The three disabled opacities are each 0.38F but are separate fields, so one can change
        // without touching the others or the shared color.
        disabledLabelOpacity = 0.38F;
        disabledIconColor = disabledLabelColor;
        disabledIconOpacity = 0.38F;
        disabledTrailingColor = disabledIconColor;
        disabledTrailingOpacity = 0.38F;
        raisedElevation = elevations.e();
        // Starts the label chain: focus, hover and pressed label colors, then disabledContentColor
        // and contentColor, copy it in turn and so are OnSurface.
        labelTextColor = disabledTrailingColor;
        // Head of the second chain, OnSurfaceVariant. The leading, focus, hover, pressed, trailing
        // and supporting icon colors copy it in turn. So do the overline, supporting text,
        // trailing text, secondary text, trailing content and leading content colors.
        iconColor = ColorSchemeKey.OnSurfaceVariant;
        leadingIconColor = iconColor;
        focusLabelColor = labelTextColor;
        focusIconColor = leadingIconColor;
        hoverIconColor = focusIconColor;
        hoverLabelColor = focusLabelColor;
        pressedIconColor = hoverIconColor;
        trailingIconColor = pressedIconColor;
        pressedLabelColor = hoverLabelColor;
        bodyLargeTypography = TypographyKey.BodyLarge;
        containerHeight = DpUnit.h((float) 69.0);
        avatarColor = ColorSchemeKey.PrimaryContainer;
        avatarLabelColor = ColorSchemeKey.OnPrimaryContainer;
        titleTypography = TypographyKey.TitleMedium;
        avatarShape = ShapeKey.CornerFull;
        avatarSize = DpUnit.h((float) 40.0);
        supportingIconColor = trailingIconColor;
        // The 24f base sets both iconSize and trailingIconSize.
        float iconDp = (float) 24.0;
        iconSize = DpUnit.h(iconDp);
        // The 56f base sets imageHeight, imageWidth, minHeight and trailingSize.
        float itemDp = (float) 56.0;
        imageHeight = DpUnit.h(itemDp);
        // imageShape and videoShape copy containerShape, so all three are CornerNone; only
        // avatarShape is CornerFull.
        imageShape = containerShape;
        imageWidth = DpUnit.h(itemDp);
        spacerSize = DpUnit.h(defaultSpacing);
        videoShape = imageShape;
        maxWidth = DpUnit.h((float) 100.0);
        minHeight = DpUnit.h(itemDp);
        overlineColor = supportingIconColor;
        labelSmallTypography = TypographyKey.LabelSmall;
        disabledContentColor = pressedLabelColor;
        supportingTextColor = overlineColor;
        trailingTextColor = supportingTextColor;
        activeColor = ColorSchemeKey.Primary;
        trailingSize = DpUnit.h(itemDp);
        secondaryTextColor = trailingTextColor;
        bodyMediumTypography = TypographyKey.BodyMedium;
        thumbSize = DpUnit.h((float) 88.0);
        trailingContentColor = secondaryTextColor;
        trailingIconSize = DpUnit.h(iconDp);
        horizontalPadding = DpUnit.h(defaultSpacing);
        leadingContentColor = trailingContentColor;
        trailingTypography = labelSmallTypography;
        heightLarge = DpUnit.h((float) 72.0);
        contentColor = disabledContentColor;
    }

    private ChipTokens() {
    }

    /**
     * The three disabled color getters return links of one chain, so each returns OnSurface.
     */
    public final ColorSchemeKey getDisabledLabelColor() {
        return disabledLabelColor;
    }

    public final float getDisabledLabelOpacity() {
        return disabledLabelOpacity;
    }

    public final ColorSchemeKey getDisabledIconColor() {
        return disabledIconColor;
    }

    public final float getDisabledIconOpacity() {
        return disabledIconOpacity;
    }

    public final ColorSchemeKey getDisabledTrailingColor() {
        return disabledTrailingColor;
    }

    public final float getDisabledTrailingOpacity() {
        return disabledTrailingOpacity;
    }

    /**
     * Returns OnSurface, the same key as the disabled colors, reached through the focus and hover
     * label aliases.
     */
    public final ColorSchemeKey getPressedLabelColor() {
        return pressedLabelColor;
    }

    /**
     * Returns OnSurfaceVariant via the icon chain; getTrailingContentColor returns the same key.
     */
    public final ColorSchemeKey getSupportingIconColor() {
        return supportingIconColor;
    }

    /**
     * Same 24f-derived value as getTrailingIconSize.
     */
    public final float getIconSize() {
        return iconSize;
    }

    public final ColorSchemeKey getTrailingContentColor() {
        return trailingContentColor;
    }

    public final float getTrailingIconSize() {
        return trailingIconSize;
    }
}
