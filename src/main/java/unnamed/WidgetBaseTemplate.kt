package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * The widget's base template as the stories service gives it ("config" of its answer); hasNext tells that
 * more pages of stories follow.
 */
class WidgetBaseTemplate(val mode: String, val baseWidgetJsUrl: String, val hasNext: Boolean) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mode)
        out.writeString(baseWidgetJsUrl)
        out.writeInt(if (hasNext) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetBaseTemplate> = object : Parcelable.Creator<WidgetBaseTemplate> {
            override fun createFromParcel(parcel: Parcel) =
                WidgetBaseTemplate(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)

            override fun newArray(size: Int): Array<WidgetBaseTemplate?> = arrayOfNulls(size)
        }
    }
}

/** Reads a [WidgetBaseTemplate] from the service's JSON. */
object WidgetBaseTemplateParser : (JSONObject) -> WidgetBaseTemplate {
    override fun invoke(json: JSONObject) = WidgetBaseTemplate(
        JsonHelper.getString(json, "mode", "")!!,
        JsonHelper.getString(json, "base_widget_js_url", "")!!,
        JsonHelper.getBoolean(json, "has_next", false)
    )
}
