/*
 * Supplies the OkHttpClient for Dagger by passing the cookie jar and five interceptors, in the
 * same order, to NetworkModule.INSTANCE.provideOkHttpClient, and returns the result after
 * ProvisionChecks.checkNotNullFromProvides.
 */
package unnamed;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import dagger.internal.Factory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public abstract class ProvideOkHttpClientFactory implements Factory {
  public static OkHttpClient provideOkHttpClient(ClearableCookieJar cookieJar,
      Interceptor headerInterceptor, Interceptor authInterceptor,
      Interceptor sessionInterceptor, Interceptor responseCodeInterceptor,
      Interceptor loggingInterceptor) {
    return (OkHttpClient) ProvisionChecks.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(cookieJar, headerInterceptor, authInterceptor, sessionInterceptor, responseCodeInterceptor, loggingInterceptor));
  }
}
