/*
 * Inflates layout_controls straight into a given parent and finds there the play/pause control,
 * the duration text, the zoom toggle and the rewind and forward buttons; the parent is the
 * binding's root, since no separate root view is inflated.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.common.ui.PlayPauseControl
import com.calbevel.ink.metro.puzzles.common.ui.ToggleControl

/** Binds layout_controls, merged into the crossword's controls view: play/pause, time, zoom and the clue buttons. */
class ControlsBinding private constructor(
    private val rootView: ViewGroup,
    val playPauseControl: PlayPauseControl,
    val duration: TextView,
    val zoomControl: ToggleControl,
    val rewindButton: View,
    val forwardButton: View
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ControlsBinding {
            // Given a parent, this call adds the inflated views to it, so every lookup below
            // searches the parent.
            inflater.inflate(R.layout.layout_controls, parent)
            return ControlsBinding(
                parent,
                parent.findViewById(R.id.playPauseControl),
                parent.findViewById(R.id.duration),
                parent.findViewById(R.id.zoomControl),
                parent.findViewById(R.id.rewindButton),
                parent.findViewById(R.id.forwardButton)
            )
        }
    }
}
