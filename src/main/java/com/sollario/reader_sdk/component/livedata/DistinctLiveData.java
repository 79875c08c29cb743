package com.sollario.reader_sdk.component.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.Objects;

/**
 * LiveData that passes on a source's value only when it differs from the last one passed on.
 */
public class DistinctLiveData<T> extends MediatorLiveData<T> {

    private boolean mHasValue;
    private T mLastValue;

    public DistinctLiveData(LiveData<T> source) {
        addSource(source, value -> {
            if (!mHasValue || !Objects.equals(mLastValue, value)) {
                mHasValue = true;
                mLastValue = value;
                setValue(value);
            }
        });
    }
}
