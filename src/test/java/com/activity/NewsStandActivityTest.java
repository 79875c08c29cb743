package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.calbevel.ink.metro.module.premium.newsstand.ui.NewsStandActivity;
import com.calbevel.ink.metro.module.premium.newsstand.ui.NewsStandAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class NewsStandActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void theNewsstandListsTheIssuesOnTheDeviceAndOpensOneInTheReader() throws Exception {
        IssueFiles.write(app, 4);
        new File(app.getFilesDir(), "metro/unfinished").mkdirs();

        NewsStandActivity.Launcher.start(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        NewsStandActivity newsstand = Robolectric.buildActivity(NewsStandActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView issues = newsstand.findViewById(R.id.issue_list);
        assertEquals("the issue without its PDF is not listed", 1, issues.getAdapter().getCount());
        assertEquals("metro  issue1", issues.getAdapter().getItem(0).toString());

        issues.performItemClick(issues, 0, 0);
        Intent reading = shadowOf(newsstand).getNextStartedActivity();
        assertEquals(SmediaReaderActivity.class.getName(), reading.getComponent().getClassName());
        SmediaReaderActivity reader = Robolectric.buildActivity(SmediaReaderActivity.class, reading).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, reader.readerView.getAdapter().getCount());

        // a video link on a page opens the video ad over the reader; other links are left to the reader
        assertTrue(newsstand.onOpenWebLink("issue1", 3, "https://players.brightcove.net/x/index.html?videoId=6301234567001"));
        Intent video = shadowOf(reader).getNextStartedActivity();
        assertEquals(NewsStandAdActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("6301234567001", video.getStringExtra("brightcove"));
        assertFalse(newsstand.onOpenWebLink("issue1", 3, "https://www.metro.example/news"));
    }
}
