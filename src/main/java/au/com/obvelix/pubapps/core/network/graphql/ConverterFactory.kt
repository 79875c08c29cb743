/*
 * Plugs GraphQL handling into Retrofit. String parameters go through QueryConverter, request
 * bodies through RequestConverter, and response bodies through ResponseConverter using Gson. The
 * Context is passed on so the query and request converters can read query text from assets. The
 * request converter also receives the method's annotations so it can locate the GraphQuery
 * annotation.
 */
package au.com.obvelix.pubapps.core.network.graphql

import android.content.Context
import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class ConverterFactory(val gson: Gson, val context: Context) : Converter.Factory() {

    companion object {

        // ---------------------------------------------------------------------------------------------
        // :::::::::::::::::::::::::::::::::::::::::: Public methods ::::::::::::::::::::::::::::::::::
        // ---------------------------------------------------------------------------------------------

        /**
         * Create an instance using the given [Gson] instance for conversion.
         */
        fun create(gson: Gson, context: Context): Converter.Factory {
            return ConverterFactory(gson, context)
        }
    }

    // ---------------------------------------------------------------------------------------------
    // :::::::::::::::::::::::::::::::::: Retrofit converter factory ::::::::::::::::::::::::::::::::
    // ---------------------------------------------------------------------------------------------

    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<Any, String> = QueryConverter(context)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<QueryBuilder, RequestBody> {
        // A new converter is built for each call with that method's annotations, because the query
        // path comes from the method's own GraphQuery.
        return RequestConverter(context, gson, methodAnnotations)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        return if (type is ResponseBody) {
            super.responseBodyConverter(type, annotations, retrofit)
        } else {
            // Gson decodes the body into the method's declared return type.
            ResponseConverter<Any>(gson, type)
        }
    }
}
