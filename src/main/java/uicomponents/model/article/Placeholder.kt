package uicomponents.model.article

import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

data class Placeholder(
    @SerializedName("data")
    @Embedded
    val data: Map<String, Any>,
    @SerializedName("type")
    val type: String
) {

    // Gson parses JSON numbers as Double, so Integer lookups are converted here
    inline fun <reified T>getValue(key: String): T {
        // Only the Integer type is converted. Any other T is cast straight from the map, so it
        // must match the stored type.
        return if(T::class.java.simpleName == "Integer") {
            (data[key] as Double?)?.toInt() as T
        } else {
            data[key] as T
        }
    }
}
