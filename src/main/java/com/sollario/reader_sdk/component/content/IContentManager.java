/*
 * Declares the operations for fetching, storing, updating and deleting reader content: editions,
 * pages, feeds, configs, images, zip archives, search results and template objects. Results come
 * back in three ways: through listener callbacks (deliverContent, plus progressUpdate for
 * downloads), as LiveData holders, or, for a few methods, as direct return values. Many requests
 * have overloads with and without a ContentOptions, which carries cache strategy, timeout, page
 * selectors and download settings. The listener and LiveData types are raw or loosely bounded, so
 * callers cast the delivered objects.
 */
package com.sollario.reader_sdk.component.content;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.listener.BaseListener;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.object.content.SearchResult;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.utilities.Listeners;

import java.util.Date;
import java.util.List;

public interface IContentManager {

    /**
     * Names four places content can come from: local database, network, filesystem and packaged
     * assets.
     */
    enum ContentSource {
        DB,
        NETWORK,
        FILESYSTEM,
        ASSETS
    }

    /**
     * Each request hands back one result object through deliverContent. Any other callbacks come
     * from BaseListener.
     */
    interface IContentListener<T extends IContent> extends BaseListener {
        void deliverContent(T content);
    }

    /**
     * Adds download progress keyed by edition id, with a PSEditionManager.PSDownloadState. getZip
     * takes this type raw, so the type of its delivered content is not fixed.
     */
    interface IContentProgressListener<T extends IContent> extends IContentListener<T> {
        void progressUpdate(String editionId, int progress, PSEditionManager.PSDownloadState state);
    }

    /**
     * Delivers a list of LiveData holders rather than a list of content objects.
     */
    interface IContentLiveContentsListener<T extends List<? extends LiveData>> extends BaseListener {
        void deliverContent(T content);
    }

    /**
     * Extends the raw IContentListener, so deliverContent accepts any IContent. Progress is
     * reported per file name.
     */
    interface IContentArrayProgressListener extends IContentListener {
        void progressUpdate(String fileName, int progress);
    }

    /**
     * Used for requests whose result is a list; T limits the elements to IContent subtypes.
     */
    interface IContentListListener<T extends List<? extends IContent>> extends BaseListener {
        void deliverContent(T content);
    }

    /**
     * The second overload names the URL explicitly instead of leaving it to be taken from the
     * page.
     */
    void getPageContent(@NonNull final BaseReaderPage page, final IContentListener<SimpleContent<?>> listener);

    void getPageContent(BaseReaderPage page, String url, IContentListener<SimpleContent<?>> listener);

    /**
     * The overload with ContentOptions lets the caller set cache strategy, timeout and similar
     * fields; the shorter one omits them.
     */
    void getBytesFromUrl(String url, ContentOptions options, IContentListener<ByteContent> listener);

    void getBytesFromUrl(String url, IContentListener<ByteContent> listener);

    /**
     * An edition can be named by publication and edition guid, by edition guid alone, or by
     * edition guid with options.
     */
    void getEdition(final String pubGuid, final String editionGuid, final IContentListener<PageCollection> listener);

    void getEdition(final String editionGuid, final IContentListener<PageCollection> listener);

    void getEdition(final String editionGuid, final ContentOptions options, final IContentListener<PageCollection> listener);

    void getFirstPage(String editionId, @NonNull ContentOptions options, IContentListener<BaseReaderPage> listener);

    /**
     * Takes several edition guids and delivers one list of first pages.
     */
    void getFirstPageList(List<String> editionGuid, @NonNull ContentOptions options, IContentListListener<List<? extends BaseReaderPage>> listener);

    /**
     * Page lists come from three method families split by name: getPageList,
     * getPageListFromEndpoint and getPageListFromDb. Each delivers a list of BaseReaderPage.
     */
    void getPageList(String editionGuid, IContentListListener<List<? extends BaseReaderPage>> listener);

    void getPageList(String editionGuid, @NonNull final ContentOptions options, IContentListListener<List<? extends BaseReaderPage>> listener);

    void getPageList(String pubGuid, String editionGuid, IContentListListener<List<? extends BaseReaderPage>> listener);

    /**
     * Parameter order here is editionGuid then pubGuid, the reverse of getPageList(pubGuid,
     * editionGuid). Both are Strings, so a swap still compiles.
     */
    void getPageListFromEndpoint(String editionGuid, String pubGuid, IContentListListener<List<? extends BaseReaderPage>> listener);

    void getPageListFromEndpoint(String editionGuid, @NonNull final ContentOptions options, IContentListListener<List<? extends BaseReaderPage>> listener);

    void getPageListFromDb(List<String> guid, ContentOptions options, IContentListListener<List<? extends BaseReaderPage>> listener);

    void getPageListFromDb(String guid, @NonNull ContentOptions options, IContentListListener<List<? extends BaseReaderPage>> listener);

    /**
     * A config can be requested by guid, with no argument, or by an image Uri.
     */
    void getConfig(String guid, IContentListener<PSConfig> listener);

    void getConfig(IContentListener<PSConfig> listener);

    void getConfig(Uri imageUri, IContentListener<PSConfig> listener);

    void getFeed(String url, IContentListener<Feed> listener);

    void getFeed(String url, ContentOptions options, IContentListener<Feed> listener);

    void getPageListFeed(String editionGuid, IContentListener<Feed> listener);

    /**
     * Takes edition guid first and publication guid second, like getPageListFromEndpoint.
     */
    void getPageListFeed(String editionGuid, String pubGuid, IContentListener<Feed> listener);

    void getPageListFeed(String editionGuid, final ContentOptions options, IContentListener<Feed> listener);

    void getImage(String url, IContentListener<ByteContent> listener);

    void getImage(String url, ContentOptions options, IContentListener<ByteContent> listener);

    /**
     * The progress listener is raw, so progressUpdate calls and the delivered content type are not
     * tied to a generic argument.
     */
    void getZip(String url, IContentProgressListener listener);

    void getZip(String url, ContentOptions options, IContentProgressListener listener);

    /**
     * Identifies the temporary zip by a long hash instead of its URL string, and delivers a
     * PageCollection.
     */
    void deleteTempZip(long urlHash, IContentListener<PageCollection> listener);

    void getOverlays(ReaderPage page, IContentListListener<List<MediaObject>> listener);

    void getSearchResults(String query, final IContentListListener<List<SearchResult>> listener);
    /**
     * The isEditionGuid flag qualifies the string passed as pubGuid.
     */
    void getSearchResults(String query, String pubGuid, boolean isEditionGuid, IContentListListener<List<SearchResult>> listener);

    /**
     * LiveData-returning methods use raw LiveData, so observers must cast the values they receive.
     */
    LiveData getLiveEdition(String editionGuid, @NonNull ContentOptions options);

    LiveData getDistinctLiveEdition(final String pubGuid, @NonNull ContentOptions options);

    LiveData getLivePage(@NonNull ContentOptions options);

    LiveData getLivePage(@NonNull String editionId);

    LiveData getLivePage(String editionGuid, @NonNull String pageId);

    /**
     * A page is selected either by String pageId or by int pageNum, optionally with a pubGuid. In
     * a call like getLivePage(guid, null), the null literal is ambiguous between the String and
     * ContentOptions overloads and will not compile without a cast.
     */
    LiveData getLivePage(String editionGuid, int pageNum);

    LiveData getLivePage(String pubGuid, String editionGuid, @NonNull String pageId);

    LiveData getLivePage(String pubGuid, String editionGuid, int pageNum);

    LiveData getLivePage(String editionGuid, @NonNull final ContentOptions options);

    LiveData getLivePageList(String editionGuid);

    LiveData getLivePageList(String editionGuid, @NonNull ContentOptions options);

    LiveData getLivePageList(String pubGuid, String editionGuid);

    /**
     * Uses the same page selectors as getLivePage but delivers one result through a listener
     * instead of returning LiveData.
     */
    void getPageFromDb(@NonNull ContentOptions options, IContentListener<BaseReaderPage> listener);

    void getPageFromDb(@NonNull String guid, IContentListener<BaseReaderPage> listener);

    void getPageFromDb(String guid, @NonNull String pageId, IContentListener<BaseReaderPage> listener);

    void getPageFromDb(String guid, @NonNull String pageId, String pubGuid, IContentListener<BaseReaderPage> listener);

    void getPageFromDb(String guid, int pageNum, IContentListener<BaseReaderPage> listener);

    void getPageFromDb(String guid, int pageNum, String pubGuid, IContentListener<BaseReaderPage> listener);

    void getPageFromDb(String guid, @NonNull ContentOptions options, IContentListener<BaseReaderPage> listener);

    /**
     * Zones are looked up either from options or from a publication guid and a Date.
     */
    void getZones(ContentOptions options, IContentListListener<List<ReaderPublication>> listener);

    void getZones(String pubGuid, Date date, IContentListListener<List<ReaderPublication>> listener);

    void getTemplateArticlesFromDb(List<String> guid, @NonNull ContentOptions options, IContentListListener<List<TemplateArticle>> listener);

    void getTemplateSectionsFromDb(String guid, @NonNull ContentOptions options, IContentListListener<List<TemplateSection>> listener);

    void getTemplatePulloutsFromDb(final String guid, @NonNull ContentOptions options, IContentListListener<List<TemplatePullout>> listener);

    /**
     * These overloads differ only in parameter types: (String, ContentOptions), (String, String),
     * (String, Boolean), (String), (String, String, Boolean) and (Boolean). A null second argument
     * to the two-argument form is ambiguous among the three, so cast it, for example (Boolean)
     * null.
     */
    LiveData getLivePageListFromDb(final String guid, @NonNull final ContentOptions options);

    LiveData getLivePageListFromDb(final String guid, String pubGuid);

    LiveData getLivePageListFromDb(final String pubGuid, final Boolean isLive);

    LiveData getLivePageListFromDb(final String pubGuid);

    LiveData getLivePageListFromDb(final String pubGuid, String type, final Boolean odd);

    LiveData getLivePageListFromDb(final Boolean isLive);

    void getPopupContentObject(@NonNull final BaseReaderPage page, final IContentListener<PopupContentObject> listener);

    void getPopupContent(@NonNull final BaseReaderPage page, final IContentListener<SimpleContent<?>> listener);

    void getPageZero(final String editionGuid, final IContentListener<PageZero> listener);

    void getPublication(ContentOptions options, IContentListener<ReaderPublication> listener);

    /**
     * Both overloads report through a SimpleResult<Boolean>. The second begins with an int pageNum
     * instead of an edition guid.
     */
    void isBookmarked(String editionGuid, String readerGuid, String pageGuid, com.sollario.utilities.Listeners.SimpleResult<Boolean> listener);

    void isBookmarked(int pageNum, String editionGuid, String pageGuid, com.sollario.utilities.Listeners.SimpleResult<Boolean> listener);

    void insertPages(List<BaseReaderPage> pageSet, final String pubGuid, final IContentListListener<List<? extends BaseReaderPage>> listener);

    void getEditionArticlesOnly(final PageCollection pageCollection, final ContentOptions options, final IContentListener<PageCollection> listener);

    /**
     * Returns a boolean directly instead of through a listener. The listener is registered under
     * the given key.
     */
    boolean addToContentListeners(String key, IContentListener listeners);

    /**
     * The generic overload below puts options last and lets the caller choose the list element
     * type T.
     */
    void getEditionListFromDb(Boolean liveOnly, IContentListListener<List<PageCollection>> listener);

    <T extends IContent> void getEditionListFromDb(List<String> editionGuid, Boolean liveOnly, IContentListListener<List<T>> listener, ContentOptions options);

    void deleteEdition(PageCollection pageCollection, final IContentListener<PageCollection> listener);

    void deletePage(BaseReaderPage page, final IContentListener<BaseReaderPage> listener);

    void hasEditions(List<String> editionGuid, IContentListListener<List<? extends PageCollection>> listener);

    void hasEdition(String editionGuid, final IContentListener<PageCollection> listener);

    /**
     * Reports through a CompleteFailedListener instead of a content listener.
     */
    void cacheConfigResources(PSConfig psConfig, Listeners.CompleteFailedListener listener);

    void getEditionListFromDb(IContentListListener<List<PageCollection>> listener);

    void getEditionListFromDb(List<String> editionGuid, IContentListListener<List<PageCollection>> listener);

    /**
     * Takes the previous publication guid along with the content being moved.
     */
    void moveContent(final IContent content, final String oldPubGuid, final IContentListener<IContent> listener);

    void updateEdition(PageCollection pageCollection, final IContentListener<PageCollection> listener);

    void updatePage(BaseReaderPage page, final IContentListener<BaseReaderPage> listener);

    /**
     * Takes a plain string. ContentOptions has a field of the same name, uniqueId, whose default
     * is an empty string.
     */
    void cancel(String uniqueId);

    void dbCleanup(com.sollario.utilities.Listeners.SimpleResult<Boolean> listener);

    void insertEdition(PageCollection pageCollection, final IContentListener<PageCollection> listener);

    void insertPage(BaseReaderPage page, final IContentListener<BaseReaderPage> listener);

    /**
     * Receives the pages and publication guid together with the edition.
     */
    void insertEditionIfNeeded(PageCollection pageCollection, List<? extends BaseReaderPage> pages, String pubGuid, final IContentListener<PageCollection> listener);

    void deleteAllEditions(@NonNull IContentListListener<List<PageCollection>> listener, @NonNull ContentOptions options);

    void deleteCachedEditions(IContentListListener<List<PageCollection>> listener);

    /**
     * The isEdition flag selects between variants of the same lookup.
     */
    LiveData getLivePageListFromDb2(String pubGuid, boolean isEdition);

    /**
     * Returns the answer directly, so it is available when the call returns, unlike the
     * listener-based lookups.
     */
    String getPopupListUrlForEditionGuid(@NonNull String editionGuid);

    String getPubGuidForEditionGuid(@NonNull String editionGuid);
}
