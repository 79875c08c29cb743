/*
 * Function1 bound to a GridViewModel that hands a CrosswordSavedGame to the static
 * GridViewModel.onRestoreSuccess. The superclass metadata names restoreGameState, and that name is
 * what reflection and reference equality see.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;

import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordSavedGame;

import kotlin.jvm.functions.Function1;

final class RestoreGameReference extends FunctionReferenceImpl implements Function1 {
    RestoreGameReference(Object receiver) {
        super(1, receiver, GridViewModel.class, "restoreGameState", "restoreGameState(Lcom/calbevel/ink/metro/puzzles/crosswords/model/CrosswordSavedGame;)V", 0);
    }

    public final void restoreGameState(CrosswordSavedGame crosswordSavedGame) {
        Intrinsics.checkNotNullParameter(crosswordSavedGame, "p0");
        GridViewModel.onRestoreSuccess((GridViewModel) this.receiver, crosswordSavedGame);
    }

    @Override
    public Object invoke(Object p1) {
        // A non-CrosswordSavedGame argument fails here with ClassCastException before the null
        // check in restoreGameState runs.
        this.restoreGameState((CrosswordSavedGame) p1);
        return Unit.INSTANCE;
    }
}
