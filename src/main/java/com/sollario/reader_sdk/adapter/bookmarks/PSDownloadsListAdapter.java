/*
 * Lists downloaded content, each row showing a display name and a thumbnail image loaded through
 * the shared image manager. Every non-null item uses the normal bookmark layout, and its holder
 * gets the configured text colour and primary font. onBindViewHolder derives the thumbnail's
 * edition and page from the item, stores the URL and the row's position and item as view tags, and
 * sets the background from the selection state. Errors are wrapped in a ContentException and
 * reported rather than thrown.
 */
package com.sollario.reader_sdk.adapter.bookmarks;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.images.ImageOptions;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.viewholders.BookmarkVH;

public class PSDownloadsListAdapter extends BaseRecyclerViewAdapter<IContent, BookmarkVH> {
    private final static String TAG = "PS_" + PSDownloadsListAdapter.class.getSimpleName();
    protected ImageOptions mOptions;

    public PSDownloadsListAdapter(View.OnClickListener listener, View.OnLongClickListener onLongClickListener) {
        super(listener, onLongClickListener);
        this.mOptions = new ImageOptions();
        mOptions.placeholderResource = R.drawable.cover_placeholder;
    }

    @Override
    public int getItemViewType(int position) {
        try{
            IContent content = mList.get(position);
            if (content != null) {
                // Any non-null item is a normal row, whatever its concrete type; a null item or a
                // failure falls through to 100.
                return 1;
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

        return 100;
    }

    @Override
    public int getLayout(int viewType) {
        // Type 100 gets a plain text layout, which still has to supply the views BookmarkVH looks
        // up.
        if (viewType == 1) {
            return R.layout.bookmarks_normal_item;
        } else {
            return R.layout.view_simple_text;
        }
    }

    @Override
    protected BookmarkVH getViewHolder(View v, int viewType) {

        BookmarkVH mViewHolder = new BookmarkVH(v, mItemClickListener);
        try {
            // Zero means no colour was set, so a colour whose int value is 0 can never be applied
            // here.
            if (this.mTextColour != 0) {
                mViewHolder.mTitle.setTextColor(mTextColour);
            }
            if (this.mPrimaryFont != null) {
                mViewHolder.mTitle.setTypeface(mPrimaryFont);
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BookmarkVH holder, int position) {
        try {
            IContent content = mList.get(position);

            // Skipped when the title view is absent, so a row built from the plain text layout is
            // never filled.
            if (content != null && holder.mTitle != null) {
                holder.mTitle.setText(content.getDisplayName());
                if (holder.mImageView != null) {
                    // Both callbacks are empty, so neither a delivered image nor a failed load is
                    // acted on here.
                    IContentManager.IContentListener callage = new IContentManager.IContentListener<ByteContent>() {
                        @Override
                        public void deliverContent(ByteContent content) {
                        }

                        @Override
                        public void failed(ContentException exception) {
                        }
                    };

                    // Plain content uses its own id and page 1; a BaseReaderPage replaces them, so
                    // a page 5 of some edition asks for that edition's guid with "5".
                    String editioNguid = content.getId();
                    int pnum = 1;
                    if (content instanceof BaseReaderPage) {
                        BaseReaderPage page = (BaseReaderPage) content;
                        editioNguid = page.getEditionGuid();
                        pnum = page.getPageNum();
                    }
                    String ur = ReaderManagerInstance.getInstance().getEndpointManager().getImageByPnumEndpoint(editioNguid, String.valueOf(pnum), "400", 0L).toString();
                    // Stores the requested URL on the image view under tag_imageUrl before the
                    // load starts.
                    holder.mImageView.setTag(R.id.tag_imageUrl, ur);
                    ReaderManagerInstance.getInstance().getImageManager().loadImage(holder.mImageView, ur, mOptions, callage);
                }
                // Position and item are stored on the row view under tag_metaPosition and
                // tag_metaItem.
                holder.itemView.setTag(R.id.tag_metaPosition,position);
                holder.itemView.setTag(R.id.tag_metaItem,content);
            }

            // Both branches set a colour because rows are recycled; without the transparent case a
            // reused row would keep a selected background.
            if (this.mSelectedItems.get(position)) {
                holder.itemView.setBackgroundColor(mSelectionColour);
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);

        }
    }


}
