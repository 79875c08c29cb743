/*
 * Binds a list of pages into a horizontal carousel of thumbnails, each with an optional
 * page-number caption, plus a popup mode that also shows an article headline. Binding runs from
 * onBindViewHolder through doBindForViewHolder, which sets the caption at once but posts the image
 * load as a Runnable on mHandler, optionally 250 ms later. Each posted Runnable is kept in
 * mRunnables under its holder, so onViewRecycled can cancel a load that has not started and let
 * the holder's recycleViewHolder reset the views and cancel the content request by its URL tag.
 * The shared flags (popup, page label, display name, selected page) are read at bind time, so
 * setters that change them only show after a rebind.
 */
package com.sollario.reader_sdk.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.images.ImageOptions;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageBrowserPage;
import com.sollario.reader_sdk.component.viewholders.BaseRecyclerViewVH;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.NetworkUtils;

import java.util.HashMap;

/**
 * Adapter over PageBrowserPage items; the view type, layout and holder class all depend on the
 * single mIsPopup flag rather than on the item at a position.
 */
public class ImageCarouselAdapter extends BaseRecyclerViewAdapter<PageBrowserPage,RecyclerView.ViewHolder> {

    private static final String TAG = ImageCarouselAdapter.class.getSimpleName();

    /**
     * Shared template for every image load; bindImage copies it per bind so page-specific settings
     * never leak into it.
     */
    protected ImageOptions mImageOptions;

    /**
     * When false, the caption is hidden with GONE rather than filled in.
     */
    protected boolean mShowPageNumbers = true;

    /**
     * When true, a non-empty page.displayName replaces the generated position number in the
     * caption.
     */
    protected boolean mUsePageDisplayName = false;

    /**
     * When true, the caption starts with a word such as "Page" or "Article" followed by a space;
     * when false, it holds only the number or name.
     */
    protected boolean mUsePageLabel = true;

    /**
     * Switches every row to the popup layout and PopupImageVH, and the caption word from Page to
     * Article.
     */
    protected boolean mIsPopup = false;

    /**
     * Position whose caption is drawn bold; -1 means no position is selected.
     */
    protected int mSelectedPage = -1;

    /**
     * Popup headlines measure themselves after layout and shrink their line limit only when this
     * is true.
     */
    protected boolean applyHeadlineResizing = true;

    /**
     * When true, each image load is posted 250 ms after binding instead of with no delay.
     */
    public boolean mAddDelay;

    /**
     * Latest posted image-load Runnable per holder, kept so a recycle can remove it from mHandler
     * before it runs; a rebind of the same holder overwrites the entry.
     */
    protected HashMap<RecyclerView.ViewHolder,Runnable> mRunnables = new HashMap<>();

    /**
     * Takes no click listener; null options fall back to the default options with the cover
     * placeholder.
     */
    public ImageCarouselAdapter(ImageOptions options){
        initImageOptions(options);
    }

    public ImageCarouselAdapter(ImageOptions options, View.OnClickListener clickListener){
        super(clickListener);
        initImageOptions(options);
    }

    /**
     * Null input yields a fresh ImageOptions whose only change is the cover placeholder drawable,
     * so recycled holders always have a placeholder to show.
     */
    protected void initImageOptions(ImageOptions imageOptions){
        if(imageOptions == null){
            mImageOptions = new ImageOptions();
            mImageOptions.placeholderResource = R.drawable.cover_placeholder;
        }else {
            mImageOptions = imageOptions;
        }
    }

    public boolean isShowPageNumbers(){
        return mShowPageNumbers;
    }

    public void setShowPageNumbers(boolean showPageNumbers){
        mShowPageNumbers = showPageNumbers;
    }

    /**
     * Replaces the template and posts a full rebind through mHandler, so already bound thumbnails
     * reload with the new options after the current call returns.
     */
    public void setImageOptions(ImageOptions imageOptions){
        mImageOptions = imageOptions;
        mHandler.post(this::notifyDataSetChanged);
    }

    /**
     * Every position returns the same value: 2 in popup mode, 1 otherwise, so one list never mixes
     * layouts.
     */
    @Override
    public int getItemViewType(int position) {
        if(mIsPopup){
            return 2;
        }else {
            return 1;
        }
    }

    /**
     * Any view type other than 2 falls back to the plain image layout.
     */
    @Override
    public int getLayout(int viewType) {
        switch (viewType){
            case 2:
                return R.layout.item_popup;
            case 1:
            default:
                return R.layout.item_image;
        }
    }

    /**
     * Type 2 builds the popup holder; every other type, including unknown ones, gets a plain
     * ImageViewHolder.
     */
    @Override
    protected RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        switch (viewType) {
            case 2:
                return new PopupImageVH(view, mItemClickListener);
        }
        return new ImageViewHolder(view, mItemClickListener);
    }

    /**
     * Builds the caption text and weight for one position; popup holders pass the instanceof check
     * because PopupImageVH extends ImageViewHolder.
     */
    protected void bindPageNumber(RecyclerView.ViewHolder holder, int position, PSLanguageTranslations translations, PageBrowserPage page){
        try {
            if (holder instanceof ImageViewHolder) {
                String displayName;
                StringBuilder stringBuilder;
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                if (imageViewHolder.pageNumber != null) {
                    if (mShowPageNumbers) {
                        TextView textView = imageViewHolder.pageNumber;
                        if (textView.getVisibility() != View.VISIBLE) {
                            textView.setVisibility(View.VISIBLE);
                        }
                        // Default word comes from the app resources, then popup mode swaps it for
                        // the Article string.
                        String label = imageViewHolder.imageView.getContext().getResources().getString(R.string.Page);
                        if(mIsPopup){
                            label = imageViewHolder.imageView.getContext().getResources().getString(R.string.Article);
                        }
                        // Translations override the resource words only when valid; in popup mode
                        // a valid page translation is applied first, so if the article translation
                        // is invalid the popup caption shows the translated page word.
                        if (translations != null) {
                            if(PSUtils.isValidString(translations.page)){
                                label = translations.page;
                            }
                            if(mIsPopup && PSUtils.isValidString(translations.article)){
                                label = translations.article;
                            }
                        }
                        if (mUsePageDisplayName) {
                            displayName = page.displayName;
                        } else {
                            displayName = "";
                        }
                        // Number is one-based and zero-padded to two digits: position 4 gives
                        // "05", position 11 gives "12", and position 99 gives "100" with no
                        // padding.
                        String numberText = displayName;
                        if (TextUtils.isEmpty(displayName)) {
                            numberText = Integer.toString(position + 1);
                            if (position + 1 < 10){
                                numberText = "0" + numberText;
                            }
                        }
                        // With the label enabled the result is, for example, "Page 05"; with it
                        // disabled just "05", or the display name such as "A3" when that mode is
                        // on and the name is not empty.
                        stringBuilder = new StringBuilder();
                        if (mUsePageLabel){
                            label = label + " ";
                        } else {
                            label = "";
                        }
                        textView.setText(stringBuilder.append(label).append(numberText).toString());
                        // The selected position is shown in bold and all others in normal.
                        // setSelectedPage triggers a rebind of both the old and the new positions
                        // so these styles stay in sync.
                        if (mSelectedPage == position) {
                            imageViewHolder.pageNumber.setTypeface(mSecondaryFont, Typeface.BOLD);
                        } else {
                            imageViewHolder.pageNumber.setTypeface(mSecondaryFont, Typeface.NORMAL);
                        }
                    } else if (imageViewHolder.pageNumber.getVisibility() != View.GONE) {

                        // Hidden captions use GONE so they take up no space in the item layout.
                        imageViewHolder.pageNumber.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception exception) {
            // Any failure while binding the caption is reported through ReaderManager instead of
            // being thrown into RecyclerView's layout pass.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, exception));
        }
    }

    /**
     * Defers the image load and headline binding into a Runnable so that binding itself returns
     * quickly; the Runnable captures the holder and page, which is why onViewRecycled must cancel
     * it.
     */
    protected void bindImage(RecyclerView.ViewHolder holder, int position, PageBrowserPage page){
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (page != null && holder instanceof ImageViewHolder) {
                            final ImageCarouselAdapter.ImageViewHolder imageviewHolder = (ImageCarouselAdapter.ImageViewHolder) holder;
                            if (imageviewHolder.imageView != null) {
                                // Per-bind copy of the template; only isEncrypted is taken from
                                // the page, the remaining assignments set the error, placeholder,
                                // fallback, loaded and download-check settings from the template
                                // explicitly.
                                ImageOptions imageOptions = new ImageOptions(mImageOptions);
                                imageOptions.isEncrypted = page.isEncrypted;
                                imageOptions.errorResource = mImageOptions.errorResource;
                                imageOptions.error = mImageOptions.error;
                                imageOptions.errorScaleType = mImageOptions.errorScaleType;
                                imageOptions.errorUrl = mImageOptions.errorUrl;

                                imageOptions.placeholder = mImageOptions.placeholder;
                                imageOptions.placeholderResource = mImageOptions.placeholderResource;
                                imageOptions.placeholderScaleType = mImageOptions.placeholderScaleType;
                                imageOptions.placeholderUrl = mImageOptions.placeholderUrl;

                                imageOptions.fallback = mImageOptions.fallback;
                                imageOptions.fallbackResource = mImageOptions.fallbackResource;
                                imageOptions.mFallbackScaleType = mImageOptions.mFallbackScaleType;
                                imageOptions.fallbackUrl = mImageOptions.fallbackUrl;

                                imageOptions.loadedScaleType = mImageOptions.loadedScaleType;

                                imageOptions.checkForDownloaded = mImageOptions.checkForDownloaded;

                                // Placeholder scale type is applied before loading so the
                                // placeholder is scaled correctly until content arrives.
                                imageviewHolder.imageView.setScaleType(imageOptions.placeholderScaleType);
                                loadImage(imageviewHolder.imageView, page.url, imageOptions, new IContentManager.IContentListener<ByteContent>() {
                                    @Override
                                    public void failed(ContentException contentException) {
                                        try {
                                            // Offline: retry with the last-modified marker stripped from the URL
                                            if (!NetworkUtils.isConnected(ReaderManagerInstance.getInstance().getApplicationContext()) && page.url.contains("lm")) {
                                                String strippedUrl = PSUtils.convertTimeStampToDate(page.lastModified);
                                                strippedUrl = PSUtils.stripLastModified(page.url, strippedUrl);
                                                ImageView.ScaleType scaleType = mImageOptions.placeholderScaleType;
                                                if (scaleType != null) {
                                                    imageviewHolder.imageView.setScaleType(scaleType);
                                                }
                                                ImageCarouselAdapter.this.loadImage(imageviewHolder.imageView, strippedUrl, imageOptions, null);
                                            } else {
                                                // Any other failure hides the image view, posted so
                                                // the visibility change runs on the view's thread.
                                                imageviewHolder.imageView.post(() -> {
                                                    try {
                                                        imageviewHolder.imageView.setVisibility(View.GONE);
                                                    } catch (Throwable throwable) {
                                                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, throwable));
                                                    }
                                                });

                                            }
                                        } catch (Throwable throwable) {
                                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, throwable));
                                        }
                                    }

                                    @Override
                                    public void deliverContent(ByteContent content) {
                                        try {
                                            // A recycled holder may still be hidden from an
                                            // earlier failed load, so a successful delivery makes
                                            // it visible again before applying the loaded scale
                                            // type.
                                            if (imageviewHolder.imageView.getVisibility() != View.VISIBLE) {
                                                imageviewHolder.imageView.post(() -> {
                                                    try {
                                                        imageviewHolder.imageView.setVisibility(View.VISIBLE);
                                                    } catch (Throwable throwable) {
                                                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, throwable));
                                                    }
                                                });
                                            }
                                            if (mImageOptions.loadedScaleType != null)
                                                imageviewHolder.imageView.setScaleType(mImageOptions.loadedScaleType);
                                        } catch (Throwable throwable) {
                                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, throwable));
                                        }
                                    }
                                });
                            }
                            // Popup holders also get the page name as a headline; an empty name
                            // leaves the headline untouched.
                            if (holder instanceof ImageCarouselAdapter.PopupImageVH) {
                                ImageCarouselAdapter.PopupImageVH popupImageVH = (ImageCarouselAdapter.PopupImageVH) holder;
                                String name = page.name;
                                if (popupImageVH.headline != null && !TextUtils.isEmpty(name)) {
                                    popupImageVH.headline.setText(name);
                                    if (applyHeadlineResizing) {
                                        // The headline height is only known after layout, so the
                                        // line limit is computed in a one-shot global layout
                                        // listener that removes itself once it has run with text
                                        // present.
                                        popupImageVH.headline.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                try {
                                                    if (popupImageVH.headline != null && !TextUtils.isEmpty(popupImageVH.headline.getText())) {
                                                        int headLineHeight = popupImageVH.headline.getHeight();
                                                        int lineHeight = popupImageVH.headline.getLineHeight();
                                                        // Example: height 100 with padding 10 and 10 and a
                                                        // line height of 30 gives 80 / 30 = 2 lines, so
                                                        // maxLines becomes 2; a height of 130 gives 110 / 30
                                                        // = 3 and the limit is left as it is.
                                                        int availableHeight = headLineHeight - (popupImageVH.headline.getPaddingTop() + popupImageVH.headline.getPaddingBottom());
                                                        headLineHeight = availableHeight / lineHeight;
                                                        if (headLineHeight < 3) {
                                                            popupImageVH.headline.setMaxLines(headLineHeight);
                                                        }
                                                        // The headline is only made visible after measuring,
                                                        // so it does not flash with too many lines first.
                                                        popupImageVH.headline.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                        popupImageVH.headline.setVisibility(View.VISIBLE);
                                                    }
                                                } catch (Exception exception) {
                                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, exception));
                                                }
                                            }
                                        });
                                    } else {
                                        popupImageVH.headline.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } catch (Exception exception) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, exception));
                    }
                }
            };
            // Stored before posting so that a recycle happening before the delay ends can still
            // find and remove this Runnable.
            this.mRunnables.put(holder, runnable);
            int i = 0;
            if (this.mAddDelay)
                i = 250;
            // Even with no delay the load is posted rather than run directly, so it runs after the
            // current bind returns.
            this.mHandler.postDelayed(runnable, i);
        } catch (Exception exception) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, exception));
        }
    }

    /**
     * Sets the caption first, then schedules the image, then tags the item view with the page so
     * code holding only the view can read back the bound page; holders that are not
     * ImageViewHolder are left unbound.
     */
    protected void doBindForViewHolder(final RecyclerView.ViewHolder holder, final int position, final PageBrowserPage page) {
        try {
            final PSLanguageTranslations translations = PSLanguageTranslations.getInstance();
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                bindPageNumber(imageViewHolder, position, translations, page);
                bindImage(holder, position, page);
                holder.itemView.setTag(R.id.tag_itemConfig, page);
            }
        } catch (Exception exception) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, exception));
        }
    }

    /**
     * A null list skips binding; an out-of-range position throws inside the try and is reported
     * rather than crashing.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        try {
            if(mList != null) {
                doBindForViewHolder(viewHolder, position, mList.get(position));
            }
        } catch (Exception exception) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, exception));
        }
    }

    /**
     * Base recycling runs first; then the holder resets its views and cancels its content request,
     * and any delayed load still waiting for this holder is removed from mHandler so it cannot
     * draw an old page into a reused row.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            if (holder instanceof ImageViewHolder) {
                ((ImageViewHolder) holder).recycleViewHolder();
                Runnable runnable  = mRunnables.get(holder);
                if(runnable != null && mHandler != null){
                    mHandler.removeCallbacks(runnable);
                    mRunnables.remove(holder);
                }
            }
        } catch (Exception exception) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, exception));
        }
    }


    /**
     * Holds the thumbnail, caption and card views; any of them may be absent from the inflated
     * layout, so each use checks for null.
     */
    public class ImageViewHolder extends BaseRecyclerViewVH{

        public ImageView imageView;
        public TextView pageNumber;
        public CardView cardView;

        public ImageViewHolder(@NonNull View itemView, View.OnClickListener clickListener) {
            super(itemView, clickListener);
            try {
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
                pageNumber = (TextView) itemView.findViewById(R.id.pageNumber);
                // The secondary font is applied once at creation; bindPageNumber later sets the
                // same font with a bold or normal style.
                if(pageNumber !=null){
                    if(mSecondaryFont!=null){
                        pageNumber.setTypeface(mSecondaryFont);
                    }
                }
                cardView = (CardView) itemView.findViewById(R.id.cardView);
                if(cardView != null) {
                    // Flat design removes the card's rounded corners.
                    if (isFlatDesign()) {
                        cardView.setRadius(0);
                    }
                }
            }catch (Throwable throwable){
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(throwable);
                ReaderManager.reportError(contentException);
            }
        }

        /**
         * Reads the flat-design setting through the config chain; any missing link or thrown error
         * yields false.
         */
        protected boolean isFlatDesign(){
            try {
                if(ReaderManagerInstance.getInstance() != null){
                    PSConfig config = ReaderManagerInstance.getInstance().getConfigManager().getConfig();
                    if(config != null){
                        if(config.getReader() != null) {
                            if(config.getReader().getSettings() != null) {
                                return config.getReader().getSettings().isFlatDesign;
                            }
                        }
                    }
                }
            }catch (Throwable throwable){
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(throwable);
                ReaderManager.reportError(contentException);
            }
            return false;
        }

        /**
         * Clears the image in three ways so that no resource, drawable or bitmap from the previous
         * page remains before the placeholder is set.
         */
        @Override
        public void recycleViewHolder() {
            super.recycleViewHolder();
            try {
                if (imageView != null) {
                    imageView.setImageResource(0);
                    imageView.setImageDrawable(null);
                    imageView.setImageBitmap(null);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    // loadImage stores the requested URL under this tag, which lets recycling
                    // cancel that request through the content manager; an empty tag is cleared
                    // without a cancel.
                    String tag = (String) imageView.getTag(R.id.tag_imageUrl);
                    if(tag != null) {
                        if (!tag.isEmpty()) {
                            ReaderManagerInstance.getInstance().getContentManager().cancel(tag);
                        }
                        imageView.setTag(R.id.tag_imageUrl, null);
                    }

                    // Restores the placeholder a fresh bind would show: the drawable when set,
                    // else the resource, or the cover placeholder when no options exist.
                    if(mImageOptions != null) {
                        if (mImageOptions.placeholder != null) {
                            imageView.setImageDrawable(mImageOptions.placeholder);
                        } else {
                            imageView.setImageResource(mImageOptions.placeholderResource);
                        }

                        if (mImageOptions.placeholderScaleType != null) {
                            imageView.setScaleType(mImageOptions.placeholderScaleType);
                        }
                    }else {
                        imageView.setImageResource(R.drawable.cover_placeholder);
                    }

                }
                // Caption is reset to empty normal text only while page numbers are shown;
                // otherwise it stays hidden.
                if (pageNumber != null && mShowPageNumbers) {
                    pageNumber.setText("");
                    pageNumber.setTypeface(null, Typeface.NORMAL);
                }
            }catch (Throwable throwable){
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(throwable);
                ReaderManager.reportError(contentException);
            }

        }
    }

    /**
     * Popup variant that adds a headline under the thumbnail; it is built only for view type 2.
     */
    public class PopupImageVH extends ImageViewHolder{

        public TextView headline;

        public PopupImageVH(@NonNull View itemView, View.OnClickListener clickListener) {
            super(itemView, clickListener);
            try {
                // The headline gets the same secondary font as the caption when one is available.
                headline = (TextView) itemView.findViewById(R.id.headline);
                if(headline != null) {
                    if (mSecondaryFont != null) {
                        headline.setTypeface(mSecondaryFont);
                    }
                }
            }catch (Throwable throwable){
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(throwable);
                ReaderManager.reportError(contentException);
            }
        }

        /**
         * Restores the three-line limit that the layout listener may have lowered for the previous
         * headline.
         */
        @Override
        public void recycleViewHolder() {
            super.recycleViewHolder();
            try {
                if (headline != null) {
                    headline.setText("");
                    headline.setMaxLines(3);
                }
            }catch (Throwable throwable){
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(throwable);
                ReaderManager.reportError(contentException);
            }
        }
    }

    public boolean isPopup() {
        return mIsPopup;
    }

    /**
     * Changes the view type returned for all positions; existing rows keep their layout until
     * RecyclerView asks for types again.
     */
    public void setPopup(boolean popup) {
        mIsPopup = popup;
    }

    /**
     * Requests are skipped when the URL is not valid or the view is null, so in that case the
     * listener is never called and no tag is set.
     */
    public void loadImage(ImageView imageView, String url, ImageOptions imageOptions, IContentManager.IContentListener<ByteContent> listener) {
        try {
            if (PSUtils.isValidUrl(url) && imageView != null) {
                // Tag is set before the request starts so recycleViewHolder can cancel it even
                // while it is still loading.
                imageView.setTag(R.id.tag_imageUrl, url);
                ReaderManagerInstance.getInstance().getImageManager().loadImage(imageView, url, imageOptions, listener);
            }

        } catch (Throwable throwable) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, throwable));
        }
    }

    /**
     * Affects only headlines bound after the change; with it off, headlines are made visible at
     * once with their layout line limit.
     */
    public void setApplyHeadlineResizing(boolean applyHeadlineResizing) {
        this.applyHeadlineResizing = applyHeadlineResizing;
    }

    /**
     * Caption text depends on this flag, so a full rebind is posted through mHandler.
     */
    public void setUsePageDisplayName(boolean usePageDisplayName) {
        mUsePageDisplayName = usePageDisplayName;
        mHandler.post(this::notifyDataSetChanged);
    }

    /**
     * Rebinds the previously selected and the newly selected positions so the bold caption moves;
     * -1 on either side skips that rebind, and selecting the same position twice rebinds it twice.
     */
    public void setSelectedPage(int selectedPage) {
        try {
            int previousPage = mSelectedPage;
            mSelectedPage = selectedPage;
            if (previousPage != -1){
                notifyItemChanged(previousPage);
            }
            selectedPage = mSelectedPage;
            if (selectedPage != -1){
                notifyItemChanged(selectedPage);
            }
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Takes effect only on captions bound after the change, since no rebind is triggered.
     */
    public void setUsePageLabel(boolean usePageLabel){
        mUsePageLabel = usePageLabel;
    }
}
