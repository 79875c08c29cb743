package unnamed;

import android.graphics.Typeface;

public final class TypefaceCreator {

    public static final TypefaceCreator INSTANCE = new TypefaceCreator();

    private TypefaceCreator() {
    }

    public final Typeface create(Typeface typeface, int weight, boolean italic) {
        // Passes weight and italic straight to the platform call.
        return Typeface.create(typeface, weight, italic);
    }
}
