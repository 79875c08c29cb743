/*
 * Derives movement and press-state facts from a single PointerChange. The offset helpers subtract
 * the previous position from the current one, and the press helpers compare the previous and
 * current pressed flags and check whether the change was consumed. The bounds checks unpack packed
 * 64-bit positions and sizes and test them against a rectangle that starts at zero.
 */
package unnamed;

public abstract class DragStateUtils {
   public static final long getOffset(PointerChange $this$offset) {
      return computeOffset($this$offset, false);
   }

   public static final long getOffsetIgnoringZero(PointerChange $this$offsetIgnoringZero) {
      return computeOffset($this$offsetIgnoringZero, true);
   }

   /**
    * With ignoreZeroOffset false, a consumed change reports a zero offset, so movement that was
    * already handled counts as none. With it true, the raw delta is returned even when consumed.
    */
   private static final long computeOffset(PointerChange $this$base, boolean ignoreZeroOffset) {
      long dpSize = $this$base.getPreviousPosition();
      long rootOffset = DimensionValue.minus($this$base.getPosition(), dpSize);
      return !ignoreZeroOffset && $this$base.isConsumed() ? DimensionValue.Companion.getZero() : rootOffset;
   }

   public static final boolean isNonZeroOffset(PointerChange $this$nonZeroOffset) {
      long offset = computeOffset($this$nonZeroOffset, true);
      // Uses the raw delta, so a consumed change that still moved counts as non-zero.
      return !DimensionValue.isEqual(offset, DimensionValue.Companion.getZero());
   }

   public static final boolean isFullyDragged(PointerChange $this$isFullyDragged) {
      // True only for an unconsumed change from not pressed to pressed.
      return !$this$isFullyDragged.isConsumed() && !$this$isFullyDragged.getPreviousPressed() && $this$isFullyDragged.getPressed();
   }

   public static final boolean isDraggingBelowThreshold(PointerChange $this$isDraggingBelowThreshold) {
      // Same press-down test as isFullyDragged, but it also accepts changes that were already
      // consumed.
      return !$this$isDraggingBelowThreshold.getPreviousPressed() && $this$isDraggingBelowThreshold.getPressed();
   }

   public static final boolean isReleasedOutside(PointerChange $this$isReleasedOutside) {
      // Unconsumed change from pressed to not pressed. isReleasedInside below drops the
      // consumption check.
      return !$this$isReleasedOutside.isConsumed() && $this$isReleasedOutside.getPreviousPressed() && !$this$isReleasedOutside.getPressed();
   }

   public static final boolean isReleasedInside(PointerChange $this$isReleasedInside) {
      return $this$isReleasedInside.getPreviousPressed() && !$this$isReleasedInside.getPressed();
   }

   public static final boolean isOutOfBounds(PointerChange $this$isOutOfBounds, long size) {
      // position holds two float halves, size two int halves (high 32 bits x, low 32 bits y)
      long position = $this$isOutOfBounds.getPosition();
      float x = Float.intBitsToFloat((int) (position >> 32));
      float y = Float.intBitsToFloat((int) (position & 0xffffffffL));
      // Example: a size packing width 100 and height 50 with a position of (120, 10) gives 120 >
      // 100, so the result is true. Edges count as inside, because the comparisons are strict.
      return x > (int) (size >> 32) | x < 0.0F | y < 0.0F | y > (int) (size & 0xffffffffL);
   }

   public static final boolean isOutOfBoundsWithThreshold(PointerChange $this$isOutOfBoundsWithThreshold, long size, long threshold) {
      // the threshold only widens the bounds for the matching input type
      boolean appliesThreshold = InputType.matches($this$isOutOfBoundsWithThreshold.getType(), InputType.Companion.getThresholdType());
      long position = $this$isOutOfBoundsWithThreshold.getPosition();
      float x = Float.intBitsToFloat((int) (position >> 32));
      float y = Float.intBitsToFloat((int) (position & 0xffffffffL));
      float thresholdX = Float.intBitsToFloat((int) (threshold >> 32));
      // The factor is 1 or 0, so for other input types the threshold is zeroed and the check
      // reduces to isOutOfBounds.
      float factor = (float) (appliesThreshold ? 1 : 0);
      float tx = thresholdX * factor;
      float ty = Float.intBitsToFloat((int) (threshold & 0xffffffffL)) * factor;
      // Example: width 100 with a threshold of (8, 8) on the matching type allows x from -8 to
      // 108, so x = 105 is still inside.
      return x > (int) (size >> 32) + tx | x < -tx | y < -ty | y > (int) (size & 0xffffffffL) + ty;
   }
}
