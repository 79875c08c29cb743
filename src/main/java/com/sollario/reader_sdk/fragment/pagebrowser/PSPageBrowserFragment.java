/*
 * Builds a carousel of page thumbnails with optional section tabs, for either popup or normal
 * pages. fetchContents uses mPages when it is already set, or loads pages from the database by the
 * ids in mPageStrings, and hands them to obtainedPagesFromDB. loadContent then turns each page
 * into a PageBrowserPage, maps page numbers to section tab indexes in mTabs, groups pages by named
 * sections and scrolls to mStartPage on the UI thread. Selecting a tab scrolls to a section's
 * first page, while tapping a thumbnail sends a GOTOPAGE action followed by CLOSE_VIEW for the
 * page browser.
 */
package com.sollario.reader_sdk.fragment.pagebrowser;

import static com.sollario.reader_sdk.component.object.content.ContentException.Reason.EXCEPTION;

import android.text.TextUtils;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.listener.IBrowsable;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageBrowserPage;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.threading.PSThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

public class PSPageBrowserFragment<T extends IBrowsable> extends PageBrowserFragment<T> {
    private static final String TAG = "PS_" + PSPageBrowserFragment.class.getSimpleName();
    /**
     * Page ids to load from the database when mPages has not been supplied; set through
     * setPageStrings.
     */
    protected ArrayList<String> mPageStrings;

    /**
     * Exposes the log tag to other classes in the same package.
     */
    static String getLogTag () {
        return TAG;
    }
    /**
     * Converts one page into a carousel item. The image URL is the page's thumbnail URL when it is
     * a ReaderPage with one, otherwise a fallback chosen by popup mode. Returns null on failure,
     * and loadContent adds that null to the item list as is.
     */
    protected PageBrowserPage buildPageBrowserPage(T readerPage) {
        try {
            String pageUrl;
            IConfigManager configManager = ReaderManagerInstance.getInstance().getConfigManager();
            IEndpointManager endpointManager = ReaderManagerInstance.getInstance().getEndpointManager();
            PageBrowserPage pageBrowserPage = new PageBrowserPage();

            // Only ReaderPage instances provide a thumbnail URL; other IBrowsable types always
            // take the fallback branch.
            pageUrl = readerPage instanceof ReaderPage ? ((ReaderPage) readerPage).getThumbnailUrl() : null;
            if (android.text.TextUtils.isEmpty(pageUrl)) {
                // In popup mode a configured placeholder image is preferred, but only when it is
                // enabled and non-empty; the item is then flagged as a placeholder.
                if (this.mIsPopup) {
                    if (configManager.showPageBrowserPlaceholderImage() && !TextUtils.isEmpty(configManager.getPageBrowserPlaceholderImage())) {
                        pageUrl = configManager.getPageBrowserPlaceholderImage();
                        pageBrowserPage.isPlaceHolderImage = true;
                    } else {
                        // Popup pages request the JPG endpoint by page id, with the collection's
                        // last-modified value passed along to the endpoint builder.
                        pageUrl = endpointManager.getPageJpgEndpoint(readerPage.getPageId(), readerPage.isEncrypted(), this.mPageCollection.getLastModified()).toString();
                    }
                } else {
                    // Normal pages request the same endpoint but key it by getIosPid instead of
                    // the page id.
                    pageUrl = endpointManager.getPageJpgEndpoint(readerPage.getIosPid(), readerPage.isEncrypted(), this.mPageCollection.getLastModified()).toString();
                }
            }

            String pageName = readerPage.getName();


            // The name is set only for popup pages with a non-empty name; other items keep
            // whatever default PageBrowserPage gives them.
            if (mIsPopup && !TextUtils.isEmpty(pageName)) {
                pageBrowserPage.name = pageName;

            }

            // The display name is copied only when mUsePageDisplayName is enabled.
            if(this.mUsePageDisplayName){
                pageBrowserPage.displayName = readerPage.getDisplayName();
            }

            pageBrowserPage.url = pageUrl;
            pageBrowserPage.isEncrypted = readerPage.isEncrypted();
            pageBrowserPage.number = readerPage.getPageNum();
            pageBrowserPage.lastModified = readerPage.getLastModified();
            return pageBrowserPage;
        } catch (Throwable e) {
            ContentException pe = new ContentException(EXCEPTION, TAG);
            pe.setInternalException(e);
            ReaderManager.reportError(pe);
            return null;
        }
    }

    @Override
    protected void fetchContents() {
        try {
            // Pages already supplied take priority over mPageStrings; when both are null or
            // mPageStrings is empty, nothing is fetched.
            if (this.mPages != null) {
                obtainedPagesFromDB(this.mPages);
            } else if (this.mPageStrings != null && this.mPageStrings.size() > 0) {
                ContentOptions contentOptions = new ContentOptions();

                // The database query is filtered by page type, "popup" or "normal", following the
                // fragment's popup mode.
                if (this.mIsPopup) {
                    contentOptions.pageType = "popup";
                } else {
                    contentOptions.pageType = "normal";
                }

                ReaderManagerInstance.getInstance().getContentManager().getPageListFromDb(this.mPageStrings, contentOptions, new IContentManager.IContentListListener<List<? extends BaseReaderPage>>() {
                    @Override
                    public void deliverContent(List<? extends BaseReaderPage> content) {
                        try {
                            // Unchecked cast through a raw List: the database returns
                            // BaseReaderPage items, and they are passed on as the fragment's page
                            // type T.
                            obtainedPagesFromDB((List<? extends T>) (List) content);
                        } catch (Throwable e) {
                            ContentException pe = new ContentException(EXCEPTION, TAG);
                            pe.setInternalException(e);
                            ReaderManager.reportError(pe);
                        }
                    }

                    @Override
                    public void failed(ContentException e) {
                        try {
                            // Database failures are passed to onContentException; an exception
                            // thrown there is reported as well.
                            onContentException(e);
                        } catch (Throwable con) {
                            ContentException pe = new ContentException(EXCEPTION, TAG);
                            pe.setInternalException(con);
                            ReaderManager.reportError(pe);
                        }
                    }
                });
            }
        } catch (Exception e) {
            ContentException pe = new ContentException(EXCEPTION, TAG);
            pe.setInternalException(e);
            ReaderManager.reportError(pe);
        }
    }

    @Override
    protected TabLayout.Tab findTabForPage(T readerPage) {
        try {
            if (readerPage != null && this.mTabs != null) {
                // mTabs maps a page number to its section tab index, with -1 as the default when
                // the page has no entry.
                int tabIndex = this.mTabs.get(readerPage.getPageNum(), -1);

                // Only a non-negative index selects a tab; otherwise, or on any exception, the
                // result is null.
                if (tabIndex > -1) {
                    return this.mSectionTabs.getTabAt(tabIndex);
                }
            }
        } catch (Exception e) {
            ContentException pe = new ContentException(EXCEPTION, TAG);
            pe.setInternalException(e);
            ReaderManager.reportError(pe);
        }
        return null;
    }

    @Override
    protected void handlePageChanged(int newPage, IBrowsable readerPage) {
        try {
            // The empty branch keeps the given page. Otherwise the page is looked up by newPage;
            // a negative index throws, and that exception is caught and reported.
            if (readerPage != null) {

            } else {
                readerPage = this.mPages.get(newPage);
            }

            // The label is built from the page and the total page count, then the carousel is
            // moved to the new index.
            updatePageNumber(getPageLabel((T) readerPage, this.mPages.size()));
            this.mImageCarouselView.setCurrentPage(newPage);
            mImageCarouselView.scrollToSelectedChild(newPage, true);
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void loadContent() {
        try {
            // All view work runs on the UI thread, so loadContent may be called from any thread.
            PSThreadManager.getInstance().submitOnUiThread(() -> {
                try {
                    if (mPages != null && mImageCarouselView != null) {
                        // Build pages
                        T topPage = null;
                        ReaderSection matchSection;
                        // -1 means "no section yet"; descTabIndex starts there and only values
                        // above it are written to mTabs.
                        final int selectSection = -1;
                        int descTabIndex = selectSection;
                        final int count = this.mPages.size();
                        final ArrayList<PageBrowserPage> pages = new ArrayList<>(count);
                        // Computed once per load and reused for every page in the loop below.
                        ArrayList<ReaderSection> tabSections = updateSectionTabs();

                        if (mUseSectionPageNumbering) {
                            mNamedSections = new HashMap<>();
                        }

                        for (int counter = 0; counter < count; counter++) {
                            T readerPage = this.mPages.get(counter);

                            // mStartPage is a page number, not a list index; the page whose number
                            // equals it becomes the target of the delayed scroll below.
                            if (readerPage.getPageNum() == this.mStartPage) {
                                topPage = readerPage;
                            }
                            // Add page view as carousel item
                            pages.add(buildPageBrowserPage(readerPage));
                            // Reset for each page, while descTabIndex deliberately carries over
                            // from the previous page.
                            matchSection = null;
                            // Find section if available; the previous tab index is kept when none matches
                            int pageNum = readerPage.getPageNum();

                            if (tabSections != null) {
                                // The first section whose startPage is at or below the page number
                                // wins, so the result depends on list order: with sections
                                // starting at 10 then 1, page 12 matches the one at 10 and page 5
                                // the one at 1.
                                for (ReaderSection readerSection : tabSections) {
                                    if (pageNum >= readerSection.startPage) {
                                        matchSection = readerSection;
                                        // The index is taken from mSections, not tabSections; a
                                        // section missing from mSections yields -1 and the page is
                                        // left out of mTabs.
                                        descTabIndex = this.mSections.indexOf(matchSection);
                                        break;
                                    }
                                }
                            }

                            // Pages before any matching section keep the -1 sentinel and get no
                            // tab entry, so findTabForPage returns null for them.
                            if (descTabIndex > selectSection) {
                                // Remember page tab index
                                this.mTabs.put(readerPage.getPageNum(), descTabIndex);
                            }

                            if (mUseSectionPageNumbering) {
                                // Each match of VALID_PATTERN in the display name is a candidate
                                // section key; a non-numeric match adds the page under that key,
                                // so a key repeated in one name adds the page more than once.
                                Matcher m = VALID_PATTERN.matcher(readerPage.getDisplayName());
                                while (m.find()) {
                                    // Purely numeric matches are skipped; only named sections are
                                    // grouped.
                                    if (!TextUtils.isDigitsOnly(m.group())) {
                                        ArrayList<BaseReaderPage> namedSectionPages = mNamedSections.get(m.group());
                                        if (namedSectionPages == null) {
                                            namedSectionPages = new ArrayList<>();
                                        }
                                        namedSectionPages.add((BaseReaderPage) readerPage);
                                        // Free up memory
                                        namedSectionPages.trimToSize();
                                        // The list is put back on every add; this is needed only
                                        // for the first page under a key, when the list was just
                                        // created.
                                        mNamedSections.put(m.group(), namedSectionPages);
                                    }
                                }
                            }
                        }

                        // Start at requested page
                        this.mImageCarouselView.setCurrentPage(this.mStartPage - 1);
                        // The start index is set before the items are loaded: mStartPage 3 gives
                        // index 2.
                        this.mImageCarouselView.setItems(pages);
                        this.mImageCarouselView.updateItemDecoration();
                        // The root view stays hidden until the carousel has its items.
                        this.mRootView.setVisibility(View.VISIBLE);

                        if (topPage != null) {
                            T finalTopPage = topPage;
                            // The scroll, tab update and label are submitted as a separate UI task
                            // after the items and decoration are in place.
                            PSThreadManager.getInstance().submitOnUiThread(() -> {
                                try {
                                    // A start page of 0 or less skips the scroll, but the label
                                    // line below still reads index mStartPage - 1, which throws
                                    // for 0 and is caught and reported.
                                    if (mStartPage > 0) {
                                        mImageCarouselView.scrollToSelectedChild(mStartPage - 1, false);
                                    }
                                    if (mSections != null) {
                                        updateTabs(finalTopPage);
                                    }
                                    // The label uses the page at position mStartPage - 1, which
                                    // assumes list position equals page number minus one.
                                    updatePageNumber(getPageLabel(mPages.get(mStartPage - 1), mPages.size()));
                                } catch (Throwable e) {
                                    ContentException pe = new ContentException(EXCEPTION, TAG);
                                    pe.setInternalException(e);
                                    ReaderManager.reportError(pe);
                                }
                            });
                        }
                    }
                } catch (Throwable e) {
                    ContentException pe = new ContentException(EXCEPTION, TAG);
                    pe.setInternalException(e);
                    ReaderManager.reportError(pe);
                }
            });
        } catch (Throwable e) {
            ContentException pe = new ContentException(EXCEPTION, TAG);
            pe.setInternalException(e);
            ReaderManager.reportError(pe);
        }
    }

    @Override
    protected void onIndexClickedListener(View view, int position) {
        try {
            if (usable()) {
                if (this.mPages != null) {
                    // position is an index into mPages; an index out of range throws and is
                    // reported instead of navigating.
                    T readerPage = this.mPages.get(position);
                    Action goToPageAction = new Action(Action.ActionName.GOTOPAGE,
                            TAG,
                            Action.ActionParam.PAGE_NUM,
                            readerPage.getPageNum());
                    goToPageAction.addParam(Action.ActionParam.PAGE_GUID, readerPage.getId());
                    goToPageAction.addParam(Action.ActionParam.EDITION_GUID, mPageCollection.getEditionGuid());
                    ReaderManagerInstance.getInstance().getActionManager().notify(goToPageAction);

                    // The close is sent after the GOTOPAGE action, so navigation is requested
                    // before the page browser is dismissed.
                    Action closeAction = new Action(Action.ActionName.CLOSE_VIEW, Action.ActionTarget.PAGE_BROWSER.name());
                    ReaderManagerInstance.getInstance().getActionManager().notify(closeAction);
                }
            }
        } catch (Exception e) {
            ContentException pe = new ContentException(EXCEPTION, TAG);
            pe.setInternalException(e);
            ReaderManager.reportError(pe);
        }
    }

    @Override
    protected void onSectionTabSelected(TabLayout.Tab tab) {
        try {
            if (usable()) {
                // The jump happens only when a tab was already current and the new tab's text
                // differs, so the first selection and reselecting the same tab only update state.
                if (tab != null && this.mCurrentTab != null && !this.mCurrentTab.getText().equals(tab.getText())) {
                    // Tab selected, jump to beginning of section
                    if (allowOnTabSelected) {
                        // Tab positions are used directly as indexes into mSections, so tabs and
                        // sections must be in the same order.
                        int requestedTabIndex = tab.getPosition();
                        final ReaderSection section = this.mSections.get(requestedTabIndex);

                        if (section != null) {
                            trackSectionSelected(section);

                            // Section start pages are page numbers: startPage 5 scrolls to
                            // carousel index 4.
                            int pageIndex = section.startPage - 1;
                            // Scroll carousel to the section's first page
                            this.mImageCarouselView.scrollToSelectedChild(pageIndex, false, true);
                        }
                    }
                }
                // These run on every selection, even a skipped one, so a false allowOnTabSelected
                // suppresses only a single jump.
                this.mCurrentTab = tab;
                this.allowOnTabSelected = true;
                setTabAppearance(tab, true);
            }
        } catch (Throwable e) {
            ContentException pe = new ContentException(EXCEPTION, TAG);
            pe.setInternalException(e);
            ReaderManager.reportError(pe);
        }
    }

    //<editor-fold desc="---- Config Methods ----">
    @SuppressWarnings("unused")
    public void setPageStrings(ArrayList<String> pages) {
        // Used by fetchContents only when no page list has been supplied.
        this.mPageStrings = pages;
    }

    /**
     * Sends a SECTION_SELECTED action with the action manager's default parameters plus the
     * section name, start page and edition id.
     */
    protected void trackSectionSelected(ReaderSection section) {
        try {
            Action action = new Action(Action.ActionName.SECTION_SELECTED, TAG);
            ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(action);
            action.addParam(Action.ActionParam.SECTION_NAME, section.name);
            action.addParam(Action.ActionParam.PAGE_NUM, section.startPage);
            action.addParam(Action.ActionParam.EDITION_GUID, mPageCollection.getEditionGuid());
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable e) {
            ContentException pe = new ContentException(EXCEPTION, TAG);
            pe.setInternalException(e);
            ReaderManager.reportError(pe);
        }
    }
    //</editor-fold>
}
