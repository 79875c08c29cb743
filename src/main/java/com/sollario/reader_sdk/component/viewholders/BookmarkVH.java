/*
 * View holder for a bookmark item with a title and an image. The title is set in the primary font,
 * and the image is reset when the holder is recycled.
 */
package com.sollario.reader_sdk.component.viewholders;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class BookmarkVH extends BaseRecyclerViewVH
{
    private static final String TAG = BookmarkVH.class.getSimpleName();

    public TextView mTitle;
    public ImageView mImageView;

    public int mPlaceholder;

    public BookmarkVH(@NonNull View itemView) {
        super(itemView);
        // The base constructor already dispatched to the override of init below, so init runs
        // twice per holder, and anything added to it must be safe to repeat.
        init(itemView);
    }

    public BookmarkVH(@NonNull View itemView, View.OnClickListener clickListener) {
        super(itemView, clickListener);
        init(itemView);
    }

    @Override
    protected void init(View itemView)
    {
        super.init(itemView);
        try {
            mTitle = itemView.findViewById(R.id.textView);
            if (mTitle != null && mPrimaryFont != null) {

                mTitle.setTypeface(mPrimaryFont);
            }

            mImageView = itemView.findViewById(R.id.imageView);

            // Drawable resource that recycling uses when it resets the image.
            mPlaceholder = R.drawable.cover_placeholder;
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void recycleViewHolder()
    {
        super.recycleViewHolder();
        try {
            if (mImageView != null) {
                // Clears the image URL tag so the recycled holder no longer refers to the previous
                // item's image.
                mImageView.setTag(R.id.tag_imageUrl, null);
                mImageView.setImageDrawable(null);
                mImageView.setImageResource(mPlaceholder);
                mImageView.setImageBitmap(null);
            }
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }
}
