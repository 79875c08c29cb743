/*
 * Handles a click in the editions browser by loading the chosen edition and pullout into the
 * template reader activity. Any throwable from loading is reported to ReaderManager as a
 * ContentException instead of propagating out of the click handler.
 */
package com.sollario.timessdk.ui.activity

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.EditionsBrowserFragment

class TemplateReaderActivityShowEditionsBrowserClosure1x1 internal constructor(
    private val activity: TemplateReaderActivity
) : EditionsBrowserFragment.EditionBrowserClickHandler {
    override fun clickedEdition(edition: IBrowsable?, pullout: TemplatePullout?) {
        try {
            activity.loadEdition(edition, pullout)
        } catch (t: Throwable) {
            // The report is tagged with the popup container activity's TAG rather than with this
            // class's name.
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    com.sollario.reader_sdk.activity.popups.PopupContainerActivity.TAG,
                    t
                )
            )
        }
    }
}
