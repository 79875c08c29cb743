/*
 * Adapts a list of ThumbnailItem objects to cells for an adapter view: each cell is a vertical
 * layout that holds the page image decoded from the item's path, with its page number below.
 * setSelectedPosition stores one highlighted index and redraws every cell, and getView paints that
 * cell's background blue and the others transparent.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.artifex.mupdf.android.SmediaMuPDFCore;

import java.util.List;

/** The page thumbnails of an issue, from its "t_NNN" image files; the selected page is marked. */
public class ThumbnailAdapter extends BaseAdapter {
    private final Context context;
    /**
     * An untyped list: getView casts each element to ThumbnailItem, so any other element type
     * throws ClassCastException when its cell is drawn.
     */
    private final List items;
    private final SmediaMuPDFCore core;
    /**
     * -1 matches no position, because positions start at 0, so at first no cell is highlighted.
     */
    private int selectedPosition = -1;

    public ThumbnailAdapter(Context context, List items, SmediaMuPDFCore core) {
        this.context = context;
        this.items = items;
        this.core = core;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        // A recycled cell is reused only when it is a LinearLayout, and getView then relies on
        // child 0 being the image and child 1 the label, as built below.
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
        } else {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(6, 6, 6, 6);
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(120, 160));
            cell.addView(new TextView(context));
        }
        ThumbnailItem item = (ThumbnailItem) items.get(position);
        ImageView image = (ImageView) cell.getChildAt(0);
        TextView label = (TextView) cell.getChildAt(1);
        // An empty path clears the image instead of decoding; otherwise the file is decoded again
        // on each bind.
        image.setImageBitmap(item.getPath().isEmpty() ? null : BitmapFactory.decodeFile(item.getPath()));
        // A page of 0 or below shows no number.
        label.setText(item.getPage() > 0 ? String.valueOf(item.getPage()) : "");
        cell.setBackgroundColor(position == selectedPosition ? 0xFF2060C0 : 0x00000000);
        return cell;
    }
}
