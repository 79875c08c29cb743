/*
 * Declares the coordinator for published-edition downloads. It covers fetching and parsing the
 * editions list for an application guid and queuing individual edition downloads. It also
 * registers listeners per edition guid. The notify methods report progress, completion of a first
 * and a second stage, and failure, each keyed by editionGuid.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.data.parser.published.PublishedEditionsParser
import com.sollario.timessdk.util.IPublishedEditionListener
import com.sollario.timessdk.util.PublishedEditionsListener

/**
 * Most methods return Boolean; the shown interface does not say what true or false means.
 */
interface IPublishedEditionsDownloadManager {

    /*Main Calls*/
    fun setPublishedEditionsListener(applicationGuid: String?, listener: PublishedEditionsListener): Boolean
    /**
     * applicationGuid is nullable here and in the other list-level calls, so a null guid is a
     * valid argument.
     */
    fun getPublishedEditionsListParser(applicationGuid: String?): PublishedEditionsParser?
    fun downloadPublishedEditions(url: String? = null, accountGuid: String? = null, applicationGuid: String? = null): Boolean
    /**
     * Progress has two levels: stageCurrent of stageTotal says which stage is running, and current
     * of total counts the work inside that stage.
     */
    fun notifyProgressUpdate(editionGuid: String,
                             stageCurrent: Int, stageTotal: Int,
                             current: Int, total: Int): Boolean

    /**
     * The first stage carries a nullable content model, while the second stage always receives a
     * non-null PublishedEdition.
     */
    fun notifyFirstStateComplete(editionGuid: String, publishedEditionContentModel: PublishedEditionContentModel?): Boolean
    fun notifySecondStageComplete(editionGuid: String, publishedEdition: PublishedEdition): Boolean
    /**
     * The exception is nullable, so a failure can be signalled without a cause.
     */
    fun notifyFailed(editionGuid: String, ex: ContentException?): Boolean
    fun cleanUp(applicationGuid: String?)
    fun downloadPublishedEdition(publishedEdition: PublishedEdition,listener:IPublishedEditionListener?): Boolean
    fun parseListPublishedEditions(applicationGuid:String?,feed: Feed?): Boolean

    /*Helpers*/
    fun isDownloadInProgress(editionGuid: String?): Boolean
    /**
     * This overload takes no guid, so it asks about downloads in general rather than about one
     * edition.
     */
    fun isDownloadInProgress(): Boolean
    fun getCurrentDownload(): PublishedEdition?
    fun enqueDownload(currentDownload: PublishedEdition?)
    /**
     * sendNotify lets the caller choose whether the cancellation is reported to listeners.
     */
    fun cancelDownload(edition: PublishedEdition, sendNotify: Boolean) : Boolean

    /*Download Callbacks*/
    fun notifyDownloadedFileList(editionGuid: String, fileList: PublishedEditionContentModel): Boolean
    /**
     * Listeners are attached per editionGuid. Removal takes both the guid and the listener, so the
     * pair identifies the registration.
     */
    fun addListener(editionGuid: String, listener: IPublishedEditionListener): Boolean
    fun removeListener(editionGuid: String, listener: IPublishedEditionListener): Boolean

    /*Other*/
    fun setDownloadOnWifiOnly(downloadOnWifiOnly:Boolean)
}
