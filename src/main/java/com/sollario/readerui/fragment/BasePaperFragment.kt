package com.sollario.readerui.fragment

import android.view.View
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.PublicationGroup
import java.util.HashMap

/**
 * Base of the newsstand screens (today's paper, a single publication): owns the NewsstandManager that
 * loads the publication group named by getPublicationGroupId (or the single publication named by
 * getSinglePublicationId), makes the publication fragment once the manager is ready, tells
 * mReadyListener, and hands each loaded group to updateContents.
 */
abstract class BasePaperFragment(open var mReadyListener: (() -> Unit)? = null) : BaseFragment() {

    var mNewsstandManager: NewsstandManager? = null
    protected var mNewsstand: UIBaseFragment<ReaderEdition, PublicationGroup>? = null

    abstract fun createPublicationFragment(): UIBaseFragment<ReaderEdition, PublicationGroup>?

    abstract fun getPublicationGroupId(): String?

    abstract fun getSinglePublicationId(): String?

    open fun updateContents(publications: PublicationGroup?, publicationsMap: HashMap<String, ReaderEdition>?) {
    }

    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)
        try {
            val application = activity?.application ?: return
            if (mNewsstandManager == null) {
                mNewsstandManager = NewsstandManager(application).apply {
                    mPublicationGroupId = getPublicationGroupId()
                    mSinglePublicationId = getSinglePublicationId()
                    setPublicationGroupsListener { group, map -> updateContents(group, map) }
                }
            }
            mNewsstandManager?.makeReady(false) { newsstandManagerReady() }
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /** The manager has its config: make the publication fragment and load the publications. */
    open fun newsstandManagerReady() {
        try {
            if (mNewsstand == null) mNewsstand = createPublicationFragment()
            mReadyListener?.invoke()
            mNewsstandManager?.downloadPubGroups()
        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }

    override fun onDestroy() {
        mNewsstandManager?.onDestroy()
        super.onDestroy()
    }
}
