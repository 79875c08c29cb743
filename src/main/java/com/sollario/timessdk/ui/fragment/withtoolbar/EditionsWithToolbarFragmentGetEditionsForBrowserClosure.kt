/*
 * Adapts an edition-list callback into a simple result listener for the edition browser. Obtained
 * editions are passed on as browsable items; on failure the error is reported and null is
 * delivered instead.
 */
package com.sollario.timessdk.ui.fragment.withtoolbar

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.utilities.Listeners
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.util.ListEditionsListener

/**
 * Handles callbacks when editions are retrieved via SDK as part of Edition Browser
 */
class EditionsWithToolbarFragmentGetEditionsForBrowserClosure
internal constructor(private val mListener: Listeners.SimpleResult<List<IBrowsable>?>) : ListEditionsListener
{
    override fun editionsObtained(editions: List<TemplateEdition>?)
    {
        // A null editions list reaches the listener as null.
        mListener.result(editions as List<IBrowsable>?)
    }

    override fun failed(ex: ContentException?)
    {
        ReaderManager.reportError(ex)
        mListener.result(null)
    }
}
