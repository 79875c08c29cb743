/*
 * Carries a stories widget's id, name and optional title between screens as a Parcelable, and
 * builds one from the stories service's JSON through WidgetParser.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * A stories widget as the stories service describes it ("widget" of its answer).
 */
class Widget(val id: Long, val name: String, val widgetTitle: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields are written in the order createFromParcel reads them back (id, name, title), so
        // both sides must change together.
        out.writeLong(id)
        out.writeString(name)
        out.writeString(widgetTitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Widget> = object : Parcelable.Creator<Widget> {
            // The name was written non-null, so the assertion holds for parcels from
            // writeToParcel; the title may come back null.
            override fun createFromParcel(parcel: Parcel) =
                Widget(parcel.readLong(), parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int): Array<Widget?> = arrayOfNulls(size)
        }
    }
}

/** Reads a [Widget] from the service's JSON. */
object WidgetParser : (JSONObject) -> Widget {
    /**
     * The defaults passed here are id 0, name "" and title null.
     */
    override fun invoke(json: JSONObject) = Widget(
        JsonHelper.getLong(json, "id", 0),
        JsonHelper.getString(json, "name", "")!!,
        JsonHelper.getString(json, "widget_title", null)
    )
}
