package unnamed

import java.util.concurrent.ExecutorService

/**
 * Runs tasks on threads other than the UI thread, using an unrestricted pool
 * and a restricted pool.
 */
internal class AsyncTaskExecutor(
    threadFactory: NamedThreadFactory
) {
    private val name = "Core_AsyncHandler"
    private val unrestrictedExecutor: ExecutorService
    private val restrictedExecutor: ExecutorService

    init {
        unrestrictedExecutor = newExecutor(
            PoolSize.UNRESTRICTED_POOL_SIZE,
            threadFactory,
            Int.MAX_VALUE
        )
        restrictedExecutor = newExecutor(
            PoolSize.RESTRICTED_POOL_SIZE,
            threadFactory,
            1
        )
    }

    /**
     * Runs the job on the unrestricted pool, then calls onComplete with it.
     *
     * @param job         Job to be run
     * @param onComplete
     */
    fun executeJob(job: Job, onComplete: (Job) -> Unit) {
        executeRunnable(Runnable {
            // onComplete runs on the pool thread, and only if the job's runnable returns without
            // throwing.
            job.runnable.run()
            onComplete.invoke(job)
        })
    }

    fun executeRunnable(runnable: Runnable) {
        try {
            unrestrictedExecutor.execute(runnable)
        } catch (e: Throwable) {
            Logger.print(1, e) { name + " execute() : " }
        }
    }

    /**
     * Runs the job on the restricted pool, then calls onComplete with it.
     *
     * @param job
     * @param onComplete
     */
    fun submitJob(job: Job, onComplete: (Job) -> Unit) {
        submitRunnable(Runnable {
            job.runnable.run()
            onComplete.invoke(job)
        })
    }

    fun submitRunnable(runnable: Runnable) {
        try {
            // The returned Future is discarded, so an exception thrown by the task stays inside it
            // and is never reported.
            restrictedExecutor.submit(runnable)
        } catch (e: Throwable) {
            Logger.print(1, e) { name + " submit() : " }
        }
    }
}
