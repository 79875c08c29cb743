/*
 * Carries a stories payload made of a widget, a list of ad items and a base template, all
 * nullable, and moves it through Android parcels and from JSON. writeToParcel and
 * StoriesResponseCreator must keep the same field order and null markers, so a new field has to be
 * added at the same position on both sides. fromJson fills the template from the "config" key and
 * always produces a non-null list.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class StoriesResponse(
    val widget: Widget?,
    val stories: List<AdItem>?,
    val widgetBaseTemplate: WidgetBaseTemplate?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoriesResponse) return false
        if (widget != other.widget) return false
        if (stories != other.stories) return false
        if (widgetBaseTemplate != other.widgetBaseTemplate) return false
        return true
    }

    override fun hashCode(): Int {
        // Starting from 0 and folding in each field with factor 31 keeps the hash consistent with
        // equals, where a null field counts as 0.
        var result = 0
        result = 31 * result + (widget?.hashCode() ?: 0)
        result = 31 * result + (stories?.hashCode() ?: 0)
        result = 31 * result + (widgetBaseTemplate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StoriesResponse(widget=$widget, stories=$stories, widgetBaseTemplate=$widgetBaseTemplate)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable field is preceded by an int flag, 0 for null and 1 for present, which the
        // creator reads back before deciding whether to read the field.
        if (widget == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            widget.writeToParcel(out, flags)
        }
        if (stories == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The list is written as its size followed by each item, so two items give 1, 2, item,
            // item.
            out.writeInt(stories.size)
            for (element in stories) {
                element.writeToParcel(out, flags)
            }
        }
        if (widgetBaseTemplate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            widgetBaseTemplate.writeToParcel(out, flags)
        }
    }

    class StoriesResponseCreator : Parcelable.Creator<StoriesResponse> {
        override fun createFromParcel(parcel: Parcel): StoriesResponse {
            // Reads must mirror writeToParcel in order: flag and widget, flag with size and items,
            // then flag and template.
            val widget = if (parcel.readInt() != 0) {
                Widget.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val storiesList = if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                val list: MutableList<AdItem> = ArrayList(size)
                // Post-decrement runs the loop exactly size times, and a size of 0 leaves an empty
                // list rather than null.
                while (size-- > 0) {
                    list.add(AdItem.CREATOR.createFromParcel(parcel))
                }
                list
            } else {
                null
            }
            val widgetBaseTemplate = if (parcel.readInt() != 0) {
                WidgetBaseTemplate.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            return StoriesResponse(widget, storiesList, widgetBaseTemplate)
        }

        override fun newArray(size: Int): Array<StoriesResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object StoriesResponseFactory {
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesResponse> = StoriesResponseCreator()

        fun fromJson(json: JSONObject): StoriesResponse {
            val widget = JsonHelper.parseObject(json, "widget", WidgetParser)
            val storiesArray = json.getJSONArray("stories")
            val stories = mutableListOf<AdItem>()

            if (storiesArray != null) {
                val length = storiesArray.length()
                for (index in 0 until length) {
                    val storyJson = storiesArray.getJSONObject(index)
                    val story = AdItem.parse(storyJson)
                    stories.add(story)
                }
            }
            val widgetBaseTemplate = JsonHelper.parseObject(json, "config", WidgetBaseTemplateParser)
            return StoriesResponse(widget, stories, widgetBaseTemplate)
        }
    }
}
