/*
 * Creates a text-classifier selection request builder for the span of text between the given start
 * and end indices.
 */
package unnamed;

import android.view.textclassifier.TextSelection;

public abstract class TextSelectionRequests {
    public static TextSelection.Request.Builder newSelectionRequestBuilder(CharSequence text, int startIndex, int endIndex) {
        return new TextSelection.Request.Builder(text, startIndex, endIndex);
    }
}
