/*
 * Base for ratings stored in a Bundle: fromBundle reads an integer type under ratingTypeKey and
 * hands the bundle to one of four subclass readers, and subclasses supply isRated and toBundle.
 */
package unnamed;

import android.os.Bundle;

public abstract class StyleRating {
   static final  String ratingTypeKey;

   StyleRating() {}

   public static StyleRating fromBundle(Bundle bundle) {
      // A missing key reads as -1, which falls to the default branch and throws.
      int type = bundle.getInt(ratingTypeKey, -1);
      switch(type) {
      case 0:
         return HeartStyleRating.fromBundle(bundle);
      case 1:
         return ThumbStyleRating.fromBundle(bundle);
      case 2:
         return StarStyleRating.fromBundle(bundle);
      case 3:
         return PercentageStyleRating.fromBundle(bundle);
      default:
         throw new IllegalArgumentException("Unknown RatingType: " + type);
      }
   }

   public abstract boolean isRated();

   public abstract Bundle toBundle();

   static {
      ratingTypeKey = StringUtils.keyFor(0);
   }
}
