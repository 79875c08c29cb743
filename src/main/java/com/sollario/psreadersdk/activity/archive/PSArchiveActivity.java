/*
 * Shows a grid of a publication's downloaded editions, filtered by a month and year the user
 * picks, and opens the reader when an edition is tapped. Each resume calls loadArchive, which asks
 * the content manager for the publication. The delivered edition list is merged into mEditions by
 * updateList, and loadAdapter then binds it to the RecyclerView through applyLayoutManager. The
 * date dialog only stores pending values; pressing OK writes them into mFilterCalendar, reformats
 * mFilterDate and reloads. The action-manager observer is added in setupComponents, enabled on
 * resume, disabled on pause and removed on destroy.
 */
package com.sollario.psreadersdk.activity.archive;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.psreadersdk.R;
import com.sollario.psreadersdk.adapter.archive.PSArchiveAdapter;
import com.sollario.psreadersdk.widget.ItemOffsetDecoration;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.CustomToolbarActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericView;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.util.PSUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as an action observer, so toolbar and navigation-bar actions such as closing the view or
 * opening the date picker arrive through handleAction.
 */
public class PSArchiveActivity extends CustomToolbarActivity implements IActionListener {
    /**
     * Passed as the source of every ContentException this class reports, so errors can be traced
     * back to this screen.
     */
    private static final String TAG = "PS_" + PSArchiveActivity.class.getSimpleName();

    /**
     * Inflated once and then reused, so each later showing of the cached dialog keeps whatever the
     * user last scrolled to.
     */
    protected DatePicker mDatePicker;
    protected AlertDialog mDatePickerDialog;
    /**
     * Created once by getAdapter; a null value means no editions have been bound yet, and
     * applyLayoutManager does nothing while it is null.
     */
    protected PSArchiveAdapter mDemoAdapter;
    /**
     * Set directly from the first delivered list, then changed in place by later updateList calls;
     * adapter positions index into it in onAdapterItemClicked.
     */
    protected List<ReaderEdition> mEditions;
    protected RecyclerView mRecyclerView;

    /**
     * Empty until the first loadArchive(String) stores an id; the no-argument loadArchive then
     * reuses it.
     */
    protected String mPublicationGuid;
    /**
     * The date filter sent as ContentOptions.date; an empty value makes loadArchive rebuild it
     * from mFilterCalendar.
     */
    protected String mFilterDate;
    /**
     * Starts at the current time, so the first load filters by today's date until the user
     * confirms another month.
     */
    protected Calendar mFilterCalendar = Calendar.getInstance();
    /**
     * A value of -1 means the picker has not reported a change since the last clear;
     * onPositiveBtnClicked skips such fields.
     */
    protected int mUpdatedYear = -1;
    protected int mUpdatedMonth = -1;
    protected int mUpdatedDay = -1;

    /**
     * Applies a grid layout manager using the configured archive column count,
     * falling back to the archive_horizontal_count resource
     */
    protected void applyLayoutManager() {
        try {
            if (mDemoAdapter != null) {
                PSConfig demoConfig = getConfig();
                int gridColumnCount = 0;
                if (demoConfig != null) {
                    PSConfigGenericView archiveConfig = demoConfig.getArchive();
                    if (archiveConfig != null) {
                        PSConfigGenericViewSettings viewSettings = archiveConfig.getSettings();
                        if (viewSettings != null) {
                            gridColumnCount = viewSettings.columns;
                        }
                    }
                }

                // Zero or a negative count from the config falls back to the resource. For
                // example, columns = 3 gives three columns, while columns = 0 or a missing archive
                // config reads archive_horizontal_count.
                if (gridColumnCount <= 0) {
                    gridColumnCount = getResources().getInteger(R.integer.archive_horizontal_count);
                }

                // A new manager is built on every call. When this runs after a configuration
                // change, the resource is read again and so gets the value for the new
                // configuration.
                GridLayoutManager layoutManager = new GridLayoutManager(this, gridColumnCount);
                mRecyclerView.setLayoutManager(layoutManager);
                mDemoAdapter.notifyDataSetChanged();
            }
        } catch (Resources.NotFoundException e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        } //End of Try / Catch
    } //End of applyLayoutManager()

    @Override
    protected void doPostOnResume(boolean rotated) {
        super.doPostOnResume(rotated);
        try {
            // Enables the observer before loading, so actions raised while the archive loads reach
            // handleAction.
            ReaderManagerInstance.getInstance().getActionManager().enableObserver(this);
            // Reloads on every resume, including after rotation. updateList then merges the result
            // rather than rebuilding the list.
            loadArchive();
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        } //End of Try / Catch
    } //End of doPostOnResume(boolean rotated)

    protected PSArchiveAdapter getAdapter(List<ReaderEdition> editions, View.OnClickListener onClickListener) {
        // Later calls return the existing adapter and ignore both arguments.
        if (mDemoAdapter == null) {
            mDemoAdapter = new PSArchiveAdapter(editions, onClickListener);
            mRecyclerView.setAdapter(mDemoAdapter);
        }

        return mDemoAdapter;
    } //End of getAdapter()

    @Override
    protected IConfigNavigationBar getConfigFooterNavBar() {
        // Unlike applyLayoutManager, this reads the archive config with no null checks. Its
        // callers run it inside their own try blocks.
        return getConfig().getArchive().getFooter();
    } //End of getConfigFooterNavBar()

    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar() {
        return getConfig().getArchive().getHeader();
    } //End of getConfigHeaderNavBar()

    @Override
    protected PSConfigGenericViewSettings getConfigSettings() {
        return getConfig().getArchive().getSettings();
    } //End of getConfigSettings()

    @Override
    public int getLayout() {
        return R.layout.demo_archive_activity;
    } //End of getLayout()

    protected int getTargetLayoutId() {
        return com.sollario.reader_sdk.R.id.reader_fragment_target;
    } //End of getTargetLayoutId()

    @Override
    public boolean handleAction(Action action) {
        if (action != null) {
            try {
                Action.ActionName actionName = action.getName();
                HashMap<Action.ActionParam, Object> actionParimsList = action.getParams();
                // Action names not listed below fall through the switch, and the method still
                // returns true.
                switch (actionName) {
                    case NOT_SUPPORTED:
                        ReaderManagerInstance.getInstance().getActionManager().handleNotSupported(this, action);
                        break;
                    case CLOSE_VIEW:
                        // Runs the back-press handling before the log line, so the log is written
                        // even though the screen is closing.
                        this.onBackPressed();
                        Log.d(TAG, "Action: " + actionName);
                        break;
                    case OPEN_CUSTOM_VIEW:
                        // The date picker opens only when the CUSTOM_VIEW parameter is the string
                        // "datePicker", in any letter case. Any other id or type is ignored, but
                        // the action still counts as handled.
                        if (actionParimsList != null && actionParimsList.size() > 0) {
                            Object objHandler = actionParimsList.get(Action.ActionParam.CUSTOM_VIEW);
                            if (objHandler instanceof String) {
                                String customViewId = (String) objHandler;
                                if ("datePicker".equalsIgnoreCase(customViewId)) {
                                    showDatePicker(mToolbar);
                                }
                            }
                        }
                        break;
                } //End of switch

                return true;
            } catch (Throwable t) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
                return false;
            } //End of Try / Catch
        } //End of if

        return false;
    } //End of handleAction(Action action)

    protected void loadAdapter() {
        try {
            // Adapter items report clicks through this lambda. Because getAdapter keeps the first
            // adapter, only the listener passed on the first call is used.
            View.OnClickListener onItemClickedListener = (View view) -> onAdapterItemClicked(view);
            mDemoAdapter = getAdapter(mEditions, onItemClickedListener);
            applyLayoutManager();

            // Tells the inherited load callback, if one is set, that loading is done. This happens
            // after the grid has been set up.
            if (mContentLoadCallback != null) {
                mContentLoadCallback.loaded(false);
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        } //End of Try / Catch
    } //End of loadAdapter()

    public void loadArchive(String publicationId) {
        try {
            // Stored before the request so that loadArchive() and onPositiveBtnClicked reload the
            // same publication.
            mPublicationGuid = publicationId;
            // The progress bar is hidden by onContentLoaded, by the empty or invalid branches of
            // updateList, or by the paths in onContentException.
            showProgressBar();

            IContentManager.IContentListener<ReaderPublication> contentManagerCallback = new IContentManager.IContentListener<ReaderPublication>() {
                @Override
                public void failed(ContentException exception) {
                    onContentException(exception);
                } //End of failed(ContentException exception)

                @Override
                public void deliverContent(ReaderPublication content) {
                    updateList(content);
                } //End of deliverContent(ReaderPublication content)
            }; //End of IContentManager.IContentListener<ReaderPublication>()

            // An empty filter, whether from the first load or after Clear, is rebuilt from
            // mFilterCalendar, so every request carries a date.
            if (TextUtils.isEmpty(mFilterDate)) {
                updateSelectedMonth();
            } //End of if

            ContentOptions contentOptions = new ContentOptions();
            contentOptions.uniqueId = publicationId;
            contentOptions.downloaded = Boolean.TRUE; // Only editions already downloaded to the device
            contentOptions.date = mFilterDate;

            // Gets the Pub with all the editions
            ReaderManagerInstance.getInstance().getContentManager().getPublication(contentOptions, contentManagerCallback);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        } //End of Try / Catch
    } //End of loadArchive(String publicationId)

    protected void onAdapterItemClicked(View v) {
        try {
            // Reads the position the adapter stored on the view. If the tag is missing or is not
            // an Integer, the click does nothing.
            Object objPosition = v.getTag(com.sollario.reader_sdk.R.id.tag_metaPosition);
            if (objPosition instanceof Integer) {
                int position = (int) objPosition;

                ReaderEdition edition = mEditions.get(position);
                // The reader opens only when this screen was started from a reader or the SDK uses
                // a single reader instance; otherwise a tap has no effect.
                if (mWasLoadedFromReader || ReaderManagerInstance.getInstance().getUseSingleReaderInstance()) {
                    showProgressBar();
                    ContentOptions readerContentOptions = new ContentOptions();
                    // Tells the reader which container inside this layout it should load into.
                    readerContentOptions.layoutId = getTargetLayoutId();
                    ReaderManagerInstance.getInstance().loadReader(this, edition, readerContentOptions, new ReaderLoadListener() {
                        @Override
                        public void failed(ContentException exception) {
                            hideProgressBar();
                            onContentException(exception);
                        } //End of failed(ContentException exception)

                        @Override
                        public void loaded() {
                            hideProgressBar();
                        } //End of loaded()
                    }); //End of loadReader()
                } //End of if
            }
        } catch (Throwable t) {
            // Reporting is itself wrapped, so a failure while reporting is reported once more
            // instead of escaping the click handler.
            try {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            } catch (Throwable t2) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(t2);
                ReaderManager.reportError(contentException);
            } //End of Try / Catch
        } //End of Try / Catch
    } //End of onAdapterItemClicked(View v)

    @Override
    public void onConfigurationChanged(@NotNull Configuration config) {
        super.onConfigurationChanged(config);
        try {
            // Posted to the view's queue so that the grid is rebuilt after the configuration
            // change has been applied, not while it is still in progress.
            mRecyclerView.post(this::applyLayoutManager);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        } //End of Try / Catch
    } //End of onConfigurationChanged(@NotNull Configuration config)

    @Override
    public void onContentLoaded() {
        try {
            hideProgressBar();
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        } //End of Try / Catch
    } //End of onContentLoaded()

    protected void onDatePickerNeutralBtnSelected() {
        try {
            // Clears the filter and any pending picker values without reloading. mFilterCalendar
            // keeps its value, so the next loadArchive rebuilds mFilterDate from it.
            mFilterDate = "";
            mUpdatedYear = -1;
            mUpdatedMonth = -1;
            mUpdatedDay = -1;
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        } //End of Try / Catch
    } //End of onDatePickerNeutralBtnSelected()

    @Override
    protected void onDestroy() {
        try {
            // Removes the observer before the superclass tears down the activity.
            ReaderManagerInstance.getInstance().getActionManager().removeObserver(this);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        } //End of Try / Catch

        super.onDestroy();
    } //End of onDestroy()

    @Override
    protected void onPause() {
        try {
            // Disables the observer before the superclass pause runs. doPostOnResume enables it
            // again.
            ReaderManagerInstance.getInstance().getActionManager().disableObserver(this);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        } //End of Try / Catch

        super.onPause();
    } //End of onPause()

    protected void onPositiveBtnClicked(DialogInterface dialog, int which) {
        try {
            // Only fields the picker reported are applied; a -1 leaves the calendar's current
            // value. DatePicker months and Calendar.MONTH both count from 0, so no conversion is
            // needed. For example, picker month 0 is January and is formatted as "01".
            if (mUpdatedYear != -1) {
                mFilterCalendar.set(Calendar.YEAR, mUpdatedYear);
            }

            if (mUpdatedMonth != -1) {
                mFilterCalendar.set(Calendar.MONTH, mUpdatedMonth);
            }

            if (mUpdatedDay != -1) {
                mFilterCalendar.set(Calendar.DAY_OF_MONTH, mUpdatedDay);
            }

            // The calendar is formatted into mFilterDate before loadArchive, so the new filter is
            // in place when the request is built. The pending fields are not reset here.
            updateSelectedMonth();
            loadArchive();
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        } //End of Try / Catch
    } //End of onPositiveBtnClicked(DialogInterface dialog, int which)

    @Override
    public void onFirstLoad() {
        // Do Nothing
    } //End of onFirstLoad()

    @Override
    public void onNavBarLoaded(boolean hasTabs) {
        // Do Nothing
    } //End of onNavBarLoaded(boolean hasTabs)

    protected void onSelectionDateChanged(DatePicker view, int year, int month, int day) {
        try {
            // Only records the selection. The calendar changes only when OK is pressed. Cancel
            // leaves these values in place, so a later OK still applies them.
            mUpdatedDay = day;
            mUpdatedMonth = month;
            mUpdatedYear = year;
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        } //End of Try / Catch
    } //End of onSelectionDateChanged(DatePicker view, int year, int month, int day)

    @Override
    public void onContentUpdated() {
        // Do Nothing here we already update content from this Activity
    } //End of onContentUpdated()

    @Override
    public void setupComponents() {
        super.setupComponents();

        try {
            // Registers the observer once, during setup. Enabling it on resume and disabling it on
            // pause turn delivery on and off without registering again.
            ReaderManagerInstance.getInstance().getActionManager().addObserver(this);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        } //End of Try / Catch
    } //End of setupComponents()

    @Override
    public void loadContent() {
        // Do Nothing here we already update content from this Activity
    } //End of loadContent()

    @Override
    public void setupNavBarToggle(IConfigNavigationBar navigationBarConfig) {
        // Do Nothing
    } //End of setupNavBarToggle(IConfigNavigationBar navigationBarConfig)

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        try {
            setupHeaderNavBar(getConfigHeaderNavBar(), false, true);
            setupFooterNavBar(getConfigFooterNavBar(), false, true);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        } //End of Try / Catch
    } //End of setupToolbar()

    @Override
    public void setupViews() {
        // Must run before any load, because getAdapter and applyLayoutManager use mRecyclerView
        // without checking it for null.
        super.setupViews();

        try {
            mRecyclerView = findViewById(R.id.recyclerView);
            mRecyclerView.setHasFixedSize(true);
            // Adds spacing around each grid cell from the SDK's double_offset and quad_offset
            // dimensions. Being added once in setup keeps the spacing from stacking up when the
            // grid is rebuilt.
            mRecyclerView.addItemDecoration(new ItemOffsetDecoration(getResources().getDimensionPixelSize(com.sollario.reader_sdk.R.dimen.double_offset), getResources().getDimensionPixelSize(com.sollario.reader_sdk.R.dimen.quad_offset), false));
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        } //End of Try / Catch
    } //End of setupViews()

    protected void showDatePicker(View anchor) {
        try {
            // The dialog is built once and reused. Its picker is set from mFilterCalendar only at
            // that point, so later shows keep the picker's own last position.
            if (mDatePickerDialog == null) {
                AlertDialog.Builder datePickerDialogBuilder = new AlertDialog.Builder(anchor.getContext());

                if (mDatePicker == null) {
                    LayoutInflater inflater = (LayoutInflater) anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    mDatePicker = (DatePicker) inflater.inflate(R.layout.dialog_datepicker, null);
                } //End of if

                mDatePicker.init(mFilterCalendar.get(Calendar.YEAR), mFilterCalendar.get(Calendar.MONTH), mFilterCalendar.get(Calendar.DAY_OF_MONTH), (view, year, month, day) -> onSelectionDateChanged(view, year, month, day));
                // Sets the latest selectable date to now, so the user cannot pick a future month.
                mDatePicker.setMaxDate(System.currentTimeMillis());

                // Hide the day spinner so only month and year can be picked
                View dayPicker = mDatePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
                if (dayPicker != null) {
                    dayPicker.setVisibility(View.GONE);
                } //End of if

                datePickerDialogBuilder.setView(mDatePicker);
                // Cancel has no action of its own; the dialog closes and the pending picker values
                // are kept.
                datePickerDialogBuilder.setNegativeButton(getString(com.soldebex.pdf.tools.R.string.cancel), (dialog, which) -> {
                });
                datePickerDialogBuilder.setNeutralButton(getString(com.soldebex.pdf.tools.R.string.clear), (dialog, which) -> onDatePickerNeutralBtnSelected());
                datePickerDialogBuilder.setPositiveButton(getString(com.soldebex.pdf.tools.R.string.ok), (dialog, which) -> onPositiveBtnClicked(dialog, which));
                mDatePickerDialog = datePickerDialogBuilder.create();
            } //End of if

            mDatePickerDialog.show();
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        } //End of Try / Catch
    } //End of showDatePicker(View anchor)

    /**
     * Merges a fresh edition list into mEditions instead of replacing it. Editions present in both
     * are kept once, editions no longer delivered are dropped, and new ones are inserted. The list
     * is then re-sorted only when something changed. On the first call, or when either list is
     * null, the incoming list becomes mEditions as is, except that a null list empties an existing mEditions.
     */
    public void updateList(List<ReaderEdition> editionList) {
        try {
            boolean shouldUpdateAdapter = false;
            if (mEditions != null && editionList != null) {
                List<ReaderEdition> removedEditionsList = new ArrayList<>();
                // Holds the incoming editions so that containsValue checks each existing edition
                // with ReaderEdition.equals.
                ArrayMap<Integer, ReaderEdition> readerEditionsMap = new ArrayMap<>();
                int readerEditionsSize = editionList.size();
                for (int pos = 0; pos < readerEditionsSize; pos++) {
                    readerEditionsMap.put(pos, editionList.get(pos));
                } //End of for

                readerEditionsSize = mEditions.size();
                for (int pos = 0; pos < readerEditionsSize; pos++) {
                    ReaderEdition existingEdition = mEditions.get(pos);
                    if (readerEditionsMap.containsValue(existingEdition)) {
                        // Removes matches from the caller's list, so afterwards it holds only
                        // editions not already in mEditions.
                        editionList.remove(existingEdition);
                    } else {
                        removedEditionsList.add(existingEdition);
                    } //End of if else
                } //End of for

                // For example, mEditions [A, B, C] and an incoming list [B, C, D] drop A here,
                // leave only [D] in the incoming list, and give [D, B, C] before sorting.
                for (ReaderEdition removedEdition : removedEditionsList) {
                    mEditions.remove(removedEdition);
                    shouldUpdateAdapter = true;
                } //End of for

                // Add new Editions to the front of the list
                for (ReaderEdition newEdition : editionList) {
                    mEditions.add(0, newEdition);
                    shouldUpdateAdapter = true;
                } //End of for

                // if adding or removing was required order and update
                if (shouldUpdateAdapter) {
                    // Sorting and then reversing gives descending order by ReaderEdition's natural
                    // ordering, so where the inserts went does not matter.
                    Collections.sort(mEditions);
                    Collections.reverse(mEditions);
                } //End of if
            } else if (mEditions == null) {
                mEditions = editionList;
            } else {
                mEditions.clear();
            } //End of if

            // A non-empty list is bound on mUiHandler. An empty or null list only refreshes an
            // existing adapter, hides the progress bar and shows a "No editions" toast.
            if (mEditions != null && mEditions.size() > 0) {
                mUiHandler.post(this::loadAdapter);
            } else {
                if (mDemoAdapter != null) {
                    mUiHandler.post(mDemoAdapter::notifyDataSetChanged);
                }
                hideProgressBar();
                PSUtils.displayToast(PSArchiveActivity.this, "No editions", Toast.LENGTH_LONG);
            } //End of if else
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        } //End of Try / Catch
    } //End of updateList(List<ReaderEdition> editionList)

    protected void updateSelectedMonth() {
        try {
            // Locale.ENGLISH keeps the digits and separators the same on every device. The
            // two-digit year and day are fixed by the pattern.
            String filterDateStr = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH).format(mFilterCalendar.getTime());
            // Assigns only when the text differs, but either way mFilterDate ends up equal to the
            // formatted calendar.
            if (!filterDateStr.equalsIgnoreCase(mFilterDate)) {
                mFilterDate = filterDateStr;
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        } //End of Try / Catch
    } //End of updateSelectedMonth()

    public void loadArchive() {
        try {
            // With no stored id, the config manager's unique id is used, and loadArchive(String)
            // stores it for later calls.
            if (TextUtils.isEmpty(mPublicationGuid)) {
                loadArchive(ReaderManagerInstance.getInstance().getConfigManager().getUniqueId());
            } else {
                loadArchive(mPublicationGuid);
            } //End of if else
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        } //End of Try / Catch
    } //End of loadArchive()

    public void updateList(ReaderPublication publication) {
        try {
            // A publication with an empty id is treated as invalid and shows a toast instead of
            // changing the list. A null publication throws here and is reported by the catch.
            if (!TextUtils.isEmpty(publication.getId())) {
                updateList(publication.getEditions());
            } else {
                hideProgressBar();
                PSUtils.displayToast(PSArchiveActivity.this, "Invalid publication", Toast.LENGTH_LONG);
            } //End of if else
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        } //End of Try / Catch
    } //End of updateList(ReaderPublication publication)
} //End of PSArchiveActivity
