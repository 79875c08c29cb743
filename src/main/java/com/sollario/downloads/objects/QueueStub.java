package com.sollario.downloads.objects;

/**
 * An entry of the big-download queue: the request (or edition) it was queued for.
 */
public class QueueStub {
    public Object mEditionStub;
}
