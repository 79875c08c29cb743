/*
 * Binds search results into RecyclerView rows. Each row shows the hit's HTML snippet, its display
 * name, a page label and a page thumbnail. The endpoint manager builds the thumbnail URL from the
 * result's id, page number and the configured image height. A row is cleared before it is filled
 * and cleared again when recycled, so thumbnails and URL tags don't carry over between results.
 * Errors during view lookup, colouring, binding and clearing are wrapped in ContentException and
 * passed to ReaderManager.reportError instead of being thrown.
 */
package com.sollario.psreadersdk.adapter.search;

import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.images.IImageManager;
import com.sollario.reader_sdk.component.images.ImageOptions;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.SearchResult;
import com.sollario.reader_sdk.component.object.content.SearchResults;
import com.sollario.reader_sdk.component.viewholders.BaseRecyclerViewVH;

import java.util.List;

public class PSSearchAdapter extends BaseRecyclerViewAdapter<SearchResult, PSSearchAdapter.DemoSearchViewHolder> {

    private static final String TAG = PSSearchAdapter.class.getSimpleName();

    /**
     * Image load options shared by every row, with the cover placeholder as the placeholder
     * resource.
     */
    private ImageOptions mOptions;
    private IImageManager mImageManager;
    private IEndpointManager mEndpointManager;
    /**
     * mImageHeight is passed as-is to the image endpoint. mPageStr is the prefix of the page
     * label.
     */
    private String mImageHeight, mPageStr;

    public PSSearchAdapter(View.OnClickListener clickListener, IImageManager imageManager, IEndpointManager endpointManager, String imageHeight, String pageStr) {
        super(clickListener);
        mImageManager = imageManager;
        mEndpointManager = endpointManager;
        mImageHeight = imageHeight;
        mPageStr = pageStr;
        mOptions = new ImageOptions();
        mOptions.placeholderResource = R.drawable.cover_placeholder;
    }

    /**
     * Resets the row's image view and its URL tag. Any throwable is reported rather than
     * propagated, so a failed clear doesn't stop binding.
     */
    public void clearView(@NonNull final PSSearchAdapter.DemoSearchViewHolder holder) {
        try {
            holder.mImageView.setTag(R.id.tag_imageUrl, null);
            holder.mImageView.setImageDrawable(null);
            holder.mImageView.setImageResource(holder.mPlaceholder);
            holder.mImageView.setImageBitmap(null);
        } catch (Throwable err) {
            ContentException wrapper = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            wrapper.setInternalException(err);
            ReaderManager.reportError(wrapper);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports view type 1, so getLayout always resolves to the search item layout.
        return 1;
    }

    @Override
    public int getLayout(int viewType) {
        if(viewType == 1) {
            return com.sollario.psreadersdk.R.layout.item_demo_search;
        }
        return R.layout.view_simple_text;
    }

    /**
     * Both branches forward their argument to setItems, so a null list reaches setItems as null.
     */
    public void setSearchResults(List<SearchResult> searchResults) {
        if(searchResults != null) {
            setItems(searchResults);
        } else {
            setItems(null);
        }
    }

    /**
     * Adopts results.results directly as the backing list. A null results argument throws
     * NullPointerException here.
     */
    public PSSearchAdapter(View.OnClickListener onClickListener, SearchResults results) {
        super(onClickListener);
        this.mList = results.results;
    }

    @Override
    protected DemoSearchViewHolder getViewHolder(View itemView, int viewType) {
        DemoSearchViewHolder holder = new DemoSearchViewHolder(itemView, mItemClickListener);
        try {
            // A colour of 0 counts as "no override". The colour is applied once when the holder is
            // created, not on each bind.
            if (mTextColour != 0) {
                if (holder.mName != null) {
                    holder.mName.setTextColor(mTextColour);
                }
                if (holder.pnum != null) {
                    holder.pnum.setTextColor(mTextColour);
                }
                if (holder.text != null) {
                    holder.text.setTextColor(mTextColour);
                }
            }
        } catch (Throwable err) {
            ContentException wrapper = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            wrapper.setInternalException(err);
            ReaderManager.reportError(wrapper);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final DemoSearchViewHolder holder, int position) {
        try {
            // Clears first so a reused holder never shows the previous result's image while the
            // new one loads.
            clearView(holder);
            // With an empty or null list the row is left cleared. A position past the end throws
            // inside the try and is reported.
            if (mList != null && mList.size() > 0) {
                SearchResult item = mList.get(position);
                // The snippet is trimmed and then rendered as HTML markup, not shown as raw text.
                holder.text.setText(Html.fromHtml(item.getText().trim()));
                holder.mName.setText(item.getDisplayName());
                // For example, a page string "Page" and page number 12 give "Page 12".
                holder.pnum.setText(mPageStr + " " + item.getPageNum());
                String imageUrl = mEndpointManager.getImageByPnumEndpoint(item.getId(), Integer.toString(item.getPageNum()), mImageHeight, 0L).toString();
                // Records the expected URL on the view. clearView resets this tag to null.
                holder.mImageView.setTag(R.id.tag_imageUrl, imageUrl);
                mImageManager.loadImage(holder.mImageView, imageUrl, mOptions);
                // Attaches the bound result to the row view so that code given the view can read
                // the SearchResult back.
                holder.itemView.setTag(item);
            }
        } catch (Throwable err) {
            ContentException wrapper = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            wrapper.setInternalException(err);
            ReaderManager.reportError(wrapper);
        }
    }

    @Override
    public void onViewRecycled(@NonNull DemoSearchViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears after the base handling so a recycled row drops its image and URL tag.
        clearView(holder);
    }

    // ----------- ViewHolder Class ------------
    public static class DemoSearchViewHolder extends BaseRecyclerViewVH {

        private static final String TAG = DemoSearchViewHolder.class.getSimpleName();

        public ImageView mImageView;
        public TextView text, mName;
        /**
         * Drawable resource id that clearView sets on the image view.
         */
        public int mPlaceholder;
        public TextView pnum;

        public DemoSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            init(itemView);
        }

        public DemoSearchViewHolder(@NonNull View itemView, View.OnClickListener clickListener) {
            super(itemView, clickListener);
            init(itemView);
        }

        @Override
        protected void init(View itemView){
            // Runs the base lookup first. mPrimaryFont, used below, is inherited from the base
            // view holder.
            super.init(itemView);
            try {
                // findViewById returns null when the layout lacks an id, and later code checks
                // only text, mName and pnum for null.
                mName = (TextView) itemView.findViewById(com.sollario.psreadersdk.R.id.name);
                mImageView = (ImageView) itemView.findViewById(com.sollario.psreadersdk.R.id.imageView);
                text = itemView.findViewById(com.sollario.psreadersdk.R.id.textView);
                if (text != null) {
                    // The font is applied only when the base provides one. Otherwise the layout's
                    // typeface stays.
                    Typeface primaryFont = mPrimaryFont;
                    if (primaryFont != null) {
                        text.setTypeface(primaryFont);
                    }
                }
                pnum = itemView.findViewById(com.sollario.psreadersdk.R.id.pnumView);
                mPlaceholder = R.drawable.cover_placeholder;
            } catch (Exception err) {
                ContentException wrapper = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                wrapper.setInternalException(err);
                ReaderManager.reportError(wrapper);
            }
        }

    }
    // ----------------------------------------
}
