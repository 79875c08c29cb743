/*
 * Bundles the name of a worker class, its WorkManager parameters and a Throwable into one
 * immutable record whose fields are all non-null.
 */
package unnamed;

import androidx.work.WorkerParameters;

import kotlin.jvm.internal.Intrinsics;

public final class WorkerCreationFailure {
    private final String workerClassName;
    private final WorkerParameters workerParameters;
    private final Throwable throwable;

    /**
     * Each argument is checked first, so a null throws before any field is set and no half-built
     * instance exists.
     */
    public WorkerCreationFailure(String workerClassName, WorkerParameters workerParameters, Throwable throwable) {
        Intrinsics.checkNotNullParameter(workerClassName, "workerClassName");
        Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        this.workerClassName = workerClassName;
        this.workerParameters = workerParameters;
        this.throwable = throwable;
    }
}
