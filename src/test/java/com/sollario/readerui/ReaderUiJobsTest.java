package com.sollario.readerui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sollario.reader_sdk.DeviceDownloadService;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderTestSupport;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.readerui.activity.PSContainerActivity;
import com.sollario.readerui.component.NewsstandManager;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stub.content.ContentStubRule;

/** Today's paper's own screens (readerui) over the reader core, started behind the licence check, against the edition stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceDownloadService.class)
public class ReaderUiJobsTest {

    @ClassRule
    public static final ContentStubRule stub = new ContentStubRule();

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtStandIn() throws Exception {
        ReaderTestSupport.pointAtStandIn(stub.getServer());
    }

    /** Opens the settings screen as the newsstand's settings button does. */
    private PSContainerActivity openSettings() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new NewsstandManager(app).openSettings(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull("the settings screen is started", intent);
        PSContainerActivity settings = Robolectric.buildActivity(PSContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private static View row(RecyclerView list, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.ps_settings_title);
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no setting " + title);
    }

    /** The editions the reader keeps in its database, downloaded or only cached. */
    private static List<PageCollection> editions(ReaderManager reader, boolean downloaded) {
        AtomicReference<List<PageCollection>> answer = new AtomicReference<>();
        reader.getContentManager().getEditionListFromDb(downloaded, new IContentManager.IContentListListener<List<PageCollection>>() {
            @Override
            public void deliverContent(List<PageCollection> content) {
                answer.set(content);
            }

            @Override
            public void failed(ContentException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(ReaderTestSupport.await(() -> answer.get() != null));
        return answer.get();
    }

    @Test
    public void readerSettingsAllowCellularDownloadsAndClearTheCache() {
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        PageCollection downloaded = ReaderTestSupport.downloadNewest(reader);
        // Opening an edition without downloading it keeps it in the cache.
        String older = ReaderTestSupport.publication(reader).getEditions().get(1).getEditionGuid();
        AtomicReference<Object> opened = new AtomicReference<>();
        reader.getContentManager().getEdition(older, new ContentOptions(), new IContentManager.IContentListener<PageCollection>() {
            @Override
            public void deliverContent(PageCollection content) {
                opened.set(content);
            }

            @Override
            public void failed(ContentException e) {
                opened.set(e);
            }
        });
        assertTrue(ReaderTestSupport.await(() -> opened.get() != null));
        assertEquals(1, editions(reader, false).size());
        PSContainerActivity settings = openSettings();
        RecyclerView list = settings.findViewById(R.id.ps_settings_recyclerView);
        assertNotNull(list);

        SwitchCompat cellular = row(list, app.getString(R.string.ps_settings_allowCellular)).findViewById(R.id.ps_settings_toggleSwitch);
        assertFalse(cellular.isChecked());
        cellular.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getSharedPreferences(NewsstandManager.SETTINGS_FILE_NAME, Context.MODE_PRIVATE)
                .getBoolean(NewsstandManager.SETTINGS_ALLOW_CELLULAR, false));

        row(list, app.getString(R.string.ps_settings_softDelete)).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("clearing the cache asks first", prompt);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The cache is the editions that were listed or opened but not downloaded: they go, the download stays.
        assertTrue(ReaderTestSupport.await(() -> editions(reader, false).isEmpty()));
        List<PageCollection> kept = editions(reader, true);
        assertEquals(1, kept.size());
        assertEquals(downloaded.getId(), kept.get(0).getId());
    }

    @Test
    public void allowingCellularDownloadsAllowsThemOnAMobileNetwork() {
        ReaderTestSupport.startBehindLicence(app);
        NewsstandManager newsstand = new NewsstandManager(app);
        // The device is on a mobile network, and the setting starts off.
        assertFalse(newsstand.getDownloadsAllowedOnCellularStatus());
        RecyclerView list = openSettings().findViewById(R.id.ps_settings_recyclerView);
        row(list, app.getString(R.string.ps_settings_allowCellular)).findViewById(R.id.ps_settings_toggleSwitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(newsstand.getDownloadsAllowedOnCellularStatus());
    }

    @Test
    public void readerSettingsDeleteEditionsAfterTheChosenNumberOfDays() {
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        PSContainerActivity settings = openSettings();
        RecyclerView list = settings.findViewById(R.id.ps_settings_recyclerView);
        row(list, app.getString(R.string.ps_settings_downloadCleanup)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the choice of days", dialog);
        View fourteen = withText(dialog.getWindow().getDecorView(), "14 days");
        assertNotNull(fourteen);
        fourteen.performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, reader.getAutoCleaner().getSelectedInterval());
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void searchesTheEditionFromTheReader() {
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        PageCollection edition = ReaderTestSupport.downloadNewest(reader);
        // The reader's search action opens the search screen on the current edition.
        Intent intent = new Intent(app, com.sollario.readerui.activity.PSSearchActivity.class)
                .putExtra("arg_edition_id", edition.getEditionGuid())
                .putExtra("arg_loadedFromReader", true);
        Activity search = Robolectric.buildActivity(com.sollario.readerui.activity.PSSearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        android.widget.EditText query = search.findViewById(R.id.ps_search_queryText);
        assertNotNull(query);
        query.setText("harbour tram");
        search.findViewById(R.id.ps_search_icon).performClick();
        RecyclerView results = search.findViewById(R.id.ps_search_results);
        assertTrue("results arrive", ReaderTestSupport.await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2));
        assertEquals(View.VISIBLE, results.getVisibility());
    }

    @Test
    public void aSearchInAnEditionThatCannotBeLoadedShowsNoResults() {
        ReaderTestSupport.startBehindLicence(app);
        Intent intent = new Intent(app, com.sollario.readerui.activity.PSSearchActivity.class)
                .putExtra("arg_edition_id", "ted-20261101");
        Activity search = Robolectric.buildActivity(com.sollario.readerui.activity.PSSearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        android.widget.EditText query = search.findViewById(R.id.ps_search_queryText);
        query.setText("harbour tram");
        search.findViewById(R.id.ps_search_icon).performClick();
        View noResults = search.findViewById(R.id.ps_search_noResultsContainer);
        assertTrue("no results are shown", ReaderTestSupport.await(() -> noResults.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, search.findViewById(R.id.ps_search_loadingSpinner).getVisibility());
    }

    @Test
    public void theArchiveListsThePublicationsEditionsUnderItsNavigationBar() {
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        ReaderTestSupport.downloadNewest(reader);
        // The newsstand's archive button opens the archive on its main publication.
        Intent intent = new Intent(app, com.sollario.readerui.activity.PSArchiveActivity.class)
                .putExtra("publicationGuid", ReaderTestSupport.PUBLICATION);
        Activity archive = Robolectric.buildActivity(com.sollario.readerui.activity.PSArchiveActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The archive's header is the reader's navigation bar, set up from the config's archive section.
        View header = archive.findViewById(R.id.navigationBar);
        assertTrue(header instanceof PSNavigationBarView);
        assertTrue(((PSNavigationBarView) header).isLoaded());
        RecyclerView list = archive.findViewById(R.id.recyclerView);
        assertTrue("the editions arrive", ReaderTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
    }

}
