/*
 * Content listener that forwards a downloaded Feed to SdkManager.parseListEditions, always using
 * the manager's applicationGuid as the guid. Download failures go straight to the editions
 * listener.
 */
package com.sollario.timessdk.sdk

import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.timessdk.util.ListEditionsListener

/**
 * Parse the downloaded Feed into list editions
 */
class SdkManagerDownloadListEditionsClosure : IContentManager.IContentListener<Feed> {

    private val editionsListener : ListEditionsListener?
    private val manager : SdkManager

    internal constructor(editionsListener: ListEditionsListener?, manager: SdkManager) : super() {
        this.editionsListener = editionsListener
        this.manager = manager
    }

    override fun deliverContent(feed: Feed?) {
        // The Boolean returned by parseListEditions is not used here, and a null feed is passed on
        // unchanged.
        manager.parseListEditions(feed, manager.applicationGuid, editionsListener)
    }

    override fun failed(exception: ContentException?) { editionsListener?.failed(exception) }
}
