package unnamed;

import android.graphics.Typeface;

public final class TypefaceCreator {

    public static final TypefaceCreator INSTANCE = new TypefaceCreator();

    private TypefaceCreator() {
    }

    public final Typeface create(Typeface typeface, int i, boolean z) {
        // Passes weight i and italic z straight to the platform call.
        Typeface create = Typeface.create(typeface, i, z);
        return create;
    }
}
