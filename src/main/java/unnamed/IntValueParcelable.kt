/*
 * Wraps an int state holder as a Parcelable: writeToParcel stores only intValue as a single int,
 * and CREATOR rebuilds a holder by reading that one int back, so the write and read sides must
 * stay in step.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

private class IntValueParcelable2(value: Int) : MutableIntStateHolder(value), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(intValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntValueParcelable2> =
            object : Parcelable.Creator<IntValueParcelable2> {
                override fun createFromParcel(parcel: Parcel): IntValueParcelable2 {
                    return IntValueParcelable2(parcel.readInt())
                }

                override fun newArray(size: Int): Array<IntValueParcelable2?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
