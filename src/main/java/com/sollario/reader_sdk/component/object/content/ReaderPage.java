/*
 * Models a single reader page as a Room entity and Parcelable on top of BaseReaderPage. It holds
 * view and thumbnail-page ids, three flags, a list of media objects, and URLs and file names for
 * the page, its media objects and its thumbnail. The Parcel constructor and writeToParcel mirror
 * each other field for field after the superclass part, and the media list is prefixed by a
 * presence byte. addContent lets another ReaderPage overwrite this one: booleans always follow the
 * incoming page, while strings and the media list are taken only when present. getImage hands the
 * thumbnail URL to callers of the base type.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Entity(inheritSuperIndices = true)
public class ReaderPage extends BaseReaderPage {
    /**
     * Source tag passed to each ContentException raised by the constructors here.
     */
    @Ignore
    private static final String TAG = ReaderPage.class.getSimpleName();
    @ColumnInfo(name = "viewId")
    private String mViewId;
    @ColumnInfo(name = "thumbsPageId")
    private String mThumbsPageId;
    @ColumnInfo(name = "preview")
    private boolean mPreview;
    @ColumnInfo(name = "suggestDoublePageMode")
    private boolean mSuggestDoublePageMode;
    @ColumnInfo(name = "loadedSafely")
    private boolean mLoadedSafely;
    /**
     * Room can store this List<MediaObject> column only through a registered type converter.
     */
    @ColumnInfo(name = "mediaObjects")
    private List<MediaObject> mMediaObjects;
    @ColumnInfo(name = "mediaObjectsUrl")
    private String mMediaObjectsUrl;
    @ColumnInfo(name = "mediaObjectsFileName")
    private String mMediaObjectsFileName;
    @ColumnInfo(name = "pageFileName")
    private String mPageFileName;
    @ColumnInfo(name = "thumbnailUrl")
    private String mThumbnailUrl;
    @ColumnInfo(name = "thumbnailFileName")
    private String mThumbnailFileName;

    //REGION Constructors
    public ReaderPage() {
    }

    /**
     * Reads every field in exactly the writeToParcel order, after the superclass part. Each
     * boolean travels as one byte, and any non-zero byte reads as true.
     */
    public ReaderPage(Parcel in) {
        super(in);
        try {
            mViewId = in.readString();
            mThumbsPageId = in.readString();
            mPreview = in.readByte() != 0;
            mSuggestDoublePageMode = in.readByte() != 0;
            mLoadedSafely = in.readByte() != 0;
            // Presence marker written by writeToParcel: 1 means a list follows, and 0 means the
            // field was null, which keeps null distinct from an empty list. Any other byte also
            // gives null.
            int tmpMMediaObjectsSet = in.readByte();
            if (tmpMMediaObjectsSet == 1) {
                this.mMediaObjects = new ArrayList<>();
                // MediaObject's class loader lets readList rebuild the list elements.
                in.readList(this.mMediaObjects, MediaObject.class.getClassLoader());
            } else {
                this.mMediaObjects = null;
            }
            mMediaObjectsUrl = in.readString();
            mMediaObjectsFileName = in.readString();
            mPageFileName = in.readString();
            mThumbnailUrl = in.readString();
            mThumbnailFileName = in.readString();
        } catch (Throwable ex) {
            // The failure is reported rather than thrown, so the page is still created; fields
            // after the failing read keep their defaults.
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(ex);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Copies every field. The media list is shared by reference rather than copied, so changes
     * made to it through either page show in both. A null source list leaves this page's list
     * null.
     */
    public ReaderPage(ReaderPage i) {
        super(i);
        try {
            mViewId = i.getViewId();
            mThumbsPageId = i.getThumbsPageId();
            mPreview = i.isPreview();
            mSuggestDoublePageMode = i.isSuggestDoublePageMode();
            mLoadedSafely = i.isLoadedSafely();
            List<MediaObject> mediaObjects = i.mMediaObjects;
            if (mediaObjects != null) {
                mMediaObjects = mediaObjects;
            }
            mMediaObjectsUrl = i.getMediaObjectsUrl();
            mMediaObjectsFileName = i.getMediaObjectsFileName();
            mPageFileName = i.getPageFileName();
            mThumbnailUrl = i.getThumbnailUrl();
            mThumbnailFileName = i.getThumbnailFileName();
        } catch (Throwable ex) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(ex);
            ReaderManager.reportError(e);
        }
    }
    //ENDREGION

    //Parcelable Specifics
    public static final Creator<ReaderPage> CREATOR = new Creator<ReaderPage>() {
        @Override
        public ReaderPage createFromParcel(Parcel in) {
            return new ReaderPage(in);
        }

        @Override
        public ReaderPage[] newArray(int size) {
            return new ReaderPage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the contract with the Parcel constructor; adding or moving
        // a field here means changing the reader identically.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mViewId);
        dest.writeString(this.mThumbsPageId);
        dest.writeByte((byte) (mPreview ? 1 : 0));
        dest.writeByte((byte) (mSuggestDoublePageMode ? 1 : 0));
        dest.writeByte((byte) (mLoadedSafely ? 1 : 0));
        // Writes 0 for a null list, or 1 followed by the list: the marker that the Parcel
        // constructor checks.
        if (this.mMediaObjects == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(this.mMediaObjects);
        }
        dest.writeString(this.mMediaObjectsUrl);
        dest.writeString(this.mMediaObjectsFileName);
        dest.writeString(this.mPageFileName);
        dest.writeString(this.mThumbnailUrl);
        dest.writeString(this.mThumbnailFileName);
    }

    /**
     * Merges a ReaderPage into this one and then returns the superclass result; any other content
     * type goes straight to the superclass. There is no catch here, so an exception during the
     * merge reaches the caller.
     */
    @Override
    public boolean addContent(IContent content) {
        if (content instanceof ReaderPage) {
            ReaderPage readerPage = (ReaderPage) content;
            String viewId = readerPage.getViewId();
            // An incoming null or empty string never clears a value. If the incoming viewId is "",
            // the current viewId is kept.
            if (!TextUtils.isEmpty(viewId)) {
                if (!viewId.equals(this.getViewId())) {
                    this.setViewId(viewId);
                }
            }

            String thumbsPageId = readerPage.getThumbsPageId();
            if (!TextUtils.isEmpty(thumbsPageId)) {
                if (!thumbsPageId.equals(this.getThumbsPageId())) {
                    this.setThumbsPageId(thumbsPageId);
                }
            }

            // Booleans have no absent state, so the incoming flag always wins. A page that was a
            // preview becomes a non-preview when merged with a page whose preview is false.
            boolean preview = readerPage.isPreview();
            if (preview != this.isPreview()) {
                this.setPreview(preview);
            }

            boolean suggestDoublePageMode = readerPage.isSuggestDoublePageMode();
            if (suggestDoublePageMode != this.isSuggestDoublePageMode()) {
                this.setSuggestDoublePageMode(suggestDoublePageMode);
            }

            boolean loadedSafely = readerPage.isLoadedSafely();
            if (loadedSafely != this.isLoadedSafely()) {
                this.setLoadedSafely(loadedSafely);
            }

            List<MediaObject> mediaObjects = readerPage.getMediaObjects();
            // Only a null incoming list is ignored. An empty but non-null list replaces the
            // current one, and the incoming list object itself is stored.
            if (mediaObjects != null && !mediaObjects.equals(this.getMediaObjects())) {
                this.setMediaObjects(mediaObjects);
            }

            String mediaObjectsUrl = readerPage.getMediaObjectsUrl();
            if (!TextUtils.isEmpty(mediaObjectsUrl)) {
                if (!mediaObjectsUrl.equals(this.getMediaObjectsUrl())) {
                    this.setMediaObjectsUrl(mediaObjectsUrl);
                }
            }

            String mediaObjectsFileName = readerPage.getMediaObjectsFileName();
            if (!TextUtils.isEmpty(mediaObjectsFileName)) {
                if (!mediaObjectsFileName.equals(this.getMediaObjectsFileName())) {
                    this.setMediaObjectsFileName(mediaObjectsFileName);
                }
            }

            String pageFileName = readerPage.getPageFileName();
            if (!TextUtils.isEmpty(pageFileName)) {
                if (!pageFileName.equals(this.getPageFileName())) {
                    this.setPageFileName(pageFileName);
                }
            }

            String thumbnailUrl = readerPage.getThumbnailUrl();
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                if (!thumbnailUrl.equals(this.getThumbnailUrl())) {
                    this.setThumbnailUrl(thumbnailUrl);
                }
            }

            String thumbnailFileName = readerPage.getThumbnailFileName();
            if (!TextUtils.isEmpty(thumbnailFileName)) {
                if (!thumbnailFileName.equals(this.getThumbnailFileName())) {
                    this.setThumbnailFileName(thumbnailFileName);
                }
            }
        }

        return super.addContent(content);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ReaderPage that = (ReaderPage) o;

        // The media lists are compared with List.equals, so their equality depends on
        // MediaObject.equals element by element and in order.
        return new EqualsBuilder()
                .appendSuper(super.equals(o))
                .append(mViewId, that.mViewId)
                .append(mThumbsPageId, that.mThumbsPageId)
                .append(mPreview, that.mPreview)
                .append(mSuggestDoublePageMode, that.mSuggestDoublePageMode)
                .append(mLoadedSafely, that.mLoadedSafely)
                .append(mMediaObjects, that.mMediaObjects)
                .append(mMediaObjectsUrl, that.mMediaObjectsUrl)
                .append(mMediaObjectsFileName, that.mMediaObjectsFileName)
                .append(mPageFileName, that.mPageFileName)
                .append(mThumbnailUrl, that.mThumbnailUrl)
                .append(mThumbnailFileName, that.mThumbnailFileName)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same page fields that equals compares, on top of the superclass hash.
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(mViewId)
                .append(mThumbsPageId)
                .append(mPreview)
                .append(mSuggestDoublePageMode)
                .append(mLoadedSafely)
                .append(mMediaObjects)
                .append(mMediaObjectsUrl)
                .append(mMediaObjectsFileName)
                .append(mPageFileName)
                .append(mThumbnailUrl)
                .append(mThumbnailFileName)
                .toHashCode();
    }

    //REGION Getters/Setters
    @Nullable
    @Override
    public String getImage() {
        // The page's image for the base type is its thumbnail URL, which may be null.
        return getThumbnailUrl();
    }

    @Nullable
    @Override
    public String getDate() {
        // Pages carry no date of their own, so callers always get null.
        return null;
    }

    public List<MediaObject> getMediaObjects() {
        return mMediaObjects;
    }

    public void setMediaObjects(List<MediaObject> mediaObjects) {
        this.mMediaObjects = mediaObjects;
    }

    public String getMediaObjectsFileName() {
        return mMediaObjectsFileName;
    }

    public void setMediaObjectsFileName(String mediaObjectsFileName) {
        this.mMediaObjectsFileName = mediaObjectsFileName;
    }

    public String getMediaObjectsUrl() {
        return mMediaObjectsUrl;
    }

    public void setMediaObjectsUrl(String mediaObjectsUrl) {
        this.mMediaObjectsUrl = mediaObjectsUrl;
    }

    public String getPageFileName() {
        return mPageFileName;
    }

    public void setPageFileName(String pageFileName) {
        this.mPageFileName = pageFileName;
    }

    public String getViewId() {
        return mViewId;
    }

    public void setViewId(String viewId) {
        this.mViewId = viewId;
    }

    public String getThumbsPageId() {
        return mThumbsPageId;
    }

    public void setThumbsPageId(String thumbsPageId) {
        this.mThumbsPageId = thumbsPageId;
    }

    public boolean isPreview() {
        return mPreview;
    }

    public void setPreview(boolean preview) {
        this.mPreview = preview;
    }

    public boolean isSuggestDoublePageMode() {
        return mSuggestDoublePageMode;
    }

    public void setSuggestDoublePageMode(boolean suggestDoublePageMode) {
        this.mSuggestDoublePageMode = suggestDoublePageMode;
    }

    public String getThumbnailFileName() {
        return mThumbnailFileName;
    }

    public void setThumbnailFileName(String thumbnailFileName) {
        this.mThumbnailFileName = thumbnailFileName;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.mThumbnailUrl = thumbnailUrl;
    }

    public boolean isLoadedSafely() {
        return mLoadedSafely;
    }

    public void setLoadedSafely(boolean loadedSafely) {
        this.mLoadedSafely = loadedSafely;
    }
    //ENDREGION
}
