/*
 * Reader screen built on PdfActivity that adds sections, page thumbnails and saved clippings, plus
 * printing and emailing of clippings. When the portrait-only resource flag is set, these appear in
 * slide-in panels whose views are looked up once in onCreate. On other layouts, each button opens
 * an AnchoredDialog held in progressDialog, and its views are looked up inside that dialog. Both
 * paths share the clippingAdapter field, which is rebuilt from saved search results whenever a
 * clipping list is shown. The delete, print and email handlers act on that adapter's current
 * selection. A static host callback and instance are set by getInstance and cleared in onDestroy.
 */
package com.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.view.HeaderGridView;
import com.view.RobotoCondensedTextView;
import com.view.RobotoTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AnchoredDialog;
import unnamed.BitmapPrintAdapter;
import unnamed.Clipping;
import unnamed.ClippingAdapter;
import unnamed.ClippingListener;
import unnamed.DocumentOutline;
import unnamed.MenuAnimator;
import unnamed.Preferences;
import unnamed.ReaderCallback;
import unnamed.ReaderSettings;
import unnamed.ThumbnailAdapter;
import unnamed.ThumbnailItem;
import unnamed.R;

public class SmediaReaderActivity extends PdfActivity implements ClippingListener {
    /**
     * Shared instance handed out by getInstance; cleared in onDestroy so the next getInstance call
     * builds a fresh one.
     */
    private static SmediaReaderActivity instance2;
    /**
     * Callback from the most recent getInstance call; copied into pageCallback at the start of
     * onCreate and used for share tracking, then reset to null in onDestroy.
     */
    private static ReaderCallback host;
    /**
     * Static, so one value serves every instance; it fills the first argument of the share message
     * built in toEmailClicked.
     */
    public static String shareTitle = ""; // used for email share
    private RobotoTextView sectionsTitle;
    private TextView pageSectionText;
    private ListView clippingsList;
    private LinearLayout emptyLayout;
    private LinearLayout readerMenu, clippingMenu, thumbnailMenu, clippingTools;
    private RobotoTextView clipBadge;
    private RelativeLayout mainReader;
    private ScrollView thumbnailScroll;
    private HeaderGridView thumbnailsGrid;
    private FrameLayout clippingAdd;
    private ClippingAdapter clippingAdapter;
    private TextView selectText, toEmailButton, clippingDeleteButton, clippingPrintButton;

    /**
     * Bitmaps for the current print job; the list is cleared and refilled on each print, so an
     * earlier job's bitmaps are replaced rather than added to.
     */
    private final ArrayList pageBitmaps = new ArrayList<>();
    /**
     * The open anchored dialog, if any. At most one exists because each dialog opener calls
     * dismissDialog first, and dismissDialog sets this to null so the tablet handlers can test for
     * an open dialog.
     */
    private AnchoredDialog progressDialog;

    public SmediaReaderActivity() {
    }

    /**
     * Stores host on every call, even when the instance already exists, so the latest caller's
     * callback wins; the instance is created only on the first call after start or after
     * onDestroy.
     */
    public static SmediaReaderActivity getInstance(ReaderCallback host) {
        SmediaReaderActivity.host = host;
        if (instance2 == null) {
            instance2 = new SmediaReaderActivity();
        }
        return instance2;
    }

    /**
     * Zooms the reader to the tapped clipping's stored rectangle on its page. If the phone
     * clipping panel is shown, the reader menu is hidden and the panel is toggled away.
     */
    private void onClippingItemClicked(int position) {
        RectF rectF = null;
        Clipping articleResult = (Clipping) clippingAdapter.getItem(position);
        if (articleResult != null) {
            rectF = articleResult.getRect();
            int page = articleResult.getPage();
            zoomToRect(rectF, page);
        }
        if (clippingMenu.getVisibility() == View.VISIBLE) {
            if (readerMenu.getVisibility() == View.VISIBLE) {
                readerMenu.setVisibility(View.GONE);
            }
            new MenuAnimator(getApplicationContext()).togglePanel(mainReader, clippingMenu);
        }
    }

    private void zoomToRect(RectF rect, int page) {
        // Rounds each edge to the nearest integer before calling the page-and-Rect overload; for
        // example, a left edge of 10.4 becomes 10 and a right edge of 20.6 becomes 21.
        zoomToRect(page, new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom)));
    }

    private void updateClippingButtons() {
        // Keeps the phone panel's email, delete and print buttons in step with the adapter's
        // selection; this runs whenever the selection changes.
        if (clippingAdapter.hasSelection()) {
            toEmailButton.setEnabled(true);
            clippingDeleteButton.setEnabled(true);
            clippingPrintButton.setEnabled(true);
        } else {
            toEmailButton.setEnabled(false);
            clippingDeleteButton.setEnabled(false);
            clippingPrintButton.setEnabled(false);
        }
    }

    private void onSectionItemClicked(List sections, AdapterView parent, View view, int position, long id) {
        // The section's page number goes through toViewIndex, which depends on single or double
        // page mode, before the reader is moved; the reader menu is then toggled.
        setDisplayedPage(this.toViewIndex(((DocumentOutline.Section) sections.get(position)).getPage()));
        ReaderCallback host = SmediaReaderActivity.host;
        new MenuAnimator(parent.getContext()).toggleMenu(mainReader, readerMenu);
    }

    /**
     * Handles a tap in the phone thumbnail grid, whose positions include the header cells, so the
     * position is shifted before items is indexed.
     */
    private void onThumbnailItemClicked(ThumbnailAdapter thumbnailAdapter, List items, AdapterView parent, View view, int pos, long l) {
        // the grid's header row occupies the first positions
        final int page = pos - 4;
        // The shifted index serves both as the adapter's selected position and as the index into
        // items; for example, grid position 5 becomes index 1, the first thumbnail file after the
        // placeholder at index 0.
        thumbnailAdapter.setSelectedPosition(page);
        final int page2 = ((ThumbnailItem) items.get(page)).getPage();
        setDisplayedPage(toViewIndex(page2));
        if (readerMenu.getVisibility() == View.VISIBLE) {
            readerMenu.setVisibility(View.GONE);
        }
        new MenuAnimator(getBaseContext()).togglePanel(mainReader, thumbnailMenu);
    }

    /**
     * Dialog counterpart of onClippingItemClicked: it makes the same zoom to the clipping, then
     * closes the anchored dialog instead of a panel.
     */
    private void onClippingDialogItemClicked(int position) {
        RectF rectF = null;
        Clipping articleResult = (Clipping) clippingAdapter.getItem(position);
        if (articleResult != null) {
            rectF = articleResult.getRect();
            int page = articleResult.getPage();
            zoomToRect(rectF, page);
        }
        dismissDialog();
    }

    /**
     * Orders files by the first run of three or more digits in each name. For example, t_012.png
     * against t_003.png gives 12 - 3 = 9, so t_012.png sorts later. A name without such a run is
     * parsed whole by Integer.parseInt, which throws NumberFormatException for a non-numeric name.
     */
    private static int compareByPageNumber(Pattern pattern, File o1, File o2) {
        String fileName
                = o1.getName();
        Matcher matcher = pattern.matcher(fileName);
        if (matcher.find()) {
            fileName
                    = fileName.substring(matcher.start(), matcher.end());
        }
        String index1
                = fileName
                ;
        fileName = o2.getName();
        matcher = pattern.matcher(fileName);
        if (matcher.find()) {
            fileName
                    = fileName.substring(matcher.start(), matcher.end());
        }
        String index2
                = fileName
                ;
        int pg1
                = Integer.parseInt(index1);
        int pg2
                = Integer.parseInt(index2);
        return pg1
                - pg2;
    }

    private void updateSectionTitleVisibility() {
        // getLocationOnScreen fills x and y in screen pixels; only y is used.
        int[] position = new int[2];
        pageSectionText.getLocationOnScreen(position);
        int y = position[1];

        // The sections title is shown once the page-section label has scrolled to within 50 pixels
        // of the screen top, and hidden while the label is lower.
        if (y <= 50)
            sectionsTitle.setVisibility(View.VISIBLE);
        else
            sectionsTitle.setVisibility(View.GONE);
    }

    private void onSectionDialogItemClicked(List sections, AdapterView parent, View view, int position, long id) {
        // Unlike the phone handler, this sets the view index on readerView directly and closes the
        // dialog instead of toggling the menu.
        int pos = toViewIndex(((DocumentOutline.Section) sections.get(position)).getPage());
        readerView.setDisplayedViewIndex(pos);
        if (host != null) {
            PdfActivity.getNewsfeedId();
        }
        dismissDialog();
    }

    /**
     * The dialog grid has no header, so the tapped position indexes items directly; position 0 is
     * the placeholder item with page 0.
     */
    private void onThumbnailDialogItemClicked(GridView view, List items, AdapterView parent, View dialogView, int page, long id) {
        ThumbnailAdapter adapter = (ThumbnailAdapter) view.getAdapter();
        adapter.setSelectedPosition(page);
        final int page2 = ((ThumbnailItem) items.get(page)).getPage();
        final int index2 = toViewIndex(page2);
        readerView.setDisplayedViewIndex(index2);
        dismissDialog();
    }

    /**
     * Looks the buttons up inside the open dialog on each call, since dialog views are not kept in
     * fields; does nothing when no dialog is open.
     */
    private void updateDialogButtons() {
        if (progressDialog != null) {
            TextView toEmailButton = progressDialog.findViewById(R.id.toemail);
            TextView clippingDeleteButton = progressDialog.findViewById(R.id.tv_clipping_delete);
            TextView clippingPrintButton = progressDialog.findViewById(R.id.tv_clipping_print);
            boolean hasSelected = clippingAdapter.hasSelection();
            toEmailButton.setEnabled(hasSelected);
            clippingDeleteButton.setEnabled(hasSelected);
            clippingPrintButton.setEnabled(hasSelected);
        }
    }

    /**
     * Adds the page-thumbnails header view to the phone grid and shows or hides the separate title
     * view as the grid scrolls.
     */
    private void addThumbnailHeader() {
        final RobotoTextView title = findViewById(R.id.page_thumbnails_page__title);
        RobotoCondensedTextView header = (RobotoCondensedTextView) LayoutInflater.from(this.getBaseContext())
                .inflate(R.layout.smedia_header_roboto_new, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(layoutParams);
        header.setText(this.getString(R.string.page_thumbnails));
        thumbnailsGrid.addHeaderView(header);
        thumbnailsGrid.refreshHeaders();
        thumbnailsGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the first visible item is position 0, the header is on screen, so the
                // title is hidden; once the grid scrolls past it, the title is shown. The
                // visibility checks avoid setting the same state on every scroll callback.
                if (firstVisibleItem == 0) {
                    if (title.getVisibility() == View.VISIBLE)
                        title.setVisibility(View.GONE);
                } else {
                    if (title.getVisibility() == View.GONE)
                        title.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showClippings() {
        // A new adapter is built from the saved results each time the panel opens, replacing
        // whatever adapter the field held before.
        List saved = this.getSavedSearchResults();
        clippingAdapter = new ClippingAdapter(this, saved, this);
        // When there are no clippings, the new adapter is not attached to the list; only the empty
        // layout and the disabled select button show that state. The click and selection listeners
        // are still set on the new adapter.
        if (!clippingAdapter.isEmpty()) {
            clippingsList.setAdapter(clippingAdapter);
            clippingsList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            selectText.setEnabled(true);
        } else {
            clippingsList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            selectText.setEnabled(false);
        }

        clippingAdapter.setOnClippingClickListener((position) -> {

            onClippingItemClicked(position);
        });

        clippingAdapter.setOnSelectionChangedListener(() -> {
            this.updateClippingButtons();
        });
    }

    private void setupSectionsPhone() {
        try {
            // Any exception while reading sections closes the activity and shows a toast; with no
            // sections, the list gets no adapter.
            final List sections = this.documentHelper.getSections();
            if (sections.size() > 0) {
                String[] items;
                int i;
                items = new String[sections.size()];

                // Titles are copied in order, so list position i maps back to sections.get(i) in
                // onSectionItemClicked.
                for (i = 0; i < items.length; ++i) {
                    DocumentOutline.Section section = (DocumentOutline.Section) sections.get(i);
                    items[i] = section.getTitle();
                }
                ArrayAdapter adapter = new ArrayAdapter(this, R.layout.smedia_list_item_section, items);
                ListView sectionList = findViewById(R.id.sections_phone);
                sectionList.setAdapter(adapter);
                sectionList.setOnItemClickListener((parent, view, position, id) -> {
                    this.onSectionItemClicked(sections, parent, view, position, id);
                });
            }
        } catch (Exception e) {
            this.finish();
            Toast.makeText(this, "Some error occurred, Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupThumbnailsPhone() {
        // setup thumbnails
        List items;
        ThumbnailAdapter adapter;
        // The header is added only when the grid has none, so calling this again does not stack
        // headers.
        if (this.thumbnailsGrid.getHeaderViewCount() == 0) {
            this.addThumbnailHeader();
        }
        try {
            // items begins with the placeholder added by listThumbnailFiles, so the size check
            // passes even when no page files were found.
            items = this.listThumbnailFiles(this.pagePngDir);
            if (items.size() > 0) {
                adapter = new ThumbnailAdapter(this, items, pdfCore);
                thumbnailsGrid.setAdapter(adapter);
                // currentPage is used as an index into items, the same index space the click
                // handler uses after removing the header offset.
                adapter.setSelectedPosition(currentPage);
                thumbnailsGrid.setOnItemClickListener((parent, view, position, id) -> {
                    this.onThumbnailItemClicked(adapter, items, parent, view, position, id);
                });
            }
        } catch (Exception e) {
            // A failure here logs a tag, shows a long toast and closes the reader.
            Log.e("THUMBNAIL", "ISSUE_HERE_2");
            Toast.makeText(this.getApplicationContext(), "Cannot open the PDF now." +
                    "Please try again later", Toast.LENGTH_LONG).show();
            this.finish();
        }
    }

    /**
     * Replaces the shared clippingAdapter field with an adapter wired to the dialog handlers, so
     * later delete, print and email actions work on the dialog's list.
     */
    private void setupClippingsDialog() {
        List saved = this.getSavedSearchResults();
        clippingAdapter = new ClippingAdapter(this, saved, this);
        clippingAdapter.setOnClippingClickListener((position) -> {
            this.onClippingDialogItemClicked(position);
        });
        clippingAdapter.setOnSelectionChangedListener(() -> {
            this.updateDialogButtons();
        });
    }

    private void dismissDialog() {
        if (progressDialog != null) {
            // Set to null after dismissing, so the tablet handlers' null checks see that no dialog
            // is open.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Each selected clipping is removed first from persistent storage and then from the adapter.
     */
    private void removeSelectedClippings() {
        List selected = clippingAdapter.getSelected();
        Iterator iterator = selected.iterator();

        while (iterator.hasNext()) {
            Clipping clipping = (Clipping) iterator.next();
            dataStore.deleteClipping(clipping);
            clippingAdapter.remove(clipping);
        }
    }

    private Uri getFileUri(File outputMediaFile) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(SmediaReaderActivity.this.getApplicationContext(), SmediaReaderActivity.this.getPackageName() + ".fileprovider", outputMediaFile);
        } else {
            return Uri.fromFile(outputMediaFile);
        }
    }

    @Override
    public int toViewIndex(int idx) {
        // Maps a 1-based page number to a reader view index. In single-page mode, page 5 gives 4.
        // Otherwise integer division pairs the pages, so page 1 gives 0 and pages 4 and 5 both
        // give 2.
        return pdfCore.getDisplayPages() == 1 ? idx - 1 : idx / 2;
    }

    /**
     * Closes any dialog and starts the crop, then closes the phone clipping panel if it is shown.
     * clippingMenu is null-checked because findViewById returns null when the layout lacks that
     * view.
     */
    public void addClippingClicked(View view) {
        dismissDialog();
        this.startCropImage();
        if (clippingMenu != null && clippingMenu.getVisibility() == View.VISIBLE) {
            if (readerMenu.getVisibility() == View.VISIBLE) {
                readerMenu.setVisibility(View.GONE);
            }
            new MenuAnimator(this).togglePanel(mainReader, clippingMenu);
        }
    }

    public void clippingDeletePhone(View view) {
        // After deletion nothing is selected, so the three action buttons are disabled. When the
        // list becomes empty, the panel returns to its empty state: add button shown, tools
        // hidden.
        removeSelectedClippings();
        toEmailButton.setEnabled(false);
        clippingPrintButton.setEnabled(false);
        clippingDeleteButton.setEnabled(false);
        if (clippingAdapter.isEmpty()) {
            selectText.setEnabled(false);
            selectText.setText(R.string.select);
            clippingAdd.setVisibility(View.VISIBLE);
            clippingTools.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void clippingDeleteTablet(View view) {
        // Same as the phone version, but works on views found in the open dialog; with no dialog
        // open, only the deletion happens.
        removeSelectedClippings();
        if (progressDialog != null) {
            TextView toEmailButton = progressDialog.findViewById(R.id.toemail);
            TextView clippingDeleteButton = progressDialog.findViewById(R.id.tv_clipping_delete);
            TextView clippingPrintButton = progressDialog.findViewById(R.id.tv_clipping_print);
            toEmailButton.setEnabled(false);
            clippingDeleteButton.setEnabled(false);
            clippingPrintButton.setEnabled(false);
            if (clippingAdapter.isEmpty()) {
                FrameLayout clippingAdd = progressDialog.findViewById(R.id.clipping_add);
                LinearLayout clippingTools = progressDialog.findViewById(R.id.clipping_tools);
                TextView selectText = progressDialog.findViewById(R.id.tv_select);
                LinearLayout emptyLayout = progressDialog.findViewById(R.id.empty);
                selectText.setEnabled(false);
                selectText.setText(R.string.select);
                clippingAdd.setVisibility(View.VISIBLE);
                clippingTools.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void clippingPrintClicked(View view) {
        List selected = clippingAdapter.getSelected();
        PrintManager printManager = (PrintManager) this.getSystemService(PRINT_SERVICE);
        String jobName = this.getString(R.string.print_job_name, new Object[]{getPublication()});
        // The list is reused across jobs, so it is cleared before decoding; bitmaps are added in
        // selection order and passed to the print adapter as they are.
        pageBitmaps.clear();
        for (Object o : selected) {
            Clipping clipping = (Clipping) o;
            Bitmap bitmap = BitmapFactory.decodeFile(clipping.getImagePath());
            pageBitmaps.add(bitmap);
        }

        // requireNonNull throws NullPointerException if no print service is returned, instead of
        // calling print on null.
        Objects.requireNonNull(printManager).print(jobName, new BitmapPrintAdapter(this, pageBitmaps), null);
    }

    public void clippingsClicked(View view) {
        dismissDialog();
        // The dialog closes on an outside touch and is placed with Position.BOTTOM relative to the
        // tapped button.
        progressDialog = (new AnchoredDialog(this)).configure().setOutsideDismiss(true).setPosition(AnchoredDialog.Position.BOTTOM);
        View clippingsLayout = LayoutInflater.from(this).inflate(R.layout.smedia_64bit_clipping_list, null);
        progressDialog.setContent(clippingsLayout).setAnchor(view).show();
        ListView clippingsList = clippingsLayout.findViewById(R.id.clippings_tablet);
        LinearLayout emptyLayout = clippingsLayout.findViewById(R.id.empty);
        TextView selectText = clippingsLayout.findViewById(R.id.tv_select);
        // setupClippingsDialog replaces clippingAdapter, so the emptiness check below is on the
        // dialog's own adapter.
        this.setupClippingsDialog();
        if (!clippingAdapter.isEmpty()) {
            clippingsList.setAdapter(clippingAdapter);
            clippingsList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            selectText.setEnabled(true);
        } else {
            // Unlike the phone panel, an empty list hides the list view here.
            clippingsList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            selectText.setEnabled(false);
        }

    }

    public void closeClippingClicked(View view) {
        if (clippingMenu.getVisibility() == View.VISIBLE) {
            readerMenu.setVisibility(View.GONE);
            new MenuAnimator(this).togglePanel(mainReader, clippingMenu);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InputMethodManager imm;
        // A press outside a focused text field clears its focus and hides the keyboard, and the
        // event is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = this.getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw event coordinates and the global visible rect are both in screen
                // coordinates, so the test works whatever the field's parent layout.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    this.getBaseContext();
                    imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void doneThumbnailsClicked(View view) {
        readerMenu.setVisibility(View.GONE);
        new MenuAnimator(this).togglePanel(mainReader, thumbnailMenu);
    }

    public void doublePageClicked(View view) {
        // Toggles only when not already in two-page mode, so a second tap on the selected option
        // does not flip back to single page.
        if (pdfCore.getDisplayPages() != 2) {
            this.toggleDisplayPages(true);
        }
    }

    public void menuClicked(View view) {
        new MenuAnimator(this).toggleMenu(mainReader, readerMenu);
        if (clipBadge != null) {
            // The badge shows the value of getSavedProgress, refreshed each time the menu is
            // toggled.
            clipBadge.setText(String.valueOf(this.getSavedProgress()));
        }
    }

    @Override
    public void onBackPressed() {
        // The first non-null menu decides which panel is toggled away; every branch then finishes
        // the activity.
        if (readerMenu != null) {
            if (readerMenu.getVisibility() == View.VISIBLE) {
                new MenuAnimator(this).toggleMenu(mainReader, readerMenu);
            }
            this.finish();
        } else if (thumbnailMenu != null) {
            if (thumbnailMenu.getVisibility() == View.VISIBLE) {
                readerMenu.setVisibility(View.GONE);
                new MenuAnimator(this).togglePanel(mainReader, thumbnailMenu);
            }
            this.finish();
        } else if (clippingMenu != null) {
            if (clippingMenu.getVisibility() == View.VISIBLE) {
                readerMenu.setVisibility(View.GONE);
                new MenuAnimator(this).togglePanel(mainReader, clippingMenu);
            }
            this.finish();
        } else {
            this.finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // host is copied into pageCallback before super.onCreate, so it is already set while the
        // parent's creation runs.
        pageCallback = host;

        super.onCreate(savedInstanceState);

        // Views are looked up only after super.onCreate; an id missing from the current layout
        // leaves its field null, which is why several handlers null-check them.
        mainReader = findViewById(R.id.main_reader);
        ReaderSettings.readerActive = true;
        readerMenu = findViewById(R.id.reader_menu);
        thumbnailsGrid = findViewById(R.id.thumbnails_phone);
        clippingMenu = findViewById(R.id.clipping_menu);
        clipBadge = findViewById(R.id.clip_badge);
        thumbnailMenu = findViewById(R.id.thumbnail_menu);
        clippingTools = findViewById(R.id.clipping_tools);
        selectText = findViewById(R.id.tv_select);
        toEmailButton = findViewById(R.id.toemail);
        clippingDeleteButton = findViewById(R.id.tv_clipping_delete);
        clippingPrintButton = findViewById(R.id.tv_clipping_print);
        clippingAdd = findViewById(R.id.clipping_add);
        clippingsList = findViewById(R.id.clippings_tablet);
        emptyLayout = findViewById(R.id.empty);

        // The portrait-only resource flag selects the phone setup with in-place sections and
        // thumbnails; otherwise the one-page and two-page radio buttons are synced to the stored
        // dual-page setting.
        if (this.getResources().getBoolean(R.bool.smedia_portrait_only)) {
            thumbnailScroll = findViewById(R.id.thumbnail_scrollview);
            sectionsTitle = findViewById(R.id.thumbnail_sections_title);
            pageSectionText = findViewById(R.id.thumbnail_page_section);
            // The scroll listener needs thumbnailScroll, so it is attached only after that view is
            // found.
            this.addScrollListener();
            this.setupSectionsPhone();
            this.setupThumbnailsPhone();
        } else {
            RadioButton onePageButton = findViewById(R.id.one_page);
            RadioButton twoPageButton = findViewById(R.id.two_page);
            if (onePageButton != null && twoPageButton != null) {
                boolean dual = PdfActivity.isDualPage();
                onePageButton.setChecked(!dual);
                twoPageButton.setChecked(dual);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (readerView != null) {
            // The last shown view index is saved under "saved" plus the newsfeed id, and the page
            // mode under the id plus "displayPages", so both values are kept per newsfeed id.
            Preferences.getInstance(this).saveLastPage("saved" + PdfActivity.getNewsfeedId(), readerView.getDisplayedViewIndex());
        }
        if (pdfCore != null)
            Preferences.getInstance(this).saveDisplayPages(PdfActivity.getNewsfeedId() + "displayPages", pdfCore.getDisplayPages());
        // Clearing the statics lets getInstance build a new instance and drops the reference to
        // the destroyed one.
        host = null;
        instance2 = null;
    }

    public void pageClippingsClicked(View view) {
        // Switches from the reader menu to the clipping panel and rebuilds its list from saved
        // results.
        new MenuAnimator(this).togglePanel(readerMenu, clippingMenu);
        this.showClippings();
    }

    /**
     * Reselects currentPage on the grid's ThumbnailAdapter before the thumbnail panel is toggled
     * in.
     */
    public void pageThumbnailsClicked(View view) {
        ((ThumbnailAdapter) thumbnailsGrid.getRealAdapter()).setSelectedPosition(currentPage);
        new MenuAnimator(this).togglePanel(readerMenu, thumbnailMenu);
    }

    public void sectionsClicked(View view) {
        dismissDialog();
        progressDialog = (new AnchoredDialog(this)).configure().setOutsideDismiss(true).setPosition(AnchoredDialog.Position.BOTTOM);
        View sectionsLayout = LayoutInflater.from(this).inflate(R.layout.smedia_sections_list_new, null);
        ListView sectionsList = sectionsLayout.findViewById(R.id.sections_tablet);

        // Unlike setupSectionsPhone, there is no exception handling here, and an empty outline
        // gives an empty list in the dialog.
        final List sections = this.documentHelper.getSections();
        String[] items = new String[sections.size()];

        for (int i = 0; i < items.length; ++i) {
            DocumentOutline.Section section = (DocumentOutline.Section) sections.get(i);
            items[i] = section.getTitle();
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.smedia_list_item_section, items);
        sectionsList.setAdapter(adapter);
        sectionsList.setOnItemClickListener((parent, viewx, position, id) -> {
            this.onSectionDialogItemClicked(sections, parent, viewx, position, id);
        });
        progressDialog.setContent(sectionsLayout).setAnchor(view).show();
    }

    public void selectClippingPhone(View view) {
        // Leaving select mode clears the selection list and disables the actions, so re-entering
        // select mode starts with nothing selected.
        clippingAdapter.toggleSelectMode();
        clippingAdd.setVisibility(clippingAdapter.isSelectMode() ? View.GONE : View.VISIBLE);
        clippingTools.setVisibility(clippingAdapter.isSelectMode() ? View.VISIBLE : View.GONE);
        if (clippingAdapter.isSelectMode()) {
            selectText.setText(this.getString(R.string.cancel));
        } else {
            selectText.setText(this.getString(R.string.select));
            clippingAdapter.getSelected().clear();
            toEmailButton.setEnabled(false);
            clippingDeleteButton.setEnabled(false);
            clippingPrintButton.setEnabled(false);
        }
    }

    public void selectClippingTablet(View view) {
        if (progressDialog != null) {
            FrameLayout clippingAdd = this.progressDialog.findViewById(R.id.clipping_add);
            LinearLayout clippingTools = this.progressDialog.findViewById(R.id.clipping_tools);
            TextView clippingText = this.progressDialog.findViewById(R.id.tv_select);
            // On leaving select mode, the dialog buttons are refreshed from the adapter's
            // selection rather than cleared.
            clippingAdapter.toggleSelectMode();
            clippingAdd.setVisibility(clippingAdapter.isSelectMode() ? View.GONE : View.VISIBLE);
            clippingTools.setVisibility(clippingAdapter.isSelectMode() ? View.VISIBLE : View.GONE);
            if (clippingAdapter.isSelectMode()) {
                clippingText.setText(this.getString(R.string.cancel));
            } else {
                clippingText.setText(R.string.select);
                this.updateDialogButtons();
            }
        }
    }

    /**
     * Mirror of doublePageClicked: it toggles only when not already in single-page mode.
     */
    public void singlePageClicked(View view) {
        if (pdfCore.getDisplayPages() != 1) {
            this.toggleDisplayPages(false);
        }
    }

    public void thumbnailsClicked(View view) {
        dismissDialog();
        progressDialog = (new AnchoredDialog(this)).configure().setOutsideDismiss(true).setPosition(AnchoredDialog.Position.BOTTOM);
        try {
            // Any failure while listing or showing thumbnails shows a toast and finishes the
            // activity; the dialog object is created first but is shown only when there are items.
            final List items = this.listThumbnailFiles(this.pagePngDir);
            if (items != null && !items.isEmpty()) {

                // This grid has no header, so its positions line up with items directly.
                ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(this.getApplicationContext(), items, pdfCore);
                View layout = LayoutInflater.from(this).inflate(R.layout.thumbnail_list, null);
                GridView dialogGrid = layout.findViewById(R.id.thumbnail_list);
                dialogGrid.setAdapter(thumbnailAdapter);
                thumbnailAdapter.setSelectedPosition(currentPage);
                dialogGrid.setOnItemClickListener((parent, view2, position, id) -> {
                    this.onThumbnailDialogItemClicked(dialogGrid, items, parent, view2, position, id);
                });
                progressDialog.setContent(layout).setAnchor(view).show();
            }
        } catch (Exception e) {
            Log.e("THUMBNAIL", "ISSUE_HERE_5");
            Toast.makeText(this.getApplicationContext(), this.getString(R.string.cannot_open_pdf), Toast.LENGTH_LONG).show();
            this.finish();
        }
    }

    public void toEmailClicked(View view) {
        // Nothing is shared from an empty list. The share is tracked with host before the
        // selection is checked, so a tap with nothing selected is still tracked.
        if (clippingAdapter.isEmpty()) {
            return;
        }

        if (host != null) {
            host.trackShare();
        }

        List selected = clippingAdapter.getSelected();
        if (selected.isEmpty()) {
            Toast.makeText(this.getApplicationContext(), this.getString(R.string.select_clipping_to_share),
                    Toast.LENGTH_SHORT).show();
        } else {
            String shareMessage = this.getString(R.string.smedia_share_clipping, new Object[]{shareTitle, getPublication()});
            StringBuilder share = new StringBuilder(shareMessage);
            ArrayList<Uri> uris = new ArrayList<>();
            Intent emailIntent = new Intent("android.intent.action.SEND_MULTIPLE");
            String delim = System.lineSeparator();
            emailIntent.setType("text/html");
            emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{""});
            emailIntent.putExtra("android.intent.extra.SUBJECT", "");

            for (int i = 0; i < selected.size(); ++i) {
                Clipping clipping = (Clipping) selected.get(i);
                share.append(delim).append(clipping.getTitle()).append(delim).append(clipping.getText()).append(delim);
                File imageFile = new File(clipping.getImagePath());
                // Each clipping image is attached as a Uri from getFileUri, in the same order as
                // the text entries.
                uris.add(this.getFileUri(imageFile));
            }

            emailIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            share.append("Copyright\u00a0\u00a9 2020 " + getPublication());
            String shareText = share.toString();
            emailIntent.putExtra("android.intent.extra.TEXT", shareText);

            // grant read access to the attached clipping images
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.startActivity(Intent.createChooser(emailIntent, this.getString(R.string.send_email)));

        }
    }

    @Override
    protected void onPageChanged() {
        super.onPageChanged();
        // Turning the page closes the reader menu if it is open.
        if (readerMenu != null && readerMenu.getVisibility() == View.VISIBLE) {
            new MenuAnimator(this).toggleMenu(mainReader, readerMenu);
        }
    }

    /**
     * Returns a placeholder with page 0 and an empty path, followed by the t_ files in page order.
     * For example, t_002.png, p_010.png and t_010.png give placeholder, page 2, page 10, with
     * p_010.png skipped.
     */
    public List listThumbnailFiles(String pdfPagesPath) {
        ArrayList items = new ArrayList();

        try {
            ThumbnailItem item = new ThumbnailItem();
            item.setPage(0);
            item.setPath("");
            items.add(item);
            File rootDirectory = new File(pdfPagesPath);
            // listFiles returns null when the path is not a readable directory; the sort then
            // throws, and the list holds only the placeholder.
            File[] files = rootDirectory.listFiles();
            final Pattern pattern = Pattern.compile("[0-9]{3,}");

            // Sorting covers every file, including ones later skipped, so each name needs a run of
            // three or more digits; otherwise parseInt throws and the list stops at the
            // placeholder.
            Arrays.sort(files, (o1, o2) -> {

                return compareByPageNumber(pattern, o1, o2);
            });

            File[] sortedFiles = files;
            int count = files.length;

            for (int index = 0; index < count; ++index) {
                File file = sortedFiles[index];
                String name = file.getName();
                if (file.isFile() && name.startsWith("t_")) {
                    Matcher matcher = pattern.matcher(name);
                    ThumbnailItem item2 = new ThumbnailItem();
                    // The page comes from the first digit run in the name, or 0 if there is none.
                    item2.setPage(matcher.find() ? Integer.parseInt(name.substring(matcher.start(), matcher.end())) : 0);
                    item2.setPath(file.getAbsolutePath());
                    items.add(item2);
                }
            }
        } catch (Exception e) {
            Log.d("getThumbnailsItems", Objects.requireNonNull(e.getMessage()));
        }
        return items;
    }

    private void addScrollListener() {
        // Runs on every scroll change of the thumbnail scroll view, so the sections title follows
        // the label's position.
        thumbnailScroll.getViewTreeObserver().addOnScrollChangedListener(() -> {
            this.updateSectionTitleVisibility();
        });
    }

    public void goBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void removeClipping(Clipping clipping) {
        dataStore.deleteClipping(clipping);
    }
}
