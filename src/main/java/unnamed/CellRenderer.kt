/*
 * Paints one crossword cell onto a canvas inside given bounds, using one preconfigured Paint per
 * colour role so that draw creates no paints. Sentinel cells become solid blocks. Other cells get
 * a background chosen by edit or selection state, a border, an optional clue number in the
 * top-left and an optional centred letter. setNumClues should be called before draw, because the
 * number's text size depends on how many digits the clue count has.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword

/**
 * Draws one crossword cell: a block, or a square shaded by its selection with its clue number in
 * the corner and its letter in the middle, red when a check found it wrong and in the accent
 * colour when it was revealed.
 */
class CellRenderer(
    private val context: Context,
    borderWidth: Int,
    private val cellPadding: Int,
    private val numberTextScale: Int
) {

    private var numClues = 0

    private fun fill(colorRes: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, colorRes)
    }

    private val blockPaint = fill(R.color.puzzles_black)
    private val freePaint = fill(R.color.puzzles_white)
    private val selectedPaint = fill(R.color.puzzles_ice_blue)
    private val editingPaint = fill(R.color.puzzles_sky_blue)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = borderWidth.toFloat()
        color = ContextCompat.getColor(context, R.color.puzzles_grid_line)
    }
    private val letterPaint = fill(R.color.puzzles_dark_indigo).apply { textAlign = Paint.Align.CENTER }
    private val errorPaint = fill(R.color.puzzles_scarlet).apply { textAlign = Paint.Align.CENTER }
    private val revealedPaint = fill(R.color.puzzles_accent_dark).apply { textAlign = Paint.Align.CENTER }
    private val numberPaint = fill(R.color.puzzles_dark_indigo).apply { textAlign = Paint.Align.LEFT }

    /** The clue count sets how many digits a clue number may have. */
    fun setNumClues(numClues: Int) {
        this.numClues = numClues
    }

    fun draw(canvas: Canvas, bounds: RectF, cell: Crossword.Cell) {
        if (cell.isSentinel()) {
            canvas.drawRect(bounds, blockPaint)
            return
        }
        // Editing wins over selection, so a cell that is both selected and being edited is painted
        // in the editing colour.
        val background = when {
            cell.isBeingEdited() -> editingPaint
            cell.isSelected() -> selectedPaint
            else -> freePaint
        }
        canvas.drawRect(bounds, background)
        canvas.drawRect(bounds, borderPaint)

        cell.getNumbering()?.let { numbering ->
            val digits = maxOf(numClues.toString().length, 1)
            numberPaint.textSize = bounds.height() / (numberTextScale + digits)
            // Subtracting the negative ascent lowers the baseline so the digits' tops sit
            // cellPadding below the cell's top edge.
            canvas.drawText(
                numbering.value.toString(),
                bounds.left + cellPadding,
                bounds.top + cellPadding - numberPaint.ascent(),
                numberPaint
            )
        }

        if (cell.text.isNotEmpty()) {
            // An error mark wins over the revealed colour.
            val paint = when {
                cell.hasError() -> errorPaint
                cell.isRevealed() -> revealedPaint
                else -> letterPaint
            }
            paint.textSize = bounds.height() * LETTER_SIZE
            // The letter is centred vertically by offsetting with the mean of ascent and descent,
            // then moved down by 8% of the cell. In a 50-pixel cell the letter is 30 pixels tall
            // and shifts 4 pixels down.
            val baseline = bounds.centerY() - (paint.ascent() + paint.descent()) / 2 + bounds.height() * LETTER_OFFSET
            canvas.drawText(cell.text, bounds.centerX(), baseline, paint)
        }
    }

    companion object {
        private const val LETTER_SIZE = 0.6f
        private const val LETTER_OFFSET = 0.08f
    }
}
