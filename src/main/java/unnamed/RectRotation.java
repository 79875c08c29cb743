/*
 * Converts degree rotations to radians and computes the rectangle of a Rect rotated by that angle.
 * rotateRect nudges angles that are exact 45-degree multiples, mirrors the angle by quarter turn,
 * and then solves offsets a and b with trigonometry. toRotatedRectF orders the result's edges into
 * a RectF and closes the intermediate Rect.
 */
package unnamed;

import android.graphics.RectF;

import com.soldebex.pdf.Rect;

public abstract class RectRotation {
    /**
     * Example: 90 gives 90 × π / 180 ≈ 1.5708.
     */
    public static final double degreesToRadians(int $this$degreesToRadians) {
        return ($this$degreesToRadians * 3.141592653589793d) / 180;
    }

    /**
     * Only 0, 90, 180 and 270 give false; 45 and 360 both give true.
     */
    public static final boolean isNonRightAngle(int $this$isNonRightAngle) {
        return ($this$isNonRightAngle == 0 || $this$isNonRightAngle == 90 || $this$isNonRightAngle == 180 || $this$isNonRightAngle == 270) ? false : true;
    }

    public static final Rect rotateRect(Rect $this$rotateRect, int rotationDegrees) {
        double rads = degreesToRadians(rotationDegrees);
        $this$rotateRect.z();
        double x = $this$rotateRect.m();
        double y = $this$rotateRect.s();
        double w = $this$rotateRect.l();
        double h = $this$rotateRect.k();
        // At multiples of 45 degrees, sin² equals cos², so the denominator in solveOffsetX becomes
        // zero, and at 90 degrees tan is unbounded; the 0.01 rad nudge avoids both cases.
        if (isQuarterTurn(rads)) {
            rads += 0.01d;
        }
        // Example: 135 degrees is 2.356 rad, nudged to 2.366; 2.366 / 1.5708 ≈ 1.51, which floors
        // to 1 quarter turn.
        double numQuarterTurns = Math.floor(rads / 1.5707963267948966d) % 4;
        double rads2 = normalizeAngle(rads, numQuarterTurns);
        double a = solveOffsetX(w, h, rads2);
        double b = solveOffsetY(w, a, rads2);
        double xShift = (w - Math.abs(b)) / 2.0d;
        double yShift = (h - Math.abs(a)) / 2.0d;
        double minX = x + xShift;
        double minY = y - yShift;
        if (numQuarterTurns == 2.0d) {
            minX -= b;
            minY += a;
        }
        return new Rect(minX, minY, minX + b, minY - a);
    }

    public static final RectF toRotatedRectF(Rect $this$toRotatedRectF, int rotationDegrees) {
        // Try-with-resources closes the intermediate rotated Rect, and min and max put the edges
        // in order whatever the signs of a and b.
        try (Rect rotatedRect = rotateRect($this$toRotatedRectF, rotationDegrees)) {
            RectF rectF = new RectF((float) Math.min(rotatedRect.m(), rotatedRect.n()), (float) Math.min(rotatedRect.r(), rotatedRect.s()), (float) Math.max(rotatedRect.m(), rotatedRect.n()), (float) Math.max(rotatedRect.r(), rotatedRect.s()));
            return rectF;
        }
    }

    // True when a non-zero angle is (close to) a multiple of 45 degrees.
    public static final boolean isQuarterTurn(double $this$isQuarterTurn) {
        if ($this$isQuarterTurn == 0.0d) {
            return false;
        }
        // Floating-point remainders can land just above zero or just below π/4, so both near
        // misses within 1e-9 count as a match.
        double mod = $this$isQuarterTurn % 0.7853981633974483d;
        return ((mod > 0.0d ? 1 : (mod == 0.0d ? 0 : -1)) == 0) || mod < 1.0E-9d || Math.abs(mod - 0.7853981633974483d) < 1.0E-9d;
    }

    // Mirrors the angle for the first and third quarter turns; other angles are returned unchanged.
    private static final double normalizeAngle(double $this$normalizeAngle, double numQuarterTurns) {
        double normalized = $this$normalizeAngle % 6.283185307179586d;
        if (numQuarterTurns == 1.0d) {
            return normalized - ((normalized - 1.5707963267948966d) * 2.0d);
        }
        return numQuarterTurns == 3.0d ? normalized - ((normalized - 3.141592653589793d) * 2.0d) : $this$normalizeAngle;
    }

    private static final double solveOffsetX(double w, double h, double rads) {
        return ((w * Math.tan(rads)) - h) / ((Math.tan(rads) * Math.sin(rads)) - Math.cos(rads));
    }

    private static final double solveOffsetY(double w, double a, double rads) {
        return (w - (a * Math.sin(rads))) / Math.cos(rads);
    }
}
