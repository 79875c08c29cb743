/*
 * Builds a settings list with two cache-deletion entries, soft and hard, and routes taps on them
 * to overridable handlers. getSettingsItems supplies the rows. handleSettingClick reads the tapped
 * row's position from the view tag, looks the row up in mAdapter and dispatches on its mId to
 * handleSoftDeleteCache or handleHardDeleteCache, each of which opens a prompt through promptUser.
 * Failures are wrapped in a ContentException and passed to NewsstandManager.reportError rather
 * than thrown.
 */
package com.sollario.readerui.fragment.settings

import android.view.View
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.Reason.EXCEPTION
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.SettingItem
import com.sollario.readerui.fragment.SettingsFragment
import java.util.ArrayList

open class CacheSettingsFragment : SettingsFragment() {

    companion object {
        val TAG: String = CacheSettingsFragment::class.java.simpleName
    }

    /**
     * Returns a list holding each item that createSettingItem built; a null result is skipped, so
     * the list can have zero, one or two entries.
     */
    override fun getSettingsItems(): MutableList<SettingItem>? {
        try {
            // settings items list
            val items = ArrayList<SettingItem>()
            // If this block throws, the error is reported and the items added so far are still
            // returned; null comes back only if the outer block fails.
            try {
                // Soft delete cache
                var item = createSettingItem(settingId = R.id.ps_settings_softDeleteCache,
                    icon = R.drawable.ps_ic_downloads_delete,
                    title = R.string.ps_settings_softDeleteCache)
                if (item != null) { items.add(item) }
                // Hard delete Cache
                item = createSettingItem(settingId = R.id.ps_settings_hardDeleteCache,
                    icon = R.drawable.ps_ic_downloads_delete,
                    title = R.string.ps_settings_hardDeleteCache)
                if (item != null) { items.add(item) }
                // Shrinks the backing array to the item count, for example from the default
                // capacity of 10 down to 2.
                items.trimToSize()
            } catch (e: Throwable) {
                ContentException(EXCEPTION,TAG).apply {
                    setInternalException(e)
                    NewsstandManager.reportError(this)
                }
            }
            return items
        } catch (e: Throwable) {
            ContentException(EXCEPTION,TAG).apply {
                setInternalException(e)
                NewsstandManager.reportError(this)
            }
        }
        return null
    }

    override fun handleSettingClick(it: View?) {
        try {
            val position = it?.getTag(R.id.tag_metaPosition)
            // A missing tag, a non-Int tag or -1 means no row position, so the click is ignored.
            if (position is Int && position != -1) {
                var item: SettingItem? = null
                mAdapter?.let {
                    // A position outside the adapter's items throws, which the outer catch
                    // reports.
                    item = it.items?.get(position)
                }
                // Any other id is ignored.
                item?.mId?.let { id ->
                    when (id) {
                        R.id.ps_settings_softDeleteCache -> {
                            this.handleSoftDeleteCache()
                        }
                        R.id.ps_settings_hardDeleteCache -> {
                            this.handleHardDeleteCache()
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            ContentException(EXCEPTION,TAG).apply {
                setInternalException(e)
                NewsstandManager.reportError(this)
            }
        }
    }

    /**
     * Shows a prompt with the soft-delete title and message; subclasses may override this to
     * change what a soft-delete tap does.
     */
    protected open fun handleSoftDeleteCache() {
        try {
            promptUser(R.string.ps_settings_softDelete, R.string.ps_settings_softDelete_message) {
            }
        } catch (e: Throwable) {
            ContentException(EXCEPTION,TAG).apply {
                setInternalException(e)
                NewsstandManager.reportError(this)
            }
        }
    }

    /**
     * Same as the soft-delete handler, but shows the hard-delete title and message.
     */
    protected open fun handleHardDeleteCache() {
        try {
            promptUser(R.string.ps_settings_hardDelete_title, R.string.ps_settings_hardDelete_message) {
            }
        } catch (e: Throwable) {
            ContentException(EXCEPTION,TAG).apply {
                setInternalException(e)
                NewsstandManager.reportError(this)
            }
        }
    }

}
