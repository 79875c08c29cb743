/*
 * Immutable pair of an int index and a float ratio that compares by value.
 */
package unnamed;

public final class IntFloatPair {
    public final int index;
    public final float ratio;

    public IntFloatPair(int index, float ratio) {
        this.index = index;
        this.ratio = ratio;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IntFloatPair intFloatPair = (IntFloatPair) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which agrees
        // with the bit-based hash below.
        return this.index == intFloatPair.index && Float.compare(intFloatPair.ratio, this.ratio) == 0;
    }

    @Override
    public int hashCode() {
        // For index 2 and ratio 0f: (527 + 2) * 31 + 0 = 16399.
        return (527 + this.index) * 31 + Float.floatToIntBits(this.ratio);
    }
}
