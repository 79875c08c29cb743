/*
 * Carries an icon and its color between Android components as a Parcelable. The Parcel constructor
 * reads the two strings in the same order that writeToParcel writes them, so the two must change
 * together.
 */
package com.sollario.configlib.model

import android.os.Parcel
import android.os.Parcelable

data class TopIcon(val icon: String?, val iconColor: String?) : Parcelable {
	constructor(parcel: Parcel) : this(
			parcel.readString(),
			parcel.readString()) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(icon)
		parcel.writeString(iconColor)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<TopIcon> {
		override fun createFromParcel(parcel: Parcel): TopIcon {
			return TopIcon(parcel)
		}

		override fun newArray(size: Int): Array<TopIcon?> {
			return arrayOfNulls(size)
		}
	}

}
