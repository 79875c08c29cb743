/*
 * Draws a single Sudoku cell onto a canvas. render fills the cell rectangle with a paint chosen by
 * selection state, then draws either the answer digit or a three-by-three pencil grid of the
 * cell's guesses. All text sizes are derived from originalHeight, a public field the renderer
 * never sets itself. The paints are shared fields, and each draw overwrites their size, colour,
 * typeface and strike-through before drawing.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.graphics.withTranslation
import com.calbevel.ink.metro.puzzles.R
import com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku
import unnamed.ContextResources

class SudokuCellRenderer(
    private val context: Context,
    private val backgroundPaint: Paint
) {
    /**
     * Three dp in pixels, taken four times over when sizing the answer digit.
     */
    private val cellPadding: Int = ContextResources.dpToPx(context, 3)
    private val pencilCellPadding = context.resources
        .getDimensionPixelSize(R.dimen.puzzles_cell_padding_pencil_grid)

    private val editingCellPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextResources.color(context, R.color.puzzles_ice_blue)
    }

    private val selectedCellPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextResources.color(context, R.color.puzzles_pale_gray)
    }

    private val textTypeface: Typeface = Typeface.create(
        ContextResources.font(context, R.font.puzzles_pt_sans_bold),
        Typeface.BOLD
    )

    private val pencilTypeface: Typeface = Typeface.create(
        ContextResources.font(context, R.font.puzzles_pt_sans_regular),
        Typeface.NORMAL
    )

    private val warningTypeface: Typeface = Typeface.create(
        ContextResources.font(context, R.font.puzzles_sarabun_semibold),
        Typeface.BOLD
    )

    private val textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
        density = context.resources.displayMetrics.density
        isDither = true
        typeface = textTypeface
    }

    private val pencilTextPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
        density = context.resources.displayMetrics.density
        isDither = true
        typeface = pencilTypeface
        color = ContextResources.color(context, R.color.puzzles_accent_dark)
    }

    /**
     * Basis for every text size, to be assigned before rendering; with 120 px and an 8 px
     * cellPadding the answer digit is 120 - 32 = 88 px.
     */
    var originalHeight: Float = 0F

    /**
     * Guesses win over the answer: any non-empty guess set shows the pencil grid instead, and an
     * answer of 0 draws nothing.
     */
    private fun drawNumberText(canvas: Canvas, rect: RectF, cell: Sudoku.Cell) {
        if (cell.guesses.isNotEmpty()) {
            drawPencilText(canvas, rect, cell)
            return
        }

        if (cell.answer == 0) return
        textPaint.textSize = originalHeight - cellPadding * 4

        // A prefilled clue keeps its indigo colour even when the warning check holds, because when
        // takes the first matching branch.
        textPaint.color = when {
            cell.prefilledClue -> ContextResources.color(
                context,
                R.color.puzzles_dark_indigo
            )
            cell.isBeingEditedWithWarning() -> ContextResources.color(
                context,
                R.color.puzzles_scarlet
            )
            else -> ContextResources.color(context, R.color.puzzles_sudoku_pen_blue)
        }

        // Typeface and strike-through follow the EDITING_WARNING state directly, separately from
        // the colour test above, which uses isBeingEditedWithWarning.
        textPaint.typeface = when (cell.selectionState) {
            Sudoku.Cell.SelectionState.EDITING_WARNING -> warningTypeface
            else -> textTypeface
        }

        textPaint.isStrikeThruText = cell.selectionState == Sudoku.Cell.SelectionState.EDITING_WARNING

        val bounds = Rect()
        val valueString = cell.answer.toString()
        // Bounds and width cover only the first character, so the digit is centred by its first
        // glyph.
        textPaint.getTextBounds(valueString, 0, 1, bounds)
        val textWidth = textPaint.measureText(valueString, 0, 1)

        val textHeight = bounds.height()
        // x centres the glyph advance, so a rect from 0 to 100 with a 40 px wide digit gives x =
        // 30; y puts the baseline half the glyph height below the centre, so the ink sits about
        // mid-cell.
        val x = rect.left + (rect.right - rect.left - textWidth) / 2F
        val y = rect.centerY() + (textHeight / 2F)

        canvas.drawText(valueString, x, y, textPaint)
    }

    /**
     * Draws one row of the pencil grid, the numbers startNumber to startNumber + 2, at fixed
     * column positions.
     */
    private fun drawPencilGridRow(
        canvas: Canvas,
        anchorY: Float,
        cell: Sudoku.Cell,
        gridX: Float,
        staticLayout: StaticLayout,
        startNumber: Int
    ) {
        // Integer maths maps startNumber 1, 4, 7 to rows 0, 1, 2; startNumber 4 with a 90 px
        // layout gives (6 / 3 - 1) * 30 = 30.
        val yOffset = ((startNumber + 2) / 3 - 1) * (staticLayout.height / 3)

        canvas.withTranslation(y = anchorY + yOffset) {
            for (j in startNumber..startNumber + 2) {
                // Numbers that are not guessed are drawn transparent to keep the grid layout
                pencilTextPaint.color = if (cell.guesses.contains(j)) {
                    ContextResources.color(context, R.color.puzzles_accent_dark)
                } else Color.TRANSPARENT

                // Each column moves right by the width of the digit plus three spaces, matching
                // the spacing in drawPencilText's template; for j = 6 and startNumber 4 that is
                // two such widths.
                drawText(j.toString(),
                    gridX + (j - startNumber) * getTextWidth("$j   ", pencilTextPaint),
                    0f,
                    pencilTextPaint)
            }
        }
    }

    /**
     * Each pencil digit gets a third of the padded height, so 100 px with a 4 px pencilCellPadding
     * gives (100 - 16) / 3 = 28 px.
     */
    private fun drawPencilText(canvas: Canvas, rect: RectF, cell: Sudoku.Cell) {
        pencilTextPaint.textSize = (originalHeight - pencilCellPadding * 4) / 3
        val bounds = Rect()

        // The template is never drawn; it only sets the grid's spacing and is measured and laid
        // out to size and centre the rows drawn below.
        val fullText = "1   2   3\n4   5   6\n7   8   9"
        val length = fullText.length // 29

        pencilTextPaint.getTextBounds(fullText, 0, length, bounds)
        // Width of the widest template line, rounded up, used to centre the grid horizontally.
        val widthOfFullText = Math.ceil(Layout.getDesiredWidth(fullText, pencilTextPaint).toDouble()).toFloat()

        val gridStaticLayout =
            StaticLayout.Builder.obtain(fullText, 0, length, pencilTextPaint, rect.width().toInt())
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build()

        val gridX = rect.left + (rect.width() - widthOfFullText) / 2F
        // Starts from the first line's baseline and adds half the spare height, so the three rows
        // sit vertically centred in the cell.
        val y = rect.top + gridStaticLayout.getLineBaseline(0) +
                (rect.height() - gridStaticLayout.height) / 2F

        // i takes 1, 4 and 7, one call per grid row.
        for (i in 1..7 step 3) {
            drawPencilGridRow(canvas, y, cell, gridX, gridStaticLayout, i)
        }
    }

    private fun getTextWidth(text: String, paint: TextPaint): Float {
        return Layout.getDesiredWidth(text, paint)
    }

    /**
     * The background is drawn before the text, otherwise the rectangle would cover the digits.
     */
    fun render(canvas: Canvas, rect: RectF, cell: Sudoku.Cell) {
        // SELECTED uses the pale gray paint, both editing states the ice blue one, and every other
        // state the paint passed to the constructor.
        val paint = when (cell.selectionState) {
            Sudoku.Cell.SelectionState.SELECTED -> selectedCellPaint
            Sudoku.Cell.SelectionState.EDITING,
            Sudoku.Cell.SelectionState.EDITING_WARNING -> editingCellPaint
            else -> backgroundPaint
        }
        canvas.drawRect(rect, paint)

        drawNumberText(canvas, rect, cell)
    }

}
