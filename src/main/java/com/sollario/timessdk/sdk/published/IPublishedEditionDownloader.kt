/*
 * Declares the contract for downloading one published edition. The single entry point,
 * downloadEdition, receives the edition together with its content, parser, path and cache managers
 * and an optional listener. The other methods cover Wi-Fi policy, cancellation, queue and batch
 * processing, and handling one downloaded item or one failed item.
 */
package com.sollario.timessdk.sdk.published

import android.content.Context
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.content.IPathManager
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.parser.IParserManager
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.util.IPublishedEditionListener
import java.util.ArrayList

/**
 * Interface for managing individual downloads regarding downloads of editions
 */

interface IPublishedEditionDownloader {

    /**
     * The listener parameter is nullable, so a download can be started without progress callbacks.
     */
    fun downloadEdition(context: Context, publishedEdition: PublishedEdition, contentManager: IContentManager,
                        parserManager: IParserManager, pathManager: IPathManager,
                        cacheManager: ICacheManager, listener: IPublishedEditionListener?): Boolean

    fun setDownloadOnWifiOnly(downloadOnWifiOnly: Boolean)
    fun cancelDownload(): Boolean
    fun processDownloadItemFailed(contentException: ContentException?): Boolean
    /**
     * Both item callbacks accept null, so implementations must decide what a missing item or
     * exception means.
     */
    fun processDownloadedItem(content: ByteContent?): Boolean
    /**
     * groupsToDownload defaults to null, so callers may omit it; the type is java.util.ArrayList,
     * not a Kotlin List.
     */
    fun downloadPublishedEditionFileGroups(groupsToDownload: ArrayList<String>? = null): Boolean
    /**
     * The unzip listener in this package calls processQueue on PublishedEditionDownloader right
     * after releasing its mSemaphore, on both unzip success and unzip error.
     */
    fun processQueue(): Boolean
    fun processBatch(): Boolean

}
