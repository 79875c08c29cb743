/*
 * Sends both outcomes of the preceding step to the same action: whether it completes or fails, the
 * activity starts downloading the captured edition.
 */
package com.sollario.timessdk.ui.activity

import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.utilities.Listeners

class PublishedEditionReaderActivityLoadContentDeliverContentClosure2x1x2 internal constructor(
    private val activity: PublishedEditionReaderActivity,
    private val edition: PublishedEdition
) : Listeners.CompleteFailedListener {
    override fun complete() {
        activity.downloadPublishedEdition(edition)
    }

    override fun failed() {
        activity.downloadPublishedEdition(edition)
    }
}
