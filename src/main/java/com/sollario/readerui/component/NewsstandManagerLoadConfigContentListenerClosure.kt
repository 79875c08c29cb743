/*
 * Receives a loaded PSConfig, carries a few settings over from the config the reader manager
 * already holds, installs the new one, then caches its resources. The optional ready callback runs
 * once caching ends, on success or failure alike, so waiting callers are not left stalled by a
 * caching error. Load failures and any throwable raised while handling delivery are wrapped in an
 * EXCEPTION-reason ContentException tagged with NewsstandManager.TAG, with the original kept as
 * internal exception, and passed to NewsstandManager.reportError.
 */
package com.sollario.readerui.component

import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.config.PSConfig
import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericReaderSettings
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.utilities.Listeners

class NewsstandManagerLoadConfigContentListenerClosure(readyListener: (() -> Unit)?) : IContentManager.IContentListener<PSConfig> {
    private val readyListener: (() -> Unit)? = readyListener

    /**
     * The ready callback is not invoked on this path.
     */
    override fun failed(ex: ContentException) {
        val exception = ContentException(ContentException.Reason.EXCEPTION, NewsstandManager.TAG)
        exception.internalException = ex
        NewsstandManager.reportError(exception)
    }

    override fun deliverContent(content: PSConfig?) {
        try {
            // Only when a current config exists, the delivered one inherits its
            // showEditionDownloadOnRead (true if unset), its forceSinglePageMode and the manager's
            // broadsheet flag, the last only for generic reader settings.
            ReaderManagerInstance.getInstance()?.configManager?.config?.let { config ->
                content?.reader?.showEditionDownloadOnRead = config.reader?.showEditionDownloadOnRead ?: true
                content?.forceSinglePageMode = config.forceSinglePageMode
                (content?.reader?.settings as? PSConfigGenericReaderSettings)?.broadsheet = ReaderManagerInstance.getInstance().configManager.isBroadsheet
            }

            ReaderManagerInstance.getInstance()?.configManager?.config = content
            ReaderManagerInstance.getInstance()?.contentManager?.cacheConfigResources(content, object : Listeners.CompleteFailedListener {
                override fun complete() {
                    readyListener?.invoke()
                }

                override fun failed() {
                    readyListener?.invoke()
                }
            })
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, NewsstandManager.TAG)
            exception.internalException = e
            NewsstandManager.reportError(exception)
        }
    }


}
