/*
 * Shows a view's text in upper case without changing the stored text, using a locale read once
 * from the context at construction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public class AllCapsTransformationMethod implements TransformationMethod {
    private Locale locale;

    public AllCapsTransformationMethod(Context context) {
        // The locale is read only here, so a later configuration change does not reach this
        // instance.
        this.locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // A null source gives null, not an empty string.
        if (source != null) {
            return source.toString().toUpperCase(this.locale);
        }
        return null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
