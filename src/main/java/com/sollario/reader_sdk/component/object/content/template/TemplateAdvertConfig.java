/*
 * Configuration for one advert variant: a url, a type, an original and a current content URL, and
 * a map of named AdvertRemoteConfig entries. TemplateAdvert stores instances as orientation map
 * values. The Parcel form follows the declaration order with the map last, and the Parcel
 * constructor must read in that same order. Getters return the stored map directly, so callers
 * share it.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

public class TemplateAdvertConfig implements Parcelable, Serializable {

    private String url;
    private String type;

    /**
     * The original and current content URLs are stored independently; nothing here derives one
     * from the other.
     */
    private String contentUrlOriginal;
    private String contentUrl;

    /**
     * Named remote configs; may be null, which parcels as -1 and reads back as null.
     */
    private HashMap<String,AdvertRemoteConfig> remoteConfigs;

    public TemplateAdvertConfig(){}

    public String getContentUrl() {
        return contentUrl;
    }

    public String getContentUrlOriginal() {
        return contentUrlOriginal;
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, AdvertRemoteConfig> getRemoteConfigs() {
        return remoteConfigs;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setContentUrlOriginal(String contentUrlOriginal) {
        this.contentUrlOriginal = contentUrlOriginal;
    }

    public void setRemoteConfigs(HashMap<String, AdvertRemoteConfig> remoteConfigs) {
        this.remoteConfigs = remoteConfigs;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.type);
        dest.writeString(this.contentUrlOriginal);
        dest.writeString(this.contentUrl);
        // The map goes last, and its AdvertRemoteConfig values are written as Parcelables through
        // writeValue.
        dest.writeMap(this.remoteConfigs);
    }

    protected TemplateAdvertConfig(Parcel in) {
        this.url = in.readString();
        this.type = in.readString();
        this.contentUrlOriginal = in.readString();
        this.contentUrl = in.readString();
        // AdvertRemoteConfig's class loader lets readHashMap rebuild the values; keys come back as
        // strings.
        this.remoteConfigs = in.readHashMap(AdvertRemoteConfig.class.getClassLoader());
    }

    public static final Creator<TemplateAdvertConfig> CREATOR = new Creator<TemplateAdvertConfig>() {
        @Override
        public TemplateAdvertConfig createFromParcel(Parcel source) {
            return new TemplateAdvertConfig(source);
        }

        @Override
        public TemplateAdvertConfig[] newArray(int size) {
            return new TemplateAdvertConfig[size];
        }
    };
}
