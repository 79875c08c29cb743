/*
 * Stroke styles, each tied to a drawable resource, looked up from an integer by declaration order.
 */
package unnamed;

import androidx.annotation.DrawableRes;

import com.soldebex.pdf.tools.R;

public enum StrokeStyle {
  DEFAULT(R.drawable.annotation_stroke_style_solid),
  DASHED(R.drawable.annotation_stroke_style_dash),
  CLOUDY(R.drawable.annotation_stroke_style_cloud);

  @DrawableRes
  private final int mDrawableResource;

  StrokeStyle(@DrawableRes int drawableResource) {
    mDrawableResource = drawableResource;
  }

  // Out-of-range values fall back to DEFAULT.
  public static StrokeStyle fromValue(Integer strokeStyle) {
    StrokeStyle strokeStyleResult;
    // The switch unboxes strokeStyle, so it must not be null. Values 0, 1 and 2 index values() as
    // DEFAULT, DASHED and CLOUDY, so reordering the constants changes this mapping.
    switch (strokeStyle) {
      case 0:
      case 1:
      case 2: {
        strokeStyleResult = values()[strokeStyle];
        break;
      }
      default: {
        strokeStyleResult = DEFAULT;
        break;
      }
    }
    return strokeStyleResult;
  }

  @DrawableRes
  public int getDrawableResource() {
    return mDrawableResource;
  }
}
