/*
 * Holds an article's six timestamps, each read by Gson from the JSON key named in its annotation.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class Dates(@SerializedName("created") var created: DateTime,
                 @SerializedName("firstPublished") var firstPublished: DateTime,
                 @SerializedName("imported") var imported: DateTime,
                 @SerializedName("modified") var modified: DateTime,
                 @SerializedName("published") var published: DateTime,
                 @SerializedName("saved") var saved: DateTime) {
    /**
     * The no-argument form sets every field to the epoch instant (0 ms), so all six are non-null
     * before real values arrive.
     */
    constructor() : this(DateTime(0L), DateTime(0L), DateTime(0L),
                        DateTime(0L), DateTime(0L), DateTime(0L))
}
