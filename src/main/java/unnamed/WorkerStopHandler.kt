/*
 * Completion callback for a worker run: a WorkerStoppedException forwards its stop reason to the
 * worker, while other throwables or null skip that step. When tracing is enabled and a tag is set,
 * it records a trace under the work id's hash code.
 */
package unnamed

import androidx.work.ListenableWorker
import androidx.work.impl.WorkerStoppedException

private class WorkerStopHandler(
    private val worker: ListenableWorker,
    private val isTracingEnabled: Boolean,
    private val traceTag: String?,
    private val workerRunner: WorkerRunner
) : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        if (t is WorkerStoppedException) {
            worker.stop(t.reason)
        }

        if (isTracingEnabled && traceTag != null) {
            val db = workerRunner.database
            val dao = db.dao()
            val workId = workerRunner.workId()
            dao.recordTrace(traceTag, workId.hashCode())
        }
    }
}
