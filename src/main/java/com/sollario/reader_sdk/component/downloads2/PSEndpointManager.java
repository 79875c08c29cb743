/*
 * Builds the Uris for the remote resources the reader SDK fetches, from a set of public static
 * host, path and parameter strings. Most builders call Uri.parse(...).buildUpon() on one host
 * constant, append path segments, and add an "lm" query parameter from
 * PSUtils.convertTimeStampToDate only when lastModified is nonzero. The host and path fields are
 * static and not final, so reassigning one changes every later call on any instance. Convenience
 * overloads unpack a PageCollection, ReaderPublication or page and delegate to the
 * identifier-based builder, and the edition-list overloads first pack their arguments into a
 * Bundle.
 */
package com.sollario.reader_sdk.component.downloads2;

import android.content.Context;
import android.net.Uri;
import android.net.Uri.Builder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Size;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.content.ArticlePage;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.util.PSUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PSEndpointManager extends BaseManager implements IEndpointManager {
    private static final String TAG = PSEndpointManager.class.getSimpleName();
    //baseUrl
    public static String BASE_HTTP = "http://";
    public static String BASE_HTTPS = "https://";
    /**
     * Host for the edition page and edition list builders that start from getBaseUrl; reassigning
     * it redirects all of them.
     */
    public static String BASE_URL = "https://api.replica.sollario.com";
    public static String BASE_URL_MOBILE = "https://mobile.sollario.com";
    public static String BASE_URL_EDITION = "https://edition.sollario.com";
    public static String BASE_URL_EDITION_UK = "http://edition.sollario-professional.co.uk";
    public static String BASE_URL_PAGES_HTTP = "http://pages.cdn.sollario.com";
    public static String BASE_URL_PAGES_HTTPS = "https://pages.sollario.com";
    public static String BASE_URL_PAGES_MOBILE_HTTP = "http://pages.mobile.cdn.sollario.com";
    public static String BASE_URL_PAGES_MOBILE_HTTPS = "https://pages-mobile.sollario.com";
    public static String BASE_URL_EP_PRODUCTION = "https://ep.prod.sollario.com";
    public static String BASE_URL_INIT = "https://api.sollario.com/v1";

    //Path segments
    public static String INIT_PATH = "init";
    public static String PUBLICATIONS_PATH = "publications";
    public static String PUBLICATION_PATH = "publication";
    public static String PUBLICATIONOPT_PATH = "publicationopt";
    public static String EDITION_PATH = "edition";
    public static String EDITIONS_PATH = "editions";
    public static String LIST_PATH = "list";
    public static String ARTICLES_PATH = "articles";
    public static String MEDIA_PATH = "media";
    public static String PAGES_PATH = "pages";
    public static final String PARAM = "param";
    public static String ZIP_PATH = "zip";
    public static String ZONES_PATH = "zones";
    public static String SEARCHJSON="html5/searchjson.aspx";
    public static String READER_PATH = "reader";
    public static String READER6_PATH = "reader6";
    public static String HTML5_PATH = "html5";
    public static String PRODUCTION_PATH = "production";
    public static String GET_PXML = "get_pxml.aspx";
    public static String GET_IMAGE = "get_image.aspx";
    public static String EP_PRODUCTION_PATH = "prod";
    public static String EP_EDITION_PATH = "edition";
    public static String EP_FULL_PATH = "fulls3";
    public static String EP_PLATFORM_PATH = "platform";

    //Parameters
    public static String MONTH_PARAM = "month";
    public static String YEAR_PARAM = "year";
    public static String PREVIEW = "preview";
    public static String EDITION_COUNT = "maxnumber";
    public static String PAGE = "page";
    public static String ENCRYPTED = "encrypted";
    public static String JPG_EXT = ".jpg";
    public static String PDF_EXT = ".pdf";
    /**
     * Query key shared by every builder that takes a lastModified value; a zero timestamp leaves
     * the key off.
     */
    public static final String QUERY_LASTMODIFIED = "lm";

    /**
     * The manager is handed to BaseManager; getConfigEndpoint and getPageZeroEndpoint reach the
     * application through the ReaderManagerInstance singleton instead.
     */
    public PSEndpointManager(IReaderManager instance) {
        super(instance);
    }

    /**
     * Base URL for endpoints
     */
    public Builder getBaseUrl(){
        // Decoding first turns any percent escapes in BASE_URL into plain characters before
        // parsing, and buildUpon returns a fresh Builder on each call, so segments appended by one
        // builder never carry into another.
        return Uri.parse(Uri.decode(BASE_URL)).buildUpon();
    }

    public Uri getConfigEndpoint(){
        // The config URL comes from an app string resource, so ReaderManagerInstance must already
        // hold an instance with an application context when this runs.
        Context context = ReaderManagerInstance.getInstance().getApplicationContext();
        return Uri.parse(context.getString(R.string.urls_endPoints_config));
    }

    /**
     * The publication id is not read; every config overload resolves to the same resource URL.
     */
    public Uri getConfigEndpoint(String publicationId) {
        return getConfigEndpoint();
    }

    public Uri getConfigEndpoint(PageCollection collection) {
        return getConfigEndpoint();
    }

    /**
     * Returns the url where the zip of the specified edition can be found.
     * @param publicationId
     * @param editionGuid
     * @param lastModified
     * @return
     */
    public Uri getEditionZipEndpoint(String publicationId, String editionGuid, long lastModified){
        Builder builder = Uri.parse(BASE_URL_PAGES_HTTPS).buildUpon()
                .appendPath("SDKZipsV2")
                .appendPath(publicationId)
                .appendPath(editionGuid + "_and.zip");

        if (lastModified != 0)
            builder.appendQueryParameter(QUERY_LASTMODIFIED, PSUtils.convertTimeStampToDate(lastModified));

        return builder.build();
    }

    /**
     * Returns the url that where the edition zip can be found.
     * @param collection
     * @param lastModified
     * @return
     */
    @Override
    public Uri getEditionZipEndpoint(PageCollection collection, long lastModified) {
        return getEditionZipEndpoint(collection.getPublicationId(),
                                     collection.getEditionGuid(), lastModified);
    }

    /**
     * Returns the pages of the edition with the specified editionGuid
     * @param editionGuid
     * @param lastModified
     * @return
     */
    public Uri getEditionEndpoint(String editionGuid, long lastModified){
        Builder builder = getBaseUrl()
                .appendPath(EDITION_PATH)
                .appendPath(editionGuid)
                .appendPath(PAGES_PATH);

        if (lastModified != 0)
            builder.appendQueryParameter(QUERY_LASTMODIFIED, PSUtils.convertTimeStampToDate(lastModified));

        return builder.build();
    }

    /**
     * Returns the pages of the edition in the specified collection
     * @param lastModified
     * @return
     */
    @Override
    public Uri getEditionEndpoint(PageCollection collection, long lastModified) {
        return getEditionEndpoint(collection.getEditionGuid(), lastModified);
    }

    @Override
    public Uri getEditionsForPublicationEndpoint(Bundle args) {
        // The publication guid is read from the pub_guid key, giving the path
        // publication/{guid}/editions/list.
        Builder builder = getBaseUrl()
                .appendPath(PUBLICATION_PATH)
                .appendPath(args.getString("pub_guid"))
                .appendPath(EDITIONS_PATH)
                .appendPath(LIST_PATH);

        // maxnumber is added only when the key exists and its value is zero or more: a limit of 5
        // gives ?maxnumber=5, while -1 gives no query at all.
        if (args.containsKey(EDITION_COUNT)) {
            int maxNumber = args.getInt(EDITION_COUNT);
            if (maxNumber > -1)
                builder.appendQueryParameter(EDITION_COUNT, String.valueOf(args.getInt(EDITION_COUNT)));
        }

        return builder.build();
    }

    @Override
    public Uri getEditionsForPublicationEndpoint(ReaderPublication publication, int editionLimit, boolean includePreview) {
        Bundle args = new Bundle();
        // The typed overload always stores a limit, so passing -1 is how a caller leaves maxnumber
        // off.
        args.putString("pub_guid", publication.getId());
        args.putInt(EDITION_COUNT, editionLimit);
        args.putBoolean(PREVIEW, includePreview);
        return getEditionsForPublicationEndpoint(args);
    }

    @Override
    public Uri getEditionsForYearEndpoint(Bundle args) {
        Builder builder = getBaseUrl()
                .appendPath(PUBLICATION_PATH)
                .appendPath(args.getString("pub_guid"))
                .appendPath(EDITIONS_PATH)
                .appendPath(LIST_PATH);

        // The year parameter is added when a year key is present, whether it was stored as a
        // string or as an int.
        if (args.containsKey(YEAR_PARAM))
            builder.appendQueryParameter(YEAR_PARAM, String.valueOf(args.get(YEAR_PARAM)));

        return builder.build();
    }

    @Override
    public Uri getEditionsForYearEndpoint(ReaderPublication publication, String year, boolean includePreview) {
        Bundle args = new Bundle();
        args.putString("pub_guid", publication.getId());
        args.putString(YEAR_PARAM, year);
        args.putBoolean(PREVIEW, includePreview);
        // These args are handed to the year builder, which reads pub_guid and year.
        return getEditionsForYearEndpoint(args);
    }

    @Override
    public Uri getEditionsForMonthsEndpoint(Bundle args) {
        // Same list path as the other edition list builders; only the month key changes the query.
        Builder builder = getBaseUrl()
                .appendPath(PUBLICATION_PATH)
                .appendPath(args.getString("pub_guid"))
                .appendPath(EDITIONS_PATH)
                .appendPath(LIST_PATH);

        // Unlike the year builder, this one reads the month with getString, so the value must be
        // stored as a string.
        if (args.containsKey(MONTH_PARAM))
            builder.appendQueryParameter(MONTH_PARAM, args.getString(MONTH_PARAM));

        return builder.build();
    }

    @Override
    public Uri getEditionsForMonthsEndpoint(ReaderPublication publication, String monthsToGoBack, boolean includePreview) {
        Bundle args = new Bundle();
        args.putString("pub_guid", publication.getId());
        // monthsToGoBack is stored under the month key, which the builder appends as "month=".
        args.putString(MONTH_PARAM, monthsToGoBack);
        args.putBoolean(PREVIEW, includePreview);
        args.putString("date", monthsToGoBack);
        return getEditionsForMonthsEndpoint(args);
    }

    /**
     * Returns the url for the articles of the edition
     * @return
     */
    @Override
    public Uri getPopupListEndpoint(PageCollection collection){
        // lastModified comes from the collection itself rather than a parameter; a zero value
        // there likewise leaves out lm.
        Builder builder = getBaseUrl()
                .appendPath(EDITION_PATH)
                .appendPath(collection.getEditionGuid())
                .appendPath(ARTICLES_PATH);

        if (collection.getLastModified() != 0)
            builder.appendQueryParameter(QUERY_LASTMODIFIED, PSUtils.convertTimeStampToDate(collection.getLastModified()));

        return builder.build();

    }

    /**
     * Returns the url for zones
     * @return
     */
    public Uri getZonesEndpoint(String publicationId, Date date){
        // Zones use their own fixed host rather than BASE_URL, so reassigning BASE_URL does not
        // move this endpoint.
        Builder builder = Uri.parse(Uri.decode("https://api.core.sollario.com")).buildUpon()
                .appendPath(PUBLICATIONS_PATH)
                .appendPath(publicationId)
                .appendPath(ZONES_PATH);

        if (date != null){
            // A new formatter is made on each call, so the SimpleDateFormat, which is not
            // thread-safe, is never shared; a null date leaves out the date parameter.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String dateFormatted = format.format(date);

            builder.appendQueryParameter("date", dateFormatted);
        }

        return builder.build();
    }

    public Uri getInitEndpoint(){
        return Uri.parse(BASE_URL_INIT).buildUpon()
                .appendPath(INIT_PATH)
                .build();
    }

    public Uri getArticleEndpoint(PageCollection collection, ArticlePage article, long lastModified){
        return null;
    }

    public Uri getMediaObjectsEndpoint(BaseReaderPage pg, long lastModified){
        return null;
    }

    public Uri getMediaFileEndpoint(MediaObject obj, long lastModified){
        try{
            String file = obj.getFile();
            // A null or empty file name yields null before the source or media type is read.
            if (TextUtils.isEmpty(file))
                return null;

            //If the mediaObject file starts with http, then we are going to just use that Url.
            if (file.startsWith("http")) {
                // An absolute file URL is returned as given, without the folder layout or lm.
                return Uri.parse(file);
            }

            Uri.Builder builder;
            //If the mediaObject source contains one of these sources then we are going to just append
            //the media folder to the https://pages.sollario.com/media endpoint.
            String source = obj.getSource();
            if (source == null || source.contains("media.cdn.sollario.com") || source.contains("media.sollario.com") || source.contains("source.sollario.com")) {
                builder = Uri.parse(BASE_URL_PAGES_HTTPS ).buildUpon()
                        .appendPath(MEDIA_PATH);
            } else {
                builder = Uri.parse(source).buildUpon();
            }

            builder = builder
                    .appendPath(String.valueOf(file.charAt(0)))
                    .appendPath(String.valueOf(file.charAt(1)))
                    .appendPath("VIDEO".equalsIgnoreCase(obj.getMediaType()) ?
                            file + ".mp4" : //If Video, append ".mp4"
                            file + (!TextUtils.isEmpty(obj.getFileExt()) ? "." +  obj.getFileExt()  : ""));   //Otherwise append fileExt if its not empty

            if (lastModified != 0)
                builder.appendQueryParameter(QUERY_LASTMODIFIED, PSUtils.convertTimeStampToDate(lastModified));

            return builder.build();

        }catch(Throwable e){
            // Any Throwable, such as an unparsable source or a short file name, is wrapped in a
            // ContentException and reported through ReaderManager, and the method then returns
            // null.
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }
        return null;
    }

    public Uri getSearchEndpoint(String searchQuery, String editionGuid, boolean exactMatch){
        // appendEncodedPath keeps the slash in html5/searchjson.aspx as a separator, where
        // appendPath would escape it into one segment. Query values are encoded, so a search for
        // red car is sent as q=red%20car; exactMatch true sends t=e and false sends t=p.
        return Uri.parse(BASE_URL_EDITION).buildUpon()
                .appendEncodedPath(SEARCHJSON)
                .appendQueryParameter("q", searchQuery)
                .appendQueryParameter("t", exactMatch ? "e" : "p")
                .appendQueryParameter("eid", editionGuid)
                .build();
    }

    public Uri getPageJpgEndpoint(String pageId, long lastModified) {
        return getPageJpgEndpoint(pageId, false, lastModified);
    }

    public Uri getPageJpgEndpoint(String pageId, Size size) {
        return getPageJpgEndpoint(pageId, 0);
    }

    public Uri getPageJpgEndpoint(String pageId, boolean isEncrypted, long lastModified) {
        // Encrypted pages are fetched as encrypted.jpg and plain pages as page.jpg, inside a
        // folder named by the page id.
        String filename = isEncrypted ? ENCRYPTED : PAGE;

        Builder builder = Uri.parse(Uri.decode(BASE_URL_PAGES_HTTPS)).buildUpon()
                .appendPath(pageId.substring(0, 1))
                .appendPath(pageId.substring(1, 2))
                .appendPath(pageId)
                .appendPath(filename + JPG_EXT);

        if (lastModified != 0)
            builder.appendQueryParameter(QUERY_LASTMODIFIED, PSUtils.convertTimeStampToDate(lastModified));

        return builder.build();
    }

    public Uri getPageZeroEndpoint(String editionGuid){
        try {
            // Failures are reported through the singleton and become a null return instead of
            // propagating.
            return Uri.parse(Uri.decode(BASE_URL_MOBILE)).buildUpon()
                    .appendPath("edition_contents_ios.aspx")
                    .appendQueryParameter("editionguid", editionGuid)
                    .build();
        } catch (Exception e) {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
            ReaderManagerInstance.getInstance().reportError(error);
        }
        return null;
    }

    public Uri getPdfEndpoint(String editionId, String pguid, long lastModified) {
        // Treats the page as unencrypted.
        return getPdfEndpoint(editionId, pguid, false, lastModified);
    }

    public Uri getPdfEndpoint(BaseReaderPage page, long lastModified) {
        // Takes the edition guid, page id and encryption flag from the page itself.
        return getPdfEndpoint(page.getEditionGuid(), page.getPageId(), page.isEncrypted(), lastModified);
    }

    @Override
    public Uri getPdfEndpoint(String editionId, String pguid, boolean isEncrypted, long lastModified) {
        Builder builder = Uri.parse(Uri.decode(BASE_URL_PAGES_MOBILE_HTTPS)).buildUpon()
                .appendPath(ZIP_PATH)
                .appendPath(editionId)
                .appendPath(PAGES_PATH);

        String fileName = pguid;
        if (isEncrypted){
            builder.appendPath(pguid);
            fileName = ENCRYPTED;
        }

        // Adding the query before the last path segment is harmless, because Uri.Builder keeps
        // path and query apart and build places the query after the full path.
        if (lastModified != 0)
            builder.appendQueryParameter(QUERY_LASTMODIFIED, PSUtils.convertTimeStampToDate(lastModified));

        builder.appendPath(fileName + PDF_EXT);
        return builder.build();
    }

    public Uri getPXMLEndpoint(BaseReaderPage page, long lastModified) {
        // Page XML is addressed by edition guid and page number as query parameters, not by page
        // id.
        Builder builder = Uri.parse(Uri.decode(BASE_URL_EDITION)).buildUpon()
                .appendPath(READER6_PATH)
                .appendPath(GET_PXML)
                .appendQueryParameter("edid", page.getEditionGuid())
                .appendQueryParameter("pnum", String.valueOf(page.getPageNum()));

        if (lastModified != 0)
            builder.appendQueryParameter(QUERY_LASTMODIFIED, PSUtils.convertTimeStampToDate(lastModified));

        return builder.build();
    }

    public Uri getShareLink(String editionGuid, String pageNum) {
        return Uri.parse(Uri.decode(BASE_URL_EDITION)).buildUpon()
                .appendPath(HTML5_PATH)
                .appendPath(READER_PATH)
                .appendPath(PRODUCTION_PATH)
                .appendPath("default.aspx")
                .appendQueryParameter("edid", editionGuid)
                .appendQueryParameter("pnum", pageNum)
                .build();
    }

    @Override
    public Uri getShareLink(String editionId, int pageNum) {
        return getShareLink(editionId, String.valueOf(pageNum));
    }

    @Override
    public Uri getImageEndpoint(String editionId, String pageNum, String pageGuid, String hash, long lastModified) {
        // h and eid are always added, while pnum and pguid are added only when non-empty; each of
        // the two overloads below passes null for one of them, so only the other can appear.
        Builder builder = Uri.parse(BASE_URL_EDITION).buildUpon()
                .appendPath(GET_IMAGE)
                .appendQueryParameter("h", hash)
                .appendQueryParameter("eid", editionId);

        if (!TextUtils.isEmpty(pageNum))
            builder.appendQueryParameter("pnum", pageNum);

        if (!TextUtils.isEmpty(pageGuid))
            builder.appendQueryParameter("pguid", pageGuid);

        if (lastModified != 0)
            builder.appendQueryParameter(QUERY_LASTMODIFIED, PSUtils.convertTimeStampToDate(lastModified));

        return builder.build();
    }

    @Override
    public Uri getImageByPguidEndpoint(String editionId, String pageGuid, String hash, long lastModified) {
        return getImageEndpoint(editionId, null, pageGuid, hash, lastModified);
    }

    @Override
    public Uri getImageByPnumEndpoint(String editionId, String pnum, String hash, long lastModified) {
        return getImageEndpoint(editionId, pnum, null, hash, lastModified);
    }

    @Override
    public Uri getTemplateEditionEndpoint(String editionId, int platformId){
        return Uri.parse(Uri.decode(BASE_URL_EP_PRODUCTION)).buildUpon()
                .appendPath(EP_PRODUCTION_PATH)
                .appendPath(EP_EDITION_PATH)
                .appendPath(editionId)
                .appendPath(EP_FULL_PATH)
                .appendPath(EP_PLATFORM_PATH)
                .appendPath(Integer.toString(platformId))
                .build();
    }
}
