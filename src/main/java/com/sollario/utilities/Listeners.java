package com.sollario.utilities;

/**
 * The SDK's shared callbacks.
 */
public class Listeners {

    /** Told once whether a job completed or failed. */
    public interface CompleteFailedListener {
        void complete();

        void failed();
    }

    /** Receives one result. */
    public interface SimpleResult<T> {
        void result(T result);
    }
}
