/*
 * A template page that extends PopupPage with layout and section data: level, section, template
 * names, colour, order, article stubs, full articles, puzzles, adverts and hyperlinks. It is a
 * Room entity that keeps the full article list out of the table, and a Parcelable that writes its
 * parent's fields before its own. addContent merges a newer copy of the page into this one,
 * replacing only the fields the incoming page has set, and then hands off to PopupPage. compareTo
 * orders pages by template name descending, then by orderBy ascending, and the copy constructor
 * takes every field from another page.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PopupPage;

import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * inheritSuperIndices makes Room keep the indices declared on PopupPage for this entity's table.
 */
@Entity(inheritSuperIndices = true)
public class TemplatePage extends PopupPage implements Comparable<TemplatePage> {
    /**
     * The Parcel form stores the ordinal of these constants, so reordering or inserting them
     * changes the meaning of already parcelled values.
     */
    public enum SECTION_PAGE {
        FIRST_EVER, FIRST_IN_SECTION, NONE
    }

    /**
     * Unparcels through the Parcel constructor, which first passes the Parcel to PopupPage.
     */
    public static final Creator<TemplatePage> CREATOR = new Creator<TemplatePage>() {
        @Override
        public TemplatePage createFromParcel(Parcel in) {
            return new TemplatePage(in);
        }

        @Override
        public TemplatePage[] newArray(int size) {
            return new TemplatePage[size];
        }
    };
    /**
     * Tag given to ContentException when copying or merging throws.
     */
    private static final String TAG = "PS_" + TemplatePage.class.getSimpleName();

    private String level;
    private String section;
    @Nullable
    private List<TemplateArticleStub> articles;
    /**
     * Room's Ignore keeps the full articles out of the stored entity, so they are not saved to the
     * database.
     */
    @Ignore
    private List<TemplateArticle> mFullArticles;
    private boolean isFullPage = false;
    /**
     * -1 means unset here and in orderBy, and addContent copies either value from the incoming
     * page only when it is not -1.
     */
    private int platformId = -1;
    private String originalTemplateName;
    private String templateName;
    private String sectionColour;
    private int orderBy = -1;
    private List<TemplatePuzzle> mPuzzles;
    /**
     * Marks whether this page is the first one ever or the first one in its section.
     */
    private SECTION_PAGE isSectionPage = SECTION_PAGE.NONE;
    private List<TemplateAdvert> mAdverts;
    private List<String> mHyperlinks;
    private boolean pullout;
    private String appendToUrl;
    public TemplatePage() {
        super();
    }

    public boolean isFullPage() {
        return isFullPage;
    }

    public void setFullPage(boolean isfullPage) {
        this.isFullPage = isfullPage;
    }

    @Nullable
    public List<TemplateArticleStub> getArticles() {
        return articles;
    }

    @Nullable
    public List<TemplateArticle> getFullArticles() {
        return mFullArticles;
    }

    public String getSection() {
        return section;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setArticles(@Nullable List<TemplateArticleStub> articles) {
        this.articles = articles;
    }

    /**
     * This is the list that equals and hashCode use, so replacing it changes the page's equality
     * and hash.
     */
    public void setFullArticles(@Nullable List<TemplateArticle> articles) {
        this.mFullArticles = articles;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public String getParentId() {
        return null;
    }

    public String getOriginalTemplateName() {
        return originalTemplateName;
    }

    public void setOriginalTemplateName(String originalTemplateName) {
        this.originalTemplateName = originalTemplateName;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getSectionColour() {
        return sectionColour;
    }

    public void setSectionColour(String sectionColour) {
        this.sectionColour = sectionColour;
    }

    public int getOrderBy() {
        return this.orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public SECTION_PAGE getIsSectionPage() {
        return this.isSectionPage;
    }

    public void setIsSectionPage(SECTION_PAGE isSectionPage) {
        this.isSectionPage = isSectionPage;
    }

    public List<TemplatePuzzle> getPuzzles() {
        return mPuzzles;
    }

    public void setPuzzles(List<TemplatePuzzle> puzzles) {
        this.mPuzzles = puzzles;
    }

    public List<String> getHyperlinks() {
        return mHyperlinks;
    }

    public void setHyperlinks(List<String> hyperlinks) {
        this.mHyperlinks = hyperlinks;
    }

    public boolean isPullout() {
        return pullout;
    }

    public void setPullout(boolean pullout) {
        this.pullout = pullout;
    }

    public String getAppendToUrl() {
        return appendToUrl;
    }

    public void setAppendToUrl(String appendToUrl) {
        this.appendToUrl = appendToUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares what PopupPage.equals compares plus the full article list, and no other field of
     * this class. Two pages that differ only in, say, template name are therefore equal. hashCode
     * uses the same two parts.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TemplatePage that = (TemplatePage) o;

        return new EqualsBuilder()
                .appendSuper(super.equals(o))
                .append(mFullArticles, that.getFullArticles())
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(mFullArticles)
                .toHashCode();
    }

    /**
     * Sorts by template name descending, then by orderBy ascending. ObjectUtils.compare puts a
     * null name before any other, and the sign flip then moves null names after every named page.
     * Example: for "B" against "A" the positive result becomes negative, so "B" comes first. For
     * equal names, orderBy 2 against 5 gives a negative result, so 2 comes first.
     */
    @Override
    public int compareTo(TemplatePage o) {
        int returnInt;

        //Sort by template name first
        String ourName = getTemplateName();
        String theirName = o.getTemplateName();

        returnInt = ObjectUtils.compare(ourName, theirName);

        //Reverse order to get descending names
        returnInt *= -1;

        //Return name compare if they are not the same
        if (returnInt != 0) {
            return returnInt;
        }

        //If names are the same, then compare 'order' int to get ascending order
        int ourOrder = getOrderBy();
        int theirOrder = o.getOrderBy();

        return Integer.compare(ourOrder, theirOrder);
    }

    @Nullable
    public List<TemplateAdvert> getAdverts() {
        return mAdverts;
    }

    public void setAdverts(List<TemplateAdvert> adverts) {
        this.mAdverts = adverts;
    }

    /**
     * Copies each field through the getters. If one throws, the error is reported through
     * ReaderManager, and the fields after it keep their defaults.
     */
    public TemplatePage(TemplatePage source) {
        super(source);
        try {
            this.level = source.getLevel();
            this.section = source.getSection();
            // Lists are shared with the source rather than copied, so changes to the list through
            // one page show in the other.
            this.articles = source.getArticles();
            this.mFullArticles = source.getFullArticles();
            this.isFullPage = source.isFullPage();
            this.platformId = source.getPlatformId();
            this.originalTemplateName = source.getOriginalTemplateName();
            this.templateName = source.getTemplateName();
            this.sectionColour = source.getSectionColour();
            this.orderBy = source.getOrderBy();
            this.isSectionPage = source.getIsSectionPage();
            this.mAdverts = source.getAdverts();
            this.appendToUrl = source.getAppendToUrl();
            this.pullout = source.isPullout();
            this.mPuzzles = source.getPuzzles();
            this.mHyperlinks = source.getHyperlinks();
        } catch(Exception e) {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TemplatePage.TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }
    }

    /**
     * Reads the parent's fields, then the page's own in the same order writeToParcel writes them.
     */
    public TemplatePage(Parcel in) {
        super(in);
        this.level = in.readString();
        this.section = in.readString();
        this.articles = in.createTypedArrayList(TemplateArticleStub.CREATOR);
        this.mFullArticles = in.createTypedArrayList(TemplateArticle.CREATOR);
        this.isFullPage = in.readByte() != 0;
        this.platformId = in.readInt();
        this.originalTemplateName = in.readString();
        this.templateName = in.readString();
        this.sectionColour = in.readString();
        this.orderBy = in.readInt();
        this.mPuzzles = in.createTypedArrayList(TemplatePuzzle.CREATOR);
        int sectionPage = in.readInt();
        // -1 stands for a null marker; any other value is taken as an index into
        // SECTION_PAGE.values().
        this.isSectionPage = sectionPage == -1 ? null : SECTION_PAGE.values()[sectionPage];
        this.mAdverts = in.createTypedArrayList(TemplateAdvert.CREATOR);
        this.mHyperlinks = in.createStringArrayList();
        this.pullout = in.readByte() != 0;
        this.appendToUrl = in.readString();
    }

    // The parent's fields go first, then the page's own; keep this order in step with the Parcel
    // constructor.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.level);
        dest.writeString(this.section);
        // writeTypedList marks a null list, so createTypedArrayList in the Parcel constructor
        // returns null for it and the Nullable lists survive the round trip.
        dest.writeTypedList(this.articles);
        dest.writeTypedList(this.mFullArticles);
        dest.writeByte(this.isFullPage ? (byte) 1 : (byte) 0);
        dest.writeInt(this.platformId);
        dest.writeString(this.originalTemplateName);
        dest.writeString(this.templateName);
        dest.writeString(this.sectionColour);
        dest.writeInt(this.orderBy);
        dest.writeTypedList(this.mPuzzles);
        dest.writeInt(this.isSectionPage == null ? -1 : this.isSectionPage.ordinal());
        dest.writeTypedList(this.mAdverts);
        dest.writeStringList(this.mHyperlinks);
        dest.writeByte(this.pullout ? (byte) 1 : (byte) 0);
        dest.writeString(this.appendToUrl);
    }

    /**
     * Each field of the incoming page replaces ours only when it is set. For strings and lists
     * that means non-null, for platformId and orderBy not -1, and for isSectionPage not NONE.
     * Lists are taken by reference, not copied. section and isFullPage are not merged. Content
     * that is not a TemplatePage skips this step, and in every case PopupPage.addContent runs last
     * and its result is returned, even after an exception here has been reported.
     */
    @Override
    public boolean addContent(IContent content) {

        try {
            if (content instanceof TemplatePage) {
                TemplatePage templateContent = (TemplatePage) content;

                String level = templateContent.level;
                if (level != null) {
                    this.level = level;
                }

                @Nullable
                List<TemplateArticleStub> articles = templateContent.articles;
                if (articles != null) {
                    this.articles = articles;
                }

                @Nullable
                List<TemplateArticle> fArticles = templateContent.mFullArticles;
                if (fArticles != null) {
                    this.mFullArticles = fArticles;
                }

                @Nullable
                List<TemplateAdvert> adverts = templateContent.mAdverts;
                if (adverts != null) {
                    this.mAdverts = adverts;
                }

                int platId = templateContent.platformId;
                if (platId != -1) {
                    this.platformId = platId;
                }

                String templateName = templateContent.originalTemplateName;
                if (templateName != null) {
                    this.originalTemplateName = templateName;
                }

                String contName = templateContent.templateName;
                if (contName != null) {
                    this.templateName = contName;
                }

                String secColour = templateContent.sectionColour;
                if (secColour != null) {
                    this.sectionColour = secColour;
                }

                int ordBy = templateContent.orderBy;
                if (ordBy != -1) {
                    this.orderBy = ordBy;
                }

                // Only NONE is skipped, so a null incoming value passes this check and clears
                // ours.
                SECTION_PAGE secPage = templateContent.isSectionPage;
                if (secPage != SECTION_PAGE.NONE) {
                    this.isSectionPage = secPage;
                }

                List<TemplatePuzzle> puzzles = templateContent.mPuzzles;
                if (puzzles != null) {
                    this.mPuzzles = puzzles;
                }

                @Nullable
                List<String> hyperlinks = templateContent.mHyperlinks;
                if (hyperlinks != null) {
                    this.mHyperlinks = hyperlinks;
                }

                String urlString = templateContent.appendToUrl;
                if (urlString != null) {
                    this.appendToUrl = urlString;
                }

                // pullout has no unset value, unlike the fields above, so the incoming flag always
                // replaces ours, whether true or false.
                boolean isPullout = templateContent.isPullout();
                setPullout(isPullout);
            }
        } catch(Exception e) {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TemplatePage.TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }

        return super.addContent(content);
    }

}
