/*
 * Holds the settings that travel with a content or page request: the activity and fragment classes
 * that show the result, page identity (uniqueId, pageNum, pageId, pageType), cache and download
 * behaviour, timeout and HTTP details. The no-argument and ImageOptions constructors fill defaults
 * through init(), which reads the reader activity and fragment classes from the
 * ReaderManagerInstance singleton, so that singleton must be ready before either constructor runs.
 * clone() and the copy constructor copy the fields one by one, equals and hashCode compare the
 * same fields, and writeToParcel and the Parcel constructor move them through a Parcel in one
 * fixed order. A new field has to be added in all of these places, or copies, comparisons and
 * parcels will silently drop it.
 */
package com.sollario.reader_sdk.component.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.images.ImageOptions;
import com.sollario.reader_sdk.component.object.content.ContentException;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Fields are public and mutable and have no setters, so callers change options by assigning fields
 * directly. Parcelable lets an instance be placed in an Intent or Bundle.
 */
public class ContentOptions implements Parcelable {
    @Ignore
    private static final String TAG = ContentOptions.class.getSimpleName();

    /**
     * Written in place of a class name when activityClass or fragmentClass is null. On read it is
     * matched case-insensitively, and a match leaves the field null.
     */
    private static final String NULL_CLASS = "[nullClass]";

    public Class activityClass;
    public Class fragmentClass;
    public boolean addToBackStack;
    public int layoutId;
    public String uniqueId;
    public int pageNum;
    public String pageId;
    public String pageType;
    public Boolean bookmarked;
    public Boolean downloaded;
    /**
     * "prefer_network" remains only when the copy constructor gets a null argument. init()
     * replaces it with "prefer_cache", and every other constructor copies or reads the value.
     */
    public String cacheStrategy = "prefer_network";
    public String additionalUrl;
    public boolean progressDownload;
    public boolean shouldSaveRecord;
    public boolean shouldWriteFile;
    public int timeout;
    public String requestedPath;
    public boolean forceMove;
    public boolean wasLoadedFromReader;
    public String date;
    public int count = -1;
    public String downloadTitle;
    public String downloadDescription;
    public String apiKey;

    public DownloadOption downloadOption;

    public int httpRequestMethod;

    public boolean isRenewal;

    public long lastModified = 0;

    public long ttlOverride = 0;

    /**
     * requestedPath is set here because init() never assigns it.
     */
    public ContentOptions() {
        this.requestedPath = "";
        init();
    }

    /**
     * Resets every instance field except requestedPath. Worked defaults: timeout 3 * 1000 = 3000,
     * layoutId and count -1, pageType "normal", downloadOption FIRST_ONLY. bookmarked and
     * downloaded are null, which the parcel code keeps distinct from false.
     */
    private void init() {
        // Each no-argument or ImageOptions construction calls the singleton's class manager, and
        // clone() does too because it starts from new ContentOptions().
        this.activityClass = ReaderManagerInstance.getInstance().getClassManager().getReaderActivityClass();
        this.fragmentClass = ReaderManagerInstance.getInstance().getClassManager().getReaderClass();
        this.addToBackStack = true;

        this.layoutId = -1;
        this.uniqueId = "";
        this.pageNum = 0;
        this.pageId = "";
        this.pageType = "normal";
        this.bookmarked = null;
        this.downloaded = null;
        this.additionalUrl = "";
        this.cacheStrategy = "prefer_cache";
        this.progressDownload = false;
        this.shouldSaveRecord = true;
        this.shouldWriteFile = true;
        this.timeout = 3 * 1000;
        this.forceMove = false;
        this.wasLoadedFromReader = false;

        this.date = "";
        this.count = -1;
        this.downloadTitle = null;
        this.downloadDescription = null;
        this.apiKey = "";
        this.downloadOption = DownloadOption.FIRST_ONLY;
        this.httpRequestMethod = 0;
        this.isRenewal = false;
        this.lastModified = 0;
        this.ttlOverride = 0;
    }

    /**
     * Starts from the no-argument constructor, so init() and its singleton lookups run, and then
     * overwrites every field with this instance's value. References such as the Class objects and
     * strings are shared with the original, not duplicated. Because super.clone() is not called,
     * the class does not need Cloneable.
     */
    @Override
    protected Object clone() {
        ContentOptions options = new ContentOptions();
        options.activityClass = this.activityClass;
        options.fragmentClass = this.fragmentClass;
        options.addToBackStack = this.addToBackStack;
        options.layoutId = this.layoutId;
        options.pageNum = this.pageNum;
        options.uniqueId = this.uniqueId;
        options.pageId = this.pageId;
        options.pageType = this.pageType;
        options.bookmarked = this.bookmarked;
        options.downloaded = this.downloaded;
        options.additionalUrl = this.additionalUrl;
        options.cacheStrategy = this.cacheStrategy;
        options.progressDownload = this.progressDownload;
        options.shouldSaveRecord = this.shouldSaveRecord;
        options.shouldWriteFile = this.shouldWriteFile;
        options.timeout = this.timeout;
        options.requestedPath = this.requestedPath;
        options.forceMove = this.forceMove;
        options.wasLoadedFromReader = this.wasLoadedFromReader;

        options.date = this.date;
        options.count = this.count;
        options.downloadTitle = this.downloadTitle;
        options.downloadDescription = this.downloadDescription;
        options.apiKey = this.apiKey;
        options.downloadOption = this.downloadOption;
        options.httpRequestMethod = this.httpRequestMethod;
        options.isRenewal = this.isRenewal;
        options.lastModified = this.lastModified;
        options.ttlOverride = this.ttlOverride;
        return options;
    }

    /**
     * Unlike the other constructors, this one does not call init(). With a null argument the
     * result keeps only the field initializers: cacheStrategy "prefer_network", count -1,
     * lastModified and ttlOverride 0. Every other field takes its Java default (null, false or 0).
     * Any Throwable during the copy is reported through ReaderManager.reportError and is not
     * rethrown.
     */
    public ContentOptions(ContentOptions options) {
        try {
            if (options != null) {
                this.activityClass = options.activityClass;
                this.fragmentClass = options.fragmentClass;
                this.addToBackStack = options.addToBackStack;
                this.layoutId = options.layoutId;
                this.pageNum = options.pageNum;
                this.uniqueId = options.uniqueId;
                this.pageId = options.pageId;
                this.pageType = options.pageType;
                this.bookmarked = options.bookmarked;
                this.downloaded = options.downloaded;
                this.additionalUrl = options.additionalUrl;
                this.cacheStrategy = options.cacheStrategy;
                this.progressDownload = options.progressDownload;
                this.shouldSaveRecord = options.shouldSaveRecord;
                this.shouldWriteFile = options.shouldWriteFile;
                this.timeout = options.timeout;
                this.requestedPath = options.requestedPath;
                this.forceMove = options.forceMove;
                this.wasLoadedFromReader = options.wasLoadedFromReader;

                this.date = options.date;
                this.count = options.count;
                this.downloadTitle = options.downloadTitle;
                this.downloadDescription = options.downloadDescription;
                this.apiKey = options.apiKey;
                this.downloadOption = options.downloadOption;
                this.httpRequestMethod = options.httpRequestMethod;
                this.isRenewal = options.isRenewal;
                this.lastModified = options.lastModified;
                this.ttlOverride = options.ttlOverride;
            }
        } catch (Throwable tr) {
            // The original Throwable is attached as the internal exception, so the report keeps
            // the real cause and TAG names this class.
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public int describeContents() {
        // No special content such as file descriptors is held.
        return 0;
    }

    /**
     * Compares every instance field. The getClass() check means an instance of a subclass never
     * equals a plain ContentOptions, even with identical fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ContentOptions that = (ContentOptions) o;
        return new EqualsBuilder()
                .append(this.activityClass, that.activityClass)
                .append(this.fragmentClass, that.fragmentClass)
                .append(this.addToBackStack, that.addToBackStack)
                .append(this.layoutId, that.layoutId)
                .append(this.uniqueId, that.uniqueId)
                .append(this.pageNum, that.pageNum)
                .append(this.pageId, that.pageId)
                .append(this.pageType, that.pageType)
                .append(this.bookmarked, that.bookmarked)
                .append(this.downloaded, that.downloaded)
                .append(this.additionalUrl, that.additionalUrl)
                .append(this.cacheStrategy, that.cacheStrategy)
                .append(this.progressDownload, that.progressDownload)
                .append(this.shouldSaveRecord, that.shouldSaveRecord)
                .append(this.shouldWriteFile, that.shouldWriteFile)
                .append(this.timeout, that.timeout)
                .append(this.requestedPath, that.requestedPath)
                .append(this.forceMove, that.forceMove)
                .append(this.wasLoadedFromReader, that.wasLoadedFromReader)
                .append(this.date, that.date)
                .append(this.count, that.count)
                .append(this.downloadTitle, that.downloadTitle)
                .append(this.downloadDescription, that.downloadDescription)
                .append(this.apiKey, that.apiKey)
                .append(this.downloadOption, that.downloadOption)
                .append(this.httpRequestMethod, that.httpRequestMethod)
                .append(this.isRenewal, that.isRenewal)
                .append(this.lastModified, that.lastModified)
                .append(this.ttlOverride, that.ttlOverride)
                .isEquals();
    }

    /**
     * Hashes the same fields as equals, seeded with 17 and 37, so equal options produce equal
     * hashes. Both lists must change together when a field is added.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(this.activityClass)
                .append(this.fragmentClass)
                .append(this.addToBackStack)
                .append(this.layoutId)
                .append(this.uniqueId)
                .append(this.pageNum)
                .append(this.pageId)
                .append(this.pageType)
                .append(this.bookmarked)
                .append(this.downloaded)
                .append(this.additionalUrl)
                .append(this.cacheStrategy)
                .append(this.progressDownload)
                .append(this.shouldSaveRecord)
                .append(this.shouldWriteFile)
                .append(this.timeout)
                .append(this.requestedPath)
                .append(this.forceMove)
                .append(this.wasLoadedFromReader)
                .append(this.date)
                .append(this.count)
                .append(this.downloadTitle)
                .append(this.downloadDescription)
                .append(this.apiKey)
                .append(this.downloadOption)
                .append(this.httpRequestMethod)
                .append(this.isRenewal)
                .append(this.lastModified)
                .append(this.ttlOverride)
                .toHashCode();
    }

    /**
     * requestedPath is taken from the ImageOptions before init() runs. Because init() leaves that
     * field alone, it survives while everything else gets defaults.
     */
    public ContentOptions(ImageOptions options) {
        this.requestedPath = options.requestedPath;
        init();
    }

    /**
     * Stored in parcels by name() and read back with valueOf, so renaming a constant makes an
     * already written name fail to read. init() picks FIRST_ONLY.
     */
    public enum DownloadOption {
        FIRST_ONLY,
        FULL_DOWNLOAD,
        NEXT_DOWNLOAD,
        DATE_DOWNLOAD
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any change in one method's
     * order shifts every later read in the other.
     */
    protected ContentOptions(Parcel in) {
        try {
            // An empty string, a null string or the NULL_CLASS marker leaves the class null;
            // otherwise Class.forName resolves the name. A failing lookup is reported, not thrown,
            // and reading continues with the fields after the try block.
            String cName = in.readString();
            if (!TextUtils.isEmpty(cName) && !cName.equalsIgnoreCase(NULL_CLASS)) {
                activityClass = Class.forName(cName);
            }
            cName = in.readString();
            if (!TextUtils.isEmpty(cName) && !cName.equalsIgnoreCase(NULL_CLASS)) {
                fragmentClass = Class.forName(cName);
            }
        } catch (Throwable tr) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
        byte tmpAddToBackStack = in.readByte();
        addToBackStack = tmpAddToBackStack == 2 ? null : tmpAddToBackStack != 0;
        layoutId = in.readInt();
        uniqueId = in.readString();
        pageNum = in.readInt();
        pageId = in.readString();
        pageType = in.readString();
        // Three-state byte: 2 means null, 1 true, 0 false. For example, a null bookmarked is
        // written as 2 and read back as null, while Boolean.TRUE is written as 1 and read back as
        // true.
        byte tmpBookmarked = in.readByte();
        bookmarked = tmpBookmarked == 2 ? null : tmpBookmarked != 0;
        byte tmpDownloaded = in.readByte();
        downloaded = tmpDownloaded == 2 ? null : tmpDownloaded != 0;
        additionalUrl = in.readString();
        cacheStrategy = in.readString();
        progressDownload = in.readByte() != 0;
        shouldSaveRecord = in.readByte() != 0;
        shouldWriteFile = in.readByte() != 0;
        timeout = in.readInt();
        requestedPath = in.readString();
        forceMove = in.readByte() != 0;
        wasLoadedFromReader = in.readByte() != 0;
        date = in.readString();
        count = in.readInt();
        downloadTitle = in.readString();
        downloadDescription = in.readString();
        apiKey = in.readString();
        // A null string restores a null downloadOption. valueOf throws if the string is not a
        // constant name, and it is outside the try block, so the exception propagates to the caller.
        String tmpDownloadOption = in.readString();
        downloadOption = tmpDownloadOption == null ? null : ContentOptions.DownloadOption.valueOf(tmpDownloadOption);
        httpRequestMethod = in.readInt();
        byte tmpIsRenewal = in.readByte();
        isRenewal = tmpIsRenewal == 2 ? null : tmpIsRenewal != 0;
        lastModified = in.readLong();
        ttlOverride = in.readLong();
    }

    /**
     * Writes in the order the Parcel constructor reads. A Throwable is reported through
     * ReaderManager.reportError instead of reaching the caller.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // getCanonicalName returns null for anonymous and local classes. That writes a null
            // string, which the reader's TextUtils.isEmpty check also turns back into a null
            // class.
            if (activityClass != null)
                dest.writeString(activityClass.getCanonicalName());
            else
                dest.writeString(NULL_CLASS);
            if (fragmentClass != null)
                dest.writeString(fragmentClass.getCanonicalName());
            else
                dest.writeString(NULL_CLASS);
            dest.writeByte((byte) (addToBackStack ? 1 : 0));
            dest.writeInt(layoutId);
            dest.writeString(uniqueId);
            dest.writeInt(pageNum);
            dest.writeString(pageId);
            dest.writeString(pageType);
            // Byte 2 stands for null, so the Boolean wrapper fields keep all three states through
            // the parcel.
            if (bookmarked == null) {
                dest.writeByte((byte) (2));
            } else {
                dest.writeByte((byte) (bookmarked ? 1 : 0));
            }
            if (downloaded == null) {
                dest.writeByte((byte) (2));
            } else {
                dest.writeByte((byte) (downloaded ? 1 : 0));
            }
            dest.writeString(additionalUrl);
            dest.writeString(cacheStrategy);
            dest.writeByte((byte) (progressDownload ? 1 : 0));
            dest.writeByte((byte) (shouldSaveRecord ? 1 : 0));
            dest.writeByte((byte) (shouldWriteFile ? 1 : 0));
            dest.writeInt(timeout);
            dest.writeString(requestedPath);
            dest.writeByte((byte) (forceMove ? 1 : 0));
            dest.writeByte((byte) (wasLoadedFromReader ? 1 : 0));
            dest.writeString(date);
            dest.writeInt(count);
            dest.writeString(downloadTitle);
            dest.writeString(downloadDescription);
            dest.writeString(apiKey);
            // A null string is written for a null downloadOption so the following fields keep their
            // slots when the parcel is read back.
            dest.writeString(downloadOption != null ? downloadOption.name() : null);
            dest.writeInt(httpRequestMethod);
            dest.writeByte((byte) (isRenewal ? 1 : 0));
            dest.writeLong(lastModified);
            dest.writeLong(ttlOverride);
        } catch (Throwable tr) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Android finds this static field by reflection when unparcelling, which is why it looks
     * unused to the compiler.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ContentOptions> CREATOR = new Parcelable.Creator<ContentOptions>() {
        @Override
        public ContentOptions createFromParcel(Parcel in) {
            return new ContentOptions(in);
        }

        @Override
        public ContentOptions[] newArray(int size) {
            return new ContentOptions[size];
        }
    };
}
