/*
 * An abstract fragment that shows an edition's pages in an image carousel, with a header (title
 * and close button), optional section tabs, dividers and jump-to-first/last controls. Subclasses
 * supply the content: fetchContents loads pages, findTabForPage maps a page to its tab, and
 * onIndexClickedListener, onSectionTabSelected and handlePageChanged react to taps, tab choices
 * and page-changed actions. The setter flags are read when views and components are built, so they
 * must be set before then. The fragment observes the action manager: it is added in
 * setupComponents, enabled in onResume, disabled in onPause and removed in onDestroy, where a
 * visibility-changed action is also sent. Carousel scrolling drives the tab selection and the
 * show/hide state of the jump buttons.
 */
package com.sollario.reader_sdk.fragment.pagebrowser;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.images.ImageOptions;
import com.sollario.reader_sdk.component.listener.IBrowsable;
import com.sollario.reader_sdk.component.listener.OnClickedIndexListener;
import com.sollario.reader_sdk.component.listener.OnMainImageChangedListener;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReaderSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericView;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.styling.IStylingManager;
import com.sollario.reader_sdk.fragment.BaseContentFragment;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.reader_sdk.widget.ImageCarouselView;
import com.sollario.utilities.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment responsible for displaying a grid or carousel of pages / images
 * that users can tap on to jump into.
 */
public abstract class PageBrowserFragment<T extends IBrowsable>
        extends BaseContentFragment
        implements IPageBrowserFragment, IActionListener {

    /**
     * Source tag passed to every ContentException and to the visibility action raised by this
     * class.
     */
    private static final String TAG = "PS_"+PageBrowserFragment.class.getSimpleName();
    /**
     * Number of pages at each end of the list where the matching jump button is hidden. With the
     * value 2 and 10 pages, the start button hides at indices 0 and 1, and the end button hides at
     * indices 8 and 9, because 8 > 10 - 1 - 2 = 7. The field is static and not final, so a change
     * affects every instance.
     */
    public static int JUMP_TO_EDGE_PAGE_LIMIT = 2;
    /**
     * Splits a display name into runs of uppercase letters or digits. getPageLabel uses the first
     * run that is not all digits as a section key, so "B3" yields "B" and then "3".
     */
    protected static final Pattern VALID_PATTERN = Pattern.compile("[A-Z]+|[0-9]+");

    /**
     * Edition being browsed; its edition GUID is attached to the close and visibility-changed
     * actions, so it must be set before either fires.
     */
    protected ReaderEdition mPageCollection;
    /**
     * Ordered page list. Carousel positions, jumpToEdge indices, getPageForPosition and the
     * main-image listener all index into this list.
     */
    protected List<T> mPages;
    protected List<ReaderSection> mSections;
    /**
     * Section key to that section's pages. It is read only by getPageLabel, where the list size
     * replaces the edition total.
     */
    protected HashMap<String, ArrayList<BaseReaderPage>> mNamedSections;

    /**
     * Display flags, mostly written by the setters below and read in setupViews, setupComponents
     * and doPostOnCreateView. allowOnTabSelected is cleared by updateTabs just before a
     * programmatic tab selection. skipUpdateLabel is reset by setupArguments and set after the
     * first SECTION_SELECTED label update, so only that first action rewrites the title.
     */
    protected boolean mUsePageDisplayName,
            mUseSectionPageNumbering,
            mApplyTopMargin = true,
            mIsPopup = false,
            mIsZipped = false,
            mShowPageNumbers = true,
            mShowDividers = true,
            mShowTopStrip = true,
            mShowTopTitle = true,
            mShowClose = true,
            mShowTabStrip = true,
            mEnableSkipBtns = true,
            mApplyItemDecoration = true,
            allowOnTabSelected = true,
            skipUpdateLabel = false;

    /**
     * mStartPage stays -1 unless setupArguments finds a current page group with a page.
     * mVisibility is the "hidden" state applied throughout this class; it comes from a resource
     * integer in onCreate, so hidden views are GONE or INVISIBLE depending on that resource.
     */
    protected int mStartPage = -1,
            mVisibility = View.GONE;

    public TextView mTitleTV,
            mJumpToStartBtn,
            mJumpToEndBtn;

    protected ImageView mJumpToStartIv,
            mJumpToEndIv;
    public ViewGroup mHeaderView,
            mJumpControlsView;
    public View mCloseBtn;
    public ImageCarouselView mImageCarouselView;

    protected TabLayout mSectionTabs;
    protected TabLayout.Tab mCurrentTab;
    protected View mDivider1, mDivider2;

    protected PSConfigGenericView mConfig;
    protected PageGroup mCurrentPageGroup;
    /**
     * Created empty each time setupComponents builds the tab strip.
     */
    protected SparseIntArray mTabs;

    /**
     * Combines the image manager's placeholder, fallback and error drawables and scale types with
     * the config manager's page-browser image URLs. checkForDownloaded copies mIsZipped at call
     * time, so setIsZipped must run before setupComponents calls this. Error and fallback share
     * one drawable resource, and loaded images use MATRIX scaling.
     */
    protected ImageOptions buildImageOptions() {
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.checkForDownloaded = mIsZipped;
        imageOptions.placeholderResource = R.drawable.pagebrowser_placeholder;
        imageOptions.errorResource = imageOptions.fallbackResource = R.drawable.pagebrowser_fallback;
        imageOptions.placeholder = ReaderManagerInstance.getInstance().getImageManager().getPlaceholderDrawable();
        imageOptions.fallback = ReaderManagerInstance.getInstance().getImageManager().getFallbackDrawable();
        imageOptions.error = ReaderManagerInstance.getInstance().getImageManager().getErrorDrawable();
        imageOptions.errorScaleType = ReaderManagerInstance.getInstance().getImageManager().getErrorScaleType();
        imageOptions.placeholderScaleType = ReaderManagerInstance.getInstance().getImageManager().getPlaceholderScaleType();
        imageOptions.mFallbackScaleType = ReaderManagerInstance.getInstance().getImageManager().getFallbackScaleType();
        imageOptions.placeholderUrl = ReaderManagerInstance.getInstance().getConfigManager().getPageBrowserPlaceholderImage();
        imageOptions.errorUrl = ReaderManagerInstance.getInstance().getConfigManager().getPageBrowserErrorImage();
        imageOptions.fallbackUrl = ReaderManagerInstance.getInstance().getConfigManager().getPageBrowserFallbackImage();
        imageOptions.loadedScaleType = ImageView.ScaleType.MATRIX;
        return imageOptions;
    }

    /**
     * After initial creation of view, this is called so that state can be updated and views can be finalised.
     */
    @Override
    protected void doPostOnCreateView(boolean createdEarly) {
        // The superclass runs first, so its view setup is complete before visibilities are
        // adjusted here.
        super.doPostOnCreateView(createdEarly);
        try {
            // Starts from the hidden value; any non-empty section list makes the tab strip
            // visible.
            int visibility = mVisibility;
            if(mSections != null && mSections.size()>0){
                visibility = View.VISIBLE;
            }

            //initialise tabs
            if(mSectionTabs != null && mShowTabStrip){
                mSectionTabs.setVisibility(visibility);
            }

            //Setup jump to start / end buttons
            if(mJumpToStartBtn !=null&&mJumpToEndBtn!=null){
                // Jump controls count as visible only when skip buttons are enabled and mSections
                // is non-null but empty, i.e. an edition with no sections. With 3 sections the
                // result is hidden; with 0 sections and skip buttons on, it is VISIBLE. This value
                // also drives divider 2 below.
                if(!mEnableSkipBtns||mSections==null||(mSections!=null&&mSections.size()!=0)){
                    visibility = mVisibility;
                }else{
                    visibility = View.VISIBLE;
                }
                // Setting a click listener replaces any listener set earlier on the same button,
                // such as the one from setupViews. Wrapping jumpToEdge routes click errors to
                // ReaderManager.reportError.
                mJumpToStartBtn.setOnClickListener(view1 -> {
                    try{
                        jumpToEdge(true);
                    }catch(Exception e){
                        ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        exception.setInternalException(e);
                        ReaderManager.reportError(exception);
                    }
                });
                mJumpToEndBtn.setOnClickListener(view1 -> {
                    try{
                        jumpToEdge(false);
                    }catch(Exception e){
                        ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        exception.setInternalException(e);
                        ReaderManager.reportError(exception);
                    }
                });
            }

            //setup divider 2
            if(mDivider2!=null&&mShowDividers){
                // Divider 2 follows the jump-control visibility computed above, not the tab
                // visibility.
                mDivider2.setVisibility(visibility);
            }

            // Runs only after the visibility setup; any exception from the subclass's fetch is
            // reported by the catch below rather than propagated.
            fetchContents();
        }catch(Exception e){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Fetches the contents for this page browser; implemented by subclasses.
     */
    protected abstract void fetchContents();

    /**
     * Always reports success; nothing here decrypts.
     */
    @Override
    public boolean decrypt() {
        return true;
    }

    /**
     * Looks one level deep only: it returns the first direct TextView child of the tab view. It
     * returns null for a non-ViewGroup tab view or when no direct child is a TextView.
     */
    @Nullable
    protected TextView findTextViewForTab(final View tabView) {
        try {
            if (tabView instanceof ViewGroup) {
                final ViewGroup tabViewGroup = (ViewGroup) tabView;
                final int tabChildCount = tabViewGroup.getChildCount();
                for (int i = 0; i < tabChildCount; i++) {
                    final View tabViewChild = tabViewGroup.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        return (TextView) tabViewChild;
                    }
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return null;
    }

    /**
     * Method responsible for trying to find a tab within the tab strip for a given page.  If found, this will be returned, else
     * null will be returned.
     * @return TabLayout.Tab instance or null.
     */
    protected abstract TabLayout.Tab findTabForPage(T page);

    /**
     * Called when a page changed action has been received.
     * @param index - Index of the new page.
     * @param browsable - The new page, or null.
     */
    protected abstract void handlePageChanged(int index, IBrowsable browsable);

    /**
     * Returns the PSConfig instance from the config manager.
     * @return PSConfig instance.
     */
    public PSConfig getConfig(){
        // Any Throwable, including Errors, is reported and turned into null, so every caller must
        // null-check the result.
        try{
            return ReaderManagerInstance.getInstance().getConfigManager().getConfig();
        }catch(Throwable e){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    /**
     * Returns the PSConfigGenericReaderSettings object within the PSConfig, or null if unavailable.
     * @return PSConfigGenericReaderSettings object.
     */
    protected PSConfigGenericReaderSettings getConfigSettings(){
        try{
            // Each getConfig call goes back to the config manager. A null at the config, reader or
            // settings level yields null. Failures here go through onContentException instead of
            // ReaderManager.reportError.
            if(getConfig()!=null && getConfig().getReader()!=null && getConfig().getReader().getSettings()!=null){
                return getConfig().getReader().getSettings();
            }
        }catch(Throwable e){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return null;
    }

    public Typeface getDefaultTabTypeface() {
        // Falls back from the secondary to the primary font; both can be null, in which case
        // updateTab leaves tab text unstyled.
        return mSecondaryFont == null ? mPrimaryFont : mSecondaryFont;
    }

    @Override
    public int getLayout() {
        return R.layout.ps_pagebrowser_fragment;
    }

    /**
     * Returns the page at the given position.
     * @return Page instance or null.
     */
    protected T getPageForPosition(int position){
        // Returns null for a null or empty list. An out-of-range position throws inside the try,
        // is reported, and also returns null.
        try{
            if(mPages!=null&&mPages.size()>0){
                return mPages.get(position);
            }
        }catch(Exception e){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    /**
     * Retrieves a generated / formatted label for a page.
     * @param totalNum - Total number of pages within the current edition.
     * @return Formatted page number label.
     */
    protected String getPageLabel(T page, int totalNum) {
        // Builds the label in three steps: choose the format (article format in popup mode), fill
        // in the label and total, then translate the fixed words. Example with section numbering:
        // display name "B3" and mNamedSections["B"] holding 8 pages in a 40-page edition gives
        // total "8" instead of "40".
        String pageNumberFormat = getResources().getString(R.string.reader_edition_format_pagenumberlabel);
        String label = null;
        String total = null;
        try {
            if(mIsPopup){
                pageNumberFormat = getResources().getString(R.string.reader_article_format_pagenumberlabel);
            }
            // The display name replaces the numeric page number only when the reader manager
            // enabled display names in setupArguments.
            if(mUsePageDisplayName){
                label = page.getDisplayName();
            }else{
                label = Integer.toString(page.getPageNum());
            }
            total = Integer.toString(totalNum);
            // The loop stops at the first letters-only run whether or not it names a known
            // section. An all-digit display name, or an unknown key, keeps the edition total.
            if(mUseSectionPageNumbering&&mNamedSections!=null) {
                Matcher matcher = VALID_PATTERN.matcher(page.getDisplayName());
                while (matcher.find()) {
                    if(!TextUtils.isDigitsOnly(matcher.group())){
                        ArrayList<BaseReaderPage> sectionPages = mNamedSections.get(matcher.group());
                        if(sectionPages!=null){
                            total = Integer.toString(sectionPages.size());
                        }
                        break;
                    }
                }
            }
            // String.replace is literal and replaces every occurrence, so each "of" in the format
            // is translated. A translation is applied only when both of its words are valid
            // strings.
            PSLanguageTranslations translations = PSLanguageTranslations.getInstance();
            if(translations!=null){
                if(mIsPopup){
                    if(PSUtils.isValidString(translations.article) && PSUtils.isValidString(translations.of)){
                        pageNumberFormat = pageNumberFormat.replace("Article", translations.article);
                        pageNumberFormat = pageNumberFormat.replace("of", translations.of);
                    }
                }else{
                    if(PSUtils.isValidString(translations.page) && PSUtils.isValidString(translations.of)){
                        pageNumberFormat = pageNumberFormat.replace("Page", translations.page);
                        pageNumberFormat = pageNumberFormat.replace("of", translations.of);
                    }
                }
            }
        } catch (Exception e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        // Placeholders are substituted last, after any translation of the surrounding words.
        return pageNumberFormat.replace("{PAGENUM}", label).replace("{TOTALNUM}", total);
    }

    @Override
    public List<T> getPages() {
        return mPages;
    }

    public Typeface getSelectedTabTypeface() {
        return mPrimaryFont;
    }

    /**
     * Retrieves a generated / formatted label for a tab.
     * @return Formatted tab label.
     */
    protected String getTextForSectionTab(ReaderSection readerSection){
        return readerSection.name;
    }

    @Override
    public boolean handleAction(Action action) {
        // Returns true for PAGE_CHANGED and SECTION_SELECTED even when they change nothing. It
        // returns false for other actions, a null action, or an exception.
        if(action!=null) {
            try {
                Action.ActionName actionName = action.getName();
                HashMap<Action.ActionParam, Object> param = action.getParams();
                boolean hasParams = param != null;

                switch (actionName) {
                    case PAGE_CHANGED:
                        // PAGE_CHANGED needs an Integer PAGE_INDEX; without one the action is
                        // consumed with no effect. PAGE is optional and is passed as null when it
                        // is not an IBrowsable.
                        if(hasParams) {
                            Object objIndex = param.get(Action.ActionParam.PAGE_INDEX);
                            int index = -1;
                            if(objIndex instanceof Integer){
                                index = (Integer)objIndex;
                            }else{
                                return true;
                            }
                            Object pageObj = param.get(Action.ActionParam.PAGE);
                            IBrowsable browsable = null;
                            if(pageObj instanceof IBrowsable){
                                browsable = (IBrowsable) pageObj;
                            }
                            handlePageChanged(index, browsable);
                        }
                        return true;
                    case SECTION_SELECTED:
                        // Only the first SECTION_SELECTED after setupArguments rewrites the title,
                        // using the current page group's page and the full page count as total. It
                        // needs mPages and a current page group with a page; otherwise nothing
                        // changes and the flag stays false.
                        if(!skipUpdateLabel&&mPages!=null&&mCurrentPageGroup!=null&&mCurrentPageGroup.getPage()!=null){
                            int pageCount = mPages.size();
                            //- Update page number label.
                            updatePageNumber(getPageLabel((T)mCurrentPageGroup.getPage(), pageCount));
                            skipUpdateLabel = true;
                        }
                        return true;
                    default:
                        break;
                }
            } catch (Exception e) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exception.setInternalException(e);
                ReaderManager.reportError(exception);
            }
        }
        return false;
    }

    public boolean isEnableSkipBtns(){
        return mEnableSkipBtns;
    }

    /**
     * Reads the settings flag directly from the config manager. It returns false when the
     * instance, config, reader or settings is missing, or on any error. It decides whether the
     * background gets rounded corners.
     */
    protected boolean isFlatDesign(){
        try{
            if(ReaderManagerInstance.getInstance()!=null) {
                PSConfig config = ReaderManagerInstance.getInstance().getConfigManager().getConfig();
                if(config!=null && config.getReader()!=null && config.getReader().getSettings()!=null){
                    return config.getReader().getSettings().isFlatDesign;
                }
            }
        }catch(Exception e){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        return false;
    }

    public boolean isShowPageNumbers() {
        return mShowPageNumbers;
    }

    /**
     * Scrolls the carousel to the first or last page, taking right-to-left reading into account.
     */
    protected void jumpToEdge(boolean fromStart) {
        try {
            // Right-to-left reading swaps the ends. With 12 pages left-to-right, start gives 0 and
            // end gives 11; right-to-left, start gives 11 and end gives 0. A null page list throws
            // here and is reported.
            boolean rightToLeft = ReaderManagerInstance.getInstance().getConfigManager().isRightToLeft();
            int lastIndex = mPages.size() - 1;
            int position = fromStart ? (rightToLeft ? lastIndex : 0) : (rightToLeft ? 0 : lastIndex);
            mImageCarouselView.scrollToSelectedChild(position, false);
        } catch (Exception e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    protected abstract void onIndexClickedListener(View view, int index);

    /**
     * Callback that can be used to update the pages and then load the content.
     */
    protected void obtainedPagesFromDB(List<? extends T> pages) {
        try {
            // Stores the given list itself through an unchecked cast, then asks the base class to
            // load content from it.
            mPages = (List<T>) pages;
            loadContent();
        }catch(Exception e){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relayout runs only while usable(); otherwise the next onResume applies the orientation.
        if(usable()){
            onOrientationChanged(newConfig.orientation);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the hidden value is set for anything the superclass does
        // during creation.
        mVisibility = getResources().getInteger(R.integer.page_browser_itemVisibility);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        try {
            //Unregister observers.
            ReaderManagerInstance.getInstance().getActionManager().removeObserver(this);

            //Notify of visibility change.
            Action action = new Action(Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED, TAG);
            ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(action);
            action.addParam(Action.ActionParam.VISIBILITY, mVisibility);
            action.addParam(Action.ActionParam.EDITION_GUID, mPageCollection.getEditionGuid());
            ReaderManagerInstance.getInstance().getActionManager().notify(action);

        } catch (Exception e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        super.onDestroy();
    }

    @SuppressLint("RtlHardcoded")
    public void onOrientationChanged(int orientation){
        try {
            // Returns early without a parent container or when unusable. Margin and visibility
            // changes apply only under a ConstraintLayout parent; the adapter reset at the end
            // runs in either case.
            if(mParentContainer==null||!usable()){
                return;
            }
            if(mParentContainer.getParent() instanceof ConstraintLayout){
                // This local shadows the field and affects only divider 2 below; the field keeps
                // its hidden value. It becomes VISIBLE in tablet mode or when skip buttons are
                // enabled.
                int mVisibility = this.mVisibility;
                boolean isTabletMode = true;

                //Phone in landscape with sections, so hide section tabs by default.
                if(mSections!=null&&mSections.size()>0
                        &&DeviceUtils.isPhone(ReaderManagerInstance.getInstance().getApplicationContext())
                        &&orientation == Configuration.ORIENTATION_LANDSCAPE){
                    isTabletMode = false;
                }

                //If config contains override show values, show in landscape mode.
                if(getConfigSettings().showPageBrowserSectionInLandscape){
                    isTabletMode = true;
                }
                // Example: a phone in landscape with 4 sections and no override gives hidden tabs,
                // while divider 2 still shows if skip buttons are enabled.
                int tabsVisibility = isTabletMode ? View.VISIBLE : mVisibility;
                if(isTabletMode||mEnableSkipBtns){
                    mVisibility = View.VISIBLE;
                }

                // - Top title positioning
                final int topTitle = getResources().getDimensionPixelOffset(R.dimen.page_browser_title_margin_top);
                if(mTitleTV!=null&&mTitleTV.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                    ((ConstraintLayout.LayoutParams) mTitleTV.getLayoutParams()).topMargin = topTitle;
                }
                if(mCloseBtn!=null&&mCloseBtn.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                    final int topClose = getResources().getDimensionPixelOffset(R.dimen.page_browser_close_margin_top);
                    ((ConstraintLayout.LayoutParams) mCloseBtn.getLayoutParams()).topMargin = topClose;
                }
                if(mDivider1!=null&&mDivider1.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                    final int top = getResources().getDimensionPixelOffset(R.dimen.page_browser_divider1_margin_top);
                    ((ConstraintLayout.LayoutParams) mDivider1.getLayoutParams()).topMargin = top;
                }

                // - Tabs visibility
                if(mSectionTabs!=null&&mShowTabStrip) {
                    if(mSectionTabs.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                        getResources().getDimensionPixelOffset(R.dimen.page_browser_sectiontab_margin_top);
                    }
                    // Visibility is set only when it differs from the current value.
                    if(mSectionTabs.getVisibility()!=tabsVisibility) {
                        mSectionTabs.setVisibility(tabsVisibility);
                    }
                }

                if(mDivider2!=null&&mShowDividers) {
                    if(mDivider2.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                        final int top = getResources().getDimensionPixelOffset(R.dimen.quad_offset);
                        ((ConstraintLayout.LayoutParams) mDivider2.getLayoutParams()).topMargin = top;
                    }
                    if(mDivider2.getVisibility()!=mVisibility) {
                        mDivider2.setVisibility(mVisibility);
                    }
                }

                //Set image carousel top margin
                if(mImageCarouselView!=null&&mApplyTopMargin) {
                    if(mImageCarouselView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                        final int top = getResources().getDimensionPixelOffset(R.dimen.page_browser_imagecarousel_margin_top);
                        ((ConstraintLayout.LayoutParams) mImageCarouselView.getLayoutParams()).topMargin = top;
                    }
                }
            }
            // Hands the carousel its current adapter again after the layout changes above.
            mImageCarouselView.setAdapter(mImageCarouselView.getAdapter());
        } catch (Exception e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void onPause() {
        try{
            // Paired with enableObserver in onResume; the observer is only removed in onDestroy.
            ReaderManagerInstance.getInstance().getActionManager().disableObserver(this);
        } catch (Exception e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            //Register observer.
            ReaderManagerInstance.getInstance().getActionManager().enableObserver(this);

            //Handle orientation changes
            if(usable()){
                // Reapplies orientation layout on resume, so the layout matches the current
                // orientation even if it changed while the fragment was not resumed.
                Configuration config = getResources().getConfiguration();
                onOrientationChanged(config.orientation);
            }
        } catch (Exception e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * The plain setters in this group only store a flag. It takes effect when setupViews,
     * setupComponents or doPostOnCreateView next read it, so these must be called before view
     * setup.
     */
    public void setApplyItemDecoration(boolean mApplyItemDecoration) {
        this.mApplyItemDecoration = mApplyItemDecoration;
    }

    public void setApplyTopMargin(boolean mApplyTopMargin) {
        this.mApplyTopMargin = mApplyTopMargin;
    }

    public void setCurrentPageGroup(PageGroup currentPageGroup) {
        this.mCurrentPageGroup = currentPageGroup;
    }

    public void setEnableSkipBtns(boolean mEnableSkipBtns) {
        this.mEnableSkipBtns = mEnableSkipBtns;
    }

    public void setIsPopup(boolean isPopup) {
        this.mIsPopup = isPopup;
    }

    public void setIsZipped(boolean isZipped) {
        this.mIsZipped = isZipped;
    }

    /**
     * Sets the edition to base this page browser on.
     * @param collection - Edition object to display in this page browser view.
     */
    public void setPageCollection(ReaderEdition collection) {
        // Writes the same field as setReaderEdition.
        this.mPageCollection = collection;
    }

    public void setPages(List<T> pages) {
        this.mPages = pages;
    }

    /**
     * Sets a ReaderEdition instance as the content of the Fragment.
     * @param collection - ReaderEdition instance to display data from in PageBrowserFragment fragment.
     */
    public void setReaderEdition(ReaderEdition collection) {
        // Same effect as setPageCollection.
        this.mPageCollection = collection;
    }

    public void setSections(ArrayList<ReaderSection> sections) {
        // Read by doPostOnCreateView, onOrientationChanged and the carousel listener.
        // updateSectionTabs rebuilds this same list in place.
        this.mSections = sections;
    }

    public void setShowClose(boolean isShow) {
        mShowClose = isShow;
        // Unlike most setters, this applies immediately when the close button exists; otherwise
        // setupViews applies the flag later.
        int visibility = (mShowClose) ? View.VISIBLE:mVisibility;
        try {
            if (mCloseBtn != null) {
                mCloseBtn.setVisibility(visibility);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public void setShowDividers(boolean isShow) {
        mShowDividers = isShow;
    }

    public void setShowPageNumbers(boolean mShowPageNumbers) {
        this.mShowPageNumbers = mShowPageNumbers;
    }

    public void setShowTabStrip(boolean isShow){
        mShowTabStrip = isShow;
    }

    public void setShowTopStrip(boolean isShow){
        mShowTopStrip = isShow;
        // Applies immediately to the header, but the title and jump-button visibilities that
        // setupViews derives from this flag are not redone here.
        int visibility = (mShowTopStrip) ? View.VISIBLE:mVisibility;
        try {
            if (mHeaderView != null) {
                mHeaderView.setVisibility(visibility);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public void setShowTopTitle(boolean isShow){
        mShowTopTitle = isShow;
        int visibility = (mShowTopTitle) ? View.VISIBLE:mVisibility;
        try {
            if (mTitleTV != null) {
                mTitleTV.setVisibility(visibility);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    protected void setTabAppearance(TabLayout.Tab tab, boolean asHighlighted) {
        try{
            // Assumes the tab's TextView is child index 1 of the tab view, unlike
            // findTextViewForTab, which scans the children. Highlighted tabs use the selected font
            // in bold, others the default font at normal weight. Failures are only printed, not
            // reported.
            TextView tabTextView = (TextView) ((ViewGroup)tab.view).getChildAt(1);
            if (asHighlighted) {
                tabTextView.setTypeface(getSelectedTabTypeface(), Typeface.BOLD);
            } else {
                tabTextView.setTypeface(getDefaultTabTypeface(), Typeface.NORMAL);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void setTabColours() {
        IStylingManager styleManager = ReaderManagerInstance.getInstance().getStylingManager();
        if(mConfig != null && styleManager != null) {
            styleManager.getColor("reader_text_primary", mConfig.settings.textColor);
            // The selected colour comes from styling "reader_text_primary" with black as default.
            // Unselected tabs use a light grey in dark mode and a darker grey otherwise.
            int defaultTabColor = styleManager.getColor("reader_text_primary", 0xFF000000);
            int unhighlightedColor = (ReaderManagerInstance.getInstance().isDarkMode()) ? 0xFFCCCCCC:0xFF888888;
            mSectionTabs.setTabTextColors(unhighlightedColor, defaultTabColor);
        }
    }

    @Override
    public void setupArguments(Bundle arguments) {
        try{
            // Reads the display-name and section-numbering flags from the reader manager. The
            // start page depends on setCurrentPageGroup having been called first. skipUpdateLabel
            // is reset so the next SECTION_SELECTED can update the title once.
            mUsePageDisplayName = ReaderManagerInstance.getInstance().getUsePageDisplayName();
            mUseSectionPageNumbering = ReaderManagerInstance.getInstance().getUseSectionPageNumbering();
            if(mCurrentPageGroup!=null&&mCurrentPageGroup.getPage()!=null){
                mStartPage = mCurrentPageGroup.getPage().getPageNum();
            }
            mConfig = ReaderManagerInstance.getInstance().getConfigManager().getConfig().pageBrowser;
            skipUpdateLabel = false;
        } catch (Exception e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void setupComponents() {
        try{
            // Adds the observer each time this runs; onDestroy removes it.
            ReaderManagerInstance.getInstance().getActionManager().addObserver(this);
            IStylingManager styleManager = ReaderManagerInstance.getInstance().getStylingManager();

            if(mRootView!=null&&mConfig!=null){
                // The background colour comes from config, with styling "reader_primary_dark"
                // taking precedence. A non-zero corner radius is in dp and converted to pixels;
                // for example 8 at density 2 gives 16. GradientDrawable corner pairs run top-left,
                // top-right, bottom-right, bottom-left, so only the top corners are rounded, and
                // flat design zeroes all of them.
                int backgroundColor = mConfig.settings.backgroundColor;
                if(styleManager != null) {
                    backgroundColor = styleManager.getColor("reader_primary_dark", backgroundColor);
                }
                int cornerRadius = mConfig.settings.bkgCornerRadius;
                if(cornerRadius!=0){
                    int dimen = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, getResources().getDisplayMetrics()));
                    GradientDrawable bkg = (GradientDrawable) getResources().getDrawable(R.drawable.background_curved);
                    bkg.setColor(backgroundColor);
                    if(isFlatDesign()){
                        bkg.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
                    }else {
                        bkg.setCornerRadii(new float[]{dimen, dimen, dimen, dimen, 0, 0, 0, 0});
                    }
                    mRootView.setBackground(bkg);
                }else {
                    mRootView.setBackgroundColor(backgroundColor);
                }
            }

            //Set divider colors
            if(mConfig!=null&&styleManager!=null){
                // Dividers, close text and title share the styled primary text colour, falling
                // back to the config text colour.
                int dividerColor = styleManager.getColor("reader_text_primary", mConfig.settings.textColor);
                if(mDivider1!=null){
                    mDivider1.setBackgroundColor(dividerColor);
                }
                if(mDivider2!=null){
                    mDivider2.setBackgroundColor(dividerColor);
                }
            }

            //Close page browser button
            if(mCloseBtn!=null){
                if(mCloseBtn instanceof TextView){
                    if(mConfig!=null&&styleManager!=null) {
                        int color = styleManager.getColor("reader_text_primary", mConfig.settings.textColor);
                        ((TextView)mCloseBtn).setTextColor(color);
                    }
                }
                mCloseBtn.setOnClickListener(view -> {
                    try {
                        if(usable()) {
                            // Close sends CLOSE_VIEW targeted at the page browser with the edition
                            // GUID, and only while usable().
                            Action action = new Action(Action.ActionName.CLOSE_VIEW, Action.ActionTarget.PAGE_BROWSER.name());
                            action.addParam(Action.ActionParam.EDITION_GUID, mPageCollection.getEditionGuid());
                            ReaderManagerInstance.getInstance().getActionManager().notify(action);
                        }
                    } catch (Exception e) {
                        ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        exception.setInternalException(e);
                        ReaderManager.reportError(exception);
                    }
                });
            }

            //Setup image carousel
            if(mImageCarouselView !=null){
                // The carousel takes these flags as they stand now, so their setters must run
                // before setupComponents.
                mImageCarouselView.setUsePageDisplayName(mUsePageDisplayName);
                mImageCarouselView.setShowPageNumbers(mShowPageNumbers);
                mImageCarouselView.enableItemDecoration(mApplyItemDecoration);
                mImageCarouselView.setImageClickListener(new OnClickedIndexListener(){
                    @Override
                    public void onClick(View view, final int imageIndex){
                        try {
                            onIndexClickedListener(view, imageIndex);
                        } catch (Exception e) {
                            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            exception.setInternalException(e);
                            ReaderManager.reportError(exception);
                        }
                    }
                });
                // Only on a real change with a valid index is the matching section tab selected.
                // The jump controls are then recomputed: VISIBLE only when skip buttons are on and
                // the section list exists but is empty. With 10 pages and limit 2, index 1 hides
                // the start button, index 8 hides the end button, and index 5 shows both.
                OnMainImageChangedListener imageChangedListener = (index, isChanged) -> {
                    try {
                        //Update sections dropdown/tabs where necessary.
                        if(index>-1 && isChanged) {
                            T page = getPageForPosition(index);
                            if(page!=null){
                                updateTabs(page);
                            }
                        }

                        //Update jump start/end btns visibility where necessary.
                        int visibility = mVisibility;
                        if(mEnableSkipBtns && mSections!=null&&mSections.size()==0){
                            visibility = View.VISIBLE;
                        }
                        if(mJumpControlsView!= null){
                            // The whole jump container uses the hidden value whenever skip buttons
                            // are disabled.
                            mJumpControlsView.setVisibility(!isEnableSkipBtns() ? mVisibility : visibility);
                        }
                        if(mJumpToStartBtn!=null&&mJumpToStartIv!=null){
                            int visibilityStart = visibility;
                            if(mEnableSkipBtns&&index<JUMP_TO_EDGE_PAGE_LIMIT){
                                visibilityStart = mVisibility;
                            }
                            mJumpToStartBtn.setVisibility(visibilityStart);
                            mJumpToStartIv.setVisibility(visibilityStart);
                        }
                        if(mJumpToEndBtn!=null&&mJumpToEndIv!=null) {
                            // Reads mPages.size(), so a null page list throws here and is
                            // reported.
                            if(mEnableSkipBtns&&index>(mPages.size()-1-JUMP_TO_EDGE_PAGE_LIMIT)){
                                visibility = mVisibility;
                            }
                            mJumpToEndBtn.setVisibility(visibility);
                            mJumpToEndIv.setVisibility(visibility);
                        }
                    } catch (Exception e) {
                        ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        exception.setInternalException(e);
                        ReaderManager.reportError(exception);
                    }
                };
                mImageCarouselView.setPopup(mIsPopup);
                mImageCarouselView.setOnMainImageChangedListener(imageChangedListener);
                mImageCarouselView.setImageOptions(buildImageOptions());
            }

            //Setup tabs.
            if(mSectionTabs!=null&&mShowTabStrip){
                // A fresh array replaces any previous one each time the tab strip is set up.
                mTabs = new SparseIntArray();

                //Setup tab appearance.
                setTabColours();

                // Selected and reselected both route to onSectionTabSelected; unselecting only
                // restores the normal tab font.
                mSectionTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        try {
                            onSectionTabSelected(tab);
                        } catch (Exception e) {
                            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            exception.setInternalException(e);
                            ReaderManager.reportError(exception);
                        }
                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        try {
                            onSectionTabSelected(tab);
                        } catch (Exception e) {
                            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            exception.setInternalException(e);
                            ReaderManager.reportError(exception);
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        try {
                            setTabAppearance(tab, false);
                        } catch (Exception e) {
                            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            exception.setInternalException(e);
                            ReaderManager.reportError(exception);
                        }
                    }

                });
            }

            if(mTitleTV!=null){
                if(mConfig!=null && styleManager!=null) {
                    int color = styleManager.getColor("reader_text_primary", mConfig.settings.textColor);
                    mTitleTV.setTextColor(color);
                }
                PSLanguageTranslations translations = PSLanguageTranslations.getInstance();
                // Default labels come from resources, and valid translations override them. Popup
                // mode replaces both with the article strings and their translations, discarding
                // the page-based ones.
                String backLabel = getResources().getString(R.string.pageBrowser_jumpToStart_page);
                String forwardLabel = getResources().getString(R.string.pageBrowser_jumpToEnd_page);
                if(translations!=null){
                    if(PSUtils.isValidString(translations.frontPage)){
                        backLabel = translations.frontPage;
                    }
                    if(PSUtils.isValidString(translations.backPage)){
                        forwardLabel = translations.backPage;
                    }
                }
                if(mIsPopup){
                    backLabel = getResources().getString(R.string.pageBrowser_jumpToStart_article);
                    forwardLabel = getResources().getString(R.string.pageBrowser_jumpToEnd_article);
                    if(translations!=null){
                        if(PSUtils.isValidString(translations.firstArticle)){
                            backLabel = translations.firstArticle;
                        }
                        if(PSUtils.isValidString(translations.lastArticle)){
                            forwardLabel = translations.lastArticle;
                        }
                    }
                }
                mJumpToStartBtn.setText(backLabel);
                mJumpToEndBtn.setText(forwardLabel);
            }
        } catch (Exception e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void setupViews(View view) {
        try {
            PSLanguageTranslations translations = PSLanguageTranslations.getInstance();
            // The close button gets translated text and the primary font only when the top strip
            // is shown and it is a TextView; its visibility follows mShowClose.
            mCloseBtn = view.findViewById(R.id.pageBrowser_close);
            if(mCloseBtn!=null){
                int visibility = (mShowClose) ? View.VISIBLE:mVisibility;
                if(mShowTopStrip&&mCloseBtn instanceof TextView) {
                    TextView closeBtn = (TextView) mCloseBtn;
                    if(translations!=null && PSUtils.isValidString(translations.close)) {
                        closeBtn.setText(translations.close);
                    }
                    if(mPrimaryFont!=null){
                        closeBtn.setTypeface(mPrimaryFont);
                    }
                }
                mCloseBtn.setVisibility(visibility);
            }
            mTitleTV = (TextView)view.findViewById(R.id.pageBrowser_title);
            if(mTitleTV!=null) {
                // The title's visibility follows mShowTopTitle, but its translated text and font
                // are applied only with the top strip shown.
                int visibility = (mShowTopTitle) ? View.VISIBLE:mVisibility;
                if(mShowTopStrip) {
                    if(translations!=null && PSUtils.isValidString(translations.pageBrowser)) {
                        mTitleTV.setText(translations.pageBrowser);
                    }
                    if(mPrimaryFont!=null){
                        mTitleTV.setTypeface(mPrimaryFont);
                    }
                }
                mTitleTV.setVisibility(visibility);
            }
            mSectionTabs = (TabLayout)view.findViewById(R.id.pageBrowser_sections);
            mDivider1 = view.findViewById(R.id.pageBrowser_divider1);
            mDivider2 = view.findViewById(R.id.pageBrowser_divider2);
            // With dividers disabled, both start hidden; doPostOnCreateView and
            // onOrientationChanged only touch divider 2 when dividers are enabled.
            if(!mShowDividers) {
                if(mDivider1!=null){
                    mDivider1.setVisibility(mVisibility);
                }
                if(mDivider2!=null){
                    mDivider2.setVisibility(mVisibility);
                }
            }

            mImageCarouselView = (ImageCarouselView)view.findViewById(R.id.pageBrowser_imageCarousel);

            if(!mShowTopStrip && mJumpToEndBtn!=null) {
                mJumpToEndBtn.setVisibility(mVisibility);
            }
            // Text and image jump buttons share these listeners. jumpToEdge catches and reports
            // its own errors.
            final View.OnClickListener jumpToStartListener = v -> jumpToEdge(true);
            final View.OnClickListener jumpToEndListener = v -> jumpToEdge(false);
            mJumpToStartBtn = (TextView)view.findViewById(R.id.pageBrowser_jumpToStartTv);
            if(mJumpToStartBtn !=null){
                mJumpToStartBtn.setOnClickListener(jumpToStartListener);
                // Hiding the top strip also hides every jump control found here.
                if(!mShowTopStrip){
                    mJumpToStartBtn.setVisibility(mVisibility);
                }
            }
            mJumpToEndBtn = (TextView)view.findViewById(R.id.pageBrowser_jumpToEndTv);
            if(mJumpToEndBtn !=null){
                mJumpToEndBtn.setOnClickListener(jumpToEndListener);
                if(!mShowTopStrip){
                    mJumpToEndBtn.setVisibility(mVisibility);
                }
            }
            mJumpToStartIv = (ImageView) view.findViewById(R.id.pageBrowser_jumpToStartIv);
            if(mJumpToStartIv !=null){
                mJumpToStartIv.setOnClickListener(jumpToStartListener);
                if(!mShowTopStrip){
                    mJumpToStartIv.setVisibility(mVisibility);
                }
            }
            mJumpToEndIv = (ImageView) view.findViewById(R.id.pageBrowser_jumpToEndIv);
            if(mJumpToEndIv !=null){
                mJumpToEndIv.setOnClickListener(jumpToEndListener);
                if(!mShowTopStrip){
                    mJumpToEndIv.setVisibility(mVisibility);
                }
            }
        } catch (Exception e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    protected abstract void onSectionTabSelected(TabLayout.Tab tab);

    protected void updatePageNumber(String text) {
        // The page label replaces the translated title text in the same view.
        mTitleTV.setText(text);
    }

    /**
     * Method responsible for building/updating tabs that represent the available sections within the current edition.
     */
    protected ArrayList<ReaderSection> updateSectionTabs(){
        // Sections are keyed by start page in a SparseArray, which keeps keys sorted and keeps the
        // last section for a repeated start page. mSections is rebuilt in ascending start-page
        // order, the tabs are rebuilt in that order, and a reversed copy is returned. Example:
        // start pages 10, 1, 10 leave mSections as [1, second 10] and return [second 10, 1]. The
        // method returns null when there are no sections or on error.
        try{
            ArrayList<ReaderSection> sections = new ArrayList<>();
            if(mSections!=null&&mSections.size()>0){
                SparseArray<ReaderSection> tempSections = new SparseArray<>();
                for (ReaderSection readerSection : mSections) {
                    tempSections.put(readerSection.startPage, readerSection);
                }
                int numSections = tempSections.size();
                mSections.clear();

                //Clear tabs if required.
                mSectionTabs.removeAllTabs();

                //Re-draw tabs for all sections from scratch.
                ReaderSection readerSection;
                for (int i = 0; i < numSections; i++) {
                    readerSection = tempSections.get(tempSections.keyAt(i));
                    mSections.add(readerSection);
                    TabLayout.Tab tab = mSectionTabs.newTab();
                    tab.setText(getTextForSectionTab(readerSection));
                    updateTab(tab);
                    mSectionTabs.addTab(tab);
                    sections.add(readerSection);
                }
                Collections.reverse(sections);
                return sections;
            }
        }catch(Exception e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return null;
    }

    protected void updateTab(TabLayout.Tab tab) {
        try{
            // Centring and the font are applied only when a default font exists and the tab has a
            // direct TextView child.
            Typeface typeface = getDefaultTabTypeface();
            if (typeface != null) {
                final TextView tabTextView = findTextViewForTab(tab.view);
                if (tabTextView != null) {
                    tabTextView.setGravity(Gravity.CENTER);
                    tabTextView.setTypeface(typeface);
                }
            }
        }catch(Exception e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    protected void updateTabs(T page) {
        try{
            // - Update current section tab
            final TabLayout.Tab tab = findTabForPage(page);
            // The tab is selected only if it is not already selected, and allowOnTabSelected is
            // cleared first, so the onTabSelected callback that select() triggers sees it false.
            if(tab != null && !tab.isSelected()) {
                allowOnTabSelected = false;
                tab.select();
            }
        }catch(Exception e){
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }
}
