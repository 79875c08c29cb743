/*
 * Declares the URL builders the reader SDK uses to locate remote content: configuration, zones,
 * edition pages and edition lists, edition zips, article lists, media, search, page images, PDFs,
 * page XML, share links and templates. Each method returns an android.net.Uri built either from
 * raw identifiers or from a content object such as a PageCollection, ReaderPublication, page or
 * MediaObject. Several groups come as overloads over the same endpoint, so a caller can pass
 * whichever form it holds, and most download builders also take a lastModified value.
 */
package com.sollario.reader_sdk.component.downloads2;

import android.net.Uri;
import android.os.Bundle;

import com.sollario.reader_sdk.component.object.content.ArticlePage;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;

import java.util.Date;

public interface IEndpointManager {
    Uri getConfigEndpoint();
    Uri getConfigEndpoint(String publicationId);
    Uri getConfigEndpoint(PageCollection publicationId);
    Uri getZonesEndpoint(String publicationId, Date parsedDate);

    Uri getEditionEndpoint(String editionGuid, long lastModified);
    Uri getEditionEndpoint(PageCollection collection, long lastModified);
    /**
     * The Bundle overloads take their inputs as keyed values, while the typed overloads take a
     * ReaderPublication plus a limit or filter; PSEndpointManager packs the typed arguments into a
     * Bundle and delegates to the Bundle form.
     */
    Uri getEditionsForPublicationEndpoint(Bundle args);
    Uri getEditionsForPublicationEndpoint(ReaderPublication publication,  int editionLimit, boolean includePreview);

    Uri getEditionsForYearEndpoint(Bundle args);
    Uri getEditionsForYearEndpoint(ReaderPublication publication, String year, boolean includePreview);

    Uri getEditionsForMonthsEndpoint(Bundle args);
    Uri getEditionsForMonthsEndpoint(ReaderPublication publication, String monthsToGoBack, boolean includePreview);

    Uri getEditionZipEndpoint(PageCollection collection, long lastModified);

    Uri getPopupListEndpoint(PageCollection collection);
    Uri getInitEndpoint();
    Uri getArticleEndpoint(PageCollection collection, ArticlePage article, long lastModified);

    Uri getMediaObjectsEndpoint(BaseReaderPage pg, long lastModified);
    Uri getMediaFileEndpoint(MediaObject obj, long lastModified);
    Uri getSearchEndpoint(String searchQuery, String editionGuid, boolean phraseMatch);

    Uri getPageJpgEndpoint(String pgId, long lastModified);
    /**
     * The boolean selects between the encrypted and the plain variant of the page image.
     */
    Uri getPageJpgEndpoint(String pgId, boolean isEncrypted, long lastModified);

    Uri getPdfEndpoint(String editionId, String pgId, long lastModified);
    Uri getPdfEndpoint(String editionId, String pgId, boolean isEncrypted, long lastModified);
    Uri getPdfEndpoint(BaseReaderPage pg, long lastModified);

    Uri getPXMLEndpoint(BaseReaderPage pg, long lastModified);
    Uri getPageZeroEndpoint(String editionGuid);

    Uri getShareLink(String editionGuid, String pageNum);
    Uri getShareLink(String editionGuid, int pageNum);

    Uri getImageEndpoint(String editionGuid, String pageNum, String pageGuid, String hash, long lastModified);
    Uri getImageByPguidEndpoint(String editionId, String guid, String hash, long lastModified);
    Uri getImageByPnumEndpoint(String editionId, String pageNum, String hash, long lastModified);

    Uri getTemplateEditionEndpoint(String publicationId, int platform);
}
