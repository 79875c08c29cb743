/*
 * Dagger factory helper that returns the network module's OkHttp interceptor and rejects a null
 * result.
 */
package unnamed;

import dagger.internal.Factory;

import okhttp3.Interceptor;

public abstract class InterceptorProvider implements Factory {

    public static Interceptor provideInterceptor() {
        return (Interceptor) Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideInterceptor());
    }
}
