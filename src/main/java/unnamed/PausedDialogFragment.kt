/*
 * Shows a transparent, non-cancelable pause overlay for the game. Both the resume button and
 * releasing the back key call play on the activity-wide ControlsViewModel and then close the
 * dialog.
 */
package unnamed

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.crosswords.model.Injector
import com.calbevel.ink.metro.puzzles.sudoku.databinding.GamePausedDialogBinding

/**
 * The crossword's pause overlay; its button and the back key both resume the game.
 */
class PausedDialogFragment : BaseDialogFragment() {

    private lateinit var controlsViewModel: ControlsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this is the same view model the game screen uses. The factory
        // takes its dependencies from the activity, which must implement Injector.
        controlsViewModel = ViewModelProvider(
            requireActivity(),
            ControlsViewModelFactory((requireActivity() as Injector).inject())
        )[ControlsViewModel::class.java]
        // Neither an outside touch nor the dialog's default cancel can close it, so it closes
        // through resume().
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = GamePausedDialogBinding.inflate(inflater, container, false)
        binding.gameResume.setOnClickListener { resume() }
        dialog?.let { initDialog(it) }
        return binding.root
    }

    private fun initDialog(dialog: Dialog) {
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                resume()
                true
            } else {
                false
            }
        }
    }

    private fun resume() {
        controlsViewModel.play()
        dismiss()
    }
}
