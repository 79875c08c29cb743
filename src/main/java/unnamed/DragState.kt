package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.coroutineScope
import kotlin.ranges.ClosedFloatingPointRange

/**
 * A state class that tracks the drag position and intermediate drag states. This class also handles
 * the value range and snapping of thumbs.
 */
class DragState(
        initialValue: Float,
        val trackLength: Int,

        var onDragStopped: (() -> Unit)?,
        val valueRange: ClosedFloatingPointRange<Float>
) : DraggableState {

    var isDragging: Boolean = false
    var onDeltaChange: ((Float) -> Unit)? = null

    private val dragActive = mutableStateOf(false)
    var isReverseDirection = false
        private set
    private val rawOffset = mutableFloatStateOf(initialValue)
    var trackOrientation = Orientation.Horizontal
        private set
    var primaryLimit by mutableIntStateOf(0)
    var secondaryLimit by mutableIntStateOf(0)
    private var primaryExtent by mutableIntStateOf(0)
    private var secondaryExtent by mutableIntStateOf(0)

    /**
     * Whether a drag gesture is currently running.
     */
    val isDragActive: Boolean
        get() = dragActive.value

    /**
     * Tick positions, as fractions of the track, to which the value snaps.
     */
    internal val snapPoints: FloatArray = SliderMath.stepsToTickFractions(trackLength)

    private fun scaleToPixels(rangeMin: Float, rangeMax: Float, target: Float): Float =
        SliderMath.scale(valueRange.start, valueRange.endInclusive, target, rangeMin, rangeMax)

    private fun scaleToValue(rangeMin: Float, rangeMax: Float, current: Float): Float =
        SliderMath.scale(rangeMin, rangeMax, current, valueRange.start, valueRange.endInclusive)

    /**
     * The currently selected value of the range.
     *
     * This is what you'd want to store in a state object to obtain the current slider position. This
     * state will represent value based on the [valueRange].
     */
    internal val currentValue: Float
        get() = rawOffset.floatValue

    /**
     * The absolute position of the currently active anchor within the track scale, represents the
     * current actual position of the thumb UI. Based on the [rawOffset].
     */
    private val animatedPosition: MutableFloatState = mutableFloatStateOf(
        scaleToPixels(
            0f,
            0f,
            initialValue
        )
    )

    private val pendingDelta: MutableFloatState = mutableFloatStateOf(0f)
    private var snapEnabled: Boolean = true
    /**
     * onDragStopped fires only when no drag gesture is running.
     */
    val dragCheck: () -> Unit = { if (!dragActive.value) onDragStopped?.invoke() }

    internal fun updateTrackDimensions(primary: Int, secondary: Int) {
        primaryExtent = primary
        secondaryExtent = secondary
    }

    override fun dispatchRawDelta(delta: Float) {
        val maxScrollScope: Float
        val minScrollScope: Float
        if (trackOrientation == Orientation.Vertical) {
            // Usable pixel span is the track extent inset by half the thumb limit at each end. For
            // example, extent 300 and limit 40 give 20..280. When the extent is below half the
            // limit, both bounds become 0.
            maxScrollScope = maxOf(secondaryExtent - (primaryLimit / 2f), 0f)
            minScrollScope = minOf((primaryLimit / 2f), maxScrollScope)
        } else {
            maxScrollScope = maxOf(primaryExtent - (secondaryLimit / 2f), 0f)
            minScrollScope = minOf((secondaryLimit / 2f), maxScrollScope)
        }

        // An offset stored by updateContinuousDrag is applied once here and then cleared.
        animatedPosition.floatValue = animatedPosition.floatValue + delta + pendingDelta.floatValue
        pendingDelta.floatValue = 0f
        val newVal = SliderMath.snapValueToTick(
            animatedPosition.floatValue,
            snapPoints,
            minScrollScope,
            maxScrollScope,
        )

        // Maps the snapped pixel position back into valueRange.
        val updatedVal = scaleToValue(minScrollScope, maxScrollScope, newVal)
        // Listeners are told only of real changes. A set onDeltaChange takes over storing the
        // value, and updateCurrent runs only without one.
        if (updatedVal != currentValue) {
            val onChange = onDeltaChange
            if (onChange != null) {
                onChange(updatedVal)
            } else {
                updateCurrent(updatedVal)
            }
        }
    }

    private val dragScope: DragScope = object : DragScope {
        override fun dragBy(pixels: Float): Unit = dispatchRawDelta(pixels)
    }

    private val mutatorMutex: MutatorMutex = MutatorMutex()

    override suspend fun drag(
            dragPriority: MutatePriority,
            block: suspend DragScope.() -> Unit
    ): Unit = coroutineScope {
        // dragActive brackets the mutex-guarded gesture so that isDragActive and dragCheck can see
        // it.
        dragActive.value = true
        mutatorMutex.mutateWith(dragScope, dragPriority, block)
        dragActive.value = false
    }

    /**
     * The current value as a fraction of the [valueRange], after coercing it into that range.
     */
    val coercedValueFraction: Float
        get() = SliderMath.calcFraction(
            valueRange.start,
            valueRange.endInclusive,
            currentValue.coerceIn(valueRange.start, valueRange.endInclusive),
        )

    /**
     * @param offset The new value, snapped to the nearest tick when snapping is enabled.
     */
    internal fun updateCurrent(offset: Float) {
        // Snapping also coerces the value into valueRange first.
        val baseVal = offset.let { if (snapEnabled) snapToNearestAnchor(it) else it }
        rawOffset.floatValue =
            baseVal
    }

    /**
     * Determines the absolute location of the nearest anchor on the track.
     *
     * @param target The value to snap, coerced into [valueRange] first.
     */
    private fun snapToNearestAnchor(target: Float): Float =
        SliderMath.snapValueToTick(
            target.coerceIn(valueRange.start, valueRange.endInclusive),
            snapPoints, valueRange.start, valueRange.endInclusive,
        )

    /**
     * @param offsetDiff A packed position: x in the high 32 bits, y in the low 32 bits.
     */
    internal fun updateContinuousDrag(offsetDiff: Long) {
        val position = if (trackOrientation == Orientation.Vertical) {
            if (!isReverseDirection) {
                // Vertical tracks read y from the low 32 bits; when the direction is reversed, the
                // position is measured from the far end.
                Float.fromBits((offsetDiff and 0xFFFFFFFFL).toInt())
            } else {
                secondaryExtent.toFloat() - Float.fromBits((offsetDiff and
                        0xFFFFFFFFL).toInt())
            }
        } else {
            if (!isReverseDirection) {
                // Horizontal tracks read x from the high 32 bits.
                Float.fromBits((offsetDiff shr 32).toInt())
            } else {
                primaryExtent.toFloat() - Float.fromBits(
                    (offsetDiff shr 32).toInt()
                )
            }
        }
        // Stored as a difference so the next dispatchRawDelta moves the thumb to this position.
        pendingDelta.floatValue = position - animatedPosition.floatValue
    }

    companion object
}
