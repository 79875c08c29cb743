/*
 * Extends the base reader page row with three Room columns: an offline image, a web view URL and a
 * list of sections. In the parcel the superclass fields come first, then the two strings and then
 * the section list, and the parcel constructor reads them back in that order. getImage answers
 * with the offline image and getDate with null, so a caller asking a base page for its image gets
 * the offline one here.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room entity for an edition's "page zero": the contents page shown before page one, kept as a
 * web page (webviewUrl), an image for offline use and the edition's sections.
 */
@Entity(inheritSuperIndices = true)
public class PageZero extends BaseReaderPage {
    @ColumnInfo(name = "offlineImage")
    private String mOfflineImage;
    @ColumnInfo(name = "webviewUrl")
    private String mWebviewUrl;
    @ColumnInfo(name = "sections")
    private List<ReaderSection> mSections;

    public PageZero() {
    }

    public PageZero(Parcel in) {
        super(in);
        mOfflineImage = in.readString();
        mWebviewUrl = in.readString();
        // Starts with an empty list so that readList has a target, so a list written as null reads
        // back as an empty list, not as null.
        mSections = new ArrayList<>();
        in.readList(mSections, ReaderSection.class.getClassLoader());
    }

    public static final Creator<PageZero> CREATOR = new Creator<PageZero>() {
        @Override
        public PageZero createFromParcel(Parcel in) {
            return new PageZero(in);
        }

        @Override
        public PageZero[] newArray(int size) {
            return new PageZero[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mOfflineImage);
        dest.writeString(mWebviewUrl);
        // Keep this order in step with the parcel constructor: offline image, web view URL,
        // sections.
        dest.writeList(mSections);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOfflineImage() {
        return mOfflineImage;
    }

    public void setOfflineImage(String offlineImage) {
        mOfflineImage = offlineImage;
    }

    public String getWebviewUrl() {
        return mWebviewUrl;
    }

    public void setWebviewUrl(String webviewUrl) {
        mWebviewUrl = webviewUrl;
    }

    public List<ReaderSection> getSections() {
        return mSections;
    }

    public void setSections(List<ReaderSection> sections) {
        mSections = sections;
    }

    @Override
    @Nullable
    public String getDate() {
        // Page zero carries no date.
        return null;
    }

    @Override
    @Nullable
    public String getImage() {
        // The offline image is also used as the page's image, so this stays null until
        // setOfflineImage or Room fills it.
        return mOfflineImage;
    }
}
