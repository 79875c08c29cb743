/*
 * Forwards an edition chosen in the edition browser, with its optional pullout, to the owning
 * fragment for loading.
 */
package com.sollario.timessdk.ui.fragment.withtoolbar

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.EditionsBrowserFragment

/**
 * Handles when the user clicks on an Edition via the Edition Browser
 */
class EditionsWithToolbarFragmentShowEditionsBrowserClosure1x1
internal constructor(private val fragment: EditionsWithToolbarFragment) : EditionsBrowserFragment.EditionBrowserClickHandler
{
    override fun clickedEdition(edition: IBrowsable?, pullout: TemplatePullout?)
    {
        try
        {
            // Both arguments may be null and are passed on unchanged; any exception thrown while
            // loading is reported instead of reaching the browser.
            fragment.loadEdition(edition, pullout)
        } catch (throwable: Throwable)
        {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, throwable))
        }
    }
}
