/*
 * Holds the raw bytes of a Volley cache entry as content and lets them travel through an Android
 * Parcel. The cache-entry constructor takes the entry's data array after the superclass has
 * handled the entry. The parcel constructor and writeToParcel must stay in step: superclass fields
 * first, then the byte array.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Ignore;

import com.android.volley.Cache;
import com.sollario.reader_sdk.ReaderManager;

/**
 * Wraps byte array content, e.g. the data of a cache entry
 */
public class ByteContent extends SimpleContent<byte[]>
{
    @Ignore
    private static final String TAG = ByteContent.class.getSimpleName();

    public static final Parcelable.Creator<ByteContent> CREATOR = new Parcelable.Creator<ByteContent>()
    {
        @Override
        public ByteContent createFromParcel(Parcel parcel) { return new ByteContent(parcel); }

        @Override
        public ByteContent[] newArray(int size) { return new ByteContent[size]; }
    };

    public ByteContent(){}

    @Override
    public String getParentId() { return null; }

    public ByteContent(Cache.Entry entry)
    {
        super(entry);
        // If reading the entry's data throws, the failure is reported through ReaderManager rather
        // than rethrown, and mContent keeps its previous value.
        try
        {
            mContent = entry.data;
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public ByteContent(android.os.Parcel parcel)
    {
        super(parcel);
        // Reads the array written last by writeToParcel; a null array written there comes back as
        // null.
        mContent = parcel.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        parcel.writeByteArray(mContent);
    }
}
