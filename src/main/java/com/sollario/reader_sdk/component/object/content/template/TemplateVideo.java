/*
 * Describes a video asset in template content: its id, caption, image URLs, account details, a
 * lead-asset flag and an optional set of image crops. It is compared and hashed by value and
 * parcelled with its crops nested inside. Its size is measured by Java serialization. addContent
 * merges crops from another video into this one. Most IContent queries return null, false or 0,
 * while the key, id, display name and URL come from the video fields.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollario.reader_sdk.component.object.content.IContent;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TemplateVideo implements IContent, Serializable, Parcelable {
    private String videoId;
    private String videoCaption;
    private String videoImageUrl;
    private String videoAccountId;
    private String videoAccountPolicy;
    /**
     * Defaults to false until setLeadAsset or the Parcel constructor sets it.
     */
    private boolean isLeadAsset = false;
    private TemplateImageCrops crops;
    private String videoImageUrlSmall;


    public TemplateVideo() {}

    /**
     * Merges another video's crops into this one, returning false when the argument is not a
     * TemplateVideo or has no crops. If this video has no crops, it takes the other video's
     * TemplateImageCrops object itself, shared rather than copied, and returns true. Otherwise the
     * result is whatever myCrops.addContent reports. Example: this.crops is null and the argument
     * carries crops C, so afterwards getCrops() returns C and the call returns true.
     */
    @Override
    public boolean addContent(IContent content) {
        if (content instanceof TemplateVideo) {
            TemplateImageCrops crops = ((TemplateVideo) content).getCrops();
            if (crops != null) {
                TemplateImageCrops myCrops = getCrops();
                if (myCrops == null) {
                    setCrops(crops);
                } else {
                    return myCrops.addContent(crops);
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Compares exact runtime classes, so a subclass instance never equals a TemplateVideo,
        // even with identical fields.
        if ((obj == null) || (obj.getClass() != this.getClass())) {
            return false;
        }
        TemplateVideo video = (TemplateVideo) obj;
        // All eight fields take part, and crops is compared through its own equals. hashCode uses
        // the same eight fields, so equal objects get equal hashes.
        return new EqualsBuilder()
                .append(isLeadAsset, video.isLeadAsset)
                .append(videoId, video.videoId)
                .append(videoCaption, video.videoCaption)
                .append(videoImageUrl, video.videoImageUrl)
                .append(videoAccountId, video.videoAccountId)
                .append(videoAccountPolicy, video.videoAccountPolicy)
                .append(crops, video.crops)
                .append(videoImageUrlSmall, video.videoImageUrlSmall)
                .isEquals();
    }

    public TemplateImageCrops getCrops() {
        return crops;
    }

    @Override
    public String getDisplayName() {
        return videoCaption;
    }

    @Override
    public String getId() {
        return videoId;
    }

    @Override
    public String getKey() {
        return videoId;
    }

    /**
     * Java-serializes this video, crops included, and returns the byte count. A failure, such as
     * crops that cannot be serialized, is caught, its stack trace printed, and 0 returned.
     */
    @Override
    public int getSizeOfContent() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            byte[] byteArray = bos.toByteArray();
            return byteArray.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the full-size image URL, not videoImageUrlSmall.
     */
    @Override
    public String getUrl() {
        return videoImageUrl;
    }

    public String getVideoAccountId() {
        return videoAccountId;
    }

    public String getVideoAccountPolicy() {
        return videoAccountPolicy;
    }

    public String getVideoCaption() {
        return videoCaption;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public String getVideoImageUrlSmall() {
        return videoImageUrlSmall;
    }

    @Override
    public int hashCode() {
        // 17 and 37 are the builder's starting value and multiplier. The field order here differs
        // from equals; this changes only the hash value, not its consistency with equals.
        return new HashCodeBuilder(17, 37)
                .append(videoId)
                .append(videoCaption)
                .append(videoImageUrl)
                .append(videoAccountId)
                .append(videoAccountPolicy)
                .append(isLeadAsset)
                .append(crops)
                .append(videoImageUrlSmall)
                .toHashCode();
    }

    public boolean isLeadAsset() {
        return isLeadAsset;
    }

    public void setCrops(TemplateImageCrops crops) {
        this.crops = crops;
    }

    public void setLeadAsset(boolean leadAsset) {
        isLeadAsset = leadAsset;
    }

    public void setVideoAccountId(String videoAccountId) {
        this.videoAccountId = videoAccountId;
    }

    public void setVideoAccountPolicy(String videoAccountPolicy) {
        this.videoAccountPolicy = videoAccountPolicy;
    }

    public void setVideoCaption(String videoCaption) {
        this.videoCaption = videoCaption;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public void setVideoImageUrlSmall(String videoImageUrlSmall) {
        this.videoImageUrlSmall = videoImageUrlSmall;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order must match the Parcel constructor. writeParcelable records the crops' class
     * before its data, so a null crops also survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoId);
        dest.writeString(this.videoCaption);
        dest.writeString(this.videoImageUrl);
        dest.writeString(this.videoAccountId);
        dest.writeString(this.videoAccountPolicy);
        dest.writeByte(this.isLeadAsset ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.crops, flags);
        dest.writeString(this.videoImageUrlSmall);
    }

    public TemplateVideo(Parcel in) {
        this.videoId = in.readString();
        this.videoCaption = in.readString();
        this.videoImageUrl = in.readString();
        this.videoAccountId = in.readString();
        this.videoAccountPolicy = in.readString();
        this.isLeadAsset = in.readByte() != 0;
        // Uses TemplateImageCrops' class loader so the nested parcelable can be resolved when
        // reading.
        this.crops = in.readParcelable(TemplateImageCrops.class.getClassLoader());
        this.videoImageUrlSmall = in.readString();
    }

    /**
     * Creator that Android uses to rebuild videos through the Parcel constructor.
     */
    public static final Parcelable.Creator<TemplateVideo> CREATOR = new Parcelable.Creator<TemplateVideo>() {
        @Override
        public TemplateVideo createFromParcel(Parcel source) {
            return new TemplateVideo(source);
        }

        @Override
        public TemplateVideo[] newArray(int size) {
            return new TemplateVideo[size];
        }
    };

    /**
     * From here on, the IContent queries have no video data behind them and return null, false or
     * 0.
     */
    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getPageType() {
        return null;
    }

    @Override
    public String getParentId() {
        return null;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public long getLastModified() {
        return 0;
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public String getContentDir() {
        return null;
    }

    @Override
    public boolean isBookmarked() {
        return false;
    }

    @Override
    public boolean isFromCache() {
        return false;
    }

    @Override
    public boolean isFromZip() {
        return false;
    }
}
