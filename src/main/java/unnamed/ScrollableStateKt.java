/*
 * Wraps a Kotlin Function1 in a FunctionScrollableState and returns it as a Compose
 * ScrollableState.
 */
package unnamed;

import androidx.compose.foundation.gestures.ScrollableState;

import kotlin.jvm.functions.Function1;

public abstract class ScrollableStateKt {
    public static final ScrollableState createScrollableState(Function1 function) {
        return new FunctionScrollableState(function);
    }
}
