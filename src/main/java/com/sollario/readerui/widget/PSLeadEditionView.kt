/*
 * Drives a lead-edition widget for a ReaderEdition. It sets the download button's state from
 * whether the edition is downloaded or still downloading, wires the button to delete or download,
 * and loads the cover image and title. Downloads go through the SDK edition manager:
 * addDownloadListener either starts a fetch or attaches to one already running. The shared
 * mListener, built in init, turns progress, completion and failure callbacks into button updates
 * and into the base class's downloadComplete or downloadFailed. onResume reattaches mListener to a
 * running download and onDestroy detaches it, while each override catches any Throwable and
 * reports it through NewsstandManager instead of rethrowing.
 */
package com.sollario.readerui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.utilities.NetworkUtils

open class PSLeadEditionView : AbstractLeadEditionView<ReaderEdition> {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Read only by the click handler; while it is null the cellular check is not true, so clicking
     * an edition that is not downloaded goes to blockedClickHandler.
     */
    open var mNewsstandManager: NewsstandManager? = null

    override fun onDestroy() {
        try {
            // Detaches the same mListener instance that was attached, keyed by edition GUID; a
            // null mLeadPublication passes a null GUID.
            ReaderManagerInstance.getInstance().editionManager.removeDownloadListener(mLeadPublication?.editionGuid,
                mListener
            )
        } catch (e: Throwable) {
            // The caught throwable is kept as internalException so the reported ContentException
            // carries the real cause, with TAG as its message.
            val e1 = ContentException(ContentException.Reason.EXCEPTION, TAG)
            e1.internalException = e
            NewsstandManager.Companion.reportError(e1)
        }
    }

    override fun onResume() {
        try {
            // Reattaches only while a download is still running, so addDownloadListener takes its
            // attach branch and never starts a second fetch on resume.
            if (ReaderManagerInstance.getInstance().editionManager.isInProgress(mLeadPublication)) {
                try {
                    mLeadEditionDownloadButton?.setShowWorking()
                    addDownloadListener(mLeadPublication)
                } catch (e: Throwable) {
                    val e1 = ContentException(ContentException.Reason.EXCEPTION, TAG)
                    e1.internalException = e
                    NewsstandManager.Companion.reportError(e1)
                }
            }
        } catch (e: Throwable) {
            val e1 = ContentException(ContentException.Reason.EXCEPTION, TAG)
            e1.internalException = e
            NewsstandManager.Companion.reportError(e1)
        }
    }

    override fun addDownloadListener(readerEdition: ReaderEdition?) {
        try {
            // Not running: get both starts the fetch and registers mListener. Already running:
            // mListener is only added by GUID, so the same edition is not fetched twice.
            if (!ReaderManagerInstance.getInstance().editionManager.isInProgress(readerEdition)) {
                ReaderManagerInstance.getInstance().editionManager.get(readerEdition, mListener)
            } else {
                ReaderManagerInstance.getInstance().editionManager.addDownloadListener(
                    readerEdition?.editionGuid,
                    mListener
                )
            }
        } catch (e: Throwable) {
            val e1 = ContentException(ContentException.Reason.EXCEPTION, TAG)
            e1.internalException = e
            NewsstandManager.Companion.reportError(e1)
        }
    }

    override fun loadEditionDownloadButton(
        leadPublication: ReaderEdition?,
        isDownloaded: Boolean?
    ) {
        // The base class runs first; the branches below then set the final button state.
        super.loadEditionDownloadButton(leadPublication, isDownloaded)

        try {
            // Three states, checked in order: downloaded calls downloadComplete; in progress shows
            // working and attaches the listener; anything else, including a null edition, shows
            // not downloaded.
            if (leadPublication != null && leadPublication.isDownloaded) {
                downloadComplete()
            } else if (ReaderManagerInstance.getInstance().editionManager.isInProgress(leadPublication)) {
                mLeadEditionDownloadButton?.setShowWorking()
                addDownloadListener(leadPublication)
            } else {
                mLeadEditionDownloadButton?.setNotDownloaded()
            }

            // isDownloaded is read again at click time from the edition captured here. A null
            // edition takes the delete branch, and deleteEdition ignores null, so the click does
            // nothing.
            mLeadEditionDownloadButton?.setClickHandler({
                try {
                    if (leadPublication == null || leadPublication.isDownloaded) {
                        deleteEdition(leadPublication)
                    } else {
                        // A download starts only if the device is connected and the manager
                        // reports cellular downloads allowed as exactly true. No connection, a
                        // false status or a null manager all fall through to blockedClickHandler.
                        if (NetworkUtils.isConnected(context) && mNewsstandManager?.getDownloadsAllowedOnCellularStatus() == true) {
                            downloadEdition(leadPublication)
                        } else {
                            blockedClickHandler?.invoke()
                        }
                    }
                } catch (e: Throwable) {
                    val e1 = ContentException(ContentException.Reason.EXCEPTION, TAG)
                    e1.internalException = e
                    NewsstandManager.Companion.reportError(e1)
                }
            })
        } catch (e: Throwable) {
            val e1 = ContentException(ContentException.Reason.EXCEPTION, TAG)
            e1.internalException = e
            NewsstandManager.Companion.reportError(e1)
        }
    }

    override fun loadEditionImage(leadPublication: ReaderEdition?) {
        try {
            if (mLeadEditionImage != null) {
                // The dimension is converted to pixels and passed as a string for the image
                // height; the two nulls leave the other endpoint parameters unset.
                val availableHeight =
                    resources.getDimensionPixelSize(R.dimen.ps_newsstand_leadEdition_image_height)
                val imageEndpoint = ReaderManagerInstance.getInstance().endpointManager.getImageEndpoint(
                    leadPublication?.editionGuid,
                    null,
                    null,
                    availableHeight.toString(),
                    leadPublication?.lastModified ?: 0L
                )

                // The downloaded image is cached in a "thumbnails" temp directory for the
                // edition's publication.
                val tempDirFor =
                    ReaderManagerInstance.getInstance().pathManager.getTempDirFor(
                        leadPublication?.publicationId,
                        "thumbnails"
                    )
                loadEditionImageFromUrl(imageEndpoint?.toString(), tempDirFor, leadPublication)
            }
        } catch (e: Throwable) {
            val e1 = ContentException(ContentException.Reason.EXCEPTION, TAG)
            e1.internalException = e
            NewsstandManager.Companion.reportError(e1)
        }
    }

    override fun deleteEdition(readerEdition: ReaderEdition?) {
        if (readerEdition != null) {
            try {
                // The button shows working until the removal callback calls deletedEdition or
                // failedToDelete.
                mLeadEditionDownloadButton?.setShowWorking()
                ReaderManagerInstance.getInstance().editionManager.remove(
                    readerEdition.editionGuid,
                    object : IContentManager.IContentListener<PageCollection> {
                        override fun failed(contentException: ContentException?) {
                            try {
                                failedToDelete(contentException)
                            } catch (e: Throwable) {
                                val e1 = ContentException(ContentException.Reason.EXCEPTION, TAG)
                                e1.internalException = e
                                NewsstandManager.Companion.reportError(e1)
                            }
                        }

                        override fun deliverContent(pageCollection: PageCollection?) {
                            try {
                                deletedEdition()
                            } catch (e: Throwable) {
                                val e1 = ContentException(ContentException.Reason.EXCEPTION, TAG)
                                e1.internalException = e
                                NewsstandManager.Companion.reportError(e1)
                            }
                        }
                    })
            } catch (e: Throwable) {
                val e1 = ContentException(ContentException.Reason.EXCEPTION, TAG)
                e1.internalException = e
                NewsstandManager.Companion.reportError(e1)
            }
        }
    }

    override fun downloadEdition(readerEdition: ReaderEdition?) {
        if (readerEdition != null) {
            try {
                // Checks "Reader" access for this edition and publication. When granted, the
                // download starts at once: working state, then addDownloadListener.
                if (ReaderManagerInstance.getInstance().securityManager.hasAccess(
                        "Reader",
                        readerEdition.editionGuid,
                        readerEdition.publicationId
                    )
                ) {
                    mLeadEditionDownloadButton?.setShowWorking()
                    addDownloadListener(readerEdition)
                } else {
                    // On denial, the access failure is raised with INVALID_ACCESS. Only a later
                    // success starts the download through the same two steps as the granted path.
                    ReaderManagerInstance.getInstance().securityManager.notifyAccessCheckFailure(
                        ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS,
                        object : ISecurityCheckListener {
                            override fun success() {
                                mLeadEditionDownloadButton?.setShowWorking()
                                addDownloadListener(readerEdition)
                            }

                            // A failed recheck is ignored, so the button keeps its previous state.
                            override fun failed(exception: ContentException?) {}
                        }
                    )
                }
            } catch (e: Throwable) {
                val e1 = ContentException(ContentException.Reason.EXCEPTION, TAG)
                e1.internalException = e
                NewsstandManager.Companion.reportError(e1)
            }
        }
    }

    override fun loadEditionTitle(leadPublication: ReaderEdition?) {
        try {
            if (mLeadEditionTitle != null) {
                var titleToDisplay: String? = null
                // The date is preferred when it is non-empty. Example: date "" and name "Morning"
                // shows "Morning". A null edition passes null to updateTitleText.
                titleToDisplay =
                    if (!TextUtils.isEmpty(leadPublication?.date)) leadPublication?.date else leadPublication?.name
                updateTitleText(titleToDisplay)
            }
        } catch (e: Throwable) {
            val e1 = ContentException(ContentException.Reason.EXCEPTION, TAG)
            e1.internalException = e
            NewsstandManager.Companion.reportError(e1)
        }
    }

    /**
     * This one instance is passed to every attach, get and remove call so the edition manager can
     * match it. It is declared before init, so its null initializer runs first and init then
     * replaces it. Placed after init, the null would overwrite the listener.
     */
    protected open var mListener: IContentManager.IContentProgressListener<IContent>? = null

    init {
        mListener = object : IContentManager.IContentProgressListener<IContent> {
            override fun deliverContent(content: IContent?) {
                try {
                    downloadComplete()
                } catch (e: Throwable) {
                    val e1 = ContentException(ContentException.Reason.EXCEPTION, TAG)
                    e1.internalException = e
                    NewsstandManager.Companion.reportError(e1)
                }
            }

            override fun progressUpdate(
                assetId: String?,
                totalPercentage: Int,
                state: PSEditionManager.PSDownloadState?
            ) {
                try {
                    // Every progress event sets the downloading state, then the percentage;
                    // assetId and state are not used.
                    mLeadEditionDownloadButton?.setIsDownloading()
                    mLeadEditionDownloadButton?.updateProgress(totalPercentage)
                } catch (e: Throwable) {
                    val e1 = ContentException(ContentException.Reason.EXCEPTION, TAG)
                    e1.internalException = e
                    NewsstandManager.Companion.reportError(e1)
                }
            }

            override fun failed(contentException: ContentException?) {
                try {
                    // The contentException is dropped; downloadFailed takes no details.
                    downloadFailed()
                } catch (e: Throwable) {
                    val e1 = ContentException(ContentException.Reason.EXCEPTION, TAG)
                    e1.internalException = e
                    NewsstandManager.Companion.reportError(e1)
                }
            }
        }
    }

    companion object {
        /**
         * The simple class name is used as the message for every ContentException reported by this
         * view.
         */
        val TAG: String = PSLeadEditionView::class.java.simpleName
    }
}
