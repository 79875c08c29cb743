/*
 * Installs TransformedExceptionCall under every Retrofit service method. get asks Retrofit for the
 * next adapter after this factory and wraps it, and adapt hands that adapter a translated Call.
 * Whatever return type the adapter produces then sees MetroException errors.
 */
package uicomponents.core.network

import java.lang.reflect.Type

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class TransformedExceptionCallAdapterFactory(
    private val exceptionWrapper: RetrofitExceptionWrapper
) : CallAdapter.Factory() {

    /**
     * Never returns null, so this factory claims every return type and relies on nextCallAdapter
     * to find the real adapter.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ) = (retrofit.nextCallAdapter(
        this,
        returnType,
        annotations
    ) as CallAdapter<Any, *>).let { delegateCallAdapter ->
        TransformedExceptionCallAdapter(
            delegateCallAdapter = delegateCallAdapter,
            exceptionWrapper = exceptionWrapper
        )
    }

    class TransformedExceptionCallAdapter<T>(
        private val delegateCallAdapter: CallAdapter<T,*>,
        private val exceptionWrapper: RetrofitExceptionWrapper
    ) : CallAdapter<T,Any> {
        override fun adapt(call: Call<T>) =
            delegateCallAdapter.adapt(
                TransformedExceptionCall(
                    delegateCall = call,
                    exceptionWrapper = exceptionWrapper
                )
            )

        override fun responseType() = delegateCallAdapter.responseType()
    }
}
