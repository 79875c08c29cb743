/*
 * Adds a caption to base content for a gallery picture and makes it parcelable. The base fields go
 * into the parcel first and the caption after them, and the parcel constructor reads them in that
 * order. getParentId returns null, so an image names no parent.
 */
package com.sollario.reader_sdk.component.object.content.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollario.reader_sdk.component.object.content.BaseContent;

/**
 * One picture of an image gallery: its URL (the content's url), title (display name) and caption.
 */
public class Image extends BaseContent {

    private String mCaption;

    public Image() {
        super();
    }

    public Image(Parcel in) {
        super(in);
        // Read after the base fields, matching writeToParcel.
        mCaption = in.readString();
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mCaption);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flags are 0.
        return 0;
    }

    @Override
    public String getParentId() {
        return null;
    }

    public String getCaption() {
        return mCaption;
    }

    public void setCaption(String caption) {
        mCaption = caption;
    }
}
