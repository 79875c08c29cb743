package com.sollario.timessdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.sollario.reader_sdk.DeviceDownloadService;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderTestSupport;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.timessdk.data.model.PublishedEdition;
import com.sollario.timessdk.data.model.PublishedEditionContentModel;
import com.sollario.timessdk.data.model.PublishedEditionsModel;
import com.sollario.timessdk.sdk.SdkManager;
import com.sollario.timessdk.util.IPublishedEditionListener;
import com.sollario.timessdk.util.PublishedEditionsListener;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stub.content.ContentStubRule;

/**
 * Today's paper's published editions through the SDK facade (SdkManager), against the edition
 * stand-in. The licence check stays in force: the stand-in refuses the key, the SDK makes none of
 * its managers, and the tests then complete the start behind the check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceDownloadService.class)
public class SdkJobsTest {

    private static final String KEY = "key-refused-by-the-licence-stand-in";

    @ClassRule
    public static final ContentStubRule stub = new ContentStubRule();

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtStandIn() throws Exception {
        ReaderTestSupport.pointAtStandIn(stub.getServer());
    }

    /** Starts the SDK as the app's edition tab does; the licence refuses it; the start is completed behind it. */
    private SdkManager startBehindLicence() {
        ReaderTestSupport.forgetEarlierProcess();
        SdkManager sdk = new SdkManager();
        SdkManagerInstance.init(sdk);
        AtomicReference<Boolean> verdict = new AtomicReference<>();
        sdk.initSdk(app, KEY, verdict::set);
        assertTrue(ReaderTestSupport.await(() -> verdict.get() != null));
        assertFalse(verdict.get());
        assertNull(sdk.getPublishedEditionsManager());

        ReaderManager reader = (ReaderManager) sdk.getReaderManager();
        ReaderTestSupport.completeStart(app, reader);
        sdk.onReaderStarted(app, reader);
        return sdk;
    }

    /** Downloads the edition through the SDK and gives its answer: "done", or the failure's exception. */
    private static Object download(SdkManager sdk, PublishedEdition edition, AtomicReference<PublishedEditionContentModel> files) {
        AtomicReference<Object> done = new AtomicReference<>();
        sdk.getPublishedEditionsManager().downloadPublishedEdition(edition, new IPublishedEditionListener() {
            @Override
            public void downloadedFileList(PublishedEditionContentModel fileList) {
                files.set(fileList);
            }

            @Override
            public void progressUpdate(String editionGuid, int stageProgress, int stageTotal, int current, int total) {
            }

            @Override
            public void firstStageComplete(PublishedEditionContentModel model) {
            }

            @Override
            public void secondStageComplete() {
                done.compareAndSet(null, "done");
            }

            @Override
            public void failed(ContentException ex) {
                done.compareAndSet(null, ex == null ? new ContentException(ContentException.Reason.EXCEPTION) : ex);
            }
        }, null);
        assertTrue("no answer, files " + files.get(), ReaderTestSupport.await(() -> done.get() != null));
        return done.get();
    }

    private static PublishedEditionsModel listPublished(SdkManager sdk, String account) {
        AtomicReference<Object> answer = new AtomicReference<>();
        sdk.getPublishedEditionsManager().downloadPublishedEditions(null, account, "app-metro", new ContentOptions(),
                new PublishedEditionsListener() {
                    @Override
                    public void publishedEditionsObtained(PublishedEditionsModel model) {
                        answer.compareAndSet(null, model == null ? "null" : model);
                    }

                    @Override
                    public void failed(ContentException ex) {
                        answer.compareAndSet(null, ex == null ? new ContentException(ContentException.Reason.EXCEPTION) : ex);
                    }
                });
        assertTrue("no answer", ReaderTestSupport.await(() -> answer.get() != null));
        if (answer.get() instanceof ContentException) {
            throw new AssertionError("listing failed", (Throwable) answer.get());
        }
        return (PublishedEditionsModel) answer.get();
    }

    @Test
    public void listsTheAccountsPublishedEditions() {
        SdkManager sdk = startBehindLicence();

        List<PublishedEdition> editions = listPublished(sdk, "acc-metro").getFlattenedList();
        assertEquals(2, editions.size());
        PublishedEdition newest = editions.get(0);
        assertEquals("ted-20261214", newest.getEditionGuid());
        assertEquals("pub-metro", newest.getPubGuid());
        assertEquals("app-metro", newest.getApplicationGuid());
        // the list shows the edition date, formatted by the SDK
        assertEquals(sdk.formatTimeStampToDate("1797206400"), newest.getDisplayName());
        assertNotNull(sdk.getPublishedEditionsManager().getPublishedEditions("app-metro", null));
    }

    @Test
    public void readerSettingsChangedFromTheMenuAreKept() {
        SdkManager sdk = startBehindLicence();
        assertFalse(sdk.shouldDownloadOnWifiOnly());
        assertEquals(1.0f, sdk.getCurrentTextSize(), 0f);

        Action wifiOnly = new Action(Action.ActionName.UPDATE_SETTING, "settings");
        wifiOnly.addParam(Action.ActionParam.FLAG, "downloadOnWifiOnly");
        sdk.getReaderManager().getActionManager().notify(wifiOnly);
        Action textSize = new Action(Action.ActionName.UPDATE_SETTING, "settings");
        textSize.addParam(Action.ActionParam.FONT_SIZE, "textSizeLarge");
        sdk.getReaderManager().getActionManager().notify(textSize);

        assertTrue(sdk.shouldDownloadOnWifiOnly());
        assertEquals(1.2f, sdk.getCurrentTextSize(), 0f);
        // a second toggle turns it off again
        sdk.getReaderManager().getActionManager().notify(wifiOnly);
        assertFalse(sdk.shouldDownloadOnWifiOnly());
    }

    @Test
    public void downloadsAPublishedEditionForOfflineReading() {
        SdkManager sdk = startBehindLicence();
        PublishedEdition newest = listPublished(sdk, "acc-metro").getFlattenedList().get(0);

        AtomicReference<PublishedEditionContentModel> files = new AtomicReference<>();
        assertEquals("done", download(sdk, newest, files));
        assertEquals(6, files.get().size());

        PageCollection edition = sdk.getPublishedEditionsManager().getDownloadedEditions().get("pub-ted-20261214-v2");
        assertNotNull(edition);
        assertTrue(edition.isDownloaded());
        assertEquals("ted-20261214", edition.getEditionGuid());
        String dir = sdk.getReaderManager().getPathManager().getPersistentDirFor("pub-metro", "ted-20261214", "pub-ted-20261214-v2");
        assertTrue(new File(Uri.parse(dir).getPath(), "templates/front.html").exists());
    }

    @Test
    public void downloadsAPublishedEditionWhoseFileListNamesOnlyItsTemplates() throws Exception {
        File startData = new File(System.getProperty("stub.data", "stubs/data"));
        File data = stub.copyOfData();
        stub.serve(data);
        try {
            // the edition's file list names one file, its templates zip
            File edition = new File(data, "edition/published/ted-20261214.json");
            String json = new String(Files.readAllBytes(edition.toPath()), StandardCharsets.UTF_8);
            json = json.replaceFirst("\"files\": \\[[^\\]]*\\]", "\"files\": [{\"hash\": \"templates.zip\", \"zip\": 0}]");
            Files.write(edition.toPath(), json.getBytes(StandardCharsets.UTF_8));
            SdkManager sdk = startBehindLicence();
            PublishedEdition newest = listPublished(sdk, "acc-metro").getFlattenedList().get(0);

            assertEquals("done", download(sdk, newest, new AtomicReference<>()));
            String dir = sdk.getReaderManager().getPathManager().getPersistentDirFor("pub-metro", "ted-20261214", "pub-ted-20261214-v2");
            assertTrue(new File(Uri.parse(dir).getPath(), "templates/front.html").exists());
        } finally {
            stub.serve(startData);
            kotlin.io.FilesKt.deleteRecursively(data);
        }
    }
}
