/*
 * Builds a single ReaderPage from one page JSON object. It adds context from the constructor:
 * edition guid, publication guid, cache and zip flags, plus the encryption flag and last-modified
 * time when built from a parent edition. A failure while reading fields returns null instead of a
 * partial page.
 */
package com.sollario.reader_sdk.component.parser.content;

import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.util.PSUtils;

public class ReaderPageParser extends BasicParser<ReaderPage> {

    private static final String TAG = "PS_"+ ReaderPageParser.class.getSimpleName();

    private String mEditionGuid;
    private String mPublicationGuid;
    private boolean mIsFromCache;
    private boolean mIsFromZip;
    private boolean mEncrypted;
    private long mLastModified;

    /**
     * Values are copied once here, so later changes to the parent edition do not reach pages
     * parsed afterwards.
     */
    public ReaderPageParser(PageCollection parentEdition, boolean isFromCache, boolean isFromZip) {
        super();
        mEditionGuid = parentEdition.getEditionGuid();
        mPublicationGuid = parentEdition.getPublicationId();
        mIsFromCache = isFromCache;
        mIsFromZip = isFromZip;
        mEncrypted = parentEdition.isEncrypted();
        mLastModified = parentEdition.getLastModified();
    }

    /**
     * With this constructor the encryption flag stays false and the last-modified time stays 0.
     */
    public ReaderPageParser(String publicationGuid, String editionGuid){
        super();
        mEditionGuid = editionGuid;
        mPublicationGuid = publicationGuid;
        mIsFromCache = false;
        mIsFromZip = false;
    }

    @Override
    public ReaderPage parse(Object inputObject) {
        return parse(inputObject, -1);
    }

    @Override
    public ReaderPage parse(Object inputObject, int dbItemId) {
         super.parse(inputObject, dbItemId);

        mResult = new ReaderPage();
        mResult.setIsFromCache(mIsFromCache);
        mResult.setIsFromZip(mIsFromZip);
        mResult.setIsEncrypted(mEncrypted);

        try {
            mResult.setPageId(mRootJson.optString("andpid"));
            mResult.setIosPid(mRootJson.optString("pid"));
            // optString gives "" when "type" is missing, so toLowerCase never sees null.
            mResult.setContentType(mRootJson.optString("type").toLowerCase());
            mResult.setDisplayName(mRootJson.optString("displayName"));
            // optInt gives 0 when pageNumber is missing or not numeric.
            mResult.setPageNum(mRootJson.optInt("pageNumber"));
            mResult.setPageFileName(mRootJson.optString("pageFilename"));
            mResult.setThumbnailUrl(mRootJson.optString("thumbnailUrl"));
            mResult.setThumbnailFileName(mRootJson.optString("thumbnailFilename"));
            mResult.setMediaObjectsUrl(mRootJson.optString("mediaObjectsURL"));
            mResult.setMediaObjectsFileName(mRootJson.optString("mediaObjectsFilename"));
            mResult.setPageType("normal");
            mResult.setLastModified(mLastModified);
            // An empty or null guid leaves the page's own default in place.
            if(!TextUtils.isEmpty(mEditionGuid)) {
                mResult.setEditionGuid(mEditionGuid);
            }

            if(!TextUtils.isEmpty(mPublicationGuid))
                mResult.setPubGuid(mPublicationGuid);
            if(mEndpointManager != null)
                mResult.setUrl(mEndpointManager.getPdfEndpoint(mResult, mLastModified).toString());

        } catch (Throwable t) {
            // The error is logged only in debug builds; callers just see null.
            if(PSUtils.isDebug()) Log.e(TAG, t.getMessage());
            return null;
        }
        return mResult;
    }
}
