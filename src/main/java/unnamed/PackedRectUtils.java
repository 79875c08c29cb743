/*
 * Builds BoundsRect values from packed float pairs, with the arguments given in x, y, x, y order,
 * from two corners, from a center and a radius, or from an origin and a size.
 */
package unnamed;

// Packed longs hold the float bits of x in the high 32 bits and of y in the low 32 bits.
public abstract class PackedRectUtils {
    public static final BoundsRect rectFromCorners(long topLeft, long bottomRight) {
        // The arithmetic shift followed by an int cast keeps the high 32 bits for x, and the mask
        // 4294967295L (0xFFFFFFFF) keeps the low 32 bits for y.
        return new BoundsRect(Float.intBitsToFloat((int) (topLeft >> 32)), Float.intBitsToFloat((int) (topLeft & 4294967295L)), Float.intBitsToFloat((int) (bottomRight >> 32)), Float.intBitsToFloat((int) (bottomRight & 4294967295L)));
    }

    public static final BoundsRect inflateRect(long center, float radius) {
        // Worked example: a center of (10, 20) with radius 5 gives (5, 15, 15, 25).
        return new BoundsRect(Float.intBitsToFloat((int) (center >> 32)) - radius, Float.intBitsToFloat((int) (center & 4294967295L)) - radius, Float.intBitsToFloat((int) (center >> 32)) + radius, Float.intBitsToFloat((int) (center & 4294967295L)) + radius);
    }

    public static final BoundsRect rectFromOriginAndSize(long origin, long size) {
        // Worked example: an origin of (2, 3) with a size of (4, 5) gives (2, 3, 6, 8).
        return new BoundsRect(Float.intBitsToFloat((int) (origin >> 32)), Float.intBitsToFloat((int) (origin & 4294967295L)), Float.intBitsToFloat((int) (origin >> 32)) + Float.intBitsToFloat((int) (size >> 32)), Float.intBitsToFloat((int) (origin & 4294967295L)) + Float.intBitsToFloat((int) (size & 4294967295L)));
    }
}
