/*
 * Holds one section entry of reader content as four public fields: id, name, target and startPage.
 * The object can be copied, passed between Android components through a Parcel, Java-serialized,
 * and compared by value. It implements IContent, but only getDisplayName (name) and getId (id)
 * return stored data. The other IContent queries return null, false or 0, except getSizeOfContent,
 * which measures the serialized form. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, and equals and hashCode must use the same fields.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ReaderSection implements Parcelable, Serializable, IContent
{
    /**
     * Fixed stream id; Java deserialization rejects streams written with a different value.
     */
    private static final long serialVersionUID = -1131876840206152181L;

    public String id;
    public String name;
    public String target;
    /**
     * A primitive, so it is 0 until set and compared by value in equals and hashCode.
     */
    public int startPage;

    public ReaderSection()
    {
    }

    /**
     * Android calls this to rebuild instances from a Parcel; it delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<ReaderSection> CREATOR = new Creator<ReaderSection>()
    {
        @Override
        public ReaderSection createFromParcel(Parcel in) {
            return new ReaderSection(in);
        }

        @Override
        public ReaderSection[] newArray(int size) {
            return new ReaderSection[size];
        }
    };

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are written, so no flags are set.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a subclass instance is never equal to a plain ReaderSection,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        ReaderSection section = (ReaderSection) o;

        // EqualsBuilder handles nulls, so two sections whose ids are both null count as equal on
        // that field.
        return new EqualsBuilder().append(id, section.id)
                .append(name, section.name)
                .append(target, section.target)
                .append(startPage, section.startPage)
                .isEquals();
    }

    @Override
    public String getDisplayName()
    {
        return name;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public String getContentDir() {
        return null;
    }

    @Override
    public String getId()
    {
        return id;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getParentId()
    {
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }


    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public boolean isFromZip() {
        return false;
    }

    @Override
    public boolean isFromCache() {
        return false;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getPageType() {
        return null;
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    /**
     * Always refuses the content and returns false; the argument is ignored.
     */
    @Override
    public boolean addContent(IContent content) {
        return false;
    }

    /**
     * Gets its result by Java-serializing the whole object into memory and counting the bytes. The
     * count includes the stream header and class descriptor, so it is larger than the string data
     * alone. On any exception it prints the trace and returns 0, so 0 can also mean failure.
     */
    @Override
    public int getSizeOfContent()
    {
        try
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(this);
            return bos.toByteArray().length;
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int hashCode()
    {
        // 17 and 37 are the seed and multiplier, which HashCodeBuilder requires to be odd. The
        // fields match equals, so equal sections get equal hashes.
        HashCodeBuilder hashCode = new HashCodeBuilder(17, 37)
                .append(id)
                .append(name)
                .append(target)
                .append(startPage);

        return hashCode.toHashCode();
    }

    @Override
    public long getLastModified() {
        return 0;
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }

    @Override
    public boolean isBookmarked() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the reads in the Parcel constructor exactly; a mismatch would
        // shift values into the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.target);
        dest.writeInt(this.startPage);
    }

    /**
     * Copy constructor; a null argument leaves the strings null and startPage 0.
     */
    public ReaderSection(ReaderSection another){
        if(another != null){
            this.id = another.id;
            this.name = another.name;
            this.target = another.target;
            this.startPage = another.startPage;
        }
    }

    /**
     * Reads in the same order writeToParcel writes: id, name, target, startPage.
     */
    protected ReaderSection(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.target = in.readString();
        this.startPage = in.readInt();
    }
}
