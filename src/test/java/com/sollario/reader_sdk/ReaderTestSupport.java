package com.sollario.reader_sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.PSEndpointManager;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.util.PSUtils;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stub.content.ContentServer;
import stub.content.routes.EditionRoutes;

/**
 * Starts the reader the way its host does, against the edition stand-in. The SDK's licence (API
 * key) check stays in force: the stand-in refuses every key, so the start is refused and the tests
 * then complete the start themselves, behind the check.
 */
public final class ReaderTestSupport {

    public static final String PUBLICATION = "pub-metro";

    static final String API_KEY = "key-refused-by-the-licence-stand-in";

    private ReaderTestSupport() {
    }

    /** Points the reader's hosts at the edition stand-in (the setting the runs use). */
    public static void pointAtStandIn(ContentServer server) throws Exception {
        for (Map.Entry<String, String> e : EditionRoutes.baseUrls(server).entrySet()) {
            Field field = PSEndpointManager.class.getField(e.getKey());
            field.set(null, e.getValue());
        }
    }

    /**
     * Robolectric gives each test a fresh application and closes its databases, while the SDK's
     * process-wide singletons live on: they are dropped so that each test starts like a new process.
     */
    public static void forgetEarlierProcess() {
        String[][] singletons = {
                {"com.sollario.reader_sdk.component.object.db.EditionDatabase", "instance"},
                {"com.sollario.reader_sdk.component.object.db.ContentDatabase", "instance"},
                {"com.sollario.reader_sdk.component.object.db.CacheDatabase", "instance"},
                {"com.sollario.downloads.RequestQueueSingleton", "mInstance"},
        };
        try {
            for (String[] singleton : singletons) {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (the network and worker threads run meanwhile). */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Starts the reader through its entry point; returns its verdict. */
    static Boolean startReader(Application app, ReaderManager readerManager) {
        AtomicReference<Boolean> verdict = new AtomicReference<>();
        ReaderManagerInstance.init(readerManager, API_KEY, verdict::set);
        await(() -> verdict.get() != null);
        return verdict.get();
    }

    /**
     * Starts the reader; after the licence check refuses it, completes the start behind the check:
     * builds the managers and finishes the initialisation as the reader does once a key is verified.
     */
    public static ReaderManager startBehindLicence(Application app) {
        forgetEarlierProcess();
        ReaderManager readerManager = new ReaderManager(app);
        Boolean verdict = startReader(app, readerManager);
        if (!Boolean.FALSE.equals(verdict)) {
            throw new AssertionError("the licence stand-in must refuse the reader's key, verdict " + verdict);
        }
        completeStart(app, readerManager);
        return readerManager;
    }

    /** Completes a start that the licence check refused, as the reader does once a key is verified. */
    public static void completeStart(Application app, ReaderManager readerManager) {
        // as the reader's init does before its managers are made (a refused or empty key skips it)
        com.sollario.reader_sdk.component.preferences.ReaderPreferences.setContext(app);
        AtomicBoolean ready = new AtomicBoolean();
        readerManager.initManagers(readerManager, new ReaderManager.InitListener() {
            @Override
            public void managersReady(ReaderManager r) {
                r.completeInitialization(app, API_KEY, r, this);
            }

            @Override
            public void initComplete(ReaderManager r, boolean ok) {
                r.mIsInitialized = ok;
                postInitSetup();
            }

            @Override
            public void failed(Context context, int errorMessage, String tag) {
                throw new AssertionError("reader start failed: " + tag);
            }

            @Override
            public void postInitSetup() {
                readerManager.getConfigManager().postInitSetup();
                readerManager.getStylingManager().postInitSetup();
                ready.set(true);
            }

            @Override
            public void apiKeyVerified(ReaderManager r) {
            }
        });
        if (!await(ready::get)) {
            throw new AssertionError("the reader's managers did not start");
        }
        // the host then loads the reader's config and installs it
        PSConfig config = answer(l -> readerManager.getContentManager().getConfig(l));
        readerManager.getConfigManager().setConfig(config);
    }

    /** Waits for one answer of a content call: the content, or the failure. */
    static <T> T answer(java.util.function.Consumer<Listener<T>> call) {
        Listener<T> listener = new Listener<>();
        call.accept(listener);
        if (!await(() -> listener.result.get() != null)) {
            throw new AssertionError("no answer");
        }
        Object result = listener.result.get();
        if (result instanceof ContentException) {
            throw new AssertionError("failed: " + ((ContentException) result).getError(), (Throwable) result);
        }
        @SuppressWarnings("unchecked") T content = (T) result;
        return content;
    }

    /** A content and list listener that keeps the first answer. */
    static final class Listener<T> implements IContentManager.IContentListener, IContentManager.IContentListListener {
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void deliverContent(IContent content) {
            result.compareAndSet(null, content);
        }

        @Override
        public void deliverContent(java.util.List content) {
            result.compareAndSet(null, content);
        }

        @Override
        public void failed(ContentException e) {
            result.compareAndSet(null, e);
        }
    }

    /** The publication's editions, as the newsstand asks for them. */
    public static ReaderPublication publication(ReaderManager reader) {
        ContentOptions options = PSUtils.createDefaultPublicationContentOptions(PUBLICATION, false);
        return answer(l -> reader.getContentManager().getPublication(options, l));
    }

    /** Downloads the newest edition for offline reading, as the newsstand's download button does. */
    public static PageCollection downloadNewest(ReaderManager reader) {
        ReaderEdition edition = publication(reader).getEditions().get(0);
        AtomicReference<Object> done = new AtomicReference<>();
        reader.getEditionManager().get(edition, new IContentManager.IContentProgressListener() {
            @Override
            public void progressUpdate(String id, int progress, PSEditionManager.PSDownloadState state) {
            }

            @Override
            public void deliverContent(IContent content) {
                done.compareAndSet(null, content);
            }

            @Override
            public void failed(ContentException e) {
                done.compareAndSet(null, e);
            }
        });
        if (!await(() -> done.get() != null)) {
            throw new AssertionError("the download did not finish");
        }
        if (done.get() instanceof ContentException) {
            throw new AssertionError("download failed: " + ((ContentException) done.get()).getError(), (Throwable) done.get());
        }
        return (PageCollection) done.get();
    }
}
