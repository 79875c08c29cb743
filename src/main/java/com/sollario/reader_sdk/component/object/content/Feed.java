/*
 * Wraps text content as parcelable content whose mContent is a String. A Feed is built empty, from
 * a Volley cache entry or from a parcel. In the parcel the superclass fields come first and the
 * text after them, and createFromParcel reads them back in that order.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Ignore;

import com.android.volley.Cache;
import com.sollario.reader_sdk.ReaderManager;

import java.nio.charset.StandardCharsets;

/**
 * Text content (a JSON or HTML document) fetched from a URL or read from the cache; the cache
 * entry's bytes are read as UTF-8.
 */
public class Feed extends SimpleContent<String> {
    @Ignore
    private static final String TAG = Feed.class.getSimpleName();

    public static final Parcelable.Creator<Feed> CREATOR = new Parcelable.Creator<Feed>() {
        @Override
        public Feed createFromParcel(Parcel parcel) {
            return new Feed(parcel);
        }

        @Override
        public Feed[] newArray(int size) {
            return new Feed[size];
        }
    };

    public Feed() {
    }

    public Feed(Cache.Entry entry) {
        super(entry);
        try {
            if (entry != null && entry.data != null) {
                // The text stays unset when the entry or its data is null, so a null entry gives a
                // feed with no text instead of an error.
                mContent = new String(entry.data, StandardCharsets.UTF_8);
            }
        } catch (Throwable e) {
            // A failure while decoding is reported through ReaderManager, tagged with the class
            // name, and the constructor still returns.
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public Feed(Parcel parcel) {
        super(parcel);
        mContent = parcel.readString();
    }

    @Override
    public String getParentId() {
        // A feed names no parent content.
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Must stay after the superclass write so that it matches the read order in the parcel
        // constructor.
        parcel.writeString(mContent);
    }
}
