/*
 * Carries an activity's result code and optional Intent so they can cross a Parcel and be logged
 * readably. writeToParcel writes the code, then a 0/1 presence flag, then the intent only when
 * present. The secondary constructor, reached through CREATOR, reads them back in that same order,
 * so the two sides must change together.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

class ActivityResult(val resultCode: Int, val data: Intent?) : Parcelable {
    override fun toString(): String = buildString {
        append("ActivityResult{")
        append("resultCode=")
        append(describeResultCode(resultCode))
        append(", ")
        append("data=")
        append(data)
        append("}")
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        dest.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(dest, flags)
    }

    companion object {
        /**
         * Names the two standard codes; any other value, such as a custom code 5, prints as its
         * number, "5".
         */
        fun describeResultCode(resultCode: Int): String {
            return when (resultCode) {
                Activity.RESULT_OK -> "RESULT_OK"
                Activity.RESULT_CANCELED -> "RESULT_CANCELED"
                else -> resultCode.toString()
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ActivityResult> =
            object : Parcelable.Creator<ActivityResult> {
                override fun createFromParcel(source: Parcel): ActivityResult {
                    return ActivityResult(source)
                }

                override fun newArray(size: Int): Array<ActivityResult?> {
                    return arrayOfNulls(size)
                }
            }
    }

    // A presence flag precedes the optional intent in the parcel.
    constructor(parcelIn: Parcel) : this(
        parcelIn.readInt(),
        if (parcelIn.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcelIn)
    )
}
