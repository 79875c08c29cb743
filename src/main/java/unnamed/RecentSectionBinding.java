/*
 * View binding for layout_recent_section. inflate creates the layout and then hands its root to
 * bind. bind finds the footer, header and recycler view by id in that order, and binds the footer
 * and header to their own binding classes. The root LinearLayout serves as both the binding's root
 * and its container. If a required view is missing, bind throws and names that view's resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecentSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecentSectionFooterBinding footerBinding;

  @NonNull
  public final RecentSectionHeaderBinding headerBinding;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recentList;

  private RecentSectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecentSectionFooterBinding footerBinding,
      @NonNull RecentSectionHeaderBinding headerBinding, @NonNull LinearLayout container,
      @NonNull RecyclerView recentList) {
    this.rootView = rootView;
    this.footerBinding = footerBinding;
    this.headerBinding = headerBinding;
    this.container = container;
    this.recentList = recentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added by hand afterwards. parent must therefore
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_recent_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentSectionBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id holding the view id that failed, which the code after
    // the block turns into the error message.
    missingId: {
      id = R.id.recentSectionFooter;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      RecentSectionFooterBinding binding_footerBinding = RecentSectionFooterBinding.bind(footerBinding);
      id = R.id.recentSectionHeader;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      RecentSectionHeaderBinding binding_headerBinding = RecentSectionHeaderBinding.bind(headerBinding);

      // The root itself is the container, so rootView and container point to the same
      // LinearLayout; a root of any other type fails this cast.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.recentSectionRecyclerView;
      RecyclerView recentList = ViewBindings.findChildViewById(rootView, id);
      if (recentList == null) {
        break missingId;
      }

      return new RecentSectionBinding((LinearLayout) rootView, binding_footerBinding,
          binding_headerBinding, container, recentList);
    }
    // For example, if the header is absent, id is still recentSectionHeader, and the exception
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
