/*
 * Holds three strings for an advert's remote configuration: a masked domain, a bucket and a key.
 * The class is Serializable and Parcelable, and TemplateAdvertConfig keeps instances as map
 * values. The Parcel order is key, bucket, maskedDomain, which differs from the declaration order,
 * so the writer and reader must stay in step.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AdvertRemoteConfig implements Serializable, Parcelable
{
    private String maskedDomain;
    private String bucket;
    private String key;

    public AdvertRemoteConfig(){}

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public String getMaskedDomain() {
        return maskedDomain;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMaskedDomain(String maskedDomain) {
        this.maskedDomain = maskedDomain;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes key, bucket, maskedDomain; the Parcel constructor reads the same order, so
        // swapping either side would exchange field values.
        dest.writeString(this.key);
        dest.writeString(this.bucket);
        dest.writeString(this.maskedDomain);
    }

    protected AdvertRemoteConfig(Parcel in) {
        this.key = in.readString();
        this.bucket = in.readString();
        this.maskedDomain = in.readString();
    }

    /**
     * Android calls this to rebuild instances from a Parcel, including when they appear as map
     * values in TemplateAdvertConfig.
     */
    public static final Creator<AdvertRemoteConfig> CREATOR = new Creator<AdvertRemoteConfig>() {
        @Override
        public AdvertRemoteConfig createFromParcel(Parcel source) {
            return new AdvertRemoteConfig(source);
        }

        @Override
        public AdvertRemoteConfig[] newArray(int size) {
            return new AdvertRemoteConfig[size];
        }
    };
}
