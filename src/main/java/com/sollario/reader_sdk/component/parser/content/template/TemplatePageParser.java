/*
 * Builds a TemplatePage from one page's JSON, including its adverts, hyperlinks, puzzles and
 * article stubs. The constructor supplies the edition guid, a map from section name to
 * TemplateSection, the edition rules and the publication guid, and readExtras sets the preview
 * flag. mPreviousSection and mCurrentSection persist between parse calls on the same instance, so
 * pages must be parsed in reading order for section starts and colours to come out right. Puzzles
 * and articles are handed to ListParser wrappers run through mParserManager. Errors in each stage
 * are reported to ReaderManager, and a failure in the main parse returns null.
 */
package com.sollario.reader_sdk.component.parser.content.template;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigEditionRules;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.AdvertRemoteConfig;
import com.sollario.reader_sdk.component.object.content.template.TemplateAdvert;
import com.sollario.reader_sdk.component.object.content.template.TemplateAdvertConfig;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePuzzle;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.ListParser;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplatePageParser extends BasicParser<TemplatePage> {

    private final static String TAG = TemplatePageParser.class.getSimpleName();
    /**
     * The section whose colour is applied to pages. It changes only when a new section name is
     * found in mSectionsMap, so a page in an unmapped section keeps the previous section's colour.
     */
    protected TemplateSection mCurrentSection;
    protected HashMap<String, TemplateSection> mSectionsMap;
    /**
     * Name of the last section seen. Starting it as empty is what marks the first parsed page as
     * FIRST_EVER.
     */
    protected String mPreviousSection = "";
    protected String mEditionGuid;
    protected String mPublicationGuid;

    protected PSConfigEditionRules mEditionRules;

    /**
     * Stays false until readExtras reads the preview extra.
     */
    private boolean isPreview;

    /**
     * All four values are stored as given. A null sections map just means no section is ever
     * matched and pages get the default colour.
     */
    public TemplatePageParser(String editionId, HashMap<String, TemplateSection> sectionsMap, PSConfigEditionRules editionRules, String pubGuid){
        mEditionGuid = editionId;
        mSectionsMap  = sectionsMap;
        mEditionRules = editionRules;
        mPublicationGuid = pubGuid;
    }

    /**
     * Copies each array entry as a string into a new list and always sets that list on mResult, so
     * an empty array yields an empty list. It must run after mResult is created.
     */
    private void parseHyperlinks(JSONArray array){
        try{
            ArrayList<String> hyperlinks = new ArrayList<>();
            if(array != null && array.length() > 0){
                int length = array.length();
                for(int i = 0; i < length; i++){
                    hyperlinks.add(array.optString(i));
                }
            }
            mResult.setHyperlinks(hyperlinks);
        }catch(Exception e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Returns null for a null or empty array, or on any exception. Otherwise it returns adverts
     * that each have at least one object entry in their orientation array; adverts with no
     * orientation array, or none usable, are dropped.
     */
    protected List<TemplateAdvert> parseAdvert(JSONArray array){
        if(array != null){
            try{
                int length = array.length();
                if(length > 0){
                    ArrayList<TemplateAdvert> adverts = new ArrayList<>();
                    for (int i = 0; i < length; i++){
                        JSONObject advertObject = array.optJSONObject(i);
                        if(advertObject != null){
                            TemplateAdvert advert = new TemplateAdvert();
                            advert.setId(advertObject.optString("id"));
                            advert.setType(advertObject.optString("type"));
                            advert.setFormat(advertObject.optString("format"));
                            advert.setSection(advertObject.optString("section"));

                            //Orientation stuff
                            JSONArray orientationArray = advertObject.optJSONArray("orientation");
                            if(orientationArray != null){
                                int orientationLength = orientationArray.length();
                                if(orientationLength > 0){
                                    HashMap<String, TemplateAdvertConfig> orientationMap = new HashMap<>();

                                    //Reader advert config
                                    for(int j =0; j < orientationLength; j++) {
                                        // Entries that are not JSON objects are skipped.
                                        JSONObject advertConfigObject = orientationArray.optJSONObject(j);
                                        if(advertConfigObject != null){
                                            TemplateAdvertConfig advertConfig = new TemplateAdvertConfig();
                                            advertConfig.setType(advertConfigObject.optString("type"));
                                            advertConfig.setUrl(advertConfigObject.optString("url"));
                                            advertConfig.setContentUrl(advertConfigObject.optString("contentUrl"));
                                            advertConfig.setContentUrlOriginal(advertConfigObject.optString("contentUrlOriginal"));

                                            JSONObject s3Object = advertConfigObject.optJSONObject("s3");
                                            if(s3Object != null){

                                                // At most one remote config is stored, under the
                                                // fixed key s3.
                                                HashMap<String, AdvertRemoteConfig> s3Map = new HashMap<>();

                                                //Create S3 config and add to map
                                                AdvertRemoteConfig s3Config = new AdvertRemoteConfig();
                                                s3Config.setKey(s3Object.optString("key"));
                                                s3Config.setBucket(s3Object.optString("bucket"));
                                                s3Config.setMaskedDomain(s3Object.optString("maskedDomain"));
                                                s3Map.put("s3", s3Config);

                                                //Add the map to advert config
                                                advertConfig.setRemoteConfigs(s3Map);
                                            }

                                            //Add config to orientiation map
                                            orientationMap.put(advertConfig.getType(), advertConfig);
                                        }
                                    }

                                    // Configs are keyed by their type, so two entries with the
                                    // same type leave only the later one. The advert is kept only
                                    // if the map is non-empty.
                                    if(orientationMap.size() > 0){
                                        //Add orientaiton to advert
                                        advert.setOrientation(orientationMap);
                                        //Add Advert to the list
                                        adverts.add(advert);
                                    }
                                }
                            }
                        }
                    }
                    // The list may be empty when every entry was dropped, unlike the null returned
                    // for an empty input array.
                    adverts.trimToSize();
                    return adverts;
                }
            }catch (Exception e){
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
            }
        }
        return null;
    }

    /**
     * Article stubs are parsed by a list wrapper around TemplateArticleStubParser. Whatever the
     * manager returns, including null, is stored on the page.
     */
    protected void parseArticles(JSONArray array, List<TemplatePuzzle> puzzles){
        try{
            List articles = (mParserManager.parse(new ListParser<>(new TemplateArticleStubParser()), array, null));
            mResult.setArticles(articles);
        }catch(Exception e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    protected void parsePuzzles(JSONArray array){
        try{
            // The result is copied into a new ArrayList and set only when non-null, so a null
            // result leaves the page's puzzles unset.
            List<TemplatePuzzle> puzzles = (mParserManager.parse(new ListParser<>(new TemplatePuzzleParser()), array, null));
            if(puzzles != null){
                mResult.setPuzzles(new ArrayList<>(puzzles));
            }
        }catch(Exception e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Allow read of extras
     */
    @Override
    public void readExtras() {
        super.readExtras();
        try{
            if(mExtras != null) {
                // Read on every call. An exception here is reported and leaves the earlier flag
                // value in place.
                isPreview = mExtras.getBoolean("preview");
            }
        }catch(Exception e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public TemplatePage parse(Object data) {
        // Position -1 only matters when the JSON lacks both pageNumber and orderof; the page
        // number then becomes 0.
        return parse(data, -1);
    }

    @Override
    public TemplatePage parse(Object data, int position) {
        // The base parse runs first, and the page is built only when it leaves mRootJson non-null.
        super.parse(data, position);
        try{
            if(mRootJson != null){
                //Parse raw data
                mResult = new TemplatePage();
                mResult.setId(mRootJson.optString("pageguid"));
                mResult.setEditionGuid(mEditionGuid);
                mResult.setPageType("template");
                mResult.setOriginalTemplateName(mRootJson.optString("type"));
                mResult.setLevel(mRootJson.optString("level"));
                mResult.setSection(PSUtils.verify(mRootJson.optString("section")));
                String section = mResult.getSection();
                // Marks section starts by a case-insensitive name comparison. An empty previous
                // name gives FIRST_EVER, a different name gives FIRST_IN_SECTION, and for the same
                // name the setter is not called. For example, sections A, a, B give FIRST_EVER,
                // nothing, then FIRST_IN_SECTION.
                if(TextUtils.isEmpty(mPreviousSection) || !mPreviousSection.equalsIgnoreCase(section)){
                    if("".equalsIgnoreCase(mPreviousSection))
                        mResult.setIsSectionPage(TemplatePage.SECTION_PAGE.FIRST_EVER);
                    else
                        mResult.setIsSectionPage(TemplatePage.SECTION_PAGE.FIRST_IN_SECTION);
                    mPreviousSection = mResult.getSection();
                    if(mSectionsMap != null && mSectionsMap.containsKey(section)){
                        mCurrentSection = mSectionsMap.get(mPreviousSection);
                    }
                }
                mResult.setTemplateName(mResult.getOriginalTemplateName());
                if(mCurrentSection != null){
                    mResult.setSectionColour(mCurrentSection.getColour());
                }else{
                    // Black as an R,G,B string when no section has been matched yet.
                    mResult.setSectionColour("0,0,0");
                }
                mResult.setUrl(mRootJson.optString("contenturl"));

                mResult.setAdverts(parseAdvert(mRootJson.optJSONArray("adverts")));
                // Content type starts as html. The checks run in order and the first matching
                // branch decides. For example, an advert template whose first advert has type
                // image stays html, while the same template with no adverts becomes pdf.
                String type = "html";

                if (mResult.getOriginalTemplateName().equals("page_pdf") || mResult.getOriginalTemplateName().equals("replica_pdf_page")) {
                    type = "pdf";
                }else if(mResult.getUrl().contains("crosswordclub")){
                    type = "webview";
                }else if(mResult.getOriginalTemplateName().equals("advert") || mResult.getOriginalTemplateName().equals("pdf") || mResult.getOriginalTemplateName().equals("advert_pdf")){
                    List<TemplateAdvert> adverts = mResult.getAdverts();
                    if (adverts != null && adverts.size() > 0) {
                        TemplateAdvert ad = adverts.get(0);
                        if ("pdf".equals(ad.getType()) || "advert_pdf".equals(ad.getType())) {
                            type = "pdf";
                        }
                    }else{
                        type = "pdf";
                    }
                }

                mResult.setContentType(type);
                mResult.setThumbnailUrl(PSUtils.verify(mRootJson.optString("screenshoturl")));
                // The page number comes from pageNumber if present, else orderof + 1, else
                // position + 1. For example, orderof 4 with no pageNumber gives 5.
                mResult.setPageNum(mRootJson.optInt("pageNumber", mRootJson.optInt("orderof", position) + 1));
                mResult.setPlatformId(mRootJson.optInt("platformid"));
                mResult.setFullPage(mRootJson.optBoolean("isfullpage"));
                // orderBy uses orderof when present, else the page number + 1. For example,
                // pageNumber 3 with no orderof gives 4.
                mResult.setOrderBy(mRootJson.optInt("orderof", mResult.getPageNum() + 1));
                mResult.setAppendToUrl(mRootJson.optString("appendToURL"));
                mResult.setPullout(mRootJson.optBoolean("pullout", false));
                mResult.setPubGuid(mPublicationGuid);
                mResult.setPreview(isPreview);

                // Hyperlinks are set only when the key holds an array; otherwise the page's list
                // is left untouched.
                JSONArray hyperlinksArray = mRootJson.optJSONArray("hyperlinks");
                if(hyperlinksArray != null){
                    parseHyperlinks(hyperlinksArray);
                }

                JSONArray puzzleArray = mRootJson.optJSONArray("puzzles");
                if(puzzleArray != null){
                    parsePuzzles(puzzleArray);
                }

                // Puzzles are parsed before articles, and the page's puzzle list is passed to
                // parseArticles.
                JSONArray articleArray = mRootJson.optJSONArray("articles");
                if(articleArray != null){
                    parseArticles(articleArray, mResult.getPuzzles());
                }

                return mResult;
            }
        }catch(Exception e){
            // Any exception while building the page is reported and null is returned instead of a
            // partial page.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return null;
    }

}
