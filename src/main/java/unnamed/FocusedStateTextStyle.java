/*
 * Adds a TextFont to a focused-state style by copying background, border and layout from an
 * existing FocusedStateStyle; toString prints the font ahead of the inherited description.
 */
package unnamed;

public final class FocusedStateTextStyle extends FocusedStateStyle {

    private final TextFont font;

    public FocusedStateTextStyle(TextFont font, FocusedStateStyle baseFocusedStateStyle) {
        super(
                baseFocusedStateStyle.getBackground(),
                baseFocusedStateStyle.getBorder(),
                baseFocusedStateStyle.getLayout()
        );
        this.font = font;
    }

    public final TextFont getFont() {
        return font;
    }

    @Override
    public String toString() {
        return "FocusedStateTextStyle(font=" + font + ") " + super.toString();
    }
}
