/*
 * Holds the two URLs of one crop of an image, a full one and a small one, and can fill either of
 * them from another crop when its own is empty. It is carried by Parcel in the order url then
 * urlSmall, and by Java serialization.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@SuppressWarnings("SpellCheckingInspection")
public class TemplateImageCrop implements Parcelable, Serializable {
    public static final Creator<TemplateImageCrop> CREATOR = new Creator<TemplateImageCrop>() {
        @Override
        public TemplateImageCrop createFromParcel(Parcel in) {
            return new TemplateImageCrop(in);
        }

        @Override
        public TemplateImageCrop[] newArray(int size) {
            return new TemplateImageCrop[size];
        }
    };


    private String url;
    private String urlSmall;
    public TemplateImageCrop() {
    }

    /**
     * Fills url or urlSmall only when ours is null or empty and the incoming value is not, so a
     * set value is never overwritten. Returns true if at least one field was filled, and false for
     * a null argument. Example: ours has url "a" and no urlSmall, and incoming has "b" and "c";
     * url stays "a", urlSmall becomes "c", and the result is true.
     */
    public boolean addContent(TemplateImageCrop content) {
        boolean updated = false;
        if(TextUtils.isEmpty(url)
                && content != null
                && ! TextUtils.isEmpty(content.getUrl())) {
            setUrl(content.getUrl());
            updated = true;
        }

        if(TextUtils.isEmpty(urlSmall)
                && content != null
                && ! TextUtils.isEmpty(content.getUrlSmall())) {
            setUrlSmall(content.getUrlSmall());
            updated = true;
        }
        return updated;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlSmall() {
        return urlSmall;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Equal when both URLs match, with two nulls counting as a match; hashCode uses the same two
     * fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TemplateImageCrop imageCrop = (TemplateImageCrop) o;

        return new EqualsBuilder()
                .append(url, imageCrop.url)
                .append(urlSmall, imageCrop.urlSmall)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(url)
                .append(urlSmall)
                .toHashCode();
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlSmall(String urlSmall) {
        this.urlSmall = urlSmall;
    }

    /**
     * Writes url then urlSmall; the Parcel constructor must read them in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(urlSmall);
    }

    public TemplateImageCrop(Parcel in) {
        url = in.readString();
        urlSmall = in.readString();
    }
}
