/*
 * Loads a saved sudoku by id, restores the shared game and either resumes play through command
 * objects or just shows the finished grid. The current grid lives in a BehaviorSubject that
 * commands receive, read and update, so subscribers always see the latest grid. Each user action
 * (select, input, pencil mode, reset, pause, resume) is wrapped in a command and run by the
 * executor. The executor is given a checker that ends the game and stops the timer once the grid
 * is solved. Lifecycle callbacks pause and save on stop, and mark the game paused when it comes
 * back from the background.
 */
package com.calbevel.ink.metro.puzzles.sudoku.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.calbevel.ink.metro.puzzles.common.PuzzlesService
import com.calbevel.ink.metro.puzzles.common.model.CommandExecutor
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.common.model.GameMetadata
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.common.model.Timer
import com.calbevel.ink.metro.puzzles.common.repository.Repository
import com.calbevel.ink.metro.puzzles.crosswords.model.Game
import com.calbevel.ink.metro.puzzles.crosswords.model.GameAction
import com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuAnswerPartiallyCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuContinueGameCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuInputCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuPauseGameCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuPencilModeCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuResetPuzzleCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuSaveGameCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuSavedGame
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuSelectCellCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuStartGameCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuStopGameCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuTimerResumeCommand

import io.reactivex.Observable

import unnamed.BaseViewModel
import unnamed.PuzzleScreen
import unnamed.EndState
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
class GameStateManager(
    repository: Repository,
    private val service: PuzzlesService,
    private val commandExecutor: CommandExecutor<Sudoku>,
    private val timer: Timer,
    private val game: Game,
    id: Int
) : BaseViewModel(), LifecycleObserver {

    /**
     * True from onStop until the next onStart or onCreate, so onStart can tell a return from the
     * background apart from a first start.
     */
    private var fromBackground = false

    /**
     * Replays the latest grid to new subscribers, and its value can be read synchronously by
     * solutionChecker; hide() keeps callers from pushing grids.
     */
    private val sudokuSubject = BehaviorSubject.create<Sudoku>()
    val sudoku: Observable<Sudoku> = sudokuSubject.hide()

    private val gameActionSubject = BehaviorSubject.create<GameAction>()
    val gameAction: Observable<GameAction> = gameActionSubject.hide()

    private val titleSubject = BehaviorSubject.create<String>()
    val title: Observable<String> = titleSubject.hide()

    /**
     * Duration and state below are both mapped from this one metadata stream.
     */
    private val gameMetadataObservable: Observable<GameMetadata> = game.gameMetadataObservable()

    val gameDurationObservable: Observable<Duration> = gameMetadataObservable.map { it.duration }
    val gameStateObservable: Observable<GameState> = gameMetadataObservable.map { it.gameState }

    private val endGameResultSubject = BehaviorSubject.create<EndState>()
    val endGameResultObservable: Observable<EndState> = endGameResultSubject.hide()

    /**
     * Kept apart from the base disposables; it is shared with the start and continue commands and
     * disposed in onCleared.
     */
    private val timerDisposable = CompositeDisposable()

    /**
     * Commands with fixed arguments are built once and reused; resumeSavedGame sets the duration
     * on start and continue before running them.
     */
    private val startGameCommand = SudokuStartGameCommand(timer, game, timerDisposable)
    private val pauseGameCommand = SudokuPauseGameCommand(timer, game)
    private val stopGameCommand = SudokuStopGameCommand(timer, game)
    private val continueGameCommand = SudokuContinueGameCommand(timer, game, timerDisposable)
    private val saveGameCommand = SudokuSaveGameCommand()
    private val resetPuzzleCommand = SudokuResetPuzzleCommand(game, sudokuSubject, timer)

    // Ends the game and stops the timer once the current grid is solved
    private val solutionChecker: () -> Unit = {
        val sudoku = sudokuSubject.value
        if (sudoku?.isSolved() == true) {
            game.end(EndGameResult.FINISHED_SOLVED)
            commandExecutor.execute(stopGameCommand)
        }
    }

    /**
     * Id and checker are handed to the executor before the repository subscription, whose callback
     * runs commands through it.
     */
    init {
        commandExecutor.setGameId(id)
        commandExecutor.solutionChecker = solutionChecker
        // No observeOn is applied, so callbacks run on the thread the source emits on; a load
        // error only reaches service.logError and no grid is emitted.
        disposables.addAll(
            game.endStateObservable()
                .subscribeOn(Schedulers.io())
                .subscribe { endGameResultSubject.onNext(it) },
            repository.getSavedSudokuWithGameState(id)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    this::handleSudokuSavedGame,
                    service::logError
                )
        )
    }

    /**
     * A solved game only shows its grid: duration is restored and the selection cleared, with no
     * commands run and nothing registered as persistable.
     */
    private fun handleFinishedGameState(gameMetadata: GameMetadata, savedSudoku: Sudoku) {
        game.updateDuration(gameMetadata.duration)
        savedSudoku.deselectAll()
        sudokuSubject.onNext(savedSudoku)
    }

    private fun handleSudokuSavedGame(sudokuSavedGame: SudokuSavedGame) {
        val sudoku = sudokuSavedGame.sudokuSnapshot.sudoku
        // Restore runs before the hasBeenSolved check below picks the branch.
        game.restore(sudokuSavedGame.gameSnapshot)
        val gameMetadata = sudokuSavedGame.gameSnapshot.gameMetadata
        titleSubject.onNext(sudoku.title)
        if (!game.hasBeenSolved()) {
            resumeSavedGame(gameMetadata, sudoku)
        } else {
            handleFinishedGameState(gameMetadata, sudoku)
        }
        trackSudokuPageView(sudoku)
    }

    private fun resumeSavedGame(gameMetadata: GameMetadata, savedSudoku: Sudoku) {
        // Both commands get the saved duration, and start is executed before continue.
        startGameCommand.duration = gameMetadata.duration
        continueGameCommand.duration = gameMetadata.duration
        commandExecutor.execute(startGameCommand)
        commandExecutor.execute(continueGameCommand)
        sudokuSubject.onNext(savedSudoku)
        // Grid and game are registered with the executor only after the grid has been emitted.
        commandExecutor.addPersistables(savedSudoku, game)
        // Saved selection and pencil mode are replayed through the same commands used for user
        // input.
        savedSudoku.selectedCell?.also { selectCell(it.x, it.y) }
        if (savedSudoku.inputMode == InputMode.PENCIL) setPencilMode(true)
    }

    private fun trackSudokuPageView(sudoku: Sudoku) {
        // Author is left empty, and the publish date is sudoku.date with a fixed midnight UTC time
        // appended.
        service.trackScreen(PuzzleScreen.Sudoku(pageName = sudoku.title, author = "", publishDate = "${sudoku.date}T00:00:00Z"))
    }

    fun answerPartially() {
        commandExecutor.execute(SudokuAnswerPartiallyCommand(sudokuSubject))
    }

    /**
     * Reads the state synchronously from the game metadata instead of through gameStateObservable.
     */
    fun getGameState() = game.gameMetadata.gameState

    override fun onCleared() {
        super.onCleared()
        timerDisposable.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        fromBackground = false
    }

    /**
     * Sets PAUSED only on a return from the background with the timer paused and the game
     * unsolved; a first start leaves the state unchanged.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (timer.isPaused() && fromBackground && !game.hasBeenSolved())
            game.updateState(GameState.PAUSED)
        fromBackground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Every stop pauses the timer and saves, then arms fromBackground for the next onStart.
        timer.pause()
        commandExecutor.execute(saveGameCommand)
        fromBackground = true
    }

    fun pause() = commandExecutor.execute(pauseGameCommand)

    fun reset() {
        commandExecutor.execute(resetPuzzleCommand)
    }

    /**
     * Unlike pause, a new resume command is built on each call.
     */
    fun resume() = commandExecutor.execute(SudokuTimerResumeCommand(timer, game))

    fun selectCell(x: Int, y: Int) {
        commandExecutor.execute(SudokuSelectCellCommand(sudokuSubject, x, y))
    }

    fun setPencilMode(pencilMode: Boolean) {
        commandExecutor.execute(SudokuPencilModeCommand(pencilMode, sudokuSubject))
    }

    fun showGameSummery() {
        // Being a BehaviorSubject, gameAction also replays this action to later subscribers.
        gameActionSubject.onNext(GameAction.SHOW_SOLUTION)
    }

    fun input(value: Int) {
        commandExecutor.execute(SudokuInputCommand(sudokuSubject, value))
    }
}
