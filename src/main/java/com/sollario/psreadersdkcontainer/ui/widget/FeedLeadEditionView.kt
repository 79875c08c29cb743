/*
 * Drives the lead edition's download button for published editions through the SDK's
 * published-editions manager. A click handler set in loadEditionDownloadButton either deletes the
 * edition or goes to downloadEdition. downloadEdition runs an access check and then calls
 * doEditionDownload, which starts the download with mListener. mListener's callbacks move the
 * button through the working, downloading, progress, complete and not-downloaded states. onResume
 * re-syncs the button with the stored download state, and onDestroy removes mListener by the
 * published GUID. Most methods catch any Throwable and report it through NewsstandManager as a
 * ContentException, so nothing propagates to the caller.
 */
package com.sollario.psreadersdkcontainer.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.widget.AbstractLeadEditionView
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.util.IPublishedEditionListener
import com.sollario.utilities.Listeners
import com.sollario.utilities.NetworkUtils

open class FeedLeadEditionView(context: Context?, attrs: AttributeSet?) : AbstractLeadEditionView<IBrowsable>(context, attrs) {

    /**
     * Its pubGuid is the third argument of the access check in downloadEdition; while this is
     * null, that argument is null.
     */
    var publicationModel: PublicationModel? = null

    /**
     * doEditionDownload passes this one instance to the manager, and onDestroy removes the same
     * instance; the callbacks change only the button and show toasts.
     */
    protected open val mListener: IPublishedEditionListener? =
        object : IPublishedEditionListener {

            override fun progressUpdate(
                editionGuid: String,
                stageProgress: Int,
                stageTotal: Int,
                current: Int,
                total: Int
            ) {
                // Runs on each progress tick and re-marks the button as downloading before
                // updating it; the stage values are ignored, and only current and total reach the
                // bar.
                mLeadEditionDownloadButton?.setIsDownloading()
                mLeadEditionDownloadButton?.updateProgress(current, total)
            }

            override fun failed(ex: ContentException?) {
                mLeadEditionDownloadButton?.setNotDownloaded()
            }

            override fun downloadedFileList(fileList: PublishedEditionContentModel) {
                PSUtils.displayToast(context, context?.getString(R.string.downloadManager_downloadingEdition))
                // Resets the bar to zero of the file-list size, for example 0 of 40 for a 40-file
                // list, before per-file ticks arrive.
                mLeadEditionDownloadButton?.updateProgress(0, fileList.size)
            }

            // Finishing the first stage changes nothing on screen; only secondStageComplete marks
            // the button as complete.
            override fun firstStageComplete(publishedEditionContentModel: PublishedEditionContentModel?) {}

            override fun secondStageComplete() {
                mLeadEditionDownloadButton?.setDownloadComplete()
                PSUtils.displayToast(context, context?.getString(R.string.downloadManager_downloadedEdition))
            }


        }

    /**
     * Left empty; the listener is handed over when the download starts in doEditionDownload.
     */
    override fun addDownloadListener(readerEdition: IBrowsable?) {}

    /**
     * Shows the working state first; only a PublishedEdition is passed on to the manager, and any
     * other IBrowsable, or null, starts nothing.
     */
    protected open fun doEditionDownload(readerEdition: IBrowsable?) {
        try {
            mLeadEditionDownloadButton?.setShowWorking()

            val edition = if(readerEdition is PublishedEdition) readerEdition else null

            if (edition != null) {
                SdkManagerInstance.getInstance()?.publishedEditionsManager?.
                    downloadPublishedEdition(edition, mListener)
            }

        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this.javaClass.simpleName
                ).apply { setInternalException(e) }
            )
        }
    }

    /**
     * Skipped when the lead publication is not a PublishedEdition or has no GUID, because removal
     * is keyed by publishedGUID.
     */
    override fun onDestroy() {
        (mLeadPublication as? PublishedEdition)?.publishedGUID?.let { publishedGuid ->
            mListener?.let {listener ->
                SdkManagerInstance.getInstance()?.
                publishedEditionsManager?.getDownloadsManager()?.removeListener(publishedGuid, listener)
            }
        }

    }


    override fun onResume() {

        try {
            if (mLeadPublication == null) return

            // The check below asks only whether isEditionDownloaded gave a non-null result, not
            // what the value is; a missing SDK instance or manager gives null.
            val totalDownloaded = mLeadPublication?.let {
                val isDownloaded =
                    SdkManagerInstance.getInstance()?.publishedEditionsManager?.isEditionDownloaded(
                        (it as? PublishedEdition)?.publishedGUID
                    )
                isDownloaded
            }

            if (totalDownloaded != null) {
                //Fully Saved
                mLeadEditionDownloadButton?.setDownloadComplete()
            } else {
                // Comparing with true makes a null result, such as a missing manager or a
                // non-PublishedEdition, count as not in progress.
                if(true != SdkManagerInstance.getInstance()?.
                        publishedEditionsManager?.getDownloadsManager()?.isDownloadInProgress((mLeadPublication as? PublishedEdition)?.publishedGUID)){
                    mLeadEditionDownloadButton?.setNotDownloaded()
                }
                else{
                    // For an edition whose download is still in progress, starts doEditionDownload
                    // again, which passes mListener to the manager once more.
                    doEditionDownload(mLeadPublication)
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this.javaClass.simpleName
                ).apply { setInternalException(e) }
            )
        }
    }

    /**
     * Shows the working state while deleting; both the complete and the failed callbacks reset the
     * button to not downloaded.
     */
    override fun deleteEdition(readerEdition: IBrowsable?) {

        try {


            mLeadEditionDownloadButton?.setShowWorking()

            SdkManagerInstance.getInstance()?.
            publishedEditionsManager?.deleteEdition(
                context,
                (readerEdition as? PublishedEdition)?.publishedGUID,
                object : Listeners.CompleteFailedListener {
                    override fun complete() {
                        mLeadEditionDownloadButton?.setNotDownloaded()
                    }

                    override fun failed() {
                        mLeadEditionDownloadButton?.setNotDownloaded()
                    }
                })

        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this.javaClass.simpleName
                ).apply { setInternalException(e) }
            )
        }
    }

    override fun downloadEdition(readerEdition: IBrowsable?) {

        try {
            val securityManager = ReaderManagerInstance.getInstance().securityManager
            // Checks access with the literal "Reader", the edition GUID and the publication GUID;
            // when access is granted, the download starts at once.
            if (securityManager.hasAccess("Reader", readerEdition?.editionGuid, publicationModel?.pubGuid)) {
                doEditionDownload(readerEdition)
                return
            }

            // Without access, reports INVALID_ACCESS to the security manager and downloads only if
            // its listener later calls success; failure does nothing.
            ReaderManagerInstance.getInstance().
            securityManager.notifyAccessCheckFailure(ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS, object: ISecurityCheckListener{
                override fun success() {
                    doEditionDownload(readerEdition)
                }

                override fun failed(exception: ContentException?) {}
            })

        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this.javaClass.simpleName
                ).apply { setInternalException(e) }
            )
        }
    }

    override fun loadEditionDownloadButton(
        leadPublication: IBrowsable?,
        isDownloaded: Boolean?
    ) {
        // The superclass sets up the button first, and this method then layers its state and click
        // handler on top.
        super.loadEditionDownloadButton(leadPublication, isDownloaded)
        try {

            SdkManagerInstance.getInstance()?.
            publishedEditionsManager?.getDownloadsManager()?.
                isDownloadInProgress((leadPublication as? PublishedEdition)?.publishedGUID)

            // Only true marks the button complete; false and null keep the state the superclass
            // set.
            if (true == isDownloaded) {
                mLeadEditionDownloadButton?.setDownloadComplete()
            }

            // The handler captures the isDownloaded value given at bind time: null starts a
            // download, and any other value, false included, deletes the edition.
            mLeadEditionDownloadButton?.setClickHandler {
                try {
                    if (null == isDownloaded) {
                        if (NetworkUtils.isConnected(context) &&
                            (SdkManagerInstance.getInstance()?.shouldDownloadOnWifiOnly() == false || NetworkUtils.isConnectedWifi(context))) {
                            downloadEdition(leadPublication)
                        } else {
                            // Runs when the network rules block the download.
                            blockedClickHandler?.invoke()
                        }
                    } else {
                        deleteEdition(leadPublication)
                    }
                } catch (ex:Throwable){
                    NewsstandManager.reportError(
                        ContentException(
                            ContentException.Reason.EXCEPTION,
                            this.javaClass.simpleName, ex
                        ))
                }
            }

        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this.javaClass.simpleName
                ).apply { setInternalException(e) }
            )
        }
    }



    override fun loadEditionImage(leadPublication: IBrowsable?) {
        try {
            if (mLeadEditionImage != null) {
                // The lead image height in pixels, passed as a string to size the image requested
                // from the endpoint.
                val placeValue = resources.getDimensionPixelSize(R.dimen.ps_newsstand_leadEdition_image_height)

                // Uses the edition's own image when there is one; otherwise builds an endpoint
                // URL, with a lastModified of 0 when it is missing.
                val imageUrl = leadPublication?.image ?: ReaderManagerInstance.getInstance().
                    endpointManager.getImageEndpoint(
                        leadPublication?.editionGuid,
                        null,
                        null,
                        placeValue.toString(),
                        leadPublication?.lastModified ?: 0
                )

                loadEditionImageFromUrl(
                    imageUrl?.toString(),
                    ReaderManagerInstance.getInstance().pathManager.getTempDirFor(leadPublication?.pubGuid, "thumbnails"),
                    leadPublication
                )
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this.javaClass.simpleName
                ).apply { setInternalException(e) }
            )
        }
    }

    override fun loadEditionTitle(leadPublication: IBrowsable?) {
        try {
            if (mLeadEditionTitle != null) {

                // Takes the first non-null of displayName, name and date.
                updateTitleText(leadPublication?.displayName ?: leadPublication?.name ?: leadPublication?.date)
                // The typeface is set in a posted runnable, so it runs on the view's message queue
                // after the current work.
                mLeadEditionTitle?.post {
                    mLeadEditionTitle?.setTypeface(resources.getFont(R.font.primary), Typeface.BOLD)
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this.javaClass.simpleName
                ).apply { setInternalException(e) }
            )
        }
    }

}
