/*
 * Turns one edition's JSON into a TemplateEdition stub. readExtras pulls the edition URL,
 * publication guid, file name and content directory from the extras, and parse copies these into a
 * new result along with the JSON fields. Timestamps go through parseDate. It tries a whole-second
 * UTC pattern first, then the same pattern with milliseconds, then a day/month/year 12-hour
 * pattern. Any exception while building the result is reported to ReaderManager, and parse then
 * returns null.
 */
package com.sollario.reader_sdk.component.parser.content.template;

import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.util.PSUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TemplateEditionStubParser extends BasicParser<TemplateEdition> {

    private final static String TAG = TemplateEditionStubParser.class.getSimpleName();
    /**
     * Reads whole-second timestamps that end in a literal Z. The zone is set to GMT in init, so
     * the trailing Z is not treated as local time.
     */
    protected SimpleDateFormat mLastModifiedFormatter;
    /**
     * Same pattern with a three-digit millisecond part, also read as GMT.
     */
    protected SimpleDateFormat mFallbackLastModifiedFormatter;
    /**
     * Formats the publication date for display as full weekday name, full month name, day and
     * year.
     */
    protected SimpleDateFormat mEditionDateFormatter;

    protected String mPublicationGuid;
    protected String editionUrl;
    protected String mContentDir;
    protected String mFilename;


    public TemplateEditionStubParser(){
        this.init();
    }

    /**
     * Shared by both constructors so that the three formatters exist before any parse call. A
     * failure here is reported rather than thrown.
     */
    protected void init(){
        try{
            mLastModifiedFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
            mLastModifiedFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            mFallbackLastModifiedFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            mFallbackLastModifiedFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            mEditionDateFormatter = new SimpleDateFormat("EEEE MMMM d yyyy");
        }catch(Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Sets the publication guid up front. readExtras may still replace it if the extras carry
     * pub_guid.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    public TemplateEditionStubParser(String publicationGuid){
        mPublicationGuid = publicationGuid;
        this.init();
    }

    /**
     * Returns null for null or empty input, or when no pattern matches, so callers must
     * null-check. For example, a value with a fractional-seconds part fails the first pattern at
     * the dot and is then read by the second.
     */
    public Date parseDate(String date){
        Date result = null;
        if(!TextUtils.isEmpty(date)){
            try{
                result = mLastModifiedFormatter.parse(date);
            }catch (ParseException e){
                try{
                    //fallback format
                    result = mFallbackLastModifiedFormatter.parse(date);
                }catch (ParseException ee){
                    try{
                        //fallback format
                        SimpleDateFormat fallbackformatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                        result = fallbackformatter.parse(date);
                    }catch (ParseException eee){
                        Log.w(TAG, "Error - Unable to parse ["+date+"]");
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void readExtras() {
        super.readExtras();
        // Each key is copied only when present. A missing key keeps any value set earlier, such as
        // the guid passed to the constructor.
        if(mExtras != null) {
            if(mExtras.containsKey("url"))
                editionUrl = mExtras.getString("url");
            if(mExtras.containsKey("pub_guid"))
                mPublicationGuid = mExtras.getString("pub_guid");
            if(mExtras.containsKey("filename"))
                mFilename = mExtras.getString("filename");
            if(mExtras.containsKey("content_dir"))
                mContentDir = mExtras.getString("content_dir");
        }


    }

    @Override
    public TemplateEdition parse(Object data) {
        // Delegates with position -1, which this parser does not read.
        return parse(data,-1);
    }

    @Override
    public TemplateEdition parse(Object data, int position) {
        // The base parse runs first. The result below is built only when that leaves mRootJson
        // non-null; otherwise null is returned.
        super.parse(data, position);
        try{
            if(mRootJson != null){
                mResult = new TemplateEdition();
                mResult.setCache(mRootJson.optString("cache"));
                mResult.setPublicationId(mPublicationGuid);
                mResult.setEditionGuid(mRootJson.optString("editionguid"));
                mResult.setFlow(mRootJson.optString("flow"));
                mResult.setApplicationGuid(mRootJson.optString("applicationguid"));
                mResult.setArticleMode(mRootJson.optString("articlemode"));
                mResult.setDateMode(mRootJson.optString("datemode"));
                mResult.setPageType("template");
                // The cover image URL is built from the edition guid and cache value, so both
                // setters must run before this line.
                mResult.setImage("https://image.feededition.sollario.com/editions/" + mResult.getEditionGuid() + "/page/1/image?cache="+mResult.getCache());
                mResult.setEditionGuid(mRootJson.optString("editionguid"));
                mResult.setName(PSUtils.verify(mRootJson.optString("name")));
                mResult.setLive(mRootJson.optBoolean("islive"));
                mResult.setFinishedProcessing(mRootJson.optBoolean("finishedprocessing"));
                mResult.setSilentPushSent(mRootJson.optBoolean("silentpushsent"));
                mResult.setFileName(mFilename);
                mResult.setContentDir(mContentDir);

                // The publication name is looked up only when a manager instance exists; otherwise
                // it is left unset.
                if(ReaderManagerInstance.getInstance() != null){
                    mResult.setPublicationName(ReaderManagerInstance.getInstance().getPublicationNameFromGuid(mPublicationGuid));
                }

                //parse dates
                String lastModifiedString = mRootJson.optString("lastupdated");
                mResult.setLastModifiedString(lastModifiedString);
                // A missing or unparseable timestamp leaves the matching time field unset. The raw
                // lastupdated string is stored either way.
                Date lastModified = parseDate(lastModifiedString);
                if(lastModified != null){
                    mResult.setLastModified(lastModified.getTime());
                }

                Date lastProcessed = parseDate(mRootJson.optString("lastprocessed"));
                if(lastProcessed != null){
                    mResult.setLastProcessed(lastProcessed.getTime());
                }

                Date pufDate = parseDate(mRootJson.optString("pubdate"));
                if(pufDate != null){
                    // The same parsed date feeds both the display string and the epoch
                    // milliseconds.
                    mResult.setDate(mEditionDateFormatter.format(pufDate));
                    mResult.setEpochPubDate(pufDate.getTime());
                }

                // The extras URL is used only when the result has no URL yet and the extras URL is
                // non-empty.
                if(TextUtils.isEmpty(mResult.getUrl()) && !TextUtils.isEmpty(editionUrl))
                    mResult.setUrl(editionUrl);

                return mResult;
            }
        }catch(Exception e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return null;
    }

}
