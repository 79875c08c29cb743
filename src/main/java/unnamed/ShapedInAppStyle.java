/*
 * Abstract style that hands a wrapped Style to its parent constructor and adds a button style, a
 * blur radius and a corner radius, all set once at construction and exposed through getters.
 */
package unnamed;

public abstract class ShapedInAppStyle extends Style {
    private final ButtonStyle button;
    private final double blurRadius;
    private final int cornerRadius;

    public ShapedInAppStyle(Style inAppStyle, ButtonStyle button, double blurRadius, int cornerRadius) {
        super(inAppStyle);
        this.button = button;
        this.blurRadius = blurRadius;
        this.cornerRadius = cornerRadius;
    }

    public final ButtonStyle getButton() {
        return button;
    }

    public final int getCornerRadius() {
        return cornerRadius;
    }

    public final double getBlurRadius() {
        return blurRadius;
    }
}
