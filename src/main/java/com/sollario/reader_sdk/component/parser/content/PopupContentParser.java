/*
 * Builds a PopupContentObject from either a JSON article or a raw markup string, after first
 * copying location and cache details from the Feed given at construction. JSON input fills id,
 * headline, body, share link and image URL, while string input becomes the body with id "0". With
 * neither form the method returns null and the copied feed details are dropped. Errors are
 * reported and mResult returned.
 */
package com.sollario.reader_sdk.component.parser.content;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.parser.BasicParser;

/**
 * Builds an article's content from its feed: {"id", "headline", "body" (HTML), "shareLink",
 * "imageUrl"}; a feed that is HTML is taken as the body. The article keeps the feed's URL, key
 * and cache place.
 */
public class PopupContentParser extends BasicParser<PopupContentObject> {

    private static final String TAG = PopupContentParser.class.getSimpleName();

    private final Feed mFeed;

    public PopupContentParser(Feed feed) {
        super();
        mFeed = feed;
    }

    @Override
    public PopupContentObject parse(Object obj) {
        super.parse(obj);
        try {
            PopupContentObject content = new PopupContentObject();
            // A null feed only skips the copied details; parsing still goes on.
            if (mFeed != null) {
                content.setUrl(mFeed.getUrl());
                content.setKey(mFeed.getKey());
                content.setContentDir(mFeed.getContentDir());
                content.setFileName(mFeed.getFileName());
                content.setIsFromCache(mFeed.isFromCache());
                content.setIsFromZip(mFeed.isFromZip());
            }
            if (mRootJson != null) {
                // A missing "id" defaults to "0", matching the id given to string input.
                content.setId(mRootJson.optString("id", "0"));
                content.setHeadline(mRootJson.optString("headline"));
                // The headline doubles as the display name.
                content.setDisplayName(mRootJson.optString("headline"));
                content.setBody(mRootJson.optString("body"));
                content.setShareLink(mRootJson.optString("shareLink"));
                content.setImageUrl(mRootJson.optString("imageUrl"));
            } else if (mXmlString != null) {
                content.setId("0");
                content.setBody(mXmlString);
            } else {
                return null;
            }
            mResult = content;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return mResult;
    }
}
