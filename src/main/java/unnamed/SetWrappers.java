/*
 * Presents a ChangedObjects value as a Set by wrapping it in ChangedObjectsSet.
 */
package unnamed;

import java.util.Set;

public abstract class SetWrappers {
    public static final Set asSet(ChangedObjects $this$asSet) {
        return new ChangedObjectsSet($this$asSet);
    }
}
