/*
 * Routes ITask jobs by type to one of four executors: the main-thread executor for UI, a
 * three-thread scheduled pool that runs PAGE jobs after 500 ms, a single-thread executor for
 * SINGLE, and a cached pool for every other type. SINGLE and default-type jobs are wrapped in a
 * FutureITask and kept in mJobs until removeTask or cancelTask drops them, so only those can be
 * found by cancelTask. Each pool gets its threads from its own OwnedThreadFactory, which lets
 * addToQueue tell when it is called from inside that pool and run the job inline. The submit
 * helpers build a PSTask and hand it to addToQueue.
 */
package com.sollario.reader_sdk.component.threading;

import android.os.Looper;

import com.google.android.gms.tasks.TaskExecutors;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PSThreadManager implements IThreadManager
{
    private final static String TAG = PSThreadManager.class.getSimpleName();

    private static PSThreadManager mInstance;
    /**
     * Keyed by the ITask itself, so lookups depend on ITask's equals and hashCode; it only ever
     * holds SINGLE and default-type tasks, and writes lock on the map.
     */
    private final HashMap<ITask, FutureITask> mJobs = new HashMap<>();

    private final Executor mUiExecutorService = TaskExecutors.MAIN_THREAD;

    private final OwnedThreadFactory mDefaultFactory;
    private final ExecutorService mDefaultExecutorService;

    private final OwnedThreadFactory mSingleFactory;
    private final ExecutorService mSingleExecutorService;

    private final OwnedThreadFactory mPageProcessFactory;
    private final ScheduledExecutorService mPageProcessES;

    private PSThreadManager (){
        mDefaultFactory = new OwnedThreadFactory();
        mDefaultExecutorService = Executors.newCachedThreadPool(mDefaultFactory);

        mSingleFactory = new OwnedThreadFactory();
        mSingleExecutorService = Executors.newSingleThreadExecutor(mSingleFactory);

        mPageProcessFactory = new OwnedThreadFactory();
        // Three core threads; PAGE jobs are scheduled here with a fixed 500 ms delay rather than
        // run at once.
        mPageProcessES = Executors.newScheduledThreadPool(3, mPageProcessFactory);
    }

    public static PSThreadManager getInstance ()
    {
        // The first call builds the instance and all three pools; later calls return that same
        // instance.
        if(mInstance == null)
        {
            mInstance = new PSThreadManager();
        }
        return mInstance;
    }

    public static boolean isOnUiThread()
    {
        return isOnUiThread(null);
    }

    @Override
    public Future<?> addToQueue(ITask task)
    {
        // Stays null for UI jobs, which are only passed to execute() and so give the caller
        // nothing to cancel or wait on.
        Future future = null;
        try{
            ExecutorService executor = null;
            OwnedThreadFactory factory = null;
            switch (task.getType())
            {
                case UI:
                    mUiExecutorService.execute(task.getJob());
                    break;
                case PAGE:
                    // The ScheduledFuture is returned directly and never put in mJobs, so
                    // cancelTask cannot find it; callers cancel it through the returned Future.
                    future = mPageProcessES.schedule(task.getJob(), 500, TimeUnit.MILLISECONDS);
                    break;
                case SINGLE:
                    executor = mSingleExecutorService;
                    factory = mSingleFactory;
                    break;
                default:
                    executor = mDefaultExecutorService;
                    factory = mDefaultFactory;
            }
            // Only SINGLE and default types get past here; UI returns null and PAGE returns its
            // ScheduledFuture.
            if ((executor == null) || (factory == null)) return future;

            FutureITask futureITask = new FutureITask(task);
            // removeTask is handed in as the completion listener, which lets the wrapper clear its
            // own mJobs entry.
            futureITask.setCompletionListener(this::removeTask);
            future = futureITask;
            synchronized (mJobs)
            {
                //Track the task so it can be cancelled and removed through the FutureITask
                mJobs.put(task, futureITask);
            }

            // On the single-thread pool, a job submitted from that pool's own thread would
            // otherwise wait in the queue behind the job that submitted it; here it runs at once
            // on the caller's thread instead.
            if (factory.ownsThread(Thread.currentThread()) && !isOnUiThread()) {
                //Execute the job directly if we are already on one of this executor's threads
                futureITask.run();
            } else {
                executor.submit(futureITask);
            }



        } catch (Throwable t) {
            // Any failure, including a null task or job, is reported instead of thrown, and the
            // caller gets whatever future was set before the failure, possibly null.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return future;
    }

    @Override
    public void cancelTask(ITask task)
    {
        try {
            FutureITask futureITask = mJobs.get(task); // this will get cancelled and removed from list.
            // UI and PAGE tasks are never in mJobs, so for them this is null and nothing happens.
            if (futureITask != null) {
                // true asks for the running thread to be interrupted; the entry is then removed
                // directly rather than left to the completion listener.
                futureITask.cancel(true);
                removeTask(task);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void removeTask(ITask task)
    {
        try{
            // An unknown task is ignored, so calling this twice for the same task does no harm.
            FutureITask futureITask = mJobs.get(task);
            if (futureITask != null)
            {
                synchronized (mJobs)
                {
                    mJobs.remove(task); // remove from list
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public Future<?> submit(Runnable runnable)
    {
       // The task has no name and keeps PSTask's initial type; any type other than UI, PAGE or
       // SINGLE goes to the cached pool.
       return submit(runnable, null);
    }

    public Future<?> submit(Runnable runnable, String taskName)
    {
        ITask task = new PSTask();
        task.setJob(runnable);
        task.setName(taskName);
        return addToQueue(task);
    }

    public void submitOnUiThread(Runnable runnable)
    {
        ITask task = new PSTask();
        task.setType(ITask.Type.UI);
        task.setJob(runnable);
        // addToQueue returns null for UI tasks, so there is no Future to hand back.
        addToQueue(task);
    }

    public Future<?> submitPageProcessTask(Runnable runnable)
    {
        ITask task = new PSTask();
        task.setType(ITask.Type.PAGE);
        task.setJob(runnable);
        return addToQueue(task);
    }

    public Future<?> submitSingleThreadTask(Runnable runnable, String taskName)
    {
        ITask task = new PSTask();
        // Jobs run one at a time in submission order on one thread, except ones submitted from
        // that thread, which run inline.
        task.setType(ITask.Type.SINGLE);
        task.setJob(runnable);
        task.setName(taskName);
        return addToQueue(task);
    }

    public static boolean isOnUiThread(Thread threadToCheck)
    {
        Thread thread = threadToCheck;
        // A null argument means the calling thread is checked.
        if (thread == null) {
            thread = Thread.currentThread();
        }

        // Identity comparison with the main Looper's thread, so this is true only on the Android
        // main thread.
        return Looper.getMainLooper().getThread() == thread;
    }
}
