/*
 * Backs a list view of clippings and tracks which ones are selected. Rows are built in code as a
 * checkbox, a thumbnail decoded from the image file and a title, and they are reused when the
 * recycled view is a LinearLayout. A row tap either hands its position to the click listener or,
 * in select mode, toggles that clipping in the selection and notifies the selection listener. The
 * adapter copies the list it is given, so later changes to the caller's list don't reach it. The
 * selection is trimmed to listed clippings whenever it is read.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The clippings of an issue. A tap opens a clipping; in select mode a tap selects it for sharing, printing
 * or deleting.
 */
public class ClippingAdapter extends BaseAdapter {
    public interface OnClippingClickListener {
        void onClippingClick(int position);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    private final Context context;
    private final List clippings;
    private final ClippingListener clippingListener;
    /**
     * Selected clippings are matched by object identity, because Clipping does not override
     * equals.
     */
    private final List selected = new ArrayList();
    private boolean selectMode;
    private OnClippingClickListener clickListener;
    private OnSelectionChangedListener selectionListener;

    public ClippingAdapter(Context context, List clippings, ClippingListener clippingListener) {
        this.context = context;
        this.clippings = new ArrayList(clippings);
        this.clippingListener = clippingListener;
    }

    public void setOnClippingClickListener(OnClippingClickListener listener) {
        clickListener = listener;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        selectionListener = listener;
    }

    public boolean hasSelection() {
        return !getSelected().isEmpty();
    }

    /** The selected clippings still listed (the live list: clearing it clears the selection). */
    public List getSelected() {
        // This drops any selected clipping that remove has taken out of the list, so callers never
        // act on a removed one.
        selected.retainAll(clippings);
        return selected;
    }

    public void toggleSelectMode() {
        selectMode = !selectMode;
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void remove(Clipping clipping) {
        clippings.remove(clipping);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return clippings.size();
    }

    @Override
    public Object getItem(int position) {
        return clippings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they shift when a clipping is removed.
        return position;
    }

    private void onRowClicked(int position) {
        Object clipping = clippings.get(position);
        if (!selectMode) {
            if (clickListener != null) {
                clickListener.onClippingClick(position);
            }
            return;
        }
        // remove returns false when the clipping wasn't selected, so one call both deselects it
        // and decides whether to add it.
        if (!selected.remove(clipping)) {
            selected.add(clipping);
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        // A recycled row is expected to hold the checkbox, image and text at children 0, 1 and 2,
        // as built below.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setPadding(16, 12, 16, 12);
            CheckBox check = new CheckBox(context);
            // The checkbox is not clickable, so taps reach the row's listener, which owns the
            // selection state.
            check.setClickable(false);
            row.addView(check);
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(96, 96));
            row.addView(new TextView(context));
        }
        Clipping clipping = (Clipping) clippings.get(position);
        CheckBox check = (CheckBox) row.getChildAt(0);
        check.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        check.setChecked(selected.contains(clipping));
        ((ImageView) row.getChildAt(1)).setImageBitmap(BitmapFactory.decodeFile(clipping.getImagePath()));
        // Without a title, the row falls back to a label built from the page number.
        String title = clipping.getTitle() != null ? clipping.getTitle()
                : context.getString(R.string.smedia_clipping_of_page, clipping.getPage());
        ((TextView) row.getChildAt(2)).setText(title);
        // Each bind sets a new listener that captures the current position, so a recycled row
        // reports its new position.
        row.setOnClickListener(v -> onRowClicked(position));
        return row;
    }
}
