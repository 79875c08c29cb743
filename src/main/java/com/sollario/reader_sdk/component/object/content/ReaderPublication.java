/*
 * Models a publication as a Room entity and Parcelable over BaseContent. It holds a name, an
 * edition count, a list of ReaderEdition objects, the latest edition guid, publish and processed
 * date strings, and live and processed flags. The Parcel constructor and writeToParcel keep the
 * same field order after the superclass data, and the editions travel as a typed list through
 * ReaderEdition.CREATOR. addEditions grows the edition list by guid, and getParentId reports the
 * publication's own id.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;

import java.util.ArrayList;
import java.util.List;

@Entity
public class ReaderPublication extends BaseContent {
    @Ignore
    private static final String TAG = ReaderPublication.class.getSimpleName();
    @ColumnInfo(name = "name")
    private String mName;
    /**
     * Within this class the count changes only through setEditionCount, the Parcel constructor and
     * the copy constructor. addEditions does not update it, so it need not match the size of
     * mEditions.
     */
    @ColumnInfo(name = "editionCount")
    private int mEditionCount;
    /**
     * Needs a Room type converter to be stored. Editions parcelled inside it lose their articles,
     * because ReaderEdition does not write them.
     */
    @ColumnInfo(name = "editions")
    private List<ReaderEdition> mEditions;
    @ColumnInfo(name = "latestEditionGuid")
    private String mLatestEditionGuid;
    @ColumnInfo(name = "publishDate")
    private String mPublishDate;
    @ColumnInfo(name = "processedDate")
    private String mProcessedDate;
    @ColumnInfo(name = "isLive")
    private boolean mIsLive;
    @ColumnInfo(name = "hasProcessed")
    private boolean mHasProcessed;

    //REGION Constructors
    public ReaderPublication() {
    }

    /**
     * Reads fields in the writeToParcel order. Once reading reaches the editions it always starts
     * from a fresh list, so a completed read never leaves mEditions null.
     */
    public ReaderPublication(Parcel in) {
        super(in);
        try {
            mName = in.readString();
            mEditionCount = in.readInt();
            mEditions = new ArrayList<>();
            in.readTypedList(mEditions, ReaderEdition.CREATOR);
            mLatestEditionGuid = in.readString();
            mPublishDate = in.readString();
            mProcessedDate = in.readString();
            mIsLive = in.readByte() != 0;
            mHasProcessed = in.readByte() != 0;
        } catch (Throwable ex) {
            // Errors are reported instead of thrown, leaving the fields not yet read at their
            // defaults.
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(ex);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Accepts any BaseContent. Publication fields are copied only when the source is a
     * ReaderPublication; otherwise only the superclass state is taken. The edition list is never
     * copied here.
     */
    public ReaderPublication(BaseContent i) {
        super(i);
        try {
            if (i instanceof ReaderPublication) {
                ReaderPublication p = (ReaderPublication) i;
                this.mEditionCount = p.getEditionCount();
                this.mName = p.getName();
                this.mLatestEditionGuid = p.getLatestEditionGuid();
                this.mPublishDate = p.getPublishDate();
                this.mProcessedDate = p.getProcessedDate();
                this.mIsLive = p.isLive();
                this.mHasProcessed = p.isHasProcessed();
            }
        } catch (Throwable ex) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(ex);
            ReaderManager.reportError(e);
        }
    }
    //ENDREGION

    //Parcelable Specifics
    public static final Creator<ReaderPublication> CREATOR = new Creator<ReaderPublication>() {
        @Override
        public ReaderPublication createFromParcel(Parcel in) {
            return new ReaderPublication(in);
        }

        @Override
        public ReaderPublication[] newArray(int size) {
            return new ReaderPublication[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mName);
        dest.writeInt(this.mEditionCount);
        // writeTypedList pairs with readTypedList and ReaderEdition.CREATOR in the Parcel
        // constructor.
        dest.writeTypedList(this.mEditions);
        dest.writeString(this.mLatestEditionGuid);
        dest.writeString(this.mPublishDate);
        dest.writeString(this.mProcessedDate);
        dest.writeByte((byte) (this.mIsLive ? 1 : 0));
        dest.writeByte((byte) (this.mHasProcessed ? 1 : 0));
    }

    //REGION Getters/Setters
    @Override
    public String getParentId() {
        // A publication is its own parent, so the parent id equals its id.
        return getId();
    }

    public int getEditionCount() {
        return mEditionCount;
    }

    public void setEditionCount(int editionCount) {
        this.mEditionCount = editionCount;
    }

    public List<ReaderEdition> getEditions() {
        return mEditions;
    }

    public void setEditions(List<ReaderEdition> editions) {
        this.mEditions = editions;
    }

    public String getLatestEditionGuid() {
        return mLatestEditionGuid;
    }

    public void setLatestEditionGuid(String latestEditionGuid) {
        this.mLatestEditionGuid = latestEditionGuid;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getPublishDate() {
        return mPublishDate;
    }

    public void setPublishDate(String publishDate) {
        this.mPublishDate = publishDate;
    }

    public String getProcessedDate() {
        return mProcessedDate;
    }

    public void setProcessedDate(String processedDate) {
        this.mProcessedDate = processedDate;
    }

    public boolean isLive() {
        return mIsLive;
    }

    public void setIsLive(boolean isLive) {
        this.mIsLive = isLive;
    }

    public boolean isHasProcessed() {
        return mHasProcessed;
    }

    public void setHasProcessed(boolean hasProcessed) {
        this.mHasProcessed = hasProcessed;
    }

    /**
     * Null or empty input changes nothing. Otherwise this builds a new list: the existing editions
     * in their order, then each incoming edition whose guid is not yet present, in input order.
     * For example, existing [A, B] plus incoming [B, C] gives [A, B, C]. Two incoming editions
     * with the same new guid are both appended, because each is checked only against the earlier
     * list. The field is replaced only at the end, so a failure midway, which is reported through
     * ReaderManager, keeps the earlier editions.
     */
    public void addEditions(List<ReaderEdition> editions) {
        try {
            if (editions != null && editions.size() > 0) {
                List<ReaderEdition> newEditions = new ArrayList<>();
                // mEditions may be null, for example after the copy constructor; it is then
                // treated as an empty list.
                if (this.mEditions == null) {
                    this.mEditions = new ArrayList<>();
                }
                newEditions.addAll(this.mEditions);

                // only append editions whose guid is not already present
                for (ReaderEdition ed : editions) {
                    boolean isNew = true;
                    for (ReaderEdition localEd : this.mEditions) {
                        if (localEd.getEditionGuid().equals(ed.getEditionGuid())) {
                            isNew = false;
                        }
                    }

                    if (isNew) {
                        newEditions.add(ed);
                    }
                }

                this.mEditions = newEditions;
            }
        } catch (Throwable ex) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(ex);
            ReaderManager.reportError(e);
        }
    }
    //ENDREGION
}
