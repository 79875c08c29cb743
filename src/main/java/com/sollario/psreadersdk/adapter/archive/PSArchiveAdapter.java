/*
 * Shows archived editions as rows with a cover thumbnail, a name, a download or read button and a
 * progress bar, and drives downloads for them. Binding tags each row with its position, loads the
 * thumbnail and sets the button label; if the edition manager reports the edition as in progress,
 * the row reattaches to that download. A button click either opens a downloaded edition through
 * the item click listener or starts a download. Three maps shared by all rows link edition guid,
 * listener and packet, so callbacks can find their row, store progress and clean up on success or
 * failure. The constructor copies colours into static fields, which holders read when they are
 * created.
 */
package com.sollario.psreadersdk.adapter.archive;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.psreadersdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.images.ImageOptions;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericView;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.packet.ArchiveDownloadPacket;
import com.sollario.reader_sdk.component.viewholders.BaseRecyclerViewVH;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter class.
 * <p>
 * Example adapter for archived editions.
 */
public class PSArchiveAdapter extends BaseRecyclerViewAdapter<ReaderEdition, PSArchiveAdapter.DemoViewHolder> {

    //tags
    private static final String TAG = "PS_" + PSArchiveAdapter.class.getSimpleName();

    //colour configuration
    protected static int mTextColor = 0;
    /**
     * Colours are static so the static nested holder can read them in init; a value of 0 means not
     * configured and the holder leaves that style alone. Each new adapter overwrites them, and a
     * missing config leaves the earlier values in place.
     */
    protected static int mButtonColor = 0;
    protected static int mButtonTextColor = 0;

    //listeners
    protected String mImageUrl;
    /**
     * Maps edition guid to its progress listener, typed as Object and cast back in
     * onHandleDownload, so that rebinding a row reuses one listener per edition.
     */
    protected HashMap<String, Object> mDownloadListeners;
    /**
     * Maps each listener instance to its packet, giving content, position and holder; callbacks
     * pass themselves in, so this lookup is how they find their row.
     */
    protected HashMap<Object, ArchiveDownloadPacket> mDownloadListenersMap;
    /**
     * Last reported percentage per guid, kept so a row rebound mid-download can restore its bar
     * before the next callback arrives.
     */
    protected HashMap<String, Integer> mDownloadProgress;

    /**
     * Thumbnail height in pixels as a string, passed straight to the image endpoint.
     */
    private final String mHeight;

    /**
     * Items and fresh maps are set before config is read; each null level of the config chain
     * skips the colour copy, leaving the static colours as they were.
     */
    public PSArchiveAdapter(List<ReaderEdition> list, View.OnClickListener onItemClickListener) {
        super(onItemClickListener);
        setItems(list);

        //fresh hashmaps
        freshHashMaps();

        //set config options
        PSConfig appConfig = ReaderManagerInstance.getInstance().getConfigManager().getConfig();
        if (appConfig != null) {
            PSConfigGenericView archive = appConfig.getArchive();
            if (archive != null) {
                PSConfigGenericViewSettings config = archive.getSettings();
                if (config != null) {
                    mTextColor = config.textColor;
                    mButtonColor = config.buttonColor;
                    mButtonTextColor = config.buttonTextColor;
                }
            }
        }

        // getDimensionPixelSize converts the dimension to whole pixels, so a dimension resolving
        // to 120 px gives "120".
        mHeight = Integer.toString(ReaderManagerInstance.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.archive_height));
    }

    /**
     * This resets the active listeners.
     * <p>
     * This is used when zips have been unzipped or errored.
     */
    private void removeArchiveListeners(String editionGuid, IContentManager.IContentProgressListener progressListener) {
        // Removes the guid from the progress and listener maps and the listener from the packet
        // map. All three go together, so the next click or bind builds a new listener and packet.
        // Any failure is reported, not thrown.
        try {
            //remove download listeners
            if (mDownloadProgress != null) {
                mDownloadProgress.remove(editionGuid);
            }
            if (mDownloadListeners != null) {
                mDownloadListeners.remove(editionGuid);
            }
            if (mDownloadListenersMap != null) {
                mDownloadListenersMap.remove(progressListener);
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * This will reset all local hashmaps
     */
    public void freshHashMaps() {
        // Replaces the maps rather than clearing them. A listener still held by the edition
        // manager will then find no packet, so its callbacks do nothing beyond debug logging.
        try {
            mDownloadListeners = new HashMap<>();
            mDownloadListenersMap = new HashMap<>();
            mDownloadProgress = new HashMap<>();
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public int getLayout(int viewType) {
        // Only view type 1 gets the archive layout; getItemViewType below returns 1 for every
        // position, so the fallback is not reached through this adapter's own type method.
        if (viewType == 1) {
            return R.layout.item_demo_archive;
        } else {
            //Example default layout
            return com.sollario.reader_sdk.R.layout.view_simple_text;
        }
    }

    /**
     * Lets the static nested holder report errors under the adapter's tag.
     */
    static String getLogTag() {
        return TAG;
    }

    //region Download Listening

    /**
     * When content is downloaded successfully the progress
     * listener is removed, as the new content is updated after
     */
    public void onContentDownloaded(IContent content, IContentManager.IContentProgressListener contentProgressListener) {
        // Finds the packet by the calling listener; an unknown listener, for example after
        // freshHashMaps, skips the update. Otherwise it clears the edition's entries, swaps in the
        // delivered edition and rebinds the row, which now reads isDownloaded from the new item.
        try {
            if (mDownloadListenersMap != null) {
                ArchiveDownloadPacket downloadPacket = mDownloadListenersMap.get(contentProgressListener);
                if (downloadPacket != null) {
                    //remove listener locally
                    removeArchiveListeners(((ReaderEdition) downloadPacket.getContent()).getEditionGuid(), contentProgressListener);

                    //update
                    if (content instanceof ReaderEdition) {
                        // Remove then add at the same index keeps list size and order. The index
                        // is the position stored at the last bind or click, so the list must not
                        // be reordered while a download runs.
                        mList.remove(downloadPacket.getPosition());
                        mList.add(downloadPacket.getPosition(), (ReaderEdition) content);
                    }
                    // Runs even when the delivered content is not a ReaderEdition, so the row is
                    // still rebound with its old item.
                    notifyItemChanged(downloadPacket.getPosition());
                }
            }

            //demo test
            if (PSUtils.isDebug()) {
                // A null content throws here and is caught and reported below.
                Log.d(TAG, "Downloaded and unzipped: " + content.getUrl());
            }
        } catch (Throwable t) {
            //report
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * If there is an exception thrown for the content request
     * the progress listener is removed, and the content is
     * updated after
     */
    public void onContentException(ContentException e, IContentManager.IContentProgressListener contentProgressListener) {
        // Same cleanup as a success, but the list item is kept; the rebind then recomputes the
        // label from isDownloaded and isInProgress.
        try {
            if (mDownloadListenersMap != null) {
                ArchiveDownloadPacket downloadPacket = mDownloadListenersMap.get(contentProgressListener);
                if (downloadPacket != null) {
                    //remove listener locally
                    removeArchiveListeners(((ReaderEdition) downloadPacket.getContent()).getEditionGuid(), contentProgressListener);
                    notifyItemChanged(downloadPacket.getPosition());
                }
            }

            //demo test
            if (PSUtils.isDebug()) {
                // Debug only: builds "Source: <source>", a line break and the error name, then
                // logs it and shows it as a toast.
                String lineSeparator = System.lineSeparator();
                String errorMessage =
                        "Source: " + e.getSource() + lineSeparator +
                                e.getError().name();
                Log.w(TAG, errorMessage);
                PSUtils.displayToast(ReaderManagerInstance.getInstance().getApplicationContext(), errorMessage);
            }
        } catch (Throwable t) {
            //report
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Handle progressing of download for the edition
     */
    protected void onContentProgressed(String content, int percentageDownloaded, PSEditionManager.PSDownloadState psDownloadState, IContentManager.IContentProgressListener contentProgressListener) {
        // The percentage is stored under the guid even when the row is off screen, so
        // onBindViewHolder can restore it later.
        try {
            if (mDownloadListenersMap != null) {
                ArchiveDownloadPacket downloadPacket = mDownloadListenersMap.get(contentProgressListener);
                if (downloadPacket != null) {
                    String guid = ((ReaderEdition) downloadPacket.getContent()).getEditionGuid();
                    if (mDownloadProgress != null) {
                        mDownloadProgress.put(guid, percentageDownloaded);
                    }

                    // The holder may by now be bound to another row; progress is drawn only
                    // while it is still bound to the packet's position.
                    final int packetPosition = downloadPacket.getPosition();
                    // This is the holder from the latest bind or click that updated the packet.
                    RecyclerView.ViewHolder viewHolder = downloadPacket.getViewHolder();
                    if (viewHolder instanceof DemoViewHolder) {
                        final DemoViewHolder tagViewHolder = (DemoViewHolder) viewHolder;
                        if (tagViewHolder.mProgressBar != null) {
                            // post queues the update on the view's message queue, so the
                            // bound-position check below runs when the update is applied, not when
                            // progress was reported.
                            tagViewHolder.mProgressBar.post(() -> {
                                try {
                                    Object boundPosition = tagViewHolder.itemView.getTag(com.sollario.reader_sdk.R.id.tag_metaPosition);
                                    // Skips holders that were recycled, with a null tag, or
                                    // rebound elsewhere. For a packet at position 3 and a holder
                                    // now tagged 7, nothing is drawn.
                                    if (!(boundPosition instanceof Integer) || (Integer) boundPosition != packetPosition) {
                                        return;
                                    }
                                    if (tagViewHolder.mProgressBar.getVisibility() != View.VISIBLE) {
                                        tagViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                                    }
                                    // QUEUED shows an indeterminate bar at 0; any other state
                                    // shows the percentage on a determinate bar. The mode is
                                    // changed only when it differs.
                                    if (psDownloadState == PSEditionManager.PSDownloadState.QUEUED) {
                                        if (!tagViewHolder.mProgressBar.isIndeterminate()) {
                                            tagViewHolder.mProgressBar.setIndeterminate(true);
                                        }
                                        tagViewHolder.mProgressBar.setProgress(0);
                                    } else {
                                        if (tagViewHolder.mProgressBar.isIndeterminate()) {
                                            tagViewHolder.mProgressBar.setIndeterminate(false);
                                        }
                                        tagViewHolder.mProgressBar.setProgress(percentageDownloaded);
                                    }
                                } catch (Throwable t) {
                                    //report
                                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    ce.setInternalException(t);
                                    ReaderManager.reportError(ce);
                                }
                            });
                        }
                    }
                }
            }

            // Debug log of the reported id and percentage.
            if (PSUtils.isDebug()) {
                Log.d(TAG, content + ", Downloading: " + percentageDownloaded + "%");
            }
        } catch (Throwable t) {
            //report
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Responsible for triggering edition download, or adding download listeners for downloading edition if triggered earlier
     */
    protected void onHandleDownload(RecyclerView.ViewHolder viewHolder, boolean isPathBtn) {
        // A holder with no integer position tag, as after recycling, does nothing.
        try {
            if (viewHolder != null && viewHolder.itemView != null) {

                Object position = viewHolder.itemView.getTag(com.sollario.reader_sdk.R.id.tag_metaPosition);
                if (position instanceof Integer) {
                    int p = (Integer) position;
                    ReaderEdition tag = mList.get(p);
                    String guid = tag.getEditionGuid();
                    // A click on the button for a downloaded edition opens it through the item
                    // click listener and starts no download.
                    if (isPathBtn && tag.isDownloaded()) {
                        mItemClickListener.onClick(viewHolder.itemView);
                        return;
                    }

                    //Re-download if required
                    IContentManager.IContentProgressListener contentProgressListener = new IContentManager.IContentProgressListener() {
                        @Override
                        public void deliverContent(IContent iContent) {
                            onContentDownloaded(iContent, this);
                        }

                        @Override
                        public void failed(ContentException exception) {
                            onContentException(exception, this);
                        }

                        @Override
                        public void progressUpdate(String editionId, int progress, PSEditionManager.PSDownloadState psDownloadState) {
                            onContentProgressed(editionId, progress, psDownloadState, this);
                        }
                    };

                    // Reusing the stored listener keeps one entry per guid across repeated binds
                    // of an in-progress row.
                    IContentManager.IContentProgressListener progressListener = (IContentManager.IContentProgressListener) mDownloadListeners.get(guid);
                    if (progressListener == null) {
                        mDownloadListeners.put(guid, contentProgressListener);
                        progressListener = contentProgressListener;
                    }
                    // An existing packet is updated in place with the newest position and holder,
                    // so progress follows the latest binding of the edition.
                    ArchiveDownloadPacket packet = mDownloadListenersMap.get(progressListener);
                    if (packet == null) {
                        packet = new ArchiveDownloadPacket();
                    }
                    packet.setContent(tag);
                    packet.setPosition(p);
                    packet.setProgressListener(contentProgressListener);
                    packet.setViewHolder(viewHolder);
                    mDownloadListenersMap.put(progressListener, packet);

                    //Download or add listener
                    if (isPathBtn) {
                        //start download
                        ReaderManagerInstance.getInstance().getEditionManager().get(tag, progressListener);

                        //UI
                        DemoViewHolder demoViewHolder = (DemoViewHolder) viewHolder;
                        // Updates the UI at once, before the first progress callback. The cast
                        // holds because only getViewHolder, which builds DemoViewHolder, wires the
                        // button.
                        demoViewHolder.mDownloadsBtn.setText("Downloading");
                        demoViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                        demoViewHolder.mProgressBar.setIndeterminate(true);
                    } else {
                        // A call from binding only attaches to a download the edition manager
                        // already reports as in progress, without starting a new one.
                        ReaderManagerInstance.getInstance().getEditionManager().addDownloadListener(tag.getEditionGuid(), progressListener);
                    }
                }
            }
        } catch (Throwable t) {
            //report
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }
    //endregion

    //region Image Preview Listening
    protected void onImageDownloaded(final ByteContent content, RecyclerView.ViewHolder viewHolder) {
        // Only makes the image view visible; the image manager draws the image itself.
        try {
            if (viewHolder instanceof DemoViewHolder) {
                DemoViewHolder v = (DemoViewHolder) viewHolder;
                if (v.mImageView != null) {
                    v.mImageView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable t) {
            //report
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Leaves the row unchanged; in debug builds it logs and toasts the source and error name.
     */
    protected void onImageFailed(ContentException exception, RecyclerView.ViewHolder viewHolder) {
        try {
            //demo test
            if (PSUtils.isDebug()) {
                String lineSeparator = System.lineSeparator();
                String errorMessage =
                        "Source: " + exception.getSource() + lineSeparator +
                                exception.getError().name();
                Log.w(TAG, errorMessage);
                PSUtils.displayToast(ReaderManagerInstance.getInstance().getApplicationContext(), errorMessage);
            }
        } catch (Throwable t) {
            //report
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }
    //endregion

    //region Recycler view init
    @Override
    protected DemoViewHolder getViewHolder(View view, int aDefaultLayoutType) {
        //Example default layout
        final DemoViewHolder holder = new DemoViewHolder(view, mItemClickListener);
        // The click lambda captures the final holder, so onHandleDownload reads the position tag
        // at click time, not at creation.
        if (holder.mDownloadsBtn != null) {
            holder.mDownloadsBtn.setOnClickListener(view1 -> {
                try {
                    onHandleDownload(holder, true);
                } catch (Throwable t) {
                    //report
                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ce.setInternalException(t);
                    ReaderManager.reportError(ce);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final DemoViewHolder demoHolder, int position) {
        try {
            ReaderEdition tag = mList.get(position);
            String guid = tag.getEditionGuid();
            demoHolder.itemView.setTag(com.sollario.reader_sdk.R.id.tag_metaPosition, position);

            //Standard layout
            if (demoHolder.text != null) {
                demoHolder.text.setText(tag.getName());
            }
            if (demoHolder.mImageView != null) {
                // Requests the thumbnail for page "1" of the edition at the height in mHeight,
                // passing the edition's last-modified value.
                String thumbnailUrl = ReaderManagerInstance.getInstance().getEndpointManager().getImageByPnumEndpoint(
                        tag.getId(),
                        "1",
                        mHeight,
                        tag.getLastModified()
                ).toString();

                // Stores the requested URL on the image view; recycling clears it.
                demoHolder.mImageView.setTag(com.sollario.reader_sdk.R.id.tag_imageUrl, thumbnailUrl);
                ImageOptions options = new ImageOptions();
                options.placeholderResource = com.sollario.reader_sdk.R.drawable.cover_placeholder;
                // Thumbnails are stored in a per-publication "thumbnails" temp directory, and the
                // cover placeholder is given as the placeholder image.
                options.requestedPath = ReaderManagerInstance.getInstance().getPathManager().getTempDirFor(tag.getPublicationId(), "thumbnails");
                ReaderManagerInstance.getInstance().getImageManager().loadImage(demoHolder.mImageView, thumbnailUrl, options, new IContentManager.IContentListener<ByteContent>() {
                    @Override
                    public void failed(ContentException exception) {
                        onImageFailed(exception, demoHolder);
                    }

                    @Override
                    public void deliverContent(ByteContent byteContent) {
                        onImageDownloaded(byteContent, demoHolder);
                    }
                });
            }
            if (demoHolder.mDownloadsBtn != null) {
                // Label order: downloaded gives "Read", otherwise in progress gives "Downloading",
                // otherwise "Download".
                String vol = "Download";
                if (tag.isDownloaded()) {
                    vol = "Read";
                } else if (ReaderManagerInstance.getInstance().getEditionManager().isInProgress(tag)) {
                    vol = "Downloading";
                }
                demoHolder.mDownloadsBtn.setText(vol);
            }
            if (demoHolder.mProgressBar != null) {
                // For an in-progress edition it restores the last stored percentage if there is
                // one, shows the bar and reattaches through onHandleDownload(false). Otherwise the
                // bar is made INVISIBLE, which keeps its layout space.
                if (ReaderManagerInstance.getInstance().getEditionManager().isInProgress(tag)) {
                    if (mDownloadProgress != null) {
                        if (mDownloadProgress.containsKey(guid)) {
                            Integer progress = mDownloadProgress.get(guid);
                            // Only onContentProgressed fills the map, with non-null ints, so the
                            // unboxing here does not meet null.
                            demoHolder.mProgressBar.setProgress(progress);
                        }
                    }
                    demoHolder.mProgressBar.setVisibility(View.VISIBLE);
                    onHandleDownload(demoHolder, false);
                } else {
                    demoHolder.mProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Throwable t) {
            //report
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A single row type, which selects the archive layout in getLayout.
        return 1;
    }

    /**
     * Finds the row views once at creation and applies the font and the static colours; labels and
     * progress are filled in at bind time.
     */
    public static class DemoViewHolder extends BaseRecyclerViewVH {

        //views
        public TextView text;
        public ImageView mImageView;
        public Button mDownloadsBtn;
        public ProgressBar mProgressBar;

        //regular init
        public int mPlaceholder;

        public DemoViewHolder(@NonNull View itemView) {
            super(itemView);
            init(itemView);
        }

        public DemoViewHolder(@NonNull View itemView, View.OnClickListener onClickListener) {
            super(itemView, onClickListener);
            init(itemView);
        }

        @Override
        protected void init(View view) {
            // Base init runs first; mPrimaryFont is inherited, and a null font keeps the default
            // typeface.
            super.init(view);
            try {
                mImageView = view.findViewById(R.id.imageView);
                text = view.findViewById(R.id.textView);
                if (text != null) {
                    if (mPrimaryFont != null) {
                        text.setTypeface(mPrimaryFont);
                    }
                    // Colour 0 is skipped, so a fully transparent black cannot be applied through
                    // config.
                    if (mTextColor != 0) {
                        text.setTextColor(mTextColor);
                    }
                }
                mPlaceholder = com.sollario.reader_sdk.R.drawable.cover_placeholder;

                //button
                mDownloadsBtn = view.findViewById(R.id.downloadBtn);
                if (mDownloadsBtn != null) {
                    if (mButtonTextColor != 0) {
                        mDownloadsBtn.setTextColor(mButtonTextColor);
                    }
                    if (mButtonColor != 0) {
                        // SRC_ATOP tints only the drawn pixels of the existing background, keeping
                        // its shape.
                        Drawable buttonDrawable = mDownloadsBtn.getBackground();
                        if (buttonDrawable != null) {
                            buttonDrawable.setColorFilter(mButtonColor, PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                    // Blank until binding sets the label; setTextSize with one argument uses
                    // scaled pixels, so 14 sp.
                    mDownloadsBtn.setText("");
                    mDownloadsBtn.setTextSize(14);
                }

                //progress
                mProgressBar = view.findViewById(R.id.progressBar);
            } catch (Exception e) {
                //report
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, getLogTag());
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }

        @Override
        public void recycleViewHolder() {
            // Clearing the position tag makes queued progress updates and clicks for this holder
            // find no row, and the image and progress are reset before reuse.
            super.recycleViewHolder();
            try {
                itemView.setTag(com.sollario.reader_sdk.R.id.tag_metaPosition, null);
                if (mImageView != null) {
                    mImageView.setTag(com.sollario.reader_sdk.R.id.tag_imageUrl, null);
                    mImageView.setImageDrawable(null);
                    mImageView.setImageResource(mPlaceholder);
                    mImageView.setImageBitmap(null);
                }
                if (mProgressBar != null) {
                    // Resets to 0 without touching visibility or indeterminate mode; the next bind
                    // sets visibility.
                    mProgressBar.setProgress(0);
                }
            } catch (Exception e) {
                //report
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, getLogTag());
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
    }

    //endregion
}
