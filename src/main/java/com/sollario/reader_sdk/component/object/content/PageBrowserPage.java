/*
 * Holds one page entry: its id, number, name, url, display name, encryption and placeholder flags,
 * date, meta string, modification time and an optional list of nested pages. It is passed between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and subPages recurse through the same CREATOR.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PageBrowserPage implements Parcelable {

    public String id;
    public int number;
    public String name;
    public boolean isEncrypted;
    public String url;
    public String displayName;
    public long lastModified;
    public String date;
    public boolean isPlaceHolderImage;
    public String meta;
    public ArrayList<PageBrowserPage> subPages;

    public PageBrowserPage() { }

    /**
     * date, meta and subPages are not taken here and stay null until assigned directly.
     */
    public PageBrowserPage(String id, int number, String name, String url, boolean isEncrypted, String displayName, long lastModified, boolean isPlaceHolderImage){
        this.id = id;
        this.number = number;
        this.name = name;
        this.url = url;
        this.isEncrypted = isEncrypted;
        this.displayName = displayName;
        this.lastModified = lastModified;
        this.isPlaceHolderImage = isPlaceHolderImage;
    }

    protected PageBrowserPage(Parcel in) {
        id = in.readString();
        number = in.readInt();
        name = in.readString();
        isEncrypted = in.readByte() != 0;
        url = in.readString();
        displayName = in.readString();
        date = in.readString();
        lastModified = in.readLong();
        meta = in.readString();
        // createTypedArrayList calls this class's CREATOR for each nested page. A null list
        // written by writeTypedList reads back as null.
        subPages = in.createTypedArrayList(PageBrowserPage.CREATOR);
        isPlaceHolderImage = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(number);
        dest.writeString(name);
        dest.writeByte((byte) (isEncrypted ? 1 : 0));
        dest.writeString(url);
        dest.writeString(displayName);
        dest.writeString(date);
        dest.writeLong(lastModified);
        dest.writeString(meta);
        // Each sub-page is written by its own writeToParcel, so the Parcel holds the whole
        // subPages tree, however deep it goes.
        dest.writeTypedList(subPages);
        dest.writeByte((byte) (isPlaceHolderImage ? 1 : 0));
    }

    public static final Creator<PageBrowserPage> CREATOR = new Creator<PageBrowserPage>() {
        @Override
        public PageBrowserPage createFromParcel(Parcel in) {
            return new PageBrowserPage(in);
        }

        @Override
        public PageBrowserPage[] newArray(int size) {
            return new PageBrowserPage[size];
        }
    };

}
