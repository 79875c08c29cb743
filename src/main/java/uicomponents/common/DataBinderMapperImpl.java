/*
 * Maps data-binding layout ids to binding classes for this module. Only layout_snackbar is
 * registered, under local key 1. getDataBinder checks the root view's tag before returning a
 * LayoutSnackbarBindingImpl, and collectDependencies names the base adapters mapper as the other
 * mapper to consult.
 */
package uicomponents.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataBinderMapper;
import unnamed.LayoutIds;
import unnamed.LayoutSnackbarBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(LayoutIds.layout_snackbar, 1);
  }

  @Override
  public List collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unregistered id, so ids from other layouts skip the
    // switch and give null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only this exact tag is accepted; any other non-null tag raises
          // IllegalArgumentException instead of returning null.
          if ("layout/layout_snackbar_0".equals(tag)) {
            return new LayoutSnackbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_snackbar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No registered layout binds several root views. A null or empty array gives null, and a
    // registered id still gives null after the first view's tag is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
