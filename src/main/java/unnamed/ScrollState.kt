/*
 * A zoom state that returns itself for every event and allows every zoom mode except zoomed out.
 * Its only saved field is the snapping flag, written as one int and read back by CREATOR.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.calbevel.ink.metro.puzzles.crosswords.model.ZoomMode
import com.calbevel.ink.metro.puzzles.crosswords.ui.ZoomableView

/**
 * The grid is zoomed in: a finger scrolls it, and with snapping each newly chosen clue is brought
 * into view.
 */
class ScrollState(private val snapToGrid: Boolean) : ZoomState() {

    /**
     * Not parcelled, so after a restore it stays null until attachView runs, and until then
     * snapping does nothing.
     */
    private var view: ZoomableView? = null

    override fun supportsZoomMode(mode: ZoomMode): Boolean = mode != ZoomMode.ZOOMED_OUT

    override fun withAction(action: ZoomEvent): ZoomState {
        // Only a clue change with snapping on moves the view. With snapToGrid false, every event
        // leaves the view as it is.
        if (snapToGrid && action == ZoomEvent.CHANGE_CLUE) view?.zoomToSelection(true)
        return this
    }

    override fun attachView(view: ZoomableView) {
        this.view = view
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as 1 for true and 0 for false; createFromParcel treats only 1 as true.
        dest.writeInt(if (snapToGrid) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScrollState> {
            override fun createFromParcel(parcel: Parcel) = ScrollState(parcel.readInt() == 1)
            override fun newArray(size: Int) = arrayOfNulls<ScrollState>(size)
        }
    }
}
