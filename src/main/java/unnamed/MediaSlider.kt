/*
 * Renders a media progress bar as either a draggable seek slider or a read-only linear indicator,
 * both showing one local position in 0..1. The position is fed from the callback's sliderState
 * flow of label and fraction pairs, applied only when the label matches and no drag is in
 * progress. Dragging writes the position locally and sets a dragging flag; releasing reports the
 * fraction through onSeekPercent and clears the flag.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import au.com.obvelix.pubapps.mediaplayer.callback.SliderCallback
import kotlin.math.roundToInt

/**
 * percent seeds the position and is the fallback while the flow holds no pair; height sets the
 * track thickness and, through computeDotSize, the thumb size.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MediaSlider(
    callback: SliderCallback,
    modifier: Modifier = Modifier,
    label: String? = null,
    percent: Float = 0f,
    height: Dp = 4.dp,
    enabled: Boolean = false,
    colors: SliderColors = SliderDefaults.colors(),
    content: @Composable () -> Unit = {
        val dotSize = computeDotSize(height)
        Box(
            modifier = Modifier.height(2 * dotSize),
            contentAlignment = Alignment.Center
        ) {
            // With the default 4.dp height, computeDotSize gives round(10) + 1 = 11, and 11 * 2 /
            // 2 stays 11, so an 11.dp dot sits centred in a 22.dp box.
            Box(
                modifier = Modifier
                    .size(dotSize)
                    .background(colors.thumbColor, CircleShape)
            )
        }
    },
    strokeCap: StrokeCap = ProgressIndicatorDefaults.LinearStrokeCap
) {
    // The value is null until the flow emits, so the position first comes from percent.
    val state = callback.sliderState.collectAsStateWithLifecycle(initialValue = null)
    // Only follow progress updates that belong to this slider's label
    val updateNow = remember(label) { derivedStateOf { matchesLabel(label, state) } }
    // Remembered with rememberSaveable and no keys, so later changes to percent do not reset it;
    // only the effect below and drags write it.
    val latest = rememberSaveable { createFloatState(percent) }
    val dragging = remember { mutableStateOf(false) }

    // Keyed on the emitted pair, so the block reruns whenever a pair unequal to the previous one
    // arrives, and once at first composition.
    LaunchedEffect(readValue(state)) {
        // Don't overwrite the position while the user is dragging
        if (updateNow.value && !readDragging(dragging)) {
            // Before the first emission, percent is written back, for example 0f with the
            // defaults.
            writePosition(latest, readValue(state)?.second ?: percent)
        }
    }

    if (enabled) {
        Slider(
            value = readPosition(latest),
            onValueChange = { onValueChange(latest, dragging, it) },
            modifier = modifier
                .height(computeDotSize(height))
                .fillMaxWidth(),
            onValueChangeFinished = { onDragFinished(callback, latest, dragging) },
            colors = colors,
            thumb = {
                content()
            },
            track = {
                SliderDefaults.Track(
                    sliderState = it,
                    modifier = Modifier
                        .height(height)
                        .fillMaxWidth(),
                    enabled = true,
                    colors = colors,
                    drawStopIndicator = null,
                    thumbTrackGapSize = 0.dp
                )
            },
            valueRange = 0f..1f
        )
    } else {
        // The disabled form only displays the shared position; it never calls the callback.
        LinearProgressIndicator(
            progress = { getSliderPosition(latest) },
            modifier = modifier.fillMaxWidth(),
            color = colors.activeTrackColor,
            trackColor = colors.inactiveTrackColor,
            strokeCap = strokeCap,
            gapSize = 0.dp,
            drawStopIndicator = {}
        )
    }
}

private fun readPosition(state: MutableFloatState) = state.floatValue

private fun writePosition(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun readDragging(state: MutableState<Boolean>) = state.value

private fun writeDragging(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Reading the collected pair here is a Compose state read, so callers subscribe to its changes.
 */
private fun readValue(state: State<Pair<String?, Float>?>) = state.value

// Thumb dot size derived from the slider height
private fun computeDotSize(size: Dp): Dp =
    (((size * 2.5f).value.roundToInt() + 1) * 2 / 2).dp

/**
 * Sets the flag on every drag step, so the effect skips flow values for the whole gesture.
 */
private fun onValueChange(
    sliderPosition: MutableFloatState,
    isDragging: MutableState<Boolean>,
    newValue: Float
) {
    writePosition(sliderPosition, newValue)
    writeDragging(isDragging, true)
}

private fun onDragFinished(
    callback: SliderCallback,
    sliderPosition: MutableFloatState,
    isDragging: MutableState<Boolean>
) {
    val percentage = readPosition(sliderPosition)
    // Only the released position is reported, so onSeekPercent runs once per gesture rather than
    // per step.
    callback.onSeekPercent(percentage)
    // A pair that arrived during the drag is not reapplied afterwards unless a different pair
    // follows, since the effect key has not changed.
    writeDragging(isDragging, false)
}

private fun createFloatState(value: Float): MutableFloatState = mutableFloatStateOf(value)

private fun getSliderPosition(sliderPosition: MutableFloatState): Float {
    return readPosition(sliderPosition)
}

/**
 * Runs inside derivedStateOf, so updateNow recomputes when the collected pair changes, and anew
 * when label changes through the remember key.
 */
private fun matchesLabel(label: String?, progressText: State<Pair<String?, Float>?>): Boolean {
    // A null or blank label accepts every pair.
    if (label.isNullOrBlank()) {
        return true
    }
    val currentProgressText = readValue(progressText)
    val currentLabel = currentProgressText?.first
    // A null pair or null first element never matches; otherwise case is ignored, so label "Main"
    // accepts "MAIN".
    return currentLabel?.equals(label, ignoreCase = true) == true
}
