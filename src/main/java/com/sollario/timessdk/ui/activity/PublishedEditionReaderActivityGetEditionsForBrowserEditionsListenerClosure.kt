/*
 * Turns a published-editions lookup into a browser-list callback. A failure is reported and
 * answered with null. Success delivers the model's flattened list, and a null model falls back to
 * the editions held by the activity's published editions manager.
 */
package com.sollario.timessdk.ui.activity

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.utilities.Listeners
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.PublishedEditionsListener

class PublishedEditionReaderActivityGetEditionsForBrowserEditionsListenerClosure internal constructor(
    private val listener: Listeners.SimpleResult<List<IBrowsable>>,
    private val activity: PublishedEditionReaderActivity
) : PublishedEditionsListener {
    override fun failed(ex: ContentException?) {
        ReaderManager.reportError(ex)
        listener.result(null)
    }

    override fun publishedEditionsObtained(publishedEditionsModel: PublishedEditionsModel?) {
        // A null at any step of the sdkManager chain delivers null to the listener instead of
        // throwing.
        if (publishedEditionsModel == null) {
            // Fall back to the editions already held by the published editions manager
            listener.result(
                activity.sdkManager
                    ?.publishedEditionsManager
                    ?.getPublishedEditions()
                    ?.flattenedList
            )
        } else {
            listener.result(publishedEditionsModel.flattenedList)
        }
    }
}
