package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordSavedGame;

import kotlin.jvm.functions.Function1;

/**
 * Bound to a view model; when it receives a successful saved game load, it restores the cursor and
 * the selection state.
 */
final class RestoreGameReference extends BoundFunctionReference implements Function1 {
    RestoreGameReference(Object obj) {
        super(1, obj, CrosswordViewModel.class, "restoreGameState", "restoreGameState(Lcom/calbevel/ink/metro/puzzles/crosswords/model/CrosswordSavedGame;)V", 0);
    }

    public final void restoreGameState(CrosswordSavedGame crosswordSavedGame) {
        NullChecks.checkNotNullParameter(crosswordSavedGame, "p0");
        CrosswordViewModel.onRestoreSuccess((CrosswordViewModel) this.receiver, crosswordSavedGame);
    }

    @Override
    public Object invoke(Object p1) {
        this.restoreGameState((CrosswordSavedGame) p1);
        return Unit2.INSTANCE;
    }
}
