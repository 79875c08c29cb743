/*
 * Static helper that hands a long to SnapshotLongStates.mutableLongStateOf and returns the
 * resulting MutableLongState.
 */
package unnamed;

import androidx.compose.runtime.MutableLongState;

abstract class LongStateFactory {
    public static final MutableLongState createLongState(long value) {
        return SnapshotLongStates.mutableLongStateOf(value);
    }
}
