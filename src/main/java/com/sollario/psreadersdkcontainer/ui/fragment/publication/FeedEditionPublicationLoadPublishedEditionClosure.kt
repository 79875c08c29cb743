/*
 * Implements ReaderLoadListener with empty callbacks, so both a failed load and a completed load
 * are ignored.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.content.ContentException

class FeedEditionPublicationLoadPublishedEditionClosure: ReaderLoadListener {
    override fun failed(ex: ContentException) {}
    override fun loaded() {}
}
