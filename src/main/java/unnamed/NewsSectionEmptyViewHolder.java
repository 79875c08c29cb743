/*
 * Binds the empty-state row of a news section in a RecyclerView list: bind finds the row's
 * TextView and fills it with a localized message built from the section name.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import uicomponents.model.feeditem.NewsFeedItemModel;

public final class NewsSectionEmptyViewHolder extends RecyclerView.ViewHolder {
   public NewsSectionEmptyViewHolder(View itemView) {
      super(itemView);
      Intrinsics.h(itemView, "itemView");
   }

   public final void bind(NewsFeedItemModel newsFeedItemModel) {
      Intrinsics.h(newsFeedItemModel, "newsFeedItemModel");
      // The lookup runs on every bind, because the holder keeps no reference to the TextView.
      View view = this.itemView.findViewById(IdRes.myNewsSectionEmptyText);
      Intrinsics.g(view, "findViewById(...)");
      ((TextView)view).setText(this.itemView.getContext().getString(StringRes3.mynews_section_empty, newsFeedItemModel.getSectionName()));
   }
}
