/*
 * RecyclerView adapter that shows one bitmap per row from an array given at construction. Each row
 * inflates the rubber stamp item layout, and binding puts the bitmap at the row's position into
 * its image view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.tools.R;

public class StampAdapter extends RecyclerView.Adapter {

    class StampViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView imageView;

        public StampViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.stamp_image_view);
        }
    }

    private Bitmap[] bitmaps;

    public StampAdapter(Bitmap[] bitmaps) {
        this.bitmaps = bitmaps;
    }

    /**
     * pos indexes the array directly, so it must be below bitmaps.length; a null entry clears the
     * image.
     */
    public void bindBitmap(StampViewHolder viewHolder, int pos) {
        viewHolder.imageView.setImageBitmap(bitmaps[pos]);
    }

    @Override
    public int getItemCount() {
        // A null array shows an empty list rather than failing.
        return bitmaps == null ? 0 : bitmaps.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBitmap((StampViewHolder) holder, position);
    }

    @Override
    public StampViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // false leaves attaching to the RecyclerView while still applying the parent's layout
        // params.
        View view = layoutInflater.inflate(R.layout.recyclerview_item_rubber_stamp, parent, false);
        return new StampViewHolder(view);
    }
}
