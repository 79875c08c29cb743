/*
 * Sets the Roboto face through the platform's sans-serif family, keeping the bold or italic style
 * that the layout attributes set.
 */
package com.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view in Roboto (the system's sans-serif face). */
public class RobotoTextView extends TextView {
    /**
     * Delegates with null attributes, so code-built views get the same face.
     */
    public RobotoTextView(Context context) {
        this(context, null);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the style after super applied the attributes; a null typeface falls back to
        // NORMAL.
        setTypeface(Typeface.create("sans-serif", getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle()));
    }
}
