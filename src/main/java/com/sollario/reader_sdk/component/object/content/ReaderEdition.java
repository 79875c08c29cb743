/*
 * Models one edition as a Room entity and Parcelable on top of PageCollection. It adds a
 * publication name, a popup-list URL and file name, and a last-modified string to the inherited
 * page data. The Parcel constructor and writeToParcel run the superclass part first and then
 * handle these four strings in one fixed order, so both sides must change together. addContent
 * merges a newer ReaderEdition into this one field by field and then hands the content to the
 * superclass. The edition guid is simply the inherited id.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Entity
public class ReaderEdition extends PageCollection {
    /**
     * Source tag passed to each ContentException raised by the constructors and the merge here.
     */
    private static final String TAG = "PS_" + ReaderEdition.class.getSimpleName();
    @ColumnInfo(name = "publicationName")
    private String mPublicationName;
    @ColumnInfo(name = "popupListUrl")
    private String mPopupListUrl;
    @ColumnInfo(name = "popupListFileName")
    private String mPopupListFileName;
    @ColumnInfo(name = "lastModifiedString")
    private String mLastModifiedString;

    @Ignore
    private PageGroups mArticles;
    @Ignore
    private PageZero mPageZero;

    //REGION Constructors
    public ReaderEdition() {
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them, after the superclass
     * has consumed its own part of the parcel.
     */
    public ReaderEdition(Parcel in) {
        super(in);
        try {
            mPublicationName = in.readString();
            mPopupListUrl = in.readString();
            mPopupListFileName = in.readString();
            mLastModifiedString = in.readString();
        } catch (Throwable ex) {
            // A failed read is reported through ReaderManager instead of thrown, so the caller
            // still gets an object; fields not yet read stay null.
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(ex);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Copies the four strings and takes over the same articles object by reference, so both
     * editions share it.
     */
    public ReaderEdition(ReaderEdition i) {
        super(i);
        try {
            this.mPublicationName = i.getPublicationName();
            this.mPopupListUrl = i.getPopupListUrl();
            this.mPopupListFileName = i.getPopupListFileName();
            this.mLastModifiedString = i.getLastModifiedString();
            this.mArticles = i.getArticles();
        } catch (Throwable ex) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(ex);
            ReaderManager.reportError(e);
        }
    }
    //ENDREGION

    //Parcelable Specifics
    public static final Creator<ReaderEdition> CREATOR = new Creator<ReaderEdition>() {
        @Override
        public ReaderEdition createFromParcel(Parcel in) {
            return new ReaderEdition(in);
        }

        @Override
        public ReaderEdition[] newArray(int size) {
            return new ReaderEdition[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mPublicationName);
        dest.writeString(this.mPopupListUrl);
        dest.writeString(this.mPopupListFileName);
        dest.writeString(this.mLastModifiedString);
    }

    /**
     * Merges another ReaderEdition into this one. Non-null articles replace the current ones, and
     * each string is taken only when it is neither null nor empty. For example, an incoming
     * lastModifiedString of "" leaves this edition's value unchanged. Content of any other type
     * skips the merge. If the merge throws, the error is reported and super.addContent still runs,
     * and its result is returned.
     */
    @Override
    public boolean addContent(IContent content) {
        try {
            if (content instanceof ReaderEdition) {
                ReaderEdition readerEdition = (ReaderEdition) content;
                PageGroups articles = readerEdition.getArticles();
                if (articles != null) {
                    this.mArticles = articles;
                }

                String lastModifiedString = readerEdition.getLastModifiedString();
                if (!TextUtils.isEmpty(lastModifiedString)) {
                    if (!lastModifiedString.equals(this.getLastModifiedString())) {
                        this.setLastModifiedString(lastModifiedString);
                    }
                }

                String popupListFileName = readerEdition.getPopupListFileName();
                if (!TextUtils.isEmpty(popupListFileName)) {
                    if (!popupListFileName.equals(this.getPopupListFileName())) {
                        this.setPopupListFileName(popupListFileName);
                    }
                }

                String popupListUrl = readerEdition.getPopupListUrl();
                if (!TextUtils.isEmpty(popupListUrl)) {
                    if (!popupListUrl.equals(this.getPopupListUrl())) {
                        this.setPopupListUrl(popupListUrl);
                    }
                }

                String publicationName = readerEdition.getPublicationName();
                if (!TextUtils.isEmpty(publicationName)) {
                    if (!publicationName.equals(this.getPublicationName())) {
                        this.setPublicationName(publicationName);
                    }
                }
            }
        } catch (Throwable ex) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(ex);
            ReaderManager.reportError(e);
        }

        return super.addContent(content);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Requires the exact same class, so a ReaderEdition never equals an instance of a subclass
        // or of a plain PageCollection.
        if (o == null || getClass() != o.getClass())
            return false;

        ReaderEdition that = (ReaderEdition) o;

        // Equality covers the superclass state and the four strings; articles and page zero are
        // not compared.
        return new EqualsBuilder()
                .appendSuper(super.equals(o))
                .append(mLastModifiedString, that.mLastModifiedString)
                .append(mPopupListFileName, that.mPopupListFileName)
                .append(mPopupListUrl, that.mPopupListUrl)
                .append(mPublicationName, that.mPublicationName)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // 17 and 37 are HashCodeBuilder's odd seed and multiplier; the superclass hash is folded
        // in first.
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(mArticles)
                .append(mLastModifiedString)
                .append(mPopupListFileName)
                .append(mPopupListUrl)
                .append(mPublicationName)
                .toHashCode();
    }

    //REGION Getters/Setters
    public PageGroups getArticles() {
        return mArticles;
    }

    public void setArticles(PageGroups articles) {
        this.mArticles = articles;
    }

    @NonNull
    @Override
    public String getEditionGuid() {
        return getId();
    }

    @Override
    public void setEditionGuid(@NonNull String guid) {
        setId(guid);
    }

    public String getLastModifiedString() {
        return mLastModifiedString;
    }

    public void setLastModifiedString(String lastModifiedString) {
        this.mLastModifiedString = lastModifiedString;
    }

    public PageZero getPageZero() {
        return mPageZero;
    }

    public void setPageZero(PageZero pageZero) {
        this.mPageZero = pageZero;
    }

    public String getPopupListFileName() {
        return mPopupListFileName;
    }

    public void setPopupListFileName(String popupListFileName) {
        this.mPopupListFileName = popupListFileName;
    }

    public String getPopupListUrl() {
        return mPopupListUrl;
    }

    public void setPopupListUrl(String popupListUrl) {
        this.mPopupListUrl = popupListUrl;
    }

    public String getPublicationName() {
        return mPublicationName;
    }

    public void setPublicationName(String publicationName) {
        this.mPublicationName = publicationName;
    }
    //ENDREGION
}
