/*
 * A compound view of playback controls: a play/pause toggle, a zoom toggle, and rewind and forward
 * buttons. Each control forwards presses to a single listener. durationText reads and writes the
 * duration label. listener is lateinit and must be assigned before any control is pressed,
 * otherwise the click throws UninitializedPropertyAccessException.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.calbevel.ink.metro.puzzles.common.ui.PlayPauseControl
import com.calbevel.ink.metro.puzzles.common.ui.ToggleControl
import unnamed.ControlsBinding

class ControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ControlsBinding.inflate(LayoutInflater.from(context), this, true)

    var durationText: String
        set(value) {
            binding.duration.text = value
        }
        get() = binding.duration.text.toString()

    lateinit var listener: Listener

    init {
        initControls()
    }

    interface Listener {
        fun onRewindRequested()
        fun onForwardRequested()
        fun onZoomChanged(checked: Boolean)
        fun onClickPause()
        fun onClickPlay()
    }

    private fun initControls() {
        binding.playPauseControl.apply {
            // Starts in the PLAYING state, so the first press calls onClickPause.
            applyState(PlayPauseControl.State.PLAYING)
            setOnClickListener {
                val control = it as PlayPauseControl
                // The listener is chosen from the state before the toggle. PLAYING reports a
                // pause, and then the control flips to PAUSED. A null state notifies no one but
                // still toggles.
                when (control.state) {
                    PlayPauseControl.State.PLAYING -> {
                        listener.onClickPause()
                    }
                    PlayPauseControl.State.PAUSED -> {
                        listener.onClickPlay()
                    }
                    null -> Unit
                }
                control.toggle()
            }
        }
        binding.zoomControl.apply {
            isChecked = false
            setOnClickListener {
                val control = it as ToggleControl
                // Unlike play/pause, zoom toggles first, so the listener receives the new checked
                // value.
                control.toggle()
                listener.onZoomChanged(control.isChecked)
            }
        }
        binding.rewindButton.setOnClickListener { listener.onRewindRequested() }
        binding.forwardButton.setOnClickListener { listener.onForwardRequested() }
    }

    /**
     * Sets the zoom state without notifying the listener, for syncing the control from outside.
     */
    fun setZoomChecked(checked: Boolean) {
        binding.zoomControl.isChecked = checked
    }
}
