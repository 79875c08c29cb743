/*
 * Measures text layouts, mostly as top and bottom paddings packed into one PackedPaddings. Span
 * padding takes the largest negative line-spacing offsets. Vertical padding compares the glyph
 * bounds of the first and last lines with their ascent and descent. Font metrics are rebuilt for
 * an empty final line from the first LineSpacingSpan. Whenever both paddings are 0, the shared
 * zeroPacked value is returned rather than a fresh pack.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import androidx.compose.ui.text.android.StaticLayoutFactory
import kotlin.math.abs
import kotlin.math.max

/**
 * A single instance, returned by every getPlaceholder call.
 */
private val placeholder: LayoutPlaceholder = LayoutPlaceholder()

/**
 * Packs to 0L. Example of a non-zero pack: top 3 and bottom 5 give (3 shl 32) or 5 = 12884901893.
 */
private val zeroPacked: PackedPaddings = pack(0, 0)

// Top goes into the high 32 bits, bottom into the low 32 bits.
fun pack(
    top: Int,
    bottom: Int
): PackedPaddings = PackedPaddings((bottom.toLong() and 0xffffffffL) or (top.toLong() shl 32))

fun fontMetrics(
    input: TextLayoutInfo,
    paint: TextPaint,
    textDirectionHeuristic: TextDirectionHeuristic,
    spanned: Array<LineSpacingSpan>?
): Paint.FontMetricsInt? = createFontMetrics(input, paint, textDirectionHeuristic, spanned)

fun spanPadding(
    spanStyles: Array<LineSpacingSpan>
): PackedPaddings = computeSpanPadding(spanStyles)

fun spansOf(
    input: TextLayoutInfo
): Array<LineSpacingSpan>? = getSpansFrom(input)

fun getPlaceholder(): LayoutPlaceholder {
    return placeholder
}

fun getTextBounds(
    input: TextLayoutInfo
): PackedPaddings = computeVerticalPadding(input)

fun getZeroPacked(): PackedPaddings {
    return zeroPacked
}

private fun createFontMetrics(
    input: TextLayoutInfo,
    paint: TextPaint,
    textDirection: TextDirectionHeuristic,
    spans: Array<LineSpacingSpan>?
): Paint.FontMetricsInt? {
    val lastLineIndex: Int = input.lineCount - 1

    fun isLastLineEmpty(): Boolean {
        return input.layout.getLineStart(lastLineIndex) == input.layout.getLineEnd(lastLineIndex)
    }

    // Metrics are built only when the final line holds no characters (its start equals its end)
    // and at least one span exists; otherwise the result is null.
    if (!isLastLineEmpty() || spans.isNullOrEmpty()) {
        return null
    }

    // A zero-width space gives the empty last line something to measure.
    val testingText: CharSequence = "\u200B"

    val spannableString = SpannableString(testingText)

    // Only the first span shapes the metrics; any other spans are ignored here.
    val spanStyle = spans.first()

    fun compatIncludeFontPadding(): Boolean {
        // This evaluates to includeFontPadding only for a single-line text (last index 0). For any
        // multi-line text it is false.
        return if (lastLineIndex != 0 && spanStyle.includeFontPadding) {
            false
        } else {
            spanStyle.includeFontPadding
        }
    }

    val addedStyle = spanStyle.withRange(
        0,
        spannableString.length,
        compatIncludeFontPadding()
    )

    spannableString.setSpan(
        addedStyle,
        0,
        spannableString.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    val layout: StaticLayout = StaticLayoutFactory.create(
        spannableString,
        paint,
        Int.MAX_VALUE,
        0,
        spannableString.length,
        textDirection,
        includePadding = input.includePadding,
        useFallbackLineSpacing = input.fallbackLineSpacing
    )

    val fm = Paint.FontMetricsInt()
    fm.ascent = layout.getLineAscent(0)
    fm.descent = layout.getLineDescent(0)
    fm.top = layout.getLineTop(0)
    fm.bottom = layout.getLineBottom(0)

    return fm
}

private fun computeSpanPadding(spanStyles: Array<LineSpacingSpan>): PackedPaddings {
    var topPadding = 0
    var bottomPadding = 0
    for (range in spanStyles) {
        // Only negative offsets count, taken by magnitude. For example, top offsets -4 and -2 with
        // bottom offset 3 give top 4 and bottom 0.
        if (range.topOffset < 0) {
            topPadding = max(topPadding, abs(range.topOffset))
        }
        if (range.bottomOffset < 0) {
            bottomPadding =
                max(bottomPadding, abs(range.bottomOffset))
        }
    }
    return if (topPadding == 0 && bottomPadding == 0) {
        zeroPacked
    } else {
        pack(topPadding, bottomPadding)
    }
}

private fun getSpansFrom(textItem: TextLayoutInfo): Array<LineSpacingSpan>? {
    val text: CharSequence = textItem.text
    if (text !is Spanned) {
        return null
    }
    // Null is returned when hasSpan reports no LineSpacingSpan and the text is non-empty. Empty
    // Spanned text still goes on to getSpans.
    if (!hasSpan(text, LineSpacingSpan::class.java) &&
        textItem.text.length > 0
    ) {
        return null
    }
    return text.getSpans(
        0,
        textItem.text.length,
        LineSpacingSpan::class.java
    )
}

/**
 * Any value outside 0 to 5 falls back to FIRSTSTRONG_LTR, the same result as 2.
 */
fun toTextDirection(i: Int): TextDirectionHeuristic {
    return when (i) {
        0 -> {
            TextDirectionHeuristics.LTR
        }

        1 -> {
            TextDirectionHeuristics.RTL
        }

        2 -> {
            TextDirectionHeuristics.FIRSTSTRONG_LTR
        }

        3 -> {
            TextDirectionHeuristics.FIRSTSTRONG_RTL
        }

        4 -> {
            TextDirectionHeuristics.ANYRTL_LTR
        }

        5 -> {
            TextDirectionHeuristics.LOCALE
        }

        else -> {
            TextDirectionHeuristics.FIRSTSTRONG_LTR
        }
    }
}

private fun computeVerticalPadding(input: TextLayoutInfo): PackedPaddings {
    // No extra padding is computed when the layout already includes font padding or isPaddingFixed
    // reports true.
    if (input.includePadding || input.isPaddingFixed()) {
        return zeroPacked
    }
    val paint: TextPaint = input.layout.paint
    val text: CharSequence = input.layout.text
    val startLine: Int = input.layout.getLineStart(0)
    val endLine: Int = input.layout.getLineEnd(0)
    var rect: Rect = measureTextBounds(paint, text, startLine, endLine)
    val ascent: Int = input.layout.getLineAscent(0)
    // Glyphs rising above the first line's ascent get the overshoot as top padding; for example,
    // ascent -20 and rect.top -24 give 4. Otherwise the layout's own top padding is used.
    val topPadding: Int =
        if (rect.top < ascent) ascent - rect.top else input.layout.getTopPadding()
    val bottomPadding: Int
    // With several lines, rect is remeasured on the last line. A single line reuses the first
    // line's bounds for the bottom check.
    if (input.lineCount != 1) {
        val lastLine: Int = input.lineCount - 1
        rect = measureTextBounds(
            paint,
            text,
            input.layout.getLineStart(lastLine),
            input.layout.getLineEnd(lastLine)
        )
    }
    val descent: Int = input.layout.getLineDescent(input.lineCount - 1)
    // Glyphs dropping below the last line's descent get the overshoot as bottom padding; for
    // example, descent 5 and rect.bottom 8 give 3. Otherwise the layout's own bottom padding is
    // used.
    bottomPadding =
        if (rect.bottom > descent) rect.bottom - descent else input.layout.getBottomPadding()
    return if (topPadding == 0 && bottomPadding == 0) {
        zeroPacked
    } else {
        pack(
            topPadding,
            bottomPadding
        )
    }
}

/**
 * True when the layout ellipsized at least one character on the given line.
 */
fun hasEllipsis(
    layout: Layout,
    line: Int
): Boolean = layout.getEllipsisCount(line) > 0
