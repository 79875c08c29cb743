/*
 * Provides one shared Size marker that can pass through a Parcel. Writing stores a single int, and
 * reading consumes it and hands back INSTANCE, so unparcelling never builds a second object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

/**
 * A [Size] that is marked as its original dimensions.
 */
public final class OriginalSize extends Size {

    public static final OriginalSize INSTANCE = new OriginalSize();
    @NotNull
    public static final Parcelable.Creator<OriginalSize> CREATOR = new Creator();

    private OriginalSize() {
        super(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "tv.melsadex.coil.size.OriginalSize";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The value is ignored on read; what matters is that createFromParcel reads exactly one
        // int back, keeping the parcel position aligned.
        out.writeInt(1);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final OriginalSize createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.readInt();
            return OriginalSize.INSTANCE;
        }

        @Override
        public final OriginalSize[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new OriginalSize[size];
        }
    }
}
