/*
 * Builds a PopupPage from one article JSON object, mixing keys of the object with edition-wide
 * values from the Bundle given at construction. The one-argument parse delegates with position -1,
 * and the position only supplies a default page number. Non-object input gives null. Thrown errors
 * are reported and mResult, set only after the page is filled, is returned.
 */
package com.sollario.reader_sdk.component.parser.content;

import android.os.Bundle;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.parser.BasicParser;

/**
 * Builds one article ("popover") of an edition: {"id", "pageNumber", "headline", "author", "url"
 * (its content), "thumbnailUrl", "customArticleId", "customUniqueId"}. The edition values come from
 * the extras: "pub_guid", "editionguid", "is_from_cache", "is_from_zip", "last_modified".
 */
public class PopupParser extends BasicParser<PopupPage> {

    private static final String TAG = PopupParser.class.getSimpleName();

    public PopupParser(Bundle extras) {
        super(extras);
    }

    @Override
    public PopupPage parse(Object obj) {
        return parse(obj, -1);
    }

    @Override
    public PopupPage parse(Object obj, int pos) {
        super.parse(obj, pos);
        try {
            if (mRootJson == null) {
                return null;
            }
            PopupPage page = new PopupPage();
            // The id falls back to "articleGuid" and then to an empty string, and serves as id,
            // page id and key.
            String id = mRootJson.optString("id", mRootJson.optString("articleGuid"));
            page.setId(id);
            page.setPageId(id);
            page.setKey(id);
            page.setPageType("popup");
            // Content type is "html" unless the object names a "type".
            page.setContentType(mRootJson.optString("type", "html"));
            // Without "pageNumber" the page number is position plus one: position 2 gives 3, and
            // the one-argument call (position -1) gives 0.
            page.setPageNum(mRootJson.optInt("pageNumber", pos + 1));
            page.setDisplayName(mRootJson.optString("headline"));
            page.setName(mRootJson.optString("headline"));
            page.setAuthor(mRootJson.optString("author"));
            page.setUrl(mRootJson.optString("url"));
            page.setThumbnailUrl(mRootJson.optString("thumbnailUrl"));
            page.setCustomArticleId(mRootJson.optString("customArticleId"));
            page.setCustomUniqueId(mRootJson.optString("customUniqueId"));
            // With no extras the edition fields stay unset; missing bundle keys give null strings,
            // false flags and 0 for last modified.
            if (mExtras != null) {
                page.setPubGuid(mExtras.getString("pub_guid"));
                page.setEditionGuid(mExtras.getString("editionguid"));
                page.setIsFromCache(mExtras.getBoolean("is_from_cache"));
                page.setIsFromZip(mExtras.getBoolean("is_from_zip"));
                page.setLastModified(mExtras.getLong("last_modified"));
            }
            mResult = page;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return mResult;
    }
}
