/*
 * Immutable value holding a loaded Drawable, whether it was sampled, and its DataSource, with
 * data-class members: componentN accessors, copy, value equality, a hash and a string form.
 * copy$default fills each argument whose mask bit is set from an existing instance and then
 * delegates to copy.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableResult extends BaseResult {
    private final Drawable drawable;
    private final boolean isSampled;
    private final DataSource dataSource;

    public DrawableResult(Drawable drawable, boolean isSampled, DataSource dataSource) {
        super(null);
        Intrinsics.h(drawable, "drawable");
        Intrinsics.h(dataSource, "dataSource");
        this.drawable = drawable;
        this.isSampled = isSampled;
        this.dataSource = dataSource;
    }

    public final Drawable component1() {
        return this.drawable;
    }

    public final boolean component2() {
        return this.isSampled;
    }

    public final DataSource component3() {
        return this.dataSource;
    }

    public final DrawableResult copy(Drawable drawable, boolean isSampled, DataSource dataSource) {
        Intrinsics.h(drawable, "drawable");
        Intrinsics.h(dataSource, "dataSource");
        return new DrawableResult(drawable, isSampled, dataSource);
    }

    /**
     * Mask bits choose which fields come from drawableResult instead of the arguments: 1 drawable,
     * 2 isSampled, 4 dataSource. With i = 5 only the passed isSampled is used; marker is not read.
     */
    public static DrawableResult copy$default(DrawableResult drawableResult, Drawable drawable, boolean isSampled, DataSource dataSource, int i, Object marker) {
        if ((i & 1) != 0) {
            drawable = drawableResult.drawable;
        }
        if ((i & 2) != 0) {
            isSampled = drawableResult.isSampled;
        }
        if ((i & 4) != 0) {
            dataSource = drawableResult.dataSource;
        }
        return drawableResult.copy(drawable, isSampled, dataSource);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrawableResult)) {
            return false;
        }
        DrawableResult drawableResult = (DrawableResult) obj;
        // The drawable is compared with Intrinsics.areEqual, isSampled by value and dataSource by
        // reference identity.
        if (!Intrinsics.areEqual(this.drawable, drawableResult.drawable) || this.isSampled != drawableResult.isSampled || this.dataSource != drawableResult.dataSource) {
            return false;
        }
        return true;
    }

    public final Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public int hashCode() {
        // Combines the fields as (drawable hash * 31 + s) * 31 + dataSource hash, where s is 1 for
        // a sampled result and 0 otherwise; a drawable hashing to 2 with s = 1 and a dataSource
        // hashing to 5 gives (62 + 1) * 31 + 5 = 1958.
        int hashCode = this.drawable.hashCode() * 31;
        boolean z = this.isSampled;
        int i = 0;
        if (z) {
            i = 1;
        }
        return ((hashCode + i) * 31) + this.dataSource.hashCode();
    }

    @Override
    public String toString() {
        return "DrawableResult(drawable=" + this.drawable + ", isSampled=" + this.isSampled + ", dataSource=" + this.dataSource + ')';
    }
}
