/*
 * Shows a publication's archived editions in a grid and lets the user filter them by date.
 * doPostOnCreate reads the publication guid from the intent, and every resume calls loadArchive,
 * which asks the content manager for the publication with the current filter date. The delivered
 * publication goes through the two updateList overloads, which merge its editions into mEditions
 * and then post loadAdapter to build the adapter and grid. The action-manager observer is added in
 * setupComponents, enabled on resume, disabled on pause and removed on destroy. The date picker's
 * OK button writes the picked values into mFilterCalendar, rebuilds mFilterDate and reloads the
 * archive.
 */
package com.sollario.readerui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.CustomToolbarActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericViewSettings
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.ReaderPublication
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.ArchiveAdapter
import com.sollario.readerui.fragment.NewsstandFragment
import com.sollario.psreadersdk.widget.ItemOffsetDecoration
import com.sollario.utilities.NetworkUtils

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Also receives actions from the reader's action manager through handleAction while it is
 * registered and enabled as an observer.
 */
open class PSArchiveActivity : CustomToolbarActivity(), IActionListener {
    companion object {
        val TAG: String = PSArchiveActivity::class.java.simpleName

        /**
         * Intent extra key that doPostOnCreate reads the publication guid from.
         */
        const val PUB_GUID = "publicationGuid"
    }

    protected open var mRecyclerView: RecyclerView? = null
    /**
     * Editions shown in the grid. It stays null until the first delivery, and after a merge that
     * changed it, it is held in reverse natural order.
     */
    protected open var mEditions: MutableList<ReaderEdition>? = null
    protected open var mArchiveAdapter: ArchiveAdapter? = null
    protected open var mPublicationGuid: String? = null
    protected open var mDatePicker: DatePicker? = null
    protected open var mDatePickerDialog: AlertDialog? = null
    /**
     * Starts at the current time and is the only source updateSelectedMonth uses to build
     * mFilterDate.
     */
    protected open var mFilterCalendar: Calendar = Calendar.getInstance()
    /**
     * Date string in "dd/MM/yy" form that is sent as ContentOptions.date. When it is null or
     * empty, loadArchive rebuilds it from mFilterCalendar first.
     */
    protected open var mFilterDate: String? = null
    /**
     * -1 means the user has picked no new value for this field. onPositiveBtnClicked copies only
     * the fields that are not -1 into mFilterCalendar.
     */
    protected open var mUpdatedYear: Int = -1
    protected open var mUpdatedMonth: Int = -1
    protected open var mUpdatedDay: Int = -1

    /**
     * Creates the adapter lazily. The click listener only counts on the first call, and later
     * calls return the existing adapter whatever listener they pass. The adapter is attached to
     * the RecyclerView only if setupViews has already found it.
     */
    open protected fun getAdapter(clickListener: View.OnClickListener): ArchiveAdapter? {
        if (mArchiveAdapter == null) {
            mArchiveAdapter = ArchiveAdapter(clickListener = clickListener, blockedClickListener = View.OnClickListener {  })
            if(mRecyclerView != null){
                mRecyclerView?.adapter = mArchiveAdapter
            }
        }
        return mArchiveAdapter
    }

    /**
     * If there are no extras or no guid, mPublicationGuid stays null and loadArchive sends a null
     * uniqueId.
     */
    override fun doPostOnCreate(isInitialized: Boolean) {
        super.doPostOnCreate(isInitialized)
        val extras = intent?.extras;
        if (extras != null) {
            mPublicationGuid = extras.getString(PUB_GUID);
        }
    }

    /**
     * Runs on every resume, so the list is requested again each time the screen comes back to the
     * foreground. The observer is enabled again here after onPause disabled it.
     */
    override fun doPostOnResume(isInitialized: Boolean) {
        super.doPostOnResume(isInitialized)
        try {
            ReaderManagerInstance.getInstance()?.actionManager?.enableObserver(this)
            loadArchive(mPublicationGuid);
        }catch (e: Exception){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            ReaderManager.reportError(contentException)
        }

    }

    /**
     * The three config getters below all read from the archive section of the app config.
     */
    override fun getConfigFooterNavBar(): IConfigNavigationBar? {
        return getConfig().getArchive().getFooter()
    }

    override fun getConfigHeaderNavBar(): IConfigNavigationBar {
        return getConfig().getArchive().getHeader()
    }

    override fun getConfigSettings(): PSConfigGenericViewSettings? {
        return getConfig().getArchive().getSettings()
    }

    override fun getLayout(): Int {
        return R.layout.ps_activity_archive;
    }

    /**
     * Container id passed as ContentOptions.layoutId when an edition is opened from the grid.
     * Subclasses can override it to host the reader somewhere else.
     */
    open protected fun getTargetLayoutId(): Int {
        return R.id.reader_fragment_target
    }

    /**
     * Returns true for every non-null action handled without an exception, including names it does
     * not recognise. It returns false only for a null action or when handling throws, and the
     * exception is reported in that case.
     */
    override fun handleAction(action: Action?): Boolean {
        if (action != null) {
            try {
                val name = action.getName();
                val params = action.getParams();
                when (name) {
                    Action.ActionName.CLOSE_VIEW -> {
                        onBackPressed()
                        Log.d(TAG, "Action: " + name)
                    }

                    Action.ActionName.OPEN_CUSTOM_VIEW -> {
                        if (params != null && params.size > 0) {
                            // A missing custom-view parameter still returns true, so the action
                            // counts as consumed.
                            val customView = params.get(Action.ActionParam.CUSTOM_VIEW) ?: return true;
                            if (customView is String) {
                                // Only the name "datePicker" does anything, compared without
                                // regard to case, and the dialog is anchored on the toolbar. Any
                                // other custom view name is consumed silently.
                                if (customView.equals("datePicker", ignoreCase = true)) {
                                    showDatePicker(mToolbar);
                                }
                            }
                        }
                        return true;
                    }

                    Action.ActionName.NOT_SUPPORTED -> {
                        // Lets the action manager give its own response to actions it marked as
                        // not supported.
                        ReaderManagerInstance.getInstance()?.actionManager?.handleNotSupported(this,action)
                        return true;
                    }

                    else -> {
                        return true;
                    }
                }
                return true;
            } catch (e: Throwable) {
                val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
                contentException.internalException = e
                ReaderManager.reportError(contentException)
            }
        }
        return false;
    }

    /**
     * Runs on the UI handler after updateList. The adapter must exist before applyLayoutManager,
     * which does nothing without one. It then tells the content callback that loading has
     * finished.
     */
    open protected fun loadAdapter() {
        try {
            mArchiveAdapter = getAdapter({ view -> onAdapterItemClicked(view) });
            mArchiveAdapter?.setItems(mEditions);
            applyLayoutManager();

            mContentLoadCallback?.loaded(false);
        }catch (e: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            ReaderManager.reportError(contentException)
        }
    }

    /**
     * Shows the progress bar and leaves it to one of three paths to hide it: the failure branch
     * below, the empty and invalid paths in updateList, or onContentLoaded after the callback.
     */
    open protected fun loadArchive(pubGuid: String?) {
        try {
            mPublicationGuid = pubGuid;
            showProgressBar();

            val listener = object : IContentManager.IContentListener<ReaderPublication> {
                override fun failed(ex: ContentException) {
                    // The offline snackbar appears only when the error is a connection error and
                    // the device really has no connection. Every failure is still passed to
                    // onContentException.
                    if (ex.error == ContentException.Reason.CONNECTION_ERROR && !NetworkUtils.isConnected(this@PSArchiveActivity)) {
                        showContentUnavailable()
                    }
                    onContentException(ex);
                    hideProgressBar()
                }

                // Passes the publication to the updateList overload that takes a
                // ReaderPublication. That overload checks its id before merging the editions.
                override fun deliverContent(content: ReaderPublication?) {
                    updateList(content);
                }
            }

            // On the first load the filter comes from mFilterCalendar, which starts at the current
            // time. For example, Calendar.MONTH 2 is written as "03", because the MM pattern is
            // one-based.
            if (TextUtils.isEmpty(mFilterDate)) {
                updateSelectedMonth();
            }
            val options = ContentOptions()
            options.uniqueId = pubGuid
            // Asks the content manager for the downloaded flavour of the publication, filtered by
            // the date string.
            options.downloaded = true
            options.date = mFilterDate
            ReaderManagerInstance.getInstance()?.contentManager?.getPublication(options, listener);
        }catch (e: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            ReaderManager.reportError(contentException)
        }
    }

    /**
     * Only signals the callback. The real data request happens in loadArchive on resume. Errors
     * here go to NewsstandManager rather than ReaderManager.
     */
    override fun loadContent() {
        try {
            mContentLoadCallback?.loaded(false)
        }catch (e: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            NewsstandManager.reportError(contentException)
        }

    }

    /**
     * The grid position comes from the view's tag_metaPosition tag, and any tag that is not an Int
     * is ignored. A position past the end of mEditions throws, and the outer catch reports it.
     */
    open protected fun onAdapterItemClicked(view: View) {
        try {
            val position = view.getTag(R.id.tag_metaPosition);

            if (position is Int) {
                val edition = if(mEditions == null) null else mEditions?.get(position);
                // The reader opens only when this screen was reached from the reader or the SDK
                // uses a single reader instance. Otherwise the click is ignored and no progress
                // bar is shown.
                if (!(mWasLoadedFromReader || ReaderManagerInstance.getInstance()?.useSingleReaderInstance == true)) {
                    return;
                }

                showProgressBar();
                var options = ContentOptions();
                options.layoutId = getTargetLayoutId();
                // The progress bar shown just above is hidden on both the failed and the loaded
                // callback.
                ReaderManagerInstance.getInstance()?.loadReader(this, edition, options, object : ReaderLoadListener {
                    override fun failed(ex: ContentException) {
                        hideProgressBar();
                        onContentException(ex);
                    }

                    override fun loaded() {
                        hideProgressBar();
                    }
                });

            }
        }catch (e: Throwable){
            // If reporting the first error throws, that second exception is reported instead. A
            // failure in that second report is not caught here.
            try {
                val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
                contentException.internalException = e
                ReaderManager.reportError(contentException)
            }catch (e1: Exception){
                val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
                contentException.internalException = e1
                ReaderManager.reportError(contentException)
            }
        }

    }

    /**
     * The layout manager is rebuilt in a posted runnable after the configuration change. When the
     * config gives no column count, the count is read again from resources for the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            if (mRecyclerView != null) {
                mRecyclerView?.post(Runnable { applyLayoutManager() });
            }
        } catch (e: Throwable) {
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            ReaderManager.reportError(contentException)
        }
    }

    /**
     * Called when loading completes, and it closes the progress bar that loadArchive or
     * onAdapterItemClicked opened.
     */
    override fun onContentLoaded() {
        try {
            hideProgressBar()
        }catch (e: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            ReaderManager.reportError(contentException)
        }
    }

    /**
     * The Clear button resets the filter string and any pending picks but does not reload and does
     * not touch mFilterCalendar. The next loadArchive therefore rebuilds mFilterDate from the
     * calendar's current value.
     */
    open protected fun onDatePickerNeutralBtnSelected() {
        try {
            mFilterDate = "";
            mUpdatedYear = -1;
            mUpdatedMonth = -1;
            mUpdatedDay = -1;
        }catch (e: Exception){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            ReaderManager.reportError(contentException)
        }

    }

    /**
     * The observer is removed before super.onDestroy, so no action reaches a destroyed activity
     * through this registration.
     */
    override fun onDestroy() {
        try{
            ReaderManagerInstance.getInstance()?.actionManager?.removeObserver(this);
        } catch (e: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            ReaderManager.reportError(contentException)
        }

        super.onDestroy()
    }

    /**
     * The observer stays registered but is turned off while paused, and doPostOnResume turns it
     * back on.
     */
    override fun onPause() {
        try {
            ReaderManagerInstance.getInstance()?.actionManager?.disableObserver(this);
        }catch (e: Exception){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            ReaderManager.reportError(contentException)
        }

        super.onPause();
    }

    /**
     * Applies only the fields that were picked, then rebuilds the filter string and reloads. For
     * example, a picked month of 11 sets Calendar.MONTH to 11, which is formatted as "12".
     */
    open protected fun onPositiveBtnClicked(dialog: DialogInterface?, which: Int) {
        try {
            if (mUpdatedYear != -1) {
                mFilterCalendar.set(Calendar.YEAR, mUpdatedYear);
            }
            if (mUpdatedMonth != -1) {
                mFilterCalendar.set(Calendar.MONTH, mUpdatedMonth);
            }
            if (mUpdatedDay != -1) {
                mFilterCalendar.set(Calendar.DAY_OF_MONTH, mUpdatedDay);
            }
            updateSelectedMonth();
            loadArchive(mPublicationGuid);
        }catch (e: Exception){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            ReaderManager.reportError(contentException)
        }

    }

    /**
     * Only stores the picker values. Nothing changes in mFilterCalendar until the OK button calls
     * onPositiveBtnClicked.
     */
    open protected fun onSelectionDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        try {
            mUpdatedDay = dayOfMonth;
            mUpdatedMonth = monthOfYear;
            mUpdatedYear = year;
        }catch (e: Exception){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            ReaderManager.reportError(contentException)
        }

    }

    /**
     * Registers with the action manager once per setup. After that, resume and pause only enable
     * and disable the observer.
     */
    override fun setupComponents() {
        super.setupComponents();
        try {
            ReaderManagerInstance.getInstance()?.actionManager?.addObserver(this);
        }catch (e: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            ReaderManager.reportError(contentException)
        }

    }

    /**
     * When there is no header config, the nav bar is marked as loaded and hidden so the screen
     * does not wait on it. Errors here go to NewsstandManager.
     */
    override fun setupHeader() {
        try {
            if (mHeaderNavBar == null) {
                mHeaderNavBar = findViewById(R.id.navigationBar);
            }

            val headerNavBar = getConfigHeaderNavBar();
            if (headerNavBar != null) {
                setupHeaderNavBar(headerNavBar, false, false)
            } else {
                mHeaderNavBar.setLoaded(true);
                hideNavBar(false);
            }
        }catch (e: Exception){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            NewsstandManager.reportError(contentException)
        }

    }

    override fun setupToolbar() {
        super.setupToolbar()
        try {
            setupHeaderNavBar(getConfigHeaderNavBar(), false, true);
            setupFooterNavBar(getConfigFooterNavBar(), false, true);
        }catch (e: Exception){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            ReaderManager.reportError(contentException)
        }

    }

    /**
     * Only finds and decorates the RecyclerView here. The adapter and the layout manager are
     * attached later, by getAdapter and applyLayoutManager.
     */
    override fun setupViews() {
        super.setupViews();
        try {
            mRecyclerView = findViewById(R.id.recyclerView);
            mRecyclerView?.setHasFixedSize(true);
            mRecyclerView?.addItemDecoration(ItemOffsetDecoration(resources.getDimensionPixelSize(R.dimen.double_offset), resources.getDimensionPixelSize(R.dimen.quad_offset), false));
        }catch (e: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            ReaderManager.reportError(contentException)
        }
    }

    /**
     * Long snackbar on the content view whose OK action just dismisses it. Its error is tagged
     * with NewsstandFragment.TAG.
     */
    open protected fun showContentUnavailable() {
        try {
            val snackbar = Snackbar.make(mContentView, getString(R.string.error_access_notConnected), Snackbar.LENGTH_LONG)
            snackbar.setAction(android.R.string.ok) {
                snackbar.dismiss()
            }
            snackbar.show()
        }catch (e: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, NewsstandFragment.TAG, e)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * The dialog and picker are built once and kept, so later calls only show them again. The
     * picker's start date is set only on that first build, and afterwards it keeps whatever the
     * user last selected.
     */
    open protected fun showDatePicker(view: View) {
        try {
            if (mDatePickerDialog == null) {
                val builder = AlertDialog.Builder(view.context);
                if (mDatePicker == null) {
                    mDatePicker = (view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.dialog_datepicker, null) as DatePicker
                }
                // Seeds the picker from mFilterCalendar. Calendar.MONTH is zero-based, as the
                // picker expects, so a calendar in March (2) opens the picker on March. Changes the
                // user makes arrive zero-based through onSelectionDateChanged.
                mDatePicker?.init(mFilterCalendar.get(Calendar.YEAR), mFilterCalendar.get(Calendar.MONTH), mFilterCalendar.get(Calendar.DAY_OF_MONTH), { picker, year, monthOfYear, dayOfMonth -> onSelectionDateChanged(picker, year, monthOfYear, dayOfMonth) });

                // Stops the user from picking a date later than the moment the dialog was built.
                mDatePicker?.maxDate = System.currentTimeMillis();

                /**Hide the day spinner to limit the number of spinners to 2**/
                val day = mDatePicker?.findViewById<View>(Resources.getSystem().getIdentifier("day", "id", "android"));

                // If the platform has no view with the system "day" id, the lookup returns null
                // and the day spinner stays visible.
                if (day != null) {
                    day.visibility = View.GONE;
                }

                builder.setView(mDatePicker);
                // Cancel does nothing. Clear resets the filter, and OK applies the picked values
                // and reloads.
                builder.setNegativeButton(getString(R.string.cancel)) { dialogInterface: DialogInterface?, i: Int -> }
                builder.setNeutralButton(getString(R.string.clear)) { dialogInterface: DialogInterface?, i: Int -> onDatePickerNeutralBtnSelected() }
                builder.setPositiveButton(getString(R.string.ok)) { dialog, which -> onPositiveBtnClicked(dialog, which) }
                mDatePickerDialog = builder.create()
            }

            mDatePickerDialog?.show();
        }catch (e: Exception){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            ReaderManager.reportError(contentException)
        }

    }

    /**
     * Merges a new delivery into mEditions so that editions already shown stay in place. If either
     * list is null, newEditions simply replaces mEditions, and no sorting happens in that case.
     */
    open fun updateList(newEditions: MutableList<ReaderEdition>?) {
        try {
            if (mEditions == null || newEditions == null) {
                mEditions = newEditions;
            } else {

                var changesMade = false;
                var originalEditionsToRemove: MutableList<ReaderEdition> = ArrayList();

                // Map of the new editions, used to check which current editions are still present.
                val editionMap = ArrayMap<Int,ReaderEdition>();
                val num = newEditions.size;
                for (i in 0 until num) {
                    editionMap.put(i, newEditions[i]);
                }

                val numOriginal = if (mEditions == null) 0 else mEditions?.size!!;
                for (i in 0 until numOriginal) {
                    val ed = if (mEditions == null) null else mEditions?.get(i);
                    if (ed != null) {
                        // containsValue compares editions with equals, by a linear scan over the
                        // map's values.
                        if (editionMap.containsValue(ed)) {
                            // Already in original edition list, don't need to add to new list
                            newEditions.remove(ed);
                        } else {
                            originalEditionsToRemove.add(ed);
                        }
                    }
                }

                // Remove editions that are no longer delivered.
                for (ed in originalEditionsToRemove) {
                    if (mEditions != null) {
                        mEditions?.remove(ed);
                    }
                    changesMade = true;
                }

                // Continuing the example, A is removed and D is inserted at index 0, giving
                // [D,B,C] before the sort.
                for (ed in newEditions) {
                    if (mEditions != null) {
                        // Add new editions to beginning of list for display.
                        mEditions?.add(0, ed);
                    }
                    changesMade = true;

                }

                // Sorting by the editions' natural order and then reversing it leaves the list in
                // descending order. When nothing changed, the current order is kept.
                if (changesMade) {
                    // Finally, sort our list of managed editions and reverse it.
                    if (mEditions != null) {
                        mEditions?.sort()
                    }
                    if (mEditions != null) {
                        mEditions?.reverse()
                    }
                }
            }

            // An empty or null result refreshes any existing adapter, hides the progress bar and
            // shows a toast. Otherwise loadAdapter is posted to rebuild the grid.
            if(mEditions == null || mEditions!!.size <= 0){
                mUiHandler.post { mArchiveAdapter?.notifyDataSetChanged() }
                hideProgressBar()
                PSUtils.displayToast(this, "No editions", Toast.LENGTH_LONG)
            }else{
                mUiHandler.post { loadAdapter() }
            }
        }catch (e: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            ReaderManager.reportError(contentException)
        }
    }

    /**
     * Does nothing until an adapter exists. A missing, zero or negative configured column count
     * falls back to the archive_horizontal_count integer resource. A new GridLayoutManager is
     * built on each call.
     */
    open protected fun applyLayoutManager() {
        try {
            if (mArchiveAdapter != null) {
                var numberOfColumns = getConfig()?.archive?.settings?.columns;

                if (numberOfColumns == null || numberOfColumns <= 0) {
                    numberOfColumns = resources.getInteger(R.integer.archive_horizontal_count);
                }

                val gridLayoutManager = GridLayoutManager(this, numberOfColumns);

                mRecyclerView?.layoutManager = gridLayoutManager;

                mArchiveAdapter?.notifyDataSetChanged();
            }
        }catch (e: Resources.NotFoundException){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            ReaderManager.reportError(contentException)
        }

    }

    /**
     * Formats the calendar's day, month and two-digit year with the English locale, for example as
     * "05/03/24". The field is assigned only when the text differs from the current value,
     * ignoring case.
     */
    open protected fun updateSelectedMonth() {
        try {
            val sdf = SimpleDateFormat("dd/MM/yy", Locale.ENGLISH);
            val resultDate = mFilterCalendar.time;
            val selectedDate = sdf.format(resultDate);
            if (!selectedDate.equals(mFilterDate, ignoreCase = true)) {
                mFilterDate = selectedDate;
            }
        }catch (e: Exception){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            ReaderManager.reportError(contentException)
        }

    }

    /**
     * A null publication also fails the id check through the safe call, so the else branch always
     * has a publication to read editions from.
     */
    open fun updateList(publication: ReaderPublication?) {
        try {
            if(TextUtils.isEmpty(publication?.id)){
                hideProgressBar()
                PSUtils.displayToast(this, "Invalid publication", Toast.LENGTH_LONG)

            }else{
                updateList(if(publication == null) null else publication.editions)
            }
        }catch (e: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.internalException = e
            ReaderManager.reportError(contentException)
        }
    }


}
