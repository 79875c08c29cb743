package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.utilities.MiscUtils;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@SuppressWarnings("SpellCheckingInspection")
public class TemplateImage implements IContent, Parcelable, Serializable {
    /**
     * Rebuilds instances from a Parcel through the Parcel constructor; Android looks up this
     * public static field for every Parcelable.
     */
    public static final Creator<TemplateImage> CREATOR = new Creator<TemplateImage>() {
        public TemplateImage createFromParcel(Parcel source) {
            return new TemplateImage(source);
        }

        public TemplateImage[] newArray(int size) {
            return new TemplateImage[size];
        }
    };
    /**
     * Image URL; getUrl returns it and getId hashes it, so two images with the same URL share an
     * id and a key.
     */
    private String image;
    private String mime;
    private String type;
    private int width;
    private int height;
    private String hUnits;
    private int length;
    private String wUnits;
    private String imageCaption;
    private String imageCopyright;
    private String link;
    private boolean isAdvert = false;
    private boolean isLeadAsset = false;
    private boolean isVideoThumbnail = false;

    /**
     * Null until crops are set or merged in; addContent treats null here as having no crops yet.
     */
    private TemplateImageCrops crops;
    private String imageSmall;
    public TemplateImage() {
    }

    /**
     * Merges only crops, and ignores every other field of the incoming image. Returns false for
     * anything that is not a TemplateImage or that has no crops. If this image has no crops, it
     * takes the incoming crops object itself by reference and returns true. Otherwise the two crop
     * sets are merged slot by slot, and the result says whether anything was filled in.
     */
    @Override
    public boolean addContent(IContent content) {
        if (content instanceof TemplateImage) {
            TemplateImageCrops contentCrops = ((TemplateImage) content).getCrops();
            if (contentCrops != null) {
                TemplateImageCrops currentImageCrops = getCrops();
                //If no crops exist then simply add incoming to this object
                if (currentImageCrops == null) {
                    setCrops(contentCrops);
                    return true;
                } else {
                    //If crops already exist, add any missing crops to this object
                    //returns if any items were added
                    return currentImageCrops.addContent(contentCrops);
                }
            }
        }

        return false;
    }

    /**
     * These are fixed answers: a template image reports no local content, path, file name or
     * parent, and is never encrypted, cached, zipped, downloaded or bookmarked.
     */
    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getContentDir() {
        return null;
    }

    @Override
    public String getId() {
        //the id is the md5 of the image path
        return MiscUtils.makeMd5(image);
    }

    @Override
    public String getParentId() {
        return null;
    }

    /**
     * The page type and the content type are both the MIME string, so callers reading either one
     * see the same value.
     */
    @Override
    public String getPageType() {
        return mime;
    }

    public String getContentType() {
        return mime;
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }

    public boolean isDownloaded() {
        return false;
    }

    public boolean isBookmarked() {
        return false;
    }

    /**
     * The caption serves as the display name, so this is null when no caption was set.
     */
    public String getDisplayName() {
        return imageCaption;
    }

    @Override
    public boolean isFromCache() {
        return false;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public String getUrl() {
        return image;
    }

    @Override
    public boolean isFromZip() {
        return false;
    }

    /**
     * Always 0, because no modification time is kept for a template image.
     */
    public long getLastModified() {
        return 0;
    }

    /**
     * Measures the object by writing it through Java serialization into memory and counting the
     * bytes. The size therefore includes the stream header and class descriptors, not only the
     * field data. The crops must stay Serializable for this to work, and any failure is printed
     * and gives 0.
     */
    public int getSizeOfContent() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(this);
            return baos.toByteArray().length;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Same value as getId, the MD5 of the image URL.
     */
    @Override
    public String getKey() {
        return getId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back, so adding,
     * removing or reordering a field here needs the same change there. Each boolean goes as one
     * byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.mime);
        dest.writeString(this.type);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.hUnits);
        dest.writeInt(this.length);
        dest.writeString(this.wUnits);
        dest.writeString(this.imageCaption);
        dest.writeString(this.imageCopyright);
        dest.writeString(this.link);
        dest.writeByte(this.isAdvert ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLeadAsset ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVideoThumbnail ? (byte) 1 : (byte) 0);
        // A null crops object is written as a null marker, and readParcelable then returns null
        // for it.
        dest.writeParcelable(this.crops, flags);
        dest.writeString(this.imageSmall);
    }

    public TemplateImage(Parcel in) {
        this.image = in.readString();
        this.mime = in.readString();
        this.type = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.hUnits = in.readString();
        this.length = in.readInt();
        this.wUnits = in.readString();
        this.imageCaption = in.readString();
        this.imageCopyright = in.readString();
        this.link = in.readString();
        this.isAdvert = in.readByte() != 0;
        this.isLeadAsset = in.readByte() != 0;
        this.isVideoThumbnail = in.readByte() != 0;
        // The class loader of TemplateImageCrops is passed so that the nested Parcelable class can
        // be found while unparcelling.
        this.crops = in.readParcelable(TemplateImageCrops.class.getClassLoader());
        this.imageSmall = in.readString();
    }

    public boolean isLeadAsset() {
        return isLeadAsset;
    }

    public void setLeadAsset(boolean leadAsset) {
        isLeadAsset = leadAsset;
    }
    public boolean isAdvert() {
        return isAdvert;
    }

    public void setAdvert(boolean advert) {
        isAdvert = advert;
    }

    public TemplateImageCrops getCrops() {
        return crops;
    }

    @SuppressWarnings("WeakerAccess")
    public void setCrops(TemplateImageCrops crop) {
        this.crops = crop;
    }

    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String gethUnits() {
        return hUnits;
    }

    public void sethUnits(String hUnits) {
        this.hUnits = hUnits;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getwUnits() {
        return wUnits;
    }

    public void setwUnits(String wUnits) {
        this.wUnits = wUnits;
    }

    public String getImageCaption() {
        return imageCaption;
    }
    public void setImageCaption(String imageCaption) {
        this.imageCaption = imageCaption;
    }

    public String getImageCopyright() {
        return imageCopyright;
    }

    public void setImageCopyright(String image_copyright) {
        this.imageCopyright = image_copyright;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isVideoThumbnail() {
        return isVideoThumbnail;
    }

    public void setVideoThumbnail(boolean videoThumbnail) {
        isVideoThumbnail = videoThumbnail;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    /**
     * Compares every field, including the crops by their own equals. Two images with the same URL
     * but a different caption or crop are therefore not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TemplateImage that = (TemplateImage) o;

        return new EqualsBuilder()
                .append(width, that.width)
                .append(height, that.height)
                .append(length, that.length)
                .append(isAdvert, that.isAdvert)
                .append(isLeadAsset, that.isLeadAsset)
                .append(isVideoThumbnail, that.isVideoThumbnail)
                .append(image, that.image)
                .append(mime, that.mime)
                .append(type, that.type)
                .append(hUnits, that.hUnits)
                .append(wUnits, that.wUnits)
                .append(imageCaption, that.imageCaption)
                .append(imageCopyright, that.imageCopyright)
                .append(link, that.link)
                .append(crops, that.crops)
                .append(imageSmall, that.imageSmall)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Built from the same sixteen fields that equals compares, so equal images always give
        // equal hashes.
        return new HashCodeBuilder(17,37)
                .append(image)
                .append(mime)
                .append(type)
                .append(width)
                .append(height)
                .append(hUnits)
                .append(length)
                .append(wUnits)
                .append(imageCaption)
                .append(imageCopyright)
                .append(link)
                .append(isAdvert)
                .append(isLeadAsset)
                .append(isVideoThumbnail)
                .append(crops)
                .append(imageSmall)
                .toHashCode();
    }
}
