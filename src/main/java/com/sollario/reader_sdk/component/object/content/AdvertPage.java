/*
 * A reader page whose date and image are always null; it is rebuilt from a parcel through the base
 * page constructor, which reads both the base content fields and the page fields.
 */
package com.sollario.reader_sdk.component.object.content;

import android.annotation.SuppressLint;
import android.os.Parcel;

import androidx.annotation.Nullable;

@SuppressLint("ParcelCreator")
public class AdvertPage extends BaseReaderPage {

    private String mAdTag;

    public AdvertPage(Parcel in, String adTag) {
        super(in);
    }

    //region Parcelable override Methods
    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    @Nullable
    public String getDate() {
        return null;
    }

    @Override
    @Nullable
    public String getImage() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
    //endregion Parcelable override Methods
}
