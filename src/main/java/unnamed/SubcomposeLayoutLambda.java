/*
 * Composable two-argument function that emits no UI, used as the single instance wrapped by
 * ComposableSingletons. The boxed invoke unboxes the changed flags, runs the typed invoke and
 * returns Unit2.INSTANCE.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

final class SubcomposeLayoutLambda extends Lambda implements Function2 {
    public static final SubcomposeLayoutLambda INSTANCE = new SubcomposeLayoutLambda();

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit2.INSTANCE;
    }

    SubcomposeLayoutLambda() {
        // Passing 2 records an arity of two, matching Function2.
        super(2);
    }

    public final void invoke(Composer composer, int i) {
        // (i & 3) != 2 is false only when the low two bits equal exactly 2. For example, i = 2
        // leads to composer.n(), while i = 3 enters the branch, which makes only the runtime calls
        // keyed 641200809.
        if (composer.f((i & 3) != 2, i & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(641200809, i, -1, "androidx.compose.ui.layout.ComposableSingletons$SubcomposeLayoutKt.lambda$641200809.<anonymous> (SubcomposeLayout.kt:623)");
            }
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
            return;
        }
        composer.n();
    }
}
