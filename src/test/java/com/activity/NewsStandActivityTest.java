/*
 * Drives the newsstand from the issues stored on the device through to the reader, and the video
 * ad screen it opens for video links. The first test writes one complete issue and one folder
 * without a PDF. It starts the newsstand through its launcher, opens the listed issue, and then
 * checks how link handling separates video links from other links. The second test plays a video
 * by id and waits for playback. It then checks that an id the catalog lacks closes the screen with
 * the server error toast.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.calbevel.ink.metro.module.premium.newsstand.ui.NewsStandActivity;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.calbevel.ink.metro.module.premium.newsstand.ui.NewsStandAdActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import stub.content.ContentStubRule;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class NewsStandActivityTest {
    /**
     * As a class rule it wraps the whole test class, not each test.
     */
    @ClassRule
    public static final ContentStubRule stub = new ContentStubRule();

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void theNewsstandListsTheIssuesOnTheDeviceAndOpensOneInTheReader() throws Exception {
        IssueFiles.write(app, 4);
        // This issue folder has no PDF in it, and the listing is expected to skip it.
        new File(app.getFilesDir(), "metro/unfinished").mkdirs();

        NewsStandActivity.Launcher.start(app);
        // Robolectric records the intent the launcher fires instead of starting it. Building the
        // activity from that intent runs it just as the launcher asked.
        Intent started = shadowOf(app).getNextStartedActivity();
        NewsStandActivity newsstand = Robolectric.buildActivity(NewsStandActivity.class, started).setup().get();
        // Runs the work queued on the main looper before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView issues = newsstand.findViewById(R.id.issue_list);
        assertEquals("the issue without its PDF is not listed", 1, issues.getAdapter().getCount());
        assertEquals("metro  issue1", issues.getAdapter().getItem(0).toString());

        issues.performItemClick(issues, 0, 0);
        Intent reading = shadowOf(newsstand).getNextStartedActivity();
        assertEquals(SmediaReaderActivity.class.getName(), reading.getComponent().getClassName());
        // The reader is built from the intent the click produced, so it opens the issue the list
        // item names. Its four items come from the four-page fixture.
        SmediaReaderActivity reader = Robolectric.buildActivity(SmediaReaderActivity.class, reading).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, reader.readerView.getAdapter().getCount());

        // a video link on a page opens the video ad over the reader; other links are left to the reader
        assertTrue(newsstand.onOpenWebLink("issue1", 3, "https://players.brightcove.net/x/index.html?videoId=6301234567001"));
        // The ad is expected among the reader's started activities, not the newsstand's.
        Intent video = shadowOf(reader).getNextStartedActivity();
        assertEquals(NewsStandAdActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("6301234567001", video.getStringExtra("brightcove"));
        // further parameters after the id are not part of it
        assertTrue(newsstand.onOpenWebLink("issue1", 3, "https://players.brightcove.net/x/index.html?videoId=6301234567001&autoplay=true"));
        assertEquals("6301234567001", shadowOf(reader).getNextStartedActivity().getStringExtra("brightcove"));
        // A link that is not a video link returns false, which leaves it for the reader to handle.
        assertFalse(newsstand.onOpenWebLink("issue1", 3, "https://www.metro.example/news"));
    }

    /**
     * Polls the condition every 20 ms and idles the main looper after each sleep, so work posted
     * from other threads gets to run. It fails once SystemClock.uptimeMillis passes the 30 000 ms
     * deadline.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = SystemClock.uptimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (SystemClock.uptimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private NewsStandAdActivity playVideo(String id) {
        // as the newsstand starts it for a video link (see the test above)
        Intent intent = new Intent(app, NewsStandAdActivity.class).putExtra("brightcove", id);
        ActivityController<NewsStandAdActivity> controller = Robolectric.buildActivity(NewsStandAdActivity.class, intent);
        // setup takes the activity through create, start and resume, so playback can begin at
        // once.
        return controller.setup().get();
    }

    @Test
    public void theVideoAdPlaysTheLinkedVideoFromTheCatalogAndAnUnknownOneClosesWithAnError() throws Exception {
        NewsStandAdActivity ad = playVideo("6301234567001");
        BrightcoveExoPlayerVideoView video = ad.findViewById(R.id.brightcoveVideoView);
        await(video::isPlaying);
        // 4000 is the length the test expects the catalog entry for this id to report.
        assertEquals(4000, video.getDuration());
        ad.findViewById(R.id.closeView).performClick();
        assertTrue(ad.isFinishing());

        // The catalog does not hold this id. The screen is expected to finish on its own and show
        // the server error string as a toast.
        NewsStandAdActivity missing = playVideo("404");
        await(missing::isFinishing);
        assertEquals(app.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
    }
}
