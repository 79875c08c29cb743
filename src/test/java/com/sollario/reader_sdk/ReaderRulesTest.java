/*
 * Robolectric tests that pin down the reader's rules for page spreads, offline and retried
 * downloads, edition processing, stored pages, bar config and parsing. Several tests start the
 * reader through ReaderTestSupport, pointed at the class-wide content stub server, and then drive
 * one manager directly, while the HTTP tests each run their own MockWebServer. Asynchronous
 * answers are caught in AtomicReferences or synchronized lists, with compareAndSet keeping the
 * first, and the tests poll with ReaderTestSupport.await. Where results come back on a single
 * worker or handler thread, a marker task posted after them is awaited so every earlier answer has
 * arrived before counting. The two tests whose HTTP request times out reset
 * NetworkHandler.isSlowConnection afterwards.
 */
package com.sollario.reader_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.Cache;
import com.sollario.downloads.NetworkHandler;
import com.sollario.downloads.RequestQueueSingleton;
import com.sollario.downloads.components.BaseError;
import com.sollario.downloads.interfaces.Listeners;
import com.sollario.downloads.manager.SollarioDownloadManager;
import com.sollario.downloads.objects.ZipDownloadStub;
import com.sollario.httputils.DownloaderException;
import com.sollario.httputils.simple.SimpleHttp;
import com.sollario.httputils.simple.SimplePoster;
import com.sollario.httputils.simple.SimpleResponse;
import com.sollario.reader_sdk.component.config.PSConfigManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReader;
import com.sollario.reader_sdk.component.object.config.PSConfigItem;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.config.PSRadiusStyle;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.parser.content.ReaderPublicationParser;
import com.sollario.reader_sdk.component.threading.PSThreadManager;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import stub.content.ContentStubRule;
import stub.content.routes.EditionRoutes;

/** The rules that reading and downloading rest on: how pages pair up, and how a request ends when offline. */
@RunWith(RobolectricTestRunner.class)
public class ReaderRulesTest {

    /**
     * One content stub server is shared by the whole class; tests point the reader at it and build
     * their URLs from EditionRoutes.PREFIX.
     */
    @ClassRule
    public static final ContentStubRule stub = new ContentStubRule();

    /**
     * The Robolectric application, used for system services and for the cache and files dirs.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /** Holds the reader's single worker until the returned latch is counted down. */
    private static CountDownLatch holdReaderWorker() {
        CountDownLatch hold = new CountDownLatch(1);
        // The task blocks the single worker on the latch, so any task submitted afterwards queues
        // behind it until countDown; PSThreadManager is reached through getInstance, so a latch
        // never counted down would keep that worker blocked for later tests.
        PSThreadManager.getInstance().submitSingleThreadTask(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the worker thread still sees the interrupt after
                // the task returns early.
                Thread.currentThread().interrupt();
            }
        }, "hold");
        return hold;
    }

    /** Processes an extracted edition of pageCount pages and no articles; each progress state goes to onState. */
    private void processEdition(PSEditionManager editions, String guid, int pageCount, Consumer<PSEditionManager.PSDownloadState> onState) {
        // Each page gets the edition guid and an iosPid copied from its page id, so page 2 gets
        // iosPid p2.
        List<BaseReaderPage> pages = pages(pageCount);
        for (BaseReaderPage page : pages) {
            page.setEditionGuid(guid);
            page.setIosPid(page.getPageId());
        }
        ReaderEdition edition = new ReaderEdition();
        edition.setEditionGuid(guid);
        edition.setPageGroups(new PageGroups(pages));
        // The listener is registered under the guid before processPagesArticles runs, so states
        // from that call reach onState; deliverContent and failed are ignored, so a test sees only
        // progress states.
        editions.addDownloadListener(guid, new IContentManager.IContentProgressListener<IContent>() {
            @Override
            public void progressUpdate(String id, int progress, PSEditionManager.PSDownloadState state) {
                onState.accept(state);
            }

            @Override
            public void deliverContent(IContent content) {
            }

            @Override
            public void failed(ContentException e) {
            }
        });
        ByteContent zip = new ByteContent();
        // The content dir sits under the cache dir by guid and ends in a slash, so two editions
        // processed together get separate dirs.
        zip.setContentDir(new File(app.getCacheDir(), guid).getPath() + "/");
        // The pages dir is shared by every edition this helper processes; with a pageCount of zero
        // the edition's groups are empty.
        editions.processPagesArticles(new File(app.getCacheDir(), "pages").getPath() + "/", zip, guid, edition);
    }

    /**
     * Builds ReaderPages numbered from 1 with ids p1 to pN; a count of zero or less returns an
     * empty list.
     */
    private static List<BaseReaderPage> pages(int count) {
        List<BaseReaderPage> pages = new ArrayList<>();
        for (int n = 1; n <= count; n++) {
            ReaderPage page = new ReaderPage();
            page.setId("p" + n);
            page.setPageNum(n);
            pages.add(page);
        }
        return pages;
    }

    @Test
    public void pagesPairIntoSpreadsAndTurnRoundForRightToLeftReading() {
        // In single-page mode each page is its own group, so five pages give five groups and page
        // 3 sits at index 2.
        PageGroups groups = new PageGroups(pages(5));
        assertEquals(5, groups.size());
        assertEquals(2, groups.getIndexForPnum(3));

        // spreads: the front page alone, then pages paired left and right
        groups.setDualPageMode(true);
        // Five pages become [-, p1], [p2, p3], [p4, p5]: three spreads, with page 3 in spread 1,
        // while getPageCount still counts the five pages.
        assertEquals(3, groups.size());
        assertNull(groups.get(0).getLeft());
        assertEquals("p1", groups.get(0).getRight().getPageId());
        assertEquals("p2", groups.get(1).getLeft().getPageId());
        assertEquals("p3", groups.get(1).getRight().getPageId());
        assertEquals(1, groups.getIndexForPnum(3));
        assertEquals(5, groups.getPageCount());
        // a loaded spread is written back at the index of its own id, which joins its pages' ids
        assertEquals(1, groups.getIndexForId(groups.get(1).getId()));

        // right to left: the spreads run backwards, each with its sides swapped
        groups.reversePages();
        // Reversing the five-page spreads gives [p5, p4], [p3, p2], [p1, -], so the first page now
        // lives in spread 2 and page 5 in spread 0.
        assertEquals(2, groups.getFirstPageIndex());
        assertEquals(0, groups.getIndexForPnum(5));
        assertEquals("p5", groups.get(0).getLeft().getPageId());
        assertEquals("p4", groups.get(0).getRight().getPageId());
        assertEquals("p1", groups.get(2).getLeft().getPageId());
    }

    @Test
    public void offlineARequestIsAnsweredFromTheCacheAndFailsWithoutOne() throws Exception {
        // The cached URL is fetched once while online so its answer is stored; the other URL is
        // never fetched before going offline.
        ReaderTestSupport.pointAtStandIn(stub.getServer());
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        String cached = stub.getServer().url(EditionRoutes.PREFIX + "/api/edition/ed-20261214/articles");
        String notCached = stub.getServer().url(EditionRoutes.PREFIX + "/api/edition/ed-20261213/articles");
        Object online = download(reader, cached);
        assertTrue(String.valueOf(online), online instanceof CachedObject);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device read as offline for the downloads that follow.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Object offline = download(reader, cached);
        assertTrue(String.valueOf(offline), offline instanceof CachedObject);
        assertTrue(((CachedObject) offline).isFromCache());
        // The offline answer must carry the same bytes as the online one, so it is the stored copy
        // that was returned.
        assertEquals(new String(((CachedObject) online).data), new String(((CachedObject) offline).data));

        assertEquals(ContentException.Reason.CONNECTION_ERROR, download(reader, notCached));
    }

    @Test
    public void aDownloadThatKeepsMakingProgressIsNotTimedOut() throws Exception {
        ReaderTestSupport.startBehindLicence(app);
        // The manager's callbacks run on the main looper, which the test idles by hand after each
        // step.
        SollarioDownloadManager downloads = new SollarioDownloadManager(app, new Handler(Looper.getMainLooper()));
        long start = System.currentTimeMillis();
        // a download counts as stalled after 2 s; the manager checks every 5 s
        downloads.setFailureTimeOut(2000);
        AtomicReference<DownloaderException> failure = new AtomicReference<>();
        // The manager keeps the download under this URL, which is how its id is found below.
        String url = stub.getServer().url(EditionRoutes.PREFIX + "/edition/ed-20261214.zip");
        downloads.download(url, "", app.getPackageName() + " edition", new Listeners.ManagedDownloadListener() {
            @Override
            public void progressUpdate(int percentage, ZipDownloadStub downloadStub) {
            }

            @Override
            public void downloadComplete(long downloadID, String filePath, ZipDownloadStub downloadStub) {
            }

            @Override
            public void downloadFailed(ZipDownloadStub downloadStub, DownloaderException errDownloader) {
                failure.compareAndSet(null, errDownloader);
            }
        }, new ZipDownloadStub());
        // Idling the main looper lets the manager hand the request to the shadow DownloadManager,
        // after which its id is kept in mCurrentDownloads under the URL.
        shadowOf(Looper.getMainLooper()).idle();
        long id = downloads.mCurrentDownloads.get(url).mDownloadId;
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
        // Gives the shadow request a destination file in the cache dir.
        request.setDestinationUri(Uri.fromFile(new File(app.getCacheDir(), "ed-20261214.zip")));
        ShadowDownloadManager.ShadowRequest running = shadowOf(request);
        // The shadow request reports running with a total of 1,000,000 bytes.
        running.setStatus(DownloadManager.STATUS_RUNNING);
        running.setTotalSize(1_000_000);
        // the download service writes more of the file every 200 ms, past the manager's first check
        while (System.currentTimeMillis() - start < 6500) {
            // At 200 ms a round, about 32 rounds fit into 6.5 s and add about 320,000 bytes, well
            // short of 1,000,000, so the download never completes and every 2 s window sees new
            // bytes.
            running.setBytesSoFar(running.getBytesSoFar() + 10_000);
            // Announces the change on the download's content URI and idles the main looper, so
            // anything watching that URI reads the new byte count before the next round.
            app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/" + id), null);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // No failure and a still-active URL mean the steady progress kept the stall timeout from
        // firing.
        assertNull(failure.get());
        assertTrue(downloads.isDownloading(url));
    }

    @Test
    public void aJsonPostIsSentWithItsCustomContentType() throws Exception {
        MockWebServer server = new MockWebServer();
        // One answer is queued, so only the first request gets a reply.
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        try {
            SimplePoster poster = new SimplePoster();
            poster.mUrl = server.url("/subscriber").toString();
            // The custom type is checked on the wire below, not only on the poster.
            poster.mCustomContentType = "application/vnd.metro.subscriber+json";
            poster.mJObject = new JSONObject().put("edition", "ed-20261214");
            AtomicReference<Object> answer = new AtomicReference<>();
            // Either callback ends the wait; compareAndSet keeps the first, and a cancel is
            // recorded as a string so it still counts as an answer.
            poster.mListener = new SimpleHttp.HttpResponseListener() {
                @Override
                public void finished(SimpleResponse content) {
                    answer.compareAndSet(null, content);
                }

                @Override
                public void cancelled() {
                    answer.compareAndSet(null, "cancelled");
                }
            };
            poster.execute();
            assertTrue("an answer", ReaderTestSupport.await(() -> answer.get() != null));
            // takeRequest returns null if nothing arrived within 10 s, which the next line
            // reports.
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull("the post is sent", request);
            assertEquals("application/vnd.metro.subscriber+json", request.getHeader("Content-Type"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aTimedOutDownloadIsRetriedWithItsCustomHeaders() throws Exception {
        MockWebServer server = new MockWebServer();
        // the first answer comes after the request's timeout, the retry's at once
        server.enqueue(new MockResponse().setBody("{}").setHeadersDelay(2, TimeUnit.SECONDS));
        // Only two answers are queued, so the test expects the first try and one retry.
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        try {
            ReaderTestSupport.pointAtStandIn(stub.getServer());
            ReaderTestSupport.startBehindLicence(app);
            RequestQueueSingleton queue = RequestQueueSingleton.getInstance();
            // the downloads manager sets the queue up on its own thread
            assertTrue(ReaderTestSupport.await(() -> queue.getRequestQueue() != null));
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Subscriber", "sub-42");
            AtomicReference<Object> result = new AtomicReference<>();
            // The 500 ms timeout is well under the first answer's 2 s header delay, so the first
            // try times out and the retry gets the immediate answer; the custom headers map must
            // go with both tries.
            queue.download(server.url("/edition/ed-20261214.json").toString(), true, true, headers, null, 500, null, new Listeners.DownloadListener() {
                @Override
                public void onSuccess(String u, boolean forceRefresh, Cache.Entry entry) {
                    result.compareAndSet(null, entry);
                }

                @Override
                public void onFailure(String message, BaseError error) {
                    result.compareAndSet(null, error);
                }

                @Override
                public void onAddedToDownloadQueue() {
                }
            });
            assertTrue("an answer", ReaderTestSupport.await(() -> result.get() != null));
            // The first recorded request is the timed-out try, the second the retry; both must
            // carry the header.
            assertEquals("sub-42", server.takeRequest(10, TimeUnit.SECONDS).getHeader("X-Subscriber"));
            RecordedRequest retry = server.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull("the download is retried", retry);
            assertEquals("sub-42", retry.getHeader("X-Subscriber"));
        } finally {
            // the timeout flags the connection slow for the whole process
            NetworkHandler.isSlowConnection = false;
            server.shutdown();
        }
    }

    @Test
    public void aTimedOutDownloadWithACachedCopyTellsItsListenerOnce() throws Exception {
        MockWebServer server = new MockWebServer();
        // the answer comes after the request's timeout
        server.enqueue(new MockResponse().setBody("{}").setHeadersDelay(2, TimeUnit.SECONDS));
        server.start();
        try {
            ReaderTestSupport.pointAtStandIn(stub.getServer());
            ReaderTestSupport.startBehindLicence(app);
            RequestQueueSingleton queue = RequestQueueSingleton.getInstance();
            // the downloads manager sets the queue up on its own thread
            assertTrue(ReaderTestSupport.await(() -> queue.getRequestQueue() != null));
            String url = server.url("/edition/ed-20261215.json").toString();
            // A stored copy is put in the perm cache under the exact request URL before the
            // download starts.
            Cache.Entry cached = new Cache.Entry();
            cached.data = "{}".getBytes();
            queue.getPermCache().put(url, cached);
            List<Cache.Entry> answers = Collections.synchronizedList(new ArrayList<>());
            // a refresh passes the cached copy by and asks the network, which times out
            queue.download(url, true, true, null, null, 500, null, new Listeners.DownloadListener() {
                @Override
                public void onSuccess(String u, boolean forceRefresh, Cache.Entry entry) {
                    answers.add(entry);
                }

                @Override
                public void onFailure(String message, BaseError error) {
                }

                @Override
                public void onAddedToDownloadQueue() {
                }
            });
            assertTrue("an answer", ReaderTestSupport.await(() -> !answers.isEmpty()));
            // the answers are given on the queue's handler thread, so none comes after it is drained
            CountDownLatch drained = new CountDownLatch(1);
            queue.getHandler().post(drained::countDown);
            assertTrue(drained.await(10, TimeUnit.SECONDS));
            // Exactly one onSuccess is allowed even though a stored copy exists and the network
            // try timed out.
            assertEquals(1, answers.size());
        } finally {
            // the timeout flags the connection slow for the whole process
            NetworkHandler.isSlowConnection = false;
            server.shutdown();
        }
    }

    @Test
    public void twoEditionsProcessedAtOnceEachReachSuccess() throws Exception {
        ReaderTestSupport.pointAtStandIn(stub.getServer());
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        // The cast reaches processPagesArticles and the download entries that the helper and wait
        // use.
        PSEditionManager editions = (PSEditionManager) reader.getEditionManager();
        // listeners are taken once the manager has read its download entries
        assertTrue(ReaderTestSupport.await(() -> editions.getDownloads() != null));
        List<String> succeeded = Collections.synchronizedList(new ArrayList<>());
        // the reader's single worker is held, so both editions' copies report back after both began
        CountDownLatch hold = holdReaderWorker();
        String[] guids = {"ed-processed-a", "ed-processed-b"};
        try {
            for (int n = 0; n < guids.length; n++) {
                String guid = guids[n];
                // The first edition gets 2 pages and the second 1, and both begin while the worker
                // is held.
                processEdition(editions, guid, 2 - n, state -> {
                    if (state == PSEditionManager.PSDownloadState.SUCCESS) {
                        succeeded.add(guid);
                    }
                });
            }
        } finally {
            // Counted down in finally so the worker is released even if a call above throws.
            hold.countDown();
        }
        // The wait's result is not asserted here; the containsAll check below reports what
        // arrived.
        ReaderTestSupport.await(() -> succeeded.size() >= 2);
        assertTrue(String.valueOf(succeeded), succeeded.containsAll(Arrays.asList(guids)));
    }

    @Test
    public void anEditionWithoutArticlesEndsOnSuccess() throws Exception {
        ReaderTestSupport.pointAtStandIn(stub.getServer());
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        PSEditionManager editions = (PSEditionManager) reader.getEditionManager();
        // listeners are taken once the manager has read its download entries
        assertTrue(ReaderTestSupport.await(() -> editions.getDownloads() != null));
        String[] guids = {"ed-pages-only", "ed-empty"};
        List<List<PSEditionManager.PSDownloadState>> states = new ArrayList<>();
        // the reader's single worker is held, so the copies report back in turn after processing began
        CountDownLatch hold = holdReaderWorker();
        try {
            for (int n = 0; n < guids.length; n++) {
                String guid = guids[n];
                List<PSEditionManager.PSDownloadState> updates = Collections.synchronizedList(new ArrayList<>());
                states.add(updates);
                // n = 0 gives the pages-only edition one page, n = 1 gives the empty edition zero
                // pages.
                processEdition(editions, guid, 1 - n, updates::add);
            }
        } finally {
            hold.countDown();
        }
        // Waits for the pages-only edition's SUCCESS before draining the worker.
        assertTrue(String.valueOf(states), ReaderTestSupport.await(() -> states.get(0).contains(PSEditionManager.PSDownloadState.SUCCESS)));
        // the copies report back on the reader's single worker; once it is drained all have come
        CountDownLatch drained = new CountDownLatch(1);
        // This marker task runs after every copy report queued before it on the single worker.
        PSThreadManager.getInstance().submitSingleThreadTask(drained::countDown, "drained");
        assertTrue(drained.await(10, TimeUnit.SECONDS));
        // Runs anything queued on the main looper before the states are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // a pages-only edition hears nothing after its SUCCESS, and one with no pages reaches it
        for (List<PSEditionManager.PSDownloadState> updates : states) {
            // indexOf gives the first SUCCESS, so for a non-empty list the check holds only when
            // SUCCESS appears once and as the last state.
            assertEquals(String.valueOf(states), updates.size() - 1, updates.indexOf(PSEditionManager.PSDownloadState.SUCCESS));
        }
    }

    @Test
    public void anAdvertPageIsSavedAndFoundAgain() throws Exception {
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        // A bookmarked PageZero of type advert, stored under the advert type so the lookup below
        // can find it by id, type and edition guid.
        PageZero advert = new PageZero();
        advert.setId("ad-ed-20261214");
        advert.setEditionGuid("ed-20261214");
        advert.setPageType("advert");
        advert.setIsBookmarked(true);
        List<BaseReaderPage> pages = new ArrayList<>();
        pages.add(advert);
        AtomicReference<Object> saved = new AtomicReference<>();
        // the reader writes its database off the main thread
        Thread writer = new Thread(() -> reader.getContentManager().insertPages(pages, "advert",
                new IContentManager.IContentListListener<List<? extends BaseReaderPage>>() {
                    @Override
                    public void deliverContent(List<? extends BaseReaderPage> content) {
                        saved.compareAndSet(null, content);
                    }

                    @Override
                    public void failed(ContentException e) {
                        saved.compareAndSet(null, e);
                    }
                }));
        // join waits for insertPages to return before the result is read.
        writer.start();
        writer.join();
        // On success the saved value is the delivered list; on failure it is the ContentException,
        // whose text the message shows.
        assertTrue(String.valueOf(saved.get()), saved.get() instanceof List);

        AtomicReference<Boolean> bookmarked = new AtomicReference<>();
        // The lookup passes the same id, type and edition guid as the stored page; the answer
        // comes through the callback and is awaited.
        reader.getContentManager().isBookmarked("ad-ed-20261214", "advert", "ed-20261214", bookmarked::set);
        assertTrue("an answer", ReaderTestSupport.await(() -> bookmarked.get() != null));
        assertTrue(bookmarked.get());
    }

    @Test
    public void aBarItemAddedAtPositionZeroComesFirst() {
        PSConfigNavigationBarItems bar = new PSConfigNavigationBarItems();
        PSConfigItem search = new PSConfigItem();
        search.setType("search");
        PSConfigItem share = new PSConfigItem();
        share.setType("share");
        // Items added without a position go to the end, so the left side reads search, share.
        bar.addItem(bar.getLeft(), search);
        bar.addItem(bar.getLeft(), share);
        // as a screen puts its back button ahead of the bar's own items
        PSConfigItem back = new PSConfigItem();
        back.setType("image");
        bar.addItem(bar.getLeft(), back, 0);
        // Inserting at 0 shifts the others right: back, search, share.
        assertEquals(3, bar.getLeft().size());
        assertSame(back, bar.getLeft().get(0));
        assertSame(search, bar.getLeft().get(1));
    }

    @Test
    public void aBarRadiusIsKeptWhenTheConfigGivesTheBarNoSettings() {
        PSConfigManager configs = new PSConfigManager(null);
        PSConfig config = new PSConfig();
        config.reader = new PSConfigGenericReader();
        config.articles = new PSConfigGenericReader();
        // bars for which the config sets no look of their own
        config.reader.header = new PSConfigNavigationBar();
        config.reader.footer = new PSConfigNavigationBar();
        config.articles.header = new PSConfigNavigationBar();
        config.articles.footer = new PSConfigNavigationBar();
        // The bars are set before the radius setters run, so each setter works on a bar whose look
        // the config left unset.
        configs.setConfig(config);
        PSRadiusStyle round = new PSRadiusStyle();
        round.topLeft = 12;
        configs.setReaderNavBarHeaderRadius(round);
        configs.setReaderNavBarFooterRadius(round);
        configs.setArticleNavBarHeaderRadius(round);
        configs.setArticleNavBarFooterRadius(round);
        // assertSame checks that the very object given to the setter comes back.
        assertSame(round, configs.getReaderNavBarHeaderRadius());
        assertSame(round, configs.getReaderNavBarFooterRadius());
        assertSame(round, configs.getArticleNavBarHeaderRadius());
        assertSame(round, configs.getArticleNavBarFooterRadius());
        // a footer is still drawn as a footer
        assertFalse(config.reader.footer.getSettings().isHeader);
    }

    @Test
    public void aPublicationWithAnIsoLastModifiedKeepsItsFlagsAndLatestEdition() throws Exception {
        JSONObject json = new JSONObject()
                .put("publicationGuid", "pub-metro")
                .put("lastModified", "2026-12-14T10:30:00Z")
                .put("isLive", true)
                .put("hasProcessed", true)
                .put("editionGuid", "ED-20261214");
        ReaderPublication publication = new ReaderPublicationParser(new Bundle()).parse(json);
        // The ISO lastModified string is read as epoch milliseconds in UTC.
        assertEquals(1797244200000L, publication.getLastModified());
        assertTrue(publication.isLive());
        assertTrue(publication.isHasProcessed());
        // The latest edition guid comes from editionGuid and is lowercased by the parser.
        assertEquals("ed-20261214", publication.getLatestEditionGuid());
    }

    @Test
    public void aPageFileWhoseNameHasASpaceIsFoundAtItsFullPath() throws Exception {
        File dir = new File(app.getFilesDir(), "ed-20261214");
        File file = new File(dir, "page 1.pdf");
        // Both calls must create something new, so the check fails if the directory or file
        // already exists.
        assertTrue(dir.mkdirs() && file.createNewFile());
        ReaderPage page = new ReaderPage();
        // The content dir has no trailing separator, so getFullPath must join it to the file name
        // with one, space and all.
        page.setContentDir(dir.getPath());
        page.setFileName("page 1.pdf");
        assertEquals(file.getPath(), page.getFullPath());
    }

    /** One download through the reader's downloads manager: the cache entry, or the error. */
    private Object download(ReaderManager reader, String url) {
        AtomicReference<Object> result = new AtomicReference<>();
        ContentOptions options = new ContentOptions();
        // prefer_network asks the network first; the offline test relies on the stored answer when
        // there is no network.
        options.cacheStrategy = "prefer_network";
        // The listener keeps the first of onSuccess or onFailure, so the method returns either a
        // Cache.Entry or a BaseError.
        reader.getDownloadsManager().download(app, url, options, new Listeners.DownloadListener() {
            @Override
            public void onSuccess(String u, boolean forceRefresh, Cache.Entry entry) {
                result.compareAndSet(null, entry);
            }

            @Override
            public void onFailure(String message, BaseError error) {
                result.compareAndSet(null, error);
            }

            @Override
            public void onAddedToDownloadQueue() {
            }
        });
        // No answer within the await limit fails the test with the URL rather than returning null.
        if (!ReaderTestSupport.await(() -> result.get() != null)) {
            throw new AssertionError("no answer for " + url);
        }
        return result.get();
    }
}
