/*
 * Creates WorkManager workers by looking up the requested worker class name in a map of providers
 * for assisted factories. A class name with no entry yields null instead of an exception.
 */
package unnamed;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Provider;

public final class HiltWorkerFactory extends BaseWorkerFactory {
    private final Map factories;

    HiltWorkerFactory(Map factories) {
        super();
        this.factories = factories;
    }

    public ListenableWorker createWorker(Context context, String workerClassName, WorkerParameters parameters) {
        Provider provider = (Provider)this.factories.get(workerClassName);
        if(provider == null) {
            return null;
        }

        // The provider is asked for a factory on every call, and that factory builds the worker
        // from the context and parameters.
        return ((WorkerAssistedFactory)provider.get()).create(context, parameters);
    }
}
