/*
 * Exposes snackbar design tokens: color scheme keys, typography keys, a shape key and dimension
 * values. They are static fields set once in a static initializer and read through getters on a
 * single shared instance.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class SnackbarTokens {

    @NotNull
    public static final SnackbarTokens Instance;

    @NotNull
    private static final ColorSchemeKey InversePrimaryColor;

    @NotNull
    private static final ColorSchemeKey ActionColor;

    @NotNull
    private static final TypographyKey LabelTypography;

    @NotNull
    private static final ColorSchemeKey InverseSurfaceColor;

    private static final float MinHeight;

    @NotNull
    private static final ShapeKey CornerShape;

    @NotNull
    private static final ColorSchemeKey InverseOnSurfaceColor;

    private static final float IconSize;

    private static final float MinTouchHeight;

    @NotNull
    private static final ColorSchemeKey ActionContentColor;

    @NotNull
    private static final TypographyKey BodyTypography;

    private static final float MaxHeight;

    static {
        // Instance is assigned first; the getters read only static fields, so they return the same
        // values through any reference.
        Instance = new SnackbarTokens();
        ColorSchemeKey inversePrimary = ColorSchemeKey.InversePrimary;
        InversePrimaryColor = inversePrimary;
        // ActionColor reuses the InversePrimary key, so both fields hold the same object.
        ActionColor = inversePrimary;
        LabelTypography = TypographyKey.LabelLarge;
        InverseSurfaceColor = ColorSchemeKey.InverseSurface;
        MinHeight = ElevationTokens.a.d();
        CornerShape = ShapeKey.CornerExtraSmall;
        InverseOnSurfaceColor = ColorSchemeKey.InverseOnSurface;
        // The dimensions pass the raw numbers 24, 48 and 68 through Dp.h; MinHeight instead comes
        // from ElevationTokens.
        IconSize = Dp.h(24.0f);
        // This line must follow the InverseOnSurfaceColor assignment above. If it moved earlier,
        // it would copy that field's default null, and getActionContentColor would return null
        // despite @NotNull.
        ActionContentColor = InverseOnSurfaceColor;
        BodyTypography = TypographyKey.BodyMedium;
        MinTouchHeight = Dp.h(48.0f);
        MaxHeight = Dp.h(68.0f);
    }

    private SnackbarTokens() {}

    @NotNull
    public final ColorSchemeKey getActionColor() {
        return ActionColor;
    }

    @NotNull
    public final TypographyKey getLabelTypography() {
        return LabelTypography;
    }

    @NotNull
    public final ColorSchemeKey getInverseSurfaceColor() {
        return InverseSurfaceColor;
    }

    public final float getMinHeight() {
        return MinHeight;
    }

    @NotNull
    public final ShapeKey getCornerShape() {
        return CornerShape;
    }

    @NotNull
    public final ColorSchemeKey getInverseOnSurfaceColor() {
        return InverseOnSurfaceColor;
    }

    public final float getMinTouchHeight() {
        return MinTouchHeight;
    }

    @NotNull
    public final ColorSchemeKey getActionContentColor() {
        return ActionContentColor;
    }

    @NotNull
    public final TypographyKey getBodyTypography() {
        return BodyTypography;
    }

    public final float getMaxHeight() {
        return MaxHeight;
    }
}
