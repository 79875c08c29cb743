/*
 * Serializable and Parcelable set of edition layout rules: an autolive flag, article view and
 * phone template names, lists of excluded section ribbon, section and article pages, lists
 * controlling section and header display, and a placeholder image. Plain getters and setters hand
 * out and store the list references themselves, so a caller changing a returned list changes this
 * object. writeToParcel and the Parcel constructor must handle fields in the same order, and
 * CREATOR is what Android uses to rebuild instances from a Parcel.
 */
package com.sollario.reader_sdk.component.object.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class PSConfigEditionRules implements Serializable, Parcelable {
    /*
    Edition topology rule-set POJO to manipulate edition data
    at edition content level.
     */
    private boolean autolive;
    private String articleview;
    private String phoneTemplate;
    private List<String> excludedSectionRibbon;
    private List<String> excludedSectionPages;
    private List<String> excludedArticlePages;
    private List<String> showSectionOnArticleView;
    private List<String> showHeaderOnSection;
    private String placeholderImage;

    /**
     * Leaves autolive false and every string and list null until setters fill them.
     */
    public PSConfigEditionRules() {
    }

    public String getArticleview() {
        return articleview;
    }

    public List<String> getExcludedArticlePages() {
        return excludedArticlePages;
    }

    public List<String> getExcludedSectionPages() {
        return excludedSectionPages;
    }

    public List<String> getExcludedSectionRibbon() {
        return excludedSectionRibbon;
    }

    public String getPhoneTemplate() {
        return phoneTemplate;
    }

    public String getPlaceholderImage() {
        return placeholderImage;
    }

    public List<String> getShowHeaderOnSection() {
        return showHeaderOnSection;
    }

    public List<String> getShowSectionOnArticleView() {
        return showSectionOnArticleView;
    }

    public boolean isAutolive() {
        return autolive;
    }

    public void setArticleview(String articleview) {
        this.articleview = articleview;
    }

    public void setAutolive(boolean autolive) {
        this.autolive = autolive;
    }

    public void setExcludedArticlePages(List<String> excludedArticlePages) {
        this.excludedArticlePages = excludedArticlePages;
    }

    public void setExcludedSectionPages(List<String> excludedSectionPages) {
        this.excludedSectionPages = excludedSectionPages;
    }

    public void setExcludedSectionRibbon(List<String> excludedSectionRibbon) {
        this.excludedSectionRibbon = excludedSectionRibbon;
    }

    public void setPhoneTemplate(String phoneTemplate) {
        this.phoneTemplate = phoneTemplate;
    }

    public void setPlaceholderImage(String placeholderImage) {
        this.placeholderImage = placeholderImage;
    }

    public void setShowHeaderOnSection(List<String> showHeaderOnSection) {
        this.showHeaderOnSection = showHeaderOnSection;
    }

    public void setShowSectionOnArticleView(List<String> showSectionOnArticleView) {
        this.showSectionOnArticleView = showSectionOnArticleView;
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order: autolive, articleview, phoneTemplate, the five lists, then
     * placeholderImage. The Parcel constructor reads in the same order; reordering or adding a
     * field in only one of the two shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag travels as a byte, 1 for true and 0 for false; the reading side treats any
        // non-zero byte as true.
        dest.writeByte(this.autolive ? (byte) 1 : (byte) 0);
        dest.writeString(this.articleview);
        dest.writeString(this.phoneTemplate);
        // writeStringList marks a null list distinctly and createStringArrayList then returns
        // null, so null and empty lists keep their difference across the round trip; lists come
        // back as ArrayList whatever their original type.
        dest.writeStringList(this.excludedSectionRibbon);
        dest.writeStringList(this.excludedSectionPages);
        dest.writeStringList(this.excludedArticlePages);
        dest.writeStringList(this.showSectionOnArticleView);
        dest.writeStringList(this.showHeaderOnSection);
        dest.writeString(this.placeholderImage);
    }

    public PSConfigEditionRules(Parcel in) {
        this.autolive = in.readByte() != 0;
        this.articleview = in.readString();
        this.phoneTemplate = in.readString();
        this.excludedSectionRibbon = in.createStringArrayList();
        this.excludedSectionPages = in.createStringArrayList();
        this.excludedArticlePages = in.createStringArrayList();
        this.showSectionOnArticleView = in.createStringArrayList();
        this.showHeaderOnSection = in.createStringArrayList();
        this.placeholderImage = in.readString();
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<PSConfigEditionRules> CREATOR = new Parcelable.Creator<PSConfigEditionRules>() {
        @Override
        public PSConfigEditionRules createFromParcel(Parcel source) {
            return new PSConfigEditionRules(source);
        }

        @Override
        public PSConfigEditionRules[] newArray(int size) {
            return new PSConfigEditionRules[size];
        }
    };
}
