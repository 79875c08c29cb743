/*
 * Ties a TextClassification and an integer index to a key held by the base class, exposing both
 * through getters and printing all three in toString.
 */
package unnamed;

import android.view.textclassifier.TextClassification;

public final class TextContextMenuRemoteActionItem extends BaseTextClassificationItem {
    private final int index;
    private final TextClassification textClassification;

    public TextContextMenuRemoteActionItem(Object obj, TextClassification textClassification, int index) {
        super(obj);
        this.textClassification = textClassification;
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }

    public final TextClassification getTextClassification() {
        return this.textClassification;
    }

    @Override
    public String toString() {
        // Prints key, classification and index in that fixed order; a null classification is
        // appended as the text null, since the field is never checked.
        StringBuilder sb = new StringBuilder();

        sb.append("TextContextMenuRemoteActionItem(key=");
        sb.append(super.getKey());
        sb.append(", textClassification=");
        sb.append(this.textClassification);
        sb.append(", index=");
        sb.append(this.index);
        sb.append(")");
        return sb.toString();
    }
}
