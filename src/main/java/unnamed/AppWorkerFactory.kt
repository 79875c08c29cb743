package unnamed

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.DelegatingWorkerFactory
import javax.inject.Inject

/**
 * The application's worker factory: hands each worker to Hilt's factory, which builds the
 * @HiltWorker workers (the purchase workers) with their injected dependencies.
 */
class AppWorkerFactory @Inject constructor(hiltWorkerFactory: HiltWorkerFactory) : DelegatingWorkerFactory() {
    init {
        addFactory(hiltWorkerFactory)
    }
}
