/*
 * Draws a crossword as a square grid centred in a view that can be larger than its layout space,
 * turns taps into cell coordinates, and drives zoom through the CrosswordZoomLayout found by id
 * under the parent view. The measured size is the parent's spec size times resolutionUpscale, so
 * the fit zoom is the inverse of that factor. Grid size, offsets and cell size are recomputed from
 * width, height and minPadding on each call, so they only hold once the view is laid out and
 * crossword is set by loadCrossword or state restore. Touches go through one of two gesture
 * detectors, picked by the zoom helper's current state, and the helper listens to the zoom layout
 * only while the view is attached.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.calbevel.ink.metro.puzzles.common.model.GameOptions
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.Direction
import kotlin.math.floor
import unnamed.CellRenderer
import unnamed.R
import unnamed.ScrollState
import unnamed.ZoomEvent
import unnamed.ZoomHelper
import unnamed.ZoomState
import unnamed.unlessInEditMode

class CrosswordGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr), ZoomableView {

    /**
     * Scales the measured size: at 2, a 500x800 spec measures as 1000x1600 and getFitZoom returns
     * 0.5.
     */
    var resolutionUpscale : Float = 1F
    lateinit var crossword: Crossword

    var borderColor: Int = Color.BLACK
    var borderWidth: Int = 10
    var cellPadding: Int = 0
    var gridBackgroundColor: Int = Color.WHITE

    /**
     * Minimum blank padding around the grid. Measured in pixels.
     */
    var minPadding: Int = 0
    lateinit var borderPaint: Paint
    lateinit var gridBackgroundPaint: Paint
    var numberTextScale: Int = 1
    /**
     * Read from the saved bundle, where onSaveInstanceState always writes true; onAttachedToWindow
     * uses it to decide whether to zoom to fit.
     */
    private var stateRestored: Boolean = false
    /**
     * Must be set through setGestureListener before any tap reaches handleTap, or the lateinit
     * access throws.
     */
    lateinit var listener: GestureListener

    private val cellBounds: RectF = RectF()
    private val downListener = DownListener()
    /**
     * Used while the zoom helper is in ScrollState, so a tap is reported as soon as the finger
     * goes down.
     */
    private val downDetector: GestureDetector = GestureDetector(context, downListener)
    private val tapListener = TapListener()
    /**
     * Used in every other zoom state, so a tap is only reported on single tap up.
     */
    private val tapDetector: GestureDetector = GestureDetector(context, tapListener)
    private val zoomHelper: ZoomHelper = ZoomHelper(this)
    private val cellRenderer: CellRenderer

    /**
     * Notifies the zoom helper that the selected clue has changed.
     */
    fun notifyClueChanged() {
        zoomHelper.notifyEvent(ZoomEvent.CHANGE_CLUE)
    }

    private fun getZoomLayout(): CrosswordZoomLayout{
        // The parent must be a View whose subtree holds a CrosswordZoomLayout with this id.
        return (this.parent as View).findViewById(R.id.crosswordLayout)
    }

    fun applyOptions(options: GameOptions) {
        // A null zoomMode leaves the helper's mode unchanged.
        val mode = options.zoomMode ?: return
        zoomHelper.zoomMode(mode)
    }

    fun zoomTo(zoom: Float, x: Float, y: Float, animate: Boolean) {
        getZoomLayout().zoomTo(zoom, x, y, animate)
    }

    override fun getFitZoom(): Float {
        // compensates for the resolution upscale
        return 1 / resolutionUpscale
    }

    override fun zoomToFit(animate: Boolean) {
        zoomTo(getFitZoom(), 0f, 0f, animate)
    }

    override fun zoomToSelection(animate: Boolean) {
        // Deferred with post, so width, height and the selection are read after work already
        // queued, such as a pending layout.
        post {
            crossword.selectedGroup()?.let { cellGroup ->
                val groupSize = cellGroup.cells.size * getCellWidth()
                // Makes the group fill the view along its direction: 5 cells of 100 px in a 1000
                // px wide view gives 1000 / 500 = 2, multiplied onto the fit zoom.
                val scale = (if (cellGroup.direction == Direction.ACROSS) width else height).toFloat() / groupSize
                // Clamping keeps the target inside the grid, so a group at the edge is not framed
                // with space outside the grid.
                val rect = clampToBounds(groupRect(cellGroup))
                zoomTo(getFitZoom() * scale, -rect.left, -rect.top, animate)
            }
        }
    }

    /**
     * Builds a rectangle with the view's aspect ratio that spans the group along its direction and
     * is centred across it on the group's row or column. Example: an across group of 4 cells at 50
     * px in an 800x1200 view gives width 200 and height 200 / (800 / 1200) = 300, so the top sits
     * (300 - 50) / 2 = 125 above the row.
     */
    private fun groupRect(cellGroup: Crossword.CellGroup): RectF {
        val firstCell = cellGroup.cells.first()
        val aspect = width.toFloat() / height.toFloat()

        return if (cellGroup.direction == Direction.ACROSS) {
            val width = cellGroup.cells.size * getCellWidth()
            val height = width / aspect
            val left = firstCell.x * getCellWidth() + getOffsetX()
            val top = firstCell.y * getCellHeight() - (height - getCellHeight()) / 2 + getOffsetY()
            RectF(left, top, left + width, top + height)
        } else {
            val height = cellGroup.cells.size * getCellHeight()
            val width = height * aspect
            val left = firstCell.x * getCellWidth() - (width - getCellWidth()) / 2 + getOffsetX()
            val top = firstCell.y * getCellHeight() + getOffsetY()
            RectF(left, top, left + width, top + height)
        }
    }

    /**
     * Shifts the specified rectangle so that it lies within the puzzle grid.
     */
    private fun clampToBounds(rect: RectF):RectF {
        val gridRect = getGridRect()
        val result = RectF(gridRect)
        // The overlap is kept first, and the checks below move the part cut off on one side back
        // onto the other. Example: grid 0..1000 and rect -100..200 give overlap 0..200, then right
        // becomes 300 and left 0. If the two do not overlap, intersect leaves result as the whole
        // grid rect.
        result.intersect(rect)
        if (rect.left < gridRect.left) {
            result.right += gridRect.left - rect.left
            result.left = gridRect.left
        }
        if (rect.top < gridRect.top) {
            result.bottom += gridRect.top - rect.top
            result.top = gridRect.top
        }
        if (rect.right > gridRect.right) {
            result.left -= rect.right - gridRect.right
            result.right = gridRect.right
        }
        if (rect.bottom > gridRect.bottom) {
            result.top -= rect.bottom - gridRect.bottom
            result.bottom = gridRect.bottom
        }
        return result
    }

    private fun drawBackground(canvas: Canvas) {
        canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), gridBackgroundPaint)
    }

    /**
     * Cell sizes arrive as integers from onDraw; cellBounds is one shared instance overwritten on
     * every call, so the renderer must not keep a reference to it.
     */
    private fun drawCell(canvas: Canvas, cell: Crossword.Cell, cellWidth: Int, cellHeight: Int) {
        val left = cellWidth * cell.x + getOffsetX()
        val top = cellHeight * cell.y + getOffsetY()
        cellBounds.set(left, top, left + cellWidth, top + cellHeight)
        cellRenderer.draw(canvas, cellBounds, cell)
    }

    private fun drawCells(canvas: Canvas, cellWidth: Int, cellHeight: Int,
                          crossword: Crossword) {
        // Draws every cell, then draws the first edited cell in transition again, so that cell is
        // painted over its neighbours.
        crossword.inputMatrix.asSequence()
                .forEach { drawCell(canvas, it, cellWidth, cellHeight) }
        // Only the first cell that is both in transition and being edited is redrawn; with none,
        // nothing extra is drawn.
        crossword.inputMatrix.asSequence()
                .filter(Crossword.Cell::inTransition)
                .firstOrNull(Crossword.Cell::isBeingEdited)
                ?.also { drawCell(canvas, it, cellWidth, cellHeight) }
    }

    private fun getGridRect() :RectF {
        val gridX = getOffsetX()
        val gridY = getOffsetY()
        // The grid is square, both sides being getGridSize.
        return RectF(gridX, gridY, gridX + getGridSize(), gridY + getGridSize())
    }

    private fun initPaints() {
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
            color = borderColor
        }

        gridBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = gridBackgroundColor
        }
    }

    fun loadCrossword(crossword: Crossword) {
        this.crossword = crossword
        // The renderer gets the clue count before the redraw that invalidate schedules.
        cellRenderer.setNumClues(crossword.numClues())
        invalidate()
    }

    fun getCellHeight(): Float {
        // Float result, used by hit testing: a 1000 px grid over 15 rows gives 66.67 px, where
        // onDraw uses 66.
        return getGridSize().toFloat() / crossword.height()
    }

    fun getCellWidth(): Float {
        return getGridSize().toFloat() / crossword.width()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Zooms to fit when the view was not restored from saved state, or when the helper reports
        // a restored zoom; posted so it runs after attach completes.
        if (!stateRestored || zoomHelper.hasRestoredZoom() ) {
            post { zoomToFit(false) }
        }
        // Removed again in onDetachedFromWindow, so the helper only hears zoom events while
        // attached.
        this.getZoomLayout().addZoomListener(zoomHelper)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.getZoomLayout().removeZoomListener(zoomHelper)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Integer division: a 1000 px grid over 15 columns gives 66 px cells, so 15 cells cover
        // 990 px.
        val cellWidth = getGridSize() / crossword.width()
        val cellHeight = getGridSize() / crossword.height()

        drawBackground(canvas)
        drawCells(canvas, cellWidth, cellHeight, crossword)

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the spec mode and uses the given size times resolutionUpscale for both sides.
        setMeasuredDimension((MeasureSpec.getSize(widthMeasureSpec)*resolutionUpscale).toInt(),
                (MeasureSpec.getSize(heightMeasureSpec)*resolutionUpscale).toInt())
    }

    override fun onRestoreInstanceState(state: Parcelable?) {

        (state as? Bundle)?.apply {
            // A bundle without the crossword or zoom state makes checkNotNull throw
            // IllegalStateException; a state that is not a Bundle is ignored, and super is not
            // called then.
            crossword = checkNotNull(this.getParcelable<Crossword>(BUNDLE_CROSSWORD))
            stateRestored = this.getBoolean(BUNDLE_STATE_RESTORED)
            val zoomState: ZoomState = checkNotNull(this.getParcelable(BUNDLE_ZOOM_STATE))
            zoomHelper.restoreState(zoomState)
            // The superclass state comes from the nested entry written by onSaveInstanceState.
            super.onRestoreInstanceState(this.getParcelable(BUNDLE_SUPER_STATE))
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            putParcelable(BUNDLE_SUPER_STATE, super.onSaveInstanceState())
            // Always true, so a restored view skips the automatic fit zoom unless the helper
            // reports a restored zoom.
            putBoolean(BUNDLE_STATE_RESTORED, true)
            putParcelable(BUNDLE_ZOOM_STATE, zoomHelper.currentState())
            // Requires crossword to be set; saving before loadCrossword throws for the
            // uninitialised lateinit.
            putParcelable(BUNDLE_CROSSWORD, crossword)
        }
    }

    private fun handleTap(event: MotionEvent): Boolean {
        val tapPoint = PointF(event.x, event.y)
        return when {
            // Taps outside the square grid are not consumed.
            !getGridRect().contains(tapPoint.x, tapPoint.y) -> false
            else -> with(event) {
                val relX = x - getOffsetX()
                val relY = y - getOffsetY()
                // Floor maps a point to its cell: with 50 px cells and offset 20, x = 145 gives
                // (145 - 20) / 50 = 2.5, so column 2.
                val tappedX = floor((relX / getCellWidth()).toDouble()).toFloat()
                val tappedY = floor((relY / getCellHeight()).toDouble()).toFloat()
                listener.onTap(tappedX.toInt(), tappedY.toInt())
                true
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector is chosen per event, so a state change during a gesture sends its remaining
        // events to the other detector.
        return when (zoomHelper.currentState()) {
            is ScrollState -> downDetector.onTouchEvent(event)
            else -> tapDetector.onTouchEvent(event)
        }
    }

    /**
     * Assigns a listener to receive tap events.
     */
    fun setGestureListener(listener: GestureListener) {
        this.listener = listener
        // The same listener also receives the zoom helper's events.
        zoomHelper.addListener(listener)
    }

    /**
     * Returns the offset from the left side of the view to the left side of the crossword grid.
     */
    fun getOffsetX(): Float {
        // Centres the grid: width 1000, height 1400 and minPadding 20 give a 960 px grid and
        // offset 20.
        val offsetX = (width - getGridSize()) / 2F
        return when {
            getGridSize() > width -> offsetX - minPadding
            else -> offsetX
        }
    }

    /**
     * Returns the offset from the top of the view to the top of the crossword grid.
     */
    fun getOffsetY(): Float {
        // With the same numbers, (1400 - 960) / 2 = 220.
        val offsetY = (height - getGridSize()) / 2F
        return when {
            getGridSize() > height -> offsetY - minPadding
            else -> offsetY
        }
    }

    fun getGridSize(): Int {
        // Side of the square grid: the shorter view side minus minPadding at both ends, negative
        // if minPadding exceeds half that side.
        return Math.min(width, height) - (minPadding * 2)
    }

    companion object {
        /**
         * Keys of the Bundle written by onSaveInstanceState and read by onRestoreInstanceState.
         */
        private const val BUNDLE_CROSSWORD = "BUNDLE_CROSSWORD"
        private const val BUNDLE_STATE_RESTORED = "BUNDLE_STATE_RESTORED"
        private const val BUNDLE_SUPER_STATE = "BUNDLE_SUPER_STATE"
        private const val BUNDLE_ZOOM_STATE = "BUNDLE_ZOOM_STATE"
    }

    init {
        unlessInEditMode {
            val styleable = R.styleable.CrosswordGridView
            // Attributes missing from XML fall back to the same defaults as the field
            // initialisers.
            val typedArray = context.obtainStyledAttributes(attrs, styleable, 0, 0)
            try {
                with(typedArray) {
                    borderColor = getColor(R.styleable.CrosswordGridView_border_color,
                            Color.BLACK)
                    borderWidth = getDimensionPixelSize(R.styleable.CrosswordGridView_border_width,
                            10)
                    gridBackgroundColor = getColor(R.styleable.CrosswordGridView_grid_background,
                            Color.WHITE)
                    minPadding = getDimensionPixelSize(R.styleable.CrosswordGridView_min_padding,
                            0)
                    resolutionUpscale = getFloat(R.styleable.CrosswordGridView_resolution_upscale, 1F)
                }
            } finally {
                // Recycled in finally, so the TypedArray is released even if a read throws.
                typedArray.recycle()
            }
        }
        cellPadding = context.resources.getDimensionPixelSize(R.dimen.puzzles_cell_padding)
        numberTextScale = context.resources.getInteger(R.integer.puzzles_number_text_scale)
        // Built after the attributes are read, so it gets the styled border width.
        cellRenderer = CellRenderer(context, borderWidth, cellPadding, numberTextScale)
        initPaints()
    }

    private inner class DownListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning false for a touch outside the grid tells the detector the gesture was not
         * handled, so this view gets no more events of that gesture.
         */
        override fun onDown(event: MotionEvent): Boolean = handleTap(event)
    }

    private inner class TapListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Claiming the down is what lets the detector see the later up and report onSingleTapUp.
         */
        override fun onDown(event: MotionEvent): Boolean = true

        override fun onSingleTapUp(event: MotionEvent): Boolean =
                handleTap(event)
    }

}
