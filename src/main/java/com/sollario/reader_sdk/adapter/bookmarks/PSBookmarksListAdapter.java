/*
 * Lists bookmarked reader pages, each with its display name and a page thumbnail loaded through
 * the shared image manager. getItemViewType picks a layout from the page type, but getViewHolder
 * builds the same BookmarkVH for every type and applies the primary font to its title.
 * onBindViewHolder fills only ReaderPage items, records the thumbnail URL and the row's position
 * and page as view tags, and paints the background from the selection state. Errors are wrapped in
 * a ContentException and reported rather than thrown.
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
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.viewholders.BookmarkVH;

public class PSBookmarksListAdapter extends BaseRecyclerViewAdapter<IContent, BookmarkVH> {
    private final static String TAG = "PS_" + PSBookmarksListAdapter.class.getSimpleName();
    protected ImageOptions mOptions;

    public PSBookmarksListAdapter(View.OnClickListener listener, View.OnLongClickListener onLongClickListener) {
        super(listener, onLongClickListener);
        this.mOptions = new ImageOptions();
        // Shown in the image view until the thumbnail load replaces it.
        mOptions.placeholderResource = R.drawable.cover_placeholder;
    }


    @Override
    public int getItemViewType(int position) {
        try{
            IContent content = mList.get(position);
            if (content instanceof BaseReaderPage) {
                BaseReaderPage page = (BaseReaderPage) content;
                // Matching is case-sensitive, unlike MenuAdapter; a null page type throws into the
                // catch and returns 100.
                if (page.getPageType().equals("normal")) {
                    return 1;
                } else if (page.getPageType().equals("popup")) {
                    return 2;
                }
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

        // Used for non-page content, any other page type or a caught failure, and maps to the
        // simple text layout.
        return 100;
    }

    @Override
    public int getLayout(int viewType) {
        if (viewType == 1) {
            return R.layout.bookmarks_normal_item;
        } else if (viewType == 2) {
            return R.layout.bookmarks_popup_item;
        } else {
            return R.layout.view_simple_text;
        }
    }

    @Override
    protected BookmarkVH getViewHolder(View v, int viewType) {
        // Every view type gets the same holder, so each layout must provide the views BookmarkVH
        // looks up.
        BookmarkVH mViewHolder = new BookmarkVH(v, mItemClickListener);
        try {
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
            ReaderPage readerPage;
            IContent content = mList.get(position);
            // Only ReaderPage items are filled in; other content keeps the title, image and tags
            // of a recycled row, though its background is still set below.
            if (content instanceof ReaderPage) {
                readerPage = (ReaderPage) content;
            } else {
                readerPage = null;
            }

            if (readerPage != null) {
                holder.mTitle.setText(readerPage.getDisplayName());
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
                    // The URL is built from the page's edition guid and its page number as a
                    // string, plus the fixed arguments shown.
                    String ur = ReaderManagerInstance.getInstance().getEndpointManager().getImageByPnumEndpoint(readerPage.getEditionGuid(), String.valueOf(readerPage.getPageNum()), "400", 0L).toString();
                    // Stores the requested URL on the image view under tag_imageUrl before the
                    // load starts.
                    holder.mImageView.setTag(R.id.tag_imageUrl, ur);
                    ReaderManagerInstance.getInstance().getImageManager().loadImage(holder.mImageView, ur, mOptions, callage);
                }
                // Position and page are stored on the row view under tag_metaPosition and
                // tag_metaItem.
                holder.itemView.setTag(R.id.tag_metaPosition,position);
                holder.itemView.setTag(R.id.tag_metaItem,readerPage);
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
