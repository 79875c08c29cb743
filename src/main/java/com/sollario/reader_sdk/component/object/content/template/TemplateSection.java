/*
 * Represents a section of a template edition as a Room row tied to its edition. It carries a name,
 * colour, logo URL and advert map, plus a list of articles held only in memory. It implements
 * IContent, but only getId and getSizeOfContent draw on its data; the other interface methods
 * return null, false or 0. Parcelling carries only a subset of the fields.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.sollario.reader_sdk.component.object.content.IContent;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Rows are deleted by cascade when the TemplateEdition row with the matching id is deleted.
 * editionGuid is indexed as the foreign-key column.
 */
@Entity(
        foreignKeys = @ForeignKey(entity = TemplateEdition.class, parentColumns = "id", childColumns = "editionGuid", onDelete = ForeignKey.CASCADE),
        indices = @Index(value = {"editionGuid"})
)
public class TemplateSection implements Serializable, Parcelable, IContent {

    private String colour;
    // Room treats this column as NOT NULL, so a section must have a name before insert.
    @NonNull
    private String name;
    private String logoUrl;
    // This is the primary key and the value getId returns.
    @NonNull
    @PrimaryKey
    private String sectionGuid;
    private String editionGuid;

    // Ignored by Room, so articles are not stored in the section row. It is still a plain field
    // for Java serialization.
    @Ignore
    private List<TemplateArticle> articles;

    // A nested map from a string key to a map of string keys to string lists.
    private HashMap<String, HashMap<String, List<String>>> adverts;

    public TemplateSection() {
    }

    public HashMap<String, HashMap<String, List<String>>> getAdverts() {
        return adverts;
    }

    public List<TemplateArticle> getArticles() {
        return articles;
    }

    public String getColour() {
        return colour;
    }

    public String getEditionGuid() {
        return editionGuid;
    }

    @Override
    public String getId() {
        return sectionGuid;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getSectionGuid() {
        return sectionGuid;
    }

    // Java-serializes the whole object, including the articles list and the adverts map, and
    // returns the byte count. If any referenced object cannot be serialized, the exception is
    // caught, its stack trace printed, and 0 returned.
    @Override
    public int getSizeOfContent() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            byte[] byteArray = bos.toByteArray();
            return byteArray.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setAdverts(HashMap<String, HashMap<String, List<String>>> adverts) {
        this.adverts = adverts;
    }

    public void setArticles(List<TemplateArticle> articles) {
        this.articles = articles;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSectionGuid(String sectionGuid) {
        this.sectionGuid = sectionGuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes name, colour, logoUrl and sectionGuid in that order, and the Parcel constructor reads
    // the same four in the same order. Any field not written here comes back null after
    // unparcelling.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.colour);
        dest.writeString(this.logoUrl);
        dest.writeString(this.sectionGuid);
    }

    public TemplateSection(Parcel in) {
        this.name = in.readString();
        this.colour = in.readString();
        this.logoUrl = in.readString();
        this.sectionGuid = in.readString();
    }

    public static final Creator<TemplateSection> CREATOR = new Creator<TemplateSection>() {
        @Override
        public TemplateSection createFromParcel(Parcel source) {
            return new TemplateSection(source);
        }

        @Override
        public TemplateSection[] newArray(int size) {
            return new TemplateSection[size];
        }
    };

    // The identity, path and state queries from IContent have no backing data here. For example,
    // getKey returns null even though getId returns sectionGuid.
    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getPageType() {
        return null;
    }

    @Override
    public String getParentId() {
        return null;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public boolean isFromCache() {
        return false;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public long getLastModified() {
        return 0;
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public boolean addContent(IContent content) {
        return false;
    }

    @Override
    public String getContentDir() {
        return null;
    }

    @Override
    public boolean isBookmarked() {
        return false;
    }

    @Override
    public boolean isFromZip() {
        return false;
    }

}
