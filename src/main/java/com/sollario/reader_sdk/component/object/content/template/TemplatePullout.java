/*
 * Models a pullout of a template edition in three forms: a Room row, a Gson-mapped record and a
 * parcelable item, all exposed through the IContent and IBrowsable accessors. The row is keyed on
 * sectionid and links to its edition through editionGuid. So the identity accessors resolve to
 * sectionid and the parent accessors resolve to editionGuid. Most file, download and state queries
 * return fixed values, because a pullout holds only a name, a thumbnail and a filtered flag.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.sollario.reader_sdk.component.listener.IBrowsable;
import com.sollario.reader_sdk.component.object.content.IContent;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Deleting a TemplateEdition row cascades to every pullout whose editionGuid equals that row's id.
 * The index covers editionGuid, the foreign-key column.
 */
@Entity(
        foreignKeys = @ForeignKey(entity = TemplateEdition.class, parentColumns = "id", childColumns = "editionGuid", onDelete = ForeignKey.CASCADE),
        indices = @Index(value = {"editionGuid"})
)
public class TemplatePullout implements Serializable, Parcelable, IContent, IBrowsable {

    @SerializedName("filtered")
    private boolean filtered;

    @SerializedName("name")
    private String name;

    // This is the primary key, so it must be non-null before insert. It is also the value returned
    // by getKey, getId, getIosPid and getPageId.
    @NonNull
    @PrimaryKey
    @SerializedName("sectionid")
    private String sectionid;

    @SerializedName("thumbnail")
    private String thumbnail;

    // Has no SerializedName, so it maps to the column and JSON key of its own name. It holds the
    // parent edition's id.
    private String editionGuid;

    public TemplatePullout() {
    }

    @Override
    public String getKey() {
        return sectionid;
    }


    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    public String getEditionGuid() {
        return editionGuid;
    }

    public boolean isFiltered() {
        return filtered;
    }

    public String getName() {
        return name;
    }

    @NonNull
    public String getSectionid() {
        return sectionid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSectionid(@NonNull String sectionid) {
        this.sectionid = sectionid;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String getPageType() {
        return "template";
    }

    @Override
    public String getParentId() {
        return editionGuid;
    }


    @Override
    public String getId() {
        return sectionid;
    }

    @Nullable
    @Override
    public String getDate() {
        return getName();
    }

    @Override
    public String getContentDir() {
        return null;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public boolean isFromZip() {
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
    public String getContentType() {
        return "template";
    }

    @Override
    public boolean isDownloaded() {
        return false;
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
    public String getFullPath() {
        return null;
    }

    // Measures the object by Java-serializing it into memory and returning the byte count, which
    // covers all five fields. If serialization throws, the stack trace is printed and 0 is
    // returned, so a result of 0 can also mean failure.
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

    @Override
    public boolean isBookmarked() {
        return false;
    }

    @Override
    public int getPageNum() {
        return 0;
    }

    // getImage and getUrl both return the thumbnail value.
    @Override
    public String getImage() {
        return getThumbnail();
    }

    @Override
    public String getIosPid() {
        return getId();
    }

    @Override
    public String getPageId() {
        return getId();
    }

    @Override
    public String getPubGuid() {
        return getEditionGuid();
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public boolean isFromCache() {
        return false;
    }

    @Override
    public String getUrl() {
        return thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes filtered as one byte, then the four strings. The Parcel constructor must read them
    // back in exactly this order, or values land in the wrong fields.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.filtered ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.sectionid);
        dest.writeString(this.thumbnail);
        dest.writeString(this.editionGuid);
    }

    public TemplatePullout(Parcel in) {
        // Any non-zero byte reads as true, which matches the 1 or 0 written in writeToParcel.
        this.filtered = in.readByte() != 0;
        this.name = in.readString();
        this.sectionid = in.readString();
        this.thumbnail = in.readString();
        this.editionGuid = in.readString();
    }

    // Lets Android rebuild pullouts from a Parcel through the Parcel constructor.
    public static final Parcelable.Creator<TemplatePullout> CREATOR = new Parcelable.Creator<TemplatePullout>() {
        @Override
        public TemplatePullout createFromParcel(Parcel source) {
            return new TemplatePullout(source);
        }

        @Override
        public TemplatePullout[] newArray(int size) {
            return new TemplatePullout[size];
        }
    };
}
