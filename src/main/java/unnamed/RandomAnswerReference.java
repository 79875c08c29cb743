/*
 * Function1 bound to a Solver receiver that hands each Crossword to Solver.answerRandomly. Its
 * superclass metadata records that method's name and signature for reflection and equality checks.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;

import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword;
import com.calbevel.ink.metro.puzzles.crosswords.model.Solver;

import kotlin.jvm.functions.Function1;

final class RandomAnswerReference extends FunctionReferenceImpl implements Function1 {
    RandomAnswerReference(Object receiver) {
        super(1, receiver, Solver.class, "answerRandomly", "answerRandomly(Lcom/calbevel/ink/metro/puzzles/crosswords/model/Crossword;)V", 0);
    }

    @Override
    public Object invoke(Object p1) {
        // A non-Crossword argument throws ClassCastException here. A null argument passes the cast
        // and is rejected by the typed overload's parameter check.
        this.invoke((Crossword) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(Crossword crossword) {
        Intrinsics.checkNotNullParameter(crossword, "p0");
        ((Solver) this.receiver).answerRandomly(crossword);
    }
}
