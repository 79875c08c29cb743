/*
 * Bridges an edition-list request to a browser callback. The obtained template editions go through
 * unchanged as the browsable list, including null. A failure is reported to ReaderManager and
 * answered with null.
 */
package com.sollario.timessdk.ui.activity

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.utilities.Listeners
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.util.ListEditionsListener

class TemplateReaderActivityGetEditionsForBrowserClosure internal constructor(
    private val listener: Listeners.SimpleResult<List<IBrowsable>>
) : ListEditionsListener {
    override fun editionsObtained(editions: List<TemplateEdition>?) {
        // This compiles only because TemplateEdition is an IBrowsable and Kotlin's List is
        // covariant.
        listener.result(editions)
    }

    override fun failed(ex: ContentException?) {
        ReaderManager.reportError(ex)
        listener.result(null)
    }
}
