/*
 * Converts Joda DateTime to and from ISO 8601 JSON strings for Gson. Incoming strings have any
 * fractional seconds trimmed before parsing. Outgoing values are printed in the full ISO form,
 * including milliseconds.
 */
package uicomponents.model.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import java.lang.reflect.Type
import java.util.regex.Pattern

class JodaTypeAdapter : JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
    fun getInkDateString(input: String): String {
        // Whole-second UTC strings pass unchanged. Otherwise any character plus digits before Z is
        // dropped, so a value ending 05.678Z ends 05Z.
        return if (!Pattern.matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}Z", input)) {
            input.replace(".\\d*Z".toRegex(), "Z")
        } else {
            input
        }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): DateTime? {
        // Empty strings deserialize to null instead of failing to parse.
        return if (json.asString == null || json.asString.isEmpty()) {
            null
        } else ISODateTimeFormat.dateTimeParser().parseDateTime(getInkDateString(json.asString))
    }

    override fun serialize(
        src: DateTime?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        return JsonPrimitive(ISODateTimeFormat.dateTime().print(src))
    }

}
