/*
 * Holds an article for display. Its HTML body lives in the inherited mContent field and is reached
 * through getBody and setBody; the headline, image URL and share link are plain strings beside it.
 * writeToParcel writes the superclass fields first, then the body, headline, image URL and share
 * link, and the parcel constructor reads them in the same order. A field added on one side must be
 * added on the other at the same position.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article ("popup") as the reader shows it: its headline, its HTML body, a picture and the link
 * used to share it.
 */
public class PopupContentObject extends SimpleContent<String> {

    private String mHeadline;
    private String mImageUrl;
    private String mShareLink;

    public static final Parcelable.Creator<PopupContentObject> CREATOR = new Parcelable.Creator<PopupContentObject>() {
        @Override
        public PopupContentObject createFromParcel(Parcel parcel) {
            return new PopupContentObject(parcel);
        }

        @Override
        public PopupContentObject[] newArray(int size) {
            return new PopupContentObject[size];
        }
    };

    public PopupContentObject() {
    }

    public PopupContentObject(Parcel parcel) {
        super(parcel);
        // The body is read first among this class's own fields, mirroring writeToParcel.
        mContent = parcel.readString();
        mHeadline = parcel.readString();
        mImageUrl = parcel.readString();
        mShareLink = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(mContent);
        parcel.writeString(mHeadline);
        parcel.writeString(mImageUrl);
        parcel.writeString(mShareLink);
    }

    @Override
    public String getParentId() {
        // An article object names no parent.
        return null;
    }

    /** The article's HTML. */
    public String getBody() {
        return mContent;
    }

    public void setBody(String body) {
        // Writes mContent directly, the same field the inherited content holds, so no separate
        // body copy exists.
        mContent = body;
    }

    public String getHeadline() {
        return mHeadline;
    }

    public void setHeadline(String headline) {
        mHeadline = headline;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getShareLink() {
        return mShareLink;
    }

    public void setShareLink(String shareLink) {
        mShareLink = shareLink;
    }
}
