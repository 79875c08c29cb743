package unnamed

import android.graphics.Matrix
import com.calbevel.ink.metro.puzzles.crosswords.model.ZoomMode
import com.calbevel.ink.metro.puzzles.crosswords.ui.GestureListener
import com.calbevel.ink.metro.puzzles.crosswords.ui.ZoomableView
import com.otaliastudios.zoom.ZoomEngine

/**
 * Keeps the grid's zoom in step with the chosen zoom mode: zoomed out it fits the grid, snapping it
 * follows the chosen clue. A pinch that leaves the grid zoomed in or back at its fit, once the
 * zoom layout is idle, changes the mode and tells the listeners.
 */
class ZoomHelper(private val view: ZoomableView) : ZoomEngine.Listener {

    private var state: ZoomState = ZoomState()
    private var mode: ZoomMode = ZoomMode.ZOOMED_OUT
    private var restored = false
    private val listeners = mutableListOf<GestureListener>()

    fun addListener(listener: GestureListener) {
        listeners.add(listener)
    }

    fun currentState(): ZoomState = state

    fun restoreState(zoomState: ZoomState) {
        applyState(zoomState)
        mode = if (zoomState.supportsZoomMode(ZoomMode.ZOOMED_OUT)) ZoomMode.ZOOMED_OUT else ZoomMode.ZOOMED_IN
        restored = true
    }

    /** True when a restored grid was zoomed out, so it is fitted again. */
    fun hasRestoredZoom(): Boolean = restored && state.supportsZoomMode(ZoomMode.ZOOMED_OUT)

    fun notifyEvent(event: ZoomEvent) {
        state = state.withAction(event)
    }

    fun zoomMode(zoomMode: ZoomMode) {
        if (zoomMode == mode) return
        mode = zoomMode
        when (zoomMode) {
            ZoomMode.ZOOMED_OUT -> {
                applyState(ZoomState())
                view.zoomToFit(true)
            }
            ZoomMode.SNAP_TO_GRID -> {
                applyState(ScrollState(true))
                view.zoomToSelection(true)
            }
            ZoomMode.ZOOMED_IN -> applyState(ScrollState(false))
        }
    }

    private fun applyState(zoomState: ZoomState) {
        state = zoomState
        zoomState.attachView(view)
    }

    override fun onUpdate(engine: ZoomEngine, matrix: Matrix) = Unit

    override fun onIdle(engine: ZoomEngine) {
        val zoomedIn = engine.zoom > view.getFitZoom() * ZOOMED_IN_FACTOR
        val newMode = when {
            zoomedIn && mode == ZoomMode.ZOOMED_OUT -> ZoomMode.ZOOMED_IN
            !zoomedIn && mode != ZoomMode.ZOOMED_OUT -> ZoomMode.ZOOMED_OUT
            else -> return
        }
        mode = newMode
        applyState(if (newMode == ZoomMode.ZOOMED_OUT) ZoomState() else ScrollState(false))
        listeners.forEach { it.onZoomModeChanged(newMode) }
    }

    companion object {
        private const val ZOOMED_IN_FACTOR = 1.05f
    }
}
