/*
 * Helpers that read positions and rectangles from LayoutCoordinates. Rectangles are measured
 * relative to the coordinates that getRootCoordinates returns, or to the direct G() result in
 * boundsInParent. Packed long values carry two 32-bit halves, the high half for x or width and the
 * low half for y or height. clippedBoundsInRoot unpacks, clamps and repacks these halves by hand.
 */
package unnamed;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.NodeCoordinator;

public abstract class LayoutCoordinatesKt {
    /**
     * Each of the three position helpers passes the zero DimensionValue to a different coordinates
     * method and returns the packed long unchanged.
     */
    public static final long positionInRoot(LayoutCoordinates coordinates) {
        return coordinates.B(DimensionValue.Companion.getZero());
    }

    public static final long localPositionInRoot(LayoutCoordinates coordinates) {
        return coordinates.L(DimensionValue.Companion.getZero());
    }

    public static final long positionInWindow(LayoutCoordinates coordinates) {
        return coordinates.o(DimensionValue.Companion.getZero());
    }

    public static final BoundsRect boundsInRoot(LayoutCoordinates coordinates) {
        return LayoutCoordinates.x(getRootCoordinates(coordinates), coordinates, false, 2, (Object) null);
    }

    public static final BoundsRect clippedBoundsInRoot(LayoutCoordinates coordinates) {
        LayoutCoordinates rootCoordinates = getRootCoordinates(coordinates);
        // The root's c() value is split: its high 32 bits, read as an int, become the clamp limit
        // for x, and its low 32 bits become the limit for y.
        float rootWidth = (float) ((int) (rootCoordinates.c() >> 32));
        float rootHeight = (float) ((int) (rootCoordinates.c() & 4294967295L));
        BoundsRect myBounds = LayoutCoordinates.x(rootCoordinates, coordinates, false, 2, (Object) null);
        // Each edge is clamped into 0..limit; for example, with a limit of 1080, left -20 becomes
        // 0 and right 1300 becomes 1080.
        float left = myBounds.getLeft() < 0.0f ? 0.0f : myBounds.getLeft();
        if (left > rootWidth) {
            left = rootWidth;
        }
        float top = myBounds.getTop() < 0.0f ? 0.0f : myBounds.getTop();
        if (top > rootHeight) {
            top = rootHeight;
        }
        float right = myBounds.getRight() < 0.0f ? 0.0f : myBounds.getRight();
        if (right > rootWidth) {
            right = rootWidth;
        }
        float bottom = myBounds.getBottom() < 0.0f ? 0.0f : myBounds.getBottom();
        if (bottom > rootHeight) {
            bottom = rootHeight;
        }
        // Clamping can collapse the rectangle: bounds lying wholly left of the root, say left -50
        // and right -10, both clamp to 0 and yield the empty rectangle.
        if (left == right || top == bottom) {
            return BoundsRect.Companion.getEmpty();
        }
        // Each clamped corner is packed as raw float bits, x in the high word and y in the low
        // word, and passed through the root's B().
        long topLeftWindow = rootCoordinates.B(DimensionValue.create(((long) Float.floatToRawIntBits(left)) << 32 | ((long) Float.floatToRawIntBits(top)) & 4294967295L));
        long topRightWindow = rootCoordinates.B(DimensionValue.create(((long) Float.floatToRawIntBits(right)) << 32 | ((long) Float.floatToRawIntBits(top)) & 4294967295L));
        long bottomRightWindow = rootCoordinates.B(DimensionValue.create(((long) Float.floatToRawIntBits(right)) << 32 | ((long) Float.floatToRawIntBits(bottom)) & 4294967295L));
        long bottomLeftWindow = rootCoordinates.B(DimensionValue.create(((long) Float.floatToRawIntBits(left)) << 32 | ((long) Float.floatToRawIntBits(bottom)) & 4294967295L));
        // Taking min and max over all four converted corners gives an ordered box that encloses
        // them, whatever order the converted corners come out in.
        float minX = Math.min(Float.intBitsToFloat((int) (topLeftWindow >> 32)), Math.min(Float.intBitsToFloat((int) (topRightWindow >> 32)), Math.min(Float.intBitsToFloat((int) (bottomLeftWindow >> 32)), Float.intBitsToFloat((int) (bottomRightWindow >> 32)))));
        float maxX = Math.max(Float.intBitsToFloat((int) (topLeftWindow >> 32)), Math.max(Float.intBitsToFloat((int) (topRightWindow >> 32)), Math.max(Float.intBitsToFloat((int) (bottomLeftWindow >> 32)), Float.intBitsToFloat((int) (bottomRightWindow >> 32)))));
        return new BoundsRect(minX, Math.min(Float.intBitsToFloat((int) (topLeftWindow & 4294967295L)), Math.min(Float.intBitsToFloat((int) (topRightWindow & 4294967295L)), Math.min(Float.intBitsToFloat((int) (bottomLeftWindow & 4294967295L)), Float.intBitsToFloat((int) (bottomRightWindow & 4294967295L))))), maxX, Math.max(Float.intBitsToFloat((int) (topLeftWindow & 4294967295L)), Math.max(Float.intBitsToFloat((int) (topRightWindow & 4294967295L)), Math.max(Float.intBitsToFloat((int) (bottomLeftWindow & 4294967295L)), Float.intBitsToFloat((int) (bottomRightWindow & 4294967295L))))));


    }

    public static final BoundsRect boundsInParent(LayoutCoordinates coordinates) {
        BoundsRect result;
        LayoutCoordinates parentCoordinates = coordinates.G();
        // The assignment inside the condition runs only when a G() result exists; a null from
        // either step falls through to the size-only rectangle.
        if (!(parentCoordinates == null || (result = LayoutCoordinates.x(parentCoordinates, coordinates, false, 2, (Object) null)) == null)) {
            return result;
        }
        // without a parent or bounds relative to it, take only our own size into consideration
        return new BoundsRect(0.0f, 0.0f, (float) ((int) (coordinates.c() >> 32)), (float) ((int) (coordinates.c() & 4294967295L)));
    }

    /**
     * Follows G() links until one returns null and keeps the last non-null result; with no G()
     * link at all, the input itself is that result. If the result is a NodeCoordinator, the method
     * then follows T2() links the same way and returns the last one reached.
     */
    public static final LayoutCoordinates getRootCoordinates(LayoutCoordinates coordinates) {
        NodeCoordinator rootParent = null;
        LayoutCoordinates rootCoordinates = coordinates;
        LayoutCoordinates parentCoordinates = coordinates;
        while (true) {
            LayoutCoordinates layoutCoordinates = parentCoordinates;
            if (layoutCoordinates == null) {
                break;
            }
            parentCoordinates = layoutCoordinates.G();
            if (parentCoordinates != null) {
                rootCoordinates = parentCoordinates;
            }
        }
        if (rootCoordinates instanceof NodeCoordinator) {
            rootParent = (NodeCoordinator) rootCoordinates;
        }
        NodeCoordinator nodeCoordinator = rootParent;
        if (nodeCoordinator == null) {
            return rootCoordinates;
        }
        NodeCoordinator parent = nodeCoordinator.T2();
        while (true) {
            NodeCoordinator layoutNode = parent;
            if (layoutNode == null) {
                return nodeCoordinator;
            }
            parent = layoutNode.T2();
            nodeCoordinator = layoutNode;
        }
    }
}
