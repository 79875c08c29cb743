/*
 * Holds one composable lambda, built once at class load from SubcomposeLayoutLambda.INSTANCE under
 * key 641200809.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    private static Function2 lambda641200809 = ComposableLambdas.lambdaInstance(641200809, false, SubcomposeLayoutLambda.INSTANCE);

    public final Function2 getLambda641200809() {
        return lambda641200809;
    }
}
