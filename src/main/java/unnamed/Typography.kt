/*
 * Holds one mutable set of Compose text styles, one per named role, and fills each role from
 * material3's default type scale unless the caller passes its own. There are two ways to change
 * it. copy builds a new instance with some roles replaced and leaves the receiver as it was.
 * copyFrom overwrites every role of an existing instance in place, so any holder of that reference
 * sees the new styles. Adding a role means editing the constructor, the copy parameters, the
 * positional argument list and copyFrom together.
 */
package unnamed

import androidx.compose.ui.text.TextStyle

/** The type scale's defaults: material3's. */
private val TypographyDefaults = androidx.compose.material3.Typography()

/**
 * Several roles have no material3 counterpart and default to the nearest existing one.
 * headlineExtraLarge takes headlineLarge, and both extra-small headlines take headlineSmall. The
 * paragraph roles take the body styles, with paragraphExtraSmall taking bodySmall. The SemiBold
 * and UnderLine roles take the plain label style of the same size. So unless a caller overrides
 * them, these roles are the same TextStyle as their base and render identically.
 */
class Typography (
    var displayLarge: TextStyle = TypographyDefaults.displayLarge,
    var displayMedium: TextStyle = TypographyDefaults.displayMedium,
    var displaySmall: TextStyle = TypographyDefaults.displaySmall,

    var headlineExtraLarge: TextStyle = TypographyDefaults.headlineLarge,
    var headlineLarge: TextStyle = TypographyDefaults.headlineLarge,
    var headlineMedium: TextStyle = TypographyDefaults.headlineMedium,
    var headlineSmall: TextStyle = TypographyDefaults.headlineSmall,
    var headlineExtraSmall: TextStyle = TypographyDefaults.headlineSmall,
    var headlineExtraExtraSmall: TextStyle = TypographyDefaults.headlineSmall,

    var titleLarge: TextStyle = TypographyDefaults.titleLarge,
    var titleMedium: TextStyle = TypographyDefaults.titleMedium,
    var titleSmall: TextStyle = TypographyDefaults.titleSmall,

    var paragraphLarge: TextStyle = TypographyDefaults.bodyLarge,
    var paragraphMedium: TextStyle = TypographyDefaults.bodyMedium,
    var paragraphSmall: TextStyle = TypographyDefaults.bodySmall,
    var paragraphExtraSmall: TextStyle = TypographyDefaults.bodySmall,

    var bodyLarge: TextStyle = TypographyDefaults.bodyLarge,
    var bodyMedium: TextStyle = TypographyDefaults.bodyMedium,
    var bodySmall: TextStyle = TypographyDefaults.bodySmall,

    var labelLarge: TextStyle = TypographyDefaults.labelLarge,
    var labelMedium: TextStyle = TypographyDefaults.labelMedium,
    var labelSmall: TextStyle = TypographyDefaults.labelSmall,
    var labelExtraSmall: TextStyle = TypographyDefaults.labelSmall,

    var labelLargeSemiBold: TextStyle = TypographyDefaults.labelLarge,
    var labelMediumSemiBold: TextStyle = TypographyDefaults.labelMedium,
    var labelSmallSemiBold: TextStyle = TypographyDefaults.labelSmall,
    var labelExtraSmallSemiBold: TextStyle = TypographyDefaults.labelSmall,

    var labelMediumUnderLine: TextStyle = TypographyDefaults.labelMedium,
    var labelSmallUnderLine: TextStyle = TypographyDefaults.labelSmall
){
    // Each parameter defaults to the receiver's current value, so copy(titleLarge = x) returns a
    // new object whose titleLarge is x while the other 28 roles refer to the same TextStyle values
    // as before. The constructor call passes arguments by position, so this list must keep exactly
    // the constructor's parameter order. Swapping two same-typed entries would still compile but
    // would silently put one style in the other's role.
    fun copy(
        displayLarge: TextStyle = this.displayLarge,
        displayMedium: TextStyle = this.displayMedium,
        displaySmall: TextStyle = this.displaySmall,

        headlineExtraLarge: TextStyle = this.headlineExtraLarge,
        headlineLarge: TextStyle = this.headlineLarge,
        headlineMedium: TextStyle = this.headlineMedium,
        headlineSmall: TextStyle = this.headlineSmall,
        headlineExtraSmall: TextStyle = this.headlineExtraSmall,
        headlineExtraExtraSmall: TextStyle = this.headlineExtraExtraSmall,

        titleLarge: TextStyle = this.titleLarge,
        titleMedium: TextStyle = this.titleMedium,
        titleSmall: TextStyle = this.titleSmall,

        paragraphLarge: TextStyle = this.paragraphLarge,
        paragraphMedium: TextStyle = this.paragraphMedium,
        paragraphSmall: TextStyle = this.paragraphSmall,
        paragraphExtraSmall: TextStyle = this.paragraphExtraSmall,

        bodyLarge: TextStyle = this.bodyLarge,
        bodyMedium: TextStyle = this.bodyMedium,
        bodySmall: TextStyle = this.bodySmall,

        labelLarge: TextStyle = this.labelLarge,
        labelMedium: TextStyle = this.labelMedium,
        labelSmall: TextStyle = this.labelSmall,
        labelExtraSmall: TextStyle = this.labelExtraSmall,

        labelLargeSemiBold: TextStyle = this.labelLargeSemiBold,
        labelMediumSemiBold: TextStyle = this.labelMediumSemiBold,
        labelSmallSemiBold: TextStyle = this.labelSmallSemiBold,
        labelExtraSmallSemiBold: TextStyle = this.labelExtraSmallSemiBold,

        labelMediumUnderLine: TextStyle = this.labelMediumUnderLine,
        labelSmallUnderLine: TextStyle = this.labelSmallUnderLine
    ): Typography = Typography(
        displayLarge, displayMedium, displaySmall,
        headlineExtraLarge, headlineLarge, headlineMedium, headlineSmall, headlineExtraSmall, headlineExtraExtraSmall,
        titleLarge, titleMedium, titleSmall,
        paragraphLarge, paragraphMedium, paragraphSmall, paragraphExtraSmall,
        bodyLarge, bodyMedium, bodySmall,
        labelLarge, labelMedium, labelSmall, labelExtraSmall,
        labelLargeSemiBold, labelMediumSemiBold, labelSmallSemiBold, labelExtraSmallSemiBold,
        labelMediumUnderLine, labelSmallUnderLine
    )

    // Assigns all 29 roles from the given instance, replacing every current value. Calling it with
    // the instance itself changes nothing. The assignments are independent of each other, so their
    // order does not matter.
    fun copyFrom(typography: Typography){
        this.displayLarge = typography.displayLarge
        this.displayMedium = typography.displayMedium
        this.displaySmall = typography.displaySmall

        // The extra headline roles are copied like the rest, so any overrides made with copy carry
        // over here as well.
        this.headlineExtraLarge = typography.headlineExtraLarge
        this.headlineLarge = typography.headlineLarge
        this.headlineMedium = typography.headlineMedium
        this.headlineSmall = typography.headlineSmall
        this.headlineExtraSmall = typography.headlineExtraSmall
        this.headlineExtraExtraSmall = typography.headlineExtraExtraSmall

        this.titleLarge = typography.titleLarge
        this.titleMedium = typography.titleMedium
        this.titleSmall = typography.titleSmall

        this.paragraphLarge = typography.paragraphLarge
        this.paragraphMedium = typography.paragraphMedium
        this.paragraphSmall = typography.paragraphSmall
        this.paragraphExtraSmall = typography.paragraphExtraSmall

        this.bodyLarge = typography.bodyLarge
        this.bodyMedium = typography.bodyMedium
        this.bodySmall = typography.bodySmall

        // Label sizes come first, followed by their SemiBold variants. Each variant is a separate
        // property and must be copied on its own, because none is derived from its base label.
        this.labelLarge = typography.labelLarge
        this.labelMedium = typography.labelMedium
        this.labelSmall = typography.labelSmall
        this.labelExtraSmall = typography.labelExtraSmall
        this.labelLargeSemiBold = typography.labelLargeSemiBold
        this.labelMediumSemiBold = typography.labelMediumSemiBold
        this.labelSmallSemiBold = typography.labelSmallSemiBold
        this.labelExtraSmallSemiBold = typography.labelExtraSmallSemiBold

        // Only the medium and small labels have UnderLine variants. A role left out of this method
        // would keep its old value after copyFrom.
        this.labelMediumUnderLine = typography.labelMediumUnderLine
        this.labelSmallUnderLine = typography.labelSmallUnderLine
    }
}
