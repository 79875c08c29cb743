package com.sollario.reader_sdk.component.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * Builds LiveData that passes on the values of the source that load() returns only when they
 * differ from the last value passed on, as equals(old, new) decides.
 */
public abstract class DistinctLiveData<T> {

    /** The source LiveData. */
    protected abstract LiveData load();

    /** Whether the new value is the same as the last one passed on. */
    protected abstract boolean equals(T oldValue, T newValue);

    /** The LiveData passing on the distinct values of load(). */
    @SuppressWarnings("unchecked")
    public LiveData<T> asLiveData() {
        final MediatorLiveData<T> result = new MediatorLiveData<>();
        final Object[] last = new Object[1];
        final boolean[] hasValue = new boolean[1];
        LiveData<T> source = (LiveData<T>) load();
        result.addSource(source, value -> {
            if (!hasValue[0] || !equals((T) last[0], value)) {
                hasValue[0] = true;
                last[0] = value;
                result.setValue(value);
            }
        });
        return result;
    }
}
