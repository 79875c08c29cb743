/*
 * Adds three string columns to a reader page row: a custom unique id, an author and a custom
 * article id. An instance comes from Room, from a parcel, or as a copy of another popup page. The
 * copy constructor runs ReaderPage's copy first and then copies the three strings. In the parcel
 * the superclass fields come first, then the custom unique id, the author and the custom article
 * id, and writeToParcel and the parcel constructor must keep that same order.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * Room entity for an article ("popup") page: a reader page with the article's author and the
 * publisher's own ids for it.
 */
@Entity(inheritSuperIndices = true)
public class PopupPage extends ReaderPage {
    @ColumnInfo(name = "customUniqueId")
    private String mCustomUniqueId;
    @ColumnInfo(name = "author")
    private String mAuthor;
    @ColumnInfo(name = "customArticleId")
    private String mCustomArticleId;

    public PopupPage() {
    }

    public PopupPage(Parcel in) {
        super(in);
        mCustomUniqueId = in.readString();
        mAuthor = in.readString();
        mCustomArticleId = in.readString();
    }

    public PopupPage(PopupPage source) {
        // The inherited fields are copied first. The three strings below are read through the
        // source's getters, so a subclass that overrides those getters decides what gets copied.
        super(source);
        mCustomUniqueId = source.getCustomUniqueId();
        mAuthor = source.getAuthor();
        mCustomArticleId = source.getCustomArticleId();
    }

    public static final Creator<PopupPage> CREATOR = new Creator<PopupPage>() {
        @Override
        public PopupPage createFromParcel(Parcel in) {
            return new PopupPage(in);
        }

        @Override
        public PopupPage[] newArray(int size) {
            return new PopupPage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Same order as the reads in the parcel constructor; changing one side alone shifts every
        // later field.
        dest.writeString(mCustomUniqueId);
        dest.writeString(mAuthor);
        dest.writeString(mCustomArticleId);
    }

    public String getCustomUniqueId() {
        return mCustomUniqueId;
    }

    public void setCustomUniqueId(String customUniqueId) {
        mCustomUniqueId = customUniqueId;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public void setAuthor(String author) {
        mAuthor = author;
    }

    public String getCustomArticleId() {
        return mCustomArticleId;
    }

    public void setCustomArticleId(String customArticleId) {
        mCustomArticleId = customArticleId;
    }
}
