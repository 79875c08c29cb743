/*
 * Builds a ReaderPublication from either a JSON array of editions or a single publication object.
 * For an array, each element is parsed as an edition of this publication. For an object,
 * publication fields are read. The "pub_guid" extra supplies the id whenever the JSON does not.
 * Editions are never left null: an array that cannot be parsed into a list, or any non-array
 * input, gives an empty list.
 */
package com.sollario.reader_sdk.component.parser.content;

import android.os.Bundle;
import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.ListParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ReaderPublicationParser extends BasicParser<ReaderPublication> {

    private static final String TAG = ReaderPublicationParser.class.getSimpleName();
    private String mPublicationGuid;


    public ReaderPublicationParser(Bundle extras){
        super(extras);
    }

    @Override
    public void readExtras() {
        try {
            if (mExtras != null) {
                // pub_guid may be null, in which case the id comes only from the JSON
                // publicationGuid.
                mPublicationGuid = mExtras.getString("pub_guid");
            }
        }
        catch (Exception ex){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG, ex);
            ReaderManagerInstance.getInstance().reportError(ce);
        }
    }

    @Override
    public ReaderPublication parse(Object inputObject, int dbItemId) {
         super.parse(inputObject, dbItemId);
        mResult = new ReaderPublication();
        // Preset so the extras guid remains the id when the input is an array and no root object
        // is read below.
        mResult.setId(mPublicationGuid);
        try {

            int arrLength = 0;
            if(mRootArray != null) {
                arrLength = mRootArray.length();
            }

            if(arrLength > 0) {
                // The whole input goes to ListParser with an empty edition guid, so each edition's
                // guid comes from its own JSON. Its publication id falls back to this
                // publication's guid.
                Object editionList = mParserManager.parse(new ListParser(new ReaderEditionParser("", mPublicationGuid)), inputObject, null);
                if (editionList instanceof List<?>) {
                    mResult.setEditions((List) editionList);
                } else{
                    mResult.setEditions(new ArrayList<>());
                }
            }
            else{
                mResult.setEditions(new ArrayList<>());
            }

            if (mRootJson != null) {
                // A JSON publicationGuid is kept as given, while the extras fallback is
                // lowercased, so "ABC" from the extras becomes "abc".
                mResult.setId(mRootJson.optString("publicationGuid", mPublicationGuid == null ? null : mPublicationGuid.toLowerCase()));
                mResult.setName(mRootJson.optString("publicationName", mRootJson.optString("publication", mRootJson.optString("name"))));
                mResult.setDisplayName(mRootJson.optString("zoneDisplayName", mResult.getName()));
                mResult.setPublishDate(mRootJson.optString("publishDate", mRootJson.optString("date")));
                mResult.setProcessedDate(mRootJson.optString("processedDate"));
                String lastModified = mRootJson.optString("lastModified");
                if (!TextUtils.isEmpty(lastModified)) {
                    // An ISO 8601 time in UTC, such as 2026-12-14T10:30:00Z; any fraction of a
                    // second and the zone letter after the seconds are left unread. A value in
                    // another form still throws ParseException and skips the fields after it.
                    SimpleDateFormat lastModifiedFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                    lastModifiedFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    Date lastModDate = lastModifiedFormat.parse(lastModified);
                    mResult.setLastModified(lastModDate.getTime());
                }
                mResult.setIsLive(mRootJson.optBoolean("isLive"));
                mResult.setHasProcessed(mRootJson.optBoolean("hasProcessed"));
                // The "" default keeps toLowerCase from running on null when neither key is
                // present.
                mResult.setLatestEditionGuid(mRootJson.optString("editionGuid", mRootJson.optString("editionGUID", "")).toLowerCase());
            }
        } catch(Throwable t){
            // Any failure is reported and the publication is returned with whatever fields were
            // set before it.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return mResult;
    }
}
