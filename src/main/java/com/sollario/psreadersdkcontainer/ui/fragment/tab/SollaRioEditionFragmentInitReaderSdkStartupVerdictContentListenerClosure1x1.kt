/*
 * Acts as the content listener for the startup config and prepares the reader SDK before the
 * newsstand loads its remote config. On delivery it applies URL masking and the screen classes,
 * copies two user preferences into the config, and hands the config to the config manager. It then
 * adjusts that stored config and starts resource caching. CacheCompleteListener calls
 * fragment.loadRemoteConfig with the same listener whether caching completes or fails. Any error
 * along the way is reported, and the listener is then not reached.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.tab

import android.app.Application

import com.sollario.configlib.model.ConfigModel
import com.sollario.psreadersdk.activity.bookmarks.PSBookmarksContainerActivity
import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.config.PSConfig
import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericReaderSettings
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.readerui.activity.PSArchiveActivity
import com.sollario.readerui.activity.PSSearchActivity

// Applies the delivered startup config to the reader SDK and then caches its resources.
internal class SollaRioEditionFragmentInitReaderSdkStartupVerdictContentListenerClosure1x1(private val application: Application,
                                      private val urlMask: String?,
                                      private val fragment: SollaRioEditionFragment,
                                      private val listener: (ConfigModel?) -> Unit) : IContentManager.IContentListener<PSConfig> {
    /**
     * Only reports the failure; the listener and the remote config load are never reached on this
     * path.
     */
    override fun failed(ex: ContentException) {
        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "SollaRioFragment", ex))
    }

    override fun deliverContent(content: PSConfig?) {
        try {
            val readerManagerInstance = ReaderManagerInstance.getInstance()
            val sharingManager = readerManagerInstance.sharingManager
            if (sharingManager != null) {
                sharingManager.enableUrlMasking(true)
                // A null urlMask falls back to the ps_url_mask string resource; nothing is masked
                // when no sharing manager exists.
                sharingManager.urlMask = urlMask ?: application.getString(R.string.ps_url_mask)
            }

            // The reader's search, archive and bookmarks screens, as the newsstand's setup sets them.
            readerManagerInstance.classManager?.let { classManager ->
                classManager.searchClass = PSSearchActivity::class.java
                classManager.archiveClass = PSArchiveActivity::class.java
                classManager.bookmarksClass = PSBookmarksContainerActivity::class.java
            }

            val userPrefs = ReaderPreferences.getUserPrefs()
            // Skipped when content is null; a missing preference means false.
            content?.forceSinglePageMode = userPrefs.getBoolean("shouldForceSinglePageMode", false)

            val settings = content?.reader?.settings
            if (settings is PSConfigGenericReaderSettings) {
                // A missing preference means true; settings of any other type are left untouched.
                settings.broadsheet = userPrefs.getBoolean("isBroadsheet", true)
            }

            // Both preferences are written into content before this call, so the stored config
            // already carries them.
            readerManagerInstance.configManager?.setConfig(content);

            val shouldPromptForEdition = application.resources.getBoolean(R.bool.ps_shouldPromptForEditionDownloadOnRead);
            // Read back through the config manager after setConfig, so it changes the stored
            // config; it does nothing when that config or its reader is null.
            readerManagerInstance.configManager?.config?.reader?.showEditionDownloadOnRead = shouldPromptForEdition
            readerManagerInstance.configManager?.disableNativeShare(false)

            // Runs last so caching sees the fully prepared config; with no content manager the
            // listener is never called.
            readerManagerInstance.contentManager?.cacheConfigResources(content, CacheCompleteListener(fragment, listener))
        } catch (ex: Throwable) {
            // Catches Throwable, so errors as well as exceptions end here and skip caching.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "SollaRioFragment", ex))
        }
    }

}
