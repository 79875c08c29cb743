package com.sollario.readerui.fragment.settings

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.Reason.EXCEPTION
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.SettingItem
import com.sollario.readerui.fragment.SettingsFragment
import java.util.ArrayList

/**
 * Settings screen for the cellular download switch, the auto download switch and the download
 * cleanup entry.
 */
open class DownloadSettingsFragment : SettingsFragment() {

    companion object {
        val TAG: String = DownloadSettingsFragment::class.java.simpleName
    }

    /**
     * If any item throws while being built, the items added so far are still returned after the
     * error is reported.
     */
    override fun getSettingsItems(): MutableList<SettingItem>? {
        try {
            // settings items list
            val items = ArrayList<SettingItem>()
            try {
                // allow downloads on cellular
                var item = createSettingItem(id = R.id.ps_settings_allowDownloadOnCellular,
                    drawable = R.drawable.ps_ic_settings_cellular,
                    string = R.string.ps_settings_allowCellular,
                    isHeader = false, isSwitchItem = true, switchEnabled = getEnabled("allowDownloadsOnCellular"),
                    listener = { enabled: Boolean -> toggleAllowCellularDownload(enabled) })
                if (item != null) { items.add(item) }
                // Auto download
                item = createSettingItem(id = R.id.ps_settings_autoDownload,
                    drawable = R.drawable.ps_ic_settings_autodownload,
                    string = R.string.ps_settings_enableAutoDownload,
                    isHeader = false, isSwitchItem = true, switchEnabled = getEnabled("allowAutoDownload"),
                    listener = { enabled: Boolean -> toggleAllowAutoDownload(enabled) })
                if (item != null) { items.add(item) }
                // download cleanup
                item = createSettingItem(id = R.id.ps_settings_downloadCleanup,
                    drawable = R.drawable.ic_delete_sweep,
                    string = R.string.ps_settings_downloadCleanup)
                if (item != null) { items.add(item) }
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

}
