/*
 * Plugs into Retrofit as a converter factory for GraphQL calls. Request bodies are built by
 * loading the .gql file named by the method's GraphQuery annotation into the QueryContainerBuilder
 * and serialising the result with Gson. String parameters are either passed through or built from
 * a query file plus its variables, and responses are parsed with Gson into the declared return
 * type. The three converters are inner classes that share the factory's Gson and its Context,
 * which is used to read query files.
 */
package uicomponents.core.network

import android.content.Context

import com.google.gson.Gson

import io.github.wax911.library.annotation.GraphQuery
import io.github.wax911.library.model.request.QueryContainerBuilder

import java.io.IOException
import java.lang.reflect.Type

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

import uicomponents.core.utils.getFileContents

/**
 * converter responsible for converting between GraphQl models and the
 * actual model
 */
class GraphQLConverter(
    val gson: Gson,
    val context: Context,
) : Converter.Factory() {

    companion object {
        fun create(gson: Gson, context: Context): GraphQLConverter {
            return GraphQLConverter(gson, context)
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit?,
    ): Converter<QueryContainerBuilder, RequestBody> {
        // The same converter is returned for every body parameter type, so the body parameter is
        // expected to be a QueryContainerBuilder.
        return GraphRequestConverter(methodAnnotations)
    }

    override fun stringConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit?,
    ): Converter<Any, String> {
        return GraphQueryRequestConverter(annotations)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation?>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        return if (type is ResponseBody) {
            super.responseBodyConverter(type, annotations, retrofit)
        } else {
            GraphResponseConverter<Any>(type)
        }
    }

    /**
     * This converter is responsible for generating GraphQuery Strings to be used as
     * queries for the GraphQl data request
     */
    inner class GraphQueryRequestConverter(methodAnnotations: Array<Annotation>) :
        Converter<Any, String> {
        @Throws(IOException::class)
        override fun convert(query: Any?): String {
            if (query is String)
                return query

            // Any value that is not a String is cast to a map whose "query" entry is a query file
            // path and whose "variables" entry is appended as text.
            val contentMap: Map<String, String> = query as Map<String, String>
            // Runs of whitespace collapse to one space, so a multi-line query file becomes a
            // single line before "&variables=" is appended.
            return context.getFileContents(
                contentMap["query"] ?: throw IllegalStateException("graph query path is missing")
            ).replace("\\s+".toRegex(), " ") + "&variables=${contentMap["variables"]}"
        }
    }

    inner class GraphRequestConverter(private val methodAnnotations: Array<Annotation>) :
        Converter<QueryContainerBuilder, RequestBody> {
        @Throws(IOException::class)
        override fun convert(containerBuilder: QueryContainerBuilder): RequestBody {
            var annotation: GraphQuery? = null
            // Only the first GraphQuery annotation is used; if there is none, the cast below
            // throws.
            for (i in methodAnnotations.indices) {
                val methodAnnotation = methodAnnotations[i]
                if (methodAnnotation is GraphQuery) {
                    annotation = methodAnnotation
                    break
                }
            }

            // For example, @GraphQuery("Article") loads "graphql/Article.gql".
            val path = "graphql/" + (annotation as GraphQuery).value + ".gql"
            val query = context.getFileContents(path)
            containerBuilder.setQuery(query)
            val container = containerBuilder.build()
            val variables = container.variables.filterValues { it != null }
            val json = gson.toJson(container)

            // The application/graphql media type is what isGraphQLRequest checks to tell GraphQL
            // calls apart from other calls.
            return json.toRequestBody("application/graphql".toMediaType())
        }
    }

    inner class GraphResponseConverter<T>(val type: Type) :
        Converter<ResponseBody, T?> {
        override fun convert(responseBody: ResponseBody): T? {
            try {
                // string() reads the whole body into memory before Gson maps it onto the Retrofit
                // return type.
                val content = responseBody.string()
                return gson.fromJson(content, type)
            } catch (ex: IOException) {
                // A read failure is logged and passed on to the caller as an error.
                ex.printStackTrace()
                throw ex
            }

            return null
        }
    }
}
