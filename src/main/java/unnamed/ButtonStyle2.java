/*
 * An immutable button text style that adds a minimum height to the font, fill, border, spacing and
 * alignment settings handed to the base class.
 */
package unnamed;

public final class ButtonStyle2 extends BaseTextStyle {
    private final int minHeight;

    public ButtonStyle2(InAppStyle inAppStyle, FontStyle font, FillStyle fill, BorderStyle border, int minHeight, SpacingStyle spacing, TextAlignment textAlignment) {
        super(inAppStyle, font, fill, border, spacing, textAlignment);
        // Only inAppStyle, font and textAlignment are null-checked, and only after super has
        // already received them; fill, border and spacing may be null.
        Intrinsics.checkNotNullParameter(inAppStyle, "inAppStyle");
        Intrinsics.checkNotNullParameter(font, "font");
        Intrinsics.checkNotNullParameter(textAlignment, "textAlignment");
        this.minHeight = minHeight;
    }

    public final int getMinHeight() {
        return this.minHeight;
    }

    @Override
    public String toString() {
        // For example, minHeight 48 gives "ButtonStyle(minHeight=48) " followed by the base
        // string.
        return "ButtonStyle(minHeight=" + this.minHeight + ") " + super.toString();
    }
}
