/*
 * ConstraintHelper that can pass its own visibility and elevation on to the views it references.
 * init records which of the two attributes appear in the XML. onAttachedToWindow then copies the
 * visibility to each referenced view found in the parent ConstraintLayout. If elevation was set
 * and is positive, it also adds that elevation to each such view's translationZ. The setElevation
 * and setVisibility overrides call d() after the superclass setter.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base helper that passes its visibility and elevation on to the referenced views.
 */
public abstract class VisibilityElevationHelper extends ConstraintHelper {
  /**
   * Set in init only when android:elevation appears in the attributes; otherwise referenced views
   * keep their elevation.
   */
  private boolean applyElevation;

  /**
   * Set in init only when android:visibility appears in the attributes.
   */
  private boolean applyVisibility;

  public VisibilityElevationHelper(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  @Override
  protected void f(ConstraintLayout constraintLayout) {
    e(constraintLayout);
  }

  @Override
  protected void init(AttributeSet attributeSet) {
    TypedArray typedArray;
    super.init(attributeSet);
    if (attributeSet != null) {
      // Only attributes actually present are indexed, so the loop sees each one at most once.
      typedArray = getContext().obtainStyledAttributes(attributeSet, ConstraintStyleable.ConstraintLayout_Layout);
      int indexCount = typedArray.getIndexCount();
      for (int i = 0; i < indexCount; i++) {
        int index = typedArray.getIndex(i);
        if (index == ConstraintStyleable.ConstraintLayout_Layout_android_visibility) {
          applyVisibility = true;
        } else if (index == ConstraintStyleable.ConstraintLayout_Layout_android_elevation) {
          applyElevation = true;
        }
      }
      // The TypedArray is recycled after the scan and must not be read afterwards.
      typedArray.recycle();
    }
  }

  @Override
  public void onAttachedToWindow() {
    ViewParent parent;
    super.onAttachedToWindow();
    // Nothing is copied unless a flag is set and the parent is a ConstraintLayout.
    if ((this.applyVisibility || this.applyElevation)
        && (parent = getParent()) instanceof ConstraintLayout) {
      ConstraintLayout constraintLayout = (ConstraintLayout) parent;
      int visibility = getVisibility();
      float elevation = getElevation();
      // Walks the first this.b entries of this.a and looks each one up as a view id; ids with no
      // matching view are skipped.
      for (int i = 0; i < this.b; i++) {
        View viewById = constraintLayout.getViewById(this.a[i]);
        if (viewById != null) {
          if (this.applyVisibility) {
            viewById.setVisibility(visibility);
          }
          if (this.applyElevation && elevation > 0.0F) {
            // The value is added, not assigned. For example, a view at translationZ 2 with helper
            // elevation 4 ends at 6, and attaching again adds another 4.
            viewById.setTranslationZ(viewById.getTranslationZ() + elevation);
          }
        }
      }
    }
  }

  @Override
  public void setElevation(float f) {
    super.setElevation(f);
    d();
  }

  @Override
  public void setVisibility(int i) {
    super.setVisibility(i);
    d();
  }

  public abstract void applyLayout(HelperWidget controller, int value, int managerCount);
}
