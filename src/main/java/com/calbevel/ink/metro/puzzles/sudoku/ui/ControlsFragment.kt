/*
 * Hosts the sudoku controls view and keeps it in step with the activity's GameStateManager. The
 * duration, game state and input mode streams are subscribed on the io scheduler, delivered on the
 * main thread and bound to the view before they update the controls. User actions flow the other
 * way: play, pause and the pencil toggle call the manager, and reset opens a ResetPuzzleDialog.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.os.Bundle
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.InputMode
import unnamed.DialogPresenter
import unnamed.FragmentControlsBinding
import unnamed.bind
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
class ControlsFragment : BaseSudokuFragment<FragmentControlsBinding>({ inflater, group, bool -> FragmentControlsBinding.inflate(inflater, group, bool)}), ControlsView.Listener {

    private lateinit var dialogPresenter: DialogPresenter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Makes this fragment the controls view's listener so that the onClick callbacks below
        // fire. This is skipped when binding is null.
        binding?.let { binding ->
            binding.controls.listener = this
        }
        dialogPresenter = DialogPresenter(requireActivity())
        // Every handler reaches the controls through binding?., so an update that arrives with no
        // binding is ignored rather than failing.
        disposables.addAll(
            gameStateManager.gameDurationObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bind(view)
                .subscribe { duration ->
                    binding?.controls?.durationText = duration.format()
                },
            gameStateManager.gameStateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bind(view)
                .subscribe { gameState ->
                    handleGameState(gameState)
                },
            gameStateManager.sudoku
                .map { it.inputMode }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bind(view)
                .subscribe { inputMode ->
                    binding?.controls?.setPencilMode(inputMode === InputMode.PENCIL)
                }
        )
    }

    // STARTED and RESUMED call playPause.play(), and STOPPED and PAUSED call playPause.pause().
    // Nothing happens if the controls binding or the button is absent.
    private fun handleGameState(gameState: GameState) {
        binding?.controls?.binding?.playPause?.let { playPause ->
            when (gameState) {
                GameState.STARTED,
                GameState.RESUMED -> playPause.play()

                GameState.STOPPED,
                GameState.PAUSED -> playPause.pause()
            }
        }
    }

    // Shows ResetPuzzleDialog through the activity's fragment manager; nothing is reset directly
    // here.
    override fun onClickReset() {
        dialogPresenter.show(
            requireActivity().supportFragmentManager.beginTransaction(),
            ResetPuzzleDialog()
        )
    }

    override fun onClickPause() {
        gameStateManager.pause()
    }

    override fun onClickPlay() {
        gameStateManager.resume()
    }

    override fun onPencilMode(checked: Boolean) {
        gameStateManager.setPencilMode(checked)
    }
}
