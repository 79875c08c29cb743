/*
 * A dialog shown when the puzzle is solved. It fills its message from the first value of the
 * manager's game-duration stream. Dismiss closes the dialog and asks GameStateManager to show the
 * game summary. Play another finishes the hosting activity. The manager is fetched in onCreate,
 * before onViewCreated wires the buttons and subscribes. The window gets the same transparent,
 * no-outside-cancel setup as the pause dialog.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.common.model.Duration
import unnamed.BaseDialogFragment
import com.calbevel.ink.metro.puzzles.sudoku.R
import com.calbevel.ink.metro.puzzles.sudoku.databinding.GameSolvedDialogBinding
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.GameStateManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
class GameSolvedDialog : BaseDialogFragment(), View.OnClickListener {

    private var _binding: GameSolvedDialogBinding? = null
    private val binding get() = _binding!!

    private lateinit var gameStateManager: GameStateManager

    override fun onClick(view: View) {
        when (view.id) {
            R.id.solvedDialogDismiss -> {
                dismiss()
                gameStateManager.showGameSummery()
            }
            R.id.solvedDialogPlayAnother -> {
                // Ends the whole activity instead of resetting the board here.
                activity?.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentActivity = requireActivity()
        // Fetched in onCreate so the manager already exists when onViewCreated subscribes to its
        // duration stream.
        gameStateManager = ViewModelProvider(fragmentActivity).get(GameStateManager::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = GameSolvedDialogBinding.inflate(inflater, container, false)
        dialog?.let { initDialog(it) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dismissButton.setOnClickListener(this)
        binding.playAnotherButton.setOnClickListener(this)
        initDisposables()
    }

    private fun initDialog(dialog: Dialog) {
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        setBackPressHandler(dialog)
    }

    private fun initDisposables() {
        // firstOrError takes only the duration at the moment of subscribing, so the message does
        // not keep ticking. If the stream completes without a value, an error is emitted and no
        // error consumer is given. The work subscribes on the io scheduler, and observeOn delivers
        // the result on the main thread so the binding is touched there.
        disposables.add(gameStateManager.gameDurationObservable
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updateDuration))
    }

    private fun setBackPressHandler(dialog: Dialog) {
        dialog.setOnKeyListener { _, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                // Back only closes the dialog. Unlike the Dismiss button, it does not request the
                // game summary.
                dismiss()
                true
            } else {
                false
            }
        }
    }

    internal fun updateDuration(duration: Duration) {
        // The Duration object is passed as the format argument of game_solved_message.
        binding.messageText.text = getString(R.string.game_solved_message, duration)
    }
}
