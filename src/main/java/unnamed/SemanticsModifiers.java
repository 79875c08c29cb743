/*
 * Static helpers that append a child or parent semantics node element, carrying the given
 * properties lambda, to the end of a Modifier chain.
 */
package unnamed;

import androidx.compose.material3.internal.ChildSemanticsNodeElement;
import androidx.compose.material3.internal.ParentSemanticsNodeElement;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public abstract class SemanticsModifiers {

    public static final Modifier childSemantics(Modifier modifier, final Function1 properties) {
        return modifier.then(new ChildSemanticsNodeElement(properties));
    }

    /**
     * The trailing Object is ignored. When properties is omitted, a lambda that sets nothing is
     * used, so the child node still joins the chain.
     */
    public static Modifier childSemanticsDefault(Modifier modifier, Function1 function1, int i, Object obj) {
        // Bit 0 of the mask marks an omitted properties argument.
        if ((i & 1) != 0) {
            function1 = receiver -> emptyProperties((SemanticsPropertyReceiver) receiver);
        }
        return childSemantics(modifier, function1);
    }

    private static final Unit2 emptyProperties(SemanticsPropertyReceiver receiver) {
        return Unit2.INSTANCE;
    }

    public static final Modifier parentSemantics(Modifier modifier, Function1 properties) {
        return modifier.then(new ParentSemanticsNodeElement(properties));
    }
}
