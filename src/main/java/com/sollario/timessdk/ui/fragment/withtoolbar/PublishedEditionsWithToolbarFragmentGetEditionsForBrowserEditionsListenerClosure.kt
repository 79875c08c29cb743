/*
 * Turns published-editions callbacks into a flattened list of browsable items for the edition
 * browser, delivered through a simple result listener.
 */
package com.sollario.timessdk.ui.fragment.withtoolbar

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.utilities.Listeners
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.PublishedEditionsListener

/**
 * Handles callbacks when editions are retrieved via SDK as part of Edition Browser
 */
class PublishedEditionsWithToolbarFragmentGetEditionsForBrowserEditionsListenerClosure
internal constructor(private val listener: Listeners.SimpleResult<List<IBrowsable>?>, private val fragment: PublishedEditionsWithToolbarFragment) : PublishedEditionsListener
{
    override fun publishedEditionsObtained(publishedEditionsModel: PublishedEditionsModel?)
    {
        if (publishedEditionsModel == null)
        {
            // With no model in the callback, it falls back to the editions the fragment already
            // holds; a missing manager or missing editions at any step yields null.
            listener.result(fragment.sdkManager?.publishedEditionsManager?.getPublishedEditions()?.flattenedList)
        } else
        {
            listener.result(publishedEditionsModel.flattenedList)
        }
    }

    override fun failed(ex: ContentException?)
    {
        // The error is reported, then null is delivered so the waiting caller still gets a result.
        ReaderManager.reportError(ex)
        listener.result(null)
    }
}
