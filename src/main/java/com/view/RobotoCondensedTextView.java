/*
 * Sets the Roboto Condensed face through the platform's sans-serif-condensed family, keeping
 * whatever bold or italic style the layout attributes gave the view.
 */
package com.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view in Roboto Condensed (the system's sans-serif-condensed face). */
public class RobotoCondensedTextView extends TextView {
    /**
     * Delegates with null attributes, so code-built views get the same condensed face as inflated
     * ones.
     */
    public RobotoCondensedTextView(Context context) {
        this(context, null);
    }

    public RobotoCondensedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super has applied the XML attributes, so getTypeface() holds their style;
        // with no typeface yet, NORMAL is used.
        setTypeface(Typeface.create("sans-serif-condensed", getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle()));
    }
}
