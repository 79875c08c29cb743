package com.sollario.reader_sdk.component.parser.content.template;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigEditionRules;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticleStub;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.content.template.TemplateImage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePuzzle;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.ListParser;
import com.sollario.utilities.MiscUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Builds a full TemplateEdition from its sections, pages, pullouts and page browser sections,
 * optionally merging into an existing edition.
 */
public class TemplateEditionParser extends TemplateEditionStubParser {

    //region Fields
    private static final String TAG = "TemplateEditionParser";
    protected TemplateEdition mExistingEdition;
    protected PSConfigEditionRules mEditionRules;
    //endregion

    //region Constructor
    public TemplateEditionParser(@Nullable PSConfigEditionRules editionRules) {
        // A null argument leaves mEditionRules null, which turns off section exclusion in
        // preparePages.
        if (editionRules != null) {
            mEditionRules = editionRules;
        }
    }

    /**
     * Used to update existing Edition object with incoming data
     *
     * @param Edition the existing edition whose content is added to the parsed result
     */
    public TemplateEditionParser(TemplateEdition Edition) {
        mExistingEdition = Edition;
    }
    //endregion

    protected boolean isPreview() {
        // Passed to the page parser as the "preview" extra; a subclass can override it to change
        // that flag.
        return true;
    }

    protected BasicParser<TemplatePage> getPageParser(String editionGuid,
                                                      HashMap<String, TemplateSection> sectionsLookup,
                                                      PSConfigEditionRules editionRules) {
        return new TemplatePageParser(editionGuid,
                sectionsLookup,
                editionRules,
                mPublicationGuid
        );
    }

    /**
     * Changes incomingPages in place: inserts puzzle pages, re-sorts, renumbers, reassigns
     * templates per the excluded-section rules, attaches full articles and removes hidden pages.
     */
    protected void preparePages(List<TemplatePage> incomingPages, HashMap<String, TemplateArticle> articlesLookup) {
        try {
            // Taken before puzzle pages are inserted; the puzzle loop grows it with each insertion.
            int length = incomingPages.size();

            //------Puzzles
            //Create additional pages for each puzzle
            List<TemplatePuzzle> puzzles;
            int puzzlesCount;
            for (int i = 0; i < length; i++) {
                TemplatePage incomingPage = incomingPages.get(i);
                puzzles = incomingPage.getPuzzles();
                // Puzzles are expanded only on pages that also have at least one article.
                if (puzzles != null && incomingPage.getArticles() != null && incomingPage.getArticles().size() > 0) {
                    puzzlesCount = puzzles.size();
                    for (int pi = 0; pi < puzzlesCount; pi++) {
                        TemplatePuzzle puzzle = puzzles.get(pi);
                        // The page id and article guid come from the SHA-1 of the display name, or
                        // of the url when the name is empty, so two puzzles with the same name get
                        // the same id.
                        final String puzzleGuid = MiscUtils.toSHA1((TextUtils.isEmpty(puzzle.getDisplayName()) ? puzzle.getUrl() : puzzle.getDisplayName()).getBytes(StandardCharsets.UTF_8));

                        //Create a new puzzle page and construct it
                        TemplatePage puzzledPage = new TemplatePage(incomingPage);
                        puzzledPage.setId(puzzleGuid);
                        puzzledPage.setOriginalTemplateName("templateArticle");
                        puzzledPage.setTemplateName("templateArticle");
                        puzzledPage.setFullArticles(new ArrayList<TemplateArticle>(1));

                        TemplateImage pageImage = new TemplateImage();
                        // Assumes the copied page url contains "index.html"; otherwise replace
                        // changes nothing and the image points at the page url.
                        pageImage.setImage(puzzledPage.getUrl().replace("index.html", puzzle.getPuzzleType() + ".png"));

                        TemplateArticle pageArticle = new TemplateArticle();
                        pageArticle.setSectionName(puzzledPage.getSection());
                        pageArticle.setSectionColour(puzzledPage.getSectionColour());
                        pageArticle.setArticleGuid(puzzleGuid);
                        pageArticle.setHeadline(puzzledPage.getDisplayName());
                        pageArticle.setImages(new ArrayList<TemplateImage>(1));
                        pageArticle.getImages().add(pageImage);

                        puzzledPage.getFullArticles().add(pageArticle);

                        puzzledPage.setUrl(puzzle.getUrl());
                        puzzledPage.setFullPage(true);
                        // Order and page number are provisional; the sort and the renumbering loop
                        // below settle the final positions.
                        puzzledPage.setOrderBy(i + pi);
                        puzzledPage.setPageNum(i + pi + 1);

                        // Inserting at i + pi shifts later pages; the outer loop steps past them below.
                        incomingPages.add(i + pi, puzzledPage);
                    }
                    i += puzzlesCount;
                    length += puzzlesCount;
                }
            }

            // Relies on TemplatePage's natural ordering to put the inserted puzzle pages in place
            // before the renumbering.
            Collections.sort(incomingPages); //re-order pages
            //------

            // Custom section page types - check if we're a 'placeholder' or 'unified' page type.

            // If we are a unified page type, we need to find additional section pages after us (if any), and include their articles here so we can show them in the placeholder.
            List<TemplatePage> arrayPages = new ArrayList<>();
            List<TemplateArticleStub> arrayPageArticles = new ArrayList<>();

            HashMap<String, TemplatePage> placeholderPagesBySectionLookup = new HashMap<>();
            // Reset for each multi-article page so its look-ahead starts at the next page.
            int skippedPages = 1; // Tracker to determine how many pages are skipped ahead to find additional unified section articles.
            for (int i = 0; i < length; i++) { // Renumber the pages in order.
                TemplatePage page = incomingPages.get(i);
                page.setPageNum(i + 1);

                // Check if the page is within an excluded edition section.
                final String section = page.getSection();
                // Excluded sections apply only when rules exist and the list is non-empty; every
                // other page gets back its original template name, undoing earlier runs.
                if (!TextUtils.isEmpty(section) && mEditionRules != null && mEditionRules.getExcludedSectionPages() != null && mEditionRules.getExcludedSectionPages().size() > 0) {
                    if (mEditionRules.getExcludedSectionPages().contains(section)) {
                        // Section pages become placeholders, other pages become multi-article pages.
                        if ("templateSection".equalsIgnoreCase(page.getOriginalTemplateName())) {
                            page.setTemplateName("templateMultiArticlesPlaceHolder");
                        } else {
                            page.setTemplateName("templateMultiArticles");
                        }
                    } else {
                        page.setTemplateName(page.getOriginalTemplateName());
                    }
                } else {
                    page.setTemplateName(page.getOriginalTemplateName());
                }

                // Keep only the first section page placeholder we find, so if there is additional 'continued' unified pages found in the same section we re-use this placeholder page
                if (!placeholderPagesBySectionLookup.containsKey(page.getSection()) && "templateMultiArticlesPlaceHolder".equalsIgnoreCase(page.getTemplateName())) {
                    placeholderPagesBySectionLookup.put(page.getSection(), page);
                }

                if ("templateMultiArticles".equalsIgnoreCase(page.getTemplateName())) {
                    skippedPages = 1;
                    arrayPageArticles = new ArrayList<>();
                    int searchForNextMultiArticlesPages = 1;
                    while (searchForNextMultiArticlesPages != 0) {
                        // Example: with i = 4 and skippedPages = 2, the page looked at next is
                        // index 6.
                        final int nextPageIndex = i + skippedPages;
                        // have a peak ahead
                        TemplatePage peakPage = nextPageIndex < incomingPages.size() ? incomingPages.get(nextPageIndex) : null;
                        if (peakPage != null && peakPage.getArticles() != null && peakPage.getArticles().size() > 0 && length >= nextPageIndex) {
                            // getSection is called without a null check here, unlike the isEmpty
                            // check above.
                            if (peakPage.getSection().equalsIgnoreCase(page.getSection())) { // Still same section, 'unified'. Add this page's article, and ignore this page (so it isn't shown in contents).
                                // Pages marked "delete" are added to arrayPages and removed at the
                                // end; only their first article stub is kept.
                                peakPage.setTemplateName("delete");
                                arrayPages.add(peakPage);
                                TemplateArticleStub article = peakPage.getArticles().get(0);
                                arrayPageArticles.add(article);
                                skippedPages++;
                            } else { // No longer in same section group, stop
                                searchForNextMultiArticlesPages = 0; // BREAK...
                            }
                        } else { // No more page stories found. Stop
                            searchForNextMultiArticlesPages = 0; // BREAK...
                        }

                        if (arrayPageArticles.size() > 0) { // If any articles were collected, add them to the 'real' page object and update the page 'url'.
                            // Each multi-article page gets its own arrayPageArticles list.
                            page.setArticles(arrayPageArticles); // Transfer collected articles to the page.

                            // Link to the original 'section' placeholder page url.
                            TemplatePage originalPage = placeholderPagesBySectionLookup.get(page.getSection());
                            if (originalPage != null) {
                                page.setUrl(originalPage.getUrl());
                            }
                        }
                    }
                }
            }

            // Add all hidden pages to list of pages to remove.
            for (TemplatePage page : incomingPages) {
                // Remove placeholderPages from list
                if ("templateMultiArticlesPlaceHolder".equalsIgnoreCase(page.getTemplateName())) {
                    // Placeholder pages are removed too; their url lives on only through the
                    // multi-article pages that copied it.
                    arrayPages.add(page);
                } else {
                    List<TemplateArticleStub> storyArticleStubs = page.getArticles();
                    if (storyArticleStubs != null && storyArticleStubs.size() > 0) {
                        SparseArray<TemplateArticle> arrayPageArticlesSorted = new SparseArray<>();
                        TemplateArticleStub articleStub;
                        TemplateArticle article;
                        for (int i = 0; i < storyArticleStubs.size(); i++) {
                            articleStub = storyArticleStubs.get(i);
                            article = articlesLookup.get(articleStub.getArticleGuid());
                            if (article != null) {
                                // A SparseArray keyed by orderInSection sorts the articles by that
                                // value; an article with a duplicate order replaces the earlier
                                // one, and stubs with no entry in the lookup are left out.
                                arrayPageArticlesSorted.append(article.getOrderInSection(), article);
                            }
                        }

                        int orderedArticles = arrayPageArticlesSorted.size();
                        if (orderedArticles > 0) {
                            // Add ordered articles to page
                            List<TemplateArticle> articlesOrdered = new ArrayList<>();
                            int key;
                            for (int i = 0; i < orderedArticles; i++) {
                                key = arrayPageArticlesSorted.keyAt(i);
                                articlesOrdered.add(arrayPageArticlesSorted.get(key));
                            }
                            page.setFullArticles(articlesOrdered);
                        }
                    }
                }
            }

            // Remove hidden pages from the list before PageGroups are generated.
            incomingPages.removeAll(arrayPages);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public TemplateEdition parse(Object data, int position) {
        super.parse(data, position);
        try {
            // The existing edition's content is added to the result after super.parse has created
            // it, so this parse updates it instead of replacing it.
            if (mExistingEdition != null) // updating existing edition.
                mResult.addContent(mExistingEdition);

            if (mEditionRules != null)
                mResult.setEditionRules(mEditionRules);

            if (mRootJson != null) {
                // Temporarily store section articles
                HashMap<String, TemplateArticle> articlesLookup = new HashMap<>();

                // Sections lookup for page building
                HashMap<String, TemplateSection> sectionLookup = null;

                JSONArray sectionsArray = mRootJson.optJSONArray("sections");
                if (sectionsArray != null) {
                    Object objSections = mParserManager.parse(new ListParser<>(new TemplateSectionParser(mResult.getEditionGuid())), sectionsArray, null);
                    if (objSections instanceof List) {
                        // The raw List is copied, so this edition holds its own list of sections.
                        List<TemplateSection> templateSections = new ArrayList<>((List) objSections);
                        mResult.setTemplateSections(templateSections);

                        if (templateSections.size() > 0) {
                            sectionLookup = new HashMap<>();
                            for (TemplateSection section : templateSections) {

                                // Keep reference in lookup to pass to page parser
                                sectionLookup.put(section.getName(), section);

                                // Add all articles to global articles lookup
                                List<TemplateArticle> articles = section.getArticles();
                                if (articles != null && articles.size() > 0) {
                                    for (TemplateArticleStub thinArticle : articles) {
                                        // The cast assumes section articles are full
                                        // TemplateArticle objects; a different stub type ends the
                                        // parse in the catch below.
                                        articlesLookup.put(thinArticle.getArticleGuid(), (TemplateArticle) thinArticle);
                                    }
                                }
                            }
                        }
                    }
                }

                JSONArray pagesArray = mRootJson.optJSONArray("pages");
                if (pagesArray != null) {// pages exist? Parse them as list of TemplatePage complex objects
                    BasicParser<TemplatePage> pageParser = getPageParser(mResult.getEditionGuid(), sectionLookup, mEditionRules);

                    // Add preview flag to pages parser
                    Bundle pageExtras = new Bundle();
                    pageExtras.putBoolean("preview", isPreview());
                    pageParser.setExtras(pageExtras);

                    // The cast has no check; a null result makes preparePages fail inside its own
                    // catch, and PageGroups then throws, which the outer catch reports.
                    List<TemplatePage> pages = mParserManager.parse(new ListParser<>(pageParser), pagesArray, null);

                    // Prepare pages BEFORE we pass them into PageGroups.
                    preparePages(pages, articlesLookup);

                    // The pages are copied, so PageGroups does not hold the list preparePages
                    // worked on.
                    PageGroups pageGroups = new PageGroups(new ArrayList(pages));
                    mResult.setPageGroups(pageGroups);
                }

                JSONArray pulloutsArray = mRootJson.optJSONArray("pullouts");
                if (pulloutsArray != null) //Pullouts exist? Parse them as list of TemplatePullout complex objects
                {
                    Object objPullouts = mParserManager.parse(new ListParser<>(new TemplatePulloutsParser(mResult.getEditionGuid())), pulloutsArray, null);
                    if (objPullouts != null) {
                        ArrayList pullouts = new ArrayList<>((Collection) objPullouts);
                        mResult.setTemplatePullouts(pullouts);
                    }
                }

                JSONArray pageBrowserSectionsArray = mRootJson.optJSONArray("pageBrowserSections");
                if (pageBrowserSectionsArray != null) //page browser sections exist? Parse them as list of TemplatePageBrowserSection complex objects
                {
                    Object objPageBrowserSections = mParserManager.parse(new TemplatePageBrowserSectionsParser(mResult.getEditionGuid()), pageBrowserSectionsArray, null);
                    if (objPageBrowserSections instanceof SparseArray) {
                        SparseArray pageBrowserSections = (SparseArray) objPageBrowserSections;
                        mResult.setPageBrowserSections(pageBrowserSections);
                    }
                }
            }

        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        // Returns the partly filled result even after an error, unlike the article parser, which
        // returns null.
        return mResult;
    }
}
