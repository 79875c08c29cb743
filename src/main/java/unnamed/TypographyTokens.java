/*
 * Builds one shared Typography value when the class is first initialized and hands it out through
 * getTypography. The static block first assembles two font families from font resources. It then
 * constructs a series of TextStyle values from those families, SizeUnits sizes and ColorTokens
 * colors, storing several of them in private fields. It finishes by passing many of these styles,
 * plus local display-sized ones, by position into the Typography constructor. Nothing is computed
 * per call, so every caller receives the same instance.
 */
package unnamed;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.i;
import androidx.compose.ui.text.font.o;
import androidx.compose.ui.text.font.r;

public abstract class TypographyTokens {
   private static final FontFamily abrilTitlingFamily;
   private static final TextStyle headlineLarge;
   private static final TextStyle titleLarge;
   private static final TextStyle titleMedium;
   private static final TextStyle titleSmall;
   private static final FontFamily ptSansFamily;
   private static final TextStyle bodyLarge;
   private static final TextStyle bodyMedium;
   private static final TextStyle bodySmall;
   private static final TextStyle labelLarge;
   private static final TextStyle labelMedium;
   private static final TextStyle labelSmall;
   private static final TextStyle captionStyle;
   private static final TextStyle overlineStyle;
   private static final TextStyle subtitleStyle;
   private static final TextStyle helperStyle;
   private static final TextStyle footnoteStyle;
   /**
    * The single shared instance; it is built last because its constructor takes the finished
    * styles.
    */
   private static final Typography typography;

   /**
    * Returns the field directly, so every call yields the same object that the static block built.
    */
   public static final Typography getTypography() {
      return typography;
   }

   static {
      // Combines three resource-backed entries into one family: the plain resource plus two
      // semi_bold variants that share r.b.e() and differ only in o.b.b() versus o.b.a().
      FontFamily abrilFamily = FontFamilyFactory.create(
         i.b(FontResources.abril_titling, null, 0, 0, 14, null),
         i.b(FontResources.abril_titling_semi_bold, r.b.e(), o.b.b(), 0, 8, null),
         i.b(FontResources.abril_titling_semi_bold_italic, r.b.e(), o.b.a(), 0, 8, null)
      );
      // Assigned before any TextStyle is built, because the styles below read abrilTitlingFamily
      // by name and Java rejects reading a blank static final before its assignment.
      abrilTitlingFamily = abrilFamily;
      // Built the same way from three pt_sans resources, and likewise assigned before the body,
      // label and smaller styles read it.
      ptSansFamily = FontFamilyFactory.create(
         i.b(FontResources.pt_sans_regular, null, 0, 0, 14, null),
         i.b(FontResources.pt_sans_bold, r.b.b(), 0, 0, 12, null),
         i.b(FontResources.pt_sans_italic, null, o.b.a(), 0, 10, null)
      );
      // The second-to-last constructor argument is the mask of parameters left at their defaults.
      TextStyle headlineLargeStyle = new TextStyle(
         ColorTokens.headlineColor(),
         SizeUnits.emFromInt(24),
         r.b.e(),
         null,
         null,
         abrilTitlingFamily,
         null,
         0L,
         null,
         null,
         null,
         0L,
         null,
         null,
         null,
         0,
         0,
         SizeUnits.emFromInt(28),
         null,
         null,
         null,
         0,
         0,
         null,
         16646104,
         null
      );
      // Mask 16646104 leaves only bits 0, 1, 2, 5 and 17 clear: the first three, sixth and
      // eighteenth positions, which are the ones given real values here. Most styles below reuse
      // this mask.
      headlineLarge = headlineLargeStyle;
      // Same layout with 18 in the second position and 21 in the eighteenth; titleMedium below
      // differs from it only in that eighteenth argument, 24.
      TextStyle titleLargeStyle = new TextStyle(
         ColorTokens.titleColor(),
         SizeUnits.emFromInt(18),
         r.b.e(),
         null,
         null,
         abrilTitlingFamily,
         null,
         0L,
         null,
         null,
         null,
         0L,
         null,
         null,
         null,
         0,
         0,
         SizeUnits.emFromInt(21),
         null,
         null,
         null,
         0,
         0,
         null,
         16646104,
         null
      );
      titleLarge = titleLargeStyle;
      TextStyle titleMediumStyle = new TextStyle(
         ColorTokens.titleColor(),
         SizeUnits.emFromInt(18),
         r.b.e(),
         null,
         null,
         abrilTitlingFamily,
         null,
         0L,
         null,
         null,
         null,
         0L,
         null,
         null,
         null,
         0,
         0,
         SizeUnits.emFromInt(24),
         null,
         null,
         null,
         0,
         0,
         null,
         16646104,
         null
      );
      titleMedium = titleMediumStyle;
      // Uses ColorTokens.bodyColor with the Abril family at 16 over 21. It matches bodyLarge below
      // except for the family and r.b.e() versus r.b.d().
      TextStyle titleSmallStyle = new TextStyle(
         ColorTokens.bodyColor(),
         SizeUnits.emFromInt(16),
         r.b.e(),
         null,
         null,
         abrilTitlingFamily,
         null,
         0L,
         null,
         null,
         null,
         0L,
         null,
         null,
         null,
         0,
         0,
         SizeUnits.emFromInt(21),
         null,
         null,
         null,
         0,
         0,
         null,
         16646104,
         null
      );
      titleSmall = titleSmallStyle;
      TextStyle bodyLargeStyle = new TextStyle(
         ColorTokens.bodyColor(),
         SizeUnits.emFromInt(16),
         r.b.d(),
         null,
         null,
         ptSansFamily,
         null,
         0L,
         null,
         null,
         null,
         0L,
         null,
         null,
         null,
         0,
         0,
         SizeUnits.emFromInt(21),
         null,
         null,
         null,
         0,
         0,
         null,
         16646104,
         null
      );
      bodyLarge = bodyLargeStyle;
      // Passes 0L first, and the mask's extra low bit (16646105 = 16646104 + 1) marks that
      // position as defaulted, so the first position takes the constructor default instead of a
      // ColorTokens value.
      TextStyle bodyMediumStyle = new TextStyle(
         0L, SizeUnits.emFromInt(16), r.b.b(), null, null, ptSansFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, SizeUnits.emFromInt(21), null, null, null, 0, 0, null, 16646105, null
      );
      bodyMedium = bodyMediumStyle;
      // Supplies a fourth argument, o.c(o.b.a()), so its mask 16646097 is 16646105 minus 8: bit 3
      // is cleared for that position while the first position stays defaulted.
      TextStyle bodySmallStyle = new TextStyle(
         0L,
         SizeUnits.emFromInt(16),
         r.b.d(),
         o.c(o.b.a()),
         null,
         ptSansFamily,
         null,
         0L,
         null,
         null,
         null,
         0L,
         null,
         null,
         null,
         0,
         0,
         SizeUnits.emFromInt(21),
         null,
         null,
         null,
         0,
         0,
         null,
         16646097,
         null
      );
      bodySmall = bodySmallStyle;
      // Identical to bodySmall except for r.b.b() in the third position, so it reuses mask
      // 16646097.
      TextStyle labelLargeStyle = new TextStyle(
         0L,
         SizeUnits.emFromInt(16),
         r.b.b(),
         o.c(o.b.a()),
         null,
         ptSansFamily,
         null,
         0L,
         null,
         null,
         null,
         0L,
         null,
         null,
         null,
         0,
         0,
         SizeUnits.emFromInt(21),
         null,
         null,
         null,
         0,
         0,
         null,
         16646097,
         null
      );
      labelLarge = labelLargeStyle;
      // Returns to mask 16646104, with ColorTokens.labelColor and 20 rather than 21 in the
      // eighteenth position.
      TextStyle labelMediumStyle = new TextStyle(
         ColorTokens.labelColor(),
         SizeUnits.emFromInt(16),
         r.b.b(),
         null,
         null,
         ptSansFamily,
         null,
         0L,
         null,
         null,
         null,
         0L,
         null,
         null,
         null,
         0,
         0,
         SizeUnits.emFromInt(20),
         null,
         null,
         null,
         0,
         0,
         null,
         16646104,
         null
      );
      labelMedium = labelMediumStyle;
      // Supplies SizeUnits.emFromInt(1) in the eighth position instead of 0L, so the mask drops
      // bit 7: 16646104 − 128 = 16645976.
      TextStyle labelSmallStyle = new TextStyle(
         ColorTokens.titleColor(),
         SizeUnits.emFromInt(16),
         r.b.b(),
         null,
         null,
         ptSansFamily,
         null,
         SizeUnits.emFromInt(1),
         null,
         null,
         null,
         0L,
         null,
         null,
         null,
         0,
         0,
         SizeUnits.emFromInt(20),
         null,
         null,
         null,
         0,
         0,
         null,
         16645976,
         null
      );
      labelSmall = labelSmallStyle;
      // Also fills the eighth position, with SizeUnits.emFromInt(0), and keeps mask 16645976.
      // Because that bit is cleared, this explicit zero is used rather than the constructor
      // default.
      TextStyle captionTextStyle = new TextStyle(
         ColorTokens.titleColor(),
         SizeUnits.emFromInt(16),
         r.b.d(),
         null,
         null,
         ptSansFamily,
         null,
         SizeUnits.emFromInt(0),
         null,
         null,
         null,
         0L,
         null,
         null,
         null,
         0,
         0,
         SizeUnits.emFromInt(16),
         null,
         null,
         null,
         0,
         0,
         null,
         16645976,
         null
      );
      captionStyle = captionTextStyle;
      // Same arguments as bodyLarge apart from ColorTokens.titleColor in the first position.
      TextStyle overlineTextStyle = new TextStyle(
         ColorTokens.titleColor(),
         SizeUnits.emFromInt(16),
         r.b.d(),
         null,
         null,
         ptSansFamily,
         null,
         0L,
         null,
         null,
         null,
         0L,
         null,
         null,
         null,
         0,
         0,
         SizeUnits.emFromInt(21),
         null,
         null,
         null,
         0,
         0,
         null,
         16646104,
         null
      );
      overlineStyle = overlineTextStyle;
      // Uses ColorTokens.subtitleColor with 14 and 16 in the second and eighteenth positions; this
      // style fills two slots of the Typography call below.
      TextStyle subtitleTextStyle = new TextStyle(
         ColorTokens.subtitleColor(),
         SizeUnits.emFromInt(14),
         r.b.d(),
         null,
         null,
         ptSansFamily,
         null,
         0L,
         null,
         null,
         null,
         0L,
         null,
         null,
         null,
         0,
         0,
         SizeUnits.emFromInt(16),
         null,
         null,
         null,
         0,
         0,
         null,
         16646104,
         null
      );
      subtitleStyle = subtitleTextStyle;
      // The helper and footnote styles leave the first position defaulted (mask 16646105) and both
      // use 13 in the eighteenth position, with 13 and 12 respectively in the second.
      TextStyle helperTextStyle = new TextStyle(
         0L, SizeUnits.emFromInt(13), r.b.d(), null, null, ptSansFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, SizeUnits.emFromInt(13), null, null, null, 0, 0, null, 16646105, null
      );
      helperStyle = helperTextStyle;
      TextStyle footnoteTextStyle = new TextStyle(
         0L, SizeUnits.emFromInt(12), r.b.d(), null, null, ptSansFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, SizeUnits.emFromInt(13), null, null, null, 0, 0, null, 16646105, null
      );
      footnoteStyle = footnoteTextStyle;
      // The seven display styles exist only as locals for the Typography call. Each one's
      // eighteenth argument is 1.3 times its second, rounded down: 64 × 1.3 = 83.2 gives 83, and
      // 36 × 1.3 = 46.8 gives 46.
      TextStyle display64Style = new TextStyle(
         0L, SizeUnits.emFromInt(64), r.b.e(), null, null, abrilTitlingFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, SizeUnits.emFromInt(83), null, null, null, 0, 0, null, 16646105, null
      );
      TextStyle display48Style = new TextStyle(
         0L, SizeUnits.emFromInt(48), r.b.e(), null, null, abrilTitlingFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, SizeUnits.emFromInt(62), null, null, null, 0, 0, null, 16646105, null
      );
      TextStyle display40Style = new TextStyle(
         0L, SizeUnits.emFromInt(40), r.b.e(), null, null, abrilTitlingFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, SizeUnits.emFromInt(52), null, null, null, 0, 0, null, 16646105, null
      );
      TextStyle display38Style = new TextStyle(
         0L, SizeUnits.emFromInt(38), r.b.e(), null, null, abrilTitlingFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, SizeUnits.emFromInt(49), null, null, null, 0, 0, null, 16646105, null
      );
      TextStyle display36Style = new TextStyle(
         0L, SizeUnits.emFromInt(36), r.b.e(), null, null, abrilTitlingFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, SizeUnits.emFromInt(46), null, null, null, 0, 0, null, 16646105, null
      );
      TextStyle display30Style = new TextStyle(
         0L, SizeUnits.emFromInt(30), r.b.e(), null, null, abrilTitlingFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, SizeUnits.emFromInt(39), null, null, null, 0, 0, null, 16646105, null
      );
      TextStyle display24Style = new TextStyle(
         0L, SizeUnits.emFromInt(24), r.b.e(), null, null, abrilTitlingFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, SizeUnits.emFromInt(31), null, null, null, 0, 0, null, 16646105, null
      );
      // body16 matches bodyMedium's sizes but has r.b.d() in the third position; accent16 below
      // pairs r.b.e() with 16 over 24.
      TextStyle body16Style = new TextStyle(
         0L, SizeUnits.emFromInt(16), r.b.d(), null, null, ptSansFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, SizeUnits.emFromInt(21), null, null, null, 0, 0, null, 16646105, null
      );
      // Unlike the other 16-size locals, this one uses the Abril family, with r.b.d() at 14 over
      // 18.
      TextStyle caption14Style = new TextStyle(
         0L, SizeUnits.emFromInt(14), r.b.d(), null, null, abrilTitlingFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, SizeUnits.emFromInt(18), null, null, null, 0, 0, null, 16646105, null
      );
      TextStyle accent16Style = new TextStyle(
         0L, SizeUnits.emFromInt(16), r.b.e(), null, null, ptSansFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, SizeUnits.emFromInt(24), null, null, null, 0, 0, null, 16646105, null
      );
      // Arguments are positional. headlineLargeStyle fills the 11th and 13th slots and
      // subtitleTextStyle the 19th and 21st, so changing either style changes both slots. Read
      // like the TextStyle masks, 524320776 is 8 + 32768 + 4194304 plus bits 24 to 28, exactly the
      // null positions (4th, 16th, 23rd and 25th to 29th). Filling a null slot therefore means
      // clearing its bit.
      typography = new Typography(
         display64Style,
         display48Style,
         display40Style,
         null,
         display38Style,
         display36Style,
         display30Style,
         display24Style,
         titleSmallStyle,
         titleLargeStyle,
         headlineLargeStyle,
         labelSmallStyle,
         headlineLargeStyle,
         body16Style,
         titleMediumStyle,
         null,
         overlineTextStyle,
         caption14Style,
         subtitleTextStyle,
         captionTextStyle,
         subtitleTextStyle,
         helperTextStyle,
         null,
         accent16Style,
         null,
         null,
         null,
         null,
         null,
         524320776,
         null
      );
   }
}
