/*
 * Room table row that records, for each edition guid, the download state, the zip file location,
 * the content options and a timestamp. The copy constructor and clone copy field references, so
 * copies share the same ContentOptions object. equals and hashCode both cover all five fields,
 * timestamp included, so two entries for the same edition are unequal unless their timestamps also
 * match.
 */
package com.sollario.reader_sdk.component.object.content;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Entity
public class DownloadEntry
{
    /**
     * As the primary key, the guid allows one row per edition.
     */
    @PrimaryKey
    @ColumnInfo(name = "editionGuid")
    @NonNull
    private String                      mEditionGuid;

    @ColumnInfo(name = "state")
    private PSEditionManager.PSDownloadState          mState;

    @ColumnInfo(name = "timestamp")
    private long                        mTimestamp   ;

    @ColumnInfo(name = "zipLocation")
    private String                      mZipLocation ;

    @ColumnInfo(name = "options")
    private ContentOptions mContentOptions;

    /**
     * Sets the timestamp to the creation time in milliseconds.
     */
    public DownloadEntry()
    {
        mTimestamp = System.currentTimeMillis();
    }

    /**
     * Unlike the no-argument constructor, this one leaves mTimestamp at 0 until setTimestamp is
     * called.
     */
    public DownloadEntry(@NonNull String editionGuid, PSEditionManager.PSDownloadState state, String zipLocation, ContentOptions options)
    {
        mEditionGuid    = editionGuid   ;
        mState          = state         ;
        mZipLocation    = zipLocation   ;
        mContentOptions = options       ;
    }

    /**
     * Copies references only: the copy and the original share mContentOptions, so changing that
     * object through one shows in the other.
     */
    public DownloadEntry(DownloadEntry downloadEntry)
    {
        mTimestamp    = downloadEntry.mTimestamp    ;
        mEditionGuid  = downloadEntry.mEditionGuid  ;
        mState        = downloadEntry.mState        ;
        mZipLocation  = downloadEntry.mZipLocation  ;
        mContentOptions  = downloadEntry.mContentOptions  ;
    }

    @NonNull
    @Override
    public Object clone() {
        return new DownloadEntry(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }

        DownloadEntry temp = (DownloadEntry) obj;
        // Including mTimestamp means an entry copied and then re-timestamped no longer equals its
        // source.
        return new EqualsBuilder()
                .append( mTimestamp, temp.mTimestamp )
                .append( mEditionGuid, temp.mEditionGuid )
                .append( mState, temp.mState )
                .append( mZipLocation, temp.mZipLocation )
                .append(mContentOptions, temp.mContentOptions)
                .isEquals();
    }

    public ContentOptions getContentOptions() {
        return mContentOptions;
    }

    @NonNull
    public String getEditionGuid() {
        return mEditionGuid;
    }

    public PSEditionManager.PSDownloadState getState() {
        return mState;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public String getZipLocation() {
        return mZipLocation;
    }

    @Override
    public int hashCode()
    {
        // HashCodeBuilder needs odd seed and multiplier values. The appended fields match those in
        // equals, so equal entries hash the same.
        HashCodeBuilder hcb = new HashCodeBuilder( 17, 37 );
        return hcb
                .append( mEditionGuid )
                .append( mState )
                .append( mTimestamp )
                .append( mZipLocation )
                .append(mContentOptions)
                .toHashCode();
    }

    public void setContentOptions(ContentOptions options) {
        this.mContentOptions  = options;
    }

    public void setEditionGuid(@NonNull String editionID) {
        this.mEditionGuid = editionID;
    }

    public void setState(PSEditionManager.PSDownloadState state) {
        this.mState = state;
    }

    /**
     * Timestamp takes part in equals and hashCode, so changing it while the entry sits in a
     * hash-based collection makes it unreachable there.
     */
    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    public void setZipLocation(String zipLocation) {
        this.mZipLocation = zipLocation;
    }
}
