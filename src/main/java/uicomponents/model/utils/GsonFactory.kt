/*
 * Provides two lazily created, shared Gson instances that both handle Joda DateTime through
 * JodaTypeAdapter. gson also reads any Error value as null and writes it as JSON null. gsonAdapter
 * adds SponsoredExternalAssetDeserializer for ContentFeed. That deserializer parses through gson,
 * which lacks the ContentFeed adapter, so the parsing does not recurse.
 */
package uicomponents.model.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.joda.time.DateTime
import uicomponents.model.ContentFeed

val gson: Gson by lazy {
    GsonBuilder()
        .registerTypeAdapter(Error::class.java, object : TypeAdapter<Error?>() {
            override fun read(reader: JsonReader): Error? {
                // Skips the whole value so the reader moves past it.
                reader.skipValue()
                return null
            }

            override fun write(out: JsonWriter, value: Error?) {
                out.nullValue()
            }
        })
        .registerTypeAdapter(object : TypeToken<DateTime>() {}.type, JodaTypeAdapter())
        .create()
}

val gsonAdapter: Gson by lazy {

    GsonBuilder()
        .registerTypeAdapter(object : TypeToken<DateTime>() {}.type, JodaTypeAdapter())
        .registerTypeAdapter(ContentFeed::class.java, SponsoredExternalAssetDeserializer())
        .create()
}
