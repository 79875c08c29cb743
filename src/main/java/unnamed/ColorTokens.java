/*
 * Holds a fixed set of light-theme color tokens and builds a ColorPalette from them. Each token is
 * computed once at class load by passing a raw value through ColorUtils.color. createLightPalette
 * places the tokens into the palette constructor, and defaultPalette returns a copy of that
 * palette with nothing overridden.
 */
package unnamed;

public abstract class ColorTokens {
   /**
    * These constants are shared by both palette builders and the two public getters, so changing
    * one changes every palette built here.
    */
   private static final long lightPrimary = ColorUtils.color(4278851123L);
   private static final long lightOnPrimary = ColorUtils.color(4278808018L);
   private static final long lightSecondary = ColorUtils.color(4292336611L);
   private static final long lightSurface = ColorUtils.color(4282422764L);
   private static final long lightOutline = ColorUtils.color(4293519849L);
   private static final long lightTertiary = ColorUtils.color(4289045925L);
   private static final long lightError = ColorUtils.color(4286808963L);
   private static final long lightBackground = ColorUtils.color(4285953654L);
   private static final long lightOnSurface = ColorUtils.color(4285558896L);
   private static final long lightSurfaceVariant = ColorUtils.color(4283782485L);
   private static final long lightShadow = ColorUtils.color(4279308561L);
   private static final long transparentWhite = ColorUtils.color(4294967295L);

   public static final ColorPalette defaultPalette() {
      // The mask 8191 sets the low 13 bits, one for each copy parameter, so the null and 0L
      // arguments are all ignored and every field keeps the light palette's value.
      return ColorPalette.copy$default(createLightPalette(), null, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 8191, null);
   }

   public static final long getLightSurface() {
      return lightSurface;
   }

   public static final long getLightPrimary() {
      return lightPrimary;
   }

   public static final ColorPalette createLightPalette() {
      // lightPrimary fills both the second and the fifth slot, and DensityValue's default sits in
      // the seventh, so argument order here matters.
      return new ColorPalette(PaletteDefaults.baseValue(), lightPrimary, lightOnPrimary, lightTertiary, lightPrimary, lightBackground, DensityValue.Companion.getDefaultValue(), lightSurfaceVariant, lightShadow, lightOnSurface, lightSecondary, lightOutline, lightError, null);
   }
}
