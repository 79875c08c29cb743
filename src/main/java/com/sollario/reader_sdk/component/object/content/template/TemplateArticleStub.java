/*
 * Holds an article's section name and GUID, the GUID being the Room primary key, and is the base
 * that TemplateArticle builds on for storage, parcelling and identity.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Entity
public class TemplateArticleStub implements Serializable, Parcelable {

    public static final Creator<TemplateArticleStub> CREATOR = new Creator<TemplateArticleStub>() {
        @Override
        public TemplateArticleStub createFromParcel(Parcel source) {
            return new TemplateArticleStub(source);
        }

        @Override
        public TemplateArticleStub[] newArray(int size) {
            return new TemplateArticleStub[size];
        }
    };
    protected String sectionName;
    @NonNull
    @PrimaryKey
    protected String articleGuid;

    public TemplateArticleStub() {
    }

    /**
     * Reads sectionName and then articleGuid, the order writeToParcel writes them;
     * TemplateArticle(Parcel) runs this first.
     */
    public TemplateArticleStub(Parcel in) {
        this.sectionName = in.readString();
        this.articleGuid = in.readString();
    }

    /**
     * Returns 0: the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The exact-class test means a stub never equals a TemplateArticle. Because TemplateArticle
     * inherits this method, two articles with the same section name and GUID are equal whatever
     * their other fields hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TemplateArticleStub that = (TemplateArticleStub) o;

        return new EqualsBuilder().append(sectionName, that.sectionName).append(articleGuid, that.articleGuid).isEquals();
    }

    public @NonNull
    String getArticleGuid() {
        return articleGuid;
    }

    public String getSectionName() {
        return sectionName;
    }

    /**
     * Built from the same two fields as equals, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37).append(sectionName).append(articleGuid).toHashCode();
    }

    public void setArticleGuid(@NonNull String articleGuid) {
        this.articleGuid = articleGuid;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sectionName);
        dest.writeString(this.articleGuid);
    }
}
