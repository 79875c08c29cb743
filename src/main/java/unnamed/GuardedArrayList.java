package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Each mutator overridden here calls ensureMutable() before touching storage. A subclass can throw
 * there and leave the list unchanged.
 */
public abstract class GuardedArrayList extends ArrayList {
    public abstract void ensureMutable();

    /**
     * i is the initial capacity passed to ArrayList.
     */
    public GuardedArrayList(int i) {
        super(i);
    }

    @Override
    public boolean add(Object obj) {
        ensureMutable();
        return super.add(obj);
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
    public Object remove(int i) {
        ensureMutable();
        return super.remove(i);
    }

    @Override
    public boolean removeAll(Collection collection) {
        ensureMutable();
        return super.removeAll(collection);
    }

    @Override
    protected void removeRange(int i, int i2) {
        ensureMutable();
        super.removeRange(i, i2);
    }

    @Override
    public boolean retainAll(Collection collection) {
        ensureMutable();
        return super.retainAll(collection);
    }

    @Override
    public Object set(int i, Object obj) {
        ensureMutable();
        return super.set(i, obj);
    }

    @Override
    public void add(int i, Object obj) {
        ensureMutable();
        super.add(i, obj);
    }

    @Override
    public boolean addAll(int i, Collection collection) {
        ensureMutable();
        return super.addAll(i, collection);
    }

    @Override
    public boolean remove(Object obj) {
        ensureMutable();
        return super.remove(obj);
    }
}
