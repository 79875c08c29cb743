/*
 * Holds one media item placed on a page: its type, position and size (x, y, width, height), file
 * name and extension, edition, page and publication ids, advert details and styling, flags, a
 * timestamp and five free-form params. The same fields are stored as Room columns, sent between
 * Android components through a Parcel, and converted to and from a JSON string by toString and
 * fromString. getSizeOfContent measures the object through Java serialization. For the IContent
 * interface, url is the identity returned by getKey, getId and getDisplayName, and the page number
 * serves as the parent id. Most other IContent queries return a fixed false or null.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.action.Action;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONObject;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Entity
public class MediaObject implements IContent, Parcelable, Serializable {

    /**
     * Used as the source name of each ContentException that toString and fromString report.
     */
    @Ignore
    private static final String TAG = MediaObject.class.getSimpleName();

    /** Unique key of this asset **/
    @ColumnInfo(name="url")
    private String url;

    /** int of the page number this object is supposed to be rendered on top of **/
    @ColumnInfo(name="pageNumber")
    private int mPageNumber;

    /** Type of MediaObject **/
    @ColumnInfo(name="mediaType")
    private String mMediaType;

    /** X position of mediaObject within the page **/
    @ColumnInfo(name="x")
    private double x;

    /** Y position of mediaObject within the page **/
    @ColumnInfo(name="y")
    private double y;

    /** Action attached to this object **/
    @ColumnInfo(name="action")
    private Action mAction;

    /** Width within the page **/
    @ColumnInfo(name="width")
    private double width;

    /** Height within the page **/
    @ColumnInfo(name="height")
    private double height;

    /** Media object file name **/
    @ColumnInfo(name="file")
    private String file;

    /** File type extension of Media object **/
    @ColumnInfo(name="fileExt")
    private String fileExt;

    /** Source **/
    @ColumnInfo(name="source")
    private String source;

    /** Target **/
    @ColumnInfo(name="target")
    private String target;

    /** Whether the object is ready to render **/
    @ColumnInfo(name="readyToRender")
    private boolean readyToRender;

    /** Edition guid if parsed **/
    @ColumnInfo(name="editionGuid")
    private String editionGuid;

    /** Edition name **/
    @ColumnInfo(name="editionName")
    private String editionName;

    /** Page id **/
    @ColumnInfo(name="pageId")
    private String pageId;

    /** Publication name **/
    @ColumnInfo(name="pubName")
    private String pubName;

    /** Advertiser name **/
    @ColumnInfo(name="advertiserName")
    private String advertiserName;

    /** Advertiser id **/
    @ColumnInfo(name="advertiserID")
    private String advertiserID;

    /** Advertiser type **/
    @ColumnInfo(name="advertType")
    private String advertType;

    /** Content description **/
    @ColumnInfo(name="description")
    private String description;

    /** Whether or not this MediaObject represents an advert or not **/
    @ColumnInfo(name="isAdvert")
    private boolean isAdvert;

    /** Advert tracking **/
    @ColumnInfo(name="tracking")
    private String tracking;

    /** Background Colour **/
    @ColumnInfo(name="backgroundColour")
    private String bgColour;

    /** Background Alpha **/
    @ColumnInfo(name="backgroundAlpha")
    private String bgAlpha;

    /** Advert border colour **/
    @ColumnInfo(name="borderColour")
    private String borderColour;

    /** Advert border alpha **/
    @ColumnInfo(name="borderAlpha")
    private String borderAlpha;

    /** Advert has a border **/
    @ColumnInfo(name="border")
    private boolean border;

    /** Whether the component was downloaded on background thread **/
    @ColumnInfo(name="downloadedAsync")
    private boolean downloadedAsync;

    /** Filepath for advert if we've already handled it **/
    @ColumnInfo(name="bitmapFile")
    private String bitmapFile;

    /** Time of last modification **/
    @ColumnInfo(name="lastModified")
    private long mLastModified;

    /** Extra parameters **/
    @ColumnInfo(name = "param1")
    private String param1;
    /**
     * param1 to param5 carry no meaning inside this class. They only travel through the JSON form,
     * the Parcel, the bulk constructor and equals/hashCode, each under its own name.
     */
    @ColumnInfo(name = "param2")
    private  String param2;
    @ColumnInfo(name = "param3")
    private  String param3;
    @ColumnInfo(name = "param4")
    private  String param4;
    @ColumnInfo(name = "param5")
    private  String param5;

    /**
     * Like the other flags, it goes into the JSON form, the Parcel, equals and hashCode, and is
     * read back through isAutoplay.
     */
    @ColumnInfo(name="autoplay")
    private boolean autoplay;

    /**
     * Leaves every field at its default (null, 0, 0.0, false). fromString starts from this object
     * and fills it one key at a time.
     */
    public MediaObject(){}

    /** mediaObject -> string **/
    @Override
    public String toString() {
        // The short keys (pnum, xpos, ypos, eid, eName, pid, bgColor and the rest) must stay in
        // step with the keys fromString reads. Otherwise a value written here is not recovered
        // there.
        JSONObject json = new JSONObject();
        try{
            // JSONObject.put with a null value removes the key. Any String field that is null here
            // is therefore absent from the output, rather than written as null.
            json.put("readyToRender", readyToRender);
            json.put("bitmapFile", bitmapFile);
            json.put("pnum", mPageNumber);
            json.put("type", mMediaType);
            json.put("xpos", x);
            json.put("ypos", y);
            json.put("width", width);
            json.put("height", height);
            json.put("file", file);
            json.put("fileExt", fileExt);
            json.put("source", source);
            json.put("target", target);
            json.put("desc", description);
            json.put("eid", editionGuid); //eid
            json.put("eName", editionName); //eName
            json.put("pid", pageId); //pid
            json.put("pubName", pubName);
            json.put("advertiserName", advertiserName);
            json.put("advertiserID", advertiserID);
            json.put("advertType", advertType);
            json.put("isAdvert", isAdvert);
            // The null checks give the same result as put's own null handling: when these styling
            // fields are unset, their keys are left out.
            if (tracking != null){json.put("tracking", tracking);}
            if (bgColour != null){json.put("bgColor", bgColour);}
            if (bgAlpha != null){json.put("bgAlpha", bgAlpha);}
            if (borderColour != null){json.put("borderColor", borderColour);}
            if (borderAlpha != null){json.put("borderAlpha", borderAlpha);}
            json.put("border", border);
            json.put("downloadedAsync", downloadedAsync);
            // Written as a long, so fromString's optLong gets the same millisecond value back.
            json.put("lastModified", mLastModified);
            json.put("param1", param1);
            json.put("param2", param2);
            json.put("param3", param3);
            json.put("param4", param4);
            json.put("param5", param5);
            json.put("autoplay", autoplay);
            json.put("description", description);
        }
        catch(Throwable tr){
            // Reason.EXCEPTION plus setInternalException passes the caught Throwable on to
            // ReaderManager.reportError as the cause.
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(tr);
            ReaderManager.reportError(exception);
        }
        return json.toString();
    }

    /** Accepts a string & attempts to convert into MediaObject **/
    public static MediaObject fromString(String mediaObject) {
        // Missing keys fall back to each opt call's default: optBoolean gives false, optInt and
        // optLong give 0, and optString gives an empty string. A String key that toString left out
        // because it was null therefore comes back as "" rather than null.
        MediaObject obj = new MediaObject();
        try{
            // Malformed text makes this constructor throw, which is caught below. A key that is
            // present but has the wrong type does not throw, because the opt call returns its
            // default instead.
            JSONObject json = new JSONObject(mediaObject);
            obj.readyToRender = json.optBoolean("readyToRender");
            obj.bitmapFile = json.optString("bitmapFile");
            obj.mPageNumber = json.optInt("pnum");
            obj.mMediaType = json.optString("type");
            obj.x  = json.optInt("xpos");
            obj.y  = json.optInt("ypos");
            obj.width = json.optInt("width");
            obj.height = json.optInt("height");
            obj.file = json.optString("file");
            obj.fileExt = json.optString("fileExt");
            obj.source = json.optString("source");
            obj.target = json.optString("target");
            obj.description = json.optString("desc");
            obj.editionGuid = json.optString("eid"); //eid
            obj.editionName = json.optString("eName"); //eName
            obj.pageId = json.optString("pid"); //pid
            obj.pubName = json.optString("pubName");
            obj.advertiserName = json.optString("advertiserName");
            obj.advertiserID = json.optString("advertiserID");
            obj.advertType = json.optString("advertType");
            obj.isAdvert = json.optBoolean("isAdvert");
            obj.tracking = json.optString("tracking");
            obj.bgAlpha = json.optString("bgAlpha");
            obj.bgColour = json.optString("bgColor");
            obj.borderAlpha = json.optString("borderAlpha");
            obj.borderColour = json.optString("borderColor");
            obj.border = json.optBoolean("border");
            obj.downloadedAsync = json.optBoolean("downloadedAsync");
            obj.mLastModified = json.optLong("lastModified");
            obj.param1 = json.optString("param1");
            obj.param2 = json.optString("param2");
            obj.param3 = json.optString("param3");
            obj.param4 = json.optString("param4");
            obj.param5 = json.optString("param5");
            obj.autoplay = json.optBoolean("autoplay");
            // description is read after desc, so when both keys are present this later value is
            // the one kept. toString writes both keys from the same field.
            obj.description = json.optString("description");
        }
        catch(Throwable tr){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(tr);
            ReaderManager.reportError(exception);
            return null;
        }

        return obj;
    }

    @Override
    public boolean addContent(IContent content) {
        // Rejects every child content, in line with hasContent answering false.
        return false;
    }

    @Override
    public String getContentDir() {
        return null;
    }

    @Override
    public String getContentType() {
        // Returns the raw mMediaType string, the same value as getMediaType. Nothing restricts it
        // to the MediaTypes constants.
        return mMediaType;
    }

    @Override
    public String getUrl(){
        // url is the single identity value here: getKey, getId and getDisplayName all return it as
        // well.
        return url;
    }

    @Override
    public String getParentId() {
        // The page number serves as the parent id. Page 7 gives "7", and an unset page gives "0".
        return String.valueOf(getPageNumber());
    }

    /** Used if we need to know if this content has additional content within it **/
    @Override
    public boolean hasContent() {
        return false; //not in use so false
    }

    /** Used to determine if this content is parsed as part of article zip or not **/
    @Override
    public  boolean isFromZip(){
        return false;
    }

    /** Used if we need to know if this content is encrypted when written to disk **/
    @Override
    public boolean isEncrypted() {
        return false; //not in use so false
    }

    @Override
    public int getSizeOfContent(){
        // Measures the size of this object in Java serialization, counting the stream header and
        // every non-transient field, mAction included.
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(this);
            return bos.toByteArray().length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** Used if we need to know this content has been downloaded yet **/
    @Override
    public boolean isDownloaded() {
        return false; //not in use so false
    }

    /** Used if we need to know this content has been downloaded using instant sync yet **/
    public boolean isDownloadedAsync() {
        // Unlike isDownloaded, which always answers false, this returns the stored flag. That flag
        // is set by setDownloadedAsync, the bulk constructor, the Parcel or fromString.
        return downloadedAsync;
    }

    /** Whether this content is bookmarked **/
    @Override
    public boolean isBookmarked() {
        return false; //not in use so false
    }

    /** Used if we need to know whether content is from a cache or not **/
    @Override
    public boolean isFromCache() {
        return false; //not in use so false
    }

    @Override
    public String getFileName(){
        // Returns only the bare file name; getFullPath adds the extension.
        return getFile();
    }

    @Override
    public String getFullPath() {
        // Joins file and fileExt with a dot. For example, file "cover" and fileExt "jpg" give
        // "cover.jpg".
        StringBuilder path = new StringBuilder();
        path.append(file);
        path.append(".");
        path.append(fileExt);
        return path.toString();
    }

    @Override
    public String getKey() {
        return url;
    }

    @Override
    public String getId() {
        return url;
    }

    @Override
    public String getDisplayName(){
        return url;
    }

    @Override
    public String getPageType() {
        return null;
    }

    @Override
    public long getLastModified() {
        return mLastModified;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPubName() {
        return pubName;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdvertiserID() {
        return advertiserID;
    }

    public String getAdvertType() {
        return advertType;
    }

    public String getEditionGuid() {
        return editionGuid;
    }

    public String getEditionName() {
        return editionName;
    }

    public String getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }

    /**
     * Media-type strings meant for mMediaType. Because they are compile-time constants, this
     * non-static inner class may declare them static. They are read as
     * MediaObject.MediaTypes.TYPE_VIDEO, with no instance needed.
     */
    public class MediaTypes{
        @Ignore
        public static final String TYPE_VIDEO = "VIDEO";
        @Ignore
        public static final String TYPE_VIDEO_CLOSE= "VIDEOCLOSE";
        @Ignore
        public static final String TYPE_0VIDEO = "OVIDEO";
        @Ignore
        public static final String TYPE_BRIGHTCOVE = "BRIGHTCOVE";
        @Ignore
        public static final String TYPE_LINK = "LINK";
        @Ignore
        public static final String TYPE_OLINK = "OLINK";
        @Ignore
        public static final String TYPE_IMAGE = "IMAGE";
        @Ignore
        public static final String TYPE_GALLERY = "OGALLERY";
        @Ignore
        public static final String TYPE_VIMEO = "VIMEO";
        @Ignore
        public static final String TYPE_AUDIO = "AUDIO";
        @Ignore
        public static final String TYPE_ARTICLE = "ARTICLE";
    }

    /**
     * Android's Parcelable contract needs this public static CREATOR. createFromParcel hands the
     * Parcel to the protected constructor, which reads the fields back in writeToParcel's order.
     */
    public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel in) {
            return new MediaObject(in);
        }

        @Override
        public MediaObject[] newArray(int size) {
            // Returns an array of nulls of the requested length, used when a Parcel holds an array
            // of these objects.
            return new MediaObject[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain MediaObject, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        MediaObject that = (MediaObject) o;
        // Every instance field takes part. EqualsBuilder compares doubles by their bit patterns,
        // so two NaN widths are equal while 0.0 and -0.0 are not. Strings and mAction are compared
        // with their own equals, and two nulls count as equal.
        return new EqualsBuilder()
                .append(border, that.border)
                .append(downloadedAsync, that.downloadedAsync)
                .append(height, that.height)
                .append(isAdvert, that.isAdvert)
                .append(mPageNumber, that.mPageNumber)
                .append(readyToRender, that.readyToRender)
                .append(width, that.width)
                .append(x, that.x)
                .append(y, that.y)
                .append(mLastModified, that.mLastModified)
                .append(advertType, that.advertType)
                .append(advertiserID, that.advertiserID)
                .append(advertiserName, that.advertiserName)
                .append(bgAlpha, that.bgAlpha)
                .append(bgColour, that.bgColour)
                .append(bitmapFile, that.bitmapFile)
                .append(borderAlpha, that.borderAlpha)
                .append(borderColour, that.borderColour)
                .append(description, that.description)
                .append(editionGuid, that.editionGuid)
                .append(editionName, that.editionName)
                .append(file, that.file)
                .append(fileExt, that.fileExt)
                .append(mAction, that.mAction)
                .append(mMediaType, that.mMediaType)
                .append(pageId, that.pageId)
                .append(pubName, that.pubName)
                .append(source, that.source)
                .append(target, that.target)
                .append(tracking, that.tracking)
                .append(url, that.url)
                .append(param1, that.param1)
                .append(param2, that.param2)
                .append(param3, that.param3)
                .append(param4, that.param4)
                .append(param5, that.param5)
                .append(autoplay, that.autoplay)
                .append(description, that.description)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // 17 and 37 are the odd seed and multiplier that HashCodeBuilder requires; it throws
        // IllegalArgumentException for even values. The field set matches equals exactly, so equal
        // objects hash alike. A field added to one of the two methods must be added to the other.
        return new HashCodeBuilder(17, 37)
                .append(advertType)
                .append(advertiserID)
                .append(advertiserName)
                .append(bgAlpha)
                .append(bgColour)
                .append(bitmapFile)
                .append(border)
                .append(borderAlpha)
                .append(borderColour)
                .append(description)
                .append(downloadedAsync)
                .append(editionGuid)
                .append(editionName)
                .append(file)
                .append(fileExt)
                .append(height)
                .append(isAdvert)
                .append(mAction)
                .append(mMediaType)
                .append(mPageNumber)
                .append(pageId)
                .append(pubName)
                .append(readyToRender)
                .append(source)
                .append(target)
                .append(tracking)
                .append(url)
                .append(width)
                .append(x)
                .append(y)
                .append(mLastModified)
                .append(param1)
                .append(param2)
                .append(param3)
                .append(param4)
                .append(param5)
                .append(autoplay)
                .append(description)
                .toHashCode();
    }

    // GETTERS AND SETTERS

    public String getMediaType() {
        return mMediaType;
    }

    public void setMediaType(String mMediaType) {
        this.mMediaType = mMediaType;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public Action getAction() {
        return mAction;
    }

    public void setAction(Action action) {
        this.mAction = action;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public void setAutoplay(boolean autoplay){this.autoplay = autoplay;}

    public boolean isAutoplay(){return autoplay;}

    public int getPageNumber() {
        return mPageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.mPageNumber = pageNumber;
    }

    public String getTracking() {
        return tracking;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPubName(String pubName) {
        this.pubName = pubName;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    public void setEditionName(String editionName) {
        this.editionName = editionName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public boolean isAdvert() {
        return isAdvert;
    }

    public boolean isBorder() {
        return border;
    }

    /**
     * Returns the same flag as isBorder; both read border.
     */
    public boolean hasBorder() {
        return border;
    }

    public void setBorder(boolean border) {
        this.border = border;
    }

    public void setDownloadedAsync(boolean downloadedAsync) {
        this.downloadedAsync = downloadedAsync;
    }

    public void setAdvert(boolean isAdvert) {
        this.isAdvert = isAdvert;
    }

    /**
     * Changes the value returned by getKey, getId and getDisplayName, and with it the result of
     * equals and hashCode. An object changed this way while held in a hash-based collection can no
     * longer be found there.
     */
    public void setUrl(String url){ this.url = url; }

    public void setAdvertiserName(String advName) {
        this.advertiserName = advName;
    }

    public void setAdvertiserID(String advID) {
        this.advertiserID = advID;
    }

    public void setAdvertType(String advType) {
        this.advertType = advType;
    }

    public void setBgAlpha(String bgAlpha) { this.bgAlpha = bgAlpha; }

    public void setBgColour(String bgColour) { this.bgColour = bgColour; }

    public void setBorderColour(String border) { this.borderColour = border; }

    public void setBorderAlpha(String borderAlpha) { this.borderAlpha = borderAlpha; }

    public void setTracking(String tracking) { this.tracking = tracking; }

    public void setLastModified(long lastModified){this.mLastModified = lastModified;}

    public boolean isReadyToRender() { return readyToRender; }

    public void setReadyToRender(boolean readyToRender) { this.readyToRender = readyToRender; }

    public String getFile() {
        return file;
    }

    public void setFile(String file) { this.file = file; }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) { this.description = description; }

    public String getBgAlpha() {
        return bgAlpha;
    }

    public String getBgColour() {
        return bgColour;
    }

    public String getBorderColour() {
        return borderColour;
    }

    public String getBorderAlpha() {
        return borderAlpha;
    }

    public String getParam1(){return param1;}

    public String getParam2(){return param2;}

    public String getParam3(){return param3;}

    public String getParam4(){return param4;}

    public String getParam5(){return param5;}

    public void setParam1(String p1){param1 = p1;}

    public void setParam2(String p2){param2 = p2;}

    public void setParam3(String p3){param3 = p3;}

    public void setParam4(String p4){param4 = p4;}

    public void setParam5(String p5){param5 = p5;}

    public String getBitmapFile(){return bitmapFile;}

    public void setBitmapFile(String bitmapFile){ this.bitmapFile = bitmapFile;}

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Write order must match MediaObject(Parcel) field for field. Booleans go out as one byte, 1
     * or 0, and are read back as "!= 0". url, mPageNumber and readyToRender are written last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMediaType);
        dest.writeDouble(x);
        dest.writeDouble(y);
        // writeParcelable records mAction's class name ahead of its data, and writes a null marker
        // when mAction is null.
        dest.writeParcelable(mAction, flags);
        dest.writeDouble(width);
        dest.writeDouble(height);
        dest.writeString(file);
        dest.writeString(fileExt);
        dest.writeString(source);
        dest.writeString(target);
        dest.writeString(editionGuid);
        dest.writeString(editionName);
        dest.writeString(pageId);
        dest.writeString(pubName);
        dest.writeString(advertiserName);
        dest.writeString(advertiserID);
        dest.writeString(advertType);
        dest.writeString(description);
        dest.writeByte((byte) (isAdvert ? 1 : 0));
        dest.writeString(tracking);
        dest.writeString(bgColour);
        dest.writeString(bgAlpha);
        dest.writeString(borderColour);
        dest.writeString(borderAlpha);
        dest.writeByte((byte) (border ? 1 : 0));
        dest.writeByte((byte) (downloadedAsync ? 1 : 0));
        dest.writeString(bitmapFile);
        dest.writeLong(mLastModified);
        dest.writeString(param1);
        dest.writeString(param2);
        dest.writeString(param3);
        dest.writeString(param4);
        dest.writeString(param5);
        dest.writeByte((byte) (autoplay ? 1 : 0));
        dest.writeString(url);
        dest.writeInt(mPageNumber);
        dest.writeByte((byte) (readyToRender ? 1 : 0));
    }

    /**
     * Sets every field except url, mPageNumber, mAction, bitmapFile and readyToRender. Those stay
     * null, 0 or false until their setters run. p1 to p5 fill param1 to param5 in order.
     */
    public MediaObject(String mediaType, double x, double y, double width, double height, String file, String fileExt, String source, String target, String editionGuid, String editionName, String pageId, String pubName, String advertiserName, String advertiserID, String advertType, String description, boolean isAdvert, String tracking, String bgColour, String bgAlpha, String borderColour, String borderAlpha, boolean border, boolean downloadedAsync, long mLastModified, String p1, String p2, String p3, String p4, String p5, boolean autoplay) {
        this.mMediaType = mediaType;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.file = file;
        this.fileExt = fileExt;
        this.source = source;
        this.target = target;
        this.editionGuid = editionGuid;
        this.editionName = editionName;
        this.pageId = pageId;
        this.pubName = pubName;
        this.advertiserName = advertiserName;
        this.advertiserID = advertiserID;
        this.advertType = advertType;
        this.description = description;
        this.isAdvert = isAdvert;
        this.tracking = tracking;
        this.bgColour = bgColour;
        this.bgAlpha = bgAlpha;
        this.borderColour = borderColour;
        this.borderAlpha = borderAlpha;
        this.border = border;
        this.downloadedAsync = downloadedAsync;
        this.mLastModified = mLastModified;
        param1 = p1;
        param2 = p2;
        param3 = p3;
        param4 = p4;
        param5 = p5;
        this.autoplay = autoplay;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: mMediaType, x, y, mAction,
     * width, height, and on through autoplay. Adding, removing or reordering a field on one side
     * only shifts every later read and corrupts the object. url, mPageNumber and readyToRender are
     * read last.
     */
    protected MediaObject(Parcel in) {
        // writeString and readString carry null, so each String field comes back exactly as
        // written, nulls included.
        mMediaType = in.readString();
        x = in.readDouble();
        y = in.readDouble();
        // Action's class loader lets readParcelable resolve the class name that writeParcelable
        // stored. A null entry reads back as null.
        mAction = in.readParcelable(Action.class.getClassLoader());
        width = in.readDouble();
        height = in.readDouble();
        file = in.readString();
        fileExt = in.readString();
        source = in.readString();
        target = in.readString();
        editionGuid = in.readString();
        editionName = in.readString();
        pageId = in.readString();
        pubName = in.readString();
        advertiserName = in.readString();
        advertiserID = in.readString();
        advertType = in.readString();
        description = in.readString();
        isAdvert = in.readByte() != 0;
        tracking = in.readString();
        bgColour = in.readString();
        bgAlpha = in.readString();
        borderColour = in.readString();
        borderAlpha = in.readString();
        border = in.readByte() != 0;
        downloadedAsync = in.readByte() != 0;
        bitmapFile = in.readString();
        mLastModified = in.readLong();
        param1 = in.readString();
        param2 = in.readString();
        param3 = in.readString();
        param4 = in.readString();
        param5 = in.readString();
        autoplay = in.readByte() != 0;
        url = in.readString();
        mPageNumber = in.readInt();
        readyToRender = in.readByte() != 0;
    }
}
