/*
 * Provides the reader's content layer: it fetches editions, page lists, pages, popups, overlays,
 * configs, publications, zones, search results and zip files, and stores editions and pages in the
 * content database. Network reads go through getFeed, getBytesFromUrl or getZip. These check the
 * in-memory LRU cache, register the caller in mContentListeners under the URL and start a
 * download, and the download callbacks fill the cache and fan the result out through
 * notifyContentListeners. Database work mostly runs as PSThreadManager background tasks, often
 * inside runInTransaction. An edition is rewritten only when its hashCode differs from the one
 * saved in internal preferences for its id and page type. Errors pass through onError and
 * onContentError, which notify listeners registered under the content's id and URL and report the
 * exception.
 */
package com.sollario.reader_sdk.component.content;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.android.volley.Cache;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sollario.downloads.components.BaseError;
import com.sollario.downloads.components.DownloadErrorHolder;
import com.sollario.downloads.interfaces.Listeners;
import com.sollario.downloads.objects.ZipDownloadStub;
import com.sollario.httputils.DownloaderException;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.downloads2.IDownloadsManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.downloads2.PSEndpointManager;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.listener.BaseListener;
import com.sollario.reader_sdk.component.livedata.DistinctLiveData;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.object.content.SearchResult;
import com.sollario.reader_sdk.component.object.content.SearchResults;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.object.content.ZipContent;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.object.db.ContentDatabase;
import com.sollario.reader_sdk.component.object.db.dao.BaseContentDao;
import com.sollario.reader_sdk.component.object.db.dao.BaseReaderPageDao;
import com.sollario.reader_sdk.component.object.db.dao.PageCollectionDao;
import com.sollario.reader_sdk.component.object.db.dao.PageZeroDao;
import com.sollario.reader_sdk.component.object.db.dao.PopupPageDao;
import com.sollario.reader_sdk.component.object.db.dao.ReaderEditionDao;
import com.sollario.reader_sdk.component.object.db.dao.ReaderPageDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateArticleDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateEditionDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePageDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePulloutDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateSectionDao;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.IParser;
import com.sollario.reader_sdk.component.parser.IParserManager;
import com.sollario.reader_sdk.component.parser.ListParser;
import com.sollario.reader_sdk.component.parser.NothingToParseException;
import com.sollario.reader_sdk.component.parser.config.ConfigItemStateParser;
import com.sollario.reader_sdk.component.parser.config.ConfigParser;
import com.sollario.reader_sdk.component.parser.content.PageZeroParser;
import com.sollario.reader_sdk.component.parser.content.PopupContentParser;
import com.sollario.reader_sdk.component.parser.content.PopupParser;
import com.sollario.reader_sdk.component.parser.content.ReaderEditionParser;
import com.sollario.reader_sdk.component.parser.content.ReaderPublicationParser;
import com.sollario.reader_sdk.component.parser.content.SearchResultsParser;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.FileManipUtils;
import com.sollario.utilities.NetworkUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import org.apache.commons.io.IOUtils;

/**
 * PSContentManager defines all interactions/operations with the datalayer.
 */

 public class PSContentManager extends BaseManager implements IContentManager {

    /**
     * Preference key under which mEditionHashes is kept as a JSON object. The constructor reads it
     * back and saveEditionHashes writes it, so both must use this same key or the saved hashes are
     * lost on restart.
     */
    private static final String EDITION_HASHES_SP_KEY = "edition_hashes";

    /**
     * The final and immutable log Tag for this class.  It uses the format of
     * [PS_SimplifiedClassName]
     */
    private static final String TAG = "PS_" + PSContentManager.class.getSimpleName();


    /**
     * Prefix marking a bundled asset. getConfig sends any config URI that starts with it to the
     * asset loader after stripping the prefix, so the prefix followed by config.json loads the
     * asset named config.json.
     */
    private static final String ASSETS_PATH = "file:///android_asset/";
    /**
     * In-memory cache of fetched content, keyed by request URL. getEdition looks editions up under
     * the edition URL plus the page type, so guid "abc" with type "normal" uses the key
     * "abcnormal"; continueDeletion removes keys of that same id-plus-type form.
     */
    private final LruContent mLruContent;
    private final ContentDatabase mContentDatabase;
    /**
     * Static publication GUID, written by getPublication after a successful parse and read by
     * getEdition(url, pageType) to pick the temp directory. It is null until a publication has
     * been parsed, and every instance shares it.
     */
    public static String sCurrentPubGuid;
    /**
     * Per-type DAOs, obtained in the constructor. getPageDao and getCollectionDao map a page-type
     * string onto one of them. If the constructor's try block fails before reaching an assignment,
     * that DAO stays null.
     */
    private ReaderPageDao mReaderPageDao;
    private PopupPageDao mPopupDao;
    private ReaderEditionDao mReaderEditionDao;
    private TemplateEditionDao mTemplateEditionDao;
    private TemplateArticleDao mTemplateArticleDao;
    private TemplatePageDao mTemplatePageDao;
    private TemplateSectionDao mTemplateSectionDao;
    private TemplatePulloutDao mTemplatePulloutDao;
    private PageZeroDao mPageZeroDao;

    /**
     * Collaborators taken from the hosting reader manager in the constructor, except the
     * comparison manager, which is built here and receives this instance.
     */
    private IComparisonManager mComparisonManager;
    private IDownloadsManager mDownloadsManager;
    private ICacheManager mCacheManager;
    private IEndpointManager mEndpointManager;
    private IParserManager mParserManager;
    private IConfigManager mConfigManager;
    private IPathManager mPathManager;
    protected int total = 0;
    /**
     * Callers waiting for a result, keyed by URL or edition id. addToContentListeners appends,
     * notifyContentListeners removes a key's whole list and calls each entry, and
     * removeContentListener drops entries. Registration, notification and removal synchronize on
     * this map. It is assigned last in the constructor, so it is null if an earlier step threw,
     * and the methods that null-check it then do nothing.
     */
    private HashMap<String, ArrayList<IContentListener>> mContentListeners;

    /**
     * Maps a getEditionHashKey key to the edition's hashCode at its last write in
     * insertEditionIfNeeded. An equal hash on a later call skips the database write. The map is
     * persisted as JSON by saveEditionHashes and restored in the constructor.
     */
    private HashMap<String, Integer> mEditionHashes;

    /**
     * Instantiates a new PSContentManager and the sub-components it refrences.
     *
     * @param manager Hosting reader manager
     */
    public PSContentManager(IReaderManager manager) {
        super(manager);

        // Use 1/16th of the available memory for this memory cache.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 16);

        // With a heap limit of 256 MB, maxMemory()/16 gives 16,777,216 bytes as the budget passed
        // to the cache. The override below gives each entry's size from getSizeOfContent instead
        // of the default sizing.
        mLruContent = new LruContent(cacheSize) {
            @Override
            protected int sizeOf(String key, IContent content) {
                // A reported size of 0 is raised to 1, so an empty item still takes one unit of
                // the budget. If getSizeOfContent throws, the error is reported and the superclass
                // sizing is used, so one bad item does not stop insertion into the cache.
                try {
                    int size = content.getSizeOfContent();
                    return size == 0 ? 1 : size;
                } catch (Throwable exception) {
                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, exception));
                    return super.sizeOf(key, content);
                }
            }
        };
        // The database is created outside the try block, so a failure here propagates out of the
        // constructor, while failures in the DAO and manager set-up below are only reported.
        mContentDatabase = ContentDatabase.create(mApplication);


        try {

            mReaderPageDao = mContentDatabase.getReaderPageDao();
            mPopupDao = mContentDatabase.getPopupDao();
            mPageZeroDao = mContentDatabase.getPageZeroDao();
            mReaderEditionDao = mContentDatabase.getReaderEditionDao();
            mTemplateEditionDao = mContentDatabase.getTemplateEditionDao();
            mTemplateArticleDao = mContentDatabase.getTemplateArticleDao();
            mTemplatePageDao = mContentDatabase.getTemplatePageDao();
            // The template page DAO is handed the article DAO right after that DAO is fetched.
            // Moving this call above the article DAO assignment would pass it null.
            mTemplatePageDao.setArticleDao(mTemplateArticleDao);
            mTemplateSectionDao = mContentDatabase.getTemplateSectionDao();
            mTemplatePulloutDao = mContentDatabase.getTemplatePulloutDao();

            mDownloadsManager = mReaderManager.getDownloadsManager();
            mEndpointManager = mReaderManager.getEndpointManager();
            mParserManager = mReaderManager.getParserManager();
            mPathManager = mReaderManager.getPathManager();
            mCacheManager = mReaderManager.getCacheManager();
            mConfigManager = mReaderManager.getConfigManager();
            // The comparison manager gets a back-reference to this content manager. getPublication
            // later uses it to compare the editions from a publication feed with local ones.
            mComparisonManager = new PSComparisonManager(this);

            // Restores saved edition hashes. A missing or empty preference starts an empty map;
            // any other value is parsed as the JSON object saveEditionHashes wrote, with edition
            // keys mapped to integer hashes.
            final String hashStr = ReaderPreferences.getInternalPrefs().getString(EDITION_HASHES_SP_KEY, null);
            if (TextUtils.isEmpty(hashStr)) {
                mEditionHashes = new HashMap<>();
            } else {
                mEditionHashes = new Gson().fromJson(hashStr, new TypeToken<HashMap<String, Integer>>() {
                }.getType());
            }


            mContentListeners = new HashMap<>();
        } catch (Throwable t) {
            // Any failure in the set-up above is reported but not rethrown, so fields assigned
            // after the failing step stay null. mContentListeners is assigned last, so a null
            // check on it tells whether set-up completed.
            ContentException exp = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exp.setInternalException(t);
            ReaderManager.reportError(exp);
        }

    }

    /**
     * Template editions have their own table; "normal", "popup" and any other string share the
     * reader edition DAO. A switch on a null String throws NullPointerException, so callers must
     * pass a non-null type or be inside a try block.
     */
    private PageCollectionDao getCollectionDao(String pageType) {
        switch (pageType) {
            case "normal":
            case "popup":
            default:
                return mReaderEditionDao;
            case "template":
                return mTemplateEditionDao;
        }
    }

    /**
     * Builds the key for mEditionHashes. Guid "abc" with type "popup" gives "abc_popup", so one
     * edition keeps a separate hash for each page type; continueDeletion removes the keys for
     * "normal", "popup" and "template".
     */
    private String getEditionHashKey(final String editionGuid, final String pageType) {
        return editionGuid + "_" + pageType;
    }

    /**
     * "advert" maps to the page-zero DAO, "template" to template pages and "popup" to popup pages.
     * "normal" and any unknown string fall to the reader page DAO. As in getCollectionDao, a null
     * type throws from the switch.
     */
    private BaseReaderPageDao getPageDao(final String pageType) {
        switch (pageType) {
            case "advert":
                return mPageZeroDao;
            case "normal":
            default:
                return mReaderPageDao;
            case "template":
                return mTemplatePageDao;
            case "popup":
                return mPopupDao;
        }
    }

    /**
     * Returns true only when the URL had no waiting list yet, meaning this caller is the first.
     * getEdition relies on this to start one fetch per URL. For two getEdition calls on the same
     * URL before a result arrives, the first gets true and fetches; the second gets false and is
     * served by the first result through notifyContentListeners. The listener is added in both
     * cases. The result is false when the map was never created.
     */
    @Override
    public boolean addToContentListeners(final String url, final IContentListener listener) {
        boolean didAdd = false;
        try {

            if (mContentListeners == null) {
                return didAdd;
            }
            synchronized (mContentListeners) {
                ArrayList<IContentListener> listeners = mContentListeners.get(url);
                if (listeners == null) {
                    listeners = new ArrayList<>();
                    didAdd = true;
                }
                listeners.add(listener);
                mContentListeners.put(url, listeners);
                Log.d(TAG, "addToDownloadListeners: " + listeners.size() + "   " + url);
                Log.d(TAG, "addToDownloadListeners: " + mContentListeners.size());
            }

        } catch (Throwable t) {
            onError(null, t, listener);
        }
        return didAdd;
    }


    /**
     * Fetches every cachable image named by the config through getImage and calls complete once
     * each request has answered. Failures count as answers, so one failed image does not hold
     * completion back. failed is called only for a null config or an exception while setting up. A
     * null or empty URL list completes at once.
     */
    @Override
    public void cacheConfigResources(@Nullable PSConfig config, final com.sollario.utilities.Listeners.CompleteFailedListener successListener) {
        try {

            if (config == null) {
                if (successListener != null) {
                    successListener.failed();
                }
                return;
            }

            final ArrayList<String> allUrls = config.getCachableImages();
            if (allUrls == null || allUrls.size() == 0) {
                if (successListener != null) {
                    successListener.complete();
                }
                return;
            }


            allUrls.trimToSize();


            // Make sure there are no duplicates and only http resources remain
            final HashMap<String, Boolean> nonDuplicateMap = new HashMap<>();
            // HashMap keys drop duplicates, and the startsWith("http") test keeps both http and
            // https URLs while dropping local paths and other schemes. Two copies of one http URL
            // plus a relative path therefore leave one URL to fetch. The fetch order follows
            // HashMap iteration, not the config's order.
            for (String url : allUrls) {
                if (url.startsWith("http")) {
                    nonDuplicateMap.put(url, null);
                }
            }
            final ArrayList<String> finalUrls = new ArrayList<>(nonDuplicateMap.keySet());
            final int finalImageUrlCount = finalUrls.size();


            // If every URL was filtered out, nothing is fetched and the caller is told complete
            // immediately.
            if (finalImageUrlCount <= 0) {
                if (successListener != null) {
                    successListener.complete();
                }
            } else {
                // One counter is shared by all requests. deliverContent and failed both increment
                // it and call complete when it reaches finalImageUrlCount, so with three URLs of
                // which one fails, complete fires after the third answer. getImage does not
                // forward a null result, so such a request does not advance the count. Progress
                // updates are ignored.
                final IContentProgressListener progressListener = new IContentProgressListener() {
                    int current = 0;

                    @Override
                    public void progressUpdate(final String url, final int progress, final PSEditionManager.PSDownloadState downloadState) {
                    }

                    @Override
                    public void deliverContent(final IContent content) {
                        try {
                            int currentAmount = ++current;
                            if (currentAmount == finalImageUrlCount) {
                                if (successListener != null) {
                                    successListener.complete();
                                }
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));

                        }
                    }


                    @Override
                    public void failed(final ContentException exception) {
                        try {
                            int currentAmount = ++current;
                            if (currentAmount == finalImageUrlCount) {
                                if (successListener != null) {
                                    successListener.complete();
                                }
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                        }
                    }
                };

                for (String url : finalUrls) {
                    getImage(url, progressListener);
                }

            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            if (successListener != null) {
                successListener.failed();
            }

        }
    }

    @Override
    public void cancel(String url) {
        mDownloadsManager.cancelDownload(url);
        removeContentListener(url, null);
    }

    /**
     * Returns the given bundle, or an empty one for null. The method is public and non-final, so a
     * subclass can change the bundle in place. getPublication ignores the return value, so only
     * changes made to the passed bundle reach the endpoint calls.
     */
    public Bundle changePublicationEndpointOptions(final Bundle itemInfo) {
        return itemInfo == null ? new Bundle() : itemInfo;
    }

    /**
     * Merges a freshly parsed page list with the pages already stored for the same edition. Pages
     * are matched by getId. Each match is replaced with a copy of the new page that also carries
     * the stored page's content and its bookmark and download flags, so user state kept in the
     * database survives a refreshed list. Unmatched pages pass through unchanged. Errors are only
     * reported, leaving the edition as it was.
     */
    protected void checkReaderPages(@NonNull final PageCollection edition, final String pageType) {
        try {

            List<BaseReaderPage> pagesList = null;
            final ArrayList<String> idList = new ArrayList<>();
            // For popups the pages come from the edition's article groups, not getPages, and the
            // edition must be a ReaderEdition or the cast throws into the catch below.
            if (pageType.equals("popup")) {
                final ReaderEdition editionWithArticles = (ReaderEdition) edition;
                pagesList = new ArrayList<>();
                for (final PageGroup group : editionWithArticles.getArticles()) {
                    final BaseReaderPage popup = group.getPage();
                    pagesList.add(popup);
                    idList.add(popup.getPageId());
                }
            } else if (edition.getPages() != null && edition.getPages().size() > 0) {
                pagesList = edition.getPages();

                for (BaseReaderPage page : pagesList) {
                    idList.add(page.getPageId());
                }
            }


            //check for cached pages
            if (idList.size() > 0 && pagesList != null) {
                if (pageType.equals("popup")) {
                    final List<BaseReaderPage> existingPages = getPageDao(pageType).getPages(idList);
                    // check for cached pages
                    final List<BaseReaderPage> readerPages = new ArrayList<>();
                    for (BaseReaderPage page : pagesList) {
                        BaseReaderPage foundPage = null;
                        for (final BaseReaderPage existingPage : existingPages) {
                            if (existingPage.getId().equals(page.getId())) {
                                foundPage = existingPage;
                                break;
                            }
                        }
                        // The copy keeps the freshly parsed page's fields and takes the stored
                        // page's content plus its bookmarked and downloaded flags.
                        if (foundPage != null) {
                            final BaseReaderPage readerPage;
                            if (pageType.equals("popup")) {
                                readerPage = new PopupPage((PopupPage) page);
                            } else {
                                readerPage = new TemplatePage((TemplatePage) page);
                            }
                            readerPage.addContent(foundPage);
                            readerPage.setIsBookmarked(foundPage.isBookmarked());
                            readerPage.setIsDownloaded(foundPage.isDownloaded());
                            readerPages.add(readerPage);
                        } else {
                            readerPages.add(page);
                        }
                    }
                    // readerPages receives one entry per input page, so the sizes match whenever
                    // the loop finishes. The edition's articles are then replaced by the merged
                    // list.
                    if (readerPages.size() == pagesList.size()) {
                        final ReaderEdition editionWithArticles = (ReaderEdition) edition;
                        editionWithArticles.setArticles(new PageGroups(readerPages));
                    }
                } else {
                    // Stored pages of the same edition and type are loaded in one query. Matching
                    // is a nested scan, so the work grows with new pages times stored pages.
                    final List<ReaderPage> existingPages = getPageDao(pageType).getPages(edition.getEditionGuid(), pageType);
                    // check for cached pages
                    final List<BaseReaderPage> readerPages = new ArrayList<>();
                    for (BaseReaderPage page : pagesList) {
                        ReaderPage foundPage = null;
                        for (ReaderPage existingPage : existingPages) {
                            if (existingPage.getId().equals(page.getId())) {
                                foundPage = existingPage;
                                break;
                            }
                        }
                        if (foundPage != null) {
                            final BaseReaderPage readerPage;
                            // Matched template pages are copied as TemplatePage and any other type
                            // as ReaderPage, so the parsed pages must be of that class; otherwise
                            // the cast throws into the catch below.
                            if (pageType.equals("template")) {
                                readerPage = new TemplatePage((TemplatePage) page);
                            } else {
                                readerPage = new ReaderPage((ReaderPage) page);
                            }
                            readerPage.addContent(foundPage);
                            readerPage.setIsBookmarked(foundPage.isBookmarked());
                            readerPage.setIsDownloaded(foundPage.isDownloaded());
                            readerPages.add(readerPage);
                        } else {
                            readerPages.add(page);
                        }
                    }
                    if (readerPages.size() == pagesList.size()) {
                        edition.setPages(readerPages);
                    }
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Second half of deleteEdition, run after the cached directory has been handled. Hash entries
     * for all three page types are removed and saved first, so a later insertEditionIfNeeded for
     * the same id writes again instead of skipping. Database rows and LRU entries are then removed
     * in one transaction.
     */
    protected void continueDeletion(@NonNull final PageCollection edition, final IContentListener<PageCollection> contentListener) {
        try {

            if (mEditionHashes != null) {
                mEditionHashes.remove(getEditionHashKey(edition.getId(), "normal"));
                mEditionHashes.remove(getEditionHashKey(edition.getId(), "popup"));
                mEditionHashes.remove(getEditionHashKey(edition.getId(), "template"));
                saveEditionHashes();
            }

            mContentDatabase.runInTransaction(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The edition id is used both to delete pages and as the prefix of the LRU
                        // keys, which take the form id plus page type.
                        final String pubGuid = edition.getId();
                        final String lruKey;
                        if (edition instanceof TemplateEdition) {
                            TemplateEdition templateEdition = (TemplateEdition) edition;
                            // All template pages of the edition are removed before the edition
                            // row. The LRU entry under id plus "template" is dropped under the
                            // cache lock.
                            getPageDao("template").deletePages(pubGuid, null, null, 0);

                            synchronized (mLruContent) {
                                mLruContent.remove(pubGuid + "template");
                            }

                            mTemplateEditionDao.delete(templateEdition);
                        } else if (edition instanceof ReaderEdition) {
                            // For a reader edition the row goes first. Then the pages and LRU
                            // entries for its own page type and for the popup type are removed. If
                            // the edition has no page type, only the row is deleted.
                            final String pageType = edition.getPageType();
                            mReaderEditionDao.delete((ReaderEdition) edition);

                            if (pageType != null) {
                                final String pageTypeKey = pageType;
                                mLruContent.remove(pubGuid + pageTypeKey);

                                getPageDao(pageType).deletePages(pubGuid, null, null, 0);
                                lruKey = "popup";
                                mLruContent.remove(pubGuid + lruKey);
                                getPageDao("popup").deletePages(pubGuid, null, null, 0);
                            }
                        }


                    } catch (Throwable t) {
                        if (contentListener != null) {
                            contentListener.deliverContent(edition);
                        }
                        return;
                    }
                    if (contentListener != null) {
                        contentListener.deliverContent(edition);
                    }

                }
            });
        } catch (Throwable t) {
            onError(edition, t, contentListener);
        }


    }

    /**
     * Finds reader editions whose full path is null or names a file that does not exist, and
     * deletes them. The result is TRUE after deletion or when nothing needed deleting, and FALSE
     * on an exception or a failed callback. Only the reader edition table is read, so template
     * editions are not checked here.
     */
    @Override
    public void dbCleanup(final com.sollario.utilities.Listeners.SimpleResult<Boolean> resultListener) {
        try {
            List<ReaderEdition> allEditions = mReaderEditionDao.getEditions();
            ArrayList<PageCollection> editionsToDelete = new ArrayList<>();
            for (ReaderEdition edition : allEditions) {
                //Add to delete list when the edition has no files on disk
                String path = edition.getFullPath();
                if (path == null) {
                    editionsToDelete.add(edition);
                    continue;
                }

                File file = new File(path);
                if (!file.exists()) {
                    editionsToDelete.add(edition);
                }
            }

            // remove editions whose files are missing
            if (!editionsToDelete.isEmpty()) {
                // deleteEditions calls deliverContent once every edition has answered, including
                // failed ones, so TRUE means every deletion ran, not that each one succeeded.
                deleteEditions(editionsToDelete, new IContentListListener<List<PageCollection>>() {
                    @Override
                    public void deliverContent(@NonNull List<PageCollection> content) {
                        try {
                            resultListener.result(Boolean.TRUE);
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            resultListener.result(Boolean.FALSE);
                        }
                    }

                    @Override
                    public void failed(ContentException exception) {
                        try {
                            resultListener.result(Boolean.FALSE);
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            resultListener.result(Boolean.FALSE);
                        }

                    }
                });

            } else {
                resultListener.result(Boolean.TRUE);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            resultListener.result(Boolean.FALSE);

        }
    }

    /**
     * Loads editions from the table chosen by options (template or reader, via getCollectionDao),
     * with no GUID or downloaded filter, then deletes them all. A load failure goes straight to
     * the caller's listener.
     */
    @Override
    public void deleteAllEditions(@NonNull final IContentListListener<List<PageCollection>> listener, @Nullable final ContentOptions options) {
        try {
            final IContentListListener<List<PageCollection>> editionsListener = new IContentListListener<List<PageCollection>>() {
                @Override
                public void deliverContent(@NonNull List<PageCollection> content) {
                    try {
                        deleteEditions(content, listener);
                    } catch (Throwable t) {
                        onError(null, t, listener);
                    }
                }

                @Override
                public void failed(final ContentException exception) {
                    try {
                        if (listener != null) {
                            listener.failed(exception);
                        }
                    } catch (Throwable t) {
                        onError(null, t, listener);
                    }
                }

            };
            getEditionListFromDb(null, null, editionsListener, options);
        } catch (Throwable t) {
            onError(null, t, listener);
        }
    }

    /**
     * Loads editions whose downloaded flag is FALSE, with no GUID filter, from the reader edition
     * table, and deletes them. Editions marked downloaded are left in place.
     */
    @Override
    public void deleteCachedEditions(@NonNull final IContentListListener<List<PageCollection>> listener) {
        try {
            final IContentListListener<List<PageCollection>> localeditionListener = new IContentListListener<List<PageCollection>>() {
                @Override
                public void deliverContent(@NonNull List<PageCollection> content) {
                    try {
                        deleteEditions(content, listener);
                    } catch (Throwable t) {
                        onError(null, t, listener);
                    }
                }

                @Override
                public void failed(final ContentException exception) {
                    try {
                        if (listener != null) {
                            listener.failed(exception);
                        }
                    } catch (Throwable t) {
                        onError(null, t, listener);
                    }
                }
            };
            getEditionListFromDb(Boolean.FALSE, localeditionListener);
        } catch (Throwable t) {
            onError(null, t, listener);
        }
    }

    /**
     * Runs on a background task named after the edition. The cached content directory is deleted
     * first when the edition has one. continueDeletion runs whether that file deletion succeeds or
     * fails, so database rows and LRU entries are removed even if the files could not be.
     */
    @Override
    public void deleteEdition(@NonNull final PageCollection edition, final IContentListener<PageCollection> listener) {
        PSThreadManager.getInstance().submit(
                () -> {
                    try {
                        final String editionContentDir = edition.getContentDir();
                        if (!TextUtils.isEmpty(editionContentDir)) {
                            mCacheManager.deleteCachedDir(editionContentDir, new ICacheManager.CacheDaoListener() {

                                @Override
                                public void failure(String url, final ContentException exception) {
                                    continueDeletion(edition, listener);
                                }

                                @Override
                                public void success(CachedObject result) {
                                    continueDeletion(edition, listener);

                                }
                            });
                        } else {

                            continueDeletion(edition, listener);

                        }
                    } catch (Throwable t) {
                        onError(edition, t, listener);
                    }
                },
                "deleteEdition" + edition.getName());

    }

    /**
     * Deletes a batch of editions and reports once. Each deletion, successful or failed, adds one
     * entry to deletedEditions, and when the count equals the list size the listener receives the
     * original list. With three editions of which one fails, the listener hears after the third
     * answer. An empty list is delivered at once; a null list never reaches the listener.
     */
    public void deleteEditions(@NonNull final List<PageCollection> editionList, final IContentListListener<List<PageCollection>> listener) {
        try {
            mContentDatabase.runInTransaction(new Runnable() {

                @Override
                public void run() {
                    final List<Boolean> deletedEditions = new ArrayList<>();
                    if (editionList != null) {
                        final int size = editionList.size();
                        if (size > 0) {
                            for (PageCollection pageCollection : editionList) {
                                deleteEdition(pageCollection, new IContentListener<PageCollection>() {
                                    @Override
                                    public void deliverContent(@NonNull PageCollection content) {
                                        try {
                                            deletedEditions.add(Boolean.TRUE);
                                            if (listener != null && deletedEditions.size() == size) {
                                                listener.deliverContent(editionList);
                                            }
                                        } catch (Throwable t) {
                                            onError(content, t, listener);
                                        }
                                    }

                                    @Override
                                    public void failed(ContentException exception) {
                                        try {
                                            deletedEditions.add(Boolean.FALSE);
                                            if (listener != null && deletedEditions.size() == size) {
                                                listener.deliverContent(editionList);
                                            }
                                        } catch (Throwable t) {
                                            onError(null, t, listener);
                                        }
                                    }
                                });
                            }
                        } else {
                            if (listener != null && deletedEditions.size() == size) {
                                listener.deliverContent(editionList);
                            }
                        }
                    }
                }
            });
        } catch (Throwable t) {
            onError(null, t, listener);
        }


    }

    /**
     * Delegates without options, so the reader edition table is searched with no downloaded
     * filter.
     */
    public void deleteEditionsByGuid(final List<String> guidList, final IContentListListener<List<PageCollection>> listener) {
        deleteEditionsByGuid(guidList, listener, null);
    }

    /**
     * Runs on a background task. Under the LRU lock the database row and the LRU entry for the
     * page key are removed. A page with no full path has no cached file, so the listener hears at
     * once; otherwise the cached file under the page key is deleted first. A deletion failure is
     * reported as CACHE_ERROR carrying the URL, not the original exception.
     */
    @Override
    public void deletePage(@NonNull final BaseReaderPage page, final IContentListener<BaseReaderPage> contentListener) {
        PSThreadManager.getInstance().submit(() -> {
            try {
                synchronized (mLruContent) {
                    getPageDao(page.getPageType()).delete(page);
                    mLruContent.remove(page.getKey());
                    if (TextUtils.isEmpty(page.getFullPath())) {
                        if (contentListener != null) {
                            contentListener.deliverContent(page);
                        }
                    } else {
                        mCacheManager.deleteCachedFile(page.getKey(), new ICacheManager.CacheDaoListener() {

                            @Override
                            public void failure(String url, final ContentException exception) {
                                try {
                                    if (contentListener != null) {
                                        contentListener.failed(new ContentException(ContentException.Reason.CACHE_ERROR, url));
                                    }
                                } catch (Throwable t) {
                                    onError(page, t, contentListener);
                                }
                            }

                            @Override
                            public void success(CachedObject result) {
                                try {

                                    if (contentListener != null) {
                                        contentListener.deliverContent(page);
                                    }
                                } catch (Throwable t) {
                                    onError(page, t, contentListener);
                                }
                            }

                        });
                    }
                }
            } catch (Throwable t) {
                onError(page, t, contentListener);
            }
        }, "deletePage" + page.getName());
    }

    /**
     * Removes a queued or finished big download by id on a background task. The listener is used
     * only if that call throws; it is not told of success.
     */
    @Override
    public void deleteTempZip(long downloadId, final IContentListener<PageCollection> listener) {
        PSThreadManager.getInstance().submit(
                () -> {
                    try {
                        mDownloadsManager.getBigDownloadManager().removeDownload(downloadId);
                    } catch (Throwable t) {
                        onError(null, t, listener);
                    }
                },
                "deleteTempZip"
        );
    }

    /**
     * Fetches and stores an edition's popup article list. The list URL defaults to the edition's
     * popup list URL. For a downloaded edition the cached copy is tried first; otherwise, or after
     * a cache miss, the list is fetched through getPageListFeed. Both routes end in
     * popupsListener, which parses the list, merges it with stored popups, saves them and delivers
     * the edition carrying both the articles and the given page list.
     */
    protected void downloadEditionArticles(@NonNull final String editionGuid, @NonNull final ContentOptions contentOptions, @NonNull final PageCollection edition, @Nullable final List<BaseReaderPage> pageList, @NonNull final IContentListener<PageCollection> contentListener) {
        try {
            final IContentListener<Feed> popupsListener = new IContentListener<Feed>() {

                @Override
                public void failed(final ContentException exception) {
                    try {
                        if (contentListener != null) {
                            contentListener.failed(exception);
                        }
                    } catch (Throwable t) {
                        onError(null, t, contentListener);
                    }
                }

                @Override
                public void deliverContent(@NonNull final Feed feed) {
                    try {
                        // Get the Edition which will have all of its popups and thumbs cached on device
                        final PageCollection popupEdition = mReaderEditionDao.getEdition(editionGuid);

                        // Parse the popup list
                        final Bundle parserBundle = new Bundle();
                        // The bundle gives the parser the publication and edition ids, whether the
                        // feed came from cache or a zip, and the edition's last-modified time.
                        parserBundle.putString("pub_guid", popupEdition.getPublicationId());
                        parserBundle.putString("editionguid", editionGuid);
                        parserBundle.putBoolean("is_from_cache", feed.isFromCache());
                        parserBundle.putBoolean("is_from_zip", feed.isFromZip());
                        parserBundle.putLong("last_modified", edition.getLastModified());
                        final IParser parser = ReaderManagerInstance.getInstance().getParserManager().getPopupsParser(parserBundle);
                        final List<PopupPage> combinedArticles = (List<PopupPage>) ReaderManagerInstance.getInstance().getParserManager().parse(parser, feed.getContent(), null);


                        // Check the articles exist
                        ReaderEdition articleEdition = null;
                        List<BaseReaderPage> popupPages = null;
                        // A null parse result, or a stored record that is not a ReaderEdition,
                        // leaves articleEdition null and the request fails with INVALID_ARTICLES.
                        if (combinedArticles != null && popupEdition instanceof ReaderEdition) {
                            articleEdition = (ReaderEdition) popupEdition;
                            articleEdition.setArticles(new PageGroups(combinedArticles));
                            checkReaderPages(articleEdition, "popup");
                            popupPages = articleEdition.getArticles().getPageList();
                        }

                        if (articleEdition == null || popupPages == null) {
                            contentListener.failed(new ContentException(ContentException.Reason.INVALID_ARTICLES));
                            return;
                        }


                        // The caller's page list replaces the stored pages on the delivered
                        // edition, so one object carries both the pages and the articles.
                        articleEdition.setPages(pageList);

                        // Each popup takes the edition's from-cache flag. insertPages then saves
                        // them synchronously on this thread under contentOptions.pageType, which
                        // getEditionArticlesOnly sets to "popup".
                        for (BaseReaderPage popup : popupPages) {
                            popup.setIsFromCache(articleEdition.isFromCache());
                        }
                        insertPages(popupPages, contentOptions.pageType, null);
                        contentListener.deliverContent(articleEdition);


                    } catch (Throwable t) {
                        onError(feed, t, contentListener);
                    }


                }
            };

            // A URL is filled in only when the caller gave none. It is written into
            // contentOptions, so the caller sees it, and getPageListFeed reads it as the popup
            // list URL.
            if (TextUtils.isEmpty(contentOptions.additionalUrl) && edition instanceof ReaderEdition) {
                final ReaderEdition articleEdition = (ReaderEdition) edition;
                contentOptions.additionalUrl = articleEdition.getPopupListUrl();
            }

            final String edGuid = edition.getEditionGuid();
            if (edition.isDownloaded()) {
                final ICacheManager.CacheDaoListener cacheListener = new ICacheManager.CacheDaoListener() {

                    @Override
                    public void failure(String url, final ContentException exception) {
                        try {
                            // When offline and the cache URL contains "lm", the lookup repeats
                            // with the lm value for the edition's last-modified time stripped,
                            // using this same listener. When online, or when the URL has no "lm",
                            // the list is fetched through getPageListFeed.
                            if (!NetworkUtils.isConnected(mApplication) && url.contains("lm")) {
                                // Try again, with the lastModified date taken away
                                String LastMofidied = PSUtils.convertTimeStampToDate(edition.getLastModified());
                                String newUrl = PSUtils.stripLastModified(url, LastMofidied);
                                mCacheManager.getCachedObjectByUrl(newUrl, this);
                            } else {
                                getPageListFeed(edGuid, contentOptions, popupsListener);
                            }
                        } catch (Throwable t) {
                            onError(null, t, contentListener);
                        }
                    }

                    @Override
                    public void success(CachedObject result) {
                        if (result != null) {
                            try {
                                // Cached data is used when offline, when the entry has not
                                // expired, or when it came from a zip. It is taken from memory, or
                                // read from the cache directory when only a path is stored. A null
                                // result, an empty disk read or an expired entry while online
                                // falls through to getPageListFeed. An exception is reported, and
                                // the fetch below still runs.
                                if (!NetworkUtils.isConnected(mApplication) || !result.isExpired() || result.isFromZip()) {
                                    result.setIsFromCache(true);
                                    Feed feed;
                                    if (result.data != null) {
                                        feed = new Feed(result);
                                        popupsListener.deliverContent(feed);
                                        return;
                                    } else if (!TextUtils.isEmpty(result.getDirPath())) {

                                        result.data = mCacheManager.getCachedBytesFromDisk(result);
                                        if (result.data != null) {
                                            feed = new Feed(result);
                                            popupsListener.deliverContent(feed);
                                            return;
                                        }
                                    }
                                }
                            } catch (Throwable t) {
                                onError(null, t, contentListener);
                            }
                        } // Either a failed to find page
                        // or a network reacheable
                        getPageListFeed(edGuid, contentOptions, popupsListener);
                    }
                };
                mCacheManager.getCachedObjectByUrl(contentOptions.additionalUrl, cacheListener);
            } else {
                getPageListFeed(edGuid, contentOptions, popupsListener);
            }


        } catch (Throwable t) {
            onError(null, t, contentListener);
        }
    }

    /**
     * Downloads a page's raw bytes with a 30-second (30000 ms) timeout. The requested path is the
     * path manager's current location for the page, which getBytesFromUrl uses when adding network
     * results to the disk cache.
     */
    protected void downloadPageContent(@NonNull final BaseReaderPage page, final IContentListener<ByteContent> contentListener) {
        try {
            ContentOptions opts = new ContentOptions();
            opts.requestedPath = mPathManager.getCurrentPathForContent(page);
            opts.timeout = 30000;
            getBytesFromUrl(page.getUrl(), opts, contentListener);
        } catch (Throwable t) {
            onError(page, t, contentListener);

        }


    }

    /**
     * Fetches a popup's feed into the path manager's current location for the page, with the
     * default timeout; getFeed checks the LRU first.
     */
    protected void downloadPopupContent(@NonNull final BaseReaderPage page, final IContentListener<Feed> contentListener) {
        try {
            ContentOptions contentOptions = new ContentOptions();
            contentOptions.requestedPath = mPathManager.getCurrentPathForContent(page);
            getFeed(page.getUrl(), contentOptions, contentListener);
        } catch (Throwable t) {
            onError(page, t, contentListener);
        }

    }

    @Override
    public void getBytesFromUrl(@NonNull final String url, final IContentListener<ByteContent> contentListener) {
        try {
            final ContentOptions options = new ContentOptions();
            getBytesFromUrl(url, options, contentListener);
        } catch (Throwable t) {
            onError(null, t, contentListener);
        }
    }

    /**
     * The cast picks the Uri overload over the String one; a null Uri makes getConfig use the
     * endpoint manager's config endpoint.
     */
    @Override
    public void getConfig(final IContentListener<PSConfig> contentListener) {

        try {
            getConfig((Uri) null, contentListener);
        } catch (Throwable t) {
            onError(null, t, contentListener);
        }
    }

    /**
     * Wraps getLiveEdition in a DistinctLiveData whose equals decides which new values count as
     * changes, using PageCollection.equals. The comparison returns false whenever the first value
     * is null. If construction throws, the error is reported and null is returned.
     */
    @Override
    public LiveData getDistinctLiveEdition(@NonNull final String url, @Nullable final ContentOptions contentOptions) {
        LiveData liveData = null;
        try {
            liveData = new DistinctLiveData<PageCollection>() {

                @Override
                protected LiveData load() {
                    return getLiveEdition(url, contentOptions);
                }

                @Override
                protected boolean equals(PageCollection a, PageCollection b) {
                    return a != null ? a.equals(b) : false;
                }
            }.asLiveData();
        } catch (Throwable t) {
            onError(null, t, null);
        }
        return liveData;
    }

    /**
     * Returns only the first listener registered for the URL, or null if there is none. getZip
     * uses this to send progress to that one listener. The second argument is not read.
     */
    protected IContentListener getDownloadListener(final String url, final Object downloadListener) {
        try {
            if (mContentListeners != null) {
                synchronized (mContentListeners) {
                    final ArrayList<IContentListener> contentListeners = mContentListeners.get(url);
                    if (contentListeners != null) {
                        return contentListeners.get(0);
                    }
                }

            }
        } catch (Throwable t) {
            onError(null, t, null);
        }
        return null;
    }

    /**
     * Reads the map without its lock and returns the stored list itself, not a copy. The result is
     * null when no listener is waiting, or when the map is missing, because the resulting
     * exception is caught.
     */
    protected ArrayList<IContentListener> getDownloadListeners(final String key) {
        try {
            return mContentListeners.get(key);
        } catch (Exception e) {
            onError(null, e, null);
            return null;
        }
    }

    /**
     * Uses the "normal" page type, so the reader edition table and parser are used.
     */
    @Override
    public void getEdition(final String url, final IContentListener<PageCollection> contentListener) {
        try {
            getEdition(url, "normal", contentListener);
        } catch (Throwable t) {
            onError(null, t, contentListener);
        }

    }

    /**
     * Loads the parts that are not in the edition feed. For "normal" this is the popup page list;
     * for "template" it is sections and then pullouts. Any other page type does nothing, and the
     * listener is not called. A null page type or an edition of the wrong class throws into
     * onError with the edition as content.
     */
    public void getEditionAdditionalContent(final PageCollection edition, final ContentOptions contentOptions, final IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        try {
            // Missing options are filled from the edition: popup list URL, publication GUID and
            // content path. They are written back into the caller's options before the page list
            // is loaded by edition id.
            if (contentOptions.pageType.equals("normal")) {
                final ReaderEdition readerEdition = (ReaderEdition) edition;

                // Set the popup URL
                if (TextUtils.isEmpty(contentOptions.additionalUrl)) {
                    contentOptions.additionalUrl = readerEdition.getPopupListUrl();
                }

                // Set the pub GUID
                if (TextUtils.isEmpty(contentOptions.uniqueId)) {
                    contentOptions.uniqueId = readerEdition.getPublicationId();
                }

                // Set the requested path
                if (TextUtils.isEmpty(contentOptions.requestedPath)) {
                    contentOptions.requestedPath = mPathManager.getCurrentPathForContent(readerEdition);
                }

                // Populate the pages
                getPageList(edition.getId(), contentOptions, contentListener);

            } else if (contentOptions.pageType.equals("template")) {
                final TemplateEdition templateEdition = (TemplateEdition) edition;

                // Sections and then pullouts are loaded one after the other on background tasks
                // and set on the edition. The listener then receives null rather than a list, so
                // callers read the results from the edition object.
                getTemplateSectionsFromDb(templateEdition.getId(), contentOptions, new IContentListListener<List<TemplateSection>>() {
                    @Override
                    public void deliverContent(@NonNull List<TemplateSection> content) {
                        templateEdition.setTemplateSections(content);
                        getTemplatePulloutsFromDb(templateEdition.getId(), contentOptions, new IContentListListener<List<TemplatePullout>>() {
                            @Override
                            public void deliverContent(@NonNull List<TemplatePullout> content) {
                                templateEdition.setTemplatePullouts(content);
                                contentListener.deliverContent(null);
                            }

                            @Override
                            public void failed(ContentException exception) {
                                if (contentListener != null) {
                                    contentListener.failed(exception);
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(final ContentException exception) {
                        if (contentListener != null) {
                            contentListener.failed(exception);
                        }
                    }
                });


            }
        } catch (Throwable t) {
            onError(edition, t, contentListener);
        }
    }

    /**
     * Runs on a background task and handles only ReaderEdition; any other collection leaves the
     * listener uncalled. The caller's options are overwritten: page type "popup", the edition's
     * popup list URL and a 10-second timeout. The content path is set only if it is empty.
     */
    @Override
    public void getEditionArticlesOnly(@NonNull final PageCollection pageCollection, @NonNull final ContentOptions contentOptions, @NonNull final IContentListener<PageCollection> l) {
        PSThreadManager.getInstance().submit(
                () -> {
                    try {
                        if (pageCollection instanceof ReaderEdition) {
                            final ReaderEdition edition = (ReaderEdition) pageCollection;
                            final String editionUrl = edition.getEditionGuid();
                            final List<BaseReaderPage> pageList = edition.getPages();
                            if (TextUtils.isEmpty(contentOptions.requestedPath)) {
                                contentOptions.requestedPath = mPathManager.getCurrentPathForContent(pageCollection);
                            }
                            contentOptions.pageType = "popup";
                            contentOptions.additionalUrl = edition.getPopupListUrl();
                            contentOptions.timeout = 10000;
                            downloadEditionArticles(editionUrl, contentOptions, pageCollection, pageList, l);
                        }
                    } catch (Throwable t) {
                        onError(pageCollection, t, l);
                    }
                },
                "getEditionArticlesOnly"
        );

    }

    @Override
    public void getEditionListFromDb(@NonNull final IContentListListener<List<PageCollection>> contentListener) {
        try {
            getEditionListFromDb(null, null, contentListener, null);
        } catch (Exception e) {
            onError(null, e, contentListener);
        }
    }

    @Override
    public void getFeed(final String url, final IContentListener<Feed> contentListener) {
        try {
            getFeed(url, new ContentOptions(), contentListener);
        } catch (Throwable t) {
            onError(null, t, contentListener);
        }

    }

    /**
     * The url is an edition GUID. pageNum is forced to 1 on the caller's own options object.
     * getPageFromDb still prefers a non-empty pageId, so a pageId already in the options wins over
     * the number. An empty GUID fails with INVALID_PAGES, and a null listener makes the call do
     * nothing.
     */
    @Override
    public void getFirstPage(final String url, @NonNull final ContentOptions options, final IContentListener<BaseReaderPage> listener) {
        if (listener != null) {
            try {
                options.pageNum = 1;

                if (!TextUtils.isEmpty(url)) {
                    getPageFromDb(url, options, listener);
                } else {
                    ContentException exception = new ContentException(ContentException.Reason.INVALID_PAGES);
                    exception.setInternalException(new Exception("edition guid is null for getFirstPage"));
                    listener.failed(exception);
                }
            } catch (Throwable t) {
                onError(null, t, listener);
            }
        }
    }

    /**
     * pageNum is set to 1 on the caller's options. A null list fails here with INVALID_EDITION; an
     * empty list is rejected with the same reason by getPagesForEditions.
     */
    @Override
    public void getFirstPageList(final List<String> editionGuidList, @NonNull final ContentOptions options, final IContentListListener<List<? extends BaseReaderPage>> listener) {
        if (listener != null) {
            try {
                options.pageNum = 1;
                if (editionGuidList != null) {
                    getPagesForEditions(editionGuidList, options, listener);
                } else {
                    listener.failed(new ContentException(ContentException.Reason.INVALID_EDITION, TAG));
                }
            } catch (Throwable t) {
                onError(null, t, listener);
            }
        }
    }

    @Override
    public void getImage(String url, final IContentListener<ByteContent> l) {
        try {
            getImage(url, new ContentOptions(), l);
        } catch (Throwable t) {
            onError(null, t, l);
        }
    }

    /**
     * The page type in the options selects the edition table through getCollectionDao. A null URL,
     * or a failure while selecting the table, returns null; failures are reported.
     */
    @Override
    public LiveData getLiveEdition(@NonNull final String url, @Nullable final ContentOptions contentOptions) {
        LiveData liveData = null;
        if (url != null) {
            try {
                liveData = getCollectionDao(contentOptions.pageType).getLiveEdition(url);
            } catch (Exception e) {
                onError(null, e, null);
            }
        }
        return liveData;
    }

    @Override
    public LiveData getLivePage(@NonNull final ContentOptions options) {
        return getLivePage(null, options);
    }

    @Override
    public LiveData getLivePageList(String editionGuid) {
        return getLivePageList(editionGuid, "normal");
    }

    /**
     * Uses default ContentOptions, so the page type and bookmark filter are whatever
     * ContentOptions starts with.
     */
    @Override
    public LiveData getLivePageListFromDb(final String editionGuid) {
        return getLivePageListFromDb(editionGuid, new ContentOptions());
    }

    /**
     * Spans all editions: a null edition GUID with a non-null bookmark flag makes
     * getLivePageListFromDb use the DAO's cross-edition query for that type.
     */
    @Override
    public LiveData getLivePageListFromDb2(@NonNull final String pageType, final boolean bookmarked) {
        return getLivePageListFromDb(null, pageType, bookmarked);
    }


    /**
     * Loads a page's overlay objects from its PXML endpoint. The request path is the page's
     * content directory, or the path manager's location when that is empty, and the request
     * carries the page's last-modified time. Zip or downloaded pages try the cache first, with an
     * offline retry that strips lm; other pages fetch through getFeed. The feed is parsed as XML
     * when it starts with '<' and as media-object JSON when it starts with '[' or '{'.
     */
    @Override
    public void getOverlays(final ReaderPage readerPage, final IContentListListener<List<MediaObject>> overlaysListener) {
        try {

            final ContentOptions options = new ContentOptions();
            String editionPath = readerPage.getContentDir();
            if (TextUtils.isEmpty(editionPath)) {
                editionPath = ReaderManagerInstance.getInstance().getPathManager().getCurrentPathForContent(readerPage);
            }
            options.requestedPath = editionPath;
            options.lastModified = readerPage.getLastModified();
            final Uri uri = ReaderManagerInstance.getInstance().getEndpointManager().getPXMLEndpoint(readerPage, readerPage.getLastModified());
            final String url = uri.toString();
            // An empty endpoint string ends the method without calling the listener.
            if (!TextUtils.isEmpty(url)) {

                final IContentListener contentListener = new IContentListener<Feed>() {

                    @Override
                    public void deliverContent(@NonNull Feed content) {

                        try {

                            String fileContents = content.getContent();
                            if (!TextUtils.isEmpty(fileContents)) {
                                // Text starting with none of '{', '[' or '<' is replaced by the
                                // bytes read straight from the cached file at the feed's full
                                // path, decoded with the platform default charset. If that read
                                // returns null, the original text is kept.
                                if (!fileContents.startsWith("{") && !fileContents.startsWith("[") && !fileContents.startsWith("<")) {
                                    Log.e("Morgan", "Failed to obtain content by normal menas: " + url);
                                    // Fall back to reading the cached file straight from disk
                                    byte[] bytes = mReaderManager.getCacheManager().getCachedBytesFromDisk(content.getFullPath(), false);
                                    if (bytes != null) {
                                        content.setContent(new String(bytes));
                                        fileContents = content.getContent();
                                    }
                                }


                                final IParser xmlParser;

                                // The first character picks the parser. Text that still matches no
                                // prefix leaves the parser null, and then the listener is not
                                // called.
                                if (fileContents.startsWith("<")) {
                                    Bundle parserBundle = new Bundle();
                                    parserBundle.putString("editionguid", readerPage.getEditionGuid());
                                    parserBundle.putLong("last_modified", readerPage.getLastModified());
                                    xmlParser = ReaderManagerInstance.getInstance().getParserManager().getPXMLParser(parserBundle);
                                } else if (fileContents.startsWith("[") || fileContents.startsWith("{")) {
                                    xmlParser = ReaderManagerInstance.getInstance().getParserManager().getMediaObjectsParser(null);
                                } else {
                                    xmlParser = null;
                                }

                                if (xmlParser != null) {
                                    List<MediaObject> overlays = (List<MediaObject>) ReaderManagerInstance.getInstance().getParserManager().parse(xmlParser, content.getContent(), null);
                                    if (overlaysListener != null) {
                                        overlaysListener.deliverContent(overlays);
                                    }
                                }
                            } else {
                                if (overlaysListener != null) {
                                    //Empty XML file
                                    overlaysListener.failed(new ContentException(ContentException.Reason.MISSING_CACHE, TAG));
                                }
                            }

                        } catch (NothingToParseException e) {
                            if (overlaysListener != null) {
                                overlaysListener.deliverContent(new ArrayList<MediaObject>(0));
                            }
                        } catch (Throwable t) {
                            if (overlaysListener != null) {
                                overlaysListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }
                    }

                    @Override
                    public void failed(final ContentException exception) {
                        try {
                            if (overlaysListener != null) {
                                overlaysListener.failed(exception);
                            }
                        } catch (Throwable t) {
                            ContentException exp = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            exp.setInternalException(t);
                            ReaderManagerInstance.getInstance().reportError(exp);
                        }

                    }
                };

                // Only zip-sourced or downloaded pages look in the cache first; any other page
                // goes straight to getFeed.
                if (readerPage.isFromZip() || readerPage.isDownloaded()) {
                    final ICacheManager.CacheDaoListener cacheListener = new ICacheManager.CacheDaoListener() {

                        @Override
                        public void failure(String cacheUrl, final ContentException exception) {
                            try {
                                // The same offline pattern as in downloadEditionArticles applies:
                                // with no connection and "lm" in the cache URL, the lookup repeats
                                // with the page's lm value stripped, using this listener.
                                // Otherwise the feed is fetched through the reader manager's
                                // content manager.
                                if (!NetworkUtils.isConnected(ReaderManagerInstance.getInstance().getApplicationContext()) && cacheUrl.contains("lm")) {
                                    // Try again, with the lastModified date taken away
                                    String LastMofidied = PSUtils.convertTimeStampToDate(readerPage.getLastModified());
                                    String newUrl = PSUtils.stripLastModified(cacheUrl, LastMofidied);
                                    ReaderManagerInstance.getInstance().getCacheManager().getCachedObjectByUrl(newUrl, this);
                                } else {
                                    ReaderManagerInstance.getInstance().getContentManager().getFeed(url, options, contentListener);
                                }

                            } catch (Throwable t) {
                                ContentException exp = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                exp.setInternalException(t);
                                ReaderManagerInstance.getInstance().reportError(exp);
                            }
                        }

                        @Override
                        public void success(CachedObject result) {


                            try {
                                if (result != null) {
                                    // Because && binds tighter than ||, cached data is used when
                                    // offline, or when the entry is both unexpired and from a zip.
                                    // An unexpired entry that did not come from a zip goes to
                                    // getFeed while online.
                                    if (!NetworkUtils.isConnected(ReaderManagerInstance.getInstance().getApplicationContext()) || !result.isExpired() && result.isFromZip()) {
                                        result.setIsFromCache(true);
                                        Feed feed;
                                        if (result.data != null) {
                                            feed = new Feed(result);
                                            contentListener.deliverContent(feed);
                                            return;
                                        } else if (!TextUtils.isEmpty(result.getDirPath())) {

                                            result.data = ReaderManagerInstance.getInstance().getCacheManager().getCachedBytesFromDisk(result);
                                            if (result.data != null) {
                                                feed = new Feed(result);
                                                contentListener.deliverContent(feed);
                                                return;
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable t) {
                                ContentException exp = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                exp.setInternalException(t);
                                ReaderManagerInstance.getInstance().reportError(exp);
                            }

                            // Reached after any miss or error above, so the network fetch covers
                            // every case that did not return early.
                            try {
                                ReaderManagerInstance.getInstance().getContentManager().getFeed(url, options, contentListener);
                            } catch (Throwable t) {
                                ContentException exp = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                exp.setInternalException(t);
                                ReaderManagerInstance.getInstance().reportError(exp);
                            }
                        }
                    };
                    ReaderManagerInstance.getInstance().getCacheManager().getCachedObjectByUrl(url, cacheListener);
                } else {
                    ReaderManagerInstance.getInstance().getContentManager().getFeed(url, options, contentListener);
                }
            }
        } catch (Exception ex) {
            onError(readerPage, ex, overlaysListener);
        }
    }

    /**
     * "popup".equals tolerates a null type. "popup" yields parsed popup content; any other value,
     * including null, yields the page's raw bytes.
     */
    @Override
    public void getPageContent(@NonNull final BaseReaderPage page, final String contentType, final IContentListener<SimpleContent<?>> contentListener) {
        try {
            if ("popup".equals(contentType)) {
                getPopupContent(page, contentListener);
            } else {
                getPageContent(page, contentListener);
            }
        } catch (Throwable t) {
            onError(page, t, contentListener);
        }

    }

    /**
     * Looks the page up by id alone, with no edition GUID, through the DAO for the default
     * options' page type.
     */
    @Override
    public void getPageFromDb(@NonNull final String pageGuid, final IContentListener<BaseReaderPage> listener) {
        try {
            ContentOptions options = new ContentOptions();
            options.pageId = pageGuid;
            getPageFromDb(options, listener);
        } catch (Throwable t) {
            onError(null, t, listener);
        }
    }

    /**
     * "network_only" fetches from the endpoint. "prefer_network" fetches when connected. Anything
     * else, or "prefer_network" while offline, reads the database first and fetches only when the
     * database reports MISSING_CACHE. getPageListFromDb reports that only for a null result, so an
     * empty stored list is delivered as it is, without a network fallback.
     */
    @Override
    public void getPageList(@Nullable final String url, @NonNull final ContentOptions options, final IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        try {
            if (options.cacheStrategy.equals("network_only")) {
                getPageListFromEndpoint(url, options, contentListener);
            } else if (options.cacheStrategy.equals("prefer_network") && NetworkUtils.isConnected(mApplication)) {
                getPageListFromEndpoint(url, options, contentListener);
            } else {

                IContentListListener<List<? extends BaseReaderPage>> localListener = new IContentListListener<List<? extends BaseReaderPage>>() {
                    @Override
                    public void failed(final ContentException exception) {
                        if (exception.getError() == ContentException.Reason.MISSING_CACHE) {
                            getPageListFromEndpoint(url, options, contentListener);
                        } else if (contentListener != null) {
                            contentListener.failed(exception);
                        }
                    }

                    @Override
                    public void deliverContent(@NonNull List<? extends BaseReaderPage> pageList) {
                        if (contentListener != null) {
                            contentListener.deliverContent(pageList);
                        }
                    }
                };

                // Look up a cached value
                getPageListFromDb(url, options, localListener);
            }
        } catch (Throwable t) {
            onError(null, t, contentListener);
        }
    }

    @Override
    public void getPageListFeed(@Nullable final String url, @NonNull final ContentOptions options, final IContentListener<Feed> contentListener) {
        try {
            // An explicit uniqueId wins. Otherwise the publication GUID is looked up in the
            // database by edition GUID on this thread and can be null.
            final String pubGuid = TextUtils.isEmpty(options.uniqueId) ? getPubGuidForEditionGuid(url) : options.uniqueId;
            final String pageListUrl;
            // Only the popup type gets a list URL here: the caller's additionalUrl if set,
            // otherwise the stored popup list URL for the edition.
            if (options.pageType.equals("popup")) {
                if (!TextUtils.isEmpty(options.additionalUrl)) {
                    pageListUrl = options.additionalUrl;
                } else {
                    pageListUrl = getPopupListUrlForEditionGuid(url);
                }
            } else {
                pageListUrl = null;
            }

            // A path already set is kept. Bookmarked or downloaded requests are stored in the
            // persistent directory for the publication and edition; anything else goes to the temp
            // directory.
            if (TextUtils.isEmpty(options.requestedPath)) {
                if (options.bookmarked != null && options.bookmarked) {
                    options.requestedPath = mPathManager.getPersistentDirFor(pubGuid, url);
                } else if (options.downloaded != null && options.downloaded) {
                    options.requestedPath = mPathManager.getPersistentDirFor(pubGuid, url);
                } else {
                    options.requestedPath = mPathManager.getTempDirFor(pubGuid, url);
                }
            }

            getFeed(pageListUrl, options, new IContentListener<Feed>() {

                @Override
                public void failed(final ContentException exception) {
                    // When offline and the error is a connection or access-check failure, the
                    // request is retried once with the lm value stripped. If the retry also fails,
                    // contentListener is told of the failure.
                    if ((exception.getError() == ContentException.Reason.CONNECTION_ERROR || exception.getError() == ContentException.Reason.FAILED_ACCESS_CHECK) && !NetworkUtils.isConnected(mApplication)) {
                        String LastMofidied = PSUtils.convertTimeStampToDate(options.lastModified);
                        String newUrl = PSUtils.stripLastModified(pageListUrl, LastMofidied);
                        getFeed(newUrl, options, new IContentListener<Feed>() {
                            @Override
                            public void failed(ContentException exception) {
                                exception.printStackTrace();
                                if (contentListener != null) {
                                    contentListener.failed(exception);
                                }
                            }

                            @Override
                            public void deliverContent(@NonNull Feed content) {
                                if (contentListener != null) {
                                    contentListener.deliverContent(content);
                                }
                            }
                        });
                    } else {
                        if (contentListener != null) {
                            contentListener.failed(exception);
                        }
                    }
                }

                @Override
                public void deliverContent(@NonNull Feed content) {
                    if (contentListener != null) {
                        contentListener.deliverContent(content);
                    }
                }
            });
        } catch (Throwable t) {
            onError(null, t, contentListener);
        }


    }

    /**
     * Runs on a background task and loads the pages of several editions of one type in one query.
     * The result is delivered even when it is null.
     */
    @Override
    public void getPageListFromDb(@Nullable final List<String> editionGuidList, @NonNull final ContentOptions options, @Nullable final IContentListListener<List<? extends BaseReaderPage>> contentListener) {

        PSThreadManager.getInstance().submit(
                () -> {
                    try {
                        final List<? extends BaseReaderPage> savedPages = getPageDao(options.pageType).getPages(editionGuidList, options.pageType);
                        if (contentListener != null) {
                            contentListener.deliverContent(savedPages);
                        }

                    } catch (Throwable t) {
                        onError(null, t, contentListener);
                    }
                }, "getPageListFromDb");
    }

    /**
     * Fetches the page list feed and parses it into popup pages. Only the popup type is parsed:
     * the JSON must hold a "popovers" array, and each element is parsed by a PopupParser wrapped
     * in a ListParser. Any other type, or a missing array, fails with INVALID_ARTICLES. Text that
     * is not a JSON object throws into onError. The pages are delivered, not stored.
     */
    @Override
    public void getPageListFromEndpoint(@NonNull final String guid, @NonNull final ContentOptions options, @NonNull final IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        try {


            final String publicationGuid = TextUtils.isEmpty(options.uniqueId) ? getPubGuidForEditionGuid(guid) : options.uniqueId;

            final IContentListener<Feed> pageListListener = new IContentListener<Feed>() {

                @Override
                public void deliverContent(final Feed pageListResults) {
                    try {
                        final String json = pageListResults.getContent();
                        final JSONObject object = new JSONObject(json);
                        final JSONArray array;
                        Object pages = null;
                        if (options.pageType.equals("popup") && (array = object.optJSONArray("popovers")) != null) {
                            final ListParser articleParser;
                            Bundle parserBundle = new Bundle();
                            parserBundle.putString("pub_guid", publicationGuid);
                            parserBundle.putString("editionguid", guid);
                            parserBundle.putBoolean("is_from_cache", pageListResults.isFromCache());
                            parserBundle.putBoolean("is_from_zip", pageListResults.isFromZip());
                            // The last-modified value comes from the feed here, while
                            // downloadEditionArticles passes the edition's own.
                            parserBundle.putLong("last_modified", pageListResults.getLastModified());
                            articleParser = new ListParser(new PopupParser(parserBundle));
                            pages = mParserManager.parse(articleParser, array, null);
                        }

                        if (pages instanceof List) {
                            if (contentListener != null) {
                                contentListener.deliverContent((List) pages);
                            }
                        } else {
                            if (contentListener != null) {
                                contentListener.failed(new ContentException(ContentException.Reason.INVALID_ARTICLES, TAG));
                            }
                        }
                    } catch (Throwable t) {
                        onError(null, t, contentListener);
                    }
                }

                @Override
                public void failed(final ContentException exception) {
                    try {
                        if (contentListener != null) {
                            contentListener.failed(exception);
                        }
                    } catch (Throwable t) {
                        onError(null, t, contentListener);
                    }
                }
            };


            getPageListFeed(guid, options, pageListListener);
        } catch (Throwable t) {
            onError(null, t, contentListener);
        }


    }

    /**
     * Runs on a background task. The page-zero feed for the edition is fetched into the
     * publication's temp directory for that edition and then parsed.
     */
    @Override
    public void getPageZero(String editionGuid, IContentListener<PageZero> contentListener) {
        PSThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final String pubGuid = getPubGuidForEditionGuid(editionGuid);
                    final ContentOptions options = new ContentOptions();
                    options.requestedPath = mPathManager.getTempDirFor(pubGuid, editionGuid);
                    final Uri uri = ReaderManagerInstance.getInstance().getEndpointManager().getPageZeroEndpoint(editionGuid);
                    ReaderManagerInstance.getInstance().getContentManager().getFeed(uri.toString(), options, new IContentListener<Feed>() {

                        @Override
                        public void failed(final ContentException exception) {
                            if (contentListener != null) {
                                contentListener.failed(exception);
                            }
                        }

                        @Override
                        public void deliverContent(@NonNull final Feed content) {
                            try {
                                // The parser is built for this edition GUID and told the feed's
                                // URL as its origin. The feed is attached to the parsed PageZero
                                // with addContent before delivery, and any other parse result
                                // fails with PARSE_FAILED.
                                final BasicParser<PageZero> readerEditionParser = new PageZeroParser(editionGuid);
                                readerEditionParser.setOrigin(content.getUrl());
                                final Object parsed = ReaderManagerInstance.getInstance().getParserManager().parse(readerEditionParser, content.getContent(), null);
                                if (parsed instanceof PageZero) {
                                    final PageZero pageZero = (PageZero) parsed;
                                    pageZero.addContent(content);
                                    if (contentListener != null) {
                                        contentListener.deliverContent(pageZero);
                                    }
                                } else if (contentListener != null) {
                                    contentListener.failed(new ContentException(ContentException.Reason.PARSE_FAILED, TAG));
                                }
                            } catch (Exception e) {
                                onError(null, e, contentListener);
                            }
                        }
                    });
                } catch (Exception e) {
                    onError(null, e, contentListener);
                }

            }
        }, "getPageZero");
    }

    /**
     * Runs on a background task and loads the first page of each edition in one query. A null or
     * empty GUID list fails with INVALID_EDITION. A null query result leaves the listener
     * uncalled, and a null listener means nothing runs.
     */
    public void getPagesForEditions(final List<String> editionGuidList, @NonNull final ContentOptions options, final IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        PSThreadManager.getInstance().submit(() -> {
            if (contentListener != null) {
                try {
                    if (editionGuidList != null && editionGuidList.size() > 0) {

                        final List<BaseReaderPage> pages = getPageDao(options.pageType).getFirstPages(editionGuidList, options.pageType);
                        if (pages != null) {
                            contentListener.deliverContent(pages);
                        }
                    } else {
                        contentListener.failed(new ContentException(ContentException.Reason.INVALID_EDITION, TAG));
                    }
                } catch (Throwable t) {
                    onError(null, t, contentListener);
                }
            }
        }, "getPagesForEditions ");
    }

    /**
     * Delivers a page's popup content parsed by PopupContentParser. Zip-sourced or downloaded
     * pages try the cache first; a cache failure, a miss or an expired entry while online falls
     * back to downloadPopupContent. Unlike getOverlays, there is no offline retry without lm.
     */
    @Override
    public void getPopupContent(@NonNull final BaseReaderPage page, IContentListener<SimpleContent<?>> contentListener) {
        if (contentListener != null) {
            try {
                final IContentListener<Feed> internalContentListener = new IContentListener<Feed>() {

                    @Override
                    public void deliverContent(@NonNull final Feed feed) {
                        try {
                            final Object syntheticPage = mParserManager.parse(new PopupContentParser(feed), feed.getContent(), null);
                            if (syntheticPage instanceof PopupContentObject) {
                                final PopupContentObject syntheticPopupPage = (PopupContentObject) syntheticPage;
                                final String contentId = syntheticPopupPage.getId();
                                // Parsed content with an empty id or "0" takes the requesting
                                // page's id, so the content stays tied to that page.
                                if (TextUtils.isEmpty(contentId) || contentId.equals("0")) {
                                    syntheticPopupPage.setId(page.getId());
                                }
                                contentListener.deliverContent(syntheticPopupPage);
                            } else {
                                contentListener.failed(new ContentException(ContentException.Reason.PARSE_FAILED, TAG));
                            }
                        } catch (Throwable t) {
                            onError(page, t, contentListener);
                        }
                    }

                    @Override
                    public void failed(final ContentException exception) {
                        try {
                            contentListener.failed(exception);
                        } catch (Throwable t) {
                            onError(page, t, contentListener);
                        }
                    }
                };

                final String url = page.getUrl();
                final Uri uri = Uri.parse(url);
                final String lastModified = uri.getQueryParameter("lm");
                if (TextUtils.isEmpty(lastModified)) {
                    final String lastModifiedDate = PSUtils.convertTimeStampToDate(page.getLastModified());
                    uri.buildUpon().appendQueryParameter("lm", lastModifiedDate).toString();
                }

                if (page.isFromZip() || page.isDownloaded()) {
                    final ICacheManager.CacheDaoListener cacheListener = new ICacheManager.CacheDaoListener() {

                        @Override
                        public void failure(String url, final ContentException exception) {
                            try {
                                downloadPopupContent(page, internalContentListener);
                            } catch (Throwable t) {
                                onError(page, t, contentListener);
                            }
                        }

                        @Override
                        public void success(CachedObject result) {

                            if (result != null) {
                                try {
                                    // Cached data is used when offline, unexpired or from a zip. A
                                    // disk read must return a non-empty array here, while
                                    // getPopupContentObject accepts an empty one.
                                    if (!NetworkUtils.isConnected(mApplication) || !result.isExpired() || result.isFromZip()) {
                                        result.setIsFromCache(true);
                                        Feed feed;
                                        if (result.data != null) {
                                            feed = new Feed(result);
                                            internalContentListener.deliverContent(feed);
                                            return;
                                        } else if (!TextUtils.isEmpty(result.getDirPath())) {

                                            result.data = mCacheManager.getCachedBytesFromDisk(result);
                                            if (result.data != null && result.data.length > 0) {
                                                feed = new Feed(result);
                                                internalContentListener.deliverContent(feed);
                                                return;
                                            }
                                        }
                                    }
                                } catch (Throwable t) {
                                    onError(page, t, contentListener);
                                }
                            }
                            //Either a failed to find page
                            // or a network reacheable
                            downloadPopupContent(page, internalContentListener);
                        }
                    };
                    mCacheManager.getCachedObjectByUrl(page.getUrl(), cacheListener);
                } else {
                    downloadPopupContent(page, internalContentListener);
                }
            } catch (Throwable t) {
                onError(page, t, contentListener);
            }
        }
    }

    /**
     * Follows the same cache-then-network flow as getPopupContent, but delivers the parsed
     * PopupContentObject without replacing an empty id. A null listener makes the call do nothing.
     */
    @Override
    public void getPopupContentObject(@NonNull final BaseReaderPage page, final IContentListener<PopupContentObject> contentListener) {
        if (contentListener != null) {
            try {
                final IContentListener<Feed> internalContentListener = new IContentListener<Feed>() {

                    @Override
                    public void failed(final ContentException exception) {
                        try {
                            contentListener.failed(exception);
                        } catch (Throwable t) {
                            onError(page, t, contentListener);
                        }
                    }

                    @Override
                    public void deliverContent(@NonNull final Feed feed) {
                        try {
                            final Object syntheticPage = mParserManager.parse(new PopupContentParser(feed), feed.getContent(), null);
                            if (syntheticPage instanceof PopupContentObject) {
                                final PopupContentObject syntheticPopupPage = (PopupContentObject) syntheticPage;
                                contentListener.deliverContent(syntheticPopupPage);
                            } else {
                                contentListener.failed(new ContentException(ContentException.Reason.PARSE_FAILED, TAG));
                            }
                        } catch (Throwable t) {
                            onError(page, t, contentListener);
                        }
                    }
                };

                page.getUrl();

                if (page.isFromZip() || page.isDownloaded()) {
                    final ICacheManager.CacheDaoListener cacheListener = new ICacheManager.CacheDaoListener() {

                        @Override
                        public void failure(String url, final ContentException exception) {
                            try {
                                downloadPopupContent(page, internalContentListener);
                            } catch (Throwable t) {
                                onError(page, t, contentListener);
                            }
                        }

                        @Override
                        public void success(CachedObject result) {

                            if (result != null) {
                                try {
                                    if (!NetworkUtils.isConnected(mApplication) || !result.isExpired() || result.isFromZip()) {
                                        result.setIsFromCache(true);
                                        Feed feed;
                                        if (result.data != null) {
                                            feed = new Feed(result);
                                            internalContentListener.deliverContent(feed);
                                            return;
                                        } else if (!TextUtils.isEmpty(result.getDirPath())) {

                                            result.data = mCacheManager.getCachedBytesFromDisk(result);
                                            if (result.data != null) {
                                                feed = new Feed(result);
                                                internalContentListener.deliverContent(feed);
                                                return;
                                            }
                                        }
                                    }
                                } catch (Throwable t) {
                                    onError(page, t, contentListener);
                                }
                            }
                            //Either a failed to find page
                            // or a network reacheable
                            downloadPopupContent(page, internalContentListener);
                        }
                    };
                    mCacheManager.getCachedObjectByUrl(page.getUrl(), cacheListener);
                } else {
                    downloadPopupContent(page, internalContentListener);
                }
            } catch (Throwable t) {
                onError(page, t, contentListener);
            }
        }
    }

    /**
     * A synchronous database lookup on the calling thread; the argument is an edition GUID.
     */
    @Override
    public String getPopupListUrlForEditionGuid(@NonNull final String url) {
        return mReaderEditionDao.getPopupListUrlForEditionGuid(url);
    }

    /**
     * A synchronous database lookup on the calling thread. getPageListFeed and
     * getPageListFromEndpoint use it when options carry no uniqueId.
     */
    @Override
    public String getPubGuidForEditionGuid(@NonNull final String url) {
        return mReaderEditionDao.getPubGuidForEditionGuid(url);
    }

    /**
     * Loads a publication and its editions. The endpoint comes from the date in the options, and
     * an LRU entry for that URL is used when present. Otherwise the publication feed is fetched
     * with prefer_network and parsed. Unless downloaded is explicitly FALSE, its editions are then
     * compared with local ones through the comparison manager. A missing publication GUID fails
     * with INVALID_PUBLICATION.
     */
    @Override
    public void getPublication(final ContentOptions contentOptions, final IContentListener<ReaderPublication> contentListener) {
        try {
            final String publicationGuid = contentOptions.uniqueId;
            final Boolean checkDownloads = contentOptions.downloaded;
            final String editionDate = contentOptions.date;
            final int editionCount = contentOptions.count;
            final Bundle urlArgs = new Bundle();
            if (!TextUtils.isEmpty(publicationGuid)) {
                urlArgs.putString("pub_guid", publicationGuid);
            }
            urlArgs.putString("date", editionDate);
            urlArgs.putInt(PSEndpointManager.EDITION_COUNT, editionCount);
            urlArgs.putBoolean(PSEndpointManager.PREVIEW, false);
            changePublicationEndpointOptions(urlArgs);

            final String url;
            // A date containing a slash and longer than four characters picks the months endpoint.
            // Any other non-empty value, such as a bare four-digit year, picks the year endpoint,
            // and no date lists all of the publication's editions.
            if (!TextUtils.isEmpty(editionDate)) {
                if (editionDate.contains("/") && editionDate.length() > 4) {
                    url = mEndpointManager.getEditionsForMonthsEndpoint(urlArgs).toString();
                } else {
                    url = mEndpointManager.getEditionsForYearEndpoint(urlArgs).toString();
                }
            } else {
                url = mEndpointManager.getEditionsForPublicationEndpoint(urlArgs).toString();
            }

            if (!TextUtils.isEmpty(publicationGuid)) {
                final IContent content = mLruContent.getContent(url, contentOptions);
                if (content instanceof ReaderPublication) {
                    Log.d(TAG, "lru: " + content.getUrl());
                    if (contentListener != null) {
                        contentListener.deliverContent((ReaderPublication) content);
                    }
                } else {

                    // A placeholder holding only the id; it carries the GUID into the parser
                    // bundle.
                    final ReaderPublication publication = new ReaderPublication();
                    publication.setId(publicationGuid);
                    final IContentListener pubListener = new IContentListener<Feed>() {
                        @Override
                        public void failed(ContentException exception) {
                            try {
                                if (contentListener != null) {
                                    contentListener.failed(exception);
                                }
                            } catch (Throwable t) {
                                onError(null, t, contentListener);
                            }
                        }

                        @Override
                        public void deliverContent(@NonNull final Feed feed) {
                            try {
                                final Bundle parserBundle1 = new Bundle();
                                parserBundle1.putString("pub_guid", publication.getId());
                                final ReaderPublication readerPublication = mParserManager.parseReaderPublication(feed.getContent(), parserBundle1, null);
                                if (readerPublication != null) {
                                    // The shared static GUID is updated on every successful parse,
                                    // which changes the temp directory later chosen by
                                    // getEdition(url, pageType).
                                    sCurrentPubGuid = readerPublication.getId();
                                    // Only an explicit FALSE skips the comparison. If the
                                    // comparison fails, the parsed publication is still delivered
                                    // unchanged; if it succeeds with a non-empty list, that list
                                    // replaces the editions and the edition count.
                                    if (checkDownloads == null || (checkDownloads != null && checkDownloads)) {
                                        final IContentListListener<List<ReaderEdition>> localeditionListener = new IContentListListener<List<ReaderEdition>>() {
                                            @Override
                                            public void deliverContent(@NonNull List<ReaderEdition> content) {
                                                try {
                                                    if (content != null && content.size() > 0) {
                                                        readerPublication.setEditionCount(content.size());
                                                        readerPublication.setEditions(content);
                                                    }
                                                    if (contentListener != null) {
                                                        contentListener.deliverContent(readerPublication);
                                                    }
                                                } catch (Throwable t) {
                                                    onError(feed, t, contentListener);
                                                }
                                            }

                                            @Override
                                            public void failed(final ContentException exception) {
                                                try {
                                                    if (contentListener != null) {
                                                        contentListener.deliverContent(readerPublication);
                                                    }
                                                } catch (Throwable t) {
                                                    onError(feed, t, contentListener);
                                                }
                                            }
                                        };
                                        mComparisonManager.compareEditions(readerPublication.getEditions(), localeditionListener);
                                    } else {
                                        if (contentListener != null) {
                                            contentListener.deliverContent(readerPublication);
                                        }
                                    }
                                } else {
                                    if (contentListener != null) {
                                        contentListener.failed(new ContentException(ContentException.Reason.INVALID_PUBLICATION, TAG));
                                    }
                                }
                            } catch (Throwable t) {
                                onError(feed, t, contentListener);
                            }
                        }
                    };

                    // url2 is rebuilt from the same arguments, so it equals the LRU key checked
                    // above. The feed is fetched with prefer_network into the publication's temp
                    // directory.
                    if (!TextUtils.isEmpty(publicationGuid)) {
                        urlArgs.putString("pub_guid", publication.getId());
                    }
                    urlArgs.putString("date", editionDate);
                    urlArgs.putInt(PSEndpointManager.EDITION_COUNT, editionCount);
                    urlArgs.putBoolean(PSEndpointManager.PREVIEW, false);
                    changePublicationEndpointOptions(urlArgs);

                    final String url2;
                    if (!TextUtils.isEmpty(editionDate)) {
                        if (editionDate.contains("/") && editionDate.length() > 4) {
                            url2 = mEndpointManager.getEditionsForMonthsEndpoint(urlArgs).toString();
                        } else {
                            url2 = mEndpointManager.getEditionsForYearEndpoint(urlArgs).toString();
                        }
                    } else {
                        url2 = mEndpointManager.getEditionsForPublicationEndpoint(urlArgs).toString();
                    }

                    final ContentOptions opt = new ContentOptions();
                    opt.requestedPath = mPathManager.getTempDirFor(publicationGuid);
                    opt.cacheStrategy = "prefer_network";
                    getFeed(url2, opt, pubListener);
                }

            } else {
                if (contentListener != null) {
                    contentListener.failed(new ContentException(ContentException.Reason.INVALID_PUBLICATION, TAG));
                }

            }
        } catch (Throwable t) {
            onError(null, t, contentListener);
        }
    }

    /**
     * Builds the search endpoint for the query, edition and notes flag, then hands it to the URL
     * overload, which fetches and parses it.
     */
    @Override
    public void getSearchResults(@NonNull final String query, @NonNull final String editionGuid, final boolean notes, @NonNull final IContentListListener<List<SearchResult>> listener) {
        try {
            final String endpoint = mEndpointManager.getSearchEndpoint(query, editionGuid, notes).toString();
            getSearchResults(endpoint, listener);
        } catch (Throwable t) {
            onError(null, t, listener);
        }
    }

    /**
     * When called on the UI thread, the method resubmits itself as a background task; otherwise it
     * queries directly on the calling thread. A null listener prints a stack trace and the
     * articles are dropped.
     */
    @Override
    public void getTemplateArticlesFromDb(List<String> editionGuids, @NonNull @NotNull ContentOptions options, IContentListListener<List<TemplateArticle>> listener) {
        if (PSThreadManager.isOnUiThread()) {
            PSThreadManager.getInstance().submit(() -> getTemplateArticlesFromDb(editionGuids, options, listener), "getTemplateArticlesFromDb");
        } else {
            try {
                List<TemplateArticle> articles = mTemplateArticleDao.getArticles(editionGuids);
                if (listener != null) {
                    listener.deliverContent(articles);
                } else {
                    new Exception("NoListenerForArticles()").printStackTrace();
                }
            } catch (Exception e) {
                onError(null, e, listener);
            }
        }
    }

    /**
     * Runs on a background task named with the edition GUID; the result is delivered even when it
     * is null.
     */
    @Override
    public void getTemplatePulloutsFromDb(String editionGuid, @NonNull @NotNull ContentOptions options, final IContentListListener<List<TemplatePullout>> listener) {
        PSThreadManager.getInstance().submit(() -> {
            try {
                List<TemplatePullout> list = mTemplatePulloutDao.getTemplatePulloutsByEditionGuid(editionGuid);
                if (listener != null) {
                    listener.deliverContent(list);
                }
            } catch (Exception e) {
                onError(null, e, listener);
            }
        }, "getTemplatePulloutsFromDb " + editionGuid);
    }

    /**
     * The url argument is used as the edition GUID for the section query, which runs on a
     * background task.
     */
    @Override
    public void getTemplateSectionsFromDb(String url, @NonNull @NotNull ContentOptions options, final IContentListListener<List<TemplateSection>> listener) {
        PSThreadManager.getInstance().submit(() -> {
            try {
                List<TemplateSection> list = mTemplateSectionDao.getTemplateSectionsByEditionGuid(url);
                if (listener != null) {
                    listener.deliverContent(list);
                }
            } catch (Exception e) {
                onError(null, e, listener);
            }
        }, "getTemplateSectionsFromDb " + url);
    }

    /**
     * With null options, getZip uses the URL as given, with no lm parameter.
     */
    @Override
    public void getZip(final String url, final IContentProgressListener contentListener) {
        try {
            getZip(url, null, contentListener);
        } catch (Throwable t) {
            onError(null, t, contentListener);
        }
    }

    /**
     * Runs on a background task. A non-empty date is parsed with "dd/MM/yyyy" in the default
     * locale, and a value it cannot parse throws into onError. The zones feed is parsed as a list
     * of ReaderPublication objects, each built with the publication GUID from the options.
     */
    @Override
    public void getZones(@NonNull final ContentOptions contentOptions, @NonNull final IContentListListener<List<ReaderPublication>> contentListener) {
        PSThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Date date = null;
                    if (!TextUtils.isEmpty(contentOptions.date)) {
                        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        date = formatter.parse(contentOptions.date);
                    }

                    final String url = mEndpointManager.getZonesEndpoint(contentOptions.uniqueId, date).toString();
                    final IContentListener<Feed> feedListener = new IContentListener<Feed>() {
                        @Override
                        public void failed(ContentException exception) {
                            try {
                                if (contentListener != null) {
                                    contentListener.failed(exception);
                                }
                            } catch (Throwable t) {
                                onError(null, t, contentListener);
                            }
                        }

                        @Override
                        public void deliverContent(@NonNull Feed content) {
                            try {
                                final Bundle parserBundle = new Bundle();
                                parserBundle.putString("pub_guid", contentOptions.uniqueId);
                                final List<ReaderPublication> publications = (List<ReaderPublication>) mParserManager.parse(new ListParser(new ReaderPublicationParser(parserBundle)), content.getContent(), null);
                                if (contentListener != null) {
                                    contentListener.deliverContent(publications);
                                }
                            } catch (Throwable t) {
                                onError(content, t, contentListener);
                            }
                        }
                    };


                    getFeed(url, feedListener);
                } catch (Throwable t) {
                    onError(null, t, contentListener);
                }
            }
        }, "getZones");

    }

    /**
     * Runs on a background task: loads a reader edition and attaches its reader pages. A missing
     * edition makes getEditionGuid throw, which ends in onError with no content, so the listener
     * receives failed.
     */
    @Override
    public void hasEdition(final String editionUrl, IContentListener<PageCollection> l) {
        PSThreadManager.getInstance().submit(
                () -> {
                    if (l != null) {
                        try {
                            final ReaderEdition edition = mReaderEditionDao.getEdition(editionUrl);
                            final List<ReaderPage> pages = mReaderPageDao.getPages(edition.getEditionGuid());
                            edition.setPages(pages);
                            l.deliverContent(edition);
                        } catch (Throwable t) {
                            onError(null, t, l);
                        }
                    }
                },
                "hasEdition"
        );
    }

    /**
     * Runs one page query per edition found, so the cost grows with the number of editions. Only
     * reader editions and pages are read.
     */
    @Override
    public void hasEditions(final List<String> editionUrl, IContentListListener<List<? extends PageCollection>> l) {
        PSThreadManager.getInstance().submit(
                () -> {
                    if (l != null) {
                        try {
                            final List<ReaderEdition> editions = mReaderEditionDao.getEditions(editionUrl);
                            for (PageCollection edition : editions) {
                                final List<ReaderPage> pages = mReaderPageDao.getPages(edition.getEditionGuid());
                                edition.setPages(pages);
                            }
                            l.deliverContent(editions);
                        } catch (Throwable e) {
                            onError(null, e, l);
                        }
                    }
                },
                "hasEditions"
        );
    }

    /**
     * Runs synchronously on the calling thread. A TemplateEdition goes to the template table, and
     * anything else is cast to ReaderEdition. An edition of another class throws, and onError then
     * gets the collection as content, so the listener hears only if it is registered under that
     * edition's id or URL.
     */
    @Override
    public void insertEdition(@NonNull final PageCollection pageCollection, final IContentListener<PageCollection> contentListener) {
        try {
            if (pageCollection instanceof TemplateEdition) {
                mTemplateEditionDao.upsert((TemplateEdition) pageCollection);
            } else {
                mReaderEditionDao.upsert((ReaderEdition) pageCollection);
            }
            if (contentListener != null) {
                contentListener.deliverContent(pageCollection);
            }

        } catch (Exception e) {
            onError(pageCollection, e, contentListener);
        }
    }

    /**
     * Writes an edition and its pages only when they changed. With a stored hash of 42 under
     * "abc_normal", an edition whose hashCode is 42 is skipped; one giving 43 is written and 43
     * stored. What counts as a change depends on PageCollection.hashCode. On the skip branch the
     * contentListener argument is not called directly; only listeners registered under the edition
     * id are notified.
     */
    @Override
    public void insertEditionIfNeeded(@NonNull final PageCollection edition, @NonNull final List<? extends BaseReaderPage> readerPages, @NonNull final String pageType, final IContentListener<PageCollection> contentListener) {

        PSThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final Integer dbEditionHash = mEditionHashes.get(getEditionHashKey(edition.getId(), pageType));
                    final int newEditionHash = edition.hashCode();

                    if ((dbEditionHash != null) && (dbEditionHash == newEditionHash)) {
                        // Skip
                        notifyContentListeners(edition.getId(), edition, null);
                    } else {

                        // The edition, its pages and, for templates, its sections and pullouts are
                        // written in one transaction. The hash is stored and saved only after
                        // those writes succeed, so a failed write leaves the old hash and the next
                        // call writes again.
                        mContentDatabase.runInTransaction(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    insertEdition(edition, null);
                                    insertPages((List<BaseReaderPage>) readerPages, pageType, null);

                                    if (edition instanceof TemplateEdition) {
                                        insertTemplateSections(((TemplateEdition) edition).getTemplateSections(), null);
                                        insertTemplatePullouts(((TemplateEdition) edition).getTemplatePullouts(), null);
                                    }

                                    mEditionHashes.put(getEditionHashKey(edition.getId(), pageType), newEditionHash);
                                    saveEditionHashes();
                                    // notifySingleListenerForEdition skips contentListener if it
                                    // is also registered under the edition id.
                                    // notifyContentListeners then serves the registered ones, so
                                    // each listener hears once.
                                    notifySingleListenerForEdition(edition, contentListener);
                                    notifyContentListeners(edition.getId(), edition, null);
                                } catch (Throwable t) {
                                    // Wrapping lets the failure leave runInTransaction and reach
                                    // the outer catch, which reports it with the edition as
                                    // content.
                                    throw new RuntimeException(t);
                                }
                            }
                        });
                    }
                } catch (Throwable exception) {
                    onError(edition, exception, contentListener);
                }
            }
        });


    }

    /**
     * Runs on a background task and upserts the page through the DAO for its own page type. The
     * thread is named after the page.
     */
    @Override
    public void insertPage(@NonNull final BaseReaderPage readerPage, final IContentListener<BaseReaderPage> l) {
        PSThreadManager.getInstance().submit(
                () -> {
                    try {
                        getPageDao(readerPage.getPageType()).upsert(readerPage);
                        if (l != null) {
                            l.deliverContent(readerPage);
                        }
                    } catch (Throwable t) {
                        onError(readerPage, t, l);
                    }
                },
                "insertPage " + readerPage.getName()
        );
    }

    /**
     * Runs synchronously on the calling thread. The pages are upserted through the DAO for the
     * given type. Full articles of template pages are then collected in a LinkedHashSet, so an
     * article shared by several pages is saved once (by its equals and hashCode), in first-seen
     * order. The listener receives the input list.
     */
    @Override
    public void insertPages(@NonNull final List<BaseReaderPage> readerPageList, @NonNull final String pageType, final IContentListListener<List<? extends BaseReaderPage>> l) {
        try {
            if (readerPageList != null && readerPageList.size() > 0) {
                getPageDao(pageType).upsert(readerPageList);
            }

            final Set<TemplateArticle> templateArticles = new LinkedHashSet<>();
            for (BaseReaderPage readerPage : readerPageList) {
                if (readerPage instanceof TemplatePage) {
                    final TemplatePage templatePage = (TemplatePage) readerPage;
                    List<TemplateArticle> articles = templatePage.getFullArticles();
                    if (articles != null && articles.size() > 0) {
                        templateArticles.addAll(articles);
                    }
                }
            }
            if (templateArticles.size() > 0) {
                mTemplateArticleDao.upsert(new ArrayList<>(templateArticles));
            }

            if (l != null) {
                l.deliverContent(readerPageList);
            }
        } catch (Throwable t) {
            onError(null, t, l);
        }
    }

    /**
     * Synchronous upsert. A null list is skipped and an empty one is passed through.
     */
    public void insertTemplatePullouts(final List<TemplatePullout> templatePullouts, IContentListListener<? extends BaseReaderPage> listener) {
        try {
            if (templatePullouts != null) {
                mTemplatePulloutDao.upsert(templatePullouts);
            }
        } catch (Exception e) {
            onError(null, e, listener);
        }
    }

    /**
     * Upserts the sections and then the articles of each section, synchronously and outside any
     * transaction of its own. insertEditionIfNeeded calls it inside its transaction.
     */
    public void insertTemplateSections(final List<TemplateSection> sections, IContentListListener<? extends BaseReaderPage> listener) {
        try {
            mTemplateSectionDao.upsert(sections);
            for (TemplateSection section : sections) {
                List<TemplateArticle> articles = section.getArticles();
                if (articles != null) {
                    mTemplateArticleDao.upsert(articles);
                }
            }
        } catch (Exception e) {
            onError(null, e, listener);
        }
    }

    /**
     * Looks up by page number, passing no page id; runs on a background task, and a null result
     * callback skips the query.
     */
    @Override
    public void isBookmarked(final int pageNum, String pageType, String editionGuid, com.sollario.utilities.Listeners.SimpleResult<Boolean> result) {
        PSThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    BaseContentDao baseContentDao = getPageDao(pageType);
                    result.result(baseContentDao.isBookmarked(null, pageNum, editionGuid));
                }
            }
        }, "isBookmarked " + pageNum);
    }

    /**
     * Looks up by page id, passing -1 as the page number, on a background task.
     */
    @Override
    public void isBookmarked(String pageId, String pageType, String editionGuid, com.sollario.utilities.Listeners.SimpleResult<Boolean> result) {
        PSThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    BaseContentDao baseContentDao = getPageDao(pageType);
                    result.result(baseContentDao.isBookmarked(pageId, -1, editionGuid));
                }
            }
        }, "isBookmarked " + pageId);
    }

    /**
     * Moves cached content to a new path and saves the new location. The cache entry under the
     * content key is moved with updateCache. If the resulting directory differs, it becomes the
     * contentDir of the page or edition, which is then saved through updatePage or insertEdition.
     * Content that is neither a page nor a ReaderEdition leaves the listener uncalled after a
     * successful move.
     */
    @Override
    public void moveContent(@NonNull final IContent content, @NonNull final String path, final IContentListener<IContent> contentListener) {
        if (content != null) {
            try {
                final ICacheManager cacheManager = mCacheManager;
                final String cacheKey = content.getKey();
                if (cacheKey != null) {
                    cacheManager.getCachedObject(cacheKey, new ICacheManager.CacheDaoListener() {

                        @Override
                        public void failure(String cacheKey, final ContentException exception) {
                            try {
                                if (contentListener != null) {
                                    contentListener.failed(new ContentException(ContentException.Reason.MISSING_CACHE, TAG));
                                }
                            } catch (Throwable t) {
                                onError(content, t, contentListener);
                            }
                        }

                        @Override
                        public void success(@NonNull CachedObject cachedObj) {
                            try {
                                cacheManager.updateCache(cachedObj, path, new ICacheManager.CacheDaoListener() {

                                    @Override
                                    public void failure(String url, final ContentException exception) {
                                        try {
                                            if (contentListener != null) {
                                                contentListener.failed(new ContentException(ContentException.Reason.MISSING_CACHE, TAG));
                                            }
                                        } catch (Throwable t) {
                                            onError(content, t, contentListener);
                                        }
                                    }

                                    @Override
                                    public void success(CachedObject result) {
                                        try {
                                            if (content instanceof BaseReaderPage) {
                                                final BaseReaderPage readerPage = (BaseReaderPage) content;
                                                if (!content.getContentDir().equals(result.getDirPath())) {
                                                    readerPage.setContentDir(result.getDirPath());
                                                }
                                                updatePage(readerPage, new IContentListener<BaseReaderPage>() {

                                                    @Override
                                                    public void failed(final ContentException exception) {
                                                        if (contentListener != null) {
                                                            contentListener.failed(exception);
                                                        }
                                                    }

                                                    @Override
                                                    public void deliverContent(@NonNull final BaseReaderPage updatedPage) {
                                                        if (contentListener != null) {
                                                            contentListener.deliverContent(updatedPage);
                                                        }
                                                    }
                                                });
                                            } else if (content instanceof ReaderEdition) {
                                                final ReaderEdition addedEdition = (ReaderEdition) content;
                                                if (!content.getContentDir().equals(result.getDirPath())) {
                                                    addedEdition.setContentDir(result.getDirPath());
                                                }
                                                insertEdition(addedEdition, new IContentListener<PageCollection>() {

                                                    @Override
                                                    public void failed(final ContentException exception) {
                                                        if (contentListener != null) {
                                                            contentListener.failed(exception);
                                                        }
                                                    }

                                                    @Override
                                                    public void deliverContent(@NonNull final PageCollection updatedEdition) {
                                                        if (contentListener != null) {
                                                            contentListener.deliverContent(updatedEdition);
                                                        }
                                                    }
                                                });

                                            }
                                        } catch (Exception ex) {
                                            onError(content, ex, contentListener);
                                        }
                                    }
                                });
                            } catch (Throwable t) {
                                onError(content, t, contentListener);
                            }
                        }
                    });
                } else {
                    // Without a cache key, nothing moves. A page or ReaderEdition is saved
                    // unchanged, and anything else fails with MISSING_CACHE.
                    if (content instanceof BaseReaderPage) {
                        final BaseReaderPage readerPage = (BaseReaderPage) content;
                        updatePage(readerPage, new IContentListener<BaseReaderPage>() {

                            @Override
                            public void failed(final ContentException exception) {
                                if (contentListener != null) {
                                    contentListener.failed(exception);
                                }
                            }

                            @Override
                            public void deliverContent(@NonNull final BaseReaderPage updatedPage) {
                                if (contentListener != null) {
                                    contentListener.deliverContent(updatedPage);
                                }
                            }
                        });
                    } else if (content instanceof ReaderEdition) {
                        final ReaderEdition addedEdition = (ReaderEdition) content;
                        insertEdition(addedEdition, new IContentListener<PageCollection>() {

                            @Override
                            public void failed(final ContentException exception) {
                                if (contentListener != null) {
                                    contentListener.failed(exception);
                                }
                            }

                            @Override
                            public void deliverContent(@NonNull final PageCollection updatedEdition) {
                                if (contentListener != null) {
                                    contentListener.deliverContent(updatedEdition);
                                }
                            }
                        });

                    } else {
                        if (contentListener != null) {
                            contentListener.failed(new ContentException(ContentException.Reason.MISSING_CACHE, TAG));
                        }
                    }
                }


                // For "normal" ReaderPages the page image and PXML cache entries are moved too, in
                // either branch above and independently of the main move. Their failures are
                // ignored, and the listener hears nothing about them.
                if (content instanceof ReaderPage) {
                    final ReaderPage readerPage = (ReaderPage) content;
                    if ("normal".equals(readerPage.getPageType())) {
                        final ICacheManager.CacheDaoListener cacheListener = new ICacheManager.CacheDaoListener() {

                            @Override
                            public void failure(String url, final ContentException exception) {
                            }

                            @Override
                            public void success(CachedObject result) {
                                try {
                                    cacheManager.updateCache(result, path, null);
                                } catch (Throwable t) {
                                    onError(readerPage, t, contentListener);
                                }
                            }
                        };
                        // Both lookups share one listener; each found entry is moved to the new
                        // path without a completion callback.
                        cacheManager.getCachedObject(mEndpointManager.getPageJpgEndpoint(readerPage.getIosPid(), readerPage.isEncrypted(), content.getLastModified()).toString(), cacheListener);
                        cacheManager.getCachedObject(mEndpointManager.getPXMLEndpoint(readerPage, content.getLastModified()).toString(), cacheListener);
                    }
                }

            } catch (Throwable t) {
                onError(content, t, contentListener);
            }
        }
    }

    /**
     * Each registered listener receives the content once: the URL's entry is removed before they
     * hear, so a registration never fires twice, and a listener that asks for the same URL again
     * registers anew.
     */
    protected void notifyContentListeners(final String url, final IContent content, final Listeners.DownloadListener downloadListener) {
        try {


            // Callbacks run while the map's lock is held. Java monitors are reentrant, so a
            // listener that registers again from its callback on the same thread does not block,
            // and it starts a new list because this entry is already removed.
            synchronized (mContentListeners) {
                final ArrayList<IContentListener> listeners = mContentListeners.remove(url);
                if (listeners != null && listeners.size() > 0) {
                    Log.d(TAG, "notifyContentListeners success: " + listeners.size() + "   " + url);
                    for (IContentListener listener : listeners) {
                        listener.deliverContent(content);
                    }
                    listeners.clear();
                }
                Log.d(TAG, "notifyContentListeners success: " + mContentListeners.size());
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Failure counterpart of the method above: the URL's list is removed before anyone is called,
     * each waiting listener gets the same exception object, and a later request for the URL
     * registers anew.
     */
    protected void notifyContentListeners(final String url, final ContentException exception, final Listeners.DownloadListener downloadListener) {
        try {
            synchronized (mContentListeners) {
                final ArrayList<IContentListener> listeners = mContentListeners.remove(url);
                if (listeners != null && listeners.size() > 0) {
                    Log.d(TAG, "notifyContentListeners failed: " + listeners.size() + "   " + url);
                    for (IContentListener listener : listeners) {
                        listener.failed(exception);
                    }
                    listeners.clear();
                }
                Log.d(TAG, "notifyContentListeners failed: " + mContentListeners.size());
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Avoids a double delivery in insertEditionIfNeeded. If contentListener is already registered
     * under the edition id, it is skipped here, because notifyContentListeners will reach it;
     * otherwise it is called now. A null contentListener does nothing.
     */
    protected void notifySingleListenerForEdition(PageCollection edition, IContentListener<PageCollection> contentListener) {
        if (contentListener != null) {
            try {
                synchronized (mContentListeners) {
                    final ArrayList<IContentListener> listeners = mContentListeners.get(edition.getId());
                    if (listeners != null && listeners.size() > 0) {
                        if (!listeners.contains(contentListener)) {
                            contentListener.deliverContent(edition);
                        }
                    } else {
                        contentListener.deliverContent(edition);
                    }
                }
            } catch (Throwable t) {
                onError(edition, t, contentListener);
            }
        }
    }

    /**
     * With content, the error goes to listeners registered under the content's id and under its
     * URL, and the listener argument is not called directly. For example, onError(page, t, l)
     * reaches l only if l is waiting under that page's id or URL. Without content, the listener is
     * called directly. The exception is reported in both cases.
     */
    public void onContentError(IContent content, ContentException contentException, BaseListener listener) {
        if (content != null) {
            notifyContentListeners(content.getId(), contentException, null);
            notifyContentListeners(content.getUrl(), contentException, null);
        } else if (listener != null) {
            listener.failed(contentException);
        }
        ReaderManager.reportError(contentException);
    }

    /**
     * Wraps any throwable as an EXCEPTION-reason ContentException tagged with this class and
     * passes it to onContentError.
     */
    public void onError(IContent content, Throwable t, BaseListener listener) {
        onContentError(content, new ContentException(ContentException.Reason.EXCEPTION, TAG, t), listener);
    }

    /**
     * A null listener clears every entry for the URL; otherwise the first equal entry is removed.
     * An empty list is dropped from the map, so the next addToContentListeners for that URL
     * returns true and starts a fresh fetch in getEdition.
     */
    protected void removeContentListener(final String url, final Object listener) {
        try {


            if (mContentListeners == null) {
                return;
            }
            synchronized (mContentListeners) {
                ArrayList<IContentListener> listeners = mContentListeners.get(url);
                if (listeners != null) {
                    if (listener == null) {
                        listeners.clear();
                    } else {
                        listeners.remove(listener);
                    }
                    Log.d(TAG, "removeContentListener: " + listeners.size() + "   " + url);
                }

                if (listeners == null || listeners.isEmpty()) {
                    mContentListeners.remove(url);
                }


                Log.d(TAG, "removeContentListener: " + mContentListeners.size());
            }
        } catch (Throwable t) {
            onError(null, t, null);
        }
    }

    /**
     * Writes the whole map as JSON on each call. A failure is reported, and the in-memory map
     * keeps its entries.
     */
    protected void saveEditionHashes() {
        try {
            ReaderPreferences.addInternalPref(EDITION_HASHES_SP_KEY, new Gson().toJson(mEditionHashes));
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Background counterpart of insertEdition, with the same class rule: TemplateEdition goes to
     * the template table and anything else is cast to ReaderEdition.
     */
    @Override
    public void updateEdition(@NonNull final PageCollection pageCollection, final IContentListener<PageCollection> contentListener) {
        PSThreadManager.getInstance().submit(
                () -> {
                    try {
                        if (pageCollection instanceof TemplateEdition) {
                            mTemplateEditionDao.upsert((TemplateEdition) pageCollection);
                        } else {
                            mReaderEditionDao.upsert((ReaderEdition) pageCollection);
                        }
                        if (contentListener != null) {
                            contentListener.deliverContent(pageCollection);
                        }
                    } catch (Throwable t) {
                        onError(pageCollection, t, contentListener);
                    }
                },
                "updateEdition " + pageCollection.getName()
        );
    }

    /**
     * Same as insertPage: a background upsert through the DAO for the page's own type, named after
     * the page.
     */
    @Override
    public void updatePage(@NonNull final BaseReaderPage readerPage, final IContentListener<BaseReaderPage> l) {
        PSThreadManager.getInstance().submit(
                () -> {
                    try {
                        getPageDao(readerPage.getPageType()).upsert(readerPage);
                        if (l != null) {
                            l.deliverContent(readerPage);
                        }
                    } catch (Throwable t) {
                        onError(readerPage, t, l);
                    }
                },
                "updatePage " + readerPage.getName()
        );
    }


    /**
     * Loads the editions matching the GUID list, filtered by options.downloaded when options are
     * given, from the table options select, and deletes them through deleteEditions. A load
     * failure goes straight to the listener.
     */
    public void deleteEditionsByGuid(List<String> guidList, final IContentListListener<List<PageCollection>> listener, @Nullable final ContentOptions options) {
        try {
            List<PageCollection> editionList = new ArrayList<>();
            IContentListListener<List<PageCollection>> localeditionListener = new IContentListListener<List<PageCollection>>() {
                @Override
                public void deliverContent(@NonNull List<PageCollection> content) {
                    try {
                        deleteEditions(content, listener);
                    } catch (Throwable t) {
                        onError(null, t, listener);
                    }
                }

                @Override
                public void failed(final ContentException exception) {
                    try {
                        if (listener != null) {
                            listener.failed(exception);
                        }
                    } catch (Throwable t) {
                        onError(null, t, listener);
                    }
                }

            };
            getEditionListFromDb(guidList, options != null ? options.downloaded : null, localeditionListener, options);
        } catch (Exception e) {
            onError(null, e, listener);
        }
    }

    /**
     * The url is used as the page id with no edition GUID, so getLivePage queries by id alone.
     */
    @Override
    public LiveData getLivePage(@NonNull final String url) {
        final ContentOptions options = new ContentOptions();
        options.pageId = url;
        return getLivePage(options);
    }

    @Override
    public LiveData getLivePageList(@NonNull final String url, @NonNull final String pageType) {
        final ContentOptions options = new ContentOptions();
        options.pageType = pageType;
        return getLivePageList(url, options);
    }

    /**
     * Runs on a background task inside a transaction. The isEmpty check keeps a null type away
     * from getPageDao's switch and falls back to the reader page DAO. downloaded TRUE takes
     * precedence. Otherwise a null bookmark flag returns all pages of the type, and a set flag
     * filters by it. downloaded FALSE behaves like null. Each case queries one edition, or all
     * editions when url is empty.
     */
    @Override
    public void getPageListFromDb(final String url, @NonNull final ContentOptions options, @NonNull final IContentListListener<List<? extends BaseReaderPage>> listener) {
        PSThreadManager.getInstance().submit(
                () -> mContentDatabase.runInTransaction(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final BaseReaderPageDao dao;
                            if (!TextUtils.isEmpty(options.pageType)) {
                                dao = getPageDao(options.pageType);
                            } else {
                                dao = mReaderPageDao;
                            }

                            final List<? extends BaseReaderPage> pages;
                            if (options.downloaded != null && options.downloaded) {
                                if (TextUtils.isEmpty(url)) {
                                    pages = dao.getDownloadedPages(options.downloaded);
                                } else {
                                    pages = dao.getDownloadedPages(url, options.downloaded);
                                }
                            } else if (options.bookmarked == null) {
                                if (TextUtils.isEmpty(url)) {
                                    pages = dao.getPages(options.pageType);
                                } else {
                                    pages = dao.getPages(url, options.pageType);
                                }
                            } else {
                                if (TextUtils.isEmpty(url)) {
                                    pages = dao.getPages2(options.pageType, options.bookmarked);
                                } else {
                                    pages = dao.getPages(url, options.pageType, options.bookmarked);
                                }
                            }

                            if (listener != null) {
                                if (pages != null) {
                                    listener.deliverContent(pages);
                                } else {
                                    // A null result is reported as MISSING_CACHE, the reason
                                    // getPageList uses to fall back to the endpoint.
                                    listener.failed(new ContentException(ContentException.Reason.MISSING_CACHE));
                                }
                            }
                        } catch (Throwable t) {
                            onError(null, t, listener);
                        }
                    }
                }),
                "getPageListFromDb " + url);
    }

    /**
     * The date is formatted day/month/year without zero padding using Date's getters: getMonth is
     * zero-based, hence the +1, and getYear counts from 1900. The options overload parses this
     * string with "dd/MM/yyyy", which accepts unpadded numbers when parsing.
     */
    @Override
    public void getZones(@NonNull final String guid, @Nullable final Date date, @NonNull final IContentListListener<List<ReaderPublication>> contentListener) {
        try {
            final Calendar dateCal = Calendar.getInstance();
            final ContentOptions contentOptions = new ContentOptions();
            contentOptions.uniqueId = guid;
            if (date != null) {
                contentOptions.date = date.getDate() + "/" + (date.getMonth() + 1) + "/" + (date.getYear() + 1900);
            }
            getZones(contentOptions, contentListener);
        } catch (Throwable t) {
            onError(null, t, contentListener);
        }


    }

    /**
     * Runs on a background task. A ByteContent found in the LRU is delivered directly, without
     * registering the listener. Otherwise the listener is registered under the URL and a download
     * starts. The download callbacks store the result in the LRU, add network results to the disk
     * cache, and notify everyone waiting under the URL.
     */
    @Override
    public void getBytesFromUrl(@NonNull final String url, final ContentOptions contentOptions, final IContentListener<ByteContent> contentListener) {
        try {
            PSThreadManager.getInstance().submit(
                    () -> {
                        final IContent content = mLruContent.getContent(url, contentOptions);
                        if (content instanceof ByteContent) {
                            Log.d(TAG, "lru: " + url);
                            if (contentListener != null) {
                                contentListener.deliverContent((ByteContent) content);
                            }
                        } else {
                            final Listeners.DownloadListener downloadListener = new Listeners.DownloadListener() {

                                @Override
                                public void onAddedToDownloadQueue() {

                                }

                                @Override
                                public void onSuccess(final String url, final boolean requestedFromCache, final Cache.Entry download) {
                                    try {
                                        final ByteContent content = new ByteContent(download);
                                        if (download instanceof CachedObject) {
                                            final CachedObject cachedObject = (CachedObject) download;
                                            // Bytes that came from the network, not from the HTTP
                                            // cache and not from a zip, are added to the disk
                                            // cache under the requested path when data was
                                            // received and a path was given.
                                            if (!requestedFromCache && !cachedObject.isFromZip() && !TextUtils.isEmpty(contentOptions.requestedPath)) {
                                                if (download.data != null) {
                                                    mCacheManager.addToCache(contentOptions.requestedPath, url, null);
                                                }
                                            }
                                        }
                                        // A failure to store in the LRU is swallowed so that
                                        // waiting listeners are still notified.
                                        synchronized (mLruContent) {
                                            try {
                                                mLruContent.put(url, content);
                                            } catch (Throwable t) {
                                            }
                                        }

                                        notifyContentListeners(url, content, this);
                                    } catch (Throwable exception) {
                                        ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG, exception);
                                        notifyContentListeners(url, e, this);
                                        ReaderManager.reportError(e);
                                    }

                                }

                                @Override
                                public void onFailure(final String url, BaseError error) {
                                    try {
                                        final ContentException e = new ContentException(error, TAG);
                                        final HashMap<String, Object> params = new HashMap<>();
                                        params.put("arg_url", url);
                                        if (error instanceof DownloadErrorHolder.DownloadError) {
                                            DownloadErrorHolder.DownloadError downloadError = (DownloadErrorHolder.DownloadError) error;
                                            VolleyError volleyError = downloadError.getVolleyError();
                                            if (volleyError != null) {
                                                params.put("arg_error", volleyError);
                                            }
                                        } else if (error instanceof ContentException.Reason) {
                                            ContentException.Reason contentError = (ContentException.Reason) error;
                                            VolleyError volleyError = contentError.getVolleyError();
                                            if (volleyError != null) {
                                                params.put("arg_error", volleyError);
                                            }
                                        }
                                        e.setParams(params);
                                        notifyContentListeners(url, e, this);
                                    } catch (Throwable t) {
                                        ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
                                        notifyContentListeners(url, exception, this);
                                        ReaderManager.reportError(exception);
                                    }

                                }
                            };
                            // Each call starts a download, with no duplicate check. The first
                            // result removes and serves every listener waiting under the URL, so a
                            // later result for the same URL finds none.
                            addToContentListeners(url, contentListener);
                            mDownloadsManager.download(mApplication, url, contentOptions, downloadListener);
                        }
                    },
                    "getBytesFromUrl " + url);

        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
            notifyContentListeners(url, exception, null);
            ReaderManager.reportError(exception);
        }

    }

    /**
     * Parses the string into a Uri on a background task and calls the Uri overload, which submits
     * its own task, so the work runs two task hops away from the caller.
     */
    @Override
    public void getConfig(@NonNull String url, final IContentListener<PSConfig> contentListener) {
        PSThreadManager.getInstance().submit(
                () -> {
                    try {
                        getConfig(Uri.parse(url), contentListener);
                    } catch (Throwable t) {
                        onError(null, t, contentListener);
                    }
                },
                "getConfig");
    }

    /**
     * Loads the app config. A PSConfig already in the LRU under the URI is delivered. Otherwise
     * the bundled defaultState.json, if present, is parsed and set as the config manager's default
     * item state. The config is then read from the network for http schemes, through the content
     * resolver for other schemes, or from the app's assets for a missing scheme or the asset
     * prefix. A null endpoint ends the task without calling the listener.
     */
    @Override
    public void getConfig(@Nullable Uri uri, final IContentListener<PSConfig> contentListener) {
        PSThreadManager.getInstance().submit(
                () -> {
                    try {
                        Uri configUri = uri;
                        if (configUri == null) {
                            configUri = mEndpointManager.getConfigEndpoint();
                        }
                        if (configUri != null) {
                            final IContent content = mLruContent.get(configUri.toString());
                            if (content instanceof PSConfig) {
                                Log.d(TAG, "lru: " + content.getUrl());
                                if (contentListener != null) {
                                    contentListener.deliverContent((PSConfig) content);
                                }
                            } else {

                                String defaultState = FileManipUtils.loadAssetTextAsString(mApplication, "defaultState.json");
                                if (!TextUtils.isEmpty(defaultState)) {
                                    // Populate the default state
                                    final ConfigItemStateParser parser = new ConfigItemStateParser();
                                    final Object object = mParserManager.parse(parser, defaultState, null);

                                    if (object instanceof PSConfigItemState) {
                                        final PSConfigItemState defalutConfigItemState = (PSConfigItemState) object;
                                        mConfigManager.setDefaultConfigItemState(defalutConfigItemState);
                                    }
                                }

                                final String defaultPath = configUri.toString();
                                final String scheme = configUri.getScheme();
                                final IContentListener<Feed> internalContentListener = new IContentListener<Feed>() {

                                    @Override
                                    public void deliverContent(@NonNull final Feed feed) {
                                        try {
                                            final Object config = mParserManager.parse(new ConfigParser(), feed.getContent(), null);
                                            if (config instanceof PSConfig) {
                                                final PSConfig psConfig = (PSConfig) config;
                                                // The feed's URL wins. Failing that, an http config
                                                // records the requested URI as its URL, and a local
                                                // one records it as its content directory. A parse
                                                // result that is not a PSConfig fails with
                                                // CACHE_ERROR.
                                                if (!TextUtils.isEmpty(feed.getUrl())) {
                                                    psConfig.setUrl(feed.getUrl());
                                                } else if (!TextUtils.isEmpty(defaultPath)) {
                                                    if (!TextUtils.isEmpty(scheme) && scheme.startsWith("http")) {
                                                        psConfig.setUrl(defaultPath);
                                                    } else {
                                                        // Fallback to default path for local content
                                                        psConfig.setContentDir(defaultPath);
                                                    }
                                                }
                                                contentListener.deliverContent(psConfig);
                                            } else {
                                                contentListener.failed(new ContentException(ContentException.Reason.CACHE_ERROR, TAG));
                                            }
                                        } catch (Throwable t) {
                                            onError(feed, t, contentListener);
                                        }
                                    }

                                    @Override
                                    public void failed(final ContentException exception) {
                                        try {
                                            contentListener.failed(exception);
                                        } catch (Throwable t) {
                                            onError(null, t, contentListener);
                                        }
                                    }
                                };

                                // The http branch uses prefer_network through getFeed. Any other
                                // scheme, for example content or file outside the assets, is read
                                // through the content resolver as UTF-8. A null stream fails with
                                // UNKNOWN.
                                if (!TextUtils.isEmpty(scheme) && !defaultPath.startsWith(ASSETS_PATH)) {
                                    if (scheme.startsWith("http")) {
                                        ContentOptions options = new ContentOptions();
                                        options.cacheStrategy = "prefer_network";
                                        getFeed(defaultPath, options, internalContentListener);
                                    } else {
                                        final InputStream inputStream = mApplication.getContentResolver().openInputStream(configUri);
                                        if (inputStream != null) {
                                            final String jsonStr = IOUtils.toString(inputStream, StandardCharsets.UTF_8.name());
                                            final Feed feed = new Feed();
                                            feed.setContent(jsonStr);
                                            internalContentListener.deliverContent(feed);
                                        } else {
                                            internalContentListener.failed(new ContentException(ContentException.Reason.UNKNOWN));
                                        }
                                    }
                                } else {
                                    // The asset prefix is stripped to get the asset name, so the
                                    // prefix plus config.json loads config.json. Empty text fails
                                    // with UNKNOWN.
                                    final String assetUrl = defaultPath.replace(ASSETS_PATH, "");
                                    final String jsonStr = FileManipUtils.loadAssetTextAsString(mApplication, assetUrl);
                                    if (!TextUtils.isEmpty(jsonStr)) {
                                        final Feed feed = new Feed();
                                        feed.setContent(jsonStr);
                                        internalContentListener.deliverContent(feed);
                                    } else {
                                        internalContentListener.failed(new ContentException(ContentException.Reason.UNKNOWN));
                                    }
                                }
                            }
                        }
                    } catch (Throwable t) {
                        onError(null, t, contentListener);
                    }
                },
                "getConfig"
        );
    }

    /**
     * The temp directory comes from the static sCurrentPubGuid, so it depends on the last
     * publication parsed by getPublication and may be built from null.
     */
    @Override
    public void getEdition(@NonNull final String url, @NonNull final String pageType, final IContentListener<PageCollection> contentListener) {
        try {
            final ContentOptions contentOptions = new ContentOptions();
            String tempDir = mPathManager.getTempDirFor(sCurrentPubGuid, url);
            contentOptions.requestedPath = tempDir;
            contentOptions.pageType = pageType;
            getEdition(url, contentOptions, contentListener);
        } catch (Throwable t) {
            onError(null, t, contentListener);
        }
    }

    @Override
    public void getEditionListFromDb(@Nullable final Boolean downloaded, @NonNull final IContentListListener<List<PageCollection>> contentListener) {
        try {
            getEditionListFromDb(null, downloaded, contentListener, null);
        } catch (Exception e) {
            onError(null, e, contentListener);
        }
    }

    /**
     * Wraps the listener so that a null result is dropped rather than forwarded; a null listener
     * makes delivery throw into onError with the content. The bytes are then fetched through
     * getBytesFromUrl with the caller's options.
     */
    @Override
    public void getImage(String url, final ContentOptions contentOptions, final IContentListener<ByteContent> contentListener) {
        try {
            final IContentListener<ByteContent> imageListener = new IContentListener<ByteContent>() {

                @Override
                public void failed(final ContentException exception) {
                    try {
                        if (contentListener != null) {
                            contentListener.failed(exception);
                        }
                    } catch (Throwable t) {
                        onError(null, t, contentListener);
                    }
                }

                @Override
                public void deliverContent(final ByteContent content) {
                    if (content != null) {
                        try {
                            contentListener.deliverContent(content);
                        } catch (Throwable t) {
                            onError(content, t, contentListener);
                        }
                    }
                }
            };
            PSUtils.isValidUrl(url);
            getBytesFromUrl(url, contentOptions, imageListener);
        } catch (Throwable t) {
            onError(null, t, contentListener);
        }

    }

    @Override
    public LiveData getLivePageListFromDb(final String editionUrl, Boolean bookmarked) {
        return getLivePageListFromDb(editionUrl, "normal", bookmarked);
    }

    @Override
    public void getZip(final String url, final ContentOptions contentOptions, final IContentProgressListener contentListener) {
        try {

            final String requestedUrl;
            final ContentOptions options;
            if (contentOptions == null) {
                requestedUrl = url;
                options = new ContentOptions();
            } else {
                options = contentOptions;
                // A positive lastModified is added as the "lm" query parameter, so the zip request
                // and its listener key carry the version. At 0 the URL is used unchanged.
                if (options.lastModified > 0) {
                    final String lastModifiedDate = PSUtils.convertTimeStampToDate(options.lastModified);
                    final Uri uriWithLastModified = Uri.parse(url).buildUpon().appendQueryParameter("lm", lastModifiedDate).build();
                    requestedUrl = uriWithLastModified.toString();
                } else {
                    requestedUrl = url;
                }
            }

            // Zip downloads report progress, skip caches (network_only) and default to the temp
            // directory for "zip". These values are written into the caller's options object.
            options.progressDownload = true;
            options.cacheStrategy = "network_only";
            if (TextUtils.isEmpty(options.requestedPath)) {
                String defaulDir = mPathManager.getTempDirFor("zip");
                options.requestedPath = defaulDir;
            }

            final Listeners.ManagedDownloadListener managedDownloadListener = new Listeners.ManagedDownloadListener() {

                @Override
                public void downloadComplete(final long downloadId, final String zipPath, final ZipDownloadStub zipDownloadStub) {
                    try {
                        final ZipContent zipContent = new ZipContent(zipDownloadStub);
                        zipContent.setZipLocation(zipPath);
                        // Completion and failure are keyed by requestedUrl, the lm-bearing URL,
                        // which is the key the listener was registered under below.
                        notifyContentListeners(requestedUrl, zipContent, null);
                    } catch (Throwable t) {
                        final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
                        notifyContentListeners(requestedUrl, exception, null);
                        ReaderManager.reportError(exception);
                    }
                }

                @Override
                public void downloadFailed(@Nullable final ZipDownloadStub zipDownloadStub, final DownloaderException exception) {
                    try {
                        final ContentException e = new ContentException(TAG, exception);
                        notifyContentListeners(requestedUrl, e, null);
                    } catch (Throwable t) {
                        final ContentException exp = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
                        notifyContentListeners(requestedUrl, exp, null);
                        ReaderManager.reportError(exp);
                    }
                }

                @Override
                public void progressUpdate(int progress, ZipDownloadStub stub) {
                    try {
                        // Progress goes only to the first listener waiting on the URL, and only if
                        // it accepts progress.
                        IContentListener listener = getDownloadListener(requestedUrl, this);
                        if (listener instanceof IContentProgressListener) {
                            final IContentProgressListener progressListener = (IContentProgressListener) listener;
                            progressListener.progressUpdate(requestedUrl, progress, PSEditionManager.PSDownloadState.DOWNLOADING);
                        }
                    } catch (Throwable t) {
                        onError(null, t, contentListener);
                    }
                }
            };
            addToContentListeners(requestedUrl, contentListener);
            mDownloadsManager.downloadWithProgress(requestedUrl, options, managedDownloadListener);
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
            notifyContentListeners(url, exception, null);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Runs on a background task. A Feed found in the LRU is delivered directly to contentListener
     * without registering it. Otherwise the listener is registered under the URL and the download
     * starts. Success stores the feed in the LRU and notifies everyone waiting on the URL; failure
     * cancels the download and notifies them with the error.
     */
    @Override
    public void getFeed(final String url, final ContentOptions contentOptions, final IContentListener<Feed> contentListener) {
        PSThreadManager.getInstance().submit(
                () -> {
                    try {

                        final Listeners.DownloadListener downloadListener = new Listeners.DownloadListener() {

                            @Override
                            public void onAddedToDownloadQueue() {

                            }

                            @Override
                            public void onSuccess(final String url, final boolean requestedFromCache, final Cache.Entry download) {
                                try {
                                    final Feed feed = new Feed(download);
                                    synchronized (mLruContent) {
                                        try {
                                            mLruContent.put(url, feed);
                                        } catch (Throwable t) {
                                        }
                                    }
                                    notifyContentListeners(url, feed, this);
                                } catch (Throwable exception) {
                                    ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG, exception);
                                    notifyContentListeners(url, e, this);
                                    ReaderManager.reportError(e);
                                }

                            }

                            @Override
                            public void onFailure(final String url, BaseError error) {
                                try {
                                    // The download is cancelled before listeners are told, so the
                                    // failed request does not stay queued.
                                    mDownloadsManager.cancelDownload(url);
                                    final ContentException e = new ContentException(error, TAG);

                                    notifyContentListeners(url, e, this);
                                } catch (Throwable t) {
                                    ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
                                    notifyContentListeners(url, exception, this);
                                    ReaderManager.reportError(exception);
                                }

                            }
                        };

                        IContent content = mLruContent.getContent(url, contentOptions);
                        if (content instanceof Feed) {
                            Log.d(TAG, "lru: " + url);
                            contentListener.deliverContent((Feed) content);
                        } else {
                            addToContentListeners(url, contentListener);
                            mDownloadsManager.download(mApplication, url, contentOptions, downloadListener);
                        }
                    } catch (Throwable t) {
                        ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG, t);
                        notifyContentListeners(url, exception, null);
                        ReaderManager.reportError(exception);
                    }
                },
                "getFeed " + url
        );

    }

    @Override
    public LiveData getLivePageListFromDb(@Nullable final String url, @NonNull final String pageType) {
        return getLivePageListFromDb(url, pageType, null);
    }

    /**
     * Here the query argument is the full search endpoint URL. It is fetched with prefer_network
     * into the temp directory for "search". Empty feed text, or a result other than SearchResults,
     * fails with PARSE_FAILED.
     */
    @Override
    public void getSearchResults(@NonNull final String query, @NonNull final IContentListListener<List<SearchResult>> l) {
        try {
            Log.w(TAG, "Search: " + query);
            final ContentOptions contentOptions = new ContentOptions();
            final String tempDir = ReaderManagerInstance.getInstance().getPathManager().getTempDirFor("search");
            contentOptions.requestedPath = tempDir;
            contentOptions.cacheStrategy = "prefer_network";
            getFeed(query, contentOptions, new IContentListener<Feed>() {

                @Override
                public void failed(final ContentException exception) {
                    try {
                        if (l != null) {
                            l.failed(exception);
                        }
                    } catch (Throwable t) {
                        onError(null, t, l);
                    }
                }

                @Override
                public void deliverContent(@NonNull Feed content) {
                    try {
                        if (content != null && !TextUtils.isEmpty(content.getContent())) {

                            final Object object = mParserManager.parse(new SearchResultsParser(), content.getContent(), null);
                            if (object instanceof SearchResults) {
                                if (l != null) {
                                    l.deliverContent(((SearchResults) object).results);
                                }
                            } else {
                                if (l != null) {
                                    l.failed(new ContentException(ContentException.Reason.PARSE_FAILED, TAG));
                                }
                            }
                        } else {
                            if (l != null) {
                                l.failed(new ContentException(ContentException.Reason.PARSE_FAILED, TAG));
                            }
                        }
                    } catch (Throwable t) {
                        onError(null, t, l);
                    }
                }
            });
        } catch (Throwable t) {
            onError(null, t, l);
        }
    }

    @Override
    public void getEditionListFromDb(final List<String> urlList, @NonNull final IContentListListener<List<PageCollection>> listener) {
        try {
            getEditionListFromDb(urlList, null, listener, null);
        } catch (Exception e) {
            onError(null, e, listener);
        }
    }

    @Override
    public LiveData getLivePage(@NonNull final String editionGuid, @NonNull final String pageId) {
        final ContentOptions contentOptions = new ContentOptions();
        contentOptions.pageId = pageId;
        return getLivePage(editionGuid, contentOptions);
    }

    /**
     * For any non-empty type other than "normal", the page list is also fetched from the endpoint
     * on a background task. That fetch has no listener, so its result reaches no caller; the
     * returned LiveData reflects only the database.
     */
    @Override
    public LiveData getLivePageList(@NonNull final String editionUrl, @NonNull final ContentOptions options) {
        if (!TextUtils.isEmpty(options.pageType) && !options.pageType.equals("normal")) {
            PSThreadManager.getInstance().submit(
                    () -> getPageListFromEndpoint(editionUrl, options, null),
                    "getLivePageList" + editionUrl
            );
        }
        return getLivePageListFromDb(editionUrl, options);
    }

    /**
     * Builds options from the type and bookmark flag. A null flag selects all pages of the type,
     * and a set flag filters by it, as getLivePageListFromDb(editionGuid, options) decides.
     */
    @Override
    public LiveData getLivePageListFromDb(final String editionUrl, final String pageType, Boolean bookmarked) {
        final ContentOptions contentOptions = new ContentOptions();
        contentOptions.pageType = pageType;
        contentOptions.bookmarked = bookmarked;
        return getLivePageListFromDb(editionUrl, contentOptions);
    }

    /**
     * Delivers a page's raw bytes. A ByteContent in the LRU under the page URL is returned at
     * once. Otherwise zip-sourced or downloaded pages try the cache first, and everything else, or
     * a miss, downloads with downloadPageContent. Delivered content gets the page's id and
     * last-modified time when missing and is stored in the LRU under the page URL.
     */
    @Override
    public void getPageContent(@NonNull final BaseReaderPage page, final IContentListener<SimpleContent<?>> contentListener) {
        try {
            final String url = page.getUrl();
            final IContent content = mLruContent.get(url);
            if (content instanceof ByteContent) {
                Log.d(TAG, "lru: " + content.getUrl());
                if (contentListener != null) {
                    contentListener.deliverContent((ByteContent) content);
                }
            } else {
                final IContentListener<ByteContent> internalContentListener = new IContentListener<ByteContent>() {

                    @Override
                    public void deliverContent(final ByteContent content) {
                        if (content != null) {
                            try {
                                final String contentId = content.getId();
                                // An empty id or "0" is replaced by the page's id, and a
                                // last-modified of 0 by the page's, so cached bytes stay tied to
                                // the requesting page.
                                if (TextUtils.isEmpty(contentId) || contentId.equals("0")) {
                                    content.setId(page.getId());
                                }

                                if (content.getLastModified() == 0) {
                                    content.setLastModified(page.getLastModified());
                                }

                                mLruContent.put(url, content);
                                if (contentListener != null) {
                                    contentListener.deliverContent(content);
                                }
                            } catch (Throwable t) {
                                onError(page, t, contentListener);
                            }
                        }
                    }

                    @Override
                    public void failed(final ContentException exception) {
                        try {
                            exception.printStackTrace();
                            if (contentListener != null) {
                                contentListener.failed(exception);
                            }
                        } catch (Throwable t) {
                            onError(page, t, contentListener);
                        }
                    }
                };
                if (page.isFromZip() || page.isDownloaded()) {
                    final ICacheManager.CacheDaoListener cacheListener = new ICacheManager.CacheDaoListener() {

                        @Override
                        public void failure(String url, final ContentException exception) {
                            try {
                                downloadPageContent(page, internalContentListener);
                            } catch (Throwable t) {
                                onError(page, t, contentListener);
                            }
                        }

                        @Override
                        public void success(CachedObject result) {

                            if (result != null) {
                                try {
                                    // Cached bytes are used when offline, unexpired or from a zip,
                                    // taken from memory or read from the cache directory. Anything
                                    // else downloads fresh.
                                    if (!NetworkUtils.isConnected(mApplication) || !result.isExpired() || result.isFromZip()) {
                                        result.setIsFromCache(true);
                                        ByteContent content;
                                        if (result.data != null) {
                                            content = new ByteContent(result);
                                            internalContentListener.deliverContent(content);
                                            return;
                                        } else if (!TextUtils.isEmpty(result.getDirPath())) {

                                            result.data = mCacheManager.getCachedBytesFromDisk(result);
                                            if (result.data != null) {
                                                content = new ByteContent(result);
                                                internalContentListener.deliverContent(content);
                                                return;
                                            }
                                        }
                                    }
                                } catch (Throwable t) {
                                    onError(null, t, contentListener);
                                }
                            }
                            //Either a failed to find page
                            // or a network reacheable
                            downloadPageContent(page, internalContentListener);
                        }
                    };
                    mCacheManager.getCachedObjectByUrl(page.getUrl(), cacheListener);
                } else {
                    downloadPageContent(page, internalContentListener);
                }
            }
        } catch (Throwable t) {
            onError(page, t, contentListener);
        }
    }

    @Override
    public void getPageFromDb(final String editionGuid, @NonNull final String pageGuid, final IContentListener<BaseReaderPage> listener) {
        try {
            ContentOptions options = new ContentOptions();
            options.pageId = pageGuid;
            getPageFromDb(editionGuid, options, listener);
        } catch (Throwable t) {
            onError(null, t, listener);
        }
    }

    @Override
    public void getPageListFromEndpoint(final String guid, @NonNull final String pageType, @NonNull final IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        try {
            final ContentOptions contentOptions = new ContentOptions();
            contentOptions.pageType = pageType;
            getPageListFromEndpoint(guid, contentOptions, contentListener);
        } catch (Throwable t) {
            onError(null, t, contentListener);
        }
    }

    /**
     * Runs on a background task. Options select the table, defaulting to the reader edition table
     * when options are null. A null GUID list means all editions, and a null downloaded flag means
     * no filter, giving four query shapes. A null result fails with CANT_RECOVER.
     */
    @Override
    public <T extends IContent> void getEditionListFromDb(final List<String> url, @Nullable final Boolean downloaded, @NonNull final IContentListListener<List<T>> contentListener, @Nullable final ContentOptions contentOptions) {
        PSThreadManager.getInstance().submit(
                () -> {
                    try {
                        PageCollectionDao collectionDao = contentOptions != null ? getCollectionDao(contentOptions.pageType) : mReaderEditionDao;
                        List<T> savedEditions;
                        if (url == null) {
                            if (downloaded == null) {
                                savedEditions = (List<T>) collectionDao.getEditions();
                            } else {
                                savedEditions = (List<T>) collectionDao.getEditions(downloaded);
                            }
                        } else {
                            if (downloaded == null) {
                                savedEditions = (List<T>) collectionDao.getEditions(url);
                            } else {
                                savedEditions = (List<T>) collectionDao.getEditions(url, downloaded);
                            }
                        }

                        if (contentListener != null) {
                            if (savedEditions != null) {
                                contentListener.deliverContent(savedEditions);
                            } else {
                                contentListener.failed(new ContentException(ContentException.Reason.CANT_RECOVER, TAG));
                            }
                        }

                    } catch (Throwable t) {
                        onError(null, t, contentListener);
                    }
                },
                "getEditionListFromDb");
    }

    /**
     * Loads an edition, merging network data with the stored copy. An LRU hit under url plus page
     * type is returned directly. Otherwise the first caller for the URL picks an endpoint and a
     * source from the cache strategy. Parsed results go through editionListener, which merges them
     * with the database copy, stores them via insertEditionIfNeeded and notifies everyone waiting
     * under the URL. A null listener makes the call do nothing.
     */
    @Override
    public void getEdition(final String url, final ContentOptions contentOptions, final IContentListener<PageCollection> contentListener) {
        PSThreadManager.getInstance().submit(
                () -> {
                    if (contentListener != null) {
                        try {
                            // The LRU key is the URL followed by the page type, e.g. "abc" and
                            // "template" give "abctemplate".
                            IContent content = mLruContent.getContent(url + contentOptions.pageType, contentOptions);
                            if (content instanceof PageCollection) {
                                Log.d(TAG, "lru: " + content.getUrl());
                                contentListener.deliverContent((PageCollection) content);
                            } else {

                                // Only the first caller for a URL runs the fetch. A later caller
                                // stays registered and is notified with the first result, so it
                                // only logs the duplicate.
                                if (addToContentListeners(url, contentListener)) {
                                    // The timeout is raised to at least 10 seconds: 5000 becomes
                                    // 10000, while 30000 is kept. The method is forced to GET.
                                    // Both changes are written into the caller's options.
                                    if (contentOptions.timeout < 10000) {
                                        contentOptions.timeout = 10000;
                                    }
                                    contentOptions.httpRequestMethod = com.android.volley.Request.Method.GET;
                                    final PageCollection dbEdition = getCollectionDao(contentOptions.pageType).getEdition(url);

                                    final Uri editionEndpoint;

                                    // Endpoint priority: the caller's additionalUrl, then the
                                    // stored edition's URL, then the template endpoint for
                                    // template types, then the edition endpoint with a
                                    // last-modified value.
                                    if (!TextUtils.isEmpty(contentOptions.additionalUrl)) {
                                        editionEndpoint = Uri.parse(contentOptions.additionalUrl);
                                    } else if (dbEdition != null && !TextUtils.isEmpty(dbEdition.getUrl())) {
                                        editionEndpoint = Uri.parse(dbEdition.getUrl());
                                    } else if ("template".equalsIgnoreCase(contentOptions.pageType)) {
                                        editionEndpoint = mEndpointManager.getTemplateEditionEndpoint(url, 2);
                                    } else {
                                        // A zero lastModified in the options takes the stored
                                        // edition's non-zero value. So options 0 with stored 1700
                                        // gives 1700, and options 500 gives 500.
                                        long lastModified = contentOptions.lastModified == 0 && dbEdition != null && dbEdition.getLastModified() != 0 ? dbEdition.getLastModified() : contentOptions.lastModified;
                                        editionEndpoint = mEndpointManager.getEditionEndpoint(url, lastModified);
                                    }
                                    final IContentListener<PageCollection> editionListener = new IContentListener<PageCollection>() {

                                        @Override
                                        public void deliverContent(@NonNull PageCollection edition) {
                                            // The parsed edition is merged into the stored object,
                                            // and that object carries on, so stored fields and
                                            // identity survive the refresh.
                                            if (dbEdition != null) {
                                                dbEdition.addContent(edition);
                                                edition = dbEdition;
                                            }

                                            // Templates are merged with stored pages when a stored
                                            // copy existed. Sections and pullouts are then loaded
                                            // before insertEditionIfNeeded stores everything and
                                            // delivers to contentListener.
                                            if (edition instanceof TemplateEdition) {

                                                // Compare to existing edition
                                                if (dbEdition != null) {
                                                    checkReaderPages(edition, "template");
                                                }
                                                final PageCollection finalEdition = edition;
                                                getEditionAdditionalContent(edition, contentOptions, new IContentListListener<List<? extends BaseReaderPage>>() {

                                                    @Override
                                                    public void deliverContent(@NonNull List<? extends BaseReaderPage> content) {
                                                        // Insert the pages as part of the edition
                                                        insertEditionIfNeeded(finalEdition, finalEdition.getPages(), "template", contentListener);
                                                    }


                                                    @Override
                                                    public void failed(final ContentException exception) {
                                                        notifyContentListeners(url, exception, null);
                                                    }
                                                });

                                            } else {


                                                // Reader editions are merged with stored pages when
                                                // a stored copy existed. Each page then takes the
                                                // edition's from-cache flag, and bookmark and
                                                // download overrides from the options are applied
                                                // before the write.
                                                if (dbEdition != null) {
                                                    checkReaderPages(edition, "normal");
                                                }
                                                final List<BaseReaderPage> editionPages = edition.getPages();
                                                if (editionPages != null) {
                                                    for (BaseReaderPage page : editionPages) {
                                                        page.setIsFromCache(edition.isFromCache());
                                                    }

                                                    // Check the bookmarked and download state and update if necessary
                                                    if (contentOptions != null) {
                                                        if (contentOptions.bookmarked != null) {
                                                            edition.setIsBookmarked(contentOptions.bookmarked);
                                                        }
                                                        if (contentOptions.downloaded != null) {
                                                            edition.setIsDownloaded(contentOptions.downloaded);
                                                        }
                                                    }

                                                    // Insert the pages as part of the edition
                                                    insertEditionIfNeeded(edition, editionPages, contentOptions != null && !TextUtils.isEmpty(contentOptions.pageType) ? contentOptions.pageType : "normal", new IContentListener<PageCollection>() {

                                                        // Callers waiting under the URL are reached by
                                                        // notifyContentListeners inside
                                                        // insertEditionIfNeeded, keyed by the edition's id,
                                                        // so this per-call success callback does nothing. A
                                                        // failure is sent to everyone waiting under url.
                                                        @Override
                                                        public void deliverContent(@NonNull PageCollection content) {

                                                        }

                                                        @Override
                                                        public void failed(final ContentException exception) {
                                                            notifyContentListeners(url, exception, null);
                                                        }
                                                    });


                                                } else {
                                                    // An edition parsed without any pages fails with
                                                    // CACHE_ERROR for everyone waiting on the URL.
                                                    final ContentException exp = new ContentException(ContentException.Reason.CACHE_ERROR, TAG);
                                                    notifyContentListeners(url, exp, null);

                                                }
                                            }


                                        }

                                        @Override
                                        public void failed(final ContentException exception) {
                                            notifyContentListeners(url, exception, null);
                                        }
                                    };

                                    final IContentListener<Feed> feedListener = new IContentListener<Feed>() {

                                        @Override
                                        public void deliverContent(@NonNull final Feed feed) {
                                            try {

                                                // The feed's id is set to the requested URL before
                                                // parsing. Template feeds use the manager's template
                                                // parser with the publication GUID, file name and
                                                // content directory as extras. Other feeds use
                                                // ReaderEditionParser, which parses pages only when
                                                // a page type is given.
                                                feed.setId(url);
                                                final Object edition;
                                                if ("template".equalsIgnoreCase(contentOptions.pageType)) {
                                                    final BasicParser<TemplateEdition> readerEditionParser = mReaderManager.getParserManager().getTemplateEditionParser();
                                                    Bundle extras = new Bundle();
                                                    extras.putString("pub_guid", contentOptions.uniqueId);
                                                    extras.putString("filename", feed.getFileName());
                                                    extras.putString("content_dir", feed.getContentDir());
                                                    readerEditionParser.setExtras(extras);
                                                    edition = mParserManager.parse(readerEditionParser, feed.getContent(), null);
                                                } else {
                                                    final ReaderEditionParser readerEditionParser = new ReaderEditionParser(feed);
                                                    readerEditionParser.setParsePages(!TextUtils.isEmpty(contentOptions.pageType));
                                                    edition = mParserManager.parse(readerEditionParser, feed.getContent(), null);
                                                }
                                                editionListener.deliverContent((PageCollection) edition);
                                            } catch (Throwable t) {
                                                onError(feed, t, contentListener);
                                            }
                                        }

                                        @Override
                                        public void failed(final ContentException exception) {
                                            try {
                                                editionListener.failed(exception);
                                            } catch (Throwable t) {
                                                onError(null, t, contentListener);
                                            }
                                        }
                                    };


                                    // Strategy order: network_only fetches. prefer_network fetches
                                    // while connected. Otherwise a stored edition with content is
                                    // delivered as stored, a stored edition with files on disk is
                                    // rebuilt from its stored page list, and anything else
                                    // fetches.
                                    if ("network_only".equals(contentOptions.cacheStrategy)) {
                                        getFeed(editionEndpoint.toString(), contentOptions, feedListener);
                                    } else if ("prefer_network".equals(contentOptions.cacheStrategy) && NetworkUtils.isConnected(mApplication)) {
                                        getFeed(editionEndpoint.toString(), contentOptions, feedListener);
                                    } else if (dbEdition != null && dbEdition.hasContent()) {
                                        // The stored edition is sent to waiting listeners as it
                                        // is, without parsing, merging or writing.
                                        notifyContentListeners(url, dbEdition, null);
                                    } else if (dbEdition != null && !TextUtils.isEmpty(dbEdition.getFullPath())) {
                                        final Uri uri = editionEndpoint;
                                        getPageList(url, contentOptions, new IContentListListener<List<? extends BaseReaderPage>>() {

                                            @Override
                                            public void failed(ContentException exception) {
                                                getFeed(uri.toString(), contentOptions, feedListener);
                                            }

                                            @Override
                                            public void deliverContent(@NonNull List<? extends BaseReaderPage> content) {
                                                if (content != null && content.size() > 0) {
                                                    if (dbEdition instanceof ReaderEdition) {
                                                        if (contentOptions != null && "popup".equalsIgnoreCase(contentOptions.pageType)) {
                                                            ((ReaderEdition) dbEdition).setArticles(new PageGroups(content));
                                                        }
                                                    }
                                                    dbEdition.setPages(content);
                                                    editionListener.deliverContent(dbEdition);
                                                } else {
                                                    final IContent zipContent = mLruContent.get(uri.toString());
                                                    if (zipContent != null && zipContent instanceof Feed) {
                                                        feedListener.deliverContent((Feed) zipContent);
                                                    } else {
                                                        getFeed(uri.toString(), contentOptions, feedListener);
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        getFeed(editionEndpoint.toString(), contentOptions, feedListener);
                                    }
                                } else {
                                    Log.d(TAG, "getEdition: dupllicate request for " + url);
                                }
                            }
                        } catch (Throwable t) {
                            onError(null, t, contentListener);
                        }
                    }
                },
                "getEdition " + url
        );
    }

    @Override
    public LiveData getLivePage(@NonNull final String editionGuid, @Nullable final String pageType, @NonNull final String pageGuid) {
        final ContentOptions contentOptions = new ContentOptions();
        contentOptions.pageType = pageType;
        contentOptions.pageId = pageGuid;
        return getLivePage(editionGuid, contentOptions);
    }

    @Override
    public LiveData getLivePageListFromDb(@Nullable final Boolean downloaded) {
        return getLivePageListFromDb(null, downloaded);
    }

    @Override
    public void getPageFromDb(@NonNull final String editionGuid, @NonNull final String pageGuid, @NonNull final String pageType, final IContentListener<BaseReaderPage> listener) {
        try {
            final ContentOptions contentOptions = new ContentOptions();
            contentOptions.pageId = pageGuid;
            contentOptions.pageType = pageType;
            getPageFromDb(editionGuid, contentOptions, listener);
        } catch (Throwable t) {
            onError(null, t, listener);
        }
    }

    @Override
    public void getPageList(@NonNull final String editionUrl, @NonNull final IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        try {
            getPageList(editionUrl, new ContentOptions(), contentListener);
        } catch (Throwable t) {
            onError(null, t, contentListener);
        }
    }

    /**
     * getPageDao runs before the try, so a null page type throws to the caller here. The returned
     * MediatorLiveData forwards every value of the DAO source. A set bookmark flag queries one
     * edition, or all editions when the GUID is empty. A null flag queries the edition and type
     * with no bookmark filter.
     */
    @Override
    public LiveData getLivePageListFromDb(final String editionGuid, @NonNull final ContentOptions contentOptions) {
        final BaseReaderPageDao dao = getPageDao(contentOptions.pageType);
        LiveData liveData = null;
        try {
            liveData = new MediatorLiveData<List<? extends BaseReaderPage>>();
            final LiveData source;
            if (contentOptions.bookmarked != null) {
                if (TextUtils.isEmpty(editionGuid)) {
                    source = dao.getLivePages2(contentOptions.pageType, contentOptions.bookmarked);
                } else {
                    source = dao.getLivePages(editionGuid, contentOptions.pageType, contentOptions.bookmarked);
                }
            } else {
                source = dao.getLivePages(editionGuid, contentOptions.pageType);
            }

            ((MediatorLiveData<List<? extends BaseReaderPage>>) liveData).addSource(source, ((MediatorLiveData<List<? extends BaseReaderPage>>) liveData)::setValue);
        } catch (Throwable t) {
            onError(null, t, null);
        }

        return liveData;
    }

    @Override
    public void getPageList(@NonNull final String editionUrl, @NonNull final String pageType, final IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        try {
            final ContentOptions contentOptions = new ContentOptions();
            contentOptions.pageType = pageType;
            getPageList(editionUrl, contentOptions, contentListener);
        } catch (Throwable t) {
            onError(null, t, contentListener);
        }
    }

    @Override
    public LiveData getLivePage(final String editionGuid, final int pageNum) {
        final ContentOptions contentOptions = new ContentOptions();
        contentOptions.pageNum = pageNum;
        return getLivePage(editionGuid, contentOptions);
    }

    @Override
    public void getPageListFeed(final String editionGuid, final IContentListener<Feed> listener) {
        try {
            getPageListFeed(editionGuid, "normal", listener);
        } catch (Throwable t) {
            onError(null, t, listener);
        }
    }

    @Override
    public void getPageFromDb(final String editionGuid, final int pageNum, final IContentListener<BaseReaderPage> listener) {
        try {
            final ContentOptions contentOptions = new ContentOptions();
            contentOptions.pageNum = pageNum;
            getPageFromDb(editionGuid, contentOptions, listener);
        } catch (Throwable t) {
            onError(null, t, listener);
        }
    }

    @Override
    public void getPageListFeed(final String editionGuid, final String pageType, final IContentListener<Feed> listener) {
        try {
            final ContentOptions contentOptions = new ContentOptions();
            contentOptions.pageType = pageType;
            getPageListFeed(editionGuid, contentOptions, listener);
        } catch (Throwable t) {
            onError(null, t, listener);
        }
    }

    @Override
    public LiveData getLivePage(final String editionGuid, final String pageType, final int pageNum) {
        final ContentOptions contentOptions = new ContentOptions();
        contentOptions.pageType = pageType;
        contentOptions.pageNum = pageNum;
        return getLivePage(editionGuid, contentOptions);
    }

    @Override
    public void getPageFromDb(final String editionGuid, final int pageNum, final String pageType, final IContentListener<BaseReaderPage> listener) {
        try {
            final ContentOptions contentOptions = new ContentOptions();
            contentOptions.pageNum = pageNum;
            contentOptions.pageType = pageType;
            getPageFromDb(editionGuid, contentOptions, listener);
        } catch (Throwable t) {
            onError(null, t, listener);
        }
    }

    /**
     * With an edition GUID, a non-empty pageId is preferred over pageNum. Without one, only a
     * pageId can be looked up, and otherwise the result is null. Failures, including a null page
     * type, are reported and return null.
     */
    @Override
    public LiveData getLivePage(final String editionGuid, @NonNull final ContentOptions contentOptions) {
        try {
            final BaseReaderPageDao dao = getPageDao(contentOptions.pageType);
            if (editionGuid != null) {
                if (!TextUtils.isEmpty(contentOptions.pageId)) {
                    return dao.getLivePage(editionGuid, contentOptions.pageType, contentOptions.pageId);
                }
                return dao.getLivePage(editionGuid, contentOptions.pageType, contentOptions.pageNum);
            }
            if (!TextUtils.isEmpty(contentOptions.pageId)) {
                return dao.getLivePage(contentOptions.pageId);
            }
            return null;
        } catch (Throwable t) {
            onError(null, t, null);
            return null;
        }
    }

    @Override
    public void getPageFromDb(@NonNull final ContentOptions options, final IContentListener<BaseReaderPage> listener) {
        try {
            getPageFromDb(null, options, listener);
        } catch (Throwable t) {
            onError(null, t, listener);
        }
    }

    /**
     * Runs on a background task with the same choice as getLivePage: pageId before pageNum within
     * an edition, or pageId alone. Neither an edition nor an id fails with CANT_RECOVER. A page
     * that is not found is delivered as null rather than failed.
     */
    @Override
    public void getPageFromDb(@Nullable final String editionGuid, @NonNull final ContentOptions contentOptions, final IContentListener<BaseReaderPage> listener) {
        PSThreadManager.getInstance().submit(
                () -> {
                    try {
                        final BaseReaderPageDao dao = getPageDao(contentOptions.pageType);
                        BaseReaderPage page = null;
                        if (editionGuid != null) {
                            if (!TextUtils.isEmpty(contentOptions.pageId)) {
                                page = dao.getPage(editionGuid, contentOptions.pageType, contentOptions.pageId);
                            } else {
                                page = dao.getPage(editionGuid, contentOptions.pageType, contentOptions.pageNum);
                            }
                        } else if (!TextUtils.isEmpty(contentOptions.pageId)) {
                            page = dao.getPage(contentOptions.pageId);
                        } else {
                            if (listener != null) {
                                listener.failed(new ContentException(ContentException.Reason.CANT_RECOVER, TAG));
                            }
                            return;
                        }

                        if (listener != null) {
                            listener.deliverContent(page);
                        }
                    } catch (Throwable t) {
                        onError(null, t, listener);
                    }
                },
                "getPageFromDb " + editionGuid);
    }
}
