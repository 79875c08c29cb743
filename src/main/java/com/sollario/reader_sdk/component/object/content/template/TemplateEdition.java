/*
 * Stores an edition as a Room row, extending ReaderEdition with template settings, processing
 * timestamps, push and processing flags, edition rules, and in-memory lists of sections and
 * pullouts that Room does not store because they are marked @Ignore. addContent layers these
 * fields onto the base class's merge. The lists and page-browser sections are filled only while
 * missing here, strings, positive timestamps and rules are overwritten when the incoming value is
 * set and differs, and the three flags follow any change. Parcelling, equals and hashCode rest
 * entirely on ReaderEdition, so the fields declared here are lost in a Parcel round trip and do
 * not affect equality.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.listener.IBrowsable;
import com.sollario.reader_sdk.component.object.config.PSConfigEditionRules;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Entity
public class TemplateEdition extends ReaderEdition implements IBrowsable
{

    /**
     * Names this class as the source of errors reported from addContent.
     */
    private static final String TAG = TemplateEdition.class.getCanonicalName();
    public static final Creator<TemplateEdition> CREATOR = new Creator<TemplateEdition>() {
        @Override
        public TemplateEdition createFromParcel(Parcel source) {
            return new TemplateEdition(source);
        }

        @Override
        public TemplateEdition[] newArray(int size) {
            return new TemplateEdition[size];
        }
    };
    @ColumnInfo(name = "islive")
    private boolean isLive;
    @ColumnInfo(name = "applicationguid")
    private String applicationGuid;
    @ColumnInfo(name = "articlemode")
    private String articleMode;
    @ColumnInfo(name = "mPageBrowserSections")
    private SparseArray<String> mPageBrowserSections;
    @ColumnInfo(name = "datemode")
    private String dateMode;
    @ColumnInfo(name = "flow")
    private String flow;
    @ColumnInfo(name = "image")
    private String image;
    @ColumnInfo(name = "lastprocessed")
    private long lastProcessed;
    @ColumnInfo(name = "cache")
    private String cache;
    /**
     * Not stored by Room; these lists live only in memory and reach this object through the copy
     * constructor, the setters or addContent.
     */
    @Ignore
    private List<TemplateSection> templateSections;
    @Ignore
    private List<TemplatePullout> mTemplatePullouts;
    @ColumnInfo(name = "epochPubDate")
    private long epochPubDate;
    /**
     * These defaults also hold for editions built from a Parcel, since that path never sets them:
     * silentPushSent is false and finishedProcessing is true.
     */
    @ColumnInfo(name = "silentpushsent")
    private boolean silentPushSent = false;

    @ColumnInfo(name = "finishedprocessing")
    private boolean finishedProcessing = true;

    /**
     * Has no ColumnInfo name, so Room names its column after the field.
     */
    private PSConfigEditionRules editionRules;

    /**
     * Reads only what ReaderEdition wrote; every field declared here keeps its initial value.
     */
    public TemplateEdition(Parcel in) {
        super(in);
    }

    public TemplateEdition() {
    }

    /**
     * Copies references, not contents, so this edition and the source share the same section and
     * pullout lists, SparseArray and rules object.
     */
    public TemplateEdition(TemplateEdition edition) {
        super(edition);
        this.isLive = edition.isLive;
        this.applicationGuid = edition.applicationGuid;
        this.articleMode = edition.articleMode;
        this.mPageBrowserSections = edition.mPageBrowserSections;
        this.dateMode = edition.dateMode;
        this.flow = edition.flow;
        this.image = edition.image;
        this.lastProcessed = edition.lastProcessed;
        this.cache = edition.cache;
        this.templateSections = edition.templateSections;
        this.mTemplatePullouts = edition.mTemplatePullouts;
        this.epochPubDate = edition.epochPubDate;
        this.silentPushSent = edition.silentPushSent;
        this.finishedProcessing = edition.finishedProcessing;
        this.editionRules = edition.editionRules;
    }

    /**
     * Starts from ReaderEdition's own merge result, so a change found only by the base class still
     * triggers the flag copy at the end.
     */
    @Override
    public boolean addContent(IContent contents) {
        boolean misMatch = super.addContent(contents);
        try {
            if (contents instanceof TemplateEdition) {
                TemplateEdition tc = (TemplateEdition) contents;

                // The lists and the page-browser sections are taken by reference, only while null
                // here, and are never replaced or merged once set.
                if (this.getTemplateSections() == null && tc.templateSections != null) {
                    this.setTemplateSections(tc.templateSections);
                    misMatch = true;
                }

                if (this.getTemplatePullouts() == null && tc.mTemplatePullouts != null) {
                    this.setTemplatePullouts(tc.mTemplatePullouts);
                    misMatch = true;
                }

                if (this.getPageBrowserSections() == null && tc.mPageBrowserSections != null) {
                    this.setPageBrowserSections(tc.mPageBrowserSections);
                    misMatch = true;
                }

                // For each string, an incoming null or empty value never clears this one, and a
                // non-empty, different value replaces it. Example: a null flow here and an
                // incoming "a" sets "a" and reports a change; an incoming "" keeps the current
                // flow.
                String localFlow = tc.getFlow();
                if (!TextUtils.isEmpty(localFlow) && !localFlow.equals(this.getFlow())) {
                    this.setFlow(localFlow);
                    misMatch = true;
                }

                String localImage = tc.getImage();
                if (!TextUtils.isEmpty(localImage) && !localImage.equals(this.getImage())) {
                    this.setImage(localImage);
                    misMatch = true;
                }

                String localDateMode = tc.getDateMode();
                if (!TextUtils.isEmpty(localDateMode) && !localDateMode.equals(this.getDateMode())) {
                    this.setDateMode(localDateMode);
                    misMatch = true;
                }

                String localArticleMode = tc.getArticleMode();
                if (!TextUtils.isEmpty(localArticleMode) && !localArticleMode.equals(this.getArticleMode())) {
                    this.setArticleMode(localArticleMode);
                    misMatch = true;
                }

                // Timestamps count only when positive, so an incoming 0 leaves the stored value
                // alone.
                long localLastProcessed = tc.getLastProcessed();
                if (localLastProcessed > 0 && localLastProcessed != this.getLastProcessed()) {
                    this.setLastProcessed(localLastProcessed);
                    misMatch = true;
                }

                String localApplicationGuid = tc.getApplicationGuid();
                if (!TextUtils.isEmpty(localApplicationGuid) && !localApplicationGuid.equals(this.getApplicationGuid())) {
                    this.setApplicationGuid(localApplicationGuid);
                    misMatch = true;
                }

                String localCache = tc.getCache();
                if (!TextUtils.isEmpty(localCache) && !localCache.equals(this.getCache())) {
                    this.setCache(localCache);
                    misMatch = true;
                }

                long localEpochPubDate = tc.getEpochPubDate();
                if (localEpochPubDate > 0 && localEpochPubDate != this.getEpochPubDate()) {
                    this.setEpochPubDate(localEpochPubDate);
                    misMatch = true;
                }

                // Rules are compared with PSConfigEditionRules.equals, and a null incoming value
                // never clears them.
                PSConfigEditionRules localEditionRules = tc.getEditionRules();
                if (localEditionRules != null && !localEditionRules.equals(this.getEditionRules())) {
                    this.setEditionRules(localEditionRules);
                    misMatch = true;
                }

                // The three flags do not signal a change themselves. They are copied, false values
                // included, only when something else changed, so an incoming edition that differs
                // only in isLive leaves this one as it is.
                if (misMatch) {
                    this.setLive(tc.isLive());
                    this.setSilentPushSent(tc.isSilentPushSent());
                    this.setFinishedProcessing(tc.isFinishedProcessing());
                }
            }

        } catch (Exception e) {
            ContentException inCe = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            inCe.setInternalException(e);
            ReaderManager.reportError(inCe);
        }

        return misMatch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only ReaderEdition's equals decides; none of the fields declared here take part, matching
     * hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TemplateEdition that = (TemplateEdition) o;

        return new EqualsBuilder()
                .appendSuper(super.equals(o))
                .isEquals();
    }

    public String getApplicationGuid() {
        return applicationGuid;
    }

    public String getArticleMode() {
        return articleMode;
    }

    public String getCache() {
        return cache;
    }

    public String getDateMode() {
        return dateMode;
    }

    public PSConfigEditionRules getEditionRules() {
        return editionRules;
    }

    public long getEpochPubDate() {
        return epochPubDate;
    }

    public String getFlow() {
        return flow;
    }

    @Override
    public String getImage() {
        return image;
    }

    public long getLastProcessed() {
        return lastProcessed;
    }

    public SparseArray<String> getPageBrowserSections() {
        return mPageBrowserSections;
    }

    /**
     * Returns the publication id held by ReaderEdition.
     */
    @Nullable
    @Override
    public String getPubGuid() {
        return getPublicationId();
    }

    /**
     * getPageId, getPageNum and getIosPid return fixed values, null or 0, taken from no field.
     */
    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public int getPageNum() {
        return 0;
    }

    @Override
    public String getIosPid() {
        return null;
    }

    public List<TemplatePullout> getTemplatePullouts() {
        return mTemplatePullouts;
    }

    public List<TemplateSection> getTemplateSections() {
        return templateSections;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .toHashCode();
    }

    public boolean isFinishedProcessing() {
        return finishedProcessing;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isSilentPushSent() {
        return silentPushSent;
    }

    public void setApplicationGuid(String applicationGuid) {
        this.applicationGuid = applicationGuid;
    }

    public void setArticleMode(String articleMode) {
        this.articleMode = articleMode;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }

    public void setDateMode(String dateMode) {
        this.dateMode = dateMode;
    }

    public void setEditionRules(PSConfigEditionRules editionRules) {
        this.editionRules = editionRules;
    }

    public void setEpochPubDate(long epochPubDate) {
        this.epochPubDate = epochPubDate;
    }

    public void setFinishedProcessing(boolean finishedProcessing) {
        this.finishedProcessing = finishedProcessing;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLastProcessed(long lastProcessed) {
        this.lastProcessed = lastProcessed;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setPageBrowserSections(SparseArray<String> pageBrowserSections) {
        this.mPageBrowserSections = pageBrowserSections;
    }

    public void setSilentPushSent(boolean silentPushSent) {
        this.silentPushSent = silentPushSent;
    }

    public void setTemplatePullouts(List<TemplatePullout> templatePullouts) {
        this.mTemplatePullouts = templatePullouts;
    }

    public void setTemplateSections(List<TemplateSection> templateSections) {
        this.templateSections = templateSections;
    }

    /**
     * Writes only ReaderEdition's fields, which is all that TemplateEdition(Parcel) reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
