/*
 * Describes one advert of a template: id, type, format, section, and a map from string orientation
 * keys to TemplateAdvertConfig. The Parcel form writes the four strings and then the map. Each map
 * value is itself Parcelable and carries its own map of AdvertRemoteConfig, so parcelling nests
 * three levels deep. Getters return the stored objects directly.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

public class TemplateAdvert implements Parcelable, Serializable {

    private String type;
    private String section;
    private String id;
    private String format;

    /**
     * The key is an orientation name and the value is the config used for it. The map can be null:
     * writeMap then writes -1, and readHashMap returns null.
     */
    private HashMap<String,TemplateAdvertConfig> orientation;

    public TemplateAdvert(){ }

    public String getFormat() {
        return format;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored map itself, so changes made by the caller also change this advert.
     */
    public HashMap<String, TemplateAdvertConfig> getOrientation() {
        return orientation;
    }

    public String getSection() {
        return section;
    }

    public String getType() {
        return type;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrientation(HashMap<String, TemplateAdvertConfig> orientation) {
        this.orientation = orientation;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.format);
        dest.writeString(this.section);
        // writeMap writes each value with writeValue, so every TemplateAdvertConfig is written as
        // a Parcelable.
        dest.writeMap(this.orientation);
    }

    protected TemplateAdvert(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.format = in.readString();
        this.section = in.readString();
        // The TemplateAdvertConfig class loader is required here to rebuild the values, and the
        // result is an unchecked raw map.
        this.orientation = in.readHashMap(TemplateAdvertConfig.class.getClassLoader());
    }

    /**
     * Android calls this to rebuild adverts from a Parcel through the protected constructor.
     */
    public static final Creator<TemplateAdvert> CREATOR = new Creator<TemplateAdvert>() {
        @Override
        public TemplateAdvert createFromParcel(Parcel source) {
            return new TemplateAdvert(source);
        }

        @Override
        public TemplateAdvert[] newArray(int size) {
            return new TemplateAdvert[size];
        }
    };
}
