/*
 * An ArrayList whose overridden mutating methods each call the abstract ensureMutable before
 * delegating to ArrayList. A subclass can therefore veto a change by throwing from ensureMutable.
 * Because the check runs before the super call, a throw leaves the list unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public abstract class GuardedArrayList extends ArrayList {
    /**
     * Runs before every overridden mutation, and anything it throws propagates to the caller of
     * that mutation.
     */
    public abstract void ensureMutable();

    /**
     * initialCapacity is passed to ArrayList.
     */
    public GuardedArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public boolean add(Object element) {
        ensureMutable();
        return super.add(element);
    }

    @Override
    public boolean addAll(Collection collection) {
        ensureMutable();
        return super.addAll(collection);
    }

    @Override
    public void clear() {
        ensureMutable();
        super.clear();
    }

    @Override
    public Object remove(int index) {
        ensureMutable();
        return super.remove(index);
    }

    @Override
    public boolean removeAll(Collection collection) {
        ensureMutable();
        return super.removeAll(collection);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        ensureMutable();
        super.removeRange(fromIndex, toIndex);
    }

    @Override
    public boolean retainAll(Collection collection) {
        ensureMutable();
        return super.retainAll(collection);
    }

    /**
     * set is guarded too, so replacing an element counts as a mutation even though the size stays
     * the same.
     */
    @Override
    public Object set(int index, Object element) {
        ensureMutable();
        return super.set(index, element);
    }

    @Override
    public void add(int index, Object element) {
        ensureMutable();
        super.add(index, element);
    }

    @Override
    public boolean addAll(int index, Collection collection) {
        ensureMutable();
        return super.addAll(index, collection);
    }

    @Override
    public boolean remove(Object element) {
        ensureMutable();
        return super.remove(element);
    }
}
