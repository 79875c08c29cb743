/*
 * Creates a Compose MutableIntState holding the given int by handing it to
 * MutableStateFactory.createIntState.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;

abstract class MutableIntStateKt {
    public static final MutableIntState mutableIntStateOf(int i) {
        return MutableStateFactory.createIntState(i);
    }
}
