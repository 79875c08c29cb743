/*
 * Represents a zoom state with no fields, so every instance behaves alike: it accepts any zoom
 * mode, returns itself for any event, ignores the view it is attached to, and goes through a
 * Parcel as a single int marker that is discarded on the way back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.calbevel.ink.metro.puzzles.crosswords.model.ZoomMode;
import com.calbevel.ink.metro.puzzles.crosswords.ui.ZoomableView;

import org.jetbrains.annotations.NotNull;

public class ZoomState implements Parcelable {
    @NotNull
    public static final Parcelable.Creator<ZoomState> CREATOR = new ParcelCreator();

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean supportsZoomMode(@NotNull ZoomMode mode) {
        return true;
    }

    @NotNull
    public ZoomState withAction(@NotNull ZoomEvent action) {
        return this;
    }

    public void attachView(@NotNull ZoomableView view) {
    }

    @NotNull
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(@NotNull Parcel dest, int flags) {
        // createFromParcel reads back exactly one int, so this single write must stay paired with
        // it; a change on either side would leave later reads from the same parcel out of step.
        dest.writeInt(1);
    }

    public static final class ParcelCreator implements Parcelable.Creator<ZoomState> {
        @Override // android.os.Parcelable.Creator
        @NotNull
        public final ZoomState createFromParcel(@NotNull Parcel parcel) {
            parcel.readInt();
            return new ZoomState();
        }

        @Override // android.os.Parcelable.Creator
        @NotNull
        public final ZoomState[] newArray(int size) {
            // The array comes back filled with nulls, size elements long.
            return new ZoomState[size];
        }
    }
}
