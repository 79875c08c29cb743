package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.calbevel.ink.metro.puzzles.common.PuzzlesService
import com.calbevel.ink.metro.puzzles.common.model.CommandExecutor
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.GameOptions
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.common.model.Timer
import com.calbevel.ink.metro.puzzles.common.repository.Repository
import com.calbevel.ink.metro.puzzles.crosswords.model.ContinueGameCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordSavedGame
import com.calbevel.ink.metro.puzzles.crosswords.model.Game
import com.calbevel.ink.metro.puzzles.crosswords.model.PauseGameCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.ResumeGameCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.StartGameCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.StopGameCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.UpdateOptionsCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.ZoomMode
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The crossword's clock and options: starts, pauses and resumes the game's timer through the
 * command executor, restores the saved time, and shows the paused state after a trip to the
 * background.
 */
class ControlsViewModel(
    private val game: Game,
    private val timer: Timer,
    private val repository: Repository,
    private val service: PuzzlesService,
    private val commandExecutor: CommandExecutor<Crossword>
) : BaseViewModel(), LifecycleObserver {

    private var fromBackground = false
    private val timerDisposable = CompositeDisposable()

    private val startGameCommand = StartGameCommand(timer, game, timerDisposable)
    private val continueGameCommand = ContinueGameCommand(timer, game, timerDisposable)
    private val pauseGameCommand = PauseGameCommand(timer, game)
    private val resumeGameCommand = ResumeGameCommand(timer, game)
    private val stopGameCommand = StopGameCommand(timer, game)
    private val updateOptionsCommand = UpdateOptionsCommand(game)

    private val gameMetadata = game.gameMetadataObservable()

    fun getGameDurationObservable(): Observable<Duration> = gameMetadata.map { it.duration }

    // The metadata is sent again on every tick: only a change of state or options is passed on.
    fun getGameStateObservable(): Observable<GameState> = gameMetadata.map { it.gameState }.distinctUntilChanged()

    fun observeOptions(): Observable<GameOptions> = gameMetadata.map { it.gameOptions.copy() }.distinctUntilChanged()

    /** Starts the clock from zero. */
    fun start() {
        startGameCommand.duration = Duration(0L)
        commandExecutor.execute(startGameCommand)
    }

    fun resetTimer() = start()

    /** The special instructions are read: the game begins. */
    fun clearSpecialInstruction() = start()

    /** Pauses the game; a solved or revealed game is stopped instead, so no pause is shown. */
    fun pause() = commandExecutor.execute(if (game.hasBeenSolved()) stopGameCommand else pauseGameCommand)

    fun play() = commandExecutor.execute(resumeGameCommand)

    fun setZoomMode(mode: ZoomMode) {
        updateOptionsCommand.options = GameOptions(mode)
        commandExecutor.execute(updateOptionsCommand)
    }

    /**
     * Restores the saved game's metadata: an unfinished game carries on from its saved time, a
     * finished one only shows it. With no saved game a new one starts.
     */
    fun loadGame(id: Int) {
        disposables.add(
            repository.getSavedCrosswordGame(id)
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleSavedGame) { error ->
                    if (error !is NoSuchElementException) service.logError(error)
                    start()
                }
        )
    }

    private fun handleSavedGame(savedGame: CrosswordSavedGame) {
        game.restore(savedGame.gameSnapshot)
        val duration = savedGame.gameSnapshot.gameMetadata.duration
        if (game.hasBeenSolved()) {
            game.updateDuration(duration)
        } else {
            startGameCommand.duration = duration
            continueGameCommand.duration = duration
            commandExecutor.execute(startGameCommand)
            commandExecutor.execute(continueGameCommand)
        }
    }

    override fun onCleared() {
        super.onCleared()
        timerDisposable.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        fromBackground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (timer.isPaused() && fromBackground && !game.hasBeenSolved()) {
            game.updateState(GameState.PAUSED)
        }
        fromBackground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        timer.pause()
        fromBackground = true
    }
}
