package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One hit of a search inside an edition: the edition (id), the page number it is on, the page's
 * name (display name) and the matching text (HTML, the match highlighted).
 */
public class SearchResult extends BaseContent {

    private int mPageNum;
    private String mText;

    public static final Parcelable.Creator<SearchResult> CREATOR = new Parcelable.Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel parcel) {
            return new SearchResult(parcel);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };

    public SearchResult() {
    }

    public SearchResult(Parcel parcel) {
        super(parcel);
        mPageNum = parcel.readInt();
        mText = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(mPageNum);
        parcel.writeString(mText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getParentId() {
        return getId();
    }

    public int getPageNum() {
        return mPageNum;
    }

    public void setPageNum(int pageNum) {
        mPageNum = pageNum;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }
}
