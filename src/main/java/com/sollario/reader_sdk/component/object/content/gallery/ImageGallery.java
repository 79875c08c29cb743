/*
 * Gallery content made of a title, a list of Image items and a gallery size. The size can be set
 * explicitly or derived lazily from the list. The Parcel form writes these after BaseContent's
 * fields. A presence byte goes before the list, so a null list comes back as null and an empty
 * list as empty.
 */
package com.sollario.reader_sdk.component.object.content.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.MediaObject;

import java.util.ArrayList;
import java.util.List;

public class ImageGallery extends BaseContent{

    private String mTitle;
    /**
     * -1 means not yet known; getGallerySize then derives the value from the list.
     */
    private int mGallerySize = -1;
    private List<Image> mImages;

    public ImageGallery(){
        super();
        mImages = new ArrayList<>();
    }

    public int getGallerySize() {
        // Only the first call with a negative size caches mImages.size(). With 3 images it returns
        // 3, and after adding a fourth image it still returns 3. With a null list it returns -1.
        if(mGallerySize < 0 && mImages != null){
            mGallerySize = mImages.size();
        }

        return mGallerySize;
    }

    public List<Image> getImages() {
        return mImages;
    }

    @Override
    public String getParentId() {
        return null;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setGallerySize(int gallerySize) {
        this.mGallerySize = gallerySize;
    }

    /**
     * mGallerySize is not reset here, so a previously cached count remains.
     */
    public void setImages(List<Image> images) {
        this.mImages = images;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mTitle);
        dest.writeInt(this.mGallerySize);

        // The 0x00/0x01 flag lets the reader distinguish a null list from an empty one.
        if (mImages == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(mImages);
        }
    }

    /**
     * Constructor used for parcel
     */
    public ImageGallery(Parcel in) {
        super(in);
        this.mTitle = in.readString();
        this.mGallerySize = in.readInt();

        if (in.readByte() == 0x01) {
            mImages = new ArrayList<>();
            // Elements are rebuilt with MediaObject's class loader.
            in.readList(mImages, MediaObject.class.getClassLoader());
        } else {
            mImages = null;
        }
    }

    /**
     * Android calls this to rebuild galleries from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<ImageGallery> CREATOR = new Parcelable.Creator<ImageGallery>() {
        @Override
        public ImageGallery createFromParcel(Parcel in) {
            return new ImageGallery(in);
        }

        @Override
        public ImageGallery[] newArray(int size) {
            return new ImageGallery[size];
        }
    };
}
