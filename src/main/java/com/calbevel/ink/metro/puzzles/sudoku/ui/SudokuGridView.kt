/*
 * Draws a square sudoku board and turns taps into cell coordinates. bind stores the Sudoku and
 * asks for a redraw. onDraw fills each cell through SudokuCellRenderer, then draws grid lines over
 * the cells, thick every third line. The cell size is the width inside the padding divided by the
 * grid height. A down followed by an up inside the board goes to the listener as column and row.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.calbevel.ink.metro.puzzles.sudoku.R
import com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku
import unnamed.ContextResources

/**
 * The sudoku grid: a square of cells drawn by [SudokuCellRenderer], column x from the left and row
 * y from the top, with a heavier line around each box of three by three. A tap reports its cell.
 */
class SudokuGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface Listener {
        fun onTap(x: Int, y: Int)
    }

    /**
     * Only one listener is held; setting another replaces it, and taps reach no one until one is
     * set.
     */
    private var listener: Listener? = null

    private var sudoku: Sudoku? = null

    private val backgroundPaint = Paint().apply {
        style = Paint.Style.FILL
        color = ContextResources.color(context, R.color.puzzles_white)
    }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextResources.color(context, R.color.puzzles_grid_line)
        strokeWidth = ContextResources.dpToPx(context, 1).toFloat()
    }

    private val boxLinePaint = Paint(linePaint).apply {
        strokeWidth = ContextResources.dpToPx(context, 3).toFloat()
    }

    private val renderer = SudokuCellRenderer(context, backgroundPaint)

    /**
     * One rectangle is reset for each cell, so drawing allocates none.
     */
    private val cellRect = RectF()

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun bind(sudoku: Sudoku) {
        this.sudoku = sudoku
        invalidate()
    }

    /**
     * The side length in cells is the input matrix's height, or 9 before a sudoku is bound; the
     * same count serves both columns and rows.
     */
    private val cellCount: Int
        get() = sudoku?.inputMatrix?.height ?: 9

    /**
     * Example: a 300 px wide view with 15 px padding on each side gives 270 / 9 = 30 px cells.
     * Only horizontal padding enters, which fits the square area set in onMeasure.
     */
    private val cellSize: Float
        get() = (width - paddingLeft - paddingRight).toFloat() / cellCount

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The spec's width is used whatever its mode, and the height makes the area inside the
        // padding square: width 300, horizontal padding 30 and vertical padding 20 give 300 − 30 +
        // 20 = 290.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, width - paddingLeft - paddingRight + paddingTop + paddingBottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Before bind, nothing is drawn past super.onDraw.
        val grid = sudoku ?: return
        val size = cellSize
        // The renderer is given the current cell size on each draw, so a width change reaches it.
        renderer.originalHeight = size
        // grid[x, y] is indexed column first and row second, matching left taken from x and top
        // taken from y.
        for (x in 0 until cellCount) {
            for (y in 0 until cellCount) {
                val left = paddingLeft + x * size
                val top = paddingTop + y * size
                cellRect.set(left, top, left + size, top + size)
                renderer.render(canvas, cellRect, grid[x, y])
            }
        }
        for (i in 0..cellCount) {
            val paint = if (i % 3 == 0) boxLinePaint else linePaint
            val offset = i * size
            // Each pass draws one vertical and one horizontal line across the whole board, after
            // the cells so the lines sit on top.
            canvas.drawLine(paddingLeft + offset, paddingTop.toFloat(), paddingLeft + offset, paddingTop + cellCount * size, paint)
            canvas.drawLine(paddingLeft.toFloat(), paddingTop + offset, paddingLeft + cellCount * size, paddingTop + offset, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Returning true for ACTION_DOWN is what makes the view receive the later ACTION_UP of
            // the same gesture.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                // Example: with 15 px padding and 30 px cells, an up at x = 80 gives (80 − 15) /
                // 30 = 2.16, truncated to column 2.
                val x = ((event.x - paddingLeft) / cellSize).toInt()
                val y = ((event.y - paddingTop) / cellSize).toInt()
                // A tap in the right or bottom padding gives an index of cellCount or more, for
                // example x = 290 gives 9.16, which becomes 9. Such a tap is not reported, though
                // performClick still runs.
                if (x in 0 until cellCount && y in 0 until cellCount) {
                    listener?.onTap(x, y)
                }
                // performClick runs any click listener and the accessibility click event for the
                // tap, which the ClickableViewAccessibility suppression above counts on.
                performClick()
                return true
            }
        }
        // Other actions, such as MOVE or CANCEL, return false and do nothing.
        return false
    }

    /**
     * Returns true after the base class has run any click listener and sent its accessibility
     * event.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
