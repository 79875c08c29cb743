/*
 * Holds one ad or story entry with its media links, publish state and optional ordering data, and
 * converts it between a JSON object (parse), an Android Parcel (writeToParcel and StoryCreator)
 * and a Kotlin object. Equality, hashing and toString cover all twenty-two constructor properties,
 * so two items built from the same data compare equal even as distinct objects. writeToParcel and
 * createFromParcel must visit the fields in the same order with the same encodings, because a
 * Parcel carries no field names. Any property added to one needs the matching step in the other.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/**
 * storyType is the only var property, and equals and hashCode use it, so changing it after the
 * item is stored in a hash-based set or map leaves the item in the wrong bucket.
 */
class AdItem(
    val id: Long,
    val handle: String,
    val name: String,
    val tags: List<String>,
    val contentType: String,
    val url: String,
    val live: Boolean,
    val originalPoster: String?,
    val resizedPoster: String?,
    val thumbnail: String?,
    val posterPortrait: String?,
    val posterLandscape: String?,
    val posterSquare: String?,
    val content: String?,
    val deeplink: String?,
    val published: Boolean,
    val publishedAt: Date?,
    val updatedAt: Date?,
    var storyType: AdType?,
    val position: Int?,
    val totalDuration: Double?,
    val posterVideo: String?
) : Parcelable {

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Date fields compare by their millisecond value, and tags compares element by element in
     * order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdItem) return false

        if (id != other.id) return false
        if (handle != other.handle) return false
        if (name != other.name) return false
        if (tags != other.tags) return false
        if (contentType != other.contentType) return false
        if (url != other.url) return false
        if (live != other.live) return false
        if (originalPoster != other.originalPoster) return false
        if (resizedPoster != other.resizedPoster) return false
        if (thumbnail != other.thumbnail) return false
        if (posterPortrait != other.posterPortrait) return false
        if (posterLandscape != other.posterLandscape) return false
        if (posterSquare != other.posterSquare) return false
        if (content != other.content) return false
        if (deeplink != other.deeplink) return false
        if (published != other.published) return false
        if (publishedAt != other.publishedAt) return false
        if (updatedAt != other.updatedAt) return false
        if (storyType != other.storyType) return false
        if (position != other.position) return false
        if (totalDuration != other.totalDuration) return false
        if (posterVideo != other.posterVideo) return false

        return true
    }

    /**
     * Folds in each property with the multiply-by-31 step and uses 0 for a null property. Items
     * that equals treats as equal therefore get the same hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + handle.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + live.hashCode()
        result = 31 * result + (originalPoster?.hashCode() ?: 0)
        result = 31 * result + (resizedPoster?.hashCode() ?: 0)
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (posterPortrait?.hashCode() ?: 0)
        result = 31 * result + (posterLandscape?.hashCode() ?: 0)
        result = 31 * result + (posterSquare?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (deeplink?.hashCode() ?: 0)
        result = 31 * result + published.hashCode()
        result = 31 * result + (publishedAt?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (storyType?.hashCode() ?: 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + (totalDuration?.hashCode() ?: 0)
        result = 31 * result + (posterVideo?.hashCode() ?: 0)
        return result
    }

    /**
     * The output begins with Story( even though the class is AdItem.
     */
    override fun toString(): String {
        return "Story(id=$id, handle=$handle, name=$name, tags=$tags, contentType=$contentType," +
        " url=$url, live=$live, originalPoster=$originalPoster, resizedPoster=$resizedPoster," +
        " thumbnail=$thumbnail, posterPortrait=$posterPortrait, posterLandscape=$posterLandscape," +
        " posterSquare=$posterSquare, content=$content, deeplink=$deeplink, published=$published," +
        " publishedAt=$publishedAt, updatedAt=$updatedAt, storyType=$storyType, position=$position," +
        " totalDuration=$totalDuration, posterVideo=$posterVideo)"
    }

    /**
     * Booleans are written as 1 or 0 ints. The nullable enum, Int and Double fields each get a
     * leading presence int, because those values cannot be written as null directly the way
     * strings and Serializables can.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(handle)
        out.writeString(name)
        out.writeStringList(tags)
        out.writeString(contentType)
        out.writeString(url)
        out.writeInt(if (live) 1 else 0)
        out.writeString(originalPoster)
        out.writeString(resizedPoster)
        out.writeString(thumbnail)
        out.writeString(posterPortrait)
        out.writeString(posterLandscape)
        out.writeString(posterSquare)
        out.writeString(content)
        out.writeString(deeplink)
        out.writeInt(if (published) 1 else 0)
        out.writeSerializable(publishedAt)
        out.writeSerializable(updatedAt)
        // Copies the var into a local so Kotlin can smart-cast it to non-null, since a mutable
        // property could change between the check and the use.
        val storyType = this.storyType
        // Flag 0 means absent, and nothing else follows it. Flag 1 is followed by the constant's
        // name, which createFromParcel turns back into the constant with valueOf.
        if (storyType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(storyType.name)
        }

        if (position == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(position)
        }

        // Uses the same presence-flag scheme as storyType: for example, a totalDuration of 12.5 is
        // written as 1 then 12.5, and null as just 0.
        if (totalDuration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(totalDuration)
        }

        out.writeString(posterVideo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdItem> = StoryCreator()

        /**
         * Builds an item from a server JSON object, passing a default to each JsonHelper call: an
         * empty string, false, null or 0. updatedAt is always a Date here, so a default of 0
         * becomes the epoch instant rather than null.
         */
        fun parse(json: JSONObject): AdItem {
            // resizedPoster falls back to the original_poster value when resized_poster gives
            // null. published_at goes through parseDate only when it is present. storyType must
            // name an AdType constant, because valueOf throws IllegalArgumentException for any
            // other string.
            return AdItem(
                id = JsonHelper.getLong(json, "id", 0),
                handle = JsonHelper.getString(json, "handle", "")!!,
                name = JsonHelper.getString(json, "name", "")!!,
                tags = json.optJSONArray("tags")?.let {
                    // A missing or non-array tags value gives an empty list. Otherwise each
                    // element is read with optString, in array order.
                    ArrayList<String>().apply {
                        for (i in 0 until it.length()) {
                            add(it.optString(i))
                        }
                    }
                } ?: listOf(),
                url = JsonHelper.getString(json, "url", "")!!,
                contentType = JsonHelper.getString(json, "contentType", "")!!,
                live = JsonHelper.getBoolean(json, "live", false),
                originalPoster = JsonHelper.getString(json, "original_poster", null),
                resizedPoster = JsonHelper.getString(
                    json,
                    "resized_poster",
                    JsonHelper.getString(json, "original_poster", null)
                ),
                thumbnail = JsonHelper.getString(json, "thumbnail", null),
                posterPortrait = JsonHelper.getString(json, "poster_portrait", null),
                posterLandscape = JsonHelper.getString(json, "poster_landscape", null),
                posterSquare = JsonHelper.getString(json, "poster_square", null),
                content = JsonHelper.getString(json, "content", null),
                deeplink = JsonHelper.getString(json, "deeplink", null),
                published = JsonHelper.getBoolean(json, "published", false),
                publishedAt = JsonHelper.getString(json, "published_at", null)?.let(
                    CalbedexUtils::parseDate
                ),
                updatedAt = Date(JsonHelper.getLong(json, "updated_at", 0)),
                storyType = AdType.valueOf(
                    JsonHelper.getString(json, "storyType", AdType.DEFAULT.toString())!!
                ),
                position = if (json.isNull("position")) {
                    // isNull is true both for an absent key and for JSON null, so either case
                    // gives a null position.
                    null
                } else {
                    // getInt throws JSONException for a value that cannot be read as an int, and
                    // only the posterVideo block below catches that exception.
                    json.getInt("position")
                },
                totalDuration = JsonHelper.getDouble(json, "totalDuration", 0.0),
                // poster_video holds a JSON object whose src is used only when enabled
                posterVideo = try {
                    // For a nested object, optString returns its JSON text, which is then parsed
                    // again. An empty result maps to null. For example,
                    // {"enabled":true,"src":"clip.mp4"} gives clip.mp4, while enabled false or a
                    // missing src gives null.
                    json.optString("poster_video", "")?.takeIf { it.isNotEmpty() }
                        ?.let { posterVideo ->
                            JSONObject(posterVideo).run {
                                if (optBoolean("enabled", false)) {
                                    optString("src", "")
                                } else {
                                    ""
                                }
                            }?.takeIf { it.isNotEmpty() }
                        }
                } catch (e: JSONException) {
                    // If poster_video text is not a JSON object, the JSONObject constructor throws
                    // and the item is still built, with posterVideo null.
                    null
                }
            )
        }
    }

    /**
     * Reads fields back in the order writeToParcel wrote them. The !! reads match the non-null
     * String fields and tags, which writeToParcel always writes.
     */
    internal class StoryCreator : Parcelable.Creator<AdItem> {
        override fun createFromParcel(parcel: Parcel): AdItem {
            return AdItem(
                id = parcel.readLong(),
                handle = parcel.readString()!!,
                name = parcel.readString()!!,
                tags = parcel.createStringArrayList()!!,
                contentType = parcel.readString()!!,
                url = parcel.readString()!!,
                live = parcel.readInt() != 0,
                originalPoster = parcel.readString(),
                resizedPoster = parcel.readString(),
                thumbnail = parcel.readString(),
                posterPortrait = parcel.readString(),
                posterLandscape = parcel.readString(),
                posterSquare = parcel.readString(),
                content = parcel.readString(),
                deeplink = parcel.readString(),
                published = parcel.readInt() != 0,
                publishedAt = parcel.readSerializable() as Date?,
                updatedAt = parcel.readSerializable() as Date?,
                storyType = if (parcel.readInt() == 0) null else AdType.valueOf(parcel.readString()!!),
                position = if (parcel.readInt() == 0) null else parcel.readInt(),
                totalDuration = if (parcel.readInt() == 0) null else parcel.readDouble(),
                posterVideo = parcel.readString()
            )
        }

        /**
         * Returns an array of nulls for the framework to fill when unparcelling arrays of items.
         */
        override fun newArray(size: Int): Array<AdItem?> {
            return arrayOfNulls(size)
        }

    }
}
