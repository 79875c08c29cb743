/*
 * Holds one page collection as a Room entity and a Parcelable: its name, page count, publication
 * id, zip URL, date text and section list are persisted, while the loaded PageGroups and a date
 * formatter are not. addContent merges non-empty values from another PageCollection into this one
 * and then hands the content to the base class. getSectionForIndex maps a zero-based page index
 * onto the section list, and compareTo orders collections by their parsed date. writeToParcel and
 * the Parcel constructor must keep the same field order. Failures in merging, setting pages,
 * reading a parcel and comparing are reported through ReaderManager instead of being thrown.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Entity
public class PageCollection extends BaseContent implements Comparable<PageCollection>{
    /**
     * Passed as the source to every ContentException this class reports.
     */
    private static final String TAG = "PS_" + PageCollection.class.getSimpleName();
    public static final String DATE_PATTERN = "dd/MM/yyyy";
    //region DB
    @ColumnInfo(name = "name")
    private String mName;
    @ColumnInfo(name = "pageCount")
    private int mPageCount;
    @ColumnInfo(name = "publicationId")
    private String mPublicationId;
    @ColumnInfo(name = "zipUrl")
    private String mZipUrl;
    @ColumnInfo(name = "date")
    private String mDate;
    @ColumnInfo(name = "sections")
    private List<ReaderSection> mSections;
    //endregion



    //region Transient
    @Ignore
    private PageGroups mPages;
    /**
     * Shared by compareTo and parsesDate; it uses the device locale and is skipped by both Room
     * and parcelling, so each instance builds its own.
     */
    @Ignore
    private final transient SimpleDateFormat mDateFormatter = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
    //endregion


    /**
     * Collection constructor
     */
    public PageCollection() {
        // Empty constructor
    }


    /**
     * Only non-null, non-empty or positive values from the incoming collection are copied, so
     * fields it lacks never erase stored ones; page groups and sections replace the current
     * references wholesale rather than merging item by item.
     */
    @Override
    public boolean addContent(IContent contentNew) {
        try {
            if (contentNew instanceof PageCollection) {
                PageCollection section = (PageCollection) contentNew;

                PageGroups groups = section.getPageGroups();
                if (groups != null) setPageGroups(groups);

                // The incoming getPageCount falls back to its own page groups when its stored
                // count is not positive.
                int pageCount = section.getPageCount();
                if (pageCount > 0) setPageCount(pageCount);

                List<ReaderSection> sections = section.getSections();
                if (sections != null) setSections(sections);

                String date = section.getDate();
                // An empty date, or one equal to the current date, leaves the stored value
                // untouched; name, publication id and zip URL follow the same rule.
                if (!TextUtils.isEmpty(date) && !date.equals(getDate())) setDate(date);

                String name = section.getName();
                if (!TextUtils.isEmpty(name) && !name.equals(getName())) setName(name);


                // Re-read after the earlier update; like the check above, only a positive count
                // replaces the stored one.
                pageCount = section.getPageCount();
                if (pageCount > 0 && pageCount != getPageCount()) setPageCount(pageCount);

                String publicationId = section.getPublicationId();
                if (!TextUtils.isEmpty(publicationId) && !publicationId.equals(getPublicationId()))
                    setPublicationId(publicationId);

                String url = section.getZipUrl();
                if (!TextUtils.isEmpty(url) && !url.equals(getZipUrl())) setZipUrl(url);

            }

        } catch (Throwable t) {
            // The original throwable is attached so the report keeps the cause.
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(t);
            ReaderManager.reportError(exc);
        }

        // Runs even when the merge above failed or the content was not a PageCollection, so
        // base-class merging always happens.
        return super.addContent(contentNew);
    }

    @Override
    public int describeContents() {
        // No special contents such as file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if ((obj == null) || (getClass() != obj.getClass()))
            return false;
        PageCollection sec = (PageCollection) obj;
        // mPages is left out, so two collections with the same stored fields are equal whatever
        // pages are loaded; hashCode uses the same fields to stay consistent.
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(mPageCount, sec.mPageCount)
                .append(mDate, sec.mDate)
                .append(mName, sec.mName)
                .append(mPublicationId, sec.mPublicationId)
                .append(mZipUrl, sec.mZipUrl)
                .append(mSections, sec.mSections).isEquals();
    }

    public String getDate() {
        return mDate;
    }

    @NonNull
    public String getEditionGuid() {
        // The edition GUID is the base id; setEditionGuid writes the same value.
        return getId();
    }

    @Override
    public String getParentId() {
        return getPublicationId();
    }

    @Override
    public boolean hasContent() {
        // True only when pages are loaded, at least one page is present, and the base class also
        // reports content.
        return mPages != null && mPages.size() > 0 && super.hasContent();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(mDate)
                .append(mName)
                .append(mPageCount)
                .append(mPublicationId)
                .append(mZipUrl)
                .append(mSections)
                .toHashCode();
    }

    public int getPageCount() {
        // A positive stored count wins; otherwise the count comes from the loaded groups, and with
        // no groups the result is 0.
        return mPageCount > 0 ? mPageCount : (mPages != null ? mPages.getPageCount() : 0);
    }

    public String getName() {
        return mName;
    }

    public String getPublicationId() {
        return mPublicationId;
    }

    /**
     * Section targets are one-based page numbers held as text, so the zero-based index is shifted
     * by one. The loop keeps the last section whose target is at or below that page and stops at
     * the first one beyond it, which assumes ascending targets. With targets 1, 5 and 9 and index
     * 6, page 7 passes 1 and 5 and stops at 9, giving the section at 5. An index before the first
     * target gives null.
     */
    public ReaderSection getSectionForIndex(int index) {
        ReaderSection rSec = null;

        try {
            if (mSections != null) {
                for (ReaderSection sec : mSections) {
                    // A non-numeric target throws here; the catch reports it and the method
                    // returns whatever section matched before it.
                    int targetPage = Integer.parseInt(sec.target);

                    int index2 = index + 1;

                    if (targetPage > index2) {
                        break;
                    } else {
                        rSec = sec;
                    }
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG));
        }

        return rSec;
    }

    public List<ReaderSection> getSections() {
        return mSections;
    }

    public String getZipUrl() {
        return mZipUrl;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public void setEditionGuid(@NonNull String editionGuid) {
        setId(editionGuid);
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
    }

    /**
     * The first call builds the groups from the list; later calls update the existing groups in
     * place. On failure mPages keeps whatever reference it had before.
     */
    public void setPages(List<? extends BaseReaderPage> pages) {
        try {
            if (mPages == null)
                mPages = new PageGroups(pages);
            else
                mPages.update((List) pages);

        } catch (Throwable t) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(t);
            ReaderManager.reportError(exc);
        }
    }

    public void setPublicationId(String publicationId) {
        mPublicationId = publicationId;
    }

    public void setSections(List<ReaderSection> sections) {
        mSections = sections;
    }

    public void setZipUrl(String zipUrl) {
        mZipUrl = zipUrl;
    }

    //region Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first; the Parcel constructor reads them back through super in
        // the same order.
        super.writeToParcel(dest, flags);

        // mPages is not written, so a collection rebuilt from a parcel has no loaded page groups.
        dest.writeString(this.mName);
        dest.writeInt(this.mPageCount);
        dest.writeString(this.mPublicationId);
        dest.writeString(this.mZipUrl);
        dest.writeString(this.mDate);
        // A flag byte precedes the list so a null list comes back as null instead of empty.
        if (mSections == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(mSections);
        }
    }

    public static final Parcelable.Creator<PageCollection> CREATOR = new Parcelable.Creator<PageCollection>() {
        public PageCollection createFromParcel(Parcel source) {
            return new PageCollection(source);
        }

        public PageCollection[] newArray(int size) {
            return new PageCollection[size];
        }
    };

    /**
     * Reconstructs a collection from a Parcel
     *
     * @param source, The parcel used to construct the collection
     */
    public PageCollection(Parcel source) {
        super(source);
        // If reading fails partway, the fields not yet read keep their defaults and the error is
        // reported.
        try {
            this.mName = source.readString();
            this.mPageCount = source.readInt();
            this.mPublicationId = source.readString();
            this.mZipUrl = source.readString();
            this.mDate = source.readString();
            if (source.readByte() == 1) {
                mSections = new ArrayList<>();
                source.readList(mSections, ReaderSection.class.getClassLoader());
            } else {
                mSections = null;
            }
        } catch (Throwable t) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(t);
            ReaderManager.reportError(exc);
        }
    }

    /**
     * Copy constructor
     *
     * @param section the collection to copy
     */
    public PageCollection(PageCollection section) {
        // The page groups reference is shared with the source, while each section is copied
        // through the ReaderSection copy constructor; a null source list becomes an empty one.
        super(section);

        this.mName = section.getName();
        // Read through the getter, so a count derived from the source's page groups is stored as
        // this copy's count.
        mPageCount = section.getPageCount();
        mPublicationId = section.getPublicationId();
        mZipUrl = section.getZipUrl();
        mDate = section.mDate;
        mPages = section.getPageGroups();

        List<ReaderSection> sections = section.getSections();
        mSections = new ArrayList<>();
        if (sections != null) {
            for (ReaderSection sec : sections) {
                mSections.add(new ReaderSection(sec));
            }
        }

    }

    public PageGroups getPageGroups() {
        return mPages;
    }

    public List<BaseReaderPage> getPages() {
        // With no groups loaded a new empty list is returned, so callers never receive null.
        return mPages == null ? new ArrayList<BaseReaderPage>(0) : mPages.getPageList();
    }

    public void setPageGroups(PageGroups pages) {
        mPages = pages;
    }

    /**
     * @param o, the collection to compare against
     * @return 1 if this date is later than the other one, -1 if it is earlier, and 0 if it is equal
     */
    @Override
    public int compareTo(PageCollection o) {
        long compareDate = -1;
        boolean parsed = false;
        try {
            // Parse failures are caught below; the fallback result depends on which dates parsed.
            // If only this side parsed the result is 1, if only the other side parsed it is -1,
            // and if neither parsed it is 0.
            compareDate = mDateFormatter.parse(mDate).getTime();
            // Set between the two parses, so the catch can tell that this date parsed and only the
            // other one failed.
            parsed = true;
            long compareTo = mDateFormatter.parse(o.mDate).getTime();

            if (compareDate > compareTo) {
                return 1;
            } else if (compareDate < compareTo) {
                return -1;
            } else {
                return 0;
            }
        } catch (Throwable t) {
            // Nested so a failure while reporting cannot keep the fallback result from being
            // returned.
            try {
                ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exc.setInternalException(t);
                ReaderManager.reportError(exc);
            } catch (Throwable t2) {
                // Ignore this
            }
            // Reached only after a parse error: a parsed date sorts after an unparsed one, and two
            // unparsed dates are equal.
            if (parsed) {
                return 1;
            } else if (parsesDate(o.mDate)) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Returns false for null or unparsable text, without reporting anything.
     */
    private boolean parsesDate(String date) {
        try {
            mDateFormatter.parse(date);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
    //endregion
}
