/*
 * Holds one shared function built from ContextMenuLambda with key -355168742, the same key that
 * lambda passes to e.U.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class ContextMenuSingletons {
    public static final ContextMenuSingletons INSTANCE = new ContextMenuSingletons();
    private static Function3 lambda = ComposableLambdaFactory.create(-355168742, false, ContextMenuLambda.INSTANCE);

    public final Function3 getLambda() {
        return lambda;
    }
}
