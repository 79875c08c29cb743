/*
 * Turns one article's JSON object into a TemplateArticle: scalar fields first, then the "images"
 * and "videos" arrays, each entry becoming a TemplateImage or TemplateVideo. The image and video
 * builders share parseCrops for their optional crop variants. The edition GUID given at
 * construction is stamped onto every article this parser produces, and the caller-supplied
 * position becomes the article's order in its section. Any exception is reported through
 * ReaderManager and the caller gets null instead of a partly built article.
 */
package com.sollario.reader_sdk.component.parser.content.template;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateImage;
import com.sollario.reader_sdk.component.object.content.template.TemplateImageCrop;
import com.sollario.reader_sdk.component.object.content.template.TemplateImageCrops;
import com.sollario.reader_sdk.component.object.content.template.TemplateVideo;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateArticleParser extends BasicParser<TemplateArticle> {

    //region Fields
    private static final String TAG = "TemplateArticleParser";
    /**
     * Set once by the constructor and copied into each parsed article, since the article JSON
     * itself is not read for an edition GUID.
     */
    protected String mEditionGuid;
    //endregion

    //region Constructor
    public TemplateArticleParser(String editionguid) {
        mEditionGuid = editionguid;
    }
    //endregion

    public TemplateImageCrops parseCrops(JSONObject cropNode) {
        // A missing "crops" node gives null crops rather than an empty TemplateImageCrops.
        if (cropNode == null) return null;
        try {
            TemplateImageCrops crops = new TemplateImageCrops();
            // Each of the three ratios is optional and set only when its node is present, so a
            // node holding only "crop32" yields crops with just that one filled.
            JSONObject crop11Node = cropNode.optJSONObject("crop11");
            if (crop11Node != null) {
                TemplateImageCrop crop = new TemplateImageCrop();
                // org.json's optString returns an empty string for a missing key, so a crop node
                // without "url_small" still produces a crop, with an empty small URL.
                crop.setUrl(crop11Node.optString("url"));
                crop.setUrlSmall(crop11Node.optString("url_small"));
                crops.setCrop11(crop);
            }
            JSONObject crop23Node = cropNode.optJSONObject("crop23");
            if (crop23Node != null) {
                TemplateImageCrop crop = new TemplateImageCrop();
                crop.setUrl(crop23Node.optString("url"));
                crop.setUrlSmall(crop23Node.optString("url_small"));
                crops.setCrop23(crop);
            }
            JSONObject crop32Node = cropNode.optJSONObject("crop32");
            if (crop32Node != null) {
                TemplateImageCrop crop = new TemplateImageCrop();
                crop.setUrl(crop32Node.optString("url"));
                crop.setUrlSmall(crop32Node.optString("url_small"));
                crops.setCrop32(crop);
            }
            return crops;
        } catch (Exception e) {
            // Only a failure while building crops reaches here; it is reported and null is
            // returned, so the image or video keeps going without crops.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return null;
    }

    @Override
    public TemplateArticle parse(Object data) {
        // -1 becomes the article's order in section when no position is supplied.
        return parse(data, -1);
    }

    @Override
    public TemplateArticle parse(Object data, int position) {
        // The base parse runs first; mRootJson and mResult, inherited from BasicParser, are what
        // this method reads and fills afterwards, and a null mRootJson makes the method return
        // null.
        super.parse(data, position);
        try {
            if (mRootJson != null) {
                mResult = new TemplateArticle();
                mResult.setHeadline(PSUtils.verify(mRootJson.optString("headline")));
                mResult.setArticleGuid(PSUtils.verify(mRootJson.optString("articleguid")));
                mResult.setEditionGuid(mEditionGuid);
                mResult.setSectionName(PSUtils.verify(mRootJson.optString("section")));
                mResult.setArticleTemplate(PSUtils.verify(mRootJson.optString("articletemplate")));
                mResult.setByline(PSUtils.verify(mRootJson.optString("byline")));
                mResult.setUniqueId(PSUtils.verify(mRootJson.optString("uniqueid")));
                mResult.setShareLink(PSUtils.verify(mRootJson.optString("sharelink")));
                mResult.setDateCreated(PSUtils.verify(mRootJson.optString("datecreated")));
                mResult.setDescription(PSUtils.verify(mRootJson.optString("description")));
                // Built from the description set on the line above, so this must stay after
                // setDescription; images are stripped before the shortening helper is applied.
                mResult.setShortDescription(PSUtils.verify(PSUtils.makeShortDescription(PSUtils.stripImages(mResult.getDescription()), 8)));
                mResult.setSubHeadline(PSUtils.verify(mRootJson.optString("subheadline")));
                mResult.setShortHeadline(PSUtils.verify(mRootJson.optString("shortheadline")));
                mResult.setTextDescription(PSUtils.verify(mRootJson.optString("textdescription")));
                mResult.setDescriptionNoScript(PSUtils.verify(mRootJson.optString("descriptionscript")));
                mResult.setSectionColour(PSUtils.verify(mRootJson.optString("sectioncolor")));
                mResult.setLabel(PSUtils.verify(mRootJson.optString("label")));
                mResult.setAuthoremail(PSUtils.verify(mRootJson.optString("authoremail")));
                // The list position passed by the caller, or -1 from the single-argument parse.
                mResult.setOrderInSection(position);
                // Falls back to the date created set earlier, so setDateCreated must come first; a
                // JSON with only "datecreated" gets that value as its publish time too.
                mResult.setPublishDatetime(PSUtils.verify(mRootJson.optString("publishdatetime", mResult.getDateCreated())));
                mResult.setAuthor(PSUtils.verify(mRootJson.optString("author")));
                // True only when the field equals "yes" ignoring case, so "YES" enables it and
                // "true" or a missing key leave it false.
                mResult.setDropcapsDisabled(PSUtils.verify(mRootJson.optString("dropcapsdisabled")).equalsIgnoreCase("yes"));

                //-----Images
                JSONArray imagesArray = mRootJson.optJSONArray("images");
                if (imagesArray != null) {
                    int length = imagesArray.length();
                    // An empty array leaves setImages uncalled, the same as a missing "images"
                    // key.
                    if (length > 0) {
                        //Create Images List object now.
                        ArrayList<TemplateImage> images = new ArrayList<>();

                        JSONObject imageObject;
                        TemplateImage image;
                        for (int i = 0; i < length; i++) {
                            imageObject = imagesArray.optJSONObject(i);
                            image = new TemplateImage();
                            image.setImage(imageObject.optString("image"));
                            image.setImageSmall(imageObject.optString("image_small"));
                            // Entries with an empty "image" string are dropped, so an array of
                            // three where one lacks "image" yields a list of two.
                            if (!TextUtils.isEmpty(image.getImage())) { //No point if missing image url!
                                //Image--->Properties
                                JSONObject propertiesNode = imageObject.optJSONObject("properties");
                                // Without a "properties" object the mime, type, size and unit
                                // fields are left unset; optInt gives 0 for any missing numeric
                                // key.
                                if (propertiesNode != null) {
                                    image.setMime(PSUtils.verify(propertiesNode.optString("mime")));
                                    image.setType(PSUtils.verify(propertiesNode.optString("type")));
                                    image.setWidth(propertiesNode.optInt("width"));
                                    image.setHeight(propertiesNode.optInt("height"));
                                    image.sethUnits(PSUtils.verify(propertiesNode.optString("hunits")));
                                    image.setLength(propertiesNode.optInt("length"));
                                    image.setwUnits(PSUtils.verify(propertiesNode.optString("wunits")));
                                }

                                //Image Details
                                image.setImageCaption(PSUtils.verify(imageObject.optString("imagecaption")));
                                image.setImageCopyright(PSUtils.verify(imageObject.optString("image copyright")));
                                String credit = imageObject.optString("imagecredit");
                                if (TextUtils.isEmpty(image.getImageCopyright()) && !TextUtils.isEmpty(credit)) {
                                    image.setImageCopyright(credit);
                                }
                                // The camel-case key wins when present; otherwise the lower-case
                                // key is used, and with neither the flag is false.
                                image.setLeadAsset(imageObject.optBoolean("isLeadAsset", imageObject.optBoolean("isleadasset")));
                                image.setLink(imageObject.optString("link"));

                                // A null or failing crops node leaves this image's crops null
                                // without dropping the image.
                                image.setCrops(parseCrops(imageObject.optJSONObject("crops")));
                                images.add(image); //Add Image to our images List
                            }
                        }
                        images.trimToSize();//Forces ArrayList to use only as much memory as necessary. (No wasted capacity)
                        // Set only after the loop, so if every entry lacked an image URL the
                        // article gets an empty list rather than none.
                        mResult.setImages(images);
                    }
                }

                //-----Videos
                JSONArray videosArray = mRootJson.optJSONArray("videos");
                if (videosArray != null) {
                    int length = videosArray.length();
                    if (length > 0) {
                        //Create Videos List object now.
                        ArrayList<TemplateVideo> videos = new ArrayList<>();

                        JSONObject videoObject;
                        TemplateVideo video;
                        for (int i = 0; i < length; i++) {
                            videoObject = videosArray.optJSONObject(i);
                            video = new TemplateVideo();
                            video.setVideoId(PSUtils.verify(videoObject.optString("videoid")));

                            // A video without an id is skipped entirely, so none of its other
                            // fields are read.
                            if (!TextUtils.isEmpty(video.getVideoId())) { // No point if missing video id!
                                // Details
                                video.setVideoCaption(PSUtils.verify(videoObject.optString("videocaption")));
                                video.setVideoImageUrl(PSUtils.verify(videoObject.optString("videoimageurl")));
                                video.setVideoImageUrlSmall(PSUtils.verify(videoObject.optString("videoimageurl_small")));
                                video.setVideoAccountId(PSUtils.verify(videoObject.optString("videoaccountid")));
                                video.setVideoAccountPolicy(PSUtils.verify(videoObject.optString("videoaccountpolicy")));
                                // Same key precedence as for images: "isLeadAsset" first, then
                                // "isleadasset", defaulting to false.
                                video.setLeadAsset(videoObject.optBoolean("isLeadAsset", videoObject.optBoolean("isleadasset")));
                                video.setCrops(parseCrops(videoObject.optJSONObject("crops")));
                                videos.add(video); //Add Video to our Videos List
                            }
                        }
                        videos.trimToSize();//Forces ArrayList to use only as much memory as necessary. (No wasted capacity)
                        // As with images, the list is attached only when the array was non-empty,
                        // and it may still end up empty after filtering.
                        mResult.setVideos(videos);
                    }
                }

                return mResult; //All done, return!
            }
        } catch (Exception e) {
            // Any exception while reading fields, images or videos discards the whole article: it
            // is reported and null is returned below.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return null;
    }
}
