/*
 * Supplies a Retrofit.Builder for dependency injection. NetworkModule.a.i builds it from the
 * context, the OkHttp client and the exception wrapper, and the result goes through NullChecks.c
 * before the cast.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import uicomponents.core.network.RetrofitExceptionWrapper;

public abstract class RetrofitBuilderFactory implements Factory {
    public static Retrofit.Builder provideRetrofitBuilder(Context context, OkHttpClient okHttpClient, RetrofitExceptionWrapper retrofitExceptionWrapper) {
        return (Retrofit.Builder) NullChecks.c(NetworkModule.a.i(context, okHttpClient, retrofitExceptionWrapper));
    }
}
