/*
 * Turns incoming layout constraints into ones whose height fits a given number of text lines, from
 * the heights of a one-line and a two-line sample measured once per instance and kept. Instances
 * are matched on layout direction, resolved text style, density value and font resolver. obtain
 * returns the caller's previous instance or a single companion-held one when all four match, and
 * otherwise builds a new one and stores it in that slot. The two heights start as NaN and are
 * filled on the first getSizeForLines call.
 */
package unnamed

import androidx.compose.ui.text.b0
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.p
import androidx.compose.ui.unit.Density

internal class TextLayoutCache(layoutDirection: LayoutDirection, textStyle: b0, density: Density, resolver: FontFamily.Resolver) {
    private val density: Density
    private var extraLineHeight = Float.NaN
    public val fontFamilyResolver: FontFamily.Resolver
    private val mergedStyle: b0
    public val layoutDirection: LayoutDirection
    private var singleLineHeight = Float.NaN
    public val textStyle: b0

    init {
        this.layoutDirection = layoutDirection
        this.textStyle = textStyle
        this.density = density
        this.fontFamilyResolver = resolver
        this.mergedStyle = resolveDefaults(textStyle, layoutDirection)
    }

    public fun getDensity(): Density {
        return this.density
    }

    public fun getSizeForLines(constraints: Long, maxLines: Int): Long {
        var singleLineHeight = this.singleLineHeight
        var extraLineHeight = this.extraLineHeight
        // NaN marks "not yet measured"; it never compares equal, so isNaN is used.
        if (singleLineHeight.isNaN() || extraLineHeight.isNaN()) {
            val overflow = TextOverflowMode.Default
            singleLineHeight = p.b(singleLineSample, mergedStyle, createConstraints(), density, fontFamilyResolver, null, null, 1, overflow, 96, null).height
            // The extra height is the two-line height minus the one-line height, the space each
            // further line adds.
            extraLineHeight = p.b(twoLineSample, mergedStyle, createConstraints(), density, fontFamilyResolver, null, null, 2, overflow, 96, null).height - singleLineHeight
            this.singleLineHeight = singleLineHeight
            this.extraLineHeight = extraLineHeight
        }
        val height: Int
        if (maxLines != 1) {
            // With a single-line height of 20, an extra of 18 and maxLines 3, round(20 + 36) gives
            // 56, then clamped between 0 and the incoming max height.
            height = IntRanges.coerceAtMost(IntRanges.coerceAtLeast(Math.round(singleLineHeight + extraLineHeight * (maxLines - 1)), 0), LayoutConstraints.maxHeight(constraints))
        } else {
            height = LayoutConstraints.minHeight(constraints)
        }
        // The incoming min and max width and max height pass through unchanged; only the third
        // value, the height, is computed.
        return createConstraints(LayoutConstraints.minWidth(constraints), LayoutConstraints.maxWidth(constraints), height, LayoutConstraints.maxHeight(constraints))
    }

    companion object {
        /**
         * One slot shared by every caller, replaced on each obtain that matches neither candidate.
         */
        private var cachedInstance: TextLayoutCache? = null

        fun obtain(
            prevResult: TextLayoutCache?,
            layoutDirection: LayoutDirection,
            textStyle: b0,
            density: Density,
            resolver: FontFamily.Resolver
        ): TextLayoutCache {
            // The stored textStyle is already resolved by the constructor call below, so the
            // incoming style is resolved before comparing; direction and resolver are compared by
            // identity and density by its value only.
            if (prevResult != null && layoutDirection === prevResult.layoutDirection &&
                resolveDefaults(textStyle, layoutDirection) == prevResult.textStyle &&
                density.density == prevResult.getDensity().density && resolver === prevResult.fontFamilyResolver) {
                return prevResult
            }

            val lastResult = cachedInstance

            if (lastResult != null && layoutDirection === lastResult.layoutDirection &&
                resolveDefaults(textStyle, layoutDirection) == lastResult.textStyle &&
                density.density == lastResult.getDensity().density && resolver === lastResult.fontFamilyResolver) {
                return lastResult
            }

            val result = TextLayoutCache(
                layoutDirection,
                resolveDefaults(textStyle, layoutDirection),
                createDensity(density.density, density.b2()),
                resolver
            )
            cachedInstance = result
            return result
        }
    }
}
