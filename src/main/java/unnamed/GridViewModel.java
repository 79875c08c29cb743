/*
 * Runs a crossword screen as an Rx view model. Each user action sets values on one long-lived
 * command and passes it to the command executor. Every command is built with answerRelay, the two
 * check commands also get checkRelay, and the screen sees both only through their hidden
 * observables. Until setCrossword runs with a reset, nothing links cell group changes to the
 * selection handler or the executor's output to the solution checker. All subscriptions share one
 * disposable bag, which each reset clears.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import com.calbevel.ink.metro.puzzles.common.model.CommandExecutor;
import com.calbevel.ink.metro.puzzles.common.repository.Logger;
import com.calbevel.ink.metro.puzzles.common.repository.Repository;
import com.calbevel.ink.metro.puzzles.crosswords.model.AnswerCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.CheckGroupCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.CheckPuzzleCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.ClearGridCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.ClearGroupCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword;
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordSavedGame;
import com.calbevel.ink.metro.puzzles.crosswords.model.Cursor;
import com.calbevel.ink.metro.puzzles.crosswords.model.DeleteCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.Game;
import com.calbevel.ink.metro.puzzles.crosswords.model.GameEvent;
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult;
import com.calbevel.ink.metro.puzzles.crosswords.model.InputCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.RevealLetterCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.RevealPuzzleCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.RevealWordCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.SelectCellCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.SelectClueCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.SelectionHandler;
import com.calbevel.ink.metro.puzzles.crosswords.model.ShowErrorCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.SolutionChecker;
import com.calbevel.ink.metro.puzzles.crosswords.model.Solver;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Crossword screen state: every user action sets a parameter on a reused command object and runs
 * it through the command executor.
 */
public final class GridViewModel extends BaseViewModel {
    private final AnswerCommand answerCommand;
    /**
     * The raw subject handed to every command at construction; answers is its read-only view.
     */
    private final PublishSubject answerRelay;
    private final Observable<Crossword> answers;
    private final Observable<Crossword.CellGroup> cellGroups;
    private final CheckGroupCommand checkGroupCommand;
    private final CheckPuzzleCommand checkPuzzleCommand;
    /**
     * Only the two check commands receive this subject, and they receive answerRelay as well.
     */
    private final PublishSubject checkRelay;
    private final Observable<GameEvent> checks;
    private final ClearGridCommand clearGridCommand;
    private final ClearGroupCommand clearGroupCommand;
    /**
     * The cursor is passed to every command and also supplies the cellGroups stream.
     */
    private final Cursor cursor;
    private final SolutionChecker solutionChecker;
    private final CommandExecutor commandExecutor;
    private final DeleteCommand deleteCommand;
    private final Observable<Pair<Boolean, EndGameResult>> endState;
    private final InputCommand inputCommand;
    private final Logger logger;
    private final RevealLetterCommand revealLetterCommand;
    private final RevealPuzzleCommand revealPuzzleCommand;
    private final RevealWordCommand revealWordCommand;
    private final Repository repository;
    private final SelectCellCommand selectCellCommand;
    private final SelectClueCommand selectClueCommand;
    /**
     * Given only to the select, input, delete and clear-grid commands; clearing a group uses the
     * cursor alone.
     */
    private final SelectionHandler selectionHandler;
    private final ShowErrorCommand showErrorCommand;
    private final Solver solver;

    /**
     * Every reference argument is null-checked before any field is set, so a null fails with its
     * parameter's name; the executor is reported as "executor".
     */
    public GridViewModel(Game crosswordGame, SelectionHandler selectionHandler, Cursor cursor, SolutionChecker solutionChecker, Repository repository, Logger logger, Solver solver, CommandExecutor commandExecutor) {
        super();
        Intrinsics.checkNotNullParameter(crosswordGame, "crosswordGame");
        Intrinsics.checkNotNullParameter(selectionHandler, "selectionHandler");
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(solutionChecker, "solutionChecker");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(solver, "solver");
        Intrinsics.checkNotNullParameter(commandExecutor, "executor");
        this.selectionHandler = selectionHandler;
        this.cursor = cursor;
        this.solutionChecker = solutionChecker;
        this.repository = repository;
        this.logger = logger;
        this.solver = solver;
        this.commandExecutor = commandExecutor;

        // The subject is kept private and only its hidden observable is exposed, so callers can
        // observe answers but cannot push into the stream.
        PublishSubject answerSubject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(answerSubject, "create(...)");
        this.answerRelay = answerSubject;
        Observable answerObservable = answerSubject.hide();
        Intrinsics.checkNotNullExpressionValue(answerObservable, "hide(...)");
        this.answers = answerObservable;

        // Check results get a separate stream from answers.
        PublishSubject checkSubject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(checkSubject, "create(...)");
        this.checkRelay = checkSubject;
        Observable checkObservable = checkSubject.hide();
        Intrinsics.checkNotNullExpressionValue(checkObservable, "hide(...)");
        this.checks = checkObservable;

        // Read once from the cursor; the same stream is both exposed to the screen and handed to
        // the selection handler on each reset.
        this.cellGroups = cursor.cellGroupObservable();
        // The game object is not kept as a field; beyond this stream, only the puzzle reveal
        // command is given it.
        this.endState = crosswordGame.endStateObservable();

        // Commands are created once and reused; later calls only change their parameters, such as
        // the clue, text, coordinates or answer method, before running them.
        this.selectClueCommand = new SelectClueCommand(selectionHandler, cursor, this.answerRelay, null);
        this.selectCellCommand = new SelectCellCommand(selectionHandler, cursor, this.answerRelay, -1, -1);
        this.inputCommand = new InputCommand(selectionHandler, cursor, this.answerRelay, "");
        this.deleteCommand = new DeleteCommand(selectionHandler, cursor, this.answerRelay);
        this.clearGroupCommand = new ClearGroupCommand(cursor, this.answerRelay);
        this.clearGridCommand = new ClearGridCommand(selectionHandler, cursor, this.answerRelay);
        this.checkGroupCommand = new CheckGroupCommand(cursor, this.checkRelay, this.answerRelay);
        this.checkPuzzleCommand = new CheckPuzzleCommand(cursor, this.checkRelay, this.answerRelay);
        this.showErrorCommand = new ShowErrorCommand(cursor, this.answerRelay);
        this.revealLetterCommand = new RevealLetterCommand(cursor, this.answerRelay);
        this.revealWordCommand = new RevealWordCommand(cursor, this.answerRelay);
        this.revealPuzzleCommand = new RevealPuzzleCommand(cursor, crosswordGame, this.answerRelay);
        // The last argument is a function that ignores the crossword it gets and returns Unit.
        this.answerCommand = new AnswerCommand(cursor, this.answerRelay, crossword -> Unit.INSTANCE);
    }

    /**
     * Entry points used by the bound references for the saved game load result.
     */
    public static final void onRestoreError(GridViewModel viewModel, Throwable throwable) {
        // Load failures are only logged; the grid and cursor are left as they were.
        viewModel.logError(throwable);
    }

    public static final void onRestoreSuccess(GridViewModel viewModel, CrosswordSavedGame game) {
        viewModel.restoreSnapshot(game);
    }

    private final void logError(Throwable t) {
        this.logger.logError(t);
    }

    /**
     * Adds the subscription to the bag, so it is cancelled by the next reset in setCrossword.
     */
    private final void subscribeGroupChanges(Observable selectedGroup) {
        CompositeDisposable compositeDisposable = this.getDisposables();
        SelectionHandler handler = this.selectionHandler;
        // handleGroupChange returns its subscription, and from here on the bag owns it.
        compositeDisposable.add(handler.handleGroupChange(selectedGroup));
    }

    private final void subscribeCheckResults(Observable commandResults) {
        CompositeDisposable compositeDisposable = this.getDisposables();
        // The checker subscribes to the stream it is given and returns that subscription for the
        // bag.
        Disposable disposable = this.solutionChecker.observe(commandResults);
        compositeDisposable.add(disposable);
    }

    /**
     * Adapters from the Rx consumers to the bound Kotlin functions.
     */
    private static final void invokeOnNext(Function1 function, Object value) {
        function.invoke(value);
    }

    private static final void invokeOnError(Function1 function, Object error) {
        function.invoke(error);
    }

    /**
     * The cursor is restored before the selection handler.
     */
    private final void restoreSnapshot(CrosswordSavedGame game) {
        this.cursor.restore(game.getCursorSnapshot());
        this.selectionHandler.restore(game.getSelectionHandlerSnapshot());
    }

    public final void answerRandomly() {
        // Each answer method replaces the strategy on the shared answer command, so the last one
        // set stays in place until it is replaced again.
        this.answerCommand.setAnswerMethod(new RandomAnswerReference(this.solver));
        // Execute runs with whichever strategy was set just before it, so these two lines must
        // keep this order.
        this.commandExecutor.execute(this.answerCommand);
    }

    public final void answerSomeCluesWrongly() {
        this.answerCommand.setAnswerMethod(new WrongAnswerReference(this.solver));
        this.commandExecutor.execute(this.answerCommand);
    }

    public final void checkGroup() {
        this.commandExecutor.execute(this.checkGroupCommand);
    }

    public final void checkPuzzle() {
        this.commandExecutor.execute(this.checkPuzzleCommand);
    }

    public final void clearGrid() {
        this.commandExecutor.execute(this.clearGridCommand);
    }

    public final void clearGroup() {
        this.commandExecutor.execute(this.clearGroupCommand);
    }

    public final void deleteLetter() {
        this.commandExecutor.execute(this.deleteCommand);
    }

    public final void enableChecking() {
        this.solutionChecker.enable();
    }

    public final Observable<Crossword.CellGroup> getCellGroups() {
        return this.cellGroups;
    }

    public final Observable<Crossword> getAnswers() {
        return this.answers;
    }

    public final Observable<Pair<Boolean, EndGameResult>> getEndState() {
        return this.endState;
    }

    public final Observable<GameEvent> getChecks() {
        return this.checks;
    }

    public final void inputText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // The text stays stored on the shared input command until the next inputText replaces it.
        this.inputCommand.setText(text);
        this.commandExecutor.execute(this.inputCommand);
    }

    public final void loadGame(int id) {
        CompositeDisposable compositeDisposable = this.getDisposables();
        // Both subscription and delivery happen on the io scheduler, so the restore runs off the
        // main thread.
        Single savedGameSingle = this.repository.getSavedCrosswordGame(id).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        Function1 restoreGameState = new RestoreGameReference(this);
        Consumer onSuccess = game -> invokeOnNext(restoreGameState, game);
        Function1 handleRestoreError = new RestoreErrorReference(this);
        // Success restores the snapshot and failure logs it, both on an io thread. The
        // subscription goes into the bag, so a reset in setCrossword cancels a load that is still
        // running.
        Disposable disposable = savedGameSingle.subscribe(onSuccess, error -> invokeOnError(handleRestoreError, error));
        compositeDisposable.add(disposable);
    }

    public final void revealLetter() {
        this.commandExecutor.execute(this.revealLetterCommand);
    }

    public final void answerPartially() {
        // As in the other answer methods, the partial strategy replaces any earlier one before the
        // command runs.
        this.answerCommand.setAnswerMethod(new PartialAnswerReference(this.solver));
        this.commandExecutor.execute(this.answerCommand);
    }

    public final void revealPuzzle() {
        this.commandExecutor.execute(this.revealPuzzleCommand);
    }

    public final void revealWord() {
        this.commandExecutor.execute(this.revealWordCommand);
    }

    public final void selectClue(Crossword.Clue clue) {
        Intrinsics.checkNotNullParameter(clue, "clue");
        // The clue stays set on the command after the run, until the next selectClue.
        this.selectClueCommand.setClue(clue);
        this.commandExecutor.execute(this.selectClueCommand);
    }

    public final void showError() {
        this.commandExecutor.execute(this.showErrorCommand);
    }

    /**
     * The crossword is always sent to the answer stream; a reset is optional.
     */
    public final void setCrossword(Crossword crossword, boolean resetGame) {
        Intrinsics.checkNotNullParameter(crossword, "crossword");
        // The crossword goes out before any reset, so subscribers see the new grid even when the
        // cursor and selection handler are left untouched.
        this.answerRelay.onNext(crossword);
        if (resetGame) {
            this.cursor.reset(crossword);
            this.selectionHandler.reset(crossword);
            // Old subscriptions are cleared before the new ones are made; if the order were
            // reversed, the new subscriptions would be cancelled as well.
            this.getDisposables().clear();
            // Checking is switched on for every reset game, whatever state the checker was left
            // in.
            this.solutionChecker.enable();
            this.subscribeGroupChanges(this.cellGroups);
            // observableData is read again on each reset, and the checker subscribes to it afresh.
            this.subscribeCheckResults(this.commandExecutor.observableData());
        }
    }

    public final void reset() {
        // Checking is turned back on before the grid is cleared.
        this.solutionChecker.enable();
        // Unlike setCrossword, this keeps the subscriptions and does not reset the cursor or
        // selection handler; it only runs the clear-grid command.
        this.clearGrid();
    }

    public final void selectCell(int x, int y) {
        // Both coordinates are set before the command is executed.
        this.selectCellCommand.setX(x);
        this.selectCellCommand.setY(y);
        // For example, selectCell(3, 5) leaves x as 3 and y as 5 on the command until the next
        // selectCell.
        this.commandExecutor.execute(this.selectCellCommand);
    }
}
