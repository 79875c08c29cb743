/*
 * Shows the reader's settings as a RecyclerView list and runs the storage actions its rows
 * trigger. setupViews finds the list, setupComponents then installs a layout manager and an
 * adapter filled by getSettingsItems, and each row click comes back through handleSettingClick,
 * which dispatches on the item's id. Toggle rows write booleans into the private
 * newsstandSettingsFile preferences. The cleanup row opens a radio dialog that sets the auto
 * cleaner's purge interval, and the delete rows ask for confirmation first. Delete-all chains
 * asynchronously from bookmarks to downloaded editions, and it shares one mProgressDialog with
 * clearCache. Most methods wrap their work in try/catch and report failures as a ContentException
 * through NewsstandManager.reportError instead of letting them propagate.
 */
package com.sollario.readerui.fragment

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.readerui.R
import com.sollario.readerui.activity.PSContainerActivity
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.SettingsAdapter
import com.sollario.readerui.component.model.SettingItem

import java.util.concurrent.atomic.AtomicReference

/**
 * Its functions and instance properties are open or overrides, so a subclass can replace a single
 * step, such as the item list, the adapter factory or one of the dialogs, without copying the
 * rest.
 */
open class SettingsFragment : BaseFragment() {

    /**
     * Created in setupAdapter. handleSettingClick reads its items by position, and resume and the
     * auto-delete dialog call notifyDataSetChanged on it to redraw rows.
     */
    protected open var mAdapter: SettingsAdapter? = null
    /**
     * Day counts loaded in onActivityCreated from forceClear_intValues. Index i must line up with
     * the i-th label of forceClear_delayOptions, because showAutoDeleteOptions maps a checked
     * button's index straight into this array.
     */
    protected open var mDayValues: IntArray? = null
    protected open var mLayoutManager: RecyclerView.LayoutManager? = null
    /**
     * Shared by clearCache, deleteAllContent and deleteDownloadedEditions. Each
     * createProgressDialog call replaces the reference, so a later dismiss acts only on the newest
     * dialog.
     */
    internal open var mProgressDialog: ProgressDialog? = null
    protected open var mRecyclerView: RecyclerView? = null

    /**
     * Index of the checked radio button in the auto-delete dialog. It is -1 when the current
     * interval matches no entry of mDayValues.
     */
    protected open var mForceClearOption: Int = -1

    companion object {
        /**
         * Simple class name, passed to every ContentException this fragment builds so that
         * reported errors point back to this class.
         */
        val TAG: String = SettingsFragment::class.java.simpleName;
    }

    /**
     * Clears cached editions behind an indeterminate, non-cancelable dialog, which is dismissed
     * whether deleteCachedEditions succeeds or fails. When NewsstandManager.useNativeAppSettings
     * is set, it instead opens the system application details screen for this package and touches
     * no content itself.
     */
    protected open fun clearCache() {
        try {
            if (!NewsstandManager.useNativeAppSettings) {
                val msg = this.getString(R.string.ps_settings_clearingCache)
                this.createProgressDialog(msg, true)
                this.mProgressDialog?.show()
                // Asynchronous. The delivered list is ignored, and the callback only closes the
                // dialog.
                ReaderManagerInstance.getInstance().getContentManager().deleteCachedEditions(object : IContentManager.IContentListListener<List<PageCollection>> {
                    override fun deliverContent(pageCollections: List<PageCollection>?) {
                        try {
                            // A failure while dismissing is reported, not rethrown into the SDK
                            // callback.
                            this@SettingsFragment.mProgressDialog?.dismiss()
                        } catch (throwable: Throwable) {
                            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
                            pex.setInternalException(throwable)
                            NewsstandManager.reportError(pex)
                        }
                    }

                    override fun failed(cex: ContentException?) {
                        NewsstandManager.reportError(cex)
                        try {
                            this@SettingsFragment.mProgressDialog?.dismiss()
                        } catch (throwable: Throwable) {
                            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
                            pex.setInternalException(throwable)
                            NewsstandManager.reportError(pex)
                        }
                    }
                })
            } else {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // Builds a package-scheme URI from this app's package name, the form
                // ACTION_APPLICATION_DETAILS_SETTINGS expects as its data.
                intent.data = Uri.fromParts("package", activity?.packageName, null)
                startActivity(intent)
            }
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
        }
    }

    /**
     * Builds the dialog but does not show it, so callers call show themselves.
     * setCancelable(false) stops back presses from closing it, so it stays up until code dismisses
     * it.
     */
    protected open fun createProgressDialog(message: String, indeterminate: Boolean) {
        try {
            this.mProgressDialog = ProgressDialog(this.activity)
            this.mProgressDialog?.setMessage(message)
            this.mProgressDialog?.isIndeterminate = indeterminate
            this.mProgressDialog?.setCancelable(false)
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
        }
    }

    /**
     * Packs resource ids and behaviour flags into a SettingItem; description defaults to 0, which
     * is never a valid resource id. The icon is copied only when useIconInSettings equals true, so
     * otherwise mIcon is left as the item has it. On failure it reports and returns null, which is
     * why callers add the result through let.
     */
    protected open fun createSettingItem(settingId: Int, icon: Int, title: Int, description: Int = 0, showNextArrow: Boolean = true, isToggleSwitch: Boolean = false, isToggled: Boolean = false, togglesSwitchAction: ((Boolean) -> Unit)? = null, isCustomText: Boolean = false, customTextGetter: (() -> String)? = null): SettingItem? {
        return try {
            SettingItem().apply {
                mId = settingId
                if (NewsstandManager.useIconInSettings == true){
                    mIcon = icon
                }
                mTitle = title
                mDescription = description
                this.showNextArrow = showNextArrow
                this.isToggleSwitch = isToggleSwitch
                this.isToggled = isToggled
                toggleSwitchAction = togglesSwitchAction
                this.isCustomText = isCustomText
                this.customTextGetter = customTextGetter
            }
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
            null
        }
    }

    /**
     * First step of delete-all. It shows an indeterminate dialog and then starts the chain
     * deleteBookmarks, then deleteDownloadedEditions. That chain later replaces this dialog with a
     * counting one once editions are found, or dismisses it when there are none.
     */
    protected open fun deleteAllContent() {
        try {
            val msg = this.getString(R.string.ps_settings_deleting_inProgress)
            this.createProgressDialog(msg, true)
            this.mProgressDialog?.show()
            this.deleteBookmarks()
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
        }
    }

    /**
     * Fetches all bookmarks and removes them in one removeBookmarks call. With no bookmarks, a
     * failed fetch or any exception, it goes straight on to deleteDownloadedEditions, so edition
     * deletion is still attempted. After a successful removal request, the closure object receives
     * this fragment and carries the flow on.
     */
    protected open fun deleteBookmarks() {
        try {
            ReaderManagerInstance.getInstance().getBookmarkManager()?.getAllBookmarks(object : IContentManager.IContentListListener<List<BaseReaderPage>> {
                override fun deliverContent(bookmarks: List<BaseReaderPage>?) {
                    try {
                        // Null and empty lists both mean there is nothing to remove.
                        if (bookmarks.isNullOrEmpty()) {
                            this@SettingsFragment.deleteDownloadedEditions()
                        } else {
                            ReaderManagerInstance.getInstance().getBookmarkManager()?.removeBookmarks(bookmarks, null, true, SettingsFragmentDeleteBookmarksDeliverContentClosure1x1(this@SettingsFragment))
                        }
                    } catch (throwable: Throwable) {
                        val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
                        pex.setInternalException(throwable)
                        NewsstandManager.reportError(pex)
                        this@SettingsFragment.deleteDownloadedEditions()
                    }
                }

                override fun failed(cex: ContentException?) {
                    NewsstandManager.reportError(cex)
                    try {
                        this@SettingsFragment.deleteDownloadedEditions()
                    } catch (throwable: Throwable) {
                        val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
                        pex.setInternalException(throwable)
                        NewsstandManager.reportError(pex)
                    }
                }
            })
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
            this.deleteDownloadedEditions()
        }
    }

    /**
     * Loads the edition list from the database and asks the edition manager to remove each edition
     * by its GUID. The removals are issued back to back without waiting, and each receives the
     * same counter and this fragment through its closure object. A null or empty list, or a failed
     * load, just dismisses the progress dialog, which ends the delete-all flow.
     */
    internal open fun deleteDownloadedEditions() {
        try {
            ReaderManagerInstance.getInstance().getContentManager()?.getEditionListFromDb(true, object : IContentManager.IContentListListener<List<PageCollection>> {
                // Swaps the indeterminate dialog for a determinate one whose maximum is the
                // edition count. For example, 5 editions give a bar that starts at 0 of 5.
                private fun showDeleteProgress(fragment: SettingsFragment, pageCollections: List<PageCollection>) {
                    try {
                        fragment.mProgressDialog?.dismiss()
                        val msg = fragment.getString(R.string.ps_settings_deleting_inProgress)
                        fragment.createProgressDialog(msg, false)
                        fragment.mProgressDialog?.max = pageCollections.size
                        fragment.mProgressDialog?.show()
                    } catch (throwable: Throwable) {
                        val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
                        pex.setInternalException(throwable)
                        NewsstandManager.reportError(pex)
                    }
                }

                override fun deliverContent(pageCollections: List<PageCollection>?) {
                    try {
                        if (!pageCollections.isNullOrEmpty()) {
                            val handler = this@SettingsFragment.mUIHandler
                            if (handler != null) {
                                // Posted to mUIHandler so the dialog is built on that handler's
                                // thread. If the handler is null the dialog is not swapped, but
                                // removal still starts.
                                handler.post {
                                    showDeleteProgress(this@SettingsFragment, pageCollections)
                                }
                            }

                            // editions still waiting for removal
                            val remaining = AtomicReference<Int?>()
                            // Starts at the edition count, for example 3 for three editions. The
                            // AtomicReference gives every removal callback the same mutable
                            // holder.
                            remaining.set(pageCollections.size)
                            for (collection in pageCollections) {
                                ReaderManagerInstance.getInstance().getEditionManager().remove(collection.getEditionGuid(), SettingsFragmentDeleteDownloadedEditionsDeliverContentClosure1x2(remaining, this@SettingsFragment))
                            }
                        } else {
                            // Nothing to delete, so it closes the dialog opened by
                            // deleteAllContent.
                            this@SettingsFragment.mProgressDialog?.dismiss()
                        }
                    } catch (throwable: Throwable) {
                        val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
                        pex.setInternalException(throwable)
                        NewsstandManager.reportError(pex)
                    }
                }

                override fun failed(cex: ContentException?) {
                    NewsstandManager.reportError(cex)
                    try {
                        this@SettingsFragment.mProgressDialog?.dismiss()
                    } catch (throwable: Throwable) {
                        val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
                        pex.setInternalException(throwable)
                        NewsstandManager.reportError(pex)
                    }
                }
            })
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
        }
    }

    /**
     * Rebinds every row after resume, so the list redraws from the adapter's current items, for
     * example after returning from the cache or download options screens.
     */
    override fun doOnPostResume(isInitialized: Boolean) {
        super.doOnPostResume(isInitialized)
        try {
            this.mAdapter?.notifyDataSetChanged()
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
        }
    }

    /**
     * Factory hook. The listener passed in is what setupAdapter uses to route row clicks to
     * handleSettingClick.
     */
    protected open fun getAdapter(clickListener: View.OnClickListener): SettingsAdapter? {
        return SettingsAdapter(clickListener)
    }

    /**
     * Reads a boolean from the private newsstandSettingsFile preferences, the same file and keys
     * the toggle methods write. A missing key, a fragment with no activity and any error all give
     * false.
     */
    protected open fun getEnabled(preferenceKey: String): Boolean {
        return try {
            val prefs = this.activity?.getSharedPreferences("newsstandSettingsFile", Context.MODE_PRIVATE)
            prefs?.getBoolean(preferenceKey, false) ?: false
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
            false
        }
    }

    override fun getLayout(): Int {
        return R.layout.ps_fragment_settings
    }

    /**
     * Vertical, non-reversed list.
     */
    protected open fun getLayoutManager(): RecyclerView.LayoutManager? {
        return LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false)
    }

    /**
     * Builds the rows in display order: auto-download (only if includeAutoDownloadInSettings),
     * cellular downloads, download cleanup, delete all (only if includeDeleteAllInSettings), then
     * clear cache (only if includeClearCacheInSettings). The inner catch keeps the rows built
     * before a failure, so a partial list is still returned; only a failure outside it yields
     * null. Toggle rows capture their preference value here, so it is read once per list build.
     */
    protected open fun getSettingsItems(): List<SettingItem>? {
        try {
            val items = ArrayList<SettingItem>()
            try {
                if(NewsstandManager.includeAutoDownloadInSettings){
                    // Positional arguments set no next arrow, make the row a toggle switch, use
                    // the stored preference as its state, and attach a lambda that writes the new
                    // state back.
                    val autoDownload = createSettingItem(R.id.ps_settings_autoDownload, R.drawable.ps_ic_settings_autodownload, R.string.ps_settings_enableAutoDownload, R.string.ps_settings_enableAutoDownload_desc, false, true, this.getEnabled("allowAutoDownload"), { b -> this.toggleAllowAutoDownload(b)})
                    autoDownload?.let { items.add(it) }
                }
                val cellularOptions = createSettingItem(R.id.ps_settings_allowDownloadOnCellular, R.drawable.ps_ic_settings_cellular, R.string.ps_settings_allowCellular, R.string.ps_settings_allowCellular_desc, false, true, this.getEnabled("allowDownloadsOnCellular"), { b -> this.toggleAllowCellularDownload(b)})
                cellularOptions?.let { items.add(it) }
                // The text comes from a lambda that reads the auto cleaner's interval on each
                // call. An interval of -1 shows Never; otherwise a value such as 7 shows as 7
                // followed by the localized days string.
                val downloadCleanup = createSettingItem(R.id.ps_settings_downloadCleanup, R.drawable.ic_delete_sweep, R.string.ps_settings_downloadCleanup, R.string.ps_settings_downloadCleanup_desc, isCustomText = true, customTextGetter = {
                                    val value = ReaderManagerInstance.getInstance().getAutoCleaner().getSelectedInterval().toString()

                                    if (value.equals("-1", true)) "Never"
                                    else "$value ${getString(R.string.ps_settings_days)}"
                                })
                                downloadCleanup?.let { items.add(it) }
                if(NewsstandManager.includeDeleteAllInSettings) {
                    // Action rows without arrows. handleSettingClick turns clicks on them into
                    // confirmation dialogs.
                    val deleteCache = createSettingItem(R.id.ps_settings_deleteAllCache, R.drawable.ps_ic_downloads_delete, R.string.ps_settings_deleteAllCache, showNextArrow = false)
                    deleteCache?.let { items.add(it) }
                }
                if(NewsstandManager.includeClearCacheInSettings) {
                    val softDelete = createSettingItem(R.id.ps_settings_softDeleteCache, R.drawable.ps_ic_downloads_delete, R.string.ps_settings_softDelete, R.string.ps_settings_softDelete_desc, showNextArrow = false)
                    softDelete?.let { items.add(it) }
                }
                items.trimToSize()
            } catch (throwable: Throwable) {
                val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
                pex.setInternalException(throwable)
                NewsstandManager.reportError(pex)
            }

            return items
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
            return null
        }
    }

    /**
     * Maps a clicked row back to its SettingItem through the adapter position stored in the view's
     * tag_metaPosition tag, then dispatches on the item's id. A missing tag, a non-Int tag and
     * NO_POSITION are all ignored. The two toggle rows have no branch, so clicking them does
     * nothing here. The cacheOptions and downloadOptions branches fire only for ids that
     * getSettingsItems does not create.
     */
    protected open fun handleSettingClick(v: View?) {
        var settingId: SettingItem? = null
        try {
            var pos = v?.getTag(R.id.tag_metaPosition)
            // NO_POSITION is the -1 that RecyclerView uses for a holder with no adapter position.
            if (pos != null && pos is Int && pos != RecyclerView.NO_POSITION) {
                settingId = this.mAdapter?.items?.get(pos) as SettingItem?
            }

            if (settingId != null) {
                when (settingId.mId) {
                    R.id.ps_settings_cacheOptions -> showCacheOptions()
                    R.id.ps_settings_downloadOptions -> showDownloadOptions()
                    R.id.ps_settings_deleteAllCache -> promptDeleteAll()
                    R.id.ps_settings_downloadCleanup -> showAutoDeleteOptions()
                    R.id.ps_settings_softDeleteCache -> promptClearCache()
                }
            }
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
        }
    }

    /**
     * Loads the day values once the activity exists, before the auto-delete dialog can read them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.mDayValues = this.resources.getIntArray(R.array.forceClear_intValues)
    }

    /**
     * Asks for confirmation and calls clearCache only after OK.
     */
    protected open fun promptClearCache() {
        try {
            promptUser(R.string.ps_settings_softDelete_title, R.string.ps_settings_softDelete_message) {
                try {
                    this.clearCache()
                } catch (throwable: Throwable) {
                    val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
                    pex.setInternalException(throwable)
                    NewsstandManager.reportError(pex)
                }
            }
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
        }
    }

    /**
     * Same pattern for the full wipe: deleteAllContent runs only after OK.
     */
    protected open fun promptDeleteAll() {
        try {
            promptUser(R.string.ps_settings_deleteAll_title, R.string.ps_settings_deleteAll_message) {
                try {
                    this.deleteAllContent()
                } catch (throwable: Throwable) {
                    val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
                    pex.setInternalException(throwable)
                    NewsstandManager.reportError(pex)
                }
            }
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
        }
    }

    /**
     * Shows a two-button dialog. OK dismisses and then runs confirmation, while Cancel, placed on
     * the neutral button, only dismisses. With no activity nothing is shown, so the action is
     * skipped.
     */
    protected open fun promptUser(title: Int, message: Int, confirmation: (() -> Unit)? = null) {
        try {
            val context = this.activity
            if(context != null) {
                AlertDialog.Builder(
                        context
                )
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                            confirmation?.invoke()
                        }
                        .setNeutralButton(android.R.string.cancel) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
            }
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
        }
    }

    /**
     * Creates the adapter with a listener that routes each click to handleSettingClick, fills it
     * from getSettingsItems and attaches it to the list. A null result from getSettingsItems is
     * assigned as it is.
     */
    protected open fun setupAdapter() {
        try {
            if(this.mRecyclerView != null) {
                this.mAdapter = this.getAdapter(View.OnClickListener { v ->
                    try {
                        this.handleSettingClick(v)
                    } catch (throwable: Throwable) {
                        val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
                        pex.setInternalException(throwable)
                        NewsstandManager.reportError(pex)
                    }
                })
                this.mAdapter?.items = this.getSettingsItems()
                this.mRecyclerView?.adapter = this.mAdapter
            }
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
        }
    }

    /**
     * Needs mRecyclerView from setupViews; with it, this installs the layout manager first and
     * then the adapter.
     */
    override fun setupComponents() {
        super.setupComponents()
        try {
            if (this.mRecyclerView != null) {
                this.setupLayoutManager()
                this.setupAdapter()
            }
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
        }
    }

    protected open fun setupLayoutManager() {
        try {
            if(this.mRecyclerView != null) {
                this.mLayoutManager = this.getLayoutManager()
                this.mRecyclerView?.layoutManager = this.mLayoutManager
            }
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
        }
    }

    /**
     * Only looks up the list. If root is null or lacks ps_settings_recyclerView, mRecyclerView
     * stays null and setupComponents skips all list setup.
     */
    override fun setupViews(root: View?) {
        super.setupViews(root)
        if (root != null) {
            try {
                this.mRecyclerView = root.findViewById(R.id.ps_settings_recyclerView)
            } catch (throwable: Throwable) {
                val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
                pex.setInternalException(throwable)
                NewsstandManager.reportError(pex)
            }
        }
    }

    /**
     * Builds the purge-interval dialog in code, with one RadioButton per label in
     * forceClear_delayOptions, each tagged with its index. Checking a button stores that index in
     * mForceClearOption. OK turns the index into days through mDayValues and passes days != -1 as
     * the first argument of setPurgeTimeInDays. Nothing is shown when the label array is empty.
     */
    protected open fun showAutoDeleteOptions() {
        try {
            val times = this.resources.getStringArray(R.array.forceClear_delayOptions)
            val count = times.size
            if (count > 0) {
                val minHeightForElement = this.resources.getDimensionPixelSize(R.dimen.options_height)
                val rootLayout = LinearLayout(this.activity)
                rootLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

                val radioGroup = RadioGroup(this.activity)
                radioGroup.orientation = LinearLayout.VERTICAL
                rootLayout.addView(radioGroup)

                val margin = this.resources.getDimensionPixelSize(R.dimen.options_margin)
                val halfMargin = this.resources.getDimensionPixelSize(R.dimen.options_halfMargin)

                val msgLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

                // The group is inset on each side by twice options_margin.
                msgLayoutParams.leftMargin = margin * 2
                msgLayoutParams.rightMargin = msgLayoutParams.leftMargin

                radioGroup.layoutParams = msgLayoutParams

                val builder = AlertDialog.Builder(requireActivity())
                builder.setView(rootLayout);
                builder.setMessage(R.string.forceClear_dialog_message)
                builder.setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    try {
                        dialog.dismiss()
                    } catch (throwable: Exception) {
                        val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
                        pex.setInternalException(throwable)
                        NewsstandManager.reportError(pex)
                    }
                }
                builder.setPositiveButton(android.R.string.ok) { dialog, _ ->
                    try {
                        // Example: if the third button (index 2) is checked and mDayValues[2] is
                        // 30, then 30 is passed with the first argument true. If that entry is -1,
                        // the first argument is false.
                        val days = mDayValues?.get(mForceClearOption) ?: -1
                        ReaderManagerInstance.getInstance().getAutoCleaner().setPurgeTimeInDays(days != -1, days, false, null)
                        // Redraws the rows after the interval changes so the cleanup row can show
                        // the new value.
                        mAdapter?.notifyDataSetChanged()
                        dialog.dismiss()
                    } catch (throwable: Exception) {
                        val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
                        pex.setInternalException(throwable)
                        NewsstandManager.reportError(pex)
                    }
                }

                // A single LayoutParams object shared by all buttons, giving each a fixed height
                // of options_height.
                val radioLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, minHeightForElement)

                radioLayoutParams.leftMargin = margin
                radioLayoutParams.rightMargin = margin

                // The listener is attached before the preselection below, so checking the current
                // button also runs it and writes the same index again.
                radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    try {
                        this.mForceClearOption = group.findViewById<View>(checkedId).tag as Int
                    } catch (throwable: Exception) {
                        val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
                        pex.setInternalException(throwable)
                        NewsstandManager.reportError(pex)
                    }
                }
                for (i in 0 until count) {
                    // create radio buttons
                    val btn = RadioButton(this.activity)
                    // Clears any text transformation, such as all-caps, so labels show exactly as
                    // written in the array.
                    btn.transformationMethod = null
                    btn.layoutParams = radioLayoutParams
                    btn.gravity = Gravity.CENTER_VERTICAL
                    btn.setPadding(margin, halfMargin, margin, halfMargin)
                    // This index tag is what the change listener reads back into
                    // mForceClearOption.
                    btn.tag = i
                    btn.text = times[i]
                    radioGroup.addView(btn)
                }
                val currentDays = ReaderManagerInstance.getInstance().getAutoCleaner().getSelectedInterval()
                // indexOf gives -1 when the current interval is not in mDayValues, and ?: gives -1
                // when they are not loaded; either way every button stays unchecked. For example,
                // an interval of 7 where mDayValues[2] is 7 selects index 2.
                this.mForceClearOption = this.mDayValues?.indexOf(currentDays) ?: -1
                if (this.mForceClearOption != -1) {
                    // Buttons were added in index order, so child i is the button tagged i.
                    // RadioGroup gives an id to each child added without one, which check needs.
                    radioGroup.check(radioGroup.getChildAt(this.mForceClearOption).id)
                }
                builder.show()
            }
        } catch (throwable: Exception) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
        }
    }

    /**
     * Starts PSContainerActivity with fragmentToContain set to cacheOptions and the localized
     * cache-options title in activityTitle.
     */
    protected open fun showCacheOptions() {
        try {
            val intent = Intent(this.activity, PSContainerActivity::class.java)
            intent.putExtra("fragmentToContain", "cacheOptions")
            intent.putExtra("activityTitle", this.getString(R.string.ps_settings_options_cache))
            this.activity?.startActivity(intent)
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
        }
    }

    /**
     * Same container launch, with downloadOptions and the downloads title.
     */
    protected open fun showDownloadOptions() {
        try {
            val intent = Intent(this.activity, PSContainerActivity::class.java)
            intent.putExtra("fragmentToContain", "downloadOptions")
            intent.putExtra("activityTitle", this.getString(R.string.ps_settings_options_downloads))
            this.activity?.startActivity(intent)
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
        }
    }

    /**
     * Writes the state under allowAutoDownload, the key getEnabled reads for that row. apply saves
     * asynchronously, and with no activity the editor is null and nothing is written.
     */
    protected open fun toggleAllowAutoDownload(allowAutodownload: Boolean) {
        try {
            val editor = activity?.getSharedPreferences("newsstandSettingsFile", Context.MODE_PRIVATE)?.edit()
            editor?.putBoolean("allowAutoDownload", allowAutodownload)
            editor?.apply()
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
        }
    }

    /**
     * Writes the state under allowDownloadsOnCellular, matching the key the cellular row reads
     * through getEnabled. With no activity nothing is written.
     */
    protected open fun toggleAllowCellularDownload(allowDownload: Boolean) {
        try {
            val editor = activity?.getSharedPreferences("newsstandSettingsFile", Context.MODE_PRIVATE)?.edit()
            editor?.putBoolean("allowDownloadsOnCellular", allowDownload)
            editor?.apply()
        } catch (throwable: Throwable) {
            val pex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            pex.setInternalException(throwable)
            NewsstandManager.reportError(pex)
        }
    }
}
