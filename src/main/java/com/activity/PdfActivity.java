/*
 * Opens a downloaded PDF edition from its own folder and shows it in a paged reader view, with a
 * page counter, in-document search and screen clippings. onCreate reads the intent extras, opens
 * the core and the index through openPdf, and picks the view index to show from saved preferences,
 * a search-library jump or saved instance state, then builds the reader view. Page numbers in
 * currentPage are one-based; reader view indexes are zero-based and, in two-page mode, each cover
 * a pair of pages. A clipping captures the page container to a JPEG and hands it to CropImage;
 * onActivityResult maps the crop back to page coordinates and stores it in ClippingStore. The
 * static pdfCore, instance and newsfeedId are read by other classes and released in onDestroy.
 */
package com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.artifex.mupdf.android.PageView;
import com.artifex.mupdf.android.ReaderView;
import com.artifex.mupdf.android.SmediaMuPDFCore;
import com.artifex.mupdf.android.SmediaReaderView;
import com.util.cropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppConfig;
import unnamed.Article;
import unnamed.ClippingEntity;
import unnamed.ClippingStore;
import unnamed.DocumentIndex;
import unnamed.LoadingDialog;
import unnamed.PageAdapter;
import unnamed.PageCallback;
import unnamed.PageLink;
import unnamed.Preferences;
import unnamed.R;
import unnamed.ReaderState;
import unnamed.ReleasableView;
import unnamed.ScreenUtils;
import unnamed.SearchResultAdapter;
import unnamed.SessionManager;
import unnamed.StorageUtils;

@SuppressWarnings("unchecked")
public class PdfActivity extends FragmentActivity {

    /**
     * Feed id from the intent; it keys the saved page and display-mode preferences, the clipping
     * store and the page-read callback, and stays readable through getNewsfeedId without an
     * instance.
     */
    private static String newsfeedId;
    public DocumentIndex documentHelper;
    public PageCallback pageCallback;
    protected ClippingStore dataStore;
    private String fileKey;
    private String publisher;
    private String publication;
    /**
     * Holds the date_info extra with its last four characters removed.
     */
    private String dateInfo = null;
    /**
     * Per-file directory ending in "/"; set in openPdf and used for the PDF, the index database
     * and the clip_dir folder.
     */
    private String basePath;
    private String imageGalleryDir;
    private String clippingInfoPath;
    

    public String pagePngDir;
    public String copyright;
    /**
     * Set from the configuration only when auto-rotate is on, so otherwise it stays 0 and no
     * orientation branch below matches; 1 and 2 are the Configuration portrait and landscape
     * values.
     */
    public int orientation;

    private Point screenSize;

    

    /**
     * Set by openPdf when no core could be made, so onCreate finishes before touching the index or
     * the views.
     */
    private boolean coreOpenFailed = false;
    /**
     * True while a crop should be started; it survives recreation through the saved state and is
     * acted on at the next layout pass.
     */
    private boolean needsCrop = false;
    /**
     * The two-page wish; it only takes effect in landscape, where onCreate and toggleDisplayPages
     * pass it to the core.
     */
    private boolean twoPages = true;
    private boolean fromSearchLibrary = false;


    private TextView pageRangeText = null;
    private EditText searchField = null;
    private ImageView closeButton = null;
    private ImageView thumbnailButton = null;
    /**
     * One-based page shown; kept by updatePageNumber and by the reader view's onMoveToChild.
     */
    public int currentPage = 1;
    
    
    private LinearLayout clippingsButton;
    private RelativeLayout pageContainer, searchResultLayout;

    
    protected SmediaReaderView readerView;
    protected LoadingDialog progressDialogView = null;
    /**
     * Total pages, read from the core in loadDocumentIndex; updatePageNumber clamps against it.
     */
    private int pageCount;

    /**
     * Set true when the search popup is touched outside of, so a restored search is not shown
     * again after recreation.
     */
    Boolean searchCanceled = false;
    /**
     * One-based page to open when coming from the search library.
     */
    private int pageNum;
    /**
     * True only between onResume and onPause; startCropImage does nothing while false.
     */
    private boolean activityVisible = false;
    
    PopupWindow searchPopup;
    private ListView searchListView;
    private SearchResultAdapter searchAdapter;
    private List searchResults;
    public static SmediaMuPDFCore pdfCore;
    private boolean pendingDestroy = false;
    boolean keyboardOpen = false;
    private Parcelable listState;

    private ImageView outlineButton;

    protected void onPageChanged() {

    }

    public String getDateInfo() {
        return dateInfo;
    }

    public String getPublication() {
        return publication;
    }


    public RelativeLayout getPageContainer() {
        return pageContainer;
    }


    /**
     * Intent for another file, held until onDestroy starts it.
     */
    private Intent pendingIntent = null;
    /**
     * Delays page-read marking; created with the activity, so its tasks run on that thread.
     */
    private Handler uiHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.smedia_64bit_activity_mainpdf);
        // Local reading of the auto-rotate setting; it hides the field of the same name only to
        // decide whether the field is filled.
        int orientation = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        if (orientation == 1) {
            this.orientation = getResources().getConfiguration().orientation;
        }

        // Set early because SearchResultAdapter and startCropImage reach the activity through this
        // static.
        instance = this;



        pageRangeText = findViewById(R.id.tv_page_range);
        searchField = findViewById(R.id.et_search_field);
        closeButton = findViewById(R.id.search_field_close_btn);
        thumbnailButton = findViewById(R.id.btn_show_thumbnail);
        outlineButton = findViewById(R.id.btn_show_outline);
        clippingsButton = findViewById(R.id.btn_to_clippings);
        searchResultLayout = findViewById(R.id.search_result_rl);
        pageContainer = findViewById(R.id.page_container);

        // Default mode; readIntentExtras may set it to 0.
        AppConfig.displayMode = 7;
        
        readIntentExtras();

        // Runs after readIntentExtras, because every path it builds starts from fileKey.
        openPdf();
        if (coreOpenFailed) {
            finish();
            return;
        }

        int mScrolledToPage = 0;

        // A stored value of 0 means no page was saved for this feed.
        int restoredPage = Preferences.getInstance(this).getSavedInt("saved" + newsfeedId);
        if (restoredPage != 0) {
            if (!getResources().getBoolean(R.bool.smedia_portrait_only)) {
                // Converts a page saved in one display mode to the current one. Saved with 2 pages
                // and now portrait: spread 3 (pages 6 and 7) becomes 3 * 2 - 1 = 5, the single
                // view for page 6.
                final int portraitTwoPages = Preferences.getInstance(this).getInt(newsfeedId + "displayPages");
                if ((portraitTwoPages == 1 && this.orientation == 1) ||
                        (portraitTwoPages == 1 && this.orientation == 2 && !twoPages)) {
                    mScrolledToPage = restoredPage;
                } else if (portraitTwoPages == 2 && this.orientation == 1) {
                    mScrolledToPage = restoredPage * 2 - 1;
                } else {
                    mScrolledToPage = restoredPage;
                }

            } else {
                mScrolledToPage = restoredPage;
            }
        }
        // A search-library jump wins over the saved page. Page 7 becomes index 7 / 2 = 3 (pages 6
        // and 7) in landscape two-page mode, else index 6.
        if (fromSearchLibrary) {
            if (this.orientation == 2 && twoPages) {
                mScrolledToPage = pageNum / 2;
            } else {
                mScrolledToPage = pageNum - 1;
            }
        }

        // Recreation after a configuration change overrides both choices above.
        if (savedInstanceState != null) {
            int scrolledOrientation = savedInstanceState.getInt("orientation_val", this.orientation);
            int restoredCurrentPage = savedInstanceState.getInt("current_page_num", currentPage);

            final List temp = savedInstanceState.getParcelableArrayList("searchResults");
            final String seachText = savedInstanceState.getString("searchText");
            searchCanceled = savedInstanceState.getBoolean("isSearchCanceled");
            // The saved results are shown again only when search text was saved and the popup was
            // not dismissed; the popup is posted 100 ms later so it is shown after this layout is
            // in place.
            if (!seachText.isEmpty() && temp != null) {
                searchField.setText(seachText);
                if (!searchCanceled.equals(true)) {
                    ReaderState.getInstance().setSearchResults(temp);
                    new Handler(Looper.getMainLooper())
                            .postDelayed(() -> showSearchPopup(temp), 100);
                }
            }
            needsCrop = savedInstanceState.getBoolean("need_start_crop_image", false);

            Log.d("PDFActivity", restoredCurrentPage + " ----- saveInstanceState");
            mScrolledToPage = savedInstanceState.getInt("mShouldDisplayPage");
            final boolean twoPages = savedInstanceState.getBoolean("two_pages", true);
            this.twoPages = twoPages;

            // Rotated since the save, so the saved value is mapped to the new mode: in portrait
            // with two pages 4 becomes (4 - 1) * 2 - 1 = 5, in landscape with two pages 7 becomes
            // 7 / 2 = 3.
            if (scrolledOrientation != this.orientation) {
                if (this.orientation == 1) {
                    if (twoPages) {
                        mScrolledToPage = (restoredCurrentPage - 1) * 2 - 1;
                    } else {
                        mScrolledToPage = restoredCurrentPage - 1;
                    }
                } else if (this.orientation == 2) {
                    if (twoPages) {
                        mScrolledToPage = restoredCurrentPage / 2;
                    } else {
                        mScrolledToPage = restoredCurrentPage - 1;
                    }
                }
            } else {
                // Same orientation, so the saved value is used as the view index unchanged.
                mScrolledToPage = restoredCurrentPage;
            }
        }

        // Two pages only in landscape with the two-page wish set; portrait always shows one page.
        pdfCore.setDisplayPages(this.orientation == 2 && twoPages ? 2 : 1);
        createReaderView(mScrolledToPage, this.twoPages, false);

        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        }
        // Keeps the screen on while reading by setting the flag directly on the window attributes.
        getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        // Popup and list reused by every search from the field; showSearchPopup builds fresh ones
        // when results are restored.
        searchPopup = new PopupWindow(getApplicationContext());
        searchPopup.setElevation(2.0F);
        Drawable background = getResources().getDrawable(R.drawable.smedia_white);
        searchPopup.setBackgroundDrawable(background);
        searchListView = new ListView(getApplicationContext());// list view
        searchListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setupSearchField();

        closeButton.setOnClickListener(this::onStopSearch);

        // Created last; onActivityResult and the saved-progress getters rely on it.
        dataStore = new ClippingStore(this);
    }



    /**
     * With no extras every field stays at its default and openPdf builds paths from a null
     * fileKey.
     */
    public void readIntentExtras() {
        Bundle data = getIntent().getExtras();
        if (null != data) {
            pageNum = data.getInt("page_num", 1);
            fileKey = data.getString("file_key");
            newsfeedId = data.getString("newsfeed_id");
            dateInfo = data.getString("date_info");
            dateInfo = dateInfo.substring(0, dateInfo.length() - 4);

            fromSearchLibrary = data.getBoolean("is_for_search_library");
            publication = data.getString("publication");
            AppConfig.folderName = data.getString("folder_name");
            copyright = data.getString("copy_right_new");
            boolean app_display_mode_flag = data.getBoolean("article_box_enabled");
            if (app_display_mode_flag)
                AppConfig.displayMode = 7;
            else
                AppConfig.displayMode = 0;
            // Falls back to the publication when no publisher was passed.
            if (data.containsKey("publisher")) {
                publisher = data.getString("publisher");
            } else {
                publisher = publication;
            }


        }
    }

    /**
     * Maps a one-based page to a view index: single mode page 5 gives 4; two-page mode page 5
     * gives 2 (pages 4 and 5) and page 1 gives 0.
     */
    public int toViewIndex(int pageIndex) {
        if (pdfCore.getDisplayPages() == 1)
            return pageIndex - 1;
        else
            return pageIndex / 2;
    }

    /**
     * An intent for a different file closes this screen and is kept in pendingIntent, which
     * onDestroy starts once this screen's static state is released. An intent for the same file
     * just jumps to the requested page.
     */
    public void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String fKey = extras.getString("file_key");
            // A missing file_key counts as the same file.
            if (fKey != null && fKey.compareTo(fileKey) != 0) {
                pendingIntent = intent;
                finish();
            } else {
                int pageNo = extras.getInt("page_num");
                int pageIndex;
                // A missing or first-page request keeps the view on the current page.
                if (pageNo > 1) {
                    pageIndex = toViewIndex(pageNo);
                } else {
                    pageIndex = currentPage - 1;
                }
                readerView.setDisplayedViewIndex(pageIndex);
                updatePageNumber(pageIndex);
                pendingIntent = null;
            }
        }
    }



    /**
     * pageIndex is a view index; with restore set it was taken from the other display mode and is
     * converted before showing.
     */
    public void createReaderView(int pageIndex, final boolean isTwoPage, boolean restore) {
        int mScroll = pageIndex;
        // Sets currentPage and the counter first, because the reader view and adapter below
        // receive currentPage.
        updatePageNumber(mScroll);

        // Page list captured for the delayed read marking.
        List tempPages = documentHelper.getPages();
        try {
            readerView = new SmediaReaderView(this, getNewsfeedId(), currentPage,pageCallback) {

                @Override
                protected void onDocMotion() {

                }

                @Override
                protected void onTapMainDocArea() {

                }

                // Marks every page up to and including view viewIndex+1 as read, then reports it.
                // The startIndex parameter is never used.
                private void markPagesRead(List pages, int viewIndex, int startIndex) {

                    for (Object item : pages) {
                        DocumentIndex.Page page = (DocumentIndex.Page) item;
                        if (page.getPageNumber() <= (viewIndex + 1)) {
                            page.markRead();
                        }
                    }

                    if (PdfActivity.this.pageCallback != null) {
                        PdfActivity.this.pageCallback.onPageRead(PdfActivity.getNewsfeedId(), (viewIndex + 1));
                    }
                }

                @Override
                protected void onMoveToChild(int i) {
                    // Tasks from postDelayed carry what 0, so this finds a pending marking task
                    // and drops every task; pages are only marked after the reader stays on one
                    // view for 2 seconds.
                    if (PdfActivity.this.uiHandler.hasMessages(0)) {
                        PdfActivity.this.uiHandler.removeCallbacksAndMessages(null);
                    }
                    PdfActivity.this.uiHandler.postDelayed(() -> markPagesRead(tempPages, i, mScroll), 2000);
                    // Updated before the null check so currentPage follows the view even after the
                    // core is released.
                    PdfActivity.this.currentPage = i + 1;
                    if (pdfCore == null) return;
                    PdfActivity.this.updatePageNumber(i);
                    super.onMoveToChild(i);
                }
            };
        } catch (NullPointerException e) {
            try {
                recreate();
            } catch (Exception ex) {
                finish();
            }
            return;
        }

        readerView.setAdapter(
                new PageAdapter(this, pdfCore, documentHelper, pageCallback, getNewsfeedId(), this.currentPage));
        
        readerView.setDisplayedViewIndex(pageIndex);
        // Converts between modes: to two pages, index 5 (page 6) becomes (5 + 1) / 2 = 3; to one
        // page, spread 3 becomes 3 * 2 - 1 = 5.
        if (restore) {
            if (isTwoPage) {
                readerView.setDisplayedViewIndex((pageIndex + 1) / 2);
            } else {
                readerView.setDisplayedViewIndex(pageIndex * 2 - 1);
            }
        }
        // toggleDisplayPages removes the previous reader view before this adds the new one.
        pageContainer.addView(readerView);
        pageContainer.requestFocus();
        // Runs after every layout pass of the new view, so a crop pending at recreation starts
        // once the pages are drawn.
        readerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> startCropIfPending());
    }

    private void startCropIfPending() {
        if (needsCrop) {
            startCropImage();
        }
    }

    /**
     * pageIndex is one-based here and is turned into a view index before zooming.
     */
    protected void zoomToRect(int pageIndex, Rect rect) {

        readerView.setDisplayedViewIndex(toViewIndex(pageIndex));
        readerView.zoomWithTitleRect(this.orientation, rect);

    }

    public void openPdf() {

        // Every file of one edition lives in <base>/<fileKey>/: the .pdf, the .sqlite index,
        // pagepng/, ImageGallery/ and .clipping_info.
        basePath = StorageUtils.getBaseDir(this)
                + fileKey + "/";
        String filepdf = fileKey + ".pdf";
        String fullPath = basePath + filepdf;

        String fullPathForIndicesDb = basePath + fileKey + ".sqlite";

        String pngDir = basePath + "pagepng/";
        imageGalleryDir = basePath + "ImageGallery/";
        clippingInfoPath = basePath + ".clipping_info";
        setPagePngDir(pngDir);
        // Screen size in pixels, used by convertRectToPage to tell the left page from the right.
        Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);

        pdfCore = openDocument(fullPath);
        // When opening fails, documentHelper stays null and onCreate closes the screen.
        if (pdfCore == null) {
            coreOpenFailed = true;
        } else {

            documentHelper = DocumentIndex.getInstance();
            loadDocumentIndex(fullPathForIndicesDb);
        }
    }

    private SmediaMuPDFCore openDocument(String path) {
        try {

            SmediaMuPDFCore core = new SmediaMuPDFCore(path);

            // Called inside the try, so an exception from counting also leads to null.
            core.countPages();

            return core;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void loadDocumentIndex(String indicesDb) {
        pageCount = pdfCore.countPages();
        // The index is opened only after a core exists, with the database path and the edition
        // folder.
        documentHelper.open(getApplicationContext(), indicesDb, basePath);
    }

    /**
     * Clears the text (null leaves it empty), hides the close button and the keyboard; the popup
     * is not dismissed here.
     */
    public void onStopSearch(View view) {


        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        searchField.setText(null);
        closeButton.setVisibility(View.GONE);
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(searchField.getWindowToken(), 0);

        }

    }

    /**
     * Does not call super, so Back never leaves the reader; it only clears the search text.
     */
    @Override
    public void onBackPressed() {
        resetSearchState();
        searchField.setText("");
    }

    private void resetSearchState() {



    }


    public void refreshCallback() {
        if (null != this.pageCallback)
            pageCallback.refresh();


    }

    /**
     * The result's page number goes through toViewIndex, which treats it as one-based; the zoom
     * rectangle comes from the index entry with the result's id.
     */
    public void jumpToSearchResult(List results, int index) {
        final Article result = (Article) results.get(index);
        final int pageZeroIdx = result.getPageNumber();
        final int toIndex = toViewIndex(pageZeroIdx);

        readerView.setDisplayedViewIndex(toIndex);

        readerView.zoomWithTitleRect(this.orientation, documentHelper.findArticle(result.getId()).getRect());
        onPageChanged();


    }

    /**
     * Maps currentPage to the page a clipping belongs to: two-page mode page 3 gives (3 - 1) * 2 =
     * 4, page 0 gives 1; single mode returns it unchanged.
     */
    private int adjustPageForDisplay(int pageNo) {
        int pageIndex;
        if (pdfCore.getDisplayPages() != 1) {
            if (pageNo > 0) {
                pageIndex = pageNo - 1;
                pageIndex = pageIndex * 2;
            } else {
                pageIndex = 1;
            }
        } else {
            pageIndex = pageNo;
        }
        return pageIndex;
    }



    /**
     * Takes a view index, not a page number.
     */
    protected void setDisplayedPage(int pageZeroIdx) {
        readerView.setDisplayedViewIndex(pageZeroIdx);
    }


    public void zoomToArticle(int pageZeroIdx, String articleId) {
        zoomToRect(pageZeroIdx, documentHelper.findArticle(articleId).getRect());
    }

    public void setPagePngDir(String pagePngDir) {
        this.pagePngDir = pagePngDir;
    }

    /**
     * The lifecycle check passes for every state but DESTROYED. Request code 1 is what
     * onActivityResult handles.
     */
    protected void startCropImage() {
        if (!instance.activityVisible
                || !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
            return;
        }
        View rootView = findViewById(R.id.page_container);
        File imageFile = captureViewToFile(rootView);
        if (imageFile == null) {
            return;
        }

        Intent mIntent = new Intent(this, CropImage.class);
        mIntent.putExtra("image-path", imageFile.getAbsolutePath());
        mIntent.putExtra("scale", true);
        startActivityForResult(mIntent, 1);
    }

    

    /**
     * Writes the view's drawing cache to the first free name in clip_dir: with 0.jpg and 1.jpg
     * present it writes 2.jpg. Returns null only when the folder can't be made; a write error is
     * logged and the file still returned.
     */
    private File captureViewToFile(final View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap = v.getDrawingCache();

        File imageDir = new File(basePath + "clip_dir");
        File targetFile = null;
        if (imageDir.exists() || imageDir.mkdirs()) {
            Integer index = 0;
            while (true) {
                final File f = new File(imageDir, index.toString() + ".jpg");
                if (!f.exists()) {
                    targetFile = f;
                    break;
                }
                index++;
            }
        } else {
            return null;
        }

        try {
            FileOutputStream out = new FileOutputStream(targetFile);
            // JPEG at quality 40.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        v.destroyDrawingCache();
        return targetFile;
    }

    /**
     * The keyboard manager is captured once for the editor-action handler.
     */
    private void setupSearchField() {
        if (searchField == null) {
            return;
        }
        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        searchField.setOnFocusChangeListener(this::onSearchFocusChanged);

        searchField.setOnEditorActionListener((textView, i, keyEvent) -> onSearchEditorAction(keyboard, textView, i, keyEvent));

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The close button shows only while the field has text.
                if (s.length() > 0) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Clears the hint when the field gains focus; it is not put back.
     */
    private void onSearchFocusChanged(View view, boolean b) {

        if (b) {
            searchField.setHint("");
        }

    }

    /**
     * Handles only the keyboard's search action; returning true consumes it, false lets other
     * actions through.
     */
    private boolean onSearchEditorAction(InputMethodManager keyboard, TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchCanceled = false;
            if (keyboard != null) {
                keyboard.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
            }

            String query = searchField.getText().toString();
            List results = documentHelper.search(query);
            // Results are kept in the field for onSaveInstanceState and in ReaderState for other
            // classes.
            searchResults = results;
            ReaderState.getInstance().setSearchResults(results);

            if (results.size() > 0) {

                searchAdapter = new SearchResultAdapter(getApplicationContext(), results, instance);
                searchListView.setAdapter(searchAdapter);
                // Captures the list's scroll state right after the adapter is set, which
                // onSaveInstanceState stores.
                listState = searchListView.onSaveInstanceState();

                searchListView.setAdapter(searchAdapter);

                Drawable background = getResources().getDrawable(R.drawable.smedia_bg_white);
                searchPopup.setBackgroundDrawable(background);
                searchPopup.setContentView(searchListView);
                searchListView.setOnItemClickListener((parent, view, position, id) -> onSearchResultClicked(results, parent, view, position, id));
            } else {
                // No match shows a single message naming the query instead of the list.
                TextView txtForEmptyList = new TextView(getApplicationContext());
                txtForEmptyList.setText(getString(R.string.smedia_text_no_result_found_for, query));
                txtForEmptyList.setLayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                searchPopup.setContentView(txtForEmptyList);
            }
            searchPopup.setOutsideTouchable(true);
            // Not focusable, so the search field keeps input while the popup is up; outside
            // touches go to the touch interceptor.
            searchPopup.setFocusable(false);
            searchPopup.setTouchInterceptor(new DismissTouchListener(this));

            searchPopup.showAsDropDown(searchResultLayout);
            // Resized to wrap content after showing.
            searchPopup.update(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

            return true;
        }
        return false;
    }

    /**
     * Jumps to the tapped result, then clears the query and closes the popup.
     */
    private void onSearchResultClicked(List tempResults, AdapterView<?> parent, View view, int position, long id) {
        jumpToSearchResult(tempResults, position);
        searchField.getText().clear();
        searchPopup.dismiss();
    }

    private void onPopupItemClicked(List tempResults, AdapterView<?> parent, View view, int position, long id) {
        jumpToSearchResult(tempResults, position);
        searchField.getText().clear();
        searchPopup.dismiss();
    }

    /**
     * Turns a crop rectangle in screen pixels into page coordinates: subtract the content offset,
     * divide by the zoom. Left 300, cvLeft 100, scale 2 gives 100, and width and height are
     * divided by 2 as well.
     */
    private Rect convertRectToPage(Rect rectangle, ClippingEntity entity) {
        int a_left = (int) ((rectangle.left - readerView.cvLeft) / readerView.mScale);

        int a_right = (int) (a_left + (rectangle.right - rectangle.left) / readerView.mScale);
        int a_top = (int) ((rectangle.top - readerView.cvTop) / readerView.mScale);
        int a_bottom = (int) (a_top + (rectangle.bottom - rectangle.top) / readerView.mScale);
        // In two-page mode a left edge past half the screen width means the right-hand page, one
        // number higher.
        int pageIndex = adjustPageForDisplay(currentPage);
        if (pdfCore.getDisplayPages() == 2) {
            if (a_left > screenSize.x / 2)
                pageIndex = pageIndex + 1;
        }
        // Placeholder id, replaced in onActivityResult when the crop lies over an article.
        entity.setArticleId("not an article");

        entity.setPageNumber(pageIndex);

        // In landscape two-page mode x is made relative to the right page: on a 2000-pixel screen
        // a left of 1300 becomes 300.
        if (pdfCore.getDisplayPages() == 2 && orientation == 2){
            if (a_left > ScreenUtils.getScreenWidth(this) / 2){
                a_left = a_left - ScreenUtils.getScreenWidth(this) / 2;
                a_right = a_right - ScreenUtils.getScreenWidth(this) / 2;
            }
        }
        return new Rect(a_left, a_top, a_right, a_bottom);
    }

    /**
     * Runs after onCreate, so it sets again the search text and the results and list state that
     * onCreate read.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        searchField.setText(savedInstanceState.getString("searchText"));
        searchResults = savedInstanceState.getParcelableArrayList("searchResults");
        listState = savedInstanceState.getParcelable("state");
        if (listState != null) {
            String text = searchField.getText().toString();
            if (!text.equals("")) {

            }
        }
    }

    
    @Override
    protected void onDestroy() {
        // Order matters: the core is released and nulled so isDualPage turns false, page bitmaps
        // are freed, the index closed and the statics cleared before any pending intent starts.
        super.onDestroy();
        if (pdfCore != null) {
            pdfCore.onDestroy();
            pdfCore = null;
        }
        if (readerView != null) {
            // Every child of the reader view is cast to ReleasableView.
            readerView.applyToChildren(new ReaderView.ViewMapper() {
                @Override
                public void applyToView(View view) {
                    ((ReleasableView) view).releaseBitmaps();
                }
            });
        }
        if (documentHelper != null)
            documentHelper.close();
        if (pendingDestroy) {
            pendingDestroy = false;
        }
        instance = null;
        SessionManager.release();
        if (pendingIntent != null) {
            startActivity(pendingIntent);
        }
    }

    /**
     * appResumed and resumeTime are static and shared across instances.
     */
    @Override
    protected void onResume() {
        appResumed = true;
        resumeTime = new Date();
        if (pageContainer != null)
            pageContainer.requestFocus();
        super.onResume();
        this.activityVisible = true;

    }

    

    public static Date pauseTime;
    public static Date resumeTime;

    @Override
    protected void onPause() {
        pauseTime = new Date();

        super.onPause();
        this.activityVisible = false;
    }

    /**
     * Clears appResumed and closes the popup so it does not outlive the screen.
     */
    @Override
    protected void onStop() {
        PdfActivity.appResumed = false;
        if (searchPopup != null) {
            searchPopup.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        // Which value is stored depends on ReaderState: the view index or the one-based page.
        // onCreate reads it back the same way in both cases. When the reader view could not be
        // made and the screen is recreated, the index it was to show (currentPage - 1) is kept.
        if (!ReaderState.shouldSaveCurrentPage(this))
            outState.putInt("current_page_num", readerView != null ? readerView.getDisplayedViewIndex() : currentPage - 1);
        else
            outState.putInt("current_page_num", this.currentPage);

        // Lets onCreate notice a rotation and convert the saved page.
        outState.putInt("orientation_val", this.orientation);
        outState.putBoolean("need_start_crop_image", needsCrop);
        // Session state is saved with each instance save.
        SessionManager sessionManager = SessionManager.getInstance(this);
        sessionManager.save();

        outState.putBoolean("isKeyBoardOpen", keyboardOpen);
        outState.putString("searchText", searchField.getText().toString());
        outState.putBoolean("isSearchCanceled", searchCanceled);
        // The displayed view index, or currentPage - 1 when no reader view exists.
        outState.putInt("mShouldDisplayPage", readerView != null ? readerView.getDisplayedViewIndex() : currentPage - 1);
        // Stored as a parcelable list, so the result items must be parcelable for the cast and the
        // save to work.
        outState.putParcelableArrayList("searchResults", (ArrayList) searchResults);
        outState.putParcelable("state", listState);
        // In landscape the core's real mode is saved; in portrait the core always shows one page,
        // so the two-page wish is saved. With orientation 0 nothing is saved and onCreate defaults
        // to true.
        if (this.orientation == 2) {
            outState.putBoolean("two_pages", pdfCore.getDisplayPages() == 2 ? true : false);
        } else if (this.orientation == 1) {
            outState.putBoolean("two_pages", twoPages);
        }
        if (progressDialogView != null) {
            progressDialogView.dismiss();
        }
    }

    /**
     * Reads from dataStore, which exists only after onCreate has finished.
     */
    protected final long getSavedProgress() {
        return dataStore.getProgress(newsfeedId);
    }

    protected final List getSavedSearchResults() {
        return dataStore.getItems(newsfeedId);
    }

    

    /**
     * A new intent for a running instance goes through handleIntent: another file restarts the
     * screen, the same file jumps to a page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    

    

    /**
     * Lets the sensor decide the screen orientation.
     */
    private void lockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    private final Runnable lockOrientationTask = () -> lockOrientation();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The cropped image's path arrives in the result intent's action.
                String filePath = data.getAction();

                Rect mRect = data.getParcelableExtra("crop-rect");
                Rect myRect = new Rect(mRect.left, mRect.top, mRect.right, mRect.bottom);

                // Article lookup uses the crop in screen coordinates against the page view on
                // display.
                PageView pageView = (PageView) readerView.getDisplayedView();
                Article article = pageView.getArticleIdByRect(myRect);

                ClippingEntity articleEntity = new ClippingEntity();
                articleEntity.setImagePath(filePath);
                // Landscape crops are stored as not portrait.
                if (this.orientation == 2)
                    articleEntity.setPortrait(false);
                else articleEntity.setPortrait(true);
                // Also sets the clipping's page number and placeholder id, which the article
                // branch then overwrites.
                Rect pageRect = convertRectToPage(mRect, articleEntity);
                if (article != null) {
                    articleEntity.setHasArticle(true);
                    articleEntity.setArticleId(article.getId());
                    articleEntity.setTitle(article.getTitle());
                    articleEntity.setContent(article.getContent());
                    articleEntity.setPageNumber(article.getPageNumber());
                } else {
                    // Without an article, a page segment of type 2 under the page-coordinate
                    // rectangle is stored with its data.
                    PageLink mSegment = pageView.getPageSegmentByRect(pageRect);
                    if (mSegment != null && mSegment.getType() == 2) {
                        articleEntity.setHasSegment(true);
                        articleEntity.setSegmentData(mSegment.getData());
                    }
                }
                articleEntity.setCropped(true);
                articleEntity.setRect(pageRect);
                articleEntity.setNewsfeedId(newsfeedId);
                dataStore.addClipping(articleEntity);
                needsCrop = false;
            } else if (resultCode == 80001) {
                needsCrop = true;
            } else if (resultCode == Activity.RESULT_CANCELED) {
                needsCrop = false;
            }
        }
    }

    /**
     * Does nothing when the core already shows the requested mode.
     */
    protected final void toggleDisplayPages(boolean shouldDisplayTwoPages) {
        if (isDualPage() == shouldDisplayTwoPages) {
            return;
        }

        this.twoPages = shouldDisplayTwoPages;
        // The core's mode changes first, so the counter and the new adapter use the new page count
        // per view.
        pdfCore.setDisplayPages(shouldDisplayTwoPages ? 2 : 1);
        updatePageNumber(this.readerView.getDisplayedViewIndex());
        getPageContainer().removeView(readerView);
        // The argument is read from the old reader view before createReaderView replaces it, and
        // restore=true converts that index to the new mode.
        createReaderView(this.readerView.getDisplayedViewIndex(), shouldDisplayTwoPages, true);
    }

    public boolean isSinglePageOnly() {
        return false;
    }

    /**
     * Clamps currentPage: an index above pageCount gives pageCount, a negative one gives 1, else
     * index + 1.
     */
    protected void updatePageNumber(int viewIndex) {
        if (viewIndex > this.pageCount) {
            this.currentPage = this.pageCount;
        } else if (viewIndex < 0) {
            this.currentPage = 1;
        } else {
            this.currentPage = viewIndex + 1;
        }
        if (pageRangeText == null) {
            return;
        }
        String currentPageString = String.valueOf(currentPage);
        // In landscape two-page mode index 0 shows "1" alone, an index whose doubled value equals
        // pageCount shows the last page alone, and any other shows the pair, so index 3 shows
        // pages 6 and 7.
        if (this.orientation == 2 && pdfCore.getDisplayPages() == 2) {
            int pageNo = viewIndex * 2;
            if (pageNo == this.pageCount) {
                currentPageString = String.valueOf(this.pageCount);
            } else if (viewIndex == 0) {
                currentPageString = String.valueOf(currentPage);
            } else {
                currentPageString = getString(R.string.page_range, pageNo, pageNo + 1);
            }
        }
        pageRangeText.setText(getString(R.string.page_numbers, currentPageString, pageCount));
    }

    /**
     * Builds a new popup and list for results restored after recreation; item taps go to
     * onPopupItemClicked and an outside touch marks the search canceled.
     */
    private void showSearchPopup(List searchResults) {
        searchPopup = new PopupWindow(getApplicationContext());
        searchPopup.setElevation(2.0F);
        Drawable background = getResources().getDrawable(R.drawable.smedia_white);
        searchPopup.setBackgroundDrawable(background);
        searchListView = new ListView(getApplicationContext());
        searchListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (searchField != null) {
            searchAdapter = new SearchResultAdapter(getApplicationContext(), searchResults, instance);
            searchListView.setAdapter(searchAdapter);
            listState = searchListView.onSaveInstanceState();

            searchListView.setAdapter(searchAdapter);

            background = getResources().getDrawable(R.drawable.smedia_bg_white);
            searchPopup.setBackgroundDrawable(background);
            searchPopup.setContentView(searchListView);
            searchListView.setOnItemClickListener((parent, view, position, id) -> onPopupItemClicked(searchResults, parent, view, position, id));
        }
        searchPopup.setOutsideTouchable(true);
        searchPopup.setFocusable(false);
        searchPopup.setTouchInterceptor(new PopupTouchListener(this));
        searchPopup.showAsDropDown(searchResultLayout);
        searchPopup.update(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public static boolean appResumed = false;

    /**
     * False once the core is released.
     */
    public static boolean isDualPage() {
        return pdfCore != null && pdfCore.getDisplayPages() == 2;
    }

    public static PdfActivity getInstance() {
        return instance;
    }

    public static String getNewsfeedId() {
        return newsfeedId;
    }

    /**
     * Set in onCreate and cleared in onDestroy, so it is null while no reader is open.
     */
    public static PdfActivity instance;
}
