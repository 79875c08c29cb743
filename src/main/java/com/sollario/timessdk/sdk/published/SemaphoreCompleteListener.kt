/*
 * Counts a finished delete toward the application's load semaphore. A delete that completes and
 * one that fails count the same way, each taking one permit, so a failed delete does not stall the
 * countdown. When the permits reach zero the listener receives the model; any exception, including
 * an interrupted acquire, is discarded.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.PublishedEditionsListener
import com.sollario.utilities.Listeners

class SemaphoreCompleteListener
(
    private val manager: PublishedEditionsManager,
    private val applicationGuid: String,
    private val listener: PublishedEditionsListener?,
    private val publishedEditions: PublishedEditionsModel
) : Listeners.CompleteFailedListener
{
    override fun complete()
    {
        try
        {
            manager.mLoadSemaphore[applicationGuid]?.acquire()
            if(manager.mLoadSemaphore[applicationGuid]?.availablePermits() == 0)
                listener?.publishedEditionsObtained(publishedEditions)
        }catch (e : Throwable)
        {

        }
    }

    // Same steps as complete(), so the count of remaining editions drops on either outcome.
    override fun failed()
    {
        try
        {
            manager.mLoadSemaphore[applicationGuid]?.acquire()
            if(manager.mLoadSemaphore[applicationGuid]?.availablePermits() == 0)
                listener?.publishedEditionsObtained(publishedEditions)
        }catch (e : Throwable)
        {

        }
    }

}
