/*
 * Describes a text context menu entry: a key held by the base class, a label, an int leading icon
 * and a one-argument click callback.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class TextContextMenuItem2 extends BaseTextClassificationItem {

    private final String label;
    private final int leadingIcon;
    private final Function1 onClick;

    public TextContextMenuItem2(Object key, String label, int leadingIcon, Function1 onClick) {
        super(key);
        this.label = label;
        this.leadingIcon = leadingIcon;
        this.onClick = onClick;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getLeadingIcon() {
        return this.leadingIcon;
    }

    public final Function1 getOnClick() {
        return this.onClick;
    }

    @Override
    public String toString() {
        // onClick is left out of the string and the label is quoted; the prefix reads
        // TextContextMenuItem.
        return "TextContextMenuItem(key=" + getKey() + ", label=\"" + this.label + "\", leadingIcon=" + this.leadingIcon + ")";
    }
}
