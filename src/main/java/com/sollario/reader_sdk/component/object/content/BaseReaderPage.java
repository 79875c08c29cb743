/*
 * Extends the base content record with a page's place in an edition (edition id, page number, page
 * count, parent page), publication identifiers and an in-memory page content object. Room stores
 * each page with a foreign key to a PageCollection id. The parcel and copy constructors fill the
 * base fields before the page fields. addContent merges the page fields first and then delegates
 * to the base merge, whose return value is the only change report.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;

import com.sollario.reader_sdk.component.listener.IBrowsable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A page's editionGuid must match an existing PageCollection id, and deleting that collection
 * deletes its pages.
 */
@Entity(foreignKeys = @ForeignKey(entity = PageCollection.class, parentColumns = "id", childColumns = "editionGuid",
        onDelete = ForeignKey.CASCADE))
public abstract class BaseReaderPage extends BaseContent implements IBrowsable {

    @ColumnInfo(name = "editionGuid")
    private String mEditionGuid;

    public BaseReaderPage() {
    }

    /**
     * * Base Constructor helps you inherit the equals, hashCode, constructor and parcelable implementations
     * *
     * * @param in Parcel Object to reconstruct from save instance state
     */
    public BaseReaderPage(Parcel in) {
        // Base fields come first in the parcel, followed by the page fields in the same order
        // writeToParcel writes them.
        super(in);
        this.mEditionGuid = in.readString();
        this.mName = in.readString();
        this.mPageCount = in.readInt();
        this.mPageNum = in.readInt();
        this.mParentPage = in.readInt();
        this.mPubGuid = in.readString();
        this.mIosPid = in.readString();
    }

    /**
     * Held only in memory: Room ignores it, it is not parcelled, and the copy constructor, equals
     * and hashCode leave it out.
     */
    @Ignore
    private SimpleContent<?> mPageContent;

    @ColumnInfo(name = "name")
    private String mName;

    @ColumnInfo(name = "pageCount")
    private int mPageCount;

    @ColumnInfo(name = "pageNum")
    private int mPageNum;

    @ColumnInfo(name = "parentPage")
    private int mParentPage;

    @ColumnInfo(name = "uniqueId")
    private String mPubGuid;

    @ColumnInfo(name = "iosPid")
    private String mIosPid;

    /**
     * * Base Copy Constructor helps you inherit the equals, hashCode, constructor and parcelable implementations
     * *
     * * @param inPage Page Object to use as base for data object
     */
    public BaseReaderPage(BaseReaderPage inPage) {
        // Copies the base fields first, then the page fields.
        super(inPage);
        this.mEditionGuid = inPage.getEditionGuid();
        this.mName = inPage.getName();
        this.mPageCount = inPage.getPageCount();
        this.mPageNum = inPage.getPageNum();
        this.mParentPage = inPage.getParentPage();
        this.mPubGuid = inPage.getPubGuid();
        this.mIosPid = inPage.getIosPid();
    }

    @Override
    public boolean addContent(IContent inContent) {
        // From another page, adopts strings only when they are non-empty and different, and
        // numbers only when they are positive and different. For example, an incoming page number
        // of 0 leaves the current number in place, so merging can never reset these numbers to 0.
        if(inContent instanceof BaseReaderPage){
            BaseReaderPage inPage = (BaseReaderPage) inContent;
            String newEditionGuid = inPage.getEditionGuid();
            if (!TextUtils.isEmpty(newEditionGuid) && !newEditionGuid.equals(this.getEditionGuid())) {
                this.setEditionGuid(newEditionGuid);
            }
            String newName = inPage.getName();
            if (!TextUtils.isEmpty(newName) && !newName.equals(this.getName())) {
                this.setName(newName);
            }
            int newPageCount = inPage.getPageCount();
            if (newPageCount > 0 && newPageCount != this.getPageCount()) {
                this.setPageCount(newPageCount);
            }
            int newPageNum = inPage.getPageNum();
            if (newPageNum > 0 && newPageNum != this.getPageNum()) {
                this.setPageNum(newPageNum);
            }
            int newParentPage = inPage.getParentPage();
            if (newParentPage > 0 && newParentPage != this.getParentPage()) {
                this.setParentPage(newParentPage);
            }
            String newPubGuid = inPage.getPubGuid();
            if (!TextUtils.isEmpty(newPubGuid) && !newPubGuid.equals(this.getPubGuid())) {
                this.setPubGuid(newPubGuid);
            }
            String newIosPid = inPage.getIosPid();
            if (!TextUtils.isEmpty(newIosPid) && !newIosPid.equals(this.getIosPid())) {
                this.setIosPid(newIosPid);
            }
            SimpleContent<?> inPageContent = inPage.getPageContent();
            // Page content is replaced only when the incoming page has some and its timestamp is
            // not older than this one's. Equal timestamps, such as both being 0, favor the
            // incoming page. The comparison runs before the base merge updates this page's
            // timestamp.
            if (inPageContent != null && inPage.getLastModified() >= this.getLastModified()) {
                this.setPageContent(inPageContent);
            }
        }
        else if(inContent instanceof SimpleContent) {
            // A bare content object always becomes this page's content, and the base merge then
            // also copies its non-empty fields.
            this.setPageContent((SimpleContent<?>) inContent);
        }
        // The result reflects only base-field changes; a change to a page field or to the page
        // content alone still returns false.
        return super.addContent(inContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mEditionGuid);
        dest.writeString(this.mName);
        dest.writeInt(this.mPageCount);
        dest.writeInt(this.mPageNum);
        dest.writeInt(this.mParentPage);
        dest.writeString(this.mPubGuid);
        dest.writeString(this.mIosPid);
    }

    @Override
    public boolean hasContent() {
        // A page also needs its in-memory content loaded before it counts as having content.
        return mPageContent != null && super.hasContent();
    }

    @Override
    public int hashCode() {
        // Starts from the base hash and then folds in the page fields, consistent with equals.
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(mEditionGuid)
                .append(mName)
                .append(mPageCount)
                .append(mPageNum)
                .append(mParentPage)
                .append(mPubGuid)
                .append(mIosPid)
                .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (this == obj) {
            isEqual = true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            BaseReaderPage rhs = (BaseReaderPage) obj;
            isEqual = new EqualsBuilder().appendSuper(super.equals(obj)).append(this.mEditionGuid, rhs.mEditionGuid).append(this.mName, rhs.mName).append(this.mPageCount,
                    rhs.mPageCount).append(this.mPageNum, rhs.mPageNum).append(this.mParentPage, rhs.mParentPage).append(this.mPubGuid, rhs.mPubGuid).append(this.mIosPid,
                    rhs.mIosPid).isEquals();
        }
        return isEqual;
    }

    @Override
    public String getEditionGuid() {
        return mEditionGuid;
    }

    @Override
    public String getIosPid() {
        return mIosPid;
    }

    @Override
    public String getName() {
        return mName;
    }

    public SimpleContent<?> getPageContent() {
        return mPageContent;
    }

    public int getPageCount() {
        return mPageCount;
    }

    @Override
    public String getPageId() {
        // The page id is the same primary key field that setId and setPageId write.
        return mId;
    }

    @Override
    public int getPageNum() {
        return mPageNum;
    }

    @Override
    public String getParentId() {
        // A page's parent is its edition, identified by the edition guid.
        return this.getEditionGuid();
    }

    public int getParentPage() {
        return mParentPage;
    }

    @Override
    public String getPubGuid() {
        return mPubGuid;
    }

    public void setEditionGuid(String inEditionGuid) {
        this.mEditionGuid = inEditionGuid;
    }

    public void setIosPid(String inIosPid) {
        this.mIosPid = inIosPid;
    }

    public void setName(String inName) {
        this.mName = inName;
    }

    public void setPageContent(SimpleContent<?> inPageContent) {
        this.mPageContent = inPageContent;
    }

    public void setPageCount(int inPageCount) {
        this.mPageCount = inPageCount;
    }

    public void setPageId(String inPageId) {
        this.mId = inPageId;
    }

    public void setPageNum(int inPageNum) {
        this.mPageNum = inPageNum;
    }

    public void setParentPage(int inParentPage) {
        this.mParentPage = inParentPage;
    }

    public void setPubGuid(String inPubGuid) {
        this.mPubGuid = inPubGuid;
    }
}
