/*
 * Builds the download settings list: two toggle rows, one for cellular downloads and one for
 * automatic downloads, and a plain cleanup row. Each toggle's starting state comes from getEnabled
 * with a string key, and flipping a switch passes the new Boolean to the matching toggle method.
 * Errors are wrapped in a ContentException and sent to NewsstandManager.reportError instead of
 * being thrown.
 */
package com.sollario.readerui.fragment.settings

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.Reason.EXCEPTION
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.SettingItem
import com.sollario.readerui.fragment.SettingsFragment
import java.util.ArrayList

open class DownloadSettingsFragment : SettingsFragment() {

    companion object {
        val TAG: String = DownloadSettingsFragment::class.java.simpleName
    }

    /**
     * Rows come out in the fixed order cellular, auto download, cleanup; any row for which
     * createSettingItem returns null is left out.
     */
    override fun getSettingsItems(): MutableList<SettingItem>? {
        try {
            // settings items list
            val items = ArrayList<SettingItem>()
            // Each toggle row reads its starting state from getEnabled at the moment the list is
            // built.
            try {
                // allow downloads on cellular
                var item = createSettingItem(settingId = R.id.ps_settings_allowDownloadOnCellular,
                    icon = R.drawable.ps_ic_settings_cellular,
                    title = R.string.ps_settings_allowCellular,
                    isToggleSwitch = true, isToggled = getEnabled("allowDownloadsOnCellular"),
                    togglesSwitchAction = { enabled: Boolean -> toggleAllowCellularDownload(enabled) })
                if (item != null) { items.add(item) }
                // Auto download
                item = createSettingItem(settingId = R.id.ps_settings_autoDownload,
                    icon = R.drawable.ps_ic_settings_autodownload,
                    title = R.string.ps_settings_enableAutoDownload,
                    isToggleSwitch = true, isToggled = getEnabled("allowAutoDownload"),
                    togglesSwitchAction = { enabled: Boolean -> toggleAllowAutoDownload(enabled) })
                if (item != null) { items.add(item) }
                // download cleanup
                item = createSettingItem(settingId = R.id.ps_settings_downloadCleanup,
                    icon = R.drawable.ic_delete_sweep,
                    title = R.string.ps_settings_downloadCleanup)
                if (item != null) { items.add(item) }
                items.trimToSize()
            } catch (e: Throwable) {
                ContentException(EXCEPTION,TAG).apply {
                    setInternalException(e)
                    NewsstandManager.reportError(this)
                }
            }
            // If building any row threw, the error has already been reported and the rows added
            // before it are returned.
            return items
        } catch (e: Throwable) {
            ContentException(EXCEPTION,TAG).apply {
                setInternalException(e)
                NewsstandManager.reportError(this)
            }
        }
        // Reached only when the outer block throws before returning.
        return null
    }

}
