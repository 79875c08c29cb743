/*
 * Reports an editable text field's cursor, selection, composition and bounds to the input method
 * as CursorAnchorInfo. startMonitoring decodes the input method's request bitmask into four
 * include flags. updateFlags stores those flags, can send one report at once, and then turns
 * continuous monitoring on or off through restartUpdates. While monitoring, one coroutine collects
 * the flow that m builds over buildAnchorInfo and forwards each non-null result to the input
 * method manager. Each build reuses the same builder, matrix values and matrix, so builds share
 * that scratch state.
 */
package unnamed

import android.graphics.Matrix
import android.os.Build
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.text.input.internal.ComposeInputMethodManager
import androidx.compose.foundation.text.selection.b
import androidx.compose.runtime.m
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class CursorAnchorInfoUpdater(
    private val textLayoutState: EditableTextState,
    private val textLayoutResult: TextSelectionState,
    private val inputMethodManager: ComposeInputMethodManager,
    private val scope: CoroutineScope
) {
    /**
     * Holds the monitor bit of the latest request, and restartUpdates reads it to decide whether
     * to launch or cancel the collecting job.
     */
    private var updatesEnabled = false

    private var restartPending = false

    /**
     * Holds the running collector, or null while monitoring is off; it is checked before launching
     * so that at most one collector runs.
     */
    private var updateJob: Job? = null

    /**
     * The four include flags are replaced on every request and read by each build, so a running
     * collector picks up new flags without being restarted.
     */
    private var includeInsertionMarker = false

    private var includeCharacterBounds = false

    private var includeEditorBounds = false

    private var includeLineBounds = false

    /**
     * Reused for every build instead of being allocated per report.
     */
    private val builder = CursorAnchorInfo.Builder()

    /**
     * Scratch values that are reset and refilled on each build, then copied into t_to_i.
     */
    private val matrixValues = MatrixValues.create()

    private val t_to_i = Matrix()

    /**
     * Returns null when any of the three coordinates is absent or fails its k() check, or when no
     * layout result exists yet; callers then send nothing.
     */
    private fun buildAnchorInfo(): CursorAnchorInfo? {
        val containerCoordinates = textLayoutResult.containerCoordinates?.takeIf { it.k() } ?: return null

        val decorationCoordinates = textLayoutResult.decorationCoordinates?.takeIf { it.k() } ?: return null

        val innerTextFieldCoordinates = textLayoutResult.textCoordinates?.takeIf { it.k() } ?: return null

        val layoutResult = textLayoutResult.layoutResult ?: return null

        val text = textLayoutState.currentText()

        // Reset first so that this build does not start from the values the previous call left
        // behind.
        MatrixValues.reset(matrixValues)

        with(containerCoordinates) { f0(matrixValues) }

        // t_to_i is the transform that is handed to the factory, so it must be filled before build
        // is called.
        MatrixConversions.setFrom(t_to_i, matrixValues)

        // Each rectangle is shifted by the offset that containerCoordinates.R returns for its own
        // coordinates and LayoutOffset.zero().
        val decorationBounds = decorationCoordinates.b().translate(
            containerCoordinates.R(
                decorationCoordinates,
                LayoutOffset.zero()))

        val innerTextFieldBounds = innerTextFieldCoordinates.b().translate(
            containerCoordinates.R(
                innerTextFieldCoordinates,
                LayoutOffset.zero()))

        return CursorAnchorInfoFactory.build(
            builder,
            text,
            text.selection(),
            text.composition(),
            layoutResult,
            t_to_i,
            decorationBounds,
            innerTextFieldBounds,
            includeInsertionMarker,
            includeCharacterBounds,
            includeEditorBounds,
            includeLineBounds)
    }

    private fun updateFlags(
        immediateReportRequested: Boolean,
        monitorRequested: Boolean,
        withInsertionMarker: Boolean,
        withCharBounds: Boolean,
        withEditorBounds: Boolean,
        withLineBounds: Boolean
    ) {
        includeInsertionMarker = withInsertionMarker
        includeCharacterBounds = withCharBounds
        includeEditorBounds = withEditorBounds
        includeLineBounds = withLineBounds

        // An immediate report is sent only if a build succeeds; this is independent of whether
        // monitoring follows.
        if (immediateReportRequested) {
            restartPending = true
            buildAnchorInfo()?.let { inputMethodManager.b(it) }
        }

        // Must be set before restartUpdates, which reads it.
        updatesEnabled = monitorRequested

        restartUpdates()
    }

    private fun restartUpdates() {
        if (updatesEnabled) {
            // A repeated monitor request returns here rather than starting a second collector.
            if (updateJob?.isActive == true) {
                return
            }
            // UNDISPATCHED runs the body in the caller's context until its first suspension, so
            // collection starts before launch returns.
            updateJob = scope.launch(
                start = CoroutineStart.UNDISPATCHED) {
                // drop(1) skips the first emitted value, and filterNotNull skips builds that
                // returned null.
                m { buildAnchorInfo() }
                    .drop(1)
                    .filterNotNull()
                    .collect { anchorInfo -> inputMethodManager.b(anchorInfo) }
            }
        } else {
            // Cleared after cancelling so that the next monitor request launches a fresh job.
            updateJob?.cancel()
            updateJob = null
        }
    }

    /**
     * value is an InputMethodManager cursor-update bitmask. For example, CURSOR_UPDATE_IMMEDIATE
     * alone on API 33 sets no filters, so the fallback enables marker, character and editor bounds
     * but not line bounds; one report is sent and any running job is cancelled.
     */
    fun startMonitoring(value: Int) {
        val immediateReportRequested = (value and InputMethodManager.CURSOR_UPDATE_IMMEDIATE) != 0
        val monitorRequested = (value and InputMethodManager.CURSOR_UPDATE_MONITOR) != 0
        var withInsertionMarker: Boolean
        var withCharBounds: Boolean
        var withEditorBounds: Boolean
        var withLineBounds: Boolean
        // Below API 33 the filter bits are ignored: the insertion marker and character bounds are
        // always included, and editor and line bounds never are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            withInsertionMarker = (value and InputMethodManager.CURSOR_UPDATE_FILTER_INSERTION_MARKER) != 0
            withCharBounds = (value and InputMethodManager.CURSOR_UPDATE_FILTER_CHARACTER_BOUNDS) != 0
            withEditorBounds = (value and InputMethodManager.CURSOR_UPDATE_FILTER_EDITOR_BOUNDS) != 0
            // The line-bounds filter counts only on API 34 and above, even when its bit is set.
            withLineBounds = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                    (value and InputMethodManager.CURSOR_UPDATE_FILTER_VISIBLE_LINE_BOUNDS) != 0
            if (!withInsertionMarker && !withCharBounds && !withEditorBounds && !withLineBounds) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // Fall back to include all if no option is set.
                    withInsertionMarker = true
                    withCharBounds = true
                    withEditorBounds = true
                    withLineBounds = true
                } else {
                    withInsertionMarker = true
                    withCharBounds = true
                    withEditorBounds = true
                }
            }
        } else {
            withInsertionMarker = true
            withCharBounds = true
            withEditorBounds = false
            withLineBounds = false
        }
        updateFlags(
            immediateReportRequested,
            monitorRequested,
            withInsertionMarker,
            withCharBounds,
            withEditorBounds,
            withLineBounds)
    }
}
