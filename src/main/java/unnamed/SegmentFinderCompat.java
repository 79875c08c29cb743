/*
 * Casts an untyped object to SegmentFinder; any other type throws ClassCastException.
 */
package unnamed;

import android.text.SegmentFinder;

public abstract class SegmentFinderCompat {
   public static SegmentFinder asSegmentFinder(Object segmentFinder) {
      return (SegmentFinder)segmentFinder;
   }
}
