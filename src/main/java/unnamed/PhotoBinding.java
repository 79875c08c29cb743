/*
 * Abstract data binding that holds two non-null view references, a PhotoView and a ContentLayout.
 * The constructor stores them after handing obj, view and i to ViewDataBinding.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

public abstract class PhotoBinding extends ViewDataBinding {
  @NonNull
  public final ContentLayout content;

  @NonNull
  public final PhotoView photoView;

  protected PhotoBinding(Object obj, View view, int i, PhotoView photoView,
      ContentLayout contentLayout) {
    super(obj, view, i);
    this.photoView = photoView;
    this.content = contentLayout;
  }
}
