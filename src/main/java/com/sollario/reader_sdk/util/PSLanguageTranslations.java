/*
 * Holds the user interface text strings read from JSON by Gson, with each field filled from the
 * JSON key named in its annotation. A single shared instance is published by calling setInstance
 * on a parsed object, and callers read it back through getInstance. A field whose key is absent
 * from the JSON stays null. The class is Serializable, so an instance can be placed in a Bundle or
 * Intent extra.
 */
package com.sollario.reader_sdk.util;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PSLanguageTranslations implements Serializable
{
    /**
     * Each explicit serialized name fixes the JSON key, so renaming a field in code does not
     * change which key fills it.
     */
    @SerializedName("noInternet")
    public String noInternet;

    @SerializedName("tryRefresh")
    public String tryRefresh;

    @SerializedName("next")
    public String next;

    @SerializedName("previous")
    public String previous;

    @SerializedName("close")
    public String close;

    @SerializedName("of")
    public String of;

    @SerializedName("pageBrowser")
    public String pageBrowser;

    @SerializedName("cancel")
    public String cancel;

    @SerializedName("save")
    public String save;

    @SerializedName("rememberDecision")
    public String rememberDecision;

    @SerializedName("yesPlease")
    public String yesPlease;

    @SerializedName("noThanks")
    public String noThanks;

    @SerializedName("backPage")
    public String backPage;

    @SerializedName("frontPage")
    public String frontPage;

    @SerializedName("leftPage")
    public String leftPage;

    @SerializedName("left")
    public String left;

    @SerializedName("rightPage")
    public String rightPage;

    @SerializedName("right")
    public String right;

    @SerializedName("viewAllPages")
    public String viewAllPages;

    @SerializedName("whichPagesBookmark")
    public String whichPagesBookmark;

    @SerializedName("bothPages")
    public String bothPages;

    @SerializedName("page")
    public String page;

    @SerializedName("bookmarks")
    public String bookmarks;

    @SerializedName("article")
    public String article;

    @SerializedName("paragraphs")
    public String paragraphs;

    @SerializedName("textSizeDesc")
    public String textSizeDesc;

    @SerializedName("textSizeTitle")
    public String textSizeTitle;

    @SerializedName("previousArticle")
    public String previousArticle;

    @SerializedName("nextArticle")
    public String nextArticle;

    @SerializedName("firstArticle")
    public String firstArticle;

    @SerializedName("lastArticle")
    public String lastArticle;

    @SerializedName("viewAllArticle")
    public String viewAllArticle;

    @SerializedName("bookmarkRemoved")
    public String bookmarkRemoved;

    @SerializedName("bookmarkAdded")
    public String bookmarkAdded;

    @SerializedName("failedToAddBookmark")
    public String failedToAddBookmark;

    @SerializedName("failedToRemoveBookmark")
    public String failedToRemoveBookmark;

    @SerializedName("dpsTitle")
    public String dpsTitle;

    @SerializedName("dpsDescriptionBookmark")
    public String dpsDescriptionBookmark;

    @SerializedName("dpsDescriptionRemoveBookmark")
    public String dpsDescriptionRemoveBookmark;

    @SerializedName("dpsDescriptionShare")
    public String dpsDescriptionShare;

    @SerializedName("downloadEditionTitle")
    public String downloadEditionTitle;

    @SerializedName("downloadEditionDesc")
    public String downloadEditionDesc;

    @SerializedName("editionDownloadingMessage")
    public String editionDownloadingMessage;

    @SerializedName("editionDownloadedMessage")
    public String editionDownloadedMessage;

    @SerializedName("textToSpeechAudioSaved")
    public String textToSpeechAudioSaved;

    @SerializedName("textToSpeechAudioRemoved")
    public String textToSpeechAudioRemoved;

    @SerializedName("textToSpeechAudioSaveFailed")
    public String textToSpeechAudioSaveFailed;

    @SerializedName("textToSpeechAudioRemoveFailed")
    public String textToSpeechAudioRemoveFailed;

    @SerializedName("textToSpeechTitle")
    public String textToSpeechTitle;

    @SerializedName("textToSpeechDescription")
    public String textToSpeechDescription;


    /**
     * Being static, this field is skipped by both Gson and Java serialization. It holds only the
     * shared instance, not per-object text.
     */
    private static PSLanguageTranslations language;

    /**
     * The private constructor blocks construction with new from outside the class. Gson can still
     * create instances reflectively when it parses JSON.
     */
    private PSLanguageTranslations()
    {
    }

    /**
     * Returns null until some instance has called setInstance. Callers must handle that case
     * before reading any field.
     */
    public static PSLanguageTranslations getInstance()
    {
        return language;
    }

    /**
     * Replaces any previously published instance, so the last call wins. Earlier instances stay
     * valid for holders that kept a reference but are no longer returned by getInstance.
     */
    public void setInstance()
    {
        language = this;
    }
}
