/*
 * Base record for reader content that Room persists from its annotated fields and that is passed
 * between Android components as a Parcel. It holds identity, a location on disk (directory plus
 * file name), a key, and bookmark, download, cache, zip and encryption flags. The parcel
 * constructor and writeToParcel must use the same field order. addContent merges non-empty values
 * from another item and reports whether any of them changed; mergeWith also overwrites the boolean
 * state flags. Failures in the constructors and in merging are passed to ReaderManager.reportError
 * instead of being thrown.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.sollario.reader_sdk.ReaderManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Entity
public abstract class BaseContent implements IContent, Parcelable, Serializable {
    /**
     * Identifies this class in ContentException reports.
     */
    private static final String TAG = BaseContent.class.getSimpleName();

    //region Private Member Variables
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    protected String mId;

    @ColumnInfo(name = "displayName")
    private String mDisplayName;

    @ColumnInfo(name = "url")
    private String mUrl;

    @ColumnInfo(name = "fileName")
    private String mFileName;

    @ColumnInfo(name = "contentDir")
    private String mContentDir;

    @ColumnInfo(name = "contentType")
    private String mContentType;

    @ColumnInfo(name = "isBookmarked")
    private boolean mIsBookmarked;

    @ColumnInfo(name = "isDownloaded")
    private boolean mIsDownloaded;

    @ColumnInfo(name = "pageType")
    private String mPageType;

    @ColumnInfo(name = "key")
    private String mKey;

    /**
     * Not stored by Room, so an item loaded from the database starts with false here; the flag is
     * still parcelled, copied and merged.
     */
    @Ignore
    private boolean mIsFromCache;

    @ColumnInfo(name = "isFromZip")
    private boolean mIsFromZip;

    @ColumnInfo(name = "isEncrypted")
    private boolean mIsEncrypted = false;

    /**
     * A value of 0 means no timestamp; addContent only adopts positive values.
     */
    @ColumnInfo(name = "lastModified")
    private long mLastModified = 0;

    //endregion Private Member Variables

    //region Public Constructors
    public BaseContent() {
    }

    /**
     * * Base Constructor helps you inherit the equals, hashCode, constructor and parcelable implementations
     * *
     * * @param in Parcel Object to reconstruct from save instance state
     */
    public BaseContent(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them; reordering either side
        // shifts every later value. A byte other than 0 means true.
        try {
            // A null id throws here; the catch below reports it and every later field keeps its
            // default.
            this.mId = Objects.requireNonNull(in.readString());
            this.mDisplayName = in.readString();
            this.mUrl = in.readString();
            this.mFileName = in.readString();
            this.mContentDir = in.readString();
            this.mContentType = in.readString();
            this.mIsBookmarked = in.readByte() != 0;
            this.mIsDownloaded = in.readByte() != 0;
            this.mPageType = in.readString();
            this.mKey = in.readString();
            this.mIsFromCache = in.readByte() != 0;
            this.mIsFromZip = in.readByte() != 0;
            this.mIsEncrypted = in.readByte() != 0;
            this.mLastModified = in.readLong();
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);

        }
    }

    /**
     * * Base Copy Constructor helps you inherit the equals, hashCode, constructor and parcelable implementations
     * *
     * * @param inContent Content Object to use as base for data object
     */
    public BaseContent(BaseContent inContent) {
        // Copies every field of the source content.
        try {


            // A null source throws on this first access; the error is reported and the new object
            // keeps default values.
            this.mId = inContent.getId();
            this.mUrl = inContent.getUrl();
            this.mFileName = inContent.getFileName();
            this.mKey = inContent.getKey();
            this.mIsBookmarked = inContent.isBookmarked();
            this.mIsDownloaded = inContent.isDownloaded();
            this.mContentDir = inContent.getContentDir();
            this.mContentType = inContent.getContentType();
            this.mDisplayName = inContent.getDisplayName();
            this.mIsFromCache = inContent.isFromCache();
            this.mIsFromZip = inContent.isFromZip();
            this.mIsEncrypted = inContent.isEncrypted();
            this.mPageType = inContent.getPageType();
            this.mLastModified = inContent.getLastModified();


        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);

        }
    }

    //endregion Public Constructors

    //region IContent override Methods
    @Override
    public boolean addContent(IContent inContent) {
        // For each string field, adopts the incoming value only when it is non-empty and differs
        // from the current one. For example, with a current key "a", an incoming "" keeps "a"
        // while an incoming "b" sets "b" and marks an update. The bookmark, download and
        // encryption flags are not touched here.
        boolean didUpdate = false;
        try {
            String newKey = inContent.getKey();
            if (!TextUtils.isEmpty(newKey) && !newKey.equals(this.getKey())) {
                this.setKey(newKey);
                didUpdate = true;
            }

            String newFileName = inContent.getFileName();
            if (!TextUtils.isEmpty(newFileName) && !newFileName.equals(this.getFileName())) {
                this.setFileName(newFileName);
                didUpdate = true;
            }
            String newContentDir = inContent.getContentDir();
            if (!TextUtils.isEmpty(newContentDir) && !newContentDir.equals(this.getContentDir())) {
                this.setContentDir(newContentDir);
                didUpdate = true;
            }
            String newDisplayName = inContent.getDisplayName();
            if (!TextUtils.isEmpty(newDisplayName) && !newDisplayName.equals(this.getDisplayName())) {
                this.setDisplayName(newDisplayName);
                didUpdate = true;
            }
            String newContentType = inContent.getContentType();
            if (!TextUtils.isEmpty(newContentType) && !newContentType.equals(this.getContentType())) {
                this.setContentType(newContentType);
                didUpdate = true;
            }
            String newPageType = inContent.getPageType();
            if (!TextUtils.isEmpty(newPageType) && !newPageType.equals(this.getPageType())) {
                this.setPageType(newPageType);
                didUpdate = true;
            }
            String newUrl = inContent.getUrl();
            if (!TextUtils.isEmpty(newUrl) && !newUrl.equals(this.getUrl())) {
                this.setUrl(newUrl);
                didUpdate = true;
            }
            long newLastModified = inContent.getLastModified();
            // The timestamp is adopted when positive and different, but this alone does not count
            // as an update.
            if (newLastModified > 0 && newLastModified != this.getLastModified()) {
                this.setLastModified(newLastModified);
            }
            // The cache and zip flags are copied whenever a string field changed, and otherwise
            // only when the incoming flag is true. So an incoming true always sets the flag, while
            // an incoming false clears it only alongside another change.
            if (didUpdate || inContent.isFromCache()) {
                this.setIsFromCache(inContent.isFromCache());
            }
            if (didUpdate || inContent.isFromZip()) {
                this.setIsFromZip(inContent.isFromZip());
            }
        } catch (Throwable e) {

            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);



        }
        // True when at least one string field changed. If an exception interrupts the merge,
        // changes already applied remain and the result still reflects them.
        return didUpdate;
    }

    @Override
    public boolean hasContent() {
        // Content counts as present only when the key, file name and directory are all non-empty.
        return !TextUtils.isEmpty(this.getKey()) && !TextUtils.isEmpty(this.getFileName()) && !TextUtils.isEmpty(this.getContentDir());
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public int getSizeOfContent() {
        // Measures the object by writing it with Java serialization into memory and counting the
        // bytes, including the stream header and class descriptors and any subclass fields. Any
        // failure, such as a field that cannot be serialized, returns 0.
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(this);
            return bos.toByteArray().length;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean isEncrypted() {
        return mIsEncrypted;
    }

    public void setIsEncrypted(boolean isEncrypted) {
        this.mIsEncrypted = isEncrypted;
    }

    @Override
    public String getContentType() {
        return mContentType;
    }

    @Override
    public String getPageType() {
        return mPageType;
    }

    @Override
    public boolean isBookmarked() {
        return mIsBookmarked;
    }

    @Override
    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    @Override
    public String getFullPath() {
        // Joins the directory and file name with File, so "/data/x" and "p.pdf" give
        // "/data/x/p.pdf". If either part is empty, the result is null.
        if (!TextUtils.isEmpty(this.getFileName()) && !TextUtils.isEmpty(this.getContentDir())) {
            return new File(this.mContentDir, this.mFileName).getPath();
        }
        return null;
    }

    @Override
    public boolean isFromCache() {
        return mIsFromCache;
    }

    @Override
    public boolean isFromZip() {
        return mIsFromZip;
    }


    @Override
    public String getFileName() {
        return mFileName;
    }

    @Override
    public String getContentDir() {
        return mContentDir;
    }

    public void setContentDir(String inContentDir) {
        this.mContentDir = inContentDir;
    }

    //endregion IContent override Methods

    //region Parcelable override Methods
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the parcel constructor. Booleans are written as 1 or 0 bytes.
        dest.writeString(this.mId);
        dest.writeString(this.mDisplayName);
        dest.writeString(this.mUrl);
        dest.writeString(this.mFileName);
        dest.writeString(this.mContentDir);
        dest.writeString(this.mContentType);
        dest.writeByte((byte) (this.mIsBookmarked ? 1 : 0));
        dest.writeByte((byte) (this.mIsDownloaded ? 1 : 0));
        dest.writeString(this.mPageType);
        dest.writeString(this.mKey);
        dest.writeByte((byte) (this.mIsFromCache ? 1 : 0));
        dest.writeByte((byte) (this.mIsFromZip ? 1 : 0));
        dest.writeByte((byte) (this.mIsEncrypted ? 1 : 0));
        dest.writeLong(this.mLastModified);
    }

    @Override
    public String getKey() {
        return mKey;
    }

    @Override
    public long getLastModified() {
        return mLastModified;
    }

    //endregion Parcelable override Methods

    //region Object Overrides
    @Override
    public int hashCode() {
        // Uses the same fields as equals; the from-cache and from-zip flags are left out, so two
        // items that differ only in those flags are equal and hash alike.
        return new HashCodeBuilder(17, 37)
                .append(mId)
                .append(mContentDir)
                .append(mContentType)
                .append(mFileName)
                .append(mIsBookmarked)
                .append(mIsDownloaded)
                .append(mPageType)
                .append(mUrl)
                .append(mKey)
                .append(mDisplayName)
                .append(mIsEncrypted)
                .append(mLastModified)

                .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (this == obj) {
            isEqual = true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            BaseContent rhs = (BaseContent) obj;
            isEqual = new EqualsBuilder().append(this.mIsBookmarked, rhs.mIsBookmarked).append(this.mIsDownloaded, rhs.mIsDownloaded).append(this.mId, rhs.mId).append(this.mContentDir, rhs.mContentDir).append(this.mContentType, rhs.mContentType).append(this.mFileName, rhs.mFileName).append(this.mPageType, rhs.mPageType).append(this.mUrl, rhs.mUrl).append(this.mKey, rhs.mKey).append(this.mDisplayName, rhs.mDisplayName).append(this.mIsEncrypted, rhs.isEncrypted()).append(this.mLastModified, rhs.getLastModified()).isEquals();
        }
        return isEqual;
    }

    //endregion Object Overrides

    //region Internal Setters Methods

    public void setKey(String inKey) {
        this.mKey = inKey;
    }

    /**
     * The id is the non-null Room primary key.
     */
    public void setId(@NonNull String inId) {
        this.mId = inId;
    }

    public void setDisplayName(String inDisplayName) {
        this.mDisplayName = inDisplayName;
    }

    public void setUrl(String inUrl) {
        this.mUrl = inUrl;
    }

    public void setFileName(String inFileName) {
        this.mFileName = inFileName;
    }

    public void setContentType(String inContentType) {
        this.mContentType = inContentType;
    }

    public void setIsBookmarked(boolean isBookmarked) {
        this.mIsBookmarked = isBookmarked;
    }

    public void setIsDownloaded(boolean inIsDownloaded) {
        this.mIsDownloaded = inIsDownloaded;
    }

    public void setPageType(String inPageType) {
        this.mPageType = inPageType;
    }

    public void setIsFromCache(boolean isFromCache) {
        this.mIsFromCache = isFromCache;
    }

    public void setIsFromZip(boolean isFromZip) {
        this.mIsFromZip = isFromZip;
    }

    public void setLastModified(long lastModified) {
        this.mLastModified = lastModified;
    }

    /**
     * Runs the field merge first and then unconditionally copies the encryption, bookmark and
     * download flags, so an incoming false clears them. A null argument leaves the object
     * unchanged.
     */
    public void mergeWith(BaseContent inContent) {
        try {
            if (inContent != null) {
                this.addContent(inContent);

                this.mIsEncrypted = inContent.isEncrypted();
                this.mIsBookmarked = inContent.isBookmarked();
                this.mIsDownloaded = inContent.isDownloaded();
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);

        }
    }
    //endregion Internal Setters Methods
}
