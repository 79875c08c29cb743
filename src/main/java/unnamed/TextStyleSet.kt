/*
 * Supplies a set of named Compose text styles, each built as a constructor default from a font
 * size, a weight, sometimes a line height or letter spacing, and one of three FontFamilies
 * lookups. A caller overrides any single style by passing it as a named argument, and every other
 * style keeps its default.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Defaults are evaluated on each construction for every parameter the caller leaves out, so the
 * FontFamilies functions run again for each new instance. As a plain class rather than a data
 * class, it has no generated copy or value equality, so two separately built instances with
 * identical styles compare unequal with ==. Styles without lineHeight leave it unspecified in
 * TextStyle. The 0.5.em letter spacing scales with font size, giving 7.5.sp at 15.sp for
 * listItemTitle and 5.sp at 10.sp for listItemDescription.
 */
class TextStyleSet(
    val subtitleLarge: TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamilies.primary()),
    val subtitleRegular: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamilies.primary()),
    val headlineSemiBold: TextStyle = TextStyle(lineHeight = 22.sp, fontSize = 18.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamilies.secondary()),
    val headlineSemiBoldLarge: TextStyle = TextStyle(lineHeight = 28.sp, fontSize = 24.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamilies.secondary()),
    val summaryTextRegular: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 24.sp,
        fontFamily = FontFamilies.tertiary()
    ),
    val storyTileTextCaptionRegular: TextStyle = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamilies.tertiary()),
    val captionLarge: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamilies.tertiary()),
    val captionLargeBold: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamilies.tertiary()),
    val captionSmallBold: TextStyle = TextStyle(lineHeight = 16.sp, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamilies.tertiary()),
    val captionRegular: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamilies.tertiary()),
    val captionSmall: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamilies.tertiary()),
    val emptySearchTitle: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamilies.secondary()),
    val emptySearchMessage: TextStyle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamilies.tertiary()),
    val priceIncreaseConsentTitle: TextStyle = TextStyle(
        fontSize = 20.sp,
        lineHeight = 24.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamilies.secondary()
    ),
    val priceIncreaseConsentMessage: TextStyle = TextStyle(
        fontSize = 15.sp,
        lineHeight = 20.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamilies.tertiary()
    ),
    val priceIncreaseConsentCaption: TextStyle = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamilies.tertiary(),
        lineHeight = 16.sp
    ),
    val listItemTitle: TextStyle = TextStyle(
        fontFamily = FontFamilies.tertiary(),
        fontSize = 15.sp,
        letterSpacing = 0.5.em,
        fontWeight = FontWeight.Normal,
        lineHeight = 16.sp
    ),
    val listItemDescription: TextStyle = TextStyle(
        fontFamily = FontFamilies.tertiary(),
        fontSize = 10.sp,
        letterSpacing = 0.5.em,
        fontWeight = FontWeight.Normal,
        lineHeight = 16.sp
    ),
)
