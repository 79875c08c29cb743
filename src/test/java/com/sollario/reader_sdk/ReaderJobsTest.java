/*
 * Runs the reader SDK's jobs end to end under Robolectric against the server of ContentStubRule.
 * The jobs are starting behind the licence check, listing and downloading editions, opening them
 * in PSReaderContainerActivity, reading and speaking articles, search, bookmarks, parcel round
 * trips of template objects, and saving spreads. ReaderTestSupport does the shared steps: it aims
 * the SDK at the server before each test, returns a started ReaderManager, turns listener-taking
 * calls into their results via answer, and waits on conditions via await. Downloads go through
 * DeviceDownloadService, so editions are really fetched. spreadIn keeps its reader screen's
 * controller in spreadHost so that closeSpreadHost can take it down.
 */
package com.sollario.reader_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.speech.tts.TextToSpeech;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sollario.reader_sdk.activity.reader.PSReaderContainerActivity;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.object.content.SearchResult;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticleStub;
import com.sollario.reader_sdk.component.object.content.template.TemplateImage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplateVideo;
import com.sollario.reader_sdk.component.text_to_speech.TTSData;
import com.sollario.reader_sdk.component.text_to_speech.TTSDataParser;
import com.sollario.reader_sdk.component.text_to_speech.TTSPlayer;
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfDPSPageFragment;
import com.sollario.reader_sdk.fragment.popups.PSBookmarksFragment;
import com.sollario.reader_sdk.fragment.reader.IReader;
import com.sollario.reader_sdk.fragment.reader.PSPopupReader;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.soldebex.pdf.PDFDoc;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stub.content.ContentStubRule;

/** The reader core's jobs, each through the SDK's own entry points, against the edition stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceDownloadService.class)
public class ReaderJobsTest {

    /**
     * As a class rule, the server is started once and shared by every test in this class.
     */
    @ClassRule
    public static final ContentStubRule stub = new ContentStubRule();

    private final Application app = ApplicationProvider.getApplicationContext();

    /** The reader screen that holds a spread, closed after the test so its work ends with it. */
    private ActivityController<PSReaderContainerActivity> spreadHost;

    @Before
    public void pointAtStandIn() throws Exception {
        // This runs before every test, because each test gets a fresh application under
        // Robolectric and the SDK must be aimed at the rule's server again.
        ReaderTestSupport.pointAtStandIn(stub.getServer());
    }

    @After
    public void closeSpreadHost() {
        if (spreadHost != null) {
            // The full pause, stop and destroy sequence followed by an idle lets the screen's
            // posted work finish here rather than running on into the next test.
            spreadHost.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void readerStartsBehindTheLicenceCheckAndLoadsItsConfig() {
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        assertTrue(reader.isInitialized());

        PSConfig config = reader.getConfigManager().getConfig();
        assertNotNull(config.reader);
        assertEquals("pub-metro", config.reader.getSettings().uniqueId);
        assertTrue(config.showToasts);
        assertFalse(config.isRightToLeft);
    }

    @Test
    public void listsThePublicationsEditions() {
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        ReaderPublication publication = ReaderTestSupport.publication(reader);

        List<ReaderEdition> editions = publication.getEditions();
        // The first listed edition is the same one that downloadNewest returns in the other tests.
        assertEquals(2, editions.size());
        assertEquals("ed-20261214", editions.get(0).getEditionGuid());
        assertEquals("Monday 14 December", editions.get(0).getName());
        assertEquals("ed-20261213", editions.get(1).getEditionGuid());
    }

    @Test
    public void downloadsAnEditionForOfflineReading() {
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        PageCollection edition = ReaderTestSupport.downloadNewest(reader);

        assertEquals("ed-20261214", edition.getEditionGuid());
        // The edition manager now reports the downloaded edition as present on the device.
        assertTrue(reader.getEditionManager().isDownloaded(edition));
        List<BaseReaderPage> pages = edition.getPages();
        assertEquals(3, pages.size());
        for (BaseReaderPage page : pages) {
            // each page's file is on the device, taken from the edition's zip
            assertTrue(page.getPageId(), page.isFromZip());
            // The page id serves as the assertion message, so a failure names the page whose file
            // is empty or missing.
            assertTrue(page.getPageId(), new File(page.getContentDir(), page.getFileName()).length() > 0);
        }
        // The download also stores the edition in the database, as exactly one entry.
        List<?> stored = ReaderTestSupport.answer(l -> reader.getContentManager().getEditionListFromDb(l));
        assertEquals(1, stored.size());
    }

    @Test
    public void opensTheEditionAndReadsItPageByPage() {
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        PageCollection edition = ReaderTestSupport.downloadNewest(reader);

        // loadReader starts the reader screen by intent rather than returning it; Robolectric
        // records that intent, which is built into the activity next.
        reader.loadReader(app, (ReaderEdition) edition, new ContentOptions(), null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the reader activity is started", intent);
        ActivityController<PSReaderContainerActivity> controller =
                Robolectric.buildActivity(PSReaderContainerActivity.class, intent).setup();
        IReader<?> readerView = controller.get().getReader();
        assertNotNull(readerView);
        // The current page is set only after setup returns, so it is awaited before the page
        // number is checked.
        ReaderTestSupport.await(() -> readerView.getCurrentPage() != null);
        assertEquals(1, readerView.getCurrentPageNum());

        // Page numbers start at 1: goToPage(2) moves to the second of the three pages, and each
        // move is awaited before its assertion.
        readerView.goToPage(2);
        ReaderTestSupport.await(() -> readerView.getCurrentPageNum() == 2);
        assertEquals(2, readerView.getCurrentPageNum());
        readerView.goToPage(3);
        ReaderTestSupport.await(() -> readerView.getCurrentPageNum() == 3);
        // Checking the third page's id confirms the move reached the right page, not just the
        // right number.
        assertEquals("p3c14", readerView.getCurrentPageId());
    }

    @Test
    public void readsAnArticleAndListensToIt() {
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        PageCollection edition = ReaderTestSupport.downloadNewest(reader);

        ReaderEdition withArticles = ReaderTestSupport.answer(l ->
                reader.getContentManager().getEditionArticlesOnly(edition, new ContentOptions(), l));
        PageGroups articles = withArticles.getArticles();
        // For this edition, getEditionArticlesOnly yields two article page groups; the first one
        // is opened as a popup article.
        assertEquals(2, articles.size());
        PopupContentObject article = ReaderTestSupport.answer(l ->
                reader.getContentManager().getPopupContentObject(articles.get(0).getPage(), l));
        assertEquals("Tram line approved", article.getHeadline());

        // Creating the player creates a TextToSpeech, which Robolectric's shadow keeps as the last
        // instance for the line below.
        TTSPlayer player = new TTSPlayer(app);
        // the device's speech engine reports that it is ready
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        TTSData speech = TTSDataParser.parseTTSContent(article);
        player.addItem(-1, speech);
        player.play(speech);
        // the article's text is read out: synthesized to a file that the player then plays
        assertTrue(shadowOf(tts).getLastSynthesizeToFileText(),
                shadowOf(tts).getLastSynthesizeToFileText().startsWith("The city council approved a new tram line"));
        // After play, the player reports that it is playing.
        assertTrue(player.isPlaying());
    }

    @Test
    public void readsOutTheTextBetweenTwoCitations() {
        // The reader is started only for what starting sets up; the parser is given a hand-built
        // article.
        ReaderTestSupport.startBehindLicence(app);
        PopupContentObject article = new PopupContentObject();
        article.setShareLink("https://example.org/a1-14");
        article.setBody("<p>Trams run {{{cite(1)}}} every ten minutes {{{cite(2)}}} from May.</p>");
        String spoken = TTSDataParser.parseTTSContent(article).getParagraphs().get(0);
        // The check passes only if the words on both sides of the second cite marker reach the
        // first spoken paragraph.
        assertTrue(spoken, spoken.contains("every ten minutes") && spoken.contains("from May."));
    }

    @Test
    public void searchesInsideTheEdition() {
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        PageCollection edition = ReaderTestSupport.downloadNewest(reader);

        List<SearchResult> results = ReaderTestSupport.answer(l ->
                reader.getContentManager().getSearchResults("harbour tram", edition.getEditionGuid(), false, l));
        assertEquals(2, results.size());
        assertEquals(1, results.get(0).getPageNum());
        assertEquals(2, results.get(1).getPageNum());
    }

    @Test
    public void bookmarksAPage() {
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        PageCollection edition = ReaderTestSupport.downloadNewest(reader);
        // Index 1 is the second page of the downloaded edition.
        BaseReaderPage page = edition.getPages().get(1);

        BaseReaderPage saved = ReaderTestSupport.answer(l ->
                reader.getBookmarkManager().addBookmark(page, edition, true, l));
        assertTrue(saved.isBookmarked());
        List<BaseReaderPage> bookmarks = ReaderTestSupport.answer(l ->
                reader.getBookmarkManager().getBookmarksForEditionGuid(edition.getEditionGuid(), l));
        // The edition's bookmark list then holds exactly that page, matched by page id.
        assertEquals(1, bookmarks.size());
        assertEquals(page.getPageId(), bookmarks.get(0).getPageId());
    }

    @Test
    public void opensAnEditionThatIsNotDownloadedOnItsFirstPage() {
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        // The first listed edition is opened straight from the listing, with no download step in
        // this test.
        ReaderEdition edition = ReaderTestSupport.publication(reader).getEditions().get(0);

        reader.loadReader(app, edition, new ContentOptions(), null);
        IReader<?> readerView = Robolectric.buildActivity(PSReaderContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get().getReader();
        assertTrue("a page is current", ReaderTestSupport.await(() -> readerView.getCurrentPage() != null));
        // The current page is the edition's first page, identified by its id.
        assertEquals("p1a14", readerView.getCurrentPageId());
    }

    @Test
    public void anArticlePassedThroughAParcelKeepsItsHeadlineAndMedia() {
        TemplateArticle article = new TemplateArticle();
        article.setSectionName("News");
        article.setArticleGuid("a1-14");
        article.setHeadline("Tram line approved");
        article.setDescription("<p>The city council approved a new tram line.</p>");
        article.setOrderInSection(2);
        TemplateImage image = new TemplateImage();
        image.setImage("https://example.org/tram.jpg");
        article.setImages(Collections.singletonList(image));
        TemplateVideo video = new TemplateVideo();
        video.setVideoId("v1");
        article.setVideos(Collections.singletonList(video));

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(article, 0);
        // Rewinding to position 0 after writing lets the read start from the written data; recycle
        // returns the parcel to its pool.
        parcel.setDataPosition(0);
        // TemplateArticle's class loader lets readParcelable resolve the written class.
        TemplateArticle passed = parcel.readParcelable(TemplateArticle.class.getClassLoader());
        parcel.recycle();

        assertEquals("a1-14", passed.getArticleGuid());
        assertEquals("News", passed.getSectionName());
        assertEquals("Tram line approved", passed.getHeadline());
        assertEquals("<p>The city council approved a new tram line.</p>", passed.getDescription());
        assertEquals(2, passed.getOrderInSection());
        // The image and video lists travel as nested objects and come back with their own fields.
        assertEquals("https://example.org/tram.jpg", passed.getImages().get(0).getImage());
        assertEquals("v1", passed.getVideos().get(0).getVideoId());
    }

    @Test
    public void aTemplatePagePassedThroughAParcelKeepsItsSectionArticlesAndOrder() {
        TemplatePage page = new TemplatePage();
        page.setId("tp1-14");
        page.setLevel("1");
        page.setSection("News");
        TemplateArticleStub stub = new TemplateArticleStub();
        stub.setSectionName("News");
        stub.setArticleGuid("a1-14");
        page.setArticles(Collections.singletonList(stub));
        page.setTemplateName("lead-story");
        page.setOrderBy(2);
        page.setIsSectionPage(TemplatePage.SECTION_PAGE.FIRST_IN_SECTION);
        page.setFullPage(true);
        page.setPullout(true);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(page, 0);
        parcel.setDataPosition(0);
        // The round trip mirrors the article test above, here for a page with a nested article
        // stub and an enum field.
        TemplatePage passed = parcel.readParcelable(TemplatePage.class.getClassLoader());
        parcel.recycle();

        assertEquals("1", passed.getLevel());
        assertEquals("News", passed.getSection());
        assertEquals("a1-14", passed.getArticles().get(0).getArticleGuid());
        assertEquals("lead-story", passed.getTemplateName());
        assertEquals(2, passed.getOrderBy());
        assertEquals(TemplatePage.SECTION_PAGE.FIRST_IN_SECTION, passed.getIsSectionPage());
        assertTrue(passed.isFullPage());
        assertTrue(passed.isPullout());
    }

    @Test
    public void theBookmarksListGetsItsAdapterAgainWhenItsViewIsMadeAgain() {
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        PageCollection edition = ReaderTestSupport.downloadNewest(reader);
        reader.loadReader(app, (ReaderEdition) edition, new ContentOptions(), null);
        PSReaderContainerActivity host = Robolectric.buildActivity(PSReaderContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        PSBookmarksFragment bookmarks = PSBookmarksFragment.newInstance(edition);
        FragmentManager fragments = host.getSupportFragmentManager();
        // commitNow runs each transaction at once, so the view is created, torn down and rebuilt
        // before the check below.
        fragments.beginTransaction().add(android.R.id.content, bookmarks).commitNow();
        // as a pager does with a page it moves away from and back to: the view goes, the fragment stays
        fragments.beginTransaction().detach(bookmarks).commitNow();
        fragments.beginTransaction().attach(bookmarks).commitNow();

        // The view is looked up after the re-attach, so this is the rebuilt RecyclerView, and both
        // checks apply to it.
        RecyclerView list = bookmarks.requireView().findViewById(R.id.recyclerView);
        assertNotNull("the list has its adapter", list.getAdapter());
        assertNotNull("the list has its layout manager", list.getLayoutManager());
    }

    @Test
    public void openingTheArticleBrowserLeavesTheEditionsSectionsOnTheirPrintPages() {
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        PageCollection edition = ReaderTestSupport.downloadNewest(reader);
        ReaderEdition withArticles = ReaderTestSupport.answer(l ->
                reader.getContentManager().getEditionArticlesOnly(edition, new ContentOptions(), l));
        // the articles numbered in turn, each under the print page it is on
        List<BaseReaderPage> pages = new ArrayList<>(withArticles.getArticles().getPageList());
        // Each article keeps its print page number as its parent page and gets a running number.
        // For example, articles on print pages 1, 1 and 3 become pages 1, 2 and 3 with parents 1,
        // 1 and 3.
        for (int n = 0; n < pages.size(); n++) {
            pages.get(n).setParentPage(pages.get(n).getPageNum());
            pages.get(n).setPageNum(n + 1);
        }
        // A ReaderEdition is built from the article edition and then given the renumbered pages as
        // its page groups.
        ReaderEdition articles = new ReaderEdition(withArticles);
        articles.setPageGroups(new PageGroups(pages));
        ContentOptions options = new ContentOptions();
        options.pageType = "popup";
        // This asks for the popup reader; the instanceof check below confirms that the screen
        // built a PSPopupReader.
        options.fragmentClass = PSPopupReader.class;
        reader.loadReader(app, articles, options, null);
        PSReaderContainerActivity activity = Robolectric.buildActivity(PSReaderContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        IReader<?> articleReader = activity.getReader();
        // The reader's string form is the assertion message, so a failure shows which reader was
        // built.
        assertTrue(String.valueOf(articleReader), articleReader instanceof PSPopupReader);
        assertTrue("an article is current", ReaderTestSupport.await(() -> articleReader.getCurrentPage() != null));

        // Idling after opening the page browser lets its posted work run before the sections are
        // read.
        activity.showPageBrowser();
        shadowOf(Looper.getMainLooper()).idle();

        // The second section, Sport, must still start at print page 3 with target 3, not at the
        // running article numbers set above.
        ReaderSection sport = ((PageCollection) articleReader.getPageCollection()).getSections().get(1);
        assertEquals("Sport", sport.name);
        assertEquals(3, sport.startPage);
        assertEquals("3", sport.target);
    }

    /** A spread's page whose overlays have been laid on its combined document, ready to be saved. */
    public static class Spread extends PSPdfDPSPageFragment {
        /**
         * Fills the fields checkDPSSaveSituation works from: the group as content, an empty
         * PDFDoc, and savePdfSemaphore set to 1. After the check runs, it reports whether the
         * group's overlays were flagged as written.
         */
        boolean saveAndTellWhetherWritten(PageGroup group) {
            mContent = group;
            mPdfDoc = new PDFDoc();
            savePdfSemaphore = 1;
            checkDPSSaveSituation();
            return hasWrittenOverlays(group);
        }

        /**
         * Here the semaphore starts at 2 and saveGeneratedPdf is awaited until it reads 1, the
         * signal that the page's save finished. pageNum starts at 1, so pageNum 1 checks
         * getPage(0), the left page.
         */
        boolean savePageAndTellWhetherWritten(PageGroup group, int pageNum) {
            mContent = group;
            mPdfDoc = new PDFDoc();
            savePdfSemaphore = 2;
            saveGeneratedPdf(group, pageNum);
            // If await returns false, the semaphore did not drop to 1 in time.
            if (!ReaderTestSupport.await(() -> savePdfSemaphore == 1)) {
                throw new AssertionError("the page's save did not finish");
            }
            return hasWrittenOverlays(group.getPage(pageNum - 1));
        }
    }

    /**
     * The controller is kept in spreadHost so that closeSpreadHost takes the screen down after the
     * test.
     */
    private Spread spreadIn(ReaderManager reader, PageCollection edition) {
        reader.loadReader(app, (ReaderEdition) edition, new ContentOptions(), null);
        spreadHost = Robolectric.buildActivity(PSReaderContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        PSReaderContainerActivity host = spreadHost.get();
        // the reader's first page has loaded, so none of its loading runs on into a later test
        assertTrue("a page is current", ReaderTestSupport.await(() -> host.getReader().getCurrentPage() != null));
        // The Spread is added to the running reader screen so that it has a host activity while it
        // saves.
        Spread spread = new Spread();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, spread).commitNow();
        return spread;
    }

    @Test
    public void aSpreadWhoseSaveFailsIsNotFlaggedAsWritten() {
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        PageCollection edition = ReaderTestSupport.downloadNewest(reader);
        Spread spread = spreadIn(reader, edition);

        // the spread's pages are in a folder that is gone, as is the folder its combined document
        // goes in, so that document cannot be written
        String gone = new File(app.getCacheDir(), "gone/pages").getPath();
        // Both pages belong to the downloaded edition and share the missing folder, so only that
        // folder's absence stands in the save's way.
        ReaderPage left = new ReaderPage();
        left.setId("p2c14");
        left.setEditionGuid("ed-20261214");
        left.setContentDir(gone);
        left.setFileName("p2c14.pdf");
        ReaderPage right = new ReaderPage();
        right.setId("p3c14");
        right.setEditionGuid("ed-20261214");
        right.setContentDir(gone);
        right.setFileName("p3c14.pdf");
        assertFalse("an unsaved spread is not flagged as written", spread.saveAndTellWhetherWritten(new PageGroup(left, right)));
    }

    @Test
    public void aSpreadPageWhoseSaveFailsIsNotFlaggedAsWritten() throws Exception {
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        PageCollection edition = ReaderTestSupport.downloadNewest(reader);
        Spread spread = spreadIn(reader, edition);

        // the left page's file on the device is damaged, so that page cannot be written
        BaseReaderPage left = edition.getPages().get(1);
        // The left page's file is overwritten with seven plain bytes, so it still exists but no
        // longer holds a PDF.
        java.nio.file.Files.write(new File(left.getContentDir(), left.getFileName()).toPath(), "damaged".getBytes());
        assertFalse("an unsaved page is not flagged as written",
                spread.savePageAndTellWhetherWritten(new PageGroup(left, edition.getPages().get(2)), 1));
    }

    @Test
    public void aSpreadIsSavedWhereItsCombinedDocumentIsLoadedFrom() {
        ReaderManager reader = ReaderTestSupport.startBehindLicence(app);
        PageCollection edition = ReaderTestSupport.downloadNewest(reader);
        Spread spread = spreadIn(reader, edition);

        BaseReaderPage left = edition.getPages().get(1);
        BaseReaderPage right = edition.getPages().get(2);
        // Both pages here are the downloaded edition's untouched second and third pages.
        assertTrue("a saved spread is flagged as written", spread.saveAndTellWhetherWritten(new PageGroup(left, right)));
        // the path makeDoublePage builds and reopens the spread's combined document from
        assertTrue(new File(left.getContentDir() + left.getFileName() + "_" + right.getFileName()).exists());
    }
}
