/*
 * Read-only collection over the values of a ska map. Size and membership are asked of the map on
 * every call, so no copy of the values is kept here.
 */
package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.ImmutableCollection;

import java.util.Iterator;

public final class ValuesCollection extends kotlin.collections.AbstractCollection implements ImmutableCollection {
    private final ska source;

    public ValuesCollection(ska map) {
        this.source = map;
    }

    @Override
    public int getSize() {
        return this.source.size();
    }

    @Override
    public boolean contains(Object obj) {
        return this.source.containsValue(obj);
    }

    @Override
    public Iterator iterator() {
        // Each call builds a new MapValuesIterator, so separate iterations do not share position.
        return new MapValuesIterator(this.source.p());
    }
}
