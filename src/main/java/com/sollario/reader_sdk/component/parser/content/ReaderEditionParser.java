/*
 * Parses one edition JSON object into a ReaderEdition, filling the edition's own fields first and
 * then its sections, pages and page count. Values that the JSON does not carry (URL, content dir,
 * file name, key, cache and zip flags) come from the Feed or guids given at construction. Those
 * must be set before parse runs. Each nested list is parsed in its own try, so a failure there is
 * reported and the rest of the edition is still built. A failure anywhere else is reported and the
 * partly filled mResult is returned.
 */
package com.sollario.reader_sdk.component.parser.content;

import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.ListParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

public class ReaderEditionParser extends BasicParser<ReaderEdition> {

    protected static final String TAG = ReaderEditionParser.class.getSimpleName();

    /**
     * The hour is read as hh with an aa marker, so "02:15:00 PM" becomes 14:15 once the GMT zone
     * from the constructors is applied.
     */
    public static final String LAST_MODIFIED_PATTERN = "dd/MM/yyyy hh:mm:ss aa";
    /**
     * Uses the device locale for the "aa" marker, so AM/PM text in another language may fail to
     * parse. The hour is read as hh, so the aa marker decides between morning and afternoon.
     */
    private SimpleDateFormat mLastModifiedFormatter = new SimpleDateFormat(LAST_MODIFIED_PATTERN, Locale.getDefault());

    /**
     * Decides whether parse builds the page list; when false, pages stay unset and pageCount must
     * come from the JSON.
     */
    private boolean mParsePages = true;

    /**
     * The fields below come from outside the JSON: the Feed in init, or the String constructors.
     * Fields a constructor does not set stay null or false.
     */
    private String mExtPublicationGuid;
    private String mExtEditionGuid;
    private String mExtContentLocation;
    private String mExtUrl;
    private String mExtFileName;
    private String mExtKey;
    private boolean mExtIsFromCache;
    private boolean mExtIsFromZip;
    private String mExtContentType;
    /**
     * Only affects later parse calls, so call it before parsing.
     */
    public void setParsePages(boolean parsePages){
        mParsePages = parsePages;
    }

    public ReaderEditionParser(Feed f){
        super();
        // Every constructor sets GMT, so a lastmodified string is read as GMT whatever the device
        // zone.
        mLastModifiedFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        init(f);
    }

    public ReaderEditionParser(String editionGuid){
        super();
        mLastModifiedFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        mExtEditionGuid = editionGuid;
    }

    public ReaderEditionParser(String editionGuid, String publicationGuid){
        super();
        mLastModifiedFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        mExtEditionGuid = editionGuid;
        mExtPublicationGuid = publicationGuid;
    }

    @Override
    public ReaderEdition parse(Object objJson) {
        return parse(objJson, -1);
    }
    @Override
    public ReaderEdition parse(Object objJson, int dbItemId) {
        super.parse(objJson, dbItemId);

        try {
            mResult = new ReaderEdition();
            // Tries "isencrypted" first, then "hasEncryption", then false.
            mResult.setIsEncrypted(mRootJson.optBoolean("isencrypted", mRootJson.optBoolean("hasEncryption", false)));
            mResult.setPublicationName(mRootJson.optString("publicationName", mRootJson.optString("publication")));
            // Falls back to the guid given to the two-argument constructor; with the other
            // constructors that fallback is null.
            mResult.setPublicationId(mRootJson.optString("publicationGuid", mExtPublicationGuid));
            mResult.setName((String) parseValue(mRootJson.optString("editionName", mRootJson.optString("name"))));
            // Relies on the name set on the line above, so displayName defaults to the already
            // resolved name.
            mResult.setDisplayName((String) parseValue(mRootJson.optString("displayName", mResult.getName())));
            mResult.setDate((String) parseValue(mRootJson.optString("date")));


            String lastMod = (String) parseValue(mRootJson.optString("lastmodified", mRootJson.optString("lastModified")));
            mResult.setLastModifiedString(lastMod);
            try{
                if(!TextUtils.isEmpty(lastMod)){
                    // A ParseException here leaves lastModified unset while the raw string is
                    // still kept on the line above.
                    long lastModTime  = mLastModifiedFormatter.parse(lastMod).getTime();
                    mResult.setLastModified(lastModTime);
                }
            }
            catch (ParseException e){
                Log.w(TAG, "Error - Unable to parse ["+ lastMod  +"]" );
            }

            mResult.setEditionGuid(mRootJson.optString("editionGuid", mRootJson.optString("editionguid")));
            // An id missing from the JSON falls back to the guid from the Feed or constructor.
            // That fallback may itself be null.
            if(TextUtils.isEmpty(mResult.getId())){
                mResult.setEditionGuid(mExtEditionGuid);
            }

            // These four values come only from a Feed; with the String constructors they are null.
            mResult.setUrl((String) parseValue(mExtUrl));
            mResult.setContentDir((String) parseValue(mExtContentLocation));
            mResult.setFileName((String) parseValue(mExtFileName));
            mResult.setKey((String) parseValue(mExtKey));
            String zipUrl = mRootJson.optString("andZipUrl");
            mResult.setZipUrl((String) parseValue(zipUrl));

            if(mEndpointManager != null){
                // Runs after the ids and URLs are set, because the endpoint is built from mResult
                // itself.
                mResult.setPopupListUrl(mEndpointManager.getPopupListEndpoint(mResult).toString());
            }

            mResult.setIsFromCache(mExtIsFromCache);
            mResult.setIsFromZip(mExtIsFromZip);

            //First Section....
            ReaderSectionParser sectionParser = new ReaderSectionParser();
            try {
                 // getJSONArray throws JSONException when "sections" is absent or not an array.
                 // That case is skipped quietly and leaves sections unset.
                 List<ReaderSection> sections = mParserManager.parse(sectionParser, mRootJson.getJSONArray("sections"), null);
                 mResult.setSections(sections);
            }
            catch (JSONException je){
                // No sections in the feed
            }
            catch (Throwable t){
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(t);
                ReaderManager.reportError(ce);
            }

            if(mParsePages) {
                //Now for pages...
                try {
                    JSONArray objArray = mRootJson.getJSONArray("pages");
                    // Given mResult, each page copies this edition's guid, publication id,
                    // encryption flag and last-modified time. That is why pages are parsed after
                    // all of those are set.
                    Object pageListObj = mParserManager.parse(new ListParser(new ReaderPageParser(mResult, mExtIsFromCache, mExtIsFromZip)), objArray, null);
                    if (pageListObj instanceof List<?>) {
                        List pages = (List) pageListObj;
                        mResult.setPages(pages);
                    }
                } catch (JSONException je) {
                    // No pages in the feed
                } catch (Throwable t) {
                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ce.setInternalException(t);
                    ReaderManager.reportError(ce);
                }
            }
            else{
                Log.d(TAG, "Skipping parsing of pages...");
            }

            // A non-numeric pageCount makes parseInt throw, which the outer catch reports.
            // Otherwise the size of the parsed pages is used, for example 12 pages give 12. With
            // neither, the count is left unset.
            String tempPageCount = mRootJson.optString((String) parseValue("pageCount"));
            if(!TextUtils.isEmpty(tempPageCount)){
                mResult.setPageCount(Integer.parseInt(tempPageCount));
            }
            else{
                if(mResult.getPages() != null){
                    mResult.setPageCount(mResult.getPages().size());
                }
            }
        }
        catch(Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return mResult;
    }

    private void init(Feed feed) {
        try{
        // A null feed throws on the first call; the catch reports it and every external field
        // keeps its default.
        mExtEditionGuid = feed.getId();
        mExtUrl = feed.getUrl();
        mExtContentLocation = feed.getContentDir();
        mExtFileName = feed.getFileName();
        mExtKey = feed.getKey();
        mExtIsFromCache = feed.isFromCache();
        mExtIsFromZip = feed.isFromZip();
        }
        catch(Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }
}
