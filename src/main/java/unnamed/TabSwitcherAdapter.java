/*
 * RecyclerView adapter that shows tabs as cards with a title, an optional preview image and a
 * close button. The highlighted card is the one whose id equals selectedTabId. The adapter owns a
 * single tabs list, used for binding, for moves from the touch helper and for closes. Closing
 * first tells the listener and then removes the tab at the holder's current position. setTabs
 * replaces the whole list and refreshes every row. removeTab and addTab change the list without
 * notifying the view; onItemMove sends the notification itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import co.paulburke.android.itemtouchhelperdemo.helper.ItemTouchHelperAdapter;

import com.google.android.material.card.MaterialCardView;
import com.soldebex.pdf.tools.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class TabSwitcherAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {

    private TabListener listener;

    /**
     * Compared with each tab's id during binding; when it is null, no card is highlighted.
     */
    private String selectedTabId;

    private final TabSwitcherTheme.ThemeColors style;

    /**
     * getTabs returns this same list, so changes made through it skip the adapter's notify calls.
     */
    private final ArrayList<TabItem> tabs = new ArrayList<>();

    public TabSwitcherAdapter(Context context) {
        TabSwitcherTheme.ThemeColors themeColors = null;
        style = themeColors.fromContext(context);
    }

    private class TabViewHolder extends RecyclerView.ViewHolder {

        MaterialCardView card;

        TextView title;

        AppCompatImageView closeButton;

        AppCompatImageView preview;

        TabViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card_view);
            title = itemView.findViewById(R.id.tab_title);
            closeButton = itemView.findViewById(R.id.close_btn);
            preview = itemView.findViewById(R.id.tab_preview);

            // Theme colours are applied once, when the holder is created, not on each bind.
            closeButton.setColorFilter(style.iconColor, PorterDuff.Mode.SRC_IN);
            card.setBackgroundColor(style.backgroundColor);
            title.setTextColor(style.textColor);
        }
    }

    /**
     * An out-of-range position returns null instead of throwing, which lets addTab skip the null
     * during a move.
     */
    public TabItem removeTab(int position) {
        if (position < 0 || position >= tabs.size()) {
            return null;
        }

        return tabs.remove(position);
    }

    /**
     * The given tabs are copied into the internal list, so later changes to the caller's list do
     * not reach the adapter.
     */
    public void setTabs(ArrayList<TabItem> tabs) {
        this.tabs.clear();
        this.tabs.addAll(tabs);

        notifyDataSetChanged();
    }

    public void setSelectedTabId(String tabId) {
        this.selectedTabId = tabId;
    }

    public void setListener(TabListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public void k(int fromPosition, int toPosition) {
        // nothing
    }

    @Override
    public void o(int positon) {
        // nothing
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TabItem tab = tabs.get(position);
        final TabViewHolder tabViewHolder = (TabViewHolder) holder;
        tabViewHolder.title.setText(tab.getTitle());
        // A preview loads only when the path is set and the file exists on disk.
        if (tab.getPreviewPath() != null) {
            File file = new File(tab.getPreviewPath());
            if (file.exists()) {
                Picasso.get().load(file).into(tabViewHolder.preview);
            }
        }

        // With selectedTabId null, every card gets a transparent stroke.
        if (selectedTabId != null && selectedTabId.equals(tab.getTabId())) {
            tabViewHolder.card.setStrokeColor(style.selectedColor);
        } else {
            tabViewHolder.card.setStrokeColor(Color.TRANSPARENT);
        }

        // The listener hears the close first, then the tab is dropped at the holder's current
        // adapter position, if that index is still in range.
        tabViewHolder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTabClosed(tab.getTabId());
                }

                // The holder's position at click time is used instead of the bound position,
                // because earlier removals shift indices. For example, a tab bound at 3 sits at 2
                // after tab 1 is closed. A position of -1 or one past the end removes nothing.
                int current = tabViewHolder.getAdapterPosition();
                if (current >= 0 && current < tabs.size()) {
                    tabs.remove(current);
                    notifyItemRemoved(current);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int types) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_switcher_content, parent, false);

        return new TabViewHolder(view);
    }

    @Override
    public boolean onItemMove(int i, int i1) {
        if (i1 < getItemCount()) {
            TabItem tab = removeTab(i);
            addTab(i1, tab);
            notifyItemMoved(i, i1);
            return true;
        }

        return false;
    }

    /**
     * Unlike removeTab, an out-of-range position throws IndexOutOfBoundsException.
     */
    public TabItem getTab(int position) {
        return tabs.get(position);
    }

    public ArrayList<TabItem> getTabs() {
        return tabs;
    }

    /**
     * A null item is ignored, and position must lie between 0 and the current size.
     */
    public void addTab(int position, TabItem item) {
        if (item != null) {
            tabs.add(position, item);
        }
    }
}
