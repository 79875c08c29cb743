/*
 * Fixed design tokens for a container, reached through a single instance. They cover color scheme
 * keys for the container, icon and label, shape keys, and dimensions built with DpUnit.of or taken
 * from ElevationLevels. All values are set once in static final fields.
 */
package unnamed;

public final class ContainerStyleTokens {
    public static final ContainerStyleTokens INSTANCE = new ContainerStyleTokens();
    private static final ColorSchemeKey containerColor = ColorSchemeKey.SurfaceContainerLow;
    private static final ShapeKey containerShape = ShapeKey.CornerExtraLargeTop;
    private static final ColorSchemeKey iconColor = ColorSchemeKey.OnSurfaceVariant;
    private static final float spacingSmall = DpUnit.of((float) 4);
    private static final float spacingLarge = DpUnit.of((float) 32);
    private static final ShapeKey noneShape = ShapeKey.CornerNone;
    /**
     * Divider width and height both take the base elevation value from ElevationLevels rather than
     * a DpUnit.of literal.
     */
    private static final float dividerWidth = ElevationLevels.INSTANCE.getBaseElevation();
    private static final float dividerHeight = ElevationLevels.INSTANCE.getBaseElevation();
    private static final ColorSchemeKey labelColor = ColorSchemeKey.Secondary;

    private ContainerStyleTokens() {
    }

    public final ColorSchemeKey getContainerColor() {
        return containerColor;
    }

    public final ShapeKey getContainerShape() {
        return containerShape;
    }

    public final ColorSchemeKey getIconColor() {
        return iconColor;
    }

    public final float getSpacingSmall() {
        return spacingSmall;
    }

    public final float getSpacingLarge() {
        return spacingLarge;
    }

    public final float getDividerWidth() {
        return dividerWidth;
    }
}
