/*
 * Image view that shows a play or a pause icon for a nullable State, which starts as null.
 * applyState updates the icon, content description and tag together. toggle switches between the
 * two states and does nothing until a state has been set. The view's state is saved next to the
 * superclass state in a Bundle so it survives recreation.
 */
package com.calbevel.ink.metro.puzzles.common.ui

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import unnamed.DrawableLoader
import unnamed.DrawableResources3
import unnamed.R

class PlayPauseControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Only applyState writes this, so it always matches the icon, description and tag shown.
     */
    var state: State? = null
        private set

    fun pause() = applyState(State.PAUSED)

    fun play() = applyState(State.PLAYING)

    fun applyState(newState: State?) {
        // A null argument is ignored and the previous state, icon and tag stay, so a Bundle
        // without a saved state leaves the view unchanged.
        newState?.let { safeState ->
            state = safeState
            setImageDrawable(DrawableLoader.load(context, safeState.iconResId))
            contentDescription = context.getString(safeState.descriptionResId)
            tag = safeState.tag
        }
    }

    override fun onRestoreInstanceState(savedState: Parcelable?) {
        (savedState as? Bundle)?.let {
            applyState(it.getParcelable<State>("BUNDLE_OWN_STATE"))
            // The superclass receives the state it produced, unwrapped from the Bundle, not the
            // Bundle itself.
            super.onRestoreInstanceState(it.getParcelable<Parcelable>("BUNDLE_SUPER_STATE"))
        }
    }

    override fun onSaveInstanceState(): Parcelable? =
        Bundle().apply {
            putParcelable("BUNDLE_SUPER_STATE", super.onSaveInstanceState())
            // These keys must match the ones read in onRestoreInstanceState.
            putParcelable("BUNDLE_OWN_STATE", state)
        }

    fun toggle() = when (state) {
        State.PLAYING -> pause()
        State.PAUSED -> play()
        null -> Unit
    }

    enum class State(@DrawableRes val iconResId: Int, @StringRes val descriptionResId: Int, val tag: String) :
        Parcelable {
        /**
         * PLAYING shows a pause icon and PAUSED shows a play icon; the tag strings give each state
         * a fixed label.
         */
        PLAYING(DrawableResources3.ic_pause_circle_filled, R.string.content_desc_play, "playing"),
        PAUSED(DrawableResources3.ic_play_circle_filled, R.string.content_desc_pause, "paused");

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                // Parcels store only the constant name; this throws if the string is null or names
                // no constant.
                return State.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.name)
        }
    }

    companion object
}
