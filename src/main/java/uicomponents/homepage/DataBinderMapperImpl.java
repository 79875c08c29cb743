/*
 * Turns a layout resource id and an inflated root view into the matching generated binding object
 * for six homepage layouts. A SparseIntArray first maps the resource id to an internal index from
 * 1 to 6. The root view's tag must then equal the fixed tag string for that layout before the
 * binding is constructed. getDataBinder takes a single view, while getDataBinderForViews takes a
 * view array and builds only indexes 5 and 6. getListOfDataBinderDependencies supplies two further
 * mappers for layouts this class does not cover.
 */
package uicomponents.homepage;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdsDividerBinding;
import unnamed.ArticleListBinding;
import unnamed.BaseDataBinderMapper;
import unnamed.DividerTodaysPaperBinding;
import unnamed.ItemWidgetBinding;
import unnamed.LayoutFlowTextBinding;
import unnamed.LayoutIds;
import unnamed.LayoutKickerBinding;

public class DataBinderMapperImpl extends BaseDataBinderMapper {

  /**
   * Maps layout resource ids to internal indexes 1 to 6. SparseIntArray.get returns 0 for an
   * unknown key, which is why every lookup below tests for a value greater than 0.
   */
  private static final SparseIntArray LAYOUT_IDS;

  static {
    // The array is sized for exactly the six layouts registered below.
    SparseIntArray sparseIntArray;
    (sparseIntArray = LAYOUT_IDS = new SparseIntArray(6))
      .put(LayoutIds.ads_divider, 1);
    sparseIntArray.put(LayoutIds.divider_todays_paper, 2);
    sparseIntArray.put(LayoutIds.fragment_homepage, 3);
    sparseIntArray.put(LayoutIds.item_widget, 4);
    sparseIntArray.put(LayoutIds.layout_flow_text, 5);
    sparseIntArray.put(LayoutIds.layout_kicker, 6);
  }

  @Override
  public List getListOfDataBinderDependencies() {
    ArrayList arrayList;
    (arrayList = new ArrayList(2))
      .add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    arrayList.add(new uicomponents.common.DataBinderMapperImpl());
    return arrayList;
  }

  @Override
  public ViewDataBinding getDataBinder(
    DataBindingComponent dataBindingComponent,
    View view,
    int i
  ) {
    // The parameter is overwritten with the internal index. An unregistered layout id gives 0,
    // skips the switch and returns null.
    if ((i = LAYOUT_IDS.get(i)) > 0) {
      Object tag;
      // A missing tag fails for every registered layout before any per-layout tag check runs.
      if ((tag = view.getTag()) == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (i) {
        case 1:
          if (!"layout/ads_divider_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for ads_divider is invalid. Received: " + tag);
          }
          return new AdsDividerBinding(dataBindingComponent, view);
        case 2:
          if (!"layout/divider_todays_paper_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for divider_todays_paper is invalid. Received: " + tag);
          }
          return new DividerTodaysPaperBinding(dataBindingComponent, view);
        case 3:
          if (!"layout/fragment_homepage_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_homepage is invalid. Received: " + tag);
          }
          return new ArticleListBinding(dataBindingComponent, view);
        case 4:
          if (!"layout/item_widget_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for item_widget is invalid. Received: " + tag);
          }
          return new ItemWidgetBinding(dataBindingComponent, view);
        case 5:
          if (!"layout/layout_flow_text_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_flow_text is invalid. Received: " + tag);
          }
          // Layouts 5 and 6 are built from a one-element array, which is the same constructor
          // shape getDataBinderForViews passes its whole array to.
          return new LayoutFlowTextBinding(dataBindingComponent, new View[]{view});
        case 6:
          if (!"layout/layout_kicker_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for layout_kicker is invalid. Received: " + tag);
          }
          return new LayoutKickerBinding(dataBindingComponent, new View[]{view});
        default:
          break;
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinderForViews(
    DataBindingComponent dataBindingComponent,
    View[] views,
    int i
  ) {
    // Returns null for a null or empty array and for an unregistered id. Only the first view's tag
    // is checked.
    if (views != null && views.length != 0 && (i = LAYOUT_IDS.get(i)) > 0) {
      Object tag;
      if ((tag = views[0].getTag()) == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only indexes 5 and 6 are handled here, so indexes 1 to 4 return null even when the tag is
      // valid.
      if (i == 5) {
        if (!"layout/layout_flow_text_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_flow_text is invalid. Received: " + tag);
        }
        return new LayoutFlowTextBinding(dataBindingComponent, views);
      }
      if (i == 6) {
        if (!"layout/layout_kicker_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_kicker is invalid. Received: " + tag);
        }
        return new LayoutKickerBinding(dataBindingComponent, views);
      }
    }
    return null;
  }
}
