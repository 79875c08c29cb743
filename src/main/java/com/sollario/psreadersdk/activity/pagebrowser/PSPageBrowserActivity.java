/*
 * Shows an edition's pages as an image carousel, with one tab for each page where a section
 * starts, and returns the chosen page number to the caller. setupArguments reads the start page
 * and edition id from the intent and asks the content manager for the edition. On delivery it
 * stores pages and sections and calls loadContent, which builds the carousel items and tabs, fills
 * the page-to-tab map and scrolls to the start page. Scrolling the carousel updates the title and
 * selects the matching tab, while tapping a tab scrolls the carousel; allowOnTabSelected keeps
 * these two paths from driving each other. The action-manager observer is added in
 * setupComponents, enabled on resume, disabled on pause and removed on destroy.
 */
package com.sollario.psreadersdk.activity.pagebrowser;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.sollario.psreadersdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.CustomToolbarActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.OnClickedIndexListener;
import com.sollario.reader_sdk.component.listener.OnMainImageChangedListener;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageBrowserPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.widget.ImageCarouselView;

import java.util.ArrayList;
import java.util.List;

public class PSPageBrowserActivity extends CustomToolbarActivity implements IActionListener {
    /**
     * Every ContentException raised here uses TAG as its source, including those from anonymous
     * listeners via getTag.
     */
    private static final String TAG = "PS_" + PSPageBrowserActivity.class.getSimpleName();
    private TextView mTitle;
    private List<BaseReaderPage> mPages;
    private List<ReaderSection> mSections;
    private ImageCarouselView mImageCarouselView;
    private TabLayout mSectionTabs;
    /**
     * Cleared by updateTabs just before a programmatic tab.select(), then read and reset to true
     * by the tab listener. Without it, scrolling to page 7 inside a section that starts on page 5
     * would select that tab, and the listener would jump the carousel back to position 4.
     */
    private volatile boolean allowOnTabSelected = true;
    /**
     * Maps a 1-based page number to the position of its section's tab in mSectionTabs. Pages
     * before the first section start have no entry.
     */
    private SparseIntArray mTabs;

    /**
     * 1-based page number from the intent, defaulting to 1 when the extra is absent. It stays -1
     * only if no intent is present.
     */
    private int mStartPage = -1;

    private String buildTitle(BaseReaderPage page) {
        return "Page " + page.getPageNum();
    }


    @Override
    protected void doPostOnResume(boolean override) {
        super.doPostOnResume(override);

        try {
            ReaderManagerInstance.getInstance().getActionManager().enableObserver(this);
        } catch (Throwable th) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(th);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    protected IConfigNavigationBar getConfigFooterNavBar() {
        return getConfig().getPageBrowser().getFooter();
    }

    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar() {
        return getConfig().getPageBrowser().getHeader();
    }

    @Override
    protected PSConfigGenericViewSettings getConfigSettings() {
        return getConfig().getPageBrowser().getSettings();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_pagebrowser;
    }

    /**
     * Position is the 0-based carousel index. Returns null when pages are not loaded or the list
     * is empty. An out-of-range index throws inside get, which is reported, and null is returned.
     */
    protected BaseReaderPage getPageForPosition(int position) {
        BaseReaderPage result = null;

        try {
            if(mPages != null && mPages.size() > 0) {
                result = mPages.get(position);
            }
        } catch (Throwable th) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(th);
            ReaderManager.reportError(contentException);
        }

        return result;
    }

    /**
     * Returns true only for CLOSE_VIEW and NOT_SUPPORTED. Any other name, a null action or a
     * thrown exception ends in false.
     */
    @Override
    public boolean handleAction(Action action) {
        if (action != null) {
            try {
                Action.ActionName actionName = action.getName();
                action.getParams();

                switch (actionName) {
                    case CLOSE_VIEW: {
                        onBackPressed();
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    }
                    case NOT_SUPPORTED: {
                        ReaderManagerInstance.getInstance().getActionManager().handleNotSupported(this, action);
                        return true;
                    }
                }
            } catch (Throwable th) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(th);
                ReaderManager.reportError(contentException);
            }
        }
        return false;
    }

    @Override
    public void loadContent() {
        super.loadContent();

        try {
            // Adding tabs and setting carousel items touch views, so the whole build runs as a
            // UI-thread task.
            PSThreadManager.getInstance().submitOnUiThread(() -> {

                try{
                    if (mPages != null) {
                        int pageCount = mPages.size();
                        ArrayList<PageBrowserPage> carouselPages = new ArrayList<>(pageCount);
                        // With no sections the inner loop never runs, so no tabs are created and
                        // mTabs stays empty.
                        int sectionCount = (mSections != null)?mSections.size():0;
                        BaseReaderPage scrollToPage = null;

                        // Carried across iterations so each page inherits the tab of the most
                        // recent section start before it. It stays -1 until the first match.
                        int lastTabIndex = -1;

                        for (int i = 0; pageCount > i; i++) {
                            BaseReaderPage page = mPages.get(i);
                            PageBrowserPage carouselPage = new PageBrowserPage();

                            // If several pages share the start page number, the last one wins.
                            if(page.getPageNum() == mStartPage) {
                                scrollToPage = page;
                            }

                            // The image URL is built by the endpoint manager from the page's id,
                            // encryption flag and last-modified value.
                            carouselPage.url = ReaderManagerInstance.getInstance().getEndpointManager().getPageJpgEndpoint(page.getIosPid(), page.isEncrypted(), page.getLastModified()).toString();
                            carouselPage.lastModified = page.getLastModified();

                            carouselPages.add(carouselPage);

                            // Only the first section whose startPage equals this page number gets
                            // a tab. The break limits each page to at most one new tab.
                            for (int ii = 0; sectionCount > ii; ii++) {
                                ReaderSection section = mSections.get(ii);
                                if(section.startPage == page.getPageNum()){
                                    mSectionTabs.addTab(mSectionTabs.newTab().setText(section.name).setTag(section)); //title

                                    lastTabIndex = mSectionTabs.getTabCount() - 1;
                                    break;
                                }
                            }

                            // Example: sections at index 0 and 1 start on pages 1 and 5. Pages 1
                            // to 4 map to 0, and pages 5 onwards map to 1. The stored value is the
                            // tab's position in mSectionTabs, which findTabForPage uses directly.
                            if(lastTabIndex > -1)
                                mTabs.put(page.getPageNum(), lastTabIndex);
                        }

                        // The carousel receives exactly one item per page, in the same order as
                        // mPages.
                        mImageCarouselView.setItems(carouselPages);

                        // Converts the 1-based start page to a 0-based index, so page 3 scrolls to
                        // position 2. Values of 0 or less leave the carousel where it is.
                        if(mStartPage > 0) {
                            if(mImageCarouselView != null) {
                                mImageCarouselView.scrollToPosition(mStartPage -1);
                            }
                        }

                        //Scroll tabs to the start page's tab
                        if(scrollToPage != null) {
                            final BaseReaderPage finalPage = scrollToPage;
                            // The tab strip scroll is submitted as a separate UI-thread task. If
                            // the start page precedes every section start, findTabForPage returns
                            // null, and the resulting exception is caught and reported.
                            PSThreadManager.getInstance().submitOnUiThread(() -> {
                                try {
                                    TabLayout.Tab currentTab = findTabForPage(finalPage);

                                    // The TabLayout's first child is taken as the strip holding
                                    // one view per tab. The view at the tab's position supplies
                                    // the scroll offset.
                                    ViewGroup tabStrip = (ViewGroup) mSectionTabs.getChildAt(0);
                                    View tabToScrollTo = tabStrip.getChildAt(currentTab.getPosition());

                                    // In right-to-left layouts the tab's right edge is used,
                                    // otherwise its left edge.
                                    int x = (ReaderManagerInstance.getInstance().getConfigManager().isRightToLeft()?tabToScrollTo.getRight():tabToScrollTo.getLeft());
                                    mSectionTabs.scrollTo(x, 0);
                                } catch (Throwable throwable) {
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(throwable);
                                    ReaderManager.reportError(contentException);
                                }
                            });
                        }
                    }

                } catch (Throwable throwable) {
                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    contentException.setInternalException(throwable);
                    ReaderManager.reportError(contentException);
                }
            });
        } catch (Throwable th) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(th);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            ReaderManagerInstance.getInstance().getActionManager().removeObserver(this);
        } catch (Throwable th) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(th);
            ReaderManager.reportError(contentException);
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        try {
            ReaderManagerInstance.getInstance().getActionManager().disableObserver(this);
        } catch (Throwable th) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(th);
            ReaderManager.reportError(contentException);
        }

        super.onPause();
    }

    @Override
    public void setupArguments() {
        super.setupArguments();

        try {
            Intent intent = this.getIntent();
            if (intent != null) {
                // The start page is read before the edition request, so it is set by the time
                // loadContent runs from deliverContent.
                mStartPage   = intent.getIntExtra("pageBrowserStartPage", 1);
                //Find edition
                String editionId = intent.getStringExtra("arg_edition_id");

                // With a missing or empty id nothing is requested, loadContent is never called
                // from here, and the carousel stays empty.
                if (!TextUtils.isEmpty(editionId)) {
                    //Get edition from content manager
                    ReaderManagerInstance.getInstance().getContentManager().getEdition(editionId, new IContentManager.IContentListener<PageCollection>() {
                        @Override
                        public void failed(ContentException ex) {
                            onContentException(ex);
                        }

                        @Override
                        public void deliverContent(PageCollection contentObject) {
                            //Get the pages and sections
                            mPages = contentObject.getPages();
                            // Sections are read through a ReaderEdition cast, while pages come
                            // from the PageCollection type.
                            mSections = ((ReaderEdition)contentObject).getSections();

                            // The carousel and tabs are built only once both lists are stored.
                            loadContent();
                        }
                    });
                }
            }
        } catch (Throwable th) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(th);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setupComponents() {
        super.setupComponents();

        try {
            // Registration happens once here. Later lifecycle methods only enable, disable or
            // remove this observer.
            ReaderManagerInstance.getInstance().getActionManager().addObserver(this);
        } catch (Throwable th) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(th);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        try {
            // Created before any edition request can deliver content, so loadContent always has a
            // map to fill.
            mTabs = new SparseIntArray();
            mSectionTabs = findViewById(R.id.pagebrowser_sections);

            OnClickedIndexListener onImageClickListener = new OnClickedIndexListener() {
                @Override
                public void onClick(View view, int position) {
                    try {
                        Intent intent = new Intent();
                        // Converts the 0-based index back to a 1-based page number: tapping the
                        // third image returns 3, the same convention as the start page extra.
                        intent.putExtra("pageBrowserSelectedPage", position + 1);
                        setResult(RESULT_OK, intent);

                        finish();
                    } catch (Throwable th) {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, getTag());
                        contentException.setInternalException(th);
                        ReaderManager.reportError(contentException);
                    }
                }
            };

            mImageCarouselView = findViewById(R.id.pagebrowser_imageCarousel);
            mImageCarouselView.setImageClickListener(onImageClickListener);

            // A position of -1 is ignored. The title follows every change, but tabs follow only
            // when isFromScroll is true.
            OnMainImageChangedListener onMainImageChangedListener = (position, isFromScroll)->{
                if(position > -1) {
                    try{
                        BaseReaderPage page = getPageForPosition(position);

                        if(page != null) {
                            updateTitle(buildTitle(page));

                            if(isFromScroll) {
                                updateTabs(page);
                            }
                        }
                    } catch (Throwable th) {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(th);
                        ReaderManager.reportError(contentException);
                    }
                }
            };

            mImageCarouselView.setOnMainImageChangedListener(onMainImageChangedListener);

            mSectionTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try{
                        // When the selection came from updateTabs the flag is false and the
                        // carousel is left alone. Otherwise this is a user tap.
                        if(getAllowOnTabSelected(PSPageBrowserActivity.this)) {
                            // Each tab carries its section as its tag, so tab order and section
                            // order need not match.
                            ReaderSection section = (ReaderSection) tab.getTag();
                            if(section != null) {
                                // startPage is a 1-based page number, so a section starting on
                                // page 5 scrolls to position 4.
                                mImageCarouselView.scrollToPosition(section.startPage - 1);
                            }
                        }

                        // Reset on every selection, so only the single select issued by updateTabs
                        // is skipped.
                        setAllowOnTabSelected(PSPageBrowserActivity.this, true);

                    } catch (Throwable th) {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, getTag());
                        contentException.setInternalException(th);
                        ReaderManager.reportError(contentException);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            mTitle = findViewById(R.id.pagebrowser_title);
        } catch (Throwable th) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(th);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Selects the tab for a page only when one exists and is not already selected. Otherwise
     * onTabSelected would not fire, and the cleared flag would block the next user tap.
     */
    protected void updateTabs(BaseReaderPage page){
        try{
            TabLayout.Tab tab = findTabForPage(page);

            if(tab != null && !tab.isSelected()){
                allowOnTabSelected = false;

                tab.select();
            }
        } catch (Throwable th) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(th);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns null for a null page, before setupViews has created mTabs, or for a page with no
     * entry, such as one before the first section start.
     */
    private TabLayout.Tab findTabForPage(BaseReaderPage page){
        TabLayout.Tab tab = null;

        try {
            if(page != null && mTabs != null) {
                // A default of -1 marks a page that has no mapped tab.
                int tabIndex = mTabs.get(page.getPageNum(), -1);

                if (tabIndex > -1) {
                    tab = mSectionTabs.getTabAt(tabIndex);
                }
            }
        } catch (Throwable th) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(th);
            ReaderManager.reportError(contentException);
        }

        return tab;
    }

    /**
     * Does nothing before setupViews has found the title view.
     */
    private void updateTitle(String title) {
        try {
            if (mTitle != null) {
                mTitle.setText(title);
            }
        } catch (Throwable th) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(th);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Gives the anonymous listeners the same error source as the rest of the class.
     */
    static String getTag() {
        return TAG;
    }

    static boolean getAllowOnTabSelected(PSPageBrowserActivity psPageBrowserActivity) {
        return psPageBrowserActivity.allowOnTabSelected;
    }

    static ImageCarouselView getImageCarouselView(PSPageBrowserActivity psPageBrowserActivity) {
        return psPageBrowserActivity.mImageCarouselView;
    }

    static List getSections2(PSPageBrowserActivity psPageBrowserActivity) {
        return psPageBrowserActivity.mSections;
    }

    /**
     * Used by the tab listener to restore the flag after each selection.
     */
    static void setAllowOnTabSelected(PSPageBrowserActivity psPageBrowserActivity, boolean b) {
        psPageBrowserActivity.allowOnTabSelected = b;
    }

    /**
     * Replaces the list directly without calling loadContent, so the carousel and tabs are not
     * rebuilt.
     */
    static void setPages(PSPageBrowserActivity psPageBrowserActivity, List list) {
        psPageBrowserActivity.mPages = list;
    }

    /**
     * Like setPages, this only swaps the field. Tabs and mTabs keep whatever sections were loaded
     * before.
     */
    static void setSections(PSPageBrowserActivity psPageBrowserActivity, List list) {
        psPageBrowserActivity.mSections = list;
    }

}
