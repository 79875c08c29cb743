/*
 * Immutable value type holding integer red, green and blue channels and a float alpha, with
 * value-based equality and hashing.
 */
package unnamed;

public final class ColorRgba {
    private final int red;
    private final int green;
    private final int blue;
    private final float alpha;

    public ColorRgba(int red, int green, int blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public final float getAlpha() {
        return this.alpha;
    }

    public final int getBlue() {
        return this.blue;
    }

    public final int getGreen() {
        return this.green;
    }

    public final int getRed() {
        return this.red;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ColorRgba)) {
            return false;
        }
        ColorRgba colorRgba = (ColorRgba) other;
        if (this.red != colorRgba.red) {
            return false;
        }
        if (this.green != colorRgba.green) {
            return false;
        }
        if (this.blue != colorRgba.blue) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, which plain ==
        // does not.
        return Float.compare(this.alpha, colorRgba.alpha) == 0;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, using the multiplier 31.
        // Float.hashCode agrees with Float.compare, so equal objects always hash alike.
        return (((((Integer.hashCode(this.red) * 31) + Integer.hashCode(this.green)) * 31) + Integer.hashCode(this.blue)) * 31) + Float.hashCode(this.alpha);
    }

    @Override
    public String toString() {
        // The text starts with "Color(" and not with the class name.
        return "Color(red=" + this.red + ", green=" + this.green + ", blue=" + this.blue + ", alpha=" + this.alpha + ")";
    }
}
