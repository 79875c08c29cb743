package unnamed;

import androidx.compose.foundation.layout.PaddingValues;

import kotlin.jvm.functions.Function1;

// Function that ignores its argument and builds its result from the captured padding values.
public final class PaddingModifierLambda implements Function1<Object, Object> {
    public final PaddingValues paddingValues;

    public PaddingModifierLambda(PaddingValues paddingValues) {
        this.paddingValues = paddingValues;
    }

    @Override
    public final Object invoke(Object obj) {
        PaddingValues paddingValues = this.paddingValues;
        LambdaArguments.consume(obj);
        // The result depends only on the captured paddingValues, and the second argument is always
        // null.
        return androidx.compose.foundation.layout.c0.d(paddingValues, null);
    }
}
