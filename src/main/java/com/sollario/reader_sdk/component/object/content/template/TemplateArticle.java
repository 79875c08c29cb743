/*
 * Stores one article of a template edition as a Room row and a Parcelable: the foreign key on
 * editionGuid ties each row to a TemplateEdition row and removes it when that edition row is
 * deleted. It adds headline, description, author and layout fields, plus lists of images and
 * videos, to the section name and article GUID kept by TemplateArticleStub, which also supplies
 * getId and getKey. addContent merges another article's images and videos into these lists,
 * matching assets by their image URLs and reporting whether anything changed. getLeadAsset and
 * getMedia then choose and order the assets, while most other IContent methods return fixed empty
 * values.
 */
package com.sollario.reader_sdk.component.object.content.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.util.PSUtils;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A non-null editionGuid must equal the id column of an existing TemplateEdition row. The index
 * serves lookups by edition, and deleting that edition row deletes its articles through the
 * cascade.
 */
@Entity(foreignKeys = @ForeignKey(entity = TemplateEdition.class,
        parentColumns = "id",
        childColumns = "editionGuid",
        onDelete = ForeignKey.CASCADE),
        indices = {@Index(value = "editionGuid")})

public class TemplateArticle extends TemplateArticleStub implements IContent {

    // Unparcels through TemplateArticle(Parcel), which restores the stub's fields and then the
    // article's own, as writeToParcel writes them.
    public static final Creator<TemplateArticle> CREATOR = new Creator<TemplateArticle>() {
        @Override
        public TemplateArticle createFromParcel(Parcel source) {
            return new TemplateArticle(source);
        }

        @Override
        public TemplateArticle[] newArray(int size) {
            return new TemplateArticle[size];
        }
    };

    private String uniqueId;
    private String articleTemplate;
    private String byline;
    private String sectionColour;
    private String shareLink;
    private int orderInSection;
    private String author;
    private String authoremail;
    private String dateCreated;
    private String publishDatetime;
    private String description;
    private String descriptionNoScript;
    private String headline;
    private String shortHeadline;
    private String subHeadline;
    private String textDescription;
    private String shortDescription;
    private String label;
    private String editionGuid;

    // The column gets a database default of 0, read as false, for rows inserted without it.
    @ColumnInfo(defaultValue = "0")
    private boolean dropcapsDisabled;

    // Either list may be null: addContent, getLeadAsset and getMedia test for null before use, and
    // the typed-list Parcel calls write a null list and read it back as null.
    private List<TemplateImage> images;
    private List<TemplateVideo> videos;

    public TemplateArticle() {
    }

    // Reads the stub's fields, then the article's own in the same order writeToParcel writes them.
    public TemplateArticle(Parcel in) {
        super(in);
        this.uniqueId = in.readString();
        this.articleTemplate = in.readString();
        this.byline = in.readString();
        this.sectionColour = in.readString();
        this.shareLink = in.readString();
        this.orderInSection = in.readInt();
        this.author = in.readString();
        this.authoremail = in.readString();
        this.dateCreated = in.readString();
        this.publishDatetime = in.readString();
        this.description = in.readString();
        this.descriptionNoScript = in.readString();
        this.headline = in.readString();
        this.shortHeadline = in.readString();
        this.subHeadline = in.readString();
        this.textDescription = in.readString();
        this.shortDescription = in.readString();
        this.label = in.readString();
        this.editionGuid = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        this.dropcapsDisabled = in.readByte() != 0;
        this.images = in.createTypedArrayList(TemplateImage.CREATOR);
        this.videos = in.createTypedArrayList(TemplateVideo.CREATOR);
    }

    // The stub's fields go first, then the article's own; keep this order in step with the Parcel
    // constructor.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.uniqueId);
        dest.writeString(this.articleTemplate);
        dest.writeString(this.byline);
        dest.writeString(this.sectionColour);
        dest.writeString(this.shareLink);
        dest.writeInt(this.orderInSection);
        dest.writeString(this.author);
        dest.writeString(this.authoremail);
        dest.writeString(this.dateCreated);
        dest.writeString(this.publishDatetime);
        dest.writeString(this.description);
        dest.writeString(this.descriptionNoScript);
        dest.writeString(this.headline);
        dest.writeString(this.shortHeadline);
        dest.writeString(this.subHeadline);
        dest.writeString(this.textDescription);
        dest.writeString(this.shortDescription);
        dest.writeString(this.label);
        dest.writeString(this.editionGuid);
        dest.writeByte(this.dropcapsDisabled ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.videos);
    }

    // Merges only the image and video lists of another TemplateArticle; the scalar fields here and
    // in the stub are never changed, and any other IContent returns false. The result is true when
    // a matched asset's own addContent reports a change or when at least one asset is appended. It
    // is false otherwise, including when both incoming lists are null.
    @Override
    public boolean addContent(IContent incomingContent) {
        boolean misMatch = false;
        if (incomingContent instanceof TemplateArticle) {
            TemplateArticle tc = (TemplateArticle) incomingContent;

            //Collection iteration - images
            if (tc.images != null) {
                ArrayList<TemplateImage> additions = new ArrayList<>();
                List<TemplateImage> currentContent = this.images;
                List<TemplateImage> newContent = tc.images;
                // With no list here, a new list takes every incoming image, so an incoming empty
                // list leaves this.images as an empty list while the method still reports no
                // change.
                if (currentContent == null) {
                    currentContent = new ArrayList<>();
                    additions.addAll(tc.getImages());
                    this.images = currentContent;
                } else {
                    // An incoming image matches a current one when their non-empty image URLs are
                    // equal or their non-empty small image URLs are equal. The two tests run
                    // separately, so a pair equal on both gets addContent twice, and one incoming
                    // image may merge into several current images.
                    for (TemplateImage newImageAsset : newContent) {
                        boolean newImageFound = false;
                        boolean imgMatched = false;
                        for (TemplateImage ccImageAsset : currentContent) {
                            if (!TextUtils.isEmpty(ccImageAsset.getImage()) &&
                                    ccImageAsset.getImage().equals(newImageAsset.getImage())) {
                                imgMatched = true;
                                if (ccImageAsset.addContent(newImageAsset)) {
                                    newImageFound = true;
                                }
                            }

                            if (!TextUtils.isEmpty(ccImageAsset.getImageSmall()) &&
                                    ccImageAsset.getImageSmall().equals(newImageAsset.getImageSmall())) {
                                imgMatched = true;
                                if (ccImageAsset.addContent(newImageAsset)) {
                                    newImageFound = true;
                                }
                            }
                        }

                        // Unmatched images wait in additions until the loop ends, so they are not
                        // compared with later incoming images: two incoming images with the same
                        // URL, neither present here, are both appended.
                        if (!imgMatched) {
                            additions.add(newImageAsset);
                        }
                        if (newImageFound && !misMatch) {
                            misMatch = true;
                        }
                    }
                }
                // addAll is evaluated before the flag test, so additions are always appended; it
                // returns true only when additions is non-empty.
                if (currentContent.addAll(additions) && !misMatch) {
                    misMatch = true;
                }
            }

            //Collection iteration - videos
            if (tc.videos != null) {
                ArrayList<TemplateVideo> additions = new ArrayList<>();
                List<TemplateVideo> currentContent = this.videos;
                List<TemplateVideo> newContent = tc.videos;
                if (currentContent == null) {
                    currentContent = new ArrayList<>();
                    additions.addAll(tc.getVideos());
                    this.videos = currentContent;
                } else {
                    for (TemplateVideo newVideoAsset : newContent) {
                        boolean newImageFound = false;
                        boolean vidMatched = false;
                        for (TemplateVideo ccVideoAsset : currentContent) {
                            if (!TextUtils.isEmpty(ccVideoAsset.getVideoImageUrl()) &&
                                    ccVideoAsset.getVideoImageUrl().equals(newVideoAsset.getVideoImageUrl())) {
                                vidMatched = true;
                                if (ccVideoAsset.addContent(newVideoAsset)) {
                                    newImageFound = true;
                                }
                            }

                            if (!TextUtils.isEmpty(ccVideoAsset.getVideoImageUrlSmall()) &&
                                    ccVideoAsset.getVideoImageUrlSmall().equals(newVideoAsset.getVideoImageUrlSmall())) {
                                vidMatched = true;
                                if (ccVideoAsset.addContent(newVideoAsset)) {
                                    newImageFound = true;
                                }
                            }
                        }

                        if (!vidMatched) {
                            additions.add(newVideoAsset);
                        }
                        if (newImageFound && !misMatch) {
                            misMatch = true;
                        }
                    }
                }
                // Returning true here gives the same result as falling through, since misMatch
                // only ever changes from false to true.
                if (currentContent.addAll(additions) && !misMatch) {
                    return true;
                }
            }
        }

        return misMatch;
    }

    public String getArticleTemplate() {
        return articleTemplate;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthoremail() {
        return authoremail;
    }

    public String getByline() {
        return byline;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionNoScript() {
        return descriptionNoScript;
    }

    public String getEditionGuid() {
        return editionGuid;
    }

    public String getHeadline() {
        return headline;
    }

    // getId and getKey both return the article GUID held by the stub.
    @Override
    public String getId() {
        return getArticleGuid();
    }

    public List<TemplateImage> getImages() {
        return images;
    }

    @Override
    public String getKey() {
        return getArticleGuid();
    }

    public String getLabel() {
        return label;
    }

    // Picks the first image flagged as lead, else the first video flagged as lead, else the first
    // image, else the first video, else null. Example: an unflagged image I1 and a flagged video
    // V1 give V1; with no flags at all the result is I1.
    public IContent getLeadAsset() {
        IContent asset = null;
        if (this.images != null) {
            asset = this.images.stream().filter(TemplateImage::isLeadAsset).findFirst().orElse(null);
        }
        if (asset == null && this.videos != null) {
            asset = this.videos.stream().filter(TemplateVideo::isLeadAsset).findFirst().orElse(null);
        }
        if (asset == null && this.images != null) {
            asset = this.images.stream().findFirst().orElse(null);
        }
        if (asset == null && this.videos != null) {
            asset = this.videos.stream().findFirst().orElse(null);
        }
        return asset;
    }

    // Lists the lead asset first, then every other video, then every other image. The lead is
    // skipped by reference, so an equal but separate copy in a list is still included. Example:
    // images [I1, I2], videos [V1], nothing flagged: the lead is I1 and the result is [I1, V1,
    // I2].
    public List<IContent> getMedia() {
        List<IContent> assets = new ArrayList<>();

        IContent tmpLeadAsset = getLeadAsset();
        if (tmpLeadAsset != null) {
            assets.add(tmpLeadAsset);
        }

        if (this.videos != null) {
            for (TemplateVideo video : this.videos) {
                if (video != tmpLeadAsset) {
                    assets.add(video);
                }
            }
        }

        if (this.images != null) {
            for (TemplateImage image : this.images) {
                if (image != tmpLeadAsset) {
                    assets.add(image);
                }
            }
        }

        return assets;
    }

    public int getOrderInSection() {
        return orderInSection;
    }

    public String getPublishDatetime() {
        return publishDatetime;
    }

    public String getSectionColour() {
        return sectionColour;
    }

    public String getShareLink() {
        return shareLink;
    }

    // A null or empty stored value is replaced by text derived from the description: images are
    // stripped, PSUtils.makeShortDescription is applied with 8, and the result passes through
    // PSUtils.verify. The derived text is not stored, so it is rebuilt on each call and follows
    // later changes to the description.
    public String getShortDescription() {
        if (TextUtils.isEmpty(this.shortDescription)) {
            return PSUtils.verify(PSUtils.makeShortDescription(PSUtils.stripImages(this.getDescription()), 8));
        }
        return shortDescription;
    }

    public String getShortHeadline() {
        return shortHeadline;
    }

    // From here to isFromZip, every IContent method except getSizeOfContent returns a fixed value
    // (null, 0 or false) that is taken from no field.
    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public String getParentId() {
        return null;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public long getLastModified() {
        return 0;
    }

    @Override
    public String getPageType() {
        return null;
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public boolean isBookmarked() {
        return false;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getContentDir() {
        return null;
    }

    // Measures the object by Java-serializing it, including the image and video lists, and returns
    // the number of bytes written. If writing fails, for example because some referenced object is
    // not Serializable, the stack trace is printed and 0 is returned.
    @Override
    public int getSizeOfContent() {
        int kb = 0;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(this);
            byte[] data = baos.toByteArray();
            kb = data.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  kb;
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public boolean isFromCache() {
        return false;
    }

    @Override
    public boolean isFromZip() {
        return false;
    }

    public String getSubHeadline() {
        return subHeadline;
    }

    public String getTextDescription() {
        return textDescription;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public List<TemplateVideo> getVideos() {
        return videos;
    }

    public boolean isDropcapsDisabled() {
        return dropcapsDisabled;
    }

    public void setArticleTemplate(String articleTemplate) {
        this.articleTemplate = articleTemplate;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthoremail(String authoremail) {
        this.authoremail = authoremail;
    }

    public void setByline(String byline) {
        this.byline = byline;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionNoScript(String descriptionNoScript) {
        this.descriptionNoScript = descriptionNoScript;
    }

    public void setDropcapsDisabled(boolean dropcapsDisabled) {
        this.dropcapsDisabled = dropcapsDisabled;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setImages(List<TemplateImage> images) {
        this.images = images;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOrderInSection(int orderInSection) {
        this.orderInSection = orderInSection;
    }

    public void setPublishDatetime(String publishDatetime) {
        this.publishDatetime = publishDatetime;
    }

    public void setSectionColour(String sectionColour) {
        this.sectionColour = sectionColour;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setShortHeadline(String shortHeadline) {
        this.shortHeadline = shortHeadline;
    }

    public void setSubHeadline(String subHeadline) {
        this.subHeadline = subHeadline;
    }

    public void setTextDescription(String textDescription) {
        this.textDescription = textDescription;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setVideos(List<TemplateVideo> videos) {
        this.videos = videos;
    }
}
