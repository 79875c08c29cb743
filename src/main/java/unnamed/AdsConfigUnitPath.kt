/*
 * Holds one ad unit path string, built from a JSON object by fromJson and passed between Android
 * components as a Parcelable. The parcel holds only that one string, and the creator reads it back
 * in the same order it was written.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * Ad unit path read from the ads configuration.
 */
internal data class AdsConfigUnitPath(
    val adUnitPath: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(adUnitPath)
        }
    }

    companion object AdsConfigUnitPathCompanion {
        fun fromJson(json: JSONObject): AdsConfigUnitPath {
            // A missing or null value becomes an empty string, so adUnitPath is never null.
            val adUnitPath = JsonHelper.getString(json, "adUnitPath", "") ?: ""
            return AdsConfigUnitPath(adUnitPath)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AdsConfigUnitPath> = AdsConfigUnitPathCreator()
    }

    class AdsConfigUnitPathCreator : Parcelable.Creator<AdsConfigUnitPath> {
        override fun newArray(size: Int): Array<AdsConfigUnitPath?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): AdsConfigUnitPath {
            return AdsConfigUnitPath(
                adUnitPath = parcel.readString() ?: "",
            )
        }

    }
}
