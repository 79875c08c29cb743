/*
 * A reusable control bar that inflates its own layout and turns clicks on a play/pause control, a
 * pencil toggle and a reset button into calls on one Listener. The owner must assign listener
 * before any control can be clicked. The play/pause control starts in PLAYING and the pencil
 * toggle starts unchecked.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.calbevel.ink.metro.puzzles.common.ui.PlayPauseControl
import com.calbevel.ink.metro.puzzles.sudoku.databinding.ControlsBinding

class ControlsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onPencilMode(checked: Boolean)
        fun onClickReset()
        fun onClickPlay()
        fun onClickPause()
    }

    val binding: ControlsBinding = ControlsBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * lateinit: every click handler below reads it, so a click before it is assigned throws.
     */
    lateinit var listener: Listener

    init {
        initControls()
    }

    private fun initControls() {
        binding.playPause.run {
            applyState(PlayPauseControl.State.PLAYING)
            setOnClickListener {
                // The callback is chosen from the state before the flip: a click while PLAYING
                // reports pause, a click while PAUSED reports play, and toggle() then flips the
                // shown state. A null state reports nothing but still toggles.
                when (state) {
                    PlayPauseControl.State.PLAYING -> listener.onClickPause()
                    PlayPauseControl.State.PAUSED -> listener.onClickPlay()
                    null -> Unit
                }
                toggle()
            }
        }
        binding.pencilToggle.run {
            isChecked = false
            setOnClickListener {
                // Toggling first means the listener receives the new checked value.
                toggle()
                listener.onPencilMode(isChecked)
            }
        }
        binding.resetButton.run {
            setOnClickListener {
                listener.onClickReset()
            }
        }
    }

    var durationText: String
        get() = binding.durationLabel.text.toString()
        set(value) {
            binding.durationLabel.text = value
        }

    /**
     * Setting isChecked directly does not go through the click listener, so the owner can sync
     * pencil mode without being called back.
     */
    fun setPencilMode(checked: Boolean) {
        binding.pencilToggle.isChecked = checked
    }
}
